/*
 * Groups filters by keeping the given list itself; the list is not copied.
 */
package unnamed;

import java.util.List;

public class FilterGroup extends ImageFilter {
    public List<ImageFilter> filters;

    public FilterGroup(List<ImageFilter> filters) {
        this.filters = filters;
    }
}

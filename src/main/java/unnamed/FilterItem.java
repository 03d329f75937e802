/*
 * Pairs a filter list entry with its FilterType; FilterTool reads it for names.
 */
package unnamed;

/** An entry of the filter list; a null type is the original image. */
public class FilterItem {
    public FilterType filterType;

    public FilterItem(FilterType filterType) {
        this.filterType = filterType;
    }
}

/*
 * A two-input filter adding no members to TwoInputFilter.
 */
package unnamed;

public class LookupFilter extends TwoInputFilter {
}

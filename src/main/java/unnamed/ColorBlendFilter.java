/*
 * An empty subclass relying wholly on TwoInputFilter.
 */
package unnamed;

public class ColorBlendFilter extends TwoInputFilter {
}

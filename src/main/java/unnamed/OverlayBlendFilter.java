/*
 * A two-input blend filter that declares nothing of its own.
 */
package unnamed;

public class OverlayBlendFilter extends TwoInputFilter {
}

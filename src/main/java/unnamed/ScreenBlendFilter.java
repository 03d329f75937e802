/*
 * A two-input blend filter adding no members of its own.
 */
package unnamed;

public class ScreenBlendFilter extends TwoInputFilter {
}

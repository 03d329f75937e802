/*
 * A two-input blend filter that declares no members of its own.
 */
package unnamed;

public class MultiplyBlendFilter extends TwoInputFilter {
}

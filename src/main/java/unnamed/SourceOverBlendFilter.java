/*
 * A blend filter over two inputs that declares nothing itself.
 */
package unnamed;

public class SourceOverBlendFilter extends TwoInputFilter {
}

/*
 * A TwoInputFilter type with nothing of its own.
 */
package unnamed;

public class ChromaKeyBlendFilter extends TwoInputFilter {
}

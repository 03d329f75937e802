/*
 * An ImageFilter carrying a kernel array and the shader location the kernel is bound to.
 */
package unnamed;

public class ConvolutionFilter extends ImageFilter {
    public float[] convolutionKernel;
    /** The shader's location of the kernel; the renderer sets it once the program is linked. */
    public int uniformConvolutionMatrix;
}

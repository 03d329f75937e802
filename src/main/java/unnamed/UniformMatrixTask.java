/*
 * Uploads one 3x3 float matrix to a shader uniform location when run. The array is kept by
 * reference, so any change made to it before run is what reaches the shader.
 */
package unnamed;

import android.opengl.GLES20;

/** Hands a 3x3 matrix to the filter's shader uniform; queued with runOnDraw, so it runs on the GL thread. */
public class UniformMatrixTask implements Runnable {
    public ImageFilter filter;
    public int location;
    public float[] matrix;

    public UniformMatrixTask(ImageFilter filter, int location, float[] matrix) {
        this.filter = filter;
        this.location = location;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        // A count of 1 with no transpose: the array must hold at least nine floats, read in
        // column-major order.
        GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
    }
}

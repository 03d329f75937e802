/*
 * Holds control points for the composite curve and for each channel, and reads big-endian shorts
 * from a stream.
 */
package unnamed;

import android.graphics.PointF;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ToneCurveFilter extends ImageFilter {
    public PointF[] compositePoints;
    public PointF[] redPoints;
    public PointF[] greenPoints;
    public PointF[] bluePoints;

    /** Reads a big-endian 16-bit value; the end of the stream throws EOFException. */
    public short readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        // read returns -1 at the end of the stream, which makes the OR negative. Bytes 0x01, 0x02
        // give 258; bytes 0xFF, 0xFE give -2.
        if ((high | low) < 0) throw new EOFException();
        return (short) ((high << 8) | low);
    }
}

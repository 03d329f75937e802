/*
 * Gathers stateless static helpers: runtime permission checks and requests, writing a bitmap to a
 * new JPEG in an app-named subfolder of the shared Pictures folder, building a blend filter from
 * its class, and mapping a category and piece count to a collage layout. The methods share no
 * state, so each call stands alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solmenex.pipiyacamera.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // One missing permission fails the whole check; an empty list passes.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Shows the rationale when the system says one is due, then asks; the answer reaches onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                // Keeps it to one toast even when several permissions want a rationale; the
                // request below goes out either way.
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /** True when one of the denied permissions may no longer be asked for. */
    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        // Expects only permissions that are already denied; for those, a false rationale answer
        // means the system will not ask again. An empty list gives false.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) return true;
        }
        return false;
    }

    /** A new, empty JPEG file in the app's picture folder. */
    public static File newPictureFile(Context context, String prefix) throws IOException {
        // Uses the context only for the app name; if the folder cannot be made, createTempFile
        // throws IOException.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        dir.mkdirs();
        // createTempFile adds a random part between prefix and suffix and makes a file that did
        // not exist before; the prefix needs at least three characters.
        return File.createTempFile(prefix, ".jpg", dir);
    }

    /** Writes the bitmap as a new JPEG in the app's picture folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = newPictureFile(context, "IMG_");
        // Try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A new blend filter of that class, blending over the app's logo as its second image. */
    public static ImageFilter createFilter(Context context, Class<? extends TwoInputFilter> filterClass) {
        try {
            // Needs a public no-argument constructor; reflective failures come out as
            // IllegalStateException.
            TwoInputFilter filter = filterClass.newInstance();
            // Decodes the logo again on every call.
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo));
            return filter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Category 0 gives the extra layouts of one to three pieces, any other the regular ones; null past nine. */
    public static PuzzleLayout getPuzzleLayout(int category, int pieceCount, int theme) {
        // Category 0 with four to nine pieces falls through to the regular layouts: for example,
        // category 0 with 4 pieces gives FourPieceLayout.
        if (category == 0 && pieceCount == 1) return new OnePieceExtraLayout(theme);
        if (category == 0 && pieceCount == 2) return new TwoPieceExtraLayout(theme);
        if (category == 0 && pieceCount == 3) return new ThreePieceExtraLayout(theme);
        switch (pieceCount) {
            case 1: return new OnePieceLayout(theme);
            case 2: return new TwoPieceLayout(theme);
            case 3: return new ThreePieceLayout(theme);
            case 4: return new FourPieceLayout(theme);
            case 5: return new FivePieceLayout(theme);
            case 6: return new SixPieceLayout(theme);
            case 7: return new SevenPieceLayout(theme);
            case 8: return new EightPieceLayout(theme);
            case 9: return new NinePieceLayout(theme);
            // Zero, negative or more than nine pieces.
            default: return null;
        }
    }
}

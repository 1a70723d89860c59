package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.tvremoteime.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers for the share poster: read an asset, scale, save as JPEG.
 */
public class BitmapUtils {

    /**
     * Decodes an image from the app's assets; null when it cannot be read.
     */
    public static Bitmap loadAsset(String fileName) {
        try (InputStream in = MyApplication.getAppContext().getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    /**
     * Writes the bitmap as a JPEG file, creating the parent directory when needed.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Turns a string into a QR code bitmap of exactly the requested size, or returns null when
 * encoding fails.
 */
package app.common;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {
    public static Bitmap createQrBitmap(String content, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The content is encoded as UTF-8 before it is turned into modules.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major copy of the matrix: with width 200, module (3, 2) lands at index 2*200+3 =
            // 403. Set modules become 0 and the rest white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0; // 黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff; // 白色
                    }
                }
            }
            // RGB_565 keeps no alpha, so the 0 pixels come out opaque black.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which is printed rather than rethrown.
        return null;
    }
}

/*
 * Formats a byte count with a unit picked by its base-1024 exponent: 1536 has exponent 1 and gives
 * "1.5 kB". Non-positive counts give "0".
 */
package app.util;

import java.text.DecimalFormat;

public class FileSizeFormat {
    public static String formatFileSize(long byteCount)
    {
        if(byteCount<=0)return "0";
        String unit = "B,kB,MB,GB,TB".split(",")[(int)(Math.log10(byteCount)/Math.log10(1024))];
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(byteCount/Math.pow(1024,(int)(Math.log10(byteCount)/Math.log10(1024)))) + " " + unit;
    }
}

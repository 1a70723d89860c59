/*
 * Turns a byte count into a two-decimal string with a one-letter unit, choosing bytes, K, M or G
 * by 1024-based thresholds.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ByteSizeFormat {
    public static String formatSize(long length)
    {
        // Zero and negative lengths return early, and the fixed result uses the K unit, not B.
        if(length<=0){
            return "0.00K";
        }
        // "#.00" always prints two decimals: 512 gives "512.00B" and 1536 gives 1536/1024 =
        // "1.50K".
        NumberFormat format = new DecimalFormat("#.00");
        if(length<1024){
            //B
            return format.format((double) length) +"B";
        }else if(length<1024*1024){
            //KB
            return format.format((double)length/1024.0)+"K";
        }else if(length<1024*1024*1024){
            //M
            return format.format((double)length/1048576.0)+"M";
        }else {
            //G
            return format.format((double)length/1073741824.0)+"G";
        }
    }
}

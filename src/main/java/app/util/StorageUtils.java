/*
 * Reports the bytes free to apps on the data partition as block size times available blocks: 4096
 * × 1000 gives 4,096,000.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /**
     * 获得可用空间
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks;
    }
}

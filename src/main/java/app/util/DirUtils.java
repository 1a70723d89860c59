/*
 * Measures and deletes file trees by walking them recursively with listFiles(). Both the size and
 * the delete entry points treat an empty path string as nothing to do.
 */
package app.util;

import java.io.File;

/**
 * File and directory helpers for the download cache.
 */
public class DirUtils {

    /**
     * Total bytes of all files below the path; a missing path counts 0.
     */
    public static long getDirSize(String path) {
        if (StringUtils.isEmptyText(path)) {
            return 0;
        }
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles() returns null for an unreadable directory, which then counts as 0 bytes
        // instead of failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        // Deletes only plain files; a directory or a null file gives false.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static boolean deleteDir(String path) {
        if (StringUtils.isEmptyText(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Also deletes a plain file given as the path, because listFiles() is null for a file.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a non-empty directory cannot be deleted. Their results
                // are ignored, so the return value reports only the top entry.
                delete(child);
            }
        }
        return file.delete();
    }
}

/*
 * Checks that IdGenerator gives two different ids free of '-' and the path separator, and that
 * DirUtils sums file sizes through nested folders, deletes a folder, and counts a missing path as
 * 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Item ids are unique and file-name safe; the cache size counts every file below a directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdAndDirRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void idsAreDistinctAndUsableAsFileNames() {
        // The first id comes from generate and the second from generateId; they must differ.
        String a = IdGenerator.generate();
        assertNotEquals(a, IdGenerator.generateId());
        assertFalse(a.contains("-") || a.contains(File.separator));
    }

    @Test
    public void dirSizeSumsNestedFilesAndDeleteDirRemovesThem() throws Exception {
        File root = tmp.newFolder("video");
        // A nested folder, so the size has to include files below the top level.
        File sub = new File(root, ".a.m3u8_0");
        sub.mkdirs();
        // 10 bytes at the top and 32 in the nested folder give 42; deleting the nested folder
        // leaves 10.
        try (FileOutputStream out = new FileOutputStream(new File(root, "a.m3u8"))) { out.write(new byte[10]); }
        try (FileOutputStream out = new FileOutputStream(new File(sub, "0.ts"))) { out.write(new byte[32]); }

        assertEquals(42, DirUtils.getDirSize(root.getPath()));
        DirUtils.deleteDir(sub.getPath());
        assertEquals(10, DirUtils.getDirSize(root.getPath()));
        // A path that does not exist counts as 0 instead of throwing.
        assertEquals(0, DirUtils.getDirSize(new File(root, "none").getPath()));
    }
}

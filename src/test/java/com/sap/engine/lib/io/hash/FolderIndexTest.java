package com.sap.engine.lib.io.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The folder index the bootstrap compares with the one stored in the database: an unchanged
 * folder matches its stored index, a changed file is reported for download, and a corrupted
 * stored index is told apart from a difference.
 */
public class FolderIndexTest {

  private static void write(File f, String text) throws Exception {
    f.getParentFile().mkdirs();
    FileOutputStream out = new FileOutputStream(f);
    out.write(text.getBytes("UTF-8"));
    out.close();
  }

  @Test
  public void storedIndexFindsChangedFiles() throws Exception {
    File dir = Files.createTempDirectory("folderindex").toFile();
    write(new File(dir, "a.txt"), "alpha");
    write(new File(dir, "lib/b.jar"), "beta");
    byte[] stored = HashUtils.getIndexForFolder(dir);

    FolderCompareResult same = HashUtils.compareFolders(dir, stored);
    assertFalse(same.toString(), same.isChanged());

    write(new File(dir, "lib/b.jar"), "beta, second version");
    FolderCompareResult changed = HashUtils.compareFolders(dir, stored);
    assertTrue(changed.isChanged());
    assertEquals(1, changed.getFilesForDownload().size() + changed.getNewFolders().size());

    byte[] corrupted = stored.clone();
    corrupted[corrupted.length / 2] ^= 0x5a;
    assertNull(HashUtils.compareFolders(dir, corrupted));
  }
}

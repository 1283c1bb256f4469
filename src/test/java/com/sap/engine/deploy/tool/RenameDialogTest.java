package com.sap.engine.deploy.tool;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An archive path handed to the rename dialog comes back as the same file.
 */
public class RenameDialogTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void keepsAnArchiveInASiblingFolderOfTheWorkingDirectory() throws Exception {
    Assume.assumeFalse("the rename dialog needs a display", GraphicsEnvironment.isHeadless());
    File work = folder.newFolder("work");
    File archive = new File(folder.newFolder("work2"), "shop.jar");
    RenameDialog dialog = new RenameDialog(work.getAbsolutePath(), null);
    try {
      dialog.setPath(archive.getAbsolutePath());
      assertEquals(archive.getAbsolutePath(), dialog.getPath());
    } finally {
      dialog.dispose();
    }
  }
}

package com.sap.engine.services.webservices.tools.wsnavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Work directories a session left behind are removed when a later session ends. */
public class WSDirectoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void allPendingDirectoriesAreRemoved() throws Exception {
    File[] dirs = {tmp.newFolder("ws1"), tmp.newFolder("ws2"), tmp.newFolder("ws3")};
    WSDirectory.undeletedDirs.clear();
    for (int i = 0; i < dirs.length; i++) {
      WSDirectory.undeletedDirs.addElement(dirs[i]);
    }
    new WSDirectory().removeOldDirs();
    assertEquals(0, WSDirectory.undeletedDirs.size());
    for (int i = 0; i < dirs.length; i++) {
      assertFalse(dirs[i].exists());
    }
  }
}

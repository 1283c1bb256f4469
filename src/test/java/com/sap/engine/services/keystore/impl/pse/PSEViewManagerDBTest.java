package com.sap.engine.services.keystore.impl.pse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.impl.util.ViewUtility;

import java.io.File;

import org.junit.Test;

/**
 * The state of a PSE view against its file: a view whose file is missing is marked as not matching
 * it, and is then not reported as exported, so the administration asks for its export.
 */
public class PSEViewManagerDBTest {

  @Test
  public void aViewWithoutItsFileIsNotExported() throws Exception {
    StorageManager storage = new StorageManager(StorageManagerDBTest.emptyKeystoreRoot(), false);
    PSEViewManager.setKeystoreManager(storage);
    File pse = new File(System.getProperty("java.io.tmpdir"), "missing-view.pse");
    pse.delete();
    storage.createKeystoreViewEntry("pse", ViewUtility.getPSEViewCreateProperties(pse.getPath()));

    assertEquals(PSEViewManager.MISSING_FILE, PSEViewManager.verifyAndUpdateState("pse", pse));
    assertFalse(PSEViewManager.isPSEViewExported("pse"));
  }
}

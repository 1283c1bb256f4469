package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;

import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/** The config tool's secure store task on a local store file, without a database. */
public class ChangeSecStoreTaskTest {

  private static SecStoreFS open(File dir) throws Exception {
    SecStoreFS store = new SecStoreFS();
    SecStoreFS.setSID("J2E");
    store.setFilenames(new File(dir, "SecStore.properties").getPath(), new File(dir, "SecStore.key").getPath());
    return store;
  }

  @Test
  public void keyToDeleteAndToAddIsWrittenAgain() throws Exception {
    File dir = Files.createTempDirectory("secstoretask").toFile();
    SecStoreFS store = open(dir);
    store.createStoreWithoutEncryption();
    store.insertPair("admin/user", "Administrator");

    Properties settings = new Properties();
    settings.setProperty(ChangeSecStoreTask.SECSTORE_FILE, new File(dir, "SecStore.properties").getPath());
    settings.setProperty(ChangeSecStoreTask.SECSTORE_KEY, new File(dir, "SecStore.key").getPath());
    settings.setProperty(ChangeSecStoreTask.SYSTEM_NAME, "J2E");
    settings.setProperty(ChangeSecStoreTask.DELETE_PREFIX + "admin/user", "");
    settings.setProperty(ChangeSecStoreTask.ADD_EDIT_PREFIX + "admin/user", "j2ee_admin");
    ChangeSecStoreTask task = new ChangeSecStoreTask();
    task.setTaskProperties(settings);
    task.go(null);

    store = open(dir);
    store.openExistingStore();
    assertEquals("j2ee_admin", store.getStringPairs().getProperty("admin/user"));
  }
}

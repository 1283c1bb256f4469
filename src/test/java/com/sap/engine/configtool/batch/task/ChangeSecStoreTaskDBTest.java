package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/**
 * The config tool's secure store task, in a batch file run in the instance that the batch install
 * created: with the store's files as its settings name them (relative to j2ee/configtool) it adds
 * pairs, changes one and deletes one, and the database's connection entry stays.
 */
public class ChangeSecStoreTaskDBTest {

  private static String task(String pairs) {
    return "  <task name=\"change.secstore\">\n"
        + "    <property key=\"secstore.file\" value=\"../../../SYS/global/security/data/SecStore.properties\"/>\n"
        + "    <property key=\"secstore.key\" value=\"../../../SYS/global/security/data/SecStore.key\"/>\n"
        + "    <property key=\"system.name\" value=\"" + BatchInstallDBTest.SID + "\"/>\n" + pairs + "  </task>\n";
  }

  @Test
  public void addsChangesAndDeletesPairs() throws Exception {
    File root = TaskFiles.install(BatchInstallDBTest.createDatabase("_secstoretask"));

    String output = TaskFiles.run(root,
        task("    <property key=\"add_edit.admin/user\" value=\"Administrator\"/>\n"
            + "    <property key=\"add_edit.admin/host\" value=\"box1\"/>\n")
        + task("    <property key=\"add_edit.admin/user\" value=\"j2ee_admin\"/>\n"
            + "    <property key=\"delete.admin/host\" value=\"\"/>\n"));
    assertFalse(output, output.contains("ERROR"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Secure store property admin/user was added with value Administrator"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Secure store property admin/user was changed from Administrator to j2ee_admin"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Secure store property admin/host was removed"));

    File data = new File(root, "SYS/global/security/data");
    SecStoreFS store = new SecStoreFS();
    SecStoreFS.setSID(BatchInstallDBTest.SID);
    store.setFilenames(new File(data, "SecStore.properties").getPath(), new File(data, "SecStore.key").getPath());
    store.openExistingStore();
    Properties pairs = store.getStringPairs();
    assertEquals("j2ee_admin", pairs.getProperty("admin/user"));
    assertFalse(pairs.containsKey("admin/host"));
    assertTrue(pairs.stringPropertyNames().toString(), pairs.stringPropertyNames().stream().anyMatch(name -> name.startsWith("jdbc/pool/J2E")));
  }
}

package com.sap.engine.configtool.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The config tool's batch uninstall (BatchUninstall) run from its main, as a user runs it in the
 * instance's j2ee/configtool directory, on the instance ID112345 that the batch install created
 * in a database of its own (CONFIG_DB_URL's name with "_batchuninstall"), with the install's
 * settings (the instance named by box number and system id).
 */
public class BatchUninstallDBTest {

  /** The paths of the configuration rows under cluster_config/system/instances in the database. */
  static List<String> instances(String url) throws Exception {
    List<String> paths = new ArrayList<String>();
    try (Connection conn = DriverManager.getConnection(url, BatchInstallDBTest.user(), BatchInstallDBTest.password());
        PreparedStatement ps = conn.prepareStatement("SELECT \"CPATH\" FROM \"J2EE_CONFIG\" WHERE \"CPATH\" LIKE ?")) {
      ps.setString(1, "cluster_config/system/instances/%");
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          paths.add(rs.getString(1));
        }
      }
    }
    Collections.sort(paths);
    return paths;
  }

  @Test
  public void removesTheInstance() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_batchuninstall");
    File root = BatchUpgradeDBTest.install(url);
    assertEquals(Arrays.asList("cluster_config/system/instances/ID112345", "cluster_config/system/instances/current_instance"),
        instances(url));

    File uninstall = BatchUpgradeDBTest.settings(root, "batch-uninstall.properties");
    int exit = BatchUpgradeDBTest.run(BatchUninstall.class, uninstall);
    assertEquals(BatchUpgradeDBTest.read(new File(uninstall.getPath() + ".out")), 0, exit);
    String log = BatchUpgradeDBTest.read(new File(root, "J00/j2ee/configtool/configtool.log"));
    assertTrue(log, log.contains("#Remove instance task completed.#"));

    // the instance is gone, its custom template stays
    assertEquals(Arrays.asList("cluster_config/system/instances/current_instance"), instances(url));
    ConfigurationManagerBootstrapImpl manager = BatchUpgradeDBTest.manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertTrue(handler.openConfiguration("cluster_config/system/custom_templates", ConfigurationHandler.READ_ACCESS)
          .existsSubConfiguration("plain"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * instance.id names the instance and wins over box number and system id; an ID the database does
   * not hold removes nothing, and a database the secure store does not name stops the uninstall.
   */
  @Test
  public void removesTheInstanceItsIdNames() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_batchuninstall");
    File root = BatchUpgradeDBTest.install(url);
    List<String> installed = instances(url);

    File elsewhere = BatchUpgradeDBTest.settings(root, "batch-uninstall-elsewhere.properties",
        "connect.rdbms.connection", "jdbc/pool/X99");
    assertNotEquals(0, BatchUpgradeDBTest.run(BatchUninstall.class, elsewhere));
    assertTrue(BatchUpgradeDBTest.read(new File(root, "J00/j2ee/configtool/configtool.log")).contains("#Can't connect to DB.#"));
    assertEquals(installed, instances(url));

    File other = BatchUpgradeDBTest.settings(root, "batch-uninstall-other.properties", "instance.id", "ID154321");
    assertEquals(0, BatchUpgradeDBTest.run(BatchUninstall.class, other));
    assertEquals(installed, instances(url));

    File byId = BatchUpgradeDBTest.settings(root, "batch-uninstall-id.properties", "instance.id", "ID112345",
        "instance.box.number", "54321");
    assertEquals(0, BatchUpgradeDBTest.run(BatchUninstall.class, byId));
    assertEquals(Arrays.asList("cluster_config/system/instances/current_instance"), instances(url));
  }
}

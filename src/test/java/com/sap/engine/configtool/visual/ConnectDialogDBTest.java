package com.sap.engine.configtool.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Test;

/**
 * The config tool's connect dialog as the tool uses it at start: the settings of its
 * config.properties fill the dialog, and the dialog's DB properties (with the password the tool
 * asks for) open the configuration manager on the database.
 */
public class ConnectDialogDBTest {

  /** Fills the dialog from the settings file's properties, as the tool's readConfigProperties does. */
  private static ConnectDialog fill(Properties config) {
    ConnectDialog dialog = new ConnectDialog(null);
    dialog.setSecStoreFile(config.getProperty("secstorefs.secfile", ""));
    dialog.setSecStoreKeyFile(config.getProperty("secstorefs.keyfile", ""));
    dialog.setSecStoreSystemName(config.getProperty("system.name", ""));
    dialog.setSecStoreLib(config.getProperty("secstorefs.lib", ""));
    dialog.setRdbmsConnection(config.getProperty("rdbms.connection", ""));
    dialog.setDbDriverLocation(config.getProperty("rdbms.driverLocation", ""));
    dialog.setDbIC(Util.getIntegerProperty(config, "rdbms.initial_connections", 1));
    dialog.setDbMC(Util.getIntegerProperty(config, "rdbms.maximum_connections", 5));
    dialog.setDbUrl(config.getProperty("rdbms.url", ""));
    dialog.setDbUser(config.getProperty("rdbms.user", ""));
    dialog.setDriverName(config.getProperty("rdbms.driver.name", ""));
    return dialog;
  }

  @Test
  public void directLoginOpensTheConfigurationDatabase() throws Exception {
    Assume.assumeFalse("the dialog needs a display", GraphicsEnvironment.isHeadless());
    String driverJar = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Properties config = new Properties();
    config.setProperty("rdbms.url", BatchInstallDBTest.createDatabase("_connectdialog"));
    config.setProperty("rdbms.user", BatchInstallDBTest.user());
    config.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    config.setProperty("rdbms.driverLocation", "/usr/sap/JC1/SYS/global/security/lib/IAIK_jce.jar;" + driverJar);
    config.setProperty("rdbms.maximum_connections", "3");
    ConnectDialog dialog = fill(config);

    Properties db = dialog.getDBProperties();
    assertEquals(driverJar + ";/usr/sap/JC1/SYS/global/security/lib/IAIK_jce.jar", db.getProperty("rdbms.driverLocation"));
    assertEquals("1", db.getProperty("rdbms.initial_connections"));
    assertEquals("3", db.getProperty("rdbms.maximum_connections"));
    assertEquals("", db.getProperty("rdbms.password"));
    assertNull(db.getProperty("secstorefs.secfile"));

    // the tool asks for the password of a user given without one
    db.setProperty("rdbms.password", BatchInstallDBTest.password());
    // and keeps the file's other settings
    db.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(db);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      handler.createRootConfiguration("connect_dialog_test").addConfigEntry("port", Integer.valueOf(50000));
      handler.commit();
      handler.closeAllConfigurations();
      assertTrue(Arrays.asList(handler.getAllRootNames()).contains("connect_dialog_test"));
      handler.openConfiguration("connect_dialog_test", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /** Without a user the secure store tab gives the connection: its files, system and pool, no login. */
  @Test
  public void secureStoreSettingsWithoutUser() {
    Assume.assumeFalse("the dialog needs a display", GraphicsEnvironment.isHeadless());
    Properties config = new Properties();
    config.setProperty("secstorefs.secfile", "/usr/sap/JC1/SYS/global/security/data/SecStore.properties");
    config.setProperty("secstorefs.keyfile", "/usr/sap/JC1/SYS/global/security/data/SecStore.key");
    config.setProperty("system.name", "JC1");
    config.setProperty("rdbms.connection", "jdbc/pool/JC1");
    config.setProperty("rdbms.driverLocation", ";;/opt/db/ojdbc.jar;/opt/iaik/iaik_jce.jar");
    config.setProperty("rdbms.url", "jdbc:postgresql://localhost:55432/config");
    Properties db = fill(config).getDBProperties();
    assertEquals("/usr/sap/JC1/SYS/global/security/data/SecStore.key", db.getProperty("secstorefs.keyfile"));
    assertEquals("JC1", db.getProperty("system.name"));
    assertEquals("jdbc/pool/JC1", db.getProperty("rdbms.connection"));
    assertEquals("/opt/db/ojdbc.jar", db.getProperty("rdbms.driverLocation"));
    assertEquals("5", db.getProperty("rdbms.maximum_connections"));
    assertFalse(db.containsKey("rdbms.url"));
    assertFalse(db.containsKey("rdbms.user"));
  }
}

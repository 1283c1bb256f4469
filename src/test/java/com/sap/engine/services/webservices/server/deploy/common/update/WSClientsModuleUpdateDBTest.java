package com.sap.engine.services.webservices.server.deploy.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An application's ws clients updated as the web services container updates them: the deploy stored each client
 * module's jar and the module archives' CRC table in the application's configuration (PostgreSQL at CONFIG_DB_URL),
 * below webservices_container/wsclients; the update reads the table back, keeps the modules whose archive did not
 * change, makes the changed module's jar again and stores the jars and the new table in place of the old ones.
 */
public class WSClientsModuleUpdateDBTest {

  private static final String WS_CLIENTS_CONFIG = WSClientDirsHandler.getWSClientsConfigName(WSConfigurationHandler.WS_CONTAINER_CONFIG_NAME);

  private static String url;
  private static String user;
  private static String password;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void createTables() throws Exception {
    url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
    user = setting("CONFIG_DB_USER", "postgres");
    password = setting("CONFIG_DB_PASSWORD", "");
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = WSClientsModuleUpdateDBTest.class.getResourceAsStream("/config-schema.sql")) {
      in.transferTo(buf);
    }
    StringBuilder sql = new StringBuilder();
    for (String line : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
      if (!line.trim().startsWith("--")) {
        sql.append(line).append('\n');
      }
    }
    try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
      for (String statement : sql.toString().split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
  }

  private static ConfigurationManagerBootstrapImpl configManager() throws Exception {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user);
    props.setProperty("rdbms.password", password);
    props.setProperty("rdbms.initial_connections", "1");
    props.setProperty("rdbms.maximum_connections", "5");
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return new ConfigurationManagerBootstrapImpl(props);
  }

  private File archive(File dir, String name, String... entries) throws Exception {
    File file = new File(dir, name);
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
    for (String entry : entries) {
      out.putNextEntry(new ZipEntry(entry));
      out.write(entry.getBytes(StandardCharsets.UTF_8));
      out.closeEntry();
    }
    out.close();
    return file;
  }

  private static boolean hasEntry(File jar, String name) throws Exception {
    JarFile file = new JarFile(jar);
    try {
      return file.getEntry(name) != null;
    } finally {
      file.close();
    }
  }

  @Test
  public void unchangedModuleIsKeptAndChangedOneIsStoredAgain() throws Exception {
    String root = "wsmv_app_" + System.currentTimeMillis();
    File orders = archive(tmp.newFolder("v1"), "orders_web.war", "com/acme/OrderClient.class");
    File stock = archive(new File(tmp.getRoot(), "v1"), "stock_web.war", "com/acme/StockClient.class");
    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(tmp.newFolder("container").getPath());

    // deploy: the module jars made and stored with the archives' CRC table
    ConfigurationManagerBootstrapImpl node = configManager();
    try {
      ConfigurationHandler handler = node.getConfigurationHandler();
      ModuleDeployResult deployed = new ModuleDeployGenerator().generateAndSaveModuleDeployFiles("orders", wsClientsDir, new File[] {orders, stock});
      WSConfigurationHandler.makeWSClientsConfiguration(wsClientsDir, deployed.getModuleCrcTable(), handler.createRootConfiguration(root));
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      node.shutdown();
    }

    // update: orders_web.war is the same, stock_web.war has a new client class
    File orders2 = new File(tmp.newFolder("v2"), "orders_web.war");
    Files.copy(orders.toPath(), orders2.toPath());
    File stock2 = archive(new File(tmp.getRoot(), "v2"), "stock_web.war", "com/acme/StockClient.class", "com/acme/PriceClient.class");
    File[] archives = new File[] {orders2, stock2};
    node = configManager();
    try {
      ConfigurationHandler handler = node.getConfigurationHandler();
      Configuration appConfiguration = handler.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS);
      ModuleUpdateProcessor processor = new ModuleUpdateProcessor(new ModuleDeployGenerator(), new ModuleFileStorageHandler());
      Hashtable notChanged = processor.collectNotChangedModules(archives, WSConfigurationHandler.loadWSClientsModuleCrcTable(appConfiguration));
      assertEquals("[orders_web.war]", notChanged.keySet().toString());
      ModuleUpdateResult result = processor.updateModuleFiles("orders", wsClientsDir, archives, notChanged, appConfiguration, WS_CLIENTS_CONFIG);
      assertTrue(result.hasChangedModules());
      assertFalse(result.hasDeployedModules());
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      node.shutdown();
    }

    // another node reads the stored table and jars
    File otherDir = tmp.newFolder("other");
    node = configManager();
    try {
      ConfigurationHandler handler = node.getConfigurationHandler();
      Configuration appConfiguration = handler.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS);
      Hashtable crcs = WSConfigurationHandler.loadWSClientsModuleCrcTable(appConfiguration);
      assertTrue(HashUtils.compareHash(HashUtils.generateFileHash(stock2), (byte[]) crcs.get("stock_web.war")));
      assertTrue(HashUtils.compareHash(HashUtils.generateFileHash(orders), (byte[]) crcs.get("orders_web.war")));
      WSConfigurationHandler.downloadWSClientsBaseConfiguration(otherDir.getPath(), appConfiguration);
      assertTrue(hasEntry(new File(otherDir, "app_jars/stock_web.jar"), "com/acme/PriceClient.class"));
      assertTrue(hasEntry(new File(otherDir, "app_jars/orders_web.jar"), "com/acme/OrderClient.class"));
      appConfiguration.deleteConfiguration();
      handler.commit();
    } finally {
      node.shutdown();
    }
  }
}

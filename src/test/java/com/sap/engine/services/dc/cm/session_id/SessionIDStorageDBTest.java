package com.sap.engine.services.dc.cm.session_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.repo.LocationConstants;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Deploy Controller's session ids in the configuration database (PostgreSQL at CONFIG_DB_URL):
 * the session-id configurations are created from the factory's tree, the active session id is
 * persisted by one handler and loaded by another configuration manager, and the sessions with
 * stored offline deployment data are listed.
 */
public class SessionIDStorageDBTest {

  private static String url;
  private static String user;
  private static String password;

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
    try (InputStream in = SessionIDStorageDBTest.class.getResourceAsStream("/config-schema.sql")) {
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

  private static Properties settings() {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user);
    props.setProperty("rdbms.password", password);
    props.setProperty("rdbms.initial_connections", "1");
    props.setProperty("rdbms.maximum_connections", "5");
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  private static void createTree(Configuration cfg, TreeNode node) throws Exception {
    for (TreeNode leaf : node.getLeaves()) {
      createTree(CfgUtils.createSubCfg(leaf.getName(), cfg), leaf);
    }
  }

  @Test
  public void persistLoadAndListSessions() throws Exception {
    String sid = String.valueOf(System.currentTimeMillis());
    SessionIDStorageManager storage = SessionIDFactory.getInstance().getSessionIDStorageManager();

    ConfigurationManagerBootstrapImpl writer = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = writer.getConfigurationHandler();
      TreeNode tree = SessionIDFactory.getInstance().getCfgBuilder().getTree();
      createTree(CfgUtils.openSubCfg(handler, tree.getName(), 0), tree);
      handler.commit();
      handler.closeAllConfigurations();
      CfgUtils.openSubCfg(handler, LocationConstants.ROOT_OFFLINE_DEPLOY + "/" + sid, 0);
      handler.commit();
      handler.closeAllConfigurations();

      storage.persistActiveSessionID(SessionIDFactory.getInstance().build(sid), handler);
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      writer.shutdown();
    }

    ConfigurationManagerBootstrapImpl reader = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = reader.getConfigurationHandler();
      SessionID loaded = storage.loadActiveSessionID(handler);
      assertEquals(SessionIDFactory.getInstance().build(sid), loaded);
      assertEquals(sid, loaded.getID());
      String[] deploySessions = storage.getDeployTransactionIDs(handler);
      assertTrue(Arrays.toString(deploySessions), Arrays.asList(deploySessions).contains(sid));

      // the offline deployment data of the session is removed again
      CfgUtils.openCfgWrite(handler, LocationConstants.ROOT_OFFLINE_DEPLOY).deleteConfiguration(sid);
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      reader.shutdown();
    }
  }
}

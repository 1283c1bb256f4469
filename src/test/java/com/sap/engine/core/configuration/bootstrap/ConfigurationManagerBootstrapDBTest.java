package com.sap.engine.core.configuration.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.impl.KernelFriendImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration manager opened the way the offline tools open it, on PostgreSQL: a handler
 * creates configurations, entries, file entries and property entries, changes and deletes some, commits, and a
 * handler of a second bootstrap instance reads the stored values back from the database.
 * <p>
 * The database is taken from the system property or environment variable CONFIG_DB_URL (default
 * jdbc:postgresql://localhost:55432/config), user postgres (CONFIG_DB_USER), no password
 * (CONFIG_DB_PASSWORD). The tables are created from config-schema.sql when absent.
 */
public class ConfigurationManagerBootstrapDBTest {

  private static String url;
  private static String user;
  private static String password;
  /** A root configuration of its own per run, so that runs do not meet each other's data. */
  private static final String ROOT = "bootstrap_" + System.currentTimeMillis();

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
    try (InputStream in = ConfigurationManagerBootstrapDBTest.class.getResourceAsStream("/config-schema.sql")) {
      byte[] b = new byte[4096];
      int n;
      while ((n = in.read(b)) != -1) {
        buf.write(b, 0, n);
      }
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

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[1024];
    int n;
    while ((n = in.read(b)) != -1) {
      out.write(b, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  @Test
  public void createReadChangeDelete() throws Exception {
    byte[] fileContent = "jstartup/vm/home=/usr/lib/jvm\nmax_heap=1024\n".getBytes(StandardCharsets.UTF_8);
    byte[] streamContent = new byte[5000];
    for (int i = 0; i < streamContent.length; i++) {
      streamContent[i] = (byte) (i * 31);
    }
    File file = File.createTempFile("instance", ".properties");
    file.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(fileContent);
    }

    // first bootstrap instance: create, change, delete, commit
    ConfigurationManagerBootstrapImpl writer = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = writer.getConfigurationHandler();
      Configuration root = handler.createRootConfiguration(ROOT);
      Configuration node = root.createSubConfiguration("cluster_data");
      Configuration server = node.createSubConfiguration("server");
      root.createSubConfiguration("obsolete");
      server.addConfigEntry("name", "server0");
      server.addConfigEntry("port", Integer.valueOf(50000));
      server.addConfigEntry("weight", Long.valueOf(1234567890123L));
      server.addConfigEntry("ratio", Double.valueOf(0.75));
      server.addConfigEntry("enabled", Boolean.TRUE);
      server.addConfigEntry("key", new byte[] {1, 2, 3, 4});
      server.addConfigEntry("temporary", "to be deleted");
      server.addFileEntry(file);
      server.addFileAsStream("blob.bin", new ByteArrayInputStream(streamContent));
      Properties sheetValues = new Properties();
      sheetValues.setProperty("MaxThreads", "40");
      sheetValues.setProperty("Timeout", "300");
      server.createSubConfiguration("properties").getPropertySheetInterface().createPropertyEntries(sheetValues);
      handler.commit();

      // in the same handler: change and delete, and read what the handler holds
      server.modifyConfigEntry("port", Integer.valueOf(50004));
      server.modifyConfigEntry("name", "server1");
      server.deleteConfigEntry("temporary");
      PropertySheet changed = server.getSubConfiguration("properties").getPropertySheetInterface();
      changed.getPropertyEntry("MaxThreads").setValue("64");
      // a new version of the component's properties file: new defaults, the custom value stays
      String[] updated = changed.updatePropertyEntries("MaxThreads=40\nTimeout=600\nPoolSize=8\n".getBytes(StandardCharsets.ISO_8859_1));
      assertArrayEquals(new String[] {"Timeout"}, updated);
      root.deleteConfiguration("obsolete");
      handler.commit();
      assertEquals("server1", server.getConfigEntry("name"));
      handler.closeAllConfigurations();
    } finally {
      writer.shutdown();
    }

    // the rows are in the database
    try (Connection conn = DriverManager.getConnection(url, user, password);
         PreparedStatement ps = conn.prepareStatement(
             "SELECT e.\"VSTR\" FROM \"J2EE_CONFIGENTRY\" e JOIN \"J2EE_CONFIG\" c ON c.\"CID\" = e.\"CID\" WHERE c.\"CPATH\" = ? AND e.\"NAME\" = ?")) {
      ps.setString(1, ROOT + "/cluster_data/server");
      ps.setString(2, "name");
      try (ResultSet rs = ps.executeQuery()) {
        assertTrue("entry row of " + ROOT + "/cluster_data/server", rs.next());
        assertEquals("server1", rs.getString(1));
      }
    }

    // second bootstrap instance: read back from the database, then delete the test data
    ConfigurationManagerBootstrapImpl reader = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = reader.getConfigurationHandler();
      Configuration server = handler.openConfiguration(ROOT + "/cluster_data/server", ConfigurationHandler.READ_ACCESS);
      assertEquals("server1", server.getConfigEntry("name"));
      assertEquals(Integer.valueOf(50004), server.getConfigEntry("port"));
      assertEquals(Long.valueOf(1234567890123L), server.getConfigEntry("weight"));
      assertEquals(Double.valueOf(0.75), server.getConfigEntry("ratio"));
      assertEquals(Boolean.TRUE, server.getConfigEntry("enabled"));
      assertArrayEquals(new byte[] {1, 2, 3, 4}, (byte[]) server.getConfigEntry("key"));
      assertFalse(server.existsConfigEntry("temporary"));
      assertTrue(server.existsFile(file.getName()));
      assertArrayEquals(fileContent, readAll(server.getFile(file.getName())));
      assertArrayEquals(streamContent, readAll(server.getFile("blob.bin")));
      PropertySheet sheet = server.getSubConfiguration("properties").getPropertySheetInterface();
      Properties sheetRead = sheet.getProperties();
      assertEquals("64", sheetRead.getProperty("MaxThreads"));
      assertEquals("600", sheetRead.getProperty("Timeout"));
      assertEquals("8", sheetRead.getProperty("PoolSize"));
      assertEquals("40", sheet.getPropertyEntry("MaxThreads").getDefault());

      // the export of a configuration: a zip with contents.xml
      File zip = File.createTempFile("export", ".zip");
      zip.deleteOnExit();
      server.export(zip.getAbsolutePath());
      String contents;
      try (java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zip)) {
        contents = new String(readAll(zf.getInputStream(zf.getEntry("contents.xml"))), StandardCharsets.UTF_8);
      }
      assertTrue(contents, contents.contains("server1"));
      handler.closeAllConfigurations();

      Configuration root = handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS);
      assertTrue(root.existsSubConfiguration("cluster_data"));
      assertFalse(root.existsSubConfiguration("obsolete"));
      root.deleteConfiguration();
      handler.commit();
      handler.closeAllConfigurations();
      assertFalse(java.util.Arrays.asList(handler.getAllRootNames()).contains(ROOT));
    } finally {
      reader.shutdown();
    }
    try (Connection conn = DriverManager.getConnection(url, user, password);
         PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM \"J2EE_CONFIG\" WHERE \"CPATH\" LIKE ?")) {
      ps.setString(1, ROOT + "%");
      try (ResultSet rs = ps.executeQuery()) {
        rs.next();
        assertEquals(0, rs.getInt(1));
      }
    }
  }

  @Test
  public void valueLinkWithoutPropertyKeepsTextBeforeIt() throws Exception {
    ConfigurationManagerBootstrapImpl cm = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = cm.getConfigurationHandler();
      Configuration root = handler.createRootConfiguration(ROOT + "_link");
      // flag 8: the value contains value links
      root.addConfigEntry("url", "http://host/$link{nohash}", 8);
      assertEquals("http://host/$link{nohash}", root.getConfigEntry("url"));
      handler.rollback();
      handler.closeAllConfigurations();
    } finally {
      cm.shutdown();
    }
  }

  @Test
  public void parentLinkStopsAtAConfigurationThatIsNotDerived() throws Exception {
    ConfigurationManagerBootstrapImpl cm = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = cm.getConfigurationHandler();
      Configuration root = handler.createRootConfiguration(ROOT + "_parent");
      // a property configuration that is not derived, and a derived one that inherits its entry
      root.createSubConfiguration("base", 1).addConfigEntry("#~port", "50000");
      ((DerivedConfiguration) root.createSubConfiguration("derived", 3)).setLink(ROOT + "_parent/base");
      handler.commit();
      handler.closeAllConfigurations();
      try {
        // the inherited entry has no parent value to link to, so $parent stays as it is
        assertEquals("$parent", new KernelFriendImpl().resolveValueLinks(ROOT + "_parent/derived", "port", "$parent", 8));
      } finally {
        handler.openConfiguration(ROOT + "_parent", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
    } finally {
      cm.shutdown();
    }
  }

}

package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration database transfer tool (Transfer, run with export, import or transfer and its
 * dbTransferTool.properties naming the source's and the destination's rdbms settings) copies the
 * configuration tables of one database to another: here two schemas of the PostgreSQL at
 * CONFIG_DB_URL, each with the tables of config-schema.sql. What the configuration manager wrote
 * into the source, it reads back from the destination; an import whose rows the destination already
 * holds fails and commits nothing.
 */
public class TransferDBTest {

  private static String setting(String name, String fallback) {
    String value = System.getenv(name);
    return value == null || value.isEmpty() ? fallback : value;
  }

  private static final String URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
  private static final String USER = setting("CONFIG_DB_USER", "postgres");
  private static final String PASSWORD = setting("CONFIG_DB_PASSWORD", "");
  private static final String SOURCE = "transfer_src_" + System.currentTimeMillis();
  private static final String DESTINATION = "transfer_dst_" + System.currentTimeMillis();

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static String url(String schema) {
    return URL + (URL.indexOf('?') == -1 ? "?" : "&") + "currentSchema=" + schema;
  }

  @BeforeClass
  public static void createSchemas() throws Exception {
    String schemaSql;
    try (InputStream in = TransferDBTest.class.getResourceAsStream("/config-schema.sql")) {
      schemaSql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
    }
    try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement()) {
      for (String schema : new String[] {SOURCE, DESTINATION}) {
        st.execute("CREATE SCHEMA " + schema);
        st.execute("SET search_path TO " + schema);
        for (String statement : schemaSql.split(";")) {
          if (statement.trim().length() > 0) {
            st.execute(statement);
          }
        }
      }
    }
  }

  @AfterClass
  public static void dropSchemas() throws Exception {
    try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement()) {
      st.execute("DROP SCHEMA IF EXISTS " + SOURCE + " CASCADE");
      st.execute("DROP SCHEMA IF EXISTS " + DESTINATION + " CASCADE");
    }
  }

  private static Properties managerSettings(String schema) {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url(schema));
    props.setProperty("rdbms.user", USER);
    props.setProperty("rdbms.password", PASSWORD);
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  private void write(String name, String content) throws Exception {
    Files.write(new File(folder.getRoot(), name).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
  }

  private String transfer(String command) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process tool = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Transfer.class.getName(), command)
        .directory(folder.getRoot()).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
    return new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  private static int rows(String schema) throws Exception {
    try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement();
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + schema + ".\"J2EE_CONFIGENTRY\"")) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void configurationsWrittenInTheSourceAreReadFromTheDestination() throws Exception {
    byte[] blob = new byte[5000];
    for (int i = 0; i < blob.length; i++) {
      blob[i] = (byte) (i * 7);
    }
    ConfigurationManagerBootstrapImpl writer = new ConfigurationManagerBootstrapImpl(managerSettings(SOURCE));
    try {
      ConfigurationHandler handler = writer.getConfigurationHandler();
      Configuration server = handler.createRootConfiguration("transferred").createSubConfiguration("server");
      server.addConfigEntry("name", "server0");
      server.addConfigEntry("port", Integer.valueOf(50000));
      server.addFileAsStream("blob.bin", new ByteArrayInputStream(blob));
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      writer.shutdown();
    }

    write("source.properties", "rdbms.driver=org.postgresql.Driver\nrdbms.url=" + url(SOURCE) + "\nrdbms.user=" + USER
        + "\nrdbms.password=" + PASSWORD + "\n");
    // no driver named: the SQL layer's direct driver, over jdbc:sap:postgresql:...
    write("destination.properties", "rdbms.url=jdbc:sap:" + url(DESTINATION).substring("jdbc:".length()) + "\nrdbms.user="
        + USER + "\nrdbms.password=" + PASSWORD + "\n");
    write("dbTransferTool.properties",
        "srcConfigProperties=source.properties\ndestConfigProperties=destination.properties\nexportFileName=config.zip\n");

    String out = transfer("transfer");
    assertTrue(out, out.contains("transfer successfully finished!"));
    assertFalse(new File(folder.getRoot(), "tmpExp.zip").exists());

    ConfigurationManagerBootstrapImpl reader = new ConfigurationManagerBootstrapImpl(managerSettings(DESTINATION));
    try {
      ConfigurationHandler handler = reader.getConfigurationHandler();
      Configuration server = handler.openConfiguration("transferred/server", ConfigurationHandler.READ_ACCESS);
      assertEquals("server0", server.getConfigEntry("name"));
      assertEquals(Integer.valueOf(50000), server.getConfigEntry("port"));
      assertArrayEquals(blob, server.getFile("blob.bin").readAllBytes());
      handler.closeAllConfigurations();
    } finally {
      reader.shutdown();
    }

    // the same rows once more: the destination's keys refuse them, and nothing of the import stays
    int before = rows(DESTINATION);
    out = transfer("export");
    assertTrue(out, out.contains("export successfully finished!") && new File(folder.getRoot(), "config.zip").exists());
    assertTrue(transfer("export").contains("Export file config.zip already exists."));
    out = transfer("import");
    assertTrue(out, out.contains("import failed!"));
    assertEquals(before, rows(DESTINATION));
  }
}

package com.sap.engine.services.webdynpro.webcontainer.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The Web Dynpro extension's part of a web module's configuration in the configuration database
 * (PostgreSQL at CONFIG_DB_URL): on deploy the application's configuration folder of .properties
 * files becomes property sheets (created, updated, the ones no longer there deleted), and the
 * application properties changes are then applied to the sheets when the web container hands them
 * the module's configuration opened for writing.
 */
public class WebModuleConfigurationDBTest {

  private static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  private static Properties settings() throws Exception {
    String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
    String user = setting("CONFIG_DB_USER", "postgres");
    String password = setting("CONFIG_DB_PASSWORD", "");
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = WebModuleConfigurationDBTest.class.getResourceAsStream("/config-schema.sql")) {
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
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user);
    props.setProperty("rdbms.password", password);
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  private static void write(File dir, String name, String text) throws Exception {
    File file = new File(dir, name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
  }

  private static String sheet(ConfigurationHandler handler, String path) throws Exception {
    Configuration c = handler.openConfiguration("wd_test/" + path, ConfigurationHandler.READ_ACCESS);
    String text = new TreeMap<Object, Object>(c.getPropertySheetInterface().getProperties()).toString();
    handler.closeAllConfigurations();
    return text;
  }

  @Test
  public void deployedPropertiesBecomeSheetsThatPropertyChangesUpdate() throws Exception {
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("wd_test")) {
        handler.openConfiguration("wd_test", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
      Configuration module = handler.createRootConfiguration("wd_test");
      Properties before = new Properties();
      before.setProperty("sap.locale", "en");
      module.createSubConfiguration("old", 1);
      module.createSubConfiguration("application", 1).getPropertySheetInterface().createPropertyEntries(before);
      handler.commit();
      handler.closeAllConfigurations();

      File dir = Files.createTempDirectory("wdconfig").toFile();
      write(dir, "application.properties", "sap.locale=de\nsap.timeout=30\n");
      write(dir, "components/Orders.properties", "maxRows=20\n");
      write(dir, "README.txt", "not a property sheet");
      ConfigurationUpdate.updateConfiguration(handler.openConfiguration("wd_test", ConfigurationHandler.WRITE_ACCESS), dir);
      handler.commit();
      handler.closeAllConfigurations();
      Configuration read = handler.openConfiguration("wd_test", ConfigurationHandler.READ_ACCESS);
      assertEquals("[application, components]", new TreeSet<String>(Arrays.asList(read.getAllSubConfigurationNames())).toString());
      handler.closeAllConfigurations();
      assertEquals("{sap.locale=de, sap.timeout=30}", sheet(handler, "application"));
      assertEquals("{maxRows=20}", sheet(handler, "components/Orders"));

      ConfigChanges changes = new ConfigChanges();
      changes.setCustomValue("application", "sap.locale", "en");
      changes.removeProperty("application", "sap.timeout");
      changes.addProperty("components/Orders", "pageSize", "50");
      changes.addProperty("components/Orders", "maxRows", "99");
      try {
        changes.setCustomValue("application", "sap.locale", "fr");
        fail("a second change of one property");
      } catch (WDRuntimeException e) {
      }
      assertTrue(changes.updateWCEWebModuleConfig("wd/app", "module", handler.openConfiguration("wd_test", ConfigurationHandler.WRITE_ACCESS)));
      handler.commit();
      handler.closeAllConfigurations();
      assertEquals("{sap.locale=en}", sheet(handler, "application"));
      assertEquals("{maxRows=20, pageSize=50}", sheet(handler, "components/Orders"));
      // the changes are applied once
      changes.setCustomValue("application", "sap.client", "100");
      assertFalse(changes.updateWCEWebModuleConfig("wd/app", "module", handler.openConfiguration("wd_test", ConfigurationHandler.WRITE_ACCESS)));
      handler.closeAllConfigurations();

      handler.openConfiguration("wd_test", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}

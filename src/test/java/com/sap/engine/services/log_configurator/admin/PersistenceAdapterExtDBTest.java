package com.sap.engine.services.log_configurator.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The log configuration of an online deployed application, kept as files of the application's
 * configuration in the configuration database (PostgreSQL at CONFIG_DB_URL): the adapter reads the
 * deployed log-configuration.xml, stores the shared custom settings (a personal one is not kept),
 * and their removal puts the saved default back.
 */
public class PersistenceAdapterExtDBTest {

  private static final String APP = "logconfigurator_test/app";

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
    try (InputStream in = PersistenceAdapterExtDBTest.class.getResourceAsStream("/config-schema.sql")) {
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

  private static String text(InputStream in) throws Exception {
    return (in == null) ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  private static InputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void customSettingsAreStoredAndTheirRemovalRestoresTheDefault() throws Exception {
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("logconfigurator_test")) {
        handler.openConfiguration("logconfigurator_test", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      }
      Configuration app = handler.createRootConfiguration("logconfigurator_test").createSubConfiguration("app");
      app.addFileAsStream("log-configuration.xml", stream("<log-configuration>changed</log-configuration>"));
      app.addFileAsStream("default-log-configuration.xml", stream("<log-configuration>default</log-configuration>"));
      handler.commit();
      handler.closeAllConfigurations();

      PersistenceAdapterExt adapter = new PersistenceAdapterExt(APP, manager);
      assertEquals("<log-configuration>changed</log-configuration>", text(adapter.getDefaultPersistentEntryStream()));
      assertNull(adapter.getPersistentEntryStream());
      // an online deployed application keeps no personal settings
      adapter.setPersistentEntryStream(stream("<log-configuration>personal</log-configuration>"));
      assertNull(adapter.getPersistentEntryStream());
      adapter.setCommonPersistentEntryStream(stream("<log-configuration>custom</log-configuration>"));
      assertEquals("<log-configuration>custom</log-configuration>", text(adapter.getCommonPersistentEntryStream()));

      adapter.removePersistentEntryStream(true);
      Configuration stored = handler.openConfiguration(APP, ConfigurationHandler.READ_ACCESS);
      assertEquals("[log-configuration.xml]", new TreeSet<Object>(Arrays.asList(stored.getAllFileEntryNames())).toString());
      assertEquals("<log-configuration>default</log-configuration>", text(stored.getFile("log-configuration.xml")));
      handler.closeAllConfigurations();
      handler.openConfiguration("logconfigurator_test", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}

package com.sap.engine.webadmin.handler.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The configuration pages' changes over the configuration database (PostgreSQL, CONFIG_DB_URL as
 * in ConfigurationViewDBTest): a root configuration and a subconfiguration created, an entry of the
 * selected configuration added with its type, changed and deleted, the subconfiguration deleted,
 * each committed through the configuration service's handler; binary values are refused.
 */
public class ConfigurationPagesDBTest {

  private final String root = "webadmin_edit_" + System.currentTimeMillis();
  private ConfigurationManagerBootstrapImpl manager;
  private ServicePages pages;

  private static String setting(String name, String def) {
    String value = System.getProperty(name, System.getenv(name));
    return (value == null || value.length() == 0) ? def : value;
  }

  @Before
  public void database() throws Exception {
    Properties settings = new Properties();
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    settings.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
    settings.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
    settings.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = getClass().getResourceAsStream("/config-schema.sql")) {
      in.transferTo(buf);
    }
    StringBuilder sql = new StringBuilder();
    for (String line : buf.toString(StandardCharsets.UTF_8).split("\n")) {
      if (!line.trim().startsWith("--")) {
        sql.append(line).append('\n');
      }
    }
    try (Connection conn = DriverManager.getConnection(settings.getProperty("rdbms.url"),
        settings.getProperty("rdbms.user"), settings.getProperty("rdbms.password"));
        Statement st = conn.createStatement()) {
      for (String statement : sql.toString().split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
    manager = new ConfigurationManagerBootstrapImpl(settings);
    pages = new ServicePages("configuration", ConfigurationRequestHandler.class.getName(),
        ConfigurationViewHandler.class.getName(), new ConfigurationRuntimeInterface() {
          public ConfigurationContext getConfigurationContext() {
            return manager;
          }
          public void registerManagementListener(ManagementListener listener) {
          }
        });
  }

  @After
  public void cleanUp() throws Exception {
    ConfigurationHandler cleaner = manager.getConfigurationHandler();
    try {
      cleaner.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      cleaner.commit();
    } finally {
      cleaner.closeAllConfigurations();
      manager.shutdown();
    }
  }

  private HttpServletRequest change(String... form) throws Exception {
    HttpServletRequest request = pages.submit(form);
    assertEquals("/administrator/configuration/configuration.jsp", pages.page);
    return request;
  }

  private Configuration read(String path) throws Exception {
    return manager.getConfigurationHandler().openConfiguration(path, ConfigurationHandler.READ_ACCESS);
  }

  @Test
  public void configurationsAndEntriesChanged() throws Exception {
    change("actions", "Create_Configuration", "new_configuration_name", root);
    change("actions", "Create_Configuration", "configuration_name", root, "new_configuration_name", "server");
    assertArrayEquals(new String[] {"server"}, read(root).getAllSubConfigurationNames());

    String server = root + "/server";
    HttpServletRequest added = change("actions", "Add_Config_Entry", "configuration_name", server,
        "config_entry", "port", "config_value", "50000", "value_type", "int");
    assertEquals("port", added.getAttribute(ConfigurationConstants.CURRENT_CONFIG_ENTRY));
    change("actions", "Add_Config_Entry", "configuration_name", server,
        "config_entry", "name", "config_value", "server0", "value_type", "java.lang.String");
    assertEquals(Integer.valueOf(50000), read(server).getConfigEntry("port"));

    change("actions", "Modify_Config_Entry", "configuration_name", server,
        "config_entry", "port", "config_value", "50100", "value_type", "int");
    assertEquals(Integer.valueOf(50100), read(server).getConfigEntry("port"));

    HttpServletRequest binary = change("actions", "Modify_Config_Entry", "configuration_name", server,
        "config_entry", "port", "config_value", "AAEC", "value_type", "Binary");
    assertEquals("Binary data not supported", binary.getAttribute(Constants.ERROR_MESSAGE));

    change("actions", "Delete_Config_Entry", "configuration_name", server, "config_entry", "port");
    assertFalse(read(server).existsConfigEntry("port"));
    assertEquals("server0", read(server).getConfigEntry("name"));

    // an entry added to a configuration that is not there: the change is rolled back and reported
    HttpServletRequest missing = change("actions", "Add_Config_Entry", "configuration_name", root + "/nosuch",
        "config_entry", "port", "config_value", "1", "value_type", "int");
    assertNotNull(missing.getAttribute(Constants.ERROR_MESSAGE));

    change("actions", "Delete_Configuration", "configuration_name", server);
    assertEquals(Arrays.asList(), Arrays.asList(read(root).getAllSubConfigurationNames()));
  }
}

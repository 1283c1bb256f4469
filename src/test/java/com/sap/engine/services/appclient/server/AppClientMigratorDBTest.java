package com.sap.engine.services.appclient.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The application client container's migration of an old application (PostgreSQL at
 * CONFIG_DB_URL), as the deploy service runs it once per application: the client jars of the
 * application's work directory go into its appclient/bin configuration, the alternative
 * descriptors named in appclient/alt_dd into appclient/cfg, and the jars under the work
 * directory's bin are handed back for the class loader; an application with a bin configuration
 * is left as it is.
 */
public class AppClientMigratorDBTest {

  private static final String ROOT = "appclient_migration_test";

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
    try (InputStream in = AppClientMigratorDBTest.class.getResourceAsStream("/config-schema.sql")) {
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
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void anOldApplicationsClientJarsAndDescriptorsGoIntoItsConfiguration() throws Exception {
    File work = Files.createTempDirectory("appclientwork").toFile();
    Files.write(new File(work, "orders.jar").toPath(), "client jar".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(work, "orders-client.xml").toPath(), "<application-client/>".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(work, "readme.txt").toPath(), "not a jar".getBytes(StandardCharsets.UTF_8));
    final List<String> calls = new ArrayList<String>();
    DeployCommunicator communicator = (DeployCommunicator) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {DeployCommunicator.class}, (proxy, method, args) -> {
          calls.add(method.getName() + " " + args[0]);
          return "getMyWorkDirectory".equals(method.getName()) ? work.getAbsolutePath() : null;
        });
    AppClientMigrator migrator = new AppClientMigrator(null, communicator);

    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains(ROOT)) {
        handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
      Configuration app = handler.createRootConfiguration(ROOT).createSubConfiguration("orders");
      app.createSubConfiguration("appclient").createSubConfiguration(AppClientMigrator.ALT_DD)
          .addFileEntry(new File(work, "orders-client.xml"));

      CMigrationResult result = migrator.migrateContainerLogic(new CMigrationInfo(app, null, null, "sap.com/orders", false, null, new Properties()));
      handler.commit();
      handler.closeAllConfigurations();
      assertArrayEquals(new String[] {new File(work, "bin").getAbsolutePath() + File.separator + "orders.jar"}, result.getFilesForClassLoader());
      assertEquals(Arrays.asList("getMyWorkDirectory sap.com/orders", "startModification sap.com/orders", "modificationDone sap.com/orders"), calls);

      app = handler.openConfiguration(ROOT + "/orders", ConfigurationHandler.READ_ACCESS);
      Configuration bin = app.getSubConfiguration("appclient/bin");
      assertArrayEquals(new String[] {"orders.jar"}, bin.getAllFileEntryNames());
      assertEquals("client jar", text(bin.getFile("orders.jar")));
      assertEquals("<application-client/>", text(app.getSubConfiguration("appclient/cfg").getFile("orders-client.xml")));

      // migrated already: the bin configuration stays, nothing goes to the class loader
      calls.clear();
      assertNull(migrator.migrateContainerLogic(new CMigrationInfo(app, null, null, "sap.com/orders", false, null, new Properties())).getFilesForClassLoader());
      assertEquals(Arrays.asList("getMyWorkDirectory sap.com/orders", "modificationDone sap.com/orders"), calls);
      handler.closeAllConfigurations();
      handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      handler.commit();
    } finally {
      manager.shutdown();
    }
  }
}

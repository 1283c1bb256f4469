package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.tc.webdynpro.spi.IConfigurationChangeListener;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web UI runtime's configurations in the configuration database (PostgreSQL at CONFIG_DB_URL),
 * through WebDynproConfigurationFactory over the configuration manager as the runtime service
 * makes it: the properties of a deployed application's part are stored below "webdynpro" as a
 * property sheet, read back for the runtime with a listener registered, a second deployment keeps
 * the keys and takes the new defaults (the listener hears of it), the repository's language properties are not stored, and a
 * removed application loses its configurations.
 */
public class WebDynproConfigurationFactoryDBTest {

  private static Properties settings = new Properties();

  private static String setting(String name, String def) {
    String value = System.getProperty(name, System.getenv(name));
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void createTables() throws Exception {
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    settings.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
    settings.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
    settings.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = WebDynproConfigurationFactoryDBTest.class.getResourceAsStream("/config-schema.sql")) {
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
  }

  private static InputStream properties(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
  }

  private static final class Listener implements IConfigurationChangeListener {
    final List<String> events = new ArrayList<String>();

    public synchronized void propertiesChanged(Properties properties, String path) {
      events.add(path + " " + new TreeMap<Object, Object>(properties));
    }

    public synchronized void propertiesRemoved(String path) {
      events.add(path + " removed");
    }
  }

  @Test
  public void deployedPropertiesStoredReadAndRemoved() throws Exception {
    String app = "shop.com~app" + System.currentTimeMillis();
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      WebDynproConfigurationFactory factory = new WebDynproConfigurationFactory(manager);
      String[] part = {app, "Application", "ShopApp"};
      factory.createConfiguration(part, properties("sap.expirationTime=600\nsap.locale=en\n"));
      Listener listener = new Listener();
      assertEquals("{sap.expirationTime=600, sap.locale=en}",
          new TreeMap<Object, Object>(factory.getConfigurationProperties(part, listener)).toString());

      // the next deployment: a key kept takes the new default, a new key is added, a dropped one stays
      factory.createConfiguration(part, properties("sap.expirationTime=900\nsap.authentication=true\n"));
      assertEquals("{sap.authentication=true, sap.expirationTime=900, sap.locale=en}",
          new TreeMap<Object, Object>(factory.getConfigurationProperties(part, listener)).toString());
      // the runtime's listener hears of the change, with the path below "webdynpro"
      for (int i = 0; i < 50 && listener.events.isEmpty(); i++) {
        Thread.sleep(100);
      }
      synchronized (listener) {
        assertEquals("[" + app + "/Application/ShopApp {sap.authentication=true, sap.expirationTime=900, sap.locale=en}]",
            listener.events.toString());
      }

      // the repository's language properties are no configuration
      String[] texts = {app, "Texts"};
      factory.createConfiguration(texts, properties("com.sap.tc.webdynpro.rr.language.id=de\n"));
      try {
        factory.getConfigurationProperties(texts, listener);
        fail("no configuration stored");
      } catch (WebDynproRuntimeException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("Configuration not found: webdynpro/" + app + "/Texts"));
      }

      factory.removeConfigurations(new String[] {app});
      try {
        factory.getConfigurationProperties(part, listener);
        fail("removed");
      } catch (WebDynproRuntimeException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("Configuration not found: webdynpro/" + app + "/Application/ShopApp"));
      }
      // removing what is not there is no error
      factory.removeConfigurations(new String[] {app + "-none"});
    } finally {
      manager.shutdown();
    }
  }

  private static Object call(Object target, Method method, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  /** A change event's handler closes the configuration it read once the listener has the change. */
  @Test
  public void aChangeEventClosesTheConfigurationItReads() throws Exception {
    String app = "shop.com~changed" + System.currentTimeMillis();
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    // handlers with configurations open
    AtomicInteger open = new AtomicInteger();
    ConfigurationHandlerFactory handlers = (ConfigurationHandlerFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ConfigurationHandlerFactory.class}, (factoryProxy, factoryMethod, factoryArgs) -> {
          Object result = call(manager, factoryMethod, factoryArgs);
          if (!(result instanceof ConfigurationHandler)) {
            return result;
          }
          boolean[] opened = {false};
          return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ConfigurationHandler.class},
              (handlerProxy, method, args) -> {
                Object value = call(result, method, args);
                synchronized (opened) {
                  if (method.getName().startsWith("open") && !opened[0]) {
                    opened[0] = true;
                    open.incrementAndGet();
                  } else if (method.getName().equals("closeAllConfigurations") && opened[0]) {
                    opened[0] = false;
                    open.decrementAndGet();
                  }
                }
                return value;
              });
        });
    try {
      WebDynproConfigurationFactory factory = new WebDynproConfigurationFactory(handlers);
      String[] part = {app, "Application", "ShopApp"};
      factory.createConfiguration(part, properties("sap.expirationTime=600\n"));
      Listener listener = new Listener();
      factory.getConfigurationProperties(part, listener);
      factory.createConfiguration(part, properties("sap.expirationTime=900\n"));
      for (int i = 0; i < 50 && (listener.events.isEmpty() || open.get() > 0); i++) {
        Thread.sleep(100);
      }
      synchronized (listener) {
        assertEquals(1, listener.events.size());
      }
      assertEquals(0, open.get());
      factory.removeConfigurations(new String[] {app});
    } finally {
      manager.shutdown();
    }
  }
}

package com.sap.engine.services.webservices.server.deploy.event.uddipublication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;
import com.sap.engine.services.webservices.server.deploy.event.system.EventFactoryRegistry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A UDDI key update of a web service kept in the configuration database (PostgreSQL at CONFIG_DB_URL) as the web
 * services deploy's persistent transaction keeps its events: the factory registered for the event's id saves it into
 * the event instance's sub-configuration (named by its state stamp), and a later handler loads it back.
 */
public class UDDIPublicationFactoryDBTest {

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
    try (InputStream in = UDDIPublicationFactoryDBTest.class.getResourceAsStream("/config-schema.sql")) {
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

  @Test
  public void savedEventIsLoadedByAnotherHandler() throws Exception {
    EventFactoryRegistry registry = new EventFactoryRegistry();
    registry.registerFactory(UDDIPublicationEvent.EVENT_ID, new UDDIPublicationFactory());

    String stamp = String.valueOf(System.currentTimeMillis());
    String root = "uddi_events_" + stamp;
    UDDIPublicationEvent event = new UDDIPublicationEvent("sap.com/orders", "OrderService");
    event.setWSConfigName("OrderServiceConfig");
    event.setStateStamp(stamp);
    UDDIPublication publication = new UDDIPublication();
    publication.setServiceKey("uddi:orders-key");
    publication.setInquiryURL("http://localhost:50000/uddi/api/inquiry");
    publication.setPublishURL("http://localhost:50000/uddi/api/publish");
    event.setUddiPublications(new UDDIPublication[] {publication});

    ConfigurationManagerBootstrapImpl writer = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = writer.getConfigurationHandler();
      Configuration instance = handler.createRootConfiguration(root).createSubConfiguration(event.getStateStamp());
      registry.getFactory(event.getEventId()).save(event, instance);
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      writer.shutdown();
    }

    ConfigurationManagerBootstrapImpl reader = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = reader.getConfigurationHandler();
      UDDIPublicationFactory factory = (UDDIPublicationFactory) registry.getFactory(UDDIPublicationEvent.EVENT_ID);
      UDDIPublicationEvent loaded = (UDDIPublicationEvent) factory.load(
          handler.openConfiguration(root + "/" + stamp, ConfigurationHandler.READ_ACCESS));
      assertEquals("sap.com/orders", loaded.getApplicationName());
      assertEquals("OrderService", loaded.getWebServiceName());
      assertEquals("OrderServiceConfig", loaded.getWSConfigName());
      assertEquals(stamp, loaded.getStateStamp());
      assertEquals(1, loaded.getUddiPublications().length);
      assertEquals("uddi:orders-key", loaded.getUddiPublications()[0].getServiceKey());
      assertEquals("http://localhost:50000/uddi/api/publish", loaded.getUddiPublications()[0].getPublishURL());
      assertTrue(loaded.toString(), loaded.toString().contains("Inquiry URL: http://localhost:50000/uddi/api/inquiry"));
      handler.closeAllConfigurations();

      handler.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      handler.commit();
    } finally {
      reader.shutdown();
    }
  }

  @Test
  public void eventWithoutConfigurationIsRefused() throws Exception {
    UDDIPublicationEvent event = new UDDIPublicationEvent("sap.com/orders", "OrderService");
    event.setWSConfigName("OrderServiceConfig");
    event.setStateStamp("1");
    try {
      new UDDIPublicationFactory().save(event, null);
      fail("saved without a configuration");
    } catch (WSDeploymentException e) {
      // the deploy's transaction reports it as error webservices_5040
    }
    try {
      new UDDIPublicationFactory().load(null);
      fail("loaded without a configuration");
    } catch (WSDeploymentException e) {
      // likewise
    }
  }
}

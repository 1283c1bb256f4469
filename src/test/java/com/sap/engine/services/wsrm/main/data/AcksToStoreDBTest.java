package com.sap.engine.services.wsrm.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.services.webservices.espbase.client.bindings.ConsumerProtocolFactory;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Registry;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceFaultType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * What the WS-RM runtime keeps of a sequence between restarts, as its data holder
 * (ReliableMessagingDataHolder) stores it: the acksTo endpoint references of the sequences, a
 * Hashtable entry "seqAcksTo" of the configuration "WS-ReliableMessaging" in the configuration
 * database (PostgreSQL at CONFIG_DB_URL, tables of config-schema.sql); and the lookups its
 * protocols rest on: the consumer protocols of a protocol order, the generated type of an RM header.
 */
public class AcksToStoreDBTest {

  private static final String ROOT = "WS-ReliableMessaging";
  private static final String RM = "http://schemas.xmlsoap.org/ws/2005/02/rm";

  private static String setting(String name, String def) {
    String value = System.getProperty(name, System.getenv(name));
    return (value == null || value.length() == 0) ? def : value;
  }

  private static ConfigurationManagerBootstrapImpl openDatabase() throws Exception {
    Properties settings = new Properties();
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    settings.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
    settings.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
    settings.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = AcksToStoreDBTest.class.getResourceAsStream("/config-schema.sql")) {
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
    return new ConfigurationManagerBootstrapImpl(settings);
  }

  /** A sequence's acksTo, with a reference parameter, is stored and read back by a new handler. */
  @Test
  public void acksToStoredInTheConfigurationAndReadBack() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().newDocument();
    Element param = doc.createElementNS("urn:test:rm", "t:Client");
    param.setTextContent("client-7");
    EndpointReference acksTo = new EndpointReference("http://localhost:50000/rm/acks", Collections.singleton(param));
    Hashtable<String, EndpointReference> seqAcksTo = new Hashtable<String, EndpointReference>();
    seqAcksTo.put("urn:uuid:seq-1", acksTo);
    seqAcksTo.put("urn:uuid:seq-2", new EndpointReference("http://localhost:50000/rm/other"));

    ConfigurationManagerBootstrapImpl manager = openDatabase();
    ConfigurationHandler writer = manager.getConfigurationHandler();
    if (java.util.Arrays.asList(writer.getAllRootNames()).contains(ROOT)) {
      writer.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
    }
    writer.createRootConfiguration(ROOT).addConfigEntry("seqAcksTo", seqAcksTo);
    writer.commit();
    writer.closeAllConfigurations();
    manager.shutdown();

    manager = openDatabase();
    try {
      ConfigurationHandler reader = manager.getConfigurationHandler();
      Configuration config = reader.openConfiguration(ROOT, ConfigurationHandler.READ_ACCESS);
      @SuppressWarnings("unchecked")
      Hashtable<String, EndpointReference> read = (Hashtable<String, EndpointReference>) config.getConfigEntry("seqAcksTo");
      reader.closeAllConfigurations();

      EndpointReference back = read.get("urn:uuid:seq-1");
      assertNotSame(acksTo, back);
      assertEquals("http://localhost:50000/rm/acks", back.getAddress());
      assertEquals(1, back.getRefParameters().size());
      Element backParam = (Element) back.getRefParameters().iterator().next();
      assertEquals("urn:test:rm", backParam.getNamespaceURI());
      assertEquals("Client", backParam.getLocalName());
      assertEquals("client-7", backParam.getTextContent());
      assertEquals(acksTo.toString(), back.toString());
      assertEquals(new EndpointReference("http://localhost:50000/rm/other"), read.get("urn:uuid:seq-2"));
    } finally {
      ConfigurationHandler cleaner = manager.getConfigurationHandler();
      cleaner.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      cleaner.commit();
      cleaner.closeAllConfigurations();
      manager.shutdown();
    }
  }

  private static ConsumerProtocol protocol(final String name) {
    return new ConsumerProtocol() {
      public String getProtocolName() {
        return name;
      }
      public int handleRequest(ConfigurationContext context) {
        return 0;
      }
      public int handleResponse(ConfigurationContext context) {
        return 0;
      }
      public int handleFault(ConfigurationContext context) {
        return 0;
      }
    };
  }

  /**
   * The protocols of a port's order keep their positions (the hibernation stores each one's state
   * under its index): a name no service registered is null in its place; the RM header names map
   * to their generated types in the 2005/02 namespace only.
   */
  @Test
  public void protocolOrderAndHeaderTypes() {
    ConsumerProtocolFactory factory = new ConsumerProtocolFactory();
    ConsumerProtocol rm = protocol("WS-RM");
    ConsumerProtocol tracing = protocol("Tracing");
    factory.registerProtocol("WS-RM", rm);
    factory.registerProtocol("Tracing", tracing);
    ConsumerProtocol[] order = factory.getProtocols("Tracing, SOAPHeaders WS-RM");
    assertEquals(3, order.length);
    assertSame(tracing, order[0]);
    assertNull(order[1]);
    assertSame(rm, order[2]);
    factory.unregisterProtocol("WS-RM");
    assertNull(factory.getProtocols("WS-RM")[0]);

    assertSame(SequenceType.class, Registry.lookupClassType("Sequence", RM));
    assertSame(SequenceFaultType.class, Registry.lookupClassType("SequenceFault", RM));
    assertNull(Registry.lookupClassType("Sequence", "http://docs.oasis-open.org/ws-rx/wsrm/200702"));
  }
}

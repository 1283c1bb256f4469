package com.sap.engine.messaging.runtime.j2ee.sapengine;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogger;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MessageListener;
import com.sap.engine.interfaces.messaging.spi.AbstractMessage;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.SPIAccess;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The messaging service (src/main/resources/services/messaging), deployed with its properties, starts
 * the messaging system in a node with the naming, cross, deploy, connector and data source pool services
 * (its data source jdbc/SAP/BC_MS is the alias of the system data source that its descriptor
 * data-source-aliases.xml has the pool bind; it starts its connections once the deploy service
 * announces the node running; the message tables are those of messaging-schema.sql). A service that needs it
 * registers a protocol (an event handler) and a connection with its message listener through the
 * SPI, and sends a message on the connection through the API: the message is put on the
 * connection's send queue, transmitted by the protocol, which hands it back as received, put on
 * the receive queue and delivered to the listener; the messages of a sequence (in order) in their
 * order. A message logged at a location is read back from the message log. An in-order message
 * without a sequence id and a message of a protocol with no handler are
 * refused.
 */
public class MessagingServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The protocol of the test: a message sent goes back into the messaging system as received. */
  public static class LoopHandler extends EventHandler {

    public TransportableMessage onCreateMessage(Party from, Party to, Service fromService, Service toService, Action action)
        throws MessagingException {
      return new LoopMessage(from, to, fromService, toService, action, UUID.randomUUID().toString(), MessageDirection.OUTBOUND);
    }

    public TransportableMessage onCreateMessage(Party from, Party to, Service fromService, Service toService, Action action,
        String messageId) throws MessagingException {
      return new LoopMessage(from, to, fromService, toService, action, messageId, MessageDirection.OUTBOUND);
    }

    public TransportableMessage onCreateMessage(TransportPackage transportPackage, Endpoint endpoint, Credential credential) {
      throw new UnsupportedOperationException();
    }

    public TransportableMessage onRestoreMessage(MessageProperties properties, TransportBody body) {
      return new LoopMessage(properties, body);
    }

    public void onSend(Services services, TransportableMessage message) throws MessagingException {
      services.send(message);
    }

    public TransportableMessage onCall(Services services, TransportableMessage message) {
      throw new UnsupportedOperationException();
    }

    /** The message leaves: it comes back as the inbound message of the same id. */
    public void onTransmit(Services services, TransportableMessage message) throws MessagingException {
      LoopMessage received = new LoopMessage(message.getFromParty(), message.getToParty(), message.getFromService(),
          message.getToService(), message.getAction(), message.getMessageId(), MessageDirection.INBOUND);
      received.setDeliverySemantics(message.getDeliverySemantics());
      received.setSequenceId(message.getSequenceId());
      received.setPersistUntil(message.getPersistUntil());
      received.setMainPayload(message.getMainPayload());
      services.receive(received);
    }
  }

  /** A message of the protocol Loop: its main payload is its transport body. */
  public static class LoopMessage extends AbstractMessage {

    LoopMessage(Party from, Party to, Service fromService, Service toService, Action action, String messageId,
        MessageDirection direction) throws MessagingException {
      super(from, to, fromService, toService, action);
      properties.messageKey = new MessageKey(messageId, direction);
      properties.endpoint = new Endpoint(Transport.Internal, "loop");
      properties.headers = new TransportHeaders();
    }

    LoopMessage(MessageProperties properties, TransportBody body) {
      super(properties, body);
    }

    protected void parse() throws MessageFormatException {
      try {
        mainPayload = createTextPayload();
        mainPayload.setContent(body.toByteArray());
      } catch (MessagingException e) {
        throw new MessageFormatException(e.getMessage());
      }
      isParsed = true;
    }

    protected void render() {
      body = new TransportBody(mainPayload == null ? new byte[0] : mainPayload.getContent());
      isRendered = true;
    }

    public String getProtocol() {
      return "Loop";
    }
  }

  /** The frame of a service that needs the messaging service: sends a message and prints what its listener receives. */
  public static class Runner implements ApplicationServiceFrame {

    public void start(final ApplicationServiceContext context) {
      // the messaging system starts its connections once the node has started
      new Thread(() -> loop(context)).start();
    }

    private void loop(ApplicationServiceContext context) {
      try {
        APIAccess api = (APIAccess) context.getContainerContext().getObjectRegistry().getProvidedInterface("com.sap.aii.af.ms.ifc");
        SPIAccess spi = (SPIAccess) new InitialContext().lookup("com.sap.engine.interfaces.messaging.spi");
        spi.registerEventHandler("Loop", new LoopHandler());
        final CountDownLatch received = new CountDownLatch(3);
        MessageListener listener = new MessageListener() {
          public void onMessage(Message message) {
            System.out.println("RECEIVED " + message.getMessageKey() + " " + new String(message.getMainPayload().getContent(), StandardCharsets.UTF_8));
            received.countDown();
          }
        };
        spi.registerConnection("(name=LoopConnection)", Arrays.<ListenerInfo>asList(
            spi.createListenerInfo("LoopConnection", ListenerType.MESSAGE, "loop", listener)));
        Connection connection = api.getConnectionFactory().createConnection("LoopConnection");
        // The messaging system starts its connections once the node runs (state RUNNING), which the
        // deploy service announces when it has started the applications.
        for (int i = 0; i < 600 && !connection.isStarted(); i++) {
          Thread.sleep(100);
        }
        // its data source is the pool's alias of the system data source (jdbc/SAP/BC_MS), not its direct settings
        Resources resources = MessagingSystem.getResources();
        System.out.println("DATA SOURCE " + resources.getDataSource().getClass().getName());
        send(connection, "hello", DeliverySemantics.ExactlyOnce, null);
        // in order: the second message of the sequence is delivered after the first
        String sequence = UUID.randomUUID().toString();
        send(connection, "first", DeliverySemantics.ExactlyOnceInOrder, sequence);
        send(connection, "second", DeliverySemantics.ExactlyOnceInOrder, sequence);
        System.out.println("SENT " + received.await(60, TimeUnit.SECONDS));
        LoopMessage logged = create(connection, "logged", DeliverySemantics.ExactlyOnce, null);
        api.getMessageLogger(MessageLogger.LOCATION_MS).log(logged, true);
        Message read = api.getMessageLoggerAccess().getMessage(logged.getMessageKey(), MessageLogger.LOCATION_MS);
        System.out.println("LOGGED " + read.getMessageKey() + " " + new String(read.getMainPayload().getContent(), StandardCharsets.UTF_8));
        try {
          send(connection, "no sequence", DeliverySemantics.ExactlyOnceInOrder, null);
        } catch (MessagingException e) {
          System.out.println("REFUSED " + e.getMessage());
        }
        try {
          connection.createMessageFactory("NoProtocol").createMessage(new Party("A"), new Party("B"), new Service("S1"),
              new Service("S2"), new Action("order", "urn:test"));
        } catch (MessagingException e) {
          System.out.println("REFUSED " + e.getClass().getSimpleName());
        }
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
      System.out.println("LOOP DONE");
    }

    private static void send(Connection connection, String text, DeliverySemantics semantics, String sequenceId)
        throws MessagingException {
      LoopMessage message = create(connection, text, semantics, sequenceId);
      System.out.println("SENDING " + message.getMessageKey() + " " + text);
      connection.send(message);
    }

    static LoopMessage create(Connection connection, String text, DeliverySemantics semantics, String sequenceId)
        throws MessagingException {
      LoopMessage message = (LoopMessage) connection.createMessageFactory("Loop").createMessage(new Party("A"), new Party("B"),
          new Service("S1"), new Service("S2"), new Action("order", "urn:test"));
      message.setDeliverySemantics(semantics);
      message.setSequenceId(sequenceId);
      TextPayload payload = message.createTextPayload();
      payload.setContent(text.getBytes(StandardCharsets.UTF_8));
      message.setMainPayload(payload);
      return message;
    }

    public void stop() {
    }
  }

  /** The message tables, as messaging-schema.sql creates them. */
  private static void createTables(String url) throws Exception {
    StringBuilder sql = new StringBuilder();
    try (InputStream in = MessagingServiceNodeTest.class.getResourceAsStream("/messaging-schema.sql")) {
      for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
        if (!line.trim().startsWith("--")) {
          sql.append(line).append('\n');
        }
      }
    }
    try (java.sql.Connection connection = DriverManager.getConnection(url, "postgres", ""); Statement statement = connection.createStatement()) {
      for (String part : sql.toString().split(";")) {
        if (part.trim().length() > 0) {
          statement.execute(part);
        }
      }
    }
  }

  /**
   * Runs a node with the messaging service, deployed with its shipped properties (its data source the pool's, over the test's database), and the
   * service of a test (its provider descriptor) until it prints the text; returns the node's output. The
   * settings (name, value, ...) replace those of the service's properties.
   */
  static String runNode(TemporaryFolder folder, String name, String provider, String text, String... settings) throws Exception {
    Properties messaging = new Properties();
    try (InputStream in = MessagingServiceNodeTest.class.getResourceAsStream("/services/messaging/server/properties")) {
      messaging.load(in);
    }
    for (int i = 0; i < settings.length; i += 2) {
      messaging.setProperty(settings[i], settings[i + 1]);
    }
    String url = System.getProperty("CONFIG_DB_URL", System.getenv("CONFIG_DB_URL") == null ? "jdbc:postgresql://localhost:55432/config" : System.getenv("CONFIG_DB_URL"));
    createTables(url);
    // the pool's system data source, of which jdbc/SAP/BC_MS is an alias; the test's node connects without the secure store
    Properties dbpool = new Properties();
    try (InputStream in = MessagingServiceNodeTest.class.getResourceAsStream("/services/dbpool/server/properties")) {
      dbpool.load(in);
    }
    dbpool.setProperty("sysDS.driverClassName", "org.postgresql.Driver");
    dbpool.setProperty("sysDS.URL", url);
    dbpool.setProperty("sysDS.User", "postgres");
    dbpool.setProperty("sysDS.Password", "");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    return node.runNodeWithServices(text,
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "connector", "/services/connector/server/provider.xml", new Properties(),
        "dbpool", "/services/dbpool/server/provider.xml", dbpool,
        "messaging", "/services/messaging/server/provider.xml", messaging,
        name, provider, new Properties());
  }

  @Test
  public void aMessageSentOnAConnectionIsReceivedByItsListener() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String out = runNode(folder, "msloop", "/com/sap/engine/messaging/runtime/j2ee/sapengine/runner-provider.xml", "LOOP DONE");
    for (String text : new String[] {"hello", "first", "second"}) {
      Matcher sent = Pattern.compile("SENDING (\\S+)\\(OUTBOUND\\) " + text + "\n").matcher(out);
      assertTrue(out, sent.find());
      assertTrue(out, out.contains("RECEIVED " + sent.group(1) + "(INBOUND) " + text + "\n"));
    }
    assertTrue(out, out.indexOf("(INBOUND) first\n") < out.indexOf("(INBOUND) second\n"));
    assertTrue(out, out.contains("DATA SOURCE com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl\n"));
    assertTrue(out, out.contains("SENT true\n"));
    assertTrue(out, Pattern.compile("LOGGED \\S+\\(OUTBOUND\\) logged\n").matcher(out).find());
    assertTrue(out, out.contains("REFUSED SequenceId must be set for EOIO messages.\n"));
    assertTrue(out, out.contains("REFUSED EventHandlerUnavailableException\n"));
  }
}

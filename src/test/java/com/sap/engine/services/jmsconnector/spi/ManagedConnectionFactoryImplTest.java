package com.sap.engine.services.jmsconnector.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.cci.TextMessageImpl;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.BaseClassNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

import org.junit.Test;

/**
 * The JMS connector's connection factory as an application gets it from a deployed JMS resource:
 * connections and sessions are handles on a managed connection over the vendor provider's
 * connection, sends and receives run in the connector's own transaction on the vendor session,
 * and a transacted session's work reaches the queue only when the application commits.
 */
public class ManagedConnectionFactoryImplTest {

  /** The vendor provider's queue "orders": committed messages. */
  private final LinkedList<Object> orders = new LinkedList<>();
  private final List<String> vendorCalls = new ArrayList<>();

  @Test
  public void sendsAndReceivesThroughConnectorHandles() throws Exception {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    ManagedConnectionFactoryImpl mcf = new ManagedConnectionFactoryImpl(vendorFactory(), descriptor, "orders-app");
    ConnectionFactory factory = (ConnectionFactory) mcf.createConnectionFactory(new Manager());

    Connection connection = factory.createConnection();
    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue queue = session.createQueue("orders");
    session.createProducer(queue).send(session.createTextMessage("first"));
    assertEquals(1, orders.size());

    Session transacted = connection.createSession(true, Session.SESSION_TRANSACTED);
    transacted.createProducer(queue).send(transacted.createTextMessage("dropped"));
    assertEquals(1, orders.size());
    transacted.rollback();
    transacted.createProducer(queue).send(transacted.createTextMessage("second"));
    transacted.commit();
    assertEquals(2, orders.size());

    connection.start();
    MessageConsumer consumer = session.createConsumer(queue);
    TextMessage received = (TextMessage) consumer.receive(100);
    assertTrue(received instanceof TextMessageImpl);
    assertEquals("first", received.getText());
    assertEquals("second", ((TextMessage) consumer.receive(100)).getText());
    assertEquals(0, orders.size());

    assertTrue(vendorCalls.contains("Connection.start"));

    connection.close();
    try {
      session.createProducer(queue);
      fail("a session of a closed connection is closed");
    } catch (javax.jms.IllegalStateException expected) {
    }
  }

  @Test
  public void applicationKeepsItsExceptionListenerWhenItSetsTheClientId() throws Exception {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    ConnectionFactory factory = (ConnectionFactory) new ManagedConnectionFactoryImpl(vendorFactory(), descriptor, "orders-app")
        .createConnectionFactory(new Manager());

    Connection connection = factory.createConnection();
    ExceptionListener listener = e -> { };
    connection.setExceptionListener(listener);
    connection.setClientID("orders-client");
    assertSame(listener, connection.getExceptionListener());
    assertTrue(vendorCalls.contains("Connection.setClientID"));
  }

  @Test
  public void refusedCredentialsAreReportedAsSecurityFailure() throws Exception {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    descriptor.setUserName("orders");
    descriptor.setPassword("wrong");
    ConnectionFactory vendor = proxy(ConnectionFactory.class, (p, m, a) -> {
      if (m.getName().equals("createConnection") && a != null && !"secret".equals(a[1])) {
        throw new javax.jms.JMSSecurityException("bad password of " + a[0]);
      }
      return vendorConnection();
    });
    ConnectionFactory factory = (ConnectionFactory) new ManagedConnectionFactoryImpl(vendor, descriptor, "orders-app")
        .createConnectionFactory(new Manager());
    try {
      factory.createConnection();
      fail("the vendor refused the factory's user");
    } catch (javax.jms.JMSSecurityException e) {
      assertEquals("Invalid credentials", e.getMessage());
      assertEquals("bad password of orders", e.getCause().getCause().getMessage());
    }
    assertEquals(0, vendorCalls.size());
    assertTrue(factory.createConnection("orders", "secret").createSession(false, Session.AUTO_ACKNOWLEDGE) != null);
  }

  @Test
  public void factoryOfStoppedApplicationIsNotRestored() throws Exception {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    descriptor.setSjoFactory(true);
    descriptor.setSjoFile(serialize(new SerializedVendorFactory("orders-broker")));
    ManagedConnectionFactoryImpl mcf = new ManagedConnectionFactoryImpl(
        new SerializedVendorFactory("orders-broker"), descriptor, "orders-app");
    Map<String, ApplicationDescriptor> running = new HashMap<>();
    running.put("orders-app", new ApplicationDescriptor());
    ManagedConnectionFactoryImpl.setAppsCache(running);
    try {
      byte[] bound = serialize(mcf);
      // restored with the vendor factory of the .sjo file
      assertEquals("orders-broker".hashCode(), deserialize(bound).hashCode());
      running.clear();
      try {
        deserialize(bound);
        fail("the application of the factory is stopped");
      } catch (BaseClassNotFoundException expected) {
      }
    } finally {
      ManagedConnectionFactoryImpl.setAppsCache(null);
    }
  }

  @Test
  public void linkedFactoryIsRestoredThroughANamingContextThatIsClosed() throws Exception {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    descriptor.setNaming(true);
    descriptor.setLinkFactoryName("jms/vendor/Orders");
    Properties context = new Properties();
    context.setProperty("java.naming.factory.initial", VendorNaming.class.getName());
    descriptor.setContextProperties(context);
    ManagedConnectionFactoryImpl mcf = new ManagedConnectionFactoryImpl(
        new SerializedVendorFactory("orders-broker"), descriptor, "orders-app");
    namingCalls.clear();

    assertEquals("orders-broker".hashCode(), deserialize(serialize(mcf)).hashCode());
    assertEquals(Arrays.asList("open", "lookup jms/vendor/Orders", "close"), namingCalls);
  }

  @Test
  public void localTransactionWithoutSessionEnds() throws Exception {
    LocalTransaction tx = managedConnection().getLocalTransaction();
    tx.begin();
    tx.commit();
    tx.begin();
    tx.rollback();
  }

  @Test
  public void destroyedManagedConnectionClosesVendorConnection() throws Exception {
    ManagedConnection mc = managedConnection();
    Session session = ((Connection) mc.getConnection(null, null)).createSession(false, Session.AUTO_ACKNOWLEDGE);
    session.close();
    mc.destroy();
    assertTrue(vendorCalls.contains("Connection.close"));
  }

  private ManagedConnection managedConnection() throws ResourceException {
    ConnectionFactoryDescriptor descriptor = new ConnectionFactoryDescriptor();
    descriptor.setFactoryName("jms/OrdersFactory");
    descriptor.setFactoryType(ConnectionFactoryDescriptor.FACTORY_TYPE);
    return new ManagedConnectionFactoryImpl(vendorFactory(), descriptor, "orders-app")
        .createManagedConnection(null, new ConnectionRequestInfoImpl(null, null, 5));
  }

  /** What the vendor's naming service was asked, by the context factory that JNDI creates. */
  private static final List<String> namingCalls = new ArrayList<>();

  /** The vendor's initial context factory, as a linked JMS resource names it. */
  public static class VendorNaming implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      namingCalls.add("open");
      return proxy(Context.class, (p, m, a) -> {
        namingCalls.add(m.getName() + (a == null ? "" : " " + a[0]));
        return m.getName().equals("lookup") ? new SerializedVendorFactory("orders-broker") : null;
      });
    }
  }

  /** A vendor connection factory as a JMS resource keeps it, serialized in an .sjo file. */
  private static class SerializedVendorFactory implements ConnectionFactory, Serializable {
    private final String broker;

    SerializedVendorFactory(String broker) {
      this.broker = broker;
    }

    public Connection createConnection() {
      throw new UnsupportedOperationException();
    }

    public Connection createConnection(String user, String password) {
      throw new UnsupportedOperationException();
    }

    public int hashCode() {
      return broker.hashCode();
    }
  }

  private static byte[] serialize(Object o) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(o);
    }
    return bytes.toByteArray();
  }

  private static Object deserialize(byte[] b) throws Exception {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b))) {
      return in.readObject();
    }
  }

  /**
   * The connection manager of a deployed resource, as the connector service gives it: a new
   * managed connection for each handle, destroyed when its handle is closed.
   */
  private static class Manager implements ConnectionManager, LazyAssociatableConnectionManager {

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException {
      final ManagedConnection mc = mcf.createManagedConnection(null, info);
      mc.addConnectionEventListener(new ConnectionEventListener() {
        public void connectionClosed(ConnectionEvent event) {
          try {
            mc.destroy();
          } catch (ResourceException e) {
            throw new IllegalStateException(e);
          }
        }
        public void localTransactionStarted(ConnectionEvent event) {
        }
        public void localTransactionCommitted(ConnectionEvent event) {
        }
        public void localTransactionRolledback(ConnectionEvent event) {
        }
        public void connectionErrorOccurred(ConnectionEvent event) {
        }
      });
      return mc.getConnection(null, info);
    }

    public void associateConnection(Object handle, ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException {
      mcf.createManagedConnection(null, info).associateConnection(handle);
    }
  }

  /** A vendor provider with one queue: a session's sends and receives take effect on commit. */
  private ConnectionFactory vendorFactory() {
    return proxy(ConnectionFactory.class, (p, m, a) -> m.getName().equals("createConnection") ? vendorConnection() : null);
  }

  private Connection vendorConnection() {
    return proxy(Connection.class, (p, m, a) -> {
      vendorCalls.add("Connection." + m.getName());
      return m.getName().equals("createSession") ? vendorSession() : null;
    });
  }

  private Session vendorSession() {
    List<Object> sent = new ArrayList<>();
    List<Object> taken = new ArrayList<>();
    return proxy(Session.class, (p, m, a) -> {
      switch (m.getName()) {
        case "createQueue":
          return proxy(Queue.class, (q, qm, qa) -> qm.getName().equals("getQueueName") ? a[0] : null);
        case "createTextMessage":
          return proxy(TextMessage.class, (t, tm, ta) -> tm.getName().equals("getText") ? a[0] : null);
        case "createProducer":
          return proxy(javax.jms.MessageProducer.class, (s, sm, sa) -> {
            if (sm.getName().equals("send")) {
              sent.add(sa[0]);
            }
            return null;
          });
        case "createConsumer":
          return proxy(javax.jms.QueueReceiver.class, (c, cm, ca) -> {
            if (cm.getName().startsWith("receive") && !orders.isEmpty()) {
              taken.add(orders.getFirst());
              return orders.removeFirst();
            }
            return null;
          });
        case "commit":
          orders.addAll(sent);
          sent.clear();
          taken.clear();
          return null;
        case "rollback":
          orders.addAll(0, taken);
          sent.clear();
          taken.clear();
          return null;
        case "getTransacted":
          return true;
        default:
          return null;
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
      if (m.getDeclaringClass() == Object.class) {
        return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName();
      }
      Object r = handler.invoke(p, m, a);
      if (r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
        return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == long.class ? (Object) 0L : (Object) 0;
      }
      return r;
    });
  }
}

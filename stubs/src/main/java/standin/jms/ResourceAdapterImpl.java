/*
 * Stand-in for the JMS provider's resource adapter (see JMSProviderFrame): for each activated message-driven
 * bean a connection to the node's broker listens on the activation's destination and hands each message, in a
 * work of the connector's work manager, to an endpoint of the bean.
 */
package standin.jms;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkManager;
import javax.transaction.xa.XAResource;

public class ResourceAdapterImpl implements ResourceAdapter {

  private static final Method ON_MESSAGE;
  static {
    try {
      ON_MESSAGE = MessageListener.class.getMethod("onMessage", Message.class);
    } catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private WorkManager workManager;
  private final Map<MessageEndpointFactory, Connection> connections = new HashMap<MessageEndpointFactory, Connection>();

  public void start(BootstrapContext context) {
    workManager = context.getWorkManager();
  }

  public void stop() {
    synchronized (connections) {
      for (Connection connection : connections.values()) {
        close(connection);
      }
      connections.clear();
    }
  }

  public void endpointActivation(final MessageEndpointFactory endpoints, ActivationSpec activation) throws ResourceException {
    ActivationSpecImpl spec = (ActivationSpecImpl) activation;
    Connection connection = null;
    try {
      connection = JMSProviderFrame.factory("").createConnection();
      boolean durable = "Durable".equals(spec.getSubscriptionDurability());
      if (durable) {
        connection.setClientID(spec.getApplicationName() + "/" + spec.getSubscriptionName());
      }
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      boolean topic = "javax.jms.Topic".equals(spec.getDestinationType());
      javax.jms.Destination destination = topic ? session.createTopic(spec.getDestination()) : session.createQueue(spec.getDestination());
      MessageConsumer consumer = durable ? session.createDurableSubscriber((Topic) destination, spec.getSubscriptionName(), spec.getMessageSelector(), false)
          : session.createConsumer(destination, spec.getMessageSelector());
      consumer.setMessageListener(message -> deliver(endpoints, message));
      connection.start();
    } catch (JMSException e) {
      close(connection);
      throw new ResourceException("Cannot listen on " + spec.getDestination() + ": " + e.getMessage(), e);
    }
    synchronized (connections) {
      connections.put(endpoints, connection);
    }
  }

  /** Gives the message to a new endpoint of the bean in a work of the connector's threads, and waits for it. */
  private void deliver(final MessageEndpointFactory endpoints, final Message message) {
    Work work = new Work() {
      public void run() {
        try {
          MessageEndpoint endpoint = endpoints.createEndpoint(null);
          try {
            endpoint.beforeDelivery(ON_MESSAGE);
            try {
              ((MessageListener) endpoint).onMessage(message);
            } finally {
              endpoint.afterDelivery();
            }
          } finally {
            endpoint.release();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      public void release() {
      }
    };
    try {
      workManager.doWork(work);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void endpointDeactivation(MessageEndpointFactory endpoints, ActivationSpec activation) {
    synchronized (connections) {
      close(connections.remove(endpoints));
    }
  }

  public XAResource[] getXAResources(ActivationSpec[] activations) throws ResourceException {
    throw new NotSupportedException("the message-driven beans' deliveries are not transacted");
  }

  private static void close(Connection connection) {
    try {
      if (connection != null) {
        connection.close();
      }
    } catch (JMSException e) {
      e.printStackTrace();
    }
  }
}

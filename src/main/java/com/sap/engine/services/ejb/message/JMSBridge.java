/*
 * Connects a message-driven bean container to a JMS provider: registerListener looks up the
 * connection factory in JNDI, builds the server session pool by reflection and opens a queue or
 * topic connection whose connection consumer feeds that pool. As the pool's PoolUser, the bridge
 * builds each pooled SrvSession through createObject, which hands the work to a container thread
 * via InitializationRunnable when the calling thread has no thread context. The public initPool()
 * must follow registration, since it initialises the pool and only then starts the connection.
 * stopMDB, unregisterListener and checkConsumer tear down or rebuild the connection and pool that
 * these methods share.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb.util.pool.StackException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.ejb.MessageDrivenBean;
import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *  Implements interface <i>MessageSystemBridge</i> for JMS system services.
 */
public class JMSBridge implements MessageSystemBridge, PoolUser,
    MessageExceptionConstants {

  /**
   * Cached Class objects, filled on first use by the conditional expressions at LOCATION and in
   * initPool(beanName), so classForName runs once per class.
   */
  static Class jmsBridgeClass;
  static Class messageContainerClass;

  private static final Location LOCATION =  Location.getLocation(
      jmsBridgeClass == null ? jmsBridgeClass = classForName("com.sap.engine" +
      ".services.ejb.message.JMSBridge") : jmsBridgeClass);

  public static final String QUEUE = "javax.jms.Queue";
  public static final String TOPIC = "javax.jms.Topic";
  public static final String SUBSCRIPTION_DURABLE = "Durable";
  public static final String SUBSCRIPTION_NONDURABLE = "NonDurable";
  public static final String DEFAULT_POOL_CLASS = "com.sap.engine.services.ejb.message.SrvSessionPool";
  public static final String JMS_FACTORY_NAME_PREFIX = "ejbContainer/mdb/";

  protected static final int NOT_SPECIFIED = -1;

  private Connection connection = null;
  private ConnectionConsumer consumer = null;
  protected ServerSessionPool serverSessionPool = null;
  protected MessageContainer messageContainer = null;
  /**
   * Decides between the topic and queue casts in the two session factory methods; registerListener
   * sets it from DestinationType.
   */
  private boolean destinationTopic = true;
  /**
   * Stays NOT_SPECIFIED unless AcknowledgeMode is present; NOT_SPECIFIED makes createObjectInner
   * build transacted sessions, and any other value is passed to JMS as the acknowledge mode of a
   * non-transacted session.
   */
  protected int acknowledgeMode = NOT_SPECIFIED;
  private Properties systemProperties = null;
  private ConnectionFactory connectionFactory = null;

  /**
   *  Used to register a JMS listener.
   *
   *  @param  container - The MessageContainer object
   *  @param  appName - The application name used in the connection factory JNDI name
   *  @param  _systemProperties - The system properties passed from container to
   *          the JMS system
   *  @param  registerTopicListener - whether a topic listener is registered right away
   *  @exception  JMSBridgeException - if the listener cannot be registered
   */
  public void registerListener(Object container, String appName,
      Properties _systemProperties, boolean registerTopicListener) throws JMSBridgeException {
    // The container must be a MessageContainer; otherwise the cast throws ClassCastException,
    // which none of the catch clauses below handle, so it reaches the caller unwrapped.
    messageContainer = (MessageContainer)container;
    systemProperties = _systemProperties;
    String beanName = systemProperties.getProperty("BeanName");
    String factoryName = systemProperties.getProperty(
        "ConnectionFactoryName");
    String destinationName  = systemProperties.getProperty(
        "DestinationName");
    String destinationType = systemProperties.getProperty(
        "DestinationType");
    String acknowledgeModeStr  = systemProperties.getProperty(
        "AcknowledgeMode");
    String clientId = systemProperties.getProperty(
        "ClientID");
    // AcknowledgeMode holds the integer value of a javax.jms.Session constant, for example 2 for
    // CLIENT_ACKNOWLEDGE.
    if(acknowledgeModeStr != null) {
      acknowledgeMode = Integer.parseInt(acknowledgeModeStr);
    }
    // For example, appName "shop" and ConnectionFactoryName "QF" give the JNDI name
    // ejbContainer/mdb/shop/QF.
    String factoryJndiName = JMS_FACTORY_NAME_PREFIX + appName + "/" + factoryName;
    Properties p = new Properties();
    p.put("java.naming.factory.initial", "com.sap.engine.services.jndi" +
        ".InitialContextFactoryImpl");
    p.put("domain", "true");

    Context naming;
    try {
      naming = new InitialContext(p);
      connectionFactory = (ConnectionFactory)naming.lookup(factoryJndiName);

      // The pool object has to exist before either listener is registered, because the connection
      // consumer is created with serverSessionPool.
      initPool(beanName);

      // DestinationType must be set; any value other than exactly javax.jms.Queue takes the topic
      // branch.
      if(destinationType.equals(QUEUE)) {
        destinationTopic = false;
        // This connection is not started here, since it is already non-null when
        // registerQueueListener runs; message delivery waits for the public initPool().
        connection = ((QueueConnectionFactory)connectionFactory)
            .createQueueConnection();
        if(clientId != null) {
          connection.setClientID(clientId);
        }
        registerQueueListener();
      } else {
        destinationTopic = true;
        connection = ((TopicConnectionFactory)connectionFactory)
            .createTopicConnection();
        if(clientId != null) {
          connection.setClientID(clientId);
        }
        // When registerTopicListener is false, only the connection is created, and no consumer
        // exists until registerTopicListener is called later.
        if (registerTopicListener)
        {
          registerTopicListener();
        }
      }

    } catch(NamingException nam) {
      // Each checked failure is wrapped under its own message key; the
      // ContainerInitializationException comes from initPool(beanName).
      throw new JMSBridgeException("ejb_3002", new Object[] {destinationName},
          nam);
    } catch(JMSException jms) {
      throw new JMSBridgeException("ejb_3003", new Object[] {destinationName},
          jms);
    } catch(ContainerInitializationException init) {
      throw new JMSBridgeException("ejb_3004", init);
    }
  }

  /**
   *  The method registers a MessageListener of type queue.
   *
   *  @exception  JMSException  Problems accessing the JMS service. See the
   *             Exception thrown
   */
  protected void registerQueueListener() throws JMSException {
    String destinationName = systemProperties.getProperty(
        "DestinationName");
    String messageSelector = systemProperties.getProperty(
        "MessageSelector");
    // MaxMessages defaults to 10 and is the largest number of messages the consumer may load into
    // one server session at a time.
    int maxMessages =  Integer.parseInt(systemProperties.getProperty(
        "MaxMessages", "10"));

    // A null connection is only seen when this runs outside registerListener, and a connection
    // created here is also started, unlike the one made by registerListener.
    if(connection == null) {
      connection = ((QueueConnectionFactory)connectionFactory)
          .createQueueConnection();
      connection.start();
    }
    // A throwaway non-transacted session only serves to obtain the Queue object for the
    // destination name; it is closed before the consumer is made.
    QueueSession session = ((QueueConnection)connection).createQueueSession(
        false, Session.AUTO_ACKNOWLEDGE);
    Queue queue    = session.createQueue(destinationName);
    session.close();
    consumer = ((QueueConnection)connection).
        createConnectionConsumer(queue, messageSelector, serverSessionPool,
        maxMessages);
  }

  /**
   *  The method registers a MessageListener of type topic.
   *
   *  @exception  JMSException  Problems accessing the JMS service. See the
   *             Exception thrown
   */
  protected void registerTopicListener() throws JMSException {
    String method = "registerTopicListener()";
    String beanName = systemProperties.getProperty(
        "BeanName");
    String destinationName = systemProperties.getProperty(
        "DestinationName");
    String messageSelector = systemProperties.getProperty(
        "MessageSelector");
    // SubscriptionDurability defaults to NonDurable, and any value other than exactly NonDurable
    // selects the durable branch.
    String subscriptionDurability = systemProperties.getProperty(
        "SubscriptionDurability",
        SUBSCRIPTION_NONDURABLE);
    int maxMessages = Integer.parseInt(systemProperties.getProperty(
        "MaxMessages",
        "10"));

    if(connection == null) {
      connection = ((TopicConnectionFactory)connectionFactory)
          .createTopicConnection();
      connection.start();
    }
    TopicSession session = ((TopicConnection)connection).createTopicSession(
        false, Session.AUTO_ACKNOWLEDGE);
    Topic topic    = session.createTopic(destinationName);
    session.close();


    // Creation is tried up to 10 times, with a 100 ms pause after every failure except the last:
    // the tenth failure is rethrown, so a caller sleeps about 900 ms in total before seeing the
    // exception. An interrupt during a pause is only traced, and the next attempt follows.
    if(subscriptionDurability.equals(SUBSCRIPTION_NONDURABLE)) {
      int counter = 0;
      while(counter < 10)
      {
        try {
          consumer = ((TopicConnection)connection).
            createConnectionConsumer(topic, messageSelector,
            serverSessionPool, maxMessages);
          break;
        } 
        catch (JMSException jmsexc)
        {
          // retry up to 10 times before giving up
          LOCATION.traceThrowableT(100, method, (String) null, jmsexc);
          if (++counter >= 10)
          {
            throw jmsexc;
          }
          try 
          {
            Thread.currentThread().sleep(100);
          }
          catch (InterruptedException ie)
          {
            LOCATION.traceThrowableT(300, null, ie);
          }
        }
      }
    } else {
      // The bean name is used as the durable subscription name, which JMS pairs with the ClientID
      // set on the connection; the same 10-attempt retry as above applies.
      String subscriptionName = beanName;

      int counter = 0;
      while(counter < 10)
      {
        try {
        consumer = ((TopicConnection)connection).
            createDurableConnectionConsumer(topic, subscriptionName,
            messageSelector, serverSessionPool, maxMessages);
          break;
        } 
        catch (JMSException jmsexc)
        {
          // retry up to 10 times before giving up
          LOCATION.traceThrowableT(100, method, (String) null, jmsexc);
          if (++counter >= 10)
          {
            throw jmsexc;
          }
          try 
          {
            Thread.currentThread().sleep(100);
          }
          catch (InterruptedException ie)
          {
            LOCATION.traceThrowableT(300, null, ie);
          }
        }
      }
    }
  }

  /**
   *  Creates an instance of the server session pool class.
   *
   *  @param beanName - the bean name used in error messages
   *  @exception  ContainerInitializationException  An init problem -- see the
   *             Exception thrown
   */
  private void initPool(String beanName) throws
      ContainerInitializationException {
    // PoolClass in the bean properties overrides DEFAULT_POOL_CLASS; the class needs a public
    // constructor taking a MessageContainer, and its instances must be SrvSessionPool objects.
    Properties beanProps = messageContainer.getBeanProperties();
    String name = beanProps.getProperty("PoolClass",
        DEFAULT_POOL_CLASS);
    try {
      Class poolClass = Class.forName(name);
      Constructor c = poolClass.getConstructor(new Class[]{(messageContainerClass == null ?
          messageContainerClass = classForName("com.sap.engine.services.ejb.message.MessageContainer") :
          messageContainerClass)});
      // A class whose instances are not SrvSessionPool objects fails this cast and is reported
      // under ejb_3001; other reflection failures are reported under ejb_3000.
      serverSessionPool = (SrvSessionPool)c.newInstance(new Object[]{messageContainer});

    } catch(ClassCastException ex) {
      throw new ContainerInitializationException("ejb_3001", new Object[]
          {beanName, "com.sap.engine.services.ejb.message.SrvSessionPool"}, ex);
    } catch(Exception ex) {
      // An InvocationTargetException is unwrapped so that the error reports the constructor's own
      // exception rather than the reflection wrapper.
      Throwable t = ex;

      if((ex instanceof InvocationTargetException) &&
          (((InvocationTargetException)ex).getTargetException() != null)) {

        t = ((InvocationTargetException)ex).getTargetException();
      }

      throw new ContainerInitializationException("ejb_3000", new Object[]
          {beanName}, t);
    } catch(NoClassDefFoundError ncdfe) {
      // NoClassDefFoundError is an Error, not an Exception, so it needs its own clause; this
      // clause also covers classForName failing to load MessageContainer.
      throw new ContainerInitializationException("ejb_3000", new Object[]
          {beanName}, ncdfe);
    }
  }

  /**
   * Destroys the pool before closing the connection. A JMSException or a NullPointerException,
   * such as a connection already nulled by stopMDB, is traced and not passed on.
   */
  public void unregisterListener(Object listener) {
    try {
      ((ContainerPool)serverSessionPool).destroy();
      connection.close();
      connection = null;
    } catch(JMSException jmse)     {
      LOCATION.traceThrowableT(300, null, jmse);
    } catch(NullPointerException npe) {
      LOCATION.traceThrowableT(300, null, npe);
    }
  }

  /**
   *  Used to stop processing new messages and clearing the MDB pool.
   */
  public void stopMDB() {
    // The pool is cleared synchronously on another thread before the connection closes; failures,
    // including a null connection on a second call, are only traced.
    try {
      clearPool();
      connection.close();
      connection = null;
    } catch(JMSException jmse)     {
      LOCATION.traceThrowableT(300, null, jmse);
    } catch(NullPointerException npe) {
      LOCATION.traceThrowableT(300, null, npe);
    }
  }

  /**
   *  Restarts the connection; if stopping it fails, the pool is cleared and the
   *  topic connection and listener are created anew.
   */
  protected void checkConsumer() {
    // Stopping and restarting the connection serves as the health check. A failure of start alone
    // is only traced, while a failed stop triggers the rebuild below.
    try {
      connection.stop();
      try {
        connection.start();
      } catch(JMSException jmse) {
        LOCATION.traceThrowableT(500, null, jmse);
      }
    } catch(JMSException jmse) {
      LOCATION.traceThrowableT(300, null, jmse);
      // In this branch the connection is rebuilt as a topic connection with the stored ClientID,
      // and a new topic listener is registered; any JMSException during the rebuild is only
      // traced.
      clearPool();
      try {
        try {
          // Closing the broken connection may fail in any way; the failure is traced so that the
          // rebuild still proceeds.
          connection.close();
        } catch(Exception e) {
          LOCATION.traceThrowableT(300, null, e);
        }
        connection = ((TopicConnectionFactory)connectionFactory).createTopicConnection();
        String clientId = systemProperties.getProperty("ClientID");
        if(clientId != null) {
          connection.setClientID(clientId);
        }
        connection.start();
        registerTopicListener();
      } catch(JMSException jms) {
        LOCATION.traceThrowableT(500, null, jms);
      }
    }
  }

  /**
   *  This method is used to synchronously delete and destroy all
   *  SrvSession objects in the pool.
   */
  private void clearPool() {
    // A fresh lock object is used per call. The monitor is held while the cleaner thread starts,
    // so a notification sent under this monitor can only arrive after wait has released it.
    Object synch = new Object();
    // serverSessionPool must be a ContainerPoolImpl here, or the cast throws ClassCastException.
    ContainerPoolImpl pool = (ContainerPoolImpl)serverSessionPool;
    PoolCleaner poolCleaner = new PoolCleaner(synch,pool);
    try {
      synchronized (synch) {
        messageContainer.getThreadSystem().startThread(poolCleaner, false);
        synch.wait();
      }
    } catch(InterruptedException exc) {
      LOCATION.traceThrowableT(300, null, exc);
    }
  }

  /**
   *  Checks if the current thread is a system thread.
   *
   *  @return boolean - true if the current thread has no thread context, and false if not
   */
  private boolean isSystemThread() {
    return (messageContainer.getThreadSystem().getThreadContext() == null);
  }

  /**
   *  For use with ContainerPool interface.
   *
   *  @return  Object - The SrvSession object just created
   */
  public Object createObject() {
    // On a thread without thread context, the session is built on a thread from the container's
    // thread system, and this thread blocks until InitializationRunnable notifies. Holding synch
    // while starting that thread ensures the notify, which is sent under synch in a finally block,
    // cannot come before wait.
    if(isSystemThread()) {
      Object synch = new Object();
      InitializationRunnable initializationRunnable = new InitializationRunnable(this, synch);
      try {
        synchronized (synch) {
          messageContainer.getThreadSystem().startThread(initializationRunnable, false);
          synch.wait();
        }
      } catch(InterruptedException iex) {
        LOCATION.traceThrowableT(300, null, iex);
      }
      // The result is null when createObjectInner threw on the other thread, or when the wait was
      // interrupted before the result was set. Because InitializationRunnable calls
      // createObjectInner on this object, a subclass override such as the one in JMSBridgeFP
      // applies on this path too.
      return initializationRunnable.result;
    } else {
      return createObjectInner();
    }

  }

  /**
   * Creates the SrvSession in the current thread.
   */

  public Object createObjectInner() {
    Session ses    = null;
    // Each session gets a new bean instance as its message listener; the instance must be an
    // SAPMessageDrivenBean wherever the resource set is swapped.
    MessageDrivenBean beanInstance = messageContainer.createInstance();
    try {
      if(acknowledgeMode == NOT_SPECIFIED) {
        // The bean's resources are made current only while the session is created, then the old
        // set is put back, also when session creation throws.
        ResourceSet oldResource = ResourceSetContextObject.replaceCurrentResourceSet(((SAPMessageDrivenBean)beanInstance).getResources());
        try {
          ses = createTxSessionObject();
        } finally {
          ResourceSetContextObject.replaceCurrentResourceSet(oldResource);
        }
      } else if(acknowledgeMode == Session.CLIENT_ACKNOWLEDGE) {
        // Client acknowledge also runs with the bean's resource set; other explicit modes create
        // the session without it.
        ResourceSet oldResource = ResourceSetContextObject.replaceCurrentResourceSet(((SAPMessageDrivenBean)beanInstance).getResources());
        try {
          ses = createNonTxSessionObject();
        } finally {
          ResourceSetContextObject.replaceCurrentResourceSet(oldResource);
        }
      } else {
        ses = createNonTxSessionObject();
      }
      ses.setMessageListener((MessageListener)beanInstance);
      return new SrvSession(serverSessionPool, ses,
          messageContainer.getThreadSystem());
    } catch(JMSException jms) {
      // Any JMSException is traced and rethrown as the unchecked BaseEJBException ejb_3005 naming
      // the bean.
      BaseEJBException toThrow = new BaseEJBException("ejb_3005", new Object[]
          {((DeploymentDescriptor)messageContainer.getDescriptor()).getEjbName
          ()}, jms);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  public void destroyObject(Object obj) {
    try {
      // obj must be a SrvSession; one whose session is null is left as it is.
      Session ses = ((SrvSession)obj).getSession();
      if(ses != null) {
        ((SrvSession)obj).clear();
      }
    } catch(JMSException jms) {
      LOCATION.traceThrowableT(300, null, jms);
    }
  }

  /**
   *  Initializes the pool.
   *
   *  @exception  ContainerInitializationException - A runtime exception
   */
  public void initPool() throws ContainerInitializationException {
    // The pool is initialised before the connection starts, so delivery cannot begin on an
    // uninitialised pool; a StackException is reported with its target cause.
    try {
      ((ContainerPool)serverSessionPool).init();
    } catch(StackException sex) {
      throw new ContainerInitializationException("ejb_3007", new Object[]
          {((DeploymentDescriptor)messageContainer.getDescriptor()).getEjbName
          ()}, sex.getTarget());
    }
    try {
      connection.start();
    } catch(JMSException jms) {
      throw new ContainerInitializationException("ejb_3006", new Object[]
          {((DeploymentDescriptor)messageContainer.getDescriptor()).getEjbName
          ()}, jms);
    }
  }

  public int poolSize() {
    return ((ContainerPool)serverSessionPool).size();
  }

  public ContainerPool getPool() {
    return (ContainerPool)serverSessionPool;
  }

  public MessageContainer getContainer() {
    return messageContainer;
  }

  protected Session createNonTxSessionObject() throws JMSException {
    // Non-transacted session with the configured acknowledge mode; destinationTopic picks the
    // topic or the queue factory method.
    if(destinationTopic) {
      return ((TopicConnection)connection).createTopicSession(false,
          acknowledgeMode);
    } else {
      return ((QueueConnection)connection).createQueueSession(false,
          acknowledgeMode);
    }
  }

  protected Session createTxSessionObject() throws JMSException {
    // Transacted session; under JMS, the AUTO_ACKNOWLEDGE argument is ignored once a session is
    // transacted.
    if(destinationTopic) {
      return ((TopicConnection)connection).createTopicSession(true,
          Session.AUTO_ACKNOWLEDGE);
    } else {
      return ((QueueConnection)connection).createQueueSession(true,
          Session.AUTO_ACKNOWLEDGE);
    }
  }

  /**
   *  Loads a class by name, rethrowing ClassNotFoundException as
   *  NoClassDefFoundError.
   */
  static Class classForName(String className) {
    // Turning the checked exception into an Error lets this method be used inside static field
    // initializers such as LOCATION.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}

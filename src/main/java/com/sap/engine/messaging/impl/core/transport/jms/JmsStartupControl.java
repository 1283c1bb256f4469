package com.sap.engine.messaging.impl.core.transport.jms;

import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.transport.TransmitterManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Controls the JMS connection and the JMS receivers during startup.
 * The reconnect mechanism is implemented in this class.
 */
public class JmsStartupControl implements javax.jms.ExceptionListener {
	private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/jms/JmsStartupControl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
  // is JMS connected
  protected static boolean connected = false;

  // name of JMS provider from config
  protected static String jmsProviderName = null;

  // JMS QueueConnectionFactory
  protected static javax.jms.QueueConnectionFactory jmsFactory = null;

  // JMS connection to broker
  protected static javax.jms.QueueConnection conn = null;

  // list with JMS receivers
  protected static LinkedList<ReceiverStartupControl> receiverStartupControlList = new LinkedList<ReceiverStartupControl>();

  // reference to JMSConnectThread
  protected static JMSConnectThread jmsConnectThread = null;

  public JmsStartupControl() {
    super();
  }

  /**
   * destroy -
   * puts connected attribute to false.
   */
  public static void destroy() {
      final String SIGNATURE = "destroy()";
      TRACE.entering(SIGNATURE);
      // Only the flag and reference are reset; the connection itself is not closed here.
      connected = false;
      conn = null;
      // clear receiverStartupControlList
      receiverStartupControlList.clear();
      TRACE.exiting(SIGNATURE);
  }

  /**
   * shutdownJMSReceivers() -
   * shutdown all JMS Receivers
   */
  public static void shutdownJMSReceivers() {
      final String SIGNATURE = "shutdownJMSReceivers()";
      TRACE.entering(SIGNATURE);
      // deactivate JMS Listeners
      Iterator iter = receiverStartupControlList.iterator();
      while (iter.hasNext()) {
          ReceiverStartupControl rsc = (ReceiverStartupControl)iter.next();
          // Receivers that are already inactive are skipped, so calling this twice does not
          // deactivate anything again.
          if (rsc.isActive()) {
              TRACE.debugT(SIGNATURE, "Shutting down the JMS Receiver for connection {0}.", rsc.getConnectionName());
              rsc.deactivate();
          }
      }
      if (jmsConnectThread != null) {
          TRACE.debugT(SIGNATURE, "Releasing JMSConnectThread.");
          // Release only sets a flag; the thread stops at its next loop check, so a sleeping
          // thread may run up to one more retry interval.
          jmsConnectThread.release();
          jmsConnectThread = null;
      }

      TRACE.exiting(SIGNATURE);
  }

  public static boolean isConnected() {
      final String SIGNATURE = "isConnected()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, new Boolean(connected));
      return connected;
  }

  /**
   * connects to the JMS broker and registers the JMS transmitter
   * if not already connected.
   */
  public static void startup(String jmsProvider, javax.jms.QueueConnectionFactory connectionFactory) throws javax.jms.JMSException, ConfigException {
      final String SIGNATURE = "startup(String, QueueConnectionFactory)";
      TRACE.entering(SIGNATURE, jmsProvider, connectionFactory);
      // When already connected this is a no-op, so a second call with another provider or factory
      // is ignored.
      if (!connected) {
          // Provider and factory are stored before the null check so reconnect can retry with the
          // same provider name even when this call fails.
          jmsProviderName = jmsProvider;
          jmsFactory = connectionFactory;

          if (connectionFactory == null) {
              ConfigException e = new ConfigException("The JMS QueueConnectionFactory is not available.");
        	TRACE.throwing(SIGNATURE, e);
              throw e;
          }
          // create JMS connection and register this class as its ExceptionListener
          conn = connectionFactory.createQueueConnection();
          boolean registered = false;
          try {
          // A new listener instance is registered per connection; all state is static, so any
          // instance works.
          conn.setExceptionListener(new JmsStartupControl());
          // register JMS Transmitter
          JMSTransmitter transmitter = new JMSTransmitter(conn);
          Transport jmsTransport = null;

          try {
              // The provider name must equal a Transport constant name; otherwise startup fails
              // after the connection was already created.
              jmsTransport = Transport.valueOf(jmsProvider);
          } catch (Exception ex) {
        	  TRACE.catching(SIGNATURE, ex);
              String error = "Not a valid Transport: " + jmsProvider;
              TRACE.errorT(SIGNATURE, error);
              ConfigException e = new ConfigException(error, ex);
        	  TRACE.throwing(SIGNATURE, e);
              throw e;
          }
          TransmitterManager.getInstance().addTransmitter(jmsTransport, transmitter);
          registered = true;
          } finally {
              if (!registered) {
                  try {
                      conn.close();
                  } catch (javax.jms.JMSException closeEx) {
                      TRACE.catching(SIGNATURE, closeEx);
                  }
                  conn = null;
              }
          }
          // Set last, so a failure in any step above leaves the state disconnected and lets the
          // connect thread retry.
          connected = true;
      }
      TRACE.exiting(SIGNATURE);
  }

  /**
   * reconnect() - 
   * reconnect to JMS broker
   */
  public synchronized static void reconnect() throws Exception {
      final String SIGNATURE = "reconnect()";
      TRACE.entering(SIGNATURE);
      if (!connected) {
          if (jmsProviderName != null) {
              // A factory is built from configuration only when none is kept from an earlier
              // startup; after the first success it is reused.
              if (jmsFactory == null) {
                  jmsFactory = createQueueConnectionFactory(jmsProviderName);
              }
              // A missing factory is not an error here: the method returns normally and the
              // connect thread just tries again after its interval.
              if (jmsFactory == null) {
                  TRACE.warningT(SIGNATURE, "Cannot create a JMS connection, because the QueueConnectionFactory is not available.");
              } else {
                  startup(jmsProviderName, jmsFactory);
              }
              TRACE.exiting(SIGNATURE);
              return;
          } else {
              String error = "Cannot reconnect to JMS broker because JmsStartupConrtol.startup was not called at startup. Releasing JMS reconnect thread.";
              TRACE.fatalT(SIGNATURE, error);
              if (jmsConnectThread != null) {
                  jmsConnectThread.release();
              }
              MessagingException me = new MessagingException(error);
              me.setErrorCode("JMS_RECONNECT_ERROR");
        	  TRACE.throwing(SIGNATURE, me);
              throw me;
          }
      } else {
          // already connected
          TRACE.warningT(SIGNATURE, "Already connected to broker. No need to reconnect.");
          // Throwing when already connected makes the connect thread log a warning but keep going
          // on to start listeners.
          MessagingException me = new MessagingException("Already connected to broker.");
          me.setErrorCode("JMS_RECONNECT_ERROR");
    	  TRACE.throwing(SIGNATURE, me);
          throw me;
      }
  }

  /**
   * addReceiverStartupControl() - adds ReceiverStartupControl
   * to list
   */
  public static void addReceiverStartupControl( ReceiverStartupControl rsControl) {
      final String SIGNATURE = "addReceiverStartupControl(ReceiverStartupControl)";
    	TRACE.entering(SIGNATURE, rsControl);
      receiverStartupControlList.add(rsControl);
    	TRACE.exiting(SIGNATURE);
  }

  /**
   * getReceiverStartupControl()
   * returns ReceiverStartupControl for a connection with name
   * connectionName.
   */
  public static ReceiverStartupControl getReceiverStartupControl (String connectionName) {
      final String SIGNATURE = "getReceiverStartupControl(String)";
    	TRACE.entering(SIGNATURE, connectionName);
      ReceiverStartupControl rsc = null;
      Iterator iter = receiverStartupControlList.iterator();
      while(iter.hasNext()) {
        rsc = (ReceiverStartupControl) iter.next();
        // Returns the first receiver whose name matches, or null when none does.
        if (rsc.getConnectionName().equals(connectionName)) {
            break;
        } else {
            rsc = null;
        }
      }
    	TRACE.exiting(SIGNATURE, rsc);
      return rsc;
  }

  /**
   * start the JMSConnectThread to connect to broker and start JMS Listener
   */
  public static void startJMSConnectThread() {
      final String SIGNATURE = "startJMSConnectThread()";
    	TRACE.entering(SIGNATURE);
        // Only one connect thread is kept; while one is set, further calls start nothing new.
        if (jmsConnectThread == null) {
            jmsConnectThread = (new JmsStartupControl()).new JMSConnectThread();
            try {
                MessagingSystem.getResources().startWork(jmsConnectThread);
            } catch (MessagingException me) {
                TRACE.catching(SIGNATURE, me);
                TRACE.errorT(SIGNATURE, "Could not start JMSConnectThread. Reason: {0}", me);
                // Cleared so a later call can try to start the work again.
                jmsConnectThread = null;
            }
        } else {
            TRACE.debugT(SIGNATURE, "JMSConnectThread is already active.");
        }
        TRACE.exiting(SIGNATURE);
  }

  /**
   * implements the ExceptionListener of javax.jms.ExceptionListener to get notified that the
   * connection to the JMS broker was closed. Tries to reconnect to the broker.
   */
  public void onException(javax.jms.JMSException exception) {
      final String SIGNATURE = "onException()";
      TRACE.entering(SIGNATURE);
      // set connected to false
      connected = false;

      TRACE.warningT(SIGNATURE, "Connection closed by broker. JMS Broker may be down.");

      // deactivate all JMS Listeners
      Iterator iter = receiverStartupControlList.iterator();
      while (iter.hasNext()) {
      	ReceiverStartupControl rsc = (ReceiverStartupControl)iter.next();
      	rsc.deactivate();
      }
      TRACE.debugT(SIGNATURE, "Deactivated all registered JMS listeners.");

      // remove JMS Transmitter
      TransmitterManager.getInstance().removeTransmitter(Transport.SonicMQ);
      TRACE.debugT(SIGNATURE, "Removed JMS transmitter.");

      // close the failed connection to release its resources
      if (conn != null) {
          try {
              conn.close();
          } catch (javax.jms.JMSException closeEx) {
              TRACE.catching(SIGNATURE, closeEx);
          }
      }

      // start JMSConnectThread to connect to broker and start JMS Listeners
      startJMSConnectThread();
      TRACE.exiting(SIGNATURE);
  }

  /**
   * are all registered Listeners started?
   */
  public static boolean allListenersStarted() {
      final String SIGNATURE = "allListenersStarted()";
      TRACE.entering(SIGNATURE);
      boolean allListenersStarted = true;
      Iterator iter = receiverStartupControlList.iterator();
      // True when the list is empty.
      while (iter.hasNext()) {
          ReceiverStartupControl rsc = (ReceiverStartupControl) iter.next();
          if(!rsc.isActive()) {
              allListenersStarted = false;
              break;
          }
      }
      TRACE.exiting(SIGNATURE, new Boolean(allListenersStarted));
      return allListenersStarted;
  }

  /**
   * creates the QueueConnectionFactory configured for the given JMS provider.
   * returns QueueConnectionFactory on success, otherwise null.
   */
  public static javax.jms.QueueConnectionFactory createQueueConnectionFactory (String providerName) throws Exception {
      final String SIGNATURE = "createQueueConnectionFactory(String)";
      TRACE.entering(SIGNATURE, providerName);
      javax.jms.QueueConnectionFactory queueFactory = null;
      String connectionFactoryName = null;
      String url = null;
      String user = null;
      String passwd = null;

      // Without provider info, or without a factory class name, this returns null, and reconnect
      // then waits for the next retry.
      JMSProviderInfo jmsProviderInfo = MessagingSystem.getJMSProviderInfo(providerName);

      if (jmsProviderInfo != null) {
          connectionFactoryName = jmsProviderInfo.getFactory();
          url = jmsProviderInfo.getUrl();
          user = jmsProviderInfo.getUsername();
          passwd = jmsProviderInfo.getPassword();
      } else {
          TRACE.warningT(SIGNATURE, "JMS provider info not available for: {0}", providerName);
      }

      if ( connectionFactoryName != null ) {
          try {
              Class cls = Class.forName(connectionFactoryName);

              // create new QueueConnectionFactory instance of the configured class
              Class[] paramTypes = { String.class, String.class, String.class};
              // The factory class must have a public constructor taking url, user and password, in
              // that order.
              Constructor constr = cls.getConstructor(paramTypes);
              Object[] paramList = { url, user, passwd };

              queueFactory = (javax.jms.QueueConnectionFactory) constr.newInstance(paramList);
          } catch (InvocationTargetException ite) {
        	  Throwable cause = ite.getCause();
        	  // Only a JMSException thrown by the constructor is logged and gives a null result;
        	  // any other cause is passed on unwrapped.
        	  if(!(cause instanceof javax.jms.JMSException)) {
        		  if(cause instanceof Exception) {
        			  throw (Exception)cause;
        		  } else {
        			  throw new Exception(cause);
        		  }
        	  }
        	  javax.jms.JMSException e = (javax.jms.JMSException) cause;
        	  TRACE.catching(SIGNATURE, e);
        	  TRACE.errorT(SIGNATURE, "Could not establish connection to SonicMQ broker at {0} with user {1} and password {2}. Reason: {3}.", 
        			  url, user, "********", e);
        	  // remember provider name, so that following reconnects can reuse it
        	  jmsProviderName = providerName;
          }
      } else {
          TRACE.warningT(SIGNATURE, "JMS QueueConnectionFactory class name not configured.");
      }
      TRACE.exiting(SIGNATURE, queueFactory);
      return queueFactory;
  }

  /**
   * class JMSConnectThread implements the work of the JMS Connect thread.
   * 
   * on startup the thread checks if the JMS broker is available and a connection
   * could be established. If not, the thread keeps trying to reconnect. If the connection
   * is established the thread starts all JMS Listeners. If one or more JMS Listeners cannot
   * be started the thread tries again to start all Listeners.
   *
   * The retry interval is the reconnect interval of the first configured JMS provider.
   */
  public class JMSConnectThread extends AbstractMSWork {
    /**
     * 60000 ms, one minute, used only when no JMS provider is configured.
     */
    private long RETRY_INTERVAL_DEFAULT = 60000L;
    private long retryInterval = -1;
    private volatile boolean release = false;

    public JMSConnectThread() {
        super();
        final String SIGNATURE = "JMSConnectThread()";
        TRACE.entering(SIGNATURE);
        workName = "JMSConnect";
        TRACE.exiting(SIGNATURE);
    }

    /**
     * returns the reconnect interval of the first JMS provider,
     * or RETRY_INTERVAL_DEFAULT if none is configured.
     */
    public long getRetryInterval() {
        final String SIGNATURE = "JMSConnectThread.getRetryInterval()";
        TRACE.entering(SIGNATURE);
        long retInterval = RETRY_INTERVAL_DEFAULT;
        // get JMS provider info list from JMS provider information
        LinkedList<JMSProviderInfo> jmsProviders = MessagingSystem.getJMSProviderInfos();

        if (jmsProviders.size() < 1) {
        	TRACE.warningT(SIGNATURE, "No JMS provider configured. Using default reconnectInterval: {0}.", new Long(retInterval));
        } else {
        	// get the first provider information in the list.
        	retInterval = (jmsProviders.get(0)).getReconnectInterval();
        }
    	TRACE.exiting(SIGNATURE, new Long(retInterval));
        return retInterval;
    }

    /**
     * release() -
     * aborts the work.
     */
    public void release() {
        final String SIGNATURE = "JMSConnectThread.release()";
        TRACE.entering(SIGNATURE);
        release = true;
        TRACE.exiting(SIGNATURE);
    }

    /**
     * main work
     */
    public void run() {
        final String SIGNATURE = "JMSConnectThread.run()";
        TRACE.entering(SIGNATURE);
        // Read once per run; a changed setting takes effect only when a new thread starts.
        retryInterval = getRetryInterval();

        boolean allListenersStarted = false;

        // try to connect to broker and start JMS Listeners as long as connected is false
        // or (not all) JMS Listeners are started
        while( !(connected && allListenersStarted) && !release) {
            // only try to reconnect if we are not already connected
            if (!connected) {
                try {
                    TRACE.infoT(SIGNATURE, "Trying to reconnect to JMS broker.");
                    // reconnect to broker
                    reconnect();
                    TRACE.infoT(SIGNATURE, "Successfully connected to JMS broker.");
                } catch (Exception ex) {
                	TRACE.catching(SIGNATURE, ex);
                    TRACE.warningT(SIGNATURE, "Reconnecting to JMS broker failed, due to: {0}", ex);
                    TRACE.infoT(SIGNATURE, "Trying to reconnect in {0} milliseconds.", new Long(retryInterval));
                }
            }

            // assume all listeners are started until one fails to start
            allListenersStarted = true;
            // only try to start listeners if we do not already have started all listeners
            if (!allListenersStarted()) {
                // start JMS listeners
                Iterator iter = receiverStartupControlList.iterator();
                while (iter.hasNext()) {
                	ReceiverStartupControl rsc = (ReceiverStartupControl)iter.next();
                    // only try to start listener if it is not already active
                    if(!rsc.isActive()) {
                        try {
                            TRACE.infoT(SIGNATURE, "Trying to register and start JMS listener for Queue {0} on connection {1}.", 
                            		rsc.getQueueName(), rsc.getConnectionName());

                            // start JMS listener
                            boolean active = rsc.startup();
                            if (active) {
                                TRACE.infoT(SIGNATURE, "JMS Listener was successfully registered and started.");
                            } else {
                                allListenersStarted = false;
                                TRACE.warningT(SIGNATURE, "JMS listener for Queue {0} on connection {1} not started, because MS server connection is currently not active.",
                                		rsc.getQueueName(), rsc.getConnectionName());
                            }
                        } catch (Exception ex) {
                        	TRACE.catching(SIGNATURE, ex);
                            TRACE.warningT(SIGNATURE, "JMS Listener not registered. Reason: {0}. Will be retried in {1} milliseconds.", ex, new Long(retryInterval));
                            allListenersStarted = false;
                        }
                    }
                }
                if (allListenersStarted) {
                    TRACE.infoT(SIGNATURE, "All JMS Listeners successfully registered and started.");
                }
            }
            // if not connected or not all JMS Listeners started sleep for retryInterval
            // milliseconds
            if (connected && allListenersStarted) {
                // we are connected and all JMS Listeners are started - exit!
            } else {
                try {
                    // An interrupt only cuts the sleep short; the loop goes on unless released.
                    Thread.sleep(retryInterval);
                } catch (InterruptedException e) {
                	TRACE.catching(SIGNATURE, e);
                }
            }
        } // end of while not (connected and allListenerStarted)

        TRACE.infoT(SIGNATURE, "JMS connection to broker established and listeners started. Ending JMSConnectThread.");
        // Cleared so a later connection loss can start a fresh thread.
        jmsConnectThread = null;
        TRACE.exiting(SIGNATURE);
    } // end of run()
  } // end of class JMSConnectThread

public static void setProviderName(final String providerName) {
    jmsProviderName = providerName;
}
} // end of class JmsStartupControl

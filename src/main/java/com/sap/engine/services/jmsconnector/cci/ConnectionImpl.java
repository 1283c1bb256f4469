package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.LogUtil;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * This class represents a connection, that implements JMS Common Client
 * interface (CCI). This connection is JMS Connection and is used directly by
 * the application server. Connection can be QueueConnection, TopicConnection or
 * generic JMS connection depending on the requested connection type.<br>
 * 
 */
public class ConnectionImpl implements Connection, TopicConnection, QueueConnection,
    ExceptionListener {

  /**
   * Describes the location used by the current component
   */
  protected static final Location location = JMSConnectorResourceAccessor.location;

  /**
   * Holds references to the connection manager associated with the current
   * MFC.
   */
  protected ConnectionManager connectionManager;

  /**
   * Holds references to the current MFC.
   */
  protected ManagedConnectionFactory managedConnectionFactory;

  /**
   * Specifies if the current connection is closed.
   */
  protected boolean isClosed;

  /**
   * Used for keeping track of all open sessions for later delete.
   */
  protected final ArrayList<SessionImpl> sessions;

  /**
   * Store ExceptionListener for use in onException when external listener
   * problems. In this case this listener is used only if physical connection to
   * provider has problems.
   */
  protected ExceptionListener listener;

  /**
   * Flag that indicates whether ExceptionListener is initialized.
   */
  protected boolean isExceptionListenerInit;

  /**
   * Connection creation timestamp.
   */
  private final long connectionCreationTimestamp;

  /**
   * Managed connection, which corresponding to this connection.
   */
  protected ManagedConnectionImpl managedConnectionImpl;

  /**
   * Connection request info for this connection.
   */
  private ConnectionRequestInfo connectionRequestInfo;

  /**
   * Specify whether the current connection is started.
   */
  private boolean isStarted;
  
  /**
   * Whether this connection still registers itself as exception listener on
   * its first use.
   */
  private AtomicBoolean canSetExceptionListener;

  /**
   * Constructs a new connection.
   * 
   * @param managedConnectionFactory
   *            Managed connection factory that associates this connection.
   * @param connectionRequestInfo Connection request info of this connection.
   */
  public ConnectionImpl(ManagedConnectionFactoryImpl managedConnectionFactory,
      ConnectionRequestInfo connectionRequestInfo) {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionImpl.ConnectionImpl()");
    }
    this.managedConnectionFactory = managedConnectionFactory;
    this.sessions = new ArrayList<SessionImpl>();
    this.connectionCreationTimestamp = System.nanoTime();
    this.connectionRequestInfo = connectionRequestInfo;
    // Starts true so the first checked use registers the managed connection as exception listener
    // exactly once, even with concurrent callers.
    this.canSetExceptionListener = new AtomicBoolean(true);
    
  }

  /**
   * Throws an event to any registered listeners. If the connection is using an
   * ExceptionListener, the exception is relayed
   * 
   * @param exception
   *            Exception that listeners will be notified about.
   */
  public void onException(JMSException exception) {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionImpl.onException()");
    }
    // The application listener is told first, then every open session, under the sessions lock so
    // the list cannot change during notification.
    if (listener != null) {
      listener.onException(exception);
    }

    synchronized (sessions) {
      for (Iterator e = sessions.iterator(); e.hasNext();) {
        ((ExceptionListener) e.next()).onException(exception);
      }
    }
  }

  /**
   * Starts message delivery in the current connection. If ExcetionListener is
   * set for current connection, it will be initialized as ExceptionListener for
   * internal connection.
   * 
   * @exception JMSException
   *              Any problem in starting the connection occurs.
   * @see Connection#start
   */
  public void start() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionImpl.start()");
    }
    checkIsConnectionClosed();
    // Start is idempotent: the managed connection is started only on the first call until stop
    // resets the flag.
    if (!isStarted) {
      getManagedConnectionImpl().start();
      isStarted = true;
    }
  }

  /**
   * Check whether the current connection has been closed. If this connection is
   * not used, it is used Exception Listener to register itself as listener for
   * internal connection
   * 
   * @throws IllegalStateException
   *             The connection has been closed.
   * @throws JMSException
   *             If when getting the internal connection occurs problem.
   */
  protected void checkIsConnectionClosed() throws javax.jms.IllegalStateException,
      JMSException {
    if (isClosed) {
      javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(LogUtil
          .getFailedInComponentByCaller()
          + "Connection closed.");
      location.traceThrowableT(100, "Connection closed.", exc);
      throw exc;
    }
    
    // compareAndSet ensures only one caller performs the one-time registration;
    // setExceptionListener calls back into this method, which then skips this branch because the
    // flag is already false.
    if(canSetExceptionListener.compareAndSet(true, false)){
      setExceptionListener(getManagedConnectionImpl());  
    }

  }

  /**
   * Stops message delivery of the underlying managed connection if it is
   * started.
   * 
   * @throws IllegalStateException
   *             The connection has been closed.
   * @see Connection#stop()
   */
  public void stop() throws JMSException {
    if (location.beLogged(400)) {
      location
          .logT(
              400,
              "ConnectionImpl.stop() According to J2EE 1.4 specification JMS 1.1 Requirements this "
                  + "method can not be used in application server environment.");
    }

    // Stop is not refused despite the trace message; it still stops a started managed connection.
    checkIsConnectionClosed();
    if (isStarted) {
      getManagedConnectionImpl().stop();
      isStarted = false;
    }
  }

  /**
   * Closes all the sessions of current connection, which are delivering
   * asynchronously messages. This closes also physical connection.
   * 
   * @exception JMSException
   *              Any problem occurs while closing any of the resources.
   * @see Connection#close()
   */
  public void close() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionImpl.close()");
    }
    // Closing twice is a no-op.
    if (isClosed) {
      return;
    }
    // Must be read before the managed connection is dropped below, since a null managed connection
    // always counts as a real close.
    boolean isRealClose = isRealClose();
    // Marked closed before the sessions are closed, so later calls on this handle fail in
    // checkIsConnectionClosed.
    isClosed = true;

    // remove all sessions as hard references to connection
    SessionImpl s;
    synchronized (sessions) {
      for (Iterator<SessionImpl> e = sessions.iterator(); e.hasNext();) {
        s = e.next();
        s.internalClose(isRealClose);
      }
    } // end synchronized

    // close connection
    if (managedConnectionImpl != null) {
      // Notifies the managed connection first, then clears the link, so the handle keeps no
      // reference to the pooled connection afterwards.
      getManagedConnectionImpl().connectionClosed(this);
      setManagedConnection(null);
    }

  }

  public boolean isRealClose() {

    // Without an associated managed connection there is no transaction to keep open, so the close
    // is real.
    if (managedConnectionImpl == null) {
      return true;
    }

    // Inside a global transaction the sessions must stay usable for the transaction, so the close
    // is only logical.
    if (managedConnectionImpl.isInGlobalTransaction()) {
      return false;
    }

    return true;
  }

  /**
   * Closes the sessions without a real close and leaves the managed connection association
   * untouched, unlike close().
   */
  public void internalClose() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionImpl.close()");
    }
    if (isClosed) {
      return;
    }

    isClosed = true;

    // remove all sessions as hard references to connection
    SessionImpl s;
    synchronized (sessions) {
      for (Iterator<SessionImpl> e = sessions.iterator(); e.hasNext();) {
        s = e.next();
        s.internalClose(false);
      }
    } // end synchronized
  }

  /**
   * Returns the ClientID as it is set by setClientID() method or assigned by
   * the JMS provider.
   * 
   * @return String Client ID of current connection.
   * @throws JMSException
   *             Any problem occurs while getting the client ID.
   * @see Connection#getClientID()
   */
  public String getClientID() throws JMSException {
    checkIsConnectionClosed();
    return getManagedConnectionImpl().getRealConnection().getClientID();
  }

  /**
   * Sets clientID for the underlying real connection.
   * 
   * @param clientID
   *            Client ID to be set.
   * @exception JMSException
   *              Any problem occurs while setting the client ID.
   * @see Connection#setClientID(String)
   */
  public void setClientID(String clientID) throws JMSException {
    if (location.beLogged(400)) {
      location
          .logT(
              400,
              "According Java EE 5 specification (EE.6.6Java Message Service (JMS) 1.1 Requirements) setClientID() method can "
                  + "not be used in an application server environment.");
    }  
    // Cleared before the closed check so the one-time listener registration there does not run;
    // registration happens after the client ID is set instead.
    boolean register = canSetExceptionListener.getAndSet(false);
    checkIsConnectionClosed();
    boolean clientIDSet = false;
    try {
      getManagedConnectionImpl().getRealConnection().setClientID(clientID);
      clientIDSet = true;
    } catch (javax.jms.IllegalStateException e) {
      if (location.beLogged(100)) {
        location.traceThrowableT(100, e.getMessage(), e);
      }
      throw new JMSException(
          "According Java EE 5 specification (EE.6.6Java Message Service (JMS) 1.1 "
              + "Requirements) setClientID() method can not be used in an application server environment");
    } finally {
      if (!clientIDSet && register) {
        canSetExceptionListener.set(true);
      }
    }
    if (register) {
      setExceptionListener(getManagedConnectionImpl());
    }
  }

  /**
   * Gets the metadata associated with the current connection.
   * 
   * @return ConnectionMetaData instance if no exception occurs while getting
   *         the metadata.
   * @see Connection#getMetaData()
   * @exception JMSException
   *              Any problem occurs while getting the metadata.
   */
  public ConnectionMetaData getMetaData() throws JMSException {
    checkIsConnectionClosed();
    return getManagedConnectionImpl().getRealConnection().getMetaData();
  }

  /**
   * Gets the current established ConnectionListener. This method is used by the
   * connection to check wether an exception listener is set to the underlying
   * connection.
   * 
   * @return ExceptionListener Exception listener set for current connection.
   * @throws JMSException
   *             Any problem occurs while getting the exception listener.
   */
  public ExceptionListener getExceptionListener() throws JMSException {
    checkIsConnectionClosed();
    return listener;
  }

  /**
   * Sets an external exception listener to the underlying connection.
   * 
   * @param exceptionListener
   *            External exception listener to be added.
   * @exception JMSException
   *              Any problem occurs while setting the exception listener.
   * @see Connection#setExceptionListener(ExceptionListener)
   */
  public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
    checkIsConnectionClosed();
    // This replaces the application's listener; the first checked use also stores the managed
    // connection here, overwriting any listener set before it.
    listener = exceptionListener;
  }

  /**
   * Not supported in the server environment; always throws.
   * 
   * @param destination
   *            Not used.
   * @param messageSelector
   *            Not used.
   * @param serverSessionPool
   *            Not used.
   * @param maxMessages
   *            Not used.
   * @return never returns normally.
   * @throws javax.jms.IllegalStateException
   *             This method can not be used in the server environment.
   * @see Connection#createConnectionConsumer(Destination,String,ServerSessionPool
   *      ,int)
   */
  public ConnectionConsumer createConnectionConsumer(Destination destination,
      String messageSelector, ServerSessionPool serverSessionPool, int maxMessages)
      throws JMSException {
    throw throwMethodNotSupportedException();
  }

  /**
   * Not supported in the server environment; always throws.
   * 
   * @param topic
   *            Not used.
   * @param subscriptionName
   *            Not used.
   * @param messageSelector
   *            Not used.
   * @param serverSessionPool
   *            Not used.
   * @param maxMessages
   *            Not used.
   * @return never returns normally.
   * @see Connection#createDurableConnectionConsumer
   * @throws javax.jms.IllegalStateException
   *             This method can not be used in the server environment.
   */
  public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName,
      String messageSelector, ServerSessionPool serverSessionPool, int maxMessages)
      throws JMSException {
    throw throwMethodNotSupportedException();
  }

  /**
   * Traces and returns an IllegalStateException for methods that are not
   * supported in the server environment.
   * 
   * @return the exception to be thrown
   */
  protected javax.jms.IllegalStateException throwMethodNotSupportedException() {
    javax.jms.IllegalStateException exception = new javax.jms.IllegalStateException(LogUtil
        .getFailedInComponentByCaller()
        + "According to J2EE 1.4 specification JMS 1.1 Requirements "
        + "this method can not be used in application server environment.");
    location.traceThrowableT(100, "Method is not supported in server environment.",
        exception);
    return exception;
  }

  /**
   * SessionImpl instances will be used instead of real one. The connection and
   * managed connection returns SessionImpl instances to the application server,
   * instead of returning the real (vendor) session. Corresponding UPMC is
   * associated with the current Connection
   * 
   * @return SessionImpl instance corresponding to the incoming parameters, if no
   *         exception occurs while creating the Session.
   * @param transacted
   *            the transacted flag.
   * @param acknowledgeMode
   *            the acknowledge mode
   * @throws JMSException
   *             any JMS problem occurs
   * @see Connection#createSession(boolean, int)
   * @throws javax.jms.IllegalStateException
   *             The connection has been closed.
   */
  public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
    checkIsConnectionClosed();

    SessionImpl sessionHandle = null;
    Session vendorSession = null;
    // A transacted acknowledge mode is mapped to AUTO_ACKNOWLEDGE before requesting the vendor
    // session.
    if (acknowledgeMode == Session.SESSION_TRANSACTED) {
      acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
    }
    // Called for its side effect: it lazily associates a managed connection so the field below is
    // not null.
    this.getManagedConnectionImpl();
    // A transacted session in a global transaction only triggers a warning; creation continues.
    if (managedConnectionImpl.isInGlobalTransaction() && transacted) {
      location.warningT("Cannot create transacted session during global transaction!");
    }
    // The handle is created before the vendor session because getVendorSession takes the handle as
    // an argument.
    sessionHandle = new SessionImpl(this, null, managedConnectionImpl, transacted, acknowledgeMode);
    vendorSession = managedConnectionImpl.getVendorSession(acknowledgeMode, sessionHandle, true);
    sessionHandle.setVendorSession(vendorSession);

    // Assumes the connection manager supports lazy association; any other manager fails this cast.
    sessionHandle.setConnectionManager((LazyAssociatableConnectionManager) connectionManager);
    synchronized (sessions) {
      // Tracked so close and detach can reach every session opened through this handle.
      sessions.add(sessionHandle);
    }
    return sessionHandle;

  }

  /**
   * TopicSessionImpl instances will be used instead of real one. The connection
   * and managed connection returns TopicSessionImpl instances to the
   * application server, instead of returning the real (vendor) session.
   * Corresponding UPMC is associated with the current Connection.
   * 
   * @return TopicSessionImpl instance corresponding to the incoming parameters,
   *         if no exception occurs while creating the TopicSession.
   * @param transacted
   *            the transacted flag.
   * @param acknowledgeMode
   *            the acknowledge mode
   * @exception JMSException
   *              any JMS problem occurs
   * @see TopicConnection#createTopicSession(boolean, int)
   * @throws javax.jms.IllegalStateException
   *             The connection has been closed.
   */
  public TopicSession createTopicSession(boolean transacted, int acknowledgeMode)
      throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "TopicConnectionImpl.createTopicSession(transacted = "
          + transacted + ", acknowledgeMode = " + acknowledgeMode + ")");
    }
    checkIsConnectionClosed();

    TopicSessionImpl sessionHandle = null;
    Session vendorSession = null;
    if (acknowledgeMode == Session.SESSION_TRANSACTED) {
      acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
    }
    this.getManagedConnectionImpl();
    
    if (managedConnectionImpl.isInGlobalTransaction() && transacted) {
      location.warningT("Cannot create transacted session during global transaction!");
    }
    sessionHandle = new TopicSessionImpl(this, null, managedConnectionImpl, transacted,
        acknowledgeMode);
    vendorSession = managedConnectionImpl.getVendorSession(acknowledgeMode, sessionHandle, true);
    sessionHandle.setVendorSession(vendorSession);

    sessionHandle.setConnectionManager((LazyAssociatableConnectionManager) connectionManager);
    synchronized (sessions) {
      sessions.add(sessionHandle);
    }
    return sessionHandle;

  }

  /**
   * QueueSessionImpl instances will be used instead of real one. The connection
   * and managed connection returns QueueSessionImpl instances to the
   * application server, instead of returning the real (vendor) session.
   * Corresponding UPMC is associated with the current Connection.
   * 
   * @return QueueSessionImpl instance corresponding to the incoming parameters,
   *         if no exception occurs while creating the QueueSession.
   * @param transacted
   *            the transacted flag.
   * @param acknowledgeMode
   *            the acknowledge mode
   * @exception JMSException
   *              any JMS problem occurs
   * @see QueueConnection#createQueueSession(boolean, int)
   * @throws javax.jms.IllegalStateException
   *             The connection has been closed.
   */
  public QueueSession createQueueSession(boolean transacted, int acknowledgeMode)
      throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "QueueConnectionImpl.createQueueSession(transacted = "
          + transacted + ", acknowledgeMode = " + acknowledgeMode + ")");
    }
    checkIsConnectionClosed();

    QueueSessionImpl sessionHandle = null;
    Session vendorSession = null;
    if (acknowledgeMode == Session.SESSION_TRANSACTED) {
      acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
    }
    this.getManagedConnectionImpl();
    
    if (managedConnectionImpl.isInGlobalTransaction() && transacted) {
      location.warningT("Cannot create transacted session during global transaction!");
    }
    sessionHandle = new QueueSessionImpl(this, null, managedConnectionImpl, transacted,
        acknowledgeMode);
    vendorSession = managedConnectionImpl.getVendorSession(acknowledgeMode, sessionHandle, true);
    sessionHandle.setVendorSession(vendorSession);

    sessionHandle.setConnectionManager((LazyAssociatableConnectionManager) connectionManager);
    synchronized (sessions) {
      sessions.add(sessionHandle);
    }
    return sessionHandle;

  }

  /**
   * Gets associated MFC with the current Connection.
   * 
   * @return associated MFC with the current Connection.
   */
  public ManagedConnectionFactory getManagedConnectionFactory() {
    return managedConnectionFactory;
  }

  /**
   * Returns whether the current connection is closed or not.
   * 
   * @return boolean true if the current connection is closed, false in other
   *         case.
   */
  public boolean isClosed() {
    return isClosed;
  }

  /**
   * Returns connection creation timestamp.
   */
  public long getConnectionCreationTimestamp() {
    return connectionCreationTimestamp;
  }

  /**
   * Gets the associated managed connection.
   * 
   * @return the associated managed connection.
   * @throws JMSException
   *             If associating connection failed.
   */
  public ManagedConnectionImpl getManagedConnectionImpl() throws JMSException {
    // A cached association is returned; otherwise associateConnection is expected to set
    // managedConnectionImpl through setManagedConnection.
    if (managedConnectionImpl != null) {
      return managedConnectionImpl;
    }
    /*
     * associate the connection with managed connection
     */
    try {
      ((LazyAssociatableConnectionManager) connectionManager).associateConnection(this,
          managedConnectionFactory, connectionRequestInfo);
    } catch (ResourceException e) {
      // The association failure is traced and rethrown with the resource exception as its cause.
      BaseJMSException jmse = new BaseJMSException("jmsconnector_0024");
      jmse.initCause(e);
      location.traceThrowableT(100, "jmsconnector_0024",
          jmse);
      throw jmse;
    }
    return managedConnectionImpl;
  }

  /**
   * Set the associated connection manager of the current connection.
   * 
   * @param connectionManager
   *            connection manager to be associated with that connection.
   */
  public void setConnectionManager(ConnectionManager connectionManager) {
    this.connectionManager = connectionManager;
  }

  /**
   * Sets a connection request info for this connection.
   * 
   * @param connectionRequestInfo
   *            Connection request info to be set as connection request info of
   *            this connection.
   */
  public void setConnectionRequestInfo(ConnectionRequestInfo connectionRequestInfo) {
    this.connectionRequestInfo = connectionRequestInfo;
  }

  /**
   * Gets all the sessions associated to this connection.
   * 
   * @return all the sessions associated to this connection.
   */
  public ArrayList<SessionImpl> getSessions() {
    // Returns the live list; callers iterating it should hold its lock as this class does.
    return sessions;
  }

  /**
   * This method is called when session is closed and session will be removed
   * from the connection sessions.
   * 
   * @param sessionImpl
   *            the session closed
   */
  public void sessionClosed(SessionImpl sessionImpl) {
    synchronized (sessions) {
      sessions.remove(sessionImpl);
    } // end synchronized
  }

  /**
   * Gets the managed connection associated to this connection.
   * 
   * @return the managed connection associated to this connection.
   */
  public ManagedConnectionImpl getManagedConnection() {
    return managedConnectionImpl;
  }

  /**
   * Associates managed connection to this connection.
   * 
   * @param managedConnection
   *            managed connection to be associated to this connection.
   */
  public void setManagedConnection(ManagedConnectionImpl managedConnection) {
    this.managedConnectionImpl = managedConnection;
  }

  /**
   * Removes session parts and disconnect real session. This strongly bound real
   * session (vendor session) with the private wapped connection. The JMS spec
   * define that one session uses one single connection. The JMS Connector gets
   * real session from different managed connections, so when disconnect,
   * session's bound between sessions and connection must be broken, and must be
   * associated with other connection.
   * 
   * @param isReal
   *            whether session is detached -> it is NOT sub. transaction, and
   *            true is passed or false
   * @see SessionImpl#detach(boolean)
   */
  public void detach(boolean isReal) throws JMSException {
    // The link to the managed connection is cleared first, so the next use reassociates through
    // getManagedConnectionImpl.
    this.setManagedConnection(null);

    // This loop locks sessions, like close and the session creators.
    synchronized (sessions) {
      for (SessionImpl sessionImpl : sessions) {
        // already detached sessions are skipped unless this is a real detach
        if (!isReal && sessionImpl.isDetached) {
          continue;
        }
        sessionImpl.detach(isReal);
      }
    }

  }

  @Override
  public String toString() {
    String mcStr = "NOT ASSOCIATED";
    if (managedConnectionImpl != null) {
      // Shows the physical connection only while associated; otherwise the placeholder text.
      mcStr = managedConnectionImpl.getRealConnection().toString();
    }
    return ("Hashcode:" + this.hashCode()) + "\n Real connection:" + mcStr;
  }

  /**
   * Check if the current connection is started.
   * 
   * @return whether the current connection is started.
   */
  public boolean isStarted() {
    return isStarted;
  }

  public ConnectionConsumer createConnectionConsumer(Topic topic,
      String messageSelector, ServerSessionPool serverSessionPool,
      int maxMessages) throws JMSException {
    throw throwMethodNotSupportedException();
  }

  public ConnectionConsumer createConnectionConsumer(Queue queue,
      String messageSelector, ServerSessionPool serverSessionPool,
      int maxMessages) throws JMSException {
    throw throwMethodNotSupportedException();
  }

}

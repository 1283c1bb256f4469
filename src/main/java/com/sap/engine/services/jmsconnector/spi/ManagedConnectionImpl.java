package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.interfaces.transaction.AfterBeginSynchronizationExtension;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.cci.ConnectionImpl;
import com.sap.engine.services.jmsconnector.cci.MessageConsumerImpl;
import com.sap.engine.services.jmsconnector.cci.SessionCloseEventListener;
import com.sap.engine.services.jmsconnector.cci.SessionImpl;
import com.sap.engine.services.jmsconnector.cci.TopicSubscriberImpl;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.exceptions.BaseResourceException;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.jms.interfaces.JtaSynchronization;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * <p>
 * <code>ManagedConnectionImpl</code> - a managed connection implementation.
 * </p>
 * 
 */
public class ManagedConnectionImpl implements LocalTransaction,
	SessionCloseEventListener, AfterBeginSynchronizationExtension,
	ManagedConnection, ExceptionListener, DissociatableManagedConnection {

    static protected JMSProviderInterface jmsProviderInterface;

    // Used with ManagedConnection.setLogWriter() and
    // ManagedConnection.getLogWriter(). It can be used by
    // this component to write some logs to if necessary.
    private PrintWriter printWriter;

    // A list with all connections that would like to listen to this
    // managed connection.
    private List<ConnectionEventListener> connectionEventListeners;

    protected static final Location location = JMSConnectorResourceAccessor.location;

    // An object that provides metadata for this managed
    // connection.
    protected ManagedConnectionMetaData managedConnectionMetaData;

    // The vendor session used while this managed connection is in a
    // transaction.
    protected Session vendorSession;

    // The javax.jms.Connections associated with this managed connection.
    protected Set<ConnectionImpl> connectionImplSet;

    // A transaction has been started (vendorSession.commit() or
    // vebdorSession.rollback() is pending).
    protected boolean isInGlobalTransaction;

    // JMSConnector internal transaction has been started (local
    // Resourse Manager in a JTA transaction).
    private boolean isInInternalTransaction;

    // Local transaction has been started by the application, waiting for
    // user's commit or rollback.
    protected boolean isInLocalTransaction;

    // a transaction in an AfterBeginSynchronizationExtension and
    // AfterCompletion was not called yet;
    protected boolean isInOptimizedTransaction;

    // The type of the connection factory.
    private final int factoryType;

    /**
     * The acknowledge mode of this connection;
     */
    protected int acknowledgeMode;

    // Every connection has a single implementation
    // of the javax.transaction.XAResource interface.
    private XAManagedResource xaResource;

    // A javax.transaction.xa.XAResource that is used when the application
    // deals with local JMS transactions.
    private XAResource localXaResource;

    // THe javax.transaction.xa.Xid of a transaction used with localXaResource.
    private Xid localXid;

    /**
     * For the AfterBeginSuynchronization, which should be registered for each JTA Transaction.
     */
    protected JtaSynchronization jtaSynchronization;

    /**
     * The marker that represents the fact that afterBegin() was only
     * simulated and has to be called for real once a JTA synchronization
     * is available.
     */
    protected boolean isRealAfterBeginNeeded;

    // The connection created for this managed connection.
    protected Connection vendorConnection;

    // the reference to ManagedConnectionFactory
    protected final ManagedConnectionFactoryImpl managedConnectionFactory;

    // the security context
    private final Subject subject;

    /**
     * Maps each SessionHandle to real session.
     */
    protected ConcurrentHashMap<SessionImpl, Session> sessions;

    // Holds information for the request parameters used to get
    // the connection.
    protected ConnectionRequestInfoImpl connectionRequestInfo;

    /**
     * A collection of connection handles that need to be dissociated on the next cleanup.
     */
    private ArrayList<ConnectionImpl> handlesForCleanup;

    /**
     * A counter of started connections associated with this managed connection.
     */
    private AtomicInteger startedConnectionsCounter;

    /**
     * A counter of local transactions active on this connection.
     */
    private AtomicInteger localTransactionsCounter;

    private boolean isJmsFatalExceptionOccurred = false;

    public ManagedConnectionImpl(ConnectionRequestInfoImpl connectionRequestInfo, int factoryType, Subject subject,
	    ManagedConnectionFactoryImpl managedConnectionFactory) throws JMSException {
	this.factoryType = factoryType;
	this.managedConnectionFactory = managedConnectionFactory;
	this.subject = subject;
	this.connectionRequestInfo = connectionRequestInfo;
	sessions = new ConcurrentHashMap<>();
	connectionImplSet = new HashSet<>();
	connectionEventListeners = new ArrayList<>();
	startedConnectionsCounter = new AtomicInteger(0);
	localTransactionsCounter = new AtomicInteger(0);
	handlesForCleanup = new ArrayList<>();

	createRealConnection();
    }

    /**
     * Create the underlying JMS connection.
     * 
     * @throws JMSException
     */
    protected void createRealConnection () throws JMSException {
	vendorConnection = managedConnectionFactory.createConnection(factoryType, connectionRequestInfo);
	// This managed connection receives the provider's asynchronous errors and turns them into
	// CONNECTION_ERROR_OCCURRED events.
	vendorConnection.setExceptionListener(this);
    }

    private Session createVendorSession(int acknowledgeMode, int type) throws JMSException {
	Session session = null;
	// Type 2 is a queue, type 1 a topic.
	if (type == 2) {
	    if (isXA()) {
		session = ((XAQueueConnection) vendorConnection).createXAQueueSession();
	    } else {
		session = ((QueueConnection) vendorConnection).createQueueSession(true, acknowledgeMode);
	    }
	} else if (type == 1) {
	    if (isXA()) {
		session = ((XATopicConnection) vendorConnection).createXATopicSession();
	    } else {
		session = ((TopicConnection) vendorConnection).createTopicSession(true, acknowledgeMode);
	    }
	} else {
	    if (isXA()) {
		session = ((XAConnection) vendorConnection).createXASession();
	    } else {
		session = vendorConnection.createSession(true, acknowledgeMode);
	    }
	}
	return session;
    }

    /**
     * Returns a real vendor JMS session.
     * 
     * @throws JMSException
     */
    public Session getVendorSession (int acknowledgeMode, SessionImpl sessionHandle, boolean isTransacted) throws JMSException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.getVendorSession()");
	}
	Session physicalSession = null;

	// While any global, local or optimized transaction is active, every handle shares the single
	// vendorSession, so all work joins the same transaction.
	if (isTransacted()) {
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.getVendorSession() isTransacted()=true");
	    }
	    if (vendorSession == null) {
		// Only 1 session is used in transactions.
		if (!sessions.isEmpty()) {
		    // Reuses any cached physical session as the transactional one, regardless of its type.
		    vendorSession = sessions.values().iterator().next();
		} else {
		    vendorSession = createVendorSession(acknowledgeMode, sessionHandle.getType());
		}
	    }
	    physicalSession = vendorSession;

	    if (jmsProviderInterface != null) {
		jtaSynchronization = jmsProviderInterface.getJtaSynchronization(vendorSession);
		if (location.beLogged(100)) {
		    location.logT(100, "ManagedConnectionImpl.getVendorSession(), " + "jtaSynchronization registered to session " + vendorSession);
		}
		// afterBegin() was only simulated earlier because no JTA synchronization existed yet. Now
		// that one has been obtained, it is replayed once and the marker is cleared.
		if (isRealAfterBeginNeeded) {
		    if (location.beLogged(100)) {
			location.logT(100, "ManagedConnectionImpl.getVendorSession(), "
			        + "isAfterBeginCalled = true, will call afterBegin()");
		    }
		    afterBegin();
		    isRealAfterBeginNeeded = false;
		}
	    }

	} else {

	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.getVendorSession() isTransacted()=false");
	    }

	    // Try to find a closed session with the same Type in the collection and reuse it.
	    if (!sessions.isEmpty()) {
		Iterator<SessionImpl> sessionHandles = sessions.keySet().iterator();
		while (sessionHandles.hasNext()) {
		    SessionImpl sessionHandle2 = sessionHandles.next();
		    if (sessionHandle2.isClosed() && sessionHandle2.getType() == sessionHandle.getType()) {
			physicalSession = sessions.get(sessionHandle2);
			sessions.put(sessionHandle, physicalSession);
			sessions.remove(sessionHandle2);
			break;
		    }
		}
	    }
	    if (physicalSession == null) {
		// A vendorSession left over from a finished transaction is given to this handle and
		// cleared, so that the next transaction picks or creates a session afresh.
		if (vendorSession != null) {
		    physicalSession = vendorSession;
		    sessions.put(sessionHandle, physicalSession);

		    vendorSession = null;
		} else {
		    physicalSession = createVendorSession(acknowledgeMode, sessionHandle.getType());
		    sessions.put(sessionHandle, physicalSession);
		}
	    }
	}
	this.acknowledgeMode = acknowledgeMode;
	// For XA factories the cached sessions are XASessions, so callers get the plain Session view
	// of them. The map keeps the XASession.
	if (isXA()) {
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.getVendorSession() isXA=true");
	    }
	    physicalSession = ((XASession) physicalSession).getSession();
	}
	return physicalSession;
    }

    public static void setJMSProviderInterface(JMSProviderInterface jpi) {
	jmsProviderInterface = jpi;
    }

    /**
     * @see javax.resource.spi.ManagedConnection#getConnection(Subject,
     *      ConnectionRequestInfo)
     */
    public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.getConnection()");
	}
	ConnectionImpl connection = new ConnectionImpl(managedConnectionFactory, connectionRequestInfo);
	connection.setManagedConnection(this);
	connectionImplSet.add(connection);

	return connection;
    }

    /**
     * @see javax.resource.spi.ManagedConnection#destroy()
     */
    public void destroy() throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.destroy()");
	}
	internalCleanup(true);
	try {
	    vendorConnection.close();
	} catch (JMSException e) {
	    throw new ResourceException(e);
	} finally {
	    sessions.clear();
	    vendorSession = null;
	}
    }

    /**
     * @see javax.resource.spi.ManagedConnection#getXAResource()
     */
    public XAResource getXAResource() throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.getXAResource()");
	}
	if (isXATransaction()) {
	    try {
		prepareForGlobalTx();
	    } catch (JMSException e) {
		throw new ResourceException("jmsconnector_0031", e);
	    }
	    // After prepareForGlobalTx the map is empty, unless it returned early because the map was
	    // already empty. A non-empty map here means the state is inconsistent, so the call is
	    // rejected.
	    if (vendorSession == null) {
		if (!sessions.isEmpty()) {
		    throw new ResourceException("jmsconnector_0026");
		}
		try {
		    vendorSession = createVendorSession(acknowledgeMode, connectionRequestInfo.getType());
		} catch (JMSException e) {
		    throw new ResourceException("jmsconnector_0031", e);
		}
	    }
	    // One XAManagedResource per managed connection is kept across transactions. Commit and
	    // rollback null its vendor resource, so it is re-fetched from the current vendorSession
	    // here.
	    if (xaResource == null) {
		XAResource vendorXaResource = ((XASession) vendorSession).getXAResource();
		xaResource = new XAManagedResource(vendorXaResource);
	    } else if (xaResource.getVendorXaResource() == null) {
		XAResource vendorXaResource = ((XASession) vendorSession).getXAResource();
		xaResource.setVendorXaResource(vendorXaResource);
	    }
	    return xaResource;
	}
	// Reached only for non-XA factories or while an optimized transaction makes isXATransaction()
	// false.
	throw new BaseResourceException("jmsconnector_0031");
    }

    /**
     * @see javax.resource.spi.ManagedConnection#getLocalTransaction()
     */
    public LocalTransaction getLocalTransaction() {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.getLocalTransaction()");
	}
	return this;
    }

    /**
     * <p>
     * <code>prepareForGlobalTx</code>
     * </p>
     * Keeps one session of the requested type as the vendor session and
     * closes the other real JMS sessions. Sessions with active
     * MessageListeners are reattached to this managed connection.
     * 
     * @throws JMSException
     */
    protected void prepareForGlobalTx() throws JMSException {
	// Keeps the first handle whose type matches the request type as vendorSession. Every other
	// handle is detached and its physical session closed, and afterwards the map is emptied.
	if (sessions.size() == 0) {
	    return;
	}
	Iterator<SessionImpl> sessionHandles = sessions.keySet().iterator();
	while (sessionHandles.hasNext()) {
	    SessionImpl handle = sessionHandles.next();
	    // Once vendorSession is already set, even a handle with a matching type falls into the
	    // close branch.
	    if (vendorSession == null && handle.getType() == connectionRequestInfo.getType()) {
		vendorSession = sessions.get(handle);
	    } else {
		// Forbid further use of the topic subscribers of the session.
		List<MessageConsumerImpl> consumers = handle.getMessageConsumers();
		for (MessageConsumerImpl consumer:consumers) {
		    if (consumer instanceof TopicSubscriberImpl) {
			TopicSubscriberImpl topicSubscriber = (TopicSubscriberImpl) consumer;
			topicSubscriber.setForbidden();
		    }
		}
		// Handles with message listeners are detached and then attached again to this managed
		// connection. Their listeners keep running but their physical session is closed below.
		handle.detach(true);
		if (handle.haveMessageListeners()) {
		    location.logT(400,
		    	"Enlisting a javax.jms.MessageListener in a transaction may cause losing of some JMS messages!");
		    handle.attach(this);
		}
		Session session = sessions.get(handle);
		session.close();
	    }
	}
	sessions.clear();
    }

    /**
     * @see javax.resource.spi.LocalTransaction#begin()
     */
    public void begin() throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.begin()");
	}
	if (isInGlobalTransaction) {
	    return;
	}
	try {
	    prepareForGlobalTx();
	} catch (JMSException e) {
	    location.traceThrowableT(500, "ManagedConnectionImpl.begin()", e);
	    throw new ResourceException(e);
	} finally {
	    // The transaction is considered to be started even if the
	    // prepareForGLobalTx() has failed, because the application should call commit or
	    // rollback to cleanup (get rid of) the transaction.
	    isInGlobalTransaction = true;
	}
    }

    /**
     * Commits the vendor session.
     * 
     * @throws ResourceException
     *                 if the commit fails
     * @see javax.resource.spi.LocalTransaction#commit()
     */
    public void commit() throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.commit()");
	}

	try {
	    // vendorSession is set by prepareForGlobalTx or getVendorSession; if it is still null, no
	    // work was done and there is nothing to commit. The flag is cleared even when the commit throws.
	    if (vendorSession != null) {
		vendorSession.commit();
	    }
	} catch (JMSException e) {
	    throw new BaseResourceException("jmsconnector_0026", e);
	} finally {
	    isInGlobalTransaction = false;
	}
    }

    /**
     * Rolls back the vendor session.
     * 
     * @throws ResourceException
     *                 if the rollback fails
     * @see javax.resource.spi.LocalTransaction#rollback()
     */
    public void rollback() throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.rollback()");
	}
	try {
	    if (vendorSession != null) {
		vendorSession.rollback();
	    }
	} catch (JMSException e) {
	    throw new BaseResourceException("jmsconnector_0026", e);
	} finally {
	    isInGlobalTransaction = false;
	}
    }

    /**
     * <p>
     * <code>sessionClosed</code>
     * </p>
     * 
     * @param session
     *                a session to to be closed
     * @param sessionHandle
     *                the sessionHandle which implements closed session
     * @throws JMSException
     */
    public void sessionClosed(Session session, SessionImpl sessionHandle) throws JMSException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.sessionClosed()");
	}
	// The transactional vendor session is kept open.
	if (session != null && session != vendorSession) {
	    session.close();
	    // Clean the session storage in connection.
	    sessions.remove(sessionHandle);
	}
    }

    /**
     * <p>
     * <code>beginTransaction</code>
     * </p>
     * Starts an internal JMSConnector transaction on the underlying vendor
     * session.
     * 
     * @throws JMSException
     */
    public void beginTransaction (SessionImpl sessionHandle) throws JMSException {
	// An internal transaction is not started inside a global, internal or optimized one, so nested
	// begin calls do nothing.
	if (isInGlobalTransaction || isInInternalTransaction || isInOptimizedTransaction) {
	    return;
	}
	if (isXATransaction()) {
	    // For XA factories outside optimized transactions, a fresh Xid brackets the work on this
	    // handle's XAResource. The session must already be in the map, otherwise the cast
	    // dereferences null.
	    localXid = XidImpl.newXid();
	    Session session = sessions.get(sessionHandle);
	    localXaResource = ((XASession) session).getXAResource();
	    try {
		localXaResource.start(localXid, XAResource.TMNOFLAGS);
	    } catch (XAException e) {
		location.traceThrowableT(500, "Exception during start of xa transaction.", e);
		throw new BaseJMSException("jmsconnector_0200", e);
	    }
	}
	// In any case if a session requested begin transaction, this already begins.
	isInInternalTransaction = true;
	if (sessionHandle.isTransacted()) {
	    isInLocalTransaction = true;
	    sendLocalTransactionStartedEvent(sessionHandle);
	}
    }

    /**
     * <p>
     * <code>commitTransaction</code>
     * </p>
     * Commits an internal JMSConnector transaction on the underlying vendor
     * session.
     * 
     * @throws JMSException
     */
    public void commitTransaction(SessionImpl sessionHandle) throws JMSException {
	// Inside a user (local) transaction the internal commit is skipped. The application's own
	// commit decides via userCommitTransaction.
	if (isInGlobalTransaction || isInLocalTransaction || isInOptimizedTransaction) {
	    return;
	}
	if (isXATransaction()) {
	    try {
		localXaResource.end(localXid, XAResource.TMSUCCESS);
		// One-phase commit: the local Xid is never prepared, because this resource is the only
		// participant.
		localXaResource.commit(localXid, true);
	    } catch (XAException e) {
		location.traceThrowableT(500, "Exception during commit of xa transaction.", e);
		throw new BaseJMSException("jmsconnector_0201", e);
	    }
	} else {
	    // Performed as an operation in non-XA SessionHandle.
	    if (sessionHandle != null) {
		if (sessions.containsKey(sessionHandle)) {
		    sessions.get(sessionHandle).commit();
		}
	    }
	}
	isInInternalTransaction = false;
    }

    /**
     * <p>
     * <code>rollbackTransaction</code>
     * </p>
     * Rollbacks an internal JMSConnector transaction on the underlying vendor
     * session. Failures are only traced.
     */
    public void rollbackTransaction(SessionImpl sessionHandle) {
	if (isInGlobalTransaction || isInLocalTransaction || isInOptimizedTransaction) {
	    return;
	}
	// Rollback without a started internal transaction is a no-op, which avoids ending an Xid that
	// was never started.
	if (!isInInternalTransaction) {
	    return;
	}
	if (isXATransaction()) {
	    try {
		// TMSUCCESS is used to end the branch before rollback as well. Failures are only traced
		// and the internal flag is still cleared.
		localXaResource.end(localXid, XAResource.TMSUCCESS);
		localXaResource.rollback(localXid);
	    } catch (XAException e) {
		location.traceThrowableT(500, "Exception during rollback of xa transaction.", e);
	    }
	} else {
	    try {
		// Performed as an operation in non-XA SessionHandle.
		if (sessionHandle != null) {
		    if (sessions.containsKey(sessionHandle)) {
			sessions.get(sessionHandle).rollback();
		    }
		}
	    } catch (JMSException x) {
		location.traceThrowableT(500, "Exception during rollback of transaction.", x);
	    }
	}
	isInInternalTransaction = false;
    }

    /**
     * <p>
     * <code>userCommitTransaction</code>
     * </p>
     * Commits a transaction started by the application.
     * 
     * @throws JMSException
     *                 if the commit fails
     */
    public void userCommitTransaction(SessionImpl sessionHandle) throws JMSException {
	// A repeated commit, or one without a begun local transaction, returns silently and sends no
	// event.
	if (!isInLocalTransaction) {
	    // The transaction has been already committed.
	    return;
	}
	if (isXATransaction()) {
	    try {
		// The session is XA.
		if (localXaResource == null) {
		    throw new BaseJMSException("jmsconnector_0024");
		}
		localXaResource.end(localXid, XAResource.TMSUCCESS);
		localXaResource.commit(localXid, true);
	    } catch (XAException e) {
		location.traceThrowableT(500, "Exception during commit of xa transaction.", e);
		throw new BaseJMSException("jmsconnector_0201", e);
	    }
	} else {
	    Session session = sessions.get(sessionHandle);
	    if (session == null) {
		throw new BaseJMSException("jmsconnector_0024");
	    }
	    session.commit();
	}
	// The state is cleared only after a successful commit. On an exception the flags stay set, so
	// a retry or rollback is still possible.
	isInLocalTransaction = false;
	isInInternalTransaction = false;
	sendLocalTransactionCommittedEvent(sessionHandle);
    }

    /**
     * <p>
     * <code>userRollbackTransaction</code>
     * </p>
     * Rollbacks a transaction started by the application.
     * 
     * @throws JMSException
     */
    public void userRollbackTransaction(SessionImpl sessionHandle) throws JMSException {
	if (!isInLocalTransaction) {
	    // The transaction has been already committed/rolled back.
	    return;
	}
	if (isXATransaction()) {
	    try {
		// The session is XA.
		if (localXaResource == null) {
		    throw new BaseJMSException("jmsconnector_0024");
		}
		localXaResource.end(localXid, XAResource.TMSUCCESS);
		localXaResource.rollback(localXid);
	    } catch (XAException e) {
		location.traceThrowableT(500, "Exception during rollback of xa transaction.", e);
		throw new BaseJMSException("jmsconnector_0202", e);
	    }
	} else {
	    Session session = sessions.get(sessionHandle);
	    if (session == null) {
		throw new BaseJMSException("jmsconnector_0024");
	    }
	    session.rollback();
	}
	isInLocalTransaction = false;
	isInInternalTransaction = false;
	sendLocalTransactionRolledbackEvent(sessionHandle);
    }

    /**
     * <p>
     * <code>acknowledgeCommit</code>
     * </p>
     * In {@link Session#AUTO_ACKNOWLEDGE AUTO_ACKNOWLEDGE} and
     * {@link Session#DUPS_OK_ACKNOWLEDGE DUPS_OK_ACKNOWLEDGE} modes commits
     * the internal JMSConnector transaction
     * ({@link #commitTransaction(SessionImpl)}).
     * 
     * @throws JMSException
     *                 if the commit fails
     */
    public void acknowledgeCommit(SessionImpl sessionHandle) throws JMSException {
	// In other acknowledge modes (e.g. CLIENT_ACKNOWLEDGE) received messages stay uncommitted
	// until userAcknowledge.
	if (acknowledgeMode == Session.AUTO_ACKNOWLEDGE || acknowledgeMode == Session.DUPS_OK_ACKNOWLEDGE) {
	    commitTransaction(sessionHandle);
	}
    }

    /**
     * <p>
     * <code>acknowledgeRollback</code>
     * </p>
     * In {@link Session#AUTO_ACKNOWLEDGE AUTO_ACKNOWLEDGE} and
     * {@link Session#DUPS_OK_ACKNOWLEDGE DUPS_OK_ACKNOWLEDGE} modes rolls back
     * the internal JMSConnector transaction
     * ({@link #rollbackTransaction(SessionImpl)}).
     */
    public void acknowledgeRollback(SessionImpl sessionHandle) {
	if (acknowledgeMode == Session.AUTO_ACKNOWLEDGE || acknowledgeMode == Session.DUPS_OK_ACKNOWLEDGE) {
	    rollbackTransaction(sessionHandle);
	}
    }

    /**
     * <p>
     * <code>userAcknowledge</code>
     * </p>
     * Acknowledges messages that this session has consumed by committing the
     * internal JMSConnector transaction. Only done in
     * {@link Session#CLIENT_ACKNOWLEDGE CLIENT_ACKNOWLEDGE} mode.
     * 
     * @throws JMSException
     */
    public void userAcknowledge(SessionImpl sessionHandle) throws JMSException {
	if (acknowledgeMode != Session.CLIENT_ACKNOWLEDGE) {
	    return;
	}
	commitTransaction(sessionHandle);
    }

    /**
     * <p>
     * <code>isInGlobalTransaction</code>
     * </p>
     * Checks if this connection is in a global transaction.
     * 
     * @return a boolean value indicating if this connection is in a global
     *         transaction
     */
    public boolean isInGlobalTransaction() {
	return isInGlobalTransaction;
    }

    /**
     * Wraps the vendor XAResource and keeps track of the global transaction
     * state of this managed connection.
     */
    private class XAManagedResource implements XAResource {

	// The vendor's implementation of this XAResource.
	private XAResource vendorXaResource;

	private XAManagedResource(XAResource xa) {
	    vendorXaResource = xa;
	}

	public void commit(Xid xid, boolean onePhase) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.commit()");
	    }
	    try {
		vendorXaResource.commit(xid, onePhase);
	    } finally {
		// After commit or rollback, whether or not it succeeded, the global flag is cleared and
		// the vendor resource dropped. getXAResource then fetches a fresh one from the next
		// vendorSession.
		isInGlobalTransaction = false;
		vendorXaResource = null;
	    }
	}

	public void end(Xid xid, int flags) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.end()");
	    }
	    vendorXaResource.end(xid, flags);
	    // The global flag is cleared at end(), before prepare/commit, so the connection stops
	    // counting as transacted once its branch is ended.
	    isInGlobalTransaction = false;
	}

	public void forget(Xid xid) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.forget()");
	    }
	    vendorXaResource.forget(xid);
	}

	public int getTransactionTimeout() throws XAException {
	    return vendorXaResource.getTransactionTimeout();
	}

	public boolean isSameRM(XAResource xaresource) throws XAException {
	    boolean result;
	    if (xaresource instanceof XAManagedResource) {
		// Only another XAManagedResource can be the same resource manager. The comparison is
		// delegated to the two wrapped vendor resources.
		result = ((XAManagedResource) xaresource).vendorXaResource.isSameRM(vendorXaResource);
	    } else {
		result = false;
	    }
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.isSameRM() - > " + result);
	    }
	    return result;
	}

	public int prepare(Xid xid) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.prepare()");
	    }
	    return vendorXaResource.prepare(xid);
	}

	public Xid[] recover(int flag) throws XAException {
	    return vendorXaResource.recover(flag);
	}

	public void rollback(Xid xid) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.rollback()");
	    }
	    try {
		vendorXaResource.rollback(xid);
	    } finally {
		isInGlobalTransaction = false;
		vendorXaResource = null;
	    }
	}

	public boolean setTransactionTimeout(int seconds) throws XAException {
	    return vendorXaResource.setTransactionTimeout(seconds);
	}

	public void start(Xid xid, int flags) throws XAException {
	    if (location.beLogged(100)) {
		location.logT(100, "XAManagedResource.start()");
	    }
	    // Set before delegating, so if the vendor start throws the connection still counts as in a
	    // global transaction.
	    isInGlobalTransaction = true;
	    vendorXaResource.start(xid, flags);
	}

	public String toString() {
	    return "XAManagedResource - xaResource = " + vendorXaResource;
	}

	public XAResource getVendorXaResource() {
	    return vendorXaResource;
	}

	public void setVendorXaResource(XAResource xaResource) {
	    this.vendorXaResource = xaResource;
	}
    }

    /**
     * Returns true if the connection factory type is an XA one and no
     * optimized transaction is active.
     * 
     * @return true if XA transactions are to be used
     */
    protected boolean isXATransaction() {
	// Factory types 6, 3 and 4 are XA. During an optimized transaction, the provider's JTA
	// synchronization replaces the local Xid handling.
	return (factoryType == 6 || factoryType == 3 || factoryType == 4)
	        && !isInOptimizedTransaction;
    }

    /**
     * Returns true if the connection factory type is an XA one, i.e. the
     * sessions based on this ManagedConnection are XASessions.
     * 
     * @return true if the sessions of this ManagedConnection are XA
     */
    protected boolean isXA() {
	return factoryType == 6 || factoryType == 3 || factoryType == 4;
    }
    
    public void afterBegin() {
	// A second afterBegin is rejected unless the first one was only simulated and is now being
	// replayed.
	if (isInOptimizedTransaction && !isRealAfterBeginNeeded) {
	    throw new IllegalStateException("JTA Synchronization already started.");
	}
	if (jtaSynchronization != null) {
	    isInOptimizedTransaction = true;
	    try {
		jtaSynchronization.afterBegin();
		if (location.beLogged(100)) {
		    location.logT(100, "ManagedConnectionImpl.afterBegin() was called");
		}
	    } catch (JMSException ex) {
		throw new RuntimeException(ex);
	    }
	} else {
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.afterBegin() was called with simulation");
	    }
	    // No synchronization yet: the transaction is marked optimized and the real afterBegin is
	    // deferred to getVendorSession.
	    this.isInOptimizedTransaction = true;
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.afterCompletion() "
		        + "isInOptimizedTransaction was changed to true;");
	    }
	    this.isRealAfterBeginNeeded = true;
	}
    }

    public int getPriority() {
	return 40;
    }

    public void beforeRollback() {
	/* nothing to do */
    }

    public void afterCompletion(int status) {
	if (!isInOptimizedTransaction) {
	    throw new IllegalStateException("JTA Synchronization has not started.");
	}
	try {
	    if (jtaSynchronization != null) {
		jtaSynchronization.afterCompletion(status);
		if (location.beLogged(100)) {
		    location.logT(100, "ManagedConnectionImpl.afterCompletion() was called");
		}
	    } else {
		if (location.beLogged(100)) {
		    location.logT(100, "ManagedConnectionImpl.afterCompletion() was called with simulation");
		}
	    }
	} catch (JMSException ex) {
	    throw new RuntimeException(ex);
	} finally {
	    // Always leaves the optimized state, even if the provider's afterCompletion fails.
	    isInOptimizedTransaction = false;
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.afterCompletion() "
		        + "isInOptimizedTransaction was changed to false;");
	    }
	}

    }

    public void beforeCompletion() {
	// beforeCompletion is accepted during an optimized transaction or while a simulated afterBegin
	// is pending.
	if (!isInOptimizedTransaction && !isRealAfterBeginNeeded) {
	    throw new IllegalStateException("JTA Synchronization has not started.");
	}
	if (jtaSynchronization != null) {
	    try {
		jtaSynchronization.beforeCompletion();
		if (location.beLogged(100)) {
		    location.logT(100, "ManagedConnectionImpl.beforeCompletion() was called");
		}
	    } catch (JMSException ex) {
		throw new RuntimeException(ex);
	    }
	} else {
	    if (location.beLogged(100)) {
		location.logT(100, "ManagedConnectionImpl.beforeCompletion() was called with simulation");
	    }
	    // A deferred afterBegin that never happened is dropped, because the transaction is
	    // finishing.
	    if (isRealAfterBeginNeeded) {
		isRealAfterBeginNeeded = false;
	    }
	}
    }

    /**
     * Associates a <code>Connection</code> with this <code>ManagedConnection</code>.
     * 
     * @param obj
     *                the <code>Connection</code> to be associated
     * @exception ResourceException
     *                    if the object is not a connection handle or could
     *                    not be associated
     */
    public void associateConnection(Object obj) throws ResourceException {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.associateConnection()");
	}
	if (obj instanceof ConnectionImpl) {
	    ConnectionImpl connectionHandle = (ConnectionImpl) obj;
	    try {
		// A handle still bound to another managed connection is first detached from it. Its
		// sessions are then attached here and marked associated.
		if (null != connectionHandle.getManagedConnection()) {
		    connectionHandle.detach(true);
		}
		connectionHandle.setManagedConnection(this);
		synchronized (connectionImplSet) {
		    connectionImplSet.add(connectionHandle);
		}
		ArrayList<SessionImpl> sessionHandles;
		synchronized (connectionHandle.getSessions()) {
		    sessionHandles = new ArrayList<SessionImpl>(connectionHandle.getSessions());
		}
		for (SessionImpl sessionHandle : sessionHandles) {
		    sessionHandle.attach(this);
		    sessionHandle.setAssociated(true);
		}
	    } catch (JMSException jmsx) {
		throw new ResourceException(jmsx.getMessage(), jmsx);
	    }
	} else {
	    throw new BaseResourceException("jmsconnector_0024");
	}
    }

    /**
     * <p>
     * <code>getManagedConnectionFactory</code>
     * </p>
     * 
     * @return returns the <code>ManagedConnectionFactoryImpl</code> instance associated
     * with this <code>ManagedConnectionImpl</code>
     */
    public ManagedConnectionFactoryImpl getManagedConnectionFactory() {
	return managedConnectionFactory;
    }

    /**
     * <p>
     * <code>getSubject</code>
     * </p>
     * 
     * @return returns the <code>Subject</code> instance associated with this
     * <code>ManagedConnectionImpl</code>
     */
    Subject getSubject() {
	return subject;
    }

    /**
     * <p>
     * <code>isInvalid</code>
     * </p>
     * 
     * @return always true
     */
    boolean isInvalid() {
	// Always returns true, whatever the connection state.
	return true;
    }

    /**
     * Returns a flag indicating if this connection is in a global, local or
     * optimized transaction.
     * 
     * @return the flag
     */
    public boolean isTransacted() {
	return isInGlobalTransaction || isInLocalTransaction || isInOptimizedTransaction;
    }

    /**
     * Returns this <code>ManagedConnectiomImpl</code> acknowledge mode.
     * 
     * @return int acknowledge mode
     */
    public int getAcknowledgeMode() {
	return acknowledgeMode;
    }

    /**
     * Sets the log writer for this connection.
     * 
     * @param printWriter
     *                a <code>PrintWriter</code> instance
     */
    public void setLogWriter(PrintWriter printWriter) {
	this.printWriter = printWriter;
    }

    /**
     * Gets the log writer for this connection.
     * 
     * @return the <code>PrintWriter</code> instance associated with this managed
     *             connection
     */
    public PrintWriter getLogWriter() {
	return printWriter;
    }

    /**
     * Cleans up the state of the real connection to make it re-usable. Called
     * after the connection is placed in the pool again.
     */
    public void cleanup() {
	// Transaction flags and the local Xid are reset before handles are detached.
	// isInOptimizedTransaction, vendorSession and localTransactionsCounter are not touched here.
	isInGlobalTransaction = false;
	isInInternalTransaction = false;
	isInLocalTransaction = false;
	localXaResource = null;
	localXid = null;
	internalCleanup(false);
    }

    /**
     * Closes (if requested) or dissociates all connection handles associated
     * with this connection and closes all cached sessions but one.
     */
    public void internalCleanup(boolean closeConnectionHandles) {
	Iterator<ConnectionImpl> itor = connectionImplSet.iterator();
	while (itor.hasNext()) {
	    ConnectionImpl connectionHandle = itor.next();
	    // On destroy the handles are closed and removed from the set. On cleanup they are only
	    // detached and stay in the set.
	    if (closeConnectionHandles) {
		try {
		    connectionHandle.internalClose();
		} catch (JMSException jmsx) {
		    location.traceThrowableT(500, "ManagedConnection.internalCleanup()",
		            "Problem occurred while closing connection handles", jmsx);
		} finally {
		    itor.remove();
		}
	    } else {
		try {
		    connectionHandle.detach(true);
		} catch (JMSException jmsx) {
		    if (location.beError()) {
			location.traceThrowableT(500, "ManagedConection.internalCleanup()",
			        "One of the associated connection handles could not be dissociated", jmsx);
		    }
		}
	    }
	}
	
	// Handles whose detach was deferred (by connectionClosed during a global transaction, after a
	// failed detach, or by dissociateConnections) are detached here. The list is emptied even if
	// some detaches fail.
	if (!closeConnectionHandles) {
	    for (ConnectionImpl connHandle : handlesForCleanup) {
		try {
	            connHandle.detach(true);
		} catch (JMSException e) {
                    if (location.beError()) {
                        location.traceThrowableT(500, "ManagedConection.internalCleanup()",
                                "One of the associated connection handles could not be dissociated", e);
                    }
                }
	    }
	    handlesForCleanup.clear();
	}
	// Keeps the first cached session in iteration order, so a pooled connection keeps one physical
	// session for reuse. All other sessions are closed and their close failures are only traced.
	if (sessions.size() > 0) {
	    Iterator<SessionImpl> sessionHandles = sessions.keySet().iterator();
	    SessionImpl sessionHandle = sessionHandles.next();
	    Session physicalSession = sessions.get(sessionHandle);

	    while (sessionHandles.hasNext()) {
		SessionImpl handle = sessionHandles.next();
		Session session = sessions.get(handle);
		try {
		    session.close();
		} catch (JMSException e) {
		    location.traceThrowableT(500, "ManagedConection.internalCleanup()",
		            "One of cached session could not be closed.", e);
		}
	    }
	    sessions.clear();
	    sessions.put(sessionHandle, physicalSession);
	}
    }

    /**
     * <p>
     * <code>getMetaData</code>
     * </p>
     * 
     * @return Meta data for this managed connection
     */
    public ManagedConnectionMetaData getMetaData() {
	// Created lazily on the first call. The check is not synchronized.
	if (null == managedConnectionMetaData) {
	    managedConnectionMetaData = new ManagedConnectionMetaDataImpl();
	}
	return managedConnectionMetaData;
    }

    /**
     * Adds a connection event listener for this managed connection.
     * 
     * @param connectionEventListener
     *                a connection event listener
     */
    public void addConnectionEventListener(ConnectionEventListener connectionEventListener) {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.addConnectionEventListener()");
	}
	synchronized (connectionEventListeners) {
	    // Duplicates are ignored, so each listener receives every event exactly once.
	    if (!connectionEventListeners.contains(connectionEventListener)) {
		connectionEventListeners.add(connectionEventListener);
	    }
	}
    }

    /**
     * Removes a connection event listener for this managed connection.
     * 
     * @param connectionEventListener
     *                a connection event listener
     */
    public void removeConnectionEventListener(ConnectionEventListener connectionEventListener) {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.removeConnectionEventListener()");
	}
	synchronized (connectionEventListeners) {
	    connectionEventListeners.remove(connectionEventListener);
	}
    }

    /**
     * A <code>ConnectionEvent</code> with the type
     * {@link ConnectionEvent#CONNECTION_CLOSED} is sent to all connection event
     * listeners for this connection handle.
     * 
     * @param handle
     *                a connection handle, the value in which is to be passed to
     *                each event sent in a call to
     *                {@link ConnectionEvent#getConnectionHandle()}
     */
    protected final void sendCloseEvent(Object handle) {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.sendCloseEvent()");
	}
	ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
	event.setConnectionHandle(handle);
	ConnectionEventListener[] all;
	synchronized (connectionEventListeners) {
	    // Listeners are copied under the lock and called outside it, so a listener may add or
	    // remove listeners without a ConcurrentModificationException.
	    all = connectionEventListeners.toArray(new ConnectionEventListener[connectionEventListeners.size()]);
	}
	for (int i = 0; i < all.length; i++) {
	    all[i].connectionClosed(event);
	}
    }

    /**
     * A <code>ConnectionEvent</code> with the type
     * {@link ConnectionEvent#CONNECTION_ERROR_OCCURRED} is sent to all
     * connection event listeners for this connection handle.
     * 
     * @param exception
     *                an error encountered by this connection
     */
    protected final void sendErrorOccurredEvent(Exception exception) {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.sendErrorOccurredEvent()");
	}
	ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_ERROR_OCCURRED, exception);
	ConnectionEventListener[] all;
	synchronized (connectionEventListeners) {
	    all = connectionEventListeners.toArray(new ConnectionEventListener[connectionEventListeners.size()]);
	}
	for (int i = 0; i < all.length; i++) {
	    all[i].connectionErrorOccurred(event);
	}
    }

    /**
     * Returns the first session handle of the given set.
     * 
     * @param sessionHandlesSet -
     *                a set of session handles associated with this
     *                managed connection
     * @return the first session handle of the set
     */
    protected SessionImpl getActiveSessionHandle(Set<SessionImpl> sessionHandlesSet) {
	// Throws IllegalStateException on an empty set. The returned handle is the first in the set's
	// iteration order, which a HashSet does not fix.
	if (sessionHandlesSet.size() == 0) {
	    throw new IllegalStateException("The managed connection is in illegal state" + " - there must be at least one"
		    + " session handle associated with this" + " managed connection, but the actual count is: " + 0);
	}
	return sessionHandlesSet.iterator().next();
    }

    /**
     * A {@link ConnectionEvent#LOCAL_TRANSACTION_STARTED
     * LOCAL_TRANSACTION_STARTED} connection event is sent to all connection
     * event listeners of this connection.
     * 
     * @param sessionHandle
     *                a session handle, whose connection handle is passed to each
     *                event sent in a call to
     *                {@link ConnectionEvent#getConnectionHandle()}
     */
    protected final void sendLocalTransactionStartedEvent (SessionImpl sessionHandle) throws JMSException {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.sendLocalTransactionStartedEvent()");
	}
	
	// The counter tracks how many local transactions are active. Listeners are told only about the
	// first one, so with two transacted sessions a single LOCAL_TRANSACTION_STARTED event is sent
	// and the counter goes 0 -> 1 -> 2.
	if (localTransactionsCounter.get() != 0) { 
	    // This is the second or more active local transactions - do not send a connection event.
	    // We know that there are already other local transactions active.
	    localTransactionsCounter.getAndIncrement();
	    return;
	}
	
	ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_STARTED);
	event.setConnectionHandle(sessionHandle.getConnectionImpl());
	ConnectionEventListener[] all;
	synchronized (connectionEventListeners) {
	    all = connectionEventListeners.toArray(new ConnectionEventListener[connectionEventListeners.size()]);
	}
	for (int i = 0; i < all.length; i++) {
	    all[i].localTransactionStarted(event);
	}
	// Incremented after the listeners run, so if a listener throws, the counter stays at 0 and the
	// next begin sends the event again.
	localTransactionsCounter.getAndIncrement();
    }

    /**
     * A {@link ConnectionEvent#LOCAL_TRANSACTION_COMMITTED
     * LOCAL_TRANSACTION_COMMITTED} connection event is sent to all connection
     * event listeners of this connection.
     * 
     * @param sessionHandle
     *                a session handle, whose connection handle is passed to each
     *                event sent in a call to
     *                {@link ConnectionEvent#getConnectionHandle()}
     */
    protected final void sendLocalTransactionCommittedEvent(SessionImpl sessionHandle) throws JMSException {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.sendLocalTransactionCommittedEvent()");
	}
	// Only the last active local transaction (counter 1) produces the COMMITTED event. Otherwise
	// the counter is only decremented, for example 2 -> 1 with no event.
	if (localTransactionsCounter.get() != 1) { 
	    // Other local transactions are still active - do not send a connection event.
	    localTransactionsCounter.getAndDecrement();
	    return;
	}
	ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_COMMITTED);
	event.setConnectionHandle(sessionHandle.getConnectionImpl());
	ConnectionEventListener[] all;
	synchronized (connectionEventListeners) {
	    all = connectionEventListeners.toArray(new ConnectionEventListener[connectionEventListeners.size()]);
	}
	for (int i = 0; i < all.length; i++) {
	    all[i].localTransactionCommitted(event);
	}
	localTransactionsCounter.getAndDecrement();
    }

    /**
     * A {@link ConnectionEvent#LOCAL_TRANSACTION_ROLLEDBACK
     * LOCAL_TRANSACTION_ROLLEDBACK} connection event is sent to all connection
     * event listeners of this connection.
     * 
     * @param sessionHandle
     *                a session handle, whose connection handle is passed to each
     *                event sent in a call to
     *                {@link ConnectionEvent#getConnectionHandle()}
     */
    protected final void sendLocalTransactionRolledbackEvent(SessionImpl sessionHandle) throws JMSException {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.sendLocalTransactionRolledbackEvent()");
	}
	// Same rule as commit: only the transition 1 -> 0 sends LOCAL_TRANSACTION_ROLLEDBACK. Commits
	// and rollbacks share one counter.
	if (localTransactionsCounter.get() != 1) { 
	    // Other local transactions are still active - do not send a connection event.
	    localTransactionsCounter.getAndDecrement();
	    return;
	}
	ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK);
	event.setConnectionHandle(sessionHandle.getConnectionImpl());
	ConnectionEventListener[] all;
	synchronized (connectionEventListeners) {
	    all = connectionEventListeners.toArray(new ConnectionEventListener[connectionEventListeners.size()]);
	}
	for (int i = 0; i < all.length; i++) {
	    all[i].localTransactionRolledback(event);
	}
	localTransactionsCounter.getAndDecrement();
    }

    /**
     * Generates JMS Connector - specific error events.
     */
    public void onException(JMSException exception) {
	if (location.beLogged(100)) {
	    location.logT(100, "AbstractManagedConnection.onException()");
	}
	// Only marks the connection. Whether it is actually destroyed is up to the listeners of the
	// error event and to whoever reads isJmsFatalExceptionOccurred.
	isJmsFatalExceptionOccurred = true; // Mark the connection for closing.
	sendErrorOccurredEvent(exception);
    }

    /*
     * @see javax.resource.spi.DissociatableManagedConnection#dissociateConnections()
     */
    public void dissociateConnections() throws ResourceException {
	ResourceException firstOccurredException = null;
	Iterator<ConnectionImpl> itor = connectionImplSet.iterator();
	while (itor.hasNext()) {
	    ConnectionImpl connectionHandle = itor.next();
	    try {
		ArrayList<SessionImpl> sessionHandles;
		synchronized (connectionHandle.getSessions()) {
		    sessionHandles = new ArrayList<SessionImpl>(connectionHandle.getSessions());
		}
		for (SessionImpl sessionHandle : sessionHandles) {
		    // Forbid further use of the topic subscribers of the session.
		    List<MessageConsumerImpl> consumers = sessionHandle.getMessageConsumers();
		    for (MessageConsumerImpl consumer:consumers) {
			if (consumer instanceof TopicSubscriberImpl) {
			    TopicSubscriberImpl topicSubscriber = (TopicSubscriberImpl) consumer;
			    topicSubscriber.setForbidden();
			}
		    }
		    // A handle with message listeners cannot be dissociated. A pending vendorSession is
		    // first parked under that handle so it is not lost, then NotSupportedException is
		    // thrown.
		    if (sessionHandle.haveMessageListeners()) {
			if (vendorSession != null) {
			    Session s = vendorSession;
			    sessions.put(sessionHandle, s);
			    vendorSession = null;
			}
			location.logT(400,"Using a javax.jms.MessageListener after has been used in a transaction"
					+ " may cause losing of some JMS messages!");
			// NotSupportedException is a ResourceException, not a JMSException. It leaves the loop
			// and the method immediately, skipping the collection of later failures below.
			throw new NotSupportedException("Using a javax.jms.MessageListener after has been used in a transaction"
				+ " may cause losing of some JMS messages!");
		    }
		    sessionHandle.detach(false);
		}
		connectionHandle.detach(false);
		// Detached handles are kept for the next cleanup(), which calls detach(true) on them.
		handlesForCleanup.add(connectionHandle);
		itor.remove();
	    } catch (JMSException jmsx) {
		// Only the first JMSException is rethrown after the loop. Every failure is traced and the
		// remaining handles are still processed.
		if (null == firstOccurredException) {
		    location.traceThrowableT(500, "ManagedConnectionImpl.dissociateConnections()",
		            "One of the associated connection handles could not be dissociated", jmsx);
		    firstOccurredException = new ResourceException(jmsx.getMessage(), jmsx);
		} else {
		    location.traceThrowableT(500, "ManagedConnectionImpl.dissociateConnections()",
		            "One of the associated connection handles could not be dissociated", jmsx);
		}
	    }
	}
	if (null != firstOccurredException) {
	    throw firstOccurredException;
	}
    }

    public Connection getRealConnection () {
	return vendorConnection;
    }

    public void connectionClosed(ConnectionImpl connection) {
	if (location.beLogged(100)) {
	    location.logT(100, "ManagedConnectionImpl.connectionClosed()");
	}
	// Cleanup the connection - events
	sendCloseEvent(connection);
	connectionImplSet.remove(connection);

	// During a global transaction the handle's detach is deferred until cleanup, after the JTA
	// commit or rollback. A failed detach is deferred in the same way.
	if (isInGlobalTransaction) {
	    // Should postpone the cleanup until the JTA commit or rollback.
	    handlesForCleanup.add(connection);
	} else {
	    try {
	        connection.detach(true);	        
            } catch (JMSException e) {
		location.logT(100,"The connection handle is not cleaned up, will be scheduled for the next cleanup!");
                handlesForCleanup.add(connection);
            }
	}
    }

    /**
     * Provide the underlying Connection with support for main connection methods (start/stop).
     * @throws JMSException 
     */
    public void start() throws JMSException {
        // Reference count of started handles: only the first start() (counter 0 -> 1) starts the
        // vendor connection; later calls just count. Example: three handles call start(), the
        // counter reaches 3 and the vendor connection is started once.
        if (startedConnectionsCounter.getAndIncrement() == 0) {
	    this.getRealConnection().start();
        }
    }

    /**
     * Provide the underlying Connection with support for main connection methods (start/stop).
     * @throws JMSException 
     */
    public void stop() throws JMSException {
	// Only the stop() that brings the counter back to 0 stops the vendor connection. A stop()
	// without a matching start() drives it below 0 and throws, and the counter is left negative.
	int curState = startedConnectionsCounter.decrementAndGet();
	if (curState == 0) {
		this.getRealConnection().stop();
	} else if (curState < 0) {
		throw new JMSException("ManagedConnection.stop() invoked without being started."
				+ " Status: " + Integer.toString(curState));
	}
    }
    
    public ConnectionRequestInfoImpl getConnectionRequestInfo() {
	return this.connectionRequestInfo;
    }
    
    public boolean isJmsFatalExceptionOccurred() {
	return isJmsFatalExceptionOccurred;
    }
}

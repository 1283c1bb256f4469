package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.LogUtil;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.jms.TransactionInProgressException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;

/**
 * Wraps a vendor session bound to a managed connection. It can be detached, which drops the vendor
 * session, and later re-attached to a fresh one; its consumers and producers are detached and
 * re-attached with it.
 */
public class SessionImpl implements Session, ExceptionListener, ResourceCloseEventListener {
	
	protected List<MessageConsumerImpl> messageConsumers = new ArrayList<MessageConsumerImpl>();

	protected List<MessageProducerImpl> messageProducers = new ArrayList<MessageProducerImpl>();
	
	/**
	 * Listeners are kept here as well as on the consumers so that attach can put them back on
	 * recreated vendor consumers.
	 */
	protected HashMap<MessageConsumer, MessageListener> messageListeners = new HashMap<MessageConsumer, MessageListener>();
	
	/**
	* Current <code>Location</code> instance used by <code>Logger</code>
	* and <code>Tracer</code> in class.
	*/
	protected final static Location location = JMSConnectorResourceAccessor.location;

	/**
	 * Flag changed on close().
	 */
	protected boolean isClosed;
	
	/**
	 * Transacted flag which was passed in Connection.createSession().
	 * Does not change its value during <code>Session</code> lifecycle.
	 */
	protected boolean isTransacted;

	/**
	 * Acknowledge mode which was passed in Connection.createSession().
	 * Does not change its value during <code>Session</code> lifecycle.
	 */	
	protected int acknowledgeMode;
	
	/**
	 * Reference to the underlying vendor <code>Session</code>.
	 */
	protected Session vendorSession; 
	
	/**
	 * Reference to the <code>ManagedConnectionImpl</code> this
	 * <code>javax.jms.Session</code> object is associated with.
	 */
	protected ManagedConnectionImpl managedConnectionImpl;
	
	private LazyAssociatableConnectionManager connectionManager;
	
	private ConnectionRequestInfo connectionRequestInfo;
	
	/**
	 * Reference to <code>ConnectionImpl</code> object which has created
	 * this <code>SessionImpl</code> object.
	 */	
	protected ConnectionImpl connectionImpl;
	
	/**
	 * True when <code>SessionImpl</code> object is unassociated with any 
	 * <code>ManagedConnectionImpl</code> object.
	 */
	protected boolean isDetached;
	
	/**
	 * Running count: setMessageListener adds 1 when a listener is set and subtracts 1 when it is
	 * cleared.
	 */
	private int couldDetach;
	
	/**
	 * Flag is set to true whenever session is associated with any <code>ManagedConnection</code>
	 * and false if managedConnection is removed from Session. (it is false by default)
	 */
	protected boolean isAssociated;
		
	public SessionImpl(ConnectionImpl connectionImpl, Session session, ManagedConnectionImpl managedConnection,
			boolean isTransacted, int acknowledgeMode) {
		this.vendorSession = session;
		
		this.isTransacted = isTransacted;
		this.managedConnectionImpl = managedConnection;
		this.acknowledgeMode = acknowledgeMode;

		couldDetach = 0; 
		
		this.connectionImpl = connectionImpl;
		
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.SessionImpl()");
		}
	}
	
	/**
	 * Returns the underlying vendor <code>Session</code>, not this wrapper.
	 */
	public Session getSessionImpl() {
		return vendorSession;
	}

	/**
	 * Delegates the call to the <code>ExceptionListener</code> of the
	 * managed connection.
	 */
	public void onException(JMSException exception) {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.onException()");
		}
		try {
			checkForManagedConnection();
		} catch (JMSException e) {
			// Re-attach failure is only traced; the exception is still passed on to the managed
			// connection below.
			location.traceThrowableT(500, "onException()", e);
		}
		((ExceptionListener)managedConnectionImpl).onException(exception);
	}

	/**
	 * <p>Closes the <code>Session</code>, really or not depending on
	 * the owning <code>ConnectionImpl</code>.</p> 
	 * 
	 */
	public void close() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.close()");
		}
		
		if (isClosed) {
			return;
		}
		// The owning connection decides whether this close really releases vendor resources or
		// only marks the wrapper closed.
		boolean isReal = connectionImpl.isRealClose();
		
		internalClose(isReal);
		
	}
	
	
	/**
	 * @param isRealClose
	 * @throws JMSException  
	 */
	public void internalClose(boolean isRealClose) throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.close()");
		}
		
		if (isClosed) {
			return;
		}
		
		// A local transaction still open at close is rolled back, but only when there is no global
		// transaction, because rollback() would throw in that case.
		if(isTransacted){
			if((managedConnectionImpl != null) && (!managedConnectionImpl.isInGlobalTransaction())) {
				rollback();
			}
		}
 
		// close all message consumers and remove their listeners
		MessageConsumerImpl[] msgConsumersArray =
			messageConsumers.toArray(new MessageConsumerImpl[0]);
		for (MessageConsumerImpl messageConsumerImpl : msgConsumersArray) {
			messageConsumerImpl.internalClose(isRealClose);
			messageListeners.remove(messageConsumerImpl);
		}
		// close all message producers
		MessageProducerImpl[] msgProducersArray =
			messageProducers.toArray(new MessageProducerImpl[0]);
		for (MessageProducerImpl messageProducerImpl : msgProducersArray) {
			messageProducerImpl.internalClose(isRealClose);
			
		}
		
		// Set last, so that rollback() and the child closes above still pass checkIsSessionClosed.
		isClosed = true;
	}
	
	/**
	 * Commits the local transaction of the session.
	 * 
	 * @throws TransactionInProgressException - If <code>Session</code> is in 
	 * global Transaction.
	 * @throws IllegalStateException - If the <code>Session</code> 
	 * is not transacted or is closed.
	 * @throws JMSException 
	 */
	
	public void commit() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.commit()");
		}
		
		doChecks();
		
		// The global transaction check comes before the transacted check, so a transacted session
		// in a global transaction gets TransactionInProgressException, not IllegalStateException.
		if (managedConnectionImpl.isInGlobalTransaction()) {
			TransactionInProgressException exc = new TransactionInProgressException(
					LogUtil.getFailedInComponentByCaller() + "Session is in global transaction.");
			location.traceThrowableT(100, "Session is in global transaction.", exc);
			throw exc;
		}
		
		else 
			if (isTransacted) {
			managedConnectionImpl.userCommitTransaction(this);
			return;
		}
		
		javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(
				LogUtil.getFailedInComponentByCaller() + "Session is not transacted.");
		location.traceThrowableT(100, "Session is not transacted.", exc);
		throw exc;
	}

	public MessageListener getMessageListener() throws JMSException {
		if (location.beLogged(400)) {
			location.logT(400, "Session.getMessageListener() " +
				"According to J2EE 1.4 specification JMS 1.1 Requirements this method can not be used in application server environment.");
		}

		doChecks();
		MessageListener messageListener = vendorSession.getMessageListener();
		// Listeners set through setMessageListener are wrapped, so the caller gets back its own
		// listener rather than the wrapper.
		if(messageListener instanceof MessageListenerImpl) {
			return ((MessageListenerImpl)messageListener).getMessageListener();
		} else {
			return messageListener;
		}
		
	}

	/**
	 * Return the transacted state of the <code>Session</code>.
	 * 
	 * @return Value that was passed to <code>Connection.createSession</code>
	 * @throws IllegalStateException if called on closed <code>Session</code>.
	 */
	
	public boolean getTransacted() throws JMSException {
		checkIsSessionClosed();
		
		return isTransacted;
	}

	/**
	 * Rolls back the delivered messages of a non transacted session
	 * through the managed connection.
	 * 
	 * @throws javax.jms.IllegalStateException if the session is transacted,
	 * in a global transaction or closed.
	 * @throws JMSException 
	 */
	
	public void recover() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.recover()");
		}
		doChecks();
				
		// recover applies only to non-transacted sessions outside a global transaction; it rolls
		// back the delivered messages through the managed connection.
		if (isTransacted || managedConnectionImpl.isInGlobalTransaction()) {
			javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(
						LogUtil.getFailedInComponentByCaller() +
						"This method can not be used in transacted session, rollback should be used.");
			location.traceThrowableT(100, "Session is transacted.", exc);
			throw exc;
		} else {
			managedConnectionImpl.rollbackTransaction(this);
			return;
		}
	}

	public void rollback() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "SessionImpl.rollback()");
		}
		
		doChecks();
			
		// Same ordering as commit: the global transaction check wins over the not-transacted
		// error.
		if (managedConnectionImpl.isInGlobalTransaction()) {
			TransactionInProgressException exc = new TransactionInProgressException(
					LogUtil.getFailedInComponentByCaller() 
					+ "Session is in global transaction.");
			location.traceThrowableT(100, "Session is in global transaction.", exc);
			throw exc;
		} else {
			if (isTransacted) {
				managedConnectionImpl.userRollbackTransaction(this);
				return;
			} 
		}
		
		javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(
				LogUtil.getFailedInComponentByCaller() + "Session is not transacted.");
		location.traceThrowableT(100, "Session is not transacted.", exc);
		throw exc;
			
	}

	/**
	 * Optional operation, intended to be used only by Application Servers,
	 * not by ordinary JMS clients. Only logs the call.
	 * */
	public void run() {
		if (location.beLogged(400)) {
			location.logT(400, "Session.run() " +
				"According to J2EE 1.4 specification JMS 1.1 Requirements this method can not be used in application server environment.");
		}
	}
	
	public void setMessageListener(MessageListener messageListener)	throws JMSException {
		if (location.beLogged(400)) {
			location.logT(400, "Session.setMessageListener() " +
				"According to J2EE 1.4 specification JMS 1.1 Requirements this method can not be used in application server environment.");
		}
		
		checkIsSessionClosed();
		// A listener is installed wrapped and a null listener is passed to the vendor as null; the
		// counter changes by +1 when set and -1 when cleared.
		if(null != messageListener){
			checkForManagedConnection();
			vendorSession.setMessageListener(new MessageListenerImpl(messageListener, managedConnectionImpl, this));
			setCouldDetach(1);
		} else {
			checkForManagedConnection();
			vendorSession.setMessageListener(null);
			setCouldDetach(-1);
		} 
		
	}

	/**
	 * Creates BytesMessage 
	 * 
	 * @see javax.jms.Session#createBytesMessage()
	 */	
	public BytesMessage createBytesMessage() throws JMSException {
		doChecks();
		return vendorSession.createBytesMessage();
	}

	public MapMessage createMapMessage() throws JMSException {
		doChecks();
		return vendorSession.createMapMessage();
	}

	public Message createMessage() throws JMSException {
		doChecks();
		return vendorSession.createMessage();
	}

	public ObjectMessage createObjectMessage() throws JMSException {
		return createObjectMessage(null);
	}

	public ObjectMessage createObjectMessage(Serializable serializable) throws JMSException {
		doChecks();
		return vendorSession.createObjectMessage(serializable);
	}

	public StreamMessage createStreamMessage() throws JMSException {
		doChecks();
		return vendorSession.createStreamMessage();
	}

	public TextMessage createTextMessage() throws JMSException {
		doChecks();
		return vendorSession.createTextMessage();
	}

	public TextMessage createTextMessage(String txt) throws JMSException {
		doChecks();
		return vendorSession.createTextMessage(txt);
	}

	public int getAcknowledgeMode() throws JMSException {
		checkIsSessionClosed();
		
		// A transacted session always reports 0 (SESSION_TRANSACTED), whatever mode was requested.
		return isTransacted ? 0 : acknowledgeMode;
	}
	
	public MessageProducer createProducer(Destination destination) throws JMSException {
		doChecks();
		MessageProducerImpl messageProducer = new MessageProducerImpl(
				vendorSession.createProducer(destination), managedConnectionImpl, this);
		messageProducer.setDestinationCached(destination);
		messageProducers.add(messageProducer);
		return messageProducer;
	}
	
	public MessageConsumer createConsumer(Destination destination) throws JMSException {
		return createConsumer(destination, null, false);
	}


	public MessageConsumer createConsumer(Destination destination, String messageSelector)	throws JMSException {
		return createConsumer(destination, messageSelector, false);
	}


	public MessageConsumer createConsumer(Destination destination, String messageSelector, boolean noLocal) throws JMSException {
		doChecks();

		MessageConsumer vendorConsumer = vendorSession.createConsumer(destination, messageSelector, noLocal); 
		MessageConsumerImpl messageConsumer = null;
		// Any destination that is not a Queue is cast to Topic; the vendor consumer must then be a
		// QueueReceiver or a TopicSubscriber to match.
		if (destination instanceof Queue) {
			messageConsumer = new QueueReceiverImpl((Queue)destination, (QueueReceiver)vendorConsumer,
					messageSelector, managedConnectionImpl, this);
			
		} else {
			// The false argument marks a non-durable subscriber, so no subscription name is passed
			// (null).
			messageConsumer = new TopicSubscriberImpl((Topic)destination, (TopicSubscriber)vendorConsumer,
					messageSelector, noLocal, false, managedConnectionImpl, this, null);
		}	
		
		messageConsumers.add(messageConsumer);
		
		return messageConsumer;
	}

	public Queue createQueue(String queueName)	throws JMSException {
		doChecks();
		return vendorSession.createQueue(queueName);
	}

	public Topic createTopic(String topicName)	throws JMSException {
		doChecks();
		return vendorSession.createTopic(topicName);
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String subscription) throws JMSException {
		return createDurableSubscriber(topic, subscription, null, false);
	}

	/**
	 * @see javax.jms.Session#createDurableSubscriber(javax.jms.Topic, java.lang.String, java.lang.String, boolean)
	 */
	
	public TopicSubscriber createDurableSubscriber(	Topic topic, String subscription,
			String messageSelector,	boolean noLocal) throws JMSException {
		doChecks();
		
		TopicSubscriber vendorSubscriber = vendorSession.createDurableSubscriber(	topic, 
				subscription, messageSelector, noLocal);
		
		TopicSubscriberImpl topicSubscriber = new TopicSubscriberImpl(
				topic, 
				vendorSubscriber, 
				messageSelector, 
				noLocal, 
				true, 
				managedConnectionImpl, 
				this, 
				subscription); 
		messageConsumers.add(topicSubscriber);
				
		return topicSubscriber;
	}

	public QueueBrowser createBrowser(Queue queue)	throws JMSException {
		doChecks();
		return vendorSession.createBrowser(queue);
	}

	public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
		doChecks();
		return vendorSession.createBrowser(queue, messageSelector);
	}

	
	/**
	 * Every vendor call goes through this check: it fails on a closed session and re-attaches a
	 * detached one before vendorSession is used.
	 */
	protected void doChecks() throws BaseJMSIllegalStateException, JMSException {
		checkIsSessionClosed();
		checkForManagedConnection();
	}
	
	protected void checkIsSessionClosed() throws javax.jms.IllegalStateException  {
		if (isClosed) {
			javax.jms.IllegalStateException exc = new javax.jms.IllegalStateException(
					LogUtil.getFailedInComponentByCaller() + "Session closed.");
			location.traceThrowableT(100, "Session closed.", exc);
			throw exc;
		}	
	}

	public TemporaryQueue createTemporaryQueue() throws JMSException {
		doChecks();
		
		return vendorSession.createTemporaryQueue();
	}

	public TemporaryTopic createTemporaryTopic() throws JMSException {
		doChecks();
		
		return vendorSession.createTemporaryTopic();
	}

	/**
	 * Deletes a durable subscription by delegating to the vendor session.
	 */
	public void unsubscribe(String subscriptionName) throws JMSException {
		doChecks();
		vendorSession.unsubscribe(subscriptionName);
	}

	public boolean messageConsumerClosed(MessageConsumerImpl messageConsumerImpl) {
		return messageConsumers.remove(messageConsumerImpl);
	}

	public boolean messageProducerClosed(MessageProducerImpl messageProducerImpl) {
		return messageProducers.remove(messageProducerImpl);
	}

	/**
	 * Acknowledging is illegal for a closed, non transacted session
	 * in client acknowledge mode.
	 */
	public boolean isAcknowledgeIllegal() {
		// Only a closed, non-transacted session in CLIENT_ACKNOWLEDGE mode rejects acknowledge;
		// every other combination returns false.
		if(!isTransacted && acknowledgeMode == CLIENT_ACKNOWLEDGE) {
			return isClosed;
		} else {
			return false;
		}
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Hash code: ").append(Integer.toHexString(this.hashCode())).append(", Real session: \n");
		// vendorSession is null while the session is detached.
		if ( vendorSession != null ) {
			sb.append(vendorSession.toString());
		} else {
			sb.append("NOT ASSOCIATED");
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @return true if session is closed
	 */
	public boolean isClosed() {
		return isClosed;
	}
	
	/**
	 * @param managedConnection
	 */
	public void setManagedConnection(ManagedConnectionImpl managedConnection) {
		this.managedConnectionImpl = managedConnection;
	}
	
	public ManagedConnectionImpl getManagedConnection() {
		return this.managedConnectionImpl;
	}

	public LazyAssociatableConnectionManager getConnectionManager() {
		return connectionManager;
	}
	/**
	 * @param manager
	 */
	public void setConnectionManager(LazyAssociatableConnectionManager manager) {
		connectionManager = manager;
	}

	/**
	 * Re-attaches the session if it is detached from its <code>ManagedConnection</code>.
	 * @throws JMSException 
	 */
	protected void checkForManagedConnection() throws JMSException {
		if (isDetached) {
			attach();
		}
	}	

	public ConnectionRequestInfo getConnectionRequestInfo() {
		return connectionRequestInfo;
	}
	/**
	 * @param connectionRequestInfo
	 */
	public void setConnectionRequestInfo(ConnectionRequestInfo connectionRequestInfo) {
		this.connectionRequestInfo = connectionRequestInfo;
	}

	protected void attach() throws JMSException {
		attach(null);
		
	}

	/**
	 * This method is called after re-association of <code>SessionImpl</code>
	 * object with <code>ManagedConnection</code>
	 * @param managedConnectionParam
	 * @throws JMSException 
	 */
	public void attach(ManagedConnectionImpl managedConnectionParam) throws JMSException {
		// A null argument means the managed connection is taken from the owning connection.
		if (null != managedConnectionParam) {
			managedConnectionImpl = managedConnectionParam;		
		} else {
			managedConnectionImpl = connectionImpl.getManagedConnectionImpl();
		}
		
		// Once associated, the session keeps its current vendor session. The managed connection
		// reference is still replaced above, but isDetached is not cleared here.
		if(isAssociated)
			return;

		// create session from new connection
		vendorSession = managedConnectionImpl.getVendorSession(
				acknowledgeMode, 
				this, isTransacted);
		
		// delegate listeners of consumers
		for (MessageConsumerImpl messageConsumer : messageConsumers) {
			messageConsumer.attach(vendorSession, managedConnectionImpl, this);
			MessageListener messageListener = getMessageListenerForConsumer(messageConsumer);
			if (messageListener != null) {
				// Listeners are set again because the consumers were rebound to a new vendor
				// session.
				messageConsumer.setMessageListener(messageListener);
			}
		}
		
		// Start connection, if connection is not closed
		if(!connectionImpl.isClosed()){
			// The connection is restarted only if the user had started it and has not closed it;
			// otherwise delivery stays stopped.
			if (connectionImpl.isStarted()){
				managedConnectionImpl.start();
			}			
		}
		
		
		// Delegate messageProducers	
		for (MessageProducerImpl messageProducer : messageProducers) {
			messageProducer.attach(vendorSession, managedConnectionImpl, this);
		}
		
		isDetached = false;
		
	}

	/**
	 * @param isReal
	 * @throws JMSException 
	 */
	public void detach(boolean isReal) throws JMSException {
		// References are dropped first, so any later call goes through checkForManagedConnection
		// and re-attaches.
		setManagedConnection(null);
		vendorSession = null;

		for (MessageConsumerImpl messageConsumer : messageConsumers) {
			messageConsumer.detach(isReal);
		}
		
		for (MessageProducerImpl messageProducer : messageProducers) {
			messageProducer.detach();
		}
		
		// A detach also clears isAssociated, so the next attach really creates a new vendor
		// session.
		isDetached = true;
		
		isAssociated = false;
		
	}

	protected int getCouldDetach() {
		return couldDetach ;
	}
	
	/**
	 * Adds the given value to the detach counter.
	 * @param i
	 */
	protected void setCouldDetach(int i) {
		couldDetach += i;
	}

	/**
	 * @param session
	 */
	public void setVendorSession(Session session) {
		vendorSession = session;
		// Marks the session as attached without rebinding its consumers or producers.
		isDetached = false;

	}
	
	public boolean isTransacted() {
		return isTransacted;
	}
	
	public void putMessageListener(MessageConsumer messageConsumer, MessageListener messageListener) {
		// A null listener removes the entry, so attach does not set a listener on that consumer
		// again.
		if (messageListener == null) {
			messageListeners.remove(messageConsumer);
		} else {
			messageListeners.put(messageConsumer, messageListener);
		}
	}
	
	public MessageListener getMessageListenerForConsumer(MessageConsumer messageConsumer) {
		if (messageListeners.containsKey(messageConsumer)) {
			return messageListeners.get(messageConsumer);
		}
		return null;
	}
	
	public boolean haveMessageListeners() {
		return messageListeners.size() != 0;
	}
	
	public List<MessageConsumerImpl> getMessageConsumers() {
		// Returns the live list, not a copy; changes made by the caller affect what close, attach
		// and detach iterate over.
		return messageConsumers;
	}

	/**
	 * Set <code>Session</code> to associated state. 
	 * @param b
	 */
	public void setAssociated(boolean b) {
		isAssociated = b;
	}

	/**
	 * @return connectionImpl which has created current SessionImpl
	 */
	public ConnectionImpl getConnectionImpl() {
		return connectionImpl;
	}
	
	public int getType() {
		return 5;
	}
}

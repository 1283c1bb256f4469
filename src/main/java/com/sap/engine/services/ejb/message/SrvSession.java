package com.sap.engine.services.ejb.message;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.engine.services.jmsconnector.cci.SessionImpl;
import com.sap.tc.logging.Location;

import javax.ejb.MessageDrivenBean;
import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;

/**
 * The <code>SrvSession</code> implements <code>ServerSession</code> and associates a
 * session with a thread for processing of messages asynchronously.
 */
public class SrvSession implements ServerSession {
	/* Variables */
	private static final Location LOCATION = Location.getLocation(SrvSession.class);
	/**
	 * Pool for ServerSessions.
	 */
	private SrvSessionPool myPool = null;
	/**
	 * JMS session.
	 */
	private Session mySession = null;
	/**
	 * The thread system thread object.
	 */
	private RunnableObject myRunnable = null;
	/**
	 * The thread system.
	 */
	private ThreadSystem threadSystem = null;

	/**
	 * The pool must be a SrvSessionPool, or the cast throws ClassCastException; the runnable is
	 * built once here and reused on every start.
	 */
	public SrvSession(ServerSessionPool pool, Session session, ThreadSystem threadSystem)
			throws JMSException {
		myPool = (SrvSessionPool) pool;
		this.threadSystem = threadSystem;
		mySession = session;
		myRunnable = new RunnableObject(this, mySession, myPool.getContainer());
	}

	/**
	 * Pushes this session back for reuse; called only after a successful run.
	 */
	protected void returnToPool() {
		((ContainerPoolImpl) myPool).push(this);
	}

	/**
	 * Returns the session associated with the <code>ServerSession</code>.
	 *
	 * @return the <code>JMS Session</code> associated with this <code>ServerSession</code>.
	 */
	public Session getSession() throws JMSException {
		// Unwraps the connector session to the provider session; any other session type is
		// returned as it is.
		try { // the session may come from another resource adapter implementation
			SessionImpl connectorSess = (SessionImpl) mySession;
			return connectorSess.getSessionImpl();
		} catch (ClassCastException cce) {
			LOCATION.traceThrowableT(300, null, cce);
			return mySession;
		}
	}

	/**
	 * Causes the containers system to assign to providers thread to call the run() method of the <code>JMS
	 * Session</code> associated with this <code>ServerSession</code>. The message-driven bean’s
	 * <code>onMessage</code> method is called from within the run method, once for each ready message.
	 *
	 * @see Session#run()
	 */
	public void start() throws JMSException {
		// Each start hands the same runnable to the thread system, so one server session should
		// not be started again before its run ends.
		threadSystem.startThread(myRunnable, false);
	}

	/**
	 * This method is responsible to remove all instances and close the session.
	 */
	public void clear() {
		// The listener must be a MessageDrivenBean, or the cast fails and the session is left
		// unclosed; only a trace is written.
		try {
			Session ses = mySession;
			MessageContainer messageContainer = null;
			messageContainer = myPool.getContainer();
			messageContainer.removeInstance((MessageDrivenBean) ses.getMessageListener());
			ses.close();
		} catch (Exception ex) {
			LOCATION.traceThrowableT(500, null, ex);
		} finally {
			// Fields are cleared even on failure, so this object cannot be started, returned or
			// failed after clear.
			myPool = null;
			mySession = null;
			myRunnable = null;
			threadSystem = null;
		}
	}

	/**
	 * Reports a failed session to the pool instead of returning it.
	 */
	public void fail() {
		((ContainerPoolImpl) myPool).fail();
	}

}

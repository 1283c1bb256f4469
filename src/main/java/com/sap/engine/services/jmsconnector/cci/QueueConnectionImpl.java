/*
 * Connection handle for queue messaging that builds queue sessions on the managed connection it is
 * bound to. Each session pairs a QueueSessionImpl handle with a vendor session taken from the
 * managed connection and is recorded in the inherited sessions list under its lock. Connection
 * consumers are not supported.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.resource.spi.LazyAssociatableConnectionManager;

public class QueueConnectionImpl extends ConnectionImpl implements QueueConnection {

	public QueueConnectionImpl(ManagedConnectionFactoryImpl managedConnectionFactory) {
		super(managedConnectionFactory, null);
	}

	public void close() throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100, "QueueConnectionImpl.close()");
		}
		// Once isClosed is set, repeat calls return early and the parent's close is not run again.
		if(isClosed) {
			return;
		}

        super.close();
	}

	public ConnectionConsumer createConnectionConsumer(
		Queue queue,
		String messageSelector,
		ServerSessionPool sessionPool,
		int maxMessages)
		throws JMSException {
		// Always throws; the helper builds the exception and this method throws it.
		throw throwMethodNotSupportedException();
	}

	public QueueSession createQueueSession(boolean transacted, 
			int acknowledgeMode) throws JMSException {
		if (location.beLogged(100)) {
			location.logT(100,
					"QueueConnectionImpl.createQueueSession(transacted = " + transacted
							+ ", acknowledgeMode = " + acknowledgeMode + ")");
		}
		checkIsConnectionClosed();

		QueueSessionImpl sessionHandle=null;

		// The vendor session is never requested in SESSION_TRANSACTED mode: that value becomes
		// AUTO_ACKNOWLEDGE, while the transacted flag still reaches the handle unchanged.
		if (acknowledgeMode == Session.SESSION_TRANSACTED) {
			acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
		}
		
		// Its return value is discarded; the next lines read the field this.managedConnectionImpl
		// directly.
		getManagedConnectionImpl();
		if (this.managedConnectionImpl.isInGlobalTransaction() && transacted) {
			// Only a warning is logged; the session is still created with the transacted flag as
			// given.
			location.warningT("Cannot create transacted session during global transaction!");
		}
		// The handle is built first because getVendorSession takes it as an argument, and the
		// vendor session is then set back on it.
		sessionHandle = new QueueSessionImpl(this, null, this.managedConnectionImpl, transacted, acknowledgeMode);
		Session vendorSession = this.managedConnectionImpl.
				getVendorSession(acknowledgeMode, sessionHandle, true);
		sessionHandle.setVendorSession(vendorSession);
		sessionHandle.setConnectionManager((LazyAssociatableConnectionManager) connectionManager);
		// Additions to the shared sessions list hold its lock so that concurrent session creation
		// does not race on it.
		synchronized(sessions) {
			sessions.add(sessionHandle);
		}
		return sessionHandle;
	}
}

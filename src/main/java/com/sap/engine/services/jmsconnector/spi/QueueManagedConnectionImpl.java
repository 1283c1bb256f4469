package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.services.jmsconnector.cci.QueueConnectionImpl;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.XAQueueConnection;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;

/**
 * A managed connection for factory types 2 and 4, which use the queue API. Its handles are
 * QueueConnectionImpl objects.
 */
public class QueueManagedConnectionImpl extends ManagedConnectionImpl {
    // ==============================================================================
    // CONSTRUCTOR
    // ==============================================================================
    /**
     * @param connectionRequestInfo connection request info.
     * @param factoryType vendor connection factory type.
     * @param subject user subject.
     * @param managedConnectionFactory managed connection factory.
     *
     * @see javax.jms.Session
     * @see QueueConnection
     */
    public QueueManagedConnectionImpl (
        ConnectionRequestInfoImpl        connectionRequestInfo,
        int                              factoryType,
        Subject                          subject,
        ManagedConnectionFactoryImpl     managedConnectionFactory)
    throws JMSException {
        super(connectionRequestInfo, factoryType, subject, managedConnectionFactory);
    }   // QueueManagedConnectionImpl()


    // ==============================================================================
    // METHODS
    // ==============================================================================
    /**
     * Creates a vendor Session (javax.jms) object. It calls the createQueueSession on a vendor
     * QueueConnection (javax.jms), if the managed connection is XA it calls the
     * createXAQueueSession() on a vendor XAQueueConnection.
     *
     * @param acknowledgeMode acknowledge mode of a non-XA session.
     */
    protected Session createVendorSession(int acknowledgeMode) throws JMSException {
        Session returnSession = null;

        // XA sessions take no transacted flag or acknowledge mode. The vendor connection must be
        // an XAQueueConnection, or else this throws a ClassCastException.
        if (isXA()) {
            returnSession = ((XAQueueConnection) vendorConnection).createXAQueueSession();
        } else {
            // Non-XA sessions are always created transacted, so under standard JMS the acknowledge
            // mode is ignored by the provider.
            returnSession = ((QueueConnection) vendorConnection).createQueueSession(true,
                                                                        acknowledgeMode);
        }

        return returnSession;
    }   // createVendorSession


    /**
     * Returns a QueueConnection instance to the Application that is the handle to this ManagedConnection.
     *
     * @param subject  security of context Subject
     * @param connectionRequestInfo from the Application
     *
     * @return Connection instance that represent the handle
     *
     * @see javax.jms.QueueConnection
     */
    public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
        if (location.beLogged(100)) {
            location.logT(100,
                    "QueueManagedConnectionImpl.getConnection()");
        }

        // Each call creates a new handle, even for the same subject. The handle is registered in
        // connectionImplSet, under its lock, so that the set stays consistent for concurrent
        // callers.
        QueueConnectionImpl connection = new QueueConnectionImpl(managedConnectionFactory);
        connection.setManagedConnection(this);

        synchronized(connectionImplSet) {
            connectionImplSet.add(connection);
        }

        return connection;
    }   // getConnection()
}   // QueueManagedConnectionImpl

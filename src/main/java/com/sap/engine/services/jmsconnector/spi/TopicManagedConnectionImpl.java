package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.services.jmsconnector.cci.TopicConnectionImpl;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.XATopicConnection;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;

/**
 * A managed connection for factory types 1 and 3, which use the topic API. Its handles are
 * TopicConnectionImpl objects.
 */
public class TopicManagedConnectionImpl extends ManagedConnectionImpl {
    // ==============================================================================
    // CONSTRUCTOR
    // ==============================================================================
    /**
     * @param connectionRequestInfo connection request info.
     * @param factoryType vendor connection factory type.
     * @param subject user subject.
     * @param managedConnectionFactory managed connection factory.
     * */
    public TopicManagedConnectionImpl (
        ConnectionRequestInfoImpl         connectionRequestInfo,
        int                               factoryType,
        Subject                           subject,
        ManagedConnectionFactoryImpl      managedConnectionFactory)
    throws JMSException {
        super(connectionRequestInfo, factoryType, subject, managedConnectionFactory);
    }   // TopicManagedConnectionImpl()


    // ==============================================================================
    // METHODS
    // ==============================================================================
    /**
     * Creates a vendor Session (javax.jms) object. It calls the createTopicSession on a vendor
     * TopicConnection (javax.jms), if the managed connection is XA it calls the
     * createXATopicSession() on a vendor XATopicConnection.
     *
     * @param acknowledgeMode acknowledge mode of a non-XA session.
     */
    protected Session createVendorSession(int acknowledgeMode) throws JMSException {
        Session returnSession = null;

        // XA sessions take no transacted flag or acknowledge mode. The vendor connection must be
        // an XATopicConnection, or else this throws a ClassCastException.
        if (isXA()) {
            returnSession = ((XATopicConnection) vendorConnection).createXATopicSession();
        } else {
            // Non-XA sessions are always created transacted, so under standard JMS the acknowledge
            // mode is ignored by the provider.
            returnSession = ((TopicConnection) vendorConnection).createTopicSession(true,
                                                                        acknowledgeMode);
        }

        return returnSession;
    }   // createVendorSession()


    /**
     * Returns a TopicConnection instance to the Application that is the handle to this ManagedConnection.
     *
     * @param subject security context Subject
     * @param     connectionRequestInfo from the Application
     *
     * @return Connection instance that handles the ManagedConnection
     *
     * @see javax.jms.TopicConnection
     */
    public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
        if (location.beLogged(100)) {
            location.logT(100,
                    "TopicManagedConnectionImpl.getConnection()");
        }

        // Each call creates a new handle. It is added to connectionImplSet under that set's lock
        // so that concurrent callers do not corrupt it.
        TopicConnectionImpl connection = new TopicConnectionImpl(managedConnectionFactory);
        connection.setManagedConnection(this);

        synchronized (connectionImplSet) {
            connectionImplSet.add(connection);
        }

        return connection;
    }   // getConnection()
}   // TopicManagedConnectionImpl

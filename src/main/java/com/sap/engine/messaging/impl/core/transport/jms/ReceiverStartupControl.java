package com.sap.engine.messaging.impl.core.transport.jms;

import com.sap.engine.interfaces.messaging.api.ConnectionFactory;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.api.ConnectionFactoryImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.Context;

/**
 * 
 * This help class activates/deactivates the JMS-Transport for a connection.
 */
public class ReceiverStartupControl {

    /*
     * ****************************************************************
     * Static Stuff
     * ****************************************************************
     */
    
    private static final String VERSION_ID =
    	"$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/jms/ReceiverStartupControl.java#1 $";
    
    /**
     * Tracing for all startup control instances of this class.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    /*
     * ****************************************************************
     * Dynamic Stuff
     * ****************************************************************
     */
    
    protected boolean active = false;
    /**
     * Unused here; startup keeps the queue in a local variable.
     */
    protected Queue queue = null;
    protected QueueConnection conn = null;
    protected Hashtable args = null; 
    protected Context ic = null;

    /**
     * The argument table must carry connectionName and providerName before startup;
     * numberOfQueueListeners is optional.
     */
    public ReceiverStartupControl(Hashtable listenerArgs) {
    	
    	final String SIGNATURE = "ReceiverStartupControl(Hashtable)";
    	TRACE.entering(SIGNATURE, listenerArgs);
        args = listenerArgs;
        TRACE.exiting(SIGNATURE);
    	
    } // constructor

    
    public boolean isActive() {
    	
    	final String SIGNATURE = "isActive()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, new Boolean(active));
        return active;
    	
    } // isActive()
    
    
    /*
     * This method deactivates the connection by closing the QueueConnection.
     */
    public void deactivate() {

    	final String SIGNATURE = "deactivate()";
    	TRACE.entering(SIGNATURE);
        
        // Cleared before closing, so a failed close still leaves the control inactive and allows a
        // later startup.
        active = false;
        // close QueueConnection if opened
        if (conn != null) {
            try {
                // Stopping before closing ends delivery to the receivers first; closing the
                // connection also closes its session and receivers.
                conn.stop();
                conn.close();
            } catch (JMSException jex) {
            	TRACE.catching(SIGNATURE, jex);
                TRACE.warningT (SIGNATURE, "Could not close QueueConnection. Reason: {0}", jex);
            }
            // Reset even when close failed, so startup creates a new connection instead of reusing
            // this one.
            conn = null;
        }
        TRACE.exiting(SIGNATURE);
        
    } // deactivate()
    
    
    /**
     * @return name of the queue
     */
    public String getQueueName() {

    	final String SIGNATURE = "getQueueName()";
    	TRACE.entering(SIGNATURE);
    	
        String queueName = null;
        
        // Get connection name from the listener arguments.
        String connectionName = (String) args.get("connectionName");

        // Returns null instead of throwing when the name or its connection control is missing.
        if (connectionName == null) {
            TRACE.warningT(SIGNATURE, "Connection name not set.");
        }
        else {
            // Get the ConnectionControl from management interface.
            ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);
            
            if (connCtrl == null) {
                TRACE.warningT(SIGNATURE, "Connection control not available for connection {0}.",
                               connectionName);
            } else { 
                // Finally get the queue name.
                queueName = connCtrl.getJmsQueue();
            }
        }
        TRACE.exiting(SIGNATURE, queueName);
        return queueName;
        
    } // getQueueName()
    
    
    /**
     * Returns the name of the connection
     * @return The name of the connection
     */
    public String getConnectionName() {
    	
    	final String SIGNATURE = "getConnectionName()";
    	TRACE.entering(SIGNATURE);
        String ret = (String) args.get("connectionName");
        TRACE.exiting(SIGNATURE, ret);
    	return ret;
    	
    } // getConnectionName()

    
    /**
     * Creates the queue connection and the receivers for the configured
     * connection and starts receiving messages.
     * 
     * @return boolean true, if the connection is active; false, if the
     * server connection is not started
     * @throws Exception, if required arguments are not set or the
     * connection could not be set up
     */
    public boolean startup() throws Exception {
    	
    	final String SIGNATURE = "startup()";
    	TRACE.entering(SIGNATURE);
    	
        // If already active, nothing to do.
        if (active) {
            // Calling startup again while active does not create more receivers or connections.
            return active;
        }

        // Connection name has to be set.
        String connectionName = (String) args.get("connectionName");
        if (connectionName == null) {
            Exception e = new Exception("connectionName is not set");
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        
        // Get the ConnectionControl from the management interface.
        ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);
        if (connCtrl == null) {
            Exception e = new Exception("Connection control not available for connection " + connectionName);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }

        // Get the queue to listen to from the ConnectionControl.
        String queueName = connCtrl.getJmsQueue();
        if (queueName == null) {
            Exception e = new Exception("queueName is not set");
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        
        // Get a ConnectionFactory instance.
        ConnectionFactory msConnFactory = ConnectionFactoryImpl.getInstance();
        
        // Create a ServerConnection for this connectionName.
        ServerConnection serverConn = msConnFactory.createServerConnection(connectionName);
        
        // If the server connection is not started, just do nothing.
        if (!serverConn.isStarted()) {
            // Returns false without opening a JMS connection; active stays false, so a later call
            // tries again.
            return false;
        }

        String providerName = (String) args.get("providerName");
        if (providerName == null) {
            Exception e = new Exception("providerName is not set");
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }

        // Obtain the Transport object.
        Transport jmsTransport = null;
        try {
            // The provider name must match a Transport constant exactly, or startup fails with
            // that name in the error.
            jmsTransport = Transport.valueOf(providerName);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "ProviderName " + providerName + " is not a valid JMS transport.";
            Exception e = new Exception(error, ex);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        
        // Get the provider specific JMS connection factory from JmsStartupControl.
        QueueConnectionFactory qcf = JmsStartupControl.jmsFactory;

        // The factory comes from JmsStartupControl's static field, so JmsStartupControl has to
        // have set it before any receiver can start.
        if (qcf != null) {
            // Initialize a queue connection
            conn = qcf.createQueueConnection();
            try {
            // Initialize a queue session
            QueueSession qSession = conn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            // Get the queue that we are listening to
            Queue queue = qSession.createQueue(queueName);
            // Number of receivers to create, default is 1.
            String listenerCnt = (String) args.get("numberOfQueueListeners");
            // A non-numeric value throws NumberFormatException out of startup after conn was
            // already created; zero or a negative count starts the connection with no receivers.
            int number = (listenerCnt == null) ? 1 : Integer.parseInt(listenerCnt);
            // Create as many receivers as required.
            for (int i = 0; i < number; i++) {
                // All receivers share one session, so their listener calls run one at a time on
                // that session.
                Receiver rec = new Receiver(providerName, serverConn, qSession, queue, jmsTransport);
               	TRACE.debugT(SIGNATURE, "Receiver created: {0}", rec);
            }
            // Start receiving messages.
            conn.start();
            } catch (Exception ex) {
                TRACE.catching(SIGNATURE, ex);
                try {
                    conn.close();
                } catch (JMSException cex) {
                    TRACE.catching(SIGNATURE, cex);
                }
                conn = null;
                throw ex;
            }
            // Set only after conn.start succeeds; a failure above leaves active false.
            active = true;
        } 
        else {
            String error = "No JMSConnectionFactory available through JmsStartupControl.";
            TRACE.errorT(SIGNATURE, error);
            Exception e = new Exception(error);
            TRACE.throwing(SIGNATURE, e);
            throw e;
        }
        TRACE.exiting(SIGNATURE, new Boolean(active));
        return active;
        
    } // startup()

} // class

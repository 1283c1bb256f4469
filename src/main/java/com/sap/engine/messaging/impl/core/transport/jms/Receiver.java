package com.sap.engine.messaging.impl.core.transport.jms;

import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.JMSHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * Listens on one JMS queue and hands each message to the server connection; a message that fails
 * is forwarded to a dead-message queue instead of being dropped.
 */
public class Receiver implements MessageListener {
    
    private static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/jms/Receiver.java#1 $";
    
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    private static final String DEAD_MESSAGE_QUEUE = "SonicMQ.deadMessage";
    
    protected ServerConnection serverConnection;
    protected Transport jmsTransport = null;
    protected String queueName;
    protected String protocol = null;
    protected String msgLengthKey = null;
    protected QueueSession queueSession;
    protected QueueReceiver receiver;
    protected QueueSender dmqSender;

    /**
     * Constructor that receives a QueueSession as input and create a QueueReceiver
     * and QueueSender for the session.
     * 
     * @param providerName The name of the JMS provider. Used to get the provider
     * specific key for the JMS message length.
     * @param sConn The ServerConnection that connects to ME via SPI interface.
     * @param qsession QueueSession to be used to create QueueReceiver and QueueSender.
     * @param queue The Queue on which the QueueReceiver is registered.
     * @param jmsTrans Transport object representing the JMS channel. The object is
     * given to the ME as a representant for the channel.
     * @throws JMSException
     */
    public Receiver (String providerName, ServerConnection sConn, QueueSession qsession, Queue queue, Transport jmsTrans) throws JMSException {

        // Builds the receiver and its dead-message sender on the given session; registering the
        // listener is the last step, so the fields onMessage reads are set before the listener is
        // installed.
        final String SIGNATURE = "Receiver(String ServerConnection, QueueSession, Transport)";
        TRACE.entering(SIGNATURE, providerName, sConn, qsession, jmsTrans);
        
        serverConnection = sConn;
        String connectionName = sConn.getConnectionName();
        queueSession = qsession;
        jmsTransport = jmsTrans;
        queueName = queue.getQueueName();
        
        // Get provider specific information.
        JMSProviderInfo jmsProviderInfo = MessagingSystem.getJMSProviderInfo(providerName);
        
        // Get the message length key.
        msgLengthKey = jmsProviderInfo.getMessageLengthKey();
        
        // Check if needed information has been set.
        if ((msgLengthKey == null) && (providerName.equalsIgnoreCase("SonicMQ"))) {
            TRACE.errorT(SIGNATURE, "Required property messageLengthKey not set for JMS provider soniqMQ.");
        }
        
        // Retrieve the desired Dead-Message-Queue.
        String deadMsgQueueName = jmsProviderInfo.getDmq();
        // Without a DMQ name from the provider info, the SonicMQ queue name is used whatever the
        // provider is.
        if (deadMsgQueueName == null) {
            deadMsgQueueName = DEAD_MESSAGE_QUEUE; // SonicMQ default value.
            TRACE.warningT(SIGNATURE, "Required DMQ name is not defined for provider {0}." +
                           " Using SonicMQ default: {1}.", providerName, deadMsgQueueName);
        }
        
        // Create QueueSender for the Dead-Message-Queue, used for messages
        // that could not be processed.
        dmqSender = qsession.createSender(qsession.createQueue(deadMsgQueueName));
        
        // Retrieve the message protocol.
        ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);
        protocol = connCtrl.getJmsProtocol();
        // A connection without a configured protocol is handed over as MML.
        if (protocol == null) {
            protocol = "MML"; // XI default value.
            TRACE.warningT(SIGNATURE, "Required message protocol definition is not" +
                           " available for connection {0}. Using default: {1}.", connectionName, protocol);
        }
        
        // Read the message selector. If = null, no message selector shall be used.
        String messageSelector = connCtrl.getJmsMessageSelector();
        // A null selector means every message on the queue is received; an empty selector string
        // still takes the other branch.
        if (messageSelector == null) {
            TRACE.debugT(SIGNATURE, "Message selector definition is not available for connection {0}.", connectionName);
            // Create the QueueReceiver without a message selector.
            receiver = qsession.createReceiver(queue);
        }
        else {
            TRACE.debugT(SIGNATURE, "Message selector for connection {0}: {1}.", connectionName, messageSelector);
            // Create the QueueReceiver with the corresponding message selector.
            receiver = qsession.createReceiver(queue, messageSelector);
        }
        
        // Set MessageListener of QueueReceiver to be this Receiver.
        receiver.setMessageListener(this);
        
        TRACE.infoT(SIGNATURE, "JMS Receiver for Queue {0} is ready.", queueName);
        TRACE.exiting(SIGNATURE);
        
    } // constructor

    /*
     * (non-Javadoc)
     * 
     * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
     */
    public void onMessage(Message msg) {

        final String SIGNATURE = "onMessage(Message)";
        TRACE.entering(SIGNATURE, msg);
        
        // Any exception from reading or handing over the message leads to the DMQ path below, so
        // the listener only throws when that forward fails too.
        try {
            
            TRACE.entering(SIGNATURE, msg);

            // Prepare the transfer data object.
            TransportBody messageBody = null;
            
            // Get the message transport data.
            if (msg instanceof TextMessage) {
                // The text is encoded as UTF-8, independent of the JVM's default charset; a null
                // text body fails here and goes to the DMQ.
                String data = ((TextMessage) msg).getText();
                messageBody = new TransportBody(data.getBytes("UTF-8"));
            } 

            else if (msg instanceof BytesMessage) { 
                // A message that is neither text nor bytes leaves the body null and is still
                // handed over with its headers.
                try {
                    // Get message length int property.
                    BytesMessage bytesMsg = (BytesMessage) msg;
                    // The length comes from a provider-specific int property; a missing property
                    // or a null key makes getIntProperty throw, which sends the message to the
                    // DMQ.
                    int length = msg.getIntProperty(msgLengthKey);
                    // Only the first length bytes are read, so trailing bytes beyond the property
                    // value are ignored; e.g. length 100 on a 120-byte body passes and drops 20
                    // bytes.
                    if (length < 0 || length > bytesMsg.getBodyLength()) {
                        throw new JMSException("Message length " + length + " does not match the message body.");
                    }
                    byte[] data = new byte[length];
                    bytesMsg.readBytes(data);
                    messageBody = new TransportBody(data);
                } catch (JMSException e) {
                    // The message length property could not be read, does not
                    // match the message body, or the message body could not be read.
                    TRACE.catching(SIGNATURE, e);
                    // Wrapped as unchecked and caught by the outer handler, which forwards the
                    // message to the DMQ.
                    RuntimeException re = new RuntimeException(e);
                    TRACE.throwing(SIGNATURE, re);
                    throw re;
                }
            }
            
            // Prepare the JMS header container object.
            JMSHeaders jmsHeaders = new JMSHeaders();
            
            // Read the user defined JMS headers and store them in the container.
            Enumeration propEnum = msg.getPropertyNames();
            // Every user property is copied into the headers, including the provider's length
            // property.
            while (propEnum.hasMoreElements()) {
                String name = (String)propEnum.nextElement();
                Object value = msg.getObjectProperty(name);
                jmsHeaders.setHeader(name, value);
            }
            
            // Create the Endpoint to represent this Receiver
            // and pass it when calling the SPI interface.
            Endpoint endpoint = new Endpoint(jmsTransport, queueName);

            // Hand over the data to ME via SPI interface.
            serverConnection.receive(protocol, new TransportPackage(jmsHeaders , messageBody), endpoint, null);
            
        } catch (Exception e) {
            
            // The received message is modified and forwarded as is, so its body and properties
            // reach the DMQ unchanged apart from the two error properties.
            TRACE.catching(SIGNATURE, e);

            // A received message's properties are read-only; clearProperties makes them writable,
            // so all values are saved first and written back.
            try {
                // First, copy all of the messages original properties to be able to re-write them afterwards.
                List propStore = new LinkedList(); 
                // Order of insertion is prop name, prop value, prop name, value and so on.
                Enumeration propEnum = msg.getPropertyNames();
                // The list holds alternating name and value entries, e.g. [a, 1, b, x] for two
                // properties.
                while (propEnum.hasMoreElements()) {
                    String curPropName = (String) propEnum.nextElement();
                    propStore.add(curPropName);
                    propStore.add(msg.getObjectProperty(curPropName));
                }
                
                // Second, re-write all of the message's properties.
                msg.clearProperties();
                Iterator propStoreIter = propStore.iterator();
                while (propStoreIter.hasNext()) {
                    String curPropName = (String) propStoreIter.next();
                    // Two next() calls per loop rely on the list always having an even size, which
                    // the insert loop guarantees.
                    Object curPropContent = propStoreIter.next();
                    msg.setObjectProperty(curPropName, curPropContent);
                }
                
                // Insert some more error information into the message's properties.
                msg.setStringProperty("originalDestination", receiver.getQueue().toString());
                // e.toString carries the exception class and message, so the DMQ copy records why
                // processing failed.
                msg.setStringProperty("errorText", e.toString());
                
                // Try to send message to the corresponding DMQ.
                TRACE.debugT(SIGNATURE, "JMS Delivery Mode: {0}", new Integer(msg.getJMSDeliveryMode()));
                // Keeps the original persistence on the forwarded copy instead of the sender's
                // default.
                dmqSender.setDeliveryMode(msg.getJMSDeliveryMode());
                dmqSender.send(msg);
                TRACE.warningT(SIGNATURE, "Sent message to DMQ due to {0}.", e);
            } catch (JMSException jmsex) {
                TRACE.catching(SIGNATURE, jmsex);
                TRACE.errorT(SIGNATURE, "Could not send message to DMQ due to {0}, although it was not processed due to {1}.", jmsex, e);
                // Rethrowing reports the failure to the JMS provider; an existing RuntimeException
                // is passed on without a second wrapper.
                RuntimeException re = (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
                TRACE.throwing(SIGNATURE, re);
                throw re;
            }
        }
        
        TRACE.exiting(SIGNATURE);
        
    } // onMessage()

} // class

package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;

import java.io.Serializable;

/**
 * EventHandler is an abstract class providing handling of exchanges. Each
 * enqueuer, dequeuer and protocol has it's own EventHandler instance.
 * 
 * @see com.sap.engine.interfaces.messaging.spi.transport.TransportProtocol
 * @see com.sap.engine.interfaces.messaging.spi.qos.DequeueProcessor
 * @see com.sap.engine.interfaces.messaging.spi.qos.EnqueueProcessor
 */
public abstract class EventHandler implements Serializable {
	/**
	 * Every subclass inherits this Serializable contract, so each handler instance must hold only
	 * serializable state of its own.
	 */
	private static final long serialVersionUID = 42;

	/**
	 * Creates a plain TransportableMessage with explicit sender and reciever
	 * 
	 * @param sender
	 * @param receiver
	 * @param senderService
	 * @param receiverService
	 * @param action
	 * @return outgoing message instance
	 */
	public abstract TransportableMessage onCreateMessage(Party sender,
			Party receiver, Service senderService, Service receiverService,
			Action action) throws MessagingException;

	/**
	 * Creates a plain TransportableMessage with explicit sender and reciever
	 * 
	 * @param sender
	 * @param receiver
	 * @param senderService
	 * @param receiverService
	 * @param action
	 * @param qualifier (MessageProtocol)
	 * @return outgoing message instance
	 */
	public abstract TransportableMessage onCreateMessage(Party sender,
			Party receiver, Service senderService, Service receiverService,
			Action action, String qualifier) throws MessagingException;

	/**
	 * Converts incoming TransportPackage and Contacts, credentials to
	 * incommingTMsg
	 * 
	 * @param transportPackage
	 * @param endpoint
	 * @param credential
	 * @return incomming message
	 */
	public abstract TransportableMessage onCreateMessage(
			TransportPackage transportPackage, Endpoint endpoint,
			Credential credential) throws MessagingException;

	/**
	 * This method is called, when an incoming transport package can not be converted 
	 * into a transportable message. The default implementation returns null.
	 * @param transportPackage
	 * @param endpoint
	 * @param credential
	 * @param excp
	 * @return return outgoing message instance
	 * @throws MessagingException
	 */
	public TransportableMessage onCreateMessageError(TransportPackage transportPackage,
            Endpoint endpoint, Credential credential, MessagingException excp)
            throws MessagingException {
        // Returning null means no reply message is produced for a package that failed conversion;
        // subclasses override this to answer with an error message instead.
        return null; // default behavior: no error message!
    }
	
	/**
	 * Converts message properties and transport body to incommingTMsg
	 * 
	 * @param messageProperties
	 * @param transportBody
	 * @return incomming message
	 */
	public abstract TransportableMessage onRestoreMessage(
			MessageProperties messageProperties, TransportBody transportBody)
			throws MessagingException;

	/**
	 * Called, when message is ready to be send to it's receipient
	 * 
	 * @param srvs
	 * @param msg
	 */
	public abstract void onSend(Services srvs, TransportableMessage msg)
			throws MessagingException;
	
    /**
     * Called, when message has to be send synchronous
     * 
     * @param srvs
     * @param msg
     * @return response
     */
    public abstract TransportableMessage onCall(Services srvs,
            TransportableMessage msg) throws MessagingException;

	/**
	 * Called, when message is ready to be delivered to it's receipient
	 * 
	 * @param srvs
	 * @param msg
	 * @param timeOfLastDelivery
     * @param deliveryCounter
	 */
	public void onDeliver(Services srvs, TransportableMessage msg,
			long timeOfLastDelivery, int deliveryCounter) throws MessagingException {
		// The timeOfLastDelivery and deliveryCounter arguments are ignored here; a subclass that
		// needs retry-aware delivery must override this method.
		srvs.deliver(msg); // default
	}

	/**
	 * Called, when message is successfully send and received
	 * 
	 * @param srvs
	 * @param msg
	 */
	public void onReceive(Services srvs, TransportableMessage msg)
			throws MessagingException {
		// Only DuplicateMessageException is swallowed, so receiving the same message twice is a
		// silent no-op while every other MessagingException still reaches the caller.
		try {
			srvs.receive(msg);
		} catch (DuplicateMessageException dme) {
			// duplicates are ignored
		}
	}
	
	/**
	 * Called, when message is successfully received. onRequest can modify the
	 * msg.
	 * 
	 * @param srvs
	 * @param msg
	 * @return outgoing message instance
	 */
	public TransportableMessage onRequest(Services srvs, TransportableMessage msg)
			throws MessagingException {
        // Whatever srvs.request returns is passed straight back, including null, so callers must
        // be ready for a missing reply.
        TransportableMessage replyMsg = srvs.request(msg); // default
        return replyMsg;
	}

	/**
	 * Called, when message is ready to be transmit as TransportPackage to it's
	 * receiver
	 * 
	 * @param srvs
	 * @param msg
	 */
	public abstract void onTransmit(Services srvs, TransportableMessage msg)
			throws MessagingException;

	/**
	 * Called, when Application ack is successfully received
	 * 
	 * @param srvs
	 */
	public void onApplicationAck(Services srvs, MessageKey key)
			throws MessagingException {
		// default: do nothing
	}

	/**
	 * Called, when error acknowledgment of an Application Ack is successfully received
	 * 
	 * @param srvs
	 */
	public void onApplicationErrorAck(Services srvs, MessageKey key, Exception cause)
			throws MessagingException {
		// default: do nothing
	}
	
	/**
	 * Called, when Delivery ack is successfully received
	 * 
	 * @param srvs
	 */
	public void onDeliveryAck(Services srvs, MessageKey key)
			throws MessagingException {
		// default: do nothing
	}

	/**
	 * Called, when error acknowledgment of a Delivery Ack is successfully received
	 * 
	 * @param srvs
	 */
	public void onDeliveryErrorAck(Services srvs, MessageKey key, Exception cause)
			throws MessagingException {
		// default: do nothing
	}
	
	/**
	 * Called, when an Ack of type specified in AckType is configured in
	 * Delivery/Application semantics, but the protocol does not support
	 * this acknowledgment.
	 * 
	 * @param srvs
	 * @param key
	 * @param ackTypes
	 * @throws MessagingException
	 */
	public void onAckNotSupported(Services srvs, MessageKey key, AckType[] ackTypes)
			throws MessagingException {
		// default: do nothing
	}
	
	
	/**
	 * The cause is dropped by default; a handler that needs to record or react to failures has to
	 * override this.
	 */
	public void onError(Services srvs, TransportableMessage msg,
			MessagingException cause) throws MessagingException {
		// default: do nothing
	}

	/**
	 * Called by framework to get serialization context from outgoing message data.
	 * 
	 * @param messageData
	 * @return serialization context, or null if message is no part of any sequence yet
	 */
	public String getSerializationContextFromMessageData(MessageData messageData) {
		// Per the contract above, this yields null while the message belongs to no sequence, so
		// callers must handle null.
		return SerializationContextImpl.getMonitoringContext(messageData);
	}	
	/**
	 * Can be called from onCreateMessage or onRestoreMessage to get definition of serialization context
	 * @return SerializationContext to be applied to outgoing message or to incoming message
	 */
	public SerializationContext getSerializationContextDefinition() {
		// Each call returns a fresh definition, so changes made to one result never leak into
		// another message.
		return new SerializationContextImpl();
	}
	
	/**
	 * Creates an instance of Payload. Ensures, that
	 * EventHandler implementations use Payload implementations.
	 * 
	 * @return Payload instance
	 */
	public Payload createPayload() {
		// These factories keep payloads as the framework's own implementation classes rather than
		// types a handler defines itself.
		return new PayloadImpl();
	}
	
	/**
	 * Creates an instance of TextPayload. Ensures, that
	 * EventHandler implementations use TextPayload implementations.
	 * 
	 * @return TextPayload instance
	 */
	public TextPayload createTextPayload() {
		return new TextPayloadImpl();
	}
	
	/**
	 * Creates an instance of XMLPayload. Ensures, that
	 * EventHandler implementations use XMLPayload implementations.
	 * 
	 * @return XMLPayload instance
	 */
	public XMLPayload createXMLPayload() {
		return new XMLPayloadImpl();
	}
	
	/**
	 * Tells whether the soft-termination of a serialized sequence is permitted
	 * on the provider side. The default implementation permits it.
	 * @return whether or not the soft-termination of a serialized sequence is permitted.
	 */
	public boolean providerSideSoftTerminationPermitted() {
		// Returning false from an override forbids soft termination of serialized sequences on the
		// provider side.
		return true;
	}
	
	/**
	 * Returns a scenario based property value for the given property.
	 * @param propertyName
	 * @param scenarioName
	 * @param remoteCompId
	 * @return the property value in the given scenario, or null, if this property is not scenario based.
	 * @throws ConfigException if the property does not exist in a given scenario.
	 */
	public String getScenarioBasedPropertyValue(String propertyName, String scenarioName, Object remoteCompId) throws ConfigException {
	    // Null here signals that the property is not scenario based, not that it is missing; a
	    // missing property is reported with ConfigException.
	    return null; //default implementation
	}
}

package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;

import java.io.Serializable;

/**
 * MessageProperties
 * 
 * the foundation when addressing and transmitting XI TransportableMessages in
 * addition to a TransportBody
 * 
 * 
 * XI MessageProperties may be set (by errorHanlder) or manipulated by
 * TransportProtocols and DeliveryMechanisms when creating and modifying
 * TransportableMessage instances.
 * 
 * @see com.sap.engine.interfaces.messaging.spi.transport.TransportBody
 * @see com.sap.engine.interfaces.messaging.spi.TransportableMessage
 * 
 */
public class MessageProperties implements Serializable {
	private static final long serialVersionUID = 42;
	
	  /**
	   * Object-valued fields are public and shared by reference, so copies made by the copy
	   * constructor see each other's changes to these objects.
	   */
	  public MessageKey messageKey;
	  public String refToMessageId;
	  public String sequenceId;
	  public String parentId;
	  public String rootId;
	  public long sequenceNumber;
	  public String correlationId;
	  public KeyFields keyFields;
	  public DeliverySemantics deliverySemantics;
	
	  /**
	   * retries counts additional enqueues only, so 0 means the single original enqueue and 2
	   * means three enqueues in total.
	   */
	  public int retries;			// number of additional enqueues of outgoing message
	  public long retryInterval;	// WaitInterval between additional enqueues of outgoing message
	  public long timeSent;			// timestamp of original enqueue, outgoing
	  public long timeReceived;		// timestamp of original enqueue, ingoing
	  public long validUntil;
	  public long persistUntil;
	
	  public Endpoint endpoint;
	  public Credential credential;
	
	  // HTTP headers, SMTP headers, JMS properties
	  public TransportHeaders headers;
	
	  public String ppUserName;
	  public byte[] dsrPassportBytes;
	  public byte[] ppHash;
	  
	  /**
	 	* version number as stored in DB, used for optimistic storage locking
	 	*/
	  	public int versionNumber;
	  	
	  	/**
	  	 * indicates, that payloadsOfMessage within the map may have been
	  	 * edited. 
	  	 */
	  	public boolean wasEdited = false;
	  	
	  	/**
	  	 * stage, isSticky and scenarioIdentifier are plain fields, but only the ones the copy
	  	 * constructor lists below are carried into a copy.
	  	 */
	  	public String stage;	
	  public boolean isSticky = false;

	  public String scenarioIdentifier = null;
	  
	  /**
	   * This field is not copied by the copy constructor, so every copy starts again at
	   * NoSubSequenceHandling.
	   */
	  public SubSequenceHandling subSequenceHandling = SubSequenceHandling.NoSubSequenceHandling;

	public MessageProperties() {

	}
	
	/**
	 * The copy is shallow: keys, headers, endpoint, credential and the ppHash array are shared
	 * with mp, not cloned.
	 */
	public MessageProperties(MessageProperties mp) {
		messageKey = mp.messageKey;
		refToMessageId = mp.refToMessageId;
		sequenceId = mp.sequenceId;
		correlationId = mp.correlationId;
		parentId = mp.parentId;
		keyFields = mp.keyFields;
		deliverySemantics = mp.deliverySemantics;
		sequenceNumber = mp.sequenceNumber;
		retries = mp.retries;
		retryInterval = mp.retryInterval;
		timeSent = mp.timeSent;
		timeReceived = mp.timeReceived;
		validUntil = mp.validUntil;
		persistUntil = mp.persistUntil;
		endpoint = mp.endpoint;
		credential = mp.credential;
		headers = mp.headers;
		ppUserName = mp.ppUserName;
		// Both copies point at one array, so changing its bytes through either object changes it
		// for the other too.
		ppHash = mp.ppHash;
		versionNumber = mp.versionNumber;
		stage = mp.stage;
		wasEdited = mp.wasEdited;
		isSticky = mp.isSticky;
		scenarioIdentifier = mp.scenarioIdentifier;
	}
}

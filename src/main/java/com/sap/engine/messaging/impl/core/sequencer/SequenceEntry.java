package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.Serializable;

/**
 * An instance of this class represents an entry in the history of message
 * sequences.
 * 
 *
 */
public class SequenceEntry implements Serializable {

	// the source VersionId information
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/SequenceEntry.java#1 $"; 
	// standard tracing code
	private static final Trace TRACE = new Trace(VERSION_ID);
	// for serialization
	private static final long serialVersionUID = 42L;

	/**
	 * the key of the sequence the message key belongs to
	 */
	private SequenceKey sequenceKey = null;
	/**
	 * the message key of the message that caused the sequence to last change
	 */
	private MessageKey messageKey = null;

	/**
	 * constructor
	 * @param sequenceKey the key of the sequence the message belongs to
	 * @param messageKey the message key that last changed the sequence
	 */
	public SequenceEntry(SequenceKey sequenceKey, MessageKey messageKey) {
		// The constructor stores both keys as given; neither is checked for null, so the getters
		// can return null.
		String SIGNATURE = "SequenceEntry(SequenceKey, MessageKey)";
		TRACE.entering(SIGNATURE, sequenceKey, messageKey);
		this.sequenceKey = sequenceKey;
		this.messageKey = messageKey;		
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * @return MessageKey that last changed sequence
	 */
	public MessageKey getMessageKey() {
		// Returns the stored reference; the entry keeps no copy of the key.
		return this.messageKey;
	}
	/**
	 * @return the key for this sequence
	 */
	public SequenceKey getSequenceKey() {
		return sequenceKey;
	}

}

package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.EOIOMonitorEntry;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * This class provides representation of a single entry in the EO/IO monitor object.
 */
public class EOIOMonitorEntryImpl implements EOIOMonitorEntry {
	
	public static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/container/EOIOMonitorEntryImpl.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	// Attributes
	private MessageKey messageKey = null;
	private MessageStatus messageStatus = null;
	/**
	 * Held by reference; the entry copies nothing out of the context when it is constructed.
	 */
	private EOIOContext eoioContext = null;
	
	/**
	 * Creates new EOIOMonitorEntryImpl object
	 * 
	 * @param messageKey
	 * @param messageStatus
	 * @param eoioContext Instance with correct {@link com.sap.engine.messaging.impl.core.store.container.EOIOContext#serializationContext}
	 */
	public EOIOMonitorEntryImpl(MessageKey messageKey, MessageStatus messageStatus, EOIOContext eoioContext) {
		// The signature string must match the constructor's parameter list so trace entries point
		// to the right overload.
		final String SIGNATURE = "EOIOMonitorEntryImpl(MessageKey, MessageStatus, EOIOContext)";
		TRACE.entering(SIGNATURE, messageKey, messageStatus, eoioContext);
		this.messageKey = messageKey;
		this.messageStatus = messageStatus;
		this.eoioContext = eoioContext;
		TRACE.exiting(SIGNATURE);
	}
	
	/** Returns the message key of the message */
	public MessageKey getMessageKey() {
		return messageKey;
	}

	/** Returns the status of the message */
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	/** Returns the context value in use */
	public String getSerializationContextValue() {
		return eoioContext.getSerializatonContext().getContextValue();
	}

	/** Returns the sequence number of the message */
	public long getSequenceNumber() {
		return eoioContext.getSequenceNumber();
	}

}

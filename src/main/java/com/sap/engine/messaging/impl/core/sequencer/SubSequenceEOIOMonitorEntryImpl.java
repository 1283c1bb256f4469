package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.EOIOMonitorEntryImpl;

/**
 * Class represents an EOIO Monitor Entry for a sub sequence msg in the queue monitor.
 * Introduces the getSubSequenceHandling method, which returns SubSequenceHandling.ChildMessage or SubSequenceHandling.ParentMessage as return value.
 */
public class SubSequenceEOIOMonitorEntryImpl extends EOIOMonitorEntryImpl implements SubSequenceHandler {
	/**
	 * Fixed at construction; the setter below ignores its argument, so this value never changes
	 * afterwards.
	 */
	private SubSequenceHandling subSequenceHandling = null;
	
	/**
	 * Constructor 
	 * @param msgKey MessageKey
	 * @param msgStatus MessageStatus
	 * @param eoioCtx EOIOContext
	 * @param subSeqHandling SubSequenceHandling 
	 */
	public SubSequenceEOIOMonitorEntryImpl(MessageKey msgKey,
			MessageStatus msgStatus, EOIOContext eoioCtx, SubSequenceHandling subSeqHandling) {
		// The base entry carries key, status and EOIO context; only the handling role is added
		// here.
		super(msgKey, msgStatus, eoioCtx);
		subSequenceHandling = subSeqHandling;
	}
	
	/**
	 * Get the SubSequenceHandling
	 * @return SubSequenceHandling enum value
	 */
	@Override
	public SubSequenceHandling getSubSequenceHandling() {
		// May be null when the constructor received null.
		return subSequenceHandling;
	}

	/**
	 * Sets the SubSequenceHandling. 
	 * Not used for this implementation.
	 * @param subSequenceHandling 
	 */
	@Override
	public void setSubSequenceHandling(final SubSequenceHandling subSequenceHandling) {
		// not used
	}
}

package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;

/**
 * Subsequenced Parent Message RetryInfo Extension of MessageRetryInfo class
 *
 */

public class SubSequencedParentMessageRetryInfo extends MessageRetryInfo {

   /**
    * this is the last message of the related subsequence 
    */
   private MessageRetryInfo lastChildOfSubSequence = null;
   
   /**
    * Context of the sub-sequence, kept apart from the EOIO context of the parent message itself.
    */
   private EOIOContext subEOIOCtx = null;
	
	/**
	 * Constructor
	 * @param parentMessageRetryInfo
	 * @param lastChildOfSubSequence
	 * @param subEOIOCtx
	 */
	public SubSequencedParentMessageRetryInfo(
			final MessageRetryInfo parentMessageRetryInfo, 
			final MessageRetryInfo lastChildOfSubSequence,
			final EOIOContext subEOIOCtx) {
		// Only key, node id, type and status are taken from the parent info, so this object stands
		// in for the parent in retry handling.
		super(parentMessageRetryInfo.getMessageKey(), parentMessageRetryInfo.getNodeId(), 
			  parentMessageRetryInfo.getMessageType(), parentMessageRetryInfo.getMessageStatus());
	
		this.lastChildOfSubSequence = lastChildOfSubSequence;
		this.subEOIOCtx = subEOIOCtx;
	}

	public MessageRetryInfo getLastChildOfSubSequenceInfo() {
		return this.lastChildOfSubSequence;
	}

	public EOIOContext getSubEOIOCtx() {
		return this.subEOIOCtx;
	}
}

package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

/**
 * Various auxiliary methods. 
 */
public class SubSequenceHelper {

	/** Identify this class version */
    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/SubSequenceHelper.java#1 $";
    /** Define tracer for this class */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Check if a DB MESSAGE TAG represents a parent message of a subsequence.
     * @param messageDBTag
     */
    public static boolean isParentMsgOfExisitingSubSequence(int messageDBTag, String msgsStatusString) {
    	// MessageStatus.valueOf is an enum lookup, so a status string that names no constant
    	// throws IllegalArgumentException, and null throws NullPointerException.
    	return isParentMsgOfExisitingSubSequence(messageDBTag, MessageStatus.valueOf(msgsStatusString));
    }

    /**
     * True only for a message tagged as sub sequence parent that is already DELIVERED; a parent in
     * any other status does not count as having a running sub sequence.
     */
    public static boolean isParentMsgOfExisitingSubSequence(int messageDBTag, MessageStatus msgsStatus) {
        return SubSequenceHandling.ParentMessage == SubSequenceHandling.valueOf(messageDBTag) 
    			&& MessageStatus.DELIVERED == msgsStatus;
    }

    /**
	 * Helper method to create a SubSequencedParentMessageRetryInfo object for a subsequence parent message.
	 * Required the passing of a MessageRetryInfo object with an updated status.
	 * 
	 * @param eoioCtx
	 * @param parentRetryInfo
	 * @return SubSequencedParentMessageRetryInfo or if child information are not present in DB null.
	 * @throws MessagingException
	 */
    public static SubSequencedParentMessageRetryInfo createSubSequencedParentMsgRetryInfo(final EOIOContext eoioCtx, final MessageRetryInfo parentRetryInfo) throws MessagingException {
    	final String SIGNATURE = "createSubSequencedParentMsgRetryInfo(EOIOContext eoioContext, MessageRetryInfo parentRetryInfo)";
		if (TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, eoioCtx, parentRetryInfo);
		
		

		// The last child is looked up for the parent's EOIO context; the result is dereferenced
		// with no null check, so a missing mapping ends in a NullPointerException.
		final SequenceMappingManager sequenceMappingManager = SequenceMappingManager.getInstance();
		final SequenceMapping lastChild = sequenceMappingManager.getLastMsgOfSubSequenceForParentEOIOContext(eoioCtx);

		// get MessageRetryInfo for the last child of the subsequence
		final MessageRetryInfo lastChildMsgInfo = StoreStatus.getMessageRetryInfoForKey(lastChild.getChildMessageKey());
		// The mapping can exist while the child's status row is gone, so a null lookup returns
		// null instead of building a partial retry info.
		if (lastChildMsgInfo != null) {
		
			// create an EOIO context for the last child of the subsequence
			final EOIOContext childEOIOContext = new EOIOContext(StoreStatus.getSerializationContextForAdminActionInfo(StoreStatus.getAdminActionInfo(lastChildMsgInfo.getMessageKey())), lastChild.getChildMessageSequenceNumber());

			// create return value
			final SubSequencedParentMessageRetryInfo subseqParentRetryInfo = new SubSequencedParentMessageRetryInfo(parentRetryInfo, lastChildMsgInfo, childEOIOContext);
			if (TRACE.beLogged(Severity.PATH))
				TRACE.exiting(SIGNATURE, subseqParentRetryInfo);
			return subseqParentRetryInfo;
		}
		else {
			// Only a warning is written here; the caller has to handle the null return.
			TRACE.warningT(SIGNATURE, "No entry available in DB for the child msg {0} with ctx {1}", lastChild.getChildMessageKey(), lastChild.getChildSerializationContext());
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE, null);
			}
			return null;
		}
	}

	/**
	 * Create a EOIOMonitorEntry object for a the parentMsgRetryInfo.
	 * 
	 * @param parentMsgRetryInfo
	 */
    public static SubSequenceEOIOMonitorEntryImpl createSubSequenceEOIOMonitorEntryForParentMessageRetryInfo(final SubSequencedParentMessageRetryInfo parentMsgRetryInfo) {
		
		// create an EOIO monitor entry object for the last child of the subsequence
		return new SubSequenceEOIOMonitorEntryImpl (parentMsgRetryInfo.getLastChildOfSubSequenceInfo().getMessageKey(), 
														parentMsgRetryInfo.getLastChildOfSubSequenceInfo().getMessageStatus(), 
														parentMsgRetryInfo.getSubEOIOCtx(),
														SubSequenceHandling.ChildMessage);
	}
    
    /**
     * Check whether the method parameter is a 'SubSequencedParentMessageRetryInfo'
     * 
     * @param mriToCheck
     */
    public static boolean isSubSequencedParentMessageRetryInfo(MessageRetryInfo mriToCheck) {
    	// Also false for null, since instanceof on null gives false.
    	return mriToCheck instanceof SubSequencedParentMessageRetryInfo;
    }
    
}

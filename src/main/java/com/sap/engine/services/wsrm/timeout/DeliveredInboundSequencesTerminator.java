/*
 * Periodically walks the shared set of inbound sequences waiting for termination and settles each
 * one. Sequences that the message store reports as faulty or already terminated are only dropped
 * from the set; fully delivered ones are dropped and then terminated. A sequence in neither state
 * stays for the next timeout, as does one whose lookup throws. A single shared instance is created
 * lazily by getInstance.
 */
package com.sap.engine.services.wsrm.timeout;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;

import java.util.Iterator;

public class DeliveredInboundSequencesTerminator implements TimeoutListener {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/timeout/DeliveredInboundSequencesTerminator.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);
	
	
	private static DeliveredInboundSequencesTerminator instance = null;  
	
	private DeliveredInboundSequencesTerminator() {
		
	}
	
	public boolean check() {
		return true;
	}

	public void timeout() {
		// drops faulty or terminated sequences and terminates fully delivered ones
		final String signature = "timeout()";
		// Removal goes through the iterator, so the shared set from RMU.RMDM is changed in place
		// while it is walked.
		Iterator<String> pendingTerminationsIterator = RMU.RMDM.getMSSequencesPendingTermination().iterator();
		while(pendingTerminationsIterator.hasNext()) {
			String sequenceID = pendingTerminationsIterator.next();
			try {									
				if(isFaultyOrTerminatedSequence(sequenceID)) {					
					pendingTerminationsIterator.remove();
					continue;
				}				
				if(isSequenceDelivered(sequenceID)) {
					pendingTerminationsIterator.remove();					
					// The entry is removed before terminating, so if termination throws, the
					// sequence is only traced and not retried.
					RMU.terminateSequence(sequenceID, MessageDirection.INBOUND);
				} 
			} catch(MessagingException mEx) {
				TRACE.catching(signature, mEx);				
			} 						
		}
	}
	
	private boolean isSequenceDelivered(String sequenceID) throws MessagingException {		
		return RMU.MS_API.getMessageAccess().sequenceIsDelivered(sequenceID, MessageDirection.INBOUND);
	}
	
	private boolean isFaultyOrTerminatedSequence(String sequenceID) throws MessagingException {
		SequenceStatus sequenceStatus = RMU.MS_API.getMessageAccess().getSequenceStatus(sequenceID, MessageDirection.INBOUND);
		return SequenceStatus.FAULTY.equals(sequenceStatus) || sequenceStatus.isTerminated();
	}
	
	public static DeliveredInboundSequencesTerminator getInstance() {
		if(instance == null) {
			// The lock is taken only while instance is still null.
			synchronized(DeliveredInboundSequencesTerminator.class) {
				if(instance == null) {
					instance = new DeliveredInboundSequencesTerminator();
				}
			}
		}
		return instance;
	}

}

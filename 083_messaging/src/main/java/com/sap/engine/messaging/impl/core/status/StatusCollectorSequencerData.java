package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.messaging.impl.core.sequencer.SequenceEntry;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSequencerData.java#1 $
 *
 * Used as value object for a message's status information in sequence phase.
 *
 */
public class StatusCollectorSequencerData
	extends StatusCollectorDataImpl
{
	
	/**
	 * Version ID for source control.
	 */
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSequencerData.java#1 $";


	/** 
	 * Standard trace.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * The sequence entry.
	 */
	private SequenceEntry sequenceEntry = null;
	
	
	/**
	 * Constructor.
	 * 
	 * @param sequenceEntry the sequence entry for this message
	 */
	public StatusCollectorSequencerData(SequenceEntry sequenceEntry) {
		// Sequenced messages are always recorded as HOLDING, with no key or connection data passed
		// to the base class. Callers must read that information from the sequence entry instead.
		super(MessageStatus.HOLDING, null, null);
		
		final String SIGNATURE = "StatusCollectorSequencerData(SequenceEntry)";
		TRACE.entering(SIGNATURE, sequenceEntry);
		
		this.sequenceEntry = sequenceEntry;
		// Being in a sequence implies in-order delivery, so the semantics are forced to
		// ExactlyOnceInOrder rather than taken from any argument.
		this.deliverySemantics = DeliverySemantics.ExactlyOnceInOrder;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the sequence entry of this message.
	 */
	public SequenceEntry getSequenceEntry() {
		return sequenceEntry;
	}
}

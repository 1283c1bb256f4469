package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.messaging.impl.core.sequencer.SequenceEntry;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Status record for a message held by the sequencer; it carries a sequence entry instead of a
 * message key.
 */
public class StatusCollectorSequencerData extends StatusCollectorDataImpl
{
	/**
	 * This field holds the id of the class version.
	 */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSequencerData.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** The sequence entry */
	private SequenceEntry sequenceEntry=null;
	
	/**
	 * Constructor.
	 * 
	 * @param entry the sequence entry
	 */
	public StatusCollectorSequencerData(SequenceEntry entry)
	{
	  // HOLDING is fixed, and the two remaining parent arguments are passed as null.
	  super(MessageStatus.HOLDING, null, null);

		final String SIGNATURE = "StatusCollectorSequencerData(SequenceEntry)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, entry);
		
		this.sequenceEntry = entry;
		// Delivery semantics are forced to in-order exactly-once for every sequencer record,
		// whatever the sequence entry holds.
		this.deliverySemantics=DeliverySemantics.ExactlyOnceInOrder;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * @return the associated sequence entry.
	 */
	public SequenceEntry getSequenceEntry()
	{
		return this.sequenceEntry;
	}
}

package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.QueueProviderLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverPerInterfaceLimitation;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Receiver-limited round robin provider; the limitation is fixed at construction and cannot be
 * changed afterwards.
 */
public class LimitedReceiverQueueProvider extends BaseWeightedRoundRobinQueueProvider {
	
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/LimitedReceiverQueueProvider.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Creates a limited queue provider that uses either a global receiver limitation or a receiver 
	 * limitation per interface.
	 */
	private LimitedReceiverQueueProvider(int queueParallelism, boolean receiverPerInterface) {
		
		QueueProviderLimitation limitation = null;
		
		// Per-interface limitation is built without queueParallelism, so that value only applies
		// to the global receiver limitation.
		if (receiverPerInterface) {
			
			limitation = new ReceiverPerInterfaceLimitation();
		}
		else {
			
			limitation = new ReceiverLimitation(queueParallelism);
		}
		
		// init throws on null, but both branches always set a limitation here.
		init(limitation);
	}
	
	/**
	 * Creates a limited queue provider that uses either a global receiver limitation or a receiver 
	 * limitation per interface, taking classic and ICO processing into account as requested.
	 */
	private LimitedReceiverQueueProvider(int queueParallelism, boolean considerClassic, boolean considerICO, boolean receiverPerInterface) {
		
		QueueProviderLimitation limitation = null;
		
		// Same choice as the two-argument constructor, additionally passing which processing kinds
		// the limitation counts.
		if (receiverPerInterface) {
			
			limitation = new ReceiverPerInterfaceLimitation(
					considerClassic, 
					considerICO);
		}
		else {
			
			limitation = new ReceiverLimitation(
					queueParallelism, 
					considerClassic, 
					considerICO);
		}
		
		init(limitation);
	}
	
	public QueueEntry removeNext() {
		
		final String SIGNATURE = "removeNext()";
		TRACE.entering(SIGNATURE);

		QueueEntry entry = super.removeNext();
		// Null here means every queued entry hit the receiver limit, not that the queue is empty;
		// the worker thread is released instead of waiting.
		if (entry == null) {
			
			TRACE.debugT(SIGNATURE, "Configured receiver parallelism reached for all " +
					"messages in the queue. Returning <null> to release current worker thread.");
		}

		TRACE.exiting(SIGNATURE, entry);
		
		return entry;
	}
}

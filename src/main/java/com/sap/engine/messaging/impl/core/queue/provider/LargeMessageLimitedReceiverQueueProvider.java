package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.CompositeLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.LargeMessageLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.QueueProviderLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.ReceiverPerInterfaceLimitation;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The class implements a queue provider which additionally restricts the number of
 * messages passed to the receiver.
 * </br></br>
 * It also limits the processing of large messages by large message permits.
 *
 */
public class LargeMessageLimitedReceiverQueueProvider extends LimitedQueueProvider
{
	/**
	 * Constant {@value #VERSION_ID}.
	 */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/LargeMessageLimitedReceiverQueueProvider.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	// ----- constructor section

	/**
	 * Creates a new queueProvider limiting the number of messages per receiver
	 * interface.
	 * @param queueParallelism the parallelism for all receivers
	 * @param receiverPerInterface whether the single message delivery shall occur
	 * per interface
	 */
	private LargeMessageLimitedReceiverQueueProvider(int queueParallelism, boolean receiverPerInterface)
	{
		// The large message limitation holds this provider, so it is created before init installs
		// the composite limitation.
		LargeMessageLimitation largeMessageLimitation = new LargeMessageLimitation(this);
		QueueProviderLimitation receiverLimitation;
		if (receiverPerInterface)
		{
			receiverLimitation = new ReceiverPerInterfaceLimitation();
		}
		else
		{
			receiverLimitation = new ReceiverLimitation(queueParallelism);
		}
		// The composite joins the receiver limitation and the large message permits, so an entry
		// is taken only when both allow it.
		CompositeLimitation limitation = new CompositeLimitation(receiverLimitation, largeMessageLimitation);
		init(limitation);
	}

	/**
	 * Creates a new queueProvider limiting the number of messages per receiver
	 * interface.
	 * @param queueParallelism the parallelism for all receivers
	 * @param receiverPerInterface whether the single message delivery shall occur
	 * per interface
	 * @param considerClassic indicates whether classic receiver shall be considered
	 * @param considerICO indicates whether ICO shall be considered
	 */
	private LargeMessageLimitedReceiverQueueProvider(int queueParallelism, boolean considerClassic, boolean considerICO,
													 boolean receiverPerInterface)
	{

		LargeMessageLimitation largeMessageLimitation = new LargeMessageLimitation(this);
		QueueProviderLimitation receiverLimitation;
		if (receiverPerInterface)
		{
			// Per interface, the parallelism argument is not used; only the classic and ICO flags
			// are passed on.
			receiverLimitation = new ReceiverPerInterfaceLimitation(considerClassic, considerICO);
		}
		else
		{
			receiverLimitation = new ReceiverLimitation(queueParallelism, considerClassic, considerICO);
		}
		CompositeLimitation limitation = new CompositeLimitation(receiverLimitation, largeMessageLimitation);
		init(limitation);
	}

	// ----- queue provider  section
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#removeNext()
	 */
	@Override
	public QueueEntry removeNext()
	{
		String SIGNATURE = "removeNext()";
		TRACE.entering(SIGNATURE);

		// null means no queued entry passed the limitations just now; the worker thread is
		// released, not blocked.
		QueueEntry entry = super.removeNext();
		if(entry == null)
		{
			TRACE.debugT(SIGNATURE,
					"Configured receiver parallelism reached for all messages in the" +
							" queue or not enough large message permits." +
							" Returning <null> to release current worker thread."
			);
		}

		TRACE.exiting(SIGNATURE, entry);
		return entry;
	}
}

package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.LargeMessageLimitation;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The class implements a queue provider for large messages whose processing
 * is limited by large message permits.
 *
 */
public class LargeMessageQueueProvider extends LimitedQueueProvider
{
	/**
	 * Constant {@value #VERSION_ID}.
	 */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/LargeMessageQueueProvider.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	// ----- constructor section

	/**
	 * Creates a new queueProvider limited by a large message limitation.
	 */
	private LargeMessageQueueProvider()
	{
		// The limitation holds this provider, so it is built here inside the constructor and
		// installed through init.
		init(new LargeMessageLimitation(this));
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

		// null means either the queue is empty or no large message permit is free; the worker
		// thread is released in both cases.
		QueueEntry entry = super.removeNext();
		if(entry == null)
		{
			TRACE.debugT(SIGNATURE,
					"Not enough large message permits available." +
							" Returning <null> to release current worker thread."
			);
		}

		TRACE.exiting(SIGNATURE, entry);
		return entry;
	}
}

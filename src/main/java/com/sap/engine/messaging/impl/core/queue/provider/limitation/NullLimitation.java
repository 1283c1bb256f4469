/*
 * Imposes no limit: blocking, pre-blocking and hasResources always succeed, and release, unblock
 * and setQueueProvider do nothing.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;

public class NullLimitation implements QueueProviderLimitation
{
	/**
	 * Entries added minus entries removed, returned directly as the processible size.
	 */
	int count = 0;
	
	@Override
	public boolean blockResources(QueueEntry qe)
	{
		return true;
	}
	
	@Override
	public boolean preBlockResources(QueueEntry qe)
	{
		return true;
	}
	
	@Override
	public void entryAdded(QueueEntry qe)
	{
		count++;
	}
	
	@Override
	public void entryRemoved(QueueEntry qe)
	{
		count--;
	}

	@Override
	public int getProcessibleSize() {
		return count;
	}

	@Override
	public boolean hasResources(QueueEntry queueEntry) {
		return true;
	}

	@Override
	public void releaseResources(QueueEntry qe) {
	}

	@Override
	public void unblockResources(QueueEntry qe) {
	}

	@Override
	public void setQueueProvider(QueueProvider queueProvider) {
	}

}

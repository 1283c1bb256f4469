/*
 * Declares a contract for limiting which queue entries may be processed: blocking, pre-blocking,
 * unblocking and releasing resources per entry, counting entries as they are added and removed,
 * and reporting how many are processible.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;

public interface QueueProviderLimitation {
	public boolean blockResources(QueueEntry p_qEntry);
	public boolean preBlockResources(QueueEntry p_qEntry);
	public void unblockResources(QueueEntry p_qEntry);
	public void releaseResources(QueueEntry p_qEntry);
	public void entryAdded(QueueEntry p_qEntry);
	public void entryRemoved(QueueEntry p_qEntry);
	public int getProcessibleSize();
	public boolean hasResources(QueueEntry qEntry);
	public abstract void setQueueProvider(QueueProvider p_qProv);
}

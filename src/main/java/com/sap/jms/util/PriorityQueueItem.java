/*
 * Declares an element of a doubly linked priority queue: it keeps its own next and previous links,
 * and exposes a priority, getPCounter and ordering through Comparable.
 */
package com.sap.jms.util;

import com.sap.engine.lib.util.base.Item;

public interface PriorityQueueItem extends Item, Comparable {
	
	public PriorityQueueItem getNextPriorityQueueItem();
	
	public void setNextPriorityQueueItem(PriorityQueueItem next);
	
	public PriorityQueueItem getPreviousPriorityQueueItem();
	
	public void setPreviousPriorityQueueItem(PriorityQueueItem previous);
	
	public int getPriority();
	
	public void clearPriorityQueueItemPointers();
	
	public long getPCounter();
	
}

package com.sap.engine.cache.spi.policy.impl;

import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.spi.storage.CacheItemImpl;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A LRU eviction policy plug-in.
 * Holds items in a queue based on theirs access time.
 * 
 * 
 */
public class LRUEvictionPolicy extends ReentrantLock {

	/**
	 * Log level 100 is checked before each message so the string is only built when it will be
	 * written.
	 */
	private static final CacheLocation LOCATION = Logging.getLocation(LRUEvictionPolicy.class.getName());
	
	/**
	 * Counter to get a current access time for cache item, see {@link CacheItemImpl#accessTime}.
	 */
	private final AscendingCounter counter;

	/**
	 * CacheItems queue. Head is the item with eldest access time, tail is the one with the youngest access time.
	 */
	private transient CacheItemImpl head;

	/**
	 * Both head and tail are null exactly when the queue is empty; otherwise head has no prev and
	 * tail has no next.
	 */
	private transient CacheItemImpl tail;
	
	/**
	 * Creates LRU EvictionPolicy plug-in. Expects some instance which is able to provide ascending access time counter {@link #counter}.
	 * 
	 * @param ascendingCounter
	 */
	public LRUEvictionPolicy(AscendingCounter ascendingCounter) {
	    this.counter = ascendingCounter;
    }

	/**
	 * Passive access. Not affect item's place in queue.
	 * 
	 * @param item accessed
	 */
	public void onPassiveAccess(CacheItemImpl item) {
			if (LOCATION.beLogged(100))
				LOCATION.logT( 100, "onPassiveAccess: " + item);
			// Only the time stamp changes here, so the item can sit earlier in the queue than its
			// access time says; no lock is taken.
			item.accessTime = counter.getCount();
	}

	/**
	 * Active access. Affects item's place in queue. Queue is sorted by access time.
	 * 
	 * @param item to be accessed
	 */
	public void onGet(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "onGet: " + item);
		lock();
		try {
			// An item not yet in the queue is ignored here; it only enters through onPut or
			// putAll.
			moveOnTail(item);
		}
		finally {
			unlock();
		}
	}

	/**
	 * Move item to the tail. Sets item access time to current.
	 * 
	 * @param item
	 */
	private void moveOnTail(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "moveOnTail: " + item);
		if (item.isInQueue) {
		    item.accessTime = counter.getCount();
		    // The tail is already in place, and unlinking it would dereference its null next.
		    if (tail != item) {
    			CacheItemImpl nextItem = item.next;
    			CacheItemImpl prevItem = item.prev;
    			// Since the item is not the tail, next is never null here.
    			nextItem.prev = prevItem;
    			item.next = null;
    			// A null prev means the item was the head, so its successor becomes the new head.
    			if (prevItem == null)
    				head = nextItem;
    			else
    				prevItem.next = nextItem;
    			item.prev = tail;
    			tail.next = item;
    			tail = item;
		    }
		}
	}

	/**
	 * Put item on the tail or move to the tail if already in queue.
	 * Sets access time to current.
	 * 
	 * @param item for putting
	 */
	private void putOnTail(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "putOnTail: " + item);
		// This branch repeats moveOnTail so that putting an item twice relinks it rather than
		// appending a second copy.
		if (item.isInQueue) {
	        item.accessTime = counter.getCount();
	        if (tail != item) {
	            CacheItemImpl nextItem = item.next;
	            CacheItemImpl prevItem = item.prev;
	            nextItem.prev = prevItem;
	            item.next = null;
	            if (prevItem == null)
	                head = nextItem;
	            else
	                prevItem.next = nextItem;
	            item.prev = tail;
	            tail.next = item;
	            tail = item;
	        }
		}
		else {
			item.accessTime = counter.getCount();
			// An empty queue gets the item as both head and tail.
			if (tail == null) {
				head = item;
				tail = item;
			}
			else {
				item.prev = tail;
				tail.next = item;
				tail = item;
			}
			// The flag is set last and is what moveOnTail and removeFromQueue test before touching
			// links.
			item.isInQueue = true;
		}
	}
	
	/**
	 * Puts multiple items in batch mode.
	 * Sets access time to loading mode from current for each item. 
	 * 
	 * @param items to be put
	 */
	public void putAll(CacheItemImpl[] items)
	{
		// save previous items' access time
		for (CacheItemImpl item : items)
		{
			// The old access time must be saved before sorting, because putOnTail overwrites
			// accessTime with a new count.
			item.saveAccessTime();
		}
		
		// sort items by old access time
		Arrays.sort(items);
		
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "putAll: " + Arrays.toString(items));
		// Sorting happens outside the lock; the whole batch is then appended under one lock so no
		// other put interleaves.
		lock();
		try {
			// insert items sequentially
			for (CacheItemImpl item : items) {
				// Items are appended in sorted order, so the oldest saved access time ends up
				// nearest the head and is evicted first.
				putOnTail(item);
			}//for
		}
		finally {
			unlock();
		}
	}

	/**
	 * Put item in queue. Use it new items.
	 * @param item for putting.
	 */
	public void onPut(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "onPut: " + item);
		lock();
		try {
			// A repeated put of an item already queued just moves it to the tail.
			putOnTail(item);
		}
		finally {
			unlock();
		}
	}

	/**
	 * Remove item from queue.
	 * 
	 * @param item to be removed
	 */
	public void onRemove(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "onRemove: " + item);
		lock();
		try {
			// An item not in the queue is left alone, so removing twice is harmless.
			removeFromQueue(item);
		}
		finally {
			unlock();
		}
	}

    /**
     * Clears CacheItem's queue and clears isInQueue flag on each item.
     */
    public void goToPassive() {
        if (LOCATION.beLogged(100))
            LOCATION.logT( 100, "goToPassive");
        lock();
        try {
            // Every item's links and flag are reset so that a later onPut relinks it from scratch
            // instead of seeing it as queued.
            CacheItemImpl current = head;
            while (current != null) {
                CacheItemImpl next = current.next;
                current.isInQueue = false;
                current.prev = null;
                current.next = null;
                current = next;
            }
            head = null;
            tail = null;
        }
        finally {
            unlock();
        }
    }
	/**
	 * Removes CacheItem from queue if it is there.
	 */
	private void removeFromQueue(CacheItemImpl item) {
		if (LOCATION.beLogged(100))
			LOCATION.logT( 100, "removeFromQueue: " + item);
		if (item.isInQueue) {
			// Each of the four cases keeps head.prev and tail.next null and clears the item's own
			// links.
			if (item == head) {
				if (item == tail) {
					head = null;
					tail = null;
				}
				else {
					head = item.next;
					head.prev = null;
					item.next = null;
				}
			} //if item is head
			else if (item == tail) {				
				tail = item.prev;
				tail.next = null;
				item.prev = null;
			}
			else {
				// Neither end, so both neighbours exist and are linked past the item.
				item.next.prev = item.prev;
				item.prev.next = item.next;
				item.prev = null;
				item.next = null;
			}//else ((item != head) and (item != tail))
			item.isInQueue = false;
		}//if
	}

	/**
	 * Eviction. Removes one item from the head of queue and returns it.
	 * @return item or null if queue is empty.
	 */
	public CacheItemImpl evict() {
        // The result is held outside the try so the finally block can log it after the lock is
        // released.
        CacheItemImpl result = null;
		lock();
		try {
			if (head == null)
				return null;
			CacheItemImpl item = head;
			// A single item is both head and tail, so the queue becomes empty.
			if (tail == head) {
				head = null;
				tail = null;
			} 
			else {
				head = item.next;
				head.prev = null;
				item.next = null;
			}//else (head != tail)
			// Clearing the flag makes a later onRemove or onGet for this item a no-op.
			item.isInQueue = false;
			result = item;
			return item;
		}
		finally {
			unlock();
            if (LOCATION.beLogged(100))
                LOCATION.logT( 100, "evict: " + result);
		}
	}
    
	/**
	 * Checks if queue is empty. 
	 * NOT performed in mutual exclusion!
	 * Use it only in temporary cases.
	 * 
	 * @return <code>true</code> if empty, <code>false</code> otherwise.
	 */
    public boolean isEmpty() {
        // This reads head without the lock, so the answer may already be stale when used.
        return head == null;
    }
}

/*
 * Mutable record for one cached entry: key, value, group, attributes and size, plus next/prev
 * links, a queue flag, an access time used for ordering, and a one-shot saved old value.
 */
package com.sap.util.cache.spi.storage;

import java.util.Map;

public class CacheItemImpl implements Comparable<CacheItemImpl> {
	public long accessTime;
	public long size;
	public boolean isInQueue;
	public CacheItemImpl next;
	public CacheItemImpl prev;
	//this is accessTime copy for sorting purpose
	// required because sorting takes place both before changing the item and after (we must guarantee symmetry)
	private long forSort;
	
	public final String key;
	public Object value;
	public String groupName;
	public Map attributes;
	public int sizeInBytes;
	
    /**
     * Compares the saved snapshot rather than accessTime, using relational tests instead of
     * subtraction so large longs cannot overflow; forSort 5 against 9 gives -1.
     */
    public int compareTo(CacheItemImpl o) {
        return forSort < o.forSort ? -1 : (forSort == o.forSort ? 0 : 1);
    }
    
    public void saveAccessTime() {
        forSort = accessTime;
    }

	public boolean isRemoved = false;
	public Object oldValue;

	public TimeoutListener timeoutListener;

	public CacheItemImpl(String key, Map attributes) {
		this.key = key;
		this.attributes = attributes;
	}

	public CacheItemImpl(String key, Object value, Map attributes, int sizeInBytes) {
		this.key = key;
		this.value = value;
		this.attributes = attributes;
		this.sizeInBytes = sizeInBytes;
	}
	
	public CacheItemImpl(String key, String groupName, Object value, Map attributes,
			int sizeInBytes) {
		this.key = key;
		this.groupName = groupName;
		this.value = value;
		this.attributes = attributes;
		this.sizeInBytes = sizeInBytes;
	}

	public CacheItemImpl(String key, String groupName, Map attributes) {
		this.key = key;
		this.groupName = groupName;
		this.attributes = attributes;
	}
	
	@Override
	public String toString() {
		return super.toString() + "[k=" + key + ",v=" + value + ",g=" + groupName + ",s=" + size + ",aT=" + accessTime
				+ ",inQ=" + isInQueue + ",isR=" + isRemoved + ",att=" + attributes + ']';
	}
	
	public void saveOldValue() {
		this.oldValue = value;
	}

	/**
	 * Returns the saved value and clears it in finally, so after saveOldValue the first call
	 * yields the value and a second call yields null.
	 */
	public Object getOldValue() {
		try {
			return this.oldValue;
		} finally {
			this.oldValue = null;
		}
	}

}

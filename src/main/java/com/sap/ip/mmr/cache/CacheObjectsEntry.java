/*
 * Wraps one cached object and counts reads and updates; the constructor counts as the first
 * update, and each getObject call counts one read.
 */
package com.sap.ip.mmr.cache;

public class CacheObjectsEntry {
	
	private long reads = 0;
	private Object object = null;
	private long updates = 0;

	public CacheObjectsEntry(Object object) {		
		this.setObject(object);
	}

	public long getReads() {
		return reads;
	}
	
	public final void setObject(Object object) {
		this.object = object;
		this.updates++;	
	}
		
	public Object getObject() {
		reads++;
		return this.object;
	}
	
	public long getUpdates() {
		return this.updates;
	}
}

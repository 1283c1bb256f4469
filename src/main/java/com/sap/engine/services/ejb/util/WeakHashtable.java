/*
 * Keeps a chained hash table whose values are weakly held by WeakEntry nodes, with keys matched by
 * hashCode and equals. Each synchronized get and put first drains the reference queue, unlinking
 * entries whose values were collected, so count drops as values disappear. put always pushes a new
 * entry onto the front of its bucket and returns null, so an equal key put again shadows the older
 * entry.
 */
package com.sap.engine.services.ejb.util;

import java.lang.ref.ReferenceQueue;

public class WeakHashtable {

	// CONSTANTS /////////////////////////////////
	private static final int DEF_INITIAL_SIZE = 101;
	private static final float DEF_LOAD_FACTOR = 0.75f;

	// VARIABLES /////////////////////////////////
	private transient WeakEntry[] table = null;
	private transient int count = 0;
	private int threshold ;
	private float loadFactor = DEF_LOAD_FACTOR;
	private ReferenceQueue refQueue;

	// CONSTRUCTOR //////////////////////////////
	public WeakHashtable(int aInitialCapacity) {
		if(aInitialCapacity <= 0) aInitialCapacity = DEF_INITIAL_SIZE;
		table = new WeakEntry[aInitialCapacity];
		// With the default 101 slots, the threshold is 75.
		threshold = (int)(aInitialCapacity * loadFactor);

		refQueue = new ReferenceQueue();
		count = 0;
	}

	// CONSTRUCTOR DEF. ///////////////////////////
	public WeakHashtable() { this(DEF_INITIAL_SIZE); }

	// PROCESS QUEUE ///////////////////////////////////
	private void processQueue() {
		// Runs only inside the synchronized get and put, which guard the links it edits.
		WeakEntry we;
		while((we = (WeakEntry)refQueue.poll()) != null) {
			// A node with no previous is a bucket head, so its slot is recomputed from the current
			// length and pointed past the node.
			if (we.previous == null)
				{ int index = (we.hash & 0x7FFFFFFF) % table.length; table[index] = we.next; }
			else
				{ we.previous.next = we.next; }
			if (we.next != null)
				we.next.previous = we.previous;
			count--;
		}
	}

	public int getStructureSize() {
		return table.length;
	}

	// GET /////////////////////////////////////////
	public synchronized Object get(Object key) {
		processQueue();

		// A null key throws NullPointerException here.
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % table.length;

		// The first match wins, which is the most recently put entry; a collected value not yet
		// drained yields null.
		for (WeakEntry e = table[index] ; e != null ; e = e.next)
			if ((e.hash == hash) && e.key.equals(key))
				return e.get();

		return null;
	}

	// PUT /////////////////////////////////////////
	public synchronized Object put(Object key, Object value) {
		processQueue();

		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % table.length;

		// Creates the new entry and inserts it to the beginning of the line
		if (count >= threshold) {
			rehash();
			 // The slot is recomputed because the index depends on the new table length.
			 index = (hash & 0x7FFFFFFF) % table.length;
		}

		WeakEntry e = new WeakEntry( hash, key, value, table[index], refQueue);
		table[index] = e;

		count++;
		return null;
	}

	// REHASH //////////////////////////////////////////
	private void rehash() {
		int oldCapacity = table.length;
		WeakEntry[] oldMap = table;

		// Capacity grows to 2n+1; for example, 101 becomes 203 with a threshold of 152.
		int newCapacity = oldCapacity * 2 + 1;
		WeakEntry[] newMap = new WeakEntry[newCapacity];

		threshold = (int)(newCapacity * loadFactor);
		table = newMap;

		for (int i = oldCapacity; i-- > 0;)
			for (WeakEntry temp = oldMap[i] ; temp != null ;){
				WeakEntry first = temp;
				temp = temp.next;
				int newIndex = (first.hash & 0x7FFFFFFF) % newCapacity;
				// Each node is relinked at the head of its new bucket, so previous is cleared and
				// the old head is pointed back to it.
				first.previous = null;
				first.next = newMap[newIndex];
				if (newMap[newIndex] != null) newMap[newIndex].previous = first;
				newMap[newIndex] = first;
			}
	}

	// GETTERS /////////////////////////////////////
	public int size()
	{ return count; }
}

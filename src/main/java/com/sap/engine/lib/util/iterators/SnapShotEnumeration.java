package com.sap.engine.lib.util.iterators;

/**
 * Enumeration over a copy of a data structure's elements taken when it was created,
 * so changes of the structure do not affect it. It can move in both directions.
 */
public interface SnapShotEnumeration {

	public Object get();

	public Object next();

	public Object next(int steps);

	public Object prev();

	public Object prev(int steps);

	public boolean hasNext();

	public boolean hasPrev();

	public int size();

	public int currentPosition();

	public Object jumpTo(int position);
}

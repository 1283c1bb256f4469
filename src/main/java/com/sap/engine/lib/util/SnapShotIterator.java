package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.RootIterator;

/**
 * Forward iterator over a copy of a data structure's elements taken when the iterator
 * was made; changes of the structure afterwards are not seen.
 */
public class SnapShotIterator implements RootIterator {

	static final long serialVersionUID = 1L;

	private final Object[] elements;
	private final RootDataStructure structure;
	private int start;
	private int end;
	private int pos;

	public SnapShotIterator(Object[] elements, RootDataStructure structure) {
		this.elements = elements;
		this.structure = structure;
		this.start = 0;
		this.end = elements.length;
		this.pos = 0;
	}

	public Object get() {
		return elements[pos];
	}

	public boolean isAtBegin() {
		return pos == start;
	}

	public boolean isAtEnd() {
		return pos >= end;
	}

	public RootDataStructure getDataStructure() {
		return structure;
	}

	public Object next() {
		return elements[pos++];
	}

	/**
	 * Moves <code>steps</code> elements forward and returns the element passed last.
	 */
	public Object next(int steps) {
		pos += steps;
		return elements[pos - 1];
	}

	public void setStartFromIterator(RootIterator it) {
		start = ((SnapShotIterator) it).pos;
		if (pos < start) {
			pos = start;
		}
	}

	public void setEndFromIterator(RootIterator it) {
		end = ((SnapShotIterator) it).pos;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}

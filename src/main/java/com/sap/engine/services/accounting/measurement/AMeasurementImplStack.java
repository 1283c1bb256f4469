package com.sap.engine.services.accounting.measurement;

import com.sap.engine.services.accounting.util.AStack;

import java.util.Iterator;

/**
 * The measurements open on a thread, the innermost on top.
 */
public class AMeasurementImplStack extends AStack<AMeasurementImpl> {

	/**
	 * Returns the entry at index, counted from the bottom (0 is the first pushed).
	 */
	public AMeasurementImpl elementAt(int index) {
		if (index < 0 || index >= size()) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		final Iterator<AMeasurementImpl> i = iterator();
		for (int k = 0; k < index; k++) {
			i.next();
		}
		return i.next();
	}

	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append("[");
		final Iterator<AMeasurementImpl> i = this.iterator();
		while (i.hasNext()) {
			final AMeasurementImpl measurement = i.next();
			buf.append(measurement.getTagName());
			buf.append(" - ");
			buf.append(measurement.getDcName());
			if (i.hasNext()) {
				buf.append(", ");
			}
		}
		buf.append("]");
		return buf.toString();
	}
}

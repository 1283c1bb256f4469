/*
 * Stack of tag-name entries that mirrors begin calls, letting an end call tell a real measurement
 * apart from a nested call in the same component that created no measurement.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.util.AStack;

import java.util.Iterator;

class ATagNameStack extends AStack<ATagName> {

	/**
	 * True only if the top entry has this tag name and the entry beneath it has the same dc name;
	 * the first two entries from descendingIterator are taken as top and beneath. Example: [a - X,
	 * b - X] with tag b gives true, [a - Y, b - X] gives false, and a single entry gives false.
	 */
	boolean isInnerBreakDown(String tagName) {
		if (!isPeek(tagName)) {
			return false;
		}
		final Iterator<ATagName> tagNameIterator = this.descendingIterator();
		final String dcNamePeek = tagNameIterator.next().getDcName();
		return tagNameIterator.hasNext() ? areEquals(dcNamePeek, tagNameIterator.next().getDcName())
				: false;
	}

	boolean isPeek(String tagName) {
		if (this.isEmpty()) {
			return false;
		}
		return areEquals(tagName, this.peek().getTagName());
	}

	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append("[");
		final Iterator<ATagName> i = this.iterator();
		boolean hasNext = i.hasNext();
		while (hasNext) {
			final ATagName tagName = i.next();
			buf.append(tagName.getTagName());
			buf.append(" - ");
			buf.append(tagName.getDcName());
			hasNext = i.hasNext();
			if (hasNext) {
				buf.append(", ");
			}
		}
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Null-safe equality: two nulls are equal, null and non-null are not.
	 */
	private final static boolean areEquals(String string, String anotherString) {
		boolean areEquals = true;
		if (string == null) {
			areEquals = anotherString == null;
			return areEquals;
		}
		areEquals = string.equals(anotherString);
		return areEquals;
	}

}

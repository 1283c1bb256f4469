/*
 * Mutable pair of public inclusive bounds, used by AckHandler as one acknowledged range; the
 * no-argument constructor sets both bounds to -1.
 */
package com.sap.engine.services.wsrm.util;

/** A class that represents a container of two values - upper and lower. */
public class AckRange implements Comparable {
	public long lower;
	public long upper;

	public AckRange() {
		this.lower = this.upper = -1;
	}

	public AckRange(long lower, long upper) {
		this.lower = lower;
		this.upper = upper;
	}

	/**
	 * Gives 0 for equal bounds and throws for a non-AckRange argument. It gives 1 when lower is
	 * not below the other's upper, or when both bounds exceed the other's; it gives -1 otherwise.
	 */
	public int compareTo(Object obj) {
		int result = -1;

		if (obj instanceof AckRange) {
			AckRange compareTo = (AckRange)obj;

			if (this.lower == compareTo.lower && this.upper == compareTo.upper) {
				result = 0;
			}
			else if (this.lower < compareTo.upper && (this.lower <= compareTo.lower || this.upper <= compareTo.upper)) {
				if (this.upper <= compareTo.lower || (this.lower < compareTo.lower && this.upper < compareTo.upper)) {
					result = -1;
				}
			}
			else {
				result = 1;
			}
		}
		else {
			throw new IllegalArgumentException();
		}

		return result;
	}
}

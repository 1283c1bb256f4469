package com.sap.engine.services.dc.util.lock;

/**
 * A kind of lock that can be compared with another: lower, equivalent, or
 * lower or equivalent.
 */
public interface LockType {

	/**
	 * True if the other type is greater than this one.
	 */
	public boolean isLower(LockType other);

	/**
	 * True if the other type is equal to this one.
	 */
	public boolean isEquivalent(LockType other);

	/**
	 * True if the other type is greater than or equal to this one.
	 */
	public boolean isLowerOrEquivalent(LockType other);
}

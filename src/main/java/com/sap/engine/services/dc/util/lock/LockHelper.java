package com.sap.engine.services.dc.util.lock;

/**
 * Singleton used as intermediate class for helping LockType comparison
 * 
 * 
 */
public final class LockHelper {

	private static final LockHelper INSTANCE = new LockHelper();

	private LockHelper() {
	}

	/**
	 * Get the only instance of LockHelper class
	 * 
	 * @return the only instance of LockHelper class
	 */
	public synchronized static LockHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Comparison method. The type1 object should implements LockType
	 * 
	 * @param type1
	 * @param type2
	 * @return true if type2 is greater than type1
	 */
	public boolean isLower(final LockType type1, final LockType type2) {
		// Delegates to type1, so type1 must not be null; type2 is passed through unchanged and its
		// handling is up to the LockType implementation.
		return type1.isLower(type2);
	}

	/**
	 * Comparison method. The type1 object should implements LockType
	 * 
	 * @param type1
	 * @param type2
	 * @return true if type2 is equal to type1
	 */
	public boolean isEquivalent(final LockType type1, final LockType type2) {
		// Delegates to type1's own equivalence rule, so the result may differ from
		// type2.isEquivalent(type1) if an implementation is not symmetric.
		return type1.isEquivalent(type2);
	}

	/**
	 * Comparison method. The type1 object should implements LockType
	 * 
	 * @param type1
	 * @param type2
	 * @return true if type2 is greater or equal to type1
	 */
	public boolean isLowerOrEquivalent(final LockType type1, final LockType type2) {
		return type1.isLowerOrEquivalent(type2);
	}
}

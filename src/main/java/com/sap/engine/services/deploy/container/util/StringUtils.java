package com.sap.engine.services.deploy.container.util;

/**
 * String helpers of the deploy container interface.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * @return the canonical (interned) copy of the string, or null for null; the names and keys
	 *         that many deployed applications repeat are so kept once.
	 */
	public static String intern(String s) {
		return s == null ? null : s.intern();
	}
}

package com.sap.engine.services.dc.api.util;

/**
 * Helpers of the deploy API.
 */
public final class DAUtils {

	private DAUtils() {
	}

	/**
	 * The class name of the throwable, or "null" for none.
	 */
	public static String getThrowableClassName(Throwable throwable) {
		return throwable == null ? "null" : throwable.getClass().getName();
	}
}

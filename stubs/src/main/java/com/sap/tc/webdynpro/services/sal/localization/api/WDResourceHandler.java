/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.sal.localization.api;

import java.util.Locale;

/** Locale of the user session the current request belongs to. */
public final class WDResourceHandler {

	private static final ThreadLocal SESSION_LOCALE = new ThreadLocal();

	private WDResourceHandler() {
	}

	/** Sets the locale of the session served by this thread; null goes back to the default. */
	public static void setCurrentSessionLocale(Locale locale) {
		SESSION_LOCALE.set(locale);
	}

	public static Locale getCurrentSessionLocale() {
		Locale l = (Locale) SESSION_LOCALE.get();
		return l == null ? Locale.getDefault() : l;
	}
}

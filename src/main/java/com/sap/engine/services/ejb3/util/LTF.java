/*
 * Wraps a fixed message in a LocalizableTextFormatter that never localizes. Every format variant
 * returns the string given to the constructor, and the locale, time zone and finallyLocalize calls
 * do nothing.
 */
package com.sap.engine.services.ejb3.util;

import com.sap.localization.LocalizableTextFormatter;

import java.util.Locale;
import java.util.TimeZone;

public class LTF extends LocalizableTextFormatter {
	
	private String plainTextMessage = null;
	
	public LTF(String message) {
		this.plainTextMessage = message;
	}

	/**
	 * Reports the library's default locale rather than any locale passed to setLocale, because
	 * setLocale stores nothing.
	 */
	public Locale getLocale() {		
		return LocalizableTextFormatter.defaultLocale;
	}

	public TimeZone getTimeZone() {		
		return TimeZone.getDefault();
	}

	public void setLocale(Locale loc) {
		return;
	}

	public void setTimeZone(TimeZone tZone) {
		return;
	}

	public void finallyLocalize() {
		return;
	}

	public void finallyLocalize(Locale loc) {
		return;
	}

	public void finallyLocalize(Locale loc, TimeZone tZone) {
		return;
	}

	public void finallyLocalize(TimeZone tZone) {		
		return;
	}

	@Override
	public String format() {		
		// A null message given to the constructor comes back as null.
		return this.plainTextMessage;
	}

	public String format(Locale loc) {		
		return this.plainTextMessage;
	}

	public String format(Locale loc, TimeZone tZone) {		
		return this.plainTextMessage;
	}

	public String format(TimeZone tZone) {		
		return this.plainTextMessage;
	}
	
	private static final long serialVersionUID = 1L;

}

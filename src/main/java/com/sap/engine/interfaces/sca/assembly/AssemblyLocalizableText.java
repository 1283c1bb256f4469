/*
 * Adapts a plain message string to the LocalizableText interface so AssemblyException can carry
 * it. Every format overload returns the stored message as given, whatever locale or time zone is
 * passed, and the finallyLocalize overloads change nothing. Locale and time zone are only stored
 * for their getters and setters, and the JVM defaults are filled in lazily on first read.
 */
package com.sap.engine.interfaces.sca.assembly;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;
import java.util.TimeZone;

class AssemblyLocalizableText implements LocalizableText {

	private static final long serialVersionUID = -1328906386060895630L;
	
	ResourceAccessor iResourceAccessor;
	String iMessage;
	Locale iLocale;
	TimeZone iTimeZone;

	public AssemblyLocalizableText(
		ResourceAccessor aResourceAccessor, String aMessage) {
		iResourceAccessor = aResourceAccessor;
		iMessage = aMessage;
	}

	/**
	 * @see com.sap.localization.LocalizableText#finallyLocalize()
	 */
	public void finallyLocalize() throws LocalizationException {
	}

	/**
	 * @see com.sap.localization.LocalizableText#finallyLocalize(java.util.Locale)
	 */
	public void finallyLocalize(Locale aLocale) throws LocalizationException {
	}

	/**
	 * @see com.sap.localization.LocalizableText#finallyLocalize(java.util.Locale, java.util.TimeZone)
	 */
	public void finallyLocalize(Locale aLocale, TimeZone aTimeZone)
		throws LocalizationException {
	}

	/**
	 * @see com.sap.localization.LocalizableText#finallyLocalize(java.util.TimeZone)
	 */
	public void finallyLocalize(TimeZone aTimeZone)
		throws LocalizationException {
	}

	/**
	 * @see com.sap.localization.LocalizableText#format()
	 */
	public String format() throws LocalizationException {
		// Returns the constructor's message as is; a null message yields null, and no lookup
		// through the resource accessor happens here.
		return iMessage;
	}

	/**
	 * @see com.sap.localization.LocalizableText#format(java.util.Locale)
	 */
	public String format(Locale aLocale) throws LocalizationException {
		return iMessage;
	}

	/**
	 * @see com.sap.localization.LocalizableText#format(java.util.Locale, java.util.TimeZone)
	 */
	public String format(Locale aLocale, TimeZone aTimeZone)
		throws LocalizationException {
		return iMessage;
	}

	/**
	 * @see com.sap.localization.LocalizableText#format(java.util.TimeZone)
	 */
	public String format(TimeZone aTimeZone) throws LocalizationException {
		return iMessage;
	}

	/**
	 * @see com.sap.localization.LocalizableText#getLocale()
	 */
	public Locale getLocale() {
		// The default is read once and cached, so a later change of Locale.getDefault() is not
		// seen; after setLocale(null) the next call reads the default again.
		if (iLocale == null)
			iLocale = Locale.getDefault();
		return iLocale;
	}

	/**
	 * @see com.sap.localization.LocalizableText#getTimeZone()
	 */
	public TimeZone getTimeZone() {
		// Same lazy caching as getLocale(): the JVM default zone is stored on the first call and
		// kept until setTimeZone replaces it.
		if (iTimeZone == null)
			iTimeZone = TimeZone.getDefault();
		return iTimeZone;
	}

	/**
	 * @see com.sap.localization.LocalizableText#setLocale(java.util.Locale)
	 */
	public void setLocale(Locale aLocale) {
		// Affects only what getLocale() returns; format output stays the stored message.
		iLocale = aLocale;
	}

	/**
	 * @see com.sap.localization.LocalizableText#setTimeZone(java.util.TimeZone)
	 */
	public void setTimeZone(TimeZone aTimeZone) {
		iTimeZone = aTimeZone;
	}

}

/*
 * Wraps a fixed message string as a LocalizableText whose format variants all return the stored
 * message unchanged, whatever locale or time zone is passed, and whose finallyLocalize variants do
 * nothing. Locale and time zone are kept only for their own getters and setters.
 */
package com.sap.engine.interfaces.sca;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;
import java.util.TimeZone;

 class SCALocalizableText implements LocalizableText 
 
 {

	private static final long serialVersionUID = -1328906386060895630L;
 	ResourceAccessor iResourceAccessor;
 	String iMessage;
	Locale iLocale;
	TimeZone iTimeZone;
 	/**
 	 * Neither argument is checked, so a null message comes back as null from every format call.
 	 */
 	public SCALocalizableText(ResourceAccessor aResourceAccessor, String aMessage) {
		iResourceAccessor = aResourceAccessor;
		iMessage = aMessage;
	}
 	public void finallyLocalize() throws LocalizationException {
 	}
 	public void finallyLocalize(Locale aLocale) throws LocalizationException {
 	}
 	public void finallyLocalize(Locale aLocale, TimeZone aTimeZone) throws LocalizationException {
 	}
 	public void finallyLocalize(TimeZone aTimeZone) throws LocalizationException {
 	}
 	public String format() throws LocalizationException {
 		return iMessage;
 	}
 	public String format(Locale aLocale) throws LocalizationException {
 		return iMessage;
 	}
 	public String format(Locale aLocale, TimeZone aTimeZone) throws LocalizationException {
 		return iMessage;
 	}
 	public String format(TimeZone aTimeZone) throws LocalizationException {
 		return iMessage;
 	}
 	/**
 	 * On the first call with no locale set, the JVM default is read and cached, so later changes
 	 * to the default are not seen; setLocale(null) makes the next call read the current default
 	 * again.
 	 */
 	public Locale getLocale() {
 		if (iLocale==null) {
 			iLocale = Locale.getDefault();
 		}
 		return iLocale;
 	}
 	/**
 	 * Same lazy default-and-cache rule as getLocale, using the JVM default time zone.
 	 */
 	public TimeZone getTimeZone() {
 		if (iTimeZone==null) {
 			iTimeZone = TimeZone.getDefault();
 		}
 		return iTimeZone;
 	}
 	public void setLocale(Locale aLocale) {
 		iLocale = aLocale;
 	}
 	public void setTimeZone(TimeZone aTimeZone) {
 		iTimeZone = aTimeZone;
 	}

 }

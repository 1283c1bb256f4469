package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

/**
 * OLAP query failure. Unlike its siblings, it replaces a null locale with the JVM default.
 */
public class BIOlapQueryException extends BaseException {

	private final Locale locale;
	/**
	 * Construct a BIOlapQueryException thrown in case of olap query execution failure.
	 * @param locale - The clients locale.
	 * @param rootCause - The root cause in olap specific format.
	 */
	public BIOlapQueryException(Locale locale, Throwable rootCause) {
		super(rootCause);
    	// A null locale falls back to the default, so locale-free overloads always have a locale
    	// to use.
    	if(locale!=null) {
    		this.locale = locale;
    	}else {
    		this.locale = Locale.getDefault();
    	}
	}
	/**
	 * Construct a BIOlapQueryException thrown in case of olap query exception with given message pattern key
	 * and optionally patern arguments.
	 * @param locale - The clients locale.
	 * @param cat - category
	 * @param severity severity
	 * @param loc - location
	 * @param patternKey - messagePatternKey
	 * @param args - args
	 * @param rootCause - The root cause in olap specific format.
	 */
	public BIOlapQueryException(Locale locale, Category cat, int severity, Location loc,  String patternKey, Object[] args, Throwable rootCause)
	{
		// The pattern key selects both the resource accessor and the message key; args may be
		// null.
		super(cat, severity, loc, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(patternKey),patternKey,args),rootCause);
		if(locale!=null) {
			this.locale = locale;
		}else {
			this.locale = Locale.getDefault();
		}
	}
	/**
	 * Construct a BIOlapQueryException thrown in case of olap query exception with given message pattern key.
	 * @param patternKey
	 */
	public BIOlapQueryException(Locale locale, String patternKey)
	{
		// Delegates with null args and a null cause, so the formatter is built without arguments.
		this(locale, patternKey, null, null);
	}

	/**
	 * Construct a BIOlapQueryException thrown in case of olap query exception with given message pattern key
	 * and optionally patern arguments.
	 * @param locale - The clients locale.
	 * @param patternKey
	 * @param args
	 */
	public BIOlapQueryException(Locale locale, String patternKey, Object[] args)
	{
		this(locale, patternKey, args, null);
	}
	/**
	 * Construct a BIOlapQueryException thrown in case of olap query exception with given message pattern key.
	 * @param locale - The clients locale.
	 * @param patternKey
	 * @param rootCause - The root cause in olap specific format.
	 */
	public BIOlapQueryException(Locale locale, String patternKey, Throwable rootCause)
	{
		this(locale, patternKey, null, rootCause);
	}
	/**
	 * Construct a BIOlapQueryException thrown in case of olap query exception with given message pattern key
	 * and optionally patern arguments.
	 * @param locale - The clients locale.
	 * 
	 * @param patternKey
	 * @param args
	 * @param rootCause - The root cause in olap specific format.
	 */
	public BIOlapQueryException(Locale locale, String patternKey, Object[] args,Throwable rootCause)
	{
		// Every key-based constructor ends up here apart from the one that takes log settings.
		super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(patternKey),patternKey,args),rootCause);
    	if(locale!=null) {
    		this.locale = locale;
    	}else {
    		this.locale = Locale.getDefault();
    	}
	}

	/**
	 * @see com.sap.exception.BaseException#getLocalizedMessage()
	 */
	public String getLocalizedMessage() {
		// Uses the stored locale, which is never null after construction.
		return super.getLocalizedMessage(locale);
	}
	
    
    public String getLocalizedMessage(TimeZone tz)
    {
            return super.getLocalizedMessage(locale,tz);
    }

	public String getNestedLocalizedMessage() {
		return super.getNestedLocalizedMessage(locale);
	}

	public String getNestedLocalizedMessage(TimeZone tz) {
		return super.getNestedLocalizedMessage(locale,tz);
	}
	
	public void finallyLocalize() {
		super.finallyLocalize(locale);
	}

	/**
	 * @see com.sap.exception.BaseException#finallyLocalize(java.util.TimeZone)
	 */
	public void finallyLocalize(TimeZone tz) {
		super.finallyLocalize(locale,tz);
	}
	/**
	 * @return String message formatted
	 */
	public String getMessage() {
		// getMessage returns the localized text for the stored locale.
		return super.getLocalizedMessage(locale);
	}
}

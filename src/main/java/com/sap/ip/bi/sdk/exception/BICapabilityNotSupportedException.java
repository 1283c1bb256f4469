/*
 * Wraps a connector "capability not supported" failure so that it also behaves as an
 * IBaseException, with localizable text, a cause and log settings. Each constructor gives the
 * superclass an empty message. It then puts the text, the cause and the log settings into one
 * BaseExceptionInfo, and the resource accessor for that text is found through BIMessage from the
 * message id. Almost every method forwards to that info object. The overloads without a Locale
 * parameter fill in the locale stored at construction, so getMessage, getCause and printStackTrace
 * report what info holds rather than the superclass's own state.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.metadata.CapabilityNotSupportedException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.TimeZone;

public class BICapabilityNotSupportedException
	extends CapabilityNotSupportedException
	implements IBaseException {

	/**
	 * Holds the message, cause and log settings. Each constructor assigns it, and every forwarding
	 * method dereferences it without a null check.
	 */
	private BaseExceptionInfo info;
	/**
	 * Locale used by the overloads that take no Locale. Every constructor overwrites this default
	 * with its argument, so passing null leaves it null.
	 */
	private Locale locale = Locale.getDefault();

	public BICapabilityNotSupportedException(Locale locale) {
		// The superclass only gets an empty string, because getMessage and getLocalizedMessage are
		// overridden to read from info instead.
		super("");
		// No message id is given, so info is built from this exception and a null cause only.
		this.info = new BaseExceptionInfo(this, null);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(this, cause);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, String messageId) {
		super("");
		// The message id is used twice: once to look up the resource accessor through BIMessage,
		// and again as the key handed to the formatter. No cause is recorded.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, String messageId, Object[] args, Throwable cause) {
		super("");
		// The args go to the formatter together with the message id, and the cause is recorded in
		// info rather than in the superclass.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, String messageId, Object[] args) {
		super("");
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, String messageId, Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(
			new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, Category category, int severity,
		Location location, String messageId, Throwable cause) {
		super("");
		// Also sets the logging category, severity and location that log uses; setLogSettings can
		// replace them later through info.
		this.info = new BaseExceptionInfo(category, severity, location,
			new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
		this.locale = locale;
	}
	public BICapabilityNotSupportedException(Locale locale, Category category, int severity,
		Location location, String messageId, Object[] args, Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(category, severity, location,
			new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
		this.locale = locale;
	}
	public String getLocalizedMessage() {
		// Formats the text in the stored locale, so it matches getMessage.
		return this.info.getLocalizedMessage(this.locale);
	}
	public LocalizableText getLocalizableMessage() {
		return this.info.getLocalizableMessage();
	}
	public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
		// Uses the given locale and time zone and ignores the stored locale.
		return this.info.getLocalizedMessage(loc, timeZone);
	}
	public void finallyLocalize(Locale loc, TimeZone timeZone) {
		this.info.finallyLocalize(loc, timeZone);
	}
	public String getNestedStackTraceString() {
		return this.info.getNestedStackTraceString();
	}
	public String getSystemStackTraceString() {
		java.io.StringWriter s = new java.io.StringWriter();
		// Calls the superclass printStackTrace, not the override below that goes through info, and
		// returns what it wrote.
		super.printStackTrace(new java.io.PrintWriter(s));
		return s.toString();
	}
	public java.lang.Throwable initCause(java.lang.Throwable cause) {
		// The cause lives in info, so initCause and getCause must both go through info to stay
		// consistent.
		return this.info.initCause(cause);
	}
	public java.lang.Throwable getCause() {
		return this.info.getCause();
	}
	public String getLocalizedMessage(Locale loc) {
		return this.info.getLocalizedMessage(loc);
	}
	public String getLocalizedMessage(TimeZone timeZone) {
		// Only the time zone varies here; the locale is the one stored at construction.
		return this.info.getLocalizedMessage(this.locale, timeZone);
	}
	public String getNestedLocalizedMessage() {
		return this.info.getNestedLocalizedMessage(this.locale);
	}
	public String getNestedLocalizedMessage(Locale loc) {
		return this.info.getNestedLocalizedMessage(loc);
	}
	public String getNestedLocalizedMessage(TimeZone timeZone) {
		return this.info.getNestedLocalizedMessage(this.locale, timeZone);
	}
	public String getNestedLocalizedMessage(Locale loc, TimeZone timeZone) {
		return this.info.getNestedLocalizedMessage(loc, timeZone);
	}
	public void finallyLocalize() {
		// Fixes the text using the stored locale. The overloads below let a caller supply their
		// own locale, time zone, or both.
		this.info.finallyLocalize(this.locale);
	}
	public void finallyLocalize(Locale loc) {
		this.info.finallyLocalize(loc);
	}
	public void finallyLocalize(TimeZone timeZone) {
		this.info.finallyLocalize(this.locale, timeZone);
	}
	public String getStackTraceString() {
		return this.info.getStackTraceString();
	}
	public void setLogSettings(Category category, int severity, Location location) {
		this.info.setLogSettings(category, severity, location);
	}
	public void log() {
		this.info.log();
	}
	public String getMessage() {
		// Returns the same localized text as getLocalizedMessage(), in place of the empty string
		// given to the superclass.
		return this.info.getLocalizedMessage(this.locale);
	}
	public void printStackTrace() {
		// The trace is printed by info, which holds the cause this class reports.
		this.info.printStackTrace();
	}
	public void printStackTrace(PrintStream printStream) {
		this.info.printStackTrace(printStream);
	}
	public void printStackTrace(PrintWriter printWriter) {
		this.info.printStackTrace(printWriter);
	}
	public int getLogSeverity() {
		return this.info.getLogSeverity();
	}
	public Location getLogLocation() {
		return this.info.getLogLocation();
	}
	public void restoreLogSettings() {
		this.info.restoreLogSettings();
	}
}

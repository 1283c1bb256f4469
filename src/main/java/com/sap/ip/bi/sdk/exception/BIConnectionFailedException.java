/*
 * Makes a connector connection failure carry localizable, loggable exception behaviour through
 * IBaseException. Each constructor passes an empty string to ConnectionFailedException and stores
 * the real content in a BaseExceptionInfo. That content is a formatter built from the BIMessage
 * resource accessor for the message id, plus optional arguments, a cause and log settings. The
 * public methods then delegate to that info. Methods that take no Locale substitute the locale
 * captured at construction, so messages, causes and stack traces come from info, not from the
 * superclass.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.ConnectionFailedException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.TimeZone;

public class BIConnectionFailedException
	extends ConnectionFailedException
	implements IBaseException {

	/**
	 * The single store for text, cause and logging state. It is assigned in each constructor and
	 * dereferenced unchecked by the delegating methods.
	 */
	private BaseExceptionInfo info;
	/**
	 * The default set here never survives construction, because each constructor assigns the
	 * locale argument, even a null one.
	 */
	private Locale locale = Locale.getDefault();

	public BIConnectionFailedException(Locale locale) {
		// An empty superclass message is enough because the message getters are overridden to read
		// info.
		super("");
		// Without a message id, info gets only this exception and a null cause.
		this.info = new BaseExceptionInfo(this, null);
		this.locale = locale;
	}
	public BIConnectionFailedException(Locale locale, Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(this, cause);
		this.locale = locale;
	}
	public BIConnectionFailedException(Locale locale, String messageId) {
		super("");
		// BIMessage maps the message id to its resource accessor, and the same id is passed again
		// as the formatter key. No cause is attached.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
		this.locale = locale;
	}
	public BIConnectionFailedException(Locale locale, String messageId, Object[] args, Throwable cause) {
		super("");
		// The args are formatted into the pattern named by the message id. The cause is kept in
		// info.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
		this.locale = locale;
	}
	public BIConnectionFailedException(Locale locale, String messageId, Object[] args) {
		super("");
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
		this.locale = locale;
	}
	public BIConnectionFailedException(
			Locale locale,
			String messageId,
			Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId),
			this,
			cause);
		this.locale = locale;
	}
	public BIConnectionFailedException(
			Locale locale,
			Category category,
			int severity,
			Location location,
			String messageId,
			Throwable cause) {
		super("");
		// The category, severity and location given here become the log settings that log uses,
		// until setLogSettings replaces them.
		this.info = new BaseExceptionInfo(
			category,
			severity,
			location,
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId),
			this,
			cause);
		this.locale = locale;
	}
	public BIConnectionFailedException(
			Locale locale,
			Category category,
			int severity,
			Location location,
			String messageId,
			Object[] args,
			Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(
			category,
			severity,
			location,
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId,
				args),
			this,
			cause);
		this.locale = locale;
	}
	public String getLocalizedMessage() {
		// Resolves the text in the stored locale, which is what getMessage also returns.
		return this.info.getLocalizedMessage(this.locale);
	}
	public LocalizableText getLocalizableMessage() {
		return this.info.getLocalizableMessage();
	}
	public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
		// Both locale and time zone come from the caller; the stored locale is not used.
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
		// Goes to the superclass printStackTrace directly, skipping the info-based override below,
		// and collects its output in a StringWriter.
		super.printStackTrace(new java.io.PrintWriter(s));
		return s.toString();
	}
	public java.lang.Throwable initCause(java.lang.Throwable cause) {
		// Causes are tracked by info, so initCause and getCause both delegate there to agree with
		// each other.
		return this.info.initCause(cause);
	}
	public java.lang.Throwable getCause() {
		return this.info.getCause();
	}
	public String getLocalizedMessage(Locale loc) {
		return this.info.getLocalizedMessage(loc);
	}
	public String getLocalizedMessage(TimeZone timeZone) {
		// Combines the caller's time zone with the locale stored at construction.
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
		// Localizes with the stored locale. The overloads that follow accept an explicit locale,
		// time zone, or both.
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
		// Same result as getLocalizedMessage(): info's text in the stored locale, not the empty
		// superclass message.
		return this.info.getLocalizedMessage(this.locale);
	}
	public void printStackTrace() {
		// Printed by info, so the output reflects the cause held there.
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

/*
 * Turns a general connector exception into one that also implements IBaseException, for localized
 * messages, chained causes and logging. Every constructor hands ConnectorException an empty
 * message and builds a BaseExceptionInfo. That info holds a formatter for the message id, using
 * the resource accessor BIMessage returns for it, and may also hold arguments, a cause and log
 * settings. The methods forward to that info. Those lacking a Locale parameter supply the locale
 * stored at construction, so the visible message, cause and trace all come from info.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.ConnectorException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.TimeZone;

public class BIConnectorException
	extends ConnectorException
	implements IBaseException {

	/**
	 * Owns the text, cause and log settings. It is set by every constructor and used without a
	 * null check by every forwarding method.
	 */
	private BaseExceptionInfo info;
	/**
	 * Each constructor replaces this default with its locale argument, and a null argument
	 * replaces it too.
	 */
	private Locale locale = Locale.getDefault();

	public BIConnectorException(Locale locale) {
		// The superclass gets no real text, since every message getter here reads from info.
		super("");
		// With no message id, info knows only this exception and a null cause.
		this.info = new BaseExceptionInfo(this, null);
		this.locale = locale;
	}
	public BIConnectorException(Locale locale, Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(this, cause);
		this.locale = locale;
	}
	public BIConnectorException(Locale locale, String messageId) {
		super("");
		// The message id selects the resource accessor via BIMessage and is reused as the
		// formatter's key. No cause is given.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
		this.locale = locale;
	}
	public BIConnectorException(Locale locale, String messageId, Object[] args, Throwable cause) {
		super("");
		// The formatter receives the args along with the message id, and info records the cause.
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
		this.locale = locale;
	}
	public BIConnectorException(Locale locale, String messageId, Object[] args) {
		super("");
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
		this.locale = locale;
	}
	public BIConnectorException(
			Locale locale,
			String messageId,
			Throwable cause) {
		super("");
		this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
		this.locale = locale;
	}
	public BIConnectorException(
			Locale locale,
			Category category,
			int severity,
			Location location,
			String messageId,
			Throwable cause) {
		super("");
		// The category, severity and location passed here are what log writes with, unless
		// setLogSettings later replaces them in info.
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
	public BIConnectorException(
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
		// Text in the stored locale; getMessage returns the same.
		return this.info.getLocalizedMessage(this.locale);
	}
	public LocalizableText getLocalizableMessage() {
		return this.info.getLocalizableMessage();
	}
	public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
		// Explicit locale and time zone, bypassing the stored locale.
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
		// Uses the superclass printStackTrace rather than the override below that delegates to
		// info, and writes the result into a string.
		super.printStackTrace(new java.io.PrintWriter(s));
		return s.toString();
	}
	public java.lang.Throwable initCause(java.lang.Throwable cause) {
		// Both cause methods go to info, so a cause set through initCause is what getCause
		// returns.
		return this.info.initCause(cause);
	}
	public java.lang.Throwable getCause() {
		return this.info.getCause();
	}
	public String getLocalizedMessage(Locale loc) {
		return this.info.getLocalizedMessage(loc);
	}
	public String getLocalizedMessage(TimeZone timeZone) {
		// The stored locale plus the caller's time zone.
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
		// Localizes with the stored locale. The neighbouring overloads take an explicit locale,
		// time zone, or both instead.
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
		// Mirrors getLocalizedMessage(), replacing the empty string that was passed to
		// ConnectorException.
		return this.info.getLocalizedMessage(this.locale);
	}
	public void printStackTrace() {
		// Delegated to info, which holds the cause this class reports.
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

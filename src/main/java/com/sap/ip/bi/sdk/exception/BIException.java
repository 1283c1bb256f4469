/*
 * Builds a localizable exception on BaseException, whose text comes from a formatter that uses the
 * BIMessage resource accessor for a message id. Optional arguments, a cause and log settings are
 * passed straight to the BaseException constructors. This class keeps only a locale of its own.
 * Its overloads without a Locale parameter call the BaseException variants that take a locale,
 * passing the stored one.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

public class BIException
	extends BaseException {

	/**
	 * Each constructor overwrites this default with its argument, even when that argument is null.
	 */
	private Locale locale = Locale.getDefault();

	public BIException(Locale locale) {
		// No message id, so BaseException is created without any text.
		super();
		this.locale = locale;
	}
	public BIException(Locale locale, String messageId) {
		// The message id chooses the resource accessor through BIMessage and is also given to the
		// formatter as its key.
		super(
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId));
		this.locale = locale;
	}
	public BIException(Locale locale, String messageId, Object[] args) {
		super(
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId,
				args));
		this.locale = locale;
	}
	public BIException(Locale locale, Throwable cause) {
		super(cause);
		this.locale = locale;
	}
	public BIException(Locale locale, String messageId, Object[] args, Throwable cause) {
		super(
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId,
				args),
			cause);
		this.locale = locale;
	}
	public BIException(
			Locale locale,
			String messageId,
			Throwable cause) {
		super(
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId),
			cause);
		this.locale = locale;
	}
	public BIException(
			Locale locale,
			Category category,
			int severity,
			Location location,
			String messageId,
			Throwable cause) {
		// The category, severity and location are passed to BaseException as this exception's log
		// settings.
		super(
			category,
			severity,
			location,
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId),
			cause);
		this.locale = locale;
	}
	public BIException(
			Locale locale,
			Category category,
			int severity,
			Location location,
			String messageId,
			Object[] args,
			Throwable cause) {
		super(
			category,
			severity,
			location,
			new LocalizableTextFormatter(
				BIMessage.getResourceAccessorByMessageId(messageId),
				messageId,
				args),
			cause);
		this.locale = locale;
	}
	public void finallyLocalize() {
		// Localizes using the stored locale.
		super.finallyLocalize(this.locale);
	}

	public void finallyLocalize(TimeZone timeZone) {
		super.finallyLocalize(this.locale, timeZone);
	}
	public String getLocalizedMessage() {
		return super.getLocalizedMessage(this.locale);
	}

	public String getLocalizedMessage(TimeZone timeZone) {
		return super.getLocalizedMessage(this.locale, timeZone);
	}
	public String getMessage() {
		// Returns the same text as getLocalizedMessage(): the message formatted in the stored
		// locale.
		return super.getLocalizedMessage(this.locale);
	}
	public String getNestedLocalizedMessage() {
		return super.getNestedLocalizedMessage(this.locale);
	}
	public String getNestedLocalizedMessage(TimeZone timeZone) {
		return super.getNestedLocalizedMessage(this.locale, timeZone);
	}
}

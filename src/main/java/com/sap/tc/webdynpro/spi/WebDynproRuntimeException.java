/*
 * Exception of the runtime's service interfaces, built on BaseException. Most constructors pass
 * straight to the matching superclass constructor. The plain-text constructors instead wrap the
 * text in DummyLocalizableTextFormatter. It formats the text once with MessageFormat at
 * construction and then returns that fixed string from every format overload, whatever locale or
 * time zone is given. A plain-text exception is therefore never localized later, and its
 * finallyLocalize calls do nothing.
 */
package com.sap.tc.webdynpro.spi;

import com.sap.exception.BaseException;
import com.sap.exception.BaseExceptionInfo;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.TimeZone;

public class WebDynproRuntimeException extends BaseException {

	/**
	 * Package-private, so only code in this package can create an exception with no message or
	 * cause.
	 */
	WebDynproRuntimeException() {
		super();
	}

	public WebDynproRuntimeException(String text) {
		this(text, null, null);
	}

	public WebDynproRuntimeException(String text, Throwable tr2) {
		this(text, null, tr2);
	}

	/**
	 * Both shorter text constructors end here. The parameters fill the numbered placeholders, so
	 * "App {0} failed" with {"x"} gives "App x failed".
	 */
	public WebDynproRuntimeException(String text, Object[] parameters, Throwable tr2) {
		super(new DummyLocalizableTextFormatter(text, parameters), tr2);
	}

	public WebDynproRuntimeException(BaseExceptionInfo info) {
		super(info);
	}

	public WebDynproRuntimeException(Throwable tr2) {
		super(tr2);
	}

	public WebDynproRuntimeException(LocalizableText localizableText) {
		super(localizableText);
	}

	public WebDynproRuntimeException(LocalizableText localizableText, Throwable tr2) {
		super(localizableText, tr2);
	}

	public WebDynproRuntimeException(Category category, int severity, Location location, LocalizableText localizableText, Throwable tr2) {
		super(category, severity, location, localizableText, tr2);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, String resourceKey) {
		super(resourceAccessor, resourceKey);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, String resourceKey, Throwable tr2) {
		super(resourceAccessor, resourceKey, tr2);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, String resourceKey, Object[] parameters) {
		super(resourceAccessor, resourceKey, parameters);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, String resourceKey, Object resourceKeyParameters[], Throwable tr2) {
		super(resourceAccessor, resourceKey, resourceKeyParameters, tr2);
	}

	public WebDynproRuntimeException(Category category, int severity, Location location, ResourceAccessor resourceAccessor, String resourceKey, Object[] resourceKeyParameters, Throwable tr2) {
		super(category, severity, location, resourceAccessor, resourceKey, resourceKeyParameters, tr2);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, LocalizableText.Msg msg) {
		super(resourceAccessor, msg);
	}

	public WebDynproRuntimeException(ResourceAccessor resourceAccessor, LocalizableText.Msg msg, Throwable tr2) {
		super(resourceAccessor, msg, tr2);
	}
	
	/**
	 * Fixed-text LocalizableText: text is computed once and is final, so every format overload
	 * returns the same string.
	 */
	static class DummyLocalizableTextFormatter implements LocalizableText {

		public DummyLocalizableTextFormatter(String text, Object[] parameters) {
			String formatted = text;
			try {
				// MessageFormat treats single quotes as quoting, so "don't" comes out as "dont".
				// With null parameters a placeholder such as {0} is left in the text as {0}.
				formatted = (text == null) ? null : MessageFormat.format(text, parameters);
			} catch (IllegalArgumentException e) {
				// No valid pattern, such as a text with an unmatched brace: the text is kept as given.
			}
			this.text = formatted;
		}

		/**
		 * Nothing to do, since the text is already fixed.
		 */
		public void finallyLocalize() throws LocalizationException {}

		public void finallyLocalize(Locale locale, TimeZone timeZone) throws LocalizationException {}

		public void finallyLocalize(Locale locale) throws LocalizationException {}

		public void finallyLocalize(TimeZone timeZone) throws LocalizationException {}

		public String format() throws LocalizationException {
			return text;
		}

		public String format(Locale locale, TimeZone timeZone) throws LocalizationException {
			return format();
		}

		public String format(Locale locale) throws LocalizationException {
			return format();
		}

		public String format(TimeZone timeZone) throws LocalizationException {
			return format();
		}

		/**
		 * Locale and time zone start as null and are only stored and returned; format never reads
		 * them.
		 */
		public Locale getLocale() {
			return locale;
		}

		public TimeZone getTimeZone() {
			return timeZone;
		}

		public void setLocale(java.util.Locale locale) {
			this.locale = locale;
		}

		public void setTimeZone(java.util.TimeZone timeZone) {
			this.timeZone = timeZone;
		}		
		
		private TimeZone timeZone;
		private Locale locale;
		private final String text;		
	}
}

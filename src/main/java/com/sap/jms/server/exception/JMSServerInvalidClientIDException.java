package com.sap.jms.server.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;

/**
 * This exception must be thrown when there is an attempt to set an invalid Client Id on a Connection.
 *  
 */
public class JMSServerInvalidClientIDException extends InvalidClientIDException implements IBaseException {

	/**
	 * Holds the localized text, the cause chain and the log settings. Almost every method below
	 * delegates to it, so it must be set before any of them runs.
	 */
	private BaseExceptionInfo info = null;


	/**
	 * Constructs a <code>JMSServerInvalidClientIDException</code> with the provided reason text and error code.
	 * 
	 * @param errorCode
	 */
	public JMSServerInvalidClientIDException(JMSExceptionEnum errorCode) {
		// The null arguments select the (errorCode, Object[], Throwable) constructor, so the
		// message has no parameters and no linked exception.
		this(errorCode, null, null);
	}

	
	
	/**
	 * Constructs an <code>JMSServerInvalidClientIDException</code> with the provided reason text, error code and
	 * a <code>Throwable</code>.
	 * 
	 * @param errorCode
	 * @param linkedException
	 */
	public JMSServerInvalidClientIDException(JMSExceptionEnum errorCode, Throwable linkedException) {
		// The enum name serves as the plain reason and as the resource key used to look up the
		// localized text.
		this(errorCode.getName(), errorCode.getName(), null, linkedException);
	}


	/**
	 * Constructs an <code>JMSServerInvalidClientIDException</code> with the provided reason text, error code
	 * and an array with objects to insert in the exception message (if placeholders exist).
	 * 
	 * @param errorCode
	 * @param parameters
	 */
	public JMSServerInvalidClientIDException(JMSExceptionEnum errorCode, Object[] parameters) {
		this(errorCode.getName(), errorCode.getName(), parameters, null);
	}
	

	/**
	 * Constructs an <code>JMSServerInvalidClientIDException</code> with the provided reason text, error code
	 * and an array with objects to insert in the exception message (if placeholders exist).
	 * <p>
	 * 
	 * @param errorCode
	 * @param parameters
	 * @param linkedException
	 */
	public JMSServerInvalidClientIDException(JMSExceptionEnum errorCode, Object[] parameters, Throwable linkedException) {
		this(errorCode.getName(), errorCode.getName(), parameters, linkedException);
	}
	

	/**
	 * Constructs an <code>JMSServerInvalidClientIDException</code> with the provided reason text, error code
	 * and an array with objects to insert in the exception message (if placeholders exist).
	 * <p>
	 * 
	 * @param reason
	 * @param errorCode
	 * @param parameters
	 * @param linked_exception
	 */	  
	protected JMSServerInvalidClientIDException(String reason, String errorCode, Object[] parameters, Throwable linked_exception) {
		super(reason, errorCode);
		// The error code string is the key for the localized text. It is also passed to the
		// superclass as the JMS error code.
		info = new BaseExceptionInfo(JMSResourceAccessor.logger, 500, JMSResourceAccessor.tracer,
									 new LocalizableTextFormatter(JMSResourceAccessor.getResourceAccessor(), errorCode, parameters), this, linked_exception);
	}

	/**
	 * Stores the exception as the JMS linked exception and also records it as the cause, so
	 * getLinkedException and getCause agree.
	 */
	public void setLinkedException(Exception linkedException) {
		super.setLinkedException(linkedException);
		this.initCause(linkedException);
	}

	/**
	 * Only an Exception can become a JMS linked exception. Any other Throwable, such as an Error,
	 * is recorded as the cause only.
	 */
	public Throwable initCause(Throwable cause) {
		if (cause instanceof Exception) {
			super.setLinkedException((Exception) cause);
		}
		return info.initCause(cause);
	}

	/**
	 * Prefers the cause held in info. It falls back to the linked exception so a link set through
	 * the plain JMS API still shows as the cause.
	 */
	public Throwable getCause() {
		Throwable cause = info.getCause();
		if (cause == null) {
			// emulate cause behavior with linked exceptions
			cause = ((JMSException)this).getLinkedException();
		}
		return cause;
	}

	/**
	 * @return The nested exceptions localized message.
	 */
	public String getNestedLocalizedMessage() { return info.getNestedLocalizedMessage(); }

	/**
	 * @param locale The nested locale.
	 * @return The nested localized message.
	 */
	public String getNestedLocalizedMessage(Locale locale) { return info.getNestedLocalizedMessage(locale); }

	/**
	 * @param timezone Nested time zone
	 * @return The nested localized message with correct timezone.
	 */
	public String getNestedLocalizedMessage(TimeZone timezone) { return info.getNestedLocalizedMessage(timezone); }

	/**
	 * @param locale Nested locale
	 * @param timezone Nested time zone
	 * @return The nested localized message with correct locale and timezone.
	 */
	public String getNestedLocalizedMessage(Locale locale, TimeZone timezone) { return info.getNestedLocalizedMessage(locale, timezone); }

	/**
	 * Returns the text object that is not yet resolved, so callers can render it in any locale
	 * later.
	 */
	public LocalizableText getLocalizableMessage() { return info.getLocalizableMessage(); }

	/**
	 * Returns the detail message of the Throwable.
	 * @param locale the requested locale.
	 * @return the localized message in the requested locale
	 */
	public String getLocalizedMessage(Locale locale) { return info.getLocalizedMessage(locale); }

	/**
	 * Returns the detail message of the Throwable.
	 * @param locale the requested locale.
	 * @param timezone the requested timezone.
	 * @return the localized message in the requested locale and timezone
	 */
	public String getLocalizedMessage(Locale locale, TimeZone timezone) { return info.getLocalizedMessage(locale, timezone); }

	/**
	 * Returns the detail message of the Throwable.
	 * @param timezone the requested timezone.
	 * @return the localized message in the requested timezone
	 */
	public String getLocalizedMessage(TimeZone timezone) { return info.getLocalizedMessage(timezone); }


	/**
	 * The exception will now
	 * finallyLocalize the exception message, so a further change
	 * at the resource accessor has no impact on the exception message
	 */
	public void finallyLocalize() { info.finallyLocalize(); }

	/**
	 * The exception will now
	 * finallyLocalize the exception message, so a further change
	 * at the resource accessor has no impact on the exception message.
	 * It uses the provided locale.
	 * @param locale Locale to resolve from.
	 */
	public void finallyLocalize(Locale locale) { info.finallyLocalize(locale); }

	/**
	 * The exception will now
	 * finallyLocalize the exception message, so a further change
	 * at the resource accessor has no impact on the exception message.
	 * It uses the provided timezone.
	 * @param timezone Time zone to resolve from.
	 */
	public void finallyLocalize(TimeZone timezone) { info.finallyLocalize(timezone); }

	/**
	 * The exception will now
	 * finallyLocalize the exception message, so a further change
	 * at the resource accessor has no impact on the exception message.
	 * It uses the provided locale and timezone.
	 * @param locale Locale to resolve from
	 * @param timezone Time zone to resolve from
	 */
	public void finallyLocalize(Locale locale, TimeZone timezone)
	{
		info.finallyLocalize(locale, timezone);
	}
	
	/**
	 * Gets the nested exceptions system stack trace string.
	 *
	 * @return the system stack trace string of the original exception.
	 */
	public String getStackTraceString() { return info.getStackTraceString(); }

	/**
	 * Prints the exceptions and its nested exceptions stack trace to the system error.
	 */
	public void printStackTrace() { info.printStackTrace(); }

	/**
	 * Prints the exceptions and its nested exceptions stack trace to the provided <code>PrintStream</code>.
	 *
	 * @param printStream The <code>PrintStream</code> to write the stack trace to.
	 */
	public void printStackTrace(PrintStream printStream) { info.printStackTrace(printStream); }

	/**
	 *    Prints the exceptions and its nested exceptions stack trace to the provided <code>PrintWriter</code>.
	 *
	 * @param printWriter The printWriter for writing the stack trace.
	 */
	public void printStackTrace(PrintWriter printWriter) { info.printStackTrace(printWriter); }

	/**
	 * Replaces the logger, category and tracer given at construction. These are the settings log()
	 * uses.
	 */
	public void setLogSettings(Category logger, int category, Location tracer) { info.setLogSettings(logger, category, tracer); }

	/**
	 * Logs the exceptions to the logging framework and the tracer that may be configured
	 * by calling {@link #setLogSettings(com.sap.tc.logging.Category, int, com.sap.tc.logging.Location)}.
	 */
	public void log() { info.log(); }

	/* (non-Javadoc)
	 * @see com.sap.exception.IBaseException#getNestedStackTraceString()
	 */
	public String getNestedStackTraceString() { return info.getNestedStackTraceString(); }

	/* (non-Javadoc)
	 * @see com.sap.exception.IBaseException#getSystemStackTraceString()
	 */
	public String getSystemStackTraceString() {
		// Calls the inherited printStackTrace directly. The overridden one delegates to info, so
		// this string holds only this exception's own JVM trace.
		StringWriter s = new StringWriter();
		super.printStackTrace(new PrintWriter(s));
		return s.toString();
	}

	/**
	 * Reads the bundle named by the resource accessor, in the default locale. A missing bundle or
	 * key throws MissingResourceException.
	 */
	private static String getMessageString(String messageKey) {
		String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
		ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
		return jms_resources.getString(messageKey);
	}

	/**
	 * Formats with no arguments. Any placeholder in the text is left in the output as written, for
	 * example "{0}".
	 */
	static public String formatMessage(String messageKey) {
		// Instantiate MessageFormatter for the message to be read
		MessageFormat mf = new MessageFormat(getMessageString(messageKey));
		// Format message string and return.
		return mf.format(new Object[] {});
	}

	/**
	 * The single argument fills placeholder {0}. Single quotes in the text act as MessageFormat
	 * escape characters.
	 */
	static public String formatMessage(String messageKey, Object param) {
		// Instantiate MessageFormatter for the message to be read
		MessageFormat mf = new MessageFormat(getMessageString(messageKey));
		// Format message string and return.
		return mf.format(new Object[] { param });
	}

	/**
	 * The two arguments fill {0} and {1} in that order.
	 */
	static public String formatMessage(String messageKey, Object param1, Object param2) {
		// Instantiate MessageFormatter for the message to be read
		MessageFormat mf = new MessageFormat(getMessageString(messageKey));
		// Format message string and return.
		return mf.format(new Object[] { param1, param2});
	}

	/**
	 * Resolved through info, so the result follows the resource accessor unless finallyLocalize
	 * has already frozen it.
	 */
	public String getLocalizedMessage() {
		return info.getLocalizedMessage();
	}

	/**
	 * Returns the localized text, not the reason passed to the superclass constructor.
	 */
	public String getMessage() {
		return getLocalizedMessage();
	}
}

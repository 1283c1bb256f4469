/*
 * Implements a JMS message-not-readable exception that satisfies IBaseException by handing
 * localization, logging and trace output to one BaseExceptionInfo kept in a field. Callers pass a
 * JMSExceptionEnum, and its name becomes the JMS reason, the JMS error code and the lookup key of
 * a LocalizableTextFormatter that also receives the optional parameters. Cause handling keeps two
 * stores consistent: setLinkedException and initCause update both the JMS linked exception and
 * info, and getCause consults info before the JMS slot. The static formatMessage overloads are
 * independent of any instance, and they format a resource-bundle pattern with up to two arguments.
 */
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

import javax.jms.JMSException;
import javax.jms.MessageNotReadableException;

public class JMSServerMessageNotReadableException extends MessageNotReadableException implements IBaseException {
    /**
     * Filled only by the protected constructor. Every instance method except
     * getSystemStackTraceString uses it, directly or through initCause or getLocalizedMessage.
     */
    private BaseExceptionInfo info = null;

    public JMSServerMessageNotReadableException(JMSExceptionEnum errorCode) {
        // Calls the three-argument enum constructor, leaving parameters and the linked exception
        // null.
        this(errorCode, null, null);
    }

    public JMSServerMessageNotReadableException(JMSExceptionEnum errorCode, Throwable linkedException) {
        // The enum name fills both the reason and the error code, and it is also the key info uses
        // for the text.
        this(errorCode.getName(), errorCode.getName(), null, linkedException);
    }

    public JMSServerMessageNotReadableException(JMSExceptionEnum errorCode, Object[] parameters) {
        this(errorCode.getName(), errorCode.getName(), parameters, null);
    }

    public JMSServerMessageNotReadableException(
        JMSExceptionEnum errorCode,
        Object[] parameters,
        Throwable linkedException) {
        this(errorCode.getName(), errorCode.getName(), parameters, linkedException);
    }

    protected JMSServerMessageNotReadableException(
            String reason,
            String errorCode,
            Object[] parameters,
            Throwable linked_exception) {
        super(reason, errorCode);
        // The localizable text is formed from the error-code name and the parameters, which may be
        // null. This exception and its linked throwable go to info as well.
        info =
            new BaseExceptionInfo(
                JMSResourceAccessor.logger,
                500,
                JMSResourceAccessor.tracer,
                new LocalizableTextFormatter(JMSResourceAccessor.getResourceAccessor(), errorCode, parameters),
                this,
                linked_exception);
    }

    public void setLinkedException(Exception linkedException) {
        // Puts the exception in the JMS slot, then passes it to initCause so that info holds the
        // same cause.
        super.setLinkedException(linkedException);
        initCause(linkedException);
    }

    public Throwable initCause(Throwable cause) {
        // setLinkedException accepts only an Exception, so an Error or another Throwable cause
        // lands in info alone.
        if (cause instanceof Exception) {
            super.setLinkedException((Exception) cause);
        }
        return info.initCause(cause);
    }

    public Throwable getCause() {
        // Returns info's cause when present, otherwise the JMS linked exception. The result is
        // null only if neither is set.
        Throwable cause = info.getCause();
        if (cause == null)
            cause = ((JMSException) this).getLinkedException(); // fall back to the JMS linked exception
        return cause;
    }

    public String getNestedLocalizedMessage() {
        return info.getNestedLocalizedMessage();
    }

    public String getNestedLocalizedMessage(Locale locale) {
        return info.getNestedLocalizedMessage(locale);
    }

    public String getNestedLocalizedMessage(TimeZone time_zone) {
        return info.getNestedLocalizedMessage(time_zone);
    }

    public String getNestedLocalizedMessage(Locale locale, TimeZone time_zone) {
        return info.getNestedLocalizedMessage(locale, time_zone);
    }

    public LocalizableText getLocalizableMessage() {
        return info.getLocalizableMessage();
    }

    public String getLocalizedMessage(Locale locale) {
        return info.getLocalizedMessage(locale);
    }

    public String getLocalizedMessage(Locale locale, TimeZone time_zone) {
        return info.getLocalizedMessage(locale, time_zone);
    }

    public String getLocalizedMessage(TimeZone time_zone) {
        return info.getLocalizedMessage(time_zone);
    }

    public void finallyLocalize() {
        info.finallyLocalize();
    }

    public void finallyLocalize(Locale locale) {
        info.finallyLocalize(locale);
    }

    public void finallyLocalize(TimeZone time_zone) {
        info.finallyLocalize(time_zone);
    }

    public void finallyLocalize(Locale loc, TimeZone time_zone) {
        info.finallyLocalize(loc, time_zone);
    }

    public String getStackTraceString() {
        return info.getStackTraceString();
    }

    public void printStackTrace() {
        // Prints through info instead of Throwable's default, as do the stream and writer
        // variants.
        info.printStackTrace();
    }

    public void printStackTrace(PrintStream print_stream) {
        info.printStackTrace(print_stream);
    }

    public void printStackTrace(PrintWriter print_writer) {
        info.printStackTrace(print_writer);
    }

    public void setLogSettings(Category logger, int severity, Location tracer) {
        info.setLogSettings(logger, severity, tracer);
    }

    public void log() {
        info.log();
    }

    public String getNestedStackTraceString() {
        return info.getNestedStackTraceString();
    }

    public String getSystemStackTraceString() {
        StringWriter s = new StringWriter();
        // Calling the superclass method bypasses this class's writer override, which would hand
        // the writer to info, so the string holds Throwable's plain trace.
        super.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    private static String getMessageString(String messageKey) {
        String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
        // ResourceBundle.getBundle and getString both use the default locale, and either throws
        // MissingResourceException for a missing bundle or key.
        ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
        return jms_resources.getString(messageKey);
    }

    public static String formatMessage(String messageKey) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        // The array is empty, so every placeholder in the pattern, for example {0}, is printed as
        // written.
        return mf.format(new Object[] {
        });
    }

    public static String formatMessage(String messageKey, Object param) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[1];
        args[0] = param;
        // A pattern "Message {0} is write-only" with param "m7" becomes "Message m7 is
        // write-only". A null param is rendered as "null".
        return mf.format(args);
    }

    public static String formatMessage(String messageKey, Object firstParam, Object secondParam) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[2];
        args[0] = firstParam;
        args[1] = secondParam;
        // A pattern "{0}/{1}" with "a" and "b" becomes "a/b". Placeholders beyond {1} stay
        // literal.
        return mf.format(args);
    }

    public String getLocalizedMessage() {
        return info.getLocalizedMessage();
    }

    public String getMessage() {
        // getMessage returns info's localized text, so the reason string given to super is not
        // what callers read.
        return getLocalizedMessage();
    }
}

/*
 * Supplies a JMS message-not-writeable exception that also meets IBaseException, handing its
 * localized messages, logging and stack-trace output to one BaseExceptionInfo field. Each public
 * constructor converts the JMSExceptionEnum to its name and uses that name as the JMS reason, the
 * JMS error code and the key for a LocalizableTextFormatter built with any parameters. Causes are
 * mirrored between the JMS linked-exception slot and info: setLinkedException and initCause set
 * both, and getCause reads info first and falls back to the JMS slot. The static formatMessage
 * overloads need no instance and fill a bundle pattern with zero, one or two arguments.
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
import javax.jms.MessageNotWriteableException;

public class JMSServerMessageNotWriteableException extends MessageNotWriteableException implements IBaseException {
    /**
     * Assigned once by the protected constructor. Each instance method apart from
     * getSystemStackTraceString goes through it, directly or through initCause or
     * getLocalizedMessage.
     */
    private BaseExceptionInfo info = null;

    public JMSServerMessageNotWriteableException(JMSExceptionEnum errorCode) {
        // Chains to the three-argument enum constructor with null parameters and a null linked
        // exception.
        this(errorCode, null, null);
    }

    public JMSServerMessageNotWriteableException(JMSExceptionEnum errorCode, Throwable linkedException) {
        // The enum name is both the reason and the error code, and it keys info's text too.
        this(errorCode.getName(), errorCode.getName(), null, linkedException);
    }

    public JMSServerMessageNotWriteableException(JMSExceptionEnum errorCode, Object[] parameters) {
        this(errorCode.getName(), errorCode.getName(), parameters, null);
    }

    public JMSServerMessageNotWriteableException(
        JMSExceptionEnum errorCode,
        Object[] parameters,
        Throwable linkedException) {
        this(errorCode.getName(), errorCode.getName(), parameters, linkedException);
    }

    protected JMSServerMessageNotWriteableException(
            String reason,
            String errorCode,
            Object[] parameters,
            Throwable linked_exception) {
        super(reason, errorCode);
        // The formatter is built from the error-code name and the parameters, which may be null.
        // Info also gets this exception and the linked throwable.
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
        // Fills the JMS slot first, then calls initCause so that info records the same exception
        // as its cause.
        super.setLinkedException(linkedException);
        initCause(linkedException);
    }

    public Throwable initCause(Throwable cause) {
        // Only an Exception can enter the JMS slot, so a non-Exception Throwable is held by info
        // only.
        if (cause instanceof Exception) {
            super.setLinkedException((Exception) cause);
        }
        return info.initCause(cause);
    }

    public Throwable getCause() {
        // Gives priority to info's cause and falls back to the JMS linked exception. Null comes
        // back only when both are absent.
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
        // Prints through info rather than Throwable's default, as the two overloads below also do.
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
        // The superclass call writes Throwable's plain trace into the buffer, bypassing this
        // class's writer override, which hands output to info.
        super.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    private static String getMessageString(String messageKey) {
        String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
        // The bundle and the key are both looked up for the default locale, and a missing bundle
        // or key raises MissingResourceException.
        ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
        return jms_resources.getString(messageKey);
    }

    public static String formatMessage(String messageKey) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        // With no arguments given, placeholders such as {0} are left in the text as they are.
        return mf.format(new Object[] {
        });
    }

    public static String formatMessage(String messageKey, Object param) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[1];
        args[0] = param;
        // A pattern "Body of {0} is read-only" with param "m2" gives "Body of m2 is read-only". A
        // null param gives "null" in its place.
        return mf.format(args);
    }

    public static String formatMessage(String messageKey, Object firstParam, Object secondParam) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[2];
        args[0] = firstParam;
        args[1] = secondParam;
        // A pattern "{0} and {1}" with "x" and "y" gives "x and y". Higher placeholders are
        // printed unchanged.
        return mf.format(args);
    }

    public String getLocalizedMessage() {
        return info.getLocalizedMessage();
    }

    public String getMessage() {
        // getMessage yields info's localized text, not the reason handed to the JMS superclass.
        return getLocalizedMessage();
    }
}

/*
 * Provides a JMS message-format exception whose IBaseException behaviour (localized text, logging
 * and stack-trace output) is handed to one BaseExceptionInfo held in a field. The public
 * constructors reduce a JMSExceptionEnum to its name, which becomes the JMS reason, the JMS error
 * code and the text key passed to a LocalizableTextFormatter along with any parameters. The cause
 * is held both in the JMS linked-exception slot and in info: setLinkedException and initCause
 * write to both, and getCause reads info first. The static formatMessage methods stand apart from
 * info and fill a bundle pattern with zero, one or two arguments.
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
import javax.jms.MessageFormatException;

public class JMSServerMessageFormatException extends MessageFormatException implements IBaseException {
    /**
     * Set once by the protected constructor. All instance methods other than
     * getSystemStackTraceString depend on it, directly or through initCause or
     * getLocalizedMessage.
     */
    private BaseExceptionInfo info = null;

    public JMSServerMessageFormatException(JMSExceptionEnum errorCode) {
        // This three-argument call resolves to the enum overload below and passes no parameters
        // and no linked exception.
        this(errorCode, null, null);
    }

    public JMSServerMessageFormatException(JMSExceptionEnum errorCode, Throwable linkedException) {
        // Both string arguments are the enum name, so the reason and the error code cannot differ.
        this(errorCode.getName(), errorCode.getName(), null, linkedException);
    }

    public JMSServerMessageFormatException(JMSExceptionEnum errorCode, Object[] parameters) {
        this(errorCode.getName(), errorCode.getName(), parameters, null);
    }

    public JMSServerMessageFormatException(
        JMSExceptionEnum errorCode,
        Object[] parameters,
        Throwable linkedException) {
        this(errorCode.getName(), errorCode.getName(), parameters, linkedException);
    }

    protected JMSServerMessageFormatException(
            String reason,
            String errorCode,
            Object[] parameters,
            Throwable linked_exception) {
        super(reason, errorCode);
        // Builds the text from the error-code name and the parameters, which may be null. It also
        // passes this exception and the linked throwable to info.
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
        super.setLinkedException(linkedException);
        // Stores the exception in the JMS slot first, then hands it to initCause, which gives the
        // same value to info as its cause.
        initCause(linkedException);
    }

    public Throwable initCause(Throwable cause) {
        // The JMS slot accepts only Exception instances, so any other Throwable cause is recorded
        // only in info.
        if (cause instanceof Exception) {
            super.setLinkedException((Exception) cause);
        }
        return info.initCause(cause);
    }

    public Throwable getCause() {
        // Info's cause takes priority. Null is returned only when both sources are empty.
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
        // Output goes through info, not Throwable's default, and the same holds for the stream and
        // writer overloads.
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
        // Uses the superclass printStackTrace so that the writer receives Throwable's plain trace.
        // This class's own override would hand it to info instead.
        super.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    private static String getMessageString(String messageKey) {
        String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
        // Both the bundle lookup and the key lookup use the default locale, and each throws
        // MissingResourceException when nothing is found.
        ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
        return jms_resources.getString(messageKey);
    }

    public static String formatMessage(String messageKey) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        // No arguments are supplied, so a placeholder such as {0} appears unchanged in the result.
        return mf.format(new Object[] {
        });
    }

    public static String formatMessage(String messageKey, Object param) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[1];
        args[0] = param;
        // A pattern "Bad type {0}" with param "int" yields "Bad type int". A null param yields
        // "Bad type null".
        return mf.format(args);
    }

    public static String formatMessage(String messageKey, Object firstParam, Object secondParam) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        Object[] args = new Object[2];
        args[0] = firstParam;
        args[1] = secondParam;
        // A pattern "{0} to {1}" with "int" and "long" yields "int to long". Any {2} would stay
        // literal.
        return mf.format(args);
    }

    public String getLocalizedMessage() {
        return info.getLocalizedMessage();
    }

    public String getMessage() {
        // getMessage returns info's localized text, not the reason passed to the JMS superclass.
        return getLocalizedMessage();
    }
}

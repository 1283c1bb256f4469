package com.sap.jms.server.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.jms.JMSSecurityException;

/**
 * Security exception that delegates its message text, logging and cause handling to a
 * BaseExceptionInfo keyed by a JMSExceptionEnum name.
 */
public class JMSServerSecurityException
    extends JMSSecurityException implements IBaseException {

    /**
     * Null until the superclass constructor has returned, so nothing may read it from code that
     * the superclass constructor calls.
     */
    private BaseExceptionInfo info = null;


    /**
     * Constructor for JMSServerSecurityException 
     *
     * @param errorCode
     */
    public JMSServerSecurityException(JMSExceptionEnum errorCode) {
        // The two nulls select the Object[]/Throwable overload, giving no message parameters and
        // no linked exception.
        this(errorCode, null, null);
    }

    /**
     * Constructor for JMSServerSecurityException 
     *
     * @param errorCode
     * @param linkedException
     */
    public JMSServerSecurityException(
        JMSExceptionEnum errorCode,
        Throwable linkedException) {
        // The same enum name is both the reason and the JMS error code, and it is the key used to
        // look up the localized text.
        this(
            errorCode.getName(),
            errorCode.getName(),
            null,
            linkedException);
    }

    /**
     * Constructor for JMSServerSecurityException 
     *
     * @param errorCode
     * @param parameters
     */
    public JMSServerSecurityException(
        JMSExceptionEnum errorCode,
        Object[] parameters) {
        this(errorCode.getName(), errorCode.getName(), parameters, null);
    }

    /**
     * Constructor for JMSServerSecurityException 
     *
     * @param errorCode
     * @param parameters
     * @param linkedException
     */
    public JMSServerSecurityException(
        JMSExceptionEnum errorCode,
        Object[] parameters,
        Throwable linkedException) {
        this(
            errorCode.getName(),
            errorCode.getName(),
            parameters,
            linkedException);
    }
    
    /**
     * Constructor for JMSServerSecurityException 
     *
     * @param reason
     * @param errorCode
     * @param parameters
     * @param linked_exception
     */
    protected JMSServerSecurityException(
        String reason,
        String errorCode,
        Object[] parameters,
        Throwable linked_exception) {
        // The reason stored by the superclass is not returned by getMessage(), which reads from
        // info.
        super(reason, errorCode);
        // 500 is the starting severity for log(); setLogSettings can override it later.
        info =
            new BaseExceptionInfo(
                JMSResourceAccessor.logger,
                500,
                JMSResourceAccessor.tracer,
                new LocalizableTextFormatter(
                    JMSResourceAccessor.getResourceAccessor(),
                    errorCode,
                    parameters),
                this,
                linked_exception);
    }

    /**
     * Sets the Linked Exception
     * 
     * @param linkedException  The exception chain
     */
    public void setLinkedException(Exception linkedException) {
        super.setLinkedException(linkedException);
        // Going through initCause keeps the linked exception and the cause recorded as the same
        // object.
        initCause(linkedException);
    }

    /**
     *
     * Initializes the cause of this throwable to the specified value. 
     * 
     * @param cause cause of this throwable.
     * @return    the result of the cause initialization.
     */
    public Throwable initCause(Throwable cause) {
        // Only Exception instances can be linked under the JMS API; other throwables are kept
        // solely as the cause.
        if (cause instanceof Exception) {
            super.setLinkedException((Exception) cause);
        }
        return info.initCause(cause);
    }

    /**
     * @return cause of this exception, or the linked exception if no cause is set.
     */
    public Throwable getCause() {
        Throwable cause = info.getCause();
        // Falls back to the JMS linked exception so a cause set only on the superclass is still
        // reported.
        if (cause == null)
            cause = getLinkedException();
        return cause;
    }

    /**
     * Returns (long) exception text for this and all nested exceptions, 
     * based on the default locale of the JVM.
     */
    public String getNestedLocalizedMessage() {
        return info.getNestedLocalizedMessage();
    }

    /**
     * Returns (long) exception text for this and all nested exceptions, 
     * based on the given locale.
     *
     * @param locale  the locale as required.
     * @see #getLocalizedMessage
     */
    public String getNestedLocalizedMessage(java.util.Locale locale) {
        return info.getNestedLocalizedMessage(locale);
    }

    /**
     * Returns (long) exception text for this and all nested exceptions, 
     * based on the default locale of the JVM and the given time zone.
     *
     * @param time_zone  the time zone as specified
     */
    public String getNestedLocalizedMessage(java.util.TimeZone time_zone) {
        return info.getNestedLocalizedMessage(time_zone);
    }

    /**
     * Returns (long) exception text for this and all nested exceptions, 
     * based on the given locale and time zone.
     *
     * @param locale           the locale as required.
     * @param time_zone        the time zone as specified
     */
    public String getNestedLocalizedMessage(
        java.util.Locale locale,
        java.util.TimeZone time_zone) {
        return info.getNestedLocalizedMessage(locale, time_zone);
    }

    /**
     * Returns an object that contains the localizable part of the message.
     *
     * @return  the localizable part of the message.
     */
    public LocalizableText getLocalizableMessage(){
        return info.getLocalizableMessage();
    }

    /**
     * Returns (short) exception text for this exception, 
     * based on the given locale.
     *
     * @param locale           the locale as required.
     */
    public String getLocalizedMessage(java.util.Locale locale) {
        return info.getLocalizedMessage(locale);
    }
    /**
     * Returns (short) exception text for this exception, 
     * based on the given locale and time zone.
     *
     * @param locale  the locale as required.
     * @param time_zone        the time zone as specified
     */
    public String getLocalizedMessage(
        java.util.Locale locale,
        java.util.TimeZone time_zone) {
        return info.getLocalizedMessage(locale, time_zone);
    }
    /**
     * Returns (short) exception text for this exception, 
     * based on the default locale of the JVM and the given time zone.
     *
     * @param time_zone  the time zone as specified
     */
    public String getLocalizedMessage(java.util.TimeZone time_zone) {
        return info.getLocalizedMessage(time_zone);
    }

    /**
     * Creates the final messages out of the placeholder objects,
     * depending on the default locale and time zone of the JVM.
     */
    public void finallyLocalize(){
        info.finallyLocalize();
    }

    /**
     * Creates the final messages out of the placeholder objects,
     * depending on the locale given.
     */
    public void finallyLocalize(java.util.Locale locale){
        info.finallyLocalize(locale);
    }

    /**
     * Creates the final messages out of the placeholder objects,
     * depending on the time zone given.
     */
    public void finallyLocalize(java.util.TimeZone time_zone){
        info.finallyLocalize(time_zone);
    }

    /**
     * Creates the final messages out of the placeholder objects,
     * depending on the locale and time zone given.
     */
    public void finallyLocalize(java.util.Locale loc, java.util.TimeZone time_zone){
        info.finallyLocalize(loc, time_zone);
    }

    /**
     * Returns the stack trace of this exception as a string.
     */
    public String getStackTraceString(){
        return info.getStackTraceString();
    }

    /**
     * Prints this exception and its backtrace through the exception info.
     */
    public void printStackTrace () {
        info.printStackTrace();
    }
    /**
     * Prints this exception and its backtrace to the 
     * specified print stream through the exception info.
     *
     * @param print_stream print stream to be used.
     */
    public void printStackTrace (java.io.PrintStream print_stream) {
        info.printStackTrace(print_stream);
    }

    /**
     * Prints this exception and its backtrace to the 
     * specified print writer through the exception info.
     *
     * @param print_writer print writer to be used.
     */
    public void printStackTrace (java.io.PrintWriter print_writer) {
        info.printStackTrace(print_writer);
    }

    /**
     * Sets the logging category, severity and trace location for this exception.
     */
    public void setLogSettings(
        Category logger,
        int severity,
        Location tracer) {
        info.setLogSettings(logger, severity, tracer);
    }

    /**
     * Logs this exception with the current log settings.
     */
    public void log() {
        info.log();
    }

    /**
     * Returns a String which contains the nested stack-trace 
     * of this and all nested exceptions (if any).
     *
     * @return nested stack trace
     */
    public String getNestedStackTraceString() {
        return info.getNestedStackTraceString();
    }

    /**
     * Returns the stack trace as printed by the superclass,
     * bypassing the exception info.
     *
     * @return    stack trace of this object as string.
     */
    public String getSystemStackTraceString() {
        StringWriter s = new StringWriter() ;
        // Uses the inherited printing directly, since this class's printStackTrace methods route
        // through info instead.
        super.printStackTrace(new PrintWriter(s));
        return s.toString();
    }



    /**
     * Fetches the message from the Resource Bundle.
     *
     * @param messageKey
     * @return message text.
     */
    private static String getMessageString(String messageKey) {
        String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
        // getBundle fails with MissingResourceException if the bundle is absent, and getString
        // fails the same way for an unknown key.
        ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
        return jms_resources.getString(messageKey);
    }


    /**
     * Formats the message from the ResourceBundle with the given parameters.
     * @param messageKey
     * @return formatted message.
     */
    public static String formatMessage(String messageKey) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        // Quoting rules still apply with no arguments; a pattern "can''t" yields "can't".
        return mf.format(new Object[] { });
    }
    public static String formatMessage(String messageKey, final Object param_1) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        // Example: the pattern "User {0} denied" with "admin" yields "User admin denied".
        return mf.format(new Object[] {param_1});
    }
    public static String formatMessage(String messageKey, final Object param_1, final Object param_2) {
        MessageFormat mf = new MessageFormat(getMessageString(messageKey));
        return mf.format(new Object[] {param_1, param_2});
    }

    /**
     * Returns the detail message string of this throwable.
     */
    public String getLocalizedMessage() {
        // Text comes from the key and parameters fixed at construction.
        return info.getLocalizedMessage();
    }
    /**
     * This method calls getLocalizedMessage().
     */
    public String getMessage() {
        // Makes getMessage() return the localized text rather than the reason passed to the
        // superclass.
        return getLocalizedMessage();
    }
}

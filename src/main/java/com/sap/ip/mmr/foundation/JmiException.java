package com.sap.ip.mmr.foundation;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

import javax.jmi.reflect.RefObject;

/**
 * Specialization of JmiException to satisfy the NetWeaver exception rules. Defines the abstract
 * exception class for JMI.<br/> MMR specific exception handling for JMI exceptions.<br/><br/>
 * Implements the interface IBaseException.
 */
public class JmiException extends javax.jmi.reflect.JmiException implements IBaseException {

    /* Info object, containing the exceptions relevant data */
    private BaseExceptionInfo info;

    private RefObject elementInError = null;

    private Object objectInError = null;

    /**
     * Records the first message parameter as the element in error only if it is a RefObject; other
     * arrays leave the field unchanged.
     */
    private void setElementInError(Object[] obj) {
        if ((obj != null) && (obj.length > 0) && (obj[0] instanceof RefObject)) {
            this.elementInError = (RefObject) obj[0];
        }
    }

    /**
     * Constructor. Creates a JmiException with a message ID of a supported message.
     * 
     * @param messageID Id of the localized message describing the exception.
     */
    public JmiException(final String messageID) {
        // The base message is the unparameterized text in the default locale; parameters only
        // reach the localizable text held in info.
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(Utilities.getUtilities()
                .getResourceAccessor(messageID), messageID), this);
    }

    /**
     * Constructor. Creates a JmiException with a message ID of a supported message. The message
     * itself can contain parameters denoted as {0} to {n} which will be substituted by the actual
     * content of the Object array obj.
     * 
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     */
    public JmiException(final String messageID, final Object[] obj) {
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        // Must run before info is built so the element is available to getMessageObjects as soon
        // as the object exists.
        setElementInError(obj);
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(Utilities.getUtilities()
                .getResourceAccessor(messageID), messageID, obj), this);
    }

    /**
     * Constructor. Creates a JmiException with a message ID of a supported message. The message
     * itself can contain parameters denoted as {0} to {n} which will be substituted by the actual
     * content of the Object array obj. The third parameter Throwable nested (can be retrieved by
     * Throwable.getCause()) sets the cause of the exception (e.g. another Throwable) if there is
     * any.
     * 
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     * @param nested The cause of the exception (e.g. another throwable) if there is any.
     */
    public JmiException(final String messageID, final Object[] obj, final Throwable nested) {
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        setElementInError(obj);
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(Utilities.getUtilities()
                .getResourceAccessor(messageID), messageID, obj), this, nested);
    }

    /**
     * <p>Constructor. Creates a JmiException with a message ID of a supported message, looked up
     * from a given ResourceAccessor object. The message itself can contain parameters denoted as
     * {0} to {n} which need to be supplied when calling getMessageText(messageId, Object[]
     * object).</p>
     * <p>Note: This constructor must <b>not</b> be used for JmiExceptions in SAPTraderMMR!</p>
     * <p>MMR specific exceptions shall use the constructor
     * JmiException(String messageID, Object[] obj ), see above.</p>
     * 
     * @param ra A ResourceAccessor object used to lookup messageID.
     * @param messageID Id of the localized message describing the exception.
     */
    public JmiException(final ResourceAccessor ra, final String messageID) {
        // The base message still comes from the accessor chosen by messageID, not from ra; only
        // the localizable text uses ra.
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        // Info is built without this exception as owner, unlike the messageID-only constructors.
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(ra, messageID), null);
    }

    /**
     * <p>Constructor. Creates a JmiException with a message ID of a supported message, looked up
     * from a given ResourceAccessor object. The message itself can contain parameters denoted as
     * {0} to {n} which will be substituted by the actual content of the Object array obj.</p>
     * <p>Note: This constructor must <b>not</b> be used for JmiExceptions in SAPTraderMMR!</p>
     * <p>MMR specific exceptions shall use the constructor
     * JmiException(String messageID, Object[] obj), see above.</p>
     * 
     * @param ra A ResourceAccessor object used to lookup messageID.
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     */
    public JmiException(final ResourceAccessor ra, final String messageID, final Object[] obj) {
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        setElementInError(obj);
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(ra, messageID, obj), null);
    }

    /**
     * <p>Constructor. Creates a JmiException with a message ID of a supported message, looked up
     * from a given ResourceAccessor object. The message itself can contain parameters denoted as
     * {0} to {n} which will be substituted by the actual content of the Object array obj.</p>
     * <p>Note: This constructor must <b>not</b> be used for JmiExceptions in SAPTraderMMR!</p>
     * <p>MMR specific exceptions shall use the constructor
     * JmiException(String messageID, Object[] obj, Throwable nested), see above.</p>
     * <p>The parameter Throwable nested (can be retrieved by Throwable.getCause()) sets the
     * cause of the exception (e.g. another Throwable) if there is any.</p>
     * 
     * @param ra A ResourceAccessor object used to lookup messageID.
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     * @param nested The cause of the exception (e.g. another throwable) if there is any.
     */
    public JmiException(final ResourceAccessor ra,
            final String messageID,
            final Object[] obj,
            final Throwable nested) {
        super(Utilities.getUtilities().getResourceAccessor(messageID).getMessageText(messageID));
        setElementInError(obj);
        // Mended: nested was passed where the other constructors pass this, so it became the
        // failed action and getCause() gave null; it is the cause, as documented above.
        this.info = new BaseExceptionInfo(new LocalizableTextFormatter(ra, messageID, obj), this, nested);
    }

    /** You would not normally create an exception without a cause or a message .. */
    public JmiException() {
        // This and the following RefObject constructors leave info null, so calls delegating to
        // info, such as getCause, log or finallyLocalize, throw NullPointerException on such
        // instances.
        super(null, (RefObject) null);
    }

    public JmiException(final RefObject elementInError) {
        super(null, elementInError);
        this.elementInError = elementInError;
    }

    public JmiException(final RefObject elementInError, final String msg) {
        super(null, elementInError, msg);
        this.elementInError = elementInError;
    }

    public JmiException(final Object objectInError, final RefObject elementInError) {
        super(objectInError, elementInError);
        this.objectInError = objectInError;
        this.elementInError = elementInError;
    }

    public JmiException(final Object objectInError, final RefObject elementInError, final String msg) {
        super(objectInError, elementInError, msg);
        this.objectInError = objectInError;
        this.elementInError = elementInError;
    }

    /**
     * Localize this exception's message, setting the language to the default and the time to the
     * current time.
     */
    public void finallyLocalize() {
        this.info.finallyLocalize();
    }

    /**
     * Localize this exception's message.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public void finallyLocalize(final Locale locale, final TimeZone timeZone) {
        this.info.finallyLocalize(locale, timeZone);
    }

    /**
     * Localize this exception's message, setting the time to the current time.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     */
    public void finallyLocalize(final Locale locale) {
        this.info.finallyLocalize(locale);
    }

    /**
     * Localize this exception's message, setting the language to the default.
     * 
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public void finallyLocalize(final TimeZone timeZone) {
        this.info.finallyLocalize(timeZone);
    }

    /**
     * Returns the localizable text held in info, built from messageID and parameters.
     */
    public LocalizableText getLocalizableMessage() {
        return this.info.getLocalizableMessage();
    }

    /**
     * Retrieves the localized message.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public String getLocalizedMessage(final Locale locale, final TimeZone timeZone) {
        // Each localized message is followed by the element and object in error texts from
        // getMessageObjects.
        return new StringBuffer().append(this.info.getLocalizedMessage(locale, timeZone)).append(
                getMessageObjects()).toString();
    }

    /**
     * Retrieves the localized message.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     */
    public String getLocalizedMessage(final Locale locale) {
        return new StringBuffer().append(this.info.getLocalizedMessage(locale)).append(
                getMessageObjects()).toString();
    }

    /**
     * Retrieves the localized message.
     * 
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public String getLocalizedMessage(final TimeZone timeZone) {
        return new StringBuffer().append(this.info.getLocalizedMessage(timeZone)).append(
                getMessageObjects()).toString();
    }

    public String getNestedLocalizedMessage() {
        return new StringBuffer().append(this.info.getNestedLocalizedMessage()).append(
                getMessageObjects()).toString();
    }

    /**
     * If this exception contains another exception, and that exception's type is
     * ILocalizableException, then return the result of that exception's getMessage() call with the
     * specified parameters. Otherwise, returns the result of this exception's getMessage() call
     * with the specified parameters.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public String getNestedLocalizedMessage(final Locale locale, final TimeZone timeZone) {
        return new StringBuffer().append(this.info.getNestedLocalizedMessage(locale, timeZone))
                .append(getMessageObjects()).toString();
    }

    /**
     * If this exception contains another exception, and that exception's type is
     * ILocalizableException, then return the result of that exception's getMessage() call with the
     * specified parameters. Otherwise, returns the result of this exception's getMessage() call
     * with the specified parameters.
     * 
     * @param locale the Locale to use for localization; if null, then use default locale
     */
    public String getNestedLocalizedMessage(final Locale locale) {
        return new StringBuffer().append(this.info.getNestedLocalizedMessage(locale)).append(
                getMessageObjects()).toString();
    }

    /**
     * If this exception contains another exception, and that exception's type is
     * ILocalizableException, then return the result of that exception's getMessage() call with the
     * specified parameters. Otherwise, returns the result of this exception's getMessage() call
     * with the specified parameters.
     * 
     * @param timeZone the time zone to use for localization; if null, then use default time zone.
     */
    public String getNestedLocalizedMessage(final TimeZone timeZone) {
        return new StringBuffer().append(this.info.getNestedLocalizedMessage(timeZone)).append(
                getMessageObjects()).toString();
    }

    /**
     * Method call to get the stack trace of the nested throwable. If the nested throwable is not
     * IBaseException or there is no nested throwable at all then an empty string is returned.
     * 
     * @return String the nested throwables stack trace.
     */
    public String getNestedStackTraceString() {
        return this.info.getNestedStackTraceString();
    }

    /**
     * Method call to get the stack trace of this throwable as string.
     * 
     * @return String the stack trace of this throwable.
     */
    public String getStackTraceString() {
        return this.info.getStackTraceString();
    }

    /**
     * Method call to get the stack trace of this throwable as printed by the JMI base class.
     * 
     * @return String the stack trace as printed by the base class.
     */
    public String getSystemStackTraceString() {
        // Uses the inherited printStackTrace, bypassing info.
        StringWriter s = new StringWriter();
        super.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    /** Write this exception to the logs. */
    public void log() {
        this.info.log();
    }

    /** Sets the log settings for this Exception. */
    public void setLogSettings(final Category category,
            final int severity,
            final Location location) {
        this.info.setLogSettings(category, severity, location);
    }

    /**
     * Cause is held in info, not in Throwable's own field; the return value is whatever info
     * returns.
     */
    public Throwable initCause(Throwable cause) {
        return this.info.initCause(cause);
    }

    /**
     * Reads the cause from info, so causes set through the superclass are not seen.
     */
    public Throwable getCause() {
        return this.info.getCause();
    }

    public RefObject getElementInError() {
        return elementInError;
    }

    public Object getObjectInError() {
        return objectInError;
    }

    public String toString() {
        // Appends element and object in error to the standard Throwable text.
        return new StringBuffer().append(super.toString()).append(getMessageObjects()).toString();
    }

    /**
     * Builds the suffix text: message 2605 with the element in error, then 2606 with the object in
     * error. Empty when both are null.
     */
    private String getMessageObjects() {
        String str = "";
        if (getElementInError() != null) {
            str = new StringBuffer().append(str).append(
                    MMRResourceAccessor.getInstance().getMessageText(
                            "2605",
                            new Object[] { getElementInError().toString() })).toString();
        }
        if (getObjectInError() != null) {
            str = new StringBuffer().append(str).append(
                    MMRResourceAccessor.getInstance().getMessageText("2606",
                            new Object[] { getObjectInError() })).toString();
        }
        return str;
    }

}

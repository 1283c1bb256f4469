package com.sap.ip.mmr.foundation;

import com.sap.localization.ResourceAccessor;

import javax.jmi.reflect.RefObject;

/**
 * Derived from JmiException this class handles verification exceptions of JMI. The messageID
 * passed to the constructor can be retrieved with getMessageID().
 */
public class JmiVerifyException extends JmiException {
    /* message ID passed to the constructor */
    private String messageID = null;

    /**
     * Constructor. Creates a JmiVerifyException with a message ID of a supported message.
     * 
     * @param messageID Id of the localized message describing the exception.
     */
    public JmiVerifyException(final String messageID) {
        // Every constructor that takes a message ID stores it here for getMessageID.
        super(messageID);
        this.messageID = messageID;
    }

    /**
     * Constructor. Creates a JmiVerifyException with a message ID of a supported message. The
     * message itself can contain parameters denoted as {0} to {n} which will be substituted by the
     * actual content of the Object array obj.
     * 
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     */
    public JmiVerifyException(final String messageID, final Object[] obj) {
        super(messageID, obj);
        this.messageID = messageID;
    }

    /**
     * Constructor. Creates a JmiVerifyException with a message ID of a supported message. The
     * message itself can contain parameters denoted as {0} to {n} which will be substituted by the
     * actual content of the Object array obj. The third parameter Throwable nested (can be
     * retrieved by Throwable.getCause()) sets the cause of the exception (e.g. another Throwable)
     * if there is any.
     * 
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     * @param nested The cause of the exception (e.g. another throwable) if there is any.
     */
    public JmiVerifyException(final String messageID, final Object[] obj, final Throwable nested) {
        super(messageID, obj, nested);
        this.messageID = messageID;
    }

    /**
     * <p>
     * Constructor. Creates a JmiVerifyException with a message ID of a supported message, looked
     * up from a given ResourceAccessor object. The message itself can contain parameters denoted
     * as {0} to {n} which need to be supplied when calling getMessageText(messageId, Object[]
     * object).
     * </p>
     * <p>
     * Note: This constructor must <b>not</b> be used for JmiVerifyExceptions in SAPTraderMMR!
     * </p>
     * <p>
     * MMR specific exceptions shall use the constructor JmiException(String messageID, Object[]
     * obj), see above.
     * </p>
     * 
     * @param ra A ResourceAccessor object used to lookup messageID.
     * @param messageID Id of the localized message describing the exception.
     */
    public JmiVerifyException(ResourceAccessor ra, String messageID) {
        super(ra, messageID);
        this.messageID = messageID;
    }

    /**
     * <p>Constructor. Creates a JmiVerifyException with a message ID of a supported message,
     * looked up from a given ResourceAccessor object. The message itself can contain parameters
     * denoted as {0} to {n} which will be substituted by the actual content of the Object array
     * obj.</p>
     * <p>Note: This constructor must <b>not</b> be used for JMIExceptions in SAP Trader
     * MMR!</p>
     * <p>MMR specific exceptions shall use the constructor JmiException(String messageID, Object[]
     * obj ), see above.</p>
     * 
     * @param ra A ResourceAccessor object used to lookup messageID.
     * @param messageID Id of the localized message describing the exception.
     * @param obj Message parameters to be substituted into the message.
     */
    public JmiVerifyException(final ResourceAccessor ra, final String messageID, final Object[] obj) {
        super(ra, messageID, obj);
        this.messageID = messageID;
    }

    /** You wouldn't normally create an exception without a cause or a message .. */
    public JmiVerifyException() {
    }

    /**
     * The RefObject constructors leave messageID null.
     */
    public JmiVerifyException(final RefObject elementInError) {
        super(elementInError);
    }

    public JmiVerifyException(final RefObject elementInError, final String msg) {
        super(elementInError, msg);
    }

    public JmiVerifyException(final Object objectInError, final RefObject elementInError) {
        super(objectInError, elementInError);
    }

    public JmiVerifyException(final Object objectInError,
            final RefObject elementInError,
            final String msg) {
        super(objectInError, elementInError, msg);
    }

    public JmiVerifyException(ResourceAccessor ra,
            String messageID,
            Object[] obj,
            Throwable nested) {
        super(ra, messageID, obj, nested);
        this.messageID = messageID;
    }

    /**
     * <p>
     * Getter for the messageID of this exception.
     * </p>
     * 
     * @return The messageID associated with this exception as a String.
     */
    public String getMessageID() {
        // Null for instances built without a message ID.
        return this.messageID;
    }

    public String toString() {
        // JmiException.toString() already appends the element and object in error
        return super.toString();
    }
}

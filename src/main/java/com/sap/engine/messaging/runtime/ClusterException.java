package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The cluster exception.
 */
public class ClusterException extends MessagingException {

    /*
     * The common version ID.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/ClusterException.java#1 $";

    /*
     * The common trace object.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    /**
     * <code>serialVersionUID long</code>
     */
    private static final long serialVersionUID = 42;

    /**
     * Creates a new <code>ClusterException</code> instance.
     *
     * @param errorText The error text passed along by the leaf exceptions.
     */
    public ClusterException(
            String errorText) {
        // The message goes to the superclass first, since a Java constructor must call super
        // before any other statement; tracing follows it.
        super(errorText);
        final String SIGNATURE = "ClusterException(String)";
        TRACE.entering(SIGNATURE, errorText);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Creates a new <code>ClusterException</code> instance.
     *
     * @param ex The exception cause.
     */
    public ClusterException(Exception ex) {
        // Only the cause is passed on here, so any message text comes from the superclass and its
        // handling of the wrapped exception.
        super(ex);
        final String SIGNATURE = "ClusterException(Exception)";
        TRACE.entering(SIGNATURE, ex);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Creates a new <code>ClusterException</code> instance.
     *
     * @param errorText The error text passed along by the leaf exceptions.
     * @param ex        The exception cause.
     */
    public ClusterException(
            String errorText, Exception ex) {
        // Both the text and the cause are handed on, so callers keep their own wording and the
        // original stack trace.
        super(errorText, ex);
        final String SIGNATURE = "ClusterException(String, Exception )";
        TRACE.entering(SIGNATURE, errorText, ex);
        TRACE.exiting(SIGNATURE);
    }
}

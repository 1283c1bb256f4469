package com.sap.engine.interfaces.sca.logtrace;

import javax.xml.namespace.QName;

/**
 * A techincal interface used to manage the life cycle of a call entry.
 */
public interface ESBTracer {

    /**
     * Removes the CallEntry instance from TLS.This method SHALL be always
     * called after receiving the call response in the adapter.
     */
    void releaseCallEntry();

    /**
     * Instantiates a CallEntry in the TLS context so that ESB end to end
     * logging can happen.
     * 
     * @param connectivityType
     *            connectivity type in context of the call.
     * @return the attached call entry
     */
    CallEntry attachNewCallEntry(String connectivityType);

    /**
     * Gets the call entry instance attached to the current thread.
     * 
     * @return call entry instance or NULL if it was not created or destroyed by
     *         the release the method.
     */
    CallEntry getAttachedCallEntry();

    /**
     * This method records the passport trace flags for a given call.
     * 
     * @param userNames
     *            the list of user names authorized for a call.
     */
    void enablePassportTraceFlag(String[] userNames);

    /**
     * Disables the passport trace flag for the current call.
     */
    void disablePassportTraceFlag();

    /**
     * Calculates the effective trace level for the given user, direction and
     * interface.
     * 
     * @param userName
     *            Login user name in context of which some operation is going
     * @param direction
     *            direction of the call
     * @param interfaceQName
     *            is the optional interface qname we are interested in if null
     *            you want to check independent of the interface QName.
     * @return the effective trace level
     */
    CallEntry.TraceLevel calculateEffectiveTraceLevelForCurrentUser(String userName, CallEntry.Direction direction, QName interfaceQName);
}

package com.sap.engine.interfaces.resourcecontext;

import javax.transaction.Transaction;

/**
 *  The resources (connections) a component holds while its methods run. A container enters the
 *  context when a method of the component starts and exits it when the method ends, so that the
 *  connections opened in the method are tracked, and released or kept as its transaction needs.
 */
public interface ResourceContext {

    /**
     * The method starts, with the given isolation level and access restrictions.
     */
    void enterMethod(String methodName, int isolationLevel) throws ResourceContextException;

    /**
     * The method starts.
     */
    void enterMethod(String methodName) throws ResourceContextException;

    /**
     * The method ends, successfully or not; enter and exit must nest with matching names.
     */
    void exitMethod(String methodName, boolean successful) throws ResourceContextException;

    /**
     * Releases the connections the context holds.
     */
    void clearConnections() throws ResourceContextException;

    /**
     * The context is not used any more.
     */
    void destroy();

    /**
     * Returns the transaction the context's connections are enlisted in, or <null>.
     */
    Transaction getTransaction();
}

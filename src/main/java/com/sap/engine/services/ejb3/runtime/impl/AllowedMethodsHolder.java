package com.sap.engine.services.ejb3.runtime.impl;

import java.io.Serializable;

/**
 * Records which EJB context methods may be called in which lifecycle state, as a matrix of
 * booleans indexed by the ordinals of State and Method. Adding or reordering enum constants
 * changes those indexes; subclasses size their matrix from values().length.
 */
abstract class AllowedMethodsHolder implements Serializable {
    
    public static enum Method {
        GET_EJB_HOME,
        GET_EJB_LOCAL_HOME,
        GET_EJB_OBJECT,
        GET_EJB_LOCAL_OBJECT,
        GET_BUSINESS_OBJECT,
        GET_TIMER_SERVICE,
        GET_USER_TRANSACTION,   // for only for SessionBeanBMT and MDBBMT
        GET_CALLER_PRINCIPLE,
        IS_CALLER_IN_ROLE,      // for all but MDB
        GET_ROLLBACK_ONLY,      // for SessionBeanCMT and MDBCMT
        SET_ROLLBACK_ONLY,      // for SessionBeanCMT and MDBCMT
        GET_INVOKED_BUSINESS_INTERFACE,
        GET_MESSAGE_CONTEXT,    // for the Web Service Context
        TIMER_SERVICE_METHODS,
        TIMER_METHODS, 
    }
    
    public static enum State {
        CONSTRUCTOR,
        DEPENDENCY_INJECTION,
        LIFECYCLE_CALLBACK, // this is not very specific - includes post construct, pre destroy, pre passivate, post activate
        TIMEOUT_CALLBACK,
        BUSINESS_METHOD,    
        WEB_BUSINESS_METHOD, // business method by web consumer
        SESSION_SYNC_TX,
        SESSION_SYNC_NON_TX,
    }
    
    protected void allowMethodForState(State s, Method m) {
        getMatrix()[s.ordinal()][m.ordinal()] = true;
    }
    
    /**
     * The arguments are in the order method, state, which is the reverse of allowMethodForState.
     */
    public boolean isMethodForStateAllowed(Method m, State s) {
        return getMatrix()[s.ordinal()][m.ordinal()];
    }
    
    protected abstract boolean[][] getMatrix(); 

}

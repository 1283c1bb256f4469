/*
 * Provides one shared permission table that answers whether a context method may be called in a
 * given invocation state. The static matrix is filled once, when the singleton's constructor runs
 * during class initialization. Permissions are granted only in the lifecycle callback, business
 * method and timeout callback states; every other state and method pair stays false.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderMDBBMT extends AllowedMethodsHolder {

    /**
     * One row per State and one column per Method, all false until the constructor grants entries.
     */
    private static boolean[][] matrix = new boolean[State.values().length][Method.values().length];
    
    /**
     * Static fields initialize in textual order, so the matrix already exists when this
     * constructor writes into it through getMatrix.
     */
    private static AllowedMethodsHolderMDBBMT singleton = new AllowedMethodsHolderMDBBMT();
    
    /**
     * Example: isMethodForStateAllowed(GET_USER_TRANSACTION, BUSINESS_METHOD) returns true, while
     * GET_CALLER_PRINCIPLE in LIFECYCLE_CALLBACK returns false because it is never granted there.
     */
    private AllowedMethodsHolderMDBBMT() {
        allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_TIMER_SERVICE);
        allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_USER_TRANSACTION);
        
        allowMethodForState(State.BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
        allowMethodForState(State.BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
        allowMethodForState(State.BUSINESS_METHOD, Method.GET_USER_TRANSACTION);
        allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_SERVICE_METHODS);
        allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);

        allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_CALLER_PRINCIPLE);
        allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_TIMER_SERVICE);
        allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_USER_TRANSACTION);
        allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_SERVICE_METHODS);
        allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_METHODS);        
    }
    
    public static AllowedMethodsHolderMDBBMT getInstance() {
        return singleton;
    }

    protected boolean[][] getMatrix() {
        return matrix;
    }

}

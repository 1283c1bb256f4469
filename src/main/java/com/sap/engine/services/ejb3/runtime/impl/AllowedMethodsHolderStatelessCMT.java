/*
 * Builds, once per class load, a table of which bean-context operations are permitted in each
 * invocation state of a stateless bean. The table is a static boolean matrix with one row per
 * State constant and one column per Method constant. The private constructor marks the permitted
 * pairs through the inherited allowMethodForState, and getMatrix hands that same table to the
 * inherited code. Callers reach the single instance through getInstance.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderStatelessCMT extends AllowedMethodsHolder {

    /**
     * Must stay declared above singleton, because static fields initialize in textual order. That
     * way the array exists when the singleton's constructor runs; if it were moved below,
     * getMatrix would return null during construction. Java starts every cell false, and this
     * class writes cells only through the constructor's calls.
     */
    private static boolean[][] matrix = new boolean[State.values().length][Method
	    .values().length];

    private static AllowedMethodsHolderStatelessCMT singleton = new AllowedMethodsHolderStatelessCMT();

    private AllowedMethodsHolderStatelessCMT() {
	// During dependency injection only the two home lookups are listed, fewer than in any later
	// state.
	allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_HOME);
	allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_LOCAL_HOME);

	// Lifecycle callbacks add the object lookups and the timer service, but not caller identity or
	// rollback operations.
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_HOME);
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_HOME);
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_BUSINESS_OBJECT);
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_OBJECT);
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_OBJECT);
	allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_TIMER_SERVICE);

	allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_HOME);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_HOME);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_BUSINESS_OBJECT);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_OBJECT);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_OBJECT);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
	allowMethodForState(State.BUSINESS_METHOD, Method.IS_CALLER_IN_ROLE);
	allowMethodForState(State.BUSINESS_METHOD,
		Method.GET_INVOKED_BUSINESS_INTERFACE);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
	allowMethodForState(State.BUSINESS_METHOD, Method.GET_ROLLBACK_ONLY);
	allowMethodForState(State.BUSINESS_METHOD, Method.SET_ROLLBACK_ONLY);
	allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_SERVICE_METHODS);
	allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);

	// Same set as BUSINESS_METHOD, except that GET_MESSAGE_CONTEXT takes the place of
	// GET_INVOKED_BUSINESS_INTERFACE.
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_HOME);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_LOCAL_HOME);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_BUSINESS_OBJECT);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_OBJECT);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_LOCAL_OBJECT);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.IS_CALLER_IN_ROLE);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_MESSAGE_CONTEXT);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_ROLLBACK_ONLY);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.SET_ROLLBACK_ONLY);
	allowMethodForState(State.WEB_BUSINESS_METHOD,
		Method.TIMER_SERVICE_METHODS);
	allowMethodForState(State.WEB_BUSINESS_METHOD, Method.TIMER_METHODS);

	// Timeout callbacks get the business-method set minus GET_INVOKED_BUSINESS_INTERFACE, and they
	// also lack GET_MESSAGE_CONTEXT.
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_HOME);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_LOCAL_HOME);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_BUSINESS_OBJECT);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_OBJECT);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_LOCAL_OBJECT);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_CALLER_PRINCIPLE);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.IS_CALLER_IN_ROLE);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_TIMER_SERVICE);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_ROLLBACK_ONLY);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.SET_ROLLBACK_ONLY);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_SERVICE_METHODS);
	allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_METHODS);
    }

    /**
     * Get the single instance of this class.
     */
    public static AllowedMethodsHolderStatelessCMT getInstance() {
	// The instance is created eagerly during class initialization, so every caller shares one
	// object and one matrix.
	return singleton;
    }

    @Override
    protected boolean[][] getMatrix() {
	return matrix;
    }

}

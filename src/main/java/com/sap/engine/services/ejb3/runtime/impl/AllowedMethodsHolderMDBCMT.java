/*
 * Builds a table of which container calls are permitted in each invocation state for one bean
 * kind. The private constructor fills it through the inherited allowMethodForState calls, and
 * getMatrix hands it to the superclass.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderMDBCMT extends AllowedMethodsHolder {

  private static boolean[][] matrix = new boolean[AllowedMethodsHolder.State.values().length][AllowedMethodsHolder.Method.values().length];

  /**
   * Must stay declared after matrix, because static initializers run in textual order. The
   * constructor then runs only once the table exists; if the two were swapped, getMatrix would
   * return null during construction.
   */
  private static AllowedMethodsHolderMDBCMT singleton = new AllowedMethodsHolderMDBCMT();

  private AllowedMethodsHolderMDBCMT() {
    // LifeCycle Call Back
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_TIMER_SERVICE);

    // Business Method
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_ROLLBACK_ONLY);
    allowMethodForState(State.BUSINESS_METHOD, Method.SET_ROLLBACK_ONLY);
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_SERVICE_METHODS);
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);

    // Timeout Call Back
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_CALLER_PRINCIPLE);
    // Timeout callbacks get exactly the six calls granted to business methods, while lifecycle
    // callbacks get only the timer service.
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_TIMER_SERVICE);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_ROLLBACK_ONLY);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.SET_ROLLBACK_ONLY);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_SERVICE_METHODS);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_METHODS);
  }

  public static AllowedMethodsHolderMDBCMT getInstance() {
    return singleton;
  }

  @Override
  protected boolean[][] getMatrix() {
    return matrix;
  }
}

/*
 * Fills the permission table for one stateless bean kind. The table is a boolean array with one
 * row per State and one column per Method, allocated before the single instance is built during
 * class initialization. The private constructor grants calls across five states, and getMatrix
 * returns the array for the superclass to consult. Neither session-sync row is ever set here, so
 * both stay entirely false.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderStatelessBMT extends AllowedMethodsHolder {

  /**
   * Sized from the enum counts at class load, so adding a State or Method constant widens the
   * table automatically.
   */
  private static boolean[][] matrix = new boolean[AllowedMethodsHolder.State.values().length][AllowedMethodsHolder.Method.values().length];

  /**
   * Must follow matrix because static initializers execute in declaration order. Otherwise the
   * constructor's grants would run against a table that does not exist yet.
   */
  private static AllowedMethodsHolderStatelessBMT singleton = new AllowedMethodsHolderStatelessBMT();

  private AllowedMethodsHolderStatelessBMT() {
    // Dependency Injection
    allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_HOME);
    allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_LOCAL_HOME);

    // LifeCycle Call Back.
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_HOME);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_TIMER_SERVICE);
    // Unlike both stateful holders, lifecycle callbacks here receive neither GET_CALLER_PRINCIPLE
    // nor IS_CALLER_IN_ROLE; they do get the timer service and the user transaction.
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_USER_TRANSACTION);

    // Business Method.
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_HOME);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.BUSINESS_METHOD, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_INVOKED_BUSINESS_INTERFACE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_USER_TRANSACTION);
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_SERVICE_METHODS);
    // Business methods end with twelve granted calls, the widest set in this class alongside the
    // web-service state.
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);

    // Web Service Business Method.
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_HOME);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_OBJECT);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_MESSAGE_CONTEXT);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_TIMER_SERVICE);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.GET_USER_TRANSACTION);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.TIMER_SERVICE_METHODS);
    allowMethodForState(State.WEB_BUSINESS_METHOD, Method.TIMER_METHODS);

    // Timeout Call Back
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_HOME);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_OBJECT);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_TIMER_SERVICE);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.GET_USER_TRANSACTION);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_SERVICE_METHODS);
    allowMethodForState(State.TIMEOUT_CALLBACK, Method.TIMER_METHODS);
  }

  /**
   * Always returns the one instance created at class initialization, whose table is complete
   * before any caller can reach it.
   */
  public static AllowedMethodsHolderStatelessBMT getInstance() {
    return singleton;
  }

  /**
   * Returns the static array itself, so any write through this reference changes permissions for
   * every use of this holder.
   */
  @Override
  protected boolean[][] getMatrix() {
    return matrix;
  }

}

/*
 * Fills a boolean table whose first dimension is sized by the State count and second by the Method
 * count, so new enum constants grow it without edits here. The table is populated once, when the
 * class initializes and builds its single instance, and is returned through getMatrix. No call
 * here touches the TIMEOUT_CALLBACK or session-sync rows, so their cells keep Java's default
 * false.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderStatefulBMT extends AllowedMethodsHolder {

  private static boolean[][] matrix = new boolean[AllowedMethodsHolder.State.values().length][AllowedMethodsHolder.Method.values().length];

  private static AllowedMethodsHolderStatefulBMT singleton = new AllowedMethodsHolderStatefulBMT();

  private AllowedMethodsHolderStatefulBMT() {
    // Dependency Injection
    allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_HOME);
    allowMethodForState(State.DEPENDENCY_INJECTION, Method.GET_EJB_LOCAL_HOME);

    // LifeCycle Call Back.
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_HOME);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.LIFECYCLE_CALLBACK, Method.IS_CALLER_IN_ROLE);
    // Unlike the container-managed stateful holder, lifecycle callbacks here may also reach the
    // user transaction.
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
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_USER_TRANSACTION);
    // No state is granted either rollback-only call, and GET_TIMER_SERVICE is never granted even
    // though TIMER_METHODS is.
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);
  }

  /**
   * Returns the instance built during class initialization, so its table is fully filled before
   * any caller can obtain it.
   */
  public static AllowedMethodsHolderStatefulBMT getInstance() {
    return singleton;
  }

  @Override
  protected boolean[][] getMatrix() {
    return matrix;
  }

}

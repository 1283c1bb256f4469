/*
 * Builds the permission table for one stateful bean kind: rows are sized by the State count and
 * columns by the Method count. The private constructor runs once, at class initialization, and
 * grants calls for dependency injection, lifecycle callbacks, business methods and two
 * session-synchronization states. getMatrix then exposes the filled table to the superclass. Any
 * cell left unset keeps the default false, and no call here touches TIMEOUT_CALLBACK.
 */
package com.sap.engine.services.ejb3.runtime.impl;

class AllowedMethodsHolderStatefulCMT extends AllowedMethodsHolder {

  /**
   * Each holder subclass declares its own static table, so grants made here never leak into the
   * other bean kinds' permissions.
   */
  private static boolean[][] matrix = new boolean[AllowedMethodsHolder.State.values().length][AllowedMethodsHolder.Method.values().length];

  /**
   * Declared after matrix so that the table is allocated before the constructor's grants run;
   * static fields initialize top to bottom.
   */
  private static AllowedMethodsHolderStatefulCMT singleton = new AllowedMethodsHolderStatefulCMT();

  /**
   * Private, so the instance returned by getInstance is the only one and the table is filled a
   * single time.
   */
  private AllowedMethodsHolderStatefulCMT() {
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

    // Business Method
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_HOME);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.BUSINESS_METHOD, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_INVOKED_BUSINESS_INTERFACE);
    // The rollback-only calls are granted to business methods but not to lifecycle callbacks or
    // dependency injection.
    allowMethodForState(State.BUSINESS_METHOD, Method.GET_ROLLBACK_ONLY);
    allowMethodForState(State.BUSINESS_METHOD, Method.SET_ROLLBACK_ONLY);
    allowMethodForState(State.BUSINESS_METHOD, Method.TIMER_METHODS);

    // Session Synchronization Call Back
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_EJB_HOME);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.SESSION_SYNC_TX, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_ROLLBACK_ONLY);
    allowMethodForState(State.SESSION_SYNC_TX, Method.SET_ROLLBACK_ONLY);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_EJB_OBJECT);
    allowMethodForState(State.SESSION_SYNC_TX, Method.GET_EJB_LOCAL_OBJECT);
    allowMethodForState(State.SESSION_SYNC_TX, Method.TIMER_METHODS);

    // SESSION_SYNC_NON_TX grants seven calls: the ten of SESSION_SYNC_TX minus GET_ROLLBACK_ONLY,
    // SET_ROLLBACK_ONLY and TIMER_METHODS.
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_BUSINESS_OBJECT);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_EJB_HOME);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_EJB_LOCAL_HOME);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_CALLER_PRINCIPLE);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.IS_CALLER_IN_ROLE);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_EJB_OBJECT);
    allowMethodForState(State.SESSION_SYNC_NON_TX, Method.GET_EJB_LOCAL_OBJECT);

  }

  public static AllowedMethodsHolderStatefulCMT getInstance() {
    return singleton;
  }

  /**
   * Returns the live array, not a copy, so the superclass reads exactly what the constructor
   * granted.
   */
  @Override
  protected boolean[][] getMatrix() {
    return matrix;
  }

}

package com.sap.engine.interfaces.dsr.ejb;

/**
 * The distributed statistics records context of the current thread, as components that call
 * into applications set it.
 */
public interface StatisticContextEJB {

  /** Records which component, application and method the current thread works for. */
  void setApplicationContext(String componentName, String applicationName, String methodName);
}

package com.sap.jmx.monitoring.api;

/**
 * The value a resource reports to a variable state monitor: its alert color (severity level).
 * Its text comes with it as an LdTextWithFallback.
 */
public interface StateValue {

  int getAlertColor();
}

/*
 * Decides whether a finished invocation is logged when invocation logging is off.
 */
package com.sap.engine.services.apptracing.server;

public interface InvocationsLogFilter {
  boolean logInvocation();
}

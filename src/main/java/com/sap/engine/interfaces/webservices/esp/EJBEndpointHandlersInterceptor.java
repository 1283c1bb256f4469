package com.sap.engine.interfaces.webservices.esp;

import java.util.Map;

/**
 * Runs the web service handlers of an enterprise bean endpoint around the bean's invocation.
 */
public interface EJBEndpointHandlersInterceptor {

  /** The message context of the current call, handed to the bean's invocation context. */
  Map<String, Object> getJAXWSMessageContext();

  /** Runs the handlers before the bean; false means that the bean is not to be invoked. */
  boolean preInvoke();

  /** Runs the handlers after the bean with its result or the exception it threw. */
  void postInvoke(Object result, Throwable exception);
}

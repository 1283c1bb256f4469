/*
 * Invocation context that carries a request and its response as public, mutable fields.
 */
package com.sap.engine.services.jmx;

import com.sap.pj.jmx.server.interceptor.InvocationContext;

public class InterceptorChainContext extends InvocationContext {

  public RequestMessage request;
  public ResponseMessage response;
}

package com.sap.aii.proxy.framework.core;

/**
 * Dispatches inbound calls by method name to a proxy bean.
 */
interface AbstractProxyInboundHelper {

  /**
   * methodName selects the bean method; the request is passed to it and its result returned.
   */
  AbstractType invokeMethod(String methodName, AbstractProxyInbound bean, AbstractType inboundRequest) throws com.sap.aii.proxy.framework.core.SystemFaultException, com.sap.aii.proxy.framework.core.ApplicationFaultException;

  boolean methodExists(String methodName);

  AbstractType requestType(String methodName);
}

/*
 * Marker interface for inbound proxy beans. Its nested abstract Helper leaves request typing,
 * method lookup and invocation to subclasses.
 */
package com.sap.aii.proxy.framework.core;

/**
 * Marker interface for proxy beans that receive inbound calls.
 */
public interface AbstractProxyInbound {

  abstract static class Helper implements AbstractProxyInboundHelper {

    /**
     * Builds the fault for an unknown method name, with the text "Method <name> not found in
     * bean".
     */
    protected final AbstractProxyInboundException createException(final String methodName) {
      return new AbstractProxyInboundException(AbstractProxyInboundException.createMsg_NO_METHOD(methodName));
    }

    public abstract AbstractType requestType(String methodName);

    public abstract boolean methodExists(String methodName);

    public abstract AbstractType invokeMethod(String methodName, AbstractProxyInbound bean, AbstractType request) throws com.sap.aii.proxy.framework.core.SystemFaultException, com.sap.aii.proxy.framework.core.ApplicationFaultException;

  }

}

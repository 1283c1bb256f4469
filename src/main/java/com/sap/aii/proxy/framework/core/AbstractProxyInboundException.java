/*
 * A system fault raised by inbound dispatch; AbstractProxyInbound.Helper.createException builds
 * it. Its package-private constructors mirror those of SystemFaultException.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

public class AbstractProxyInboundException extends com.sap.aii.proxy.framework.core.SystemFaultException {

  private final static long serialVersionUID = 20100902L;

  AbstractProxyInboundException() {
  }

  AbstractProxyInboundException(Throwable innerthrowable) {
    super(innerthrowable);
  }

  AbstractProxyInboundException(String msg) {
    super(msg);
  }

  AbstractProxyInboundException(String msg, Throwable innerthrowable) {
    super(msg, innerthrowable);
  }

  AbstractProxyInboundException(BabelMessage bmsg) {
    super(bmsg);
  }

  AbstractProxyInboundException(BabelMessage bmsg, Throwable innerthrowable) {
    super(bmsg, innerthrowable);
  }

  /**
   * Builds the message passed in by Helper.createException; a null name appears as "null" in the
   * text.
   */
  static String createMsg_NO_METHOD(String interfaceMethodName) {
    return "Method " + interfaceMethodName + " not found in bean";
  }

}

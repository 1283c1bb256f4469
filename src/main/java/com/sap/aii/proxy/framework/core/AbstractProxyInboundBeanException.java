/*
 * A system fault for a failure involving an inbound bean. Its constructors mirror those of
 * SystemFaultException and are package-private, so only this package creates it. A static helper
 * formats the text for a method missing from a bean.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

public class AbstractProxyInboundBeanException extends com.sap.aii.proxy.framework.core.SystemFaultException {

  private final static long serialVersionUID = 20100902L;

  AbstractProxyInboundBeanException() {
  }

  AbstractProxyInboundBeanException(Throwable innerthrowable) {
    super(innerthrowable);
  }

  AbstractProxyInboundBeanException(String msg) {
    super(msg);
  }

  AbstractProxyInboundBeanException(String msg, Throwable innerthrowable) {
    super(msg, innerthrowable);
  }

  AbstractProxyInboundBeanException(BabelMessage bmsg) {
    super(bmsg);
  }

  AbstractProxyInboundBeanException(BabelMessage bmsg, Throwable innerthrowable) {
    super(bmsg, innerthrowable);
  }

  /**
   * Plain concatenation: "foo" gives "Method foo not found in bean", and null gives "Method null
   * not found in bean".
   */
  static String createMsg_NO_METHOD(String interfaceMethodName) {
    return "Method " + interfaceMethodName + " not found in bean";
  }

}

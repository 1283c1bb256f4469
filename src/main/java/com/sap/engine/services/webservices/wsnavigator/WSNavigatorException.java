/*
 * The exception the navigator code throws, often wrapping another failure. The constructors pass a
 * message, a cause, or both to NestedException.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.lib.xml.util.NestedException;

public class WSNavigatorException extends NestedException {

  public WSNavigatorException(String msg) {
    super(msg);
  }

  public WSNavigatorException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public WSNavigatorException(Throwable cause) {
    super(cause);
  }
}

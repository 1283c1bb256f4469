package com.sap.engine.services.webservices.espbase.server.additions.wsa;

import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Thrown when the WS-Addressing headers of a message cannot be read or written.
 */
public class WSAddressingException extends ProtocolException {

  public WSAddressingException(String message) {
    super(message);
  }

  public WSAddressingException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause);
  }

  /**
   * The message is the server bundle's pattern of the key, with the arguments; the key itself
   * where the bundle cannot format it.
   */
  public WSAddressingException(String patternKey, Object[] args) {
    super(format(patternKey, args));
  }

  private static String format(String patternKey, Object[] args) {
    try {
      return LocalizableTextFormatter.formatString(ServerResourceAccessor.getResourceAccessor(), patternKey, args);
    } catch (Exception e) {
      return patternKey + (args == null ? "" : " " + java.util.Arrays.asList(args));
    }
  }
}

package com.sap.engine.interfaces.cross;

import java.io.IOException;

/** Exception that is thrown when a destination cannot be resolved or connected */

public class DestinationException extends IOException {
  public DestinationException(String msg) {
    super(msg);
  }
}

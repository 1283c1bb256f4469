package com.sap.engine.compilation;

/**
 * A compilation that did not succeed; the compiler's getErrorMessage() tells why.
 */
public class CompilerException extends Exception {

  public CompilerException(String message) {
    super(message);
  }

  public CompilerException(String message, Throwable cause) {
    super(message, cause);
  }
}

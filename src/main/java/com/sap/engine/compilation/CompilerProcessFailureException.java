package com.sap.engine.compilation;

/**
 * The compiler process could not be run at all (no such executable, or it could not be waited for).
 */
public class CompilerProcessFailureException extends CompilerException {

  public CompilerProcessFailureException(String message, Throwable cause) {
    super(message, cause);
  }
}

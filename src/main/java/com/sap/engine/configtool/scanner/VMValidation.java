package com.sap.engine.configtool.scanner;

/**
 * The outcome of checking that a VM starts with an instance's parameters (Scanner.checkVMStart):
 * whether it is valid, and the error, split into lines, when it is not.
 */
public class VMValidation {

  private boolean valid;
  private String error;

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  public void setError(String error) {
    this.error = error;
  }
}

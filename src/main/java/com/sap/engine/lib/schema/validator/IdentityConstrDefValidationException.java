/*
 * Checked exception for identity-constraint validation failures, with optional message.
 */
package com.sap.engine.lib.schema.validator;

public class IdentityConstrDefValidationException extends Exception {

  IdentityConstrDefValidationException() { }
  

  IdentityConstrDefValidationException(String message) {
    super(message);
  }
  
}

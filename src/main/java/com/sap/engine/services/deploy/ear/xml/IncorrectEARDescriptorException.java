/*
 * Declares a checked exception type with no-argument and message-carrying constructors.
 */
package com.sap.engine.services.deploy.ear.xml;

public class IncorrectEARDescriptorException extends Exception {
  public IncorrectEARDescriptorException() {
    super();
  }
  public IncorrectEARDescriptorException(String msg){
    super(msg);
  }
}

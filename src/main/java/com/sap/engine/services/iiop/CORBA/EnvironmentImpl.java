package com.sap.engine.services.iiop.CORBA;

import org.omg.CORBA.Environment;

/**
 * Holds an exception raised during an operation, so that it can be
 * retrieved or cleared later.
 */
public class EnvironmentImpl extends Environment {

  /**
   * This stays null until an exception is set, and it is reset to null by clear.
   */
  private Exception exc;

  /**
   * Constructs the class object.
   */
  public EnvironmentImpl() {
    super();
    exc = null;
  }

  /**
   * Constructs the class object.
   * 
   * @param exc - an instance of the currently thrown exception.
   */
  public EnvironmentImpl(Exception exc) {
    super();
    this.exc = exc;
  }

  /**
   * Returns the currently raised exception.
   * 
   * @return an instance of the Exception class.
   */  
  public Exception exception() {
    return exc;
  }

  /**
   * Sets the currently raised exception.
   * 
   * @param exc - an instance of the Exception class, which has been thrown.
   */
  public void exception(Exception exc) {
    // A null argument has the same effect as clear.
    this.exc = exc;
  }

  /**
   * Clears the stored exception.
   */
  public void clear() {
    exc = null;
  }

}

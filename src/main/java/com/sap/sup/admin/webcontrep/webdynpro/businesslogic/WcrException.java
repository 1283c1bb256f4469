package com.sap.sup.admin.webcontrep.webdynpro.businesslogic;

/**
 * Default Exception of the WCR Admin iView.
 */
public class WcrException extends Exception {
  
  /**
   * Default constructor without parameter.
   */
  public WcrException(){
    // Creates an exception with no message and no cause.
    super();
  }
  
  /**
   * Constructor with String parameter.
   */
  public WcrException(String msg){
    super(msg);
  }
  
  /**
   * Constructor with Throwable parameter.
   */
  public WcrException(Throwable t){
    super(t);
  }
  
  /**
   * Constructor with String parameter and Throwable parameter.
   */
  public WcrException(String msg, Throwable t){
    // Keeps both the message and the cause.
    super(msg,t);
  }
  
}

/*
 * Checked exception that also collects error texts in a list, which callers read back, for example
 * to write a conversion log.
 */
package com.sap.s2x.xslt;

import java.util.Vector;

public class S2XTransformException extends Exception {

   private static final long serialVersionUID = 1L;
  private Vector _errorLists = new Vector();

  /**
   * Leaves the error list empty.
   */
  public S2XTransformException(){
    super();
  }

  public S2XTransformException(String message,Throwable cause){
  super(message+cause.getMessage());
  _errorLists.add(message+cause.toString());
  }

  public S2XTransformException(String message){
    super(message);
    _errorLists.add(message);
  }

  public Vector getErrorLists(){
    return _errorLists;
  }

 
}

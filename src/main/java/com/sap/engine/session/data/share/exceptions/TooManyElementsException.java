package com.sap.engine.session.data.share.exceptions;

/**
 *  This class represents an exception thrown when the number of elements of a collection overflows.
 *
 */

public class TooManyElementsException extends Exception{

 /**
  * Checked exception carrying only a message about the overflow.
  */
 public TooManyElementsException(String msg){
   super(msg);
 }
}

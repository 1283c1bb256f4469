package com.sap.engine.session.data.share.exceptions;

/**
 *  This class represents a generic exception defined for the case when a lookup is
 *  performed on a queue that could not have been succesfully retrieved.
 *
 */

public class NoSuchQueueException extends Exception{

  /**
   * The name passed in becomes the exception message, so callers should pass the queue name they
   * looked up.
   */
  public NoSuchQueueException(String name){
    super(name);
  }
}

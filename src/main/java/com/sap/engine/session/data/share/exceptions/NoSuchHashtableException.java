package com.sap.engine.session.data.share.exceptions;

/**
 *  This class represents a generic exception defined for the case when a lookup is
 *  performed on a hashtable that could not have been succesfully retrieved.
 *
  */

public class NoSuchHashtableException extends Exception{

  /**
   * The name passed in becomes the exception message, so callers should pass the hashtable name
   * they looked up.
   */
  public NoSuchHashtableException(String name){
    super(name);
  }
}

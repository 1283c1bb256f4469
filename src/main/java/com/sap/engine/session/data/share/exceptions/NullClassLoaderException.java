package com.sap.engine.session.data.share.exceptions;

/**
 *  This class represents a generic exception defined for the case when a null component loader is passed in
 *  the methods of the datashare.
 *
 */

public class NullClassLoaderException extends Exception{

  /**
   * Checked exception carrying only a message; callers must catch or declare it.
   */
  public NullClassLoaderException(String msg){
    super(msg);
  }
}

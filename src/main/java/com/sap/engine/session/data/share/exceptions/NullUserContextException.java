package com.sap.engine.session.data.share.exceptions;

/**
 * This class represents a generic exception defined for the case when a null user context
 * is passed in the methods of the datashare.
 *
 */

public class NullUserContextException extends Exception{

  /**
   * Checked exception carrying only a message; callers must catch or declare it.
   */
  public NullUserContextException(String msg){
    super (msg);
  }
}

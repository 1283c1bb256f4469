package com.sap.engine.session.data.share.exceptions;

/**
 *  This class represents a generic exception defined for the case when more hashtables than allowed
 *  are to be created into the datashare.
 *
 */

public class TooManyHashtablesException extends Exception{

  /**
   * Checked exception carrying only a message; no cause is chained.
   */
  public TooManyHashtablesException(String msg){
    super(msg);
  }
}

package com.sap.engine.services.webservices.espbase.query.exceptions;

/**
 * 
 *         A subtype of TechnicalException that carries the part of the
 *         result that could be obtained.
 */
public class TrimmedResponseException extends TechnicalException {
  
  /**
   * The array reference is stored as given, not copied, so changes made by the caller are visible
   * through getResult.
   */
  private Object[] result;
  
  public TrimmedResponseException(String message, Object[] result) {
    super(message);
    this.result = result;
  }
  
  /**
  * @return Returns the result.
  */
  public Object[] getResult() {
    return result;
  }
}

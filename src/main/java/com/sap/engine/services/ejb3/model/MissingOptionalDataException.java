package com.sap.engine.services.ejb3.model;

/**
 * Exception is thrown when user calls method from Metadata interface
 * obtaining optional value from metadata element which corresponding
 * optional element has not been defined.
 *
 *
 */
public class MissingOptionalDataException extends Exception
{

  /**
   * Constructs a new <code>MissingOptionalDataException</code>
   * with the specified detail message.
   *
   * @param   s               the detail message.
   */
  public MissingOptionalDataException (String s)
  {
    // The message should name the missing optional element. This is a checked exception, so
    // callers either test with has-methods first or catch it.
    super(s);
  }

}

package com.sap.cms.tcs.tcspra.api;

/**
 * An exception that delivers error outputs - one line, and optionally a detailed output to better understand what happened.
 */

public class SCAHandlerException extends Exception
{

  /**
   * Stays null unless a constructor taking an array or addDetailedLog sets it, so getDetailedLog
   * may return null.
   */
  String detailedlog[] = null;

  /**
   * constructor 1 for SCAHandlerException
   */
  public SCAHandlerException()
  {
  }

  /**
   * constructor 2 for SCAHandlerException
   */
  public SCAHandlerException(String message)
  {
    super(message);
  }

  /**
   * constructor 3 for SCAHandlerException
   */
  public SCAHandlerException(String[] detailedlog)
  {
    // No message is passed to the superclass here, so getMessage returns null for this
    // constructor.
    this.detailedlog = detailedlog;
  }

  /**
   * constructor 4 for SCAHandlerException
   */
  public SCAHandlerException(String message, String[] detailedlog)
  {
    super(message);
    this.detailedlog = detailedlog;
  }

  /**
   * method to add a detailed log
   */
  public void addDetailedLog(String[] detailedlog)
  {
    // Replaces any earlier log rather than appending to it; the array is stored as given, not
    // copied.
    this.detailedlog = detailedlog;
  }

  /**
   * @return String 1D array
   */
  public String[] getDetailedLog()
  {
    return detailedlog;
  }
}

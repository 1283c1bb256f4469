package com.sap.engine.services.ts.exceptions;

/**
 *	Represents an exception thrown when some method is invoked on a stopped TimeOutService instance. 
 */ 

public class TimeOutIsStoppedException extends RuntimeException {

  /**
   * Fixed version number keeps serialized instances compatible.
   */
  private static final long serialVersionUID = 1;

}

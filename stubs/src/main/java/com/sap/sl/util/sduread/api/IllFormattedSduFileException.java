/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

public class IllFormattedSduFileException extends Exception {

  private static final long serialVersionUID = 1L;

  public IllFormattedSduFileException(String message) {
    super(message);
  }
}

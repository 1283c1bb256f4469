/*
 * Stand-in for the outside static-check tool's XML reader failure (not in the tree).
 */
package com.sap.tc.jtools.util.xml;

public class XMLParseException extends Exception {

  public XMLParseException(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * writes a component element as XML.
 */
package com.sap.sl.util.components.xml.api;

public interface ComponentElementXMLizerIF {

  public String getXML();
}

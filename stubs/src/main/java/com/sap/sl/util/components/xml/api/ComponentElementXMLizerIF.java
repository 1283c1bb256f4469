/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * writes a component element as XML, or gives the element an XML was read into.
 */
package com.sap.sl.util.components.xml.api;

import com.sap.sl.util.components.api.ComponentElementIF;

public interface ComponentElementXMLizerIF {

  public String getXML();

  public ComponentElementIF getComponentElement();
}

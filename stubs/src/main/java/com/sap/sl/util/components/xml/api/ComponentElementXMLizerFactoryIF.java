/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * a component element as one XML element, <component name=".." vendor=".." location=".."
 * counter=".." scname=".." scvendor=".."/>, attributes that have no value left out.
 */
package com.sap.sl.util.components.xml.api;

import com.sap.sl.util.components.api.ComponentElementIF;

public abstract class ComponentElementXMLizerFactoryIF {

  private static final ComponentElementXMLizerFactoryIF INSTANCE = new ComponentElementXMLizerFactoryIF() {
    public ComponentElementXMLizerIF createComponentXMLizerElement(final ComponentElementIF element) {
      return new ComponentElementXMLizerIF() {
        public String getXML() {
          StringBuffer xml = new StringBuffer("<component");
          attribute(xml, "name", element.getName());
          attribute(xml, "vendor", element.getVendor());
          attribute(xml, "location", element.getLocation());
          attribute(xml, "counter", element.getCounter());
          attribute(xml, "scname", element.getSCName());
          attribute(xml, "scvendor", element.getSCVendor());
          return xml.append("/>").toString();
        }
      };
    }
  };

  public static ComponentElementXMLizerFactoryIF getInstance() {
    return INSTANCE;
  }

  public abstract ComponentElementXMLizerIF createComponentXMLizerElement(ComponentElementIF element);

  private static void attribute(StringBuffer xml, String name, String value) {
    if (value == null) {
      return;
    }
    xml.append(' ').append(name).append("=\"");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': xml.append("&amp;"); break;
        case '<': xml.append("&lt;"); break;
        case '>': xml.append("&gt;"); break;
        case '"': xml.append("&quot;"); break;
        default: xml.append(c);
      }
    }
    xml.append('"');
  }
}

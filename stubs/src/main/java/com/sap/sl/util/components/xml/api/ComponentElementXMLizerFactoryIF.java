/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * a component element as one XML element, <component name=".." vendor=".." location=".."
 * counter=".." scname=".." scvendor=".."/>, attributes that have no value left out; read back
 * into an element whose other fields are empty.
 */
package com.sap.sl.util.components.xml.api;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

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

        public ComponentElementIF getComponentElement() {
          return element;
        }
      };
    }
  };

  /** Reads an element written by getXML. */
  public ComponentElementXMLizerIF createComponentXMLizerElementFromXML(String xml) throws ComponentElementXMLizerException {
    final Element component;
    try {
      component = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    } catch (Exception e) {
      throw new ComponentElementXMLizerException("Cannot read the component element " + xml, e);
    }
    return createComponentXMLizerElement(new ComponentElementIF() {
      private String get(String name) {
        return component.hasAttribute(name) ? component.getAttribute(name) : null;
      }
      public String getName() { return get("name"); }
      public String getVendor() { return get("vendor"); }
      public String getLocation() { return get("location"); }
      public String getCounter() { return get("counter"); }
      public String getSCName() { return get("scname"); }
      public String getSCVendor() { return get("scvendor"); }
      public String getServiceLevel() { return null; }
      public String getRelease() { return null; }
      public String getApplyTime() { return null; }
      public String getChangeNumber() { return null; }
      public String getProjectName() { return null; }
      public String getSourceServer() { return null; }
      public String getServerType() { return null; }
      public String getUpdateVersion() { return null; }
      public String getSubsystem() { return null; }
      public String getPatchLevel() { return null; }
      public String getDeltaVersion() { return null; }
    });
  }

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

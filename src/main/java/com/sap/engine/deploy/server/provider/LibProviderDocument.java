/*
 * Specialises MainProviderDocument for library provider descriptors, overriding only the reading
 * and writing of references, while jar handling stays inherited. References map each name to the
 * type attribute read from its own element, and every strength is recorded and written as weak.
 */
package com.sap.engine.deploy.server.provider;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LibProviderDocument extends MainProviderDocument {
  public static final String dtd = "<!DOCTYPE provider-descriptor SYSTEM \"library.provider.dtd\">";
  public static final String dtd_old = "<!DOCTYPE provider-descriptor [" +
      "<!ELEMENT provider-descriptor (display-name, component-name, description?, " +
      "major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n" +
      "<!ELEMENT display-name (#PCDATA)>\n" +
      "<!ELEMENT component-name (#PCDATA)>\n" +
      "<!ELEMENT description (#PCDATA)>\n" +
      "<!ELEMENT major-version (#PCDATA)>\n" +
      "<!ELEMENT minor-version (#PCDATA)>\n" +
      "<!ELEMENT micro-version (#PCDATA)>\n" +
      "<!ELEMENT provider-name (#PCDATA)>\n" +
      "<!ELEMENT group-name (#PCDATA)>\n" +
      "<!ELEMENT references (reference)*>\n" +
      "<!ELEMENT reference (#PCDATA)>\n" +
      "  <!ATTLIST reference type (service|library|interface) #REQUIRED>\n" +
      "  <!ATTLIST reference strength (weak) #REQUIRED>\n" +
      "<!ELEMENT jars (jar-name)+>\n" +
      "<!ELEMENT jar-name (#PCDATA)>\n" +
      "]>";

  /**
   * An element without a type attribute is stored with an empty-string type, since DOM returns ""
   * for a missing attribute, and loadRefs then writes it back as type="". The null check keeps
   * Hashtable from rejecting a null key.
   */
  protected void initRefs(Element parent) {
    NodeList list = parent.getChildNodes();
    references = new Hashtable();
    if (list != null) {
      refStrength = new Hashtable();
      String name = null;
      String refType = null;
      Element elm = null;
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          elm = (Element) list.item(i);
          name = getTextValue(elm);
          refType = elm.getAttribute("type");
          // A reference with blank text is skipped. Duplicate names keep only the last type.
          if (name != null) {
            references.put(name, refType);
            refStrength.put(name, "weak");
          }
        }
      }
    }
  }

  /**
   * Writes a references element whenever the map exists, even an empty one.
   */
  protected void loadRefs(Element parent) {
    if (references != null) {
      Element refsEl = mainDocument.createElement("references");
      String key = null;
      String refType = null;
      Element el = null;
      // Output order follows Hashtable enumeration rather than source order; each type comes from
      // the map, while strength is always written as weak.
      for (Enumeration enumeration = references.keys(); enumeration.hasMoreElements(); /*in loop*/) {
        key = (String) enumeration.nextElement();
        refType = (String) references.get(key);
        el = load(refsEl, key, "reference");
        el.setAttribute("type", refType);
        el.setAttribute("strength", "weak");
      }
      parent.appendChild(refsEl);
    }
  }

}

/*
 * Specialises MainProviderDocument for interface provider descriptors by overriding its hooks that
 * read and write the jars and references elements. Jars are either an explicit list of jar names
 * or a default marker, tracked by isDefaultJars alongside the inherited jars array. initJars sets
 * that state from an element, and loadJars writes it back through the inherited mainDocument.
 * References always carry type interface and strength weak, whatever the source attributes say.
 */
package com.sap.engine.deploy.server.provider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InterfaceProviderDocument extends MainProviderDocument {
  /**
   * DOCTYPE naming an external DTD by a relative system id; dtd_old holds the same rules inline,
   * where jars may be empty or marked default.
   */
  public static final String dtd = "<!DOCTYPE provider-descriptor SYSTEM \"interface.provider.dtd\">";
  public static final String dtd_old = "<!DOCTYPE provider-descriptor [" +
      "<!ELEMENT provider-descriptor (display-name, component-name, description?, " +
      " major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n" +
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
      "  <!ATTLIST reference type (interface) #REQUIRED>\n" +
      "  <!ATTLIST reference strength (weak) #REQUIRED>\n" +
      "<!ELEMENT jars (jar-name)*>\n"+
      "  <!ATTLIST jars default (true) #IMPLIED>" +
      "<!ELEMENT jar-name (#PCDATA)>\n" +
      "]>";
  /**
   * Set to true by initJars or setDefaultJars; initJars never clears it, so only
   * setDefaultJars(false) does.
   */
  private boolean isDefaultJars = false;
  
  public InterfaceProviderDocument() {
    super();
  }

  /**
   * Every element child counts as a jar name, whatever its tag. If the default attribute is
   * exactly "true", or no element children exist, any listed names are discarded and jars becomes
   * an empty array; for example <jars default="true"><jar-name>a.jar</jar-name></jars> yields an
   * empty array with the default flag set.
   */
  protected void initJars(Element parent) {
    NodeList list = parent.getChildNodes();
    jars = null;
    if ((list != null) && (list.getLength() > 0)) {
      Vector items = new Vector();
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          items.add(getTextValue((Element) list.item(i)));
        }
      }
      if (items.size() > 0) {
        jars = new String[items.size()];
        items.copyInto(jars);
      }
    }

    if(parent.getAttribute("default").equals("true") || (jars == null)) {
      isDefaultJars = true;
      jars = new String[0];         
    }
  }

  /**
   * Writes a default marker with no children when the flag is set or no names exist, so an empty
   * list that is read back becomes default; otherwise it writes one jar-name per entry.
   */
  protected void loadJars(Element parent) {
    Element jarsEl = mainDocument.createElement("jars");
    if(isDefaultJars) {
      jarsEl.setAttribute("default", "true");      
    } else if((jars == null) || (jars.length == 0)) {
      jarsEl.setAttribute("default", "true");      
    } else {
      for (int i = 0; i < jars.length; i++) {
        load(jarsEl, jars[i], "jar-name");
      }      
    }
    parent.appendChild(jarsEl);
  }

  /**
   * Rebuilds references from scratch and ignores each element's own type and strength attributes;
   * the null check matters because Hashtable rejects null keys.
   */
  protected void initRefs(Element parent) {
    NodeList list = parent.getChildNodes();
    references = new Hashtable();
    if (list != null) {
      refStrength = new Hashtable();
      String name = null;
      Element elm = null;
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          elm = (Element) list.item(i);
          name = getTextValue(elm);
          // A reference with blank text is skipped. Duplicate names collapse to one entry.
          if (name != null) {
            references.put(name, "interface");
            refStrength.put(name, "weak");
          }
        }
      }
    }
  }

  protected void loadRefs(Element parent) {
    if (references != null) {
      Element refsEl = mainDocument.createElement("references");
      String key = null;
      Element el = null;
      // Hashtable enumeration order, not document order, decides the output order; strength is
      // written as weak without consulting refStrength.
      for (Enumeration enumeration = references.keys(); enumeration.hasMoreElements(); /*in loop*/) {
        key = (String) enumeration.nextElement();
        el = load(refsEl, key, "reference");
        el.setAttribute("type", "interface");
        el.setAttribute("strength", "weak");
      }
      parent.appendChild(refsEl);
    }
  }

  public boolean isDefaultJars() {
    return isDefaultJars;          
  }

  public void setDefaultJars(boolean defaultJars) {
    isDefaultJars = defaultJars;    
  }
}

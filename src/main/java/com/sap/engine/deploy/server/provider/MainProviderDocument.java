/*
 * Reads and writes the XML descriptor of a deployable component: it maps the children of a
 * provider-descriptor root onto name, version, provider, group, reference and jar fields, and
 * rebuilds a new descriptor from those fields. Reading needs mainDocument to be set first.
 * loadFieldsFromDocument then dispatches on each child's tag to getTextValue, initRefs or
 * initJars. loadDocumentFromFields replaces mainDocument with a fresh document and writes the
 * fields back through load, loadRefs and loadJars. Every element is created from mainDocument, so
 * that field must be assigned before any load call.
 */
package com.sap.engine.deploy.server.provider;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Base implementation of a provider document. 
 * General document structure is initialized using this class.
 */
public abstract class MainProviderDocument {
  
  /////////////////  DTD key words /////////////////////
  
  public static final String dtd = "";

  /**
   * Values expected in a reference element's type attribute; the code only stores and writes them
   * back, it does not check them.
   */
  public static final String SERVICE_REF_TYPE = "service";
  public static final String LIBRARY_REF_TYPE = "library";
  public static final String INTERFACE_REF_TYPE = "interface";

  /**
   * Values expected in a reference element's strength attribute; they are kept as plain strings in
   * refStrength.
   */
  public static final String WEAK_REF = "weak";
  public static final String HARD_REF = "hard";
  public static final String NOTIFY_REF = "notify";
  
  ////////////////////  end DTD key words /////////////////////
  
  protected String displayName = null; 
  protected String componentName = null; 
  protected String description = null; 
  /**
   * Version and provider defaults survive a load when the document has no matching element, but
   * become null if the element is present and empty.
   */
  protected String majorVersion = "1"; 
  protected String minorVersion = "1"; 
  protected String microVersion = "1"; 
  protected String providerName = "sap.com"; 
  protected String groupName = null; 
  /**
   * Maps each reference's text to its type attribute; refStrength uses the same keys for the
   * strength attribute, so the two tables must be kept in step.
   */
  protected Hashtable references = new Hashtable();
  protected Hashtable refStrength = new Hashtable();
  /**
   * Stays null when no jar entries were read or set, and then no jars element is written.
   */
  protected String [] jars = null;
  protected Document mainDocument;
    
  public MainProviderDocument() {
  }// end constructor
  
  
  /**
   * Needs mainDocument to be set first, or the first line fails with a NullPointerException. Only
   * element children of the root are examined, unknown tags are ignored, and a repeated tag
   * overwrites the earlier value. Returns this so a call can be chained.
   */
  public MainProviderDocument loadFieldsFromDocument() {
    Element mainElement = mainDocument.getDocumentElement();
    NodeList list = mainElement.getChildNodes();
    if (list != null) {
      Element elm = null;
      String name = null;
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          elm = (Element) list.item(i);
          name = elm.getTagName();
          if (name.equals("display-name")) {
            displayName = getTextValue(elm);
          } else if (name.equals("component-name")) {
            componentName = getTextValue(elm);
          } else if (name.equals("description")) {
            description = getTextValue(elm);
          } else if (name.equals("major-version")) {
            majorVersion = getTextValue(elm);
          } else if (name.equals("minor-version")) {
            minorVersion = getTextValue(elm);
          } else if (name.equals("micro-version")) {
            microVersion = getTextValue(elm);
          } else if (name.equals("provider-name")) {
            providerName = getTextValue(elm);
          } else if (name.equals("group-name")) {
            groupName = getTextValue(elm);
          } else if (name.equals("references")) {
            initRefs(elm);
          } else if (name.equals("jars")) {
            initJars(elm);
          } // end else if
        } // end if
      } // end for
    } // end if
    return this;
  } // end loadFieldsFromDocument()

  
  /**
   * Every element child counts as a jar, whatever its tag, and one with blank text adds a null
   * entry. For example, two jar-name children give an array of length 2, while a jars element with
   * none resets jars to null.
   */
  protected void initJars(Element parent) {
    NodeList list = parent.getChildNodes();
    jars = null;
    if (list != null) {
      Vector values = new Vector();
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          values.add(getTextValue((Element) list.item(i)));
        } // end if
      } // end for
      if (values.size() > 0) {
        jars = new String [values.size()];
        values.copyInto(jars);
      } // end if 
    } // end if
  } // end initJars
  
  
  /**
   * Both tables are replaced, so references read earlier are dropped rather than merged. An absent
   * attribute comes back from getAttribute as an empty string, so the stored values are never
   * null.
   */
  protected void initRefs(Element parent) {
    NodeList list = parent.getChildNodes();
    references = new Hashtable();
    if (list != null) {
      refStrength = new Hashtable();
      String name = null;
      String refType = null;
      String refStr = null;
      Element elm = null;
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
          elm = (Element) list.item(i);
          name = getTextValue(elm);
          refType = elm.getAttribute("type");
          // Reference text is the key in both tables; two references with the same text keep only
          // the last type and strength, and a reference with an empty name is skipped.
          if (name != null) {
            references.put(name, refType);
            refStr = elm.getAttribute("strength");
            refStrength.put(name, refStr);
          } // end if
        } // end if
      } // end for
    } // end if
  } // end initRefs()
  
  /**
   * Elements are appended in a fixed order. display-name, component-name and the three versions
   * are always written, with empty text if null. description and group-name are written only when
   * non-null, and references only when at least one is stored.
   */
  public Document loadDocumentFromFields() {
    mainDocument = StandardDOMParser.createDocument();
    Element mainElement = mainDocument.createElement("provider-descriptor");
    mainDocument.appendChild(mainElement);

    load(mainElement, displayName, "display-name");
    load(mainElement, componentName, "component-name");
    if (description != null) {
      load(mainElement, description, "description");
    } // end if
    load(mainElement, majorVersion, "major-version");
    load(mainElement, minorVersion, "minor-version");
    load(mainElement, microVersion, "micro-version");
    load(mainElement, providerName, "provider-name");
    if (groupName != null) {
      load(mainElement, groupName, "group-name");
    }  // end if
    if (references != null && references.size() > 0) {
      loadRefs(mainElement);
    } // end if
    loadJars(mainElement);
    return mainDocument;
  } // end loadDocumentFromFields
  
  
  /**
   * A null array entry becomes an empty jar-name element, and an empty array still yields an empty
   * jars element.
   */
  protected void loadJars(Element parent) {
    if (jars != null) {
      Element jarsEl = mainDocument.createElement("jars");
      for (int i = 0; i < jars.length; i++) {
        load(jarsEl, jars[i], "jar-name");
      } // end for
      parent.appendChild(jarsEl);
    } // end if
  } // end loadJars()
    
  
  /**
   * Output order follows the Hashtable enumeration, not the order the references were read. For
   * example, references {"log" -> "service"} and refStrength {"log" -> "hard"} produce a reference
   * element with text log, type service and strength hard.
   */
  protected void loadRefs(Element parent) {
    if (references != null) {
      Element refsEl = mainDocument.createElement("references");
      String key = null;
      String type = null;
      String refStr = null;
      Element el = null;
      Enumeration enumeration = references.keys();
      while (enumeration.hasMoreElements()) {
        key = (String) enumeration.nextElement();
        type = (String) references.get(key);
        refStr = (String) refStrength.get(key);
        el = load(refsEl, key, "reference");
        el.setAttribute("type", type);
        el.setAttribute("strength", refStr);
      } // end while
      parent.appendChild(refsEl);
    } // end if
  } // end loadRefs()
    
  
  /**
   * Only the first child node is looked at, so a leading comment or child element gives null even
   * if text follows. The text is trimmed, and blank text or the literal "null" also map to null,
   * which pairs with load writing an empty text node for null. For example, " 7 " gives "7".
   */
  protected String getTextValue(Element element) {   
    if (element != null) {
      Node node = element.getFirstChild();
      if (node != null && node.getNodeType() == Node.TEXT_NODE) {
        String v = node.getNodeValue();
        if (!v.trim().equals("") && !v.trim().equals("null")) {
          return v.trim();
        } else {
          return null;
        } // end else        
      } else {
        return null;
      } // end else
    } else  {
      return null;
    } // end else
  } // end getTextValue()
  
  
  /**
   * A null value becomes an empty text node, so every created element has exactly one text child.
   * The new element is returned so callers can add attributes to it.
   */
  protected Element load(Element el, String value, String tagName) {
    if (value == null) {
      value = "";
    } // end if
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  } // end load()

  /////////////////////////// get/set ////////////////////////////
  
  public void setMainDocument(Document document) {
    this.mainDocument = document;
  }
  
  public Document getMainDocument() {
    return mainDocument;
  }  
  
  public String getDisplayName() {
    return displayName;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getDescription() {
    return description;
  }

  public String getMajorVersion() {
    return majorVersion;
  }

  public String getMinorVersion() {
    return minorVersion;
  }

  public String getMicroVersion() {
    return microVersion;
  } 

  public String getProviderName() {
    return providerName;
  }

  public String getGroupName() {
    return groupName;
  }

  /**
   * Returns the live table, so changes made through it alter what loadRefs later writes.
   */
  public Hashtable getReferences() {
    return references;
  }

  public Hashtable getRefStrength() {
    return refStrength;
  }
  
  public String [] getJars() {
    return jars;
  }
  
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setMajorVersion(String majorVersion) {
    this.majorVersion = majorVersion;
  }

  public void setMinorVersion(String minorVersion) {
    this.minorVersion = minorVersion;
  }

  public void setMicroVersion(String microVersion) {
    this.microVersion = microVersion;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setReferences(Hashtable references) {
    this.references = references;
  }

  public void setRefStrength(Hashtable refStrength) {
    this.refStrength = refStrength;
  }
  
  public void setJars(String [] jars) {
    this.jars = jars;
  }
} // end MainProviderDocument class

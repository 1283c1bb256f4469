/*
 * Builds an in-memory DOM provider descriptor from values given through the setters. The caller
 * sets the fields first, then calls loadDocumentFromFields, then reads the result with
 * getMainDocument. loadDocumentFromFields creates a fresh document and appends child elements in
 * the order the dtd constant lists them. The load helper turns each value into an element with one
 * text node. loadRefs and loadJars build the nested references and jars blocks.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class LibProviderDocument {

  /**
   * Declares the descriptor grammar: the fixed order of child elements, a references block whose
   * reference entries each need a type and a weak strength, and a jars block that needs at least
   * one jar-name.
   */
  public static final String dtd = "<!DOCTYPE provider-descriptor ["
    + "<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, "
    + "minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n"
    + "<!ELEMENT display-name (#PCDATA)>\n"
    + "<!ELEMENT component-name (#PCDATA)>\n"
    + "<!ELEMENT description (#PCDATA)>\n"
    + "<!ELEMENT major-version (#PCDATA)>\n"
    + "<!ELEMENT minor-version (#PCDATA)>\n"
    + "<!ELEMENT micro-version (#PCDATA)>\n"
    + "<!ELEMENT provider-name (#PCDATA)>\n"
    + "<!ELEMENT group-name (#PCDATA)>\n"
    + "<!ELEMENT references (reference)*>\n"
    + "<!ELEMENT reference (#PCDATA)>\n"
    + "  <!ATTLIST reference type (service|library|interface) #REQUIRED>\n"
    + "  <!ATTLIST reference strength (weak) #REQUIRED>\n"
    + "<!ELEMENT jars (jar-name)+>\n"
    + "<!ELEMENT jar-name (#PCDATA)>\n"
    + "]>";

  public static final String WEAK_REF = "weak";

  private String displayName = null;
  private String componentName = null;
  private String description = null;
  /**
   * These defaults mean the three version elements are written even when the version setters are
   * never called.
   */
  private String majorVersion = "1";
  private String minorVersion = "1";
  private String microVersion = "1";
  /**
   * Because this starts non-null, provider-name is written unless setProviderName(null) is called.
   */
  private String providerName = "sap.com";

  /**
   * Maps each reference name to its type, which becomes the type attribute in loadRefs;
   * setReferences stores the caller's table, not a copy.
   */
  private Hashtable references = null;//<String referenceName, String refType>
  private Hashtable refStrength = null;//<String referenceName, String strength>

  private String[] jars = null;

  /**
   * Replaced on every call to loadDocumentFromFields, so each call starts from a new, empty
   * document.
   */
  private Document mainDocument = null;//used internally

  public Document getMainDocument() {
    return mainDocument;
  }//end of getMainDocument()

  public void loadDocumentFromFields() {
	ClassLoader backup = null;
	try {
        // Creates the document with this class's own loader as the context class loader, and
        // restores the caller's loader in the finally block even if creation fails.
        backup = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        mainDocument = StandardDOMParser.createDocument();
	} finally {	
		Thread.currentThread().setContextClassLoader(backup);
	} 
    Element mainElement = mainDocument.createElement("provider-descriptor");
    mainDocument.appendChild(mainElement);
    load(mainElement, displayName, "display-name");
    load(mainElement, componentName, "component-name");
    // description and provider-name are only written when non-null, and references only when the
    // table has entries; display-name and component-name are always written, as empty text when
    // null.
    if (description != null) load(mainElement, description, "description");
    load(mainElement, majorVersion, "major-version");
    load(mainElement, minorVersion, "minor-version");
    load(mainElement, microVersion, "micro-version");
    if (providerName != null) load(mainElement, providerName, "provider-name");
    if (references != null && references.size() > 0) loadRefs(mainElement);
    // setJars must have been called before this, because loadJars reads jars.length directly.
    loadJars(mainElement);
  }//end of loadDocumentFromFields()

  private void loadJars(Element parent) {
    Element jarsEl = mainDocument.createElement("jars");
    for (int i = 0; i < jars.length; i++) {
      load(jarsEl, jars[i], "jar-name");
    }
    parent.appendChild(jarsEl);
  }//end of loadJars()

  private void loadRefs(Element parent) {
    Element refsEl = mainDocument.createElement("references");
    String key = null;
    String t = null;
    Element el = null;
    // The order of reference elements follows Hashtable key enumeration, which need not match
    // insertion order; every reference gets the constant weak strength.
    Enumeration enumeration = references.keys();
    while (enumeration.hasMoreElements()) {
      key = (String)enumeration.nextElement();
      t = (String)references.get(key);
      el = load(refsEl, key, "reference");
      el.setAttribute("type", t);
      el.setAttribute("strength", WEAK_REF);
    }//end of while(enumeration.hasMoreElements())
    parent.appendChild(refsEl);
  }//end of loadRefs()

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }//end of setDisplayName()

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }//end of setComponentName()

  public void setDescription(String description) {
    this.description = description;
  }//end of setDescription()

  public void setMajorVersion(String majorVersion) {
    this.majorVersion = majorVersion;
  }//end of setMajorVersion()

  public void setMinorVersion(String minorVersion) {
    this.minorVersion = minorVersion;
  }//end of setMinorVersion()

  public void setMicroVersion(String microVersion) {
    this.microVersion = microVersion;
  }//end of setMicroVersion()

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }//end of setProviderName()
  
  public void setReferences(Hashtable references) {
    this.references = references;
  }//end of setReferences()
  
  public void setJars(String[] jars) {
    this.jars = jars;
  }//end of setJars()
 
  private Element load(Element el, String value, String tagName) {
    // A null value becomes an empty text node, so the element is still written; the new element is
    // returned so callers such as loadRefs can add attributes to it.
    if (value == null) value = "";
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  }//end of load()

}//end of class LibProviderDocument

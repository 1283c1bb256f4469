/*
 * Builds an in-memory DOM document for a provider descriptor laid out as the dtd constant
 * declares. Setters store the values, loadDocumentFromFields turns them into elements under a
 * provider-descriptor root in the order the DTD requires, and getMainDocument returns the result,
 * which stays null until that method has run. The three version fields start at 1 and the provider
 * name has a default, while the jar names must be set before building because the jars element is
 * always written.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds a library provider descriptor document from the values set on its fields.
 */
//================================================================================
public class LibProviderDocument {
  
  /**
   * Declares the element order and allowed reference attribute values; loadDocumentFromFields
   * writes elements in this order, but the string itself is not added to the document it builds.
   */
  public static final String dtd = 
"<!DOCTYPE provider-descriptor [" +
"<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n" +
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
   * The only strength value the DTD allows, so loadRefs writes it on every reference.
   */
  public static final String WEAK_REF = "weak";
  
  //holds the provider displayname
  private String displayName = null;
  //holds the provider component name
  private String componentName = null;
  //holds the provider description
  private String description = null;
  //holds the provider major version
  private String majorVersion = "1";
  //holds the provider minor version
  private String minorVersion = "1";
  //holds the provider micro version
  private String microVersion = "1";
  //holds the provider name
  private String providerName = "sap.com";
  //holds the provider references. maps <reference, type>
  private Hashtable references = null;
  //holds the provider references strength. maps <reference, strength>
  private Hashtable refStrength = null;
  //holds the names of the jars(gars, wars, sars)
  private String[] jars = null;
  //holds the main document
  private Document mainDocument = null;
  
  //-------------------------------------------------------------------------------
  public Document getMainDocument() {
    return mainDocument;
  }
  
  //-------------------------------------------------------------------------------
  public void loadDocumentFromFields() {
    // The document is created with this class's loader as the thread context loader, and the
    // finally block restores the caller's loader even if createDocument throws.
    ClassLoader previousLoader = null;
    try{
      previousLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      mainDocument = StandardDOMParser.createDocument();
    }finally{
      Thread.currentThread().setContextClassLoader(previousLoader);
    }
    // Each call starts from a new document, replacing any earlier one.
    Element mainElement = mainDocument.createElement("provider-descriptor");
    mainDocument.appendChild(mainElement);
    // Required elements are written even for null values, since load turns null into empty text;
    // description and provider-name are skipped when null, references when null or empty.
    load(mainElement, displayName, "display-name");
    load(mainElement, componentName, "component-name");
    if(description != null)
      load(mainElement, description, "description");
    load(mainElement, majorVersion, "major-version");
    load(mainElement, minorVersion, "minor-version");
    load(mainElement, microVersion, "micro-version");
    if(providerName != null)
      load(mainElement, providerName, "provider-name");
    if(references != null && references.size() > 0)
      loadRefs(mainElement);
    // Always written, so jars must be set: loadJars reads jars.length and a null array throws
    // NullPointerException. No group-name element is ever written.
    loadJars(mainElement);
  } //end of loadDocumentFromFields method
  
  //-------------------------------------------------------------------------------
  private void loadJars(Element parent) {
    Element jarsEl = mainDocument.createElement("jars");
    // One jar-name child per array entry, in array order; a null entry becomes an empty element.
    for (int i = 0; i < jars.length; i++) {
      load(jarsEl, jars[i], "jar-name");
    }
    parent.appendChild(jarsEl);
  }
  
  //-------------------------------------------------------------------------------
  private void loadRefs(Element parent) {
    Element refsEl = mainDocument.createElement("references");
    String key = null;
    String t = null;
    Element el = null;
    // Keys are reference names and values their types, and both must be Strings or the casts
    // throw; Hashtable enumeration order is unspecified, so reference elements may come out in any
    // order.
    for(Enumeration enumeration = references.keys(); enumeration.hasMoreElements(); ) {
      key = (String)enumeration.nextElement();
      t = (String)references.get(key);
      el = load(refsEl, key, "reference");
      // The type is written as stored; the DTD allows only service, library or interface.
      el.setAttribute("type", t);
      el.setAttribute("strength", WEAK_REF);
    }
    
    parent.appendChild(refsEl);
    
  }
  
  //-------------------------------------------------------------------------------
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  //-------------------------------------------------------------------------------
  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }
  
  //-------------------------------------------------------------------------------
  public void setDescription(String description) {
    this.description = description;
  }
  
  //-------------------------------------------------------------------------------
  public void setMajorVersion(String majorVersion) {
    this.majorVersion = majorVersion;
  }
  
  //-------------------------------------------------------------------------------
  public void setMinorVersion(String minorVersion) {
    this.minorVersion = minorVersion;
  }
  
  //-------------------------------------------------------------------------------
  public void setMicroVersion(String microVersion) {
    this.microVersion = microVersion;
  }
  
  //-------------------------------------------------------------------------------
  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }
  
  //-------------------------------------------------------------------------------
  public void setReferences(Hashtable references) {
    this.references = references;
  }

  //-------------------------------------------------------------------------------
  public void setJars(String[] jars) {
    this.jars = jars;
  }
  
  //-------------------------------------------------------------------------------
  private Element load(Element el, String value, String tagName) {
    // Null becomes empty text so that a required element is still emitted.
    if(value == null)
      value = "";
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    // Returns the new element so that loadRefs can add attributes to it.
    return nextElement;
  }
  
  
}

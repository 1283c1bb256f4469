/*
 * Extends the base descriptor with communication-frame, application-frame, runtime-editor and a
 * security section for service providers. Both load directions are overridden in full rather than
 * calling the base versions, so a tag added to the base must also be added here. initSecurity
 * turns the security section into nested tables (resource class to a table of method to role)
 * wrapped in a ServiceSecurity. loadSecurity writes that structure back out. On writing,
 * provider-name becomes optional and group-name and runtime-editor are always emitted.
 */
package com.sap.engine.deploy.server.provider;

import com.sap.engine.deploy.tool.server.common.ServiceSecurity;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents ServiceProviderDocument. ServiceProviderDocument
 * is document that is initialized from service.provider.dtd. 
 * Important methods are setXXX() and getXXX() and loadXXX() and initXXX().
 * To initialize an empty ServiceProviderDocument call the constructor with
 * no parameters and then call setXXX() methods to set desired elements.
 * In order to load ServiceProviderDocument from an existing document call
 * setMainDocument() with that document, then call 
 * loadFieldsFromDocument() and then getXXX() to access the desired elements.
 * To load ServiceProviderDocument into file from its ServiceProviderDocument 
 * representation call loadDocumentFromFields() and then use returned document
 * to write and xml-file (use a transformer or a serializer, please).
 */
public class ServiceProviderDocument extends MainProviderDocument {
  
  public static final String dtd = "<!DOCTYPE provider-descriptor SYSTEM \"service.provider.dtd\">";
  
  /**
   * loadDocumentFromFields follows the element sequence declared in this content model: frames and
   * runtime-editor between description and the versions, and security after jars.
   */
  public static final String dtd_old = "<!DOCTYPE provider-descriptor [" +
  "<!ELEMENT provider-descriptor (display-name, component-name, description?, communication-frame?, application-frame?, runtime-editor?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars, security?)>" + 
  "\n<!ELEMENT display-name (#PCDATA)>" + "\n<!ELEMENT component-name (#PCDATA)>" + 
  "\n<!ELEMENT description (#PCDATA)>" + "\n<!ELEMENT communication-frame (#PCDATA)>" +
  "\n<!ELEMENT application-frame (#PCDATA)>" + "\n<!ELEMENT runtime-editor (#PCDATA)>" + 
  "\n<!ELEMENT major-version (#PCDATA)>" + "\n<!ELEMENT minor-version (#PCDATA)>" + 
  "\n<!ELEMENT micro-version (#PCDATA)>" + "\n<!ELEMENT provider-name (#PCDATA)>" + 
  "\n<!ELEMENT group-name (#PCDATA)>" + "\n<!ELEMENT references (reference*)>" + 
  "\n<!ELEMENT reference (#PCDATA)>" + 
  "\n  <!ATTLIST reference type (service|library|interface) #REQUIRED>" + 
  "\n  <!ATTLIST reference strength (weak|hard|notify) #REQUIRED>" +
  "\n<!ELEMENT jars (jar-name+)>" + "\n<!ELEMENT jar-name (#PCDATA)>" +
  "\n<!ELEMENT security (resource+)>" + "\n<!ELEMENT resource (action+)>" +
  "\n  <!ATTLIST resource class CDATA #REQUIRED> "  +
  "\n<!ELEMENT action EMPTY> " +
  "\n  <!ATTLIST action method CDATA #REQUIRED>"+
  "   <!ATTLIST action security-role (administrators|all|guests) #REQUIRED> "+ 
  "\n]>";
  
  /**
   * Written only when non-blank; whitespace-only values are dropped on output, unlike description,
   * which is dropped only when null.
   */
  protected String communication = null;
  protected String application = null;
  /**
   * Left null when no security element is read or set, and then no security section is written.
   */
  protected ServiceSecurity security = null;
  protected String runtimeEditor = null;
  
  /**
   * Same dispatch as the base version plus four more tags, and it has the same requirement that
   * mainDocument be set first. The security tag alone is matched case-insensitively, so "Security"
   * or "SECURITY" is accepted too.
   */
  public MainProviderDocument loadFieldsFromDocument() {
    Element mainElement = mainDocument.getDocumentElement();
    NodeList list = mainElement.getChildNodes();
    
    Element elm = null;
    String name = null;
    if (list != null) {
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
          } else if (name.equals("communication-frame")) {
            communication = getTextValue(elm);
          } else if (name.equals("application-frame")) {
            application = getTextValue(elm);
          } else if (name.equals("runtime-editor")) {
            runtimeEditor = getTextValue(elm);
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
          } else if (name.toLowerCase().equals("security")) {
            initSecurity(elm);
          } // end if
        } // end if
      } // end for
    } // end if
    return this;
  } // end loadFieldsFromDocument
  
   public Document loadDocumentFromFields() {
    mainDocument = StandardDOMParser.createDocument();
    Element mainElement = mainDocument.createElement("provider-descriptor");
    mainDocument.appendChild(mainElement);

    load(mainElement, displayName, "display-name");
    load(mainElement, componentName, "component-name");
    if (description != null) {
      load(mainElement, description, "description");
    } //end if
    if (communication != null && !communication.trim().equals("")) {
      load(mainElement, communication, "communication-frame");
    } //end if
    if (application != null && !application.trim().equals("")) { 
      load(mainElement, application, "application-frame");
    } //end if
    // Written even when null, as an empty element, as is group-name below.
    load(mainElement, runtimeEditor, "runtime-editor");
    load(mainElement, majorVersion, "major-version");
    load(mainElement, minorVersion, "minor-version");
    load(mainElement, microVersion, "micro-version");
    // Unlike the base writer, a null providerName omits the element entirely instead of writing it
    // empty.
    if (providerName != null) {
      load(mainElement, providerName, "provider-name");
    } //end if
    load(mainElement, groupName, "group-name");
    if (references != null && references.size() > 0) {
      loadRefs(mainElement);
    } // end if
    loadJars(mainElement);
    loadSecurity(mainElement);
    return mainDocument;
  } // end loadDocumentFromFields
  
   
  public void setCommunicationFrame(String commFrame) {
    communication = commFrame;
  }
  
  public void setApplicationFrame(String appFrame) {
    application = appFrame;
  } 
  
  public String getCommunicationFrame() {
    return communication;
  }
  
  public String getApplicationFrame() {
    return application;
  }   
  
  /**
   * Every element child is treated as a resource and every element child of a resource as an
   * action, whatever their tags. A repeated class or method keeps only the last entry. For
   * example, a resource with class a.B holding one action with method run and role all gives
   * {"a.B" -> {"run" -> "all"}}. Missing attributes are stored as empty strings.
   */
  public void initSecurity(Element parent) {
    Hashtable resources = new Hashtable();
    Hashtable actions = null;
    String className = null;
    NodeList resList = parent.getChildNodes();
    Node resNode = null;
    NodeList actList = null;
    Node actNode = null;
    if (resList != null) {
      for (int i = 0; i < resList.getLength(); i++) {
        resNode = resList.item(i);
        if (resNode.getNodeType() == Node.ELEMENT_NODE) {
          className = ((Element) resNode).getAttribute("class");
          actList = resNode.getChildNodes();
          actions = new Hashtable();
          for (int j = 0; j < actList.getLength(); j++) {
            actNode = actList.item(j);
            if (actNode.getNodeType() == Node.ELEMENT_NODE) {
              actions.put(((Element) actNode).getAttribute("method"), 
                ((Element) actNode).getAttribute("security-role")); 
            } // end if
          } // end for 
          // A resource with no action children still gets an entry, mapped to an empty table.
          resources.put(className, actions);
        } // end if
      } // end for
      // Replaces any earlier security object, even when the new section holds no resources.
      security = new ServiceSecurity(resources);
    } // end if
  } // end initSecurity()
  
  /**
   * Expects every value in the resources table to be a Hashtable of String to String, since it
   * casts both levels. Passing null to load gives each resource and action element an empty text
   * child.
   */
  protected void loadSecurity(Element parent) {    
    if (security != null) {
      Element secEl = mainDocument.createElement("security");
      Hashtable resources = security.getResources();
      String className = null;
      Hashtable actions = null;
      String method = null;
      Element resourceEl = null;
      Element actionEl = null;
      Enumeration actionNames = null;
      // Resources and actions are written in Hashtable enumeration order, which need not match the
      // order they were read.
      Enumeration resourceNames = resources.keys();
      while (resourceNames.hasMoreElements()) {
        className = (String) resourceNames.nextElement();
        resourceEl = load(secEl, null, "resource");
        resourceEl.setAttribute("class", className);
        actions = (Hashtable) resources.get(className);
        actionNames = actions.keys();
        while (actionNames.hasMoreElements()) {
          method = (String) actionNames.nextElement();
          actionEl = load(resourceEl, null, "action");
          actionEl.setAttribute("method", method);
          actionEl.setAttribute("security-role", (String) actions.get(method));
        } // end while
      } // end while
      parent.appendChild(secEl);
    } // end if
  } // end loadSecurity()
     
  public ServiceSecurity getSecurity() {
    return security;
  }
  
  /**
   * The resources held by this object are what loadSecurity later writes, under the same nested
   * table layout.
   */
  public void setSecurity(ServiceSecurity security) {
    this.security = security;
  }
  
  public String getRuntimeEditor() {
    return runtimeEditor;
  }
  
  public void setRuntimeEditor(String runtimeEditor) {
    this.runtimeEditor = runtimeEditor;
  }
} // end ServiceProviderDocument

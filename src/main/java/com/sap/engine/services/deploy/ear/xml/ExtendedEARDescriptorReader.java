/*
 * Builds a SimpleEarDescriptor from the DOM of an application deployment descriptor. The Document
 * entry point records the DTD system id, then the Element entry point checks and cleans the
 * display name and creates the descriptor. loadDescriptor then fills in icons, description,
 * modules and security roles; these helpers write into the shared descriptor field, so it must be
 * assigned first. Element lookups use getElementsByTagName, which searches all descendants in
 * document order rather than only direct children. Warnings about renamed values build up in
 * errorMsg and debugMsg, and callers read them through getErrorMsg.
 */
package com.sap.engine.services.deploy.ear.xml;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.ear.jar.EARReader;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtendedEARDescriptorReader {
	/**
	 * Short warning for the caller; it is written only while still empty, so the first rename
	 * message is the one kept.
	 */
	String errorMsg = "";
	/**
	 * Detailed diagnostics: the display-name note is set only when empty, but each context-root
	 * correction is appended.
	 */
	String debugMsg = "";

  /**
   * Set by loadSimpleEarDescriptor(Element) before loadDescriptor runs, because every load helper
   * writes into it.
   */
  SimpleEarDescriptor descriptor;

  /**
   * System id of the parsed document's DOCTYPE, or a fixed 1.3 URL when there is none; only the
   * Document overload assigns it.
   */
  public String dtd = null;

  public static final String defaultDTD =
"<!DOCTYPE application [\n" +
"<!ELEMENT application (icon?, display-name, description?, module+, security-role*)>\n" +
"<!ATTLIST application id ID #IMPLIED>\n" +
"<!ELEMENT icon (small-icon?, large-icon?)>\n" +
"<!ATTLIST icon id ID #IMPLIED>\n" +
"<!ELEMENT small-icon (#PCDATA)>\n" +
"<!ATTLIST small-icon id ID #IMPLIED>\n" +
"<!ELEMENT large-icon (#PCDATA)>\n" +
"<!ATTLIST large-icon id ID #IMPLIED>\n" +
"<!ELEMENT display-name (#PCDATA)>\n" +
"<!ATTLIST display-name id ID #IMPLIED>\n" +
"<!ELEMENT description (#PCDATA)>\n" +
"<!ATTLIST description id ID #IMPLIED>\n" +
"<!ELEMENT module ((ejb | java | web), alt-dd?)>\n" +
"<!ATTLIST module id ID #IMPLIED>\n" +
"<!ELEMENT ejb (#PCDATA)>\n" +
"<!ATTLIST ejb id ID #IMPLIED>\n" +
"<!ELEMENT java (#PCDATA)>\n" +
"<!ATTLIST java id ID #IMPLIED>\n" +
"<!ELEMENT web (web-uri, context-root)>\n" +
"<!ATTLIST web id ID #IMPLIED>\n" +
"<!ELEMENT web-uri (#PCDATA)>\n" +
"<!ATTLIST web-uri id ID #IMPLIED>\n" +
"<!ELEMENT context-root (#PCDATA)>\n" +
"<!ATTLIST context-root id ID #IMPLIED>\n" +
"<!ELEMENT alt-dd (#PCDATA)>\n" +
"<!ATTLIST alt-dd id ID #IMPLIED>\n" +
"<!ELEMENT security-role (description?, role-name)>\n" +
"<!ATTLIST security-role id ID #IMPLIED>\n" +
"<!ELEMENT role-name (#PCDATA)>\n" +
"<!ATTLIST role-name id ID #IMPLIED>\n]>";
  public static final String sunDTD = "http://java.sun.com/j2ee/dtds/application_1_2.dtd";

  /**
   * Requires a non-empty display-name (deploy_2028 when the element is missing, deploy_2027 when
   * it is empty), cleans it into a file-name-safe form, then loads the rest of the descriptor.
   */
  public SimpleEarDescriptor loadSimpleEarDescriptor(Element docElement) throws DeploymentException {
    Element nameElement = (Element)getFirstChild(docElement, "display-name");
    if (nameElement == null) {
      throw new DeploymentException("deploy_2028");
    }
    String displayName = getElementValue(nameElement);
    if (displayName == null || displayName.equals("")) {
      throw new DeploymentException("deploy_2027");
    }

    // substring(index) keeps the separator, so "/apps/shop" becomes "/shop"; the check below then
    // turns the leading '/' into '~', giving "~shop".
    if (new File(displayName).isAbsolute()) {
    	int index = displayName.lastIndexOf("/");
    	if (index == -1) {
    		index = displayName.lastIndexOf("\\");
    	}
    	if (index > -1) {
    		displayName = displayName.substring(index);
    	}
    }
    if (    (displayName.indexOf('/') > -1 ) ||
            (displayName.indexOf('\\') > -1) ||
            (displayName.indexOf(':') > -1 ) ||
            (displayName.indexOf('*') > -1 ) ||
            (displayName.indexOf('?') > -1 ) ||
            (displayName.indexOf('"') > -1 ) ||
            (displayName.indexOf('<') > -1 )  ||
            (displayName.indexOf('>') > -1 ) ||
            (displayName.indexOf('|') > -1  ) ||
            (displayName.endsWith(".") == true)
	)  {
	  // Keeps any earlier debug message rather than overwriting it.
	  if (debugMsg == null || debugMsg.equals("")) {
      debugMsg = "Display name of application is not correct [" + displayName + "]. " +
          "It should not contain any of the following characters: / \\ : * ? \" < > |. " +
          "It should not end with '.' character. " +
          "All incorrect occurrences will be replaced with '~'.";
	  }
      displayName = displayName.replace('/', '~');
      displayName = displayName.replace('\\', '~');
      displayName = displayName.replace(':', '~');
      displayName = displayName.replace('*', '~');
      displayName = displayName.replace('?', '~');
      displayName = displayName.replace('"', '~');
      displayName = displayName.replace('<', '~');
      displayName = displayName.replace('>', '~');
      displayName = displayName.replace('|', '~');
      // Only the last dot is replaced, e.g. "my.app." becomes "my.app~".
      if (displayName.endsWith(".")) {
      	displayName = displayName.substring(0, displayName.length() - 1) + "~";
      }
      if (errorMsg == null || errorMsg.equals("")) {
      	// Re-reads the element so the message shows the raw value next to the cleaned one.
      	errorMsg = "Warning! Application display name " + getElementValue(nameElement) + " was internally changed to " + displayName + ".";
      }
    }
    // The descriptor must exist before loadDescriptor, since the helpers call its setters.
    descriptor = new EARDescriptor(displayName.trim());
    loadDescriptor(docElement);
    return descriptor;
  }

  /**
   * A document with no DOCTYPE is treated as version 1.3.
   */
  public SimpleEarDescriptor loadSimpleEarDescriptor(Document doc) throws DeploymentException {
	  DocumentType dt = doc.getDoctype();
	  if (dt == null) {
		  dtd = "http://java.sun.com/dtd/application_1_3.dtd";
	  } else {
	     dtd = dt.getSystemId();
	  }
	  Element docElement = doc.getDocumentElement();
	  return loadSimpleEarDescriptor(docElement);
  }

  /**
   * Because lookups search the whole subtree, the first description anywhere under the root is
   * taken, and every nested module and security-role element is collected.
   */
  public void loadDescriptor(Element docElement) throws DeploymentException {
	    Node icon = getFirstChild(docElement, "icon");
	    if (icon != null) {
	      loadIcons((Element)icon);
	    }
	
	    Node descr = getFirstChild(docElement, "description");
	    if (descr != null) {
	      loadApplicationDescription((Element)descr);
	    }
	
	    NodeList moduleList = docElement.getElementsByTagName("module");
	    loadModules(moduleList);
	    NodeList secRolesList = docElement.getElementsByTagName("security-role");
	
	    // getElementsByTagName yields an empty list when nothing matches, which gives a
	    // zero-length roles array.
	    if (secRolesList != null) {
	      loadSecurityRoles(secRolesList);
	    }
	  }
  
  private void loadIcons(Element icon){

    Node sm = getFirstChild(icon, "small-icon");
    if(sm != null){
      String smIcon = getElementValue((Element)sm);
      if(smIcon != null && !smIcon.trim().equals(""))
        descriptor.setSmallIcon(new SerializableFile(smIcon));
    }

    Node large = getFirstChild(icon, "large-icon");
    if(large != null){
      String largeIcon = getElementValue((Element)large);
      if(largeIcon != null && !largeIcon.trim().equals(""))
        descriptor.setLargeIcon(new SerializableFile(largeIcon));
    }
  }

  private void loadApplicationDescription(Element descrElement) {
    String descr = getElementValue(descrElement);
    if (descr != null)
      descriptor.setDescription(descr);
  }

  /**
   * Rejects two web modules with equal context roots (deploy_2029). Roots are compared after
   * loadModule has cleaned them, so "/shop" and "shop" collide, because both become "shop".
   */
  private void loadModules(NodeList list) throws DeploymentException {
    J2EEModule[] modules = new J2EEModule[list.getLength()];
    for (int i = 0; i<list.getLength(); i++) {
      Element next = (Element)list.item(i);
      modules[i] = loadModule(next);
      if (modules[i].getType() == J2EEModule.Type.web) {
        for (int j=0; j<i; j++) {
          if (modules[j].getType() == J2EEModule.Type.web) {
    				if (modules[i].getContextRoot().equals(modules[j].getContextRoot())) {
  						throw new DeploymentException("deploy_2029", new String[] {modules[i].getContextRoot()});
  					}
          }
        }
      }
    }
    descriptor.setModules(modules);
  }

  /**
   * Chooses the module kind from the first match in the order ejb, java, web, connector, service,
   * other. ejb, java, web and connector need a non-null value (deploy_5111); service and other do
   * not.
   */
  private J2EEModule loadModule(Element modElement) throws ServerDeploymentException {
    J2EEModule.Type type = J2EEModule.Type.other;
    String uri = null;
    String context = null;
    J2EEModule mod = null;
    Node altChild = null;

    Node child = null;

    if ( (child = getFirstChild(modElement, "ejb")) != null) {
      type = J2EEModule.Type.ejb;
      uri = EARReader.clearZipEntry(getElementValueNotNull((Element)child));
      mod = new J2EEModule(type, uri);
    } else if ( (child = getFirstChild(modElement, "java")) != null) {
      type = J2EEModule.Type.java;
      uri = EARReader.clearZipEntry(getElementValueNotNull((Element)child));
      mod = new J2EEModule(type, uri);
    } else if ( (child = getFirstChild(modElement, "web")) != null) {
      // A web element with neither attributes nor children is rejected with deploy_5111.
      notEmpty((Element)child);
      type = J2EEModule.Type.web;

      Element weburiElement = (Element)getFirstChildNotNull((Element)child, "web-uri");

      uri = EARReader.clearZipEntry(getElementValueNotNull(weburiElement));

      Element contextElement = (Element)getFirstChildNotNull((Element)child, "context-root");

      context = getElementValue(contextElement);

			// A missing or blank context root defaults to the server root "/".
			if (context == null || context.equals("")){
				context = "/";
			}

			// Characters that are unsafe in paths become '_' and backslashes become '/', so
			// "a\\b:c" turns into "a/b_c".
			context = context.replace(':', '_');
      context = context.replace('*', '_');
      context = context.replace('?', '_');
      context = context.replace('"', '_');
      context = context.replace('<', '_');
      context = context.replace('>', '_');
      context = context.replace('|', '_');
      context = context.replace('\\', '/');
      
      
      // Only one trailing dot is replaced, e.g. "docs." becomes "docs_".
      if (context.endsWith(".")) {
      	context = context.substring(0, context.length() - 1) + "_";
      }
      
      
      
    		// strip leading '/' characters, keeping a lone "/"
    		while (context.length()>1 && context.startsWith("/")) {
	    		if(context.length() > 1){
		    		context = context.substring(1, context.length());
	    		}
	    	}
    		
    		// collapse runs of '/' into a single '/'
    		StringBuffer temp = new StringBuffer();
        // Worked example: "//shop//cart" loses its leading slashes to give "shop//cart", then this
        // loop gives "shop/cart"; a lone "/" passes both steps unchanged.
        for (int i = 0; i < context.length(); i++){
        	// A slash is appended only when the buffer is empty or does not already end in a
        	// slash.
        	if (context.charAt(i) != '/' || context.charAt(i) == '/' && (temp.length() == 0 || temp.charAt(temp.length() - 1) != '/')) {
        		temp.append(context.charAt(i));
        	}
        }
        context = new String(temp);
        
      // Compares against the raw trimmed value, so a defaulted "/" also logs a correction, because
      // "/".equals(null) is false.
      if (!context.equals(getElementValue(contextElement))) {
      	// Guards against a null debugMsg before appending.
      	if (debugMsg == null) {
      		debugMsg = "";
      	}
      	debugMsg += "\nContext root of application component " + uri + " is not correct. " +
      			"It should not begin with '/' character. " +
      			"It should not contain any of the following characters: * : ? \" < > |. " +
      			"It should not end with '.' character. " +
      	    "All incorrect occurrences will be replaced with '_' and all occurrences of '\\' will be replaced with '/'. All series of '/' character will be replaced by '/' single character.";
        debugMsg += "\nError in context root of " + uri + ": " + getElementValue(contextElement) + " is replaced by " + context + " .";
      }
      mod = new Web(uri, context);
    } else if ( (child = getFirstChild(modElement, "connector")) != null) {
      type = J2EEModule.Type.connector;
      uri = EARReader.clearZipEntry(getElementValueNotNull((Element)child));
      mod = new J2EEModule(type, uri);
    } else if ( (child = getFirstChild(modElement, "service")) != null) {
        type = J2EEModule.Type.service;
        uri = EARReader.clearZipEntry(getElementValue((Element)child));
        mod = new J2EEModule(type, uri);
    } else if ( (child = getFirstChild(modElement, "other")) != null) {
        type = J2EEModule.Type.other;
        uri = EARReader.clearZipEntry(getElementValue((Element)child));
        mod = new J2EEModule(type, uri);
    }


    // alt-dd is applied to whichever module kind was built above.
    altChild = getFirstChild(modElement, "alt-dd");
    if (altChild != null) {
          String altdd = getElementValue((Element)altChild);
          mod.setAlt_dd(altdd);
    }
    return mod;
  }

  private void loadSecurityRoles(NodeList secRoles) throws ServerDeploymentException {
    SecurityRoles[] roles = new SecurityRoles[secRoles.getLength()];
    for (int i = 0; i<secRoles.getLength(); i++) {
      Element next = (Element)secRoles.item(i);
      roles[i] = loadSecurityRoles(next);
    }
    descriptor.setRoles(roles);
  }

  /**
   * role-name is required (deploy_5111 when it is missing), while description is optional.
   */
  private SecurityRoles loadSecurityRoles(Element secRoleElement) throws ServerDeploymentException {
    Node descr = getFirstChild(secRoleElement, "description");
    Node roleNode = getFirstChildNotNull(secRoleElement, "role-name");
    String roleName = getElementValue((Element)roleNode);
    if (descr != null)
      return new SecurityRoles(roleName, getElementValue((Element)descr));
    else
      return new SecurityRoles(roleName);
  }

  /**
   * Returns the first descendant with that tag, not only a direct child, or null when there is
   * none.
   */
  private Node getFirstChild(Element el, String name) {
    NodeList list = el.getElementsByTagName(name); // returns in document order
    if ( (list == null) || (list.getLength() == 0) )
      return null;
    return list.item(0);
  }

  /**
   * The error argument joins the element path and the missing name, e.g.
   * "application/module/web/context-root".
   */
  private Node getFirstChildNotNull(Element el, String name) throws ServerDeploymentException {
    NodeList list = el.getElementsByTagName(name); // returns in document order
    if ( (list == null) || (list.getLength() == 0))
      throw new ServerDeploymentException("deploy_5111", new Object[] {getPathFromRoot(el) + name});
    return list.item(0);
  }

  /**
   * Counts only attributes and child nodes, so whitespace-only text still counts as content.
   */
  private void notEmpty(Element element) throws ServerDeploymentException {
    NamedNodeMap map = element.getAttributes();
    if ((map.getLength() == 0) && (element.getChildNodes().getLength() == 0)) {
      throw new ServerDeploymentException("deploy_5111", new Object[] {getPathFromRoot(element)});
    }
  }

  /**
   * Reads only the first child node, trimmed; null means the element has no children, and text
   * split across several nodes is cut off after the first one.
   */
  private String getElementValue(Element el){
    Node child = el.getFirstChild();
    if (child == null)
      return null;
    return child.getNodeValue().trim();
  }

  /**
   * Only null is rejected; an empty string passes.
   */
  private String getElementValueNotNull(Element el) throws ServerDeploymentException {
    String value = getElementValue(el);
    if (value == null)
      throw new ServerDeploymentException("deploy_5111", new Object[] {getPathFromRoot(el)});
    return value;
  }

  /**
   * Walks parents up to the owner document, reverses the list and joins the node names, each
   * followed by "/", e.g. "application/security-role/role-name/".
   */
  private String getPathFromRoot(Element element) {
    Document doc = element.getOwnerDocument();
    LinkedList pathToParent = new LinkedList();
    pathToParent.add(element);
    Node parent = element.getParentNode();
    while (parent != doc) {
      pathToParent.add(parent);
      parent = parent.getParentNode();
    }
    StringBuffer result = new StringBuffer();
    Collections.reverse(pathToParent);
    for (Iterator iter = pathToParent.iterator(); iter.hasNext();) {
      result.append(((Node) iter.next()).getNodeName()).append("/");
    }
    return result.toString();
  }
  
  /**
   * true returns the detailed debug text, false returns the short warning.
   */
  public String getErrorMsg(boolean debug) {
  	if (debug) 
  		return debugMsg;
  	return errorMsg;
  }
}

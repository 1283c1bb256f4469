package com.sap.engine.services.servlets_jsp.descriptor.xml;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the environment sections of a web descriptor (references, security roles) into its
 * document. A reference that lacks a required value is left out and its error kept; getErrors
 * gives the errors gathered by this instance.
 */
public class EnvironmentXmlUtil {
  private Vector errors = new Vector();

  public void addError(String error) {
    if (error != null && !error.trim().equals("")) {
      errors.add(error);
    }
  }

  /**
   * @return the errors gathered so far, one a line, or null when there are none
   */
  public String getErrors() {
    if (errors.isEmpty()) {
      return null;
    }
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < errors.size(); i++) {
      text.append(errors.elementAt(i)).append("\r\n");
    }
    return text.toString();
  }

  public void loadEjbRefs(Document doc, Element parent, EJBeanReference[] refs) {
    for (int i = 0; refs != null && i < refs.length; i++) {
      String name = refs[i].getReferenceName();
      if (blank(name)) {
        errors.add("ejb-ref-name for ejb-ref is missing.");
      } else if (blank(refs[i].getHomeInterfaceName())) {
        errors.add("Home interface for ejb-ref " + name + " is missing.");
      } else if (blank(refs[i].getRemoteInterfaceName())) {
        errors.add("Remote interface for ejb-ref " + name + " is missing.");
      } else {
        Element el = doc.createElement("ejb-ref");
        load(doc, el, refs[i].getReferenceDescription(), "description", true);
        load(doc, el, name, "ejb-ref-name", false);
        load(doc, el, refs[i].getType() == 1 ? "Entity" : "Session", "ejb-ref-type", false);
        load(doc, el, refs[i].getHomeInterfaceName(), "home", false);
        load(doc, el, refs[i].getRemoteInterfaceName(), "remote", false);
        load(doc, el, refs[i].getReferenceEjbLink(), "ejb-link", true);
        parent.appendChild(el);
      }
    }
  }

  public void loadEjbLocalRefs(Document doc, Element parent, EJBeanLocalReference[] refs) {
    for (int i = 0; refs != null && i < refs.length; i++) {
      String name = refs[i].getReferenceName();
      if (blank(name)) {
        errors.add("ejb-ref-name for ejb-local-ref is missing.");
      } else if (blank(refs[i].getLocalHomeInterfaceName())) {
        errors.add("Local home interface for ejb-local-ref " + name + " is missing.");
      } else if (blank(refs[i].getLocalInterfaceName())) {
        errors.add("Local interface for ejb-local-ref " + name + " is missing.");
      } else {
        Element el = doc.createElement("ejb-local-ref");
        load(doc, el, refs[i].getReferenceDescription(), "description", true);
        load(doc, el, name, "ejb-ref-name", false);
        load(doc, el, refs[i].getType() == 1 ? "Entity" : "Session", "ejb-ref-type", false);
        load(doc, el, refs[i].getLocalHomeInterfaceName(), "local-home", false);
        load(doc, el, refs[i].getLocalInterfaceName(), "local", false);
        load(doc, el, refs[i].getReferenceEjbLink(), "ejb-link", true);
        parent.appendChild(el);
      }
    }
  }

  public void loadSecurityRoleRefs(Document doc, Element parent, SecurityRoleReference[] refs) {
    for (int i = 0; refs != null && i < refs.length; i++) {
      if (blank(refs[i].getRoleName())) {
        errors.add("role-name for security-role-ref is missing.");
      } else {
        Element el = doc.createElement("security-role-ref");
        load(doc, el, refs[i].getDescription(), "description", true);
        load(doc, el, refs[i].getRoleName(), "role-name", false);
        load(doc, el, refs[i].getSecurityRoleName(), "role-link", true);
        parent.appendChild(el);
      }
    }
  }

  public void loadSecurityRoles(Document doc, Element parent, SecurityRoles[] roles) {
    for (int i = 0; roles != null && i < roles.length; i++) {
      if (blank(roles[i].getRoleName())) {
        errors.add("role-name for security-role is missing.");
      } else {
        Element el = doc.createElement("security-role");
        load(doc, el, roles[i].getRoleDescription(), "description", true);
        load(doc, el, roles[i].getRoleName(), "role-name", false);
        parent.appendChild(el);
      }
    }
  }

  public void loadResourceEnvRefs(Document doc, Element parent, ResourceEnvReference[] refs) {
    for (int i = 0; refs != null && i < refs.length; i++) {
      String name = refs[i].getName();
      if (blank(name)) {
        errors.add("resource-env-ref-name for resource-env-ref is missing.");
      } else if (blank(refs[i].getType())) {
        errors.add("resource-env-ref-type for resource-env-ref " + name + " is missing.");
      } else {
        Element el = doc.createElement("resource-env-ref");
        load(doc, el, refs[i].getDescription(), "description", true);
        load(doc, el, name, "resource-env-ref-name", false);
        load(doc, el, refs[i].getType(), "resource-env-ref-type", false);
        parent.appendChild(el);
      }
    }
  }

  public void loadResourceRefs(Document doc, Element parent, ResourceReference[] refs) {
    for (int i = 0; refs != null && i < refs.length; i++) {
      String name = refs[i].getResourceName();
      int auth = refs[i].getResourceAuthorization();
      if (blank(name)) {
        errors.add("res-ref-name for resource-ref is missing.");
      } else if (blank(refs[i].getResourceType())) {
        errors.add("res-type for resource-ref " + name + " is missing.");
      } else if (auth != 2 && auth != 3) {
        // 3 is application authorization, 2 container authorization
        errors.add("Wrong value for res-auth. It must be either \"Application\" or \"Container\"");
      } else {
        Element el = doc.createElement("resource-ref");
        load(doc, el, refs[i].getResourceDescription(), "description", true);
        load(doc, el, name, "res-ref-name", false);
        load(doc, el, refs[i].getResourceType(), "res-type", false);
        load(doc, el, auth == 3 ? "Application" : "Container", "res-auth", false);
        load(doc, el, refs[i].getResourceSharingScope() == 0 ? "Shareable" : "Unshareable", "res-sharing-scope", false);
        parent.appendChild(el);
      }
    }
  }

  private static boolean blank(String value) {
    return value == null || value.trim().equals("");
  }

  private static void load(Document doc, Element parent, String value, String tagName, boolean optional) {
    if (optional && blank(value)) {
      return;
    }
    Element el = doc.createElement(tagName);
    el.appendChild(doc.createTextNode(value));
    parent.appendChild(el);
  }
}

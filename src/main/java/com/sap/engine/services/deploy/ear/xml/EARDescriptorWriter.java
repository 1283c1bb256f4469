package com.sap.engine.services.deploy.ear.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the standard J2EE application descriptor (application.xml) DOM from a
 * SimpleEarDescriptor, in the order of the J2EE 1.3 application DTD: icon, display-name,
 * description, the modules (connector, ejb, java, web with its context root, each with its alt-dd)
 * and the security roles. The deploy tool's further kinds of module (service, other) have no
 * element in that DTD and are left out; ExtendedEARDescriptorWriter writes them.
 */
public class EARDescriptorWriter {
  Document doc;

  public Document loadDocument(SimpleEarDescriptor descr) {
    doc = StandardDOMParser.createDocument();
    Element app = doc.createElement("application");
    doc.appendChild(app);

    String small = descr.getSmallIconName();
    String large = descr.getLargeIconName();
    if (small != null || large != null) {
      Element icon = createElement(app, "icon");
      if (small != null) createSimpleElement(icon, "small-icon", small);
      if (large != null) createSimpleElement(icon, "large-icon", large);
    }
    createSimpleElement(app, "display-name", descr.getDisplayName());
    if (descr.getDescription() != null) {
      createSimpleElement(app, "description", descr.getDescription());
    }

    J2EEModule[] modules = descr.getModules();
    for (int i = 0; modules != null && i < modules.length; i++) {
      J2EEModule.Type type = modules[i].getType();
      if (type != J2EEModule.Type.connector && type != J2EEModule.Type.ejb
          && type != J2EEModule.Type.java && type != J2EEModule.Type.web) {
        continue;
      }
      Element module = createElement(app, "module");
      if (type == J2EEModule.Type.web) {
        Element web = createElement(module, "web");
        createSimpleElement(web, "web-uri", modules[i].getUri());
        createSimpleElement(web, "context-root", modules[i].getContextRoot());
      } else {
        createSimpleElement(module, type.name(), modules[i].getUri());
      }
      if (modules[i].getAlt_dd() != null) {
        createSimpleElement(module, "alt-dd", modules[i].getAlt_dd());
      }
    }

    SecurityRoles[] roles = descr.getRoles();
    for (int i = 0; roles != null && i < roles.length; i++) {
      Element role = createElement(app, "security-role");
      if (roles[i].getRoleDescription() != null) {
        createSimpleElement(role, "description", roles[i].getRoleDescription());
      }
      createSimpleElement(role, "role-name", roles[i].getRoleName());
    }
    return doc;
  }

  private Element createElement(Element parent, String child) {
    Element newEl = doc.createElement(child);
    parent.appendChild(newEl);
    return newEl;
  }

  private Element createSimpleElement(Element parent, String tag, String value) {
    Element newEl = doc.createElement(tag);
    newEl.appendChild(doc.createTextNode(value));
    parent.appendChild(newEl);
    return newEl;
  }
}

package com.sap.engine.deploy.manager.component;

import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The server components list (server-components-management): per component its type (library,
 * service or interface), the action (deploy, update or remove; deploy when not given), its name and
 * the location of its archive.
 */
public class SComponentsXmlDocument {
  private ComponentInfo[] components = new ComponentInfo[0];

  public ComponentInfo[] getComponemnts() {
    return components;
  }

  public void setComponents(ComponentInfo[] components) {
    this.components = components;
  }

  /**
   * Replaces the components with the component elements of the document's root.
   */
  public void loadFieldsFromDocument(Document doc) {
    Vector comps = new Vector();
    NodeList list = doc.getDocumentElement().getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE && list.item(i).getNodeName().equals("component")) {
        Element compEl = (Element) list.item(i);
        String action = compEl.getAttribute("action");
        if (action.equals("")) {
          action = "deploy";
        }
        SComponentObject comp = new SComponentObject(null, compEl.getAttribute("type"));
        comp.setName(getTextValue(getChild(compEl, "component-name")));
        comp.setFileName(getTextValue(getChild(getChild(compEl, "component-file"), "archive-file-location")));
        comps.add(new ComponentInfo(comp, action));
      }
    }
    components = new ComponentInfo[comps.size()];
    comps.copyInto(components);
  }

  public Document loadDocumentFromFields() {
    Document doc = StandardDOMParser.createDocument();
    Element mainEl = doc.createElement("server-components-management");
    for (int i = 0; components != null && i < components.length; i++) {
      Element compEl = doc.createElement("component");
      compEl.setAttribute("action", components[i].getActionType());
      compEl.setAttribute("type", components[i].getCompType());
      load(doc, compEl, components[i].getName(), "component-name");
      Element fileEl = doc.createElement("component-file");
      load(doc, fileEl, components[i].getFileName(), "archive-file-location");
      compEl.appendChild(fileEl);
      mainEl.appendChild(compEl);
    }
    doc.appendChild(mainEl);
    return doc;
  }

  private void load(Document doc, Element parent, String value, String tagName) {
    Element el = doc.createElement(tagName);
    el.appendChild(doc.createTextNode(value == null ? "" : value));
    parent.appendChild(el);
  }

  private Element getChild(Element el, String tagName) {
    if (el != null) {
      NodeList list = el.getChildNodes();
      for (int i = 0; i < list.getLength(); i++) {
        if (list.item(i).getNodeType() == Node.ELEMENT_NODE && list.item(i).getNodeName().equals(tagName)) {
          return (Element) list.item(i);
        }
      }
    }
    return null;
  }

  private String getTextValue(Element el) {
    if (el != null && el.getFirstChild() != null && el.getFirstChild().getNodeType() == Node.TEXT_NODE) {
      String value = el.getFirstChild().getNodeValue().trim();
      return value.equals("") ? null : value;
    }
    return null;
  }
}

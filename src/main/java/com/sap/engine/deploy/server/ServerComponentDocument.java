/*
 * Converts between a DOM tree of server-components-generator XML and in-memory fields: a project
 * directory, an array of SComponentObject and a LoginInfo. loadFieldsFromDocument walks the root's
 * element children and hands the component, jars, property and login subtrees to private helpers
 * that fill those fields. loadDocumentFromFields does the reverse: it creates a new document and
 * appends elements built from the same fields. Both directions share the conventions of
 * getTextValue and load, so blank or literal "null" text is read back as null, and null values are
 * written as empty text. The writers use the mainDocument field as their element factory, so
 * loadDocumentFromFields must run before loadComponent is called directly.
 */
package com.sap.engine.deploy.server;

import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ServerComponentDocument {
  /**
   * Replaced as a whole by each loadFieldsFromDocument call, and holds the components in document
   * order.
   */
  private SComponentObject[] components;
  private String prjDir = null;
  /**
   * Starts as an empty LoginInfo so initLoginInfo can set values on it directly; parsing mutates
   * this object rather than replacing it, so a reference taken earlier from getLoginInfo sees the
   * parsed values.
   */
  private LoginInfo info = new LoginInfo();
  /**
   * Created anew by each loadDocumentFromFields call and used by every writer helper as the
   * factory for elements and text nodes.
   */
  private Document mainDocument = null;
  /**
   * Internal DTD subset describing the element layout the readers and writers below follow;
   * component-type and target are required attributes with fixed sets of values.
   */
  public static final String dtd =
      "<!DOCTYPE server-components-generator [ \n" +
      "<!ELEMENT server-components-generator (project-dir?, components, login-info?)>\n" +
      "<!ELEMENT components (component+)>\n" +
      "<!ELEMENT component (name?, file-name,  jars, components-properties)>\n" +
      "<!ATTLIST component component-type (service|library|interface) #REQUIRED>\n" +
      "<!ELEMENT name (#PCDATA)>\n" +
      "<!ELEMENT file-name (#PCDATA)>\n" +
      "<!ELEMENT jars (jar+)>\n" +
      "<!ELEMENT jar (file-path, entry-name)>\n" +
      "<!ELEMENT entry-name (#PCDATA)>\n" +
      "<!ELEMENT file-path (#PCDATA)>\n" +
      "<!ELEMENT components-properties (provider-xml+, property-file*, service-dir?)>\n" +
      "<!ELEMENT property-file (#PCDATA)>\n" +
      "<!ATTLIST property-file target (alone|server|dispatcher) #REQUIRED>\n" +
      "<!ELEMENT provider-xml (#PCDATA)>\n" +
      "<!ATTLIST provider-xml target (alone|server|dispatcher) #REQUIRED>\n" +
      "<!ELEMENT login-info (host, port, transport-protocol*, user-name, user-password)>\n" +
      "<!ELEMENT host (#PCDATA)>\n" +
      "<!ELEMENT port (#PCDATA)>\n" +
      "<!ELEMENT transport-protocol (#PCDATA)>\n" +
      "<!ELEMENT user-name (#PCDATA)>\n" +
      "<!ELEMENT user-password (#PCDATA)>\n" +
      "]>";

  public ServerComponentDocument() {
  }

  public void setSComponents(SComponentObject[] components) {
    this.components = components;
  }

  public SComponentObject[] getSComponent() {
    return this.components;
  }

  public String getProjectDir() {
    return this.prjDir;
  }

  public void setProjectDir(String prjDir) {
    this.prjDir = prjDir;
  }

  public void setLoginInfo(LoginInfo info) {
    this.info = info;
  }

  public LoginInfo getLoginInfo() {
    return this.info;
  }

  /**
   * Only direct children of the root named project-dir, components or login-info are read; other
   * elements, text and comments are ignored. project-dir overwrites prjDir only when present, and
   * several components elements would all add to the one result array.
   */
  public SComponentObject[] loadFieldsFromDocument(Document mainDocument) {
    Element mainEl = mainDocument.getDocumentElement();
    NodeList list = mainEl.getChildNodes();
    NodeList compNodes = null;
    String tag = null;
    Vector comps = new Vector();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        tag = list.item(i).getNodeName();
        if (tag.equals("project-dir")) {
          this.prjDir = getTextValue((Element) list.item(i));
        }
        else if (tag.equals("components")) {
          compNodes = list.item(i).getChildNodes();
          for (int j = 0; j < compNodes.getLength(); j++) {
            if ((compNodes.item(j).getNodeType() == Node.ELEMENT_NODE) && (compNodes.item(j).getNodeName().equals("component"))) {
              comps.add(initComponent((Element) compNodes.item(j)));
            }
          }
        }
        else if (tag.equals("login-info")) {
          initLoginInfo((Element) list.item(i));
        }
      }
    }
    // The collected components replace the field and are also returned; with no component elements
    // the result is an empty array, not null.
    this.components = new SComponentObject[comps.size()];
    comps.copyInto(this.components);
    return this.components;
  }

  /**
   * The component-type attribute is copied as is, and DOM gives an empty string when it is absent.
   * Child elements may come in any order, and a repeated name or file-name keeps the last value.
   */
  private SComponentObject initComponent(Element compEl) {
    SComponentObject component = new SComponentObject();
    NodeList list = compEl.getChildNodes();
    component.setCompType(compEl.getAttribute("component-type"));
    Element element = null;
    String tag = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        element = (Element) list.item(i);
        tag = element.getTagName();
        if (tag.equals("name")) {
          component.setName(getTextValue(element));
        }
        else if (tag.equals("file-name")) {
          component.setFileName(getTextValue(element));
        }
        else if (tag.equals("jars")) {
          initJars(component, element);
        }
        else if (tag.equals("components-properties")) {
          initProps(component, element);
        }
      }
    }

    return component;
  }

  /**
   * Each recognised child passes its trimmed text and its target attribute to the component;
   * entries accumulate, so two provider-xml elements give two provider entries.
   */
  private void initProps(SComponentObject compObj, Element propsEl) {
    NodeList list = propsEl.getChildNodes();
    Element temp = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        temp = (Element) list.item(i);
        if (temp.getTagName().equals("provider-xml")) {
          compObj.addProviderXML(getTextValue(temp), temp.getAttribute("target"));
        }
        else if (temp.getTagName().equals("property-file")) {
          compObj.addPropertyFile(getTextValue(temp), temp.getAttribute("target"));
        }
        else if (temp.getTagName().equals("service-dir")) {
          compObj.addServiceDir(getTextValue(temp), temp.getAttribute("target"));
        }
      }
    }
  }

  private void initJars(SComponentObject compObj, Element jarsEl) {
    NodeList list = jarsEl.getChildNodes();
    NodeList tempList = null;
    Element temp = null;
    String path = null;
    String entry = null;
    for (int i = 0; i < list.getLength(); i++) {
      if ((list.item(i).getNodeType() == Node.ELEMENT_NODE) && ((Element) list.item(i)).getTagName().equals("jar")) {
        tempList = ((Element) list.item(i)).getChildNodes();
        // Reset for each jar so that a jar lacking file-path or entry-name passes null instead of
        // the previous jar's value.
        path = null;
        entry = null;
        for (int j = 0; j < tempList.getLength(); j++) {
          if (tempList.item(j).getNodeType() == Node.ELEMENT_NODE) {
            temp = (Element) tempList.item(j);
            if (temp.getTagName().equals("file-path")) {
              path = getTextValue(temp);
            }
            else if (temp.getTagName().equals("entry-name")) {
              entry = getTextValue(temp);
            }
          }
        }
        compObj.addJar(path, entry);
      }
    }
  }

  /**
   * Fills the shared info object field by field; host, user-name and user-password keep their
   * previous values when their element is missing, but the transport-protocol list is always
   * replaced, by an empty array when none is given.
   */
  protected void initLoginInfo(Element el) {
    NodeList loginList = el.getChildNodes();
    if (loginList != null) {
      Element loginEl = null;
      String nextElTag = null; //in loop
      String value = null; //in loop
      Vector protocol = new Vector();
      for (int i = 0; i < loginList.getLength(); i++) {
        if (loginList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          loginEl = (Element) loginList.item(i);
          nextElTag = loginEl.getNodeName();
          if (nextElTag.equals("host")) {
            value = getTextValue(loginEl);
            info.setRemoteHost(value);
          }
          else if (nextElTag.equals("port")) {
            value = getTextValue(loginEl);
            // port must hold a decimal integer; blank text reaches Integer.parseInt as null and,
            // like non-numeric text, makes it throw NumberFormatException.
            info.setRemotePort(Integer.parseInt(value));
          }
          else if (nextElTag.equals("transport-protocol")) {
            value = getTextValue(loginEl);
            protocol.add(value);
          }
          else if (nextElTag.equals("user-name")) {
            value = getTextValue(loginEl);
            info.setUserName(value);
          }
          else if (nextElTag.equals("user-password")) {
            value = getTextValue(loginEl);
            info.setUserPassword(value);
          }
        }
      }
      String[] transportProtocol = new String[protocol.size()];
      protocol.copyInto(transportProtocol);
      info.setTransportProtocol(transportProtocol);
    }
  }

  /**
   * Builds a fresh document from the fields. The root gets a components element and a login-info
   * element only when at least one component exists; with no components the root is never
   * appended, so the returned document has no document element and prjDir is not written.
   */
  public Document loadDocumentFromFields() {
    mainDocument = StandardDOMParser.createDocument();
    Element mainEl = mainDocument.createElement("server-components-generator");
    if (this.prjDir != null) {
      load(mainEl, prjDir, "project-dir");
    }
    if ((this.components != null) && (this.components.length != 0)) {
      Element tempEl = mainDocument.createElement("components");
      for (int i = 0; i < this.components.length; i++) {
        loadComponent(tempEl, this.components[i]);
      }
      mainEl.appendChild(tempEl);
      if (info != null) {
        tempEl = mainDocument.createElement("login-info");
        loadLoginInfo(tempEl);
        mainEl.appendChild(tempEl);
      }
      mainDocument.appendChild(mainEl);
      return mainDocument;
    }
    else {
      return mainDocument;
    }
  }

  /**
   * Writes one component element under parent, with children in the DTD's order: name, file-name,
   * jars, then components-properties. mainDocument must already exist, since every element comes
   * from it.
   */
  public void loadComponent(Element parent, SComponentObject compObj) {
    Element el = mainDocument.createElement("component");
    el.setAttribute("component-type", compObj.getCompType());
    //first name than file-name
    if ((compObj.getName() != null) && !compObj.getName().equals("")) {
      load(el, compObj.getName(), "name");
    }

    // A changed component gets an empty file-name element, which getTextValue reads back as null;
    // otherwise file-name is written only when non-empty.
    if (compObj.hasChanged()) {
      load(el, "", "file-name");
    }
    else {
      if ((compObj.getFileName() != null) && !compObj.getFileName().equals("")) {
        load(el, compObj.getFileName(), "file-name");
      }
    }
    //jars
    if ((compObj.getJars() != null) && (compObj.getJars().length > 0)) {
      Element jarsEl = mainDocument.createElement("jars");
      loadJars(jarsEl, compObj.getJars());
      el.appendChild(jarsEl);
    }

    //properties
    Element propsEl = mainDocument.createElement("components-properties");
    loadProps(propsEl, compObj.getProviderXMLs(), "provider-xml");
    loadProps(propsEl, compObj.getPropertyFiles(), "property-file");
    loadProps(propsEl, compObj.getServiceDirs(), "service-dir");
    el.appendChild(propsEl);
    parent.appendChild(el);
  }

  /**
   * Each jar element is appended even when both its path and its entry name are empty, in which
   * case it has no children.
   */
  private void loadJars(Element parent, InfoObject[] jars) {
    Element jar = null;
    for (int i = 0; i < jars.length; i++) {
      jar = mainDocument.createElement("jar");
      if ((jars[i].getFilePath() != null) && !jars[i].getFilePath().equals("")) {
        load(jar, jars[i].getFilePath(), "file-path");
      }
      if ((jars[i].getEntryName() != null) && !jars[i].getEntryName().equals("")) {
        load(jar, jars[i].getEntryName(), "entry-name");
      }
      parent.appendChild(jar);
    }
  }

  /**
   * An entry is written only with a non-empty path and a non-null target, and the element returned
   * by load receives the target attribute. Example: paths "a.xml", "" and null, all with targets,
   * write one element.
   */
  private void loadProps(Element parent, CPropertyObject[] props, String tagName) {
    Element propsEl = null;
    if ((props != null) && (props.length > 0)) {
      for (int i = 0; i < props.length; i++) {
        if ((props[i].getFilePath() != null) && !props[i].getFilePath().equals("") && (props[i].getTargetEntry() != null)) {
          propsEl = load(parent, props[i].getFilePath(), tagName);
          propsEl.setAttribute("target", props[i].getTargetEntry());
        }
      }
    }
  }

  /**
   * Fields are written in DTD order; a null host, user name or password becomes an empty element
   * through load, and the int port is written in decimal, so 1234 becomes "1234".
   */
  private void loadLoginInfo(Element el) {
    load(el, info.getRemoteHost(), "host");
    load(el, String.valueOf(info.getRemotePort()), "port");
    String[] transportProtocol = info.getTransportProtocol();
    for (int i = 0; i < transportProtocol.length; i++) {
      load(el, transportProtocol[i], "transport-protocol");
    }
    load(el, info.getUserName(), "user-name");
    load(el, info.getUserPassword(), "user-password");
  }

  /**
   * Appends a new tagName element holding value as text and returns it so callers can add
   * attributes; null becomes empty text, so every element gets a text child.
   */
  private Element load(Element el, String value, String tagName) {
    if (value == null) {
      value = new String("");
    }
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  }

  /**
   * Reads only the first child, and only if it is a text node, so text that starts with a comment
   * or CDATA section is not seen. After trimming, blank text and the literal "null" give null: "
   * lib/a.jar \n" yields "lib/a.jar", while " null " yields null.
   */
  private String getTextValue(Element element) {
    if (element != null) {
      Node node = element.getFirstChild();
      if (node != null && (node.getNodeType() == Node.TEXT_NODE)) {
        String value = node.getNodeValue();
        if (value.trim().equals("") || value.trim().equals("null")) {
          return null;
        }
        else {
          return value.trim();
        }
      }
    }
    return null;
  }
}

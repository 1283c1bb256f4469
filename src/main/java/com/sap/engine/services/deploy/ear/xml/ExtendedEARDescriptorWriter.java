/*
 * Turns a SimpleEarDescriptor into a DOM tree rooted at an application element, writing icons,
 * display name, description, modules and security roles in that sequence. loadDocument creates a
 * new Document, stores it in the shared doc field and appends the element that loadElement builds.
 * Every helper creates its nodes through that same doc field, so it must be set before any of them
 * runs. Optional parts such as icons, description, alt-dd, role description and the roles array
 * are skipped when null, while the display name and each module are always written.
 */
package com.sap.engine.services.deploy.ear.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds an application descriptor DOM from a SimpleEarDescriptor, emitting the same element order
 * the reader expects.
 */
public class ExtendedEARDescriptorWriter {
  /**
   * Shared by every create helper, so each node built here belongs to whichever Document the field
   * holds at that moment.
   */
  Document doc;

  /**
   * Internal DOCTYPE subset for the application layout; unlike the reader's default it also allows
   * service and other as module children.
   */
  public static final String dtd =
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
"<!ELEMENT module ((ejb | java | web | service | other), alt-dd?)>\n" +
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
"<!ELEMENT service (#PCDATA)>\n" +
"<!ATTLIST service id ID #IMPLIED>\n" +
"<!ELEMENT alt-dd (#PCDATA)>\n" +
"<!ATTLIST alt-dd id ID #IMPLIED>\n" +
"<!ELEMENT security-role (description?, role-name)>\n" +
"<!ATTLIST security-role id ID #IMPLIED>\n" +
"<!ELEMENT role-name (#PCDATA)>\n" +
"<!ATTLIST role-name id ID #IMPLIED>\n]>";

  /**
   * Uses the doc field, so loadDocument must run first, or doc must be set, before calling this
   * directly.
   */
  public Element loadElement(SimpleEarDescriptor descr) {
    Element docElement = doc.createElement("application");

    loadIcons(docElement, descr.getSmallIconName(), descr.getLargeIconName());

    // The call order here fixes the sibling order, following the DTD sequence icon?, display-name,
    // description?, module+, security-role*.
    loadDisplayName(docElement, descr.getDisplayName());
    loadDescription(docElement, descr.getDescription());
    loadModules(docElement, descr.getModules());
    loadSecurityRoles(docElement, descr.getRoles());

    return docElement;
  }

  /**
   * Each call creates a new Document and replaces the one held in doc.
   */
  public Document loadDocument(SimpleEarDescriptor descr) {
    doc = StandardDOMParser.createDocument();
    // The built application element becomes the document's root.
    doc.appendChild(loadElement(descr));
    return doc;
  }

  private void loadIcons(Element el, String small, String large){

    // With both names null no empty icon element is created; with only one set, only that child is
    // written, e.g. a small name alone gives icon/small-icon.
    if(small == null && large == null)
      return;

    Element iconElement = createElement(el, "icon");

    if(small != null)
      createSimpleElement(iconElement, "small-icon", small);

    if(large != null)
      createSimpleElement(iconElement, "large-icon", large);
  }

  private void loadDisplayName(Element el, String name){
    createSimpleElement(el, "display-name", name);
  }

  private void loadDescription(Element el, String descr){
    if(descr != null)
      createSimpleElement(el, "description", descr);
  }

  private void loadModules(Element el, J2EEModule[] modules){
    for(int i = 0; i<modules.length; i++)
      loadModule(el, modules[i]);
  }

  private void loadModule(Element el, J2EEModule module){
    // The numeric code selects the child element below, e.g. code 4 produces module/web with
    // web-uri and context-root children.
    int type = module.getType().getCode();

    Element module_el = createElement(el, "module");

    // The type numbers match the reader's mapping; any other value writes an empty module element.
    switch(type){
      case 1:
        createSimpleElement(module_el, "ejb", module.getUri());
        break;
      case 3:
        createSimpleElement(module_el, "java", module.getUri());
        break;
      case 4:
        Element web_el = createElement(module_el, "web");
        createSimpleElement(web_el, "web-uri", module.getUri());
        createSimpleElement(web_el, "context-root", module.getContextRoot());
        break;
      case 5:
      	createSimpleElement(module_el, "connector", module.getUri());
      	break;
      case 2:
      	createSimpleElement(module_el, "service", module.getUri());
      	break;
      case 0:
        createSimpleElement(module_el, "other", module.getUri());
    }
    // alt-dd is appended after the type child so the module keeps the (type, alt-dd?) order.
    String alt_dd = module.getAlt_dd();
    if (alt_dd != null) {
        createSimpleElement(module_el, "alt-dd", alt_dd);
    }
  }


  private void loadSecurityRoles(Element el, SecurityRoles[] roles){
    // A null roles array writes no security-role elements, and an empty array gives the same
    // result.
    if(roles == null)
      return;

    for(int i = 0; i<roles.length; i++)
      loadSecurityRole(el, roles[i]);
  }

  private void loadSecurityRole(Element el, SecurityRoles role){

    Element scr_el = createElement(el, "security-role");

    String descr = role.getRoleDescription();
    if(descr != null)
      createSimpleElement(scr_el, "description", descr);

    // role-name is always written, after the optional description; the reader requires this
    // element.
    createSimpleElement(scr_el, "role-name", role.getRoleName());
  }


  private Element createElement(Element parent, String child){
    Element newEl = doc.createElement(child);
    // The new element goes at the end of the parent, so the order of calls decides the sibling
    // order.
    parent.appendChild(newEl);
    return newEl;
  }

  /**
   * Creates tag with a single text child; the value is passed to createTextNode without a null
   * check.
   */
  private Element createSimpleElement(Element parent, String tag, String value){
    Element newEl = doc.createElement(tag);
    newEl.appendChild(doc.createTextNode(value));
    parent.appendChild(newEl);
    return newEl;
  }
}

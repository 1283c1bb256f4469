/*
 * Reads a webadmin-mappings XML document, given as a URI or a stream, into two collections: core
 * components and service components. Each constructor builds a DOM tree with the shared,
 * statically configured factory and passes it to initData, which walks root, components, then core
 * or services, converting each matching element with getCoreComponent or getServiceComponent.
 * Service elements may hold dependants, read by the same service routine plus a parent key, so
 * dependants can nest. Unexpected elements are reported on standard error and skipped. The
 * collections are filled only during construction and read afterwards through the two getters.
 */
package com.sap.engine.webadmin.util.xml;

import com.sap.engine.webadmin.control.CoreComponent;
import com.sap.engine.webadmin.control.DependentComponent;
import com.sap.engine.webadmin.control.ServiceComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class MappingsParser {
  
  /**
   * Name the document element must have; any other root name leaves both collections empty without
   * an error.
   */
  private static final String ROOT = "webadmin-mappings";
  
  private static final String COMPONENTS_TAG = "components";
  
  private static final String CORES_TAG = "core";
  
  private static final String SERVICES_TAG = "services";
  
  private static final String CORE_TAG = "component";
  
  private static final String SERVICE_TAG = "service";
  
  private static final String VIEW_HANDLER_TAG = "view-handler";
  
  private static final String REQUEST_HANDLER_TAG = "request-handler";
  
  private static final String EVENT_HANDLER_TAG = "event-handler";

  private static final String RVIEW_HANDLER_TAG = "runtime-view";
  
  private static final String RREQUEST_HANDLER_TAG = "runtime-request-handler";
  
  private static final String REVENT_HANDLER_TAG = "runtime-event-handler";
  
  private static final String PVIEW_HANDLER_TAG = "properties-view";
  
  private static final String PREQUEST_HANDLER_TAG = "properties-request-handler";
  
  private static final String PEVENT_HANDLER_TAG = "properties-event-handler";
  
  private static final String DEPENDENTS_TAG = "dependants";
  
  private static final String DEPENDENT_TAG = "dependant";
  
  private static final String NAME_ATTR = "name";
  
  private static final String PARENT_ATTR = "parent";
  
  private static final String KEY_ATTR = "key";
  
  private static final String CLASS_ATTR = "class";
  
  /**
   * One factory shared by every instance; its features are set once when the class loads, before
   * any constructor can use it.
   */
  private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

  // keep the parser from resolving external entities and DTDs
  static {
    // If a feature is unsupported, the failure is only logged: features set before it stay
    // applied, later ones are not attempted, and parsing still proceeds with the factory as it is.
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      log("XML parser features could not be set : " + e.getMessage());
    }
  }
  
  private DocumentBuilder parser = null;
  
  /**
   * Filled only by initData in document order; names are not checked for duplicates, so two
   * component elements with the same name give two entries.
   */
  private Collection cores = new Vector();
  
  private Collection services = new Vector();
  
  /**
   * The string is handed to DocumentBuilder.parse as a URI; parse and I/O failures propagate, so
   * the constructor either finishes with loaded data or throws.
   */
  public MappingsParser (String url) throws IOException, SAXException, ParserConfigurationException {
    // Runs the private constructor, which performs the field initializers, so both collections
    // exist and are empty before initData adds to them.
    this();
    parser = factory.newDocumentBuilder();

    initData(parser.parse(url));
  }
    
  public MappingsParser (InputStream is) throws IOException, SAXException, ParserConfigurationException {
    this();
    parser = factory.newDocumentBuilder();
    initData(parser.parse(is));    
  }
  
  
  /**
   * Lets both public constructors share the field initialization; it creates no parser and cannot
   * be called from outside.
   */
  private MappingsParser () {
    
  }
  
  /**
   * Only the exact nesting root, components, core or services, then component or service is read;
   * each level skips text, comments and other non-element nodes, and a wrongly named element at
   * any level is logged and its subtree ignored while its siblings are still processed.
   */
  private void initData (Document xmlDocument) {
    Node root = xmlDocument.getDocumentElement();
    // The check uses getNodeName, which includes any namespace prefix, so a prefixed root does not
    // match.
    if (!ROOT.equals(root.getNodeName())) {
      return;
    }
    for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      if (COMPONENTS_TAG.equals(child.getNodeName())) {
        for (Node compTypeNode = child.getFirstChild(); compTypeNode != null; compTypeNode = compTypeNode.getNextSibling()) {
          if (compTypeNode.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          if (CORES_TAG.equals(compTypeNode.getNodeName())) {
            for (Node coreNode = compTypeNode.getFirstChild(); coreNode != null; coreNode = coreNode.getNextSibling()) {
              if (coreNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
              }
              if (CORE_TAG.equals(coreNode.getNodeName())) {
                // For example, a component element named x with a view-handler child whose key is
                // k and class is C yields one CoreComponent with name x, view key k and view class
                // C.
                CoreComponent core = getCoreComponent((Element)coreNode);
                if (core != null) {
                  cores.add(core);                  
                }                   
              } else {
                log(new StringBuffer().append("<").append(CORE_TAG).append("> expected here. Found : ").append(coreNode.getNodeName()).append(" .").toString());
              }
            }
          } else if (SERVICES_TAG.equals(compTypeNode.getNodeName())) {
            for (Node serviceNode = compTypeNode.getFirstChild(); serviceNode != null; serviceNode = serviceNode.getNextSibling()) {
              if (serviceNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
              }
              if (SERVICE_TAG.equals(serviceNode.getNodeName())) {
                ServiceComponent service = getServiceComponent((Element)serviceNode);
                if (service != null) {
                  services.add(service);
                }
              } else {
                log(new StringBuffer().append("<").append(SERVICE_TAG).append("> expected here. Found : ").append(serviceNode.getNodeName()).append(" .").toString());
              }
            }
          } else {
            log(new StringBuffer().append("<").append(CORES_TAG).append("> or <").append(SERVICES_TAG).append("> tags expected here. Found ").append(compTypeNode.getNodeName()).append(" .").toString());
          }
        }
      } else {
        log(new StringBuffer().append("<").append(COMPONENTS_TAG).append("> expected here. Found : ").append(child.getNodeName()).append(" .").toString());
      }
    }
  }
  
  /**
   * DOM getAttribute returns an empty string for a missing attribute, so absent names, keys or
   * classes become empty strings rather than null; a repeated handler tag overwrites the key and
   * class set by the earlier one.
   */
  private CoreComponent getCoreComponent (Element coreElem) {
    CoreComponent core = new CoreComponent();
    core.setName(coreElem.getAttribute(NAME_ATTR));
    for (Node n = coreElem.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element elem = (Element)n;
      String nodeName = elem.getNodeName();
      if (VIEW_HANDLER_TAG.equals(nodeName)) {
        core.setViewKey(elem.getAttribute(KEY_ATTR));
        core.setViewClass(elem.getAttribute(CLASS_ATTR));
      } else if (REQUEST_HANDLER_TAG.equals(nodeName)) {
        core.setRequestKey(elem.getAttribute(KEY_ATTR));
        core.setRequestClass(elem.getAttribute(CLASS_ATTR));
      } else if (EVENT_HANDLER_TAG.equals(nodeName)) {
        core.setEventKey(elem.getAttribute(KEY_ATTR));
        core.setEventClass(elem.getAttribute(CLASS_ATTR));
      } else {
        log("unexpeced tag : "+n.getNodeName()+" .");
      }
    }
    return core;
  }
  
  /**
   * Handler children set runtime key and class pairs; a dependants child builds a fresh list, and
   * a second dependants child replaces the first list through setDependents.
   */
  private ServiceComponent getServiceComponent (Element serviceElem) {
    ServiceComponent service = new ServiceComponent();
    service.setName(serviceElem.getAttribute(NAME_ATTR));
    for (Node n = serviceElem.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element elem = (Element)n;
      String nodeName = elem.getNodeName();
      if (RVIEW_HANDLER_TAG.equals(nodeName)) {
        service.setRuntimeViewKey(elem.getAttribute(KEY_ATTR));
        service.setRuntimeViewClass(elem.getAttribute(CLASS_ATTR));
      } else if (RREQUEST_HANDLER_TAG.equals(nodeName)) {
        service.setRuntimeRequestKey(elem.getAttribute(KEY_ATTR));
        service.setRuntimeRequestClass(elem.getAttribute(CLASS_ATTR));
      } else if (REVENT_HANDLER_TAG.equals(nodeName)) {
        service.setRuntimeEventKey(elem.getAttribute(KEY_ATTR));
        service.setRuntimeEventClass(elem.getAttribute(CLASS_ATTR));
      } else if (DEPENDENTS_TAG.equals(nodeName)) {
        // Children with other tags are logged and left out, so the list can be shorter than the
        // child element count; an empty dependants element still sets an empty list.
        Vector dependents = new Vector();
        for (Node depNode = elem.getFirstChild(); depNode != null; depNode = depNode.getNextSibling()) {
          if (depNode.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          Element depElem = (Element)depNode;
          if (DEPENDENT_TAG.equals(depNode.getNodeName())) {
            DependentComponent dep = getDependentComponent(depElem);
            if (dep != null) {
              dependents.add(dep);
            }            
          } else {
            log(new StringBuffer().append("unexpected tag : ").append(depNode.getNodeName()).toString());
          }
        }
        service.setDependents(dependents);
      } else {
        log(new StringBuffer().append("unexpected tag : ").append(n.getNodeName()).append(" .").toString());
      }
    }
    return service;
  }
  
  private DependentComponent getDependentComponent (Element depElem) {
    // A dependant element is parsed exactly like a service, so it may carry its own runtime
    // handlers and nested dependants, recursing once per nesting level; its parent attribute is
    // then added, empty if absent.
    DependentComponent dc = new DependentComponent(getServiceComponent(depElem));
    dc.setParentKey(depElem.getAttribute(PARENT_ATTR));
    return dc;
  }
  
  /**
   * Returns the internal collection itself, so changes made by a caller alter what later calls
   * see.
   */
  public Collection getCoreComponents () {
    return cores;
  }
  
  public Collection getServiceComponents () {
    return services;
  }
  
  /**
   * Messages go straight to standard error, with no level or source attached.
   */
  private static final void log (String msg) {
    System.err.println(msg);
  }

}

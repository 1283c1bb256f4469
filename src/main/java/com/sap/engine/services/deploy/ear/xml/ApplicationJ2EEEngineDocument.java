package com.sap.engine.services.deploy.ear.xml;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.FailOverEnable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server-specific application descriptor META-INF/application-j2ee-engine.xml of an EAR:
 * the references of the application, its class path, its provider name, the additional modules
 * with the container that deploys each, the fail-over mode and the start-up mode. Reads these
 * fields from a parsed document (loadFieldsFromDocument) and builds a document from them
 * (loadDocumentFromFields) in the element order of getDTD.
 */
public class ApplicationJ2EEEngineDocument {

  public static final String dtd = "<!DOCTYPE application-j2ee-engine SYSTEM 'application-j2ee-engine.dtd'>";

  private Document doc;
  private ReferenceObject[] references;
  private String classPath;
  private String providerName;
  /** entry name of an additional module -> name of the container that deploys it */
  private Hashtable modules;
  /** a key of FailOver, such as "disable" or "on_request->instance_local->off"; null if not set */
  private String failOverValue;
  /** a start-up mode name (manual, lazy, always); null if not set */
  private String startUpMode;

  public String getDTD() {
    return dtd;
  }

  /**
   * Reads the fields from the root element of the document; fields whose element is absent are
   * null.
   */
  public void loadFieldsFromDocument(Document document) {
    references = null;
    classPath = null;
    providerName = null;
    modules = null;
    failOverValue = null;
    startUpMode = null;
    Vector refs = new Vector();
    NodeList list = document.getDocumentElement().getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element element = (Element) list.item(i);
      String tag = element.getTagName();
      if (tag.equals("reference")) {
        refs.add(initReference(element));
      } else if (tag.equals("classpath")) {
        classPath = getTextValue(element);
      } else if (tag.equals("provider-name")) {
        providerName = getTextValue(element);
      } else if (tag.equals("modules-additional")) {
        modules = initModules(element);
      } else if (tag.equals("fail-over-enable")) {
        failOverValue = initFailOver(element);
      } else if (tag.equals("start-up")) {
        startUpMode = element.getAttribute("mode");
      }
    }
    if (refs.size() > 0) {
      references = new ReferenceObject[refs.size()];
      refs.copyInto(references);
    }
  }

  /**
   * Reads one reference element: its reference-type attribute and its reference-target, whose
   * text is the target name and whose attributes are target-type and provider-name.
   */
  public ReferenceObject initReference(Element element) {
    ReferenceObject ref = new ReferenceObject();
    String type = element.getAttribute("reference-type");
    ref.setReferenceType(type.equals("") ? "hard" : type);
    NodeList list = element.getElementsByTagName("reference-target");
    if (list.getLength() > 0) {
      Element target = (Element) list.item(0);
      ref.setReferenceTargetType(target.getAttribute("target-type"));
      String provider = target.getAttribute("provider-name");
      if (!provider.equals("")) {
        ref.setReferenceProviderName(provider);
      }
      ref.setReferenceTarget(getTextValue(target));
    }
    return ref;
  }

  private Hashtable initModules(Element element) {
    Hashtable result = new Hashtable();
    NodeList list = element.getElementsByTagName("module");
    for (int i = 0; i < list.getLength(); i++) {
      Element module = (Element) list.item(i);
      String entry = getChildText(module, "entry-name");
      String container = getChildText(module, "container-type");
      if (entry != null && container != null) {
        result.put(entry, container);
      }
    }
    return result;
  }

  private String initFailOver(Element element) {
    String mode = element.getAttribute("mode");
    if (mode.equals("") || mode.equals(FailOver.DISABLE.getName())) {
      return FailOver.DISABLE.getKey();
    }
    FailOver failOver = FailOver.getFailOverByKey(mode, element.getAttribute("scope"), element.getAttribute("delta"));
    return (failOver == null) ? mode : failOver.getKey();
  }

  /**
   * Builds the document from the fields; null fields are left out.
   */
  public Document loadDocumentFromFields() {
    doc = StandardDOMParser.createDocument();
    Element root = doc.createElement("application-j2ee-engine");
    doc.appendChild(root);
    if (references != null) {
      for (int i = 0; i < references.length; i++) {
        Element refEl = createElement(root, "reference");
        refEl.setAttribute("reference-type", references[i].getReferenceType());
        Element target = createSimpleElement(refEl, "reference-target", references[i].getReferenceTarget());
        target.setAttribute("target-type", references[i].getReferenceTargetType());
        if (references[i].getReferenceProviderName() != null) {
          target.setAttribute("provider-name", references[i].getReferenceProviderName());
        }
      }
    }
    if (classPath != null && !classPath.trim().equals("")) {
      createSimpleElement(root, "classpath", classPath);
    }
    if (providerName != null && !providerName.trim().equals("")) {
      createSimpleElement(root, "provider-name", providerName);
    }
    if (modules != null) {
      Element modulesEl = createElement(root, "modules-additional");
      for (Enumeration en = modules.keys(); en.hasMoreElements();) {
        String entry = (String) en.nextElement();
        Element moduleEl = createElement(modulesEl, "module");
        createSimpleElement(moduleEl, "entry-name", entry);
        createSimpleElement(moduleEl, "container-type", (String) modules.get(entry));
      }
    }
    if (failOverValue != null) {
      Element failOverEl = createElement(root, "fail-over-enable");
      FailOver failOver = FailOver.getFailOverByKey(failOverValue);
      if (failOver instanceof FailOverEnable) {
        failOverEl.setAttribute("mode", failOver.getName());
        failOverEl.setAttribute("scope", ((FailOverEnable) failOver).getScope());
        failOverEl.setAttribute("delta", ((FailOverEnable) failOver).getDelta());
      } else {
        failOverEl.setAttribute("mode", FailOver.DISABLE.getName());
      }
    }
    if (startUpMode != null) {
      createElement(root, "start-up").setAttribute("mode", startUpMode);
    }
    return doc;
  }

  public ReferenceObject[] getReferences() {
    return references;
  }

  public void setReferences(ReferenceObject[] references) {
    this.references = references;
  }

  public String getClassPath() {
    return classPath;
  }

  public void setClassPath(String classPath) {
    this.classPath = classPath;
  }

  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public Hashtable getModules() {
    return modules;
  }

  public void setModules(Hashtable modules) {
    this.modules = modules;
  }

  public String getFailOverValue() {
    return failOverValue;
  }

  public void setFailOverValue(String failOverValue) {
    this.failOverValue = failOverValue;
  }

  public String getStartUpMode() {
    return startUpMode;
  }

  public void setStartUpMode(String startUpMode) {
    this.startUpMode = startUpMode;
  }

  private Element createElement(Element parent, String child) {
    Element newEl = doc.createElement(child);
    parent.appendChild(newEl);
    return newEl;
  }

  private Element createSimpleElement(Element parent, String tag, String value) {
    Element newEl = createElement(parent, tag);
    newEl.appendChild(doc.createTextNode(value == null ? "" : value));
    return newEl;
  }

  private static String getChildText(Element parent, String tag) {
    NodeList list = parent.getElementsByTagName(tag);
    return (list.getLength() == 0) ? null : getTextValue((Element) list.item(0));
  }

  private static String getTextValue(Element element) {
    StringBuffer text = new StringBuffer();
    NodeList list = element.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.TEXT_NODE || list.item(i).getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(list.item(i).getNodeValue());
      }
    }
    return text.toString().trim();
  }
}

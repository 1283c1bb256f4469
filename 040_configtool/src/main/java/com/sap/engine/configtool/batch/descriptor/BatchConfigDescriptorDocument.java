/*
 * Converts between a BatchConfigDescriptor and a DOM tree rooted at a config element that holds
 * one dbproperties element and any number of task elements, each holding property elements with
 * key and value attributes. Writing builds a fresh document into mainDocument and walks the
 * descriptor's properties and tasks. Reading walks the root's child elements, rebuilding
 * properties and creating tasks by name through the Tasks registry. Null attribute values are
 * written as the NON_EXISTING_VALUE sentinel and read back as null, so a null survives the trip
 * through the file.
 */
package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.Tasks;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class BatchConfigDescriptorDocument {

  public static final String NON_EXISTING_VALUE = "NON_EXISTING_VALUE_HIHI";
  public static final String DEFAULT_ATTRIBUTE_VALUE = '"' + NON_EXISTING_VALUE + '"';
  /**
   * Describes the same structure that writeElementFromDescriptor produces; saveToFile passes it to
   * the writer.
   */
  public static final String DTD =
    "<!DOCTYPE config [\n" +
    "<!ELEMENT config (dbproperties, task*)>\n" +
    "   <!ELEMENT dbproperties (property*)>\n" +
    "   <!ELEMENT task (property*)>\n" +
    "     <!ATTLIST task name CDATA #REQUIRED>\n" +
    "   <!ELEMENT property (#PCDATA)>\n" +
    "     <!ATTLIST property key CDATA #REQUIRED>\n" +
    "     <!ATTLIST property value CDATA #REQUIRED>\n" +
    "]>";

  protected Document mainDocument;

  public BatchConfigDescriptorDocument() {
  }

  public BatchConfigDescriptorDocument(BatchConfigDescriptor descriptor) {
    writeDocumentFromDescriptor(descriptor);
  }

  public Document getMainDocument() {
    return mainDocument;
  }

  public void setMainDocument(Document mainDocument) {
    this.mainDocument = mainDocument;
  }

  /**
   * Does nothing when the element or key is null, so a null result from createSimpleElement does
   * not throw here.
   */
  private void setAttr(Element element, String attrKey, String attrValue) {
    if (element == null || attrKey == null) {
      return;
    }
    if (attrValue == null) {
      attrValue = NON_EXISTING_VALUE;
    }
    Attr attr = mainDocument.createAttribute(attrKey);
    attr.setValue(attrValue);
    element.setAttributeNode(attr);
  }

  private String getAttr(Element element, String attrKey) {
    String result = null;

    if (element == null || attrKey == null) {
      return result;
    }

    result = element.getAttribute(attrKey);
    // getAttribute returns an empty string, not null, for a missing attribute, so only the
    // sentinel is turned into null.
    if (result.equals(NON_EXISTING_VALUE)) {
      result = null;
    }

    return result;
  }

  private Element createSimpleElement(Element parent, String tag) {
    return createSimpleElement(parent, tag, null);
  }

  private Element createSimpleElement(Element parent, String tag,
      String value) {

    Element newEl = null;
    if (parent == null || tag == null) {
      return newEl;
    }

    newEl = mainDocument.createElement(tag);
    if (value != null) {
      newEl.appendChild(mainDocument.createTextNode(value));
    }
    parent.appendChild(newEl);

    return newEl;
  }

  public BatchConfigDescriptor readDescriptorFromDocument(Document document)
          throws Exception {
    return readDescriptorFromDocument(document.getDocumentElement());
  }

  public BatchConfigDescriptor readDescriptorFromDocument(
          Element rootElement) throws Exception {

    Tasks tasks = new Tasks();
    BatchConfigDescriptor desc = new BatchConfigDescriptor();

    // normalize merges adjacent text nodes under the root before its children are walked.
    rootElement.normalize();
    NodeList childNodes = rootElement.getChildNodes();
    // Children are handled in document order. Text and comment nodes are skipped, a second
    // dbproperties element replaces the first, and tasks are appended in the order they appear.
    for (int i = 0; i < childNodes.getLength(); i++) {
      Node childNode = childNodes.item(i);
      if (childNode.getNodeType() != Node.ELEMENT_NODE)
        continue;


      String childNodeName = childNode.getNodeName();
      Element childElement = (Element) childNode;

      if (childNodeName.equals("dbproperties")) {
        desc.setDbProperties(readProperties(childElement));
      } else if (childNodeName.equals("task")) {
        String taskName = getAttr(childElement, "name");
        // Any name for which the registry returns no task aborts the whole read.
        Task task = tasks.getTask(taskName);
        if (task == null) {
          throw new Exception("Unknown Task " + taskName);
        }

        Properties taskProperties = readProperties(childElement);
        // The registry's task serves as a template. The properties go onto the object that
        // newInstance returns, and that object is what gets added to the descriptor.
        task = task.newInstance();
        task.setTaskProperties(taskProperties);
        desc.addTask(task);
      } else {
        throw new Exception("Unknown Tag " + childNodeName);
      }
    }

    return desc;

  }

  private Properties readProperties(Element element)
    throws Exception {

    NodeList childNodes = element.getChildNodes();

    Properties props = new Properties();
    for (int i = 0; i < childNodes.getLength(); i++) {
      Node childNode = childNodes.item(i);
      if (childNode.getNodeType() != Node.ELEMENT_NODE)
        continue;

      Element childElement = (Element) childNode;
      String nodeName = childNode.getNodeName();
      // Only property elements may appear under dbproperties or task; anything else throws.
      if (!nodeName.equals("property")) {
        throw new Exception("Unknown Tag " + nodeName);
      }

      // Properties is a Hashtable, which rejects null, so a key or value written as the sentinel
      // makes this put throw a NullPointerException.
      props.put(getAttr(childElement, "key"), getAttr(childElement, "value"));
    }

    return props;

  }

  public void writeDocumentFromDescriptor(BatchConfigDescriptor descriptor) {
    if (descriptor == null) {
      return;
    }

    // Each call replaces mainDocument with a new document; a null descriptor leaves the old one in
    // place.
    mainDocument = StandardDOMParser.createDocument();
    mainDocument.appendChild(writeElementFromDescriptor(descriptor));
  }

  /**
   * Requires mainDocument to exist already, since every element is created from it.
   */
  public Element writeElementFromDescriptor(BatchConfigDescriptor desc) {

    Element mainNode = mainDocument.createElement("config");
    // The dbproperties element is always written, even when the descriptor has no properties,
    // because the DTD requires it.
    Element elementNode = createSimpleElement(mainNode, "dbproperties");

    writeProperties(elementNode, desc.getDbProperties());
    writeTasksNode(mainNode, desc.getTasks());

    return mainNode;
  }

  private void writeTasksNode(Element configNode, ArrayList tasks) {
    if (tasks == null) {
      return;
    }

    Iterator iterator = tasks.iterator();
    while (iterator.hasNext()) {
      Task task = (Task) iterator.next();
      Element taskEl = createSimpleElement(configNode, "task");

      setAttr(taskEl, "name", task.getName());

      writeProperties(taskEl, task.getTaskProperties());

    }

  }

  private void writeProperties(Element element, Properties props) {
    if (props == null) {
      return;
    }

    String key;
    // Keys come out in the Hashtable's enumeration order, not insertion order, and each key and
    // value is cast to String.
    Enumeration enumeration = props.keys();
    while (enumeration.hasMoreElements()) {
      key = (String) enumeration.nextElement();
      Element propertyEl = createSimpleElement(element, "property");

      setAttr(propertyEl, "key", key);
      setAttr(propertyEl, "value", (String) props.get(key));
    }

  }

}

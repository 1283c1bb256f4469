/*
 * Converts a BatchConfigDescriptor to and from a DOM tree shaped as the DTD constant describes: a
 * config root holding one dbproperties element and any number of task elements, each a list of
 * property elements with key and value attributes. Writing builds mainDocument through the
 * descriptor constructor or writeDocumentFromDescriptor, and the private helpers create every node
 * through that document. Reading walks a parsed document and builds each task through TasksManager
 * from its name attribute. A null string is written as the NON_EXISTING_VALUE marker and read back
 * as null, so absent values survive a save and load.
 */
package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.lib.util.Queue;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class BatchConfigDescriptorDocument {
    /**
     * @serial String for representation of not existing property value.
     */
    public static final String NON_EXISTING_VALUE = "NON_EXISTING_VALUE_HIHI";

    /**
     * Default to be written attribute value in resulting XML.
     */
    public static final String DEFAULT_ATTRIBUTE_VALUE = "\"NON_EXISTING_VALUE_HIHI\"";

    /**
     * DTD to be included in resulting XML, when <code>BatchConfigDescriptor</code> is written to file.
     */
    public static final String DTD = "<!DOCTYPE config [\n" +
            "<!ELEMENT config (dbproperties, task*)>\n" +
            "   <!ELEMENT dbproperties (property*)>\n" +
            "   <!ELEMENT task (property*)>\n" +
            "     <!ATTLIST task name CDATA #REQUIRED>\n" +
            "   <!ELEMENT property (#PCDATA)>\n" +
            "     <!ATTLIST property key CDATA #REQUIRED>\n" +
            "     <!ATTLIST property value CDATA #REQUIRED>\n" +
            "]>";

    /**
     * @serial Resulting document.
     */
    protected Document mainDocument;

    /**
     * Leaves mainDocument null; use this form for reading, or call setMainDocument or
     * writeDocumentFromDescriptor before any write method.
     */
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
     * Does nothing when the element or key is null, so a null returned by createSimpleElement does
     * not fail here; a null value is stored as the marker rather than dropped.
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
        if (element != null && attrKey != null) {
            // Per DOM, getAttribute returns an empty string, not null, for a missing attribute, so
            // only the marker yields null here and a missing key reads as "".
            result = element.getAttribute(attrKey);
            if (result.equals(NON_EXISTING_VALUE)) {
                result = null;
            }
        }

        return result;
    }

    private Element createSimpleElement(Element parent, String tag) {
        return createSimpleElement(parent, tag, null);
    }

    /**
     * Returns null and attaches nothing when parent or tag is null; otherwise the new element
     * becomes the last child of parent, with a text child only when value is non-null.
     */
    private Element createSimpleElement(Element parent, String tag, String value) {
        Element newEl = null;
        if (parent != null && tag != null) {
            newEl = mainDocument.createElement(tag);
            if (value != null) {
                newEl.appendChild(mainDocument.createTextNode(value));
            }
            parent.appendChild(newEl);
        }

        return newEl;
    }

    public BatchConfigDescriptor readDescriptorFromDocument(Document document) throws Exception {
        return readDescriptorFromDocument(document.getDocumentElement());
    }

    public BatchConfigDescriptor readDescriptorFromDocument(Element rootElement) throws Exception {
        TasksManager tasks = new TasksManager();
        BatchConfigDescriptor desc = new BatchConfigDescriptor();
        // Merges adjacent text nodes; text and other non-element children are then skipped by the
        // node type check, so whitespace between tags is ignored.
        rootElement.normalize();
        NodeList childNodes = rootElement.getChildNodes();

        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String childNodeName = childNode.getNodeName();
                Element childElement = (Element) childNode;

                if (childNodeName.equals("dbproperties")) {
                    // The DTD puts dbproperties before any task, and this order matters: addTask
                    // copies the descriptor's current DB properties into each task as it is added,
                    // so a task read before dbproperties keeps null.
                    desc.setDbProperties(readProperties(childElement));
                } else if (childNodeName.equals("task")) {
                    Properties taskProperties;
                    String taskName;
                    Task task;
                    taskName = getAttr(childElement, "name");
                    // TasksManager maps the name attribute to a new task instance; a null result
                    // aborts the whole read.
                    task = tasks.getNewTask(taskName);
                    if (task == null) {
                        throw new Exception("Unknown Task " + taskName);
                    }
                    taskProperties = readProperties(childElement);
                    task.setTaskProperties(taskProperties);
                    desc.addTask(task);
                } else {
                    throw new Exception("Unknown Tag " + childNodeName);
                }
            }
        }
        return desc;
    }

    private Properties readProperties(Element element) throws Exception {
        NodeList childNodes = element.getChildNodes();
        Properties props = new Properties();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element childElement = (Element) childNode;
                String nodeName = childNode.getNodeName();
                if (nodeName.equals("property")) {
                    // A repeated key keeps the last value read, since put overwrites the earlier
                    // entry.
                    props.put(getAttr(childElement, "key"), getAttr(childElement, "value"));
                } else {
                    throw new Exception("Unknown Tag " + nodeName);
                }
            }
        }
        return props;
    }

    public void writeDocumentFromDescriptor(BatchConfigDescriptor descriptor) {
        if (descriptor != null) {
            mainDocument = StandardDOMParser.createDocument();
            mainDocument.appendChild(writeElementFromDescriptor(descriptor));
        }
    }

    /**
     * Needs mainDocument to exist already, since the root element is created from it but not
     * appended to it; the caller attaches the returned element.
     */
    public Element writeElementFromDescriptor(BatchConfigDescriptor desc) {
        Element mainNode = mainDocument.createElement("config");
        Element elementNode = createSimpleElement(mainNode, "dbproperties");
        writeProperties(elementNode, desc.getDbProperties());
        writeTasksNode(mainNode, desc.getTasks());

        return mainNode;
    }

    private void writeTasksNode(Element configNode, Queue tasks) {
        Task task;
        Element taskEl;

        if (tasks != null) {
            // Dequeue removes entries, so the loop drains a clone and not the descriptor's own
            // queue; it ends at the first null that dequeue returns.
            tasks = (Queue) tasks.clone();
            while ((task = (Task) tasks.dequeue()) != null) {
                taskEl = createSimpleElement(configNode, "task");
                setAttr(taskEl, "name", task.getName());
                writeProperties(taskEl, task.getTaskProperties());
            }
        }
    }

    /**
     * Keys come from the Hashtable enumeration, so property order in the XML is unspecified rather
     * than insertion order; null props write an element with no children.
     */
    private void writeProperties(Element element, Properties props) {
        if (props != null) {
            Enumeration e = props.keys();
            String key;
            Element propertyEl;

            while (e.hasMoreElements()) {
                key = (String) e.nextElement();
                propertyEl = createSimpleElement(element, "property");
                setAttr(propertyEl, "key", key);
                setAttr(propertyEl, "value", (String) props.get(key));
            }
        }
    }
}

package com.sap.engine.core.cache.gui.batch.descriptor;

import com.sap.engine.core.cache.gui.batch.Task;
import com.sap.engine.core.cache.gui.batch.tasks.ChangePropertySheetTask;
import com.sap.engine.core.cache.gui.batch.tasks.ImportCfgXmlTask;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Maps a BatchConfigDescriptor to and from a DOM tree: a config element with one dbproperties
 * element, then a task element per task (its name attribute and its task properties), each
 * holding property elements.
 */
public final class BatchConfigDescriptorDocument {

	/**
	 * A null value is written as this marker and read back as null.
	 */
	public static final String NON_EXISTING_VALUE = "NON_EXISTING_VALUE_HIHI";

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

	/**
	 * The tasks of the cache configuration tool; a task element names one of them.
	 */
	private static final Task[] TASKS = {new ChangePropertySheetTask(), new ImportCfgXmlTask()};

	private Document mainDocument;

	public BatchConfigDescriptorDocument() {
	}

	public BatchConfigDescriptorDocument(BatchConfigDescriptor descriptor) {
		mainDocument = StandardDOMParser.createDocument();
		mainDocument.appendChild(writeElementFromDescriptor(descriptor));
	}

	public Document getMainDocument() {
		return mainDocument;
	}

	public BatchConfigDescriptor readDescriptorFromDocument(Document document) throws Exception {
		Element rootElement = document.getDocumentElement();
		BatchConfigDescriptor desc = new BatchConfigDescriptor();
		rootElement.normalize();
		NodeList childNodes = rootElement.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String childNodeName = childNode.getNodeName();
			Element childElement = (Element) childNode;
			if (childNodeName.equals("dbproperties")) {
				desc.setDbProperties(readProperties(childElement));
			} else if (childNodeName.equals("task")) {
				String taskName = getAttr(childElement, "name");
				Task task = null;
				for (int j = 0; j < TASKS.length && task == null; j++) {
					if (TASKS[j].getName().equals(taskName)) {
						task = TASKS[j].newInstance();
					}
				}
				if (task == null) {
					throw new Exception("Unknown Task " + taskName);
				}
				task.setTaskProperties(readProperties(childElement));
				desc.addTask(task);
			} else {
				throw new Exception("Unknown Tag " + childNodeName);
			}
		}
		return desc;
	}

	private Properties readProperties(Element element) throws Exception {
		NodeList childNodes = element.getChildNodes();
		Properties props = new Properties();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (!childNode.getNodeName().equals("property")) {
				throw new Exception("Unknown Tag " + childNode.getNodeName());
			}
			Element childElement = (Element) childNode;
			props.put(getAttr(childElement, "key"), getAttr(childElement, "value"));
		}
		return props;
	}

	private Element writeElementFromDescriptor(BatchConfigDescriptor desc) {
		Element mainNode = mainDocument.createElement("config");
		Element dbNode = mainDocument.createElement("dbproperties");
		mainNode.appendChild(dbNode);
		writeProperties(dbNode, desc.getDbProperties());
		ArrayList tasks = desc.getTasks();
		if (tasks != null) {
			for (Iterator i = tasks.iterator(); i.hasNext();) {
				Task task = (Task) i.next();
				Element taskEl = mainDocument.createElement("task");
				mainNode.appendChild(taskEl);
				setAttr(taskEl, "name", task.getName());
				writeProperties(taskEl, task.getTaskProperties());
			}
		}
		return mainNode;
	}

	private void writeProperties(Element element, Properties props) {
		if (props == null) {
			return;
		}
		for (Enumeration keys = props.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			Element propertyEl = mainDocument.createElement("property");
			element.appendChild(propertyEl);
			setAttr(propertyEl, "key", key);
			setAttr(propertyEl, "value", (String) props.get(key));
		}
	}

	private void setAttr(Element element, String attrKey, String attrValue) {
		element.setAttribute(attrKey, (attrValue == null) ? NON_EXISTING_VALUE : attrValue);
	}

	private String getAttr(Element element, String attrKey) {
		String result = element.getAttribute(attrKey);
		return NON_EXISTING_VALUE.equals(result) ? null : result;
	}
}

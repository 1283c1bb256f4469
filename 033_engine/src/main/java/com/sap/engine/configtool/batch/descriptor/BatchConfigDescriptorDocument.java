/*
 * Converts between a BatchConfigDescriptor and a DOM tree whose config root holds dbproperties,
 * cip/platform and task elements, each with property children carrying key and value attributes.
 * Writing first creates mainDocument, and every node-creating helper builds its nodes from that
 * document, so those helpers need it set beforehand. Reading walks only element children and
 * throws an Exception for any tag it does not expect. It also turns task names into Task objects
 * through Tasks. A null attribute value is written as NON_EXISTING_VALUE and read back as null, so
 * nulls survive a round trip.
 */
package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.Platform;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.Tasks;
import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the functionality for storing and loading Descriptor Files in DOM Representation
 */
public final class BatchConfigDescriptorDocument {
	
	/** Attribute value that stands for a null (non existing) value */
public static final String NON_EXISTING_VALUE = "NON_EXISTING_VALUE_HIHI";
/**
 * The sentinel wrapped in double quotes, for use where a quoted attribute default is needed.
 */
public static final String DEFAULT_ATTRIBUTE_VALUE = "\"" + NON_EXISTING_VALUE + "\"";	
	
	/** The DTD of the descriptor XML file */
public static final String DTD = "<!DOCTYPE config [\n" +
		                         "<!ELEMENT config (dbproperties?, cip?, task*)>\n" +
								 "   <!ELEMENT dbproperties (property*)>\n" +
								 "   <!ELEMENT cip (platform+)>\n" +
								 "     <!ELEMENT platform (property*)>\n" +
								 "       <!ATTLIST platform name (default | linuxintel | ntintel | ntamd64_32 | os390 | rs6000_64 | alphaosf | hp_64 | hpia64 | as400_pase_64 | sun_64 | linuxia64 | linuxs390x | ntia64 | ntamd64) #REQUIRED>\n" +
								 "       <!ATTLIST platform bit.length (default | 32 | 64) #REQUIRED>\n" +								 
								 "   <!ELEMENT task (property*)>\n" +
								 "     <!ATTLIST task name CDATA #REQUIRED>\n" +
								 "   <!ELEMENT property (#PCDATA)>\n" +
								 "     <!ATTLIST property key CDATA #REQUIRED>\n" +
								 "     <!ATTLIST property value CDATA #REQUIRED>\n" +
								 "]>";
	
	/**
	 * Stays null after the no-argument constructor, which is enough for reading. It is set by
	 * writeDocumentFromDescriptor or setMainDocument.
	 */
	protected Document mainDocument;	
	
	public BatchConfigDescriptorDocument() {
	}

	public BatchConfigDescriptorDocument(BatchConfigDescriptor descriptor) {
		// A null descriptor returns early, so mainDocument stays null and getMainDocument returns
		// null.
		writeDocumentFromDescriptor(descriptor);
	}
	
	public Document getMainDocument() {
		return mainDocument;
	}

	public void setMainDocument(Document mainDocument) {
		this.mainDocument = mainDocument;
	}

	// helper methods
	private void setAttr(Element element, String attrKey, String attrValue) {
		if(element == null || attrKey == null) {
			return;
		}
		// Writing null as the sentinel lets getAttr turn it back into null on reading.
		if(attrValue == null) {
			attrValue = NON_EXISTING_VALUE;
		}
		Attr attr =  mainDocument.createAttribute(attrKey);
		attr.setValue(attrValue);
		element.setAttributeNode(attr);
	}

	private String getAttr(Element element, String attrKey) {
		String result = null;
		if(element == null || attrKey == null) {
			return result;
		}
		result = element.getAttribute(attrKey);
		// DOM getAttribute returns an empty string for a missing attribute, so only an explicit
		// sentinel maps to null; an absent attribute comes back as "".
		if(result.equals(NON_EXISTING_VALUE)) {
			result = null;
		}
		return result;
	}	

	private Element createSimpleElement(Element parent, String tag) {
	    return createSimpleElement(parent, tag, null);
	}
	
	/**
	 * Returns null and appends nothing when parent or tag is null. The text child is added only
	 * for a non-null value.
	 */
	private Element createSimpleElement(Element parent, String tag, String value) {
	    Element newEl = null;
	    if(parent != null && tag != null) {
	        newEl = mainDocument.createElement(tag);
	        if(value != null) {
	            newEl.appendChild(mainDocument.createTextNode(value));
	        }
	        parent.appendChild(newEl);
	    }
	    return newEl;
	}	
	
	/**
	 * Reads the descriptor from a Document
	 */
	public BatchConfigDescriptor readDescriptorFromDocument(Document document) throws Exception {
	    return readDescriptorFromDocument(document.getDocumentElement());
	}	
		
	/**
	 * Reads the descriptor from its root element
	 */
	public BatchConfigDescriptor readDescriptorFromDocument(Element rootElement) throws Exception {
	    // tasks holder - to extract the tasks from it 
	    Tasks tasks = new Tasks();
	    
	    // the result
	    BatchConfigDescriptor desc = new BatchConfigDescriptor();
	    
	    // normalize merges adjacent text nodes. The loop below then skips every non-element node,
	    // so whitespace between tags is ignored.
	    rootElement.normalize();
		NodeList childNodes = rootElement.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if(childNode.getNodeType() == Node.ELEMENT_NODE) {
				String childNodeName = childNode.getNodeName();
				Element childElement = (Element)childNode;
			    // A repeated dbproperties or cip element replaces the earlier one through its
			    // setter, while task elements add up in document order.
			    if(childNodeName.equals("dbproperties")) {
			        desc.setDbProperties(readProperties(childElement));
			    } else if(childNodeName.equals("cip")) {
			        desc.setPlatforms(readPlatforms(childElement));
			    } else if(childNodeName.equals("task")) {
			        String taskName = getAttr(childElement, "name");
			        Task task = tasks.getTask(taskName);
			        // An unknown task name aborts the whole read, and no partial descriptor is
			        // returned.
			        if(task == null) {
			            throw new Exception("Unknown Task " + taskName);
			        }
			        Properties taskProperties = readProperties(childElement);
					// The instance created by newInstance, not the one looked up in Tasks,
					// receives the properties and goes into the descriptor.
					task = task.newInstance();
					task.setTaskProperties(taskProperties);
			        desc.addTask(task);
			    } else {
			        throw new Exception("Unknown Tag " + childNodeName);
			    }
			}
		}
		
		return desc;
	}	
	
	private HashMap readPlatforms(Element element) throws Exception {
	    HashMap result = new HashMap(11);
	    
	    NodeList childNodes = element.getChildNodes();
	    for(int i = 0; i < childNodes.getLength(); i++) {
	        Node childNode = childNodes.item(i);
	        if(childNode.getNodeType() == Node.ELEMENT_NODE) {
	            Element childElement = (Element)childNode;
	            String nodeName = childNode.getNodeName();
        	    if(nodeName.equals("platform")) {
					Platform platform = new Platform();
					platform.setName(getAttr(childElement, "name"));
					platform.setBitLength(getAttr(childElement, "bit.length"));
		            platform.setProperties(readProperties(childElement));
		            // Entries are keyed by the platform's unique name, so when two platform
		            // elements share one, only the later element is kept.
		            result.put(platform.getUniqueName(), platform);
        	    } else {
    	            throw new Exception("Unknown Tag " + nodeName);
        	    }
        	} 
        }
        
        return result;
	}
	
	private Properties readProperties(Element element) throws Exception {
	    NodeList childNodes = element.getChildNodes();
	    Properties props = new Properties();
	    for(int i = 0; i < childNodes.getLength(); i++) {
	        Node childNode = childNodes.item(i);
	        if(childNode.getNodeType() == Node.ELEMENT_NODE) {
	            Element childElement = (Element)childNode;
	            String nodeName = childNode.getNodeName();
        	    if(nodeName.equals("property")) {
        	        // Only the key and value attributes are read, and any text content of the
        	        // property element is ignored. A repeated key overwrites the earlier value.
        	        props.put(getAttr(childElement, "key"), getAttr(childElement, "value"));
        	    } else {
        	        throw new Exception("Unknown Tag " + nodeName);
        	    }
        	} 
        }
        
        return props;
	}	
	
	/**
	 * Builds the main Document from a descriptor
	 */
	public void writeDocumentFromDescriptor(BatchConfigDescriptor descriptor) {
	    if(descriptor == null) {
	        return;
	    } 
	    
		// A new document is created on each call, so writing again replaces any earlier tree.
		mainDocument = StandardDOMParser.createDocument();
		mainDocument.appendChild(writeElementFromDescriptor(descriptor));
	}	
	
	/**
	 * Builds the root element from a descriptor
	 */
	public Element writeElementFromDescriptor(BatchConfigDescriptor desc) {
      // mainDocument must already exist here. The returned config element is not attached, so the
      // caller must append it.
      Element mainNode = mainDocument.createElement("config");
	  // dbproperties
	  Element elementNode = createSimpleElement(mainNode, "dbproperties");
	  writeProperties(elementNode, desc.getDbProperties());
	  
	  // cip
	  elementNode = createSimpleElement(mainNode, "cip");
	  writePlatforms(elementNode, desc.getPlatforms());
	  
	  // the tasks
	  writeTasksNode(mainNode, desc.getTasks());
	  
	  return mainNode;
	} 
	
	private void writePlatforms(Element cipNode, HashMap platforms) {
	    if(platforms == null) {
	        return;
	    }
	    
	    // Iteration follows HashMap order, so platform order in the file is not fixed. The map key
	    // is not written; reading rebuilds it from name and bit.length.
	    Iterator iterator = platforms.values().iterator();
	    while(iterator.hasNext()) {
	        Platform platform = (Platform)iterator.next();
		    Element platformEl = createSimpleElement(cipNode, "platform");
		    setAttr(platformEl, "name", platform.getName()); 
		    setAttr(platformEl, "bit.length", platform.getBitLength());
		    writeProperties(platformEl, platform.getProperties());
	    }
	}
	
	private void writeTasksNode(Element configNode, ArrayList tasks) {
	    if(tasks == null) {
	        return;
	    }
	    
	    Iterator iterator = tasks.iterator();
	    while(iterator.hasNext()) {
	        Task task = (Task)iterator.next();
	        Element taskEl = createSimpleElement(configNode, "task");
	        // Only the task name and its properties are saved, and reading resolves the name back
	        // to a task through Tasks.
	        setAttr(taskEl, "name", task.getName());
	        writeProperties(taskEl, task.getTaskProperties());
	    }
	}
	
	private void writeProperties(Element element, Properties props) {
	    if(props == null) {
	        return;
	    }
	    // keys() yields only the table's own entries, not defaults, in no fixed order. Each key
	    // and value is cast to String, so both must be strings.
	    Enumeration enumeration = props.keys();
	    while(enumeration.hasMoreElements()) {
	        String key = (String)enumeration.nextElement();
	        Element propertyEl = createSimpleElement(element, "property");
	        setAttr(propertyEl, "key", key);
	        setAttr(propertyEl, "value", (String)props.get(key));
	    }
	}
}

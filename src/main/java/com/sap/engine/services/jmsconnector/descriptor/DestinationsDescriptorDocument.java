package com.sap.engine.services.jmsconnector.descriptor;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class generates a Document according to the dtd
 * of the destinations in the ear file. According to a Document from
 * the descriptor of the ear file it generates a JMSConnectorDescriptor class
 * wrapper for the Document.
 *
 */

public class DestinationsDescriptorDocument {

	public static final String dtd = "<!DOCTYPE jms-destinations SYSTEM 'jms-destinations.dtd'>";

	private Document mainDocument;

	private boolean hasElements = false;
	
	/**
	 * Constructs a new DestinationsDescriptorDocument object.
	 */
	public DestinationsDescriptorDocument() {
	}

	/**
	 * Getter for mainDocument property.
	 */
	public Document getMainDocument() {
		return mainDocument;
	}

	/**
	 * Setter for mainDocument property.
	 */
	public void setMainDocument(Document document) {
		this.mainDocument = document;
	}
	
	/**
	 * Returns true if the descriptor document class has elements
	 * which needs document to be loaded into document property.
	 */
	public boolean needsLoad() {
		return hasElements;
	}

	/**
	 * Returns a document representation of the descriptor class of
	 * the JMSConnectorService state.
	 */	
	public Document loadDocumentFromDescriptor(
	                           JMSConnectorDescriptor descr) {

		if (descr == null) {
			return null;
		}
		
		try {
        	ClassLoader previousLoader = null;
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();

				Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
				mainDocument = StandardDOMParser.createDocument();
			} finally {
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
			
			mainDocument.appendChild(loadDocumentElement(descr));
		} catch (DOMException ex) {
			log(ex);
		}
		
		return mainDocument;
	}

	/**
	 * Creates the document element according to the dtd for this document. 
	 */
	private Element loadDocumentElement(JMSConnectorDescriptor descr) {

		Element docElement = null;

		try {
			docElement = mainDocument.createElement("jms-destinations");
			loadDestinations(docElement, descr.getDestinations());
		} catch (Exception e) {
			log(e);
		}
		return docElement;
	}

	/* Creates the Destinations part of the Document. */
	private void loadDestinations(Element docEl, DestinationDescriptor[] destinations) {
		if (destinations == null || destinations.length == 0) {
			return;
		}

		Element tempEl = null;

		try {
			for (int i = 0; i < destinations.length; i++) {
				if (destinations[i] == null 
				||  destinations[i].getDestinationName() == null 
				||  destinations[i].getDestinationName().equals("")) {
					continue;
				}
				tempEl = mainDocument.createElement("destination");
				// connection-factory is not mandatory;
				if (destinations[i].getConnectionFactory() != null
				&&  !destinations[i].getConnectionFactory().equals("")) {
					load(tempEl, destinations[i].getConnectionFactory(), "connection-factory");
				}

				load(tempEl, destinations[i].getDestinationName(), "destination-name");
				hasElements = true;
				
				if (destinations[i].getUserName() != null
				&&  !destinations[i].getUserName().equals("")) {
					load(tempEl, destinations[i].getUserName(), "user-name");
				}
				if (destinations[i].getPassword() != null
				&&  !destinations[i].getPassword().equals("")) {
					load(tempEl, destinations[i].getPassword(), "password");
				}

				if (destinations[i].getDescription() != null
				&&  !destinations[i].getDescription().equals("")) {
					load(tempEl, destinations[i].getDescription(), "description");
				}

				docEl.appendChild(tempEl);
			}
		} catch (Exception exc) {
			log(exc);
		}
	}
	
	/* Encapsulates the appending of the String values to the Document. */
	private void load(Element el, String value, String tagName) {
		if (value == null) {
			value = "";
		}

		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
	}

	/**
	 * Returns the JMSConnectorDescriptor object representation
	 * of the Document document.
	 */
	public JMSConnectorDescriptor loadDescriptorFromDocument(Document doc, JMSConnectorDescriptor descr) throws IllegalArgumentException {
		Element elm = doc.getDocumentElement();
		if (descr == null) {
			descr = new JMSConnectorDescriptor();
		}
		return loadDescriptorFromElement(elm, descr);
	}


	/* 
	 * Parses the destination elements below the given element
	 * and adds them to the descriptor.
	 */
	private JMSConnectorDescriptor
			loadDescriptorFromElement(Element elem, JMSConnectorDescriptor descr)
			throws IllegalArgumentException {
		NodeList list = elem.getChildNodes();
		Element element = null;
		String tag = null;
		String value = null;

		// Search for all destination elements
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				if (tag.equals("destination")) {
					processDestination(element, descr);
				}
			}
		}
		return descr;
	}
	
	private void processDestination(Element destEl, JMSConnectorDescriptor descr) 
		throws IllegalArgumentException {
		Element element = null;
		String tag = null;
		String value = null;
		NodeList list = destEl.getChildNodes();
			
		DestinationDescriptor destination = null;
		for (int i = 0; i < list.getLength(); i++) {
		
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				
				if (tag.equals("destination-name")) {
					value = getTextValue(element);
                    if (value == null || value.equals("")) {
                        throw new IllegalArgumentException("Incorrect destination name for jms destination.");
                    } else if (destination == null) {
                    	destination = new DestinationDescriptor(); 	
                    } 
                    destination.setDestinationName(value);  
				} else if (tag.equals("connection-factory")) {
					value = getTextValue(element);
                    if (value == null || value.equals("")) {
                        throw new IllegalArgumentException("Incorrect connection factory for jms destination.");
                    } else if (destination == null) {
                    	destination = new DestinationDescriptor(); 	
                    } 
                    destination.setConnectionFactory(value);
				} else if (tag.equals("user-name")) {
					destination.setUserName(getTextValue(element));
				}	else if (tag.equals("password")) {
					destination.setPassword(getTextValue(element));
				} else if (tag.equals("description")) {
					destination.setDescription(getTextValue(element));
				}
			}
		}
		if (destination != null) {
			descr.addDestination(destination);
		}
	}

	/**
	 * Returns the value of a leaf element.
	 * If a leaf element doesn't have any value then returned is null; 
	 */
	protected String getTextValue(Element element) {
		String value = null;
		if (element != null) {
			Node node = element.getFirstChild();
			if (node != null && (node.getNodeType() == Node.TEXT_NODE
			                 || node.getNodeType() == Node.CDATA_SECTION_NODE)) {
				Object obj = node.getNodeValue();
				if (obj == null) {
					return null;
				}
				value = (String) obj;
				if (value.trim().equals("")) {
					return null;
				}
				return value.trim();
			}
		}
		return null;
	}

	
	/**
	 * Traces the exceptions which are thrown in this class.
	 */
	private void log(Exception exc) {
		JMSConnectorResourceAccessor.location.traceThrowableT(500, "", exc);
	}
}

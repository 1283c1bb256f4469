/*
 * Wraps a service descriptor document. init first runs the ComponentWrapper parsing, then looks at
 * the root element's direct children. Each provided-interfaces child adds a hard interface
 * Reference to the inherited referenceSet for every interface element beneath it.
 */
package com.sap.engine.tools.refsviewer.core.container;

import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public   class ServiceWrapper extends ComponentWrapper {
    
	public ServiceWrapper(String libraryName, Document metaInfDoc) {
    	super(libraryName,metaInfDoc);
	}

	/**
	 * Same string as PersistancePropertyFactory.servicesString.
	 */
	public String getType(){
		return "Services";
	}
	
	
	protected void init(Document document) {
		super.init(document);
    	Element baseElement = document.getDocumentElement();
    	// Merges adjacent text nodes under the root before any names are read from them.
    	baseElement.normalize();

    	NodeList childrenList = baseElement.getChildNodes();
    	Element child = null;
    	String tagName = null,value = null;
    	for (int i = 0; i < childrenList.getLength(); i++) {
    		if (childrenList.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			child = (Element) childrenList.item(i);
    			tagName = child.getTagName();
    			if (tagName.equals("provided-interfaces")) {
    				getProvidedInterfaces(child);	
    			}
    		}
    	}
    	
	}

	private void getProvidedInterfaces(Element providedInterfaces) {
        // Created only when missing, so references already added by super.init are kept.
        referenceSet = referenceSet == null ? new HashSet() : referenceSet;
        // getElementsByTagName searches all descendants, not only direct children.
        NodeList references = providedInterfaces.getElementsByTagName("interface"); 
        for (int i = 0; i < references.getLength(); i++) {
        	Element element = (Element) references.item(i);
        	String name = getTextValue(element);
        	if (name.indexOf('/') == -1) {
        	}
        	// The Reference constructor rewrites '/' as '~'; duplicate names collapse, since
        	// equals and hashCode compare name, referent type and type.
        	referenceSet.add(new Reference(name,Reference.REFER_INTERFACE,Reference.TYPE_HARD));
        }
    }
	
}

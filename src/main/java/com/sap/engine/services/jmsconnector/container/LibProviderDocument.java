/*
 * Builds a DOM document that describes a library provider from values set through setters. Callers
 * set the fields and then call loadDocumentFromFields, which creates a fresh document and appends
 * a provider-descriptor element. Its children follow the order listed in the dtd constant, and
 * getMainDocument returns the result. Null text values become empty elements, while description,
 * provider name and references are left out when unset; all three versions default to 1.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.lib.xml.StandardDOMParser;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class LibProviderDocument {
	
	/**
	 * Internal DTD subset for the provider-descriptor format: jars needs at least one jar-name,
	 * and each reference needs type and strength attributes.
	 */
	public final static String dtd =
        "<!DOCTYPE provider-descriptor [" +
        "<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n" +
        "<!ELEMENT display-name (#PCDATA)>\n"+
        "<!ELEMENT component-name (#PCDATA)>\n"+
        "<!ELEMENT description (#PCDATA)>\n"+
        "<!ELEMENT major-version (#PCDATA)>\n"+
        "<!ELEMENT minor-version (#PCDATA)>\n"+
        "<!ELEMENT micro-version (#PCDATA)>\n" +
		"<!ELEMENT provider-name (#PCDATA)>\n" +
		"<!ELEMENT group-name (#PCDATA)>\n" +
		"<!ELEMENT references (reference)*>\n" +
		"<!ELEMENT reference (#PCDATA)>\n" +
		"  <!ATTLIST reference type (service|library|interface) #REQUIRED>\n" +
        "  <!ATTLIST reference strength (weak) #REQUIRED>\n" +
        "<!ELEMENT jars (jar-name)+>\n" +
        "<!ELEMENT jar-name (#PCDATA)>\n" +
        "]>";
    
    /*
     * Types of references to the external libraries. Constants.
     */
    public final static String WEAK_REF = "weak";
    
    /*
     * Properties
     */
    private String displayName = null;
    private String componentName = null;
    private String description = null;
    private String majorVersion = "1";
    private String minorVersion = "1";
    private String microVersion = "1";
    private String providerName = "sap.com";
    /**
     * Maps a reference name to its type, which is written as the type attribute; every reference
     * gets strength weak.
     */
    private HashMap<String,String> references = null;
    private HashMap refStrength = null;
    /**
     * Must be set before loadDocumentFromFields runs, since loadJars reads its length.
     */
    private String[] jars = null;
 
    /**
     * Stays null until loadDocumentFromFields runs, and each call replaces it with a new document.
     */
    private Document mainDocument = null;

    public LibProviderDocument() {
    	 
    }

    public Document getMainDocument() {
        return mainDocument;
    }

    public void loadDocumentFromFields()  {
    	ClassLoader previousLoader = null; 
    	try { 
    	    previousLoader = Thread.currentThread().getContextClassLoader(); 
    	    // The parser is created with this class's loader as the context loader, and the
    	    // finally block restores the caller's loader even if creation throws.
    	    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader()); 
    	    mainDocument = StandardDOMParser.createDocument(); 
    	} finally { 
    	    Thread.currentThread().setContextClassLoader(previousLoader); 
    	}
    	Element mainElement = mainDocument.createElement("provider-descriptor");
    	mainDocument.appendChild(mainElement);
        load(mainElement, displayName, "display-name");
        load(mainElement, componentName, "component-name");
        if (description != null) {
            load(mainElement, description, "description");
        }
        load(mainElement, majorVersion,"major-version");
        load(mainElement, minorVersion,"minor-version");
        load(mainElement, microVersion,"micro-version");
        if (providerName != null) {
            load(mainElement, providerName, "provider-name");
        }
        if (references != null) {
        	// An empty map is skipped, so no empty references element is written.
        	if (references.size() > 0) {
    	        loadRefs(mainElement);
        	}
        }
        loadJars(mainElement);
    }

    private void loadJars(Element parent) {
        Element jarsEl = mainDocument.createElement("jars");
        // A null jars array throws NullPointerException here, while an empty one yields an empty
        // jars element.
        for (int i = 0 ; i < jars.length; i++) {
            load(jarsEl, jars[i], "jar-name");
        }
        parent.appendChild(jarsEl);
    }
        
    private void loadRefs(Element parent) {
        Element refsEl = mainDocument.createElement("references");
        String key, type;
        // Reference elements follow HashMap iteration order, not the order in which entries were
        // added.
        for (String k : references.keySet()) {
            key = k;
            type = references.get(key);
            Element el = load(refsEl, key, "reference");
            el.setAttribute("type", type);
            el.setAttribute("strength", WEAK_REF);
        }
        parent.appendChild(refsEl);
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setMicroVersion(String microVersion) {
        this.microVersion = microVersion;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setReferences(HashMap<String,String> references) {
        this.references = references;
    }

    public void setJars(String[] jars) {
        this.jars = jars;
    }


    /**
     * Appends a child element named tagName holding a single text node, and returns it so callers
     * can add attributes.
     */
    private Element load(Element el, String value, String tagName) {
    	if (value == null) {
    		value = "";
    	}
        Element nextElement;
        nextElement = mainDocument.createElement(tagName);
        Text textNode = mainDocument.createTextNode(value);
        nextElement.appendChild(textNode);
        el.appendChild(nextElement);
        return nextElement;
    }
}

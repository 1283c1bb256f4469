package com.sap.engine.services.cfs.container.fs_dd_reader.impl;

import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Forwards SAX events to a CFSDDBuilder, passing on only the qualified name; the namespace URI and
 * local name are dropped.
 */
class CFSDDSaxContentHandler extends DefaultHandler {
	
    private final CFSDDBuilder dcDefBuilder = new CFSDDBuilder();

    CFSDDSaxContentHandler() {
    }
    
    /**
     * Returns the deployment descriptor built from the parsed content.
     * @return the parsed deployment
     */
    CFSDeploymentDescriptor getResult() {
        // Null until the root fs-deployment-descriptor element has ended.
        return dcDefBuilder.getResult();
    }

    /**
     * Cares when new element is reaching.
     * 
     * @param namespace URI
     * @param element name
     * @param element's qualified name
     * @param attributes
     * @exception SAXException
     */
    public void startElement(String uri, String name, String qName, Attributes attrs) throws SAXException {
        dcDefBuilder.buildElement(qName, attrs);
    }

    /**
     * Cares when element has ended.
     * 
     * @param namespace URI
     * @param element name
     * @param element's qualified name
     * @exception SAXException
     */
    public void endElement(String uri, String name, String qName) throws SAXException {
        dcDefBuilder.endElement(qName);
    }

    /**
     * Cares when content is reaching.
     * 
     * @param char array
     * @param start position
     * @param length
     * @exception SAXException
     */
    public void characters(char[] ch, int start, int len) throws SAXException {
        // SAX may split one text node over several calls; the builder appends the chunks.
        dcDefBuilder.buildContent(ch, start, len);
    }
    
    /**
     * Resets the builder, so can be used further on other deployment descriptors.
     */
    void reset(String commponentId) {
        // Must be called before each parse so the component id is set and no state from the
        // previous document remains.
        dcDefBuilder.reset(commponentId);
    }
    
}

package com.sap.dictionary.runtime;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML document (a dictionary, simple type or structure description) into an
 * {@link XmlMap} that holds its root element under the root's name.
 */
public class XmlExtractor {

    public XmlMap map(InputSource source) throws DdException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            root = factory.newDocumentBuilder().parse(source).getDocumentElement();
        } catch (ParserConfigurationException ex) {
            throw new DdException(ExType.XML_ERROR, ex.getMessage(), ex);
        } catch (SAXException ex) {
            throw new DdException(ExType.XML_ERROR, ex.getMessage(), ex);
        } catch (IOException ex) {
            throw new DdException(ExType.IO_FAILURE, ex.getMessage(), ex);
        }
        XmlMap result = new XmlMap();
        put(result, root);
        return result;
    }

    /**
     * Puts the element into the map under its name, numbered if the name is taken: an element
     * with attributes or child elements as an XmlMap, one with only text as its text.
     */
    private static void put(XmlMap parent, Element element) {
        String name = element.getNodeName();
        String key = name;
        for (int i = 1; parent.containsKey(key); i++) {
            key = name + i;
        }
        XmlMap map = new XmlMap();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            map.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuffer text = new StringBuffer();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                put(map, (Element) child);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (map.isEmpty() && text.length() > 0) {
            parent.put(key, text.toString());
        } else {
            parent.put(key, map);
        }
    }
}

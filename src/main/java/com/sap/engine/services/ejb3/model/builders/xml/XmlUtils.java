/*
 * Static DOM helpers used by the descriptor builders. They find direct child elements by name,
 * enforce at-most-one or exactly-one occurrence, and extract text, boolean and attribute values.
 * The single-child methods are built on the child lookup. A violation raises ModelException with a
 * message key and text created through LoggingUtilities. A null element is tolerated: lookups find
 * no children, and text reads return the default or null.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {

    public static Iterator<Element> getChildrenByTagName(Element element, String tagName) {
        ArrayList<Element> childrenList = new ArrayList<Element>();
        if (element != null) {
            NodeList children = element.getChildNodes();
            // Only direct children are scanned, unlike Element.getElementsByTagName, which
            // searches all descendants.
            for (int i = 0; i < children.getLength(); i++) {
                Node currentChild = children.item(i);
                // The local name is null for nodes made without namespace support, and then the
                // node name is used. For example, a non-namespace-aware "ejb:port-name" keeps its
                // prefix and does not match "port-name".
                String currentChildName = currentChild.getLocalName();
                if (currentChildName == null) {
                    currentChildName = currentChild.getNodeName();
                }
                // Text, comment and other non-element nodes are skipped.
                if (currentChild.getNodeType() == Node.ELEMENT_NODE) {
                    if (currentChildName.equals(tagName)) {
                        childrenList.add((Element) currentChild);
                    }
                }
            }
        }
        // The iterator runs over a copied list, so later DOM changes do not affect it.
        return childrenList.iterator();
    }

    public static Element getMandatorySingleChild(Element element, String tagName)
        throws ModelException {
        Iterator children = getChildrenByTagName(element, tagName);
        // There are three cases: no match throws as missing, one match returns it, and a second
        // match throws as a duplicate.
        if (children.hasNext()) {
            Element child = (Element) children.next();
            if (children.hasNext()) {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004058", "Only one tag with name '{0}' expected in the XML element {1}.",new Object[]{tagName, element }));
            } else {
                return child;
            }
        } else {
            throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004059", "Mandatory element {0} not found in the XML element {1}." + element, new Object[]{ tagName, element }));
        }
    }

    public static Element getOptionalSingleChild(Element element,
                                                 String tagName,
                                                 Element defaultReturnValue)
        throws ModelException
    {
        Iterator children = getChildrenByTagName(element, tagName);
        if (children.hasNext()) {
            Element child = (Element) children.next();
            if (children.hasNext()) {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004060", "Only one tag with name '{0}' expected in the XML element {1}." ,new Object[]{ tagName, element }));
            } else {
                return child;
            }
        } else {
            // Absence returns the default, but duplicates still throw.
            return defaultReturnValue;
        }
    }

    public static Element getOptionalSingleChild(Element element, String tagName)
        throws ModelException
    {
        return getOptionalSingleChild(element, tagName, null);
    }

    public static String getTextContent(Element element, String defaultReturnValue)
        throws ModelException
    {
        String result = defaultReturnValue;
        if (element != null) {
            NodeList children = element.getChildNodes();
            // More than one child node fails. For example, "<a>x<!--c-->y</a>" has three children.
            // An empty element has none and returns the default, not "".
            if (children.getLength() > 1) {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004061", "Only one text node expected in element {0}", new Object[] {  element.getNodeName() }));
            } else if (children.getLength() == 1) {
                short nodeType = children.item(0).getNodeType();
                if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE) {
                    // Surrounding whitespace is removed, so " foo\n" gives "foo" and
                    // whitespace-only text gives "".
                    result = children.item(0).getNodeValue().trim();
                } else {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004062", "Text node or CDATA node expected in element {0} but node type is {1}", new Object[]{ element.getNodeName(), nodeType }));
                }
            }
        }
        return result;
    }
    
    public static Boolean getBooleanContent(Element element) throws ModelException {
        String strBoolean = getTextContent(element);
        if (strBoolean != null) {
          // Boolean.valueOf gives TRUE only for "true" ignoring case. Values such as "yes" or "1"
          // give FALSE, while a missing or empty element gives null.
          return Boolean.valueOf(strBoolean);  
        }
        return null;
    }

    public static String getTextContent(Element element) throws ModelException{
        return getTextContent(element, null);
    }

    public static String getValueContent(Element element) throws ModelException {
        String result = null;
        if (element != null) {
            NodeList children = element.getChildNodes();
            if (children.getLength() > 1) {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004063", "Only one text node expected in element {0}", new Object[] {  element.getNodeName() }));
            } else if (children.getLength() == 1) {
                short nodeType = children.item(0).getNodeType();
                if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE) {
                    // Unlike getTextContent, the value is not trimmed, so surrounding whitespace
                    // is kept.
                    result = children.item(0).getNodeValue();
                } else {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004064", "Text node or CDATA node expected in element {0} but node type is {1}", new Object[]{ element.getNodeName(), nodeType }));
                }
            }
        }
        return result;
    }

    public static String getElementAttribute(Element element, String attributeName) {
        String result = null;
        if (element != null && attributeName != null) {
            if (element.hasAttribute(attributeName)) {
                // Checking hasAttribute first makes an absent attribute return null instead of
                // getAttribute's empty string. A present value is trimmed.
                result = element.getAttribute(attributeName).trim();
            }
        }
        return result;
    }
}

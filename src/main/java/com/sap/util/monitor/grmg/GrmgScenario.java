package com.sap.util.monitor.grmg;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The scenario of a heartbeat request: the instance it addresses and the components to test.
 * The components' results are added to the document itself, which is written back as the
 * response.
 */
public class GrmgScenario {

    static final String SCENARIO = "scenario";
    static final String INSTANCE = "instance";
    static final String COMPONENT = "component";

    private final Document doc;
    private final GrmgComponent[] components;

    GrmgScenario(Document docParam) {
        doc = docParam;
        Element root = doc.getDocumentElement();
        NodeList children = root.getChildNodes();
        int count = 0;
        for (int i = 0; i < children.getLength(); i++) {
            if (isElement(children.item(i), COMPONENT)) {
                count++;
            }
        }
        components = new GrmgComponent[count];
        count = 0;
        for (int i = 0; i < children.getLength(); i++) {
            if (isElement(children.item(i), COMPONENT)) {
                components[count++] = new GrmgComponent((Element) children.item(i));
            }
        }
    }

    static boolean isElement(Node node, String name) {
        return node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName());
    }

    /** @return the text of the first child element of that name, null if there is none */
    static String childText(Element parent, String name) {
        Element child = child(parent, name);
        return (child != null) ? child.getTextContent().trim() : null;
    }

    static Element child(Element parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (isElement(children.item(i), name)) {
                return (Element) children.item(i);
            }
        }
        return null;
    }

    /** Sets the text of the child element of that name, adding the element if needed. */
    static void setChildText(Element parent, String name, String text) {
        Element child = child(parent, name);
        if (child == null) {
            child = parent.getOwnerDocument().createElement(name);
            parent.appendChild(child);
        }
        child.setTextContent(text);
    }

    /** @return the instance the scenario addresses, null if not given */
    public String getInstance() {
        return childText(doc.getDocumentElement(), INSTANCE);
    }

    public int getNumberOfComponents() {
        return components.length;
    }

    public GrmgComponent getComponent(int index) {
        return components[index];
    }

    Document getDocument() {
        return doc;
    }
}

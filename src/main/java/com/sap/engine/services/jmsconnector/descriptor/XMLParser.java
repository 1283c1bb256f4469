/*
 * Converts a JMS connector descriptor to a DOM tree and back. loadDocumentFromDescriptor walks
 * each connection factory and adds child elements through the load helper. For each factory it
 * picks a context-factory or object-factory section, and a pooled or shared section, from the
 * factory's fields. loadDescriptorFromDocument reverses that walk, dispatching on tag names and
 * throwing on unknown tags or bad numbers. Both directions rely on the same tag names and on the
 * four JNDI keys that get their own elements, so a change to one mapping must be made in the other
 * as well.
 */
package com.sap.engine.services.jmsconnector.descriptor;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class holds methods to load/store a descriptor from/to a document.
 *
 */
public class XMLParser {
    
    /**
     * DOCTYPE declaration naming jms-factories as the root element and jms-factories.dtd as the
     * system identifier; jms-factories is also the root tag that loadDocumentFromDescriptor
     * builds.
     */
    public static final String dtd = "<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>";

    /**
     * Loads a document from a descriptor.
     * @param descr descriptor for the modules
     * @return document that represents the modules
     */
    public static Document loadDocumentFromDescriptor(JMSConnectorDescriptor descr) {
        
        // A null descriptor and a descriptor with no factories both give null rather than an empty
        // jms-factories document.
        if (descr == null) {
            return null;
        }
        
        // Becomes true only when some factory has a non-empty factory name; if none does, the
        // method returns null even though a tree was built.
        boolean haveElements = false;
        
        ConnectionFactoryDescriptor[] cfs = descr.getFactories();
        
        if (cfs == null || cfs.length == 0) {
            return null;
        }
        ConnectionFactoryDescriptor cf = null;
        Document doc = null;
        Element el = null;
        Element subel= null;
        Element typeEl= null;
        String temp = null;
        String[] temps= null;
        Properties props = null;
        Element propsEl = null;
        Element propEl = null;
        Enumeration enumeration = null;
        try {
            ClassLoader cl = null;
            try {
                cl = Thread.currentThread().getContextClassLoader();
                // createDocument runs while this class's loader is the thread's context class
                // loader. The finally block restores the caller's loader even if creation throws.
                // The class object is looked up once through classForName and then reused from
                // xmlParserClass.
                Thread.currentThread().setContextClassLoader(
                    ((xmlParserClass == null) ? (xmlParserClass = classForName("com.sap.engine.services.jmsconnector.descriptor.XMLParser")) : xmlParserClass).getClassLoader()
                );
                doc = StandardDOMParser.createDocument();
            } finally {
                Thread.currentThread().setContextClassLoader(cl);
            }
            // The root element is created here but attached to the document only after every
            // factory has been appended to it.
            el = doc.createElement("jms-factories");

            // application-name is written before any connection-factory element, and only when it
            // is non-null and non-empty.
            if (descr.getApplicationName() != null && !descr.getApplicationName().equals("")) {
                load(doc, el, descr.getApplicationName(), "application-name");
            }

            for (int i = 0; i < cfs.length; i++) {
                cf = cfs[i];
                subel= doc.createElement("connection-factory");
                el.appendChild(subel);
                temp = cf.getDescription();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, temp, "description");
                }
                temp = cf.getLibraryName();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, temp, "library-name");
                }
                // Each alias becomes its own alias element, in array order; the reader collects
                // them back into a list in document order.
                temps = cf.getAliases();
                for (int j=0; j < temps.length; j++) {
                    load(doc, subel, temps[j], "alias");
                }
                temp = cf.getFactoryName();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, cf.getFactoryName(), "factory-name");
                    haveElements = true;
                }
                // The naming flag decides which one type section is written: context-factory-type
                // holds JNDI data, object-factory-type holds object-factory data. On reading,
                // setNaming follows whichever of the two elements appears.
                if (cf.hasNaming()) {
                    typeEl = doc.createElement("context-factory-type");
                    subel.appendChild(typeEl);
                    temp = cf.getLinkFactoryName();
                    if (temp != null && temp.length() != 0) {
                        load(doc, typeEl, temp, "link-factory-name");
                    }
                    props = cf.getContextProperties();
                    // These four JNDI keys are written as dedicated elements when present in the
                    // context properties.
                    if (props.getProperty("java.naming.factory.initial") != null) {
                        load(doc, typeEl, props.getProperty("java.naming.factory.initial"), "initial-context-factory");
                    }
                    if (props.getProperty("java.naming.provider.url") != null) {
                        load(doc, typeEl, props.getProperty("java.naming.provider.url"), "provider-url");
                    }
                    if (props.getProperty("java.naming.security.principal") != null) {
                        load(doc, typeEl, props.getProperty("java.naming.security.principal"), "security-principal");
                    }
                    if (props.getProperty("java.naming.security.credentials") != null) {
                        load(doc, typeEl, props.getProperty("java.naming.security.credentials"), "security-credentials");
                    }
                    // The four JNDI keys already written as dedicated elements are removed from a
                    // copy, so only the remaining keys go under properties. For example,
                    // {java.naming.provider.url=U, foo=bar} gives provider-url U plus one property
                    // foo=bar. The caller's Properties is not modified.
                    Properties temp2 = new Properties();
                    temp2.putAll(props);
                    temp2.remove("java.naming.factory.initial");
                    temp2.remove("java.naming.provider.url");
                    temp2.remove("java.naming.security.principal");
                    temp2.remove("java.naming.security.credentials");
                    if (!temp2.isEmpty()) {
                        propsEl = doc.createElement("properties");
                        // keys() lists only entries stored directly in the copy, and each value is
                        // read back from the original props by the same key.
                        enumeration = temp2.keys();
                        while (enumeration.hasMoreElements()) {
                            temp = (String) enumeration.nextElement();
                            propEl = doc.createElement("property");
                            load(doc, propEl, temp, "property-name");
                            load(doc, propEl, props.getProperty(temp), "property-value");
                            propsEl.appendChild(propEl);
                        }
                        typeEl.appendChild(propsEl);
                    }
                } else {
                    typeEl = doc.createElement("object-factory-type");
                    subel.appendChild(typeEl);
                    temp = cf.getObjectFactoryName();
                    if (temp != null && temp.length() != 0) {
                        load(doc, typeEl, temp, "object-factory-name");
                    }
                    temp = cf.getClassName();
                    if (temp != null && temp.length() != 0) {
                        load(doc, typeEl, temp, "class-name");
                    }
                    props = cf.getCreateFactoryProperties();
                    // An empty or null Properties writes no properties element at all.
                    if (props != null && props.size() != 0) {
                        propsEl = doc.createElement("properties");
                        typeEl.appendChild(propsEl);
                        // propertyNames also walks any default Properties chained to props, so
                        // inherited entries are written too.
                        Enumeration e = props.propertyNames();
                        while (e.hasMoreElements()) {
                            temp = (String) e.nextElement();
                            propEl = doc.createElement("property");
                            propsEl.appendChild(propEl);
                            load(doc, propEl, temp, "property-name");
                            load(doc, propEl, props.getProperty(temp), "property-value");
                        }
                    }
                }
                // client-id, user-name and password follow the type section and are written only
                // when non-empty.
                temp = cf.getClientID();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, temp, "client-id");
                }
                temp = cf.getUserName();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, temp, "user-name");
                }
                temp = cf.getPassword();
                if (temp != null && temp.length() != 0) {
                    load(doc, subel, temp, "password");
                }
                // Mode 1 writes a pooled element and mode 2 a shared element; any other mode
                // writes neither. The reader maps pooled back to 1 and shared to 2.
                if (cf.getMode() == 1) {
                    typeEl = doc.createElement("pooled");
                    subel.appendChild(typeEl);
                    // Numeric settings equal to zero are left out, so after a round trip the
                    // matching setters are never called for them.
                    if (cf.getExpireTimeout() != 0) {
                        temp = Long.toString(cf.getExpireTimeout());
                        load(doc, typeEl, temp, "expire-timeout");
                    }
                    if (cf.getMinConnections() != 0) {
                        temp = Integer.toString(cf.getMinConnections());
                        load(doc, typeEl, temp, "min-connections");
                    }
                    if (cf.getMaxConnections() != 0) {
                        temp = Integer.toString(cf.getMaxConnections());
                        load(doc, typeEl, temp, "max-connections");
                    }
                    if (cf.getTimeToWait() != 0) {
                        temp = Integer.toString(cf.getTimeToWait());
                        load(doc, typeEl, temp, "time-to-wait");
                    }
                } else if (cf.getMode() == 2) {
                    typeEl = doc.createElement("shared");
                    subel.appendChild(typeEl);
                    if (cf.getExpireTimeout() != 0) {
                        temp = Long.toString(cf.getExpireTimeout());
                        load(doc, typeEl, temp, "expire-timeout");
                    }
                }
            }
            // The document gets its root only after the loop, so a DOMException thrown part way
            // through leaves the root unattached.
            doc.appendChild(el);
        } catch (DOMException ex) {
            // The DOMException is traced and not rethrown; what is returned then depends only on
            // haveElements.
            log(ex);
        }
        if (!haveElements) {
            return null;
        }
        return doc;
    }

    /**
     * Loads descriptor from document
     * @param doc document
     * @param resultDescriptor object representing the descriptor
     * @return represents the descriptor
     * @throws IllegalArgumentException if a numeric value is malformed or negative
     * @throws WrongStructureException if an unknown tag is found
     */
    public static JMSConnectorDescriptor loadDescriptorFromDocument(Document doc, JMSConnectorDescriptor resultDescriptor) throws IllegalArgumentException, WrongStructureException {
        // A caller-supplied descriptor is filled in place, and each factory read is added to it;
        // otherwise a fresh descriptor is created.
        if (resultDescriptor == null) {
            resultDescriptor = new JMSConnectorDescriptor();
        }
        // The root tag name itself is not checked; only its children are read.
        Element el = doc.getDocumentElement();
        NodeList factories = el.getChildNodes();
        ConnectionFactoryDescriptor cf = null;
        ArrayList temp = new ArrayList();
        Properties props = null;
        NodeList factoryProperties = null;
        NodeList connectionFactoryProperties = null;
        Element elm = null;
        String tempTag = null;
        String tag = null;
        String tagValue = null;
        String tmp = null;
        long expireTimeout = 0;
        int i1= 0;
        
        for (int i = 0; i < factories.getLength(); i++) {
            // Whitespace text, comments and other non-element nodes between tags are skipped at
            // every level of the walk.
            if (factories.item(i).getNodeType() == Node.ELEMENT_NODE) {
                el = (Element) factories.item(i);
                tempTag = el.getTagName();

                if (tempTag.equals("application-name")) {
                    resultDescriptor.setApplicationName(getTextValue(el));
                } else if (tempTag.equals("connection-factory")) {
                    // A new factory and a new alias list start for each connection-factory
                    // element. The aliases are applied only after all its children are read.
                    cf = new ConnectionFactoryDescriptor();
                    temp = new ArrayList();
                    factoryProperties = el.getChildNodes();

                    for (int j = 0; j < factoryProperties.getLength(); j++) {
                        if (factoryProperties.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            // el is reused here for the factory's child; the outer loop reads its
                            // children from factories, so reassigning el does not affect the outer
                            // iteration.
                            el = (Element) factoryProperties.item(j);
                            tag = el.getNodeName();
                            if (tag.equals("description")) {
                                cf.setDescription(getTextValue(el));
                            } else if (tag.equals("library-name")) {
                                cf.setLibraryName(getTextValue(el));
                            } else if (tag.equals("alias")) {
                                temp.add(getTextValue(el));
                            } else if (tag.equals("factory-name")) {
                                cf.setFactoryName(getTextValue(el));
                            } else if (tag.equals("context-factory-type")) {
                                cf.setNaming(true);
                                // Each type element gets its own new Properties. If both type
                                // elements appear, the one later in document order sets the naming
                                // flag last.
                                props = new Properties();
                                connectionFactoryProperties = el.getChildNodes();
                                for (int l = 0; l < connectionFactoryProperties.getLength(); l++) {
                                    if (connectionFactoryProperties.item(l).getNodeType() == Node.ELEMENT_NODE) {
                                        elm = (Element) connectionFactoryProperties.item(l);
                                        tagValue = elm.getNodeName();
                                        if (tagValue.equals("link-factory-name")) {
                                            cf.setLinkFactoryName(getTextValue(elm));
                                        } else if (tagValue.equals("initial-context-factory")) {
                                            // These four elements map back to the same JNDI keys
                                            // the writer pulls out. A generic property with the
                                            // same key, read later through processProperties,
                                            // overwrites the value.
                                            props.put("java.naming.factory.initial", getTextValue(elm));
                                        } else if (tagValue.equals("provider-url")) {
                                            props.put("java.naming.provider.url", getTextValue(elm));
                                        } else if (tagValue.equals("security-principal")) {
                                            props.put("java.naming.security.principal", getTextValue(elm));
                                        } else if (tagValue.equals("security-credentials")) {
                                            props.put("java.naming.security.credentials", getTextValue(elm));
                                        } else if (tagValue.equals("properties")) {
                                            processProperties(elm, props);
                                        } else {
                                            // Any other child of context-factory-type stops the
                                            // whole load with WrongStructureException; nothing
                                            // read so far is returned.
                                            throw new WrongStructureException("Unknown Tag : " + tagValue);
                                        }
                                    }
                                }
                                cf.setContextProperties(props);
                            } else if (tag.equals("object-factory-type")) {
                                cf.setNaming(false);
                                props = new Properties();
                                connectionFactoryProperties = el.getChildNodes();
                                for (int l = 0; l < connectionFactoryProperties.getLength(); l++) {
                                    if (connectionFactoryProperties.item(l).getNodeType() == Node.ELEMENT_NODE) {
                                        elm = (Element) connectionFactoryProperties.item(l);
                                        tagValue = elm.getNodeName();
                                        if (tagValue.equals("object-factory-name")) {
                                            cf.setObjectFactoryName(getTextValue(elm));
                                        } else if (tagValue.equals("class-name")) {
                                            cf.setClassName(getTextValue(elm));
                                        } else if (tagValue.equals("properties")) {
                                            processProperties(elm, props);
                                        } else {
                                            throw new WrongStructureException("Unknown Tag : " + tagValue);
                                        }
                                    }
                                }
                                // Properties for the object-factory branch are kept separately
                                // from context properties through their own setter.
                                cf.setCreateFactoryProperties(props);
                            } else if (tag.equals("client-id")) {
                                cf.setClientID(getTextValue(el));
                            } else if (tag.equals("user-name")) {
                                cf.setUserName(getTextValue(el));
                            } else if (tag.equals("password")) {
                                cf.setPassword(getTextValue(el));
                            } else if (tag.equals("pooled")) {
                                // The mode is set as soon as the pooled element is seen, before
                                // its children are checked, so an empty pooled element still gives
                                // mode 1.
                                cf.setMode(1);
                                connectionFactoryProperties = el.getChildNodes();
                                for (int l = 0; l < connectionFactoryProperties.getLength(); l++) {
                                    if (connectionFactoryProperties.item(l).getNodeType() == Node.ELEMENT_NODE) {
                                        elm = (Element) connectionFactoryProperties.item(l);
                                        tagValue = elm.getNodeName();
                                        if (tagValue.equals("expire-timeout")) {
                                            tmp = getTextValue(elm);
                                            try {
                                                // The text is trimmed by getTextValue before
                                                // parsing. An empty element gives "", which fails
                                                // the parse and is reported as
                                                // IllegalArgumentException. For example "300" gives
                                                // 300, while "-1" parses but is rejected below.
                                                expireTimeout = Long.parseLong(tmp);
                                            } catch (NumberFormatException nfe) {
                                                throw new IllegalArgumentException("Provided value for expire-timeout: " + tmp + " can not be parsed to a long number.");
                                            }
                                            if (expireTimeout < 0) {
                                                throw new IllegalArgumentException("Provided value for expire-timeout: " + tmp + " is incorrect. It should be a non negative number.");
                                            }
                                            cf.setExpireTimeout(expireTimeout);
                                        } else if (tagValue.equals("min-connections")) {
                                            tmp = getTextValue(elm);
                                            try {
                                                // The same parse-then-check pattern applies to
                                                // min-connections, max-connections and time-to-wait.
                                                // Each value is assigned to i1 just before its
                                                // setter, so values are never carried over from
                                                // another element or factory.
                                                i1= Integer.parseInt(tmp);
                                            } catch (NumberFormatException nfe) {
                                                throw new IllegalArgumentException("Provided value for min-connections: " + tmp + " can not be parsed to an integer.");
                                            }
                                            if (i1< 0) {
                                                throw new IllegalArgumentException("Provided value for min-connections: " + tmp + " is incorrect. It should be a non negative number.");
                                            }
                                            cf.setMinConnections(i1);
                                        } else if (tagValue.equals("max-connections")) {
                                            tmp = getTextValue(elm);
                                            try {
                                                i1= Integer.parseInt(tmp);
                                            } catch (NumberFormatException nfe) {
                                                throw new IllegalArgumentException("Provided value for max-connections: " + tmp + " can not be parsed to an integer.");
                                            }
                                            if (i1< 0) {
                                                throw new IllegalArgumentException("Provided value for max-connections: " + tmp + " is incorrect. It should be a non negative number.");
                                            }
                                            cf.setMaxConnections(i1);
                                        } else if (tagValue.equals("time-to-wait")) {
                                            tmp = getTextValue(elm);
                                            try {
                                                i1= Integer.parseInt(tmp);
                                            } catch (NumberFormatException nfe) {
                                                throw new IllegalArgumentException("Provided value for time-to-wait: " + tmp + " can not be parsed to an integer.");
                                            }
                                            if (i1< 0) {
                                                throw new IllegalArgumentException("Provided value for time-to-wait: " + tmp + " is incorrect. It should be a non negative number.");
                                            }
                                            cf.setTimeToWait(i1);
                                        } else {
                                            throw new WrongStructureException("Unknown Tag : " + tagValue);
                                        }
                                    }
                                }
                            } else if (tag.equals("shared")) {
                                // A shared element accepts only expire-timeout; any other child is
                                // an unknown tag.
                                cf.setMode(2);
                                connectionFactoryProperties = el.getChildNodes();
                                for (int l = 0; l < connectionFactoryProperties.getLength(); l++) {
                                    if (connectionFactoryProperties.item(l).getNodeType() == Node.ELEMENT_NODE) {
                                        elm = (Element) connectionFactoryProperties.item(l);
                                        tagValue = elm.getNodeName();
                                        if (tagValue.equals("expire-timeout")) {
                                            tmp = getTextValue(elm);
                                            try {
                                                expireTimeout = Long.parseLong(tmp);
                                            } catch (NumberFormatException nfe) {
                                                throw new IllegalArgumentException("Provided value for expire-timeout: " + tmp + " can not be parsed to a long number.");
                                            }
                                            if (expireTimeout < 0) {
                                                throw new IllegalArgumentException("Provided value for expire-timeout: " + tmp + " is incorrect. It should be a non negative number.");
                                            }
                                            cf.setExpireTimeout(expireTimeout);
                                        } else {
                                            throw new WrongStructureException("Unknown Tag : " + tagValue);
                                        }
                                    }
                                }
                            } else if (tag.equals("connection-factory-type")) {
                                // accepted, but carries nothing to load
                            } else {
                                throw new WrongStructureException("Unknown Tag : " + tag);
                            }
                        }
                    }
                    // The collected aliases are turned into a String array; a factory without
                    // alias elements gets an empty array, not null.
                    cf.setAliases((String[]) temp.toArray(new String[temp.size()]));
                    resultDescriptor.addFactory(cf);
                } else {
                    // Any root child other than application-name or connection-factory stops the
                    // load.
                    throw new WrongStructureException("Unknown Tag : " + tempTag);
                }
            }
        }
        return resultDescriptor;
    }
    
    /**
     * Copies each property child's name and value into props. Children of properties with other
     * tag names, and children of property other than property-name and property-value, are skipped
     * silently rather than rejected.
     */
    private final static void processProperties(Element propertiesEl, Properties props) {
        NodeList propertiesIds = propertiesEl.getChildNodes();
        for (int k = 0; k < propertiesIds.getLength(); k++) {
            if (propertiesIds.item(k).getNodeType() == Node.ELEMENT_NODE) {
                Element elm = (Element) propertiesIds.item(k);
                String tagValue = elm.getNodeName();
                if (tagValue.equals("property")) {
                    NodeList entryProperties = elm.getChildNodes();
                    String tmpProperty = null;
                    String tmpValue = null;
                    for (int l = 0; l < entryProperties.getLength(); l++) {
                        if (entryProperties.item(l).getNodeType() == Node.ELEMENT_NODE) {
                            Element nextElm = (Element) entryProperties.item(l);
                            String nextTagValue = nextElm.getNodeName();
                            // If a property holds several name or value elements, the last one of
                            // each wins.
                            if (nextTagValue.equals("property-name")) {
                                tmpProperty = getTextValue(nextElm);
                            } else if (nextTagValue.equals("property-value")) {
                                tmpValue = getTextValue(nextElm);
                            }
                        }
                    }
                    // An entry is stored only when both name and value are present. For example, a
                    // property with only property-name x adds nothing. A repeated name replaces
                    // the earlier value.
                    if (tmpProperty != null && tmpValue != null) {
                        props.setProperty(tmpProperty, tmpValue);
                    }
                }
            }
        }
    }

    /**
     * Appends a child element with the given tag name and text value.
     * @param doc document used to create the nodes
     * @param el parent element
     * @param value text content of the new element
     * @param tagName tag name of the new element
     * @return the new element
     */
    private static Element load(Document doc, Element el, String value, String tagName) {
        // The new element is created, filled with a single text node, and appended last to el, so
        // elements appear in the order the calls are made.
        Element newElement = doc.createElement(tagName);
        // The value passed in must not be null; callers guard most fields, but the alias
        // strings are passed unchecked.
        Text textVal = doc.createTextNode(value);
        newElement.appendChild(textVal);
        el.appendChild(newElement);
        return newElement;
    }
   
    /**
     * Returns the trimmed text or CDATA content of the first child, or an empty string.
     * @param element element to read
     * @return text value of the element
     */
	private static final String getTextValue(Element element) {
		if (element == null) return "";		
		// Only the first child is read, so an element whose first child is a comment or another
		// element gives "". For example, a text child holding " x " gives "x".
		Node child = element.getFirstChild();
		if (child != null) {
            int x = child.getNodeType();
            // Text and CDATA are treated the same way; both are trimmed before returning.
            if ((x == Node.TEXT_NODE) || (x == Node.CDATA_SECTION_NODE)) {
                String textValue = child.getNodeValue();
                return textValue.trim();
            } else {
                return "";
            }
        } else {
            return "";
        }
	}
    
    /**
     * log exceptions
     * @param t exception to trace
     */
    private static void log(Exception t) {
        // The throwable goes to the component's trace location with an empty message text.
        JMSConnectorResourceAccessor.location.traceThrowableT(500, "", t);
    }
    
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers can use it
	 * inside an expression without a try block.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
	/**
	 * Holds the class resolved by classForName; it stays null until the first document is built
	 * and is then reused.
	 */
	static Class xmlParserClass;
}

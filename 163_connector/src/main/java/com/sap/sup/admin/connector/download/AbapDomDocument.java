/*
 * Builds an XML export of the solution landscape for one system ID and installation number, shaped
 * by a filter XML document that the caller passes in. The constructor parses the filter, creates
 * an empty output document and walks the landscape straight away. processProduct emits Solution,
 * SystemLandscape and Product elements for each product. processFilter then recurses through the
 * filter's MainInstance, Component, Instance and ConfigStore elements, matches each one against
 * the model and emits the matching elements through the process* builders. The output document,
 * the parsed filter and the return code are instance state filled in during construction, so
 * getResult and getReturnCode only read it afterwards.
 */
package com.sap.sup.admin.connector.download;

import com.sap.sup.admin.connector.IConstants;
import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IConfigStores;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.api.IXMLElement;
import com.sap.sup.admin.landscape.exception.InvalidPropertiesFileException;
import com.sap.sup.admin.landscape.exception.InvalidXMLFileException;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.util.log.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is the reporting part of the ABAP/Admin connector.
 * <p>
 * It exports the Solution Landscape as an XML document, with knowledge of the
 * SolutionLandscape API.
 * <p>
 * It parses the filter XML document to find out what information should be
 * returned.
 */
public class AbapDomDocument {

    /**
     * Output document; processRoot creates its single Configuration root, and every other element
     * hangs below it.
     */
    private Document _document;

    /**
     * Starts as the no-data code and is switched to the OK code by processProduct only when the
     * landscape returns at least one product; filter matches do not affect it.
     */
    private String _code = IConstants.CODE_NO_DATA;

    /**
     * Passed unchanged to the landscape factory's getProducts lookup, so it must be assigned
     * before processRoot runs.
     */
    private String _systemID;

    /**
     * Second key of the same getProducts lookup.
     */
    private String _installNumber;

    /**
     * Parsed filter, which processProduct queries by tag name and never modifies.
     */
    private Document _filter;

    /**
     * Constructor for this class. Takes the system ID of the requested ABAP
     * system, the installation number and the filter XML file (as
     * StringBuffer). It builds up the SolutionLandscape XML document
     * structure, taking only those informations the filter XML document asks
     * for. At the end it writes the return code variable. If it got no data,
     * the default value CODE_NO_DATA is returned. If it returns the
     * CODE_REQUEST_OK, the result table could be used.
     */
    public AbapDomDocument(String systemID, String installNumber,
            StringBuffer filter) throws ParserConfigurationException,
            RetrieveException, SAXException, IOException {
        // The same builder parses the filter and creates the empty output document, so both use
        // the factory defaults of no namespace awareness and no validation.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // external entities in the filter document are not resolved
        builder.setEntityResolver(new EntityResolver() {
            // Returning an empty source makes every external entity reference in the filter expand
            // to nothing instead of being fetched.
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // The keys are stored before processRoot because processProduct reads them through the
        // fields.
        _systemID = systemID;
        _installNumber = installNumber;

        InputSource source = new InputSource(new StringReader(filter.toString()));
        // Malformed filter XML throws SAXException here, before any landscape data is read, so no
        // object is built.
        _filter = builder.parse(source);

        _document = builder.newDocument();

        // Builds the whole result eagerly, and a RetrieveException from the landscape API
        // propagates out of the constructor.
        processRoot();
    }

    /**
     * This method is called by the connector to get the result of data as
     * String for copying into the result JCO-table.
     * 
     * @return the created XML document as String, of the amount of data,
     *         the filter XML document asks
     * @throws TransformerException
     */
    public String getResult() throws TransformerException {
        StringWriter writer = new StringWriter();
        // Serializes only the root element with a default identity transformer; nothing is cached,
        // so each call serializes the document again.
        TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(_document.getDocumentElement()), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * After getting the result, this method is called to get the return code of
     * the download. This value is used in the RFC function's return code
     * parameter.
     * 
     * @return a return code value: 0 - OK 1 - no Data 2 - general error 3 -
     *         function not supported
     */
    public String getReturnCode() {
        return _code;
    }

    /**
     * Exact, case-sensitive equality that is false when the model value is null; a missing filter
     * attribute arrives from getAttribute as an empty string, so it matches only an empty model
     * value.
     */
    private boolean compare(String s1, String s2) {
        if ((s1 != null) && (s1.equals(s2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats the filter value as a wildcard pattern in which each '.' becomes a literal dot and
     * each '*' becomes '.*', and the result must match the whole name. Example: 'default.*'
     * becomes 'default\..*', which matches 'default.properties' but not 'mydefault.properties'.
     * Other characters keep their regex meaning.
     */
    private boolean matches(String text, String pattern) {
        if ((text != null) && (pattern != null)) {
            pattern = pattern.replaceAll("\\.", "\\\\.");
            pattern = pattern.replaceAll("\\*", ".*");
            return text.matches(pattern);
        } else {
            return false;
        }
    }

    private void addAttribute(Element element, String name, String value) {
        // A null or blank value leaves the attribute out entirely rather than writing an empty
        // one.
        if ((value != null) && (!value.trim().equals(""))) {
            element.setAttribute(name, value);
        }
    }

    private void addValue(Element child, String value) {
        if ((value != null) && (!value.trim().equals(""))) {
            child.appendChild(_document.createTextNode(value));
        }
    }

    /**
     * Unlike the two-argument form, this creates the child element even when the value is blank,
     * so Created and CRC always appear, possibly empty.
     */
    private void addValue(Element parent, String name, String value) {
        if ((name != null) && (!name.trim().equals(""))) {
            Element child = _document.createElement(name);
            parent.appendChild(child);
            addValue(child, value);
        }
    }

    private void processRoot() throws RetrieveException {
        // The one root element, which getResult serializes from.
        Element config = _document.createElement("Configuration");
        _document.appendChild(config);

        processProduct(config);
    }

    private Element processSolution(ISolution solution, Element parent)
            throws RetrieveException {
        Element eSolution = _document.createElement("Solution");
        addAttribute(eSolution, "Name", solution.getName());

        parent.appendChild(eSolution);

        return eSolution;
    }

    private Element processSystemLandscape(ISystemLandscape landscape,
            Element parent) throws RetrieveException {
        Element eLandscape = _document.createElement("SystemLandscape");
        addAttribute(eLandscape, "Name", landscape.getName());
        // The creation date goes through the shared dd.MM.yyyy HH:mm:ss formatter from IConstants.
        addValue(eLandscape, "Created", IConstants.SIMPLE_DATE
                .format(landscape.getCreated()));
        addValue(eLandscape, "CRC", landscape.getCrc());

        parent.appendChild(eLandscape);

        return eLandscape;
    }

    private void processProduct(Element parent) throws RetrieveException {
        Element eSolution;
        AbstractSolutionLandscapeFactory landscapeFactory = SolutionLandscapeFactory
                .newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);

        // One lookup with the default factory implementation supplies every product for this
        // system ID and installation number.
        Iterator ite = landscapeFactory.getProducts(_systemID, _installNumber)
                .iterator();
        IProduct product;
        ISystemLandscape landscape;
        ISolution solution;
        Element eLandscape, eProduct;
        NodeList filterList;

        // The code is set once before the loop, so any product yields the OK code, even one the
        // filter selects nothing from.
        if (ite.hasNext()) {
            _code = IConstants.CODE_REQUEST_OK;
        }

        while (ite.hasNext()) {
            product = (IProduct) ite.next();
            landscape = product.getSystemLandscape();
            solution = landscape.getSolution();

            // A fresh Solution and SystemLandscape element is built for each product, so two
            // products of the same solution yield two separate Solution elements under
            // Configuration.
            eSolution = processSolution(solution, parent);
            eLandscape = processSystemLandscape(landscape, eSolution);

            eProduct = _document.createElement("Product");
            addAttribute(eProduct, "Name", product.getName());
            addAttribute(eProduct, "SID", product.getSid());
            addAttribute(eProduct, "InstallNr", product.getInstnr());

            eLandscape.appendChild(eProduct);

            // getElementsByTagName returns MainInstance elements at any depth of the filter in
            // document order, and the same list is matched against every product.
            filterList = _filter.getElementsByTagName("MainInstance");
            processFilter(filterList, product, eProduct);
        }
    }

    /**
     * Walks one level of filter elements against nextObject, whose type must fit the level: a
     * product for MainInstance, a main instance for Component, a component for Instance, and a
     * component or instance for ConfigStore. Each match emits an element under parent and recurses
     * into the filter element's children with the matched object, so the output nests the same way
     * the filter does.
     */
    private void processFilter(NodeList filterNodes, Object nextObject,
            Element parent) throws RetrieveException {
        Iterator ite;
        int length = filterNodes.getLength();
        Node filterNode;
        Element filterElement;
        IMainInstance mainInstance;
        IComponent component;
        IInstance instance;
        IConfigStores configStores = null;
        IConfigStore configStore;

        Element eMain, eComponent, eInstance, eConfigStores;

        for (int i = 0; i < length; i++) {
            filterNode = filterNodes.item(i);
            // Whitespace text and comment nodes in the child lists reach this point and are passed
            // over.
            if (filterNode.getNodeType() != Node.ELEMENT_NODE) {
                continue; // only elements allowed
            }
            filterElement = (Element) filterNode;

            if (filterElement.getNodeName().equals("MainInstance")) {
                // filter for mainInstance
                ite = ((IProduct) nextObject).getMainInstances().iterator();
                while (ite.hasNext()) {
                    mainInstance = (IMainInstance) ite.next();
                    // Several main instances with the same name each produce their own element and
                    // subtree.
                    if (compare(mainInstance.getName(), filterElement
                            .getAttribute("Name"))) {
                        eMain = processMainInstance(mainInstance, parent);
                        processFilter(filterElement.getChildNodes(),
                                mainInstance, eMain);
                    }
                }
            } else if (filterElement.getNodeName().equals("Component")) {
                // The component is looked up by name rather than iterated, so a Component filter
                // element yields at most one match.
                component = ((IMainInstance) nextObject)
                        .getComponent(filterElement.getAttribute("Name"));
                if (component != null) {
                    // only if Component is existing ...
                    eComponent = processComponent(component, parent);
                    processFilter(filterElement.getChildNodes(), component,
                            eComponent);
                }
            } else if (filterElement.getNodeName().equals("Instance")) {
                ite = ((IComponent) nextObject).getInstances().iterator();
                while (ite.hasNext()) {
                    instance = (IInstance) ite.next();
                    // Instances are selected by Type, not by ID, so every instance of a matching
                    // type is emitted.
                    if (compare(instance.getType(), filterElement
                            .getAttribute("Type"))) {
                        eInstance = processInstance(instance, parent);
                        processFilter(filterElement.getChildNodes(), instance,
                                eInstance);
                    }
                }
            } else if (filterElement.getNodeName().equals("ConfigStore")) {
                if (nextObject instanceof IComponent) {
                    configStores = ((IComponent) nextObject).getConfigStores();
                } else if (nextObject instanceof IInstance) {
                    configStores = ((IInstance) nextObject).getConfigStores();
                }
                // An object that has no config stores produces no output for this filter element.
                if (configStores != null) {
                    ite = configStores.getAllConfigStore().iterator();
                    while (ite.hasNext()) {
                        configStore = (IConfigStore) ite.next();
                        // Store names are matched with wildcard support through matches, unlike
                        // the exact comparisons used for the other levels.
                        if (matches(configStore.getName(), filterElement
                                .getAttribute("Name"))) {
                            // Each matching store goes into the ConfigStores child of parent,
                            // which is created on the first match with that collection's Path and
                            // reused afterwards.
                            eConfigStores = processConfigStores(configStores,
                                    parent);
                            processConfigStore(configStore, eConfigStores);
                        }
                    }
                }
            }
        }

    }

    private Element processMainInstance(IMainInstance instance, Element parent)
            throws RetrieveException {
        Element eInstance = _document.createElement("MainInstance");
        addAttribute(eInstance, "Name", instance.getName());
        addAttribute(eInstance, "Host", instance.getHost());
        addAttribute(eInstance, "Path", instance.getPath());

        parent.appendChild(eInstance);

        return eInstance;
    }

    private Element processComponent(IComponent component, Element parent)
            throws RetrieveException {
        Element eComponent = _document.createElement("Component");
        addAttribute(eComponent, "Name", component.getName());
        addAttribute(eComponent, "Version", component.getVersion());

        parent.appendChild(eComponent);

        return eComponent;
    }

    private Element processInstance(IInstance instance, Element parent)
            throws RetrieveException {
        Element eInstance = _document.createElement("Instance");
        addAttribute(eInstance, "Type", instance.getType());
        addAttribute(eInstance, "ID", instance.getNodeid());

        parent.appendChild(eInstance);

        return eInstance;
    }

    private Element processConfigStores(IConfigStores configStores,
            Element parent) throws RetrieveException {
        // Only direct children are searched, and an existing ConfigStores element is reused.
        Element existing = findConfigStores(parent);
        if (existing == null) {
            Element eConfigStores = _document.createElement("ConfigStores");
            addAttribute(eConfigStores, "Path", configStores.getPath());

            parent.appendChild(eConfigStores);

            return eConfigStores;
        } else {
            return existing;
        }
    }

    /**
     * Returns the first ConfigStores element among parent's children, or null if there is none.
     */
    private Element findConfigStores(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && "ConfigStores".equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private Element processConfigStore(IConfigStore configStore, Element parent)
            throws RetrieveException {
        Element eConfigStore = _document.createElement("ConfigStore");
        addAttribute(eConfigStore, "Name", configStore.getName());
        addAttribute(eConfigStore, "Type", configStore.getType());
        addAttribute(eConfigStore, "TimeStamp", IConstants.SIMPLE_DATE
                .format(configStore.getTimeStamp()));
        addAttribute(eConfigStore, "Alias", configStore.getAlias());

        // The element is attached before its content is read, so a store whose content cannot be
        // parsed still appears with its attributes only.
        parent.appendChild(eConfigStore);

        // The type string picks the exporter: properties and txt stores are both read as key/value
        // properties, and xml stores as an element tree; any other type is logged at info level
        // and exported without content.
        if ("properties".equals(configStore.getType())) {
            // Export all valid property values from the ConfigStore
            try {
                processProperties(configStore.getProperties(), eConfigStore);
            } catch (InvalidPropertiesFileException e) {
                Log.warning(this, IConstants.BASE_CATEGORY,
                        "Config Store type does not match: "
                                + configStore.getType());
            }
        } else if ("txt".equals(configStore.getType())) {
            // Export all valid property values from the ConfigStore
            try {
                processProperties(configStore.getProperties(), eConfigStore);
            } catch (InvalidPropertiesFileException e) {
                Log.warning(this, IConstants.BASE_CATEGORY,
                        "Config Store type does not match: "
                                + configStore.getType());
            }
        } else if ("xml".equals(configStore.getType())) {
            // Export XML structure from ConfigStore
            try {
                processChildXMLCollection(configStore.getXMLDocument()
                        .getXMLElements(), eConfigStore);
            } catch (InvalidXMLFileException e) {
                Log.warning(this, IConstants.BASE_CATEGORY,
                        "Config Store type does not match: "
                                + configStore.getType());
            }
        } else {
            Log.info(this, IConstants.BASE_CATEGORY,
                    "Unknown Config Store type: " + configStore.getType());
        }

        return eConfigStore;
    }

    /**
     * Each key in the table becomes one Property element, and a blank value drops the Value
     * attribute but keeps the element. Hashtable enumeration order is unspecified, so the order of
     * properties in the output can vary between runs.
     */
    private void processProperties(Properties props, Element parent)
            throws RetrieveException {
        Enumeration keys = props.keys();
        String key;
        Element eProperty;

        while (keys.hasMoreElements()) {
            key = keys.nextElement().toString();
            eProperty = _document.createElement("Property");
            addAttribute(eProperty, "Name", key);
            addAttribute(eProperty, "Value", props.getProperty(key));
            parent.appendChild(eProperty);
        }
    }

    /**
     * Copies the model tree depth-first, appending each element to parent before copying its own
     * children into it, which keeps the model's nesting and the collection's iteration order.
     */
    private void processChildXMLCollection(Collection col, Element parent)
            throws RetrieveException {
        Iterator ite = col.iterator();
        IXMLElement xmlmElement;

        Element element;
        Properties attr;
        Enumeration enumAttr;
        String name;

        while (ite.hasNext()) {
            xmlmElement = (IXMLElement) ite.next();

            // The model element name is used as the tag name unchanged; DOM createElement throws a
            // DOMException for a name that is not a legal XML name.
            element = _document.createElement(xmlmElement.getName());
            attr = xmlmElement.getXMLAttributes();

            enumAttr = attr.keys();
            while (enumAttr.hasMoreElements()) {
                name = enumAttr.nextElement().toString();
                addAttribute(element, name, attr.getProperty(name));
            }

            // Text is added only when it is non-blank, so whitespace-only values do not appear in
            // the output.
            addValue(element, xmlmElement.getValue());

            parent.appendChild(element);
            processChildXMLCollection(xmlmElement.getChildXMLElements(),
                    element);
        }
    }
}

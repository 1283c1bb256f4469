/*
 * Builds an XML Schema document as a DOM tree from dynamic type metadata and wraps it in a
 * DOMSource, which callers fetch through getXSDDOMSource. generateSchema must run first: it
 * creates the document and the schema root, and every other generator creates its nodes from that
 * document and appends them to it. Top-level calls recurse down through type definitions, content
 * models, particles and attributes, and look up referenced type metadata through the
 * ExtendedTypeMapping. When a named type or reference lies in a namespace not seen before,
 * processQName assigns a new prefix, declares it on the schema root and inserts an import, so the
 * namespace-to-prefix map is state shared by all calls.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.metadata2schema;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DAny;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DAttribute;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DComplexType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DElement;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DInfoItem;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DOccurrenceable;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DStructure;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;

import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts dynamic stub metadata to a DOMSource which contains an XSD schema. The conversion methods are protected,
 * in order to give access to them to the
 * com.sap.engine.services.webservices.espbase.client.dynamic.metadata2schema package classes.
 */
public class MetadataToXSDDOMSourceGenerator implements Constants {
  /**
   * Prefix declared on the schema root for the target namespace, so names of components defined
   * here are written as tNsPr:localName.
   */
  private final static String COMPONENTS_NS_PREFIX = "tNsPr";
  private final static String XML_PREFIX_FROM_LOCAL_PART_DELIMITER = ":";
  /**
   * Base for generated prefixes: the counter is appended to it, giving pr0, pr1 and so on.
   */
  private final static String PREFIXES_PREFIX = "pr";

  private String targetNs;
  private DOMSource xsdDOMSource;
  /**
   * Maps a namespace URI to its prefix; an empty-string prefix marks the default namespace, whose
   * names are written without a prefix.
   */
  private Hashtable nsToPrefixMap;
  /**
   * Next number to append to PREFIXES_PREFIX; it only increases, so each newly seen namespace gets
   * a distinct prefix.
   */
  private int prefixIndex;
  private ExtendedTypeMapping typeMapping;

  public MetadataToXSDDOMSourceGenerator(ExtendedTypeMapping typeMapping, String targetNs) {
    this.targetNs = targetNs;
    this.prefixIndex = 0;
    this.typeMapping = typeMapping;
    // The source starts with no node and generateSchema sets one; until then createDOMElement and
    // determineSchemaDOMElement fail with a NullPointerException.
    xsdDOMSource = new DOMSource();
    initPrefixToNSMap();
  }

  /**
   * Seeds the map with the two namespaces that generateSchema declares, so processQName never
   * emits an import or an extra xmlns attribute for them. Hashtable rejects null keys, so targetNs
   * must be non-null.
   */
  private void initPrefixToNSMap() {
    nsToPrefixMap = new Hashtable();
    nsToPrefixMap.put(targetNs, COMPONENTS_NS_PREFIX);
    // The empty prefix matches the default namespace declaration in generateSchema, so XSD
    // built-in types such as string are written by their local name alone.
    nsToPrefixMap.put("http://www.w3.org/2001/XMLSchema", "");
  }

  // protected methods
  protected String getTargetNs() {
    return targetNs;
  }

  protected DOMSource getXSDDOMSource() {
    return xsdDOMSource;
  }

  /**
   * Creates the schema document with the XSD schema root element and proper namespace declaration attributes
   * and sets it as the node of the XSD source.
   */
  protected void generateSchema() {
    // Any parser configuration failure is rethrown unchecked, so callers need not handle checked
    // exceptions.
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document schemaDoc = builder.newDocument();
      Element schemaDOMElement = schemaDoc.createElementNS("http://www.w3.org/2001/XMLSchema", "schema");
      // Default namespace declaration: schema elements are created without a prefix, and
      // unprefixed type names resolve to XSD built-ins.
      schemaDOMElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://www.w3.org/2001/XMLSchema");
      schemaDOMElement.setAttributeNS("", "targetNamespace", targetNs);
      // Declares xmlns:tNsPr for the target namespace so that prefixed references to components
      // defined here resolve.
      schemaDOMElement.setAttributeNS("http://www.w3.org/2000/xmlns/", createPrefixAndLocalPartQName("xmlns", COMPONENTS_NS_PREFIX) , targetNs);
      schemaDoc.appendChild(schemaDOMElement);
      // Every element created afterwards comes from this document, which the DOM requires before
      // an element can be appended into its tree.
      xsdDOMSource.setNode(schemaDoc);
    } catch(Exception e) {
      throw new RuntimeException("Can not generate schema.", e);
    }
  }

  /**
   * Generates a top level XSD type definition.
   * @param dBaseType the metadata about the type for which to generate a top level XSD type definition.
   */
  protected void generateTopLevelTypeDefinition(DBaseType dBaseType) {
    // obtain the <schema> DOM element
    Element schemaDOMElement = determineSchemaDOMElement();
    // generate the type definition
    generateTypeDefinition(dBaseType, schemaDOMElement);
  }

  /**
   * Generates a top level XSD element declaration.
   * @param elementName the qualified name of the element fron which metadta can be retrieved
   * via XSD Type Mapping service
   */
  protected void generateTopLevelElementDeclaration(QName elementName) {
    // obtain the <schema> DOM element
    Element schemaDOMElement = determineSchemaDOMElement();
    // generate the element declaration
    generateElementDeclaration(elementName, schemaDOMElement);
  }

  /**
   * Dispatches on the runtime class. Any type that is not a DComplexType must be a DSimpleType, or
   * the cast throws ClassCastException.
   */
  private void generateTypeDefinition(DBaseType dBaseType, Element parent) {
    if (dBaseType instanceof DComplexType) {
      generateComplexTypeDefinition((DComplexType) dBaseType, parent);
    } else {
      generateSimpleTypeDefinition((DSimpleType) dBaseType, parent);
    }
  }

  /**
   * The element is appended before its attributes and children are set, so an anonymous definition
   * ends up nested inside whatever parent was passed, such as an element or a restriction.
   */
  private void generateSimpleTypeDefinition(DSimpleType dSimpleType, Element parent) {
    Element simpleTypeDefDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "simpleType");
    parent.appendChild(simpleTypeDefDOMElement);
    initBaseTypeDefinitionDOMElement(dSimpleType, simpleTypeDefDOMElement);
    initSimpleTypeDefinitionDOMElement_Type(dSimpleType, simpleTypeDefDOMElement);
  }

  /**
   * Each facet becomes a child of the restriction element, in array order.
   */
  private void initSimpleTypeDefinitionDOMElement_Facets(DSimpleType dSimpleType, Element parent) {
    Facet[] facets = dSimpleType.getFacets();
    for (int i = 0; i < facets.length; i++) {
      Facet facet = facets[i];
      // create and append the new facet element
      generateFacet(facet, parent);
    }
  }

  private void generateFacet(Facet facet, Element parent) {
    // The facet name is used directly as the XSD element's local name, so a facet named maxLength
    // yields <maxLength value="..."/>.
    Element facetDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", facet.getName());
    parent.appendChild(facetDOMElement);
    // initialize the "value" attribute
    facetDOMElement.setAttributeNS("", "value", facet.getValue());
  }

  /**
   * Type codes other than the two handled here add nothing beneath the simpleType element.
   */
  private void initSimpleTypeDefinitionDOMElement_Type(DSimpleType dSimpleType, Element parent) {
    // process the type
    switch (dSimpleType.getType()) {
      case 0:
        // process the restriction (atomic simple type)
        generateRestriction_SimpleTypeDefinition(dSimpleType, parent);
        break;
      case 1:
        // list simple type
        generateList(dSimpleType, parent);
        break;
    }
  }

  private void generateList(DSimpleType dSimpleType, Element parent) {
    Element listDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "list");
    parent.appendChild(listDOMElement);
    QName baseTypeName = dSimpleType.getBaseTypeName();
    // The item type metadata is resolved through the mapping. An anonymous item type is nested
    // inside list; a named one is written as the itemType attribute.
    DBaseType baseType = typeMapping.getTypeMetadata(baseTypeName);
    processType(baseType, listDOMElement, "itemType");
  }

  private void generateComplexTypeDefinition(DComplexType dComplType, Element parent) {
    Element complTypeDefDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "complexType");
    parent.appendChild(complTypeDefDOMElement);
    // Concatenating a boolean with an empty string gives the literal "true" or "false".
    complTypeDefDOMElement.setAttributeNS("", "mixed", dComplType.isMixedContent() + "");
    initBaseTypeDefinitionDOMElement(dComplType, complTypeDefDOMElement);
    initComplexTypeDefinitionDOMElement_Content(dComplType, complTypeDefDOMElement);
  }

  /**
   * Anonymous types get no name attribute. Named types use only the local part, because the
   * schema's targetNamespace supplies the namespace.
   */
  private void initBaseTypeDefinitionDOMElement(DBaseType dBaseType, Element parent) {
    // process name attribute
    if (!dBaseType.isAnonymous()) {
      parent.setAttributeNS("", "name", dBaseType.getTypeName().getLocalPart());
    }
  }

  /**
   * Attribute declarations and wildcards are appended in array order to the given parent. That
   * parent is the extension element for simple content, or the complexType element for model
   * groups.
   */
  private void initComplexTypeDefinitionDOMElement_Attributes(DComplexType dComplType, Element parent) {
    // process attributes
    DField[] dFields = dComplType.getAttributes();
    for (int i = 0; i < dFields.length; i++) {
      DField dFiled = dFields[i];
      // generate XSD attribute declaration
      generateAttribute(dFiled, parent);
    }
  }

  /**
   * Field type codes other than 5 and 6 are skipped and produce no output.
   */
  private void generateAttribute(DField dField, Element parent) {
    switch (dField.getType()) {
      case 5:
        // known attribute wildcard
        generateWildcard((DAny) dField, parent, true);
        break;
      case 6:
        // known attributes
        generateAttributeDeclaration((DAttribute) dField, parent);
        break;
    }
  }

  private void generateAttributeDeclaration(DAttribute dAttribute, Element parent) {
    Element attributeDEclrDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "attribute");
    parent.appendChild(attributeDEclrDOMElement);
    // The && short-circuits, so use="required" is written only for locally declared attributes; a
    // referenced attribute returns false and gets no use attribute.
    if (initInfoItemDOMElement(dAttribute, attributeDEclrDOMElement) && dAttribute.isRequired()) {
      attributeDEclrDOMElement.setAttributeNS("", "use", "required");
    }
  }

  /**
   * Complex type codes other than those listed produce a complexType that carries only its name
   * and mixed attributes.
   */
  private void initComplexTypeDefinitionDOMElement_Content(DComplexType dComplType, Element parent) {
    // process the type
    switch (dComplType.getType()) {
      case 0:
        // simple content
        generateSimpleContent(dComplType, parent);
        break;
      case 2:
        generateModelGroup(dComplType, parent, "choice");
        break;
      case 3:
        generateModelGroup(dComplType, parent, "sequence");
        break;
      case 4:
        generateModelGroup(dComplType, parent, "all");
        break;
    }
  }

  private void generateSimpleContent(DComplexType dComplType, Element parent)
  {
    Element xsdSimpleConetntDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "simpleContent");
    parent.appendChild(xsdSimpleConetntDOMElement);
    // Simple content is written as an extension of the base type, and the extension also holds the
    // attributes.
    generateExtension_ComplexTypeDefinition(dComplType, xsdSimpleConetntDOMElement);
  }

  /**
   * The base type is either named in the base attribute or, when anonymous, nested as a child
   * ahead of the facets, which keeps the XSD order of simpleType before facets.
   */
  private void generateRestriction_SimpleTypeDefinition(DSimpleType dSimpleType, Element parent) {
    Element xsdRestrictionDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "restriction");
    parent.appendChild(xsdRestrictionDOMElement);
    QName baseTypeName = dSimpleType.getBaseTypeName();
    DBaseType dBaseType = typeMapping.getTypeMetadata(baseTypeName);
    processType(dBaseType, xsdRestrictionDOMElement, "base");
    // process simple type facets
    initSimpleTypeDefinitionDOMElement_Facets(dSimpleType, xsdRestrictionDOMElement);
  }

  private void generateExtension_ComplexTypeDefinition(DComplexType dComplType, Element parent) {
    Element xsdRestrictionDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "extension");
    parent.appendChild(xsdRestrictionDOMElement);
    QName dBaseTypeName = dComplType.getBaseTypeName();
    DBaseType dBaseType = typeMapping.getTypeMetadata(dBaseTypeName);
    // Same base handling as for restriction; the attributes follow the base inside the extension
    // element.
    processType(dBaseType, xsdRestrictionDOMElement, "base");
    // process complex type attributes
    initComplexTypeDefinitionDOMElement_Attributes(dComplType, xsdRestrictionDOMElement);
  }

  /**
   * Anonymous types are nested as a child definition of parent. Named types become a prefixed name
   * in the attribute typeAttribName, such as type, base or itemType.
   */
  private void processType(DBaseType dBaseType, Element parent, String typeAttribName) {
    if (dBaseType.isAnonymous()) {  // anonymous type
      // genarate the type definition
      generateTypeDefinition(dBaseType, parent);
    } else {  // named type
      // process QName
      QName typeName = dBaseType.getTypeName();
      String prefixAndLocalName = processQName(typeName);
      // set up the type name in attribute
      parent.setAttributeNS("", typeAttribName, prefixAndLocalName);
    }
  }

  private String createPrefixAndLocalPartQName(String prefix, String localPart) {
    return prefix + XML_PREFIX_FROM_LOCAL_PART_DELIMITER + localPart;
  }

  /**
   * Turns a QName into the prefixed form used in attribute values. Example: the first name in an
   * unseen namespace X gets prefix pr0; xmlns:pr0=X is declared, an import for X is added, and
   * pr0:local is returned. Later names in X return pr0:local with no new import. A name in the
   * target namespace returns tNsPr:local, and one in the XSD namespace returns just local.
   */
  private String processQName(QName qName) {
    String qNameNS = qName.getNamespaceURI();
    String prefix = resolveNSPrefix(qNameNS);
    // A null lookup means this generator has not seen the namespace yet.
    if (prefix == null) {
      // the namesapces is not already resolved, generate prefix, register it as mapping, .. , generate NS attribute and generate import
      prefix = generateAndRegisterNSPrefix(qNameNS);
      addNSAttribute(prefix, qNameNS);
      generateImport(qNameNS);
    } else if (prefix.equals("")) {
      return qName.getLocalPart();
    }
    return createPrefixAndLocalPartQName(prefix, qName.getLocalPart());
  }

  /**
   * Inserts the import after any leading import children and before the first other child, so all
   * imports stay ahead of declarations as XSD requires. With children import, import, complexType,
   * the new import goes before complexType; with no children, refNode is null and insertBefore
   * appends.
   */
  private void generateImport(String ns)
  {
    Element importDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "import");
    Element schemaDOMElement = determineSchemaDOMElement();
    Node refNode = schemaDOMElement.getFirstChild();
    // Only the local name is compared, so a leading child whose local name is import is skipped
    // whatever its namespace.
    while (refNode != null && "import".equals(refNode.getLocalName())) {
      refNode = refNode.getNextSibling();
    }
    schemaDOMElement.insertBefore(importDOMElement, refNode);
    importDOMElement.setAttributeNS("", "namespace", ns);
  }

  private String resolveNSPrefix(String ns)
  {
    return (String) nsToPrefixMap.get(ns);
  }

  private String generateAndRegisterNSPrefix(String ns)
  {
    // The post-increment uses the current counter and then advances it: the first call returns
    // pr0, the next pr1.
    String prefix = PREFIXES_PREFIX + (prefixIndex++);
    nsToPrefixMap.put(ns, prefix);
    return prefix;
  }

  /**
   * Declares the prefix on the schema root so it is in scope for every descendant that uses it.
   */
  private void addNSAttribute(String prefix, String ns)
  {
    Element schemaDOMElement = determineSchemaDOMElement();
    schemaDOMElement.setAttributeNS("http://www.w3.org/2000/xmlns/", createPrefixAndLocalPartQName("xmlns", prefix), ns);
  }

  /**
   * Top-level content model of a complex type. Unlike the DGroup overload, it writes no occurrence
   * attributes, and it adds the type's attributes after the group.
   */
  private void generateModelGroup(DComplexType dComplType, Element parent, String modelGroupDOMElementName) {
    // initialize the DOM Model Group
    Element allModelGroupElement = createDOMElement("http://www.w3.org/2001/XMLSchema", modelGroupDOMElementName);
    // Attributes are added to the complexType itself after this group, so they follow the content
    // model as XSD requires.
    parent.appendChild(allModelGroupElement);
    // initialize particles of the DOM Model Group
    initModelGroupDOMElement_Particles(dComplType, allModelGroupElement);
    // initialize attributes of complex type using model group
    initComplexTypeDefinitionDOMElement_Attributes(dComplType, parent);
  }

  private void initModelGroupDOMElement_Particles(DStructure dStructure, Element parent) {
    // process all structure fields
    DField[] dFields = dStructure.getFields();
    for (int i = 0; i < dFields.length; i++) {
      DField dField = dFields[i];
      // generate respective XSD particle declaration
      generateParticle(dField, parent);
    }
  }

  /**
   * Type codes not listed are skipped. The DGroup casts select the DGroup overload of
   * generateModelGroup, which writes minOccurs and maxOccurs and no attribute declarations.
   */
  private void generateParticle(DField dField, Element parent)
  {
    switch (dField.getType()) {
      case 5:
        // element wildcard
        generateWildcard((DAny) dField, parent, false);
        break;
      case 1:
        // element declaration
        generateElementDeclaration((DElement) dField, parent);
        break;
      case 4:
        generateModelGroup((DGroup) dField, parent, "all");
        break;
      case 2:
        generateModelGroup((DGroup) dField, parent, "choice");
        break;
      case 3:
        generateModelGroup((DGroup) dField, parent, "sequence");
        break;
    }
  }

  /**
   * Top-level form: only name and type are written, with no occurrence, form or nillable
   * attributes. The element's type name comes from the mapping's element-to-type lookup.
   */
  private void generateElementDeclaration(QName elementName, Element parent)
  {
    Element elementDeclrDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "element");
    parent.appendChild(elementDeclrDOMElement);
    elementDeclrDOMElement.setAttributeNS("", "name", elementName.getLocalPart());
    QName elementTypeName = typeMapping.getTypeForElement(elementName);
    DBaseType elementType = typeMapping.getTypeMetadata(elementTypeName);
    processType(elementType, elementDeclrDOMElement, "type");
  }

  /**
   * Occurrence attributes are written for both local and referenced elements, but nillable only
   * for local ones, because initInfoItemDOMElement returns false when it writes a ref.
   */
  private void generateElementDeclaration(DElement dElement, Element parent) {
    Element elementDeclrDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", "element");
    parent.appendChild(elementDeclrDOMElement);
    initParticleDOMElement_Occurrenceable(dElement, elementDeclrDOMElement);
    if (initInfoItemDOMElement(dElement, elementDeclrDOMElement)) {
      // intialize nillable attribute
      elementDeclrDOMElement.setAttributeNS("", "nillable", dElement.isNillable() + "");
    }
  }

  /**
   * Returns true when the item is declared here with its name, type and optional default. Returns
   * false when it is emitted only as a ref to a name in another namespace.
   */
  private boolean initInfoItemDOMElement(DInfoItem dInfoItem, Element parent) {
    QName infoItemName = dInfoItem.getFieldName();
    String qNameNS = infoItemName.getNamespaceURI();
    // QName never reports a null namespace, so an unqualified name arrives as the empty string and
    // takes the next branch, which sets no form attribute.
    if (qNameNS.equals(targetNs)) {
      // metadata object in the target namespace
      initInfoItemDOMElement_Own(dInfoItem, parent);
      // set the form attribute to "qualified"
      parent.setAttributeNS("", "form", "qualified");
      return true;
    } else if (qNameNS.equals("")) {
      // local metadata object
      initInfoItemDOMElement_Own(dInfoItem, parent);
      return true;
    } else {
      // external metadata object
      String prefixAndLocalPartQName = processQName(infoItemName);
      // set up the referenced name in attribute
      parent.setAttributeNS("", "ref", prefixAndLocalPartQName);
      return false;
    }
  }

  /**
   * Writes default only when the metadata has a value, then the name and the field type. The type
   * is resolved through the mapping, so an anonymous type is nested inside this element.
   */
  private void initInfoItemDOMElement_Own(DInfoItem dInfoItem, Element parent) {
    QName infoItemName = dInfoItem.getFieldName();
    String defaultValue = dInfoItem.getDefaultValue();
    if (defaultValue != null) {
      // initialize the default attribute if there is a predefined value
      parent.setAttributeNS("", "default", defaultValue);
    }
    // initialize the NCName attribute
    parent.setAttributeNS("", "name", infoItemName.getLocalPart());
    // initialize the type attribute
    QName typeName = dInfoItem.getFieldType();
    DBaseType dBaseType = typeMapping.getTypeMetadata(typeName);
    processType(dBaseType, parent, "type");
  }

  private void generateWildcard(DAny dAny, Element parent, boolean isAttribute) {
    Element wildcardDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", isAttribute ? "anyAttribute" : "any");
    parent.appendChild(wildcardDOMElement);
    // Attribute wildcards carry no occurrence bounds in XSD, so minOccurs and maxOccurs are
    // written only for element wildcards.
    if (!isAttribute) {
      initParticleDOMElement_Occurrenceable(dAny, wildcardDOMElement);
    }
  }

  /**
   * A group nested in another group carries its own occurrence bounds, and its fields recurse
   * through generateParticle, so groups can nest to any depth.
   */
  private void generateModelGroup(DGroup dGroup, Element parent, String groupNodeName) {
    Element groupDOMElement = createDOMElement("http://www.w3.org/2001/XMLSchema", groupNodeName);
    parent.appendChild(groupDOMElement);
    initParticleDOMElement_Occurrenceable(dGroup, groupDOMElement);
    initModelGroupDOMElement_Particles(dGroup, groupDOMElement);
  }

  // general methods

  private void initParticleDOMElement_Occurrenceable(DOccurrenceable dOccurrenceable, Element parent) {
    // process minOccurs attribute
    parent.setAttributeNS("", "minOccurs", dOccurrenceable.getMinOccurs() + "");
    // process maxOccurs attribute
    int maxOccurs = dOccurrenceable.getMaxOccurs();
    // Integer.MAX_VALUE marks an unbounded upper limit: a value of 3 gives maxOccurs="3", and
    // Integer.MAX_VALUE gives "unbounded".
    parent.setAttributeNS("", "maxOccurs", maxOccurs == Integer.MAX_VALUE ? "unbounded" : maxOccurs + "");
  }

  /**
   * Creates elements from the schema document so they can be appended anywhere in its tree.
   */
  private Element createDOMElement(String ns, String name) {
    Document doc = determineSchemaDOMDocument();
    return doc.createElementNS(ns, name);
  }

  /**
   * The cast holds because generateSchema sets a Document as the node.
   */
  private Document determineSchemaDOMDocument() {
    return (Document)xsdDOMSource.getNode();
  }
  
  /**
   * The schema root, which receives the imports and namespace declarations.
   */
  private Element determineSchemaDOMElement() {
    return determineSchemaDOMDocument().getDocumentElement();
  }
}

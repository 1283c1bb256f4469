package com.sap.engine.services.webservices.espbase.client.dynamic.metadata2schema;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;

/**
 * Generates XSD schema DOM sources for the types and elements registered in the TypeMapping.
 * There will be a schema for each targetNamespace (as entries are types or elements)
 * registered in the TypeMapping.
 */
public class MetadataToSchemaGenerator {
  
  /**
   * Generates XSD schema DOM sources for the types and elements registered in the TypeMapping.
   * There will be a schema for each targetNamespace (as entries are types or elements)
   * registered in the TypeMapping.
   * 
   * @param typeMapping
   * @return an array of DOM objects of the generated schemas
   */
  public DOMSource[] generate(ExtendedTypeMapping typeMapping) {
    //a map from targetNamespace to schema DOM source generator
    //note the map is used for obtaining of already initialized generator according to
    //a target namespace (see determineMetadataToXSDDOMSourceGenerator)
    Hashtable targetNSToXSDDOMSourceGenMap = new Hashtable();
    //go through all registered schema types in the type mapping and generate
    //top level definition of it (anonymous types and built in types are skipped)
    generateTopLevelTypeDefinitions(typeMapping, targetNSToXSDDOMSourceGenMap);
    //go through all registered element names in the type mapping and generate
    //top level declarations of them
    generateTopLevelElementDeclarations(typeMapping, targetNSToXSDDOMSourceGenMap);
    //now after the generation of top level declaration and type definition create
    //DOM Sources from these generators and return them
    return createDOMSouircesArray(targetNSToXSDDOMSourceGenMap);
  }
  
  /**
   * The array is sized from the map, which holds exactly one generator per namespace, so the index
   * never overruns; an empty type mapping yields an empty array.
   */
  private DOMSource[] createDOMSouircesArray(Hashtable targetNSToXSDDOMSourceGenMap) {
    DOMSource[] domSources = new DOMSource[targetNSToXSDDOMSourceGenMap.size()];
    // Hashtable enumeration order is unspecified, so the schemas come back in no particular
    // namespace order.
    Enumeration domSourcesEnum = targetNSToXSDDOMSourceGenMap.elements();
    int index = 0;
    MetadataToXSDDOMSourceGenerator metadataToXSDDOMSourceGen;
    //go over all MetadataToXSDDOMSourceGenerator objects and generate
    //DOMSources from them, finally add to the array
    while (domSourcesEnum.hasMoreElements()) {
      metadataToXSDDOMSourceGen = (MetadataToXSDDOMSourceGenerator)
                                   domSourcesEnum.nextElement();
      // Each DOM source is read only now, after both the type pass and the element pass have
      // filled every generator.
      domSources[index++] = metadataToXSDDOMSourceGen.getXSDDOMSource();
    }
    return domSources;
  }
  
  private void generateTopLevelTypeDefinitions(
                                          ExtendedTypeMapping typeMapping,
                                          Hashtable targetNSToXSDDOMSourceGenMap) {
    //go over all schema types and generate top level type definitions for them
    //(a generator instance is obtained for the target namespace of each type)
    Enumeration schemaTypesEnum = typeMapping.getRegisteredSchemaTypes();
    QName typeName;
    DBaseType type;
    while (schemaTypesEnum.hasMoreElements()) {
      typeName = (QName) schemaTypesEnum.nextElement();
      type = typeMapping.getTypeMetadata(typeName);
      //don't create type definitions for anonymous types as they will be created
      //inline (child of an element definition)
      //for built-in types don't create since they are already defined in the schema for
      //schemas like http://www.w3.org/2001/XMLSchema
      if (type == null || type.isAnonymous() || type.isBuiltIn()) {
        continue;
      }
      // Types are processed before elements, so a namespace that has both already holds its type
      // definitions when the element declarations are added.
      generateTopLevelTypeDefinition(
                                      typeMapping,
                                      type,
                                      targetNSToXSDDOMSourceGenMap);
    }
  }
  
  private void generateTopLevelElementDeclarations(
                                          ExtendedTypeMapping typeMapping,
                                          Hashtable targetNSToXSDDOMSourceGenMap) {
    //go over all registered element names and generate a top level declaration
    //for each of them (a generator is obtained for the target namespace of each element)
    Enumeration elementNamesEnum = typeMapping.getRegisteredElementNames();
    QName elemName;
    while (elementNamesEnum.hasMoreElements()) {
      elemName = (QName) elementNamesEnum.nextElement();
      // Elements are not filtered like types; every registered element name gets a top level
      // declaration, creating a generator for its namespace if none exists yet.
      generateTopLevelElementDeclaration(
                                          typeMapping,
                                          elemName,
                                          targetNSToXSDDOMSourceGenMap);
    }
  }
  
  private void generateTopLevelTypeDefinition(
                                          ExtendedTypeMapping typeMapping,
                                          DBaseType type,
                                          Hashtable targetNSToXSDDOMSourceGenMap) {
    // The generator is chosen by the namespace URI of the type name, so the definition goes into
    // the schema for that target namespace.
    MetadataToXSDDOMSourceGenerator metadataToXSDDOMSOurceGen =
                                          determineMetadataToXSDDOMSourceGenerator(
                                                     typeMapping,
                                                     type.getTypeName().getNamespaceURI(),
                                                     targetNSToXSDDOMSourceGenMap);
    //create a top level definition of the given type
    metadataToXSDDOMSOurceGen.generateTopLevelTypeDefinition(type);
  }
  
  private void generateTopLevelElementDeclaration(
                                          ExtendedTypeMapping typeMapping,
                                          QName elementName,
                                          Hashtable targetNSToXSDDOMSourceGenMap) {
    // The generator is chosen by the namespace URI of the element name; an element in a namespace
    // with no types still gets its own schema.
    MetadataToXSDDOMSourceGenerator metadataToXSDDOMSOurceGen =
                                          determineMetadataToXSDDOMSourceGenerator(
                                                     typeMapping,
                                                     elementName.getNamespaceURI(),
                                                     targetNSToXSDDOMSourceGenMap);
    //create a top level declaration for the given element name
    metadataToXSDDOMSOurceGen.generateTopLevelElementDeclaration(elementName);
  }
  
  /**
   * Generators are created lazily, one per target namespace, so types and elements sharing a
   * namespace land in the same schema; two namespaces give two generators and two schemas.
   */
  private MetadataToXSDDOMSourceGenerator determineMetadataToXSDDOMSourceGenerator(
                                                     ExtendedTypeMapping typeMapping,
                                                     String targetNS,
                                                     Hashtable targetNSToXSDDOMSourceGenMap) {
    //get from the map the generator for the given target namespace
    MetadataToXSDDOMSourceGenerator metadataToXSDDOMSOurceGen =
        (MetadataToXSDDOMSourceGenerator) targetNSToXSDDOMSourceGenMap.get(targetNS);
    // generateSchema must run before the generator is cached, because later calls add top level
    // definitions into the skeleton it builds.
    if (metadataToXSDDOMSOurceGen == null) {
      //metadataToXSDDOMSOurceGen is null what means a generator is NOT present in the
      //cache, a new one will be created and initialized with the XML schema skeleton
      metadataToXSDDOMSOurceGen = new MetadataToXSDDOMSourceGenerator(typeMapping, targetNS);
      //create the XML schema DOM
      metadataToXSDDOMSOurceGen.generateSchema();
      //add to the cache so the schema is generated only once per target namespace
      targetNSToXSDDOMSourceGenMap.put(targetNS, metadataToXSDDOMSOurceGen);
    }
    return metadataToXSDDOMSOurceGen;
  }
}

/*
 * Builds WSDL documents from virtual interface (VI) descriptions belonging to one web service
 * definition. One entry point writes a top-level definitions document that only imports a
 * document-style WSDL for each VI. The other two parse a single VI, take its operations from
 * WSDefinitionFactory and its schemas and Java-to-QName mappings from SchemaConvertor, and let
 * WSDLPortTypeGenerator build a document-literal or rpc-literal port type. Namespaces are composed
 * as "urn:" URIs from the definition name, the VI name and the style. Every write goes through one
 * shared static parser, which is used under a lock and re-initialised afterwards.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingRegistryImpl;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.wsdl.DefinitionsHolder;
import com.sap.engine.services.webservices.runtime.wsdl.SchemaConvertor;
import com.sap.engine.services.webservices.runtime.wsdl.ServiceGenerator;
import com.sap.engine.services.webservices.runtime.wsdl.WSDLPortTypeGenerator;
import com.sap.engine.services.webservices.server.deploy.ws.WSDefinitionFactory;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitionsParser;
import com.sap.engine.services.webservices.wsdl.WSDLDocumentation;
import com.sap.engine.services.webservices.wsdl.WSDLImport;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;

public class WSDLAbstractGeneratorImpl {
  private static final String DOCUMENT_STYLE = "document";
  private static final String RPC_STYLE = "rpc";

  /**
   * Shared by all three generators; each write is followed by init() inside the same synchronized
   * block, so the next caller starts from a reset parser.
   */
  private static WSDLDefinitionsParser parser = new WSDLDefinitionsParser();

  public static void generatePortTypesWSDL(String wsdName, String wsdDocumentation,
                                           InputStream[] viStreams, String[] rpcLocations,
                                           String[] docLocations, OutputStream resultOutput) throws Exception {
    VirtualInterfaceState[] viStates = new VirtualInterfaceState[viStreams.length];
    // All three arrays are matched by index, so their lengths must agree; the check runs before
    // any VI stream is read.
    if ((viStates.length != rpcLocations.length) || (viStates.length != docLocations.length))
      throw new Exception("VI.length: " + viStates.length + " rpcLocations.length: " +
                          rpcLocations.length + " docLocations.length: " + docLocations.length);
    WSDLDefinitions definitions = new WSDLDefinitions();
    definitions.setName(wsdName);
    if (wsdDocumentation != null) {
      WSDLDocumentation documentation = new WSDLDocumentation();
      documentation.setContent(new CharArray(wsdDocumentation));
      definitions.setDocumentation(documentation);
    }
    ArrayList imports = new ArrayList();
    // Main namespace is just "urn:" plus the definition name, e.g. "Calc" gives "urn:Calc".
    definitions.targetNamespace = getMainDefinitionsTNS(wsdName);
    for (int i = 0; i < viStates.length; i++) {
      // Each VI is parsed here only to get its name, which forms the namespace of its import.
      viStates[i] = VInterfaceParser.getVInterface(viStreams[i]);
      String targetNamespace = getTargetNamespaceForVI(wsdName, viStates[i].getName(), DOCUMENT_STYLE);
      // Every import points at the document-style location and namespace, e.g. VI "Adder" under
      // "Calc" gives "urn:Calc/Adder/document".
      imports.add(new WSDLImport(null, docLocations[i], targetNamespace));
    }
    definitions.setImportDeclaratuions(imports);
    // the shared parser is not thread-safe; write and reset it under one lock
    synchronized (parser) {
      parser.writeDefintionsToStream(definitions, resultOutput);
      parser.init();
    }
  }
  
  

  public static void generateDocumentPortType(String wsdName, InputStream viInputStream,
                                           OutputStream resultStream) throws Exception {
    VirtualInterfaceState viState = VInterfaceParser.getVInterface(viInputStream);
    VIStruct viStruct = parseVIType(viState, wsdName, DOCUMENT_STYLE);
    // Schemas and type mappings come from the same VI state as the operations, so the generator
    // gets types that match the operations' parameters.
    Struct struct = processVirtualTypes(viState);
    String targetNamespace = getTargetNamespaceForVI(wsdName, viState.getName(), DOCUMENT_STYLE);
    String operationsNS = getOperationsNS(wsdName, viState.getName());
    // In this call the operations namespace comes before the port type name; the rpc variant takes
    // them in the opposite order.
    DefinitionsHolder holder =
      WSDLPortTypeGenerator.generateDocumentLiteralPortType(struct.mappingRegistry, struct.schemas, viStruct.operations,
                                                            targetNamespace, operationsNS,
                                                            getPortTypeName(viState.getName(), DOCUMENT_STYLE));
    WSDLDefinitions definitions = holder.getDefinitions();
    synchronized (parser) {
      parser.writeDefintionsToStream(definitions, resultStream);
      parser.init();
    }
  }

  public static void generateRPCPortType(String wsdName, InputStream viInputStream,
                                             OutputStream resultStream) throws Exception {
    VirtualInterfaceState viState = VInterfaceParser.getVInterface(viInputStream);
    VIStruct viStruct = parseVIType(viState, wsdName, RPC_STYLE);
    Struct struct = processVirtualTypes(viState);
    String targetNamespace = getTargetNamespaceForVI(wsdName, viState.getName(), RPC_STYLE);
    String operationsNS = getOperationsNS(wsdName, viState.getName());
    DefinitionsHolder holder =
      WSDLPortTypeGenerator.generateRPCLiteralPortType(struct.mappingRegistry, struct.schemas, viStruct.operations, 
                                                       targetNamespace, getPortTypeName(viState.getName(), RPC_STYLE),
                                                       operationsNS);
    WSDLDefinitions definitions = holder.getDefinitions();
    synchronized (parser) {
      parser.writeDefintionsToStream(definitions, resultStream);
      parser.init();
    }
  }
  
  
  
  

  public void generate(OutputStream resultStream, InputStream wsdInputStream,
      InputStream[] viInputStreams, String[] guid, int type) throws Exception {


  }


  /**
   * Unlike the target namespace, this has no style suffix, so document and rpc port types of one
   * VI share it, e.g. "urn:Calc/Adder".
   */
  private static String getOperationsNS(String wsdName, String viName) {
    return "urn:" + wsdName + "/" + viName;
  }

  private static String getTargetNamespaceForVI(String wsdName, String viName, String style) {
    return "urn:" + wsdName + "/" + viName + "/" + style;
  }

  private static String getMainDefinitionsTNS(String wsdName) {
    return "urn:" + wsdName;
  }

  /**
   * The style argument does not affect the result; operations are read from the endpoint
   * definition only after parseVInterface has filled it and the port type name has been set.
   */
  private static VIStruct parseVIType(VirtualInterfaceState viState, String wsdName, String style) throws Exception {
    ServiceEndpointDefinition def = new ServiceEndpointDefinition();
    WSDefinitionFactory wsF = new WSDefinitionFactory();
    wsF.parseVInterface(null, def, viState, wsdName);
    def.setPortTypeName(new QName("", viState.getName()));
    VIStruct struct = new VIStruct();
    struct.operations = def.getOperations();
    struct.state = viState;
    return struct;
  }

  /**
   * getJavaToQNameMappings is read after parseInLiteralMode, so the registry receives the mappings
   * produced by that conversion.
   */
  private static Struct processVirtualTypes(VirtualInterfaceState viState) throws Exception {
    SchemaConvertor convertor = new SchemaConvertor();
    Struct struct = new Struct();
    struct.schemas = convertor.parseInLiteralMode(viState);
    JavaToQNameMappingRegistryImpl registry = new JavaToQNameMappingRegistryImpl();
    registry.setLiteralMappings(convertor.getJavaToQNameMappings());
    struct.mappingRegistry = registry;
    return struct;
  }

  /**
   * Joins the VI name and the style string, as transformed by
   * ServiceGenerator.getUpperLetteredString, with an underscore.
   */
  private static String getPortTypeName(String viName, String ptStyle) {
    return viName + "_" + ServiceGenerator.getUpperLetteredString(ptStyle);
  }


  /**
   * Carries the converted schemas and their mapping registry together from processVirtualTypes to
   * the port type generator.
   */
  private static class Struct {
    DOMSource[] schemas;
    JavaToQNameMappingRegistry mappingRegistry;
  }

  /**
   * Result of parseVIType: the VI's operations along with the parsed state they came from.
   */
  private static class VIStruct {
    OperationDefinition[] operations;
    VirtualInterfaceState state;
  }
}

/*
 * Generates WSDL definitions from virtual-interface descriptor streams read by VInterfaceParser.
 * generateDocumentPortType and generateRPCPortType each turn one descriptor into operations
 * (through WSDefinitionFactory) and literal schemas with Java-to-QName mappings (through
 * SchemaConvertor), hand them to WSDLPortTypeGenerator and write the result. generatePortTypesWSDL
 * writes one top-level definitions document that imports a document-style WSDL location for each
 * descriptor. The string helpers derive namespaces and port type names from the WSDL name and
 * interface name, so the import namespace matches the document port type's target namespace. Every
 * write goes through one shared static parser under its lock.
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

  /**
   * Single parser shared by all callers and threads; each use synchronizes on it and calls init
   * after writing, before releasing the lock.
   */
  private static WSDLDefinitionsParser parser = new WSDLDefinitionsParser();

  private static final String RPC_STYLE = "rpc";
  private static final String DOCUMENT_STYLE = "document";

  /**
   * Requires vi, rpcLiteralWSDLs and docLiteralWSDLs to have equal lengths and throws an Exception
   * naming all three lengths otherwise; rpcLiteralWSDLs is read only for that check. Each
   * descriptor is parsed to get its name, and docLiteralWSDLs[i] becomes the import location for
   * descriptor i.
   */
  public static void generatePortTypesWSDL(String originalWSDLname, String originalWSDLdocumentation, InputStream[] vi, String[] rpcLiteralWSDLs, String[] docLiteralWSDLs, OutputStream wsdl) throws Exception {
    VirtualInterfaceState[] vistates = new VirtualInterfaceState[vi.length];
    if (vistates.length != rpcLiteralWSDLs.length || vistates.length != docLiteralWSDLs.length) {
      throw new Exception("VI.length: " + vistates.length + " rpcLocations.length: " + rpcLiteralWSDLs.length + " docLocations.length: " + docLiteralWSDLs.length);
    }
    WSDLDefinitions baseDef = new WSDLDefinitions();
    baseDef.setName(originalWSDLname);
    // Documentation is optional; a null string leaves no documentation set.
    if (originalWSDLdocumentation != null) {
      WSDLDocumentation doc = new WSDLDocumentation();
      doc.setContent(new CharArray(originalWSDLdocumentation));
      baseDef.setDocumentation(doc);
    }
    ArrayList imports = new ArrayList();
    // For a WSDL name of Orders this gives urn:Orders.
    baseDef.targetNamespace = getMainDefinitionsTNS(originalWSDLname);
    for (int i = 0; i < vistates.length; i++) {
      vistates[i] = VInterfaceParser.getVInterface(vi[i]);
      // For interface OrderVI this is urn:Orders/OrderVI/document, the same target namespace
      // generateDocumentPortType gives that interface's own WSDL.
      String tns = getTargetNamespaceForVI(originalWSDLname, vistates[i].getName(), DOCUMENT_STYLE);
      imports.add(new WSDLImport(null, docLiteralWSDLs[i], tns));
    }
    baseDef.setImportDeclaratuions(imports);
    // Writing and init run under one lock, so no other thread touches the shared parser between
    // them.
    synchronized (parser) {
      parser.writeDefintionsToStream(baseDef, wsdl);
      parser.init();
    }
  }

  /**
   * Builds one document-literal port type for a single descriptor; the definitions target
   * namespace ends in /document, while the operations use the style-free namespace from
   * getOperationsNS.
   */
  public static void generateDocumentPortType(String originalWSDLname, InputStream vi, OutputStream wsdl) throws Exception {
    VirtualInterfaceState vistate = VInterfaceParser.getVInterface(vi);
    VIStruct struct = parseVIType(vistate, originalWSDLname, DOCUMENT_STYLE);
    Struct types = processVirtualTypes(vistate);
    String targetNamespace = getTargetNamespaceForVI(originalWSDLname, vistate.getName(), DOCUMENT_STYLE);
    String tns = getOperationsNS(originalWSDLname, vistate.getName());
    // Argument order differs from the RPC call: here the operations namespace comes before the
    // port type name.
    DefinitionsHolder holder = WSDLPortTypeGenerator.generateDocumentLiteralPortType(types.mappingRegistry, types.schemas, struct.operations, targetNamespace, tns, getPortTypeName(vistate.getName(), DOCUMENT_STYLE));
    WSDLDefinitions def = holder.getDefinitions();
    synchronized (parser) {
      parser.writeDefintionsToStream(def, wsdl);
      parser.init();
    }
  }

  /**
   * Same pipeline as generateDocumentPortType, but with rpc in the target namespace
   * (urn:Orders/OrderVI/rpc for the example names) and the port type name, and the RPC-literal
   * generator.
   */
  public static void generateRPCPortType(String originalWSDLname, InputStream vi, OutputStream wsdl) throws Exception {
    VirtualInterfaceState vistate = VInterfaceParser.getVInterface(vi);
    VIStruct struct = parseVIType(vistate, originalWSDLname, RPC_STYLE);
    Struct types = processVirtualTypes(vistate);
    String targetNamespace = getTargetNamespaceForVI(originalWSDLname, vistate.getName(), RPC_STYLE);
    String tns = getOperationsNS(originalWSDLname, vistate.getName());
    // Here the port type name comes before the operations namespace.
    DefinitionsHolder holder = WSDLPortTypeGenerator.generateRPCLiteralPortType(types.mappingRegistry, types.schemas, struct.operations, targetNamespace, getPortTypeName(vistate.getName(), RPC_STYLE), tns);
    WSDLDefinitions def = holder.getDefinitions();
    synchronized (parser) {
      parser.writeDefintionsToStream(def, wsdl);
      parser.init();
    }
  }

  public void generate(OutputStream wsdl, InputStream originalWSDL, InputStream[] vi, String[] portTypesTargetNSs, int style) throws Exception {
  }

  /**
   * Style-free namespace for the interface's operations, for example urn:Orders/OrderVI; neither
   * name is escaped.
   */
  private static String getOperationsNS(String originalWSDLname, String vi) {
    final StringBuffer sb = new StringBuffer();
    sb.append("urn:").append(originalWSDLname).append("/").append(vi);
    return sb.toString();
  }

  /**
   * Adds the style as the last path segment, giving urn:Orders/OrderVI/rpc or
   * urn:Orders/OrderVI/document, so the two port types of one interface get distinct namespaces.
   */
  private static String getTargetNamespaceForVI(String originalWSDLname, String vi, String style) {
    final StringBuffer sb = new StringBuffer();
    sb.append("urn:").append(originalWSDLname).append("/").append(vi).append("/").append(style);
    return sb.toString();
  }

  private static String getMainDefinitionsTNS(String originalWSDLname) {
    final StringBuffer sb = new StringBuffer();
    sb.append("urn:").append(originalWSDLname);
    return sb.toString();
  }

  /**
   * Joins the interface name with an underscore and the style as returned by
   * ServiceGenerator.getUpperLetteredString, so the rpc and document port types of one interface
   * get different names.
   */
  private static String getPortTypeName(String vi, String style) {
    return vi + "_" + ServiceGenerator.getUpperLetteredString(style);
  }

  /**
   * Fills a fresh ServiceEndpointDefinition through WSDefinitionFactory.parseVInterface, passing
   * null as its first argument, then sets the port type name to the interface name with an empty
   * namespace and returns the parsed operations.
   */
  private static VIStruct parseVIType(VirtualInterfaceState vistate, String originalWSDLname, String style) throws Exception {
    ServiceEndpointDefinition serviceEndpointDefinition = new ServiceEndpointDefinition();
    WSDefinitionFactory wsFactory = new WSDefinitionFactory();
    wsFactory.parseVInterface(null, serviceEndpointDefinition, vistate, originalWSDLname);
    serviceEndpointDefinition.setPortTypeName(new QName("", vistate.getName()));
    VIStruct struct = new VIStruct();
    struct.operations = serviceEndpointDefinition.getOperations();
    struct.state = vistate;
    return struct;
  }

  /**
   * Converts the interface's types to literal-mode schemas and wraps the Java-to-QName mappings of
   * the same convertor in a new registry; the mappings are read only after parseInLiteralMode has
   * run.
   */
  private static Struct processVirtualTypes(VirtualInterfaceState vistate) throws Exception {
    SchemaConvertor sc = new SchemaConvertor();
    Struct types = new Struct();
    types.schemas = sc.parseInLiteralMode(vistate);
    JavaToQNameMappingRegistryImpl mappingRegistry = new JavaToQNameMappingRegistryImpl();
    mappingRegistry.setLiteralMappings(sc.getJavaToQNameMappings());
    types.mappingRegistry = mappingRegistry;
    return types;
  }

  /**
   * Pairs the schemas with the mapping registry, which the port type generators receive together.
   */
  private static class Struct {
    DOMSource[] schemas;
    JavaToQNameMappingRegistry mappingRegistry;
  }

  /**
   * Holds the operations parsed from a descriptor together with the descriptor state they came
   * from.
   */
  private static class VIStruct {
    OperationDefinition[] operations;
    VirtualInterfaceState state;
  }

}

package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.util.QName;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaToJavaGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.MethodNameGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;
import com.sap.engine.services.webservices.jaxrpc.util.PackageBuilder;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLBindingChannel;
import com.sap.engine.services.webservices.wsdl.WSDLBindingOperation;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLExtension;
import com.sap.engine.services.webservices.wsdl.WSDLMessage;
import com.sap.engine.services.webservices.wsdl.WSDLOperation;
import com.sap.engine.services.webservices.wsdl.WSDLPart;
import com.sap.engine.services.webservices.wsdl.WSDLPort;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;
import com.sap.engine.services.webservices.wsdl.WSDLService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.xml.transform.Source;

/**
 * The proxy generator: makes a web service client of a WSDL. The schema types of the WSDL become
 * beans with their type mapping (types.xml) through the schema-to-Java generator; each port type
 * a service endpoint interface, each SOAP binding a stub over the SOAP over HTTP binding
 * (MimeHttpBinding), the WSDL's service a service interface and its implementation
 * (ServiceBase), whose logical ports file (lports.xml) names every SOAP port with its stub and
 * endpoint. All of them go into the configured package; the sources are compiled and packed on
 * request. For a ws client deployed on the server (stubs only, server hosted) the interfaces and
 * types are the application's: the stubs and a ServiceBaseServer implementation are made, and the
 * logical ports keep the endpoints and features of the client's configured logical ports file.
 */
public class ProxyGenerator {

  private static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
  private static final String LPORTS_FILE = "lports.xml";
  private static final String TYPES_FILE = "types.xml";

  private final NameConvertor convertor = new NameConvertor();

  /**
   * Fills the configuration's namespace to package mapping with the packages the schema types of
   * the WSDL get by default: the first namespace the configured package, the others its p1, p2...
   */
  public void getDefaultSchemaMapping(ProxyGeneratorConfig config) throws Exception {
    SchemaToJavaGenerator schemas = schemaGenerator(loadWSDL(config), new Properties());
    schemas.prepareAll(config.getOutputPackage());
    config.setUriToPackageMapping(schemas.getUriToPackageMapping());
  }

  public void generateProxy(ProxyGeneratorConfig config) throws Exception {
    WSDLDefinitions def = config.getDefinitions() != null ? config.getDefinitions() : loadWSDL(config);
    File root = new File(config.getOutputPath());
    String pkg = config.getOutputPackage();
    File pkgDir = pkg.length() == 0 ? root : new File(root, convertor.packageToPath(pkg));
    pkgDir.mkdirs();

    Properties mapping = config.getUriToPackageMapping() == null ? new Properties() : config.getUriToPackageMapping();
    SchemaToJavaGenerator schemas = schemaGenerator(def, mapping);
    if (config.isStubsOnly()) {
      schemas.prepareAll(pkg); // the types are the application's
    } else {
      schemas.generateAll(root, pkg);
    }
    config.setUriToPackageMapping(schemas.getUriToPackageMapping());
    TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();
    schemas.registerTypes(registry.getDefaultTypeMappingImpl());
    registry.toXmlFile(new File(pkgDir, TYPES_FILE));

    Set usedNames = new HashSet();
    File[] typeFiles = schemas.getFileList();
    for (int i = 0; i < typeFiles.length; i++) {
      if (typeFiles[i].getAbsoluteFile().getParentFile().equals(pkgDir.getAbsoluteFile())) {
        usedNames.add(typeFiles[i].getName().substring(0, typeFiles[i].getName().length() - ".java".length()));
      }
    }
    Map seiOfPortType = new HashMap();
    List seiFiles = new ArrayList();
    Map stubOfBinding = new HashMap();
    ArrayList bindings = def.getBindings();
    for (int i = 0; i < bindings.size(); i++) {
      WSDLBinding binding = (WSDLBinding) bindings.get(i);
      WSDLExtension soapBinding = soapExtension(binding.getExtensions(), "binding");
      if (soapBinding == null) {
        continue; // only SOAP bindings get a stub
      }
      QName portTypeName = binding.getType();
      WSDLPortType portType = def.getPortType(portTypeName.getLocalName(), portTypeName.getURI());
      if (portType == null) {
        throw new Exception("The binding " + binding.getName() + " names the port type " + portTypeName.getLocalName() + ", which the WSDL lacks.");
      }
      List methods = methods(def, portType, schemas, config.isAdditionalMethods());
      String sei = (String) seiOfPortType.get(portType);
      if (sei == null) {
        sei = uniqueName(portType.getName(), "", usedNames);
        seiOfPortType.put(portType, sei);
        if (!config.isStubsOnly()) {
          seiFiles.add(write(pkgDir, sei, sei(pkg, sei, methods)));
        }
      }
      if (!config.isInterfacesOnly()) {
        String stub = uniqueName(binding.getName(), "Stub", usedNames);
        stubOfBinding.put(binding, stub);
        write(pkgDir, stub, stub(pkg, stub, sei, methods, binding, soapBinding));
      }
    }

    List services = def.getServices();
    String serviceName = services.isEmpty() ? def.getName() + "Service" : ((WSDLService) services.get(0)).getName();
    String service = uniqueName(serviceName, "", usedNames);
    LogicalPorts ports = new LogicalPorts();
    LogicalPorts configured = config.getLogicalPortsFile() != null && config.getLogicalPortsFile().isFile()
        ? new LogicalPortFactory().loadLogicalPorts(config.getLogicalPortsFile()) : null;
    ports.setName(serviceName);
    ports.setInterfaceName(qualified(pkg, service));
    List portMethods = new ArrayList();
    for (int i = 0; i < services.size(); i++) {
      List wsdlPorts = ((WSDLService) services.get(i)).getPorts();
      for (int j = 0; j < wsdlPorts.size(); j++) {
        WSDLPort wsdlPort = (WSDLPort) wsdlPorts.get(j);
        WSDLBinding binding = def.getBinding(wsdlPort.getBinding().getLocalName(), wsdlPort.getBinding().getURI());
        WSDLExtension address = wsdlPort.getExtension();
        if (binding == null || !seiOfPortType.containsKey(portTypeOf(def, binding)) || address == null || !SOAP_NS.equals(address.getURI())) {
          continue;
        }
        String sei = qualified(pkg, (String) seiOfPortType.get(portTypeOf(def, binding)));
        LogicalPortType port = new LogicalPortType();
        port.setName(wsdlPort.getName());
        port.setEndpoint(address.getAttribute("location"));
        port.setBindingName(binding.getName());
        port.setBindingUri(binding.getNamespace());
        port.setInterfaceName(sei);
        port.setGlobalFeatures(new GlobalFeatures());
        LogicalPortType given = configuredPort(configured, wsdlPort.getName());
        if (given != null) {
          // the client's configuration: its endpoint and features
          if (given.hasEndpoint()) {
            port.setEndpoint(given.getEndpoint());
          }
          if (given.hasGlobalFeatures()) {
            port.setGlobalFeatures(given.getGlobalFeatures());
          }
          if (given.hasLocalFeatures()) {
            port.setLocalFeatures(given.getLocalFeatures());
          }
        }
        if (stubOfBinding.containsKey(binding)) {
          port.setStubName(qualified(pkg, (String) stubOfBinding.get(binding)));
        }
        port.setDefault(ports.getLogicalPort() == null || ports.getLogicalPort().length == 0);
        ports.addLogicalPort(port);
        portMethods.add(new String[] {sei, convertor.attributeToClassName(wsdlPort.getName()), wsdlPort.getName()});
      }
    }
    if (!config.isStubsOnly()) {
      write(pkgDir, service, serviceInterface(pkg, service, portMethods, config.isJaxRpcMethods()));
    }
    if (!config.isInterfacesOnly()) {
      String impl = uniqueName(serviceName, "Impl", usedNames);
      ports.setImplementationName(qualified(pkg, impl));
      write(pkgDir, impl, serviceImpl(pkg, impl, service, portMethods, config.isJaxRpcMethods(), config.isServerHosted()));
      new LogicalPortFactory().saveLogicalPorts(ports, new File(pkgDir, LPORTS_FILE));
    }
    config.setLogicalPorts(ports);
    config.setGeneratedSEIFiles((File[]) seiFiles.toArray(new File[seiFiles.size()]));

    if (config.isCompile()) {
      String classPath = System.getProperty("java.class.path") + File.pathSeparator + root.getPath();
      if (config.getAdditionalClassPath() != null && config.getAdditionalClassPath().length() != 0) {
        classPath = classPath + File.pathSeparator + config.getAdditionalClassPath();
      }
      new PackageBuilder().compile(classPath, root);
    }
    if (config.getJarName() != null) {
      jar(root, new File(config.getJarName()), config.getJarExtensions());
    }
  }

  private WSDLDefinitions loadWSDL(ProxyGeneratorConfig config) throws Exception {
    WSDLDOMLoader loader = new WSDLDOMLoader();
    if (config.getLocationMap() != null) {
      return loader.loadMirrorWSDLDocument(config.getWsdlPath(), config.getLocationMap());
    }
    return loader.loadWSDLDocument(config.getWsdlPath());
  }

  private static SchemaToJavaGenerator schemaGenerator(WSDLDefinitions def, Properties mapping) throws Exception {
    SchemaToJavaGenerator schemas = new SchemaToJavaGenerator();
    ArrayList sources = def.getSchemaDefinitions();
    for (int i = 0; i < sources.size(); i++) {
      schemas.addSchemaSource((Source) sources.get(i));
    }
    schemas.setUriToPackagetMapping(mapping);
    return schemas;
  }

  private static WSDLPortType portTypeOf(WSDLDefinitions def, WSDLBinding binding) {
    return def.getPortType(binding.getType().getLocalName(), binding.getType().getURI());
  }

  private static WSDLExtension soapExtension(List extensions, String localName) {
    for (int i = 0; extensions != null && i < extensions.size(); i++) {
      WSDLExtension extension = (WSDLExtension) extensions.get(i);
      if (SOAP_NS.equals(extension.getURI()) && localName.equals(extension.getLocalName())) {
        return extension;
      }
    }
    return null;
  }

  private String uniqueName(String wsdlName, String suffix, Set used) {
    String name = convertor.attributeToClassName(wsdlName) + suffix;
    String result = name;
    for (int i = 1; !used.add(result); i++) {
      result = name + "_" + i;
    }
    return result;
  }

  private static String qualified(String pkg, String name) {
    return pkg.length() == 0 ? name : pkg + "." + name;
  }

  /** One method of a service endpoint interface: its WSDL operation, name, parameters and return. */
  private static class Method {
    WSDLOperation operation;
    String name;
    List params = new ArrayList(); // String[] {java type, identifier, part name, element or type namespace, local name, "element" or "type"}
    String[] result; // as a parameter, or null for void
    List fields; // of the RPC style method: String[] {java type, identifier, setter}, or null for none
  }

  /**
   * The fields of the one input element of a document operation, when its type is a complex type
   * with a bean: attributes first, then elements, in the order the WS navigator expands them.
   */
  private void rpcFields(Method method, WSDLOperation operation, WSDLDefinitions def, SchemaToJavaGenerator schemas) throws Exception {
    if (method.params.size() != 1 || !"element".equals(((String[]) method.params.get(0))[5])) {
      return;
    }
    QName element = ((WSDLPart) message(def, operation.getInput().getMessage()).getParts().get(0)).getType();
    TypeDefinitionBase td = schemas.getElementType(element.getURI(), element.getLocalName());
    if (!(td instanceof ComplexTypeDefinition) || ((ComplexTypeDefinition) td).isMixed() || schemas.isDocumentArray((ComplexTypeDefinition) td)) {
      return;
    }
    List attributes = schemas.getComplexAttributeInfo((ComplexTypeDefinition) td);
    List elements = schemas.getComplexFieldInfo((ComplexTypeDefinition) td);
    if (attributes == null || elements == null) {
      return;
    }
    method.fields = new ArrayList();
    Set names = new HashSet();
    for (int i = 0; i < attributes.size(); i++) {
      AttributeInfo attribute = (AttributeInfo) attributes.get(i);
      method.fields.add(new String[] {attribute.typeJavaName, fieldName(attribute.fieldLocalName, names), attribute.setterMethod});
    }
    for (int i = 0; i < elements.size(); i++) {
      FieldInfo field = (FieldInfo) elements.get(i);
      String type = field.maxOccurs > 1 ? field.typeJavaName + "[]" : field.typeJavaName;
      method.fields.add(new String[] {type, fieldName(field.fieldLocalName, names), field.setterMethod});
    }
  }

  private String fieldName(String localName, Set used) {
    String name = convertor.attributeToIdentifier(localName);
    String result = name;
    for (int i = 1; !used.add(result); i++) {
      result = name + "_" + i;
    }
    return result;
  }

  private List methods(WSDLDefinitions def, WSDLPortType portType, SchemaToJavaGenerator schemas, boolean rpcMethods) throws Exception {
    MethodNameGenerator names = new MethodNameGenerator(convertor);
    List result = new ArrayList();
    ArrayList operations = portType.getOperations();
    for (int i = 0; i < operations.size(); i++) {
      WSDLOperation operation = (WSDLOperation) operations.get(i);
      Method method = new Method();
      method.operation = operation;
      method.name = names.generateName(operation.getName());
      if (operation.getInput() != null) {
        List parts = message(def, operation.getInput().getMessage()).getParts();
        for (int j = 0; j < parts.size(); j++) {
          method.params.add(param((WSDLPart) parts.get(j), schemas, "p" + j));
        }
      }
      if (operation.getOutput() != null) {
        List parts = message(def, operation.getOutput().getMessage()).getParts();
        if (parts.size() > 1) {
          throw new Exception("The operation " + operation.getName() + " has " + parts.size() + " output parts; only one is generated as the return value.");
        }
        if (parts.size() == 1) {
          method.result = param((WSDLPart) parts.get(0), schemas, "result");
        }
      }
      if (rpcMethods) {
        rpcFields(method, operation, def, schemas);
      }
      result.add(method);
    }
    return result;
  }

  private static WSDLMessage message(WSDLDefinitions def, QName name) throws Exception {
    WSDLMessage message = def.getMessage(name);
    if (message == null) {
      throw new Exception("The WSDL has no message " + name.getLocalName() + ".");
    }
    return message;
  }

  private String[] param(WSDLPart part, SchemaToJavaGenerator schemas, String fallback) throws Exception {
    QName type = part.getType();
    boolean element = part.getStyle() == WSDLPart.ELEMENT;
    TypeDefinitionBase td = element ? schemas.getElementType(type.getURI(), type.getLocalName()) : schemas.getType(type.getURI(), type.getLocalName());
    if (td == null) {
      throw new Exception("The part " + part.getName() + " names the " + (element ? "element" : "type") + " {" + type.getURI() + "}"
          + type.getLocalName() + ", which no schema of the WSDL holds.");
    }
    String identifier = part.getName() == null ? fallback : convertor.attributeToIdentifier(part.getName());
    return new String[] {schemas.getJavaPrimitive(td), identifier, part.getName(), type.getURI(), type.getLocalName(), element ? "element" : "type"};
  }

  private static String header(String pkg, String what) {
    return (pkg.length() == 0 ? "" : "package " + pkg + ";\n\n") + "/** " + what + " Generated by the proxy generator. */\n";
  }

  private static String signature(Method method) {
    return signature(method, method.params);
  }

  private static String signature(Method method, List params) {
    StringBuilder s = new StringBuilder("  public ").append(method.result == null ? "void" : method.result[0]).append(' ')
        .append(method.name).append('(');
    for (int i = 0; i < params.size(); i++) {
      String[] param = (String[]) params.get(i);
      s.append(i == 0 ? "" : ", ").append(param[0]).append(' ').append(param[1]);
    }
    return s.append(") throws java.rmi.RemoteException").toString();
  }

  private static String sei(String pkg, String name, List methods) {
    StringBuilder s = new StringBuilder(header(pkg, "Service endpoint interface."));
    s.append("public interface ").append(name).append(" extends java.rmi.Remote, javax.xml.rpc.Stub {\n");
    for (int i = 0; i < methods.size(); i++) {
      Method method = (Method) methods.get(i);
      s.append(signature(method)).append(";\n");
      if (method.fields != null) {
        s.append(signature(method, method.fields)).append(";\n");
      }
    }
    return s.append("}\n").toString();
  }

  private static String params(String array, List params) {
    StringBuilder s = new StringBuilder("      ").append(array).append(" = new ServiceParam[").append(params.size()).append("];\n");
    for (int i = 0; i < params.size(); i++) {
      String[] param = (String[]) params.get(i);
      String p = array + "[" + i + "]";
      s.append("      ").append(p).append(" = new ServiceParam();\n");
      s.append("      ").append(p).append(".isElement = ").append("element".equals(param[5])).append(";\n");
      s.append("      ").append(p).append(".schemaName = new javax.xml.namespace.QName(").append(literal(param[3])).append(", ")
          .append(literal(param[4])).append(");\n");
      s.append("      ").append(p).append(".name = ").append(literal(param[2])).append(";\n");
      s.append("      ").append(p).append(".contentClass = ").append(param[0]).append(".class;\n");
      if (!"outputParams".equals(array)) {
        s.append("      ").append(p).append(".content = ").append(param[1]).append(";\n");
      }
    }
    return s.toString();
  }

  private static String literal(String value) {
    if (value == null) {
      return "null";
    }
    return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static String stub(String pkg, String name, String sei, List methods, WSDLBinding binding, WSDLExtension soapBinding) {
    String style = soapBinding.getAttribute("style") == null ? "document" : soapBinding.getAttribute("style");
    StringBuilder s = new StringBuilder(header(pkg, "Stub of the binding " + binding.getName() + "."));
    s.append("public class ").append(name).append(" extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub implements ")
        .append(sei).append(" {\n\n");
    s.append("  private final com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl typeRegistry;\n\n");
    s.append("  public ").append(name).append("() throws Exception {\n");
    s.append("    super.transportBinding = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.MimeHttpBinding();\n");
    s.append("    java.io.InputStream types = ").append(name).append(".class.getResourceAsStream(\"").append(TYPES_FILE).append("\");\n");
    s.append("    try {\n");
    s.append("      typeRegistry = new com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl(")
        .append("com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl.JAX_RPC_1_1, types, ")
        .append(name).append(".class.getClassLoader());\n");
    s.append("    } finally {\n      types.close();\n    }\n");
    s.append("    super.featureConfiguration.setProperty(\"typeMapping\", typeRegistry.getDefaultTypeMapping());\n");
    for (int i = 0; i < methods.size(); i++) {
      String operation = literal(((Method) methods.get(i)).operation.getName());
      s.append("    super.localProtocols.put(").append(operation).append(", new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList());\n");
      s.append("    super.localFeatures.put(").append(operation).append(", new com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext());\n");
    }
    s.append("  }\n");
    for (int i = 0; i < methods.size(); i++) {
      Method method = (Method) methods.get(i);
      WSDLBindingOperation bop = bindingOperation(binding, method.operation.getName());
      WSDLExtension soapOperation = bop == null ? null : soapExtension(bop.getExtensions(), "operation");
      WSDLExtension body = bop == null || bop.getInput() == null ? null : soapExtension(bop.getInput().getExtensions(), "body");
      String operation = literal(method.operation.getName());
      s.append("\n").append(signature(method)).append(" {\n");
      s.append("    try {\n      _beginLogFrame();\n");
      s.append(params("inputParams", method.params).replace("ServiceParam", "com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam"));
      List results = new ArrayList();
      if (method.result != null) {
        results.add(method.result);
      }
      s.append(params("outputParams", results).replace("ServiceParam", "com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam"));
      s.append("      faultParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[0];\n");
      s.append("      transportBinding.setTypeMappingRegistry(typeRegistry);\n");
      s.append("      transportBinding.startOperation(inputParams, outputParams, faultParams);\n");
      s.append("      bindingConfiguration.clear();\n");
      String soapAction = soapOperation == null ? null : soapOperation.getAttribute("soapAction");
      s.append("      bindingConfiguration.setProperty(\"soapAction\", ").append(literal(soapAction == null ? "" : soapAction)).append(");\n");
      String operationStyle = soapOperation == null ? null : soapOperation.getAttribute("style");
      s.append("      bindingConfiguration.setProperty(\"style\", ").append(literal(operationStyle == null ? style : operationStyle)).append(");\n");
      s.append("      com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext input = bindingConfiguration.getSubContext(\"input\");\n");
      s.append("      input.setProperty(\"operationName\", ").append(operation).append(");\n");
      String[] bodyAttributes = {"use", "namespace", "encodingStyle", "parts"};
      for (int j = 0; body != null && j < bodyAttributes.length; j++) {
        if (body.getAttribute(bodyAttributes[j]) != null) {
          s.append("      input.setProperty(\"").append(bodyAttributes[j]).append("\", ").append(literal(body.getAttribute(bodyAttributes[j]))).append(");\n");
        }
      }
      s.append("      _fillEndpoint(bindingConfiguration);\n");
      s.append("      _buildOperationContext(").append(operation).append(", transportBinding);\n");
      s.append("      transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols(").append(operation).append("));\n");
      if (method.result != null) {
        String type = method.result[0];
        s.append("      return (").append(NameConvertor.isPrimitive(type) ? NameConvertor.wrap(type) : type).append(") outputParams[0].content;\n");
      }
      s.append("    } catch (javax.xml.rpc.soap.SOAPFaultException e) {\n      throw e;\n");
      s.append("    } catch (Exception e) {\n      throw new java.rmi.RemoteException(\"Service call exception\", e);\n");
      s.append("    } finally {\n      _endLogFrame(").append(operation).append(");\n    }\n  }\n");
      if (method.fields != null) {
        String bean = ((String[]) method.params.get(0))[0];
        s.append("\n").append(signature(method, method.fields)).append(" {\n");
        s.append("    ").append(bean).append(" _request = new ").append(bean).append("();\n");
        for (int j = 0; j < method.fields.size(); j++) {
          String[] field = (String[]) method.fields.get(j);
          s.append("    _request.").append(field[2]).append('(').append(field[1]).append(");\n");
        }
        s.append("    ").append(method.result == null ? "" : "return ").append(method.name).append("(_request);\n  }\n");
      }
    }
    return s.append("}\n").toString();
  }

  private static WSDLBindingOperation bindingOperation(WSDLBinding binding, String name) {
    ArrayList operations = binding.getOperations();
    for (int i = 0; i < operations.size(); i++) {
      WSDLBindingOperation operation = (WSDLBindingOperation) operations.get(i);
      if (name.equals(operation.getName())) {
        return operation;
      }
    }
    return null;
  }

  /** portMethods: String[] {SEI, Java name of the port, port name}. */
  private static String serviceInterface(String pkg, String name, List portMethods, boolean jaxRpc) {
    StringBuilder s = new StringBuilder(header(pkg, "Service interface."));
    s.append("public interface ").append(name).append(jaxRpc ? " extends javax.xml.rpc.Service" : "").append(" {\n");
    s.append("  public java.rmi.Remote getLogicalPort(Class seiClass) throws javax.xml.rpc.ServiceException;\n");
    s.append("  public String[] getLogicalPortNames();\n");
    s.append("  public com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType getLogicalPortConfiguration(String portName);\n");
    for (int i = 0; jaxRpc && i < portMethods.size(); i++) {
      String[] port = (String[]) portMethods.get(i);
      s.append("  public ").append(port[0]).append(" get").append(port[1]).append("() throws javax.xml.rpc.ServiceException;\n");
    }
    return s.append("}\n").toString();
  }

  private static String serviceImpl(String pkg, String name, String service, List portMethods, boolean jaxRpc, boolean serverHosted) {
    if (serverHosted) {
      // a deployed client: the server gives its logical ports (init)
      StringBuilder s = new StringBuilder(header(pkg, "Service implementation of a ws client on the server: the server gives its logical ports."));
      s.append("public class ").append(name).append(" extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBaseServer implements ")
          .append(service).append(" {\n");
      return portGetters(s, portMethods, jaxRpc).append("}\n").toString();
    }
    StringBuilder s = new StringBuilder(header(pkg, "Service implementation: its logical ports are read from " + LPORTS_FILE + "."));
    s.append("public class ").append(name).append(" extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase implements ")
        .append(service).append(" {\n\n");
    s.append("  public ").append(name).append("() throws Exception {\n");
    s.append("    java.io.InputStream ports = ").append(name).append(".class.getResourceAsStream(\"").append(LPORTS_FILE).append("\");\n");
    s.append("    try {\n      init(ports);\n    } finally {\n      ports.close();\n    }\n  }\n");
    return portGetters(s, portMethods, jaxRpc).append("}\n").toString();
  }

  private static LogicalPortType configuredPort(LogicalPorts configured, String name) {
    LogicalPortType[] ports = configured == null ? null : configured.getLogicalPort();
    for (int i = 0; ports != null && i < ports.length; i++) {
      if (name.equals(ports[i].getName())) {
        return ports[i];
      }
    }
    return null;
  }

  private static StringBuilder portGetters(StringBuilder s, List portMethods, boolean jaxRpc) {
    for (int i = 0; jaxRpc && i < portMethods.size(); i++) {
      String[] port = (String[]) portMethods.get(i);
      s.append("\n  public ").append(port[0]).append(" get").append(port[1]).append("() throws javax.xml.rpc.ServiceException {\n");
      s.append("    return (").append(port[0]).append(") getPort(new javax.xml.namespace.QName(").append(literal(port[2])).append("), ")
          .append(port[0]).append(".class);\n  }\n");
    }
    return s;
  }

  private static File write(File dir, String className, String source) throws Exception {
    File file = new File(dir, className + ".java");
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
      out.write(source);
    }
    return file;
  }

  private static void jar(File root, File jarFile, String[] extensions) throws Exception {
    jarFile.getAbsoluteFile().getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile))) {
      addToJar(out, root, "", extensions);
    }
  }

  private static void addToJar(JarOutputStream out, File dir, String prefix, String[] extensions) throws Exception {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      String name = prefix + files[i].getName();
      if (files[i].isDirectory()) {
        addToJar(out, files[i], name + "/", extensions);
      } else if (taken(name, extensions)) {
        out.putNextEntry(new JarEntry(name));
        try (FileInputStream in = new FileInputStream(files[i])) {
          in.transferTo(out);
        }
        out.closeEntry();
      }
    }
  }

  private static boolean taken(String name, String[] extensions) {
    for (int i = 0; extensions != null && i < extensions.length; i++) {
      if (name.endsWith("." + extensions[i])) {
        return true;
      }
    }
    return extensions == null;
  }
}

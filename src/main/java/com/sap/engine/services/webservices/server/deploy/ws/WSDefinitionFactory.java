package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.ParameterNode;
import com.sap.engine.lib.descriptors.ws04wsdd.ImplLinkDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.OperationConfigurationDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.PropertyDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSConfigurationDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDescriptor;
import com.sap.engine.lib.processor.SchemaProcessor;
import com.sap.engine.lib.processor.SchemaProcessorFactory;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.runtime.definition.JavaImplConstants;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingRegistryImpl;
import com.sap.engine.services.webservices.runtime.definition.OperationDefinitionImpl;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSIdentifier;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;
import com.sap.engine.services.webservices.runtime.registry.OperationMappingRegistry;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLMessage;
import com.sap.engine.services.webservices.wsdl.WSDLOperation;
import com.sap.engine.services.webservices.wsdl.WSDLPart;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the runtime definitions of the web services of an archive (META-INF/ws-deployment-descriptor.xml,
 * read with the web services deployment descriptor's schema processor): each configuration is an endpoint
 * published at its transport address, through its transport binding, to its implementation link. Its
 * operations are those of its operation configurations, with the messages of the WSDL port type the
 * configuration names (a WSDL document of the archive) and the Java types of the implementation
 * class's method of the operation's name; each parameter's Java type maps to the schema type of its
 * message part.
 */
public class WSDefinitionFactory {

  public static final String WS_DEPLOYMENT_DESCRIPTOR = "META-INF/ws-deployment-descriptor.xml";

  /** The web services deployment descriptor of the archive, or null when it has none. */
  public static WSDeploymentDescriptor loadDescriptor(JarFile archive) throws Exception {
    JarEntry entry = archive.getJarEntry(WS_DEPLOYMENT_DESCRIPTOR);
    if (entry == null) {
      return null;
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    SchemaProcessor processor = SchemaProcessorFactory.getProcessor(SchemaProcessorFactory.WS_DEPLOYMENT);
    processor.switchOffValidation();
    try (InputStream in = archive.getInputStream(entry)) {
      return (WSDeploymentDescriptor) processor.parse(factory.newDocumentBuilder().parse(in));
    }
  }

  /**
   * The web services of the archive, their classes loaded with the application's loader.
   */
  public WSRuntimeDefinition[] loadWebServices(String applicationName, File archiveFile, ClassLoader loader) throws Exception {
    try (JarFile archive = new JarFile(archiveFile)) {
      WSDeploymentDescriptor descriptor = loadDescriptor(archive);
      HashMap wsdls = new HashMap();
      for (Enumeration e = archive.entries(); e.hasMoreElements();) {
        JarEntry entry = (JarEntry) e.nextElement();
        if (entry.getName().toLowerCase().endsWith(".wsdl")) {
          try (InputStream in = archive.getInputStream(entry)) {
            wsdls.put(entry.getName(), in.readAllBytes());
          }
        }
      }
      WSDescriptor[] webservices = descriptor == null ? null : descriptor.getWebservice();
      ArrayList result = new ArrayList();
      for (int i = 0; webservices != null && i < webservices.length; i++) {
        result.add(loadWebService(applicationName, archiveFile.getName(), webservices[i], wsdls, loader));
      }
      return (WSRuntimeDefinition[]) result.toArray(new WSRuntimeDefinition[result.size()]);
    }
  }

  private WSRuntimeDefinition loadWebService(String applicationName, String archiveName, WSDescriptor webservice, HashMap wsdls,
      ClassLoader loader) throws Exception {
    String serviceName = webservice.getWebserviceInternalName();
    HashMap literalMappings = new HashMap();
    WSConfigurationDescriptor[] configurations = webservice.getWsConfiguration();
    ServiceEndpointDefinition[] endpoints = new ServiceEndpointDefinition[configurations == null ? 0 : configurations.length];
    byte[] wsdl = null;
    for (int i = 0; i < endpoints.length; i++) {
      WSConfigurationDescriptor configuration = configurations[i];
      QName portTypeName = new QName(configuration.getWsdlPorttypeName().getNamespaceURI(), configuration.getWsdlPorttypeName().getLocalName());
      WSDLDefinitions definitions = null;
      WSDLPortType portType = null;
      for (java.util.Iterator it = wsdls.values().iterator(); it.hasNext() && portType == null;) {
        byte[] document = (byte[]) it.next();
        definitions = new WSDLDOMLoader().loadWSDLDocument(new ByteArrayInputStream(document));
        portType = definitions.getPortType(portTypeName.getLocalPart(), portTypeName.getNamespaceURI());
        wsdl = portType != null ? document : wsdl;
      }
      if (portType == null) {
        throw new Exception("No WSDL document of the archive " + archiveName + " has the port type " + portTypeName
            + " of the web service " + serviceName + "'s configuration " + configuration.getConfigurationName());
      }
      ImplLink implLink = implLink(configuration.getImplLink(), applicationName);
      Class implClass = loader.loadClass(implLink.getProperties().getProperty(JavaImplConstants.CLASS_NAME));
      String transportBindingId = configuration.getTransportBinding().getName();
      RuntimeTransportBinding binding = (RuntimeTransportBinding) WSContainer.getComponentFactory().getTransportBindingInstance(transportBindingId);
      OperationConfigurationDescriptor[] operationConfigs = configuration.getOperationConfiguration();
      OperationDefinition[] operations = new OperationDefinition[operationConfigs.length];
      OperationMappingRegistry registry = new OperationMappingRegistry();
      for (int j = 0; j < operations.length; j++) {
        operations[j] = operation(operationConfigs[j], definitions, portType, implClass, literalMappings);
        registry.addOperation(operations[j], binding.getOperationKeys(operations[j]));
      }
      endpoints[i] = new ServiceEndpointDefinition(configuration.getTransportAddress(), portTypeName, configuration.getConfigurationName(),
          implLink, operations, registry, transportBindingId, OperationDefinitionImpl.config(new Properties()));
    }
    JavaToQNameMappingRegistryImpl javaToQName = new JavaToQNameMappingRegistryImpl();
    javaToQName.setLiteralMappings(literalMappings);
    javaToQName.setEncodedMappings(literalMappings);
    QName wsQName = new QName(webservice.getWebserviceName().getNamespaceURI(), webservice.getWebserviceName().getLocalName());
    return new WSRuntimeDefinition(new WSIdentifier(applicationName, archiveName, serviceName), wsQName, endpoints,
        new TypeMappingRegistryImpl(), javaToQName, Location.getLocation("com.sap.engine.services.webservices." + serviceName), wsdl);
  }

  /** The operation of the configuration: its messages' parts as parameters, typed as the Java method of its name. */
  private static OperationDefinition operation(OperationConfigurationDescriptor config, WSDLDefinitions definitions, WSDLPortType portType,
      Class implClass, HashMap literalMappings) throws Exception {
    String name = config.getName();
    WSDLOperation wsdlOperation = portType.getOperation(name);
    if (wsdlOperation == null) {
      throw new Exception("The port type " + portType.getName() + " has no operation " + name);
    }
    ArrayList inParts = parts(definitions, wsdlOperation.getInput() == null ? null : definitions.getMessage(wsdlOperation.getInput().getMessage()));
    ArrayList outParts = parts(definitions, wsdlOperation.getOutput() == null ? null : definitions.getMessage(wsdlOperation.getOutput().getMessage()));
    Method method = null;
    Method[] methods = implClass.getMethods();
    for (int i = 0; i < methods.length && method == null; i++) {
      if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == inParts.size()) {
        method = methods[i];
      }
    }
    if (method == null) {
      throw new Exception(implClass.getName() + " has no public method " + name + " with " + inParts.size() + " parameters");
    }
    ParameterNode[] in = new ParameterNode[inParts.size()];
    for (int i = 0; i < in.length; i++) {
      in[i] = parameter((WSDLPart) inParts.get(i), method.getParameterTypes()[i], literalMappings);
    }
    ParameterNode[] out = new ParameterNode[method.getReturnType() == void.class || outParts.isEmpty() ? 0 : 1];
    if (out.length == 1) {
      out[0] = parameter((WSDLPart) outParts.get(0), method.getReturnType(), literalMappings);
    }
    Properties input = properties(config.getTransportBindingConfiguration() == null ? null : config.getTransportBindingConfiguration().getInput());
    Properties output = properties(config.getTransportBindingConfiguration() == null ? null : config.getTransportBindingConfiguration().getOutput());
    if (input.getProperty("namespace") == null) {
      input.setProperty("namespace", definitions.targetNamespace);
    }
    if (output.getProperty("namespace") == null) {
      output.setProperty("namespace", input.getProperty("namespace"));
    }
    return new OperationDefinitionImpl(name, method.getName(), in, out, new Properties(), input, output);
  }

  private static ArrayList parts(WSDLDefinitions definitions, WSDLMessage message) {
    return message == null ? new ArrayList() : message.getParts();
  }

  private static ParameterNode parameter(WSDLPart part, Class type, HashMap literalMappings) {
    String javaName = type.getCanonicalName();
    if (part.getType() != null) {
      literalMappings.put(javaName, new QName(part.getType().getURI(), part.getType().getLocalName()));
    }
    return new OperationDefinitionImpl.Parameter(part.getName(), javaName);
  }

  private static Properties properties(PropertyDescriptor[] descriptors) {
    Properties properties = new Properties();
    for (int i = 0; descriptors != null && i < descriptors.length; i++) {
      if (descriptors[i].getValue() != null) {
        properties.setProperty(descriptors[i].getName(), descriptors[i].getValue());
      }
    }
    return properties;
  }

  /** The configuration's implementation link with its properties, the application's name among them. */
  private static ImplLink implLink(ImplLinkDescriptor descriptor, String applicationName) throws Exception {
    if (descriptor == null) {
      throw new Exception("A web service configuration names no implementation link (impl-link)");
    }
    final String id = descriptor.getImplementationId();
    final Properties properties = properties(descriptor.getProperties() == null ? null : descriptor.getProperties().getProperty());
    properties.setProperty(JavaImplConstants.APPLICATION_NAME, applicationName);
    return new ImplLink() {
      public String getImplId() {
        return id;
      }

      public Properties getProperties() {
        return properties;
      }
    };
  }
}

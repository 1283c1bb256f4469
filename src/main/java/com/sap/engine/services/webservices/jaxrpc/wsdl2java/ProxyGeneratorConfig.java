package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import java.io.File;
import java.util.Properties;

/**
 * What the proxy generator makes of a WSDL: the WSDL file, the folder the sources (and classes)
 * go to, the package of the service endpoint interfaces, stubs and services, and the options the
 * web services GUI and the WS navigator set. After a run it holds what was generated.
 */
public class ProxyGeneratorConfig {

  private String wsdlPath;
  private String outputPath;
  private String outputPackage;
  private boolean compile;
  private boolean interfacesOnly;
  private boolean additionalMethods;
  private boolean jaxRpcMethods;
  private String jarName;
  private String[] jarExtensions;
  private String additionalClassPath;
  private Properties uriToPackageMapping;
  private Properties locationMap;
  private File[] generatedSEIFiles = new File[0];

  /**
   * @param wsdlPath the root WSDL file
   * @param outputPath the folder the generated files go to
   * @param outputPackage the package of the generated classes (and of the first schema namespace)
   */
  public ProxyGeneratorConfig(String wsdlPath, String outputPath, String outputPackage) {
    this.wsdlPath = wsdlPath;
    this.outputPath = outputPath;
    this.outputPackage = outputPackage == null ? "" : outputPackage;
  }

  String getWsdlPath() {
    return wsdlPath;
  }

  String getOutputPath() {
    return outputPath;
  }

  String getOutputPackage() {
    return outputPackage;
  }

  /** Compile the generated sources into the output folder. */
  public void setCompile(boolean compile) {
    this.compile = compile;
  }

  boolean isCompile() {
    return compile;
  }

  /** Generate the service endpoint interfaces, the service interface and the types, no stubs. */
  public void setInterfacesOnly(boolean interfacesOnly) {
    this.interfacesOnly = interfacesOnly;
  }

  boolean isInterfacesOnly() {
    return interfacesOnly;
  }

  /**
   * Add RPC style methods: a document operation whose input is one element of a complex type gets
   * a second method taking the element's fields.
   */
  public void setAdditionalMethods(boolean additionalMethods) {
    this.additionalMethods = additionalMethods;
  }

  boolean isAdditionalMethods() {
    return additionalMethods;
  }

  /** Make the service interface a JAX-RPC service with a get method per port. */
  public void setJaxRpcMethods(boolean jaxRpcMethods) {
    this.jaxRpcMethods = jaxRpcMethods;
  }

  boolean isJaxRpcMethods() {
    return jaxRpcMethods;
  }

  /** Pack the generated files into this archive. */
  public void setJarName(String jarName) {
    this.jarName = jarName;
  }

  String getJarName() {
    return jarName;
  }

  /** The extensions of the files the archive takes (all files when none are set). */
  public void setJarExtensions(String[] jarExtensions) {
    this.jarExtensions = jarExtensions;
  }

  String[] getJarExtensions() {
    return jarExtensions;
  }

  /** Class path entries the generated sources are compiled against besides this JVM's. */
  public void setAdditionalClassPath(String additionalClassPath) {
    this.additionalClassPath = additionalClassPath;
  }

  String getAdditionalClassPath() {
    return additionalClassPath;
  }

  /** Schema namespace to Java package; after a run, every namespace's package. */
  public void setUriToPackageMapping(Properties uriToPackageMapping) {
    this.uriToPackageMapping = uriToPackageMapping;
  }

  public Properties getUriToPackageMapping() {
    return uriToPackageMapping;
  }

  /** The location mapping of a downloaded WSDL tree (WSDLImportTool): imports are read from the local copies. */
  public void setLocationMap(Properties locationMap) {
    this.locationMap = locationMap;
  }

  Properties getLocationMap() {
    return locationMap;
  }

  /** The source files of the service endpoint interfaces of the last run. */
  public File[] getGeneratedSEIFiles() {
    return generatedSEIFiles;
  }

  void setGeneratedSEIFiles(File[] files) {
    this.generatedSEIFiles = files;
  }

  private boolean serverHosted;
  private boolean stubsOnly;
  private String logicalPortName;
  private String logicalPortPath;
  private com.sap.engine.services.webservices.wsdl.WSDLDefinitions definitions;
  private java.util.HashMap applicationSchemaToJavaMapping;
  private ClientTransportBinding[] bindings;
  private com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts logicalPorts;

  /** The client runs on the server (a deployed ws client): its service is a ServiceBaseServer whose logical ports the server gives. */
  public void setServerHosted(boolean serverHosted) {
    this.serverHosted = serverHosted;
  }

  boolean isServerHosted() {
    return serverHosted;
  }

  /** Generate the stubs and the service implementation only: the interfaces and types are the application's. */
  public void setStubsOnly(boolean stubsOnly) {
    this.stubsOnly = stubsOnly;
  }

  boolean isStubsOnly() {
    return stubsOnly;
  }

  /** The name of the logical ports file the client is configured with (its ports' endpoints and features). */
  public void setLogicalPortName(String logicalPortName) {
    this.logicalPortName = logicalPortName;
  }

  /** The folder of the logical ports file the client is configured with. */
  public void setLogicalPortPath(String logicalPortPath) {
    this.logicalPortPath = logicalPortPath;
  }

  /** The configured logical ports file, or null when none is named. */
  File getLogicalPortsFile() {
    return logicalPortName == null ? null : new File(logicalPortPath, logicalPortName);
  }

  /** The WSDL, already loaded: the WSDL path is not read then. */
  public void setDefinitions(com.sap.engine.services.webservices.wsdl.WSDLDefinitions definitions) {
    this.definitions = definitions;
  }

  com.sap.engine.services.webservices.wsdl.WSDLDefinitions getDefinitions() {
    return definitions;
  }

  /** Schema type to Java class of the types the application holds (its types.xml). */
  public void setApplicationSchemaToJavaMapping(java.util.HashMap applicationSchemaToJavaMapping) {
    this.applicationSchemaToJavaMapping = applicationSchemaToJavaMapping;
  }

  public java.util.HashMap getApplicationSchemaToJavaMapping() {
    return applicationSchemaToJavaMapping;
  }

  /** The client transport bindings the server offers. */
  public void setBindings(ClientTransportBinding[] bindings) {
    this.bindings = bindings;
  }

  public ClientTransportBinding[] getBindings() {
    return bindings;
  }

  /** The logical ports of the last run: every SOAP port with its stub, the configured ports' endpoints and features kept. */
  public com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts getLogicalPorts() {
    return logicalPorts;
  }

  void setLogicalPorts(com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts logicalPorts) {
    this.logicalPorts = logicalPorts;
  }
}

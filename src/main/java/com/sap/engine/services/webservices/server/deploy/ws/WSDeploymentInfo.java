package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.util.ArrayList;

/**
 * What the deployment of one web service collects: its runtime definition and, as the files
 * location handler extracts the web service's files into the working directory, the archive entry
 * and the extracted path of each virtual interface, of the web service definition (wsd) and of
 * the documentation, and the extracted paths of the outside-in WSDL and Java to QName mapping.
 */
public class WSDeploymentInfo {

  private WSRuntimeDefinition wsRuntimeDefinition = null;

  private ArrayList virtualInterfaceEntries = new ArrayList();
  private ArrayList virtualInterfaces = new ArrayList();

  private String wsdRefEntry = null;
  private String wsdRef = null;
  private String wsDocEntry = null;
  private String wsDocPath = null;
  private String wsdlRefPath = null;
  private String javaQNameMappingRefPath = null;

  public WSRuntimeDefinition getWsRuntimeDefinition() {
    return wsRuntimeDefinition;
  }

  public void setWsRuntimeDefinition(WSRuntimeDefinition wsRuntimeDefinition) {
    this.wsRuntimeDefinition = wsRuntimeDefinition;
  }

  /**
   * Adds the archive entry of one more virtual interface; the entries keep the order in which the
   * interfaces were read.
   */
  public void addVirtualInterfaceEntry(String virtualInterfaceEntry) {
    virtualInterfaceEntries.add(virtualInterfaceEntry);
  }

  public String[] getVirtualInterfaceEntries() {
    return (String[]) virtualInterfaceEntries.toArray(new String[virtualInterfaceEntries.size()]);
  }

  /**
   * Adds the extracted path of one more virtual interface, in the same order as its entry.
   */
  public void addVirtualInterface(String virtualInterface) {
    virtualInterfaces.add(virtualInterface);
  }

  public String[] getVirtualInterfaces() {
    return (String[]) virtualInterfaces.toArray(new String[virtualInterfaces.size()]);
  }

  public String getWsdRefEntry() {
    return wsdRefEntry;
  }

  public void setWsdRefEntry(String wsdRefEntry) {
    this.wsdRefEntry = wsdRefEntry;
  }

  public String getWsdRef() {
    return wsdRef;
  }

  public void setWsdRef(String wsdRef) {
    this.wsdRef = wsdRef;
  }

  public String getWsDocEntry() {
    return wsDocEntry;
  }

  public void setWsDocEntry(String wsDocEntry) {
    this.wsDocEntry = wsDocEntry;
  }

  public String getWsDocPath() {
    return wsDocPath;
  }

  public void setWsDocPath(String wsDocPath) {
    this.wsDocPath = wsDocPath;
  }

  public String getWsdlRefPath() {
    return wsdlRefPath;
  }

  public void setWsdlRefPath(String wsdlRefPath) {
    this.wsdlRefPath = wsdlRefPath;
  }

  public String getJavaQNameMappingRefPath() {
    return javaQNameMappingRefPath;
  }

  public void setJavaQNameMappingRefPath(String javaQNameMappingRefPath) {
    this.javaQNameMappingRefPath = javaQNameMappingRefPath;
  }

}

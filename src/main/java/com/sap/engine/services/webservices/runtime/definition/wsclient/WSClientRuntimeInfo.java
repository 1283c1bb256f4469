package com.sap.engine.services.webservices.runtime.definition.wsclient;

import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.Serializable;

/**
 * A deployed web service client as the management interface lists it; Serializable, as it
 * crosses the remote boundary of WSManagementInterface.
 */
public class WSClientRuntimeInfo implements Serializable {

  private String version;

  private WSClientIdentifier wsClientId;

  private String packageName;

  private String linkServiceRefName;

  private ComponentDescriptor[] componentDescriptors;

  private transient WSClientDirsHandler wsClientDirsHandler;

  /** The version of the client's deployment descriptor. */
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /** Application, module and service reference name of the client. */
  public WSClientIdentifier getWsClientId() {
    return wsClientId;
  }

  public void setWsClientId(WSClientIdentifier wsClientId) {
    this.wsClientId = wsClientId;
  }

  /** The package of the client's generated proxy classes. */
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /** The name under which the service is linked into the referencing components. */
  public String getLinkServiceRefName() {
    return linkServiceRefName;
  }

  public void setLinkServiceRefName(String linkServiceRefName) {
    this.linkServiceRefName = linkServiceRefName;
  }

  /** The components (ejbs) the service is linked to; null when there are none. */
  public ComponentDescriptor[] getComponentDescriptors() {
    return componentDescriptors;
  }

  public void setComponentDescriptors(ComponentDescriptor[] componentDescriptors) {
    this.componentDescriptors = componentDescriptors;
  }

  /** The client's folders and configuration name on this node; not sent across the remote boundary. */
  public WSClientDirsHandler getWsClientDirsHandler() {
    return wsClientDirsHandler;
  }

  public void setWsClientDirsHandler(WSClientDirsHandler wsClientDirsHandler) {
    this.wsClientDirsHandler = wsClientDirsHandler;
  }

  /** Keys of the client's mappings (see WSClientDirsHandler): its files' names relative to its own folder, lists joined with ';'. */
  public static final String WSDL_FILES = "wsdl-files";
  public static final String LOGICAL_PORTS_FILE = "logical-ports-file";
  public static final String URI_MAPPING_FILES = "uri-mapping-files";
  public static final String PACKAGE_MAPPING_FILE = "package-mapping-file";

  private String mapping(String key) {
    return wsClientDirsHandler == null ? null : wsClientDirsHandler.getMappings().getProperty(key);
  }

  private String[] mappings(String key) {
    String value = mapping(key);
    return value == null || value.length() == 0 ? new String[0] : value.split(";");
  }

  private String fullName(String relName) {
    return relName == null ? null : new java.io.File(wsClientDirsHandler.getWsClientDirectory(), relName).getAbsolutePath();
  }

  public String[] getWsdlFileNamesRelToWSClientOwnDir() {
    return mappings(WSDL_FILES);
  }

  public String[] getWsdlFullFileNames() {
    String[] names = getWsdlFileNamesRelToWSClientOwnDir();
    for (int i = 0; i < names.length; i++) {
      names[i] = fullName(names[i]);
    }
    return names;
  }

  public boolean hasLogicalPortsFile() {
    return mapping(LOGICAL_PORTS_FILE) != null;
  }

  public String getLogicalPortsFileNameRelToWSClientOwnDir() {
    return mapping(LOGICAL_PORTS_FILE);
  }

  public String getLogicalPortsFullFileName() {
    return fullName(mapping(LOGICAL_PORTS_FILE));
  }

  public boolean hasUriMappingFiles() {
    return mappings(URI_MAPPING_FILES).length != 0;
  }

  public String[] getUriMappingFileNamesRelToWSClientOwnDir() {
    return mappings(URI_MAPPING_FILES);
  }

  public String[] getUriMappingFullFileNames() {
    String[] names = getUriMappingFileNamesRelToWSClientOwnDir();
    for (int i = 0; i < names.length; i++) {
      names[i] = fullName(names[i]);
    }
    return names;
  }

  public String getPackageMappingFileRelToWSClientOwnDir() {
    return mapping(PACKAGE_MAPPING_FILE);
  }

  /** null when the client names no package mapping file. */
  public String getPackageMappingFullFileName() {
    return fullName(mapping(PACKAGE_MAPPING_FILE));
  }
}

package com.sap.engine.services.webservices.server.deploy.wsclient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves and opens the ws-clients descriptor, log ports, WSDL, URI mapping and package mapping
 * files, each given relative to the handler's meta-inf location. Each kind has a path, a stream
 * and a location message used for diagnostics.
 */
public interface WSClientFilesLocationHandler {

  public String getWSClientsDeploymentDescriptorPath();
  public boolean existsWSClientsDeploymentDescriptor() throws IOException;
  public InputStream getWSClientsDeploymentDescriptorInputStream() throws IOException;
  public String getWSClientsDeploymentDescriptorLocationMsg();

  public String getLogPortsPath(String logPortsRelPath);
  public InputStream getLogPortsInputStream(String logPortsRelPath) throws IOException;
  public String getLogPortsLocationMsg(String logPortsRelPath);

  public String[] getWsdlPaths(String[] wsdlRelPaths);
  public InputStream[] getWsdlInputStream(String[] wsdlRelPath) throws IOException;
  public String[] getWsdlLocationMsg(String[] wsdlRelPath);

  public String[] getUriMappingPaths(String[] uriMappingsRelPaths);
  public InputStream[] getUriMappingInputStream(String[] uriMappingRelPath) throws IOException;
  public String[] getUriMappingLocationMsg(String[] uriMappingRelPath);

  public String getPackageMappingPath(String packageMapping);
  public InputStream getPackageMappingInputStream(String packageMapping) throws IOException;
  public String getPackageMappingLocationMsg(String packageMapping);

  public String getLocationMsg();

}

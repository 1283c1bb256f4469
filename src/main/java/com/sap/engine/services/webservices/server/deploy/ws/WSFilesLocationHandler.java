package com.sap.engine.services.webservices.server.deploy.ws;

/**
 * Where the files of one web service are found: in a module archive being deployed
 * (WSArchiveFilesLocationHandler) or in the directories of a deployed web service. Each path
 * method turns a path relative to the descriptor's kind of directory into the full path (an
 * archive entry or a file); the location message says where the handler looks, for error
 * messages.
 */
public interface WSFilesLocationHandler {

  public String getWSDeploymentDescriptorPath();

  public String getViPath(String viRelPath);

  public String getWsdPath(String wsdRelPath);

  public String getDocPath(String docRelPath);

  public String getOutsideInWsdlPath(String wsdlRelPath);

  public String getOutsideInJavaToQNameMapppingPath(String javaToQNameMappingRelPath);

  public String getLocationMsg();

}

/*
 * Adds the multiple-descriptor operations to the single-file contract: list every clients
 * descriptor path, open the descriptors, test whether they are present and describe their
 * locations.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import java.io.IOException;
import java.io.InputStream;

public interface WSClientFilesLocationHandlerMultipleMode extends WSClientFilesLocationHandler{

  public String[] getWSClientsDeploymentDescriptorPathsMultipleMode() throws IOException;
  public InputStream[] getWSClientsDeploymentDescriptorInputStreamMultipleMode() throws IOException;
  public boolean existsWSClientsDeploymentDescriptorMultipleMode() throws IOException;
  public String[] getWSClientsDeploymentDescriptorLocationMsgMultipleMode() throws IOException;


}

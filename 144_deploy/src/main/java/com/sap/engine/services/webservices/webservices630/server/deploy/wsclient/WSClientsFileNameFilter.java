/*
 * Accepts regular files whose names begin with "ws-clients-deployment-descriptor", the descriptor
 * file name without its extension.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import java.io.File;
import java.io.FilenameFilter;

public class WSClientsFileNameFilter implements FilenameFilter {
  public boolean accept(File dir, String name) {
    File file = new File(dir, name);
    String descriptorPrefix = "ws-clients-deployment-descriptor.xml".substring(0, "ws-clients-deployment-descriptor.xml".lastIndexOf("."));
    return file.isFile() && name.startsWith(descriptorPrefix);
  }
}

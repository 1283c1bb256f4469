/*
 * Accepts only regular files whose names start with the descriptor file name minus its extension,
 * so any file name continuing that prefix is also accepted.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import java.io.File;
import java.io.FilenameFilter;

public class WSClientsFileNameFilter implements FilenameFilter {

  public boolean accept(File dir, String name) {
    File file = new File(dir, name);
    String str = "ws-clients-deployment-descriptor.xml".substring(0, "ws-clients-deployment-descriptor.xml".lastIndexOf("."));
    return (file.isFile() && name.startsWith(str));
  }
}

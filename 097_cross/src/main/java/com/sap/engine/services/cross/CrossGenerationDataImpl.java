/*
 * Holds one generation result: the absolute working directory and the client and server support
 * names. The arrays are handed back exactly as passed to the constructor, without copying.
 */
package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.CrossGenerationData;

public class CrossGenerationDataImpl implements CrossGenerationData {

  private String workingDir;
  private String[] clientSupport;
  private String[] serverSupport;
  
  public CrossGenerationDataImpl(String workingDir, String[] clientSupport, String[] serverSupport) {
    this.workingDir = workingDir;
    this.clientSupport = clientSupport;
    this.serverSupport = serverSupport;
  }

  public String getDestinationDirectory() {
    return workingDir;
  }

  public String[] getClientSupport() {
    return clientSupport;
  }

  public String[] getSupport() {
    return serverSupport;
  }

}

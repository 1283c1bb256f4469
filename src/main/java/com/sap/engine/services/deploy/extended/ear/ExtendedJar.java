package com.sap.engine.services.deploy.extended.ear;

import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;

/**
 * One module of an EAR with its edited descriptor, as the deploy tools hand it to the EAR updater:
 * the descriptor, the file name of the module in the EAR, and the module kind (1 EJB jar,
 * 3 application client, 4 web module, 5 connector).
 */
public class ExtendedJar {

  private ArchiveDescriptor descriptor = null;
  private String fileName = null;
  private int type = 0;

  public ExtendedJar(ArchiveDescriptor descriptor, String fileName, int type) {
    this.descriptor = descriptor;
    this.fileName = fileName;
    this.type = type;
  }

  public ArchiveDescriptor getDescriptor() {
    return descriptor;
  }

  public String getFileName() {
    return fileName;
  }

  public int getType() {
    return type;
  }

}

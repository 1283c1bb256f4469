/*
 * Extends the archive location wrapper with an outside-in mode flag, a descriptor location table
 * and a SEI descriptors table, and passes them on through clone. The descriptor table starts null
 * here, so it must be set before it is read; the SEI table starts empty.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.ws.WSArchiveFilesLocationHandler;
import com.sap.engine.services.webservices.server.deploy.ws.deploy.WSDescriptorsLocationTable;

import java.util.Hashtable;

public class ExtArchiveLocationWrapper extends WSArchiveLocationWrapper {

  private boolean isOutsideInMode = false;
  private WSDescriptorsLocationTable wsDescriptorsLocationTable = null;
  private Hashtable seiDescriptorsTable = new Hashtable();

  public boolean isOutsideInMode() {
    return isOutsideInMode;
  }

  public void setOutsideInMode(boolean outsideInMode) {
    isOutsideInMode = outsideInMode;
  }

  public WSDescriptorsLocationTable getWsDescriptorsLocationTable() {
    return wsDescriptorsLocationTable;
  }

  public Hashtable getSeiDescriptorsTable() {
    return seiDescriptorsTable;
  }

  public void setSeiDescriptorsTable(Hashtable seiDescriptorsTable) {
    this.seiDescriptorsTable = seiDescriptorsTable;
  }

  public void setWsDescriptorsLocationTable(WSDescriptorsLocationTable wsDescriptorsLocationTable) {
    this.wsDescriptorsLocationTable = wsDescriptorsLocationTable;
  }

  /**
   * Writes the inherited handler field, which the getter below casts back to an archive files
   * handler.
   */
  public void setWSArchiveFilesLocationHandler(WSArchiveFilesLocationHandler wsArchiveFilesLocationHandler) {
    this.wsFilesLocationHandler = wsArchiveFilesLocationHandler;
  }

  public WSArchiveFilesLocationHandler getWsArchiveFilesLocationHandler() {
    return (WSArchiveFilesLocationHandler) wsFilesLocationHandler;
  }

  /**
   * The parent chain copies the base fields, then the version and descriptor; the tables set here
   * are the same objects, so both wrappers share them afterwards.
   */
  public void clone(ExtArchiveLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setOutsideInMode(isOutsideInMode);
    wrapper.setWsDescriptorsLocationTable(wsDescriptorsLocationTable);
    wrapper.setSeiDescriptorsTable(seiDescriptorsTable);
  }

}

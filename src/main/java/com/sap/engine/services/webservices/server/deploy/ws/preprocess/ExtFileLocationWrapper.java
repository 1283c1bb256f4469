/*
 * Extends the file location wrapper with an outside-in mode flag, a descriptor location table and
 * a SEI descriptors table, all passed on to another wrapper by clone. Unlike the archive variant,
 * the descriptor table starts as a fresh empty table.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.ws.deploy.WSDescriptorsLocationTable;

import java.util.Hashtable;

public class ExtFileLocationWrapper extends WSFileLocationWrapper {

  private boolean isOutsideInMode = false;
  private WSDescriptorsLocationTable wsDescriptorsLocationTable = new WSDescriptorsLocationTable();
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

  public void setWsDescriptorsLocationTable(WSDescriptorsLocationTable wsDescriptorsLocationTable) {
    this.wsDescriptorsLocationTable = wsDescriptorsLocationTable;
  }

  public Hashtable getSeiDescriptorsTable() {
    return seiDescriptorsTable;
  }

  public void setSeiDescriptorsTable(Hashtable seiDescriptorsTable) {
    this.seiDescriptorsTable = seiDescriptorsTable;
  }

  /**
   * The parent chain copies the base fields and module name first; the tables set here are handed
   * over as the same objects, so both wrappers share them.
   */
  public void clone(ExtFileLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setOutsideInMode(isOutsideInMode);
    wrapper.setWsDescriptorsLocationTable(wsDescriptorsLocationTable);
    wrapper.setSeiDescriptorsTable(seiDescriptorsTable);
    wrapper.setModuleName(moduleName);
  }

}

package com.sap.engine.services.rmi_p4.dsr;

/**
 * Listener of the P4 calls for distributed statistics records: told when a call starts and ends,
 * on the calling side (DSRP4RequestContextImpl.CLIENT) and on the called side (SERVER).
 */
public interface DSRP4Server {

  public void requestStart(DSRP4RequestContextImpl context);

  public void requestEnd(DSRP4RequestContextImpl context);

}

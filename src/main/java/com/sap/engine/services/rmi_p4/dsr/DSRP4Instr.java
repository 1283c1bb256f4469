package com.sap.engine.services.rmi_p4.dsr;

/**
 * Where the statistics service registers its DSRP4Server; the P4 broker reports each call to it.
 */
public class DSRP4Instr {

  private static volatile DSRP4Server server;

  public static void registerP4Server(DSRP4Server s) {
    server = s;
  }

  public static void unregisterP4Server() {
    server = null;
  }

  /** The registered listener, or null. */
  public static DSRP4Server getP4Server() {
    return server;
  }

}

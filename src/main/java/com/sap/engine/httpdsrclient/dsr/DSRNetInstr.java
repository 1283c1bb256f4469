package com.sap.engine.httpdsrclient.dsr;

/**
 * Where the statistics service sets the listener of the instrumented HTTP client; one at a time.
 */
public final class DSRNetInstr {

  private static volatile IHttpEventListener listener;

  private DSRNetInstr() {
  }

  public static void registerNetListener(IHttpEventListener netListener) {
    listener = netListener;
  }

  public static void unregisterNetListener() {
    listener = null;
  }
}

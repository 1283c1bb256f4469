package com.sap.engine.lib.security.CSI;

import javax.security.auth.callback.Callback;

/**
 * Asks the callback handler for the CSI credential of the current request; the handler sets it,
 * and CSILoginModule reads it after handle returns. It stays null when the handler sets none.
 */
public class CSICallback implements Callback {

  private CSICredential credential = null;

  public void setCSICredential(CSICredential credential) {
    this.credential = credential;
  }

  public CSICredential getCSICredential() {
    return credential;
  }

}

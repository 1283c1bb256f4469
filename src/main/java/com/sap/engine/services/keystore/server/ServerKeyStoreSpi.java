/*
 * A server KeyStore SPI that hands the runtime keystore manager, injected once by the service
 * start, to every SPI instance during init.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;

public class  ServerKeyStoreSpi extends EBSDKSKeyStoreSpiImpl {

  /**
   * Static, so every instance sees the manager set last.
   */
  private static KeystoreManagerWrapper clusterKeyper = null;

  protected void init() throws Exception{
    keystoreServiceInterface = clusterKeyper;
    initialized = true;
  }

  public static void setKeystoreManager( KeystoreManagerWrapper cKeyper ) { clusterKeyper = cKeyper; }

}

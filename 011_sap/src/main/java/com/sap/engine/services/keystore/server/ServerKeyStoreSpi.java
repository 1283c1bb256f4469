/*
 * Keystore SPI whose init only sets the inherited initialized flag, and whose static setter stores
 * one keystore manager wrapper for the whole class.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;

public class ServerKeyStoreSpi extends EBSDKSKeyStoreSpiImpl  {

	/**
	 * Static, so every instance shares one wrapper, and each setter call replaces the one before.
	 */
	private static KeystoreManagerWrapper clusterKeyper= null;
	
	public ServerKeyStoreSpi() {
	}

	protected void init() {
		initialized = true;
	}
	
	public static void setKeystoreManager(KeystoreManagerWrapper keyper){
		clusterKeyper = keyper;
	}
}

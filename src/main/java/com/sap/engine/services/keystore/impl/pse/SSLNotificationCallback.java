package com.sap.engine.services.keystore.impl.pse;

import java.security.KeyStoreException;

/**
 * All methods called from PSEViewManager on the registered SSL callback are defined in this interface.
 * 
 */
public interface SSLNotificationCallback {

	/**
	 * @param view_name to be checked if it is referenced in some of the SSL layers.
	 * @return true if given view is used by any of the SSL layers, otherwise false.
	 */
	public boolean isUsedByICM(String view_name);

	/**
	 * Exports the given view to its PSE file.
	 * @param view_name
	 * @throws KeyStoreException
	 */
	public void exportToFile(String view_name) throws KeyStoreException;

	/**
	 * SSLNotificationCallback counterpart of PSEViewManager.isPseProvider().
	 * @return true if this instance acts as PSE provider, otherwise false.
	 */
	public boolean isPseProvider();
}

/*
 * Background thread that loads one runtime model. run binds the given credentials, asks
 * RuntimeMetadataCatalog to load the model for the EIS name and virtual database ID, then unbinds
 * them. A VirtualDatabaseException is printed and logged as critical with the EIS name, and is not
 * rethrown.
 */
package com.brabelia.sap.admin.apiimpl;

import com.brabelia.common.log.I18nLogManager;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.CredentialMap;

class ModelLoaderThread extends Thread {
	String eisName;
	VirtualDatabaseID vdbID;
	CredentialMap cm;
	
	ModelLoaderThread(String eisName, VirtualDatabaseID vdbID, CredentialMap cm) {
		super();
		this.eisName = eisName;
		this.vdbID   = vdbID;
		this.cm = cm;
	}
	
	public void run() {
		try {
			MMAdminAPIImpl.bindCredentials(cm);
			RuntimeMetadataCatalog.loadModel(this.eisName, vdbID);
			MMAdminAPIImpl.unBindCredentials();
		} catch (VirtualDatabaseException e) {
			e.printStackTrace();
			I18nLogManager.logCritical("RUNTIME_METADATA", "ERR.017.004.0031", e, this.eisName); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}

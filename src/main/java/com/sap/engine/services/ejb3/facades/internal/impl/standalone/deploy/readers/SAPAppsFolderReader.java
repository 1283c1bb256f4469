package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers;

import java.io.File;

//Assumption: this class assumes that the data folder structure is left intact 
public class SAPAppsFolderReader extends FlatFoldersReaderBaseImpl {
	
	@Override
	protected String getEJBModulesDir(File appDir) {
		// For example root/vendor/app/EJBContainer/backup. The app folder is still used as the
		// class loader and metadata root.
		return appDir.getAbsolutePath()
		+ File.separator + "EJBContainer"
		+ File.separator + "backup";
	}
}

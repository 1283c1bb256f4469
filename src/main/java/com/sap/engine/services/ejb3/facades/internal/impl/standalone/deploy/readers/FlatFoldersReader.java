package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers;

import java.io.File;

/*
 * Assumption: app jars are at the root dir of the application folder.
 * Folder structure description:
 * ejb.startup.reader.root/[vendor etc]/{app_name1}/*.jar
 */
public class FlatFoldersReader extends FlatFoldersReaderBaseImpl {
	
	@Override
	protected String getEJBModulesDir(File appDir) {
		// The module jars lie directly in the app folder, for example root/vendor/app/x.jar.
		return appDir.getAbsolutePath();
	}
}

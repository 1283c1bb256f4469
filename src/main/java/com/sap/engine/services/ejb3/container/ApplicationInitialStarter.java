/*
 * Contract for collecting an application's jars, class loader, work directory name and
 * name-to-target references.
 */
package com.sap.engine.services.ejb3.container;

import java.io.File;

public interface ApplicationInitialStarter{
	
	ClassLoader getLoader();
	
	String getWorkDirName();
	
	void addJar(File jar);
	
	File[] getLoaderResources();
	
	void addRef(String name, String target);
}

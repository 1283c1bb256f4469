/*
 * Declares the three ways of obtaining a MetadataProvider: from class files, from a persistence
 * unit root URL with its parsed section, or from a PersistenceUnitInfo supplied by a third-party
 * container.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;

import java.io.File;
import java.net.URL;

import javax.persistence.spi.PersistenceUnitInfo;

public interface MetaDataProviderFactorySpi {

	public MetadataProvider createFromFiles(File[] files);
	
	public MetadataProvider createFromRootURLAndPersistenceUnitSection(URL persistenceUnitUrl, PersistenceUnitSection unit);
	
	public MetadataProvider createFor3dPartyContainer(PersistenceUnitInfo persistenceUnitInfo);
	
}

/*
 * Read-only view of one persistence unit entry: its name, provider, data sources, transaction
 * type, listed classes, jar and mapping files, properties and descriptor version.
 */
package com.sap.engine.services.orpersistence.model.persistenceunit;

import java.util.List;
import java.util.Properties;

public interface PersistenceUnitSection {

	List<String> getManagedClassNames();

	String getDescription();

	boolean excludeUnlistedClasses();

	List<String> getJarFileNames();

	String getJtaDataSourceName();

	List<String> getMappingFileNames();

	String getPersistenceUnitName();

	String getNonJtaDataSourceName();

	Properties getProperties();

	String getPersistenceProviderClassName();

	String getTransactionTypeName();

	String getVersion();

}

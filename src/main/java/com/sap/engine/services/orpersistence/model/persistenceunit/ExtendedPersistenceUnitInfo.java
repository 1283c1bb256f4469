package com.sap.engine.services.orpersistence.model.persistenceunit;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * The information about a persistence unit that the server's deployment adds to what the
 * persistence provider contract gives: the application of the unit and the names of its data
 * sources.
 */
public interface ExtendedPersistenceUnitInfo extends PersistenceUnitInfo {

	public String getApplicationName();

	public String getJtaDataSourceName();

	public String getNonJtaDataSourceName();
}

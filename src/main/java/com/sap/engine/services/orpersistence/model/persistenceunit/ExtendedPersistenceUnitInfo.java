package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;

import java.net.URL;
import java.util.List;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * The information about a persistence unit that the server's deployment adds to what the
 * persistence provider contract gives: the application of the unit, the names of its data
 * sources, the archives that hold it and its O/R mapping model.
 */
public interface ExtendedPersistenceUnitInfo extends PersistenceUnitInfo {

	public String getApplicationName();

	public String getJtaDataSourceName();

	public String getNonJtaDataSourceName();

	public String getDescription();

	public String getTransactionTypeName();

	public String getVersion();

	/**
	 * Whether the unit is served by the server's own provider.
	 */
	public boolean isDefaultProvider();

	public List<String> getJarFileNames();

	/**
	 * The unit's O/R mapping model.
	 */
	public PersistenceUnit getORMappingModel();

	/**
	 * The path of the application's archive that holds the unit.
	 */
	public String getPersUnitParentRelPath();

	/**
	 * The path, in the parent archive, of the nested archive that is the unit's root; null when the
	 * parent archive is the root.
	 */
	public String getPersUnitRootRelPath();

	public URL getPersUnitParentUrl();

	public String getPersUnitApplicationUrl();

	/**
	 * Whether the unit is visible to all modules of the application, not only to its own archive.
	 */
	public boolean isGenerallyVisible();
}

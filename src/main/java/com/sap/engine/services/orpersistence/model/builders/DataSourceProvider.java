package com.sap.engine.services.orpersistence.model.builders;

import javax.sql.DataSource;

/**
 * Supplies the data source of a persistence unit used outside the server; named by the unit's
 * property com.sap.engine.services.orpersistence.data-source-provider and created with its public
 * no-argument constructor.
 */
public interface DataSourceProvider {

	public DataSource getDataSource();
}

/*
 * Looks up the deploy controller's pooled data source under a fixed JNDI name, through the
 * service's naming access, and hands it out through one shared instance. A NamingException is
 * rethrown as SystemDataSourceBuildingException with key dc_403.
 */
package com.sap.engine.services.dc.cm.utils.db;

import com.sap.engine.services.dc.manage.ServiceConfigurer;

import javax.naming.NamingException;
import javax.sql.DataSource;

public final class DBPoolSystemDataSourceBuilder {
	private static final String DEFAULT_DATASOURCE_NAME = "jdbc/SAP/BC_DEPLOY_CONTROLLER";
	private static final DBPoolSystemDataSourceBuilder INSTANCE = new DBPoolSystemDataSourceBuilder();

	public static DBPoolSystemDataSourceBuilder getInstance() {
		return INSTANCE;
	}

	private DBPoolSystemDataSourceBuilder() {
		super();
	}

	public DataSource buildSystemDataSource()
			throws SystemDataSourceBuildingException {
		try {
			// The cast assumes the bound object is a DataSource; any other object throws
			// ClassCastException, which the catch below does not wrap.
			return (DataSource) ServiceConfigurer.getInstance().getFromNaming(DEFAULT_DATASOURCE_NAME);
		} catch (NamingException ne) {
			throw new SystemDataSourceBuildingException("dc_403",
					new String[] { "system data source" }, ne);
		}
	}
}

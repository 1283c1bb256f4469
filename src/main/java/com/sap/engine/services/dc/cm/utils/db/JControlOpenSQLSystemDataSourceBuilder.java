/*
 * Builds an Open SQL data source named after the current system and hands it out through one
 * shared instance. An SQLException while creating or naming it is wrapped with the same dc_403 key
 * that the naming-based builder uses.
 */
package com.sap.engine.services.dc.cm.utils.db;

import com.sap.engine.services.dc.util.SystemProfileManager;
import com.sap.sql.connect.OpenSQLDataSource;

import java.sql.SQLException;

import javax.sql.DataSource;

public final class JControlOpenSQLSystemDataSourceBuilder {
	private static final JControlOpenSQLSystemDataSourceBuilder INSTANCE = new JControlOpenSQLSystemDataSourceBuilder();

	public static JControlOpenSQLSystemDataSourceBuilder getInstance() {
		return INSTANCE;
	}

	private JControlOpenSQLSystemDataSourceBuilder() {
		super();
	}

	public DataSource buildSystemDataSource()
			throws SystemDataSourceBuildingException {
		try {
			OpenSQLDataSource dataSource = OpenSQLDataSource.newInstance();
			// The name is the pool prefix plus the SAPSYSTEMNAME profile value, so a system named
			// X11 gives "jdbc/pool/X11".
			dataSource.setDataSourceName("jdbc/pool/" + SystemProfileManager
					.getSysParamValue("SAPSYSTEMNAME"));
			return dataSource;
		} catch (SQLException sqle) {
			throw new SystemDataSourceBuildingException("dc_403",
					new String[] { "system data source" }, sqle);
		}
	}
}

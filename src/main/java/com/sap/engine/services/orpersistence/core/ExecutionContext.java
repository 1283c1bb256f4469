/*
 * Holds per-execution state: a database connection obtained on demand from the environment
 * manager, the creation time, and a set of relationships whose lazy loading is overridden.
 * getConnection opens the connection on first use and returns the same one until releaseConnection
 * hands it back and clears the field. isLazy lets the override set take precedence over a
 * relationship's own setting.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.environment.EnvironmentManager;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

class ExecutionContext {

	private static final Logger LOG = PersistenceProviderImpl.createLog(ExecutionContext.class);

	private final EnvironmentManager environmentManager;

	/**
	 * Fixed at construction, so getTime returns the same value on every call.
	 */
	private final long creationTime = System.currentTimeMillis();

	private Connection connection;

	private final Set<SideOfRelationship> eagerOverrides;

	ExecutionContext(EnvironmentManager envMgr, Set<SideOfRelationship> overrides) {
		environmentManager = envMgr;
		eagerOverrides = overrides;
	}

	Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = environmentManager.getConnection();
		}

		return connection;
	}

	/**
	 * Release failures are only logged at debug level; the field is cleared, so a later
	 * getConnection obtains a new connection.
	 */
	void releaseConnection() {
		if (connection != null) {
			try {
				environmentManager.releaseConnection(connection);
			} catch (SQLException e) {
				LOG.debug(e);
			}
			connection = null;
		}
	}

	long getTime() {
		return creationTime;
	}

	boolean isLazy(SideOfRelationship relation) {
		// A relationship in the override set is loaded eagerly whatever its own lazy flag says.
		if (eagerOverrides.contains(relation)) {
			return false;
		}
		else {
			return relation.isLoadedLazily();
		}
	}
}

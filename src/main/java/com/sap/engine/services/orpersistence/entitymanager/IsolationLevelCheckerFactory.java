/*
 * Builds the isolation-level check run against a connection for a persistence unit.
 * createIsoLevelChecker returns a checker that rejects connections below READ_COMMITTED only when
 * some persistent class has a version field and no version generator table is configured.
 * Otherwise it returns a checker that accepts every connection. A rejection logs a warning to the
 * database category and throws PersistenceException naming the unit and its actual level.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.environment.IsolationLevelChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceUnitInfo;

class IsolationLevelCheckerFactory {

	private static final Location LOCATION = Location
			.getLocation(IsolationLevelCheckerFactory.class);

	private IsolationLevelCheckerFactory() {
	}

	/**
	 * Maps a JDBC isolation constant to its name for the error message; any other value yields the
	 * default string.
	 */
	private static String getIsolationLevelName(int isolationLevel) {
		String isolationLevelString = "UNKOWN";
		switch (isolationLevel) {
		case Connection.TRANSACTION_NONE:
			isolationLevelString = "TRANSACTION_NONE";
			break;
		case Connection.TRANSACTION_READ_UNCOMMITTED:
			isolationLevelString = "TRANSACTION_READ_UNCOMMITTED";
			break;
		case Connection.TRANSACTION_READ_COMMITTED:
			isolationLevelString = "TRANSACTION_READ_COMMITTED";
			break;
		case Connection.TRANSACTION_REPEATABLE_READ:
			isolationLevelString = "TRANSACTION_REPEATABLE_READ";
			break;
		case Connection.TRANSACTION_SERIALIZABLE:
			isolationLevelString = "TRANSACTION_SERIALIZABLE";
			break;
		default:
			break;
		}
		return isolationLevelString;
	}

	static IsolationLevelChecker createIsoLevelChecker(
			PersistenceUnitInfo persistenceUnitInfo,
			PersistenceUnit persistenceUnit) {
		// without a version generator table, versioned entities need at least READ_COMMITTED
		if (ModelHelper
				.getVersionGeneratorTableName(persistenceUnit.getProperties()) != null
				|| !containsVersionAttributes(persistenceUnit)) {
			// Either condition is enough to skip checking: a generator table is configured, or no
			// class has a version field.
			return NO_CHECK;
		}
		return new CommitedReadChecker(
				persistenceUnitInfo.getPersistenceUnitName());

	}

	private static class CommitedReadChecker implements IsolationLevelChecker {

		private final String persistenceUnitName;

		CommitedReadChecker(String puName) {
			persistenceUnitName = puName;
		}

		public void assertValidIsoLevel(Connection con) throws SQLException {
			// JDBC isolation constants grow with strictness (TRANSACTION_NONE 0, READ_UNCOMMITTED
			// 1, READ_COMMITTED 2), so the less-than test rejects both NONE and READ_UNCOMMITTED.
			if (con.getTransactionIsolation() < Connection.TRANSACTION_READ_COMMITTED) {
				final String incorrectIsoLevel = getIsolationLevelName(con
						.getTransactionIsolation());
				final String message = new StringBuilder()
						.append("The persistence unit >>")
						.append(persistenceUnitName)
						.append("<< requires the isolation level TRANSACTION_READ_COMMITTED. ")
						.append("However, the actual isolation level is ")
						.append(incorrectIsoLevel)
						.append(". ")
						.append("If this persistence unit shall run with isolation level ")
						.append("TRANSACTION_READ_UNCOMMITTED, ")
						.append("a database table for a version generator must be provided "
								+ "an the name of this table must be specified in the persistence.xml ")
						.append("using the property >>")
						.append("com.sap.jpa.versioning.generator.tablename")
						.append("<<.").toString();
				Category cat = Category.getCategory(Category.SYS_DATABASE, "ORPersistence");
				cat.warningT(LOCATION, message);
				throw new PersistenceException(message);
			}
		}

	}

	/**
	 * A single stateless checker, returned whenever no isolation check is needed.
	 */
	private static final IsolationLevelChecker NO_CHECK = new IsolationLevelChecker() {

		public void assertValidIsoLevel(Connection con) {
			// do nothing.
		}

	};

	/**
	 * Stops at the first persistent class that has a version field; a unit with no classes yields
	 * false.
	 */
	private static boolean containsVersionAttributes(
			PersistenceUnit persistenceUnit) {
		for (PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
			if (persistentClass.getVersionField() != null) {
				return true;
			}
		}
		return false;
	}

}

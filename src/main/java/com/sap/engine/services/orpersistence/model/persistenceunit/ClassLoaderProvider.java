package com.sap.engine.services.orpersistence.model.persistenceunit;

import java.io.File;

/**
 * Gives the class loaders a persistence unit's classes are loaded with.
 */
public interface ClassLoaderProvider {

	ClassLoader getAppClassLoader();

	ClassLoader getHeavyClassLoader();

	ClassLoader getAuditingClassLoader(ExtendedPersistenceUnitInfo puInfo, File workAppDir);
}

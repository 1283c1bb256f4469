package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * Base of the persistence unit infos the server hands to a persistence provider. Beside the
 * provider contract it keeps the version of the persistence.xml the unit comes from, which the
 * JPA version validations compare.
 */
public abstract class PersistenceUnitInfoImpl implements PersistenceUnitInfo {

	/**
	 * The provider of the server itself.
	 */
	private static final String DEFAULT_PROVIDER = "com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl";

	/**
	 * The version of the persistence unit's persistence.xml; null where it is not known.
	 */
	protected String version = null;

	public String getVersion() {
		return version;
	}

	/**
	 * A unit that names no provider is served by the server's own provider, as is one that names
	 * it.
	 */
	public static boolean isDefaultProvider(String providerClassName) {
		return providerClassName == null || providerClassName.length() == 0 || DEFAULT_PROVIDER.equals(providerClassName);
	}
}

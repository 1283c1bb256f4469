package com.sap.engine.services.orpersistence.model.builders;

import com.sap.engine.services.orpersistence.model.builders.impl.MetaDataProviderFactoryImpl;
import com.sap.engine.services.orpersistence.model.builders.impl.MetaDataProviderFactorySpi;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;

import java.net.URL;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * Creates the metadata providers of persistence units: from the root URL of a unit with its
 * section of persistence.xml, or from the unit information a third-party container
 * passes.
 */
public final class MetaDataProviderFactory {

	private static final MetaDataProviderFactorySpi SPI = new MetaDataProviderFactoryImpl();

	private MetaDataProviderFactory() {
	}

	public static MetadataProvider createFromURLAndPersistenceUnitSection(URL persistenceUnitUrl, PersistenceUnitSection unit) {
		return SPI.createFromRootURLAndPersistenceUnitSection(persistenceUnitUrl, unit);
	}

	public static MetadataProvider createFor3dPartyContainer(PersistenceUnitInfo persistenceUnitInfo) {
		return SPI.createFor3dPartyContainer(persistenceUnitInfo);
	}
}

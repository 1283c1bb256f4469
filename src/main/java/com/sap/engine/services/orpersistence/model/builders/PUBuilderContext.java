package com.sap.engine.services.orpersistence.model.builders;

import com.sap.engine.services.orpersistence.model.builders.impl.MetaDataProviderInternal;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;

import java.util.Set;

/**
 * What the unit builder works with while it builds one persistence unit: the unit's section of
 * persistence.xml, its metadata provider and the collector of issues.
 */
public interface PUBuilderContext {

	IssueCollector getIssueCollectorAdapter();

	PersistenceUnitSection getPersistenceUnitSection();

	MetaDataProviderInternal getMetadataProvider();

	/**
	 * The metadata of the unit's classes; read once, on the first call.
	 */
	ORMMetadata getPUMetadata(Set<String> classesToCheckForAnnotations) throws MetadataProviderException;
}

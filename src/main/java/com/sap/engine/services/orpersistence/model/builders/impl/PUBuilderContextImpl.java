/*
 * Holds the inputs a persistence unit build shares: the parsed unit section, an issue collector
 * and a metadata provider, plus the unit's ORM metadata, built lazily on first request and reused
 * afterwards.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderContext;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;

import java.util.Set;

public class PUBuilderContextImpl implements PUBuilderContext {

	private final IssueCollector issueCollector;
	private final PersistenceUnitSection section;
	private final MetaDataProviderInternal metadataProvider;
	
	private ORMMetadata puMetadata;

	public PUBuilderContextImpl(PersistenceUnitSection section, MetadataProvider metadataProvider, IssueCollector collector) throws PUBuilderException {
		this.issueCollector = collector;
		this.section = section;
		// The provider must implement MetaDataProviderInternal; any other MetadataProvider makes
		// the constructor throw ClassCastException.
		this.metadataProvider = (MetaDataProviderInternal) metadataProvider;
	}
	
	public IssueCollector getIssueCollectorAdapter() {
		return this.issueCollector;
	}

	public PersistenceUnitSection getPersistenceUnitSection() {
		return section;
	}

	public MetaDataProviderInternal getMetadataProvider() {
		return this.metadataProvider;
	}

	public ORMMetadata getPUMetadata(Set<String> classesToCheckForAnnotations) throws MetadataProviderException {
		// Only the first successful call uses its argument; later calls return the cached metadata
		// whatever set they pass. If building throws, the field stays null and the next call tries
		// again.
		if (this.puMetadata == null ) {
			this.puMetadata = this.metadataProvider.buildPUMetadata(classesToCheckForAnnotations);
		}
		return this.puMetadata;
	}
}

package com.sap.engine.services.orpersistence.model.builders;

import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.validation.IssueCollector;

import java.util.List;

/**
 * Builds the object/relational mapping model of a persistence unit from its section of
 * persistence.xml, its mapping files and the metadata of its classes; the issues found are
 * handed to the collector.
 */
public interface PUBuilder {

	public PersistenceUnit buildPersistenceUnit(PersistenceUnitSection section, List<StreamLocator> mappingFiles,
			MetadataProvider metadataProvider, IssueCollector issueCollector, boolean isSAPApplication)
			throws PUBuilderException, MetadataProviderException, ORMException;
}

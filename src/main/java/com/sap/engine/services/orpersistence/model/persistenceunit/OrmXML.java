package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;

import java.util.List;

/**
 * The mapping files of a persistence unit, read: one entity mappings element per file, in the
 * order the files were given.
 */
public interface OrmXML {

	List<EntityMappings> getEntityMappings();
}

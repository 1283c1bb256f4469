package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;

import java.util.Set;

/**
 * Defines an interface for checking resources' content. 
 */
public interface MetaDataProviderInternal extends MetadataProvider {
	
	/**
	 * Returns the ORM metadata of the unit; the given class names are read in addition to whatever
	 * the unit's own files contain.
	 */
	public ORMMetadata buildPUMetadata(Set<String> classesToCheckForAnnotations) throws MetadataProviderException;
	
	/**
	 * Returns true if a class belongs to the persistence unit and false otherwise 
	 */
	public boolean classWithinApplicationScope(ORMMetadata ormMetadata, String managedClassName);

}

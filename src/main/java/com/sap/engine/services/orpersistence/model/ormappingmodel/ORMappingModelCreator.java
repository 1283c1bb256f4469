/*
 * Deprecated entry point that builds a PersistenceUnit model from a collection of parsed entity
 * mappings and unit properties. One overload also takes a version string, and both can fail with
 * ORMException.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;

import java.util.Collection;
import java.util.Properties;

@Deprecated
public interface ORMappingModelCreator {
  
  @Deprecated
  PersistenceUnit createModel(Collection<EntityMappings> entityMappings, Properties puProps, String version) throws ORMException;
  @Deprecated
  PersistenceUnit createModel(Collection<EntityMappings> entityMappings, Properties puProps) throws ORMException;

}

package com.sap.engine.services.orpersistence.model.builders;

/**
 * Gives the persistence unit builder the metadata of the classes of a persistence unit; created by
 * {@link MetaDataProviderFactory}.
 */
public interface MetadataProvider {
}

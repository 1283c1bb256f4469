package com.sap.engine.services.orpersistence.model.builders;

/**
 * Marks a part that extracts a persistence unit's descriptors and classes for building its model.
 */
public interface Extractor {
}

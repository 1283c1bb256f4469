package com.sap.engine.services.orpersistence.model.builders;

import com.sap.lib.javalang.tool.ReadResult;

/**
 * The class-file metadata of a persistence unit's classes (their annotations and class infos),
 * as the metadata provider reads it for the unit builder.
 */
public interface ORMMetadata extends ReadResult {
}

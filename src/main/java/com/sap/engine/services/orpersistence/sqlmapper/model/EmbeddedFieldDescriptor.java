/*
 * Describes a field that holds an embedded class. The embedded, single and relation fields nested
 * in it are found by field name plus embedding path, and a failed lookup may throw
 * SQLMappingException.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;

public interface EmbeddedFieldDescriptor extends FieldDescriptor {

    String getClassName();

    EmbeddedFieldDescriptor getEmbeddedFieldDescriptor(String fieldName, String[] embeddingPath) throws SQLMappingException;

    SinglePersistentFieldDescriptor getSinglePersistentFieldDescriptor(String fieldName, String[] embeddingPath) throws SQLMappingException;

    RelationFieldDescriptor getRelationFieldDescriptor(String fieldName, String[] embeddingPath) throws SQLMappingException;
}

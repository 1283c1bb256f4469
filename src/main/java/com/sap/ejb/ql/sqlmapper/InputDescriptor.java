package com.sap.ejb.ql.sqlmapper;

/**
 * An input parameter of a mapped SQL statement (see SQLMappingResult.getInputDescriptors).
 */
public interface InputDescriptor {
}

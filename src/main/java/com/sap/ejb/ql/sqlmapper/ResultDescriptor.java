package com.sap.ejb.ql.sqlmapper;

/**
 * A column of a mapped SQL statement's result (see SQLMappingResult.getResultDescriptors).
 */
public interface ResultDescriptor {
}

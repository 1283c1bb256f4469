/*
 * Names a helper table and lists its columns that point to the owning table and to the referenced
 * table.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import java.util.List;

public interface HelperTableDescriptor {

    QualifiedName getHelperTableName();

    List<ColumnDescriptor> getColumnsToMyTable();

    List<ColumnDescriptor> getColumnsToRefTable();

}

/*
 * A generator kind backed by a table, naming that table together with its key column and value
 * column.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface TableGeneratorDescriptor extends GeneratorDescriptor {

    int getType();
    
    QualifiedName getTable();

    ColumnDescriptor getPKColumn();

    ColumnDescriptor getValueColumn();

}

/*
 * Names a secondary table with settable eager, populated and immutable markers, and finds the
 * foreign key column matching a primary key column.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface SecondaryTableDescriptor {

    void setEager();

    void setPopulated();

    void setImmutable();

    QualifiedName getTable();

    boolean isPopulated();

    boolean isLazy();

    ColumnDescriptor getFKColumn(ColumnDescriptor pkColumn);

}

/*
 * Describes a field mapped to one column, with its JPA EnumType. It also handles that column's
 * table per BeanRepresentation: it decides whether the table must be added, adds it under an
 * alias, and returns that table and its join conditions.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;

import java.util.List;

import javax.persistence.EnumType;

public interface SinglePersistentFieldDescriptor extends FieldDescriptor {

    ColumnDescriptor getColumn();

    EnumType getEnumType();

    boolean hasToAddTable(BeanRepresentation beanRep);

    AliasedTableReferenceImpl addTable(BeanRepresentation beanRep, String alias) throws SQLMappingException;

    AliasedTableReferenceImpl getTable(BeanRepresentation beanRep);

    List<SearchCondition> getJoinConditions(BeanRepresentation beanRep);

}

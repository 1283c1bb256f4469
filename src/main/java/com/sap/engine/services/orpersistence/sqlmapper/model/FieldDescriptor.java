/*
 * Common contract for mapped fields, which report themselves as relation, embedded or single
 * persistent and expose their columns and secondary tables. Against a given BeanRepresentation, a
 * field reports how many tables it needs and adds them under given aliases. It can also return
 * those tables and their join conditions, and copy its additional tables from one representation
 * to another with a TableAliasBuilder.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.TableAlias;

import java.util.List;

public interface FieldDescriptor {

    boolean isRelation();

    boolean isEmbedded();

    boolean isSinglePersistent();

    boolean isPrimaryKey();

    String getFieldName();

    String getBeanName();

    List<ColumnDescriptor> getColumns();

    List<SecondaryTableDescriptor> getSecondaryTables();

    int tablesToAdd(BeanRepresentation beanRep);

    List<AliasedTableReferenceImpl> addTables(BeanRepresentation beanRep, String[] aliases) throws SQLMappingException;

    List<AliasedTableReferenceImpl> addTables(BeanRepresentation beanRep, TableAlias[] tableAliases) throws SQLMappingException;

    List<SearchCondition> getJoinConditions(BeanRepresentation beanRep, AliasedTableReferenceImpl tableRef);

    List<AliasedTableReferenceImpl> getTables(BeanRepresentation rep);

    void cloneAdditionalTables(BeanRepresentation sourceRep, BeanRepresentation targetRep, TableAliasBuilder tableAliasBuilder) throws SQLMappingException;

    /**
     * Appends this field's text to the caller's builder, so nested descriptors can share one
     * buffer.
     */
    void toSubstring(StringBuilder strBuf);

}

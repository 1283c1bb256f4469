/*
 * Declares a bean's representation for SQL tree building: its aliased table references and the
 * join conditions between them, a discriminator condition, and its columns grouped as primary key,
 * eager and lazy. Field descriptors are looked up by select mode and field name. Secondary tables
 * are added under a string alias or a prebuilt TableAlias, and the returned reference can then be
 * passed to the join condition getters for standard or additional tables.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.TableAlias;

import java.util.List;
import java.util.Map;

public interface BeanRepresentation {

    /**
     * Codes 0, 1 and 2 for single, embedded and relation fields.
     */
    int SINGLE_FIELD = 0;
    int EMBEDDED_FIELD = 1;
    int RELATION_FIELD = 2;

    String getBeanName();

    int getSelectMode();

    AliasedTableReferenceImpl[] getTableReferences();

    List<AliasedTableReferenceImpl> getTableReferencesList();

    List<SearchCondition> getJoinConditions();

    SearchCondition getDiscriminatorCondition();

    ColumnDescriptor getVersionColumn();

    DiscriminatorColumnDescriptor getDiscriminatorColumn();

    List<ColumnDescriptor>[] getColumns();

    int getNumberOfAllColumns();

    List<ColumnDescriptor> getPKColumns();

    List<ColumnDescriptor> getPKColumns(AliasedTableReferenceImpl tableReference);

    List<ColumnDescriptor> getEagerColumns();

    List<ColumnDescriptor> getLazyColumns();

    FieldDescriptor getFieldDescriptor(int selectMode, String fieldName) throws SQLMappingException;

    /**
     * Standard and additional tables are looked up separately by qualified name, and
     * getTableReference takes the same key without choosing between them.
     */
    AliasedTableReferenceImpl getStandardTable(QualifiedName table);

    AliasedTableReferenceImpl getAdditionalTable(QualifiedName table);

    AliasedTableReferenceImpl getTableReference(QualifiedName table);

    AliasedTableReferenceImpl addTable(SecondaryTableDescriptor secondaryTable, String alias);

    AliasedTableReferenceImpl addTable(SecondaryTableDescriptor secondaryTable, TableAlias tableAlias);

    List<SearchCondition> getJoinConditionsOfAdditionalTable(AliasedTableReferenceImpl tableReference);

    List<SearchCondition> getJoinConditionsOfStandardTable(AliasedTableReferenceImpl tableReference);

    Map<String, FieldDescriptor> getFieldDescriptors();

    /**
     * The list returned here has the same type as the values of getPKColumnMap, which holds one
     * list per key column.
     */
    List<ColumnDescriptor> getPKColumnRepresentations(ColumnDescriptor column);

    Map<ColumnDescriptor, List<ColumnDescriptor>> getPKColumnMap();

}

/*
 * Declares accessors for one bean's mapping: its type name, its primary table, its primary key,
 * eager, lazy, version and discriminator columns, its field descriptors keyed by name, its
 * secondary tables, and column counts.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import java.util.List;
import java.util.Map;

public interface BeanDescriptor {

    String getType();

    boolean isPolymorphic();

    boolean isTransitive();

    QualifiedName getTable();

    List<ColumnDescriptor> getPKColumnList();

    List<ColumnDescriptor> getEagerColumnList();

    List<ColumnDescriptor> getLazyColumnList();

    ColumnDescriptor getVersionColumn();

    DiscriminatorColumnDescriptor getDiscriminatorColumn();

    Map<String, FieldDescriptor> getFieldDescrs();

    List[] getAllColumnLists();

    int getNumberOfColumns();

    int getNumberOfPKColumns();

    SecondaryTableDescriptor[] getSecondaryTables();

}

/*
 * Declares one mapped column: its table, name and JDBC type code, and the bean and field that own
 * it. It carries flags for insert, update and version, and, for embedded or relation columns, the
 * embedded class and field, the embedding paths, and the related bean and field. The getAssociated
 * methods return the mapping-model PersistentClass, PersistentField and Column objects.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;

public interface ColumnDescriptor {

    QualifiedName getTable();

    String getDeclaringBean();

    String getFieldName();

    String getColumnName();

    int getJdbcType();

    boolean isInsertable();

    boolean isUpdatable();

    boolean isVersion();

    boolean isEmbedded();

    String getEmbeddedClassName();

    String getEmbeddedFieldName();

    String[] getEmbeddingPath();

    boolean isRelation();

    String getRelatedBeanName();

    String getRelatedFieldName();

    boolean isRelatedEmbedded();

    String getRelatedEmbeddedClass();

    String getRelatedEmbeddedField();

    String[] getRelatedEmbeddingPath();

    PersistentClass getAssociatedBean();

    PersistentField getAssociatedField();

    PersistentField getAssociatedEmbeddedField();

    Column getAssociatedColumn();

    PersistentClass getAssociatedRelatedBean();

    PersistentField getAssociatedRelatedField();

    PersistentField getAssociatedRelatedEmbeddedField();

}

/*
 * Describes a discriminator column: a column descriptor whose bean, field and column data come
 * from an ORM-model Column and PersistentClass, plus a DiscriminatorType and a list of
 * discriminator values as strings. The constructor derives the names and JDBC type that the
 * superclass needs from the Column and bean. The getters return the stored type and values as they
 * are. toString reads every inherited descriptor property through super getters and writes one
 * brace-delimited line for logging.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.sqlmapper.model.DiscriminatorColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;

import javax.persistence.DiscriminatorType;

/**
 *         Common representation of the descriptor for a discriminator column.
 */
public class CommonDiscriminatorColumnDescriptor extends
    CommonColumnDescriptor implements DiscriminatorColumnDescriptor {
    
    /**
     * Type of this descriptor.
     */
    private DiscriminatorType type;

    /**
     * the values associated with this descriptor.
     */
    private String [] values; 

    /**
     * Creates a new common discriminator column descriptor representing a
     * discriminator column with the specified characteristics and qualified by
     * the specified qualification information.
     * 
     * @param table
     *                AbstractTable that contains the discriminator column
     *                represented by the descriptor.
     * @param associatedBean
     *                Associated bean.
     * @param associatedColumn
     *                Column represented by the descriptor.
     * @param type
     *                Type of this descriptor.
     * @param values
     *                String representations of the values associated with this
     *                column. 
     */
    CommonDiscriminatorColumnDescriptor(
            QualifiedName table, PersistentClass associatedBean, Column associatedColumn,
            DiscriminatorType type, String[] values
    ) {
        // The bean name and the field name are derived null-safely, so a column with no single
        // persistent field passes null for both the field and its name. associatedColumn itself
        // must be non-null, because getColumnName and getJdbcType are called on it
        // unconditionally.
        super(table, associatedBean, associatedBean == null ? null : associatedBean.getName(), 
                associatedColumn.getSinglePersistentField(), 
                associatedColumn.getSinglePersistentField() == null ? null : 
                    associatedColumn.getSinglePersistentField().getFieldName(), 
                associatedColumn, associatedColumn.getColumnName(), associatedColumn.getJdbcType(),
                true, true, false);
        this.type = type;
        // The array reference is stored without copying, so later changes to the caller's array
        // show through getValues.
        this.values = values; 
    }

    /**
     * Returns the type of the discriminator value (e.g. string).
     * 
     * @return Type of the discriminator value.
     */
    public DiscriminatorType getType() {
        return type;
    }
    
    /**
     * Returns the values associated with this column.
     * 
     * @return Values associated with this column.
     */
    public String [] getValues() {
        // Returns the same array instance that was given to the constructor, or null if null was
        // given.
        return values;
    }
    
    /**
     * Gets a readable string representation of the instance. This method is
     * used for logging purposes.
     * 
     * @return Readable string representation of the instance.
     */
    public String toString() {
        // Builds a list of name = value pairs in a fixed order. Object-valued properties (bean,
        // field, column, embedded field, related bean and related fields) are left out when null,
        // while the name-string properties always appear, printed as "null" if absent.
        StringBuilder strBuf = new StringBuilder(
        "{ table = ");

        // getTable() must return non-null here, or toString throws a NullPointerException.
        strBuf.append(super.getTable().toString());
        
        PersistentClass bean = super.getAssociatedBean();
        if (bean != null) {
            strBuf.append(", bean = ");
            strBuf.append(bean.toString());
        }
        
        strBuf.append(", decl. bean = ");
        strBuf.append(super.getDeclaringBean());
        
        PersistentField field = super.getAssociatedField();
        if (field != null) {
            strBuf.append(", field = ");
            strBuf.append(field.toString());
        }
        
        strBuf.append(", fieldName = ");
        strBuf.append(super.getFieldName());

        Column column = super.getAssociatedColumn();
        if (column != null) {
            strBuf.append(", column = ");
            strBuf.append(column.toString());
        }
        
        strBuf.append(", columnName = ");
        strBuf.append(super.getColumnName());
        
        strBuf.append(", type = ");
        // Unlike values, type is dereferenced without a null check, so it must have been given a
        // non-null value at construction.
        strBuf.append(type.toString());

        strBuf.append(", values = ");
        // Arrays are printed with ", " between elements inside "{ " and " }". For example
        // {"A","B"} becomes "{ A, B }", and an empty array becomes "{  }".
        if (values == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            for (int i = 0 ; i < values.length ; i++) {
                if (i > 0) { strBuf.append(", "); }
                strBuf.append(values[i]);
            }
            strBuf.append(" }");
        }

        strBuf.append(", jdbcType = ");
        strBuf.append(super.getJdbcType());
        
        // These two flags appear only when true, so their absence means false. The version and
        // embedded flags that follow are always printed as true or false.
        if (super.isInsertable()) {
            strBuf.append(", insertable");
        }
        if (super.isUpdatable()) {
            strBuf.append(", updatable");
        }
        
        strBuf.append(", isVersion = ");
        if (super.isVersion()) { strBuf.append("true"); } else { strBuf.append("false"); }

        strBuf.append(", isEmbedded = ");
        if (super.isEmbedded()) { strBuf.append("true"); } else { strBuf.append("false"); }
        
        PersistentField embeddedField = super.getAssociatedEmbeddedField();
        if (embeddedField != null) {
            strBuf.append(", embeddedField = ");
            strBuf.append(embeddedField.toString());
        }

        strBuf.append(", embeddedClassName = ");
        strBuf.append(super.getEmbeddedClassName());
        
        strBuf.append(", embeddedFieldName = ");
        strBuf.append(super.getEmbeddedFieldName());

        strBuf.append(", embedd. path = ");
        if (super.getEmbeddingPath() == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            // getEmbeddingPath() is called again on each iteration. The loop therefore assumes it
            // returns the same array each time it is called.
            for (int i = 0 ; i < super.getEmbeddingPath().length ; i++) {
                if (i > 0) { strBuf.append(", "); }
                strBuf.append(super.getEmbeddingPath()[i]);
            }
            strBuf.append(" }");
        }

        strBuf.append(", isRelation ");
        if (super.isRelation()) { strBuf.append("true"); } else { strBuf.append("false"); }

        PersistentClass relatedBean = super.getAssociatedRelatedBean();
        if (relatedBean != null) {
            strBuf.append(", relatedBean = ");
            strBuf.append(relatedBean.toString());
        }
        
        strBuf.append(", relatedBeanName = ");
        strBuf.append(super.getRelatedBeanName());
        
        PersistentField relatedField = super.getAssociatedRelatedField();
        if (relatedField != null) {
            strBuf.append(", relatedField = ");
            strBuf.append(relatedField.toString());
        }
        
        strBuf.append(", relatedFieldName = ");
        strBuf.append(super.getRelatedFieldName());

        // From here on the labels isEmbedded, embeddedClassName, embeddedFieldName and embedd.
        // path repeat the earlier ones, but they report the related-side values. Read them in
        // order to tell the two groups apart.
        strBuf.append(", isEmbedded = ");
        if (super.isRelatedEmbedded()) { strBuf.append("true"); } else { strBuf.append("false"); }
        
        PersistentField relatedEmbeddedField = super.getAssociatedRelatedEmbeddedField();
        if (relatedEmbeddedField != null) {
            strBuf.append(", relatedEmbeddedField = ");
            strBuf.append(relatedEmbeddedField.toString());
        }
        
        strBuf.append(", embeddedClassName = ");
        strBuf.append(super.getRelatedEmbeddedClass());
        
        strBuf.append(", embeddedFieldName = ");
        strBuf.append(super.getRelatedEmbeddedField());

        strBuf.append(", embedd. path = ");
        if (super.getRelatedEmbeddingPath() == null) {
            strBuf.append("null");
        } else {
            strBuf.append("{ ");
            for (int i = 0 ; i < super.getRelatedEmbeddingPath().length ; i++) {
                if (i > 0) { strBuf.append(", "); }
                strBuf.append(super.getRelatedEmbeddingPath()[i]);
            }
            strBuf.append(" }");
        }

        // The hash code is appended last, before the closing brace, and shows up in every log line
        // this method produces.
        strBuf.append(", hashcode = ");
        strBuf.append(hashCode());
        strBuf.append(" }");
        
        return strBuf.toString();
    }
}

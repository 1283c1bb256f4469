package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.ColumnDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.EmbeddedFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.RelationFieldDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SecondaryTableDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.SinglePersistentFieldDescriptor;

import java.util.List;
import java.util.Map;

/**
 *         Common representation of the descriptor for an embedded primary key field.
 */
public class CommonEmbeddedPrimaryKeyFieldDescriptor extends
    CommonEmbeddedFieldDescriptor {
    
    /**
     * Creates a new common multi-class field descriptor representing an
     * embedded primary key field with the specified characteristics and
     * embedded field name.
     * 
     * @param fieldName
     *                Name of the field represented by the descriptor.
     * @param declaringBeanName
     *                Name of the bean in which the field represented by the
     *                descriptor has been declared.
     * @param className
     *                Name of the class representing the embedded field.
     * @param columnDescriptors
     *                List of descriptors of the columns represented by the
     *                field.
     * @param secondaryTableDescriptors
     *                List of descriptors of the secondary tables from which the
     *                columns represented by the field have been drawn.
     * @param embeddedFieldDescriptors
     *                Map containing descriptors of the embedded fields declared
     *                within the embedded class representing the embedded field.
     * @param singleFieldDescriptors
     *                Map containing descriptors of the single persistent
     *                fields declared within the embedded class representing the
     *                embedded field.
     * @param relationFieldDescriptors
     *                Map containing descriptors of the relation fields declared
     *                within the embedded class representing the embedded field.
     */
    CommonEmbeddedPrimaryKeyFieldDescriptor(
    		String fieldName, String declaringBeanName, String className,
    		List<ColumnDescriptor> columnDescriptors, List<SecondaryTableDescriptor> secondaryTableDescriptors,
    		Map<String, EmbeddedFieldDescriptor> embeddedFieldDescriptors,
    		Map<String, SinglePersistentFieldDescriptor> singleFieldDescriptors,
    		Map<String, RelationFieldDescriptor> relationFieldDescriptors
    ) {
        // The subclass adds no state; its type alone makes isPrimaryKey return true.
        super(fieldName, declaringBeanName, className, columnDescriptors, secondaryTableDescriptors,
        		embeddedFieldDescriptors, singleFieldDescriptors, relationFieldDescriptors);
    }
}

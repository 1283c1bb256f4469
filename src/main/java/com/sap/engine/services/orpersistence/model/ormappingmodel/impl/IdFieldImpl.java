package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Generator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;

/**
 * The implementation of the (non-persistent collection) field of a persistent class
 * whose value is a one single served by just one column.
 */
public class IdFieldImpl
    extends SinglePersistentFieldImpl
    implements IdField {
    
    /**
     * generator may be null. identity is never set here and stays false unless changed elsewhere.
     */
    protected Generator generator;
    protected boolean   identity = false;

    /** Serialization identifier */
    private static final long serialVersionUID = 1l;


    /**
     * Creates a new persistent field instance.
     * 
     * @param fieldName the name of the field
     * @param fieldType the type name of the field
     * @param declaringClass
     * @param column
     *            the column the field value is distributed over.
     * @param aGenerator the generator of this id
     */
    public IdFieldImpl(String fieldName, 
                       String fieldType,
                       PersistentClass declaringClass,
                       ColumnImpl column, Generator aGenerator) {
        // The literal true is passed to the superclass to flag this field as an id field.
        super(fieldName, fieldType, declaringClass, true, column);
        generator = aGenerator;
    }
    
    public IdFieldImpl(String fieldName, 
            String fieldType,
            PersistentClass declaringClass,
			String declaringJavaClassName,
            ColumnImpl column, Generator aGenerator) {
		super(fieldName, fieldType, declaringClass, declaringJavaClassName, true, column);
		generator = aGenerator;
	}
    
    

    /**
     * Copy constructor. It casts the column to ColumnImpl and throws ClassCastException for any
     * other Column implementation.
     */
    public IdFieldImpl(IdField id) {
        this(id.getFieldName(),
            id.getTypeName(),
            id.getDeclaringClass(),
            id.getDeclaringJavaClassName(),
            (ColumnImpl)id.getColumn(),
            id.getGenerator());
    }


    @Override
    public Generator getGenerator() {
        return generator;
    }


    @Override
    public boolean isIdentity() {
        return identity;
    }
    
    
}

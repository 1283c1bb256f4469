package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

/**
 * This class implements the <basic> element in the persistence mapping description.
 */
public class SinglePersistentFieldImpl extends PersistentFieldImpl implements SinglePersistentField {

  /**
   * Column associated with the field (if not embedded)
   */
  protected ColumnImpl column;
  /**
   * True, if this field is used for optimistic locking
   */
  protected boolean isVersionField;
  /**
   * True, if this field is of enum type
   */
  protected boolean isEnum;  
  /**
   * True, if this field is a temporal field
   */
  protected boolean isTemporal;
  
  private static final long serialVersionUID = 1L;
  
  protected boolean isLob = false;
  
  /**
   * See {@link PersistentFieldImpl#PersistentFieldImpl(String, String, PersistentClass)}
   */
  public SinglePersistentFieldImpl(String _fieldName, String _typeName, PersistentClass _declaringClass,
      ColumnImpl _column) {
    super(_fieldName, _typeName, _declaringClass);
    // The column may be null for an embedded field; toString prints it as "null" instead of
    // failing.
    column = _column;
  }

  /**
   * See {@link PersistentFieldImpl#PersistentFieldImpl(String, String, PersistentClass, String)}
   */
  public SinglePersistentFieldImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, String _declaringJavaClassName, ColumnImpl _column) {
    super(_fieldName, _typeName, _declaringClass, _declaringJavaClassName);
    column = _column;
  }
  
  public SinglePersistentFieldImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, boolean isPK, ColumnImpl _column) {
    // The isPK flag is passed to the superclass, and toString reads it to mark the field as a
    // primary key.
    super(_fieldName, _typeName, _declaringClass, isPK);
    column = _column;
  }

  public SinglePersistentFieldImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, String _declaringJavaClassName, boolean isPK, ColumnImpl _column) {
    super(_fieldName, _typeName, _declaringClass, _declaringJavaClassName, isPK);
    column = _column;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField#getColumn()
   */
  @Override
  public Column getColumn() {
    return column;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField#isVersionField()
   */
  @Override
  public boolean isVersionField() {
    return isVersionField;
  }
  
  /**
   * Returns subclass-specific information appended to {@link #toString()}
   */
  protected String provideSubclassToString() {
    // Subclasses override this to add extra details; the text is inserted just before the closing
    // ")]", so it should start with a separator.
    return "";
  }
  
  /**
   * Returns a detailed textual representation of a persistent field; 
   * to be used for debugging purposes
   */
  public String toString() {
    StringBuilder str = new StringBuilder("[");
    str.append(this.getClass().getSimpleName());
    str.append("(name=").append(fieldName);
    if(isPK) str.append(", Primary Key");
    if(isVersionField) str.append(", Version Field");
    str.append(", type = ").append(typeName);
    str.append(", column = ").append(column);
    str.append(", declaring java class name = ").append(declaringJavaClassName);
    // The declaring class is dereferenced without a check, so this throws if it is null, unlike
    // the relationship toString.
    str.append(", declaring persistent class = ").append(declaringClass.getPersistentClassId());
    str.append(provideSubclassToString());
    str.append(")]");
    return str.toString();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField#isEnum()
   */
  @Override
  public boolean isEnum() {
    return isEnum;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField#isTemporal()
   */
  @Override
  public boolean isTemporal() {
    return isTemporal;
  }
  
  @Override
  public boolean isLob()
  {
    // Defaults to false; this class never sets it.
    return isLob;
  }

  @Override
  public boolean isOptional()
  {
    // Always true here, whatever the column's own nullability is.
    return true;
  }

}

/*
 * Base for persistent field model objects. Each holds the field name and type name, the declaring
 * model class and the declaring Java class name, plus lazy-loading and primary-key flags.
 * Constructors that take no declaring Java class name derive it from the declaring class's id, so
 * a declaring class must be given there. The other constructors accept a separate name, which can
 * differ from that id. toString names the runtime subclass, so every subclass prints in the same
 * format.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;

import java.io.Serializable;

/**
 * Abstract base class for persistent field. It contains declaring class, field
 * name and field type.
 */
public abstract class PersistentFieldImpl implements PersistentField, Serializable
{

  protected final String fieldName;

  protected final String typeName;

  protected PersistentClass declaringClass;
  
  protected String declaringJavaClassName;

  protected boolean isLoadedLazily = false;

  protected boolean isPK = false;

  @Deprecated
  protected boolean isInsertable = true;

  @Deprecated
  protected boolean isUpdatable = true;

  public PersistentFieldImpl(String fieldName, String fieldType, 
      PersistentClass declaringClass)
  {
    this.fieldName = fieldName;
    this.typeName = fieldType;
    this.declaringClass = declaringClass;
    // Dereferences declaringClass, so this constructor needs a non-null declaring class.
    this.declaringJavaClassName = declaringClass.getPersistentClassId();
  }

  public PersistentFieldImpl(String fieldName, String fieldType, 
      PersistentClass declaringClass, String declaringJavaClassName)
  {
    this.fieldName = fieldName;
    this.typeName = fieldType;
    this.declaringClass = declaringClass;
    this.declaringJavaClassName = declaringJavaClassName;
  }
  
  public PersistentFieldImpl(String fieldName, String fieldType, 
      PersistentClass declaringClass, boolean isPK) {
      this(fieldName, fieldType, declaringClass);
      // Delegates to the plain constructor first, then overrides the default false primary-key
      // flag.
      this.isPK = isPK;    
  }
  
  
  public PersistentFieldImpl(String fieldName, String fieldType, 
      PersistentClass declaringClass, String declaringJavaClassName, boolean isPK) {
      this(fieldName, fieldType, declaringClass, declaringJavaClassName);
      this.isPK = isPK;    
  }
  
  public String getFieldName()
  {
    return fieldName;
  }

  public String getTypeName()
  {
    return typeName;
  }

  public boolean isLoadedLazily()
  {
    return isLoadedLazily;
  }

  public boolean isPK()
  {
    return isPK;
  }

  @Override
  public String toString()
  {
    // Gives, for a key field id of type long, "[<SimpleName>(name=id, type = long,
    // declaringJavaClassName = ..., isPK = true)]" with the subclass's simple name.
    StringBuilder str = new StringBuilder("[" + getClass().getSimpleName()
        + "(name=");
    str.append(fieldName).append(", type = ").append(typeName);
    str.append(", declaringJavaClassName = ").append(this.declaringJavaClassName);
    str.append(", isPK = ").append(this.isPK).append(")]");
    return str.toString();
  }

  private static final long serialVersionUID = 1L;

  public PersistentClass getDeclaringClass()
  {
    return declaringClass;
  }

  public String getDeclaringJavaClassName()
  {
	return declaringJavaClassName;
  }
  
}

package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;

import javax.persistence.CascadeType;

/**
 * This class implements the abstract concept of one side of a single-valued relationship
 */
public class SideOfRelationshipToSingleImpl extends SideOfRelationshipImpl
    implements SideOfRelationshipToSingle {

  private static final long serialVersionUID = 1L;

  /**
   * See {@link com.sap.engine.services.orpersistence.model.ormappingmodel.impl.SideOfRelationshipImpl#SideOfRelationshipImpl(String, String, PersistentClass, PersistentClass, int, CascadeType[])}
   */
  public SideOfRelationshipToSingleImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, PersistentClass _targetClass,
      int _multiplicity, CascadeType[] _cascadeType) {
    // Unlike the collection-valued side, this side does not change isLoadedLazily, so it keeps
    // whatever default the superclass gives it.
    super(_fieldName, _typeName, _declaringClass, _targetClass, _multiplicity, _cascadeType);
  }

  /**
   * See {@link com.sap.engine.services.orpersistence.model.ormappingmodel.impl.SideOfRelationshipImpl#SideOfRelationshipImpl(String, String, PersistentClass, String, PersistentClass, int, CascadeType[])}
   */
  public SideOfRelationshipToSingleImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, String _declaringJavaClassName, PersistentClass _targetClass,
      int _multiplicity, CascadeType[] _cascadeType) {
    super(_fieldName, _typeName, _declaringClass, _declaringJavaClassName, _targetClass, _multiplicity, _cascadeType);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle#isOptional()
   */
  @Override
  public boolean isOptional() {
    // always optional
    return true;
  }
  
  /**
   * Returns a detailed textual representation of a this side of a relationship; 
   * to be used for debugging purposes
   */
  public String toString() {
    // Wraps the bracketless superclass output in a label that names the single-valued side.
    return "[SideOfRelationshipToSingle" + super.toString() + "]";
  }
}

package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.OrderByItem;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;

import javax.persistence.CascadeType;

/**
 * This class implements the abstract concept of one side of a multi-valued relationship
 */
public class SideOfRelationshipToMultipleImpl extends
    SideOfRelationshipImpl implements SideOfRelationshipToMultiple {

  /**
   * Helper table used to join both sides of the relationship in case of many-to-many relationship
   */
  protected HelperTableImpl helperTable;
  /**
   * Items used for ordering the elements in this side of the relationship
   */
  protected OrderByItem[] orderByItem = new OrderByItem[0];
  /**
   * Field serving as a map key to the elements in this side of the relationship
   */
  protected PersistentField mapKey;

  private static final long serialVersionUID = 1L;

  /**
   * See {@link com.sap.engine.services.orpersistence.model.ormappingmodel.impl.SideOfRelationshipImpl#SideOfRelationshipImpl(String, String, PersistentClass, PersistentClass, int, CascadeType[])}
   */
  public SideOfRelationshipToMultipleImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, PersistentClass _targetClass,
      int _multiplicity, CascadeType[] _cascadeType) {
    super(_fieldName, _typeName, _declaringClass, _targetClass, _multiplicity, _cascadeType);
    // Collection-valued sides always start out lazily loaded; this overrides whatever the
    // superclass constructor left in place.
    isLoadedLazily = true;
  }
  
  /**
   * See {@link com.sap.engine.services.orpersistence.model.ormappingmodel.impl.SideOfRelationshipImpl#SideOfRelationshipImpl(String, String, PersistentClass, String, PersistentClass, int, CascadeType[])}
   */
  public SideOfRelationshipToMultipleImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, String _declaringJavaClassName, PersistentClass _targetClass,
      int _multiplicity, CascadeType[] _cascadeType) {
    super(_fieldName, _typeName, _declaringClass, _declaringJavaClassName, _targetClass, _multiplicity, _cascadeType);
    // Same lazy default as the other constructor.
    isLoadedLazily = true;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple#getHelperTable()
   */
  @Override
  public HelperTable getHelperTable() {
    return helperTable;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple#orderBy()
   */
  @Override
  public OrderByItem[] orderBy() {
    // Starts as an empty array, never null, so callers and toString can loop without a null check.
    return orderByItem;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple#mapKey()
   */
  @Override
  public PersistentField mapKey() {
    return mapKey;
  }
  
  /**
   * Returns a detailed textual representation of a this side of a relationship; 
   * to be used for debugging purposes
   */
  public String toString() {
    StringBuilder str = new StringBuilder("[SideOfRelationshipToMultiple");
    str.append(super.toString());
    // The helper table is present only for many-to-many relationships, and the map key may be
    // unset, so both are optional in the output.
    if(helperTable != null) str.append("; helperTable=").append(helperTable.toString());
    if(mapKey != null) str.append("; mapKey=" + mapKey.getFieldName());
    str.append("; orderBy(");
    for(int i=0; i<orderByItem.length; i++) {
      // Every item is followed by a comma, including the last one; for example, two items print as
      // "a ASC,b DESC,". Each item must have a non-null field.
      str.append(orderByItem[i].getField().getFieldName()).append(orderByItem[i].isAscending() ? " ASC" : " DESC").append(",");
    }
    str.append(")"); 
    // mappedBy is printed only on the non-owning side, which is the only side where
    // owningRelationshipName is set.
    if(!isOwningSide()) {
      str.append("; mappedBy=").append(owningRelationshipName);
    }
    str.append("]");
    return str.toString(); 
  }
}

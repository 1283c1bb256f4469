package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;

import java.util.Arrays;

import javax.persistence.CascadeType;

/**
 * This class implements the abstract concept of one side of a relationship
 */
public abstract class SideOfRelationshipImpl extends PersistentFieldImpl implements SideOfRelationship {

  /**
   * True, if this is the owning side of a many-to-one or one-to-one relationship
   */
  protected boolean isOwningSide;
  /**
   * Persistent Class associated with this side of the relationship; 
   * the other end of the relationship is a field of this type 
   */
  protected PersistentClass targetClass;
  /**
   * Multiplicity in this side of the relationship:
   * 1 - one to one;
   * 2 - one to many;
   * 3 - many to one;
   * 4 - many to many
   */
  protected int multiplicity;
  /**
   * Not null only if this is not the owning side; 
   * identifies the other side of the relationship (if any)
   */
  protected SideOfRelationship owningSide; 
  /**
   * Cascade type(s) for this side of the relationship
   */
  protected CascadeType[] cascadeType;
  /**
   * Non-null only if this is the owning side of a many-to-one or one-to-one relationship
   */
  protected JoinColumnsImpl joinColumns;
  /**
   * Non-null only if this is not the owning side of a relationship; equivalent to XML:mappedBy
   */
  protected String owningRelationshipName;
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Creates a relationship field with the specified name and type; 
   * the field is defined in the specified declaring class; 
   * note that the declaring class may be reset (in case the field is inherited); 
   * also format-wise the constructor is similar to the same-named constructor 
   * in the superclass PersistentFieldImpl
   */
  public SideOfRelationshipImpl(String _fieldName, String _typeName, 
      PersistentClass _declaringClass, PersistentClass _targetClass, int _multiplicity, CascadeType[] _cascadeType) {
    // The superclass constructor runs first, so its fields are already set when the relationship
    // fields are filled in.
    super(_fieldName, _typeName, _declaringClass);
    multiplicity = _multiplicity;
    // The array is stored as passed, and getCascadeType returns that same reference, so changes by
    // the caller show up here.
    cascadeType = _cascadeType;
    targetClass = _targetClass;
  }
  
  /**
   * See {@link PersistentFieldImpl#PersistentFieldImpl(String, String, PersistentClass, String)}
   */
  public SideOfRelationshipImpl(String _fieldName, String _typeName,
      PersistentClass _declaringClass, String _declaringJavaClassName, PersistentClass _targetClass, int _multiplicity, CascadeType[] _cascadeType) {
    // Same as the other constructor, but also records the declaring Java class name, which may
    // differ from the declaring persistent class when the field is inherited.
    super(_fieldName, _typeName, _declaringClass, _declaringJavaClassName);
    multiplicity = _multiplicity;
    cascadeType = _cascadeType;
    targetClass = _targetClass;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#isOwningSide()
   */
  @Override
  public boolean isOwningSide() {
    // Never set in this class; it stays false unless a subclass or another class in the package
    // assigns it.
    return isOwningSide;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getDeclaringClass()
   */
  @Override
  public PersistentClass getDeclaringClass() {
    return declaringClass;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getTargetClass()
   */
  @Override
  public PersistentClass getTargetClass() {
    return targetClass;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getMultiplicity()
   */
  @Override
  public int getMultiplicity() {
    return multiplicity;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getOwningSide()
   */
  @Override
  public SideOfRelationship getOwningSide() {
    // Null on the owning side; see the field comment.
    return owningSide;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getCascadeType()
   */
  @Override
  public CascadeType[] getCascadeType() {
    return cascadeType;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship#getJoinColumns()
   */
  @Override
  public JoinColumns getJoinColumns() {
    return joinColumns;
  }

  /**
   * Returns a detailed textual representation of a relationship; 
   * to be used for debugging purposes
   */
  public String toString() {
    // The output has no surrounding brackets because subclasses wrap it with their own type label.
    StringBuilder str = new StringBuilder("(name=");
    str.append(getFieldName());
    str.append("; isOwning=").append(isOwningSide);
    // The declaring class may be null here, so it is checked; the target class is not checked and
    // must be non-null, or this method throws.
    if(declaringClass != null) {
      str.append("; declaringClass=").append(declaringClass.getPersistentClassId());
    }
    str.append("; targetClass=").append(targetClass.getPersistentClassId());
    // Values outside 1 to 4 print as "unknown" rather than failing.
    str.append("; multiplicity=").append(1 == multiplicity ? "one-to-one" : 2 == multiplicity ? "one-to-many" : 3 == multiplicity ? "many-to-one" : 4 == multiplicity ? "many-to-many" : "unknown");    
    str.append("; cascade=").append(Arrays.toString(cascadeType));
    if(joinColumns != null) {
      // Join columns exist only on the owning side of a many-to-one or one-to-one relationship, so
      // they are often absent.
      str.append("; join columns=").append(joinColumns.toString());
    }
    return str.toString();
  }  
}

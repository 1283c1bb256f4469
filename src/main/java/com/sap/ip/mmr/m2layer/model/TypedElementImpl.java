/*
 * Base for model elements that have a type. The type is stored as a link in the model package's
 * IsOfType association, and the getter reads it back from there. Setting a non-null type adds the
 * link and marks the element as changed. The generic "type" feature is routed through the same
 * getter and setter after the superclass has had its turn. Verification requires that a type is
 * present and then checks it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;

/**
 * Implementation of the %TypedElement interface.
 *
 */
public abstract class TypedElementImpl extends ModelElementImpl 
    implements javax.jmi.model.TypedElement {
  
  static final long serialVersionUID = -283113112983872626L;

  /**
   * TypedElement attribute name @a "type"
   */
  public static final String TYPE = "type"; 

  public TypedElementImpl (IRepository repository) {
    super(repository);
  }
  
  public TypedElementImpl(IRepository repository, String name) {
    super(repository, name);
  }
  
  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);
  }
  
  public Classifier getType() {
    return getModelPackage().getIsOfType().getType(this);
  }
  
  public void setType(Classifier newValue) { 
    // A null type is ignored, so neither the association nor the state changes.
    if (newValue == null) { return; }
    getModelPackage().getIsOfType().add(newValue, this);
    setState(StateEnum.STATE_CHANGED);
  }
  
  public void refSetValue(String featureName, Object value) {
    super.refSetValue(featureName, value);
    // A non-Classifier value fails here with a ClassCastException, after the superclass call has
    // already run.
    if (featureName.compareTo(TYPE) == 0) { 
      this.setType((Classifier)value);
    }
  }
  
  public Object refGetValue(String featureName) {
    Object o = super.refGetValue(featureName);
    // The local type is returned only when the superclass has no answer for the name.
    if (o == null) {
      if (featureName.compareTo(TYPE) == 0) { 
        o = this.getType();
      }
    }
    return o;
  }
  
  @Override
  public Collection refVerifyConstraints(boolean deepVerify) {
    Collection col = super.refVerifyConstraints(deepVerify);

    // The type may not be an instance of Association.
    // The type must be visible in the package to which the
    // TypedElement belongs.

    if (getType() == null) {
      // A missing type gives only 2604; the two checks below need a type.
      col = addException(col, new JmiVerifyException("2604", new Object[] { this }));
    } else {
      // These two checks are independent, so a type that is an Association and is not visible gets
      // both MOF_CONSTR_13 and MOF_CONSTR_14.
      if (getType() instanceof Association)
        col = addException(col, new JmiVerifyException("MOF_CONSTR_13", new Object[] { this }
        ));

      if (!isVisible(getType()))
        col = addException(col, new JmiVerifyException("MOF_CONSTR_14", new Object[] { this }
        ));
    }
    return col;
  }
}

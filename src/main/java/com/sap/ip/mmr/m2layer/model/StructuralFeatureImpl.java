/*
 * Holds the settings shared by every structural feature: a changeable flag, a multiplicity, and a
 * type. The type is not stored in a field; it is kept as a link in the model package's IsOfType
 * association. The setters mark the element as changed only when the new value really differs, so
 * copying or re-applying equal values leaves the state untouched. The generic refSetValue and
 * refGetValue calls run the superclass first and then dispatch on the feature-name constants, and
 * verification adds a multiplicity check to the superclass's results.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;

import java.util.Collection;

import javax.jmi.model.MultiplicityType;

/**
 * Implementation of the %StructuralFeature interface.
 *
 */
public abstract class StructuralFeatureImpl extends FeatureImpl
    implements javax.jmi.model.StructuralFeature {

  static final long serialVersionUID = 6344655696101077395L;

  /**
   * StructuralFeature attribute name @a "type"
   */
  public static final String TYPE = "type";


  /**
   * %StructuralFeature attribute name @a "multiplicity"
   */
  public static final String MULTIPLICITY = "multiplicity";


  /**
   * StructuralFeature attribute name @a "isChangeable"
   */
  public static final String ISCHANGEABLE = "isChangeable";

  /**
   * Defaults: a new feature is changeable and starts with the multiplicity built from (1, 1,
   * false, false), so the getter has a value before anything is set.
   */
  private boolean changeable = true;
  private MultiplicityType multiplicity = new MultiplicityTypeImpl(1,1,
      false, false);

  public StructuralFeatureImpl (IRepository repository) {
    super(repository);
  }

  public StructuralFeatureImpl (IRepository repository, String name) {
    super(repository, name);
  }

  /**
   * Only multiplicity and changeable are copied here, and only when the source is also a
   * StructuralFeatureImpl. Because the setters compare first, copying equal values does not flag a
   * change, and the multiplicity object is shared by reference rather than cloned.
   */
  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);
    if (modelElement instanceof StructuralFeatureImpl) {
      StructuralFeatureImpl sf = (StructuralFeatureImpl)modelElement;
      setMultiplicity(sf.getMultiplicity());
      setChangeable(sf.isChangeable());
    }
  }

  /**
   * Multiplicity of the %StructuralFeature.  Must not be null.
   */
  public MultiplicityType getMultiplicity() {
    return multiplicity;
  }

  public void setMultiplicity(MultiplicityType newValue) {

    // A null is ignored, which keeps the "must not be null" promise of the getter; otherwise the
    // value is replaced only when equals reports a difference.
    if (newValue == null) { return; }
    boolean dochange = false;
    if ((newValue != null) && (multiplicity == null)) { dochange = true; }
    if ((multiplicity != null) && (!multiplicity.equals(newValue))) { dochange = true; }
    if (dochange) {
      multiplicity = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  /**
   * Indicates if the value of the %StructuralFeature may be changed.
   */
  public boolean isChangeable() {
    return changeable;
  }

  /**
   * @see isChangeable
   */
  public void setChangeable(boolean newValue) {

    if (changeable != newValue) {
      changeable = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  @Override
  public void refSetValue(String featureName, Object value) {
    super.refSetValue(featureName, value);
    // This check is a separate if, so "type" also runs through the chain below without matching;
    // the type itself goes into the IsOfType association.
    if (featureName.compareTo(TYPE) == 0)
      setType((javax.jmi.model.Classifier)value);

    if (featureName.compareTo(MULTIPLICITY) == 0)
      setMultiplicity((javax.jmi.model.MultiplicityType)value);
    else
      if (featureName.compareTo(ISCHANGEABLE) == 0) {
        if (value instanceof String) { 
          setChangeable(Boolean.valueOf((String)value).booleanValue()); 
        }
        else 
          if (value instanceof Boolean) { 
            setChangeable(((Boolean)value).booleanValue()); 
          }
      }
  }

  @Override
  public Object refGetValue(String featureName) {
    Object o = super.refGetValue(featureName);
    // A non-null answer from the superclass wins, so local features are consulted only when it
    // returns null.
    if (o == null) {
      if (featureName.compareTo(TYPE) == 0) o = getType();
      if (featureName.compareTo(MULTIPLICITY) == 0) 
        o = getMultiplicity();
      else 
        if (featureName.compareTo(ISCHANGEABLE) == 0) { 
          o = new Boolean(isChangeable()); 
        }
    }
    return o;
  }

  /**
   * Returns the type of a particular element or object.
   */
  public javax.jmi.model.Classifier getType() {
    return getModelPackage().getIsOfType().getType(this);
  }

  /**
   * @see getType
   */
  public void setType(javax.jmi.model.Classifier newValue) {
    getModelPackage().getIsOfType().add(newValue, this);
  }

  @Override
  public Collection refVerifyConstraints(boolean deepVerify) {
    Collection col = super.refVerifyConstraints(deepVerify);
    // The multiplicity check adds its errors to the superclass's collection, so the caller gets
    // one combined result.
    col = checkMultipliticy(col, getMultiplicity());
    return col;
  }
}

package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Implementation of IBIMinimum.
 */
public class IBIMinimumImpl implements Serializable,IMMRObject, IBIMinimum
{
  static final long serialVersionUID = -1221874978;
  
  
  
  
  
  
  
  
  
  /**
   * Static location to log messages for this class.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(IBIMinimumImpl.refBaseObjectClass == null ? IBIMinimumImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBIMinimumImpl.refBaseObjectClass);
  
  
  /**
   * Holds the unique mofid.
   */
  protected String ___mofId;  
  /**
   * The current state of this instance.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * Version of the generator that produced this code.
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Holds the repository for this object.
   */
  protected transient IRepository ___repository;


  /**
   * Holds the meta object for this object
   */
  protected transient RefObject ___metaObject;

  /**
   * The RefObject that composes this object.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The object that instantiated this object.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  
  
  
  /**
   * Timestamp of the creation.
   */
  protected String ___createdAt;
  /**
   * Logon name of the creator.
   */
  protected String ___createdBy;
  /**
   * Timestamp of the last change.
   */
  protected String ___lastChangedAt;
  /**
   * Logon name of the last changer.
   */
  protected String ___lastChangedBy;
  /**
   * Release id.
   */
  protected String ___release;
  /**
   * Deprecation release id.
   */
  protected int ___deprecated;
  
  
  /**
   * Holds the qualified name for this DataObject.
   */
  protected String ___qualifiedName;
  /**
   * Holds the qualified name for this DataObject's immediate package.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Instance variable for caching the immediate package. Use only via the known getters.
   */
  protected transient RefPackage ___immediatePackage = null;
  
  
  
  private String __id;
  private String __label;
  private String __description;
  
  /**
   * Default constructor. Neither repository nor MOF id is set.
   */
  public IBIMinimumImpl() {
    super();
  }


  /**
   * Constructs a new DataObject using the repository. MOF id will be created internally.
   * 
   * @param repository the repository to be used for the DataObject.
   */
  public IBIMinimumImpl(IRepository repository) {
    super();
    this.___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  
  
  

/**
 * Returns the value of the "id" attribute.
*/
 public java.lang.String getId() {

  
  
  return __id;
 }

/**
 * Sets the "id" attribute with the given value.
 * @param newValue The object which is to be set as value.
*/
 public void setId(java.lang.String newValue) {
  
  __id = newValue;  
  
  
  // Marks the object dirty through set___State, so the transition rule in StateEnum applies rather
  // than a plain overwrite.
  set___State(StateEnum.STATE_CHANGED);
   
 }

/**
 * Returns the value of the "label" attribute.
*/
 public java.lang.String getLabel() {

  
  
  return __label;
 }

/**
 * Sets the "label" attribute with the given value.
 * @param newValue The object which is to be set as value.
*/
 public void setLabel(java.lang.String newValue) {
  
  __label = newValue;  
  
  
  set___State(StateEnum.STATE_CHANGED);
   
 }

/**
 * Returns the value of the "description" attribute.
*/
 public java.lang.String getDescription() {

  
  
  return __description;
 }

/**
 * Sets the "description" attribute with the given value.
 * @param newValue The object which is to be set as value.
*/
 public void setDescription(java.lang.String newValue) {
  
  __description = newValue;  
  
  
  set___State(StateEnum.STATE_CHANGED);
   
 }

/**
 * Returns the set.
*/
 public com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression getSet() {
  // Only the first linked element is returned; if the association holds several links, the rest
  // are ignored. An empty or null result gives null.
  List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression",this);
  Object o = null;
  if (list != null && list.size() > 0) {
    o = list.iterator().next();
  }
  return (com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)o;  
 }

/**
 * Sets the set's value.
 * @param newValue The set to be set.
*/
 public void setSet(com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression newValue) {
  // Adds a link rather than replacing one, so calling this twice can leave two links, of which
  // getSet returns only the first.
  ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);  
 }

/**
 * Returns the numericExpression.
*/
 public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getNumericExpression() {
  List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference",this);
  Object o = null;
  if (list != null && list.size() > 0) {
    o = list.iterator().next();
  }
  return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)o;  
 }

/**
 * Sets the numericExpression's value.
 * @param newValue The numericExpression to be set.
*/
 public void setNumericExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue) {
  // Adds a link rather than replacing one; getNumericExpression returns only the first link found.
  ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMinimumReferenceInputReference", this, newValue);  
 }

 
  /**
   * Constructs a new DataObject using the repository. MOF id will be created internally.
   * @param repository the repository to be used for the DataObject.
   * @param id The value which is to be set for the attribute.
   * @param label The value which is to be set for the attribute.
   * @param description The value which is to be set for the attribute.
   */
public IBIMinimumImpl(IRepository repository, String id, String label, String description) {
	  super();
	  this.___repository = repository;
	  ___mofId = Repository.createMofId();
	  this.__id = id;
	  this.__label = label;
	  this.__description = description;
}


 
 
 
public String toString() {
  
  int maxValueLen = 20;
  String str = ___qualifiedName + "::" + ___mofId + "(";
  String atrValue;
  // id
  Object atrV = refGetValue("id");
  if (atrV == null) {
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  // Long values are cut to 20 characters plus "...", e.g. a 25-character id shows its first 20
  // characters followed by "...".
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0, maxValueLen) + "...";
  }
  str += "id='" + atrValue + "'";
   
  str += ',';
  // label
  atrV = refGetValue("label");
  if (atrV == null) {
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0, maxValueLen) + "...";
  }
  str += "label='" + atrValue + "'";
   
  str += ',';
  // description
  atrV = refGetValue("description");
  if (atrV == null) {
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0, maxValueLen) + "...";
  }
  str += "description='" + atrValue + "'";
   
  // Leaves a trailing comma before the closing parenthesis, e.g.
  // "name::mofid(id='a',label='b',description='c',)".
  str += ',';
  str += ")";
  return str;
}

/**
 * Returns the meta object for this object
 *        
 * @return the metaobject.
 */
public RefObject refMetaObject() {
  return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum",false);
}

/**
 * Returns the package in which this object is defined.
 * 
 * @return the package in which this object is defined
 */
public RefPackage refImmediatePackage() {
  // A cached package is returned unless it is the M1 root package, which is reported as null so
  // callers treat the object as top-level.
  if (___immediatePackage != null) {
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
      return null;
    }
    return ___immediatePackage;
  }
  // The package is resolved lazily by qualified name and cached; if the name is null or the M1
  // root, the field stays null and null is returned.
  if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
    ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
  }
  return ___immediatePackage;
}

/**
 * Returns the outermost package which contains this object.
 * If there is no immediate package, this object itself is returned.
 * 
 * @return the outermost package reference
 */
public RefPackage refOutermostPackage() {
  RefPackage rp = refImmediatePackage();
  if (rp == null) {
    // With no immediate package, this object itself stands as its outermost package, as the method
    // comment states.
    return (RefPackage)(Object)this;
  }
  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
    return (RefPackage)(Object)this;
  }
  // Recursion stops at this object to avoid calling refOutermostPackage on itself; a null result
  // from the parent keeps the immediate package.
  if ((rp != null) && (!rp.equals((Object)this))) {
    RefPackage rp_ = rp.refOutermostPackage();
    if (rp_ != null) {
      rp = rp_;
    }
  }
  return rp;
}

/**
 * Returns a String with the MOF id of the RefBaseObject
 * 
 * @return the String with the MOF id
 */
public String refMofId() {
  return ___mofId;
}

/**
 * @param deepVerify valid values are as defined in the MOF spec.
 * 
 * @return a list with the restrictions violated for this object in the repository. 
 */
public Collection refVerifyConstraints(boolean deepVerify) {
  Verifyer v = Verifyer.createVerifyer();
  return v.refVerifyConstraints(this, deepVerify);
}

/**
 * Returns the repository for this object.
 * @return the repository of this object.
 */
public IRepository get___Repository() {
  return ___repository;
}

/**
 * Sets the repository for this object.
 * @param repository the repository for this object.
 */
public void set___Repository(IRepository repository) {
  this.___repository = repository;
}


public boolean equals(Object other) {
  String otherMofId = null;
  if (other instanceof RefBaseObject) {
    otherMofId = ((RefBaseObject)other).refMofId();
  }
  else if (other instanceof String) {
    // A String argument is compared directly as a MOF id, so equals(mofIdString) is true for a
    // matching id; the reverse comparison on String is not symmetric. Any other type yields false.
    otherMofId = (String)other;
  }
  // Throws NullPointerException if this object was built with the default constructor and no MOF
  // id was set yet.
  return ___mofId.equals(otherMofId);
}

/**
 * Hash is consistent with equals only through the MOF id, so the MOF id must not change while the
 * object is held in a hash-based collection.
 */
public int hashCode() {
  return ___mofId.hashCode();
}

/**
 * Returns true if the state is changed, see StateEnum.
 * @return boolean, 'true' if the state is changed, otherwise 'false'.
 */
public boolean is___Changed() {
  return ___state == StateEnum.STATE_CHANGED;
}

/**
 * Returns true if the state is new, see StateEnum.
 * @return boolean, if the state is 'new', otherwise 'false'.
 */
public boolean is___New() {
  return ___state == StateEnum.STATE_NEW;
}

/**
 * Gets the current state, see StateEnum.
 * @return the current state of this object.
 */
public StateEnum get___State() {

  return (___state);
}

/**
 * Sets the current state, see StateEnum.
 * @param state the new state of the object.
 */
public void set___State(StateEnum state) {
  // The new state is not assigned directly; StateEnum.changeState decides the result from the
  // current and requested states, so a "new" object may stay "new" after a change.
  this.___state = StateEnum.changeState(this.___state, state);
}



/**
 * Returns the generator version 
 * @return the generator version
 */
public String get___GeneratorVersion() {
  return ___generatorVersion;
}

/**
 * Sets the timestamp for the creation-date
 * @param createdAt the timestamp for the creation-date.
 */
public void set___CreatedAt(String createdAt) {
  ___createdAt = createdAt;  
}
/**
 * Gets the timestamp for the creation-date
 * @return the timestamp for the creation-date
 */
public String get___CreatedAt() {
  return ___createdAt;
}
/** 
 * Sets the logon-name of creator of this dataObject
 * @param createdBy the logon name of creator of this dataObject.
 */
public void set___CreatedBy(String createdBy) {
  ___createdBy = createdBy;    
}
/** 
 * Gets the logon-name of creator of this dataObject
 * @return the logon name of creator of this dataObject
 */
public String get___CreatedBy() {
  return ___createdBy;
}
/**
 * Sets the timestamp for the last-changed-date
 * @param lastChangedAt the timestamp for the last-changed-date
 */
public void set___LastChangedAt(String lastChangedAt) {
  ___lastChangedAt = lastChangedAt;    
}
/**
 * Gets the timestamp for the last-changed-date
 * @return the timestamp for the last-changed-date
 */
public String get___LastChangedAt() {
  return ___lastChangedAt;
}
/**
 * Sets the logon-name of person who made last changes to this dataObject
 * @param lastChangedBy the logon-name of person who made last changes to this dataObject.
 */
public void set___LastChangedBy(String lastChangedBy) {
  ___lastChangedBy = lastChangedBy;    
}
/**
 * Gets the logon-name of person who made last changes to this dataObject
 * @return the logon-name of person who made last changes to this dataObject
 */
public String get___LastChangedBy() {
  return ___lastChangedBy;
}
/**
 * Sets the release-id when this class was introduced
 * @param release the release-id when this class was introduced
 */
public void set___Release(String release) {
  ___release = release;    
}

/**
 * Gets the release-id when this class was introduced
 * @return the release-id when this class was introduced
 */
public String get___Release() {
  return ___release;
}
/**
 * Sets the release-id when this dataObject got deprecated 
 * @param deprecated the release-id when this dataObject got deprecated 
 */
public void set___Deprecated(int deprecated) {
  ___deprecated = deprecated;    
}
/**
 * Gets the release-id when this dataObject got deprecated 
 * @return the release-id when this dataObject got deprecated 
 */
public int get___Deprecated() {
  return ___deprecated;
}

/**
 * Sets the immediate composite
 * @param feature sets the immediate composite.
 */
public void set___ImmediateComposite(RefFeatured feature) {
  ___composite = feature;
}

/**
 * Overtakes all values and data for this object from the parameter o.
 */
public void ___copy(IMMRObject o) {
  // The repository and package cache are shared with the source, while the composite is
  // deliberately cleared, so the copy has no owner until set___ImmediateComposite is called.
  this.___mofId = o.get___MofId();
  this.___repository = o.get___Repository();
  this.___qualifiedName = o.get___QualifiedName();
  this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
  this.___immediatePackage = o.get___ImmediatePackage();
  this.___composite = null;
  this.___createdAt = o.get___CreatedAt();
  this.___createdBy = o.get___CreatedBy();
  this.___lastChangedAt = o.get___LastChangedAt();
  this.___lastChangedBy = o.get___LastChangedBy();
  this.___release = o.get___Release();
  this.___deprecated = o.get___Deprecated();
  
  // The three attributes are copied only when the source is an IBIMinimum; other sources leave
  // them unchanged. The associations are not copied because they live in the repository.
  if (o instanceof IBIMinimum) {
  this.__id = ((IBIMinimum)o).getId();
  this.__label = ((IBIMinimum)o).getLabel();
  this.__description = ((IBIMinimum)o).getDescription();
  }  
  
}



/**
 * Gets the mof-id.
 * @return the mof-id of this object.
 */
public String get___MofId() {
  return ___mofId;
}

/**
 * Sets the mof-id.
 * @param mofId the new mof-id for this object.
 */
public void set___MofId(String mofId) {
  this.___mofId = mofId;
}

/**
 * Gets the qualified name for this DataObject.
 * @return the qualified name for this DataObject.
 */
public String get___QualifiedName() {
  return ___qualifiedName;
}

/**
 * Gets the qualified name for this DataObject's immediate package.
 * @return the qualified name for this DataObject's immediate package.
 */
public String get___QualifiedNameImmediatePackage() {
  return ___qualifiedNameImmediatePackage;
}

/**
 * Gets the immediate package of this class; typically only available internally
 * @return the immediate package of this class
 */
public RefPackage get___ImmediatePackage() {
  return ___immediatePackage;
}

/**
 * Sets the qualified name for this DataObject.
 * @param qualifiedName the new qualified name for this DataObject.
 */
public void set___QualifiedName(String qualifiedName) {
  this.___qualifiedName = qualifiedName;
}

/**
 * Sets the qualified name for this DataObject's immediate package.
 * @param qualifiedNameImmediatePackage the new qualified name for this DataObject's immediate package.
 */
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
  this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}


/**
 * Sets the immediate package of this class; typically only available internally
 * @param immediatePackage the immediate package.
 */
public void set___ImmediatePackage(RefPackage immediatePackage) {
  // The M1 root package is never cached, matching refImmediatePackage, which treats it as no
  // package.
  if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    this.___immediatePackage = null;
  }
  else {
    this.___immediatePackage = immediatePackage;
  }  
}

/**
 * Returns the chain of instantiators, the outermost one at index 0 and the direct instantiator last.
 * If no instantiators stored returns an empty list, not null.
 */
public List get___ListOfInstantiators() {
  // Each further ancestor is inserted at index 0, so the list ends up ordered outermost first and
  // direct instantiator last. A cycle in the instantiator chain would loop forever.
  ArrayList list = new ArrayList(1);
  IMMRObject parent = this.get___Instantiator();  
  while (parent != null) {
    if (list.size() == 0) {
      list.add(parent);
    }
    else {
      list.add(0, parent);  
    }  
    parent = parent.get___Instantiator();
  }  
  return list;
}

/**
 * Gets the instantiator which was the instantiator, at created time.
 * @return the instantiator 
 */
public IMMRObject get___Instantiator() {
    return ___instantiator;
}

/**
 * Sets the instantiator which was the instantiator, at created time.
 * @param instantiator set the instantiator.
 */
public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
}


/**
 * Returns true if the setter or getter methods of this object with several attributes 
 * may throws an ConstraintViolationException.
 */
public boolean throwsConstraintViolations() {
  return false;
}

/**
 * Sets the value of the attribute or reference denoted by the specified "feature".
 * This method determines the feature's name and invokes refSetValue(String, Object).
 * Does nothing if the feature is not a ModelElement.
 * 
 * @param feature the feature whose value is to be set.
 * @param value the new value
 * @see #refSetValue(String, Object)
 */
public void refSetValue(RefObject feature, Object value) {
  if (feature==null || !(feature instanceof ModelElement)) {
    return;
  }
  refSetValue(((ModelElement)feature).getName(), value);
}

/**
 * Assigns a value to the attribute or reference denoted by "featureName".
 * Throws an InvalidNameException if featureName is null and an
 * InvalidCallException if it does not denote a feature of this object.
 * 
 * @param featureName the name of the feature whose value is to be set.
 * @param value the new value
 * @see #refGetValue(String)
 */
public void refSetValue(String featureName, Object value) {
  if (featureName==null) {
    // The exception is built with the null name itself, as the caller passed it.
    throw new InvalidNameException(featureName);
  }
 
  
  if (featureName.compareTo("id") == 0) {
  
    // The value is cast without checking, so a non-String value throws ClassCastException before
    // the state changes.
    __id = (String)value;    

    set___State(StateEnum.STATE_CHANGED);
    
    return;
  }
  else
   
  if (featureName.compareTo("label") == 0) {
  
    __label = (String)value;    

    set___State(StateEnum.STATE_CHANGED);
    
    return;
  }
  else
   
  if (featureName.compareTo("description") == 0) {
  
    __description = (String)value;    

    set___State(StateEnum.STATE_CHANGED);
    
    return;
  }
  else
   

  if (featureName.compareTo("set") == 0) {
   
    setSet((com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)value);
    return;
  }
  else
   

  if (featureName.compareTo("numericExpression") == 0) {
   
    setNumericExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)value);
    return;
  }
  else
   

  throw new InvalidCallException(featureName, null, "refSetValue()");
}


/**
 * Returns the value of the attribute and reference instances denoted by the 
 * specified "feature". Note that this method determines the 
 * feature's name and invokes refGetValue(String). Returns null if the
 * feature is not a ModelElement.
 * @see #refSetValue
 */
public Object refGetValue(RefObject feature) {
  if (!(feature instanceof ModelElement)) {
    return null;
  }
  return refGetValue(((ModelElement)feature).getName());
}

/**
 * Returns the value of the attribute and reference instances denoted by the 
 * specified "featureName". Throws an InvalidNameException if featureName is null
 * and an InvalidCallException if it does not denote a feature of this object.
 *
 * @param featureName the attribute that indicates which value should be returned.
 * @return the attribute value. 
 * @see #refSetValue
 */
public Object refGetValue(String featureName) {
  if (featureName==null) {
    throw new InvalidNameException(featureName);
  }
 
  
  if (featureName.compareTo("id") == 0) {
   
    return __id;
  }
  else
   
  if (featureName.compareTo("label") == 0) {
   
    return __label;
  }
  else
   
  if (featureName.compareTo("description") == 0) {
   
    return __description;
  }
  else
   

  if (featureName.compareTo("set") == 0) {
    
    return getSet();
  }
  else
   

  if (featureName.compareTo("numericExpression") == 0) {
    
    return getNumericExpression();
  }
  else
   

  throw new InvalidCallException(featureName, null, "refGetValue");
}

/**
 * Operations are not supported by this object; always returns null.
 */
public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
  return null;
}

/**
 * Operations are not supported by this object; always returns null.
 */
public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
  return null;
}

/**
 * Returns true if this object is an instance of the specified class.
 * It uses the query for the type
 */
public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
  boolean flag = false;
  MofClass mc = (MofClass)objType;
  // Matches first on the exact type by comparing the stored, encoded qualified name with the
  // encoded name of the requested type.
  flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);
  
  // Supertypes are searched only when asked; this needs a repository that resolves the meta
  // object, or refMetaObject fails.
  if ((!flag) && considerSubtypes) {
    MofClass mo = (MofClass)refMetaObject();
    Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
    while (i.hasNext() && !flag) {
      MofClass mcs = (MofClass)i.next();
      // Supertype names are compared unencoded on both sides, unlike the exact-type check above,
      // which uses the encoded form.
      if (((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName())) {
        flag = true;
      }
    } 
  }
  return flag;
}

/**
 * Returns the RefClass for this object, looked up in the immediate package
 * by the simple name taken from the qualified name.
 *           
 * @return the RefClass instance implementing the generic RefClass interface. 
 */
public RefClass refClass() {
  RefPackage p = refImmediatePackage();
  // The simple name follows the last dot; with no dot, lastIndexOf gives -1 and the whole name is
  // used, e.g. "a.b.IBIMinimum" gives "IBIMinimum".
  int n = ___qualifiedName.lastIndexOf('.');
  String name = ___qualifiedName.substring(n + 1);  
  // Fails with NullPointerException when there is no immediate package, including for an object in
  // the M1 root package.
  return p.refClass(name);
}

/**
 * Returns the object which holds this object as a composite element.
 * @return the composite containing element.
 */
public RefFeatured refImmediateComposite() {
  return ___composite;
}

/**
 * Returns this object; the composite hierarchy is not traversed.
 * @return this object.
 */
public RefFeatured refOutermostComposite() {
  return (RefFeatured)(Object)this;
}


public AssociationsContainer get___AssociationsContainer() {
  return null;
}

/**
 * Deletes this object from the repository: clears the composite, removes
 * all links of this object and deletes the instance from its RefClass.
 */

public void refDelete() {
  // The composite is cleared first so the object is detached before its links and instance are
  // removed.
  ___composite = null;
  
  List list = new LinkedList();
  Collection c = null;
  Iterator i = null;
  RefObject ro = null;
  list.add((RefObject)(Object)this);
  i = list.iterator();
  
  while (i.hasNext()) {
    ro = (RefObject)i.next();      
    if (ro != null) {
      // This object is in the list but is skipped for refDelete, which would otherwise recurse
      // into this method without end.
      if (!ro.equals((Object)this)) {
        ro.refDelete();
      }
      ((IRepositoryM1)___repository).removeAllLinksM1(ro);
    }
  }
  // The RefClass is resolved before deletion, so the qualified name and immediate package must
  // still be set at this point.
  RefClass rcl = refClass();
  ((IRefClass)rcl).deleteInstance((RefObject)(Object)this);
}

/**
 * Cached class object, loaded by name.
 */
 static Class refBaseObjectClass;
 
 /**
  * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
  */
 static Class classForName(String className) {
  // Used only while the class is loaded, to fill refBaseObjectClass for the logging location; a
  // missing class becomes an Error instead of a checked exception.
  try {
   return Class.forName(className);
  }
  catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
}  
  
}

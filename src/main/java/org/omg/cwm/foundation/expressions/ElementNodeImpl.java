package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * A repository object of the CWM metaclass ElementNode. The attribute 'expression' is held in a
 * field and owned by composition. The links featureNode, type and modelElement live in the
 * repository's associations container. Identity, equality and hashing all rest on the MofId.
 */
public class ElementNodeImpl
  implements Serializable, IMMRObject, ElementNode {

	/** serialVersionUID for serialisation */
  static final long serialVersionUID=228274750;

  /** The structural feature 'expression' of an instance */      
  private Expression __expression=null;


/** 
 * Creates an empty instance without repository and MofId.
 */
public ElementNodeImpl()
{
}

/** 
 * Creates an instance in the given repository with a new MofId.
 */
public ElementNodeImpl(IRepository r)
{
  // Only this constructor and the next assign a repository and a MofId. The no-argument
  // constructor leaves both null, so equals, hashCode and every association accessor fail until
  // ___copy or the setters fill them in.
  super();
  ___repository=r;
  ___mofId=com.sap.ip.mmr.Repository.createMofId();
}

/** 
 * Creates an instance in the given repository with a new MofId
 * and the given value of the attribute 'expression'.
 */
public ElementNodeImpl(
  IRepository r, 
  Expression p__expression
)
{
  super();
  ___repository=r;
  ___mofId=com.sap.ip.mmr.Repository.createMofId();
  __expression=p__expression;
}

/**
 * Returns the value of the attribute 'expression'.
 */
public Expression getExpression() {
  return __expression;
}

/**
 * Sets the value of the attribute 'expression' and makes this instance
 * its immediate composite.
 *
 * @throws CompositionViolationException if the value already belongs to another composite
 */
public void setExpression(Expression newValue) {
  // A null value clears the attribute without any composition check.
  if (newValue != null) {
    // A value may be reassigned to its current owner, but one held by another composite is
    // rejected. Without this check an Expression could end up with two owners, and refDelete on
    // either would remove it from under the other.
    if (((RefObject)newValue).refImmediateComposite() != null
        && ((RefObject)newValue).refImmediateComposite() != this)
      throw new CompositionViolationException(newValue,null);
    ((IMMRObject)newValue).set___ImmediateComposite(this);
  }
  // Unlike the setter, refSetValue("expression") assigns the field directly, so it skips this
  // composite check and does not set the value's immediate composite.
  __expression=newValue;
  set___State(StateEnum.STATE_CHANGED);
}

/**
 * Returns the first FeatureNode linked via the association OperationArgument.
 */
public FeatureNode getFeatureNode() {
  // This object is the second end of the association. Only the first linked object is returned,
  // and an empty or null result gives null.
  List list=___repository.getAssociationsContainer(1)
    .querySecondEnd("org.omg.cwm.foundation.Expressions.OperationArgument",this);
  Object o=null;
  if (list != null && list.size() > 0)
    o=list.iterator().next();
  return (FeatureNode)o;
}

/**
 * This adds a link rather than replacing one. Calling it twice leaves two links, and
 * getFeatureNode returns whichever the container lists first.
 */
public void setFeatureNode(FeatureNode newValue) {
  ___repository.getAssociationsContainer(1)
    .refAddLink("org.omg.cwm.foundation.Expressions.OperationArgument",newValue,this);
}

/**
 * Returns the first Classifier linked via the association ExpressionNodeClassifier.
 */
public Classifier getType() {
  List list=___repository.getAssociationsContainer(1)
    .querySecondEnd("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",this);
  Object o=null;
  if (list != null && list.size() > 0)
    o=list.iterator().next();
  return (Classifier)o;
}

/**
 * As with setFeatureNode, this adds a link and does not remove an earlier type link.
 */
public void setType(Classifier newValue) {
  ___repository.getAssociationsContainer(1)
    .refAddLink("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",newValue,this);
}

/**
 * Returns the first ModelElement linked via the association ReferencedElement.
 */
public ModelElement getModelElement() {
  List list=___repository.getAssociationsContainer(1)
    .querySecondEnd("org.omg.cwm.foundation.Expressions.ReferencedElement",this);
  Object o=null;
  if (list != null && list.size() > 0)
    o=list.iterator().next();
  return (ModelElement)o;
}

/**
 * As with setFeatureNode, this adds a link and does not remove an earlier ReferencedElement link.
 */
public void setModelElement(ModelElement newValue) {
  ___repository.getAssociationsContainer(1)
    .refAddLink("org.omg.cwm.foundation.Expressions.ReferencedElement",newValue,this);
}

/** 
 * This method is used for printing the value of an instance
 * as a list of its attributes
 *
 * @return String representation of this instance
 */
public String toString() {
  // Longer values are cut and marked. For example, a 25-character value prints as its first 20
  // characters followed by "...".
  int maxValueLen=20;
  String str=___qualifiedName+"::"+___mofId+"(";
    Object atrV = refGetValue("expression");
    String atrValue;
    if (atrV == null)
      atrValue=null;
    else
      atrValue=atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue=atrValue.substring(0,maxValueLen)+"...";
  str+="expression"+"='"+atrValue+"'";
  // The trailing comma is always emitted, so the output ends in ",)".
  str+=',';
  str+=")";
  return str;
}

/** 
 * Returns the meta object of the instance <I>(reflective
 * M1-API of JMI)</I>
 *
 * @return the object which represents the meta-
 *         class of this instance 
 */
public RefObject refMetaObject() {
  return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ElementNode",false);
}  

/**
 * Returns the reflective package to which the instance immediately belongs,
 * or null if that is the top-level container.
 */
public RefPackage refImmediatePackage() {
  //Check for the ___immediatePackage. It can be null if the ___qualifiedNameImmediate
  // package is the MOF_PACKAGE_M1 top level container ------------------------------
  if (___immediatePackage != null) {
  	// The root package is reported as null even when it is stored in the field.
  	String pname=((IMMRObject)___immediatePackage).get___QualifiedName();
    if ("MOF_PACKAGE_M1_ROOT".equals(pname)) return null;
  }
  else if (___qualifiedNameImmediatePackage != null) {
    // Only the name is known here, so the package is resolved from the top-level M1 package and
    // cached for later calls. A root name, or no name at all, leaves the result null.
    if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
  }
  return ___immediatePackage;
}

/**
 * Returns the outermost reflective package of this instance, following
 * the containment of the immediate package.
 */
public RefPackage refOutermostPackage() {
  // With no immediate package, or the root as immediate package, the repository's M1 top-level
  // package is returned.
  RefPackage rp = refImmediatePackage();
  if (rp == null)
     return ___repository.getTopLevelPackageM1();

  String pname=((IMMRObject)rp).get___QualifiedName();
  if ("MOF_PACKAGE_M1_ROOT".equals(pname))
     return ___repository.getTopLevelPackageM1();

  if ((rp != null) && !rp.equals(this)) {
      //Check if the immediate package is itself contained by another package
      RefPackage rp_= rp.refOutermostPackage();
      if (rp_ != null)
        rp=rp_;
  }
  return rp;
}

/**
 * @return the MofId of this instance
 */
public String refMofId() {
  return ___mofId;
}

/**
 * Returns a collection of constraint violations of this instance,
 * as determined by a newly created Verifyer.
 *
 * @param  deepVerify whether the composed objects are verified as well
 * @return a collection of constraint violations for this instance.
 */
public Collection refVerifyConstraints(
  boolean deepVerify
) {
  // A fresh Verifyer is created on every call. No verifier state is kept between calls.
  Verifyer v = Verifyer.createVerifyer();
  return v.refVerifyConstraints(this, deepVerify);
}  

/**
 * The transient fields are not serialised. After deserialisation the repository, composite,
 * instantiator and package are null and must be set again, and the state reverts to null rather
 * than STATE_NEW.
 */
protected transient IRepository ___repository;

protected transient RefObject ___metaObject;

protected transient RefFeatured ___composite=null;

protected transient IMMRObject ___instantiator;

// Each repository object has an own (___mofId)
protected String ___mofId;

protected String ___qualifiedName;
  
// Qualified name of the immediate package
protected String ___qualifiedNameImmediatePackage;

// The immediate package, resolved lazily from its qualified name
protected transient RefPackage ___immediatePackage=null;

protected transient StateEnum ___state=StateEnum.STATE_NEW;

// Each generated class has the generatorVersion 
protected final String ___generatorVersion="1.1.1";

protected String ___createdAt;
protected String ___createdBy;
protected String ___lastChangedAt;
protected String ___lastChangedBy;
protected String ___release;
protected int ___deprecated;

// Standard logging location -------------------------------------------------
protected static final Location ___location = Utilities.getUtilities().getLocation(
                                              ElementNodeImpl.classRefBaseObject == null? (
                                              ElementNodeImpl.classRefBaseObject = ElementNodeImpl.classForName("javax.jmi.reflect.RefBaseObject")):ElementNodeImpl.classRefBaseObject);
  
/** 
 * Returns the repository object this M1-object resides in <I>(non-reflective
 * M1-API of JMI)</I>
 *
 * @return Repository object
 */
public com.sap.ip.mmr.IRepository get___Repository() { 
	return ___repository;
}

public void set___Repository(com.sap.ip.mmr.IRepository r) {
	___repository = r;		
}

/** 
 * Two objects are equal if they have the same MofId; a String
 * argument is compared with the MofId directly.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @param o object or MofId to compare with
 * @return true if the MofIds are equal
 */
public boolean equals(
  Object o
) {
  String localOtherMofId=null;
  if (o instanceof javax.jmi.reflect.RefBaseObject)
    localOtherMofId=((javax.jmi.reflect.RefBaseObject)o).refMofId();
  else if (o instanceof String)
    localOtherMofId=(String)o;
  // A String argument counts as equal when it is the same MofId. This equality is not symmetric
  // with String.equals, so a set or map that mixes MofIds and objects can behave inconsistently.
  return ___mofId.equals(localOtherMofId);
}  

/** 
 * Default hashcode operation. (based on mofid instance variable)
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return hash code of the MofId
 */
public int hashCode() {
	return ___mofId.hashCode();
}

/** 
 * Returns true if the instance is in the state STATE_CHANGED.
 * <I>(non-reflective M1-API of JMI)</I>
 */
public boolean is___Changed() {
	return (___state == StateEnum.STATE_CHANGED);
}

/** 
 * Returns true if the instance is in the state STATE_NEW.
 * <I>(non-reflective M1-API of JMI)</I>
 */
public boolean is___New() {
	return (___state == StateEnum.STATE_NEW); 	
}

/** 
 * Returns the objects state.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return the state of this instance
 */
public com.sap.ip.mmr.StateEnum get___State() {
	return ___state; 	
}

public void set___State(com.sap.ip.mmr.StateEnum state) {
  // StateEnum.changeState decides the resulting state from the current and requested states, so
  // the requested state is not necessarily stored as given.
  ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
}

public String get___GeneratorVersion() {
	return ___generatorVersion;
}

public void set___CreatedAt(java.lang.String ts) {
	___createdAt=ts;
}

public java.lang.String get___CreatedAt() {
	return ___createdAt;
}

public void set___CreatedBy(java.lang.String theId) {
	___createdBy=theId;
}

public java.lang.String get___CreatedBy() {
	return ___createdBy;
}

public void set___LastChangedAt(java.lang.String ts) {
	___lastChangedAt=ts;
}

public java.lang.String get___LastChangedAt() {
	return ___lastChangedAt;
}

public void set___LastChangedBy(java.lang.String theId) {
	___lastChangedBy=theId;
}

public java.lang.String get___LastChangedBy() {
	return ___lastChangedBy;
}

public void set___Release(java.lang.String rel) {
	___release=rel;
}

public java.lang.String get___Release() {
	return ___release;
}

public void set___Deprecated(int v) {
	___deprecated=v;
}

public int get___Deprecated() {
	return ___deprecated;
}

public void set___ImmediateComposite(RefFeatured rf) {
  ___composite=rf;
}

/**
 * Copies the administrative data and the attribute values of
 * the given object into this instance.
 */
public void ___copy(
  IMMRObject o
) {
  ___mofId=o.get___MofId();
  ___repository=o.get___Repository();
  ___qualifiedName=o.get___QualifiedName();
  ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
  ___immediatePackage=o.get___ImmediatePackage();
  // The copy is never attached to the source's composite. It shares the MofId with the source, so
  // the two compare equal.
  ___composite=null;
  ___createdAt=o.get___CreatedAt();
  ___createdBy=o.get___CreatedBy();
  ___lastChangedAt=o.get___LastChangedAt();
  ___lastChangedBy=o.get___LastChangedBy();
  ___release=o.get___Release();
  ___deprecated=o.get___Deprecated();
  if (o instanceof ElementNode) {
    // The expression reference is shared with the source, not cloned, and its immediate composite
    // is left unchanged.
    this.__expression=((ElementNode)o).getExpression();
  }
}

/** 
 * Returns the MofId.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return MofId as string
 */
public java.lang.String get___MofId() {
  return ___mofId;
}

public void set___MofId(java.lang.String id) {
	___mofId=id;
}

/** 
 * Returns the QualifiedName.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return QualifiedName as string
 */
public java.lang.String get___QualifiedName() {
  return ___qualifiedName;
}

/** 
 * Returns the QualifiedName of the immediate package.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return QualifiedName as string of the immediate package
 */
public java.lang.String get___QualifiedNameImmediatePackage() {
  return ___qualifiedNameImmediatePackage;
}

/** 
 * Returns the immediate package.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return the immediate package
 */
public RefPackage get___ImmediatePackage() {
  return ___immediatePackage;
}

/** 
 * Sets the QualifiedName.
 * <I>(non-reflective M1-API of JMI)</I>
 */
public void set___QualifiedName(
  java.lang.String newQualifiedName
) {
  ___qualifiedName=newQualifiedName;
}
  
/** 
 * Sets the QualifiedName of the immediate package.
 * <I>(non-reflective M1-API of JMI)</I>
 */
public void set___QualifiedNameImmediatePackage(
  java.lang.String newQualifiedName
) {
  ___qualifiedNameImmediatePackage=newQualifiedName;
}
 
/** 
 * Sets the ImmediatePackage; the top-level container is stored as null.
 * <I>(non-reflective M1-API of JMI)</I>
 */
public void set___ImmediatePackage(
  RefPackage newImmediatePackage
) {
	// The root container is stored as null, which matches what refImmediatePackage reports.
	if (newImmediatePackage != null &&
      ((IMMRObject)newImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
	  ___immediatePackage=null;
	else
     ___immediatePackage=newImmediatePackage;
}

/** 
 * Returns a list of the chain of instantiators of this object
 * (the first element in the list represents the top level instantiator).
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return List of instantiator instances
 */
public java.util.List get___ListOfInstantiators(){
	// Inserting at the front turns the upward walk into a top-down list. For example, a chain
	// this→A→B yields [B, A]. A cycle of instantiators would loop forever.
	ArrayList it = new ArrayList(1);
	IMMRObject p=get___Instantiator();
	
	while (p != null) {
	  if (it.size() == 0)
     it.add(p);
    else
      it.add(0,p);
    p=p.get___Instantiator();
  }
  
	return it;
}

/** 
 * Returns the instance which has created the instance.
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return Super instance
 */
public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
  return ___instantiator;
}

public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject p__instantiator) {
	___instantiator = p__instantiator;
}

/** 
 * <I>(non-reflective M1-API of JMI)</I>
 *
 * @return always true
 */
public boolean throwsConstraintViolations() {
	return true;
}

/**
 * Sets the value of the feature named by the given ModelElement;
 * other features are ignored.
 *
 * @param  feature the feature to set
 * @param  value the new value
 */
public void refSetValue(
  javax.jmi.reflect.RefObject feature,
  java.lang.Object value
) {
  // Features that are not MOF ModelElements are silently ignored rather than rejected.
  if ((feature!=null) &&
      (feature instanceof javax.jmi.model.ModelElement)) {
    refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
  }
}

/**
 * Sets the value of the named feature.
 *
 * @param  featureName the name of the feature to set
 * @param  value the new value
 * @throws InvalidNameException if featureName is null
 * @throws InvalidCallException if the feature is unknown
 */
public void refSetValue(
  java.lang.String featureName, 
  java.lang.Object value
) {
  if (featureName == null) {
      throw new InvalidNameException(featureName);
  } 
  else if (featureName.compareTo("expression") == 0) {
      // Values of the wrong type fail here with ClassCastException. A null value clears the field.
      __expression=(org.omg.cwm.objectmodel.core.Expression)value;
      set___State(StateEnum.STATE_CHANGED);
  } 
  else if (featureName.compareTo("featureNode") == 0) {
      this.setFeatureNode((org.omg.cwm.foundation.expressions.FeatureNode)value);
  } 
  else if (featureName.compareTo("type") == 0) {
      this.setType((org.omg.cwm.objectmodel.core.Classifier)value);
  } 
  else if (featureName.compareTo("modelElement") == 0) {
      this.setModelElement((org.omg.cwm.objectmodel.core.ModelElement)value);
  } 
  else {
      // Unknown names throw, whereas the RefObject overload above ignores anything that is not a
      // ModelElement.
      throw new InvalidCallException(featureName,null,"refSetValue()");
  }
}

/** 
 * Returns the value of the feature named by the given ModelElement,
 * or null for other features.
 *
 * @param  feature the feature to read
 * @return Object representing the value(s) of the specified feature.
 */
public java.lang.Object refGetValue(
  javax.jmi.reflect.RefObject feature
) {
  // A feature that is not a ModelElement, including null, yields null instead of an exception.
  Object obj=null;
  if (feature instanceof javax.jmi.model.ModelElement)
    obj=refGetValue(((javax.jmi.model.ModelElement)feature).getName());
  return obj;  
}

/** 
 * Returns the value of the named feature.
 *
 * @param  featureName the name of the feature to read
 * @return Object representing the value(s) of the specified feature.
 * @throws InvalidNameException if featureName is null
 * @throws InvalidCallException if the feature is unknown
 */
public java.lang.Object refGetValue(
  java.lang.String featureName
) {
  if (featureName == null)
      throw new InvalidNameException(featureName);
  
  // Check all structural and complex (composition) properties
  if (featureName.compareTo("expression") == 0)
        return this.__expression;
  else if (featureName.compareTo("featureNode") == 0)
        return this.getFeatureNode();
  else if (featureName.compareTo("type") == 0)
        return this.getType();
  else if (featureName.compareTo("modelElement") == 0)
        return this.getModelElement();
  else
  throw new InvalidCallException(featureName,null,"refGetValue");
}

/** 
 * This class has no operations; always returns null.
 *
 * @param  requestedOperation the operation to be invoked
 * @param  args the arguments of the operation
 * @return null
 * @throws javax.jmi.reflect.RefException never
 */
public java.lang.Object refInvokeOperation(
  javax.jmi.reflect.RefObject requestedOperation, 
  java.util.List args
) 
throws javax.jmi.reflect.RefException {
  return null;
}

/** 
 * This class has no operations; always returns null.
 *
 * @param  requestedOperation the name of the operation to be invoked
 * @param  args the arguments of the operation
 * @return null
 * @throws javax.jmi.reflect.RefException never
 */
public java.lang.Object refInvokeOperation(
  java.lang.String requestedOperation, 
  java.util.List args
) 
throws javax.jmi.reflect.RefException {
  return null;
}

/** 
 * Returns true if the class of this instance, or with considerSubtypes
 * any of its supertypes, has the qualified name of objType.
 *
 * @param  objType the MofClass to compare with
 * @param  considerSubtypes whether the supertypes are checked too
 * @return Boolean
 */
public boolean refIsInstanceOf(
  javax.jmi.reflect.RefObject objType, 
  boolean considerSubtypes
) {
  boolean flag=false;
  MofClass mc = (MofClass) objType;
  // The exact-type check compares the encoded qualified name with ___qualifiedName. The supertype
  // loop below compares the unencoded names of both MofClasses.
  flag=(___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0);
  if (!flag && considerSubtypes) {
    MofClass mo = (MofClass) this.refMetaObject();
    Iterator i = mo.allSupertypes().iterator();
    MofClass mcs;
    while (i.hasNext() && !flag) {
      mcs= (MofClass)i.next();
      flag=mc.getQualifiedName().equals(mcs.getQualifiedName());
    }
  }
  return flag;
}

/** 
 * Returns the reflective class instance representing the class/object type 
 * of this class/object.
 *
 * @return the class type of the instance.
 */
public javax.jmi.reflect.RefClass refClass() {
  RefClass rcl;
  int n;
  String name;
  RefPackage p=refImmediatePackage();
  // The simple class name is the text after the last '.'. With no '.', lastIndexOf gives -1 and
  // the whole name is used. A null immediate package makes refClass throw NullPointerException.
  n = ___qualifiedName.lastIndexOf('.');
  name=___qualifiedName.substring(n+1);
  rcl = p.refClass(name);
  return rcl;
}

static Class classRefBaseObject;

/**
 * A missing class is turned into an Error, so the static initialiser of ___location fails the
 * loading of this class.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

/** 
 * Returns the object this instance is a component of, or null.
 *
 * @return the immediate composite
 */
public RefFeatured refImmediateComposite() {
  return ___composite;
}

/** 
 * @return this instance
 **/
public RefFeatured refOutermostComposite() {
  return this;
}

/** 
 * @return always null
*/
public AssociationsContainer get___AssociationsContainer() {
  return null;
}

/**
 * Deletes this object together with its composed 'expression'
 * and all links of these objects.
 */
public void refDelete() {
    RefObject ro;
    RefClass rcl;
    List list;
    Collection c;
    Iterator i;

    // First, delete the complex properties of this object ----------------
    ___composite=null;
    list = new LinkedList(); 
    rcl=null;
    c=null;
    i=null;
    ro=null;
  

  // The owned expression is detached first and then deleted with its links. This object's own
  // links are removed last, before the instance leaves its class extent.
  ro = (javax.jmi.reflect.RefObject)this.refGetValue("expression");
  if (ro != null)
    list.add(ro);
  refSetValue("expression",null);
  // Now, call refDelete and delete all relations in this hierarchy
  list.add(this);
  i = list.iterator();
  while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) {
        // This object is in the list too, but it is skipped here to avoid recursing into
        // refDelete. Only its links are removed in this loop.
        if (!ro.equals(this))
          ro.refDelete();
        ___repository.removeAllLinksM1(ro);
      }
  }

  // Delete the instance finally ----------------------------------------
  rcl = this.refClass();
  ((IRefClass)rcl).deleteInstance(this);
}
}// end of class

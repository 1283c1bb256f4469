package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.Iterator;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Repository-backed implementation of BooleanExpression holding two string attributes, body and
 * language. Identity, equality and hashing all rest on the MOF id, so an instance made with the
 * no-argument constructor has a null id and throws on equals or hashCode until one is set.
 */
public class BooleanExpressionImpl extends java.lang.Object
    implements
        java.io.Serializable,
        IMMRObject,
        org.omg.cwm.objectmodel.core.BooleanExpression
{
    static final long serialVersionUID = 641892096L;

    /**
     * The class literal is resolved lazily through className and cached in refBaseObjectClass, so
     * the lookup runs only the first time the logging location is built.
     */
    protected static final com.sap.tc.logging.Location ___location =
        Utilities.getUtilities().getLocation(
            (BooleanExpressionImpl.refBaseObjectClass == null)
                ? (refBaseObjectClass = className(
                        "javax.jmi.reflect.RefBaseObject"))
                : BooleanExpressionImpl.refBaseObjectClass);

    protected java.lang.String ___mofId;
    /**
     * Transient fields are not serialized; after deserialization the state, repository, composite,
     * instantiator and package references are null or reset and must be set again.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage =
        null;

    private java.lang.String __body;
    private java.lang.String __language = null;

    public BooleanExpressionImpl() {
        super();
    }

/**
 * Binds the object to a repository and gives it a fresh MOF id; body and language start as null.
 */
public BooleanExpressionImpl(com.sap.ip.mmr.IRepository aRepository)
{
    super();
    ___repository = aRepository;
    ___mofId = Repository.createMofId();
}

    public java.lang.String getBody() {
        return __body;
    }

    /**
     * Setting a value always marks the object changed, even when the new value equals the old one;
     * the actual transition is decided by StateEnum.changeState.
     */
    public void setBody(String newValue) {
        __body = newValue;

    set___State(StateEnum.STATE_CHANGED);
    }

    public java.lang.String getLanguage() {
        return __language;
    }

    public void setLanguage(String newValue) {
        __language = newValue;

    set___State(StateEnum.STATE_CHANGED);
    }

/**
 * This constructor intialises the class instance with the supplied attribute values.
 */
public BooleanExpressionImpl(
	com.sap.ip.mmr.IRepository aRepository,
    java.lang.String body,
    java.lang.String language)
{
	
	// Unlike the setters, this constructor leaves the state as new rather than marking it changed.
	super();
	
    ___repository = aRepository;
    ___mofId = Repository.createMofId();

    __body = body;
    __language = language;
}

/**
 * Each value is cut to its first 20 characters followed by "..." so long bodies stay readable; for
 * example a 25-character body shows as 20 characters plus "...". Null values print as the text
 * null.
 */
public java.lang.String toString() {
        final int maxValueLen = 20;

        java.lang.String text =
            ___qualifiedName + "::" + ___mofId + "(";
        java.lang.Object value = null;
        java.lang.String valueText = null;
        value = refGetValue("body");

        if (value == null)
            valueText = null;
        else
            valueText = value.toString();

        if ((valueText != null) && (valueText.length() > 20))
            valueText =
                valueText.substring(0, 20) + "...";

        text = text + "body='" + valueText + "'";
        text = text + ',';
        value = refGetValue("language");

        if (value == null)
            valueText = null;
        else
            valueText = value.toString();

        if ((valueText != null) && (valueText.length() > 20))
            valueText =
                valueText.substring(0, 20) + "...";

        text = text + "language='" + valueText + "'";

    text = text + ")";

    return text;
}

public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.BooleanExpression", false);
}

/**
 * The root package qualified name is treated as "no package": a cached root yields null, and a
 * root name is never resolved. Otherwise the package is looked up once by qualified name and
 * cached.
 */
public javax.jmi.reflect.RefPackage refImmediatePackage() {
   if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
         return null;

   } else if ((___qualifiedNameImmediatePackage != null) && 
              (___qualifiedNameImmediatePackage.compareTo ("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage (___qualifiedNameImmediatePackage);
   }

   return ___immediatePackage;
}

/**
 * With no immediate package, or the M1 root as it, the repository's M1 top-level package is
 * returned.
 */
public javax.jmi.reflect.RefPackage refOutermostPackage() {

  RefPackage immediate = refImmediatePackage();
  if (immediate == null) {
     return ___repository.getTopLevelPackageM1();
  }
  if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) immediate).get___QualifiedName()))
     return ___repository.getTopLevelPackageM1();

  if ((immediate != null) && (!immediate.equals (this))) {
      RefPackage outer = immediate.refOutermostPackage();
      if (outer != null) {
          immediate = outer;
      }
  }

  return immediate;
}

public java.lang.String refMofId() {
    return ___mofId;
}

public java.util.Collection refVerifyConstraints(boolean includeImmediateChildren) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints (this, includeImmediateChildren);
}

/**
 * Returns a reference to the repository.
 */
public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
}

/**
 * Sets the reference to the repository.
 */
public void set___Repository(com.sap.ip.mmr.IRepository aRepository) {
    ___repository = aRepository;
}

/**
 * Equal to any RefBaseObject with the same MOF id, and also to a plain String holding that id;
 * this is not symmetric with String.equals.
 */
public boolean equals(java.lang.Object anObject) {
    java.lang.String otherMofId = null;
    if (anObject instanceof javax.jmi.reflect.RefBaseObject)
      otherMofId = ((javax.jmi.reflect.RefBaseObject) anObject).refMofId();
    else
    if (anObject instanceof java.lang.String)
      otherMofId = (java.lang.String)anObject;

    return (___mofId.equals(otherMofId));
  }

public int hashCode() {
    return ___mofId.hashCode();
}

/**
 * Returns true if this object is in changed state.
 */
public boolean is___Changed() {
  return (___state == StateEnum.STATE_CHANGED);
}

/**
 * Returns true if this object is in new state.
 */
public boolean is___New() {
  return (___state == StateEnum.STATE_NEW);
}

/**
 * Returns the state of this object.
 */
public StateEnum get___State() {
    return ___state;
}

/**
 * Sets the state of this object.
 */
public void set___State(StateEnum s) {
    // The new state is not assigned directly but passed through StateEnum.changeState together
    // with the current one.
    ___state = StateEnum.changeState(___state, s);
}

 /**
 * This method returns this object's generator version.
 */
public java.lang.String get___GeneratorVersion() {
    return "1.1.1";
}

public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
}

public java.lang.String get___CreatedAt() {
    return ___createdAt;
}

public void set___CreatedBy(java.lang.String createdBy) {
    ___createdBy = createdBy;
}

public java.lang.String get___CreatedBy() {
    return ___createdBy;
}

public void set___LastChangedAt(java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
}

public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
}

public void set___LastChangedBy(java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
}

public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
}

public void set___Release(java.lang.String release) {
    ___release = release;
}

public java.lang.String get___Release() {
    return ___release;
}

public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
}

public int get___Deprecated() {
    return ___deprecated;
}

/**
 * Sets the composite reference to a parent object.
 * The parent object becomes the direct container to this
 * object (compositional aggregation).
 */
public void set___ImmediateComposite(RefFeatured aComposite) {
    ___composite = aComposite;
}
/**
 * Copies properties of a source instance to this instance.
 */
public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject anObject) {
    // The composite is cleared rather than copied, so the copy does not belong to the source's
    // container; body and language are copied only when the source is a BooleanExpression.
    ___mofId = anObject.get___MofId();
    ___repository = anObject.get___Repository();
	___qualifiedName = anObject.get___QualifiedName();
	___qualifiedNameImmediatePackage =
		anObject.get___QualifiedNameImmediatePackage();
	___immediatePackage = anObject.get___ImmediatePackage();
    ___composite = null;
    
    ___createdAt = anObject.get___CreatedAt();
    ___createdBy = anObject.get___CreatedBy();
    ___lastChangedAt = anObject.get___LastChangedAt();
    ___lastChangedBy = anObject.get___LastChangedBy();
    ___release = anObject.get___Release();
    ___deprecated = anObject.get___Deprecated();

    if (anObject instanceof BooleanExpression) {
        __body = ((BooleanExpression)anObject).getBody();
        __language = ((BooleanExpression)anObject).getLanguage();
    }
}

/**
 * This method returns the mofId.
 */
public java.lang.String get___MofId() {
	return ___mofId;
}

public void set___MofId(java.lang.String aMofId) {
	___mofId = aMofId;
}

public java.lang.String get___QualifiedName() {
	return ___qualifiedName;
}

public java.lang.String get___QualifiedNameImmediatePackage() {
	return ___qualifiedNameImmediatePackage;
}

public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
	return ___immediatePackage;
}

public void set___QualifiedName(java.lang.String aName) {
	___qualifiedName = aName;
}

public void set___QualifiedNameImmediatePackage(java.lang.String aName) {
	___qualifiedNameImmediatePackage = aName;
}

/**
 * Passing the root package stores null, matching how refImmediatePackage treats the root as no
 * package. A root candidate must implement IMMRObject or the cast fails.
 */
public void set___ImmediatePackage(javax.jmi.reflect.RefPackage rp) {
	if ((rp != null) &&
		(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
    	___immediatePackage = null;
    else
    	___immediatePackage = rp;
}

/**
 * Returns an ordered list of objects delivering the path from the top level instantiator down to
 * this MOF object.
 */
public java.util.List get___ListOfInstantiators() {
   // Walks up the instantiator chain inserting each parent at the front, so the list runs from the
   // topmost instantiator down to the direct one; it is empty when there is none.
   java.util.List list = new java.util.ArrayList (1);
   IMMRObject parent = get___Instantiator ();
   while (parent != null) {
      if (list.size () == 0)
         list.add (parent);
      else
         list.add (0, parent);
      parent = parent.get___Instantiator();
   }
   return list;
}

public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
   return ___instantiator;
}

public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject i) {
   ___instantiator = i;
}

/**
 * Indicates whether calls to refVerifyConstraints may throw an
 * exception indicating a constraint violation or not. Always returns true.
 */
public boolean throwsConstraintViolations () {
    return true;
}
/**
 * Sets the value of a feature identified by a model element;
 * the element's name selects the feature. Other features are ignored.
 * @param value
 * the value for the feature
 */
public void refSetValue (javax.jmi.reflect.RefObject feature, java.lang.Object value) {
   if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
      refSetValue (((javax.jmi.model.ModelElement)feature).getName(), value);
}
/**
 * Sets the value of the feature with the given name and marks
 * this object as changed.
 * @param featureName
 * name of the feature, "body" or "language"
 * @param value
 * the value for the feature
 * @exception javax.jmi.reflect.InvalidNameException
 * if the feature name is null
 * @exception javax.jmi.reflect.InvalidCallException
 * if there is no feature with that name
 */
public void refSetValue (java.lang.String featureName, java.lang.Object value) {
   // Only "body" and "language" are accepted; a value that is not a String throws
   // ClassCastException before the field or state changes.
   if (featureName == null)
         throw new javax.jmi.reflect.InvalidNameException(featureName);

   if (featureName.compareTo ("body") == 0) {
      __body = (java.lang.String) value;

      set___State(StateEnum.STATE_CHANGED);
   } else if (featureName.compareTo ("language") == 0) {
      __language = (java.lang.String) value;

      set___State(StateEnum.STATE_CHANGED);
   } else
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
}
/**
 * Returns the value of a feature identified by a model element,
 * or null if the feature is not a model element.
 */
public java.lang.Object refGetValue (javax.jmi.reflect.RefObject feature) {
   if (feature instanceof javax.jmi.model.ModelElement)
      return refGetValue (((javax.jmi.model.ModelElement)feature).getName());
   else
      return null;
}
/**
 * Returns the value of the feature with the given name.
 * @param featureName
 * name of the feature, "body" or "language"
 * @return
 * the value of the feature
 * @exception javax.jmi.reflect.InvalidNameException
 * if the feature name is null
 * @exception javax.jmi.reflect.InvalidCallException
 * if there is no feature with that name
 * @see javax.jmi.reflect.RefObject#refGetValue (java.lang.String)
 */
public java.lang.Object refGetValue (java.lang.String featureName) {
   if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);

   if (featureName.compareTo ("body") == 0)
      return __body;

   if (featureName.compareTo ("language") == 0)
      return __language;

   throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
}
/**
 * Operation invocation is not supported; always returns null.
 */
public java.lang.Object refInvokeOperation( RefObject requestedOperation, List args )
   throws RefException {
   return null;
 }

 public java.lang.Object refInvokeOperation( String requestedOperation, List args )
   throws RefException {
   return null;
}
/**
 * Determine whether this instance is an instance or, if requested, a subtype of the metaobject.
 * @param objType
 * @param considerSubtypes
 * @return true if the qualified names match, or [considerSubtypes=true] and objType is a supertype
 */
public boolean refIsInstanceOf (RefObject objType, boolean considerSubtypes)
{
   boolean isInstance = false;
   MofClass superMetaClass = null;
   // objType must be a MofClass or the cast throws. The own-type check compares the encoded
   // qualified name, while the supertype loop compares raw qualified names.
   MofClass metaClass = (MofClass) objType;

   // If the type qualified names equal we know objType equals meta-class (refMetaObject())
   isInstance = (___qualifiedName.compareTo (Utilities.getUtilities().encodeQualifiedName(metaClass.getQualifiedName())) == 0);

   if (!isInstance && considerSubtypes)
   {
      // Get this object's meta-class
      superMetaClass = (MofClass) refMetaObject();
      Iterator iterator = superMetaClass.allSupertypes().iterator();
      while (iterator.hasNext() && !isInstance)
      {
         MofClass supertype = (MofClass) iterator.next();
         isInstance = 
            (isInstance = metaClass.getQualifiedName().equals(supertype.getQualifiedName()));
      }
   }
   return isInstance;
}
/**
 * Returns the class proxy for this instance, looked up in the immediate
 * package by the last segment of the qualified name.
 */
public javax.jmi.reflect.RefClass refClass() {
  RefPackage immediatePackage = this.refImmediatePackage();

  // lastIndexOf returns -1 when there is no dot, so substring(0) yields the whole name as the
  // simple name.
  int dotIndex = ___qualifiedName.lastIndexOf('.');
  String simpleName = ___qualifiedName.substring (dotIndex + 1);

  // Throws NullPointerException when this object has no immediate package.
  return immediatePackage.refClass(simpleName);
}
/**
 * Returns the immediate composite of this object, or null if none is set.
 * @return the immediate composite object
 */
public javax.jmi.reflect.RefFeatured refImmediateComposite() {
  return ___composite;
}
/**
 * Returns the outermost container of this object, or this object itself if it has no composite.
 * @return the outermost composite object
 */
public javax.jmi.reflect.RefFeatured refOutermostComposite() {
  javax.jmi.reflect.RefFeatured outer = this;
  while (outer instanceof javax.jmi.reflect.RefObject
         && ((javax.jmi.reflect.RefObject) outer).refImmediateComposite() != null)
     outer = ((javax.jmi.reflect.RefObject) outer).refImmediateComposite();
  return outer;
}
/**
 * No AssociationsContainer is kept for this instance; always returns null.
 */
public AssociationsContainer get___AssociationsContainer() {
  return null;
}
public void refDelete()
{
	//delete composites
    ___composite = null;
    // Only this object is ever in the list, so the loop skips the recursive refDelete and only
    // removes this object's links before it leaves its class extent.
    java.util.List toDelete = new java.util.LinkedList();
    toDelete.add(this);

    // Delete every object other than this one and clear the links to/from each object
    for (java.util.Iterator iter = toDelete.iterator(); iter.hasNext(); ) {
        javax.jmi.reflect.RefObject element = (javax.jmi.reflect.RefObject)iter.next();
        if (element == null) continue;

        if (!element.equals(this))
            element.refDelete();

        // remove link(s) for this object
        ___repository.removeAllLinksM1(element);
    }

    // Remove the object from its class extent
    RefClass refClassObject = this.refClass();
    ((IRefClass)refClassObject).deleteInstance(this);
}
/**
 * Turns a missing class into NoClassDefFoundError, an Error, so static initialization fails loudly
 * instead of needing a checked exception.
 */
static Class className(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
static Class refBaseObjectClass;
}

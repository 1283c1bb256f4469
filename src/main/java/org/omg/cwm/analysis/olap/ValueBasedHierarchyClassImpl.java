package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.Collections;

import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class ValueBasedHierarchyClassImpl  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, ValueBasedHierarchyClass{
  static final long serialVersionUID	= 1214624133L;
  /**
   * The RefBaseObject class is resolved once and cached in refBaseObjectClass for the logging
   * location.
   */
  protected static final com.sap.tc.logging.Location ___location	= com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((ValueBasedHierarchyClassImpl.refBaseObjectClass != null) ? ValueBasedHierarchyClassImpl.refBaseObjectClass :  (refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")));
  
  /* ****** start: basic IMMRObject interface members *********************************************** */
  
  public ValueBasedHierarchyClassImpl() {
  }
  
  /**
   * Each instance created this way gets a fresh MOF id, on which equals and hashCode depend.
   */
  public ValueBasedHierarchyClassImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  protected java.lang.String ___mofId;
  /** Object State
   * @associates <{StateEnum}>
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  /** Generator Version Inforamtion
   * @fieldInfo Generator version
   */
  protected final java.lang.String ___generatorVersion	= "1.1.1";
  /**
   * Repository Info
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  /**
   * Reference to the correspond MOF object.
   */
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  /**
   * Reference to the single composite.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  /**
   * Creation Information
   */
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  protected transient java.util.List ___refInstances = new java.util.LinkedList();
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  
  /**
   * A null argument list means no constructor values are set.
   */
  public org.omg.cwm.analysis.olap.ValueBasedHierarchy createValueBasedHierarchy() {
    return (org.omg.cwm.analysis.olap.ValueBasedHierarchy)refCreateInstance(null);
  }
  
  /**
   * The list order must match correctConstructorArgs: name, visibility, isAbstract.
   */
  public org.omg.cwm.analysis.olap.ValueBasedHierarchy createValueBasedHierarchy(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) {
    java.util.List	___list	= new java.util.ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new java.lang.Boolean(isAbstract));
    return (org.omg.cwm.analysis.olap.ValueBasedHierarchy)refCreateInstance(___list);
  }
  
  /**
   * Check if this class is a singleton class.
   * If true, only one instance of this class can be created.
   * In all other cases this method returns false.
   */
  private boolean isSingleton() {
    return false;
  }
  
  /**
   * Check if this class is an abstract class.
   * If true, no instance of this class can be created.
   * In all other cases this method returns <code>false</code>.
   */
  private boolean isAbstract() {
    return false;
  }
  
  /**
   * A null qualified name or id prints as "null".
   */
  public java.lang.String toString() {
    return new StringBuffer()
    .append(___qualifiedName)
    .append("::")
    .append(___mofId)
    .append(" (")
    .append(super.toString())
    .append(") ")
    .toString();
  }
  
  /**
   * Returns the meta object that defines this object.
   * This method is invoked to access the meta-object, an instance of
   * <code>modelPackage::Class</code>, representing the class (java class)
   * which defines the behavior and structure of the underlying semantic
   * model-element object.
   * @return the meta object for this object.
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // The meta object is looked up by name on each call and is not cached.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.ValueBasedHierarchy",false);
  }
  /**
   * Returns the package immediately enclosing the object, in other words
   * the immediate parent package.
   * @return The immediate enclosing package.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached root package is hidden as null. Without a cache, the package is looked up by
    // qualified name and stored. The lookup is skipped when that name is null or the root name.
    if(___immediatePackage!=null) {
      // the root package counts as no enclosing package
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
	return null;
    } else
      // look the package up by its qualified name unless it is missing or the root package
      if(!(___qualifiedNameImmediatePackage==null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0))
	___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }
  /**
   * Returns the outermost package enclosing the package enclosing the class.
   * @return The outermost package.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // With no enclosing package, or the root one, the repository's M1 top-level package is returned.
    // Otherwise the outermost package of the enclosing package is used, or the enclosing package
    // itself if that returns null.
    RefPackage		rp	;
    rp=refImmediatePackage();
    if(rp==null)
      return ___repository.getTopLevelPackageM1();
    
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    
    if(rp != null && !rp.equals(this)) {
      RefPackage	rpOuter	= rp.refOutermostPackage();
      if(rpOuter != null)
	rp = rpOuter;
    }
    return rp;
  }
  /**
   * Returns the MOF IDfor this object.
   * @return The MOF id.
   */
  public java.lang.String refMofId() {
    return ___mofId;
  }
  
  /**
   * Verifies constraints for this object instance.
   * For every violation found an appropriate exception (the
   * type of the exception is meta specific) will be stored
   * in the returned Collection. Every exception contains
   * detailed information like failed constraint object
   * and scope object.
   * @return List of all found constraint violations and therefore
   * an empty list if the object is fully ok.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer	v	= Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
  
  // ------------------------------ IMMRObject Interface -----------------------------------
  
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }
  
  /**
   * Returns whether a given object is the same as the target object.
   * Two RefObjects are equal if and only if they are the same object.
   * That is, for any RefObjects <i>o1</i> and <i>o2</i> within the
   * same running JVM, <i>o1.equals(o2)</i> returns <code>true</code>
   * if and only if <code>o1</code> and <code>o2</code> reference
   * the same object.
   * In this implementation we check MofId's of object.
   */
  public boolean equals(java.lang.Object other) {
    java.lang.String	otherMofId	= null;
    if(other instanceof javax.jmi.reflect.RefBaseObject) otherMofId=((javax.jmi.reflect.RefBaseObject)other).refMofId();
    else if(other instanceof java.lang.String) otherMofId = (java.lang.String) other;
    return ___mofId.equals(otherMofId);
  }
  /**
   * Kept consistent with equals by hashing the same MOF id.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }
  
  /**
   * Return whether the object is changed.
   * @return true if the object is in the changed state
   */
  
  public boolean is___Changed() {
    return ___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  
  public boolean is___New() {
    return ___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  
  // ------------------------------ IMMRObject Interface -----------------------------------
  
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The transition is decided by StateEnum.changeState from the current and requested state, so
    // the stored state may differ from the argument.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
  }
  
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___CreatedBy(java.lang.String createdBy) {
    ___createdBy = createdBy;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___Release(java.lang.String release) {
    ___release = release;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public java.lang.String get___Release() {
    return ___release;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public int get___Deprecated() {
    return ___deprecated;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository	= o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite	= null;
    ___createdAt	= o.get___CreatedAt();
    ___createdBy	= o.get___CreatedBy();
    ___lastChangedAt	= o.get___LastChangedAt();
    ___lastChangedBy	= o.get___LastChangedBy();
    ___release	= o.get___Release();
    ___deprecated = o.get___Deprecated();
    if(o instanceof org.omg.cwm.analysis.olap.ValueBasedHierarchy) {
    }
  }
  
  public java.lang.String get___MofId() {
    return ___mofId;
  }
  
  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }
  // -------------------------- IPersistence  ---------------------------------------
  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName	= qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage	= qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The root package is stored as null, so refImmediatePackage treats it as having no enclosing
    // package.
    if(immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  
  // ------------------------------ IMMRObject Interface -----------------------------------
  
  /**
   * Walks up the chain of instantiators.
   * @return list of instantiators, outermost first.
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList	list	= new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while(parent!=null) {
      if(list.size()==0)
	list.add(parent);
      else
	list.add(0,parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  // ------------------------------ IMMRObject Interface -----------------------------------
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  // ------------------------------ RefBaseObject Interface --------------------------------
  /**
   * Indicate the original setter method name to the implementor.
   * Return value <code>true</code> indicates that an implementor will
   * throw a <code>ConstraintViolationException</code> from the wrong
   * invoked setter (object constructor)
   *
   * @return <code>true</code> will be returned.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }
  /** ****************** start: base features ********************************************/
  /**
   * @see javax.jmi.reflect.RefObject
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // Only ModelElement features are resolved by name. Anything else, including null, is ignored
    // silently.
    if(feature != null)
      if (feature instanceof javax.jmi.model.ModelElement)
	refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
  }
  
  /**
   * @see javax.jmi.reflect.RefObject
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if(featureName==null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    else
      throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
  }
  
  /**
   * @see javax.jmi.reflect.RefObject
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // A feature that is not a ModelElement, including null, yields null instead of an exception.
    if(!(feature instanceof javax.jmi.model.ModelElement))
      return null;
    return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
  }
  
  /**
   * @see javax.jmi.reflect.RefObject
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if(featureName==null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    else
      throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
  }
  /**
   * Invokes an operation on the object.
   * This class defines no operations, so <code>null</code> is returned.
   * @param requestedOperation The RefObject of the operation as obtained
   * via reflection (e.g. refMetaObject() or by traversing the model structure).
   * @param args The actual arguments of the invocation of the operation.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  
  /**
   * Invokes an operation by name.
   * This class defines no operations, so <code>null</code> is returned.
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  
  /**
   * Replaces missing constructor arguments by their defaults.
   */
  private java.util.List correctConstructorArgs( java.util.List args ) {
    if(args==null)
      return null;
    
    java.util.List list	= new java.util.LinkedList();
    
    java.lang.Object o = null;
    java.util.Iterator it = args.iterator();
    
    // arg [0]
    if(it.hasNext()) {
      o = it.next();
      // correction [null as String]
      if(o==null)
	list.add(null);
      else
	list.add(o);
    }
    // arg [1]
    if(it.hasNext())
      list.add(it.next());
    // arg [2]
    if(it.hasNext()) {
      o = it.next();
      // correction [null as Boolean]
      if(o==null)
	list.add(new java.lang.Boolean(false));
      else
	list.add(o);
    }
    return list;
  }
  
  /**
   * @see javax.jmi.reflect.RefClass
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    // Both checks are fixed to false for this class, so neither exception is thrown here.
    if(isAbstract()) 
      throw new javax.jmi.reflect.InvalidCallException(null, null,"Abstract class");
    
    if ( isSingleton() && ___refInstances.size() > 0) 
      throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
    
    javax.jmi.reflect.RefObject result  = null;
    
    try { 
      java.util.List list = correctConstructorArgs(args);
      // The arguments go to the instantiator only after correctConstructorArgs. A null result
      // there falls back to a plain MMRObject built from the raw args, not the corrected list.
      if ( (result = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list)) == null)
	// fall back to a default M1 object if the instantiator created none
	result = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
    }
    catch (javax.jmi.reflect.TypeMismatchException tme) {
      throw tme;
    }
    catch (Exception e) {
      throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
    }
    
    // Builds a readable list of the arguments for the error message. Strings are cut to 30
    // characters, so a 45-character name shows its first 30 characters followed by " ... ".
    if(result==null) {
      java.lang.String	stra	= "";
      if(args!=null) {
	int i	= 0;
	for(java.util.Iterator iter=args.iterator();iter.hasNext();i++) {
	  java.lang.Object	arg	= iter.next();
	  if(arg!=null)
	    if(arg instanceof java.lang.String) {
	      int len = ((java.lang.String)arg).length();
	      if(len>30) len=30;
	      if(len>0) arg = new StringBuffer().append(((java.lang.String)arg).substring(0,len)).append(" ... ").toString();
	    }
	  stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
	}
      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),stra});
    }
    
    // Set instantiator to MMR object
    if(result instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((com.sap.ip.mmr.m1layer.IMMRObject)result).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject)result).set___QualifiedName(get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject)result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject)result).set___ImmediatePackage(get___ImmediatePackage());
    }
    
    // Cached before the repository insert, so refAllOfClass and the singleton check see the object
    // from here on.
    ___refInstances.add(result);
    
    // insert the newly created m1 object
    java.util.List	l	= new java.util.LinkedList();
    l.add(result);
    // The repository takes a list, so the single new object is wrapped in one.
    ___repository.insertM1(l);
    
    return result;
  }
  
  /**
   * @see javax.jmi.reflect.RefClass
   * @return collection of instances of this class and its subtypes.
   */
  public java.util.Collection refAllOfType() {
    java.util.LinkedList	l	= new java.util.LinkedList();
    
    javax.jmi.reflect.RefPackage	root	= ___repository.getTopLevelPackageM1();
    
    MofClassImpl	mo	= (MofClassImpl)refMetaObject();
    
    java.util.Collection	col	= mo.allSubtypes();
    // The meta class itself is added to the subtype collection, so its own instances are included
    // too.
    col.add(mo);
    for(java.util.Iterator iter=col.iterator();iter.hasNext();) {
      javax.jmi.model.ModelElement	ge	= (javax.jmi.model.ModelElement)iter.next();
      javax.jmi.reflect.RefClass	rc	= root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection	c	= rc.refAllOfClass();
      if(c!=null)
	l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }
  
  /**
   * @see javax.jmi.reflect.RefClass
   * @return collection of instances of this class.
   */
  public java.util.Collection refAllOfClass() {
    // A read-only view of the live cache, so it reflects later creates and deletes.
    return Collections.unmodifiableCollection(___refInstances);
  }
  
  /**
   * @see javax.jmi.reflect.RefClass
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    
    // Only a Classifier can name a struct. Other objects, including null, give
    // InvalidCallException.
    throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
  }
  
  /**
   * @see javax.jmi.reflect.RefClass
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    
    java.lang.String sn = structName;
    // A name containing a dot after its first character is taken as already qualified. Otherwise
    // this class's qualified name is prefixed, so "S" becomes qualifiedName + ".S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = ___qualifiedName + '.' + structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }
  
  /**
   * Get Enumeration constant.
   * Retrieve an enumeration literal of an enumeration defined in the
   * metamodel for this factory. The enumeration is named by the given
   * enumeration type or else by the meta object of the given object.
   * @param object The Object of the metamodel, as obtained
   * via reflection (e.g. refMetaObject() or by traversing the model structure).
   * @return the enumeration value designated by name.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    // An EnumerationType is resolved by its own name. Otherwise the name comes from the object's
    // meta object, and null is returned when that is not a ModelElement.
    if(object instanceof javax.jmi.model.EnumerationType)
      return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    
    RefObject	mo	= object.refMetaObject();
    if(mo!=null && mo instanceof javax.jmi.model.ModelElement) {
      java.lang.String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  
  /**
   * Get Enumeration const in the enum.
   * Retrieve an enumeration literal of an enumeration defined in the
   * metamodel for this factory. For example, typeMethodPair entity in IDL
   * contains an enum parameter direction, with values IN, OUT, INOUT.
   * The argument for the enumName in this case would be direction,
   * and for name would be (IN or OUT or INOUT).
   * @param enumName The name of the enumeration.
   * @param name Literal name of the enumeration.
   * @return the enumeration value designated by enumName and name.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // delegate this request (to get enumeration) to enumeration
    com.sap.ip.mmr.m1layer.RefEnumImpl	impl	= new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
    if(impl!=null) {
      java.util.List	l	= new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  
  // ----------------------------- IMMRObject Interface -------------------------------------
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  // ---------------------------- IMMRObject Interface -------------------------------------
  /**
   * Deletes an instance of this class from the repository and
   * from the cached instances.
   */
  public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo)
  {
    // Removes the instance from the repository first, then from the local cache.
    java.util.Collection	objects	= new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  
  /**
   * Deletes all instances of this class from the repository and
   * from the cached instances.
   */
  public void deleteInstances()
  {
    // Deletes through the live cache view before clearing it, so every cached instance is removed
    // from the repository.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  
  // ---------------------------- private helper -------------------------------------------
  static Class refBaseObjectClass;
  /**
   * A missing class is turned into NoClassDefFoundError, which is unchecked and usable in the
   * static initializer of ___location.
   */
  static Class classForName( java.lang.String className ) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}

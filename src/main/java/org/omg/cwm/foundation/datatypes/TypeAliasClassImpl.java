/*
 * Acts as the class-level proxy and factory for TypeAlias objects held in a repository. Instances
 * are created through the repository's instantiator, stamped with this proxy's qualified name and
 * package, kept in an in-memory list, and then inserted into the repository. Identity for equals
 * and hashCode is the mofId alone, and the enclosing package is resolved lazily from its qualified
 * name and then cached. Reflective reads and writes of features by name always throw, and
 * operation calls return null. A repository must be set, by constructor or set___Repository,
 * before creating, querying or deleting instances.
 */
package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefPackage;

public class TypeAliasClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.datatypes.TypeAliasClass {

  static final long serialVersionUID = -2105765566L;

  /**
   * Static fields initialize in textual order, so refBaseObjectClass is still null here; the
   * ternary loads RefBaseObject once through classForName and caches it, and that value survives
   * because the later declaration has no initializer.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((TypeAliasClassImpl.refBaseObjectClass == null ? TypeAliasClassImpl.refBaseObjectClass = TypeAliasClassImpl.classForName("javax.jmi.reflect.RefBaseObject") : TypeAliasClassImpl.refBaseObjectClass));
  /**
   * Both equals and hashCode dereference this, so it must be set by the repository constructor,
   * set___MofId or ___copy before either is used.
   */
  protected String ___mofId;
  /**
   * New proxies start as NEW; set___State merges a requested state through StateEnum.changeState
   * instead of overwriting it.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are not restored on deserialization, so repository, package cache, composite
   * and instance list come back null and must be set again before use.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cached result of package resolution; null means either not yet resolved or normalized away
   * because it was the M1 root.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Every object returned by refCreateInstance is recorded here; refAllOfClass, the singleton
   * check and the delete methods all read this list.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList();

  static Class refBaseObjectClass;

  /**
   * Leaves repository and mofId null, so ___copy or the setters must run before the object is
   * usable.
   */
  public TypeAliasClassImpl() {
    super();
  }

  /**
   * Assigns a fresh mofId so the proxy has an identity from the start.
   */
  public TypeAliasClassImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /** creation method for the corresponding M1 object
  * @return the TypeAlias object
  */
  public org.omg.cwm.foundation.datatypes.TypeAlias createTypeAlias() {
    // A null argument list passes through correctConstructorArgs unchanged, so the instantiator
    // receives null.
    return (org.omg.cwm.foundation.datatypes.TypeAlias)this.refCreateInstance(null);
  }

  public org.omg.cwm.foundation.datatypes.TypeAlias createTypeAlias(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) {
    // Position matters: name, visibility, isAbstract is the order correctConstructorArgs expects,
    // where index 2 is treated as the boolean flag.
    java.util.List refCreateParm = new java.util.ArrayList(3);
    refCreateParm.add(name);
    refCreateParm.add(visibility);
    refCreateParm.add(new Boolean(isAbstract));
    return (org.omg.cwm.foundation.datatypes.TypeAlias)this.refCreateInstance(refCreateParm);
  }

  /**
   * Returning false keeps the AlreadyExistsException branch in refCreateInstance from ever firing
   * for this class.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Returning false keeps refCreateInstance from rejecting creation as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  public java.lang.String toString() {
    return this.___qualifiedName + "::" + this.___mofId +" ("+super.toString()+") ";
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The M2 TypeAlias is looked up by its fixed qualified name on each call; nothing is cached.
    return (javax.jmi.reflect.RefObject)(this.___repository).selectM2ByName("org.omg.cwm.foundation.DataTypes.TypeAlias", false);
  }

  /**
   * Uses the cached package first and maps the M1 root to null; otherwise resolves the stored
   * qualified name through the top-level M1 package and caches it. With both unset, or the name
   * equal to the root, it returns null.
   */
  public RefPackage refImmediatePackage() {
  RefPackage result = null;
  if (___immediatePackage != null ) {
  //If ___immediatePackage has been initialized already.
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
    //Return null if ___immediatePackage is the top-level package
      result =  null;
    } else {
      result =  ___immediatePackage;
    }
  } else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
  //If only ___qualifiedNameImmediatePackage has been initialized.
    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
      ___qualifiedNameImmediatePackage);
    result =  ___immediatePackage;
  } 
  return result;
  }

  /**
   * Falls back to the repository's M1 top-level package when there is no enclosing package or
   * when it is the M1 root. Otherwise it follows the enclosing package's outermost package,
   * keeping the enclosing one if that returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage ref = this.refImmediatePackage();
    if ( ref == null ) {
    //No enclosing package: return the M1 top-level package.
      return ___repository.getTopLevelPackageM1();
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)ref).get___QualifiedName())) {
    //The enclosing package is the top-level package: return the M1 top-level package.
      return ___repository.getTopLevelPackageM1();
    } else if ((ref != null) && (!ref.equals(this))) {
      // If the enclosing package reports no outer package, the enclosing package itself is
      // returned.
      RefPackage outer = ref.refOutermostPackage();
      if (outer != null) {
        ref = outer;
      }
    }

    return ref;
  }

  public java.lang.String refMofId() {
    return this.___mofId;
  }

  /** executes the verification of constraints on this object
  */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created for each call; deepVerify is passed through unchanged.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Accepts another RefBaseObject or a bare mofId String; any other argument leaves mofId null and
   * the result is false. For example, equals("X") is true when this mofId is "X".
   */
  public boolean equals(java.lang.Object o) {
  java.lang.String mofId = null;
    if (o instanceof javax.jmi.reflect.RefBaseObject){
    RefBaseObject ref = (RefBaseObject)o;
      mofId = ref.refMofId();
    }
    else if (o instanceof java.lang.String){
    String string = (String)o;
      mofId = string; 
    }
    return (this.___mofId.equals(mofId));    
  }

  public int hashCode() {
    // Hashes only the mofId, matching equals for RefBaseObject arguments.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  } 

  public boolean is___New() {
    return this.___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
  } 

  public com.sap.ip.mmr.StateEnum get___State() {
    return this.___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    this.___state = com.sap.ip.mmr.StateEnum.changeState(
          this.___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    // Returns the same literal that ___generatorVersion holds.
    return "1.1.1";
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  public java.lang.String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, package data and audit fields from another object; the composite
   * is reset, while state, instantiator and the instance list are left as they were.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage =
          o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    if (o instanceof org.omg.cwm.foundation.datatypes.TypeAlias) {
    }
  }

  public java.lang.String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage then falls back to the stored
    // qualified name.
    if (immediatePackage != null && (
    (com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
  
  // Walks the instantiator chain outward and inserts each one at the front, so the outermost comes
  // first. If this proxy's instantiator is A and A's is B, the result is [B, A]; this object
  // itself is not included.
  java.util.List _returnList = new java.util.ArrayList(1); com.sap.ip.mmr.m1layer.IMMRObject  _inst = this.get___Instantiator();
	while (_inst != null) {
	if (_returnList.size() == 0) {
		_returnList.add(_inst);
	} else {
		_returnList.add(0, _inst);
	}
	_inst = _inst.get___Instantiator();
	}
  return _returnList;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // Only ModelElement features are forwarded by name; any other feature, or null, is ignored
    // without error.
    if (feature != null &&
     feature instanceof javax.jmi.model.ModelElement) {
      this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    } 
  }

  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    // Every name fails: null gives InvalidNameException and any other name gives
    // InvalidCallException, so no feature can be set on this proxy.
    if (featureName == null){
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }else{                                
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()"); 
    }
  }

  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    java.lang.Object retval = null;
    // A feature that is not a ModelElement yields null instead of an exception; a ModelElement
    // reaches the String overload, which always throws.
    if (feature instanceof javax.jmi.model.ModelElement) {
      retval = this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return retval;
  }

  public java.lang.Object refGetValue(java.lang.String featureName) {
    if (featureName == null){
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }else{
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }  
    
  }

  /**
   * No operations are dispatched; any request returns null.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

 /*
  * Copies the first three constructor arguments; a missing (null) third
  * argument, the boolean flag, is replaced by false.
  */  
  private List correctConstructorArgs(List args){
    // Only the first three elements are copied and any extras are dropped. A null third element
    // becomes false: ["n", v, null, "x"] becomes ["n", v, false], and a shorter list such as ["n"]
    // is copied as ["n"].
    if (args == null){
      return null;
    }
    List newList = new java.util.LinkedList();
    Object o = null;
	Iterator iter = args.iterator();
	if (iter.hasNext()){
		o = iter.next(); //First element, copied as is
		if (o == null){
			newList.add(null);
		}else{
			newList.add(o);					
		}
	}
	if (iter.hasNext()){ //Just copy the second element
		newList.add(iter.next());
	}
	if (iter.hasNext()){ //Third element is the boolean flag
		o = iter.next();
		if (o == null){
			newList.add(new Boolean(false));
		}else{
			newList.add(o);
		}
	}
	return newList;
  }  

  /**
   * The instantiator is tried first, with a fallback to a plain MMRObject; the result is then tied
   * to this proxy, recorded locally and inserted into the repository.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    java.lang.Object ret = null;


    if (this.isAbstract()){
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    }
    
    if (this.isSingleton() && (this.___refInstances.size() > 0)){
       throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)this.___refInstances.get(0));
    }else{

      try {
    
        // call the User Instantiator
        java.util.List correctedArgs = correctConstructorArgs(args);
        // The instantiator receives the corrected arguments, while the MMRObject fallback below is
        // built from the original, uncorrected args.
        ret = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()
                   .createInstanceByClass( this.___repository, 
                                         this, correctedArgs);
        if (ret == null) {
      // if no instance is created, create a MMRObject instance
      ret = new com.sap.ip.mmr.m1layer.MMRObject( this.___repository, args);
        }
                      
      } catch (javax.jmi.reflect.TypeMismatchException tme) {
        // Argument type errors propagate unchanged; any other exception is wrapped in a
        // CreateException with code 2601, naming this class and the cause.
        throw tme;
      } catch (Exception re) {
        throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[] { this.getClass().getName(), re.toString()});
      }

      if (ret == null) {
        java.lang.String argsText = "";
        if (args != null) {
          java.lang.Object obj;
          int idx = 0;
          for(java.util.Iterator it = args.iterator(); it.hasNext(); ++idx) {
             obj = it.next();
             if ((obj != null) && (obj instanceof java.lang.String)) {
               int len = ((java.lang.String)obj).length();
               if (len > 30) {
                 len = 30;
               }
               if (len > 0) {
                 obj = ((java.lang.String)obj).substring(0,len) + " ... ";
               }
             }
             argsText = argsText + " " + idx + ": [" + obj.getClass().getName() + "] = " + obj;
          } 
         
        }

        throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[]{this.getClass().getName(), argsText});

      }
      // The new object inherits instantiator, qualified name and immediate package from this
      // proxy, so its package resolution matches the proxy's.
      if (ret instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
        ((com.sap.ip.mmr.m1layer.IMMRObject)ret).set___Instantiator(this);
        ((com.sap.ip.mmr.m1layer.IMMRObject)ret).set___QualifiedName(this.get___QualifiedName());
        ((com.sap.ip.mmr.m1layer.IMMRObject)ret).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
        ((com.sap.ip.mmr.m1layer.IMMRObject)ret).set___ImmediatePackage(this.get___ImmediatePackage());
      }
      // The object is recorded locally first, then handed to insertM1 as a single-element list.
      ___refInstances.add(ret);
      List l = new java.util.LinkedList();
      l.add(ret);
      ___repository.insertM1(l);
      return (javax.jmi.reflect.RefObject) ret;
    }
  }

  /**
   * Gathers instances of the TypeAlias metaclass and all of its subtypes by resolving each one's
   * class proxy from the M1 root through its encoded qualified name. Classes that return null are
   * skipped, and the result is an unmodifiable copy.
   */
  public java.util.Collection refAllOfType() {
    
    java.util.LinkedList all = new java.util.LinkedList();
    RefPackage root = this.___repository.getTopLevelPackageM1();

    MofClassImpl metaClass = (MofClassImpl)this.refMetaObject();
    java.util.Collection subtypes = metaClass.allSubtypes();
    subtypes.add(metaClass);
    java.util.Iterator iter = subtypes.iterator();

    while (iter.hasNext()) {
      javax.jmi.model.ModelElement tmpClassMetaObj = (javax.jmi.model.ModelElement)iter.next();
      RefClass tmpClass = root.refClass(
              com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(tmpClassMetaObj.getQualifiedName()));
      
          Collection insCol = tmpClass.refAllOfClass();
      if (insCol != null) {
    all.addAll(insCol);
      }
    }
    
    return java.util.Collections.unmodifiableCollection(all);
    
  }

  public java.util.Collection refAllOfClass() {
    // An unmodifiable live view rather than a copy, so later creations and deletions show through
    // it.
    return java.util.Collections.unmodifiableCollection(___refInstances);

  }

  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    // Classifiers are resolved by simple name; any other object gives InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    java.lang.String sn = structName;
    // A name with a dot after its first character is used as given; otherwise it is prefixed with
    // this qualified name. For example, "Point" under qualified name "a.b.TypeAlias" becomes
    // "a.b.TypeAlias.Point", and ".P" is still prefixed because indexOf returns 0.
    if (structName.indexOf('.') > 0) {
      // structName contains already the model (better should analyse the model parts )
      sn = structName;
    } else {
      sn = this.___qualifiedName + '.'  + structName;
    }
    return this.___repository.refCreateStructM1(sn, params);
  }

  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    // An EnumerationType supplies its own name; other objects use the name of their metaobject,
    // and null is returned when that is not a ModelElement.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return this.refGetEnum(((javax.jmi.model.EnumerationType)object).getName() , name);
    } else {
      // check object against the meta model
      javax.jmi.reflect.RefObject refObj = object.refMetaObject();
      if (refObj != null && refObj instanceof javax.jmi.model.ModelElement) {
        java.lang.String nameEnum = ((javax.jmi.model.ModelElement)refObj).getName();
        return this.refGetEnum(nameEnum, name);
      } else {
        return null;
      }
    }
  }

  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // Builds the literal under this proxy's qualified name plus the enum name, and inserts a new
    // one into the repository on each call.
    com.sap.ip.mmr.m1layer.RefEnumImpl retObj = new com.sap.ip.mmr.m1layer.RefEnumImpl(this.___qualifiedName + "." + enumName, name);
    if (retObj != null) {
      java.util.List l = new java.util.LinkedList();
      l.add(retObj);
      this.___repository.insertM1(l); 
    }
    return retObj;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    // This proxy exposes no associations container.
    return null;
  }

  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
    // The object is removed from the repository first, then from the local list.
    java.util.Collection coll = new java.util.ArrayList(1);
    coll.add(rbo);
    this.___repository.deleteM1(coll);
    this.___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // deleteM1 receives the live view of the instance list before it is cleared, so the list must
    // not be cleared first.
    java.util.Collection coll = this.refAllOfClass();
    this.___repository.deleteM1(coll);
    this.___refInstances.clear();
  }

  static java.lang.Class classForName(java.lang.String className) {
    try {
      // ClassNotFoundException becomes NoClassDefFoundError, an Error, so a failure while loading
      // the static location aborts class initialization.
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException re) {
      throw new java.lang.NoClassDefFoundError(re.getMessage());
    }
  }
}

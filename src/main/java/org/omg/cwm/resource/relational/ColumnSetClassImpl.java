/*
 * Serves as the repository's class-level proxy for ColumnSet: it creates ColumnSet instances,
 * keeps those it created in an in-memory list, registers each with the repository through insertM1
 * and removes them through deleteM1. Creation runs refCreateInstance, then correctConstructorArgs,
 * then the shared Instantiator, with an MMRObject fallback; it then stamps the new instance with
 * this proxy's naming and package data before storing it. Identity, equality and hashing all rest
 * on ___mofId, and the immediate package is resolved lazily from its qualified name and cached.
 * Reflective attribute access and operation calls are not supported at class level.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class ColumnSetClass
 * M1 class implementation.
 */
public class ColumnSetClassImpl implements Serializable, IMMRObject, IRefClass, ColumnSetClass {
  // *******************
  // ** Static fields **
  // *******************
  
  final static long serialVersionUID = -1286223860L;

  /**
   * Left without an initializer so the conditional below fills it on first use; the resulting
   * class object is then reused instead of calling classForName again.
   */
  static Class refBaseObjectClass; // Needed for getUtilities().getLocation()
  /**
   * Logging location keyed on the RefBaseObject interface; classForName turns a missing class into
   * an Error, so class loading fails here rather than later.
   */
  protected final static Location ___location = 
                     Utilities.getUtilities().getLocation( 
                     (refBaseObjectClass == null ?
                      ( refBaseObjectClass = 
                        classForName("javax.jmi.reflect.RefBaseObject") ) :
                      refBaseObjectClass ) );

  /**
   * Because this returns false, the singleton check in refCreateInstance never throws.
   */
  private boolean isSingleton ()
  {
    return false;
  }

  /**
   * Because this returns false, refCreateInstance never rejects creation as abstract.
   */
  private boolean isAbstract ()
  {
    return false;
  }

  // ***************************************
  // ** IMMRArtifical interface attributes **
  // ***************************************
  protected String ___mofId;
  /**
   * Starts as STATE_NEW; set___State moves it on only through StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled by refImmediatePackage or set___ImmediatePackage; the root package is never kept
   * here by set___ImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null; // hold immediatePackage
  /**
   * Holds every instance this proxy created and has not yet deleted; refAllOfClass returns a
   * read-only view of this same list.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves ___mofId null, and equals, hashCode and toString read it, so an identity must be
   * supplied through set___MofId or ___copy before this object is compared or hashed.
   */
  public ColumnSetClassImpl() {
  }

  /**
   * Field initializers do not run on deserialization, so every transient field comes back null;
   * only the instance list is rebuilt here, and the repository must be set again through
   * set___Repository.
   */
  private void readObject(java.io.ObjectInputStream in)
      throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  /**
   * Each proxy built this way gets a fresh identity from the repository, which equals and hashCode
   * then use.
   */
  public ColumnSetClassImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  // ***************************
  // ** ColumnSetClass operations **
  // ***************************

  public ColumnSet createColumnSet() {
    // A null argument list reaches the instantiator as null, because correctConstructorArgs passes
    // null through unchanged.
    return (ColumnSet) refCreateInstance(null);
  }

  public ColumnSet createColumnSet(String name, VisibilityKind visibility, boolean isAbstract) {
    // The order name, visibility, isAbstract must match the positions that correctConstructorArgs
    // reads; a null third value there becomes false.
    ArrayList ___list = new ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));
    return (ColumnSet) refCreateInstance(___list);
  }

  // **************************
  // ** Java implementation stuff **
  // **************************

  public String toString()
  {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  // *******************************************************
  // ** IMMRArtifical interface attributes and operations **
  // *******************************************************

  public RefObject refMetaObject() 
  {
    // Looked up by fixed qualified name on every call; nothing is cached.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnSet", false);
  }

  public RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      // The root package counts as no package, so callers get null instead of the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
      else {
        return this.___immediatePackage;
      }
    }
    else {
      // With no cached package, the qualified name is resolved through the M1 top-level package
      // and cached. A null name or the root name yields null and leaves the cache empty, so the
      // lookup is retried on the next call.
      if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        return this.___immediatePackage;
      }
      else {
        return null;
      }
    }
  }

  /**
   * With no immediate package, or with the root as the immediate package, the repository's M1 top-level package
   * is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // rp is already known to be non-null here; the climb continues through the parent's own
    // refOutermostPackage, and if that returns null the immediate package itself is the answer.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    // Checking is handed entirely to a new Verifyer; deepVerify is passed through unchanged.
    return v.refVerifyConstraints(this, deepVerify);
  } // end refVerifyConstraints

  public IRepository get___Repository()
  {
    return ___repository;
  } // end get___Repository

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  } // end set___Repository

  public boolean equals(java.lang.Object other) 
  {
    String otherMofId = null;
    // Accepts either a repository object or a bare mofId string, so proxy.equals("id") is true
    // when the ids match; any other type leaves otherMofId null and the result is false.
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  } // end equals

  public int hashCode() 
  {
    // Uses the same mofId as equals, so objects that are equal hash alike.
    return this.___mofId.hashCode();
  } // end hashCode

  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  } // end is___Changed

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  } // end is___New

  public StateEnum get___State()
  {
    return ___state;
  } // end get___State

  public void set___State(StateEnum state)
  {
    // The new state is whatever StateEnum.changeState derives from the current and requested
    // states, not simply the argument.
    ___state = StateEnum.changeState(___state, state);
  } // end set___State

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  } // end get___GeneratorVersion

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  } // end set___CreatedAt

  public String get___CreatedAt()
  {
    return ___createdAt;
  } // end get___CreatedAt

  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  } // end set___CreatedBy

  public String get___CreatedBy()
  {
    return ___createdBy;
  } // end get___CreatedBy

  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  } // end set___LastChangedAt

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  } // end get___LastChangedAt
	  
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  } // end set___LastChangedBy

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  } // end get___LastChangedBy
	  
  public void set___Release(String release)
  {
    ___release = release;
  } // end set___Release

  public String get___Release()
  {
    return ___release;
  } // end get___Release
	  
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  } // end set___Deprecated

  public int get___Deprecated()
  {
    return ___deprecated;
  } // end get___Deprecated
	  
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  } // end set___ImmediateComposite

  /**
   * Copies identity, naming and audit fields from o, but clears the composite and keeps this
   * object's own state, instantiator and instance list.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // Assigned directly, bypassing the root-to-null rule in set___ImmediatePackage;
    // refImmediatePackage still returns null for a cached root.
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof ColumnSet){
    }
  } // end ___copy()

  public String get___MofId()
  {
    return ___mofId;
  } // end get___MofId

  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  } // end set___MofId

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  } // end get___QualifiedName
  
	  public String get___QualifiedNameImmediatePackage() {
	    return ___qualifiedNameImmediatePackage;
	  }

	  public RefPackage get___ImmediatePackage() {
	    return ___immediatePackage;
	  }

  public void set___QualifiedName(String qualifiedName)
  {
  	___qualifiedName = qualifiedName;
  } // end set___QualifiedName

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  } // end set___QualifiedNameImmediatePackage

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // A root package is stored as null so that refImmediatePackage falls back to the qualified
    // package name.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage;
    }
  } // end set___ImmediatePackage

  public List get___ListOfInstantiators()
  {
    // Walks up the instantiator chain and inserts each parent at the front, so the list runs
    // outermost first: with instantiator A whose instantiator is B, the result is [B, A]. No
    // instantiator gives an empty list.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent!=null)
    {
      if (list.size()==0)
        list.add(parent);
      else
        list.add(0,parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, java.lang.Object value) {
    // Only ModelElement features are resolved by name; any other feature, including null, is
    // ignored without an exception.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(),value);
    }
  }
  
  /**
   * A null name raises InvalidNameException; every other name raises InvalidCallException, so no
   * attribute can be set at class level.
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Non-ModelElement features return null instead of throwing, unlike the string overload.
   */
  public java.lang.Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    else {
      return null;
    }
  }

  /**
   * A null name raises InvalidNameException and every other name raises InvalidCallException, so
   * this never returns normally.
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if (featureName == null ) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public java.lang.Object refInvokeOperation(
                  RefObject requestedOperation, java.util.List args) throws RefException {
    // Operations are not supported; do nothing.
    return null;
  }

  public java.lang.Object refInvokeOperation(
                  String requestedOperation, java.util.List args) throws RefException {
    // Operations are not supported; do nothing.
    return null;
  }

  /** Copies the constructor arguments, using false for a missing isAbstract value. */
  private List correctConstructorArgs(List args) {
    // A null list stays null. Otherwise at most three elements are copied: the first and second as
    // they are, and the third with null replaced by false. Anything past the third is dropped, so
    // ["T", v, null] becomes ["T", v, false], while ["T"] stays ["T"].
    if (args == null) return null;
    java.util.List list = new java.util.LinkedList();
    Object o = null;
    java.util.Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(null);
      }
      else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    if (i.hasNext()) {
      o = i.next();
      if (o == null) {
        list.add(new Boolean(false));
      }
      else {
        list.add(o);
      }
    }
    return list;
  }

  /**
   * On success the instance is stamped with this proxy's naming, added to the local list and
   * inserted into the repository, in that order.
   */
  public RefObject refCreateInstance(List args) { 
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && this.___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }
    RefObject o = null;
    RefObject instance = null;
    try {
      List list = correctConstructorArgs(args);
      // The instantiator receives the corrected list; if it returns null, the MMRObject fallback
      // is built from the original, uncorrected args.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
      if (instance == null) {
      	instance = new MMRObject(this.___repository, args);
      }
    }
    catch (TypeMismatchException tme) {
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }
    if (instance == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) len = 30;
            if (len > 0) {
              arg = ((String)arg).substring(0, len)+ " ... ";
            }
          }
          stra += " " + i + ": ["+arg.getClass().getName()+"] = "+arg;
          i++;
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
    }
    // The instance inherits this proxy as its instantiator, along with its qualified name and
    // package data, which get___ListOfInstantiators and the instance's own package lookup then
    // rely on.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);
      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Recorded locally before the repository insert, so refAllOfClass already includes it when
    // insertM1 runs.
    ___refInstances.add(instance);
    List l = new java.util.LinkedList();
    l.add(instance);
		this.___repository.insertM1(l);
    return instance;
  }

  /**
   * Collects the instances of the ColumnSet metaclass and of every subtype: each type's qualified
   * name is encoded, its M1 class proxy is found under the top-level package, and that proxy's
   * refAllOfClass results are appended.
   */
  public java.util.Collection refAllOfType() {
    java.util.LinkedList l = new java.util.LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      Object rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = ((RefClass)rc).refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }
  
  public java.util.Collection refAllOfClass() {
    // The view is live, so later creates and deletes show through it, but callers cannot modify
    // it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(
        RefObject struct, java.util.List params) throws TypeMismatchException {
    // A Classifier is resolved by its simple name; anything else, including null, raises
    // InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
    }
    else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }
  
  public RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
         throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character counts as already qualified. Otherwise this
    // proxy's qualified name is prefixed, so "Foo" becomes ___qualifiedName + ".Foo", while
    // "a.Foo" stays as it is.
    if (structName.indexOf('.')>0) {
      sn = structName;
    } else {
      sn = this.___qualifiedName + '.' + structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType supplies the enum name directly; any other object supplies the name of
    // its metaobject, and a metaobject that is not a ModelElement yields null.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
    // Each call builds a new enum value qualified by this proxy's name and inserts it into the
    // repository, so repeated calls insert repeated values.
    RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName+"."+enumName, name);
    if (impl != null) {
      java.util.List l = new java.util.LinkedList();
      l.add(impl);
      this.___repository.insertM1(l);
    }
    return impl;
  }

  // **********************
  // ** other operations **
  // **********************

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  /**
   * Deleted from the repository first and then dropped from the local list; removal from the list
   * matches through equals, which compares mofIds.
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
	  this.___repository.deleteM1(objects);
	  ___refInstances.remove(rbo);
  }
  
  public void deleteInstances() {
    // refAllOfClass is a live view of ___refInstances, so deleteM1 must run before clear(); in the
    // reverse order it would receive an empty collection.
    this.___repository.deleteM1(refAllOfClass());
	  this.___refInstances.clear();
  }

	/**
	 * Rethrowing as NoClassDefFoundError, which is unchecked, lets this run inside the static
	 * initializer of ___location, where a checked exception is not allowed.
	 */
	static Class classForName(String className)
	{
    try {
	    return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
	}

} // end class ColumnSetClassImpl

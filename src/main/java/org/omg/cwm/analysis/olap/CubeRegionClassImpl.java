package org.omg.cwm.analysis.olap;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/** M1 Class Implementation CubeRegionClassImpl
 */
public class CubeRegionClassImpl implements java.io.Serializable, IMMRObject, IRefClass, CubeRegionClass {

	static final long serialVersionUID = -1966753265L;
	/**
	 * Resolves the RefBaseObject class once and caches it in refBaseObjectClass to obtain the
	 * logging location.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(CubeRegionClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : CubeRegionClassImpl.refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Objects start as NEW; transient fields are not restored on deserialization and must be set
	 * again, for instance through set___Repository.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	protected transient List ___refInstances = new LinkedList();	

  /** Constructor for object without repository. */
  public CubeRegionClassImpl() {
  }
  /** Constructor for object with repository.
   * @param repository  */
  public CubeRegionClassImpl(IRepository repository) {
		___repository = repository;
		// Only this constructor assigns a mofId; the no-argument form leaves it null until
		// set___MofId or ___copy.
		___mofId = Repository.createMofId();
  }
   public org.omg.cwm.analysis.olap.CubeRegion createCubeRegion()
   {
		return (org.omg.cwm.analysis.olap.CubeRegion)refCreateInstance(null);
	}

	/** Initialize attributes and references, call constructor.
  */
	public org.omg.cwm.analysis.olap.CubeRegion createCubeRegion(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isReadOnly, boolean isFullyRealized)
	{
		java.util.ArrayList ___list = new java.util.ArrayList(5);
		___list.add(name);
		___list.add(visibility);
		___list.add(new java.lang.Boolean(isAbstract));
		___list.add(new java.lang.Boolean(isReadOnly));
		___list.add(new java.lang.Boolean(isFullyRealized));
		return (org.omg.cwm.analysis.olap.CubeRegion)refCreateInstance(___list);
	}
    
	private boolean isSingleton() {
		return false;
	}
	  
	private boolean isAbstract() {
		return false;
	}
	  
	
  
    /**
	  Returns the string representation of the instance.

     @return The string representation of this CubeRegionClassImpl.
  */
  public String toString() {
	  return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }
  /** Read-only attribute. Returns the meta object. 
   * @return the meta object
   */
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeRegion", false);
	}

	/** Read-only attribute. Returns the immediate package
   * or null if it is a top-level package.
   * @return the package
   * */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// The M1 root package counts as no package, so null is returned for top-level
			// elements.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		  ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
		return ___immediatePackage;
	}

	/** Read-only attribute. Returns the outermost package.
   * @return the package
   * */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null && !rp.equals(this)) {
			RefPackage ret = rp.refOutermostPackage();
			if (ret != null) {
				rp = ret;
			}
		}
		return rp;
	}


	/** Read-only attribute. Returns the unique id.
   * @return the mof id
   * */
	public String refMofId() {
		return ___mofId;
	}

	/** Verifies the object against the constraints.
   * @param deepVerify
   * @return the collection
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
	  Verifyer v = Verifyer.createVerifyer();
	  return v.refVerifyConstraints(this, deepVerify);
  }

  /**
	  If the object is containded in a Repository return this Repository
   * otherwise return null.
   * @return Repository.
   */
  public IRepository get___Repository() {
		return ___repository;
	}

  /**
	  Set the current Repository.
   * @param repository
   */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
 
  /**
	  Equals method comparing the mofId.

     @param other Object to compare.
     @return true if other has the same mofId.
  */
  public boolean equals(Object other) {
	  String otherMofId = null;
	  if (other instanceof RefBaseObject) {
		  otherMofId = ((RefBaseObject)other).refMofId();
	  }
	  else if (other instanceof String) {
		  otherMofId = (String)other;
	  }
	  // Throws NullPointerException if this object has no mofId, as after the no-argument
	  // constructor.
	  return ___mofId.equals(otherMofId);
  }

  /**
	  HashCode method based on the mofId.

     @return the hash code.
  */
  public int hashCode() {
	  return ___mofId.hashCode();
  }


  /**
	  Is the state == CHANGED ?
   * @return True if the state is CHANGED.
   */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

  /**
	  Is the state == NEW ?
   * @return True if the state is NEW.
   */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

  /**
	  Get the current state.
   * @return The state as a value of the enumeration StateEnm.
   */
	public StateEnum get___State() {
		return ___state;
	}
	/**
	  Set the current state.
   * @param state The new state.
   */
	public void set___State(StateEnum state) {
		// The new state is derived from the old one by StateEnum.changeState rather than assigned
		// directly.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	  Get the current generator version.

     @return The current generator version.
  */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
  
  /**
	  Set the date and time when the object was created.
   * @param createdAt Date of creation as a string.
   */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

  /**
	  Get the date of creation.
   * @return Date of creation.
   */
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
  /**
	  Set the user who created the object.
   * @param createdBy User who created the object.
   */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

  /**
	  Get the user who has created the object.
   * @return User who has created the object.
   */
	public String get___CreatedBy() {
		return ___createdBy;
	}
  
  /**
	  Set the date when the object was last changed.
   * @param lastChangedAt The date when the object was last changed as a string.
   */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

  /**
	  Get the date when the object was last changed.
   * @return Date when the object was last changed as a string.
   */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
  /**
	  Set the user who has changed the object last.
   * @param lastChangedBy User who is responsable for the last change.
   */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

  /**
	  Get the user who has the object last changed.
   * @return User who has changed the object last.
   */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

  /**
	  Set the current release.
   * @param release Current release.
   */
	public void set___Release(String release) {
		___release = release;
	}

  /**
	  Get the current Release.
   * @return Current release.
   */
	public String get___Release() {
		return ___release;
	}
  
  /**
	  Set the number of deprecations. (If 0 the object is not deprecated.)
   * @param deprecated Number of deprecation.
   */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

  /**
	  Get the number of deprecations.
   * @return Number of deprecations
   */
	public int get___Deprecated() {
		return ___deprecated;
	}

  /** Set the immediate composite (parent).
   * @param feature
   */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
  public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is reset rather than copied, so a copy never shares its parent link; the
		// instantiator is also left untouched.
		___composite = null;
		___createdAt = o.get___CreatedAt();
	  ___createdBy = o.get___CreatedBy();
	  ___lastChangedAt = o.get___LastChangedAt();
	  ___lastChangedBy = o.get___LastChangedBy();
	  ___release = o.get___Release();
	  ___deprecated = o.get___Deprecated();
		if (o instanceof CubeRegion) {
		}
  }
  public String get___MofId() {
		return ___mofId;
	}

  public void set___MofId(String mofId) {
		___mofId = mofId;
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
  public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * The M1 root package is stored as null, keeping it consistent with refImmediatePackage.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		  ___immediatePackage = null;
    }
    else {
		  ___immediatePackage = immediatePackage;
    }
	}
  /**
   * Returns the instantiator chain ordered from the outermost ancestor down to the direct
   * instantiator; empty if there is none.
   */
  public List get___ListOfInstantiators() {
    List list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
      parent =  parent.get___Instantiator();
    }
    return list;
  }
  public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
  public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**Sets the value of the specified feature.
   * @param feature
   * @param value
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      String featureName = ((ModelElement) feature).getName();
      refSetValue(featureName, value);
    }
  }
  
  /**Sets the value of the specified feature.
   * @param featureName
   * @param value
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }
  
  /**Returns the value of the specified feature.
   * @param feature
   * @return the value
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      String featureName = ((ModelElement) feature).getName();
      return refGetValue(featureName);
    }
    return null;
  }
  
  /**Returns the value of the specified feature.
   * @param featureName
   * @return the value
   */
  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }
  /**Calls the requested operations.
   * @param requestedOperation
   * @param args
   * @return Object
   */
  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
    return null;
  }
  /**Calls the requested operations.
   * @param requestedOperation
   * @param args
   * @return Object
   */
  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
    return null;
  }
  /**
   * Copies up to five positional constructor arguments; positions three to five (isAbstract,
   * isReadOnly, isFullyRealized) default to Boolean false when null. Extra arguments beyond five
   * are dropped; a shorter list yields a shorter result.
   */
  private List correctConstructorArgs(java.util.List args) {
    if (args == null) {
      return null;
    }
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
    // check for isAbstract
    if (i.hasNext()) {
	  o = i.next();
	  if (o == null) {
	    list.add(new java.lang.Boolean(false));
      }
	  else {
	    list.add(o);
      }
    }
    // check for isReadOnly
    if (i.hasNext()) {
	  o = i.next();
	  if (o == null) {
	    list.add(new java.lang.Boolean(false));
      }
	  else {
	    list.add(o);
      }
    }
    // check for isFullyRealized
    if (i.hasNext()) {
	  o = i.next();
	  if (o == null) {
	    list.add(new java.lang.Boolean(false));
      }
	  else {
	    list.add(o);
      }
    }
    return list;
  }
	/** Create an instance with the given arguments. Implementation will return always a MMRObject or a violation. It needs subclassing to return the spezific type of instance.
   * @throws InvalidCallException, AlreadyExistsException, CreateException
   * @return the object created.
   */
  public RefObject refCreateInstance(java.util.List args) {
    // Abstract and singleton checks run before any construction so no partial instance reaches the
    // repository.
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton()) {
      if (___refInstances.size() > 0) {
        // only one instance is allowed
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
    }
    RefObject o = null;
    Object instance = null;
    try {
      // Null boolean flags become false before instantiation; a null args list stays null and is
      // passed on as is.
      java.util.List list = correctConstructorArgs(args);
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (instance == null) {
        // Falls back to a generic MMRObject built from the raw args, not the corrected list, when
        // the instantiator returns null.
        instance = new MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme) {
      // A type mismatch is rethrown unchanged so callers see the JMI exception; every other
      // failure is wrapped as a CreateException with code 2601.
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }
    if (instance == null) {
      String argsDescription = "";
      if (args != null) {
        int index = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0) {
              arg = ((String)arg).substring(0, len) + " ... ";
            }
          }
          argsDescription = argsDescription + " " + index + ": [" + arg.getClass().getName()  + "] = " + arg;
          index++;
        }
      }
      // Only reached when both the instantiator and the MMRObject fallback yield null; the message
      // lists each argument by index and type, with strings cut to their first 30 characters and "
      // ... " appended.
      throw new CreateException("2601", new Object[] {this.getClass().getName(), argsDescription});
    }
   
    // The new instance inherits this class object's qualified names and immediate package and
    // records this object as its instantiator.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator((IMMRObject)this);
      ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The instance is tracked locally before being inserted into the repository, so refAllOfClass
    // includes it even if insertM1 throws.
    ___refInstances.add(instance);
    java.util.List l = new LinkedList();
    l.add(instance);
    ___repository.insertM1(l);
    return(RefObject) instance;
  }
  
  /**
   * Returns a collection with all instances of this refClass or any sub(refClass).
   * The returned collections should be immutable, i.e. it should not be cast to non-immutable collection types such as ArrayList or Vector and its content should be changed.
   * @return the collection.
   */
  public java.util.Collection refAllOfType() {
    // Collects instances of this meta class and all its subtypes by looking up each subtype's
    // RefClass in the top-level M1 package by encoded qualified name.
    java.util.LinkedList l = new java.util.LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl c = (MofClassImpl)refMetaObject();
    java.util.Collection col = c.allSubtypes();
    // Adds this meta class itself, since allSubtypes does not guarantee including it.
    col.add(c);

    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
	  RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
  	  Collection c2 = rc.refAllOfClass();
  	  if (c2 != null) {
  	    l.addAll(c2);
      }
    }
    // Wrapped read-only so callers cannot change the gathered list.
    return java.util.Collections.unmodifiableCollection(l);
  }

  /**
   * Returns a collection with all instances of this refClass.
   * The returned collections should be immutable, i.e. it should not be cast to non-immutable collection types such as ArrayList or Vector and its content should be changed.
   * @return the collection.
   */
  public java.util.Collection refAllOfClass() {
	// This is a live read-only view of the internal instance list, so later creations and
	// deletions show through it.
	return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Returns a struct of the given refClass according to the struct and params passed.
   * @param struct
   * @param params
   * @return the struct
   */
  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Returns a struct of the given refClass according to the struct and params passed.
   * @param structName
   * @param params
   * @return the struct
   */
  public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException {
	  String sn = structName;
	  // A name containing a dot after its first character is taken as already qualified; otherwise
	  // it is prefixed with this class's qualified name, e.g. "Foo" becomes qualifiedName +
	  // ".Foo".
	  if (structName.indexOf('.') > 0) {
	    sn = structName;
	  }
	  else {
	    sn = ___qualifiedName + '.' + structName;
	  }
	  return ___repository.refCreateStructM1(sn, params);
  }
  public RefEnum refGetEnum(RefObject object, String literal) {
	  // Enumeration types are resolved by their own name; other objects fall back to the name of
	  // their meta object, and null is returned if that is not a ModelElement.
	  if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), literal);
	  }
	  RefObject mo = object.refMetaObject();
	  if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, literal);
	  }
	  return null;
  }
  
  public RefEnum refGetEnum(String nameEnum, String literal) {
	  // Each call creates a new enum object and inserts it into the repository, so repeated calls
	  // add repeated entries.
	  RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + nameEnum, literal);
	  if (impl != null) {
	    List l = new LinkedList();
	    l.add(impl);
		___repository.insertM1(l);
	  }
	  return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  /** Delete the object from the repository
   *   * @param rbo
   */
  public void deleteInstance(RefBaseObject rbo) {
	java.util.Collection objects = new ArrayList(1);    	 	
	objects.add(rbo);    	    	
	___repository.deleteM1(objects);
	___refInstances.remove(rbo);
  }    
  public void deleteInstances() {
    // Deletes through the live view before clearing the list it reflects.
    ___repository.deleteM1(this.refAllOfClass());
    ___refInstances.clear();
  }
  
  /**
   * A missing class is turned into NoClassDefFoundError, an Error, so static initialization fails
   * immediately.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class refBaseObjectClass;
}

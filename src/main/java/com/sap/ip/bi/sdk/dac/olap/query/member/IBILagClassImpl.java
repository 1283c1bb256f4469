package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generating class for M1 interface class
 * M1 class interface: com.sap.ip.bi.sdk.dac.olap.query.member.IBILagClass
 */
public class IBILagClassImpl implements  Serializable,IMMRObject,IRefClass,com.sap.ip.bi.sdk.dac.olap.query.member.IBILagClass {

  /**
   * The long below is used as the serialVersionUID. Transient fields such as the repository, state
   * and instance list come back empty or default after deserialization.
   */
  static final long  serialVersionUID = 1374067894L;

  /**
   * Location for this class
   */
  protected static final Location   ___location           = Utilities.getUtilities()
			  .getLocation(IBILagClassImpl.refBaseObjectClass == null
					   ? IBILagClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
					   : IBILagClassImpl.refBaseObjectClass);
  
  /**
   * MofId for this class
   */
  protected              String             ___mofId;

  /**
   * Current state of this class
   */
  protected   transient  StateEnum        ___state                 = StateEnum.STATE_NEW;

  /**
  * Generator version of this class
   */
  protected          final  String        ___generatorVersion      = "1.1.1";

  /**
   * Repository of this class
   */
  protected   transient  IRepository      ___repository;

  /**
   * M2 class object of this class
   */
  protected   transient  RefObject        ___metaObject;

  /**
   * Immediate composite of this class
   */
  protected   transient  RefFeatured      ___composite             = null;

  /**
   * Instantiator object of this class
   */
  protected   transient  IMMRObject        ___instantiator;

  protected              String            ___createdAt;
  protected              String            ___createdBy;
  protected              String            ___lastChangedAt;
  protected              String            ___lastChangedBy;
  protected              String            ___release;
  protected              int               ___deprecated;

  /**
   * Qualified name of this class
   */
  protected              String            ___qualifiedName;
  protected              String            ___qualifiedNameImmediatePackage;
  protected   transient  RefPackage        ___immediatePackage     = null;

  /**
   * List of all instances
   */
  protected   transient  List        ___refInstances = new LinkedList();

  /**
   * Constructor for this class
   */
  public IBILagClassImpl() {
    
  }

  /**
   * Constructor for this class
   */
  public IBILagClassImpl(IRepository repository) {
	  this.___repository = repository;
    // Each repository-bound class object gets a fresh MofId, and that id drives equals and
    // hashCode.
    this.___mofId = Repository.createMofId();
  }

  /**
   * Create an object of this class
   * @return Object of this class
   */
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILag createIBILag() {
    return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILag) refCreateInstance(null);
  }

  /**
   * Create an object of this class
   * @return Object of this class
   */
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILag createIBILag(String id, String label, String description, String name, VisibilityKind visibility) {
    ArrayList ___list = new ArrayList(5);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    ___list.add(name);
    ___list.add(visibility);
    return (com.sap.ip.bi.sdk.dac.olap.query.member.IBILag) refCreateInstance(___list);
  }

  /**
   * Information if this is a singleton class
   */
  private boolean isSingleton() {
    return false;
  }
  
  /**
   * Information if this is an abstract class
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * What must be returned if "toString" is invoked at the object?
   */
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  /**
   * This method returns the meta object for the current instance
   * @return Determined meta object
  */
  public RefObject refMetaObject() {
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILag", false);
  }

  /**
   * Resolves the package lazily from its qualified name and caches the result. The M1 root package
   * is always reported as null, both when it is cached and when only its name is stored. With no
   * name stored, null is returned.
   */
  public RefPackage refImmediatePackage() {
    if(___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if(___qualifiedNameImmediatePackage != null
           && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1()
                                                                         .refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * This method returns the outermost (topmost) package the current instance is contained in
   * @return The requested outermost package
   */
  public RefPackage refOutermostPackage() {
    // A class whose package is null or the M1 root has no outermost package (null). Otherwise
    // the search climbs through the package's own refOutermostPackage, keeping the immediate
    // package if that returns null.
    RefPackage rp = refImmediatePackage();
    if(rp == null) {
      return null;
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    }
    if(rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if(rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * This method returns the unique identifier for the current instance
   * @return The requested external identifier
  */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * This method returns a collection of constraint information for this composite and all its contained objects.
   * @param deepVerify If the verification is to be cascaded to contained objects
   * @return Constraint information
  */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the current Repository
   * @return Current Repository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set a new Repository 
   * @param repository New Repository to be set 
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Equality depends on the MofId alone, and a bare String MofId also compares equal. hashCode
   * uses the same field, so both throw when ___mofId is null, as it is after the no-argument
   * constructor.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if(other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * Information if this is a changed object
   * @return Information about this object
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Information if this is a new object
   * @return Information about this object
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Returns the state of this object (new, changed, unchanged)
   * @return Information about this object
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * set a new state for this object (new, changed, unchanged)
   * @param state New state
   */
  public void set___State(StateEnum state) {
    // The next state is worked out by StateEnum.changeState from the current state, so the
    // argument is not always stored as given.
    this.___state = StateEnum.changeState(___state, state);
  }

  /**
   * Generator version of this class
   * @return Generator version
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Set immediate actual composite of this object
   * @param feature New composite of this object
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copy the content of the given object into this object
   */
  public void ___copy(IMMRObject o) {
    // Takes over identity, repository and metadata from o, but always clears the composite. State,
    // instantiator and the instance list are not copied.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if(o instanceof IBILag) {
    				
    }
  }

  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set a new MofId for this object
   * @param mofId New MofId
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Return qualified name
   * @return Qualified name of this class
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  
/**
   * Set qualified name
   * @param qualifiedName New qualified name
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The M1 root is never stored as a package, which keeps refImmediatePackage returning null for
   * it. A non-null package must be an IMMRObject with a non-null qualified name, or this throws.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if(immediatePackage != null
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }


  /**
   * Returns the list of all instantiators, outermost first
   * @return List of instantiators
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // instantiator comes first and the direct one last.
    ArrayList<IMMRObject> list = new ArrayList<IMMRObject>(1);
    IMMRObject parent = get___Instantiator();
    while(parent != null) {
      if(list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * Returns the current instantiator, if any
   * @return instantiator of this class
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
    
  /**
   * Set a new Instantiator of this object
   * @param instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  public void refSetValue(RefObject feature, Object value) {
    if(feature == null || !(feature instanceof ModelElement)) {
      return;
    }
    refSetValue(((ModelElement) feature).getName(), value);
  }

  /**
   * This class has no settable features: a null name gives InvalidNameException, and any other
   * name gives InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * No readable features either; every non-null name throws InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * Copies at most five arguments in order into a new list, so a longer list is cut to five. A
   * null args stays null, which refCreateInstance passes on as the no-argument case.
   */
  private java.util.List correctConstructorArgs(java.util.List args) {
		if (args == null) {
			return null;
		}
		java.util.List list = new java.util.LinkedList();
	  Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) {
		  o = i.next();
		  if (o == null) {
		    list.add(null);
		  } else {
		    list.add(o);
		  }
		}
		if (i.hasNext()) list.add(i.next());
		return list;
	}

  /**
   * Creation order: check abstract/singleton, build the object, stamp M1 metadata, record it in
   * the local extent, then insert it into the repository. Both flags are constant false here, so
   * the guard never throws for this class.
   */
  public RefObject refCreateInstance(List args) {
    // Is instance creation possible?
    if(isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    } else if(isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    Object o = null;
    try { 
      // The reordered list goes to the instantiator, but the MMRObject fallback below receives the
      // original args unchanged.
      java.util.List l = correctConstructorArgs(args);
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, l);
	  if (o == null) { 
		o = new MMRObject( ___repository, args);
	  }
    } catch(TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      // Any failure other than a type mismatch is wrapped as CreateException "2601" with the class
      // name and the cause's text; TypeMismatchException is rethrown as is.
      throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
    }

    // No instance was created: report the arguments
    if(o == null) {
      // Builds a readable argument dump for the error, e.g. " 0: [java.lang.String] = abc ... "
      // for the first argument. Strings are cut to at most 30 characters and get " ... " appended,
      // even when shorter.
      String stra = "";
      if(args != null) {
        Object arg;
        int i=0;
        Iterator iter = args.iterator();
        while(iter.hasNext()) {
          arg = iter.next();
          if(arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if(len > 30) {
              len = 30;
            }
            if(len > 0) {
              arg = ((String)arg).substring(0,len) + " ... ";
            }
          }
          // A null argument reaches arg.getClass() here, so a null in args turns this report into
          // a NullPointerException.
          stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
          i++;
        }
      }
      throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
    }

    // Content has still to be set, if object is an M1 object
    if(o instanceof IMMRObject) {
      // Set instantiator of new created object
      ((IMMRObject) o).set___Instantiator(this);
      // Set qualified name
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      // Set qualified name of immediate package
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());

      // Set immediate package
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());

    }

    // Insert this instance into instance list
    ___refInstances.add(o);

    // Insert the created object into repository
    List l = new LinkedList();l.add(o);
    ((IRepositoryM1) ___repository).insertM1(l);

    return (RefObject) o;
  }

  /**
   * Returns a Collection of all instances of the extent of this object and all of its subtypes.
   * @return All instances of the subtypes 
   */
  public Collection refAllOfType() {
    // Gathers the class extents of the meta class and all of its subtypes, each looked up by its
    // encoded qualified name under the top-level M1 package. The result is read-only. It also adds
    // the meta class to the collection that allSubtypes returned.
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while(iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * Returns a Collection of all instances. The Collection is read-only, it is not possible to 
   * modify the returned extent.
   * @return All instances 
   */
  public Collection refAllOfClass() {
    // A read-only view onto the live list, so later creations and deletions show up in it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  
  /**
   * A name containing a dot after its first character is taken as already qualified. Any other
   * name is prefixed with this class's qualified name.
   */
  public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException {
    String sn = structName;
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = ___qualifiedName + '.' + structName;
    }
    return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
  }

  /**
   * When object is not an EnumerationType, the enum name comes from the name of its meta object. A
   * null object throws here.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if(object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    } else {
      RefObject mo = ((RefBaseObject) object).refMetaObject();
      if(mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  /**
   * Every call registers a new RefEnumImpl in the repository, including repeated calls with the
   * same names.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
    if(impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1) ___repository).insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer(){
    return null;
  }

  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * Deletes the whole extent in the repository first, then empties the local list. The view passed
   * in is the same one being cleared.
   */
  public void deleteInstances() {
    ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  /**
   * Cached Class object that the static ___location initializer fills on first use. A missing
   * class is rethrown as NoClassDefFoundError.
   */
  static Class refBaseObjectClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

package org.omg.cwm.analysis.businessnomenclature;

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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

/**
 * Instantiator class for Taxonomy.
 */
public class TaxonomyClassImpl implements Serializable, IMMRObject, IRefClass, TaxonomyClass {

  /**
   * Creates TaxonomyClassImpl.
   */
  public TaxonomyClassImpl() {
  }

  /**
   * Creates TaxonomyClassImpl with the given MMR instance.
   */
  public TaxonomyClassImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Creates Taxonomy instances.
   *
   * @return  Created instance of Taxonomy
   * <p>
   * Refer to interface Taxonomy.
   * </p>
   */
  public org.omg.cwm.analysis.businessnomenclature.Taxonomy createTaxonomy( ) {
    // A null argument list asks the instantiator for the default construction.
    return (Taxonomy) refCreateInstance(null );
  }

  /**
   * Creates Taxonomy instances.
   *
   * @return  Created instance of Taxonomy
   * <p>
   * Refer to interface Taxonomy.
   * </p>
   */
  public org.omg.cwm.analysis.businessnomenclature.Taxonomy createTaxonomy( java.lang.String name,   
  org.omg.cwm.objectmodel.core.VisibilityKind visibility ) {
    // The order must match the constructor arguments that correctConstructorArgs keeps: name
    // first, then visibility.
    ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (Taxonomy) refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  /**
   * Changing this value breaks deserialization of instances that were already serialized.
   */
  static final long serialVersionUID = 592010055L;

  /**
   * @return String representation of this.
   */
  public String toString() {
    return (this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() +  ") ");
  }

  /** Location for tracing */
  protected final static Location ___location = Utilities.getUtilities().getLocation(TaxonomyClassImpl.refBaseObjectClass == null ? (TaxonomyClassImpl.refBaseObjectClass = lookupClass("javax.jmi.reflect.RefBaseObject")) : TaxonomyClassImpl.refBaseObjectClass);

  /**
   * MofId is a unique ID for a model element.
   */
  protected String ___mofId;

  /** State of instance. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** Generator version. */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Used to insert a created instance into a container.
   */
  protected transient IRepository ___repository;

  /**
   * Meta model element describing this.
   */
  protected transient RefObject ___metaObject;

  /**
   * Parent java object of this (Feature -> (Attribute,Reference,..)
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Parent java object of this.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Time when created.
   */
  protected String ___createdAt;

  /**
   * User who created object.
   */
  protected String ___createdBy;

  /**
   * Time for last change.
   */
  protected String ___lastChangedAt;

  /**
   * User who last changed object.
   */
  protected String ___lastChangedBy;

  /**
   * Release information.
   */
  protected String ___release;

  /**
   * Deprecation information.
   */
  protected int ___deprecated;

  /**
   * Fully qualified name of the java object.
   */
  protected String ___qualifiedName;

  /** Qualified name of the package where this object refers to. */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Package Java object this Java object is located in.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * List of instances in class.
   */
  protected transient List ___refInstances = new LinkedList();

  static Class refBaseObjectClass;

  /**
   * {inheritDoc}
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Taxonomy", false);
  }

  /**
   * {inheritDoc}
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The M1 root package counts as no package, so null is returned for it. When no package is
      // cached, it is resolved lazily from the stored qualified name, and only when that name is
      // not the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
    } else {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /**
   * {inheritDoc}
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    // With no enclosing package, or with the root as the enclosing package, the repository's M1
    // top-level package is the outermost package.
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    // recursive: Go up until top of stack is reached.
    if (rp != null && !rp.equals(this)) {
      // Recurses upward; a null result keeps the nearest package found so far.
      RefPackage outerPackage = rp.refOutermostPackage();
      if (outerPackage != null) rp = outerPackage;
    }
    return rp;
  }

  /**
   * {inheritDoc}
   */
  public String refMofId() {
    return (this.___mofId);
  }

  /**
   * {inheritDoc}
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * {inheritDoc}
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // Equality rests on the MofId alone, so a plain MofId String compares equal to this object;
    // the reverse comparison, String.equals(this), is false, so the relation is not symmetric. A
    // null ___mofId (the no-arg constructor sets none) makes this line throw NullPointerException.
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the MofId so that hashing stays consistent with equals; like equals, it throws
    // NullPointerException while ___mofId is null.
    return this.___mofId.hashCode();
  }

  /**
   * {inheritDoc}
   */
  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  /**
   * {inheritDoc}
   */
  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  /**
   * {inheritDoc}
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * {inheritDoc}
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * {inheritDoc}
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * {inheritDoc}
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * {inheritDoc}
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * {inheritDoc}
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * {inheritDoc}
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * {inheritDoc}
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * {inheritDoc}
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * {inheritDoc}
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * {inheritDoc}
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * {inheritDoc}
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * {inheritDoc}
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * {inheritDoc}
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * {inheritDoc}
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * {inheritDoc}
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * {inheritDoc}
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset instead of copied, so the copy starts without a parent feature.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof Taxonomy) {
    }

  }

  /**
   * {inheritDoc}
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * {inheritDoc}
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * {inheritDoc}
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * {inheritDoc}
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * {inheritDoc}
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * {inheritDoc}
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * {inheritDoc}
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * {inheritDoc}
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Normalizes the root package to null, matching refImmediatePackage.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * {inheritDoc}
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // Walks the instantiator chain from the nearest parent up to the top. Each new parent is
    // inserted at the front, so the result is ordered outermost first. For a chain of this, then
    // A, then B, the list is [B, A].
    for(IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }

  /**
   * {inheritDoc}
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  /**
   * {inheritDoc}
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
   * @return  flag showing if implementation throws constraint violations.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /*
   * ### Operations ###
   */

  /**
   * Delegates to refSetValue(java.lang.String,java.lang.Object) by the
   * feature's name, which throws an exception.
   *
   * @param feature, feature of object (MofObject)
   * @param value, new value of feature
   *
   */
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement, or a null feature, is ignored silently instead of
    // throwing.
    if (feature == null || !(feature instanceof ModelElement)) return;
    refSetValue(((ModelElement)feature).getName(), value);
  }

  /**
   * Always throws; this class has no settable features.
   *
   * @param featureName, name of the feature
   * @param value, new value of feature
   *
   */
  public void refSetValue(String featureName, Object value) {
    // A null name gets InvalidNameException; any other name gets InvalidCallException, so no value
    // can be set.
    if (featureName == null) throw new InvalidNameException(featureName);
    
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Delegates to refGetValue(java.lang.String) by the feature's name, which
   * throws an exception.
   *
   * @param feature, Feature of object (MofObject)
   *
   * @return  <code>null</code> if the feature is not a ModelElement
   *
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) return refGetValue(((ModelElement)feature).getName());
    return null;
  }

  /**
   * Always throws; this class has no readable features.
   *
   * @param featureName, Name of the feature
   *
   * @return  never returns normally
   *
   */
  public Object refGetValue(String featureName) {
    // As in refSetValue, every call throws, and the exception type depends only on whether the
    // name is null.
    if (featureName == null) throw new InvalidNameException(featureName);
    
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Invoke an operation on this object referenced by an Operation object.
   *
   * @param requestedOperation Operation to invoke on object.
   * @param args Parameters of request operation.
   * @return Always <code>null</code>.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // TODO: implement operation
    return null;
  }

  /**
   * Invoke an operation on this object referenced by an operation name.
   *
   * @param requestedOperation Name of operation to invoke on object.
   * @param args Parameters of request operation.
   * @return Always <code>null</code>.
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    // TODO: implement operation
    return null;
  }

  /**
   * Keeps at most the first two constructor arguments.
   * @param args (java.util.List of Objects)  List of objects which will be 
   * used as parameters for the constructor of the javaimplementation of the 
   * MofObject.
   * @return java.util.List of Objects
   */
  private java.util.List correctConstructorArgs(java.util.List args) {
    // A null list passes through as null, which means no constructor arguments. Otherwise at most
    // the first two elements are kept, in order, so the list (name, visibility, extra) becomes
    // (name, visibility).
    if (args == null) return null;
    java.util.List list  = new java.util.LinkedList();
    Object o  = null;
    java.util.Iterator i  = args.iterator();
    if (i.hasNext()) {
      o  = i.next();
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
   * Creates an instance of the class.
   *
   * @param args A list of objects which will be used to construct the objects 
   * type.
   * @return On success the created instance, otherwise Exception.
   * @exception CreateException if instance cannot be created.
   */
  public RefObject refCreateInstance(java.util.List args) {
    // Both checks are constant false for this class. They keep the shared create path usable for
    // abstract or singleton classes.
    if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class");
    
    if (isSingleton()) {
      if (___refInstances.size() > 0) throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    RefObject o  = null;
    Object created;
    try {
      java.util.List list  = correctConstructorArgs(args);
      // The factory may return null; in that case a generic MMRObject is built from the raw args,
      // not from the trimmed list.
      created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (created == null) {
        created = new MMRObject(___repository, args);
      }
    }
    catch(TypeMismatchException tme) {
      // TypeMismatchException is rethrown as is, so callers see the argument type error rather
      // than the CreateException wrapping used for every other failure.
      throw tme;     // never log internal exceptions
    } 
    catch(Exception e) {
      throw new CreateException("2601",  new Object[] {getClass().getName(), e.toString() });
    }
    // This branch throws with a readable dump of the arguments. Each String is cut to 30
    // characters followed by " ... ", so an argument of 40 characters shows as its first 30
    // characters plus " ... ".
    if (created == null) {
      String argsText  = "";
      if (args != null) {
        int i  = 0;
        java.util.Iterator iter  = args.iterator();
        while (iter.hasNext()) {
          Object arg  = iter.next();
          if (arg != null && (arg instanceof java.lang.String)) {
            int len  = ((java.lang.String)arg).length();
            if (len > 30) len  = 30;
            if (len > 0) arg  = (((java.lang.String)arg).substring(0,len) +  " ... ");
                }
          // A null argument makes arg.getClass() throw NullPointerException here.
          argsText = argsText + " " + i + ": " + "[" + arg.getClass().getName() + "]" + " = " + arg;
          i++;
        }
        
      }
      throw new CreateException("2601",  new Object[] {getClass().getName(), argsText });
    }

    // The new instance inherits this class's qualified names and package, and records this object
    // as its instantiator. get___ListOfInstantiators walks that back-link upward.
    if ((created instanceof IMMRObject)) {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Registers the instance locally first and then in the repository; deleteInstance and
    // deleteInstances undo both steps.
    ___refInstances.add(created);
    java.util.List l  = new java.util.LinkedList();
    l.add(created);
    ___repository.insertM1(l);
    o  = (RefObject) created;
    return o;
  }

  /**
   * Returns all instances of the class or subtypes of it.
   *
   * @return All objects of the class.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    // allSubtypes is taken to exclude the class itself, so the class is added explicitly. The
    // collection returned by allSubtypes is modified in place.
    Collection col = mo.allSubtypes();
    col.add(mo);
    Iterator iter  = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c  = rc.refAllOfClass();
      if (c != null) l.addAll(c);
    }
    // Gathers the instances of each subtype's class object and returns them as a read-only view.
    return java.util.Collections.unmodifiableCollection(l);
  }

  /**
   * Returns all instances of the class.
   *
   * @return On success all instances of the class, otherwise an empty 
   * collection.
   */
  public Collection refAllOfClass() {
      // This is a live read-only view, so later creates and deletes show through it.
      return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Creates an instance of a mofstruct.
   *
   * @param struct Struct to create instance for.
   * @param params Elements to use as members of the struct instance.
   * @return The created struct.
   */
  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException {
    if ((struct instanceof javax.jmi.model.Classifier )) return refCreateStruct(((javax.jmi.model.Classifier )struct).getName(), params);
    throw new InvalidCallException( struct, null, "refCreateStruct()");
  }

  /**
   * Creates an instance of a mofstruct.
   *
   * @param structName Name of Struct to create instance for.
   * @param params Elements to use as members of the struct instance.
   * @return The created struct.
   */
  public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException {
    String sn  = structName;
    // A name with a dot after its first character is taken as already qualified; otherwise it is
    // prefixed with this class's qualified name. For example, "S" becomes qualifiedName + ".S".
    if (structName.indexOf('.') > 0) {
      sn  = structName;
    } else {
      sn  = ___qualifiedName +  '.' +  structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * Gets an enum by enum and label name.
   *
   * @param object (javax.jmi.model.ModelElement)
   * @param name 
   * @return RefEnum
   */
  public RefEnum refGetEnum(RefObject object, String  name) {
    if (object instanceof javax.jmi.model.EnumerationType) return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    // Throws NullPointerException for a null object. Returns null when the meta object is not a
    // ModelElement.
    RefObject mo  = object.refMetaObject();
    String nameEnum;
    if (mo != null && (mo instanceof ModelElement)) {
      nameEnum  = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  /**
   * Gets an enum by enum and label name.
   *
   * @param enumName (java.lang.String)
   * @param name 
   * @return RefEnum
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // Each call builds a new enum value and inserts it into the repository, even when an equal
    // enum value already exists.
    RefEnumImpl impl  = new RefEnumImpl((___qualifiedName +  "." +  enumName), name);
    if (impl != null) {
      java.util.List l  = new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes specified object.
   *
   * @param rbo the object to delete.
   */
  public void deleteInstance(RefBaseObject rbo) {
    java.util.Collection coll  = new java.util.ArrayList(1);
    coll.add(rbo);
    // The repository delete happens before the local list is updated, so a failure in deleteM1
    // leaves the instance still listed.
    ___repository.deleteM1(coll);
    ___refInstances.remove(rbo);
  }

  /**
   * Deletes instances of this class.
   */
  public void deleteInstances() {
    // refAllOfClass is a view of ___refInstances, so the repository delete must run before
    // clear(). Clearing first would hand deleteM1 an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Loads a class by name, wrapping ClassNotFoundException in
   * NoClassDefFoundError.
   */
  static Class lookupClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

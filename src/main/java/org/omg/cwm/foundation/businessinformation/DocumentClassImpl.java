package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class DocumentClassImpl implements Serializable, IMMRObject, IRefClass, DocumentClass {
  static final long serialVersionUID = -287661891L;
  /** Logging location */
  protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DocumentClassImpl.refBaseObjectClass == null? (DocumentClassImpl.refBaseObjectClass = DocumentClassImpl.classForName("javax.jmi.reflect.RefBaseObject")):DocumentClassImpl.refBaseObjectClass);

  /** MofId of this element */
  protected String ___mofId;

  /** state of this object */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** Generator version */
  protected final String ___generatorVersion = "1.1.1";

  /** Repoistory reference */
  protected transient IRepository ___repository;

  /** Meta object reference (lazy usage) */
  protected transient RefObject ___metaObject;

  /** Composite reference */
  protected transient RefFeatured ___composite = null;

  /** Reference to the instantiator */
  protected transient IMMRObject ___instantiator;

  /** createdAt attribute */
  protected String ___createdAt;

  /** createdBy attribute */
  protected String ___createdBy;

  /** lastChangedAt attribute */
  protected String ___lastChangedAt;

  /** lastChangedBy attribute */
  protected String ___lastChangedBy;

  /** release attribute */
  protected String ___release;

  /** deprecated attribute */
  protected int ___deprecated;

  /** Qualified name of this element */
  protected String ___qualifiedName;

  /** Qualified name of the imediate package this element belogs to */
  protected String ___qualifiedNameImmediatePackage;

  /** immediatepackage reference (lazy usage) */
  protected transient RefPackage ___immediatePackage = null;

  /** List of references to the created instances */
  protected transient List ___refInstances = new LinkedList();

  /**
   * This is the constructor to deserialize the instance
   */
  public DocumentClassImpl() {
  }

  /**
   * This is the constructor to construct the instance
   */
  public DocumentClassImpl(IRepository repository) {
    super();
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Standard operations
   */
  public org.omg.cwm.foundation.businessinformation.Document createDocument() {
    return (org.omg.cwm.foundation.businessinformation.Document)this.refCreateInstance(null);
  }

  public org.omg.cwm.foundation.businessinformation.Document createDocument(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String reference, java.lang.String type) {
    ArrayList ___list = new ArrayList(4);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(reference);
    ___list.add(type);
    return (org.omg.cwm.foundation.businessinformation.Document)this.refCreateInstance(___list);
  }

  /**
   * Operation isSingleton
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Operation isAbstract
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * toString method
   */
  public String toString() {
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Operation refMetaObject implementation of RefBaseObject interface
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return this.get___Repository().selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Document", false); // Document
  }

  /**
   * Operation refImmediatePackage  implementation of RefBaseObject interface
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package is returned as-is unless it is the M1 root, which callers see as null; the
    // cache is only filled from the qualified name when it is empty.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // The package is resolved lazily through the top-level M1 package and cached, so later
      // changes to the qualified name do not refresh it.
      this.___immediatePackage = get___Repository().getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * Operation refOutermostPackage
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      // With no enclosing package, or only the M1 root, the M1 top-level package of the
      // repository is the outermost package.
      return this.___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    // check for loops
    if ((rp != null) && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  /**
   * Operator refMofId implementation of RefBaseObject interface
   */
  public java.lang.String refMofId() {
    return this.___mofId;
  }

  /**
   * implementation of RefBaseObject
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * getter and setter for repository
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return this.___repository;
  }

  /**
   * @param repository
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
  }

  /**
   * implementation of equals
   */
  public boolean equals(java.lang.Object other) {
    String otherMofId = null;
    if ((other instanceof javax.jmi.reflect.RefBaseObject)) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else {
      if ((other instanceof java.lang.String)) {
        otherMofId = (String)other;
      }
    }
    // Equality is by MofId alone, and a plain String holding the MofId also compares equal; a null
    // MofId throws here and in hashCode.
    return this.___mofId.equals(otherMofId);
  }

  /**
   * implementation of hashCode()
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  /**
   * is___Changed method
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  /**
   * is___New method
   */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  /**
   * getter for state
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return this.___state;
  }

  /**
   * setter for state
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * getter for generator version
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * setter for createdAt (at -> string)
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * getter for createdAt (at -> string)
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * setter for createdBy
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * getter for createdBy
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * setter for lastChangedAt (at -> string)
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * getter for lastChangedAt (at -> string)
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * setter for lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * getter for lastChangedBy
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * setter for release
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * getter for release
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * setter for deprecated
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * getter for deprecated
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * setter for composite
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies the generic state of the given object into this one.
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied, so the copy starts detached from any container.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    if ((o instanceof org.omg.cwm.foundation.businessinformation.Document)) {
    }
  }

  /**
   * getter for MofId of this element
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * setter for MofId of this element
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * getter for qualified name of this element
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * getter for qualified name of the immediate package of this element
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * getter for immediate package of this element
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * setter for qualified name of this element
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * setter for qualified name of the immediate package of this element
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * setter for immediate package of this element
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null so refImmediatePackage and this setter agree that root
    // means no package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * get____ListOfInstantiators implementation of IMMRObject interface
   */
  public java.util.List get___ListOfInstantiators() {
    // Builds the chain of instantiators from outermost to innermost by prepending each parent; an
    // instantiator loop would make this never end.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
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
   * getter and setter for instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * setter for instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
   * Verifier
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * refSetValue for ModelElement interface
   */
  public void refSetValue(RefObject feature, Object value) {
    // Non-ModelElement features are ignored silently, while the name-based overload always throws.
    if ((feature != null) && (feature instanceof ModelElement)) {
      this.refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * The class proxy has no settable attributes.
   * @param featureName Name of the attribute.
   * @param value New value of the given feature.
   * @throws InvalidNameException if the name is null
   * @throws InvalidCallException otherwise
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");

  }

  /**
   * refGetValue for ModelElement interface
   */
  public Object refGetValue(RefObject feature) {
    // Non-ModelElement features yield null instead of an exception.
    if (feature instanceof ModelElement) {
      return this.refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * The class proxy has no readable attributes.
   * @param featureName Name of a feature.
   * @throws InvalidNameException if the name is null
   * @throws InvalidCallException otherwise
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");

  }

  /**
   * refInvokeOperation
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * refInvokeOperation
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * Copies up to the first four constructor arguments into a new list.
   */
  private List correctConstructorArgs(List args) {
    // A null argument list stays null so the instantiator can tell the no-argument
    // createDocument() call from an empty list.
    if (args == null) {
      return null;
    }

    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();

    // At most four elements are copied, matching name, visibility, reference and type; extra
    // elements are dropped and a shorter list stays shorter.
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
      list.add(i.next());
    }
    if (i.hasNext()) {
      list.add(i.next());
    }

    return list;
  }

  /**
   * Create an instance of this class.
   * @param args With the following value:
   *    String name
   *    VisibilityKind visibility
   *    String reference
   *    String type
   * @return The created instance (as RefObject).
   * @throws InvalidCallException if the class is abstract.
   * @throws AlreadyExistsException if the class is a singleton that already has an instance.
   * @throws CreateException if the object cannot be instantiated.
   */
  public RefObject refCreateInstance(List args) {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton()) {
      // For a singleton only the first entry of the created-instances list is reported;
      // isSingleton always returns false, so this never throws for this class.
      if (___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
    }

    RefObject o = null;
    Object instance;
    try {
      List list = correctConstructorArgs(args);
      // The cast to RefObject happens inside the try, so an instantiator result of another type
      // surfaces as ClassCastException and is rewrapped as CreateException 2601 by the catch
      // below.
      instance = (RefObject)(com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list));

      if (instance == null) {
        // Falls back to a generic MMRObject built from the raw, uncorrected args, so every element
        // beyond the fourth is passed on here.
        instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme) {
      // TypeMismatchException is rethrown unchanged so argument type errors reach the caller as-is
      // instead of being wrapped by the generic catch below.
      throw tme;
    }
    catch (Exception e) {
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
    }

    // Both paths above either assign a non-null instance or throw, so this block only runs if the
    // MMRObject constructor yields null; it builds a readable argument dump for the error.
    if (instance == null) {
      String stra = "";
      if (args != null) {

        int i = 0;
        int len;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof java.lang.String) {
            len = ((java.lang.String)arg).length();
            // String arguments are cut to at most 30 characters and marked with " ... ", e.g. a
            // 45-character name shows its first 30 characters; empty strings stay empty and get no
            // marker.
            if (len > 30) {
              len = 30;
            }
            if (len > 0) {
              arg = new StringBuffer().append(((java.lang.String)arg).substring(0, len)).append(" ... ").toString();
            }
          }
          // A null argument reaches getClass() here, since the string branch above skips nulls.
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          ++i;
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), stra});
    }

    // update the instantiator list of the newly instantiated object
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);

      ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // The instance is recorded locally before insertM1, so it appears in refAllOfClass even if the
    // repository insert throws.
    ___refInstances.add(instance);

    List l = new LinkedList();
    l.add(instance);

    this.___repository.insertM1(l);

    return (RefObject)instance;

  }

  /**
   * Operation refAllOfType implementation of RefClass interface
   */
  public java.util.Collection refAllOfType() {

    java.util.LinkedList l = new LinkedList();
    RefPackage root = this.___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    Collection col = mo.allSubtypes();
    // The metaclass is added to its own subtypes so instances of Document itself are included;
    // this assumes allSubtypes returns a modifiable collection.
    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      // Assumes a class proxy exists for every subtype; a missing one leaves rc null and fails on
      // the next call.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName((ge.getQualifiedName())));
      Collection c = rc.refAllOfClass();

      if (c != null) {
        l.addAll(c);
      }
    }

    return Collections.unmodifiableCollection(l);
  }

  /**
   * Operation refAllOfClass implementation of RefClass interface
   */
  public java.util.Collection refAllOfClass() {
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  /**
   * Operation refCreateStruct implementation of RefClass interface
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return this.refCreateStruct(((Classifier)struct).getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Operation refCreateStruct implementation of RefClass interface
   * overridden to support also structure names
   * without package name
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {

    String sn = structName;
    // A dot past the first character marks an already qualified name; otherwise the name is
    // resolved relative to this class, e.g. "S" becomes "<qualifiedName>.S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }

    return this.___repository.refCreateStructM1(sn, params);
  }

  /**
   * Operation refGetEnum implementation of RefClass interface
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return this.refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    }

    RefObject mo = object.refMetaObject();
    if (mo != null) {
      if (mo instanceof javax.jmi.model.ModelElement) {
        String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
        return this.refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  /**
   * Operation refGetEnum implementation of RefClass interface
   */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // A new enum value is created and inserted into the repository on every call, even for the
    // same name pair.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      this.___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * Get the many to many associations for this element.
   *
   * @return always null for this class proxy.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /* Deletes the given instance from the repository and from the list of created instances. */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject refBaseObject) {

    Collection objects = new ArrayList(1);
    objects.add(refBaseObject);

    // The repository delete runs first; the local list is only updated if it succeeds.
    this.___repository.deleteM1(objects);

    ___refInstances.remove(refBaseObject);

  }

  /* Deletes all instances created by this class from the repository.
   */
  public void deleteInstances() {
    // Deletion goes to the repository before the local list is cleared, so a failing delete leaves
    // the list intact.
    this.___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Cached class used for the logging location
   */
  static Class refBaseObjectClass;

  /**
   * A missing class becomes NoClassDefFoundError, an Error, so it escapes static initialization of
   * the logging location rather than being caught as an exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

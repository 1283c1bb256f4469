/*
 * Acts as the class-level object for IBISignInversion instances in a metadata repository. It
 * creates instances through the repository's instantiator and stamps each one with this object's
 * qualified name and package. It then records each instance in a local list and inserts it into
 * the repository. refAllOfType gathers the local lists of this type and every subtype named by the
 * metamodel; deletions remove from the repository and then from the local list. Identity rests on
 * the MOF id alone: equals and hashCode both read it. Transient fields come back null after
 * deserialization, except the instance list, which readObject recreates empty.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IBISignInversionClassImpl
    implements java.io.Serializable, IMMRObject, IRefClass, IBISignInversionClass {

  static final long serialVersionUID = 774818802L;
  /**
   * refBaseObjectClass has no initializer, so it is still null when this runs; the first branch
   * loads RefBaseObject through loadClass and caches it in that field, and a missing class
   * surfaces as NoClassDefFoundError.
   */
  protected static final com.sap.tc.logging.Location ___location =
      com.sap.ip.mmr.foundation.Utilities.getUtilities()
          .getLocation(IBISignInversionClassImpl.refBaseObjectClass == null
              ? (IBISignInversionClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
              : IBISignInversionClassImpl.refBaseObjectClass);
  /**
   * equals and hashCode dereference this id, so it must be set (by the repository constructor,
   * ___copy or set___MofId) before the object is compared, hashed or put in a hash-based
   * collection.
   */
  protected java.lang.String ___mofId;
  /**
   * Starts as NEW; later changes go through set___State, which lets StateEnum.changeState pick the
   * resulting state instead of overwriting it.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;
  /**
   * Set only through set___ImmediateComposite; ___copy resets it to null rather than taking the
   * source's value.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  /**
   * Instantiator, or null
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;

  /**
   * Copied onto every instance this object creates, and used as the prefix for unqualified struct
   * and enum names.
   */
  protected java.lang.String ___qualifiedName;
  /**
   * Package name that refImmediatePackage resolves lazily into ___immediatePackage when no package
   * object is cached yet.
   */
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Instances created through refCreateInstance, in creation order, minus those removed by the
   * delete methods; refAllOfClass exposes it read-only.
   */
  protected transient List ___refInstances = new LinkedList();

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  public IBISignInversionClassImpl() {
  }

  /**
   * Gives the object a fresh MOF id, which equals and hashCode need; the no-arg constructor leaves
   * the id null.
   */
  public IBISignInversionClassImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public IBISignInversion createIBISignInversion() {
    // A null argument list passes through correctConstructorArgs unchanged, so the instantiator
    // receives null.
    return (IBISignInversion) refCreateInstance(null);
  }

  public IBISignInversion createIBISignInversion(String id, String label, String description) {
    // The order id, label, description is the positional order in which the instantiator receives
    // the constructor arguments.
    List ___list = new ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    return (IBISignInversion) refCreateInstance(___list);
  }

  /**
   * Fixed false, so the singleton guard in refCreateInstance never throws for this class.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Fixed false, so refCreateInstance never rejects this class as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // With qualified name "Q" and MOF id "M" this yields "Q::M (" plus Object's own toString, then
    // ") " with a trailing space.
    sb.append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(")")
        .append(" ");
    return sb.toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call; nothing is cached in
    // ___metaObject.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository)
        .selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {

    // A cached package that is the M1 root counts as no package, so null is returned. With nothing
    // cached and a non-root package name, the package is resolved from the top-level package and
    // cached. In every other case the cached value, possibly null, is returned.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT"
          .equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null
        && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository)
          .getTopLevelPackageM1()
          .refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // Without a real immediate package this object itself is returned. Otherwise the immediate
    // package is asked for its outermost package, and the immediate package is kept when that
    // answer is null.
    javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      return (javax.jmi.reflect.RefPackage) this;
    } else if ("MOF_PACKAGE_M1_ROOT"
        .equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage) this;
    }
    if (rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created per call and does all the checking; deepVerify is passed through
    // unchanged.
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
   * Both another repository object and a plain String are compared by MOF id. So x.equals("M") is
   * true when the id is "M", while "M".equals(x) stays false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Uses the same MOF id as equals, keeping the two consistent.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return this.___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is whatever StateEnum.changeState derives from the current and requested
    // states, not necessarily the requested one.
    this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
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
   * Copies identity, naming, package and audit fields from another repository object. It leaves
   * out state, instantiator and the instance list, and clears the composite.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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

    if (o instanceof IBISignInversion) {
    }

  }

  public java.lang.String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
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

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage treat
    // it as having no package.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName()
        .equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  /**
   * Walks the instantiator chain upward and inserts each link at the front, so the list runs from
   * outermost to direct instantiator. For example, the chain this→A→B gives [B, A], and no
   * instantiator gives an empty list.
   */
  public java.util.List get___ListOfInstantiators() {
    List list = new ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;

  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {

    // Null and non-ModelElement features are ignored silently; model elements are forwarded by
    // name.
    if (feature == null || !(feature instanceof javax.jmi.model.ModelElement))
      return;
    javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement) feature;
    this.refSetValue(element.getName(), value);
  }

  public void refSetValue(java.lang.String featureName, Object value) {
    // This object has no settable features: a null name raises InvalidNameException and any other
    // name raises InvalidCallException.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(javax.jmi.reflect.RefObject feature) {

    // Non-ModelElement features yield null; model elements go through the by-name lookup, which
    // always throws.
    if (feature instanceof javax.jmi.model.ModelElement) {
      javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement) feature;
      return this.refGetValue(element.getName());
    }
    return null;
  }

  public Object refGetValue(java.lang.String featureName) {
    // As with refSetValue, no feature name is readable here; null and non-null names raise
    // different exceptions.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
      throws javax.jmi.reflect.RefException {
    // No operations are defined here, so the call does nothing and returns null.
    return null;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation, List args)
      throws javax.jmi.reflect.RefException {
    return null;
  }

  // Copies at most the first three constructor arguments.
  private List correctConstructorArgs(List args) {
    // Null stays null, so the no-argument create reaches the instantiator as null rather than as
    // an empty list.
    if (args == null) {
      return null;
    }

    // The three hasNext checks cap the copy. Five arguments give a list of the first three, and
    // one argument gives a one-element list.
    List list = new LinkedList();

    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      list.add(o);
    }
    if (i.hasNext()) {
      o = i.next();
      list.add(o);
    }
    if (i.hasNext()) {
      o = i.next();
      list.add(o);
    }

    return list;

  }

  /**
   * Creates an instance through the repository's instantiator. It falls back to a generic
   * MMRObject, stamps the result with this object's names and package, records it locally and
   * inserts it into the M1 layer.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(List args) {
    if (isAbstract()) {
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    }
    if (this.isSingleton() && ___refInstances.size() > 0) {
      throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
    }

    Object o1 = null;
    try {
      List list = correctConstructorArgs(args);
      o1 = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()
          .createInstanceByClass(___repository, this, list);
      if (o1 == null) {
        // The fallback receives the original, uncapped args, not the list trimmed by
        // correctConstructorArgs.
        o1 = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }

    } catch (javax.jmi.reflect.TypeMismatchException tme) {
      // A type mismatch propagates unchanged; any other failure is wrapped below in
      // CreateException "2601" with this class name and the exception text.
      throw tme;
    } catch (java.lang.Exception e) {
      throw new com.sap.ip.mmr.foundation.CreateException("2601",
          new Object[] {this.getClass().getName(), e.toString()});
    }
    if (o1 == null) {
      String stra = "";
      if (args != null) {
        int len;
        int i = 0;
        Object arg;
        for (Iterator iter = args.iterator(); iter.hasNext(); stra = new StringBuffer().append(stra).append(" ")
            .append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString(), i++) {
          arg = iter.next();
          if (arg != null && (arg instanceof String)) {
            len = ((String) arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0) {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }
        }

      }

      throw new com.sap.ip.mmr.foundation.CreateException("2601",
          new Object[] {this.getClass().getName(), stra});
    }

    // Each instance inherits this object as instantiator, plus its qualified name and package.
    // This is what get___ListOfInstantiators later walks.
    if (o1 instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((com.sap.ip.mmr.m1layer.IMMRObject) o1).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) o1).set___QualifiedName(this.get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o1).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // The instance joins the local list before insertM1 runs, so refAllOfClass already includes it
    // during the insert.
    ___refInstances.add(o1);

    List l = new LinkedList();
    l.add(o1);
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);
    return (javax.jmi.reflect.RefObject) o1;
  }

  /**
   * Implementation of operation in interface RefClass
   * <p>
   * Returns all instances of this classifier's type and all of its subtypes.
   */
  public java.util.Collection refAllOfType() {
    // Collects the metaclass's subtypes plus the metaclass itself. It resolves the class-level
    // object of each by encoded qualified name and merges their refAllOfClass results, skipping
    // null ones.
    LinkedList l = new LinkedList();

    javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1();

    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
    Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl) mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter
          .next();
      javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities()
          .encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * Implementation of operation in interface RefClass
   * <p>
   * Returns all instances of this classifier's type without its subtypes.
   */
  public java.util.Collection refAllOfClass() {
    // The view is live: instances created or deleted later show up in a collection obtained
    // earlier.
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Implementation of operation in interface RefClass
   * <p>
   * Creates structure instances.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params)
      throws javax.jmi.reflect.TypeMismatchException {
    // Classifiers are forwarded by name; any other object raises InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Implementation of operation in interface RefClass
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)
      throws javax.jmi.reflect.TypeMismatchException {

    String sn = structName;

    // A dot past the first character marks the name as qualified. Otherwise it is prefixed: "S"
    // under qualified name "P.C" becomes "P.C.S", and ".S" becomes "P.C..S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    return ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).refCreateStructM1(sn, params);

  }

  /**
   * Implementation of operation in interface RefClass
   * <p>
   * Creates enum instances, based on EnumerationType.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
    // An EnumerationType is used by its own name. Otherwise the name of the object's metaobject is
    // used, and the result is null when that metaobject is not a ModelElement.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
    }
    javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject) object).refMetaObject();
    if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  /**
   * Implementation of operation in interface RefClass
   */
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {

    // Each call builds a new enum value named qualifiedName.enumName and inserts it into the
    // repository, so repeated calls insert separate objects.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(
        new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);
    }

    return impl;
  }

  /**
   * No associations container is kept for this object.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes an instance of this class.
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
    // Removes the object from the repository first, then from the local list; the list removal
    // matches by the elements' equals, which compares MOF ids.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * Deletes all instances of this class.
   */
  public void deleteInstances() {
    ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(refAllOfClass());
    // Clearing must follow deleteM1 because refAllOfClass returned a live view of this list;
    // clearing first would hand the repository an empty collection.
    ___refInstances.clear();
  }

  /**
   * Converts a missing class into NoClassDefFoundError, which lets the static initializer of
   * ___location use it.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }

  }

  /**
   * Cache filled by the ___location initializer, so RefBaseObject is loaded only once.
   */
  static Class refBaseObjectClass;

}

/*
 * Implements an indexed feature as a repository-backed object whose name, visibility and ascending
 * flag live in fields, while its client dependencies, constraints, importers, namespace, feature
 * and index are read from and linked through association container 1 of the attached repository on
 * every call. Attribute setters and the reflective refSetValue mark the object changed through
 * StateEnum.changeState. refGetValue and refSetValue dispatch feature names onto the same fields
 * and association accessors, and toString prints through refGetValue. A repository and a mof id
 * must be in place, either from a repository constructor or from ___copy and the setters, before
 * any association access, equals, hashCode or deletion.
 */
package org.omg.cwm.foundation.keysindexes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Identity rests entirely on the mof id: equals, hashCode and refMofId all read it, so an instance
 * made by the no-argument constructor has no usable identity until set___MofId or ___copy supplies
 * one.
 */
public class IndexedFeatureImpl implements java.io.Serializable, IMMRObject, IndexedFeature {
  static final long serialVersionUID = -1894010715;

  /**
   * The Class for RefBaseObject is looked up once and stored in refBaseObjectClass; that field has
   * no initializer of its own, so the assignment made here during static initialization is not
   * overwritten later.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
    (IndexedFeatureImpl.refBaseObjectClass != null)
      ? IndexedFeatureImpl.refBaseObjectClass
      : (IndexedFeatureImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

  /**
   * Assigned from Repository.createMofId by both repository constructors; it stays null with the
   * no-argument constructor.
   */
  protected String ___mofId;

  /**
   * Being transient, this field is not restored with the object's serialized state, and field
   * initializers do not run during deserialization, so a deserialized instance holds null here.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Every association getter and setter, refMetaObject, refImmediatePackage and refDelete go
   * through this reference; it is transient, so it must be set again with set___Repository after
   * deserialization.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Set only through set___ImmediateComposite and reset to null by ___copy and refDelete.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Parent link followed by get___ListOfInstantiators.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The audit and release values below are only stored, read through their accessors and carried
   * over by ___copy; nothing in this class fills them in.
   */
  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /**
   * Drives the prefix of toString, the exact-type test in refIsInstanceOf and the class name that
   * refClass derives.
   */
  protected String ___qualifiedName;

  /**
   * The value MOF_PACKAGE_M1_ROOT here means the object has no immediate package of its own.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Lazily filled cache for refImmediatePackage; the M1 root package is never kept here by
   * set___ImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  private java.lang.String __name;

  private VisibilityKind __visibility;

  /**
   * Null means the ordering has not been set.
   */
  private java.lang.Boolean __isAscending = null;

  public java.lang.String getName() {
    return __name;
  }

  public void setName(java.lang.String newValue) {
    __name = newValue;
    // changeState merges the requested state with the current one instead of overwriting it, so
    // the result depends on the state the object was in.
    set___State(StateEnum.STATE_CHANGED);
  }

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public java.lang.Boolean isAscending() {
    return __isAscending;
  }

  public void setAscending(java.lang.Boolean newValue) {
    __isAscending = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Nothing is cached: each call queries the association with this object as the first end, so the
   * result reflects the links present at the time of the call.
   */
  public java.util.Collection getClientDependency() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
      "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
      "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
      "org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * Only the first element of the ownership query is used; an absent or empty result yields null.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
      "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // This method only calls refAddLink; it does not remove an earlier ownership link itself, and
    // getNamespace returns whichever link the query lists first.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this,
      newValue);
  }

  public org.omg.cwm.objectmodel.core.StructuralFeature getFeature() {
    // Here this object is the second end of the association, so the feature is looked up from the
    // other side.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd(
      "org.omg.cwm.foundation.KeysIndexes.IndexedFeatures", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.StructuralFeature) o;
  }

  public void setFeature(org.omg.cwm.objectmodel.core.StructuralFeature newValue) {
    // The feature is passed as the first end and this object as the second, matching the
    // querySecondEnd lookup in getFeature.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexedFeatures",
      newValue, this);
  }

  public Index getIndex() {
    // As with the feature, the index is the first end and this object the second; an empty result
    // gives null.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd(
      "org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Index) o;
  }

  public void setIndex(Index newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo",
      newValue, this);
  }

  /**
   * Leaves repository and mof id null; intended to be followed by ___copy or the matching setters.
   */
  public IndexedFeatureImpl() {}

  public IndexedFeatureImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Fields are assigned directly without set___State, so the object stays STATE_NEW after
   * construction.
   */
  public IndexedFeatureImpl(IRepository repository, java.lang.String name, VisibilityKind visibility,
      java.lang.Boolean isAscending) {
    ___repository = repository;
    ___mofId = Repository.createMofId();

    __name = name;

    __visibility = visibility;

    __isAscending = isAscending;

  }

  /**
   * Values shorter than 21 characters print in full; for example name abc, no visibility and
   * isAscending TRUE give qualifiedName::mofId(name='abc',visibility='null',isAscending='true',)
   * with the comma before the closing parenthesis.
   */
  public java.lang.String toString() {
    int maxValueLen = 20;
    java.lang.String atrValue;
    java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";

    java.lang.String attr = "name";
    Object atrV = refGetValue(attr);
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }

    // A 25-character value is cut to its first 20 characters plus three dots, 23 in total.
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += attr + "=" + "'" + atrValue + "'";

    str += ',';

    attr = "visibility";
    atrV = refGetValue(attr);
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }

    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += attr + "=" + "'" + atrValue + "'";

    str += ',';

    attr = "isAscending";
    atrV = refGetValue(attr);
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }

    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += attr + "=" + "'" + atrValue + "'";

    str += ',';

    str += ")";
    return str;
  }

  public RefObject refMetaObject() {
    // Looks the meta object up by name in the repository on each call; the ___metaObject field is
    // not consulted.
    return (RefObject) ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.IndexedFeature", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package is returned unless it is the M1 root, which is reported as null; without a
    // cache, the package is resolved by its stored qualified name from the repository's M1
    // top-level package and cached, unless that name is null or the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      if (___qualifiedNameImmediatePackage != null
        && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * Falls back to the repository's M1 top-level package when there is no immediate package or it
   * is the M1 root; otherwise climbs to the outer package, keeping the immediate one if the climb
   * returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Guards against climbing from a package that equals this object itself.
    if (rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Each call creates a new Verifyer and hands this object and the depth flag to it.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * A RefBaseObject matches by its mof id and a String matches when it equals the mof id; any
   * other argument, including null, is compared with null and gives false.
   */
  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // Merged through changeState, the same way the attribute setters do.
    ___state = StateEnum.changeState(___state, state);
  }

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

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, package data and audit values, resets the composite, and leaves
   * state, instantiator and meta object untouched; the three attributes are taken only when the
   * source is also an IndexedFeature.
   */
  public void ___copy(IMMRObject o) {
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

    if (o instanceof IndexedFeature) {

      __name = ((IndexedFeature) o).getName();

      __visibility = ((IndexedFeature) o).getVisibility();

      __isAscending = ((IndexedFeature) o).isAscending();

    }

  }

  public java.lang.String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Mirrors refImmediatePackage by storing the M1 root as null; the argument must implement
    // IMMRObject for the name check to succeed.
    if (immediatePackage != null
      && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Each ancestor is inserted at the front, so the list runs from the outermost instantiator down
   * to the direct one; if A instantiated this object and B instantiated A, the result is [B, A],
   * and it is empty when there is no instantiator.
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.List list = new java.util.ArrayList(1);

    IMMRObject parent = get___Instantiator();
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

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * A feature that is null or not a ModelElement is ignored without any error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * A null name throws InvalidNameException and an unknown name throws InvalidCallException; a
   * value of the wrong type fails with ClassCastException on the cast, and only the three
   * attributes mark the state as changed.
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      __name = (java.lang.String) value;

      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;

      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isAscending") == 0) {
      __isAscending = (java.lang.Boolean) value;

      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      // A collection adds its members to the collection returned by the query; a single object
      // is added itself.
      addToLinks(getClientDependency(), value);
    } else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
    } else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    } else if (featureName.compareTo("feature") == 0) {
      setFeature((org.omg.cwm.objectmodel.core.StructuralFeature) value);
    } else if (featureName.compareTo("index") == 0) {
      setIndex((Index) value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * Unlike the String form, a feature that is not a ModelElement yields null instead of an
   * exception.
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    } else {
      return null;
    }
  }

  /**
   * Same name set as refSetValue; association features are answered by the live query methods, and
   * unknown names throw InvalidCallException.
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      return ((Object) (__name));
    }
    if (featureName.compareTo("visibility") == 0) {
      return ((Object) (__visibility));
    }
    if (featureName.compareTo("isAscending") == 0) {
      return ((Object) (__isAscending));
    }
    if (featureName.compareTo("clientDependency") == 0) {
      return ((java.lang.Object) (getClientDependency()));
    }
    if (featureName.compareTo("constraint") == 0) {
      return ((java.lang.Object) (getConstraint()));
    }
    if (featureName.compareTo("importer") == 0) {
      return ((java.lang.Object) (getImporter()));
    }
    if (featureName.compareTo("namespace") == 0) {
      return ((java.lang.Object) (getNamespace()));
    }
    if (featureName.compareTo("feature") == 0) {
      return ((java.lang.Object) (getFeature()));
    }
    if (featureName.compareTo("index") == 0) {
      return ((java.lang.Object) (getIndex()));
    }
    {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * No operations are handled: arguments are ignored and null is returned.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
    throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
    throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * objType must be a MofClass. The exact check compares the stored qualified name with the
   * encoded form of the type's name, while the supertype loop compares the unencoded qualified
   * names and stops at the first match.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;

    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

    if (flag == false && considerSubtypes) {
      MofClass mo = (MofClass) refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      MofClass mcs = null;
      while (i.hasNext() && flag == false) {
        mcs = (MofClass) i.next();

        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());

      }
    }
    return flag;
  }

  /**
   * Takes the text after the last dot, so a.b.IndexedFeature gives IndexedFeature and a name
   * without a dot is used whole; the immediate package must not be null.
   */
  public javax.jmi.reflect.RefClass refClass() {
    RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    java.lang.String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * Returns this object whatever its immediate composite is.
   */
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return (RefFeatured) this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * The work list holds only this object, so the loop skips the recursive delete and just removes
   * this object's M1 links; the class extent is asked to drop the instance afterwards, which needs
   * refClass to resolve through the immediate package and the result to be an IRefClass.
   */
  public void refDelete() {
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    RefObject ro = null;

    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        if (ro.equals((RefObject) this) == false) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, which aborts the static initialization that
   * calls this.
   */
  static java.lang.Class loadClass(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the Class object filled during static initialization of ___location.
   */
  static java.lang.Class refBaseObjectClass;
}

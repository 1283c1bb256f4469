package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-backed M1 instance of PointInTimeEvent. Only name and visibility are held in fields;
 * every association end is read from and written to the repository's associations container, so
 * those getters need a repository set first.
 */
public class PointInTimeEventImpl implements Serializable, IMMRObject, PointInTimeEvent {
  /**
   * Fixed value, so serialized instances stay readable as long as the field layout of this class
   * is unchanged.
   */
  static final long serialVersionUID = 1706965720L;
  /**
   * Error tracing facility - investigation messages
   */
  protected final static Location ___location = Utilities.getUtilities().
      getLocation(PointInTimeEventImpl.refBaseObjectClass == null
                  ? (refBaseObjectClass = classForName(
      "javax.jmi.reflect.RefBaseObject"))
                  : PointInTimeEventImpl.refBaseObjectClass);
  /**
   * persistence facility - mofId
   */
  protected String ___mofId;
  /**
   * persistence facility - state
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * generator version
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * reference to repository
   */
  protected transient IRepository ___repository;
  /**
   * meta object
   */
  protected transient RefObject ___metaObject;
  /**
   * composite object
   */
  protected transient RefFeatured ___composite = null;
  /**
   * instantiator
   */
  protected transient IMMRObject ___instantiator;
  /**
   * date
   */
  protected String ___createdAt;
  /**
   * creator
   */
  protected String ___createdBy;
  /**
   * date
   */
  protected String ___lastChangedAt;
  /**
   * last changer
   */
  protected String ___lastChangedBy;
  /**
   * version
   */
  protected String ___release;
  /**
   * deprecation state
   */
  protected int ___deprecated;
  /**
   * PointInTimeEvent qualified name
   */
  protected String ___qualifiedName;
  /**
   * PointInTimeEvent immediate package qualified name
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * PointInTimeEvent immediate package
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Plain attribute storage; the setters and refSetValue mark the object changed, while the
   * three-argument constructor and ___copy do not.
   */
  private String __name;
  private VisibilityKind __visibility;

  /**
   * Leaves mofId and repository null; equals, hashCode and the association getters fail until
   * set___MofId and set___Repository are called.
   */
  public PointInTimeEventImpl() {
    super();
  }

  public PointInTimeEventImpl(IRepository repository) {
    super();
    ___repository = repository;
    // Each repository-bound instance gets a fresh mofId, which is the sole basis for equals and
    // hashCode.
    ___mofId = Repository.createMofId();
  }

  public String getName() {
    return __name;
  }

  public void setName(String newValue) {
    __name = newValue;
    // State goes through StateEnum.changeState, so the result depends on the current state and is
    // not always STATE_CHANGED.
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * The list comes straight from the associations container, and queryFirstEnd is called with this
   * object.
   */
  public Collection getClientDependency() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * Only the first link is returned when several exist; null when there are none or the container
   * returns null.
   */
  public Namespace getNamespace() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if ( (list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Namespace) o;
  }

  /**
   * refAddLink adds a link; any existing ElementOwnership link is not removed here, and
   * getNamespace returns only the first one.
   */
  public void setNamespace(Namespace newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public List getParameter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
  }

  /**
   * Here this object is the second end, so querySecondEnd is used, while setWarehouseProcess
   * passes newValue first.
   */
  public WarehouseProcess getWarehouseProcess() {
    List list = ___repository.getAssociationsContainer(1).querySecondEnd(
        "org.omg.cwm.management.WarehouseProcess.Event", this);
    Object o = null;
    if ( (list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (WarehouseProcess) o;
  }

  public void setWarehouseProcess(WarehouseProcess newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
        "org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
  }

  /**
   * Unlike setName and setVisibility, this sets fields directly, so the state stays STATE_NEW.
   */
  public PointInTimeEventImpl(IRepository repository, java.lang.String name,
                              VisibilityKind visibility) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
  }

  /**
   * Printable textual representation of PointInTimeEvent instance
   */
  public String toString() {
    final int maxValueLen = 20;
    String atrValue;
    Object atrV;
    // Reads the values through refGetValue. Values over 20 characters are cut and get "..." added.
    // For example, a 25-character name shows as its first 20 characters plus "...". The output
    // always has a trailing comma before ")".
    String str = ___qualifiedName + "::" + ___mofId + "(";
    atrV = refGetValue("name");
    atrValue = (atrV == null ? null : atrV.toString());
    if ( (atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str +=
        "name='" + atrValue + "'";
    str +=
        ',';
    atrV = refGetValue("visibility");
    atrValue = (atrV == null ? null : atrV.toString());
    if ( (atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str +=
        "visibility='" + atrValue + "'";
    str +=
        ',';
    str +=
        ")";
    return str;
  }

  /**
   * MOF method
   * @return RefObject
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by its fixed qualified name each time; the ___metaObject field
    // is not used.
    return ___repository.selectM2ByName(
        "org.omg.cwm.management.WarehouseProcess.Events.PointInTimeEvent",
        false);
  }

  /**
   * MOF method
   * @return RefPackage
   */
  public RefPackage refImmediatePackage() {
    // The M1 root package is treated as no package, so this returns null for it. Otherwise the
    // package is resolved lazily once from its qualified name and cached in ___immediatePackage.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ( (___qualifiedNameImmediatePackage != null)
             && (___qualifiedNameImmediatePackage.compareTo(
        "MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
          ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * MOF method
   * @return RefPackage
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, or the root package, this returns the M1 top-level package of
    // the repository.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) rp).
                                             get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    if ( (rp != null) && (!rp.equals(this))) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  /**
   * MOF method
   * @return String
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * MOF method
   * @return Collection
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * MIF method - get repository
   * @return IRepository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * MIF method - set repository
   * @param repository instance of repository
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * MOF method
   * @return boolean
   */
  public boolean equals(Object other) {
    // Matches both objects with the same mofId and a bare mofId String, so equals is not symmetric
    // with String.equals. A null ___mofId makes this throw NullPointerException.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ( (RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * MOF method
   * @return int
   */
  public int hashCode() {
    // Uses the mofId so it agrees with equals. Changing the mofId through set___MofId or ___copy
    // while the object sits in a hash collection makes it unreachable there.
    return ___mofId.hashCode();
  }

  /**
   * MIF method - is changed
   * @return boolean
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * MIF method - is new
   * @return boolean
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * MIF method - get state
   * @return StateEnum
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * MIF method - set state
   * @param state instance of StateEnum
   */
  public void set___State(StateEnum state) {
    // Transitions are delegated to StateEnum.changeState instead of overwriting the state, so a
    // new object can remain new after an edit.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * MIF method - get generator version
   * @return String
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * MIF method - set createdAt
   * @param createdAt instance of createdAt
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * MIF method - get createdAt
   * @return String
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * MIF method - set createdBy
   * @param createdBy instance of createdBy
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * MIF method - get createdBy
   * @return String
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * MIF method - set lastChangedAt
   * @param lastChangedAt instance of lastChangedAt
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * MIF method - get lastChangedAt
   * @return String
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * MIF method - set lastChangedBy
   * @param lastChangedBy instance of lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * MIF method - get lastChangedBy
   * @return String
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * MIF method - set release
   * @param release instance of release
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * MIF method - get release
   * @return String
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * MIF method - set deprecated
   * @param deprecated instance of deprecated
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * MIF method - get deprecated
   * @return int
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * MIF method - set immediate composite
   * @param feature instance of RefFeatured
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * MIF method - copy
   * @param o instance for copying
   */
  public void ___copy(IMMRObject o) {
    // Copies identity and bookkeeping from another object, including its mofId, so afterwards the
    // two compare equal. The composite is reset and not copied. Name and visibility are taken only
    // when the source is a PointInTimeEvent.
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
    if (o instanceof PointInTimeEvent) {
      __name = ( (PointInTimeEvent) o).getName();
      __visibility = ( (PointInTimeEvent) o).getVisibility();
    }
  }

  /**
   * MIF method - get MofId
   * @return String
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * MIF method - set MofId
   * @param mofId
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * MIF method - get QualifiedName
   * @return String
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * MIF method - get QualifiedNameImmediatePackage
   * @return String
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * MIF method - get ImmediatePackage
   * @return RefPackage
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * MIF method - set QualifiedName
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * MIF method - set QualifiedNameImmediatePackage
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String
       qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * MIF method - set ImmediatePackage
   * @param immediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, which is the same convention refImmediatePackage
    // uses. A package whose qualified name is null throws NullPointerException here.
    if (immediatePackage != null) {
      if ( ( (IMMRObject) immediatePackage).get___QualifiedName().equals(
          "MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
        return;
      }
    }
    ___immediatePackage = immediatePackage;
  }

  /**
   * MIF method - get ListOfInstantiators
   * @return List - list of instantiators
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward, inserting at the front each time. The result is ordered
    // from the outermost ancestor down to the direct instantiator. For example, a chain of A
    // instantiating B instantiating this object gives [A, B]. The list is empty when there is no
    // instantiator.
    List list = new ArrayList(1);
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
   * MIF method - get Instantiator
   * @return IMMRObject - instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * MIF method - set Instantiator
   * @param instantiator - instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * MIF method - throws constraint violations
   * @return boolean
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * MOF method
   * @param feature
   * @param value
   */
  public void refSetValue(RefObject feature, Object value) {
    // A null or non-ModelElement feature is ignored silently, while the String overload throws for
    // unknown names.
    if ( (feature != null) && (feature instanceof ModelElement)) {
      refSetValue( ( (ModelElement) feature).getName(), value);
    }
  }

  /**
   * MOF method
   * @param featureName
   * @param value
   */
  public void refSetValue(String featureName, Object value) {
    // Attribute names set fields and mark the object changed. Association names write to the
    // repository, and these do not change the state. Any other name throws InvalidCallException.
    // The value must be of the cast type, or a ClassCastException follows.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      __name = (java.lang.String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      // Each element of a collection value is added to the queried list, a single object as one
      // element.
      addValues(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      addValues(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0) {
      addValues(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      setNamespace( (Namespace) value);
    }
    else if (featureName.compareTo("parameter") == 0) {
      addValues(getParameter(), value);
    }
    else if (featureName.compareTo("warehouseProcess") == 0) {
      setWarehouseProcess( (WarehouseProcess) value);
    }
    else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addValues(Collection target, Object value) {
    if (value instanceof Collection) {
      target.addAll( (Collection) value);
    }
    else {
      target.add(value);
    }
  }

  /**
   * MOF method
   * @param feature
   * @return Object
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue( ( (ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * MOF method
   * @param featureName
   * @return Object
   */
  public Object refGetValue(String featureName) {
    // Recognised names are the two attributes and the six association ends; anything else throws
    // InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      return __name;
    }
    else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    else if (featureName.compareTo("parameter") == 0) {
      return getParameter();
    }
    else if (featureName.compareTo("warehouseProcess") == 0) {
      return getWarehouseProcess();
    }
    else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
  }

  /**
   * MOF method
   * @param objType
   * @param considerSubtypes
   * @return boolean
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // An exact match compares the stored, encoded qualified name against the encoded name of
    // objType. The supertype scan compares unencoded names. objType must be a MofClass, or the
    // cast throws.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().
                                     encodeQualifiedName(mc.getQualifiedName())) == 0;
    if ( (!flag) && (considerSubtypes)) {
      MofClass mo = (MofClass) refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      MofClass mcs = null;
      while (i.hasNext() && (!flag)) {
        mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * MOF method
   * @return RefClass
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // With no immediate package, such as under the root package, the class is looked up by its
    // whole qualified name in the M1 top-level package.
    if (p == null) {
      return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);
    }
    // The class name is the part after the last '.', or the whole name when there is none. For
    // example, "a.b.PointInTimeEvent" gives "PointInTimeEvent".
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  /**
   * MOF method
   * @return RefFeatured
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * MOF method
   * @return RefFeatured
   */
  public RefFeatured refOutermostComposite() {
    // Walks up through the immediate composites; returns this object when it has none.
    RefFeatured outer = this;
    while (outer instanceof RefObject && ( (RefObject) outer).refImmediateComposite() != null) {
      outer = ( (RefObject) outer).refImmediateComposite();
    }
    return outer;
  }

  /**
   * @return AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * MOF method
   */
  public void refDelete() {
    // Deletion order matters here. The parameters are deleted first, each with its own links. Then
    // this object's links are removed, and only after that is it removed from its class extent,
    // which is resolved through refClass before anything is deleted.
    this.___composite = null;
    List list = new LinkedList();
    Collection c = null;
Iterator i = null;
RefObject ro = null;
        // The parameter list is copied before anything is deleted, since deleting parameters
        // changes the links that the live query reflects.
        c = (Collection) refGetValue("parameter");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    RefClass rcl = refClass();
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        // This object is in the list only to have its links removed; calling refDelete on it here
        // would recurse.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    ( (IRefClass) rcl).deleteInstance(this);
    return;
  }

  /**
   * Cached class for the static logger location; it is filled on first use in the ___location
   * initializer.
   */
  static Class refBaseObjectClass;
  /**
   * Utility method
   * @param className class name
   */
  static Class classForName(String className) {
    try {
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      // A missing class is turned into an Error, so the failure surfaces during class
      // initialization.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}

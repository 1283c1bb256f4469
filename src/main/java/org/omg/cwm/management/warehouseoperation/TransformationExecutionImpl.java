/*
 * Holds one transformation execution record as an in-memory repository object. Its seven attribute
 * values live in fields and are reached through typed accessors, the reflective
 * refSetValue/refGetValue pair or the all-fields constructor. The association features
 * (clientDependency, constraint, importer, namespace) are not stored here; they are queried from
 * and linked through the repository's association container 1. Each typed setter and each
 * attribute branch of refSetValue reports a change through set___State. Equality and hashing rest
 * only on the MOF id, and package and class lookups resolve on demand from the stored qualified
 * names.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Serializable, but the repository, state, composite, instantiator, meta object and package cache
 * are transient, so a deserialized instance needs set___Repository before any association query or
 * package lookup.
 */
public class TransformationExecutionImpl implements java.io.Serializable, IMMRObject, TransformationExecution {
  static final long serialVersionUID = 317427887L;

  /**
   * Cache for the RefBaseObject class, filled once while the logging location below is
   * initialized.
   */
  static Class refBaseObjectClass;

  /**
   * The logging location is keyed by the RefBaseObject class rather than this class; the
   * conditional loads that class through classForName only if the cache is still empty.
   */
  protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(
    refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
  protected String ___mofId;
  /**
   * Starts as STATE_NEW; later values come from set___State, which lets StateEnum.changeState
   * combine the current and requested states.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Owner of this object as set by set___ImmediateComposite; null means no owner, and both ___copy
   * and refDelete reset it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  //tag fields
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * Encoded metaclass name: refIsInstanceOf compares it with encoded names, refClass takes the
   * text after its last dot, and toString prints it first.
   */
  protected String ___qualifiedName;
  /**
   * Name from which ___immediatePackage is resolved on demand; the value MOF_PACKAGE_M1_ROOT
   * stands for the root package and is never resolved.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  private String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private String __startDate;
  /**
   * The optional attributes start unset; inProgress is a primitive and so always has a value,
   * while successful is a Boolean and can stay null.
   */
  private String __endDate = null;
  private boolean __inProgress = false;
  private Boolean __successful = null;
  private org.omg.cwm.objectmodel.core.Expression __status = null;

  /**
   * Leaves the MOF id and repository null, and equals and hashCode dereference the MOF id, so both
   * must be supplied (for example through ___copy, or set___MofId and set___Repository) before the
   * object is compared or queried.
   */
  public TransformationExecutionImpl() {
  }

  /**
   * Creates a fresh MOF id through Repository; the attributes keep their field defaults and the
   * state stays STATE_NEW.
   */
  public TransformationExecutionImpl(IRepository ___repository) {
    this.___repository = ___repository;
    this.___mofId = Repository.createMofId();
  }

  //M1 methods
  public java.lang.String getName() {
    return this.__name;
  }
  /**
   * Like every typed setter here, this stores the value as given, null included, and then marks
   * the object changed.
   */
  public void setName(java.lang.String __newValue) {
    this.__name = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return this.__visibility;
  }
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind __newValue) {
    this.__visibility = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public java.lang.String getStartDate() {
    return this.__startDate;
  }
  public void setStartDate(java.lang.String __newValue) {
    this.__startDate = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public java.lang.String getEndDate() {
    return this.__endDate;
  }
  public void setEndDate(java.lang.String __newValue) {
    this.__endDate = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public boolean isInProgress() {
    return this.__inProgress;
  }
  public void setInProgress(boolean __newValue) {
    this.__inProgress = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public java.lang.Boolean isSuccessful() {
    return this.__successful;
  }
  public void setSuccessful(java.lang.Boolean __newValue) {
    this.__successful = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public org.omg.cwm.objectmodel.core.Expression getStatus() {
    return this.__status;
  }
  /**
   * The status expression is owned by this object, so it is accepted only if it has no owner yet
   * or is already owned by this object.
   */
  public void setStatus(org.omg.cwm.objectmodel.core.Expression __newValue) {
    if (__newValue != null) {
      // Example: an expression whose refImmediateComposite is a different execution is rejected
      // with CompositionViolationException, and neither the field nor the state changes.
      if (((RefObject) __newValue).refImmediateComposite() != null && ((RefObject) __newValue).
        refImmediateComposite() != this) {
        throw new CompositionViolationException(__newValue,null);
      } else {
        ((IMMRObject) __newValue).set___ImmediateComposite(this);
      }
    }
    // A null value skips the ownership checks and simply clears the field.
    this.__status = __newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public java.util.Collection getClientDependency() {
    // Returns the entries of the DependencyClient association that have this object at the first
    // end; refSetValue adds new members straight to this collection.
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
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // Only the first ElementOwnership entry is used; a null or empty query result gives a null
    // namespace.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
      "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace __newValue) {
    // Links this object to the namespace through refAddLink on container 1, the same container
    // that getNamespace reads.
    ___repository.getAssociationsContainer(1).refAddLink(
      "org.omg.cwm.objectmodel.Core.ElementOwnership", this, __newValue);
  }
  /**
   * Assigns all seven attributes directly, bypassing setStatus, so status gets no ownership check
   * or owner assignment and the state stays STATE_NEW.
   */
  public TransformationExecutionImpl(IRepository ___repository, java.lang.String name,
                           org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                           java.lang.String startDate,
                           java.lang.String endDate,
                           boolean inProgress,
                           java.lang.Boolean successful,
                           org.omg.cwm.objectmodel.core.Expression status) {
    this.___repository = ___repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__startDate = startDate;
    this.__endDate = endDate;
    this.__inProgress = inProgress;
    this.__successful = successful;
    this.__status = status;
  }

  /**
   * Produces qualifiedName::mofId(name='…',visibility='…',…,status='…') by reading each attribute
   * through refGetValue; null values print as 'null'.
   */
  public String toString() {
    final int ___cropLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    String atrValue;
    java.lang.Object atrV;

    atrV = this.refGetValue("name");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    // Example: a 25-character value prints as its first 20 characters followed by ..., which is 23
    // characters; a value of exactly 20 characters is printed whole.
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "name" + "=" + "'" + atrValue + "'";
    str += ',';

    atrV = this.refGetValue("visibility");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "visibility" + "=" + "'" + atrValue + "'";
    str += ',';

    atrV = this.refGetValue("startDate");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "startDate" + "=" + "'" + atrValue + "'";
    str += ',';

    atrV = this.refGetValue("endDate");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "endDate" + "=" + "'" + atrValue + "'";
    str += ',';

    // refGetValue boxes inProgress, so this entry always prints 'true' or 'false'.
    atrV = this.refGetValue("inProgress");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "inProgress" + "=" + "'" + atrValue + "'";
    str += ',';

    atrV = this.refGetValue("successful");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "successful" + "=" + "'" + atrValue + "'";
    str += ',';

    atrV = this.refGetValue("status");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > ___cropLen)
      atrValue = atrValue.substring(0, ___cropLen) + "...";
    str += "status" + "=" + "'" + atrValue + "'";

    str += ")";
    return str;
  }

  /**
   * Looks the metaclass up by its fixed qualified name on every call; the result is not stored in
   * ___metaObject.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName(
      "org.omg.cwm.management.WarehouseOperation.TransformationExecution", false);
  }

  /**
   * Returns null for the root package; otherwise it resolves the package from
   * ___qualifiedNameImmediatePackage once and caches it.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // A cached root package makes the result null, but the cache itself is kept.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }

    else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
      // Resolved through the M1 top-level package and cached for later calls; a null or root name
      // leaves the result null.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no enclosing package, or the root package, the M1 top-level package is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    // Otherwise the immediate package is asked for its own outermost package, and that answer is
    // used only when it is non-null.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return this.___mofId;
  }

  /**
   * Builds a new Verifyer on each call and passes the flag and this object through unchanged.
   */
  public java.util.Collection refVerifyConstraints(boolean verifyMandatoryAttributes) {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, verifyMandatoryAttributes);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository ___repository) {
    this.___repository = ___repository;
  }

  /**
   * Another RefBaseObject matches by its refMofId, and a plain String matches when it equals this
   * MOF id; any other argument compares against null and gives false.
   */
  public boolean equals(java.lang.Object object) {
    java.lang.String mofId = null;
    if (object instanceof javax.jmi.reflect.RefBaseObject) {
      mofId = ((javax.jmi.reflect.RefBaseObject) object).refMofId();
    } else if (object instanceof java.lang.String) {
      mofId = (java.lang.String) object;
    }
    return ___mofId.equals(mofId);
  }

  /**
   * Agrees with equals because both use only the MOF id; set___MofId or ___copy changes the hash,
   * so the id must not change while the object is held in a hash-based collection.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  /**
   * The requested state is not assigned directly; StateEnum.changeState derives the new state from
   * the current and requested ones.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  public java.lang.String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int ___deprecated) {
    this.___deprecated = ___deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Records the owner on this side only, which is why setStatus calls this on the expression after
   * passing its ownership check.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies the identity, repository, package names and tag fields from any IMMRObject, but copies
   * attribute values only when the source is a TransformationExecution. The composite is cleared
   * rather than copied, and the state is left as it is.
   */
  public void ___copy(IMMRObject obj) {
    this.___mofId = obj.get___MofId();
    this.___repository = obj.get___Repository();
    this.___qualifiedName = obj.get___QualifiedName();

    this.___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = obj.get___ImmediatePackage();
    this.___composite = null;

    this.___createdAt = obj.get___CreatedAt();
    this.___createdBy = obj.get___CreatedBy();
    this.___lastChangedAt = obj.get___LastChangedAt();
    this.___lastChangedBy = obj.get___LastChangedBy();
    this.___release = obj.get___Release();
    this.___deprecated = obj.get___Deprecated();

    if (obj instanceof org.omg.cwm.management.warehouseoperation.TransformationExecution) {
      this.__name = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).getName();
      this.__visibility = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).getVisibility();
      this.__startDate = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).getStartDate();
      this.__endDate = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).getEndDate();
      this.__inProgress = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).isInProgress();
      this.__successful = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).isSuccessful();
      // Assigned directly, so the copied expression keeps whatever owner it already had.
      this.__status = ((org.omg.cwm.management.warehouseoperation.TransformationExecution) obj).getStatus();
    }
  }

  public java.lang.String get___MofId() {
    return ___mofId;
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

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String ___qualifiedName) {
    this.___qualifiedName = ___qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String ___qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = ___qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage ___immediatePackage) {
    // The root package is stored as null, so that refImmediatePackage reports no package for it.
    if (___immediatePackage != null && ((IMMRObject) ___immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = ___immediatePackage;
  }

  /**
   * Walks up the instantiator chain and inserts each higher instantiator at the front, so the list
   * runs from the outermost instantiator to the direct one. Example: direct instantiator A whose
   * instantiator is B gives [B, A]; with no instantiator the list is empty.
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject obj = get___Instantiator();
    while (obj != null) {
      if (list.size() == 0)
        list.add(obj);
      else
        list.add(0, obj);
      obj = obj.get___Instantiator();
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
   * The name of a ModelElement feature is passed to the string overload; any other feature, null
   * included, is ignored without error.
   */
  public void refSetValue(RefObject __feature, java.lang.Object __newValue) {
    if (__feature != null && __feature instanceof ModelElement)
      refSetValue(((ModelElement)__feature).getName(), __newValue);
  }

  public void refSetValue(java.lang.String __feature, java.lang.Object __newValue) {

    // Association features add a collection's members, or a single object itself, to the live
    // collection; unknown names throw InvalidCallException.
    if (__feature == null)
      throw new InvalidNameException(__feature);
    else if (__feature.compareTo("name") == 0) {
      // A value of the wrong type fails the cast with ClassCastException before anything is stored
      // or marked changed.
      this.__name = (java.lang.String)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("visibility") == 0){
      this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("startDate") == 0){
      this.__startDate = (java.lang.String)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("endDate") == 0){
      this.__endDate = (java.lang.String)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("inProgress") == 0){
      // The Boolean is unboxed into the primitive field.
      this.__inProgress = (java.lang.Boolean)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("successful") == 0){
      this.__successful = (java.lang.Boolean)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("status") == 0){
      // Unlike setStatus, this branch stores the expression without any ownership check or owner
      // assignment.
      this.__status = (org.omg.cwm.objectmodel.core.Expression)__newValue;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (__feature.compareTo("clientDependency") == 0)
      addToLinks(this.getClientDependency(), __newValue);
    else if (__feature.compareTo("constraint") == 0)
      addToLinks(this.getConstraint(), __newValue);
    else if (__feature.compareTo("importer") == 0)
      addToLinks(this.getImporter(), __newValue);
    else if (__feature.compareTo("namespace") == 0) {
      // namespace is delegated to setNamespace, so it adds an ownership link instead of setting a
      // field.
      this.setNamespace( (org.omg.cwm.objectmodel.core.Namespace)__newValue);
    }
    else
      throw new InvalidCallException(__feature, null, "refSetValue()");
  }

  /**
   * A Collection value contributes its members; any other value, null included, is added as a
   * single element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * Features that are not ModelElements, null included, give null instead of an exception.
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject __feature) {
    if(__feature instanceof ModelElement)
      return refGetValue(((ModelElement) __feature).getName());
    else return null;
  }

  /**
   * Attribute names return the stored field, association names run the matching repository query,
   * and a null name raises InvalidNameException.
   */
  public java.lang.Object refGetValue(java.lang.String __feature) {
  if (__feature == null)
    throw new javax.jmi.reflect.InvalidNameException(__feature);
  else if (__feature.compareTo("name") == 0) {
    return this.__name;
  } else if (__feature.compareTo("visibility") == 0) {
    return this.__visibility;
  } else if (__feature.compareTo("startDate") == 0) {
    return this.__startDate;
  } else if (__feature.compareTo("endDate") == 0) {
    return this.__endDate;
  } else if (__feature.compareTo("inProgress") == 0) {
    // The primitive flag is boxed so that callers always receive an object.
    return new Boolean(this.__inProgress);
  } else if (__feature.compareTo("successful") == 0) {
    return this.__successful;
  } else if (__feature.compareTo("status") == 0) {
    return this.__status;
  } else if (__feature.compareTo("clientDependency") == 0) {
    return this.getClientDependency();
  } else if (__feature.compareTo("constraint") == 0) {
    return this.getConstraint();
  } else if (__feature.compareTo("importer") == 0) {
    return this.getImporter();
  } else if (__feature.compareTo("namespace") == 0) {
    return this.getNamespace();
  } else {
    throw new javax.jmi.reflect.InvalidCallException(__feature, null, "refGetValue");
  }
}

  public java.lang.Object refInvokeOperation(RefObject operation, java.util.List args) throws RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(String operationName, java.util.List args) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;

    MofClass mc = (MofClass) objType;
    // objType must be a MofClass, because any other RefObject fails this cast with
    // ClassCastException; first comes an exact check against the encoded name.
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

    // if subtypes are considered, also match objType against the supertypes of this class
    if(!flag && considerSubtypes){
      MofClass mo = (MofClass) refMetaObject();
      // Each supertype is compared by its plain, unencoded qualified name, and the loop stops at
      // the first match.
      Iterator i = mo.allSupertypes().iterator();
      while(i.hasNext() && !flag){
        MofClass mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Finds the class proxy by simple name inside the immediate package, so a non-null immediate
   * package is required.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // only name is required
    int n = ___qualifiedName.lastIndexOf('.');
    // Example: a.b.C yields C; a name without a dot is used whole, because lastIndexOf returns -1
    // and substring starts at 0.
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes the owned status expression first, then removes all links of that expression and of
   * this object, and finally removes this object from its class's instances.
   */
  public void refDelete() {
    // this object will be removed
    ___composite = null;

    List list = new LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;

    ro = (javax.jmi.reflect.RefObject)this.refGetValue("status");
    if(ro != null) list.add(ro);
    // Clearing status through refSetValue also marks this object changed.
    this.refSetValue("status", null);

    list.add(this);
    i = list.iterator();

    while(i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if(ro != null) {
        // This object is skipped here because calling refDelete on it would start this method
        // over; only its links are removed.
        if(!ro.equals(this)) ro.refDelete();

        ___repository.removeAllLinksM1(ro);
      }
    }
    // The class lookup comes last and uses the qualified name and immediate package still held in
    // the fields.
    javax.jmi.reflect.RefClass rcl = this.refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
  }

  // resolves a class by name, used for the logging location
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError, an Error, so initializing the logging
      // location fails instead of yielding null.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

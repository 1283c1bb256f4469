package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Association object for TriggeringProcess, linking a WarehouseProcess (first end) to an
 * InternalEvent (second end). Every link operation is delegated to an AssociationsContainer keyed
 * by the qualified name, so setAssociationImpl must run after the qualified name is set and before
 * any query or link call.
 */
public class TriggeringProcessImpl
    implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.management.warehouseprocess.TriggeringProcess {

  /**
   * Kept fixed so that serialized instances stay readable; only the non-transient fields (mofId,
   * qualified names, meta tags) travel with the object.
   */
  static final long serialVersionUID = -660269179;

  /** Trace location */
  protected final static Location ___location = Utilities.getUtilities().getLocation(TriggeringProcessImpl.refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : TriggeringProcessImpl.refBaseObjectClass);

  /** MofId of the object. */
  protected String ___mofId;

  /** State of the object. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** The version of the generator that has generated this model. */
  protected final String ___generatorVersion = "1.1.1";

  /** Repository that is responsible for this object. */
  protected transient IRepository ___repository;

  /** Meta object of the object */
  protected transient RefObject ___metaObject;

  /** The parent object containing this object. */
  protected transient RefFeatured ___composite = null;

  /** The object from which this object is instantiated. */
  protected transient IMMRObject ___instantiator;

  // B: meta tags
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  // E: meta tags

  // qualified name of the object
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  // B: association info

  /** Implementation of the association. */
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Equals the qualified name at the time setAssociationImpl was called; a later change of the
   * qualified name does not update it.
   */
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds from the meta object and never reset, so a changed meta
   * model is only seen by a new instance.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  // E: association info

  /** Default constructor for creating class.forName */
  public TriggeringProcessImpl() {
    // Leaves repository and mofId null, so equals, hashCode and the meta object lookups fail until
    // the fields are set, for example by ___copy.
    super();
  }

  /** Instantiates a new TriggeringProcessImpl. */
  public TriggeringProcessImpl(IRepository repository) {
    super();
    ___repository = repository;
    // A fresh MofId gives the new object its identity for equals and hashCode.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public boolean exists(org.omg.cwm.management.warehouseprocess.WarehouseProcess TriggeringWp,
      org.omg.cwm.management.warehouseprocess.events.InternalEvent InternalEvent) throws javax.jmi.reflect.JmiException {
    return refLinkExists((RefObject) TriggeringWp, (RefObject) InternalEvent);
  }

  public java.util.Collection getTriggeringWp(org.omg.cwm.management.warehouseprocess.events.InternalEvent InternalEvent)
      throws javax.jmi.reflect.JmiException {
    // getTriggeringWp takes an InternalEvent, so it asks the container for the second end.
    return ___associationImpl.querySecondEnd(___associationId, (RefObject) InternalEvent);
  }

  public java.util.Collection getInternalEvent(org.omg.cwm.management.warehouseprocess.WarehouseProcess TriggeringWp)
      throws javax.jmi.reflect.JmiException {
    // getInternalEvent takes a WarehouseProcess, so it asks the container for the first end.
    return ___associationImpl.queryFirstEnd(___associationId, (RefObject) TriggeringWp);
  }

  public boolean add(org.omg.cwm.management.warehouseprocess.WarehouseProcess TriggeringWp,
      org.omg.cwm.management.warehouseprocess.events.InternalEvent InternalEvent) throws javax.jmi.reflect.JmiException {
    return refAddLink((RefObject) TriggeringWp, (RefObject) InternalEvent);
  }

  public boolean remove(org.omg.cwm.management.warehouseprocess.WarehouseProcess TriggeringWp,
      org.omg.cwm.management.warehouseprocess.events.InternalEvent InternalEvent) throws javax.jmi.reflect.JmiException {
    return refRemoveLink((RefObject) TriggeringWp, (RefObject) InternalEvent);
  }

  /** Get a String representation of this AssociationImpl. */
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  /** Returns the meta object describing this association. */
  public RefObject refMetaObject() {
    // Looked up again on every call, not cached; setAssociationEnds relies on this to reach the
    // association ends.
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.TriggeringProcess", false);
  }

  /** Returns the package which directly contains this object. */
  public RefPackage refImmediatePackage() {
    // A cached root package counts as having no immediate package and yields null, while the cache
    // itself is kept.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else {
      // Resolved once from the stored qualified name and then cached; the root package name is
      // never resolved, so the result stays null.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /** Returns the outermost package which contains this object. */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no package above it, the M1 top-level package is the outermost package.
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    // The self check keeps the search from recursing into this same object.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      // A null answer from the parent keeps the parent as the outermost package.
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  /**
   * Returns a MOF identifier that uniquely identifies a Nameable object within a single repository.
   */
  public String refMofId() {
    return ___mofId;
  }

  /** Verifies all model constraints specified for this class. */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /** Get the repository component */
  public IRepository get___Repository() {
    return ___repository;
  }

  /** Set the repository component */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /** Two MOF objects are equal if they have the same mofId. */
  public boolean equals(Object other) {
    // Matches both other repository objects and bare MofId strings, so equals is not symmetric
    // with String.equals; any other type compares against null and gives false.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    // Throws NullPointerException while ___mofId is null, as after the no-argument constructor.
    return ___mofId.equals(otherMofId);
  }

  /** Generate hash code from mofId */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /** Getter for changed flag. */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /** Getter for new flag. */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /** Getter for state. */
  public StateEnum get___State() {
    return ___state;
  }

  /** Setter for state. */
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the old and the requested one, so the
    // state stored afterwards may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  /** Getter for generatorVersion. */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /** Setter for createdAt. */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /** Getter for createdAt. */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /** Setter for createdBy. */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /** Getter for createdBy. */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /** Setter for lastChangedAt. */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /** Getter for lastChangedAt. */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /** Setter for lastChangedBy. */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /** Getter for lastChangedBy. */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /** Setter for release. */
  public void set___Release(String release) {
    ___release = release;
  }

  /** Getter for release. */
  public String get___Release() {
    return ___release;
  }

  /** Setter for deprecated. */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /** Getter for deprecated. */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /** Sets the immediate composite of the Object */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes over identity (MofId), repository, names and meta tags from o; the composite is cleared
   * and not copied. State, instantiator and association data are left unchanged.
   */
  public void ___copy(IMMRObject o) {
    // copies attributes, references and associations
    // of MOF object wrt. to _copy on both layers
    // B: mct_copy
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    // E: mct_copy

    // B: mct_copy_meta
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    // E: mct_copy_meta

  }

  /** Retrieves the MofId of the object. */
  public String get___MofId() {
    return ___mofId;
  }

  /** Sets the MofId of the object. */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /** Returns the qualified name of the object. */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /** Returns the package which directly contains this object. */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /** Sets the qualified name of the object. */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /** Sets the package which directly contains this object. */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /** Returns a List with all Instantiators of the object. */
  public java.util.List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each one at the front, so the list runs from
    // the farthest ancestor down to the direct instantiator. For the chain this <- A <- B the list
    // is [B, A]; it is empty when there is no instantiator.
    java.util.ArrayList<IMMRObject> list = new java.util.ArrayList<IMMRObject>(1);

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

  /** Return the instantiator from which this object is instantiated. */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /** Sets the instantiator from which this object is instantiated. */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Returns whether this class throws exceptions for constraint violations.
   */
  public boolean throwsConstraintViolations() {
    // Tells callers that constraint violations are raised as exceptions, not just reported.
    return true;
  }

  /** Set the association implementation all association operations are redirected to. */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The association id and end info are registered under the current qualified name, which must
    // therefore be set first.
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // First end multiplicity is 1 to unbounded, second end 0 to unbounded, with the same last two
    // flags on both.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true), new MultiplicityTypeImpl(0, -1, false,
        true), false, false);
  }

  /**
   * Returns those objects for which the link exists, provided the queryObject parameter is of the correct type.
   * 
   * @param queryEnd
   *          should denote one of the two ends of the association represented by this attribute. Otherwise, a
   *          JmiException will be raised. The other end of the association becomes the return type of the operation.
   * @param queryObject
   *          passed as an argument which is interpreted as the desired object for which links must be found. Legal
   *          object types are the type, subtype or null. Otherwise a type mismatch will occur.
   */
  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // A null queryObject fails both instanceof checks and then causes a NullPointerException when
    // its meta object is read. The exception always names WarehouseProcess, even when an
    // InternalEvent was wanted.
    if (!(queryObject instanceof org.omg.cwm.management.warehouseprocess.WarehouseProcess)
        && !(queryObject instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent)) {
      throw new TypeMismatchException(
          warehouseProcessClass == null ? warehouseProcessClass = classForName("org.omg.cwm.management.warehouseprocess.WarehouseProcess")
              : warehouseProcessClass, queryObject, queryObject.refMetaObject());
    }

    setAssociationEnds();
    // Compares by MofId through equals, so queryEnd must be one of the two ends of this
    // association's meta object.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // Passes through the name-based overload, which checks the object type again for the chosen
    // end.
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Returns the objects which are linked to the WarehouseProcess queryObject across this TriggeringProcess.
   * 
   * @param queryObject
   *          should be of type WarehouseProcess.
   */
  public java.util.List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.management.warehouseprocess.WarehouseProcess)) {
      throw new TypeMismatchException(
          warehouseProcessClass == null ? warehouseProcessClass = classForName("org.omg.cwm.management.warehouseprocess.WarehouseProcess")
              : warehouseProcessClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Returns the objects which are linked to the InternalEvent queryObject across this TriggeringProcess.
   * 
   * @param queryObject
   *          should be of type InternalEvent.
   */
  public java.util.List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent)) {
      throw new TypeMismatchException(
          internalEventClass == null ? internalEventClass = classForName("org.omg.cwm.management.warehouseprocess.events.InternalEvent")
              : internalEventClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * Returns true if there exists a link between firstEnd and secondEnd, false otherwise
   * 
   * @param firstEnd
   *          WarehouseProcess object for first end of link, should be of type WarehouseProcess
   * @param secondEnd
   *          InternalEvent object for second end of link, should be of type InternalEvent
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // Null ends pass the type checks and are handed on to the container unchanged; the type check
    // comes before ending resolution, so a wrong type fails without touching the meta object.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseProcess)) {
      throw new TypeMismatchException(
          warehouseProcessClass == null ? warehouseProcessClass = classForName("org.omg.cwm.management.warehouseprocess.WarehouseProcess")
              : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent)) {
      throw new TypeMismatchException(
          internalEventClass == null ? internalEventClass = classForName("org.omg.cwm.management.warehouseprocess.events.InternalEvent")
              : internalEventClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Adds a link between firstEnd and secondEnd. Returns true if a new link has been created, false otherwise.
   * 
   * @param firstEnd
   *          WarehouseProcess object for first end of link, should be of type WarehouseProcess
   * @param secondEnd
   *          InternalEvent object for second end of link, should be of type InternalEvent
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same checks as refLinkExists; the boolean result comes from the container and tells whether
    // a new link was created.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseProcess)) {
      throw new TypeMismatchException(
          warehouseProcessClass == null ? warehouseProcessClass = classForName("org.omg.cwm.management.warehouseprocess.WarehouseProcess")
              : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent)) {
      throw new TypeMismatchException(
          internalEventClass == null ? internalEventClass = classForName("org.omg.cwm.management.warehouseprocess.events.InternalEvent")
              : internalEventClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Removes a link between firstEnd and secondEnd. Returns true if a link has been removed, false otherwise.
   * 
   * @param firstEnd
   *          WarehouseProcess object for first end of link, should be of type WarehouseProcess
   * @param secondEnd
   *          InternalEvent object for second end of link, should be of type InternalEvent
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same checks as refLinkExists; the boolean result comes from the container and tells whether
    // a link was removed.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.management.warehouseprocess.WarehouseProcess)) {
      throw new TypeMismatchException(
          warehouseProcessClass == null ? warehouseProcessClass = classForName("org.omg.cwm.management.warehouseprocess.WarehouseProcess")
              : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent)) {
      throw new TypeMismatchException(
          internalEventClass == null ? internalEventClass = classForName("org.omg.cwm.management.warehouseprocess.events.InternalEvent")
              : internalEventClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Takes the first two AssociationEnd entries of the meta association's contents, in iteration
   * order, as first and second end, so that order must match the WarehouseProcess/InternalEvent
   * order used by the container.
   */
  private void setAssociationEnds() {
    // If the meta object has fewer than two ends, a field stays null and the next equals or
    // getName on it throws.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  protected int getMofLayer() {
    // this is always an M1 object
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    // Chooses the end by exact name match; an unknown name throws InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * Lookup by MofId string does no type check on the object it names.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Class objects are cached lazily in these fields; unsynchronized, so two threads may both load
   * a class, which is harmless because they get the same Class.
   */
  static Class refBaseObjectClass;

  static Class warehouseProcessClass;

  static Class internalEventClass;

  /**
   * Turns a missing class into an Error, so a lookup failure is not a checked exception for
   * callers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Level;

/**
 * Holds the link set between IBIParallelPeriod (first end) and Level (second end); the links
 * themselves live in the shared AssociationsContainer, keyed by ___associationId.
 */
public class IBIParallelPeriodReferenceLevelImpl implements IMMRObject, IMMRAssociation, IBIParallelPeriodReferenceLevel {

  static final long serialVersionUID = -1344216079L;

  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

  //attributes of M1 object
  protected String ___mofId;

  /**
   * New instances start in STATE_NEW; later transitions go through StateEnum.changeState in
   * set___State.
   */
  transient protected StateEnum ___state = StateEnum.STATE_NEW;
  final protected String ___generatorVersion = "1.1.1";

  //repository
  transient protected IRepository ___repository;

  // meta object of this M1 object
  transient protected RefObject ___metaObject;

  // if object here is part of composition, it will have instance of ___composite, otherwise null
  //(for associations it has always null, since they can't be part of composition)
  transient protected RefFeatured ___composite = null;

  //pointer to immediate parent 
  transient protected IMMRObject ___instantiator;

  //attributes of M2 object
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  transient protected RefPackage ___immediatePackage = null;

  //association data
  transient protected AssociationsContainer ___associationImpl;
  transient protected String ___associationId;
  transient protected AssociationEnd ___aeFirst;
  transient protected AssociationEnd ___aeSecond;

  //association methods
  public boolean exists(IBIParallelPeriod ParallelPeriod, Level Level) throws JmiException {
    return refLinkExists(ParallelPeriod, Level);
  }

  public java.util.Collection getParallelPeriod(Level Level) throws JmiException {
    // Delegates straight to the container without the type check or end lookup the ref* methods
    // do, so it relies on setAssociationImpl having run first.
    return ___associationImpl.querySecondEnd(___associationId, Level);
  }

  public Level getLevel(IBIParallelPeriod ParallelPeriod) throws JmiException {
    // Only the first element is returned; the second end is declared with multiplicity 0..1, so at
    // most one Level is expected per ParallelPeriod.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, ParallelPeriod);
    // Stays null when the container returns null or an empty collection, so callers must handle a
    // null Level.
    Level o = null;
    if (col != null) {
      if (col.size() > 0) {
        java.util.Iterator iter = col.iterator();
        o = (Level) iter.next();
      }
    }
    return o;
  }

  public boolean add(IBIParallelPeriod ParallelPeriod, Level Level) throws JmiException {
    return refAddLink(ParallelPeriod, Level);
  }

  public boolean remove(IBIParallelPeriod ParallelPeriod, Level Level) throws JmiException {
    return refRemoveLink(ParallelPeriod, Level);
  }

  /**
   * 
   * Default constructor
   */
  public IBIParallelPeriodReferenceLevelImpl() {
  }

  /**
   * 
   * Constructor
   * @param repository 
   */
  public IBIParallelPeriodReferenceLevelImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * 
   * Get string value of this object
   */
  public String toString() {
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(
        super.toString()).append(") ").toString();
  }

  /**
   * 
   * Get corresponding metaobject
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2) ___repository)
        .selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceLevel", false);
  }

  /**
   * <p>Returns the instance of RefPackage containing this RefObject.</p>
   * <p>Should answer:</p>
   * <ul>
   * <li>in case of M1+ it returns corresponding instance of RefPackage</li>
   * <li>for interface RefPackage itself it returns the parent, non-null, package</li>
   * <li><strong>for top level package MOF it returns <code>null</code></strong></li>
   * <li> for virtual package will be also <code>null</code></li>
   * </ul>
   * 
   * @return RefPackage 
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The root M1 package is hidden from callers and reported as null.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null; // top M1 package is not provided to public at all 
      }
    }
    else if (___qualifiedNameImmediatePackage != null
        && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) // top M1 package is not provided to public at all
    {
      //get top level package directly from repository
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
          ___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  /**
   * <p>Returns the outermost package of the package containment hierarchy it is in.</p>
   * <p>Should answer:</p>
   * <ul>
   * <li>in case of M1+, it returns outermost RefPackage</li>
   * <li>for interface RefPackage itself it returns the same package - since we always search for outermost package to which is in </li>
   * </ul>
   * 
   * @return RefPackage 
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no visible parent package this object casts itself to RefPackage, which throws
      // ClassCastException unless the instance also implements RefPackage.
      return (RefPackage) this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage) this; // no package
    }
    // Recurses upward only while the parent differs from this object, to avoid looping on a
    // self-reference.
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      // Keeps the immediate package when the parent reports no outer package.
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * 
   * Returns internal mof id of the instance
   */
  public String refMofId() {
    // return internal mofId (not to confuse with external id)
    return ___mofId;
  }

  /**
   * <p>Verify constraints of this object.</p>
   * <p>Checks that the constraints (as specified by OCL) of this object are not violated and returns these results. 
   * What constrains are checked depends on whether or not deepVerify is set.
   * 
   * @param deepVerify if specified true, also yet not established associations will be traversed and their attributes verified  
   * @return Collection of verification results
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return (v.refVerifyConstraints(this, deepVerify));
  }

  /**
   * <p>Returns the repository of this instance.</p>
   * 
   * @return repository of the instance
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * <p>Sets the repository for object. Allows to set repository also for newly created instance, which was previously not known during its construction.</p>
   * 
   * @param repository 
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;

  }

  public boolean equals(Object other) {

    String otherMofId = null;

    // Equality is by MOF id alone, and a bare String mof id also compares equal; hashCode follows
    // the same id so the two stay consistent.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else {
      if (other instanceof String) {
        otherMofId = (String) other;
      }
    }

    // Throws NullPointerException when ___mofId is unset, e.g. after the no-argument constructor.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  // life-cycle methods
  /**
   * Tests if this object has been changed.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Tests if this object was recently created.
   * @return boolean
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Gets the state attribute of this object.
   * @return StateEnum The state value of this object.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Sets the state attribute
   */
  public void set___State(StateEnum state) {
    // Goes through changeState instead of assigning, so the new state is whatever the transition
    // rule yields from the current one.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Sets the ___createdAt attribute of this object
   * @param createdAt The new createdAt value
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Gets the ___createdAt attribute of this object
   * @return String The ___createdAt value
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Sets the ___createdBy attribute of this object
   * @param createdBy The new createdBy value
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Gets the ___createdBy attribute of this object
   * @return String The ___createdBy value
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Sets the ___lastChangedAt attribute of this object
   * @param lastChangedAt The new lastChangedAt value
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the ___lastChangedAt attribute of this object
   * @return String The ___lastChangedAt value
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Sets the ___lastChangedBy attribute of this object
   * @param lastChangedBy The new lastChangedBy value
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Gets the ___lastChangedBy attribute of this object
   * @return String The ___lastChangedBy value
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Sets the ___release attribute of this object
   * @param release The new release value
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * Gets the ___release attribute of this object
   * @return String The ___release value
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Sets the ___deprecated attribute of this object
   * @param deprecated The new deprecated value
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * Gets the ___deprecated attribute of this object
   * @return int Deprecated value 
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Sets composite. Should be null for associations as not allowed in compositions;
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /* <p>Copies all data from given instance.</p>
   * <p><strong>General usage:</strong> whenever one needs to change type of this object.</p>
   * @param o other object */
  public void ___copy(IMMRObject o) {
    //basic settings
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    //data
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    // set not-in-composition;
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  /**
   * Gets the mofId attribute of this object
   * @return String The mofId value
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Sets the mofId attribute of this object
   * @param mofId The new mofId value
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Gets the qualified name
   * @return String The Name value
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Gets the qualified name of immediate package
   * @return String The PackageName value
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Gets the refPackage which is immediate parent of this, only internal
   * @return RefPackage parent
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Sets the qualified name 
   * @param qualifiedName new Name value
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Sets the qualified name of immediate package
   * @param qualifiedNameImmediatePackage new qualifiedName value
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets refPackage which is package in hierarchy of immediate composite; the top M1 package is stored as null
   * @param immediatePackage package with this instance
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root M1 package is stored as null so that refImmediatePackage never exposes it.
    if (immediatePackage != null
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * <p>Returns list of ref objects which are parents of this instance in the sense of INSTANCE_OF dependency in M0</p>
   * <p>Usually used for UI traversal of compositions.</p>
   * <p>The list is sorted from topmost parent down to the immediate instantiator of this object.</p>
   * 
   * @return entire traversed list, <b>excluding</b> this instance
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      // Each new ancestor is prepended, giving order topmost parent first; e.g. instantiator chain
      // A <- B <- this yields [A, B].
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else {
        // order from parent to last child
        list.add(0, parent);
      }

      parent = parent.get___Instantiator();
    }

    return list;
  }

  /**
   * Gets the ___instantiator attribute (the parent object); 
   * @return IMMRObject Instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Sets / changes the instantiator (parent object). As instantiators are not
   * serialized, they might change freely, even being set to null.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * <p>If true, will throw javax.jmi.reflect.ConstraintViolationException when trying
   * to access values, traverse associations, query, etc. If set to false, the OCL
   * violations will be ignored and things will continue as without OCL presence. </p>
   */
  public boolean throwsConstraintViolations() {
    // OCL violations never raise exceptions for this association.
    return false;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;

    // The association id is the qualified name, so ___qualifiedName must be set before this call
    // or links are stored under a null id.
    setAssociationId(___qualifiedName);
    // The first end is registered as 0..-1 and the second as 0..1, which is why getLevel returns a
    // single Level and getParallelPeriod a collection.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1,
        false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Accepts an object of either end type here; the per-end type check happens again in
    // queryFirstEnd or querySecondEnd.
    if (!(queryObject instanceof IBIParallelPeriod) && !(queryObject instanceof Level)) {
      // expecting other obj
      throw new TypeMismatchException(IBIParallelPeriod.class, queryObject,
          ((RefBaseObject) queryObject).refMetaObject());
    }
    // The ends are resolved first so that queryEnd can be compared against both of them.
    setAssociationEnds();
    if (!((RefBaseObject) ___aeFirst).equals(queryEnd)
        && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }

    // Dispatches by end name, so two ends with the same name would always resolve to the first
    // end.
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBIParallelPeriod)) {
      // expecting other obj
      throw new TypeMismatchException(IBIParallelPeriod.class, queryObject,
          ((RefBaseObject) queryObject).refMetaObject());
    }
    setAssociationEnds();

    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof Level)) {
      // expecting other obj
      throw new TypeMismatchException(Level.class, queryObject,
          ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes the type check and is handed to the container, where it presumably acts as
    // an unbound end.
    if ((firstEnd != null) && !(firstEnd instanceof IBIParallelPeriod)) {
      // expecting other obj
      throw new TypeMismatchException(IBIParallelPeriod.class, firstEnd,
          ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof Level)) {
      // expecting other obj
      throw new TypeMismatchException(Level.class, secondEnd,
          ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && !(firstEnd instanceof IBIParallelPeriod)) {
      // expecting other obj
      throw new TypeMismatchException(IBIParallelPeriod.class, firstEnd,
          ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof Level)) {
      // expecting other obj
      throw new TypeMismatchException(Level.class, secondEnd,
          ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && !(firstEnd instanceof IBIParallelPeriod)) {
      // expecting other obj
      throw new TypeMismatchException(IBIParallelPeriod.class, firstEnd,
          ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof Level)) {
      // expecting other obj
      throw new TypeMismatchException(Level.class, secondEnd,
          ((RefBaseObject) secondEnd).refMetaObject());
    }
    setAssociationEnds();

    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Lazily caches the first two AssociationEnd entries of the metaobject's contents in iteration
   * order; first end is taken as the ParallelPeriod end and second as the Level end.
   */
  private void setAssociationEnds() {
    // set the association ends if not set already
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      java.util.Iterator iter = ((Namespace) assocMeta).getContents().iterator();

      // Stops once both ends are found, so any further AssociationEnd entries are ignored.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          }
          else {
            if (___aeSecond == null) {
              ___aeSecond = (AssociationEnd) o;
            }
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
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;

    //determine correct end:
    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else {
      if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
        c = querySecondEnd(queryObject);
      }
      else {
        throw new InvalidNameException(endName);
      }
    }

    return c;
  }

  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
}

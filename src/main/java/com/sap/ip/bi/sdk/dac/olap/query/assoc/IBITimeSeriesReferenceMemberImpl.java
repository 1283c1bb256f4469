/*
 * Implements a repository association that links time series objects on one end to members on the
 * other. The typed methods exists, add, remove, getTimeSeries and getMember cast their arguments
 * and pass through the generic ref* and query* methods. Those methods check end types, load the
 * two association ends from the metamodel on first use, and hand the work to an
 * AssociationsContainer keyed by the association id. setAssociationImpl must run before any link
 * operation, and after the qualified name is set, because it installs the container and copies
 * that name into the association id. The remaining methods keep repository bookkeeping: identity
 * by MOF id, lifecycle state, audit strings, package lookup and the instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implements both the repository object contract and the association contract, so one instance
 * carries its own metadata (MOF id, audit fields, package) as well as access to the links it
 * manages.
 */
public class IBITimeSeriesReferenceMemberImpl
    implements IMMRObject, IMMRAssociation, IBITimeSeriesReferenceMember {
   static final long serialVersionUID = 1914897105L;
    //mmrobject
    protected static final Location ___location
        = Utilities.getUtilities()
              .getLocation(
                  (IBITimeSeriesReferenceMemberImpl.refBaseObjectClass == null)
                      ? (IBITimeSeriesReferenceMemberImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                      : IBITimeSeriesReferenceMemberImpl.refBaseObjectClass);
    /**
     * Identity of the object: equals and hashCode both read it, so it must be non-null before
     * either is called; only the repository constructor, set___MofId and ___copy assign it.
     */
    protected String ___mofId;
    /**
     * Lifecycle state, starting as new and changed only through set___State; as a transient field
     * it is skipped by Java serialization.
     */
    protected transient StateEnum ___state =
        StateEnum.STATE_NEW;
    protected final String ___generatorVersion =
        "1.1.1";
    /**
     * Repository used for lookups: refMetaObject casts it to IRepositoryM2 and refImmediatePackage
     * to IRepositoryM1, so the object supplied must implement both.
     */
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient
  javax.jmi.reflect.RefFeatured ___composite =
        null;
    /**
     * Next object up the instantiation chain walked by get___ListOfInstantiators; null ends the
     * chain.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Besides naming the object in toString, this value becomes the association id when
     * setAssociationImpl runs.
     */
    protected String ___qualifiedName;
    /**
     * Name used to resolve ___immediatePackage lazily; the root package name suppresses that
     * lookup.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached package, filled either by set___ImmediatePackage, by ___copy or by the lazy lookup in
     * refImmediatePackage.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage =
        null;
    //mmrassociation
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Key under which this association's links and end multiplicities are stored in the container.
     */
    protected transient String ___associationId;
    /**
     * First association end, cached by setAssociationEnds; refQuery compares end names and end
     * objects against it and ___aeSecond.
     */
    protected transient
  AssociationEnd ___aeFirst;
    protected transient
  AssociationEnd ___aeSecond;
  
  //mmrobject
  ////////////////////////////////////////////////////////////////////////////
  // Default Constructor
  ////////////////////////////////////////////////////////////////////////////
       public IBITimeSeriesReferenceMemberImpl() {
                 
  }

  ////////////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////////////
       public IBITimeSeriesReferenceMemberImpl(IRepository repository) {
        // A fresh id from Repository.createMofId gives each new object its own identity; the
        // default constructor leaves ___mofId null, so an object built that way needs set___MofId
        // or ___copy before equals or hashCode.
        ___repository  = repository;
        ___mofId       = Repository.createMofId();
                 
  }

  public boolean exists(  com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries TimeSeries,   com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member) throws javax.jmi.reflect.JmiException {
                          // Routes through refLinkExists so both arguments get the end-type
                          // checks; an argument that is not a RefObject fails the cast with
                          // ClassCastException before any check.
                          return refLinkExists( (RefObject) TimeSeries,  (RefObject) Member);
          }

  public java.util.Collection getTimeSeries(  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member) throws javax.jmi.reflect.JmiException {
                    // Goes straight to the container, with no type check and no setAssociationEnds
                    // call, so setAssociationImpl must have run or this throws
                    // NullPointerException; the member is a second-end object, so querySecondEnd
                    // yields the time series linked to it.
                    return (java.util.Collection)___associationImpl.querySecondEnd(___associationId,  Member);
          }

  public  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember(  com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries TimeSeries) throws javax.jmi.reflect.JmiException {
                                   // Asks the container for the objects linked to this time
                                   // series; the second end is registered with an upper bound of 1
                                   // in setAssociationImpl, so a single member is expected.
                                   java.util.Collection col = (java.util.Collection)___associationImpl.queryFirstEnd(___associationId,  TimeSeries);
          com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember o = null;
          // A null or empty result yields null; if several elements come back, only the first from
          // the iterator is returned.
          if (col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)iter.next();
          }
          return o;
                   }

  public boolean add(  com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries TimeSeries,   com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member) throws javax.jmi.reflect.JmiException {
                          // Delegates to refAddLink for the type checks; the boolean result comes
                          // from the container.
                          return refAddLink( (RefObject) TimeSeries,  (RefObject) Member);
          }

  public boolean remove(  com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries TimeSeries,   com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member) throws javax.jmi.reflect.JmiException {
                          // Delegates to refRemoveLink for the type checks; the boolean result
                          // comes from the container.
                          return refRemoveLink( (RefObject) TimeSeries,  (RefObject) Member);
          }

  
  //mmrobject
  ////////////////////////////////////////////////////////////////////////////
  // toString
  ////////////////////////////////////////////////////////////////////////////
  public String toString() {
      // Joins the qualified name, "::", the MOF id and Object's identity string in parentheses
      // with a trailing space; for name Q and id 7 this gives "Q::7 (ClassName@hash) ".
      return new StringBuffer()
        .append(___qualifiedName)
        .append("::")
        .append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ")
        .toString();
  }
  ////////////////////////////////////////////////////////////////////////////
  // Meta Object
  ////////////////////////////////////////////////////////////////////////////
  public RefObject refMetaObject() {
      // Looks up the metamodel element by this fixed name; setAssociationEnds casts the result to
      // Association and reads its ends, so the name must match an association in the M2 layer.
      return ((IRepositoryM2)___repository)
          .selectM2ByName(
          "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember",
          false);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Ref Immediate Package
  ////////////////////////////////////////////////////////////////////////////
  public RefPackage refImmediatePackage() {
                     // A cached root package is reported as null, matching set___ImmediatePackage,
                     // which stores the root as null.
                     if (___immediatePackage != null) {
            //check if root
            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject)___immediatePackage).get___QualifiedName())) {
              return null;
            }
          } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // The lookup runs only when nothing is cached and the stored name is neither null nor
            // the root name; its result is cached for later calls, and when no lookup applies the
            // method returns null.
            ___immediatePackage = ((IRepositoryM1)___repository).
                getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
          }
          return ___immediatePackage;
                 
  }

  ////////////////////////////////////////////////////////////////////////////
  // Ref Outermost Package
  ////////////////////////////////////////////////////////////////////////////
  public RefPackage refOutermostPackage() {
                     //get immediatePackage
      RefPackage rp = refImmediatePackage();
      // Without an immediate package, or when it is the root, this object itself is treated as the
      // outermost package.
      if (rp == null) {
        return (RefPackage)this;
      }

      //check if root or just exists
      if ("MOF_PACKAGE_M1_ROOT".equals(
              ((IMMRObject)rp).get___QualifiedName())) {
        return (RefPackage)this;
      }

      // Otherwise the package's own outermost package is used, falling back to the immediate
      // package when that returns null; the equality check keeps the call from going back into
      // this same object.
      if (rp != null && !((RefBaseObject)rp).equals(this) ) {
          //get outermost from package
          RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
          if (rp_ != null) {
            rp = rp_;
          }
      }
      return rp;
                 
  }

  ////////////////////////////////////////////////////////////////////////////
  // Get Mof Id
  ////////////////////////////////////////////////////////////////////////////
  public String refMofId() {
    return ___mofId;
  }  

  ////////////////////////////////////////////////////////////////////////////
  // Ref Verify Constraints
  ////////////////////////////////////////////////////////////////////////////
  public Collection refVerifyConstraints(boolean deepVerify) {
          // Creates a new Verifyer on each call and passes this object and the deepVerify flag to
          // it; the collection it returns is handed back unchanged.
          Verifyer v = Verifyer.createVerifyer();
          return v.refVerifyConstraints(this, deepVerify);
                 
  }

  ////////////////////////////////////////////////////////////////////////////
  // get and set the repository
  ////////////////////////////////////////////////////////////////////////////
  public IRepository get___Repository() {
    return ___repository;
  }  
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Equals
  ////////////////////////////////////////////////////////////////////////////
  public boolean equals(Object other) {
    String otherMofId = null;
    // Accepts either another RefBaseObject or a bare MOF id string; any other argument, including
    // null, leaves otherMofId null and the result false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return (___mofId.equals(otherMofId));
  }  

  public int hashCode() {
      // Hashes the MOF id, so objects that equals treats as equal share a hash code; ___mofId must
      // be non-null.
      return ___mofId.hashCode();
      }

  ////////////////////////////////////////////////////////////////////////////
  // is Changed
  ////////////////////////////////////////////////////////////////////////////
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }  

  ////////////////////////////////////////////////////////////////////////////
  // is New
  ////////////////////////////////////////////////////////////////////////////
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }  

  ////////////////////////////////////////////////////////////////////////////
  // Get State
  ////////////////////////////////////////////////////////////////////////////
  public StateEnum get___State() {
    return ___state;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Set State
  ////////////////////////////////////////////////////////////////////////////
  public void set___State(StateEnum state) {
    // The new state is computed by StateEnum.changeState from the current and the requested state
    // rather than assigned directly.
    ___state = StateEnum.changeState(___state, state);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Get GeneratorVersion
  ////////////////////////////////////////////////////////////////////////////
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  ////////////////////////////////////////////////////////////////////////////
  // Set Created At
  ////////////////////////////////////////////////////////////////////////////
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }  
  ////////////////////////////////////////////////////////////////////////////
  // Get Created At
  ////////////////////////////////////////////////////////////////////////////
  public String get___CreatedAt() {
    return ___createdAt;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Set Created By
  ////////////////////////////////////////////////////////////////////////////
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }  

  ////////////////////////////////////////////////////////////////////////////
  // Get Created By
  ////////////////////////////////////////////////////////////////////////////
  public String get___CreatedBy() {
    return ___createdBy;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Set LastChangedAt
  ////////////////////////////////////////////////////////////////////////////
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }  
  ////////////////////////////////////////////////////////////////////////////
  // Get LastChanged At
  ////////////////////////////////////////////////////////////////////////////
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Set LastChanged By
  ////////////////////////////////////////////////////////////////////////////
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }  

  ////////////////////////////////////////////////////////////////////////////
  // Get LastChanged By
  ////////////////////////////////////////////////////////////////////////////
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  ////////////////////////////////////////////////////////////////////////////
  // Set Release
  ////////////////////////////////////////////////////////////////////////////
  public void set___Release(String release) {
    ___release = release;
  }  
  ////////////////////////////////////////////////////////////////////////////
  // Get Release
  ////////////////////////////////////////////////////////////////////////////
  public String get___Release() {
    return ___release;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Set Deprecation
  ////////////////////////////////////////////////////////////////////////////
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  ////////////////////////////////////////////////////////////////////////////
  // Get Deprecation
  ////////////////////////////////////////////////////////////////////////////
  public int get___Deprecated() {
    return ___deprecated;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Setting the immediate-composite
  ////////////////////////////////////////////////////////////////////////////
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }  
  /**
   * Copies the properties and attributes from an IMMRObject to this one
   * @param o the IMMRObject to take properties and attributes from
   */
  public void ___copy(IMMRObject o){
    // Copies identity, repository, names, package and audit fields; state, instantiator and the
    // association container, id and ends keep their current values.
    ___mofId                        = o.get___MofId();
    ___repository                   = o.get___Repository();
    ___qualifiedName                = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
    ___immediatePackage             = o.get___ImmediatePackage();
    // The composite is cleared rather than copied, so the copy starts without an immediate
    // composite.
    ___composite                    = null;
    ___createdAt                    = o.get___CreatedAt();
    ___createdBy                    = o.get___CreatedBy();
    ___lastChangedAt                = o.get___LastChangedAt();
    ___lastChangedBy                = o.get___LastChangedBy();
    ___release                      = o.get___Release();
    ___deprecated                   = o.get___Deprecated();
  }

  ////////////////////////////////////////////////////////////////////////////
  // Get Mof Id
  ////////////////////////////////////////////////////////////////////////////
  public String get___MofId() {
    return ___mofId;
  }  
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  ////////////////////////////////////////////////////////////////////////////
  // get Qualified Name
  ////////////////////////////////////////////////////////////////////////////
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  ////////////////////////////////////////////////////////////////////////////
  // get Qualified Name of Immediate Package
  ////////////////////////////////////////////////////////////////////////////
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  ////////////////////////////////////////////////////////////////////////////
  // get Immediate Package
  ////////////////////////////////////////////////////////////////////////////
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  ////////////////////////////////////////////////////////////////////////////
  // set Qualified Name
  ////////////////////////////////////////////////////////////////////////////
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName                  = qualifiedName;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // set Qualified Name of Immediate Package
  ////////////////////////////////////////////////////////////////////////////
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage  = qualifiedNameImmediatePackage;
  }
  ////////////////////////////////////////////////////////////////////////////
  // set Immediate Package
  ////////////////////////////////////////////////////////////////////////////
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, so refImmediatePackage may later resolve by name; a
    // non-null argument must be an IMMRObject with a non-null qualified name, or the cast or
    // equals call throws.
    if (immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
          ___immediatePackage = null;
    } else {
      ___immediatePackage               = immediatePackage;
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Get instantiators of the instance
  ////////////////////////////////////////////////////////////////////////////
  public List get___ListOfInstantiators() {
    // Builds the chain with the outermost instantiator first: if this object's instantiator is A,
    // A's is B and B has none, the list grows from [A] to [B, A]. With no instantiator the list is
    // empty; the chain must end in null for the loop to stop.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    //Traversal of the whole instantiation hierarchy
    while (parent != null) {
          // Both branches put the parent at the front, since adding to an empty list is the same
          // as inserting at index 0.
          if (list.size() == 0) {
            list.add(parent);
          } else {
            list.add(0, parent);
          }
          parent = parent.get___Instantiator();
    }
    return list;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Get instantiator of the instance
  ////////////////////////////////////////////////////////////////////////////
  public IMMRObject get___Instantiator() {
                return ___instantiator;
  }

  ////////////////////////////////////////////////////////////////////////////
  // set Immediate Instantiator
  ////////////////////////////////////////////////////////////////////////////
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator                   = instantiator;
  }

  ////////////////////////////////////////////////////////////////////////////
  // throw Constraint Violations
  ////////////////////////////////////////////////////////////////////////////
  public  boolean throwsConstraintViolations() {
                // Returns false unconditionally.
                return false;
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Methods of the MMRAssociation interface
  //////////////////////////////////////////////////////////////////////////////

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // Uses ___qualifiedName as the association id, so the qualified name must be set before this
    // call; the container must be non-null, as it is used at once.
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Registers the two end multiplicities under the association id: one with bounds 0 and -1,
    // where -1 is MOF's unbounded upper bound, and one with bounds 0 and 1, which matches
    // getMember returning a single object.
    ___associationImpl.addAssociationEndInfo(
        ___qualifiedName,
        new MultiplicityTypeImpl(0, -1, false, true),
        new MultiplicityTypeImpl(0, 1, false, false),
        false,
        false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject)    {
    // Either end type is accepted here; the check for the specific end happens later in
    // refQuery(String, RefObject).
    if ((!(queryObject instanceof IBITimeSeries))
        && (!(queryObject instanceof IBIMember))) {
      throw new TypeMismatchException(
  (ibiTimeSeriesClass == null)
                      ? (ibiTimeSeriesClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries"))
                      : ibiTimeSeriesClass,
          queryObject,
          ((RefBaseObject)queryObject).refMetaObject());
    }

    // The ends must be loaded before the comparison; queryEnd has to equal one of the two
    // metamodel ends, otherwise InvalidCallException is thrown.
    setAssociationEnds();
    if (!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }

    // Continues by end name, which picks queryFirstEnd or querySecondEnd and type-checks the query
    // object again for that end.
    return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
  }

  public java.util.List queryFirstEnd(RefObject queryObject)  {
    // Only a time series may be queried from the first end; the returned list is whatever the
    // container holds for it.
    if (!(queryObject instanceof IBITimeSeries)) {
      throw new TypeMismatchException(
  (ibiTimeSeriesClass == null)
                      ? (ibiTimeSeriesClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries"))
                      : ibiTimeSeriesClass,
          queryObject,
          ((RefBaseObject)queryObject).refMetaObject());
    }
    // Called so the ends are cached, although this method does not read them itself.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public java.util.List querySecondEnd(RefObject queryObject)  {
    // Only a member may be queried from the second end.
    if (!(queryObject instanceof IBIMember)) {
      throw new TypeMismatchException(
  (ibiMemberClass == null)
                      ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"))
                      : ibiMemberClass,
          queryObject,
          ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // Null ends pass these checks and are forwarded to the container, which decides what a null
    // end means; a non-null end of the wrong type raises TypeMismatchException naming the expected
    // interface.
    if (firstEnd != null && !(firstEnd instanceof IBITimeSeries)) {
      throw new TypeMismatchException(
  (ibiTimeSeriesClass == null)
                      ? (ibiTimeSeriesClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries"))
                      : ibiTimeSeriesClass,
          firstEnd,
          ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
      throw new TypeMismatchException(
  (ibiMemberClass == null)
                      ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"))
                      : ibiMemberClass,
          secondEnd,
          ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same end checks as refLinkExists; what happens for an existing link and what the boolean
    // reports are left to the container.
    if (firstEnd != null && !(firstEnd instanceof IBITimeSeries)) {
      throw new TypeMismatchException(
  (ibiTimeSeriesClass == null)
                      ? (ibiTimeSeriesClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries"))
                      : ibiTimeSeriesClass,
          firstEnd,
          ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
      throw new TypeMismatchException(
  (ibiMemberClass == null)
                      ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"))
                      : ibiMemberClass,
          secondEnd,
          ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same end checks as refLinkExists before the container removes the link.
    if (firstEnd != null && !(firstEnd instanceof IBITimeSeries)) {
      throw new TypeMismatchException(
  (ibiTimeSeriesClass == null)
                      ? (ibiTimeSeriesClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries"))
                      : ibiTimeSeriesClass,
          firstEnd,
          ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
      throw new TypeMismatchException(
  (ibiMemberClass == null)
                      ? (ibiMemberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"))
                      : ibiMemberClass,
          secondEnd,
          ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  // Lazily picks the first two association ends from the metamodel association.
  private void setAssociationEnds() {
    // Searches only while an end is missing, so once both are found later calls return at once; if
    // the association has fewer than two ends, the search repeats on each call and the missing
    // field stays null.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      // Stops as soon as both ends are set; namespace contents that are not an AssociationEnd are
      // skipped, and the order of getContents decides which end is first.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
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
    // Reports layer 1, the M1 layer whose top-level package refImmediatePackage searches.
    return 1;
  }  

  public Collection refAllLinks() {
    // Returns every link stored under this association's id in the container.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // Compares the name exactly and case-sensitively with the first end, then with the second; an
    // unknown name raises InvalidNameException, and if both ends share a name the first end wins.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * Takes a MOF id string instead of an object, so no type check applies; the id goes to the
   * container as is.
   */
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

  

  /**
   * Cached Class objects, filled on first use by the conditional expressions above; null means the
   * class has not been loaded yet.
   */
  static Class refBaseObjectClass;
  static Class ibiTimeSeriesClass;
  static Class ibiMemberClass;
  
  static Class classForName(String className){
    try {
      // Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
      // the lookup can sit inside field initializers and expressions.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}

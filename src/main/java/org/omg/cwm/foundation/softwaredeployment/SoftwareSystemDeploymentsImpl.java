/*
 * Maintains the links of a repository association whose first end holds DeployedSoftwareSystem
 * objects and whose second end holds SoftwareSystem objects. The typed methods (exists, add,
 * remove) delegate to the reflective refXxx methods. Those methods type-check each end, resolve
 * the association ends once from the metaobject, and then hand the call to a shared
 * AssociationsContainer keyed by the association id. setAssociationImpl must run before any link
 * call, and the qualified name must already be set when it does, because that name becomes the
 * association id. The class also carries the repository bookkeeping for the association object
 * itself: mof id, state, package lookup, instantiator chain and audit strings.
 */
package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Instances are identified solely by their mof id, which drives equals, hashCode, refMofId and the
 * second half of toString.
 */
public class SoftwareSystemDeploymentsImpl implements IMMRObject, IMMRAssociation, SoftwareSystemDeployments {
    /**
   * Default constructor.
   */
  public SoftwareSystemDeploymentsImpl() {
    // Leaves the repository and mof id null; equals and hashCode dereference the mof id, so
    // callers must set it through set___MofId or ___copy before using them.
    super();
  }

  public SoftwareSystemDeploymentsImpl(IRepository repository) {
    this();
    ___repository = repository;
    // Each instance built this way gets a new mof id from the repository, so two separately
    // constructed objects are never equal.
    ___mofId = Repository.createMofId();
  }

  /** 
   * Checks if a link exists between <em>deployment</em> and <em>theSoftwareSystem</em>.
   *
   * @param   deployment   instance of class <code>org::omg::cwm::foundation::softwaredeployment::DeployedSoftwareSystem</code>
   *                      or subclass thereof.
   * @param   theSoftwareSystem   instance of class <code>org::omg::cwm::foundation::softwaredeployment::SoftwareSystem</code>
   *                      or subclass thereof.
   * 
   * @return <code>true</code> if a link between the specified instances exists.
   */
  public boolean exists(DeployedSoftwareSystem deployment, SoftwareSystem theSoftwareSystem) throws JmiException {
    // Goes through refLinkExists so that the end types are checked and the association ends are
    // resolved before the container is asked.
    return this.refLinkExists(deployment, theSoftwareSystem);
  }

  /** 
   * Returns the deployments linked to <em>theSoftwareSystem</em>.
   *
   * @param   theSoftwareSystem   instance of class <code>org::omg::cwm::foundation::softwaredeployment::SoftwareSystem</code>.
   * 
   * @return <code>java.util.Collection</code> of instances of class <code>org::omg::cwm::foundation::softwaredeployment::DeployedSoftwareSystem</code>.
   */
  public Collection getDeployment(SoftwareSystem theSoftwareSystem) throws JmiException {
    // Querying by a second-end object returns the first-end objects linked to it. This call goes
    // straight to the container, with no type check and without resolving the association ends.
    return ___associationImpl.querySecondEnd(this.___associationId, theSoftwareSystem);
  }

  /** 
   * Returns the software system linked to <em>deployment</em>.
   *
   * @param   deployment   instance of class <code>org::omg::cwm::foundation::softwaredeployment::DeployedSoftwareSystem</code>
   *                      or subclass thereof.
   * 
   * @return the linked instance of class <code>org::omg::cwm::foundation::softwaredeployment::SoftwareSystem</code>,
   *         or <code>null</code> if there is none.
   */
  public SoftwareSystem getSoftwareSystem(DeployedSoftwareSystem deployment) throws JmiException {
    // Querying by a first-end object yields the linked second-end objects; the 1..1 multiplicity
    // registered in setAssociationImpl means at most one is expected.
    Collection col = ___associationImpl.queryFirstEnd(this.___associationId, deployment);
    SoftwareSystem o = null;
    // A null or empty result leaves o null, which is the documented "no software system" answer.
    if (col != null && col.size() > 0) {
        Iterator iter = col.iterator();
        // Only the first element is taken; any further elements in the collection are ignored.
        o = (SoftwareSystem)iter.next();
    }

    return o;
  }

  /** 
   * Adds a link between <em>deployment</em> and <em>theSoftwareSystem</em>.
   *
   * @param   deployment   instance of class <code>org::omg::cwm::foundation::softwaredeployment::DeployedSoftwareSystem</code>
   *                      or subclass thereof.
   * @param   theSoftwareSystem   instance of class <code>org::omg::cwm::foundation::softwaredeployment::SoftwareSystem</code>
   *                      or subclass thereof.
   */
  public boolean add(DeployedSoftwareSystem deployment, SoftwareSystem theSoftwareSystem) throws JmiException {
    // The returned flag is whatever the container reports for the add.
    return this.refAddLink(deployment, theSoftwareSystem);
  }

  /** 
   * Removes a link between <em>deployment</em> and <em>theSoftwareSystem</em> if
   * it exists.
   *
   * @param   deployment   instance of class <code>org::omg::cwm::foundation::softwaredeployment::DeployedSoftwareSystem</code>
   *                      or subclass thereof.
   * @param   theSoftwareSystem   instance of class <code>org::omg::cwm::foundation::softwaredeployment::SoftwareSystem</code>
   *                      or subclass thereof.
   */
  public boolean remove(DeployedSoftwareSystem deployment, SoftwareSystem theSoftwareSystem) throws JmiException {
    // The returned flag is whatever the container reports for the removal.
    return this.refRemoveLink(deployment, theSoftwareSystem);
  }

  public String toString() {
    // Produces, for example, "pkg::Assoc::ID1 (SoftwareSystemDeploymentsImpl@1a2b) " for qualified
    // name "pkg::Assoc" and mof id "ID1", including the trailing space.
    StringBuffer sb = new StringBuffer();
    sb.append(___qualifiedName);
    sb.append("::");
    sb.append(___mofId);
    sb.append(" (");
    // super is Object here, so this inserts the class name and identity hash.
    sb.append(super.toString());
    sb.append(") ");
    return sb.toString();
  }

  public RefObject refMetaObject() {
    // The metaobject is looked up by its qualified name on every call; setAssociationEnds relies
    // on it being an Association.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystemDeployments", false);
  }

  public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null, so callers never see the root
        // as an immediate package.
        if (___immediatePackage != null)
        {

            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;

        } 

        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        // Returns null when neither a package nor a usable package name is present.
        return ___immediatePackage;
  }

  /**
   * When there is no immediate package, or it is the M1 root, the repository's M1 top-level
   * package is returned. Otherwise the package's own outermost package is used when it is not null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    
    if (rp == null)
    {     
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
    }


    // The equality check stops the lookup from asking this object for its own outermost package
    // when the resolved package is this object.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      // If the package reports no outermost package, the immediate package itself is returned.
      if (rp_ != null) {
        rp = rp_;
      }
    }
    
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Verification is delegated entirely to a fresh Verifyer; deepVerify is passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the Repository containing this class.
   * 
   * @return Repository containing this class.
   */
  public IRepository get___Repository() {
    return ___repository;
  }
    
  public void set___Repository(IRepository _repository) {
    ___repository = _repository;
    }
  /**
   *  Checks if a given object is equal to this one. Two objects are equal if both of them
   *  have the same mof id.
   *  
   *  @param other Other object to compare with this one.
   *  @return boolean <code>true</code> if both objects are equal.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    // A plain String is treated as a mof id, so obj.equals("ID1") is true when this object's mof
    // id is "ID1"; any other type compares against null and yields false.
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String)other;
    return ___mofId.equals(otherMofId);
  }
    
  /**
   * Returns a hashcode of the object. That hashcode is computed directly from its mofId.
   *
   * @return The computed hashcode.
   */
  public int hashCode() {
    // Derived from the same mof id as equals, so equal objects hash alike as long as the mof id is
    // not changed afterwards.
    return ___mofId.hashCode();
  }
    
  /**
   *  Checks if this object is in the changed state.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   *  Checks if this object is in the new state.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   *  Gets the state of this object. 
   */
  public StateEnum get___State() {
    return this.___state;
  } 

  /**
   *  Sets the state of this object. 
   */
  public void set___State(StateEnum _state) {
    // The new state is not stored directly; StateEnum.changeState combines the current and
    // requested states.
    this.___state = StateEnum.changeState(this.___state, _state);
  }
    
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String _CreatedAt) {
    ___createdAt = _CreatedAt;
  }
    
  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String _CreatedBy) {
    ___createdBy = _CreatedBy;
  }
    
  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String _LastChangedAt) {
    ___lastChangedAt = _LastChangedAt;
  }
    
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String _LastChangedBy) {
    ___lastChangedBy = _LastChangedBy;
  }
    
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String _Release) {
    ___release = _Release;
  }
    
  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int _Deprecated) {
    ___deprecated = _Deprecated;
  }
    
  public int get___Deprecated() {
    return ___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured feature) {
    // Only the setter exists; ___copy resets this field to null rather than copying it.
    ___composite = feature;
  }
  
  public void ___copy(IMMRObject o) {
    // Copies identity, package and audit data from o, but leaves state, instantiator, association
    // container, association id and resolved ends untouched.
    this.___mofId = o.get___MofId();
    this.___repository               = o.get___Repository();
    this.___qualifiedName            = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage         = o.get___ImmediatePackage();
    // The composite is always cleared, so a copy starts without a composite.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }

  public String get___MofId() {
    return ___mofId;
  }
    
  public void set___MofId(String _mofId) {
    ___mofId = _mofId;
  }
    
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }
    
  public String get___QualifiedNameImmediatePackage() {
     return this.___qualifiedNameImmediatePackage;
  }
    
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
    
  public void set___QualifiedName(String _qualifiedName) {
    ___qualifiedName = _qualifiedName;
  }
    
  public void set___QualifiedNameImmediatePackage(String _qualifiedNameImmediatePackage) {
     ___qualifiedNameImmediatePackage = _qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage _immediatePackage) {
    // Mirrors refImmediatePackage: the M1 root is stored as null, while its qualified package
    // name, if set, is kept separately.
    if (_immediatePackage != null && 
        ((IMMRObject)_immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = _immediatePackage;
    }
  }
    
  public java.util.List get___ListOfInstantiators() {
    // Walks up the instantiator chain, inserting each parent at the front, so the list runs
    // outermost first and excludes this object. For a chain this→A→B it returns [B, A]. The walk
    // ends only when an instantiator returns null.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      // The empty-list branch is equivalent to inserting at index 0; both keep the outermost-first
      // order.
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
    
  public void set___Instantiator( IMMRObject _instantiator ) {
    ___instantiator = _instantiator;
  }

  public boolean throwsConstraintViolations() {
    // Always reports that constraint violations are thrown.
    return true;
  }
  
    //################################################################
    // M1 associations APIs for m1rep                               //
    //################################################################
  /**
   * Sets the container for associations.
   *
   * @param associationImpl The association container used to store the associations
   *                        found for an object.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The container must be stored before the end info is registered, since the registration call
    // goes through it.
    this.___associationImpl = associationImpl;
    // The association id is taken from the qualified name, so a null qualified name here gives a
    // null key for every later container call.
    setAssociationId(___qualifiedName);
    // Registers the two end multiplicities with the container: lower 0 and upper -1 (MOF's
    // unbounded), then exactly 1..1.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
        new MultiplicityTypeImpl(1,1, false, false), false, false);
  }

  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Accepts a query object of either end type here. The end-specific checks in queryFirstEnd
      // and querySecondEnd still apply after dispatch, so a SoftwareSystem queried at the first
      // end fails there.
      if (!(queryObject instanceof DeployedSoftwareSystem) &&
          !(queryObject instanceof SoftwareSystem)) {
          // Whatever the object's type, the expected type reported is DeployedSoftwareSystem. The
          // Class object is loaded once and cached in a static field.
          throw(new TypeMismatchException(deployedSoftwareSystemClass == null ? (deployedSoftwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem")) : deployedSoftwareSystemClass, queryObject, queryObject.refMetaObject()));
      }
      setAssociationEnds();
      // Ends are compared with the resolved AssociationEnd objects, so only one of this
      // association's own two ends is accepted.
      if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
          throw(new InvalidCallException(queryEnd, queryEnd.refMetaObject()));
      }

      // Dispatches by end name to the end-specific query.
      return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public java.util.List queryFirstEnd(RefObject queryObject) {
      // Only a DeployedSoftwareSystem may be used at the first end; the result lists the linked
      // SoftwareSystem objects.
      if (!(queryObject instanceof DeployedSoftwareSystem)) {
          throw(new TypeMismatchException(deployedSoftwareSystemClass == null ? (deployedSoftwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem")) : deployedSoftwareSystemClass, queryObject, queryObject.refMetaObject()));
      }
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public java.util.List querySecondEnd(RefObject queryObject) {
      // Only a SoftwareSystem may be used at the second end; the result lists the linked
      // DeployedSoftwareSystem objects.
      if (!(queryObject instanceof SoftwareSystem)) {
          throw(new TypeMismatchException(softwareSystemClass == null ? (softwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")) : softwareSystemClass, queryObject, queryObject.refMetaObject()));
      }
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      // A null end passes the type check and reaches the container unchanged; only non-null ends
      // of the wrong type are rejected.
      if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem)) {
          throw(new TypeMismatchException(deployedSoftwareSystemClass == null ? (deployedSoftwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem")) : deployedSoftwareSystemClass, firstEnd, firstEnd.refMetaObject()));
      }
      if (secondEnd != null && !(secondEnd instanceof SoftwareSystem)) {
          throw(new TypeMismatchException(softwareSystemClass == null ? (softwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")) : softwareSystemClass, secondEnd, secondEnd.refMetaObject()));
      }
      // The ends are resolved before delegation, as in every reflective operation here.
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      // Same end-type rules as refLinkExists: the first end must be a DeployedSoftwareSystem and
      // the second a SoftwareSystem, with null let through.
      if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem)) {
          throw(new TypeMismatchException(deployedSoftwareSystemClass == null ? (deployedSoftwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem")) : deployedSoftwareSystemClass, firstEnd, firstEnd.refMetaObject()));
      }
      if (secondEnd != null && !(secondEnd instanceof SoftwareSystem)) {
          throw(new TypeMismatchException(softwareSystemClass == null ? (softwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")) : softwareSystemClass, secondEnd, secondEnd.refMetaObject()));
      }
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      // Same end-type rules as refAddLink, applied before the container removes the link.
      if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem)) {
          throw(new TypeMismatchException(deployedSoftwareSystemClass == null ? (deployedSoftwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem")) : deployedSoftwareSystemClass, firstEnd, firstEnd.refMetaObject()));
      }
      if (secondEnd != null && !(secondEnd instanceof SoftwareSystem)) {
          throw(new TypeMismatchException(softwareSystemClass == null ? (softwareSystemClass = classForName("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")) : softwareSystemClass, secondEnd, secondEnd.refMetaObject()));
      }
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds() {
    // Resolution happens once per instance. If the metaobject has fewer than two AssociationEnd
    // entries, the missing field stays null and the scan is repeated on the next call.
    if (___aeFirst == null || ___aeSecond == null) {
        Association assocMeta = (Association)refMetaObject();
        Iterator iter = assocMeta.getContents().iterator();
        // Contents are scanned in their metaobject order: the first AssociationEnd found becomes
        // ___aeFirst and the second ___aeSecond. Non-end contents are skipped, and the loop stops
        // once both are set.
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

  /**
   * @return The name of the association.
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * @param name The name of the current association.
   */
  public void setAssociationId(String name) {
    ___associationId = name;
  }

  /**
   * Get the layer of the object.
   * @return 1, the M1 layer.
   */
  protected int getMofLayer() {
    // Identifies this object as an M1-layer instance.
    return 1;
  }


  public java.util.Collection refAllLinks() {
      setAssociationEnds();
    // Returns every link stored under this association's id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject queryObject) {
      setAssociationEnds();
      Collection c = null;
      // End names are matched exactly with compareTo. The first end wins if both ends share the
      // name, and an unmatched name raises InvalidNameException.
      if (___aeFirst.getName().compareTo(endName) == 0) {
          c = queryFirstEnd(queryObject);
      } else if (___aeSecond.getName().compareTo(endName) == 0) {
          c = querySecondEnd(queryObject);
      } else {
          throw(new InvalidNameException(endName));
      }
      return c;
  }
  
  public java.util.List queryFirstEnd(String mofId) {
      setAssociationEnds();
      // Queries by a raw mof id, so no type check is possible; only the end resolution runs first.
      return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  public java.util.List querySecondEnd(String mofId) {
      setAssociationEnds();
      // Same as the mof-id variant of queryFirstEnd, but for the second end.
      return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
    
  static final long serialVersionUID = -1437852712l; 
  ///////////////////////////////////////////////////////////////////////////////////////////
  // Instances variables specific to the Generator.                                        //
  ///////////////////////////////////////////////////////////////////////////////////////////
  protected static final Location ___location = Utilities.getUtilities().getLocation( SoftwareSystemDeploymentsImpl.refBaseObjectClass==null?( SoftwareSystemDeploymentsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):SoftwareSystemDeploymentsImpl.refBaseObjectClass );
  protected String                 ___mofId;
  /**
   * Every new instance starts in the new state until set___State changes it.
   */
  protected transient StateEnum    ___state = StateEnum.STATE_NEW;
  /**
   * Fixed value returned by get___GeneratorVersion; there is no setter.
   */
  protected final String           ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
    
   /**
   *  Instance variable dedicated to the composition relationship. It holds the
   *  immediate composite, or <code>null</code> if none is set.
   */
  protected transient RefFeatured ___composite = null;

  /**
   *  Instance variable dedicated to the instantiation relationship. It contains
   *  the instantiator (if present). It is <code>null</code> if this object has no instantiator.
   */
  protected transient IMMRObject ___instantiator;
    
  ///////////////////////////////////////////////////////////////////////////////////////////
  // Instances variables for Technical attributes                                          //
  ///////////////////////////////////////////////////////////////////////////////////////////
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int    ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled lazily by refImmediatePackage or set explicitly; never holds the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;  
  /**
   * Null until setAssociationImpl runs; every link and query method dereferences it.
   */
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Key under which the container stores this association's links and end info.
   */
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds from the metaobject; they fix which end is "first" for
   * refQuery.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  static Class refBaseObjectClass;
  /**
   * Lazily loaded Class objects used only as the expected type in TypeMismatchException.
   */
  static Class deployedSoftwareSystemClass;
  static Class softwareSystemClass;

  /**
   * Loads a class by name, reporting a missing class as <code>NoClassDefFoundError</code>.
   */
 static Class classForName(String className) {
   try {
     // Turns the checked ClassNotFoundException into an error, so this can be called inside static
     // initializers and inline conditional expressions.
     return Class.forName(className);
   }
   catch(ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
 }
}// end of SoftwareSystemDeploymentsImpl

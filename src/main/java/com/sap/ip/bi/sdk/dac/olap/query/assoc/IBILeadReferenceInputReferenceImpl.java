package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILead;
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Generated implementation class for IBILeadReferenceInputReference.
 */
public class IBILeadReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBILeadReferenceInputReference {


  /**
   * Serialization version id.
   */
  static final long serialVersionUID = -1279342176L;


  /**
   * Tracing location for this class.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBILeadReferenceInputReferenceImpl.refBaseObjectClass == null ? (IBILeadReferenceInputReferenceImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBILeadReferenceInputReferenceImpl.refBaseObjectClass);

  /**
   * The mof id of this M1 object.
   */
  protected String ___mofId;

  /**
   * The MMR state of this object.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * The version of this generated class.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The M2 layer of the model.
   */
  protected transient IRepository ___repository;

  /**
   * The meta object represent the instance of this object.
   */
  protected transient RefObject ___metaObject;

  /**
   * The immediate composite of this object.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The instantiator of this object.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Value of the m2 attribute created_at.
   */
  protected String ___createdAt;

  /**
   * Value of the m2 attribute created_by.
   */
  protected String ___createdBy;

  /**
   * Value of the m2 attribute last_changed_at.
   */
  protected String ___lastChangedAt;

  /**
   * Value of the m2 attribute last_changed_by.
   */
  protected String ___lastChangedBy;

  /**
   * Value of the m2 attribute release.
   */
  protected String ___release;

  /**
   * Value of the m2 attribute deprecated.
   */
  protected int ___deprecated;

  /**
   * The qualified name of this object.
   */
  protected String ___qualifiedName;

  /**
   * The qualified name of the immediate package.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Current immediate package instance.
   */
  protected transient RefPackage ___immediatePackage = null;


  /**
   * Implementation of for AssociationImpl the implementation of this M1
   * association.
   */
  protected transient AssociationsContainer ___associationImpl;

  /**
   * Implementation of for AssociationId the qualified name of this M1
   * association.
   */
  protected transient String ___associationId;

  /**
   * Implementation of for AssociationEnd[First|Second] the AssociationEnds of
   * this association.
   */
  protected transient AssociationEnd ___aeFirst, ___aeSecond;



  /**
   * Class reference RefBaseObject
   * 
   */
  static Class refBaseObjectClass;

  /**
   * Class reference IBILead
   * 
   */
  static Class leadClass;

  /**
   * Class reference IBIInputReference
   * 
   */
  static Class inputReferenceClass;


  /**
   * Non-qualified constructor used to create new instances.
   */
  public IBILeadReferenceInputReferenceImpl() {
  }

  /**
   * Qualified constructor used to create new instances.
   * 
   * @param repository
   *              The repository instance used to hold the instance within.
   */
  public IBILeadReferenceInputReferenceImpl(IRepository repository) {
    this.___repository = repository;
    // Each repository-constructed instance gets a fresh mof id. Instances from the no-argument
    // constructor have none until one is assigned.
    this.___mofId = Repository.createMofId();
  }



  /**
   * Check if the given element exists.
   * 
   * @param Lead
   *             Lead element.
   * @param InputReference
   *             InputReference element.
   * @return true if the given elements builds a link, otherwise false.
   * @throws JmiException
   */
  public boolean exists(IBILead Lead, IBIInputReference InputReference) throws JmiException {
    return refLinkExists(Lead, InputReference);
  }

  /**
   * Query the first end of this association.
   * 
   * @param InputReference
   *             Element of second end.
   * @return A set of <code>Object</code>.
   * @throws JmiException
   */
  public Collection getLead(IBIInputReference InputReference) throws JmiException {
    // Querying with a second-end object yields the first-end (Lead) objects linked to it, so this
    // goes through querySecondEnd even though it returns the first end. The multiplicity
    // registered in setAssociationImpl allows any number of Leads per InputReference, so the
    // result may hold several elements or none.
    return (Collection) (___associationImpl.querySecondEnd(___associationId, (InputReference)));
  }

  /**
   * Query the second end of this association.
   * 
   * @param Lead
   *             Element of first end.
   * @return Instance of <code>Object</code>.
   * @throws JmiException
   */
  public IBIInputReference getInputReference(IBILead Lead) throws JmiException {
    // The second end is registered with an upper bound of 1, so the query is expected to return at
    // most one InputReference for a given Lead.
    Collection col = (___associationImpl.queryFirstEnd(___associationId, (Lead)));
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
    // A null or empty result gives null rather than an exception. If more than one element comes
    // back, only the first in iteration order is returned.
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();  // take the first one
      o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)(iter.next());
    }
    return o;
  }

  /**
   * Add the given link.
   * 
   * @param Lead
   *            Lead element.
   * @param InputReference
   *            InputReference element.
   * @return `true' if the link has been added, otherwise false.
   * @throws JmiException
   */
  public boolean add(IBILead Lead, IBIInputReference InputReference) throws JmiException {
    return refAddLink(Lead, InputReference);
  }

  /**
   * Remove the given link.
   * 
   * @param Lead
   *            Lead element.
   * @param InputReference
   *            InputReference element.
   * @return `true' if the link has been removed, otherwise false.
   * @throws JmiException
   */
  public boolean remove(IBILead Lead, IBIInputReference InputReference) throws JmiException {
    return refRemoveLink(Lead, InputReference);
  }

  /**
   * Display string and name of this object.
   * 
   * @return The <code>String</code> representation of this object.
   */
  public String toString() {
    // A null qualified name or mof id is appended as the text "null" rather than causing a
    // failure.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Getting meta object this object is instantiated of.
   * 
   * @return The meta object.
   * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by this association's fixed qualified name on every call.
    // ___repository must be set and must be an IRepositoryM2.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILeadReferenceInputReference", false);
  }

  /**
   * Getting the immediate package containing this instance.
   * 
   * @return Immediate package.
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
   */
  public RefPackage refImmediatePackage() {
    // The M1 root package is reported as no package
    if(___immediatePackage != null) {
      // The M1 root package is treated as no package, so callers see null for objects placed
      // directly under the root.
      if("MOF_PACKAGE_M1_ROOT".equals(
           ((IMMRObject)___immediatePackage).get___QualifiedName()))
         return null;
    }
    else{
      // Resolve the instance from its qualified name
      if(___qualifiedNameImmediatePackage != null &&
         ___qualifiedNameImmediatePackage.compareTo(
           "MOF_PACKAGE_M1_ROOT") != 0)
          ___immediatePackage = ((IRepositoryM1)___repository).
                                getTopLevelPackageM1().
                                refPackage(___qualifiedNameImmediatePackage);
    }
    
    return ___immediatePackage;
  }

  /**
   * Getting the outermost package of this object.
   * 
   * @return The instance of the outermost package.
   * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    
    // Without an immediate package, or directly under the M1 root, there is no outermost
    // package and null is returned.
    if(rp == null)
      return null;
    else if("MOF_PACKAGE_M1_ROOT".equals(
              ((IMMRObject)rp).get___QualifiedName()))
           return null;
    
    // Otherwise the lookup recurses upward through the immediate package. The immediate package
    // itself is kept if it reports no outermost package.
    if(rp != null && !rp.equals(this)) {
      // Ask the immediate package for its outermost package.
      RefPackage rp_ = rp.refOutermostPackage();
      
      if(rp_ != null)
        rp = rp_;
    }
    
    return rp;
  }

  /**
   * Getting the M1 layer identifier. This id is a globally unique identifier.
   * 
   * @return Identifier of the element.
   * @see javax.jmi.reflect.RefBaseObject#refMofId()
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verify the constraints for this element.
   * 
   * @param deepVerify
   *            Perform a verification for all dependent entities.
   * @return Collection that contains the failed constraints.
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new verifier is created for each call, and the failed constraints come back as a
    // collection.
    Verifyer v = Verifyer.createVerifyer();
    
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Getting M2 layer from which you can select the M2 meta model.
   * 
   * @return The M2 repository.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set (replace) the M2 repository.
   * 
   * @param repository
   *              The new repository.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Test if the given object is equal to this M1 instance. Objects are
   * compared by mof id; a mof id string is accepted as well.
   * 
   * @param other
   *              Element to test with this.
   * @return <code>true</code> if the objects are equal otherwise
   *         <code>false</code>.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    
    if(other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if(other instanceof String)
        otherMofId = (String)other;
    
    // Equality is by mof id only, and a plain mof id String also compares equal. ___mofId must be
    // set, which only the repository constructor, ___copy or set___MofId do; the no-argument
    // constructor leaves it null.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Getting the hash code for this object. The hash code returns the hash of
   * the MofId string.
   * 
   * @return MofId as hash code.
   */
  public int hashCode() {
    // This is consistent with equals, since both depend only on the mof id. It needs the same
    // non-null mof id.
    return ___mofId.hashCode();
  }

  /**
   * Is this element in modified state.
   * 
   * @return <code>true</code> if the M1 instance was modified otherwise
   *         <code>false</code>.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Is this element in new state.
   * 
   * @return <code>true</code> if the M1 instance is in the new state
   *         otherwise <code>false</code>.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Get actual state of managed m1 instance.
   * 
   * @return The state of the M1 instance.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Setting the state of this object.
   * 
   * @param state
   *              New state
   */
  public void set___State(StateEnum state) {
    // The new state is not assigned directly. StateEnum.changeState combines the current and the
    // requested state, so the stored value may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * The version of this generated class.
   * 
   * @return The generator version of this M1 class.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Set created at, normally only used by M2 layer.
   * 
   * @param createdAt
   *              The create timestamp as string.
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Getting the created at string, normally used by M2 layer.
   * 
   * @return The created at string.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Set created by, normally only used by M2 layer.
   * 
   * @param createdBy
   *              The created by string.
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Getting the created by string for this instance.
   * 
   * @return The created by string.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Set last changed at, normally only used by M2 layer.
   * 
   * @param lastChangedAt
   *              The timestamp when this element was modified last by a user.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Getting the timestamp when this element was modified last by a user.
   * 
   * @return The timestamp when this element was modified last by a user.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Setting the user information when this element was modified last by a
   * user.
   * 
   * @param lastChangedBy
   *              The user who modified the instance last.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Getting the user informationn when this element was modified last by a
   * user.
   * 
   * @return The user who modified the instance last.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Setting the release information.
   * 
   * @param release
   *              The release.
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * Getting the release information of this element.
   * 
   * @return The release for this element.
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Setting the element status to deprecated or not.
   * 
   * @param deprecated
   *              Deprecated flag.
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * Getting the element status.
   * 
   * @return Element status as int.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Set the immediate composite of this object.
   * 
   * @param feature
   *              The new composite of this element.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copy the state of the given template object to this instance.
   * 
   * @param o
   *              Object to be copied.
   * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage =
      o.get___QualifiedNameImmediatePackage();
    // The package instance is taken over as is, bypassing the root check that
    // set___ImmediatePackage applies.
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset rather than copied, so the copy is not attached to the template's
    // container. State, instantiator and the association fields are not copied at all.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  /**
   * Get _mofId. _mofId is a globally unique identifier.
   * 
   * @return Mof id as string.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set _mofId. _mofId is a globally unique identifier.
   * 
   * @param mofId
   *              Mof id as string.
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Getting the the qualified name of this object.
   * 
   * @return Qualified name as string.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Getting the immediate package name of this object.
   * 
   * @return Name of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Getting the immediate package instance,
   * 
   * @return Immediate package instance.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Setting the qualified name for this instance.
   * 
   * @param qualifiedName
   *              New name.
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Setting the qualified name for the immediate package.
   * 
   * @param qualifiedNameImmediatePackage
   *              New name for the immediate package.
   */
  public void set___QualifiedNameImmediatePackage(
    String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Setting the immediate package instance for this object.
   * 
   * @param immediatePackage
   *              New immediate package.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // test if the package is the M1 root, in that case store
    // null in order to compute it.
    if(immediatePackage != null &&
       ((IMMRObject)immediatePackage).get___QualifiedName().equals(
         "MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Getting a list of the ancestors of this object over the instantiator
   * link. The farthest ancestor comes first, the closest last.
   * 
   * @return List with <code>IMMRObject</code> instances.
   */
  public List get___ListOfInstantiators() {
    // Each further ancestor is inserted at index 0, so the farthest comes first. For a chain where
    // this object's instantiator is A and A's is B, the result is [B, A].
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    
    // The walk ends only when an instantiator returns null.
    while (parent != null) {
      if(list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * Getting the instantiator object of this object.
   * 
   * @return The ancestor object of this object.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Setting the instantiator of this object.
   * 
   * @param instantiator
   *              The instantiator/ancestor of this instance.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Check if the object throws constraint violations.
   * 
   * @return Always <code>false</code>.
   */
  public boolean throwsConstraintViolations() {
    // Constraint violations are never thrown by this class, so they are reported only through
    // refVerifyConstraints.
    return false;
  }

  /**
   * Setting the association implementation.
   * 
   * @param associationImpl
   *              The association delegate within this M1 class.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The association id is taken from the qualified name as it stands now. set___QualifiedName
    // must therefore be called before this method, or the id and the end info registered below are
    // keyed by null.
    setAssociationId(___qualifiedName);
    // The first end (Lead) is registered with bounds 0 and -1, and the second end (InputReference)
    // with bounds 0 and 1. getInputReference relies on the second end's upper bound of 1 when it
    // takes a single element. The remaining flags are passed through to the container unchanged.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                             new MultiplicityTypeImpl(
                                               0,
                                               -1,
                                               false,
                                               true),
                                             new MultiplicityTypeImpl(
                                               0,
                                               1,
                                               false,
                                               false),
                                             false,
                                             false);
  }

  /**
   * Query this association at one association end.
   * 
   * @param queryEnd
   *            The association end to be queried within this association.
   * @param queryObject
   *            The user object on which the query is based on.
   * @return An instance of type <code>Collection</code>.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Either end type is accepted here because the end to query is not known until queryEnd is
    // checked. The exception always names IBILead as the expected type.
    if(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILead ||
       queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) {
    }
    else
      throw new TypeMismatchException(leadClass == null ? (leadClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead")) : leadClass, queryObject,
                                      ((RefBaseObject)queryObject).refMetaObject());
    
    setAssociationEnds();
    
    // queryEnd must equal one of the two cached ends, compared through RefBaseObject.equals. Any
    // other object is rejected before the name-based dispatch below.
    if(!(((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd)))
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    
    // Dispatch continues by end name, so the string overload's checks apply as well. queryFirstEnd
    // and querySecondEnd then enforce the concrete type of queryObject.
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Query the first end of this association.
   * 
   * @param queryObject
   *            The user object on which the query is based on.
   * @return An object with type <code>List</code>.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#queryFirstEnd(java.lang.String,
   *      javax.jmi.reflect.RefObject)
   */
  public List queryFirstEnd(RefObject queryObject) {
    // Only IBILead objects may be queried from the first end. Any other type fails before the
    // container is reached.
    if(!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILead))
      throw new TypeMismatchException(leadClass == null ? (leadClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead")) : leadClass, queryObject,
                                      ((RefBaseObject)queryObject).refMetaObject());
    
    setAssociationEnds();
    
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Query the second end of this association.
   * 
   * @param queryObject
   *            Object that contains the element to filter.
   * @return An object with type <code>List</code>.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#querySecondEnd(java.lang.String,
   *      javax.jmi.reflect.RefObject)
   */
  public List querySecondEnd(RefObject queryObject) {
    // Only IBIInputReference objects may be queried from the second end.
    if(!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, queryObject,
                                      ((RefBaseObject)queryObject).refMetaObject());
    
    setAssociationEnds();
    
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * Check if the given values builds a valid link.
   * 
   * @param firstEnd
   *             First end.
   * @param secondEnd
   *             Second end.
   * @return If the given values build a link.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#refLinkExists(java.lang.String,
   *      javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refLinkExists(RefObject firstEnd,
                               RefObject secondEnd) {
    // A null end passes the type checks and is handed to the container as is. Only non-null values
    // of the wrong type are rejected.
    if(firstEnd != null &&
       !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILead))
      throw new TypeMismatchException(leadClass == null ? (leadClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead")) : leadClass, firstEnd,
                                      ((RefBaseObject)firstEnd).refMetaObject());
    
    if(secondEnd != null &&
       !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd,
                                      ((RefBaseObject)secondEnd).refMetaObject());
    
    setAssociationEnds();
    
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd,
                                            secondEnd);
  }

  /**
   * Add a new link.
   * 
   * @param firstEnd
   *               First end.
   * @param secondEnd
   *               Second end.
   * @return If adding was successful.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#refAddLink(java.lang.String,
   *      javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refAddLink(RefObject firstEnd,
                            RefObject secondEnd) {
    // The same type rules as refLinkExists apply. Nulls pass through, and wrong non-null types
    // throw before any link is stored.
    if(firstEnd != null &&
       !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILead))
      throw new TypeMismatchException(leadClass == null ? (leadClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead")) : leadClass, firstEnd,
                                      ((RefBaseObject)firstEnd).refMetaObject());
    
    if(secondEnd != null &&
       !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd,
                                      ((RefBaseObject)secondEnd).refMetaObject());
    
    setAssociationEnds();
    
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd,
                                         secondEnd);
  }

  /**
   * Remove a link.
   * 
   * @param firstEnd
   *               First end.
   * @param secondEnd
   *               Second end.
   * @return If removing was successful.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#refRemoveLink(java.lang.String,
   *      javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refRemoveLink(RefObject firstEnd,
                               RefObject secondEnd) {
    // The same type rules as refAddLink apply, so a mistyped end never reaches the container's
    // remove.
    if(firstEnd != null &&
       !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBILead))
      throw new TypeMismatchException(leadClass == null ? (leadClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead")) : leadClass, firstEnd,
                                      ((RefBaseObject)firstEnd).refMetaObject());
    
    if(secondEnd != null &&
       !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(inputReferenceClass == null ? (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd,
                                      ((RefBaseObject)secondEnd).refMetaObject());
    
    setAssociationEnds();
    
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd,
                                            secondEnd);
  }

  /**
   * Getting the association end instances.
   */
  private void setAssociationEnds() {
    // The two ends are resolved lazily from the meta object and then cached in transient fields.
    // Later calls skip the lookup, and a deserialized instance resolves them again on first use.
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      
      // The first AssociationEnd in the meta object's contents becomes the first end and the next
      // one becomes the second. Non-end contents are skipped, and the scan stops once both ends
      // are set. This order decides which name refQuery maps to queryFirstEnd.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null)
            ___aeFirst = (AssociationEnd)o;
          else if(___aeSecond == null)
              ___aeSecond = (AssociationEnd)o;
        }
      }
    }
  }

  /**
   * Get the associationId.
   * 
   * @return String with id.
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * Set the associationId.
   * 
   * @param associationId
   *              The association id.
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  /**
   * Getting the M1 layer number their instance resides.
   * 
   * @return The value one in this case.
   */
  protected int getMofLayer() {
    // This always reports layer 1, the M1 layer.
    return 1;
  }

  /**
   * Getting all links of this instance.
   * 
   * @return A collection containing the links.
   * @see javax.jmi.reflect.RefAssociation#refAllLinks()
   */
  public Collection refAllLinks() {
    // The ends are resolved first, as in the other link operations. The links themselves are
    // looked up only by association id.
    setAssociationEnds();
    
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Query the given end of this association.
   * 
   * @param endName
   *            The name of the end to be queried.
   * @param queryObject
   *            The this on which the end will query.
   * @return An colleciton with instances of <code>Object</code>.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    
    Collection c = null;
    
    // Names are compared exactly with compareTo. A null endName throws NullPointerException here,
    // and any name other than the two end names raises InvalidNameException.
    if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
      c = queryFirstEnd(queryObject);
    else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
        c = querySecondEnd(queryObject);
      else
        throw new InvalidNameException(endName);
    
    return c;
  }

  /**
   * Query the first end of this association.
   * 
   * @param mofId
   *            The MofId of this instance.
   * @return An object with type <code>List</code>.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#queryFirstEnd(java.lang.String,
   *      java.lang.String)
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    
    // There is no type check on this path. The mof id is passed straight to the container under
    // this association's id.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * Query the second end of taht associaiton.
   * 
   * @param mofId
   *            The MofId of this instance.
   * @return An object with type <code>List</code>.
   * @see com.sap.ip.mmr.foundation.AssociationsContainer#querySecondEnd(java.lang.String,
   *      java.lang.String)
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    
    // As with queryFirstEnd(String), the mof id is not validated here.
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * Get the interaction objects belonging to this association.
   * 
   * @return The default implementation container.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }


  /**
   * Resolves a class by its name.
   * 
   * @param className
   *              The class name to be resolved.
   * @return The class or throws a
   *         <code>NoClassDefFoundError</code> when the given class
   *         name could not be found.
   */
  static Class classForName(String className) {
    try{
      // A missing class is turned into NoClassDefFoundError. The lazy static class fields
      // therefore fail with an Error rather than a checked exception.
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

package org.omg.cwm.foundation.keysindexes;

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

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class UniqueKeyRelationshipImpl implements IMMRObject, IMMRAssociation, UniqueKeyRelationship {
  static final long serialVersionUID = 2110682438L;
  
  /**
   * Trace location.
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl location) ENABLED START */
  protected final static Location ___location = Utilities.getUtilities().getLocation((UniqueKeyRelationshipImpl.refBaseObjectClass == null) ? (UniqueKeyRelationshipImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : UniqueKeyRelationshipImpl.refBaseObjectClass);
  /* PROTECTED REGION END */

  /**
   * @org:ref-name mofId
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl mofid attribute) ENABLED START */
  protected String ___mofId;
  /* PROTECTED REGION END */

  /**
   * @org:ref-name state
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl state attribute) ENABLED START */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /* PROTECTED REGION END */

  /**
   * @org:ref-name generatorVersion
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl generatorVersion attribute) ENABLED START */
  protected final String ___generatorVersion = "1.1.1";
  /* PROTECTED REGION END */

  /**
   * @org:ref-name repository
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl repository attribute) ENABLED START */
  protected transient IRepository ___repository;
  /* PROTECTED REGION END */

  /**
   * @org:ref-name metaObject
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl metaObject attribute) ENABLED START */
  protected transient RefObject ___metaObject;
  /* PROTECTED REGION END */

  /**
   * @org:ref-name refImmediateComposite
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refImmediateComposite attribute) ENABLED START */
  protected transient RefFeatured ___composite = null;
  /* PROTECTED REGION END */

  /**
   * @org:ref-name instantiator
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl instantiator attribute) ENABLED START */
  protected transient IMMRObject ___instantiator;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl createdAt attribute) ENABLED START */
  protected String ___createdAt;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl createdBy attribute) ENABLED START */
  protected String ___createdBy;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl lastChangedAt attribute) ENABLED START */
  protected String ___lastChangedAt;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl lastChangedBy attribute) ENABLED START */
  protected String ___lastChangedBy;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl release attribute) ENABLED START */
  protected String ___release;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl deprecated attribute) ENABLED START */
  protected int ___deprecated;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl qualifiedName attribute) ENABLED START */
  protected String ___qualifiedName;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl qualifiedNameImmediatePackage attribute) ENABLED START */
  protected  String ___qualifiedNameImmediatePackage;
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl immediatePackage attribute) ENABLED START */
  protected transient RefPackage ___immediatePackage = null;
  /* PROTECTED REGION END */

  /**
   * Association between org::omg::cwm::foundation::keysindexes::UniqueKeyRelationship::keyRelationship and org::omg::cwm::foundation::keysindexes::UniqueKeyRelationship::uniqueKey
   * @org:ref-name AssociationImpl
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl AssociationImpl attribute) ENABLED START */
  protected transient AssociationsContainer ___associationImpl;
  /**
   * The id and the two cached ends are filled lazily by setAssociationImpl and setAssociationEnds.
   */
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  /* PROTECTED REGION END */

  /**
   * Create a new instance of this class.
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl ctor1) ENABLED START */
  public UniqueKeyRelationshipImpl()
  {
  }
  /* PROTECTED REGION END */

  /**
   * Create a new instance of this class and assign a new mofId.
   * @param _repository the repository
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl ctor2) ENABLED START */
  public UniqueKeyRelationshipImpl(IRepository _repository)
  {
      // This constructor gives the object a fresh mofId. The no-argument constructor is for
      // callers that assign the id later through set___MofId or ___copy.
      ___repository = _repository;
      ___mofId      = Repository.createMofId();
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl exists KeyRelationship_UniqueKey) ENABLED START */
  public boolean exists(org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship, org.omg.cwm.foundation.keysindexes.UniqueKey UniqueKey)
    throws javax.jmi.reflect.JmiException {
    return this.refLinkExists( KeyRelationship, UniqueKey );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl getKeyRelationship_UniqueKey) ENABLED START */
  public java.util.Collection getKeyRelationship(org.omg.cwm.foundation.keysindexes.UniqueKey UniqueKey)
    throws javax.jmi.reflect.JmiException {
  	
   // This is the reverse direction: querying the second end with a UniqueKey returns the
   // KeyRelationships linked to it.
   return ___associationImpl.querySecondEnd(___associationId, UniqueKey);
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl getUniqueKey_KeyRelationship) ENABLED START */
  public org.omg.cwm.foundation.keysindexes.UniqueKey getUniqueKey(org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship)
    throws javax.jmi.reflect.JmiException {
      
  	// Querying the first end with a KeyRelationship returns the UniqueKeys linked to it. By the
  	// 1..1 multiplicity there is at most one, so only the first element is used.
  	java.util.Collection col = ___associationImpl.queryFirstEnd( 
							  			___associationId, KeyRelationship );
						
	org.omg.cwm.foundation.keysindexes.UniqueKey o = null;  
						
	// A null or empty result yields null instead of an exception.
	if( col != null && col.size() > 0 )
	{
		java.util.Iterator iter = col.iterator();
		 o = (org.omg.cwm.foundation.keysindexes.UniqueKey)iter.next();
	}				
	return o;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl add KeyRelationship_UniqueKey) ENABLED START */
  public boolean add(org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship, org.omg.cwm.foundation.keysindexes.UniqueKey UniqueKey)
    throws javax.jmi.reflect.JmiException
  {
    // This delegates to refAddLink, which applies the same end-type checks as the reflective call.
    return refAddLink(KeyRelationship, UniqueKey );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl remove KeyRelationship_UniqueKey) ENABLED START */
  public boolean remove(org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship, org.omg.cwm.foundation.keysindexes.UniqueKey UniqueKey)
    throws javax.jmi.reflect.JmiException
  {
    return refRemoveLink(KeyRelationship, UniqueKey );
  }
  /* PROTECTED REGION END */

  /**
   * Generates a String representation for this instance.
   * @return a String representation for this instance
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl toString) ENABLED START */
  public String toString()
  {
      // The inherited toString is appended so that objects sharing a mofId can still be told apart
      // in traces.
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
        super.toString()).append(") ").toString();
  }
  /* PROTECTED REGION END */

  /**
   * Return the corresponding meta object.
   * @return the corresponding meta object
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refMetaObject) ENABLED START */
  public RefObject refMetaObject()
  {
    // The meta object is looked up on every call and not cached. ___metaObject is never read here.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship",false);
  }
  /* PROTECTED REGION END */

  /**
   * Return the corresponding package.
   * @return the package this instance belongs to
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refImmediatePackage) ENABLED START */
  public RefPackage refImmediatePackage()
  {
    // The root M1 package is never reported as a parent, so null is returned for it. This matches
    // set___ImmediatePackage, which refuses to store the root.
    if (___immediatePackage !=null)
    {   
      if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName()))
          return null;
    }
    else if (___qualifiedNameImmediatePackage != null)
    {   
      // When only the package name is known, the package is resolved once through the top-level M1
      // package and cached in the field. For the root name the field stays null.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
               ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  /* PROTECTED REGION END */

  /**
   * Return the outmost package.
   * @return the outmost package
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refOutermostPackage) ENABLED START */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    // When there is no enclosing package, or only the M1 root, the repository's M1 top-level
    // package is the outermost one.
    if (rp ==null)
       return  ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName()))
        return ___repository.getTopLevelPackageM1();
    
    // The walk climbs recursively through each parent's refOutermostPackage. A null answer from
    // the parent keeps the nearer package.
    if (rp != null && !rp.equals(this))
    {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }
  /* PROTECTED REGION END */

  /**
   * Return the mofId.
   * @return the value of the mofId attribute
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refMofId) ENABLED START */
  public String refMofId()
  {
    return ___mofId;
  }
  /* PROTECTED REGION END */

  /**
   * Verify all constraints.
   * @param deepVerify if true, dependent objects are verified as well
   * @return the constraint violations found
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refVerifyConstraints) ENABLED START */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
      // A new verifier is created for each call. With deepVerify true, dependent objects are
      // checked as well.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
  }
  /* PROTECTED REGION END */

  /**
   * Return the repository attribute.
   * @return the value of the repository attribute
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___Repository) ENABLED START */
  public IRepository get___Repository()
  {
    return ___repository;
  }
  /* PROTECTED REGION END */

  /**
   * Set the repository attribute.
   * @param repository
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___Repository) ENABLED START */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }
  /* PROTECTED REGION END */

  /**
   * Indicate if this instance is equal to the given object based on the mofId's.
   * @param other determine whether this instance is equal to the given object
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl equals) ENABLED START */
  public boolean equals(Object other)
  {
      // Equality depends only on the mofId. A raw mofId String compares equal as well, so a lookup
      // by id string matches this object.
      String otherMofId = null;
      if (other instanceof RefBaseObject)
      {
          otherMofId = ((RefBaseObject)other).refMofId();
      }
      else if (other instanceof String)
      {
          otherMofId = (String)other;
      }
      // The mofId must be set before equals or hashCode is used. The no-argument constructor
      // leaves it null.
      return ___mofId.equals(otherMofId);
  }
  /* PROTECTED REGION END */

  /**
   * Calculate the hashcode.
   * @return a hashcode for this instance
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl hashCode) ENABLED START */
  public int hashCode()
  {
      // This stays consistent with equals because both use only the mofId.
      return ___mofId.hashCode();
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl is___Changed) ENABLED START */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl is___New) ENABLED START */
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___State) ENABLED START */
  public StateEnum get___State()
  {
    return ___state;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___State) ENABLED START */
  public void set___State(StateEnum _state)
  {
   // The new state is not assigned directly. changeState decides the resulting state from the
   // current one and the requested one.
   ___state = StateEnum.changeState(___state,_state);
  }
  /* PROTECTED REGION END */

  /**
   * @org:ref-name generatorVersion
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___GeneratorVersion) ENABLED START */
  public String get___GeneratorVersion()
  {
   return ___generatorVersion;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___CreatedAt) ENABLED START */
  public void set___CreatedAt(String createdAt)
  {
   ___createdAt = createdAt;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___CreatedAt) ENABLED START */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___CreatedBy) ENABLED START */
  public void set___CreatedBy(String createdBy)
  {
   ___createdBy = createdBy;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___CreatedBy) ENABLED START */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___LastChangedAt) ENABLED START */
  public void set___LastChangedAt(String lastChangedAt)
  {
   ___lastChangedAt = lastChangedAt;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___LastChangedAt) ENABLED START */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___LastChangedBy) ENABLED START */
  public void set___LastChangedBy(String lastChangedBy)
  {
   ___lastChangedBy = lastChangedBy;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___LastChangedBy) ENABLED START */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___Release) ENABLED START */
  public void set___Release(String release)
  {
   ___release = release;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___Release) ENABLED START */
  public String get___Release()
  {
    return ___release;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___Deprecated) ENABLED START */
  public void set___Deprecated(int deprecated)
  {
   ___deprecated = deprecated;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___Deprecated) ENABLED START */
  public int get___Deprecated()
  {
    return ___deprecated;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___ImmediateComposite) ENABLED START */
  public void set___ImmediateComposite(RefFeatured feature) {
   ___composite = feature;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl ___copy) ENABLED START */
  public void ___copy(IMMRObject o) {
    // Identity, naming and audit fields are taken from the source object. The composite is reset
    // to null, and the instantiator, state and association fields keep their current values.
    ___mofId         = o.get___MofId();
    ___repository    = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite        = null;
    ___createdAt        = o.get___CreatedAt();
    ___createdBy        = o.get___CreatedBy();
    ___lastChangedAt    = o.get___LastChangedAt();
    ___lastChangedBy    = o.get___LastChangedBy();
    ___release          = o.get___Release();
    ___deprecated       = o.get___Deprecated();
  }
  /* PROTECTED REGION END */


  /**
   * Return the mofId attribute.
   * @return the value of the mofId attribute
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___MofId) ENABLED START */
  public String get___MofId()
  {
    return ___mofId;
  }
  /* PROTECTED REGION END */

  /**
   * Set the mofId attribute.
   * @param mofId
   */
  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___MofId) ENABLED START */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___QualifiedName) ENABLED START */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___QualifiedNameImmediatePackage) ENABLED START */
  public  String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___ImmediatePackage) ENABLED START */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___QualifiedName) ENABLED START */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___QualifiedNameImmediatePackage) ENABLED START */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage  = qualifiedNameImmediatePackage;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___ImmediatePackage) ENABLED START */
  public void set___ImmediatePackage(RefPackage immediatePackage) {     
    // The root M1 package is stored as null, so it never appears as an immediate package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
       ___immediatePackage= null;
    else
       ___immediatePackage = immediatePackage;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___ListOfInstantiators) ENABLED START */
  public java.util.List get___ListOfInstantiators()
  {
      // The result is ordered from the outermost instantiator down to the direct one, because each
      // further ancestor is inserted at the front. With no instantiator the list is empty.
      java.util.ArrayList list = new java.util.ArrayList(1);
      IMMRObject parent        = get___Instantiator();
   
      for(; parent != null; parent = parent.get___Instantiator())
      {
          // Adding to an empty list and inserting at index 0 give the same result, so both
          // branches keep that order.
          if (list.size() == 0)
          {
              list.add(parent);
          }
          else
          {
              list.add(0, parent);
          }
      }
      
      return list;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl get___Instantiator) ENABLED START */
  public IMMRObject get___Instantiator()
  {
      return ___instantiator;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl set___Instantiator) ENABLED START */
  public void set___Instantiator(IMMRObject instantiator)
  {
      ___instantiator = instantiator;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl throwsConstraintViolations) ENABLED START */
  public boolean throwsConstraintViolations()
  {
    // This class always reports that it throws on constraint violations.
    return true;
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl setAssociationImpl) ENABLED START */
  public void setAssociationImpl( AssociationsContainer impl )
  {
     ___associationImpl = impl;
     // The qualified name doubles as the association id in the container. set___QualifiedName must
     // therefore run before this method, or the association is registered under null.
     setAssociationId( ___qualifiedName );
     // The first end is declared with multiplicity 0..-1, where -1 is the MOF marker for an
     // unbounded upper limit. The second end is exactly 1..1, so each KeyRelationship links to one
     // UniqueKey.
     ___associationImpl.addAssociationEndInfo(
  		  ___qualifiedName,
  		  new MultiplicityTypeImpl( 0, -1, false, true ),
  		  new MultiplicityTypeImpl( 1, 1,  false, false ),
  		  false, false );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refQuery) ENABLED START */
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
  {
     // Either end type is accepted here. The exception, however, always reports KeyRelationship as
     // the expected type.
     if (!((queryObject instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship) || (queryObject instanceof org.omg.cwm.foundation.keysindexes.UniqueKey)))
         throw new javax.jmi.reflect.TypeMismatchException((keyRelationshipClass == null) ? (keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship")) : keyRelationshipClass, queryObject, queryObject.refMetaObject());
     setAssociationEnds();
     // The end must be one of the two cached meta ends. The call then goes to the name-based
     // overload, which checks the type again against that end.
     if ( !___aeFirst.equals( queryEnd ) && !___aeSecond.equals( queryEnd ))
        throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
      return refQuery( ((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl queryFirstEnd) ENABLED START */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
     if (!((queryObject instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship)))
         throw new javax.jmi.reflect.TypeMismatchException((keyRelationshipClass == null) ? (keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship")) : keyRelationshipClass, queryObject, queryObject.refMetaObject());
  	 setAssociationEnds();
    return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl querySecondEnd) ENABLED START */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
     if (!((queryObject instanceof org.omg.cwm.foundation.keysindexes.UniqueKey)))
         throw new javax.jmi.reflect.TypeMismatchException((uniqueKeyClass == null) ? (uniqueKeyClass = loadClass("org.omg.cwm.foundation.keysindexes.UniqueKey")) : uniqueKeyClass, queryObject, queryObject.refMetaObject());
  	 setAssociationEnds();
    return ___associationImpl.querySecondEnd( getAssociationId(), queryObject );
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refLinkExists) ENABLED START */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    // A null end skips the type check and is passed to the container as it is.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship))
                   throw new javax.jmi.reflect.TypeMismatchException((keyRelationshipClass == null) ? (keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship")) : keyRelationshipClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.UniqueKey))
                   throw new javax.jmi.reflect.TypeMismatchException((uniqueKeyClass == null) ? (uniqueKeyClass = loadClass("org.omg.cwm.foundation.keysindexes.UniqueKey")) : uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd);
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refAddLink) ENABLED START */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship))
                   throw new javax.jmi.reflect.TypeMismatchException((keyRelationshipClass == null) ? (keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship")) : keyRelationshipClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.UniqueKey))
                   throw new javax.jmi.reflect.TypeMismatchException((uniqueKeyClass == null) ? (uniqueKeyClass = loadClass("org.omg.cwm.foundation.keysindexes.UniqueKey")) : uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd);
  }
  /* PROTECTED REGION END */

  /* PROTECTED REGION ID(UniqueKeyRelationshipImpl refRemoveLink) ENABLED START */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship))
                   throw new javax.jmi.reflect.TypeMismatchException((keyRelationshipClass == null) ? (keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship")) : keyRelationshipClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.UniqueKey))
                   throw new javax.jmi.reflect.TypeMismatchException((uniqueKeyClass == null) ? (uniqueKeyClass = loadClass("org.omg.cwm.foundation.keysindexes.UniqueKey")) : uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd);
  }
  /* PROTECTED REGION END */
  
  /**
   * Lazily picks the first two association ends of the meta association.
   */
  private void setAssociationEnds()
  {
	  // The ends are resolved only once, on first use, and then cached. The first AssociationEnd
	  // found in the meta association's contents becomes the first end and the next one becomes
	  // the second. Every query and link method depends on that order, because the first end is
	  // type-checked as KeyRelationship and the second as UniqueKey.
	  if( ___aeFirst == null || ___aeSecond == 	 null )
	  {
	  	// This needs a repository that has been set, because the meta object is looked up there by
	  	// its fixed qualified name.
	  	javax.jmi.model.Association assocMeta = 
	  				   (javax.jmi.model.Association)refMetaObject();
	  				   
	  	java.util.Iterator iter = assocMeta.getContents().iterator();
	  	
	  	// Scanning stops once both ends are filled. Contents that are not AssociationEnd are
	  	// skipped, so they do not shift which end counts as first or second.
	  	for (;iter.hasNext() && ( ___aeFirst == null ||  ___aeSecond == null);)
	  	{
	  	  Object o = iter.next();
	  	  if (o instanceof AssociationEnd)
	  	      if( ___aeFirst == null )
	  	      ___aeFirst = (AssociationEnd)o;
	  	      else if( ___aeSecond == null )
	  	      ___aeSecond = (AssociationEnd)o;
	  	}      
	  }
  }
  
  public String getAssociationId(){return ___associationId;}
  
  public void   setAssociationId(String associationId){___associationId = associationId;}

  protected int getMofLayer()
  {
    // Instances of this association live in the M1 layer.
    return 1;
  }
  
  public java.util.Collection refAllLinks() 
  {
    // This resolves the ends before the call, like the other container calls. The container is
    // addressed only by the association id.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)
  {
    setAssociationEnds();
    java.util.Collection c = null;
    // The names are compared exactly, including case. A name that matches neither end raises
    // InvalidNameException.
    if( ___aeFirst.getName().compareTo( endName ) == 0)
        c = queryFirstEnd(queryObject);
    else if( ___aeSecond.getName().compareTo( endName ) == 0)
        c = querySecondEnd(queryObject);
    else
        throw new javax.jmi.reflect.InvalidNameException(endName);
   
    return c;
  }
  
  public java.util.List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd( getAssociationId(), mofId );
  }
  
  public java.util.List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd( getAssociationId(), mofId );
  }
  
  public AssociationsContainer get___AssociationsContainer()
  {
     return ___associationImpl; 
  }
  
  /**
   * These caches are filled when a type-mismatch exception is built, or during class
   * initialisation for the first one.
   */
  static java.lang.Class refBaseObjectClass;
  static java.lang.Class keyRelationshipClass;
  static java.lang.Class uniqueKeyClass;

  /**
   * The Class objects are loaded on demand and kept in the static fields above. A missing class is
   * raised as NoClassDefFoundError, so callers do not need to handle a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

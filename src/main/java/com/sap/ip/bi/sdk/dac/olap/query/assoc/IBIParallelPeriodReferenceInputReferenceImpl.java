package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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
import java.util.Collection;
import java.util.Iterator;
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

/**
 * Association between IBIParallelPeriod (first end) and IBIInputReference (second end). Links live
 * in an AssociationsContainer under the association id, which setAssociationImpl sets to the
 * qualified name. Every link method depends on setAssociationImpl having run first.
 */
public class IBIParallelPeriodReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBIParallelPeriodReferenceInputReference
{
   	// UID
   	static final long serialVersionUID = 1108039380L;
    
   	// location
   	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIParallelPeriodReferenceInputReferenceImpl.refBaseObjectClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIParallelPeriodReferenceInputReferenceImpl.refBaseObjectClass);

   	// mof id
  	protected String ___mofId;
   	
  	// state
  	protected transient StateEnum ___state = StateEnum.STATE_NEW;
   	
   	// generator version
   	protected final String ___generatorVersion = "1.1.1";

   	// repository
   	protected transient IRepository ___repository;

   	// jmi meta-object
   	protected transient RefObject ___metaObject;

   	// composite
   	protected transient RefFeatured ___composite = null;

   	// instantiator
   	protected transient IMMRObject ___instantiator;
   	
   	// created at
   	protected String ___createdAt;
   	
   	// created by
   	protected String ___createdBy;
   	
   	// last changed at
   	protected String ___lastChangedAt;
   	
   	// last changed by
   	protected String ___lastChangedBy;
   	
   	// release
   	protected String ___release;
   	
   	// deprecated
   	protected int ___deprecated;
   	
   	// fully qualified name
   	protected java.lang.String ___qualifiedName;

	// fully qualified name package
	protected java.lang.String ___qualifiedNameImmediatePackage;
   
	// immediate package
	protected transient RefPackage ___immediatePackage = null;
    
   
	// association implementation
	protected transient AssociationsContainer ___associationImpl;
	
	// association id
	protected transient String ___associationId;
	
	// first end of the association
	protected transient AssociationEnd ___aeFirst;
	
	// second end of the association
	protected transient AssociationEnd ___aeSecond;

	
	// constructor
	public IBIParallelPeriodReferenceInputReferenceImpl() {
		// This constructor leaves the mof id null. equals, hashCode and toString read it, so
		// set___MofId or ___copy must run before the object is compared or placed in a hashed
		// collection.
		super();
	}
	
	// constructor
	public IBIParallelPeriodReferenceInputReferenceImpl(IRepository repository) {
		super();
		// Each object built through this constructor gets a freshly created mof id.
		this.___repository = repository;

		// mof id
 		this.___mofId = Repository.createMofId();
	}

	// exists a link
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod,com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException 
	{
		return refLinkExists(ParallelPeriod,InputReference);
	}
	
	// get all associated
	public Collection getParallelPeriod(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException {
		// The container result is returned directly, without resolving the association ends first.
		return ___associationImpl.querySecondEnd(___associationId, InputReference);
	}

	// get the associated input reference
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod) throws JmiException 
	{
		// The second end has multiplicity 0..1, so at most one input reference is expected per
		// parallel period.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, ParallelPeriod);
		com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
		if ((col != null) && (col.size() > 0))
		{
			Iterator iter = col.iterator();
			// Only the first element is used. A null or empty result yields null.
			o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) iter.next();
		}
		return o;
	}
	
	// add a link
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException 
	{
		return refAddLink(ParallelPeriod,InputReference);
	}
		
	// removes a link
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod,com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException 
	{
		return refRemoveLink(ParallelPeriod,InputReference);
	}
	
	// toString
	public String toString() {
		// The qualified name and mof id print as "null" when they are not yet set.
		return ___qualifiedName + "::" + ___mofId + " ("+super.toString()+") ";
	}

	// meta object
	public javax.jmi.reflect.RefObject refMetaObject() {
		// The meta object is looked up by name on every call, and the repository must also be an
		// IRepositoryM2.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceInputReference", false);
	}
	
	// RefPackage methods
	// ===================================================================================
		/**
	 	* Returns the immediate package, or null if it is the M1 root package.
	 	* The package is resolved by its qualified name if not yet set.
	 	*/
	   public javax.jmi.reflect.RefPackage refImmediatePackage() {
		  	// The M1 root package counts as having no enclosing package.
		  	if (___immediatePackage != null) {
		  		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
		  			return null;
		  		}
		  	}
		  	else if (( ___qualifiedNameImmediatePackage != null ) && ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )) {
		  		// The package is resolved lazily from its qualified name and cached. It stays null
		  		// when that name is null or names the root.
		  		___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
			return ___immediatePackage;
	   }
	
		/**
		* Returns the outermost package in which this object is defined.
		*/
		public javax.jmi.reflect.RefPackage refOutermostPackage() {
		  	javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		
		  	// With no enclosing package, this object itself is returned as the outermost package.
		  	if(rp == null) {
        		return (RefPackage) (Object) this;
	      	}
        	else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
        		return (RefPackage) (Object) this;
        	}
		  	else if ( rp != null && !((RefBaseObject)rp).equals(this) ) {
		  		javax.jmi.reflect.RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
				if(rp_ != null) {
					rp = rp_;
				}
			}
			return rp;
	    }

	    /**
	     * Returns the MOFID of the object.
		 */
		public String refMofId() {
			return this.___mofId;
		}

		/**
		* Verifies the constraints of this object using a Verifyer.
		*/
		public Collection refVerifyConstraints(boolean deepVerify) {
   			Verifyer v = Verifyer.createVerifyer();
	  		return v.refVerifyConstraints(this, deepVerify);
	   	}

	// Repository methods
	// ===================================================================================
	
	/**
	 * Get repository method
	 * @return com.sap.ip.mmr.IRepository
	 */
	public IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	 * Set repository method
	 * @param repository com.sap.ip.mmr.IRepository
	 */
	public void set___Repository( IRepository repository ) {
		___repository = repository;
	}
	
	/**
	 * Equals method. Objects are equal iff
	 * they have the same mofid
	 */
	public boolean equals(Object other) {
		// Equality is by mof id only. A plain String is compared as a mof id, and any other type
		// compares against null, giving false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}
		
	/**
	 * hashCode
	 * @return int
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}
	
	/**
	 * is Changed
	 * @return boolean
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}
	
	/**
	 * is New
	 * @return boolean
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}
	
	/**
	 * get state
	 * @return StateEnum
	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	 * set state
	 * @param state StateEnum
	 */
	public void set___State( StateEnum state ) {
		// The new state is the result of StateEnum.changeState applied to the current state and
		// the request, not simply the requested value.
		___state = StateEnum.changeState( ___state, state );
	}
	
	// get generator version
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * set creation date
	 * @param createdAt String
	 */
	public void set___CreatedAt( String createdAt ) {
		this.___createdAt = createdAt;
	}
	
	/**
	 * get creation date
	 * @return java.lang.String
	 */
	public String get___CreatedAt( ) {
		return ___createdAt;
	}
	
	/**
	 * set creation user
	 * @param createdBy String
	 */
	public void set___CreatedBy( String createdBy ) {
		this.___createdBy = createdBy;
	}
	
	/**
	 * get creation user
	 * @return java.lang.String
	 */
	public String get___CreatedBy( ) {
		return ___createdBy;
	}
	
	/**
	 * set last change date
	 * @param lastChangedAt String
	 */
	public void set___LastChangedAt( String lastChangedAt ) {
		this.___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * get last change date
	 * @return java.lang.String
	 */
	public String get___LastChangedAt( ) {
		return ___lastChangedAt;
	}
	
	/**
	 * set last change user
	 * @param lastChangedBy String
	 */
	public void set___LastChangedBy( String lastChangedBy ) {
		this.___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * get last change user
	 * @return java.lang.String
	 */
	public String get___LastChangedBy( ) {
		return ___lastChangedBy;
	}
	
	/**
	 * set release
	 * @param release String
	 */
	public void set___Release( String release ) {
		___release = release;	
	}
	
	/**
	 * get release
	 * @return java.lang.String
	 */
	public String get___Release() {
		return ___release;	
	}

	/**
	 * set deprecated
	 * @param deprecated int
	 */
	public void set___Deprecated( int deprecated ) {
		___deprecated = deprecated;
	}
	
	/**
	 * get deprecated
	 * @return int
	 */
	public int get___Deprecated( ) {
		return ___deprecated;
	}
	
	/**
	 * set immediate composite
	 * @param feature RefFeatured
	 */
	public void set___ImmediateComposite( RefFeatured feature ) {
		___composite = feature;
	}
	
	// copy
	public void ___copy(IMMRObject o) {
		// The copy takes identity, repository, package and audit fields. The composite is reset to
		// null. State, instantiator and association fields keep their current values.
		this.___mofId						= o.get___MofId();
		this.___repository					= o.get___Repository();
		this.___qualifiedName               = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage	= o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage            = o.get___ImmediatePackage();
		this.___composite                   = null;
		this.___createdAt					= o.get___CreatedAt( );
		this.___createdBy					= o.get___CreatedBy( );
		this.___lastChangedAt				= o.get___LastChangedAt( );
		this.___lastChangedBy				= o.get___LastChangedBy( );
		this.___release						= o.get___Release( );
		this.___deprecated					= o.get___Deprecated( );
	}

	/**
	 * get MofId method
	 * @return java.lang.String
	 */	
	public java.lang.String get___MofId() {
		return ___mofId;
	}
	
	/**
	 * set MofId method
	 * @param mofId java.lang.String
	 */	
	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	}

	/**
	 * get QualifiedName method
	 * @return java.lang.String
	 */	
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}
	
	/**
	 * get QualifiedNameImmediatePackage method
	 * @return java.lang.String
	 */	
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * get ImmediatePackage method
	 * @return RefPackage
	 */	
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	
	/**
	 * set QualifiedName method
	 * @param qualifiedName java.lang.String
	 */	
	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	
	/**
	 * set QualifiedNameImmediatePackage method
	 * @param qualifiedNameImmediatePackage java.lang.String
	 */	
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}	
    
	/**
	 * set ImmediatePackage method; the M1 root package is stored as null
	 * @param immediatePackage RefPackage
	 */	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
		  	___immediatePackage = immediatePackage; 
		}
	}
	
	/**
	 * get list of instantiator
	 * @return java.util.List
	 */
	public List get___ListOfInstantiators() {
		// Instantiators are listed outermost first; each parent found is inserted at the front.
		// The walk ends only when an instantiator returns null.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator( );
		while ( parent != null ) {
			if ( list.size() == 0 ) {
				list.add( parent );
			}
			else {
				list.add(0, parent);			   	
			}
			parent = parent.get___Instantiator( );
		}
		return list;	
	}

	/**
	 * getinstantiator method
	 * @return IMMRObject
	 */	
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	/**
	 * set instantiator method
	 * @param instantiator IMMRObject
	 */	
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	/**
	 * Returns true if this object throws constraint violations.
	 * @return boolean
	 */
	public boolean throwsConstraintViolations() {
		// This association never reports constraint violations by throwing.
		return false;
	}

	/**
	 * Sets/inserts the implementation of the associationsContainer
	 * @param associationImpl com.sap.ip.mmr.foundation.AssociationsContainer
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// set the implementation of the association into this class
		___associationImpl = associationImpl;
		
		// set the association id
		setAssociationId(___qualifiedName);
		
		// create associationendinfo entries for both ends
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}
	
	/**
	* refQuery method
	* @param queryEnd RefObject
	* @param queryObject RefObject
	* @return Collection
	*/
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// The query object must belong to one of the two end types.
		if ((!(queryObject instanceof IBIParallelPeriod)) && (!(queryObject instanceof IBIInputReference))) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod")) : IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
			
		// queryEnd must equal one of the two resolved association ends.
		setAssociationEnds();
		if ( (!(((RefBaseObject) ___aeFirst).equals(queryEnd))) && 
					(!(((RefBaseObject) ___aeSecond).equals(queryEnd))) ) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		
		// Dispatches by end name to the first-end or second-end query.
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}
	
	/**
	* queryFirstEnd is used to query the first end of the link
	* @param queryObject RefObject
	* @return List of Objects that are linked
	* @throws TypeMismatchException
	*/
	public List queryFirstEnd(RefObject queryObject) {
		// Only a parallel period can be queried on the first end.
		if (!(queryObject instanceof IBIParallelPeriod)) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod")) : IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		
		// The association ends are resolved before every container call, so the end metadata is
		// available.
		setAssociationEnds();
		
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	* querySecondEnd is used to query the second end of the link
	* @param queryObject RefObject
	* @return List of Objects that are linked
	* @throws TypeMismatchException
	*/
	public List querySecondEnd(RefObject queryObject) {
		// Only an input reference can be queried on the second end.
		if (!(queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}		
		
		setAssociationEnds();
		
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
	
	/**
	* checks if a link exists between two objects
	* @param firstEnd RefObject
	* @param secondEnd RefObject
	* @return boolean
	* @throws TypeMismatchException
	*/
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips the type check and is passed to the container unchanged.
		if( (firstEnd != null) && (!(firstEnd instanceof IBIParallelPeriod)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod")) : IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());	
		}
		if( (secondEnd != null) && (!(secondEnd instanceof IBIInputReference)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());	
		}
		
		setAssociationEnds();
		
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	* add a link to this association
	* @param firstEnd RefObject
	* @param secondEnd RefObject
	* @return boolean
	* @throws TypeMismatchException
	*/
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// The same type rules as refLinkExists apply: the first end must be a parallel period, the
		// second an input reference, and null is allowed for either.
		if( (firstEnd != null) && (!(firstEnd instanceof IBIParallelPeriod)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod")) : IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());	
		}
		if( (secondEnd != null) && (!(secondEnd instanceof IBIInputReference)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());	
		}
		
		setAssociationEnds();
		
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	* remove a link from this association
	* @param firstEnd RefObject
	* @param secondEnd RefObject
	* @return boolean
	* @throws TypeMismatchException
	*/
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// The same type rules apply when removing a link.
		if( (firstEnd != null) && (!(firstEnd instanceof IBIParallelPeriod)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod")) : IBIParallelPeriodReferenceInputReferenceImpl.parallelPeriodClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());	
		}
		if( (secondEnd != null) && (!(secondEnd instanceof IBIInputReference)) ) {
			throw new TypeMismatchException((IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass == null ? (IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBIParallelPeriodReferenceInputReferenceImpl.inputReferenceClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());	
		}
		
		setAssociationEnds();
		
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	* the private methods 
	*/
	private void setAssociationEnds() {
		// The ends are resolved once and then cached. The first two AssociationEnd entries, in the
		// order the meta object's contents return them, become the first and second ends.
		if ( (___aeFirst == null) || (___aeSecond == null)) {
			// Get the association metaobject
			Association assocMeta = (Association) refMetaObject();
			
			// retrieve the association ends
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			// The loop stops as soon as both ends are found, so any later contents are ignored.
			while (iter.hasNext() && ( (___aeFirst == null) || (___aeSecond == null)) ) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					// is it the first association end ?
					if (___aeFirst == null) {
						// yes, it is the first association end
						___aeFirst = (AssociationEnd) o;
					}
					else if (___aeSecond == null) {
						// yes, it is the second association end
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
		// Instances of this class belong to the M1 (model instance) layer.
		return 1;
	}

	/**
	* get all links of this association
	* @return Collection of all links
	*/
	public Collection refAllLinks() {
		// The ends are resolved before all links are fetched.
		setAssociationEnds();
		
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	* Query Object using endName over object.
	* This method is defined in RefAssociation
	* @param endName String
	* @param queryObject RefObject
	* @return Collection 
	* @throws InvalidNameException
	*/
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// If both ends carry the same name, the first end wins. A name matching neither end raises
		// InvalidNameException.
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		}
		else {
			throw new InvalidNameException(endName);
		}
		
		return c;
	}

	/**
	* queryFirstEnd is used to query the first end of the link with the mofid as parameter
	* @param mofId String
	* @return List of Objects that are linked
	*/
	public List queryFirstEnd(String mofId) {
		// Looks up links by the mof id string, so no type check on the query object is possible
		// here.
		setAssociationEnds();
			
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);	
	}

	/**
	* querySecondEnd is used to query the second end of the link with the mofid as parameter
	* @param mofId String
	* @return List of Objects that are linked
	*/
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
	
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	/**
	 * get AssociationsContainer
	 * @return AssociationsContainer
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	} 
	
	// get the class by name
 	static Class loadClass( String className ) {
	 	try {
	 		// Turns a missing class into an Error, so callers need no checked exception handling.
	 		return Class.forName(className);
	 	} catch ( ClassNotFoundException e ) {
	 		throw new NoClassDefFoundError(e.getMessage());
	 	}
	}
	   
 
 	/**
 	 * These static fields are lazily filled caches for loadClass results and start out null.
 	 */
 	static Class refBaseObjectClass;
 	static Class parallelPeriodClass;
 	static Class inputReferenceClass;
		
}

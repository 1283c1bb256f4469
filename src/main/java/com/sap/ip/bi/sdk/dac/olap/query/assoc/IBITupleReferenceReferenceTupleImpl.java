/*
 * Implements one JMI association whose links join tuple-reference objects (first end) to tuple
 * objects (second end), with the link data itself held in an AssociationsContainer. The typed
 * methods exists, add, remove, getTuple and getTupleReference forward to the untyped reflective
 * methods or straight to the container. Each reflective method first checks end types, then calls
 * setAssociationEnds to cache the two AssociationEnd metaobjects, then passes the association id
 * with the ends to the container. setAssociationImpl must run after the qualified name is set,
 * because the container registers this association under that name and every later call looks
 * links up by it. Repository bookkeeping (mofId, state, audit strings, owning package,
 * instantiator chain) is kept in plain fields alongside.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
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
 * Plays three roles at once: the typed association API, a repository object with identity and
 * audit data, and an association backed by a shared link container.
 */
public class IBITupleReferenceReferenceTupleImpl
	implements com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple, 
    IMMRObject, IMMRAssociation
{

    /**
	 * <code>serialVersionUID</code> - unique id for serialization
	 */
	static final long serialVersionUID = 1914609456L;

    /**
    * Constructor
    */
    public IBITupleReferenceReferenceTupleImpl() {
    }

    /**
     * Constructor for MMR
     * 
     * This Constructor is included for internal purpose only.
     * It is used for MMR internal object creation only.
     */
    public IBITupleReferenceReferenceTupleImpl( IRepository repository ) {
        // Only this constructor assigns a mofId; an instance built with the no-argument
        // constructor keeps a null mofId until set___MofId or ___copy supplies one.
        this.___repository = repository;
        // A fresh id makes each new instance distinct under equals and hashCode, which both
        // compare only mofIds.
        this.___mofId = Repository.createMofId();
    }

    /**
    * Determine if a link exists between the specified instances of the first end
    * and second end of the association.
    * @param firstEnd: one endpoint of the association.
    * @param secondEnd: one endpoint of the association.
    * @exception JmiException if an error occurred while determining if the link exists.
    */
    public boolean exists( com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  secondEnd )
         throws JmiException
    {
        // The typed arguments already satisfy the type checks in refLinkExists, so those checks
        // cannot throw on this path.
        return refLinkExists( firstEnd, secondEnd );
    }

    /* (non-Javadoc)
     * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple#getTupleReference(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple)
     */
    public Collection getTupleReference( com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  tuple ) throws JmiException
    {
        // Querying by a second-end tuple returns the first-end tuple references linked to it, so
        // the result may hold any number of elements.
        return this.___associationImpl.querySecondEnd(
                this.___associationId, tuple );
    }

    /* (non-Javadoc)
     * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple#getTuple(com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference)
     */
    public com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  getTuple( com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference  tupleReference ) throws JmiException
    {
        // Querying by a first-end tuple reference returns the linked tuples; only the first of
        // them is kept below.
        Collection col = this.___associationImpl.queryFirstEnd(
        		this.___associationId, tupleReference );        

        com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  o = null;
        // A null or empty result yields null rather than an exception, so callers must check for
        // null when no tuple is linked.
        if ( col != null && col.size() > 0 )
        {
            Iterator iter = col.iterator();
            // The cast relies on the container returning only second-end objects for a first-end
            // query, since add and refAddLink accept nothing else there.
            o = (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple ) iter.next();
        }

        return o;
    }

    /**
    * Add a link into this association. If the link exists the method does nothing.
    * @param firstEnd - one endpoint of the association.
    * @param secondEnd - one endpoint of the association.
    * @exception JmiException if an error occurred during adding the link to the association.
    */
    public boolean add( com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference  firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  secondEnd )
        throws JmiException
    {
        // The boolean result is whatever the container's refAddLink reports; the Javadoc says an
        // existing link is left as it is.
        return refAddLink( firstEnd, secondEnd );
    }

    /**
    * Remove an existing link.
    * @param firstEnd - one endpoint of the association.
    * @param secondEnd - one endpoint of the association.
    * @exception JmiException if an error occurred during removing the link from the association.
    */
    public boolean remove( com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference firstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple  secondEnd )
        throws JmiException
    {
        return refRemoveLink( firstEnd, secondEnd );
    }

	public String toString() {
		// Gives "qualifiedName::mofId (…) ", where the bracketed part is Object.toString; because
		// hashCode is overridden, its hex suffix is the hash of the mofId, not an identity hash.
		return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId)
		.append(" (").append(super.toString()).append(") ").toString();
	}

   /* ---------------------------------------------------------------------*/


    public RefObject refMetaObject () {
        RefObject rv = null;
        
        // The metaobject is looked up by its fully qualified name on every call, so the repository
        // must be an IRepositoryM2 or the cast fails.
        rv = ((IRepositoryM2) this.___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceReferenceTuple", false );
        
        return rv;
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() 
    	{
    		
    		// A cached package that is the root package is reported as null, so callers never see
    		// the root as an owner.
    		if( null!= this.___immediatePackage){
    			// The cast assumes every package held here is also a repository object that has a
    			// qualified name.
    			if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)this.___immediatePackage).get___QualifiedName() ) ){
    				return null;
    			}
    		} else if( null!= this.___qualifiedNameImmediatePackage ){
    			// With no cached package but a stored name, the package is resolved lazily from
    			// the top-level M1 package and cached; a stored root name leaves it null.
    			if( this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ){
    				IRepositoryM1 mmrM1 = (IRepositoryM1)___repository;
				    // Resolving needs the repository to be an IRepositoryM1; after this, later
				    // calls reuse the cached value through the first branch.
				    this.___immediatePackage = 
				            mmrM1.getTopLevelPackageM1().refPackage( this.___qualifiedNameImmediatePackage );
    			}//end if
    		}//end if
			
	 	return this.___immediatePackage;
    	}

    public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
    	javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    	if( rp == null ){
    		// A null immediate package makes this object its own outermost package.
    		return (javax.jmi.reflect.RefPackage)this;
    	}
    	if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) ){
    		return (javax.jmi.reflect.RefPackage)this;
    	}
    	// Recurses upward through the owning packages, skipping the recursion when the package is
    	// this object itself; if the owner reports null, the immediate package is returned
    	// instead.
    	if(rp!=null && ((RefBaseObject)rp).equals(this)==false){
    		RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
    		if( rp_ != null ){
    			rp = rp_;
    		} 
    	}//end if
    	return rp;
	}


    public String refMofId() {
        return this.___mofId;
    }

    public java.util.Collection refVerifyConstraints( boolean deep ){
    	// Constraint checking is handed to a new Verifyer on each call; deep is passed through to
    	// it unchanged.
    	Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( (RefBaseObject)this,deep );
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
     */
    public IRepository get___Repository( ) {
        return ___repository;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(IRepository)
     */
    public void set___Repository( IRepository repository ) {
        this.___repository = repository;
    }

    public boolean equals( Object other ) {
        String otherMofId = null;
        // Any RefBaseObject is compared by its refMofId, and a String is taken as a mofId, so
        // equals("x") is true when ___mofId is "x".
        if ( other instanceof RefBaseObject ) {
            otherMofId = ( (RefBaseObject)other ).refMofId();
        }
        else if ( other instanceof String ) {
            otherMofId = (String)other;
        }
        // Any other type, including null, leaves otherMofId null and makes the result false.
        return ___mofId.equals( otherMofId );
    }

    public int hashCode() {
        // Uses the same mofId as equals, so equal objects always share a hash code.
        return this.___mofId.hashCode();
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    public boolean is___Changed() {
        // Compares by reference, so this relies on StateEnum values being shared constants.
        if ( this.___state == StateEnum.STATE_CHANGED )
            return true;
        return false;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New() {
        if ( this.___state == StateEnum.STATE_NEW )
            return true;
        return false;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(StateEnum)
     */
    public void set___State( StateEnum state ) {
        // The new state comes from StateEnum.changeState applied to the current and requested
        // states, so the requested value may not be stored as given.
        this.___state = StateEnum.changeState( this.___state, state );
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(String)
     */
    public void set___CreatedAt( String createdAt ) {
        this.___createdAt = createdAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    public String get___CreatedAt( ) {
        return this.___createdAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(String)
     */
    public void set___CreatedBy( String createdBy ) {
        this.___createdBy = createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy( ) {
        return this.___createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(String)
     */
    public void set___LastChangedAt( String lastChangedAt ) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt( ) {
        return this.___lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(String)
     */
    public void set___LastChangedBy( String lastChangedBy ) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy( ) {
        return this.___lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(String)
     */
    public void set___Release( String release ) {
        this.___release = release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release( ) {
        return this.___release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated( int deprecated ) {
        this.___deprecated = deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated( ) {
        return this.___deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(RefFeatured)
     */
    public void set___ImmediateComposite( RefFeatured feature )
    {
    	this.___composite = feature;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void ___copy(IMMRObject o) {
        // do only copy values that are constants, so do not copy:
        // - changed attribute
        // - state attribute
        // - generator version attribute
        this.___mofId = o.get___MofId();
        // Identity, naming, package and audit values are taken from the source; the repository
        // reference is shared, not duplicated.
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite parent is cleared rather than copied, so the copy starts with no owner
        // even when the source had one.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
     */
    public String get___MofId( ) {
        return this.___mofId;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(String)
     */
    public void set___MofId(String mofId ) {
        this.___mofId = mofId;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(String)
     */
    public void set___QualifiedName( String qualifiedName ) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(String)
     */
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
     */
    public void set___ImmediatePackage( RefPackage immediatePackage ) {

        // Passing the root package stores null, matching refImmediatePackage, which also hides the
        // root.
        if ( null!= immediatePackage && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
     */
    public java.util.List get___ListOfInstantiators() {
        IMMRObject parent;
        // Builds the chain of instantiators ordered from the outermost down to the direct one.
        ArrayList list = new ArrayList( 1 );
        parent = this.get___Instantiator();
        while ( parent != null ) {
            // Inserting at index 0 into an empty list behaves the same, so both branches prepend;
            // for this→A→B the list grows from [A] to [B, A].
            if ( list.size() == 0 ) {
                list.add( parent );
            }
            else {
                // Prepending puts each more distant instantiator ahead of the ones already
                // collected.
                list.add( 0, parent );
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
     */
    public void set___Instantiator( IMMRObject instantiator )
    {
    	this.___instantiator = instantiator;
    }


    /*********************************************** Association specific code starts here **************************************************/
    
    public boolean throwsConstraintViolations() {
    	// Reports that this association does not raise constraint violations.
    	return false;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer)
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        // The association id is copied from the qualified name, so set___QualifiedName must come
        // first or every container lookup uses a null key.
        setAssociationId(this.___qualifiedName);
        // Registers the multiplicities of both ends under the qualified name: one end ranges from
        // 0 to -1, which JMI uses for an unbounded upper limit, the other from 0 to 1.
        this.___associationImpl.addAssociationEndInfo( 
                                  this.___qualifiedName,
                                  new MultiplicityTypeImpl( 0, -1, false, true ),
                                  new MultiplicityTypeImpl( 0, 1, false, false ),
                                  false,  //no unsettable collection at an end
                                  false );//no unsettable collection at an end
    }

    //----------------------------------------------------------------------------------------------------------------- 
    //--------------------------------------------------- JmiAssociation 
    //-----------------------------------------------------------------------------------------------------------------    
    
    public java.util.Collection refQuery( javax.jmi.reflect.RefObject endKey, javax.jmi.reflect.RefObject other ){
    	Collection c = null;
    	// Either end type is accepted for other; endKey must equal one of the cached ends. The
    	// ends are resolved by setAssociationEnds before they are compared.
    	if( other instanceof IBITupleReference || other instanceof IBITuple ){
            setAssociationEnds();
            // endKey must be the same metaobject (by mofId) as one of the two cached ends; any
            // other end is rejected.
            if( ((RefBaseObject)___aeFirst).equals(endKey) ||
            		( ((RefBaseObject)___aeSecond).equals( endKey ) ) ){
            	// Switches to the name-based refQuery, which chooses the first-end or second-end
            	// query by the end's name.
            	c = refQuery( ((AssociationEnd)endKey).getName(), other );
            } else {
            	// InvalidCallException is the result for an end that belongs to another
            	// association.
            	throw new InvalidCallException( endKey, ((RefBaseObject)endKey).refMetaObject() );
            }
    	} else {
    	   // The mismatch names IBITupleReference as the expected type even though a tuple would
    	   // also be accepted here.
    	   throw new TypeMismatchException( iBITupleReferenceClass == null ? 
    		   iBITupleReferenceClass = IBITupleReferenceReferenceTupleImpl.loadClass(
					"com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference") :
    		   iBITupleReferenceClass,
    		   other,
    		   ((RefBaseObject)other).refMetaObject() );
    	} 
        return c;
    }

    
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only a tuple reference may be used to query from the first end; anything else throws
        // before the container is touched.
        if ( !( queryObject instanceof IBITupleReference ) )
        {
            throw new TypeMismatchException( iBITupleReferenceClass == null ? 
                               iBITupleReferenceClass = IBITupleReferenceReferenceTupleImpl.loadClass(
					            "com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference") :
                                iBITupleReferenceClass,
                queryObject,
                ((RefBaseObject)queryObject).refMetaObject() );
        }
        
    	// The ends are cached before the container query; the query itself uses only the
    	// association id.
    	setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject );
    }

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if ( !( queryObject instanceof IBITuple ) )
        {
            throw new TypeMismatchException( iBITupleClass == null ? 
                               iBITupleClass = IBITupleReferenceReferenceTupleImpl.loadClass(
					            "com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") :
					                iBITupleClass,
                queryObject,
                ((RefBaseObject)queryObject).refMetaObject() );
        }
        setAssociationEnds();
        return this.___associationImpl.querySecondEnd( getAssociationId(), queryObject );
    }

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // Null ends pass the type checks and go on to the container unchanged.
        if ( firstEnd != null && !(firstEnd instanceof IBITupleReference ))
        {
            throw new TypeMismatchException( iBITupleReferenceClass == null ? 
                               iBITupleReferenceClass = IBITupleReferenceReferenceTupleImpl.loadClass(
					            "com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference") :
					                 iBITupleReferenceClass,
                firstEnd,
                ((RefBaseObject)firstEnd).refMetaObject() );
        }
        // The second end must be a tuple; the exception carries the expected class, the object and
        // its metaobject.
        if ( secondEnd != null && !( secondEnd instanceof IBITuple ) )
        {
            throw new TypeMismatchException( iBITupleClass == null ? 
                               iBITupleClass = IBITupleReferenceReferenceTupleImpl.loadClass(
                               "com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") :
					                            iBITupleClass,
                secondEnd,
                ((RefBaseObject)secondEnd).refMetaObject() );
        }

        // Each reflective operation calls setAssociationEnds first, so the end metaobjects are
        // loaded by whichever call comes first.
        setAssociationEnds();
        return this.___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd );
    }

	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // refAddLink uses the same null-tolerant type checks as refLinkExists, so both ends are
        // checked before any link is added.
        if ( firstEnd != null && !(firstEnd instanceof IBITupleReference ))
        {
            throw new TypeMismatchException( iBITupleReferenceClass == null ? 
                               iBITupleReferenceClass = IBITupleReferenceReferenceTupleImpl.loadClass(
					            "com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference") :
					                 iBITupleReferenceClass,
                firstEnd,
                ((RefBaseObject)firstEnd).refMetaObject() );
        }
        if ( secondEnd != null && !( secondEnd instanceof IBITuple ) )
        {
            throw new TypeMismatchException( iBITupleClass == null ? 
                               iBITupleClass = IBITupleReferenceReferenceTupleImpl.loadClass(
                               "com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") :
					                            iBITupleClass,
                secondEnd,
                ((RefBaseObject)secondEnd).refMetaObject() );
        }

        setAssociationEnds();
        return this.___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd );
    }

	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // refRemoveLink repeats the same checks so that a wrongly typed end is rejected before the
        // container is asked to remove anything.
        if ( firstEnd != null && !(firstEnd instanceof IBITupleReference ))
        {
            throw new TypeMismatchException( iBITupleReferenceClass == null ? 
                               iBITupleReferenceClass = IBITupleReferenceReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference") :
					iBITupleReferenceClass,
                firstEnd,
                ((RefBaseObject)firstEnd).refMetaObject() );
        }
        if ( secondEnd != null && !( secondEnd instanceof IBITuple ) )
        {
            throw new TypeMismatchException( iBITupleClass == null ? 
                               iBITupleClass = IBITupleReferenceReferenceTupleImpl.loadClass(
                               "com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple" ) :
					iBITupleClass,
                secondEnd,
                ((RefBaseObject)secondEnd).refMetaObject() );
        }

        setAssociationEnds();
        return this.___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd );
    }
    
    /**
     * loads association ends only one time
     */
    private void setAssociationEnds(){
    	// Once both ends are found they are never reloaded; if the metaobject has fewer than two
    	// ends, every call scans again.
    	if(this.___aeFirst == null || this.___aeSecond == null){
            Association assocMeta = (Association)this.refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            Object o = null;
            // The loop stops once two ends are found, taking them in the order the metaobject
            // lists its contents; other content kinds are skipped.
            while ( iter.hasNext() && ( this.___aeFirst == null || this.___aeSecond == null ) ){
                o = iter.next();
                if ( o instanceof AssociationEnd ) {
                	// The first AssociationEnd found becomes the first end and the next one the
                	// second, which decides which end name maps to queryFirstEnd.
                	if (this.___aeFirst == null ){
                		this.___aeFirst = (AssociationEnd)o;
                	}else if(this.___aeSecond == null){
                		this.___aeSecond = (AssociationEnd)o;
                	}
                }
            }
    	}
    }
    
    public String getAssociationId() {
        return this.___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    protected int getMofLayer() {
        // Marks these instances as living at MOF layer 1, the model-instance level.
        return 1;
    }

    // ********************************************************************************************************************* 
    // ************************************************** RepositoryAssociationImpl Interface ****************************** 
    // ********************************************************************************************************************* 

    public Collection refAllLinks() {
        // Returns every link stored under this association's id in the container.
        setAssociationEnds();
        return this.___associationImpl.refAllLinks( getAssociationId() );
    }

    public Collection refQuery(String queryEnd, RefObject queryObject) {
        Collection c = null;
        setAssociationEnds();
        // Names are compared exactly and case-sensitively; the first end is checked first, so an
        // end name matching both always goes to queryFirstEnd.
        if ( ((ModelElement)this.___aeFirst).getName().compareTo( queryEnd )==0 ) {
            c = queryFirstEnd( queryObject );
        }
        else if( ( (ModelElement)this.___aeSecond ).getName().compareTo( queryEnd )==0 ) {
            c = querySecondEnd( queryObject );
        }
        else {
            // An end name matching neither cached end raises InvalidNameException rather than
            // returning an empty collection.
            throw new InvalidNameException( queryEnd );
        }
        return c;
    }


    public List queryFirstEnd(String queryObject) {
        setAssociationEnds();
        // These String overloads skip the type checks and pass the key straight to the container.
        return this.___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
    }

    public List querySecondEnd(String queryObject) {
        setAssociationEnds();
        return this.___associationImpl.querySecondEnd( getAssociationId(), queryObject );
    }

    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    /*********************************************** Association specific code ends here */

    /**
     * Loads a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static Class loadClass( String className ) {
        try {
            // Class.forName uses the caller's class loader and runs the class's static
            // initialisers when the class is loaded.
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            // A missing class becomes an Error, so callers need no checked-exception handling and
            // the failure is not silently ignored.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    

    /**
     * These class caches are filled lazily on first use by the conditional assignments in the
     * throw statements and in the logging setup.
     */
    static Class refBaseObjectClass;
    static Class iBITupleReferenceClass;
    static Class iBITupleClass;

    /**
     * The logging location is created once per class from the RefBaseObject class, loaded here
     * through the same cache pattern.
     */
    protected static final Location
        ___location = Utilities.getUtilities().getLocation( 
            refBaseObjectClass == null ? 
            refBaseObjectClass = IBITupleReferenceReferenceTupleImpl.loadClass("javax.jmi.reflect.RefBaseObject") :
                refBaseObjectClass);
            
     /**
     *    This attribute is used as a unique handle to an object.
     */
     protected String ___mofId; 
     
    /**
     *    This attribute holds the state of the instance
     */
     protected transient StateEnum ___state = StateEnum.STATE_NEW;


     /**
     *    This is the version of the generator that generated this source code
     */
    protected final String ___generatorVersion = "1.1.1";


    /**
     *    This attribute holds the MMR instance containing the object
     */
    protected transient IRepository ___repository;


    /**
     *    This attribute holds a reference to the meta object of this instance.
     */
    protected transient RefObject ___metaObject;


    /**
     *    This attribute holds a reference to the complex parent of this instance.
     */
     protected transient RefFeatured ___composite = null; 


    /**
    *     This attribute holds the  instantiator of the current object, if any.
    */
    protected transient IMMRObject ___instantiator;


    /**
     *    The following attributes are part of the repository
     */
    protected java.lang.String ___createdAt;
    /**
     * These audit values are plain strings copied by ___copy; nothing in this class checks or
     * formats them.
     */
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    /**
     * Serves as both the association id and the container registration key once setAssociationImpl
     * runs.
     */
    protected java.lang.String ___qualifiedName;
    /**
     * Used to resolve the owning package lazily when no package object is cached.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Transient, so after deserialisation the package is found again from its qualified name on
     * the next refImmediatePackage call.
     */
    protected transient RefPackage ___immediatePackage = null;


    /**
     * Holds reference to association implementation 
     */
     protected transient AssociationsContainer ___associationImpl;
     
    /**
     * Holds the association identifier used when querying and linking through
     * the association container.
     */
     protected transient String ___associationId;
     
    /**
     * Holds the first and second association end to find out the role when
     * a query names an end.
     */
     protected transient AssociationEnd ___aeFirst;
     /**
      * Null until setAssociationEnds finds a second AssociationEnd in the metaobject's contents.
      */
     protected transient AssociationEnd ___aeSecond;
 }

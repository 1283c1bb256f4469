package org.omg.cwm.objectmodel.behavioral;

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
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * 
 *         An association that defines the actual arguments to be used with a call action.
 * 
*/
public class CallArgumentsImpl 
	implements IMMRObject,
	IMMRAssociation,
	org.omg.cwm.objectmodel.behavioral.CallArguments
{

	/*--------------------------------------------------
	 *  Constructors
	 *--------------------------------------------------*/
	public CallArgumentsImpl()
	{
	}
    
	/**
	 * Gives the object a fresh MOF id; the no-arg constructor leaves both id and repository null,
	 * and equals and hashCode then fail until set___MofId or ___copy supplies an id.
	 */
	public CallArgumentsImpl(
		IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/*--------------------------------------------------
	 *  Implementation of CallArguments-Interface
	 *--------------------------------------------------*/

	/**
	 * Check for existence of link between ActualArgument and CallAction.
	 *
	 * @param ActualArgument ActualArgument.
	 * @param CallAction CallAction.
	 * @return boolean Flag denoting existence of link.
	 * @exception JmiException
	 */    
	public boolean exists(
		Argument ActualArgument,
		CallAction CallAction)
					throws JmiException
	{
		return refLinkExists( ActualArgument, CallAction );
	}

	/**
	 * Get all actualArgument at CallAction.
	 *
	 * @param CallAction The CallAction.
	 * @return Collection Collection of ActualArgument objects.
	 * @exception JmiException
	 */
	public List getActualArgument(CallAction CallAction)
					throws JmiException
	{
		// Goes straight to the container, so unlike querySecondEnd(RefObject) it skips the type
		// check and never fills the cached association ends.
		return this.___associationImpl.querySecondEnd( ___associationId, CallAction );
	}

	/**
	 * Get callAction.
	 *
	 * @param ActualArgument ActualArgument.
	 * @return CallAction CallAction.
	 * @exception JmiException
	 */
	public CallAction getCallAction(Argument ActualArgument)
					throws JmiException
	{
		// A call action end has multiplicity at most one, so only the first element is used; an
		// empty or null result gives null.
		Collection col = this.___associationImpl.queryFirstEnd( ___associationId, ActualArgument );
		CallAction o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (CallAction) iter.next();
		}
		return o;
	}

	/**
	 * Add link between ActualArgument and CallAction.
	 *
	 * @param ActualArgument ActualArgument.
	 * @param CallAction CallAction.
	 * @return boolean Flag denoting the status of the operation. If no exception is thrown
	 * and the return value is false then the link already exists.
	 * @exception JmiException
	 */
	public boolean add(
		Argument ActualArgument,
		CallAction CallAction)
					throws JmiException
	{
		return refAddLink( ActualArgument, CallAction );
	}

	/**
	 * Remove link between ActualArgument and CallAction.
	 *
	 * @param ActualArgument ActualArgument.
	 * @param CallAction CallAction.
	 * @return boolean Flag denoting the status of the operation.
	 * @exception JmiException
	 */
	public boolean remove(
		Argument ActualArgument,
		CallAction CallAction)
					throws JmiException
	{
		return refRemoveLink( ActualArgument, CallAction );
	}

	/*--------------------------------------------------
	*  Implementation of IMMObject-Interface
	*--------------------------------------------------*/

    
	/**
	 * This method returns a string that "textually represents" this RefObject.
	 *
	 * @return String Human readable string representation of this RefObject.
	*/
	public String toString()
	{
		// The qualified name prints as "null" until set___QualifiedName has been called.
		return new StringBuffer().append( ___qualifiedName ).append( "::" )
			.append( ___mofId ).append( " (" ).append( super.toString() )
			.append( ") " ).toString();
	}
    
	/**
	 * Return MofRef to meta object of current object.
	 *
	 * @return RefObject Return meta object of this RefObject.
	*/
	public RefObject refMetaObject()
	{
        
		final RefObject mo;
        
		// The meta object is looked up by qualified name on every call and is not cached here.
		mo = ___repository.selectM2ByName(
			"org.omg.cwm.objectmodel.Behavioral.CallArguments", false );

		return mo;
	}

	/**
	 * Return MofRef to package the reflective RefObject belongs to.
	 *
	 * @return RefPackage
	*/
	public RefPackage refImmediatePackage()
	{
		// A cached root package counts as no package, so callers get null rather than the M1 root.
		if (___immediatePackage != null) {
			// immediate package is META_ROOT?
			if ( "MOF_PACKAGE_M1_ROOT".equals(
						((IMMRObject)___immediatePackage).get___QualifiedName() ) ) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo(
				"MOF_PACKAGE_M1_ROOT") != 0) {
			// The package is resolved lazily from its qualified name and cached; if no name is
			// set, or the name is the root, the result stays null.
			___immediatePackage = ___repository.getTopLevelPackageM1().
				refPackage( ___qualifiedNameImmediatePackage );

			
		}
		return ( ___immediatePackage );
	}

	/**
	 * Return top-level package..
	 *
	 * @return RefPackage
	*/
	public RefPackage refOutermostPackage()
	{
		// A null package or the M1 root makes the repository's M1 top-level package the outermost
		// package.
		RefPackage rp = refImmediatePackage();

		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		else if ( "MOF_PACKAGE_M1_ROOT".equals(
					((IMMRObject)rp).get___QualifiedName() ) ) {
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise walk up one level and keep the nearer package when the parent yields null.
		if (rp != null && !(rp.equals( this )) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return ( rp );
	}

	/**
	 * Return the immutable MOFId of this object.
	 *
	 * @return The MOFId as a String.
	 */  
	public String refMofId()
	{
		return ( ___mofId );
	}
    
	/**
	 * Verify constraints of the meta-object, and this M1-object,
	 * and all associations starting from or to this object.
	 *
	 * @return Collection A list of constraint violations, 
	 *         which can be result objects, or error messages.
	 */
	public Collection refVerifyConstraints(
		boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return ( v.refVerifyConstraints( this, deepVerify ) );
	}

	/**
	 * @return repository
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	 * Sets the repository.
	 * @param repository The repository to set
	 */
	public void set___Repository( IRepository repository )
	{
		this.___repository = repository;
	}

	/*--------------------------------------------------
	 * Methods for testing equality
	 *--------------------------------------------------*/
	/**
	 * Determine if this object is equal to another object.
	 *
	 * @param other The object to compare this object with.
	 * @return boolean True if this object is equal to other. Otherwise false.
	 */      	
	public boolean equals( Object other )
	{
		// Accepts either a RefBaseObject or a bare MOF id string, so an object equals its own id.
		// A null ___mofId throws NullPointerException here.
		String otherMofId = null;
		if( other instanceof RefBaseObject ) 
		{ 
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if( other instanceof String ) 
		{ 
			otherMofId = (String) other; 
		} 
		return ___mofId.equals( otherMofId );
	} // equals
    

	/**
	 * @return Returns a hash-code for this object.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	/**
	 * Tells if this object is changed.
	 * @return true if it was changed, otherwise false
	 */
	public boolean is___Changed ()
	{
		return ( ___state == StateEnum.STATE_CHANGED );
	}

	public boolean is___New ()
	{
		return ( ___state == StateEnum.STATE_NEW );
	}

	/**
	 * State of persistent object
	 * 
	 */
	public StateEnum get___State ()
	{
		return ( ___state );
	}

	public void set___State (StateEnum state)
	{
		// StateEnum.changeState chooses the next state from the current one, so the argument is a
		// request and need not become the stored state.
		___state = StateEnum.changeState( ___state, state );
	}

	/**
	 * Version for which this class was generated.
	 */
	public String get___GeneratorVersion ()
	{
		return ( ___generatorVersion );
	}

	public void set___CreatedAt ( String createdAt )
	{
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt ()
	{
		return ( ___createdAt );
	}

	public void set___CreatedBy ( String createdBy )
	{
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy ()
	{
		return ( ___createdBy );
	}

	public void set___LastChangedAt ( String lastChangedAt  )
	{
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt ()
	{
		return ( ___lastChangedAt );
	}

	public void set___LastChangedBy ( String lastChangedBy )
	{
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy ()
	{
		return ( ___lastChangedBy );
	}

	public void set___Release ( String release )
	{
		this.___release = release;
	}

	public String get___Release ()
	{
		return ( ___release );
	}

	public void set___Deprecated ( int deprecated )
	{
		this.___deprecated = deprecated;
	}

	public int get___Deprecated ()
	{
		return ( ___deprecated );
	}

	public void set___ImmediateComposite ( RefFeatured feature )
	{
		___composite = feature;
	}

	/**
	 * Copies identity and bookkeeping from another object. The composite is always cleared and the
	 * state, instantiator and association fields are left untouched.
	 */
	public void ___copy ( IMMRObject o )
	{
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage(); 
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	public String get___MofId ()
	{
		return ( ___mofId );
	}

	public void set___MofId ( String mofId )
	{
		___mofId = mofId;
	}

	public String get___QualifiedName ()
	{
		return ( ___qualifiedName );
	}

	public String get___QualifiedNameImmediatePackage ()
	{
		return ( ___qualifiedNameImmediatePackage );
	}

	public RefPackage get___ImmediatePackage ()
	{
		return ___immediatePackage;
	}

	public void set___QualifiedName ( String qualifiedName )
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage ( String qualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage ( RefPackage immediatePackage )
	{
		// The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
		// it as "no package".
		if (immediatePackage != null 
			&& ((IMMRObject)immediatePackage).get___QualifiedName().equals(
				"MOF_PACKAGE_M1_ROOT" ) ) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	public List get___ListOfInstantiators()
	{
		// Builds the chain of instantiators with the outermost first; each parent is inserted at
		// index 0, so the direct instantiator ends up last. A cycle in the chain never ends.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while ( parent != null ) {
			if (list.size() == 0) {
				list.add( parent );
			}
			else {
				list.add( 0, parent );
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator ( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}

	/**
	 * Tells, if constraint violations shall throw ClosureViolationExceptions or not.
	 * @return true
	 */   
	public boolean throwsConstraintViolations()
	{
		// Always true, so a closure mismatch against another IMMRObject that also returns true
		// throws in refAddLink.
		return true;
	}

	/*--------------------------------------------------
	 *  Implementation of IMMRAssociation-interface
	 *--------------------------------------------------*/

	public void setAssociationImpl(
		AssociationsContainer associationImpl ) 
	{
		// The association id is taken from the qualified name at this point, so
		// set___QualifiedName must run before this method.
		___associationImpl = associationImpl;
		
		// Set association ID
		setAssociationId( ___qualifiedName );
		
		// Register the multiplicities of both association ends.
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			// association end "actualArgument"
			new MultiplicityTypeImpl( 0, -1, true, true ),
			// association end "callAction"
			new MultiplicityTypeImpl( 0, 1, false, false ),
			false,
			true );
	}

	/**
	 * refQuery()
	 */
	public Collection refQuery( RefObject queryEnd, RefObject queryObject )
	{
		// Either end type is accepted here; the per-end check happens again in queryFirstEnd or
		// querySecondEnd.
		if ( queryObject instanceof Argument
			|| queryObject instanceof CallAction ) {
		}
		else {
			// The exception always names Argument as the expected type, even when CallAction would
			// also have been accepted. A null queryObject fails here with NullPointerException
			// instead.
			throw new TypeMismatchException(
				(argumentClass == null 
				? (argumentClass = loadClass("org.omg.cwm.objectmodel.behavioral.Argument"))
				: argumentClass), 
				queryObject,
				queryObject.refMetaObject() );
		}
		// The ends must be cached before the comparison below; the ends also need a non-null
		// queryEnd.
		setAssociationEnds();
		if ((___aeFirst.equals( queryEnd ) ) 
				|| (___aeSecond.equals( queryEnd ) ) ) {
		}
		else {
			throw new InvalidCallException( 
				queryEnd,
				queryEnd.refMetaObject() );
		}
		return refQuery( ((AssociationEnd)queryEnd).getName(),
			queryObject );
	}

	/**
	 * queryFirstEnd()
	 */
	public List queryFirstEnd( RefObject queryObject )
	{
		if ( queryObject instanceof Argument ) {
		}
		else {
			throw new TypeMismatchException(
				(argumentClass == null 
				? (argumentClass = loadClass("org.omg.cwm.objectmodel.behavioral.Argument"))
				: argumentClass), 
				queryObject,
				queryObject.refMetaObject() );
		}
		setAssociationEnds();
		return this.___associationImpl.queryFirstEnd( getAssociationId(), queryObject );
	}

	/**
	 * querySecondEnd()
	 */
	public List querySecondEnd( RefObject queryObject )
	{
		if ( queryObject instanceof CallAction ) {
		}
		else {
			// Names CallAction as the expected class, matching the check above.
			throw new TypeMismatchException(
				(callActionClass == null 
				? (callActionClass = loadClass("org.omg.cwm.objectmodel.behavioral.CallAction"))
				: callActionClass), 
				queryObject,
				queryObject.refMetaObject() );
		}
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd( getAssociationId(), queryObject );
	}

	/**
	 * refLinkExists()
	 */
	public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd )
	{
		// Null ends pass the type checks, which lets the container treat them as wildcards or
		// reject them itself.
		if ( firstEnd == null
			|| firstEnd instanceof Argument ) {
		}
		else {
			throw new TypeMismatchException(
				(argumentClass == null 
				? (argumentClass = loadClass("org.omg.cwm.objectmodel.behavioral.Argument"))
				: argumentClass), 
				firstEnd,
				firstEnd.refMetaObject() );
		}
		if ( secondEnd == null
			|| secondEnd instanceof CallAction ) {
		}
		else {
			throw new TypeMismatchException(
				(callActionClass == null 
				? (callActionClass = loadClass("org.omg.cwm.objectmodel.behavioral.CallAction"))
				: callActionClass), 
				secondEnd,
				secondEnd.refMetaObject() );
		}
			
		setAssociationEnds();
		return this.___associationImpl.refLinkExists(
			getAssociationId(),
			firstEnd,
			secondEnd );
	}

	/**
	 * refAddLink()
	 */
	public boolean refAddLink( RefObject firstEnd, RefObject secondEnd )
	{
		if ( firstEnd == null
			|| firstEnd instanceof Argument ) {
		}
		else {
			throw new TypeMismatchException(
				(argumentClass == null 
				? (argumentClass = loadClass("org.omg.cwm.objectmodel.behavioral.Argument"))
				: argumentClass), 
				firstEnd,
				firstEnd.refMetaObject() );
		}
		if ( secondEnd == null
			|| secondEnd instanceof CallAction ) {
		}
		else {
			throw new TypeMismatchException(
				(callActionClass == null 
				? (callActionClass = loadClass("org.omg.cwm.objectmodel.behavioral.CallAction"))
				: callActionClass), 
				secondEnd,
				secondEnd.refMetaObject() );
		}
			
		// Closure constraint checking
		if (firstEnd.refOutermostPackage() 
				!= secondEnd.refOutermostPackage() ) {
			if ( ( firstEnd instanceof IMMRObject )
				&& ( secondEnd instanceof IMMRObject ) ) {
				if ( ((IMMRObject)firstEnd).throwsConstraintViolations() 
					&& ((IMMRObject)secondEnd).throwsConstraintViolations() ) {
					throw new ClosureViolationException( firstEnd, secondEnd );
				}
			}
			else {
				throw new ClosureViolationException( firstEnd, secondEnd );
			}
		}
		
		setAssociationEnds();
		return this.___associationImpl.refAddLink(
			getAssociationId(),
			firstEnd,
			secondEnd );
	}
	
	
	/**
	 * refRemoveLink()
	 */
	public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd )
	{
		if ( firstEnd == null
			|| firstEnd instanceof Argument ) {
		}
		else {
			throw new TypeMismatchException(
				(argumentClass == null 
				? (argumentClass = loadClass("org.omg.cwm.objectmodel.behavioral.Argument"))
				: argumentClass), 
				firstEnd,
				firstEnd.refMetaObject() );
		}
		if ( secondEnd == null
			|| secondEnd instanceof CallAction ) {
		}
		else {
			throw new TypeMismatchException(
				(callActionClass == null 
				? (callActionClass = loadClass("org.omg.cwm.objectmodel.behavioral.CallAction"))
				: callActionClass), 
				secondEnd,
				secondEnd.refMetaObject() );
		}
			
		setAssociationEnds();
		return this.___associationImpl.refRemoveLink(
			getAssociationId(),
			firstEnd,
			secondEnd );
	}
	
	/**
	 * Fill attributes for the association ends, if necessary.
	 */
	private void setAssociationEnds()
	{
		// The ends are read once from the meta association and cached. The first AssociationEnd in
		// its contents is taken as the first end and the next as the second, so the order of the
		// contents decides which end is which.
		if ( ___aeFirst == null
			|| ___aeSecond == null ) {
			final Association assocMeta = (Association) refMetaObject();
			final Iterator iter = assocMeta.getContents().iterator();
			Object o;
			while ( iter.hasNext()
					&& (___aeFirst == null
						|| ___aeSecond == null)) {
				o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					}
					else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd)o;
					}
				}
			}
		}
	}

	/**
	 * Returns the associationId.
	 * @return String
	 */
	public String getAssociationId()
	{
		return ___associationId;
	}

	/**
	 * Sets the associationId.
	 * @param associationId The associationId to set
	 */
	public void setAssociationId( String associationId )
	{
		this.___associationId = associationId;
	}
	/**
	 * Returns the layer of the connected MOF object.
	 * @return int M1-layer
	 */
	protected int getMofLayer()
	{
		return 1;
	}

	
	/**
	 * Returns the list of links
	 * @return Collection is the collection of links
	 */
	public Collection refAllLinks()
	{
		setAssociationEnds();
		return this.___associationImpl.refAllLinks( getAssociationId() ); 
	}
	
	/**
	 * Queries this association. It returns all objects that are on one side of the link AND fulfill the 
	 * query criterion.
	 * @param endName Only objects at the other end will be returned.
	 * @param queryObject Objects at the other end of the link matching this query object will be returned.
	 * It must be the right type of objects which are used at the other end. Otherwise
	 * a TypeMismatchException will be thrown.
	 * @return Collection containing RefObjects which are at one end.
	 */
	public Collection refQuery( String endName, RefObject queryObject )
	{
		setAssociationEnds();
		Collection c = null;
		// An end name that matches neither end throws InvalidNameException. With fewer than two
		// ends cached, this throws NullPointerException instead.
		if (___aeFirst.getName().compareTo( endName ) == 0) {
			c = queryFirstEnd( queryObject );
		}
		else if (___aeSecond.getName().compareTo( endName ) == 0) {
			c = querySecondEnd( queryObject );
		}
		else {
			throw new InvalidNameException( endName );
		}
		return c;
	} // refQuery()

	/**
	 * Queries this association. It returns the objects that are on one side of the 
	 * link AND which match the query criterion.
	 * @param mofId Query criterion
	 * @return List all matching links
	 */
	public List queryFirstEnd( String mofId )
	{
		setAssociationEnds();
		return this.___associationImpl.queryFirstEnd( getAssociationId(), mofId );
	} // queryFirstEnd()

	/**
	 * Queries this association. It returns the objects that are on one side of the 
	 * link AND which match the query criterion.
	 * @param mofId Query criterion
	 * @return List all matching links
	 */
	public List querySecondEnd( String mofId )
	{
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd( getAssociationId(), mofId );
	} // querySecondEnd()

	
	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}
	
	/*-------------------------------
	 * Class members and variables
	 *-------------------------------*/
	
	// association reference
	protected transient AssociationsContainer ___associationImpl;

	/** 
	 * Logging
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( 
		CallArgumentsImpl.refBaseObjectClass == null
		? CallArgumentsImpl.refBaseObjectClass = 
			loadClass("javax.jmi.reflect.RefBaseObject")
		: CallArgumentsImpl.refBaseObjectClass);

	/**
	 * Objects of this class are meant to be serialized, yet it implements no Serializable type
	 * directly. The transient fields, such as the repository and the association container, are
	 * lost and must be restored afterwards.
	 */
	static final long serialVersionUID = -182324552L;

	//
	// meta object
	//
	protected transient RefObject ___metaObject;

	//
	// Creation date and versioning
	//
	/**
	 * Time and date when this object was created
	 */
	protected String ___createdAt;

	/**
	 * IUser who created this object
	 */
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;

	/**
	 * Marks this object as deprecated
	 */
	protected int ___deprecated;
    
	//
	// The following attributes deal with fully qualified names
	//

	/**
	 * Fully qualified name of an M1 instances
	 */
	protected String ___qualifiedName;

	/**
	 * Fully qualified name of the package an M1 instances
	 * belongs to. 
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * The object that created this instance.
	 */
	protected transient IMMRObject ___instantiator;
  
  
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
  
	/**
	 * Current state of this M1 object
	 */
	protected transient StateEnum ___state =
		StateEnum.STATE_NEW;

	/**
	 * Version of this class
	 */
	protected final String ___generatorVersion = "1.1.1";

	/*------------------------------------
	 * Transient, caused by being a MOF-type
	 -------------------------------------*/
	/**
	 * Repository this instance belongs to.
	 */
	protected transient IRepository ___repository;
	/**
	 * identity of this object
	 */
	protected String ___mofId;

	/**
	 * The RefObject that currently contains this object
	 */
	protected transient RefFeatured ___composite = null;
    
	/**
	* The id of the MOF association to which this object belongs
	*/
	protected transient String ___associationId;
	
	static Class refBaseObjectClass;
	static Class argumentClass;
	static Class callActionClass;
	
	/**
	 * Turns a missing class into an error rather than a checked exception, so the static
	 * initializer and the lazy class caches can call it inline.
	 */
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

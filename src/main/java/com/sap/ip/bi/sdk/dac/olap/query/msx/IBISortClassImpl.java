package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class IBISortClassImpl implements Serializable, IMMRObject, IRefClass, IBISortClass{

	static final long serialVersionUID = 98694986L;

	/**
	 * Cached class object of RefBaseObject, loaded lazily for the location
	 */
	static Class refBaseObjectClass;

	/**
	 * Location used for trace/log messages
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
		( refBaseObjectClass  == null ?
			refBaseObjectClass  = loadClass( "javax.jmi.reflect.RefBaseObject" )
		: refBaseObjectClass )
	);

	/**
	 * MofId of this object
	 */
	protected String ___mofId;

	/**
	 * State of this object
	 * The state is maintained by the constructor, the set-methods and the repository management.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * Generator-Version
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Repository of this object.
	 */
	protected transient IRepository ___repository;


	/**
	 * M2-M1 coupling - reference of the class that instantiates this object.
	 */
	protected transient RefObject ___metaObject;


	/**
	 * M1-M1 coupling - reference of the structural instance of the composite containing this object.
	 */
	protected transient RefFeatured ___composite = null;


	/**
	 * M1-M1 coupling - instantiator of this object
	 */
	protected transient IMMRObject ___instantiator;


	/**
	 * Create date of this object
	 */
	protected String ___createdAt;

	/**
	 * The user who created this object
	 */
	protected String ___createdBy;

	/**
	 * Date of last change of this object
	 */
	protected String ___lastChangedAt;

	/**
	 * The user who changed this object most recently
	 */
	protected String ___lastChangedBy;

	/**
	 * Release ID of the model
	 */
	protected String ___release;

	/**
	 * Deprecated level of this object
	 */
	protected int ___deprecated;

	/**
	 * Qualified name of this object
	 */
	protected String ___qualifiedName;

	/**
	 * Qualified name of the immediate package of this object
	 */
	protected String ___qualifiedNameImmediatePackage;


	/**
	 * M1-M1 coupling - immediate package containing this object
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * List of other contained objects.
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Plain constructor
	 */
	public IBISortClassImpl() {
	}

	/**
	 * Initializer constructor
	 */
	public IBISortClassImpl(IRepository repository) {
		// Each repository-bound class object gets a fresh mofId. The plain constructor leaves the
		// mofId null, which equals and hashCode rely on being set.
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/*
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBISortClass#createIBISort()
	 */
	public IBISort createIBISort() {
		// Passing null args creates an instance without constructor values.
		return ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort )refCreateInstance( null );
	}	
	
	
		public IBISort createIBISort(
			String id,
			String label,
			String description,
			boolean active,
			IBISortDirectionType sortDirection,
			boolean breakingHierarchy) {
	
				// The order must match the positions expected by correctConstructorArgs. The
				// booleans are boxed so they can sit in the list.
				ArrayList ___list = new ArrayList(6);
				___list.add(id);
				___list.add(label);
				___list.add(description);
				___list.add(new Boolean(active));
				___list.add(sortDirection);
				___list.add(new Boolean(breakingHierarchy));

			return ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort ) refCreateInstance( ___list );
		}
		 
	private boolean isSingleton() {
		return false;
	}
	private boolean isAbstract() {
		return false;
	}
	/**
	 * Standard debugging string
	 */
	public String toString() {
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	/*
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The meta object is looked up by the IBISort name in the M2 layer. This requires
		// ___repository to also implement IRepositoryM2, otherwise a ClassCastException is thrown.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort", false);
	}

	/*
	 * @see javax.jmi.reflect.RefPackage#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		// The root M1 package is reported as null, meaning there is no immediate package. When no
		// package is cached, it is resolved lazily from its qualified name. The root name is never
		// resolved.
		if ( ___immediatePackage != null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) )
				return null;
		} else {
			if ( ( ___qualifiedNameImmediatePackage != null )
				&& ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) ) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
			}
		}
		return ___immediatePackage;
	}

	/*
	 * @see javax.jmi.reflect.RefPackage#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		// With no immediate package, this object counts as its own outermost package. The cast
		// requires the object to be a RefPackage, otherwise a ClassCastException is thrown.
		RefPackage rp = refImmediatePackage();
		if ( rp == null ) {
			return (RefPackage)this;
		}
		if ( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject)rp ).get___QualifiedName() ) ) {
			return (RefPackage)this;
		}
		// The walk recurses upward, and the equals check stops self-recursion. If the parent
		// returns null, the immediate package is kept as the result.
		if ( ( rp != null ) && ( !( ( (RefBaseObject)rp ).equals( this ) ) ) ) {
			RefPackage rp_ = ( (RefBaseObject)rp ).refOutermostPackage();
			if ( rp_ != null ) {
				rp = rp_;
			}
		}
		return rp;
	}
	
	/*
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}

	/*
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints( boolean deepVerify ) {
		Verifyer v =  Verifyer.createVerifyer() ;
		return v.refVerifyConstraints( this, deepVerify );
	}

	/**
	 * Get the repository of this object.
	 *
	 * @return IRepository  Repository of this object.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Set the repository of this object.
	 */
	public void set___Repository( IRepository repository ) {
		___repository = repository;
	}

	/**
	 * Overriding of the Object.equals()-method.
	 * Two instances of classes in this package are equal, if their mofId's are equal.
	 * A String argument is compared directly with the mofId.
	 */
	public boolean equals( Object other ) {
		// Equality rests on the mofId alone, and a String is compared directly with the mofId.
		// This is not symmetric with String.equals. ___mofId must be non-null, so a
		// plain-constructed object throws NullPointerException here until set___MofId is called.
		String otherMofId = null;
		if ( other instanceof RefBaseObject )
			otherMofId = ((RefBaseObject)other).refMofId();
		else if ( other instanceof String )
			otherMofId = (String)other;
		return ___mofId.equals( otherMofId );
	}

	public int hashCode() {
		// This must stay consistent with equals, so it also depends only on the mofId.
		return ___mofId.hashCode();
	}

	// Implementation of ( I )MMRObject

	/**
	 * Get the state of this object.
	 * @return boolean true, if this object has the state
	 *  StateEnum.STATE_CHANGED, otherwise false.
	 */
	public boolean is___Changed() {
		return ( ___state ==  StateEnum.STATE_CHANGED );
	}
	/**
	 * Get the state of this object.
	 * @return boolean true, if this object has the state
	 *  StateEnum.STATE_NEW, otherwise false.
	 */
	public boolean is___New() {
		return ( ___state ==  StateEnum.STATE_NEW );
	}
	/**
	 * Get the state of this object.
	 * @return StateEnum the state of this object.
	 */
	public StateEnum  get___State() {
		return ___state;
	}
	/**
	 * Set the state of this object.
	 * The new state and the old will be checked for consistency (see StateEnum.changeState()).
	 * @see com.sap.ip.mmr.StateEnum#changeState(StateEnum, StateEnum)
	 * @param state the new state of this object.
	 */
	public void set___State( StateEnum state ) {
		// StateEnum.changeState decides the resulting state. A direct assignment would bypass its
		// consistency checks.
		___state = StateEnum.changeState( ___state, state );
	}
	/**
	 * Get the generator-Version of this object.
	 * @return String the version of the JavaGenerator, which are used for generating this class.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	/**
	 * Set the create date of this object.
	 */
	public void set___CreatedAt( String createdAt ) {
		___createdAt = createdAt;
	}

	/**
	 * Get the create date of this object.
	 * @return the create date of this object.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Set the name of the user who created this object.
	 * @see get___CreatedBy
	 * @param createdBy the name of the user who created this object.
	 */
	public void set___CreatedBy( String createdBy ) {
		___createdBy = createdBy;
	}

	/**
	 * Get the name of the user who created this object.
	 * @return the name of the user who created this object.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Set the last change date.
	 * @param lastChangedAt the last change date.
	 */
	public void set___LastChangedAt( String lastChangedAt ) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Get the last change date.
	 * @return the last change date.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Set the name of the user who changed this object most recently.
	 * @see get___LastChangedBy
	 * @param lastChangedBy the name of the user who changed this object most recently.
	 */
	public void set___LastChangedBy( String lastChangedBy ) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * get the name of the user who changed this object most recently.
	 * @return the name of the user who changed this object most recently.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Set the version of this object.
	 * @param release the version of this object.
	 */
	public void set___Release( String release ) {
		___release = release;
	}
	/**
	 * Get the version of this object.
	 * @return the version of this object.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Set the deprecated level of this object.
	 * @param deprecated the deprecated level of this object.
	 */
	public void set___Deprecated( int deprecated ) {
		___deprecated = deprecated;
	}

	/**
	 * Get the deprecated level of this object.
	 * @return the deprecated level of this object.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * M1-M1 coupling
	 * Set the immediate composite of this object
	 */
	public void set___ImmediateComposite( RefFeatured feature ) {
		___composite = feature;
	}

	/**
	 * Copy the attributes from the given object.
	 * @param o the object used for getting the MofId and Repository.
	 */
	public void ___copy( IMMRObject o ) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately not copied, so the copy starts uncontained.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if ( o instanceof IBISort ) {
		}
	}
	
	/**
	 * Get the mofId of this object.
	 * @return String the mofId of this object.
	 */
	public String get___MofId() {
		return ___mofId;
	}

		/**
		 * Set the mofId of this object.
		 * @param mofId the mofId of this object.
		 */
	public void set___MofId( String mofId ) {
		___mofId = mofId;
	}


	/**
	 * Get the qualified name of this object.
	 *
	 * @return String  Qualified name of this object.
	 */
	public String get___QualifiedName()	{
		return ___qualifiedName;
	}
	/**
	 * Get the qualified name of the immediate package of this object.
	 *
	 * @return String  <code>M</code> the qualified name of the immediate package.
	 */
	public String get___QualifiedNameImmediatePackage()	{
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Get the immediate package of this object.
	 *
	 * @return RefPackage  <code>M</code>RefPackage.
	 */
	public RefPackage get___ImmediatePackage()	{
		return ___immediatePackage;
	}
	/**
	 * Set the qualified name of this object.
	 *
	 * @param qualifiedName  new qualified name of this object.
	 */
	public void set___QualifiedName( String qualifiedName )
	{
		___qualifiedName = qualifiedName;
	}
	/**
	 * Set the qualified name of the immediate package of this object.
	 *
	 * @param qualifiedNameImmediatePackage  new qualified name of the immediate package.
	 */
	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Set the immediate package of this object.
	 *
	 * @param immediatePackage  new immediate package of this object.
	 */
	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
		// The M1 root package is stored as null so that "no package" has one representation. This
		// is consistent with refImmediatePackage.
		if ( ( immediatePackage != null ) && ( ( (IMMRObject) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) )
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}
	/**
	 * Get the list of all instantiators of this object.
	 */
	public List get___ListOfInstantiators()	{
		ArrayList list = new ArrayList( 1 );
		// The walk follows the instantiator chain upward and inserts each entry at the front. The
		// result is ordered outermost first, nearest last. An object with no instantiator gets an
		// empty list.
		for ( IMMRObject parent =  get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
			if ( list.size() == 0 ) {
				list.add( parent );
			} else {
				list.add( 0, parent );
			}
		}
		return list;
	}
	/**
	 * M1-M1 coupling
	 * Get the instantiator of this object
	 */
	public IMMRObject get___Instantiator( ) {
		return ___instantiator;
	}

	/**
	 * M1-M1 coupling
	 * Set the instantiator of this object
	 */
	public void set___Instantiator( IMMRObject instantiator ) {
		___instantiator = instantiator;
	}

	/**
	 * Returns whether this jmi implementation throws constraint violations.
	 *
	 * @return boolean   <code>true</code> in case the jmi implementation generates and throws
	 *			<code>ConstraintViolationException</code>.<br>
	 *			<code>false</code> otherwise.
	 *
	 * @see #refInvokeOperation(String,java.util.List)
	 */
	public boolean throwsConstraintViolations( ) {
		return false;
	}

	/**
	 * Modify a property of an object.
	 *
	 * @param feature  The feature (attribute or reference) to modify.
	 * @param value    The new value for the property.
	 *
	 * @see #refSetValue(String,Object)
	 */
	public void refSetValue( RefObject feature, Object value )
	{
		// forwards to #refSetValue(String,Object).
		if ( ( feature == null ) || ( !( feature instanceof ModelElement ) ) )
			return;
		refSetValue( ( (ModelElement) feature ).getName(), value );
	}
	/**
	 * Set the value of a single-valued attribute.
	 * This class has no attributes.
	 * 
	 * @param featureName  Name of the feature (attribute) to set the value of.
	 * @throws javax.jmi.reflect.InvalidNameException
	 *    Raised if featureName is null.
	 * @throws javax.jmi.reflect.InvalidCallException
	 *    Raised otherwise.
	 *
	 * @see #refGetValue(String)
	 */
	public void refSetValue( String featureName, Object value )
	{
		if ( featureName == null )
			throw new InvalidNameException( featureName );
		// This class has no attributes, so every non-null name is rejected.
		throw new InvalidCallException( featureName, null, "refSetValue()" );

	}
	/**
	 * Fetch the value of a property of an object.
	 * 
	 * @param feature  Feature (attribute or reference) for which the value is fetched.
	 * @return Object  value of the given feature, or null if the feature is no ModelElement.
	 *
	 * @see #refGetValue(String)
	 */
	public Object refGetValue( RefObject feature )
	{
		// forwards to refGetValue(String)
		if ( ( feature != null ) && ( feature instanceof ModelElement ) )
			return refGetValue( ( (ModelElement) feature ).getName() );
		return null;
	}
	/**
	 * Fetch the value of an attribute.
	 * This class has no attributes.
	 * 
	 * @param featureName             Name of the feature (attribute).
	 * @throws javax.jmi.reflect.InvalidNameException
	 *    Raised if featureName is null.
	 * @throws javax.jmi.reflect.InvalidCallException
	 *    Raised otherwise.
	 *
	 * @see #refGetValue(RefObject)
	 */
	public Object refGetValue( String featureName )
	{
		if ( featureName == null )
			throw new InvalidNameException( featureName );
		// The same applies on read: any non-null name is rejected.
		throw new InvalidCallException( featureName, null, "refGetValue" );
	}

	/**
	 * This class defines no operations; always returns null.
	 * 
	 * @param requestedOperation	operation represented as a <code>RefObject</code> to invoke.
	 * @param args					member of the List method parameters.
	 *
	 * @return null
	 *
	 * @see #refInvokeOperation(String,java.util.List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
	{
		return null;
	}
	/**
	 * This class defines no operations; always returns null.
	 * 
	 * @param requestedOperation	Name of the operation to invoke.
	 * @param args					List of the method parameters.
	 *
	 * @return null
	 *
	 * @see #refInvokeOperation(RefObject,List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}

	/**
	 * Correct the constructor args.
	 * Missing values of the fourth and sixth argument are replaced by Boolean false.
	 * 
	 * @param args			member of the List method parameters.
	 * @return corrected constructor args.
	 */
	private List correctConstructorArgs( List args ) {
		// A null args list stays null, which means the plain createIBISort() call passes no
		// constructor values at all.
		if ( args == null ) return null;
		// Positions are fixed: id, label, description, active, sortDirection, breakingHierarchy. A
		// shorter list stays short, and extra elements beyond six are dropped. Only the two
		// boolean slots have a null replaced with Boolean false.
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if ( i.hasNext() ) list.add( i.next() ); // id
		if ( i.hasNext() ) list.add( i.next() ); // label
		if ( i.hasNext() ) list.add( i.next() ); // description
		if ( i.hasNext() ) { // active
			o = i.next();
			if ( o == null )
				list.add( new Boolean( false ) );
			else
				list.add( o );
		}
		if ( i.hasNext() ) list.add( i.next() ); // sortDirection
		if ( i.hasNext() ) { // breakingHierarchy
			o = i.next();
			if ( o == null )
				list.add( new Boolean( false ) );
			else
				list.add( o );
		}
		return list;
	}
	
	/**
	 * The <code>refCreateInstance</code> method is used for
	 * creation of a new instance.
	 * 
	 * @param args  args for the constructor
	 * @throws javax.jmi.reflect.InvalidCallException
	 *    Thrown if the class is abstract.
	 * @throws javax.jmi.reflect.AlreadyExistsException
	 *    Thrown if a second instance is created although the class is marked as a singleton !
	 * @throws javax.jmi.reflect.TypeMismatchException
	 *    Thrown if the arguments do not match the constructor.
	 * @throws com.sap.ip.mmr.foundation.CreateException
	 *    Thrown if the instance cannot be created.
	 * @return Class instance
	 */
	public RefObject refCreateInstance( List args ) {
		// Instance creation runs in this order: reject abstract or singleton cases, normalize the
		// arguments, create through the Instantiator, then couple the result to this class and
		// register it. Both guard helpers return constant false here, so neither exception can
		// currently be raised from this class.
		RefObject o = null;
		if ( isAbstract() ) throw new InvalidCallException( null, null, "Abstract class" );
		if ( ( isSingleton() == true ) && ( ___refInstances.size() > 0 ) )
			throw new AlreadyExistsException( (RefObject)___refInstances.get(0) );
		try {
			List list = correctConstructorArgs( args );
			o = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
			// A null from the Instantiator means no implementation is registered for this class. A
			// generic MMRObject is built instead, and it receives the raw args, not the corrected
			// list.
			if ( o == null ) { // not registered => uncontained object created
				o = new MMRObject( ___repository, args );
			}
		} catch ( TypeMismatchException tme ) {
			throw tme;
		} catch ( Exception e ) {
			throw new CreateException( "2601", new Object[] {getClass().getName(), e.toString()}  );
		}
		// At this point o cannot be null, because the null case was replaced with an MMRObject
		// inside the try block. This block builds a readable argument dump for the error message.
		if ( o == null ) {
			String stra = "";
			if ( args != null ) {
				int i = 0;
				for ( Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();
					if ( ( arg != null ) && ( arg instanceof String ) ) {
						int len = ( ( String ) arg ).length();
						// String arguments are cut to at most 30 characters and marked with " ...
						// ". For example, a 45-character id appears as its first 30 characters
						// followed by " ... ". An empty string is left as it is.
						if ( len > 30 ) {
							len = 30;
						}
						if ( len > 0 ) {
							arg = ( ( String ) arg ).substring( 0, len ) + " ... ";
						}
					}
					
					// This line calls getClass() on arg, so a null element in args would throw
					// NullPointerException here. Strings are already shortened at this point.
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg; 
					i++;
				}
			}
			throw new CreateException( "2601", new Object[] {getClass().getName(), stra}  );
		}
		
		// The new instance inherits this class's qualified name and package, and records this
		// class as its instantiator. get___ListOfInstantiators and refImmediatePackage on the
		// instance depend on these values.
		if ( o instanceof IMMRObject ) {
			( ( IMMRObject )o ).set___Instantiator( this );
			( ( IMMRObject )o ).set___QualifiedName( get___QualifiedName() );
			( ( IMMRObject )o ).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
			( ( IMMRObject )o ).set___ImmediatePackage( get___ImmediatePackage() );
		}
		// The instance is added to ___refInstances before the repository insert. refAllOfClass
		// reflects that list, so it includes the instance even if insertM1 fails.
		___refInstances.add( o );
		
		List l = new LinkedList();
		l.add( o );
		((IRepositoryM1)___repository).insertM1( l );
		return o;
	}
	/**
	 * The <code>refAllOfType</code> method is used for
	 * searching all instances of a class and its subclasses.
	 * 
	 * @return an unmodifiable collection of instances of the invoking class and its subclasses.
	 *
	 * @see javax.jmi.reflect.RefClass#refAllOfClass()
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
	
		// allSubtypes() is assumed to return a mutable collection, because the class's own meta
		// object is added to it. Each type's instances are then collected through its RefClass
		// found under the encoded qualified name.
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
	
		for ( java.util.Iterator iter = col.iterator(); iter.hasNext(); ) {
			ModelElement ge =  (ModelElement)iter.next();
			RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName() ) );
			Collection c = rc.refAllOfClass();
			if ( c!= null ) l.addAll( c );
		}
	
		return Collections.unmodifiableCollection(l);

	}
	/**
	 * The <code>refAllOfClass</code> method is used for
	 * searching all instances of a class.
	 * 
	 * @return a collection of instances of the invoking class with the exact revealed type
	 *         without subclass instances.
	 *                 
	 * @see	javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public Collection refAllOfClass() {
		return Collections.unmodifiableCollection( ___refInstances );
	}
	/**
	 * Creates a structure by the name of the given classifier.
	 * 
	 * @param structType       The structure (RefStruct).
	 * @param fields           Member of the List method parameters.
	 * @throws javax.jmi.reflect.InvalidCallException
	 *	  Raised if structType is no Classifier.
	 * @throws javax.jmi.reflect.TypeMismatchException
	 *    Raised if structName cannot be resolved.
	 *
	 * @return RefStruct <code>M</code>RefStruct.
	 *
	 * @see	javax.jmi.reflect.RefPackage#refCreateStruct(String,List)
	 */
	public RefStruct refCreateStruct( RefObject structType, List fields ) throws TypeMismatchException {
		if ( structType instanceof Classifier )
			return refCreateStruct( ( ( Classifier )structType ).getName(), fields );		
		throw new InvalidCallException( structType, null, "refCreateStruct()" );
	}
	/**
	 * Creates a structure; an unqualified name is prefixed with the qualified name of this class.
	 * 
	 * @param structName       Name of the struct.
	 * @param fields           Member of the List method parameters.
	 * @throws javax.jmi.reflect.TypeMismatchException
	 *    Raised if structName cannot be resolved.
	 *
	 * @return RefStruct <code>M</code>RefStruct.
	 *
	 * @see	javax.jmi.reflect.RefPackage#refCreateStruct(String, List)
	 */
	public RefStruct refCreateStruct( String structName, List fields ) throws TypeMismatchException	{
		String sn = structName;
		// A dot at index 0 does not count as qualified. Such a name gets this class's qualified
		// name prepended, for example "Foo" becomes qualifiedName + ".Foo".
		if ( structName.indexOf ('.') > 0 ) { // already qualified
			sn = structName;
		} else {
			sn = ___qualifiedName + '.' + structName; // complete its scope
		}
		return ( (IRepositoryM1)___repository ).refCreateStructM1( sn, fields );
	}
	/**
	 * Returns the enumeration constant with name enumvalue.
	 * 
	 * @param enumType         The enumtype (EnumerationType).
	 * @param enumValue       Name of the enumeration constant
	 *
	 * @return RefEnum the enumenration constant with name enumvalue.
	 */
	public RefEnum refGetEnum( RefObject enumType, String enumValue ) {
		if ( enumType instanceof EnumerationType )
			return refGetEnum( ( ( EnumerationType )enumType ).getName(), enumValue );
		else {
			// For a non-EnumerationType, the name is taken from its meta object. If that meta
			// object is not a ModelElement, null is returned.
			RefObject mo = ( (RefBaseObject)enumType ).refMetaObject();
			if ( ( mo != null ) && ( mo instanceof ModelElement ) ) {
				String nameEnum = ( (ModelElement) mo ).getName();
				return refGetEnum( nameEnum, enumValue );
			}
			return null;
		}
	}
	/**
	 * Returns the enumeration constant with name enumvalue.
	 * 
	 * @param enumName         Name of the enumtype.
	 * @param enumValue       Name of the enumeration constant
	 *
	 * @return RefEnum the enumenration constant with name enumvalue.
	 */
	public RefEnum refGetEnum( String enumName, String enumValue ) {
		// Each call creates a new RefEnumImpl and inserts it into the M1 repository. The null
		// check always succeeds after a constructor call.
		RefEnumImpl impl = new RefEnumImpl( ___qualifiedName + "." + enumName, enumValue );
		if ( impl != null ) {
			List l = new LinkedList();
			l.add( impl );
			( ( IRepositoryM1 ) ___repository ).insertM1(l);
		}
		return impl;
	}

	/**
	 * Get the container for AssociationEnds.
	 * 
	 * @return always null for this class.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	/**
	 * Delete an instance of this class from the repository (m1)
	 */
	public void deleteInstance( RefBaseObject rbo ) {
		java.util.Collection objects = new java.util.ArrayList( 1 );
		objects.add( rbo );
		( ( IRepositoryM1 ) ___repository ).deleteM1( objects ); // repository has to remove it from associations
		___refInstances.remove( rbo );
	}
	/**
	 * Delete all instances of this class from the repository (m1)
	 */
	public void deleteInstances() {
		( ( IRepositoryM1 ) ___repository ).deleteM1( refAllOfClass() ); // repository has to remove it from associations
		// The list passed to deleteM1 is an unmodifiable view of ___refInstances. It is only
		// cleared after the repository call returns.
		___refInstances.clear();
	}
	
	/**
	 * Helper method to get initialize the static location variable.
	 * 
	 * @param className the name of the class to load
	 * 
	 * @return Class object for the specifed class
	 */
	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		} catch ( ClassNotFoundException e ) {
			// A missing class becomes an Error, because this method is used in static field
			// initialization.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}

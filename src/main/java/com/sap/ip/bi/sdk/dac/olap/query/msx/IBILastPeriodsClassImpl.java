package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.m1layer.IRepositoryM1;

public class IBILastPeriodsClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriodsClass {

	static final long serialVersionUID = 120839724L;

	/**
	 * The logging location is keyed on the JMI RefBaseObject class, which is looked up once and
	 * cached in refBaseObjectClass. The lookup runs during static initialization, so a missing JMI
	 * class fails class loading with NoClassDefFoundError.
	 */
	protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( IBILastPeriodsClassImpl.refBaseObjectClass == null ? IBILastPeriodsClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBILastPeriodsClassImpl.refBaseObjectClass );

	/** MOF Id */
	protected String ___mofId;

	/** State of object (NEW, CHANGED, NOT-CHANGED) */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	/** internal repository version, when object was generated */
	protected final String ___generatorVersion = "1.1.1";

	/** Reference to repository */
	protected transient com.sap.ip.mmr.IRepository ___repository;

	/** metaObject */
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/** Immediate composite; not serialized ! */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	/** instantiator; not serialized ! */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	/** time stamp: when object was imported into repository */
	protected String ___createdAt;

	/** user: who imported object into repository */
	protected String ___createdBy;

	/** time stamp: when object was changed latest */
	protected String ___lastChangedAt;

	/** user: who changed object latest */
	protected String ___lastChangedBy;

	/** release: when object was changed latest */
	protected String ___release;

	/** deprecated flag: is this object deprecated ? */
	protected int ___deprecated;

	/** qualified name (e.g: Model.Class1.attr ) */
	protected String ___qualifiedName;

	/** qualified name immediate package; implemented by repositories */
	protected String ___qualifiedNameImmediatePackage;

	/** reference immediate package; is not serialized */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	/** Instances of this class; not serialized ! */
	protected transient java.util.List ___refInstances = new java.util.LinkedList();

	public IBILastPeriodsClassImpl() {
		super();
	}

	public IBILastPeriodsClassImpl( com.sap.ip.mmr.IRepository repository ) {
		super();
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}


	/** Creates a new IBILastPeriods instance */
	public IBILastPeriods createIBILastPeriods( ) {
		return (IBILastPeriods)this.refCreateInstance( null );

	}

	/** Creates a new IBILastPeriods instance with the given attribute values */
	public IBILastPeriods createIBILastPeriods( String id, String label, String description, boolean active, com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType ) {
		java.util.List ___list = new java.util.ArrayList(5);
		___list.add( id );
		___list.add( label );
		___list.add( description );
		___list.add( new Boolean( active ) );
		___list.add( joinType );
		return (IBILastPeriods)this.refCreateInstance( ___list );
	}

	/** is the class instances a singleton ? (in JMI there is no constructor) */
	private boolean isSingleton() {
		return false;
	}

	/** is the class instances an abstract class; this should never happen */
	private boolean isAbstract() {
		return false;
	}

	/** String representation */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(___qualifiedName);
		b.append("::");
		b.append(___mofId);
		b.append(" (");
		b.append(super.toString());
		b.append(") ");
		return b.toString();
	}

	/** Returns the metaObject */
	public javax.jmi.reflect.RefObject refMetaObject() {
		com.sap.ip.mmr.m2layer.IRepositoryM2 repository = (com.sap.ip.mmr.m2layer.IRepositoryM2)this.___repository;
		return repository.selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods", false );
	}

	/** Returns the immediate package this object is contained within; null for the M1 root package */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package named MOF_PACKAGE_M1_ROOT is reported as null, so the M1 root package
		// is never exposed as a containing package.
		if( ___immediatePackage != null ){
			if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()) ){
				return null;
			}
		} else if( ___qualifiedNameImmediatePackage != null ){
			if( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT") != 0 ){
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/** Returns the outermost package this object is contained within */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// A null immediate package or the M1 root means this class object itself is treated as the
		// outermost package. Otherwise the walk recurses upward, and a null result from the parent
		// keeps the immediate package.
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
		// class is a topLevel package
		if( rp == null ){
			// The cast throws ClassCastException unless the runtime object also implements
			// RefPackage.
			return (javax.jmi.reflect.RefPackage)this;
		} else if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()) ){
			// rp has qualified name "MOF_PACKAGE_M1_ROOT"
			// class is a topLevel package
			return (javax.jmi.reflect.RefPackage)this;

		}else if( (rp != null) && (!rp.equals(this)) ){
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if( rp_ != null ){
				rp = rp_;
			}
		}
		return rp;
	}

	/** Returns the id of this instance in the repository */
	public String refMofId() {
		return ___mofId;
	}

	/** Verifies the integrity of this instance i.e. checks if constraints apply and if it is contained only in one package. deepVerify defines whether the contained instances are checked as well. */
	public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );
	}

	/** Returns the reference to the repository */
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	/** Set the reference to the repository */
	public void set___Repository( com.sap.ip.mmr.IRepository repository ) {
		this.___repository = repository;
	}

	/** Specifies equality */
	public boolean equals( Object other ) {
		String otherMofId = null;
		if( other instanceof javax.jmi.reflect.RefBaseObject ){
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		} else if( other instanceof String ){
			otherMofId = (String)other;
		}
		return this.___mofId.equals( otherMofId );
	}

	/** Returns a hashCode for this MofObject */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	/** Returns true if the state is STATE_CHANGED */
	public boolean is___Changed(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	/** Returns true if the state is STATE_NEW */
	public boolean is___New(){
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	/** Returns the repository state */
	public com.sap.ip.mmr.StateEnum get___State(){
		return ___state;
	}

	/** Sets the new repository state */
	public void set___State( com.sap.ip.mmr.StateEnum state ){
		// The new state is not assigned directly; StateEnum.changeState decides the resulting
		// transition from the current and requested states.
		this.___state = com.sap.ip.mmr.StateEnum.changeState( this.___state, state );
	}

	/** Returns the generator version */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/** Sets the createdAt attribute */
	public void set___CreatedAt( String createdAt ) {
		this.___createdAt = createdAt;
	}

	/** Returns the createdAt attribute */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/** Sets the createdBy attribute */
	public void set___CreatedBy( String createdBy ) {
		this.___createdBy = createdBy;
	}

	/** Returns the createdBy attribute */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/** Sets the lastChangedAt attribute */
	public void set___LastChangedAt( String lastChangedAt ) {
		this.___lastChangedAt = lastChangedAt;
	}

	/** Returns the lastChangedAt attribute */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/** Sets the lastChangedBy attribute */
	public void set___LastChangedBy( String lastChangedBy ) {
		this.___lastChangedBy = lastChangedBy;
	}

	/** Returns the lastChangedBy attribute */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/** Sets the release attribute */
	public void set___Release( String release ) {
		this.___release = release;
	}

	/** Returns the release attribute */
	public String get___Release() {
		return ___release;
	}

	/** Sets the deprecated attribute */
	public void set___Deprecated( int deprecated ) {
		this.___deprecated = deprecated;
	}

	/** Returns the deprecated attribute */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/** Sets the composite */
	public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) {
		this.___composite = feature;
	}

	/** copy state */
	public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject o ) {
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

		if( o instanceof IBILastPeriods ){
		}
	}

	/**
	* Get the MofId
	*/
	public  String get___MofId(){
			return ___mofId;
	}
	/**
	* Set the MofId
	*/
	public void set___MofId( String mofId ){
			this.___mofId = mofId;
	}


	/** Returns the qualified name (e.g: Mod.Class1.field) */
	public String get___QualifiedName(){
			return ___qualifiedName;
	}

	/** Returns the qualified name immediate package; implemented by repositories */
	public String get___QualifiedNameImmediatePackage(){
			return ___qualifiedNameImmediatePackage;
	}

	/** Returns the reference immediate package; is not serialized */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
			return ___immediatePackage;
	}

	/** Sets the qualified name (e.g: Mod.Class1.field); overwrite */
	public void set___QualifiedName( String qualifiedName ){
			this.___qualifiedName = qualifiedName;
	}

	/** Sets the qualified name immediate package; implemented by repositories */
	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ){
			this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/** Sets the reference immediate package; is not serialized */
	public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage ){
			// Passing the M1 root package stores null, which matches how refImmediatePackage hides
			// the root.
			if(  immediatePackage != null &&  ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ){
				this.___immediatePackage = null;
			}else{
				this.___immediatePackage = immediatePackage;
			}
	}

	/** get all instantiators, outermost first */
	public java.util.List get___ListOfInstantiators(){
		// Walks the instantiator chain from the nearest to the farthest, inserting each at the
		// front, so the outermost ends up first. For a chain A created B created this, the result
		// is [A, B]. A cycle in the chain never terminates.
		java.util.ArrayList list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
		while( parent != null ){
			if( list.size() == 0 ){
				list.add( parent );
			}else{
				list.add( 0, parent );
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/** Returns the instantiator */
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
			return ___instantiator;
	}

	/** Sets the instantiator */
	public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator ){
			this.___instantiator = instantiator;
	}

	/** throws constraint violation exceptions */
	public boolean throwsConstraintViolations(){
		return false;
	}

	/** Set the value of a structured field.*/
	public void refSetValue( javax.jmi.reflect.RefObject feature, Object value ) {
		if( feature != null && feature instanceof javax.jmi.model.ModelElement ){
			this.refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
		}
	}

	/** Set the value of a structured field.*/
	public void refSetValue( String featureName, Object value ) {
		// This class has no structured fields, so every name is rejected. A null name gives
		// InvalidNameException, and any other name gives InvalidCallException.
		if( featureName == null ){
			throw new javax.jmi.reflect.InvalidNameException( featureName );
		} else {
			throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refSetValue()" );
		}
	}

	/** Get the value of a structured field.*/
	public Object refGetValue( javax.jmi.reflect.RefObject feature ) {
		if( feature instanceof javax.jmi.model.ModelElement ){
			return this.refGetValue( ((javax.jmi.model.ModelElement)feature).getName() );
		} else {
			return null;
		}
	}

	/** Get the value of a structured field.*/
	public Object refGetValue( String featureName ) {
		// Same as refSetValue: a null name gives InvalidNameException and any other name gives
		// InvalidCallException.
		if( featureName == null ){
			throw new javax.jmi.reflect.InvalidNameException( featureName );
		} else {
			throw new javax.jmi.reflect.InvalidCallException( featureName, null, "refGetValue");
		}
	}

	/** Invoke an operation passing the argument list. */
	public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException {
		return null;
	}

	/** Invoke an operation passing the argument list. */
	public Object refInvokeOperation( String requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException {
		return null;
	}

	/** correct constructor args sequence */
	private java.util.List correctConstructorArgs( java.util.List args ) {
		if( args == null ){
			return null;
		}
		// Copies up to five values in positional order id, label, description, active, joinType,
		// which is the order the five-argument createIBILastPeriods builds. A shorter list gives a
		// shorter result and extra entries past the fifth are dropped.
		java.util.List list = new java.util.LinkedList();
		java.util.Iterator i = args.iterator();
		Object o = null;
		if( i.hasNext() ){
			list.add( i.next() );
		}
		if( i.hasNext() ){
			list.add( i.next() );
		}
		if( i.hasNext() ){
			list.add( i.next() );
		}

		// attribute: active
		if( i.hasNext() ){
			o = i.next();
			if( o == null ){
				list.add( new Boolean(false) );
			}else{
				list.add( o );
			}
		}

		if( i.hasNext() ){
			list.add( i.next() );
		}
		return list;
	}

	/** Create an instance of the classifier using the arguments and return it. May
        throw a TypeMismatchException if the argument types are wrong. May throw an
        AlreadyExistsException if the classifier cannot be created. */
	public javax.jmi.reflect.RefObject refCreateInstance( java.util.List args ) {
		if( isAbstract() ){
			throw new javax.jmi.reflect.InvalidCallException( null, null, "Abstract class" );
		}
		if( isSingleton() ){
			if( ___refInstances.size() > 0 ){
				throw new javax.jmi.reflect.AlreadyExistsException( (javax.jmi.reflect.RefObject)___refInstances.get(0) );
			}
		}
		javax.jmi.reflect.RefObject o = null;
		try{
			// Null args skip the reordering and yield a null list, so the instantiator gets no
			// attribute values and creates an instance with defaults.
			java.util.List list = correctConstructorArgs( args );
			o = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
			// When the instantiator yields null, a generic MMRObject is built from the original,
			// uncorrected args, so a null active value is passed through unchanged on this path.
			if( o == null ){
				o = new com.sap.ip.mmr.m1layer.MMRObject( ___repository, args );
			}
		}catch(javax.jmi.reflect.TypeMismatchException exep){
			throw exep;
		}catch( Exception e ){
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {((Object)this).getClass().getName(), e.toString() });
		}
		// Builds a readable dump of the args for the error message. Each string is cut to at most
		// 30 characters plus " ... ", so a 45-character id shows its first 30 characters followed
		// by " ... "; an empty string is left as it is.
		if( o == null ){
			String str = "";
			if( args != null ){
				int i = 0;
				for( java.util.Iterator iter = args.iterator(); iter.hasNext(); ){
					Object arg = iter.next();
					if( arg != null && arg instanceof String ){
						int l = ((String)arg).length();
						if( l > 30 ){
							l = 30;
						}
						if( l > 0 ){
							arg = ((String)arg).substring(0,l)+" ... ";
						}
					}
					// A null argument reaches getClass() here and throws NullPointerException
					// instead of the CreateException.
					str = str + " " +i+ ": [" + arg.getClass().getName() + "] = " + arg;
					i++;
				}
			}
			throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {((Object)this).getClass().getName(), str });
		}
		// The new instance takes this class object as its instantiator and copies its qualified
		// name and package links, so get___ListOfInstantiators on the instance can walk back to
		// this class.
		if( o instanceof com.sap.ip.mmr.m1layer.IMMRObject ){
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator( this );
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName( this.get___QualifiedName() );
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
			((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage( this.get___ImmediatePackage() );
		}
		// The instance is added to the local list before insertM1, so refAllOfClass sees it even
		// if the repository insert then throws.
		___refInstances.add( o );
		java.util.List l = new java.util.LinkedList();
		l.add( o );
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1( l );
		return o;
	}

	/** Return all of the instances of the classifier. The returned value is a snapshot.
        Thus, new instances are not added to the returned collection. */
	public java.util.Collection refAllOfType() {
		// implement extend; returns also the subtype-instances
		java.util.LinkedList l = new java.util.LinkedList();
		javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();
		java.util.Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		java.util.Iterator iter = col.iterator();
		while( iter.hasNext() ){
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
			javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if( c != null ){
				l.addAll(c);
			}
		}
		return java.util.Collections.unmodifiableCollection(l);
	}

	/** Return all of the instances of the classifier as an unmodifiable view. */
	public java.util.Collection refAllOfClass() {
		// This is a live read-only view of ___refInstances, so later creates and deletes show
		// through it. The list is transient and starts empty after deserialization.
		return java.util.Collections.unmodifiableCollection( ___refInstances );
	}

	/** Create a structure */
	public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params ) throws javax.jmi.reflect.TypeMismatchException {
		if( struct instanceof javax.jmi.model.Classifier ){
			return this.refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params );
		} else {
			throw new javax.jmi.reflect.InvalidCallException( struct, null, "refCreateStruct()" );
		}
	}

	/** Create a structure */
	public javax.jmi.reflect.RefStruct refCreateStruct( String structName, java.util.List params ) throws javax.jmi.reflect.TypeMismatchException {

		// test whether sn is qualified or not
		String sn = structName;
		// A name whose first dot is after position 0 counts as already qualified. Any other name,
		// including one starting with a dot, is prefixed with this class's qualified name, so
		// "Range" becomes "<qualifiedName>.Range".
		if( structName.indexOf('.') > 0 ){
			sn = structName;
		}else{
			sn = ___qualifiedName + '.' + structName;
		}
		return ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refCreateStructM1( sn, params );
	}

	/** Get the value of an enumeration which is defined in the meta object of this
        class */
	public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name ) {
		if( object instanceof javax.jmi.model.EnumerationType ){
			return this.refGetEnum( ((javax.jmi.model.EnumerationType)object).getName(), name );
		} else {
			// A non-enumeration object is resolved through its own metaobject name. A null object
			// throws NullPointerException on the cast call.
			javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
			if( mo != null && mo instanceof javax.jmi.model.ModelElement ){
				String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
				return this.refGetEnum( nameEnum, name );
			}
			return null;
		}
	}

	/** Get the value of an enumeration which is defined in the meta object of this
        class */
	public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name ) {

		// qualified enum name: <Pack[.Pack]>.<Class>.<Enum>
		com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl( ___qualifiedName+"."+enumName, name);
		if( impl != null ){
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);
		}
		return impl;
	}

	/** get AssociationsContainer */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	/** Delete the given instance from the repository */
	public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo ) {
		// The instance is removed from the repository first and from the local list second. If
		// deleteM1 throws, the instance stays listed here.
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add( rbo );
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1( objects );
		___refInstances.remove( rbo );
	}

	/** Delete all instances from the repository */
	public void deleteInstances() {
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1( this.refAllOfClass() );
		___refInstances.clear();
	}


	/** Cached class used for the logging location */
	static Class refBaseObjectClass;

	/**
	 * A ClassNotFoundException is turned into NoClassDefFoundError so this method can be used in a
	 * static field initializer.
	 */
	static Class classForName(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
}

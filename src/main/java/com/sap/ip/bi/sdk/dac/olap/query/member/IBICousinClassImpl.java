/*
 * Acts as the class-level proxy (a JMI RefClass) for IBICousin objects kept in a metadata
 * repository, and also carries the bookkeeping every repository object has: mof id, change state,
 * system attributes and package links. refCreateInstance is the central path: the factory methods
 * pack their arguments into a list, the list is trimmed, a repository instantiator builds the
 * object, and the new object gets this proxy's qualified name and package and this proxy as its
 * instantiator. Each created object is added to the local ___refInstances list and inserted into
 * the repository. refAllOfClass and both delete methods read or change that same list. Reflective
 * get and set of features by name always throw, because no features are exposed at this level.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The repository reaches this proxy through IMMRObject and IRefClass, and client code through
 * IBICousinClass. Because the transient fields are skipped by serialization and their initializers
 * do not run on deserialization, a deserialized proxy starts with a null ___refInstances, a null
 * ___state and no repository until set___Repository is called.
 */
public class IBICousinClassImpl implements Serializable, IMMRObject, IRefClass, IBICousinClass {
	// cached class used for the logging location
	static Class refBaseObjectClass;

	/**
	 * Static initializers run in textual order, so refBaseObjectClass is still null here and is
	 * filled through loadClass before the logging location is fetched.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass==null ? refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
    
	/**
     * Serialization version
     */  
	static final long serialVersionUID = -1770485415L;

	/**
	 * The mof id.
	 */
	protected String ___mofId;

	/**
	 * The state.
	 */
	protected transient StateEnum ___state=StateEnum.STATE_NEW;

	/**
	 * The generator version.
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * The repository.
	 */
	protected transient IRepository ___repository;
	
	/**
	 * The meta object.
	 */
	protected transient RefObject ___metaObject;

	/**
	 * The parent.
	 */
	protected transient RefFeatured ___composite=null;

	/**
	 * The instantiator.
	 */
	protected transient IMMRObject ___instantiator;

	/**
	 * The system attributes
	 */
	protected String ___createdAt, ___createdBy, ___lastChangedAt, ___lastChangedBy, 
		___release;
	/**
	 * Left at the int default of 0 until set___Deprecated or ___copy assigns it.
	 */
	protected int ___deprecated;
	
	/**
	 * The name
	 */
	protected String ___qualifiedName;
	/**
	 * Holds the package name that refImmediatePackage uses to resolve and cache
	 * ___immediatePackage lazily when no package object has been set.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The immediate package
	 */
	protected transient RefPackage ___immediatePackage=null;

	// ref instances
	protected transient List ___refInstances = new LinkedList(); 

	// constructors
    /**
     * Constructor
     */
    public IBICousinClassImpl() {
    }

    /**
     * Constructor
     * @param repository the repository
     */
    public IBICousinClassImpl(IRepository repository) {
    	// Only this constructor assigns a mof id. equals and hashCode dereference ___mofId, so an
    	// object made with the no-argument constructor needs set___MofId or ___copy before it is
    	// compared or hashed.
    	___repository = repository;
    	// A fresh id is generated, so two proxies built on the same repository never share
    	// identity through this constructor.
    	___mofId = Repository.createMofId();
    } 

	// create factory methods
    /**
     * Create instance
     * @return the created instance
     */
    public IBICousin createIBICousin() {
        // A null list makes correctConstructorArgs return null, so the instantiator receives no
        // constructor arguments.
        return (IBICousin) refCreateInstance(null);
    }

    /**
     * Create instance
     * @return the created instance
     */
    public IBICousin createIBICousin(String id, String label, String description, String name, VisibilityKind visibility) {
    	// The list order (id, label, description, name, visibility) is the positional order the
    	// instantiator receives, because correctConstructorArgs keeps entries in sequence.
    	java.util.ArrayList ___list = new java.util.ArrayList( 5 );
    	___list.add( id );
    	___list.add( label );
    	___list.add( description );
    	___list.add( name );
    	___list.add( visibility );
        return (IBICousin) refCreateInstance(___list);
    }

    /**
     * Test singleton
     * @return true if is
     */
    private boolean isSingleton() {
    	// Returns the constant false, so the singleton guard in refCreateInstance never fires and
    	// any number of instances may be created.
    	return false;
    }

    /**
     * Test abstract
     * @return true if is
     */
    private boolean isAbstract() {
    	// Returns the constant false, so refCreateInstance never rejects creation as abstract.
    	return false;
    }                

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Produces the form "qualifiedName::mofId (Object.toString) ", for example "A.B::m1
		// (IBICousinClassImpl@1f) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
     * The meta object
	 * @see javax.jmi.reflect.RefObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The meta object is looked up by its fixed qualified name each time, not read from the
		// ___metaObject field, and the cast requires the repository to also be an IRepositoryM2.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin",false);
	}
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		// The root package counts as "no package", so both a cached root and a stored root name
		// lead to null.
		if ( ___immediatePackage!=null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) return null;
		} else if ( ___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ) {
			// The package is resolved from the top-level M1 package by name and cached, so later
			// calls skip the lookup.
			___immediatePackage = (((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage));
		}
		return ___immediatePackage;
    }
	/**
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		// Walks upward recursively: each enclosing package is asked for its own outermost package,
		// and the last non-null answer wins.
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the root, there is no outermost package and null is returned.
		if ( rp==null ) return null;
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) return null; 
		// The self-check keeps the recursion from calling back into this object, and a null answer
		// from the parent means the parent itself is outermost.
		if ( rp!=null && !((RefBaseObject)rp).equals(this) ) {
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if ( rp_!=null ) rp = rp_;
		}
		return rp;
	}

	/**
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is made for each call, and the check is delegated to it; deepVerify is
		// passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(IRepository repository)
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// Identity is the mof id alone. Another repository object or a plain String id may match,
		// so equals("m1") is true when ___mofId is "m1", and any other argument type compares
		// against null and gives false.
		String otherMofId = null;
		if ( other instanceof RefBaseObject ) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if ( other instanceof String ){
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Kept consistent with equals by hashing the same mof id.
		return ___mofId.hashCode();
	}

	/** 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
	 */
	public boolean is___Changed() {
		return ___state==StateEnum.STATE_CHANGED;
	}
	/** 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
	 */
	public boolean is___New() {
		return ___state==StateEnum.STATE_NEW;
	}

	/** 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
	 */
	public StateEnum get___State() {
		return ___state;
	}
	public void set___State(StateEnum state) {
		// The new state is computed by StateEnum.changeState from the current and requested
		// states, so the stored value may differ from the argument.
		___state = StateEnum.changeState(___state,state);
	}
	/** 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Plain accessors for the system attributes. No state change or validation happens here, so
	 * callers must mark the object changed themselves if needed.
	 */
	public void set___CreatedAt( String createdAt ) { ___createdAt=createdAt; }
	public String get___CreatedAt() { return ___createdAt; }
	public void set___CreatedBy( String createdBy ) { ___createdBy=createdBy; }
	public String get___CreatedBy() { return ___createdBy; }
	public void set___LastChangedAt( String lastChangedAt ) { ___lastChangedAt=lastChangedAt; }
	public String get___LastChangedAt() { return ___lastChangedAt; }
	public void set___LastChangedBy( String lastChangedBy ) { ___lastChangedBy=lastChangedBy; }
	public String get___LastChangedBy() { return ___lastChangedBy; }
	public void set___Release( String release ) { ___release=release; }
	public String get___Release() { return ___release; }
	public void set___Deprecated( int deprecated ) { ___deprecated=deprecated; }
	public int get___Deprecated() { return ___deprecated; }

	/** 
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, name, package links and system attributes from the source. The composite is
	 * cleared rather than copied, and state, instantiator and meta object keep their current
	 * values.
	 */
	public void ___copy( IMMRObject source ) {
		___mofId = source.get___MofId();
		___repository = source.get___Repository();
		___qualifiedName = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		___composite = null;
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();

    	if ( source instanceof IBICousin ){

		}
	}
	
	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
	 */
	public String get___MofId() {
		return ___mofId;
	}
	public void set___MofId( String mofId ) {
		___mofId = mofId;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so refImmediatePackage treats it as having no
		// package. A non-null argument must be an IMMRObject with a non-null qualified name, or
		// the cast or the equals call fails.
		if ( immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
	 */
    public List get___ListOfInstantiators() {
    	// Builds the instantiator chain outermost first by inserting at the front: if this
    	// object's instantiator is A and A's is B, A goes in first, then B goes to index 0, giving
    	// [B, A]. The loop stops only at a null instantiator.
    	ArrayList list = new ArrayList(1);
    	IMMRObject parent = get___Instantiator();
    	while ( parent!=null ) {
    		if ( list.size()==0 ) {
    			list.add(parent);
    		} else {
    			list.add(0,parent);
    		}
    		parent = parent.get___Instantiator();
    	}
    	return list;
    }

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator=instantiator;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
	 */
	public boolean throwsConstraintViolations() {
		// Returning false tells the repository layer this object does not raise constraint
		// violations itself.
		return false;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(javax.jmi.reflect.RefObject,
	 *      java.lang.Object)
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A feature that is not a ModelElement is ignored without error, while a named one goes to
		// the String overload, which always throws.
		if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(java.lang.String, Object
	 *      value)
	 */
	public void refSetValue(String featureName, Object value) {
		// A null name raises InvalidNameException and every other name raises
		// InvalidCallException, so no feature can be set on this proxy.
		if (featureName==null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName,null,"refSetValue()");
		}
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(javax.jmi.reflect.RefObject)
	 */
	public Object refGetValue(RefObject feature) {
		// A non-ModelElement feature yields null, and a named one is passed to the String
		// overload, which always throws.
		if ( feature instanceof ModelElement ) {
            return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName) {
		if (featureName==null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName,null,"refGetValue");
		}
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refInvokeOperation(javax.jmi.reflect.RefObject,
	 *      java.util.List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// No operation is looked up or run, and null is returned for every request.
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refInvokeOperation(java.lang.String,
	 *      java.util.List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

    /**
     * Copies at most the first five entries in order and drops the rest, so a six-element list
     * yields its first five. A null list stays null, and shorter lists are copied as they are.
     */
    private List correctConstructorArgs( List args ) {
    	if (args==null) return null;
    	List list = new LinkedList();
    	Object o = null;
    	Iterator i = args.iterator();
    	if ( i.hasNext() ) list.add(i.next()); 
    	if ( i.hasNext() ) list.add(i.next()); 
    	if ( i.hasNext() ) list.add(i.next());
    	if ( i.hasNext() ) {
    		o = i.next();
    		if ( o==null ) {
    			list.add(null);
    		} else { 
    			list.add(o);
    		}
    	}
    	if (i.hasNext()) list.add(i.next()); 
    	return list;
    }

	/**
	 * @see javax.jmi.reflect.RefClass#refCreateInstance(java.util.List)
	 */
	public RefObject refCreateInstance(List args) {
		// Both guards depend on the constant helpers above, which return false, so creation always
		// passes them.
		if ( isAbstract() ) throw new InvalidCallException(null,null,"Abstract class");
		if ( isSingleton() && ___refInstances.size()>0 ) throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		RefObject result = null;
		Object created;
		try {
			// create
			List list = correctConstructorArgs(args);
			// The instantiator builds the object from the trimmed list. If it returns null, a
			// generic MMRObject is built from the original, untrimmed args instead.
			created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
			if ( created==null ) created = new MMRObject(___repository,args);
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			// TypeMismatchException is rethrown as it is, so callers see argument type errors
			// directly. Any other failure is wrapped in a CreateException with code "2601", the
			// class name and the cause text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
		}
		if ( created==null ) {
			String message = "";
			if ( args!=null ) {
				int i=0;
				for ( Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();
					if ( arg!=null && arg instanceof String ) {
						int len = ((String)arg).length();
						if ( len>30 ) len = 30; 
						if ( len>0 ) arg = (new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString());
					}
					message = new StringBuffer().append(message).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}			
			}
			throw new CreateException("2601",new Object[]{this.getClass().getName(),message});
		}

		// set system attributes
		if ( created instanceof IMMRObject ) {
			((IMMRObject)created).set___Instantiator(this);
			((IMMRObject)created).set___QualifiedName(get___QualifiedName());
			((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance joins the local list before the repository insert, so refAllOfClass shows
		// it even if insertM1 fails afterwards.
		___refInstances.add(created);
		
		// insertM1 takes a collection, so the single new object is wrapped in a one-element list.
		List l = new LinkedList(); l.add(created);
		((IRepositoryM1)___repository).insertM1(l);
		
		return (RefObject)created;
	}

    /**
     * @see javax.jmi.reflect.RefClass#refAllOfType()
     */
    public Collection refAllOfType() {
    	// Gathers instances of this type and all its subtypes. Each meta class is mapped to its
    	// class proxy through the encoded qualified name under the top-level package, and that
    	// proxy's refAllOfClass result is appended.
    	LinkedList l = new LinkedList();
    	RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    	MofClassImpl mo = (MofClassImpl)refMetaObject();
    	Collection col = ((GeneralizableElementImpl)mo).allSubtypes(); col.add(mo);
    	for ( Iterator iter=col.iterator(); iter.hasNext(); ) {
    		ModelElement ge = (ModelElement)iter.next();
        	RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        	Collection c = rc.refAllOfClass();
        	// A proxy that reports null instead of a collection adds nothing to the result.
        	if ( c!=null ) l.addAll(c); 
    	}
    	// The result is a fresh list wrapped read-only, so later creations are not reflected in
    	// it.
    	return Collections.unmodifiableCollection(l);
    }
    
    /**
     * @see javax.jmi.reflect.RefClass#refAllOfClass()
     */
    public Collection refAllOfClass() {
        // This is a read-only view of the live list, so later creates and deletes show through it
        // and callers cannot change it directly.
        return Collections.unmodifiableCollection(___refInstances);
    }
    
	/**
	 * @see com.sap.ip.mmr.m1layer.IRefClass#refCreateStruct(javax.jmi.reflect.RefObject,java.util.List)
	 */
	public RefStruct refCreateStruct(RefObject struct, List params)
	throws TypeMismatchException {
		// Only a Classifier can name a struct type; any other object, null included, raises
		// InvalidCallException.
		if ( struct instanceof Classifier ) return refCreateStruct(((Classifier)struct).getName(),params);
		throw new InvalidCallException(struct,null,"refCreateStruct()");
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IRefClass#refCreateStruct(java.lang.String,java.util.List)
	 * throws javax.jmi.reflect.TypeMismatchException
	 */
	public RefStruct refCreateStruct(String structName, List params)
	throws TypeMismatchException {
		// A name with a dot after its first character is taken as already qualified. Otherwise it
		// is prefixed with this proxy's qualified name, so "Point" under "X" becomes "X.Point",
		// and ".Point" becomes "X..Point".
		String sn = structName;
		if ( structName.indexOf('.')>0 ) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1)this.___repository).refCreateStructM1(sn,params);
	}

	/**
	 * @see javax.jmi.reflect.RefClass#refGetEnum(javax.jmi.reflect.RefObject,
	 *      java.lang.String)
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType is looked up by its own name. Any other object must be a non-null
		// RefBaseObject, and its meta object's name is used as the enum type name.
		if ( object instanceof EnumerationType ) {
			return refGetEnum(((EnumerationType)object).getName(),name);
		}
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if ( mo!=null && mo instanceof ModelElement ) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum,name);
		}
		return null;
	}

    /**
     * @see javax.jmi.reflect.RefClass#refGetEnum(java.lang.String,
     *      java.lang.String)
     */
    public RefEnum refGetEnum( String enumName, String name ) {
    	// The enum's type name is this proxy's qualified name, a dot and enumName. Each call makes
    	// a new RefEnumImpl and inserts it into the repository.
    	RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
    	if ( impl!=null ) {
        	List l = new LinkedList(); l.add(impl);
        	((IRepositoryM1)___repository).insertM1(l);
    	}
    	return impl;
    }

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer() {
		// This proxy holds no association data, so null is returned.
		return null;
	}

	/**
	 * The object is removed from the repository first and then from the local list that
	 * refAllOfClass exposes.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1); objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);	
		___refInstances.remove(rbo);
	}

	/**
	 * The live view is passed to deleteM1 before the list is cleared. Clearing first would leave
	 * deleteM1 with an empty collection.
	 */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();	
	}

	/**
	 * The checked ClassNotFoundException is turned into NoClassDefFoundError so this helper can
	 * run inside the static initializer of ___location.
	 */
	static Class loadClass ( String className ) {
        try {
            return Class.forName(className);
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	}
				
}

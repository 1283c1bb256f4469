package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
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

/**
 * Class proxy for Attribute; it records every instance it creates and registers each one with its
 * repository.
 */
public class AttributeClassImpl implements Serializable, IMMRObject, IRefClass, AttributeClass {

	/** Serial version UID. */
	static final long serialVersionUID = 1972724892;

    /** Cached class object used for the location lookup. */
    static Class class$javax$jmi$reflect$RefBaseObject;

    /** Location of this class. */
    protected static final Location ___location = Utilities.getUtilities().getLocation( ( class$javax$jmi$reflect$RefBaseObject == null ? ( class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject") ) : class$javax$jmi$reflect$RefBaseObject ) );
    
    // -----------------------------------
    // Definition of the MOF variables.
    
    /** The MOF object identification. */
    protected String ___mofId;
    
    /** State of the object. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /** The generator version. */
    protected final String ___generatorVersion = "1.1.1";
    
    /** The repository this object works in. */
    protected transient IRepository ___repository;
    
    /** The meta object. */
    protected transient RefObject ___metaObject;
    
    /** The parent object. */
    protected transient RefFeatured ___composite = null;
    
    /** The instantiating object. */
    protected transient IMMRObject ___instantiator;
    
    /** The date of creation. */
    protected String ___createdAt;
    
    /** The creator's name. */
    protected String ___createdBy;
    
    /** The time of the last change. */
    protected String ___lastChangedAt;
    
    /** The name of who changed last. */
    protected String ___lastChangedBy;
    
    /** The release of the repository where the object was created. */
    protected String ___release;
    
    /** The deprecation of the object. */
    protected int ___deprecated;
    
    /** The qualified (package-)name of the object. */
    protected String ___qualifiedName;
    
    /** The qualified (package-)name of the immediate package. */
    protected String ___qualifiedNameImmediatePackage;
    
    /** The immediate package. */
    protected transient RefPackage ___immediatePackage = null;

    /** The instances created by this class proxy. */
    protected transient List ___refInstances = new LinkedList();

	/**
	 * Creates an empty AttributeClass.
	 */
    public AttributeClassImpl() {
    }
    
	/**
	 * Constructs an AttributeClass working in the given repository.
	 */
	public AttributeClassImpl(IRepository ___repository) {
		this.___repository = ___repository;
		// Each proxy built with a repository gets a fresh MOF id, which equals and hashCode depend
		// on.
		this.___mofId = Repository.createMofId();
	}
	
	public org.omg.cwm.objectmodel.core.Attribute createAttribute () {
		// A null argument list passes through correctConstructorArgs unchanged as null.
		return  ( org.omg.cwm.objectmodel.core.Attribute) refCreateInstance(null);
	}
	
	
	public org.omg.cwm.objectmodel.core.Attribute createAttribute (String name,
	
	org.omg.cwm.objectmodel.core.VisibilityKind visibility,
	
	org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
	
	org.omg.cwm.objectmodel.core.ChangeableKind changeability,
	
	org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
	
	org.omg.cwm.objectmodel.core.OrderingKind ordering,
	
	org.omg.cwm.objectmodel.core.ScopeKind targetScope,
	
	org.omg.cwm.objectmodel.core.Expression initialValue) {
  	
		// The order below must match the parameter order of the typed factory method, since the
		// list is positional.
		ArrayList ___list= new ArrayList(8);
		
		         ___list.add(name);
		         ___list.add(visibility);
		         ___list.add(ownerScope);
		         ___list.add(changeability);
		         ___list.add(multiplicity);
		         ___list.add(ordering);
		         ___list.add(targetScope);
		         ___list.add(initialValue);
	 	
	// Nulls are kept in the list so later positions do not shift.
	return  ( org.omg.cwm.objectmodel.core.Attribute) refCreateInstance(___list);
	}
	
	/**
	 * Returns, whether the class supports the pattern of Singleton.
	 */
	private boolean isSingleton() {
    	return false;
    }

	/**
	 * Returns, whether the class is abstract.
	 */
    private boolean isAbstract() {
    	return false;
    }
	
	/**
	 * Returns a string representation of the object.
	 * 
	 * @return java.lang.String The string representation.
	 */
	public String toString() {
		// Shows the qualified name and MOF id, so it is readable even if the qualified name is
		// still null.
		return  new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
	/**
	 * Accesses the generated meta object (the RefObject at a higher layer).
	 * 
	 * @return javax.jmi.reflect.RefObject The meta object.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Core.Attribute", false);
	}
	
	/**
	 * Gathers the immediate package where this MofClass is located in.
	 * 
	 * @return javax.jmi.reflect.RefPackage The immediate package or null,
	 *  if there is none or it is the root package.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// The root package is never reported as an immediate package; callers get null
			// instead.
			if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ) ) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// Resolved lazily from the stored name and cached, so later calls skip the repository
			// lookup.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}
	
	/**
	 * Gathers the "outermost" package.
	 * 
	 * @return javax.jmi.reflect.RefPackage The outermost package or itself
	 *  if there is none.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// With no package, or the root, the proxy itself is returned cast to RefPackage; this
			// cast fails unless the object is also a RefPackage.
			return ( RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName() ) ) {
			return ( RefPackage) this;
		}
		// rp is non-null here; the check against this stops it from recursing into itself.
		if (rp != null && !rp.equals(this)) {
			RefPackage outerPackage = rp.refOutermostPackage(); 
			// A null outer package keeps the immediate package as the result.
			if (outerPackage != null) {
				rp = outerPackage;
			}
		}

		return rp;
	}
	
	/**
	 * Accesses the mofid.
	 * 
	 * @return java.lang.String Mofid.
	 */
	public String refMofId() {
		return ___mofId;
	}
	
	/**
	 * Executes the verification of constraints.
	 * 
	 * @param deepVerify boolean True, when the composite
	 * of this object is deeply verified. 
	 * 
	 * @return Collection inconsistent (non null) or consistent (not included) object.
	 */
    public Collection refVerifyConstraints( boolean deepVerify){
       Verifyer v = Verifyer.createVerifyer();
       return v.refVerifyConstraints( this, deepVerify);
    }

	/**
	 * Sets the repository for this object.
	 * 
	 * @param ___repository The repository this object works in.
	 */
	public void set___Repository(IRepository ___repository) {
		this.___repository = ___repository;
	}
	
	/**
	 * Gets the repository of this object.
	 * 
	 * @return The repository for which this object is valid.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	 *@param  other java.lang.Object object which should be compaired
	 *@return	true if equal 
	 */
	public boolean equals( Object other) {
		String otherMofId = null;
		if( other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if( other instanceof String)
			otherMofId = ( String)other;
		// A String argument is compared as a MOF id, so a proxy equals its own id string; this
		// throws if the MOF id is still null.
		return ___mofId.equals( otherMofId);
	}
	
	/**
	 *@return	a number for the hashtable
	 */
	public int hashCode() {
		// Consistent with equals, which is based only on the MOF id.
		return ___mofId.hashCode();
	}
	
	/**
	 *@return	true, if object is changed
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	/**
	 *@return	true, if the object is new
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	
	/**
	 *@return	state of object
	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	 *@param	state state of object to set
	 */
	public void set___State(StateEnum state) {
		// The new state is derived by StateEnum.changeState from the current one, not simply
		// assigned.
		___state = StateEnum.changeState(___state, state);
		
	}
	
	/**
	 *@return	version of generator
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	/**
	 *@param	createdAt date of creation
	 */	
	public void set___CreatedAt( String createdAt){
		___createdAt = createdAt;
	}
	
	/**
	 *@return	date of creation
	 */	
	public String get___CreatedAt(){
		return ___createdAt;
	}
	
	/**
	 *@param	createdBy who created
	 */	
	public void set___CreatedBy( String createdBy){
		___createdBy = createdBy;
	}
	
	/**
	 *@return	who created
	 */	
	public String get___CreatedBy(){
		return ___createdBy;
	}
	
	/**
	 *@param	lastChangedAt time of the last change
	 */	
	public void set___LastChangedAt( String lastChangedAt){
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 *@return	time of the last change
	 */	
	public String get___LastChangedAt(){
		return ___lastChangedAt;
	}
	
	/**
	 *@param	lastChangedBy who changed last
	 */	
	public void set___LastChangedBy( String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 *@return	who changed last
	 */	
	public String get___LastChangedBy(){
		return ___lastChangedBy;
	}
	
	/**
	 *@param	release release of obejct
	 */	
	public void set___Release( String release){
		___release = release;
	}
	
	/**
	 *@return	release of object
	 */	
	public String get___Release(){
		return ___release;
	}
	
	/**
	 *@param	deprecated state of deprecation
	 */	
	public void set___Deprecated( int deprecated){
		___deprecated = deprecated;
	}
	
	/**
	 *@return	state of deprecation of object
	 */	
	public int get___Deprecated(){
		return ___deprecated;
	}
	
	/**
	 *@param feature parent
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * Copies an IMMRObject.
	 * 
	 * @param source the source
	 */
	public void ___copy(IMMRObject source) {
		___mofId = source.get___MofId();
		___repository = source.get___Repository();
		___qualifiedName = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		// The composite is not copied; a copy starts without a parent.
		___composite = null;
		
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();
		if (source instanceof Attribute) {
			
		}

	}
	
	/**
	 * Sets the mofId.
	 * 
	 * @param mofId <b>new</b> MofId of the object
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	
	/**
	 * Gathers the MofId.
	 * 
	 * @return String MofId of this object.
	 */
	public String get___MofId() {
		return ___mofId;
	}
	
	/**
	 * Gathers the qualified (package-) name of this object.
	 * 
	 * @return String The qulified name.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}
	
	/**
	 * Gathers the qualified (package-) name of the immediate package.
	 * 
	 * @return String The qulified name of the immediate package.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	
	/**
	 * Gathers the immediate package.
	 * 
	 * @return RefPackage The immediate package.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	
	/**
	 * Sets the qualified (package-) name.
	 * 
	 * @param qualifiedName The qualified name of the class.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName  = qualifiedName;
	}
	
	/**
	 * Sets the qualified (package-) name of the immediate package.
	 * 
	 * @param qualifiedNameImmediatePackage The qualified name of the immediate package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage  = qualifiedNameImmediatePackage;
	}
	
	/**
	 * Sets the immediate package. The root package is stored as null.
	 * 
	 * @param immediatePackage The immediate package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null, which matches what refImmediatePackage returns for
		// it.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			___immediatePackage  = null;
		}
		else {
			___immediatePackage  = immediatePackage;
		}
	}
	
	/**
	 * Returns the list (List) of all instantiators.
	 * 
	 * @return The list of all instantiator MmrObject. The first element 
	 *   is the most parent instantiating object, the last the most recent
	 *   instantiating object. 
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

		// Walks up the instantiator chain; each older instantiator is put in front, so the oldest
		// is first and the direct instantiator last.
		for( IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) { 
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
		}
		return list;		
	}
	
	
	/**
	 * Returns the IMMRObject that instantiated this element.
	 * 
	 * @return The instantiating object.
	 */
	public IMMRObject get___Instantiator( ) {
		return ___instantiator;
	}
	
	/**
	 * Sets the instantiating object.
	 * 
	 * @param instantiator The (real) instantiating object. 
	 */
	public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
	}
    
    /**
     * Returns if this object throws constraint violations or not
     */
    public boolean throwsConstraintViolations() {
		return true;
	}

	
    // Reflection on unique instances.	
	/**
	 * Set value
	 * @param attr
	 * @param value
	 */
	public void refSetValue(RefObject attr, Object value) {
		// Only model elements carry a name; any other attribute object is ignored silently.
		if (attr != null && attr instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement) attr).getName(), value);
		}
	}
	
	/**
	 * Set value
	 * @param attrName
	 * @param value
	 */
	public void refSetValue(String attrName, Object value) {
		// This proxy exposes no named values: a null name gives InvalidNameException, any other
		// name gives InvalidCallException.
		if (attrName == null) throw new InvalidNameException(attrName);
		throw new InvalidCallException(attrName, null, "refSetValue()");
	}
	
	/**
	 * Get value
	 * @param attr
	 * @return Object
	 */
	public Object refGetValue(RefObject attr) {
		if (attr instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement) attr).getName());
		}
		// A non-model-element argument returns null rather than throwing.
		return null;
	}
	
	/**
	 * Get value
	 * @param attrName
	 * @return Object
	 */
	public Object refGetValue(String attrName) {
		if (attrName == null) throw new InvalidNameException(attrName);
		throw new InvalidCallException(attrName, null, "refGetValue");
	}
	
	/**
	 * Invokes the operation with the specified name on the object.
	 * 
	 * @return Object is the return of the operation or null.
	 * 
	 * @throws javax.jmi.reflect.RefException JMI compliance
	 */
	public Object refInvokeOperation( RefObject operation, List args) throws RefException {
		// Operations are not implemented here; no exception is thrown.
		return null;
	}
	
	/**
	 * Invokes the operation with the name on the object.
	 * 
	 * @return Object is the return of the operation or null.
	 * 
	 * @throws javax.jmi.reflect.RefException JMI compliance
	 */
	public Object refInvokeOperation( String operation, List args) throws RefException {
		// Operations are not implemented here; no exception is thrown.
		return null;
	}  
    
	/**
	 * Copies the first eight constructor arguments into a new list.
	 */
	private List correctConstructorArgs(List args ) {
		// Null stays null, so "no arguments" can be told apart from an empty list.
		if (args == null) {
			return null;
		}
		List list = new LinkedList();
		Object first = null;
		Iterator iterator = args.iterator();

		// At most eight elements are copied and any more are dropped; a shorter list gives a
		// shorter result. For example, ten args give eight, three give three.
		if (iterator.hasNext() ) {
			first = iterator.next();
			if (first == null) {
				list.add(null);
			}
			else {
				list.add(first);
			}
		}
		
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if (iterator.hasNext() ) {
			list.add(iterator.next());
		}
		return list;
	}
	
	/**
	 * Creates an instance.
	 * 
	 * @return The created instance.
	 * 
	 * @throws CreateException if the creation failed.
	 */
	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException( (RefObject) ___refInstances.get(0));
		}
		Object object = null;
		try {
			List l = correctConstructorArgs(args);
			// The instantiator may return null; a generic MMRObject built from the raw args is
			// then used instead.
			object = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, l);
			if (object == null) {
				object = new MMRObject(___repository, args);
			}
		}
		catch (TypeMismatchException tme) {
		    // Type mismatches are rethrown unchanged; every other failure is wrapped as
		    // CreateException "2601".
		    throw tme;
		}
		catch( Exception e) {
		    throw new CreateException( "2601", new Object[]{ this.getClass().getName(), e.toString()});
		};						
		// After the fallback above, object cannot be null here, so this message is never built.
		if( object == null) {
			String stra = "";
			if (args != null) {
				String arg;
				int len;
				int index = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg0 = iter.next();
					if (arg0 != null && (arg0 instanceof String) ) {
						arg = (String) arg0;
						len = arg.length();
						// Each String argument is cut to at most 30 characters and given a " ... "
						// suffix; an empty string stays as it is.
						if (len > 30) len = 30;
						if (len > 0) {
							arg = arg.substring(0, len);
							arg0 = new StringBuffer().append(arg).append(" ... ").toString();
						}
					}
					// A null argument throws here when getClass is called.
					stra = new StringBuffer().append(stra).append(" ").append(index).append( ": [").append(arg0.getClass().getName()).append("] = ").append(arg0).toString();
					index += 1;
				}
			}
			throw new CreateException( "2601", new Object[]{ this.getClass().getName(), stra});
		}

		// The new object inherits the proxy's naming and package, and records this proxy as its
		// instantiator.
		if (object instanceof IMMRObject){
			((IMMRObject) object).set___Instantiator(this);
			((IMMRObject) object).set___QualifiedName(get___QualifiedName());
			((IMMRObject) object).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) object).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is tracked locally before being inserted into the repository; if insertion
		// throws, it is still listed.
		___refInstances.add(object);
		List l = new LinkedList();
		l.add(object);
		___repository.insertM1(l);
		return (RefObject) object;		
	}
	
	/**
	 * Retrieves all instances of all types from the  repository
	 * 
	 * @return Collection containing instances
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();

		// The meta object is added to the subtype collection, so instances of this exact type are
		// included alongside subtypes.
		Collection col = mo.allSubtypes();
		col.add(mo);
        RefClass rc;
        javax.jmi.model.ModelElement ge;
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
        	ge = (javax.jmi.model.ModelElement) iter.next();
            // Each type is looked up under its encoded qualified name in the top-level M1 package.
            rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName()));
            
            Collection c = rc.refAllOfClass();
            // A class proxy that returns null is skipped.
            if (c != null) {
            	l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
	}
		
	/**
	 * Retrieves all instances of this class.
	 * 
	 * @return Collection containing instances.
	 */
	public Collection refAllOfClass() {
		// This is a read-only view of the live list, so later creations and deletions show through
		// it.
		return Collections.unmodifiableCollection(___refInstances);
	}
	
	/**
	 * This operation creates an instance of a struct name.
	 * 
	 * @param struct <code>RefObject</code> The structure type for which the instance should be created.
	 * @param params a list <code>List</code> SCOL the list contains instances of RefObject or RefBaseObject.
	 * @return a struct instance <code> RefStruct </code>
	 * 
	 * @throws javax.jmi.reflect.TypeMismatchException signals mismatch of params with struct members 
	 */
	public RefStruct refCreateStruct( RefObject struct, List params) throws TypeMismatchException {
		if( struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
		}
		// A non-Classifier struct descriptor, including null, gives InvalidCallException.
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	/**
	 * This operation creates an instance of a struct name.
	 * 
	 * @param struct a struct name <code>String</code> structure name
	 * @param params a list <code>List</code> SCOL containing instances of RefObject or RefBaseObject
	 * @return a struct instance <code> RefStruct </code>
	 * 
	 * @throws javax.jmi.reflect.TypeMismatchException signals mismatch of params with struct members 
	 */
	public RefStruct refCreateStruct(String struct, List params) throws TypeMismatchException {
		String sn = struct;
		// A name containing a dot after its first character is taken as already qualified;
		// otherwise it is prefixed. For example, "S" becomes "<qualifiedName>.S".
		if (struct.indexOf('.') > 0) {
			sn = struct;
		}
		else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(struct).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	
	/**
	 * Factory method for RefEnum objects.
	 * 
	 * @param enumM0 MOF <code>RefObject</code> Enum for which the object should be created.
	 * @param tag name of the enum tag <code>String</code> Name of the enum tag
	 * @return an <code>RefEnum</code> instance- 
	 */
	public RefEnum refGetEnum(RefObject enumM0, String tag) {
		if( enumM0 instanceof EnumerationType) 
			return refGetEnum(((EnumerationType) enumM0).getName(), tag);
		// Throws when enumM0 is null, because only the EnumerationType case is checked first.
		RefObject mo = enumM0.refMetaObject();
		if( mo != null && mo instanceof javax.jmi.model.ModelElement) {
			String enumName = ((javax.jmi.model.ModelElement) mo).getName();
			return refGetEnum( enumName, tag);
		}
		return null;
	}
	/**
	 * Creates an RefEnum of an enum defined by enumName.
	 * 
	 * @param enumName The name of the enum <code>String</code>.
	 * @param tag name of the enum tag <code>String</code> Name of the enum tag
	 * @return an <code>RefEnum</code> instance.
	 */
	public RefEnum refGetEnum(String enumName, String tag) {
        // The enum name is prefixed with this proxy's qualified name, and every call inserts a new
        // enum object into the repository.
        RefEnum impl =  new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), tag);
		if (impl != null ) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}
	
	
	/**
	 * Gathers the association container for the object in the m1 layer.
	 * 
	 * @return always null.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
	/**
	 * deletes an instance.
	 * 
	 * @param obj The object to delete.
	 */
	public void deleteInstance(RefBaseObject obj) {
		Collection objects = new ArrayList(1);
		objects.add(obj);
		___repository.deleteM1(objects);
		___refInstances.remove(obj);
	}
	
	/**
	 * deletes all instances.
	 */
	public void deleteInstances() {
		// The repository deletes from the live view of the list first, and only then is the local
		// list cleared.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

    /**
     * Loads a class by name.
     */
	static Class class$(String className) {
		try {
		    // Used once, to build the static Location for RefBaseObject; a missing class becomes
		    // NoClassDefFoundError during class initialisation.
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}

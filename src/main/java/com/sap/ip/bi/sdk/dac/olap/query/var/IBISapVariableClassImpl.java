/*
 * Implements the repository class proxy for the IBISapVariable metatype. It carries an object's
 * repository identity (mof id, qualified names, audit fields, change state) and answers the JMI
 * RefBaseObject and RefClass reflective calls. Lookups such as refMetaObject, refImmediatePackage,
 * refAllOfType, struct and enum creation go through ___repository, cast to its M1 or M2 view, so
 * that field must be set by the constructor, set___Repository or ___copy before those calls.
 * Instances are tracked in ___refInstances, which refAllOfClass exposes read-only and the delete
 * methods shrink. Because isAbstract answers true, refCreateInstance refuses to build any
 * instance.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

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
import com.sap.tc.logging.Location;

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
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

//------------------------------------------------------------
//Warning: This class has been generated automatically by
//         the meta object repository for java system 1.1.1
//------------------------------------------------------------

public class IBISapVariableClassImpl
	 implements java.io.Serializable
	, IMMRObject
	, IRefClass
	, com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableClass
{

	//------------------------------------------------------------
	//   static variables
	//------------------------------------------------------------
	
	/** This is needed for Java-Objects deserialization. */
	static final long serialVersionUID = -1475418294L;
	
	/**
	 * The qualified reference lets this initialiser reach refBaseObjectClass, which is declared
	 * further down. That static has no initialiser of its own, so the class cached here by
	 * classForName is not reset afterwards.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapVariableClassImpl.refBaseObjectClass == null ? IBISapVariableClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):IBISapVariableClassImpl.refBaseObjectClass); 
	//------------------------------------------------------------
	//   instance variables
	//------------------------------------------------------------
	
	protected String ___mofId;
	/**
	 * New objects start as STATE_NEW, so is___New is true until set___State moves them on. Being
	 * transient, the field is not serialized, and Java deserialization does not rerun this
	 * initialiser.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion	=  "1.1.1";
	/**
	 * Transient, so a deserialized object needs set___Repository or ___copy before any method that
	 * casts this handle to IRepositoryM1 or IRepositoryM2.
	 */
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Set by set___ImmediateComposite and cleared by ___copy rather than taken from the source
	 * object.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;


	/**
	 * Parent link followed upward by get___ListOfInstantiators until a null instantiator is
	 * reached.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	/**
	 * Printed by toString and used as the prefix for relative struct names in refCreateStruct and
	 * for enum type names in refGetEnum.
	 */
	protected String ___qualifiedName;
	/**
	 * Name that refImmediatePackage resolves into ___immediatePackage on first use, unless it is
	 * the root package name.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	/**
	 * Instances handed out by refCreateInstance. refAllOfClass exposes this list read-only, and
	 * deleteInstance and deleteInstances remove from it.
	 */
	protected transient List ___refInstances = new LinkedList();
	//------------------------------------------------------------
	//   constructors/destructors
	//------------------------------------------------------------
	
	public IBISapVariableClassImpl() {
		
	}
	/**
	 * The mof id comes fresh from Repository.createMofId. equals and hashCode dereference
	 * ___mofId, so an object built with the no-argument constructor needs set___MofId or ___copy
	 * before it goes into hashed collections.
	 */
	public IBISapVariableClassImpl(IRepository repository)  {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	
	//------------------------------------------------------------
	//   class specific
	//------------------------------------------------------------
	private boolean isSingleton() {
		// Because this is false, the AlreadyExistsException check in refCreateInstance does not
		// apply.
		return false;
	}
	private boolean isAbstract() {
		// Because this is true, refCreateInstance throws InvalidCallException at its first check.
		return true;
	}
	
	//------------------------------------------------------------
	//   javax.jmi.reflect.RefBaseObject
	//------------------------------------------------------------
	 public String toString() {
		// Format is qualified name, "::", mof id, then Object.toString in parentheses. An unset
		// qualified name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	 public javax.jmi.reflect.RefObject refMetaObject() {
		// The metaobject is looked up on every call in the M2 layer by the fixed IBISapVariable
		// qualified name. It is not cached.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable", false);
	}
	 public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package is returned as is, unless it is the M1 root package, which is reported
		// as null. Without a cache, the stored package name is resolved once through the top-level
		// M1 package. The root name, or no name at all, leaves the cache empty and the result
		// null.
		if ( ___immediatePackage != null )
		    {
		    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
		    	return null;
		    }
		else if (___qualifiedNameImmediatePackage != null )
			{
		    if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) ___immediatePackage = 
		    				((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		return ___immediatePackage;
	}
	 /**
	  * Climbs by delegating to the enclosing package's own refOutermostPackage, falling back to
	  * the enclosing package itself when that call returns null.
	  */
	 public javax.jmi.reflect.RefPackage refOutermostPackage() {
		//iterate over refImmediatePackage.refOutermostPackage()
		RefPackage rp = refImmediatePackage();
		if ( rp == null ) {
			// With no enclosing package there is no outermost package, as this object is no package.
			return null;
		}
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
			return null;
		}
		// The equals guard, which compares mof ids, keeps the delegation from calling back into
		// this same object.
		if (( rp != null ) && (!((javax.jmi.reflect.RefBaseObject)rp).equals(this))) {
			RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
			if ( rp_ != null ) {
				rp = rp_;
			}
		}
		return rp;
	}
	 public String refMofId() {
		return ___mofId;
	}
	 /**
	  * Constraint checking is handed to a new Verifyer for every call. deepVerify is passed
	  * through unchanged.
	  */
	 public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	//------------------------------------------------------------
	//   IMMRObject: methods
	//------------------------------------------------------------
	public IRepository get___Repository() {
		return ___repository;
	}
	
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	/**
	 * Equality is by mof id only. The other side may be any RefBaseObject or a bare mof id String,
	 * so obj.equals("X") is true when obj's mof id is "X". Any other type compares against null
	 * and yields false.
	 */
	public boolean equals(Object other) {
	
		String otherMofId = null;
		
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
	
		return ___mofId.equals(otherMofId);
	}
	/**
	 * Consistent with equals for RefBaseObjects, since both use the mof id.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}
	
	
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	
	public StateEnum get___State() {
		return ___state;
	}
	
	public void set___State(StateEnum state) {
	    // The stored value is whatever StateEnum.changeState returns for the current and the
	    // requested state, not the argument directly.
	    ___state = StateEnum.changeState(___state,state);
	}
	
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	public String get___CreatedBy() {
		return ___createdBy;
	}
	
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	
	public void set___Release(String release) {
		___release = release;
	}
	
	public String get___Release() {
		return ___release;
	}
	
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	public int get___Deprecated() {
		return ___deprecated;
	}

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }
    
	/**
	 * Takes identity, repository, names, package reference and audit fields from o. State,
	 * instantiator and the instance list keep their current values, and the composite is cleared.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if ( o instanceof IBISapVariable ) {
		}
	}

	
	/**
	 * @return Returns the mofId.
	 */
	public String get___MofId() {
		return ___mofId;
	}
	/**
	 * @param mofId The mofId to set.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
	/**
	 * @return Returns the qualifiedName.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @return Returns the immediate package's qualified name.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	/**
	 * @return Returns the immediate package's reference.
	 */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	
	/**
	 * @param qualifiedName The qualifiedName to set.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	
	/**
	 * @param qualifiedNameImmediatePackage The qualifiedName of the immediate package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @param immediatePackage the new ref of the ___immediatePackage
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Maps the M1 root package to null, so refImmediatePackage and refOutermostPackage report
		// no enclosing package for it.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}


	/**
	 * returns the instantiators of this object up to the top entity
	 */
	 public List get___ListOfInstantiators() {
		 // Each further ancestor is inserted at index 0, so the list runs from the topmost
		 // instantiator down to the direct one. If this object's instantiator is B and B's is A,
		 // the result is [A, B]. With no instantiator the list is empty.
		 ArrayList list = new ArrayList(1);
		 for( IMMRObject parent = get___Instantiator();	parent != null; parent = parent.get___Instantiator())
		 	if( list.size() == 0 )
			 list.add( parent );
		 	else
			 list.add( 0, parent );
	
		 return list;
	 }	
	
	
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}


	
		public boolean throwsConstraintViolations() {
			return false;
		}
	//------------------------------------------------------------
	//   IBISapVariableClassImpl : javax.jmi.reflect.RefObject implementation
	//------------------------------------------------------------
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		// A null feature, or one that is not a ModelElement, is ignored silently. Any other
		// feature is forwarded by name, and that call always throws.
		if (feature == null || !(feature instanceof ModelElement))
			return;
		refSetValue(((ModelElement)feature).getName(), value);
	}
	
	public void refSetValue(String featureName, Object value) {
		
		
		// A null name gives InvalidNameException. Any other name gives InvalidCallException, as
		// this class accepts no settable feature.
		if (featureName == null)	
		{
			throw new InvalidNameException(featureName);
		}
		
		throw new InvalidCallException(featureName, null, "refSetValue()");
		
	}
	
	/**
	 * Unlike the String overload, a non-ModelElement feature, including null, yields null instead
	 * of an exception.
	 */
	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else 
			return null;	
	}

    /**
     * Rejects every name the same way refSetValue does: InvalidNameException for null,
     * InvalidCallException otherwise.
     */
    public Object refGetValue(String featureName) {
		
		
		if (featureName == null)	
		{
			throw new InvalidNameException(featureName);
		}
		
		
		throw new InvalidCallException(featureName, null, "refGetValue");
			
						
	}
	
	/**
	 * No operations are dispatched. Both overloads return null for any operation and arguments.
	 */
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
		throws RefException {
			return null;
	}
	
	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException {
			return null;
	}
        
        
    /**
     * Copies the first twelve arguments unchanged and replaces a null 13th or 14th argument with
     * Boolean false. Any argument past the 14th is dropped, so 15 inputs give 14 outputs. A null
     * list stays null.
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null)
            return null;

        List list = new LinkedList();
        
        Object o = null;
        
        Iterator i = args.iterator();            
        if (i.hasNext()) 
        {
            o = i.next();
            if (o == null)
                list.add(null);
            else
                list.add(o);
        }
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        
        if (i.hasNext()) 
        {
            o = i.next();
            if (o == null)
                list.add(new Boolean(false));
            else
                list.add(o);
        }
        
        if (i.hasNext()) 
        {
            o = i.next();
            if (o == null)
                list.add(new Boolean(false));
            else
                list.add(o);
        }

        return list;
    }

	public javax.jmi.reflect.RefObject refCreateInstance(List args) {
		
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if (isSingleton() && ___refInstances.size() > 0){
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}

		javax.jmi.reflect.RefObject o = null;
		Object instance;

		

		// The corrected list goes to the Instantiator. The MMRObject fallback receives the
		// caller's original, uncorrected args.
		try{
            List list = correctConstructorArgs(args);
			instance = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,
																										 this,
																										 list);
			if (instance == null){
				instance = new MMRObject(___repository, args);
			}
		}
		catch (TypeMismatchException tme) {
			// Type mismatches propagate unchanged. Every other failure is wrapped in
			// CreateException with code "2601", the class name and the exception text.
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
		}

		
		if (instance == null)
		{
            String argumentDump = "";
            
			if (args != null){
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext();) 
                {
                    Object arg = iter.next();
                    // String arguments are cut to 30 characters followed by " ... " in the dump,
                    // so a 40-character string shows only its first 30. Strings of 30 characters
                    // or fewer, except empty ones, also gain the suffix.
                    if (arg != null && arg instanceof String)
                    {
                        int len = ((String)arg).length();
                        if(len > 30) len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                    }
                    argumentDump = new StringBuffer().append(argumentDump).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
			throw (new CreateException("2601", new Object[]{getClass().getName(), argumentDump}));
		}

		// The new instance inherits this proxy as instantiator, along with its qualified name and
		// package, so later refImmediatePackage calls on it resolve the same way.
		if (instance instanceof IMMRObject){
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());			
		}

		// The instance is tracked locally first, then registered with the M1 repository in a
		// one-element batch.
		___refInstances.add(instance);
			
		List l = new LinkedList();
		l.add(instance);
		
		((IRepositoryM1)___repository).insertM1(l);
		
		return (javax.jmi.reflect.RefObject)instance;

		
	}
	/**
	 * The <code>RefAllOfType</code> operation returns a collection of all
	 * <code>RefObjects</code> held by the repository whose meta object (returned
	 * by the <code>refMetaObject</code> operation of <code>RefBaseObject</code>),
	 * or one of whose inherited meta object is the <code>RefClass</code> object
	 * or meta object on which the operation was invoked.
	 *
	 * @return a <code>Collection</code> of over all contained objects
	 * 	   conforming to or inheriting from the meta object
	 */
	public Collection refAllOfType() {
		// Gathers instances of the metatype and of every subtype. Each type's qualified name is
		// encoded, looked up as a RefClass under the top-level M1 package, and its refAllOfClass
		// added. A null collection from a class contributes nothing. The result is read-only.
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
		

		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();

		Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement element = (ModelElement) iter.next();

			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			
			Collection c =  rc.refAllOfClass();
		
			if (c != null){
				l.addAll(c);
			}
		}
	
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// A read-only view over the live list, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}


	//------------------------------------------------------------
	//   IBISapVariableClassImpl : RefClass implementation
	//------------------------------------------------------------	

	public RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
			
		// Only Classifier arguments are accepted, and they are resolved by simple name. Anything
		// else throws InvalidCallException.
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		else	
			throw new InvalidCallException (struct, null, "refCreateStruct()");
	}

	public RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is used as given. Otherwise this proxy's
		// qualified name and a dot are prefixed, so "Range" becomes qualifiedName + ".Range".
		if(structName.indexOf('.') > 0) {
			sn = structName;
		}
		else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
			
		
	}
	/**
	 * This operation returns an instance of the value type. The value type instance
     * identifies the given enumeration constant.
     */
	public RefEnum refGetEnum(javax.jmi.reflect.RefObject enumType, String name)
	{
		// An EnumerationType is used by its own name. For any other object, the name of that
		// object's metaobject is used, and null is returned when the metaobject is not a
		// ModelElement.
		if (enumType instanceof EnumerationType)
		{
		    return refGetEnum(((EnumerationType)enumType).getName(), name);
		}
		else
		{
			RefObject mo = ((RefBaseObject)enumType).refMetaObject();
			if (mo == null || !(mo instanceof ModelElement)) return null;
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		
		}
	}
	/**
	 * This operation returns an instance of the value type. The value type instance
     * identifies the given enumeration constant.
     */
	public RefEnum refGetEnum(String enumName, String name)
	{
		// The literal's type name is this proxy's qualified name, a dot and enumName. Every call
		// builds a new RefEnumImpl and inserts it into the M1 repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
			
		if (impl != null)
		{
			List l = new LinkedList();
			l.add(impl);
			
			((IRepositoryM1)___repository).insertM1(l);
			
		}
		
		return impl;			
	}
	

   /**
	* No associations container is kept for this class.
	*
	* @return always <code>null</code>
	*/
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
   /**
	* Deletes the given instance from the repository and removes it from
	* the instances of this class.
	*/
	public void deleteInstance(RefBaseObject rbo) {
		// The repository delete happens first, then the local removal. That removal matches by
		// equals, that is, by mof id.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		
		((IRepositoryM1)___repository).deleteM1(objects);
		
		___refInstances.remove(rbo);
	}
	
   /**
	* Deletes all instances of this type.
	* See <code>deleteInstance</code>
	*/
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		// Cleared only after the repository delete has been handed the read-only view of this same
		// list.
		___refInstances.clear();
	}
	
   	/**
   	 * Filled once, on first use, by the ___location initialiser through classForName.
   	 */
   	static Class refBaseObjectClass;

	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so static
	 * initialisers can call this without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}		
}

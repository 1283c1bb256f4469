/*
 * Acts as the JMI class proxy for IBIContainer objects in a metadata repository. refCreateInstance
 * asks the repository's Instantiator for an object, or builds a generic MMRObject if none is
 * returned, then stamps it with this proxy's qualified names and package. The object is added to
 * the transient instance list and inserted into the repository's M1 layer. Metadata comes from the
 * M2 layer under a fixed qualified name, and refAllOfType gathers instances of that class and its
 * subtypes through their own proxies. Identity rests solely on the mof id, and the delete methods
 * remove objects from both the repository and the local list.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIContainerClassImpl implements Serializable, IMMRObject, IRefClass, IBIContainerClass {

	static final long serialVersionUID = -1178584409L;

	/**
	 * The logging location is resolved in a static initializer through classForName, and the Class
	 * is cached in refBaseObjectClass. That field is declared further down without an initializer,
	 * so its later declaration does not reset the value assigned here.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIContainerClassImpl.refBaseObjectClass != null ? IBIContainerClassImpl.refBaseObjectClass :(IBIContainerClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	// mof id of this instance
 	protected String ___mofId;

	// indicates the state of this instance
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	// version of generator
	protected final String ___generatorVersion = "1.1.1";

	// repository of this object
	protected transient IRepository ___repository;

	// refObject of the metaObject
	protected transient RefObject ___metaObject;

	// parent of this instance
	protected transient RefFeatured ___composite=null;

	// creator of this instance
	protected transient IMMRObject ___instantiator;

	// creation time stamp of this instance
	protected String ___createdAt;

	// creator of the instance
	protected String ___createdBy;

	// time stamp of last change of the instance
	protected String ___lastChangedAt;

	// last change of the instance
	protected String ___lastChangedBy;

	// version of this instance
	protected String ___release;

	// deprecated flag
	protected int ___deprecated;

	// fully qualified name of this instance
	protected String ___qualifiedName;

	// fully qualified name of the immediate package of this instance
	protected String ___qualifiedNameImmediatePackage;

	// immediate package of this instance
	protected transient RefPackage ___immediatePackage=null;

	// list of all instances of this class
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Leaves ___mofId and ___repository unset. equals and hashCode dereference ___mofId, so
	 * set___MofId or ___copy must run before the object is compared or hashed.
	 */
	public IBIContainerClassImpl() {
		super();
	}

	/**
	 * ___refInstances is transient, so default deserialization leaves it null. Recreating an empty
	 * list keeps refCreateInstance and refAllOfClass working, but instances created before
	 * serialization are not restored into it.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		___refInstances = new LinkedList();
	}

	/**
	 * Each proxy built this way gets a freshly generated mof id, which then fixes its equality and
	 * hash code.
	 */
	public IBIContainerClassImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	
    public IBIContainer createIBIContainer() {
		return (IBIContainer)this.refCreateInstance(null);
	}

	/**
	 * The argument is wrapped in a one-element list. correctConstructorArgs keeps only the first
	 * element anyway, so this single value is the whole constructor input passed to the
	 * Instantiator.
	 */
	public IBIContainer createIBIContainer(Object aBIContainerImpl) {

		List l = new ArrayList(1);
		l.add(aBIContainerImpl);

		return (IBIContainer)this.refCreateInstance(l);
	}

	//------------------------------------------------------------
	// begin internal methods
	//------------------------------------------------------------
	private boolean isSingleton(){
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

    /**
     * Output has the form "qualifiedName::mofId (Object.toString) " with a trailing space. A proxy
     * with no qualified name yet prints "null::" followed by its mof id.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    	//------------------------------------------------------------
	// begin ClassImpl
	//------------------------------------------------------------
    
    public javax.jmi.reflect.RefObject refMetaObject() {
	        return (javax.jmi.reflect.RefObject)((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer",false);
    }

    
    /**
     * A cached package is returned unless it is the MOF_PACKAGE_M1_ROOT sentinel, which yields
     * null. With no cached package, a stored package name other than the sentinel is resolved once
     * through the top-level M1 package and cached for later calls.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
    }

    
    /**
     * Returns this object when there is no immediate package or when it is the root sentinel.
     * Otherwise it asks the package for its own outermost package and keeps the immediate package
     * if that call gives null. For example, a package chain P inside Q yields Q, while a P that
     * reports no outer package yields P.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage)this;
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (RefPackage)this;
		} else {
			if (rp != null && rp.equals(this)== false) {
				RefPackage rp_ = rp.refOutermostPackage();				
				if (rp_ != null) {
					rp = rp_;
				}
			}
			return rp;
		}
    }

    
    public java.lang.String refMofId() {
        return ___mofId;
    }

    
    public java.util.Collection refVerifyConstraints(boolean isDeep) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,isDeep);
    }

    	//------------------------------------------------------------
	// begin IRefClass
	//------------------------------------------------------------
	public IRepository get___Repository(){
		return this.___repository;
	}

	public void set___Repository(IRepository repo){
		this.___repository = repo;
	}

	/**
	 * Matches either a RefBaseObject with the same refMofId or a String equal to the mof id. Any
	 * other argument, including null, leaves objMofId null and gives false.
	 */
	public boolean equals(Object obj) {
        java.lang.String objMofId=null;
        if (obj instanceof RefBaseObject) {
            objMofId = ((RefBaseObject)obj).refMofId();
        } else if (obj instanceof String) {
            objMofId = (java.lang.String)obj;
        }

        return ___mofId.equals(objMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	// returns true if this instance has been modified
	public boolean is___Changed(){
		return StateEnum.STATE_CHANGED == ___state;
	}

	// returns true if this instance is new
	public boolean is___New(){
		return StateEnum.STATE_NEW == ___state;
	}

	public StateEnum get___State(){
		return ___state;
	}

	// according to the rules of
	// StateEnum.changeState(fromState, toState)
	public void set___State(StateEnum state){
		// The next state is whatever StateEnum.changeState returns for the current and requested
		// states, so callers cannot bypass its transition rules.
		___state = StateEnum.changeState(___state,state);
	}

	// returns the version of the generator
	public String get___GeneratorVersion(){
		return this.___generatorVersion;
	}

	// ************************************************************
	// the following methods serve for self maintanance
	// ************************************************************

	public void set___CreatedAt(String createdAt){
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt(){
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy){
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy(){
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt){
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt(){
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy){
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy(){
		return this.___lastChangedBy;
	}

	public void set___Release(String release){
		this.___release = release;
	}

	public String get___Release(){
		return this.___release;
	}

	// sets the Deprecated flag for this instance
	public void set___Deprecated(int deprecated){
		this.___deprecated = deprecated;
	}

	// returns the Deprecated flag for this instance
	public int get___Deprecated(){
		return this.___deprecated;
	}

	// sets the parent composite of this instance
	public void set___ImmediateComposite(RefFeatured composite){
		___composite = composite;
	}

	// copies the content of the given instance to this
	public void ___copy(IMMRObject source) {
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

		if (source instanceof IBIContainer) {
			// !! nothing to do here !!
		}
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName(){
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName){
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage){
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks up the instantiator chain and inserts each link at the front, so the topmost creator
	 * comes first. If this object's instantiator is B and B's instantiator is C, the result is [C,
	 * B]. An object with no instantiator gets an empty list.
	 */
	public List get___ListOfInstantiators() {
		List il = new ArrayList(1);
		for (IMMRObject i=get___Instantiator(); i!=null; i=i.get___Instantiator()) {
			if (il.size() == 0) {
				il.add(i);
			} else {
				il.add(0,i);
			}
		}
		return il;
	}

	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	// sets the instantiator
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	// returns true if set methods may throw the exception ConstraintViolationException
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Attributes given as something other than a ModelElement are silently ignored. A ModelElement
	 * is resolved to its name, and that overload throws for every name.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject attr, Object val){
		if (attr != null && attr instanceof javax.jmi.model.ModelElement){
			refSetValue(((javax.jmi.model.ModelElement)attr).getName(), val);
		}
	}
	
	/**
	 * A null name raises InvalidNameException, and any other name raises InvalidCallException. No
	 * attribute can be written through this proxy.
	 */
	public void refSetValue(java.lang.String attrName, Object val){
		if (attrName == null) {
			throw new javax.jmi.reflect.InvalidNameException(attrName);
		}
		throw new javax.jmi.reflect.InvalidCallException(attrName,null,"refSetValue()");
	}

	/**
	 * Non-ModelElement arguments give null. Names are passed on to the string overload, which
	 * throws for every name.
	 */
	public Object refGetValue(javax.jmi.reflect.RefObject attr){
		if (attr instanceof javax.jmi.model.ModelElement){
			return refGetValue(((javax.jmi.model.ModelElement)attr).getName());
		} else {
			return null;
		}
	}

	public Object refGetValue(java.lang.String name){
		if (name == null) {
			throw new javax.jmi.reflect.InvalidNameException(name);
		}
		throw new javax.jmi.reflect.InvalidCallException(name,null,"refGetValue");
	}

	public Object refInvokeOperation(javax.jmi.reflect.RefObject refObj,java.util.List list) throws javax.jmi.reflect.RefException{
        return null;
	}

	public Object refInvokeOperation(java.lang.String str,java.util.List list) throws javax.jmi.reflect.RefException{
        return null;
	}

	/**
	 * A null list stays null. Otherwise the result holds at most the first element and drops the
	 * rest: [x, y] becomes [x], and an empty list stays empty.
	 */
	private List correctConstructorArgs(List params) {
		if (params == null) {
			return null;
		}
		List result = new LinkedList();
		Object value=null;
		Iterator it = params.iterator();
		if (it.hasNext()) {
			value = it.next();
			if (value == null) {
				result.add(null);
			} else {
				result.add(value);
			}
		}
		return result;
	}

	/**
	 * isAbstract and isSingleton both return false, so creation always reaches the else branch.
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(List params){
		RefObject ro=null;

		if (this.isAbstract()) {
		  throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");
		} else if (this.isSingleton() && ___refInstances.size() >0) {
            throw new javax.jmi.reflect.AlreadyExistsException((RefObject)this.___refInstances.get(0));
        } else {
			try {
				// The Instantiator receives only the trimmed argument list, while the MMRObject
				// fallback below receives the caller's original params.
				List ctorArgs = correctConstructorArgs(params);
			
				ro = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, ctorArgs);

				// No class registered for instantiating. Use standard instantiation
				if (ro==null) {
					ro = new MMRObject(___repository, params);
				}
	
			} catch (javax.jmi.reflect.TypeMismatchException tme) {
				throw tme;
			} catch (Exception e) {
				throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
			}
			
			if (ro == null) {
				int running = 0;
				String pt="";
				if (params!=null) {
					Object param;
					int len;
					for (Iterator i=params.iterator(); i.hasNext(); ) {
						param = i.next();
						if (param != null && param instanceof String) {
							len = ((String)param).length();
							if (len > 30) {
								len = 30;
							}
							if (len > 0) {
								param = new StringBuffer().append(((String)param).substring(0,len)).append(" ... ").toString();
							}
						}
						pt = new StringBuffer()
							.append(pt)
							.append(" ")
							.append(running++)
							.append(": [")
							.append(param.getClass().getName())
							.append("] = ")
							.append(param)
							.toString();
					}
				}
				throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[] {this.getClass().getName(),pt});
			}
	
			// Copying these fields makes each new instance report this proxy as its creator and
			// share its qualified name and package. get___ListOfInstantiators and
			// refImmediatePackage depend on these values.
			if (ro instanceof IMMRObject) {
				((IMMRObject)ro).set___Instantiator(this);
				((IMMRObject)ro).set___QualifiedName(get___QualifiedName());
				((IMMRObject)ro).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				((IMMRObject)ro).set___ImmediatePackage(get___ImmediatePackage());
			}
	
			// The instance is tracked locally for refAllOfClass before it is handed to the
			// repository's M1 layer as a one-element batch.
			___refInstances.add(ro);
	
			List l = new LinkedList();
			l.add(ro);
			((IRepositoryM1)___repository).insertM1(l);
		}
		return ro;		
	}

	
	/**
	 * The metaclass's subtypes plus the metaclass itself are each mapped to their class proxy
	 * under the top-level M1 package by encoded qualified name. Every proxy's refAllOfClass result
	 * is then appended, and a proxy returning null contributes nothing.
	 */
	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();

		// lookup the top level package for the current M1;
		// it will act as the entry point for the iteration of all subtypes
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		
		// retrieve the class object from M2 the actual RefClass object represents
		MofClassImpl mo = (MofClassImpl)refMetaObject();

		// retrieve all of its subtypes
		java.util.Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		java.util.Iterator iter = col.iterator();
		javax.jmi.model.ModelElement ge;
		Utilities util = Utilities.getUtilities();
		javax.jmi.reflect.RefClass rc;
		java.util.Collection c;
		
		// iterate over and collect
		while (iter.hasNext()) {

			ge = (javax.jmi.model.ModelElement)iter.next();

			// retrieve the class by its encoded qualified name
			rc = root.refClass(util.encodeQualifiedName(ge.getQualifiedName()));

			c = rc.refAllOfClass();

			// add the result to list
			if (c != null) {
				l.addAll(c);
			}
		}
		
		// make the list read-only
		return Collections.unmodifiableCollection(l);
	}

	
	/**
	 * This is a read-only view over the live instance list, not a snapshot, so later creates and
	 * deletes show through it.
	 */
	public java.util.Collection refAllOfClass(){
		return Collections.unmodifiableCollection(___refInstances);
	}

	
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject ref,java.util.List inputData)
										throws javax.jmi.reflect.TypeMismatchException
	{
		if(ref instanceof Classifier) {
			return refCreateStruct(((Classifier)ref).getName(), inputData);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(ref, null, "refCreateStruct()");
		}
	}

	
	/**
	 * A name with a dot after its first character is treated as already qualified. Any other name
	 * is prefixed with this proxy's qualified name: with qualified name "a.B", "Pos" becomes
	 * "a.B.Pos" and ".x" becomes "a.B..x".
	 */
	public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String value,java.util.List inputData)
										throws javax.jmi.reflect.TypeMismatchException
	{
		java.lang.String sn = value;
		if(value.indexOf('.') > 0) {
			sn = value;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(value).toString();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, inputData);
	}

	
	/**
	 * An EnumerationType supplies the enum name directly. Any other object is cast to
	 * RefBaseObject and named by its meta object, and the method returns null when there is no
	 * meta object or it is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject refObj,java.lang.String argEnum) {
		if( refObj instanceof EnumerationType){
			return refGetEnum(((EnumerationType)refObj).getName(), argEnum);
		} else {
			javax.jmi.reflect.RefObject mo = ((RefBaseObject)refObj).refMetaObject();
			if (mo != null) {
				if (mo instanceof javax.jmi.model.ModelElement) {
					java.lang.String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
					return refGetEnum(nameEnum, argEnum);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}

	
	/**
	 * The enum literal is qualified as "qualifiedName.nameEnum". A new RefEnumImpl is built and
	 * inserted into the M1 layer on every call, even for the same name and value.
	 */
	public RefEnum refGetEnum(java.lang.String nameEnum,java.lang.String argEnum) {
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(nameEnum).toString(), argEnum);
		
		if (impl != null) {
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}
		
		return impl;
	}

	public AssociationsContainer get___AssociationsContainer(){
		return null;
	}

	/**
	 * The instance is deleted from the repository first and then removed from the local list. That
	 * removal matches by equals, which compares mof ids.
	 */
	public void deleteInstance(RefBaseObject instance) {
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(instance);
		((IRepositoryM1)___repository).deleteM1(objects);

		___refInstances.remove(instance);
	}

	/**
	 * deleteM1 receives the read-only view of the live list, and the list is cleared only after
	 * that call returns.
	 */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	//------------------------------------------------------------
	// end ClassImpl
	//------------------------------------------------------------

	static Class refBaseObjectClass;

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
	 * used in the static field initializer above, which cannot throw checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

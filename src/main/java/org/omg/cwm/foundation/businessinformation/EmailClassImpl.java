/*
 * Acts as the class proxy for Email objects in a metadata repository. It creates instances through
 * the repository's Instantiator, keeps them in ___refInstances, registers each new one with the
 * repository through insertM1, and removes them again through deleteM1. Each new instance gets
 * this proxy as its instantiator, plus its qualified names and immediate package. The package
 * named "MOF_PACKAGE_M1_ROOT" is treated as no package at all. Identity rests on the mofId alone,
 * so equals and hashCode compare only that string.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class EmailClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.businessinformation.EmailClass  {
	static final long serialVersionUID = -259853412L;
	/**
	 * Static initializers run in textual order, and refBaseObjectClass has no initializer of its
	 * own. So the class loaded here is kept and not reset later. If the class cannot be found,
	 * classForName throws NoClassDefFoundError and class initialization fails.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((EmailClassImpl.refBaseObjectClass == null) ? (EmailClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : EmailClassImpl.refBaseObjectClass);
	
	
	// ============================================================================
	// Attributes
	// ============================================================================
	
	// all fields below have a "___" (3 underscores) leading their names
	protected String ___mofId;
	/**
	 * Transient fields are not part of the serialized form. Only the mofId, the audit strings, the
	 * deprecated flag and the two qualified names are written.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Holds every instance this proxy created and has not deleted, in creation order.
	 * refAllOfClass returns a view of this list, and the singleton check reads its first element.
	 */
	protected transient java.util.List ___refInstances = new java.util.LinkedList();
	
	public EmailClassImpl() {}
	
	/**
	 * Create a new instance.
	 * @param repository the repository this class proxy belongs to
	 */ 
	public EmailClassImpl(com.sap.ip.mmr.IRepository repository) {
		// The no-argument constructor leaves the repository null. Any method that reaches the
		// repository then needs set___Repository or ___copy to run first.
		___repository = repository;
		// Each proxy built this way gets a fresh mofId, which drives equals and hashCode.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
		
	public Email createEmail() { 
		return (Email)refCreateInstance(null);		
	}
				
	public Email createEmail(String name, VisibilityKind visibility, String emailAddress, String emailType) { 
		// Arguments must keep the order name, visibility, emailAddress, emailType.
		// correctConstructorArgs passes them on by position, and null values stay as list
		// elements.
		java.util.ArrayList ___list = new java.util.ArrayList(4); 
		___list.add(name);		
		___list.add(visibility);		
		___list.add(emailAddress);		
		___list.add(emailType);	
		return (Email)refCreateInstance(___list);		
	}
						

	// Properties
	
	// return true if only one instance of this class is allowed
	private boolean isSingleton() { return false; }
	
	// return true if this class is abstract
	private boolean isAbstract() { return false; }
	
	
	// ============================================================================
	// Operations
	// ============================================================================

	
	// Object
	
	public String toString() { 
		// Gives, for example, "P.Email::id1 (EmailClassImpl@1f) ". A null qualified name prints as
		// "null".
		return (new StringBuffer()).append(___qualifiedName).
		append("::").append(___mofId).
		append(" (").append(super.toString()).append(") ").toString();
	}
	
	
	// ============================================================================
	// IRefBaseObject
	// ============================================================================	
	
	// RefBaseObject
	
	public javax.jmi.reflect.RefObject refMetaObject() {
		// The metaclass is looked up by its fixed name on every call; the ___metaObject field is
		// not consulted here.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Email",false);
	}
	
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		
		// A cached package that is the root sentinel is reported as null. Any other cached package
		// is returned as is.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {				
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// When nothing is cached yet, the package is resolved from its qualified name through
			// the top-level M1 package and cached. A null or root name leaves the result null.
			___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (javax.jmi.reflect.RefPackage)this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {				
			return (javax.jmi.reflect.RefPackage)this;
		}
		// Asks the immediate package for its own outermost package. It keeps the immediate one
		// when that call returns null.
		if (rp != null && rp.equals(this) == false) {
			javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
			if (outer != null) {
				rp = outer;
			}
		}
		return rp;		
	}

	
	public String refMofId() { 
		return ___mofId; 
	}
	
	/**
	 * Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed through
	 * unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
		
	// ============================================================================
	// IMMROBject
	// ============================================================================
	
	public IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	 * @param repository the meta repository instance to be associated with this object.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	
	/**
	 * Tests if two RefObjects are equal. The parameter other may be either another
	 * RefObject or a string (the MofId of a RefObject).
	 * Two objects are equal if their Mof ids are equal.
	 * <p>
	 * @param other either a RefObject or a MofId String
	 * @return true if the Mof id of other equals the Mof id of this object
	 */
	public boolean equals(Object other) {
		// A plain String is taken as a mofId, so proxy.equals("id1") is true when ___mofId is
		// "id1". Any other type, or null, leaves otherMofId null and the result false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	
	/**
	 * The hash code of this object is based on the mofId.
	 * 
	 * @return the hash code that is the same as the hashcode for the refMofId()
	 */
	public int hashCode() {
		// Matches equals for RefBaseObject arguments, since both use only the mofId.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return(___state == StateEnum.STATE_CHANGED);
	}
	
	public boolean is___New() {
		return(___state == StateEnum.STATE_NEW);
	}
	
	/** 
	 * @return the state
	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/** 
	 * @param state the state to set
	 */
	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, not necessarily the requested one.
		___state = StateEnum.changeState(___state, state);
	}
	
	/** 
	 * @return the generator version
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}	
	
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}
	
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, names, package and audit data from o. The composite is
		// cleared, and state, instantiator and created instances are left as they were.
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
		if (o instanceof Email) {
			}
		}

	public String get___MofId() {
		return this.___mofId;
	}
	
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}
	
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}
	
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}
	
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// A non-null package must be an IMMRObject. The root sentinel is stored as null so that
		// refImmediatePackage reports no package.
		if ( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}
	
	public List get___ListOfInstantiators() {
		
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		// Walks the instantiator chain outward and inserts each parent at the front. If this
		// object was made by A and A by B, the result is [B, A]. With no instantiator the list is
		// empty.
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);			
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
		
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	
	/**
	 * @see IMMRObject#throwsConstraintViolations()
	 */
	public boolean throwsConstraintViolations() {
		// Always true.
		return true;
	}	

	
	// ============================================================================
	// IRefObject (interface)
	// ============================================================================
	
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		// A feature that is null or not a ModelElement is ignored without error. Otherwise the
		// feature's name is used.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
		}
	}
	
	public void refSetValue(java.lang.String featureName, Object value) {
		// The proxy has no settable features. A null name raises InvalidNameException, and any
		// other name raises InvalidCallException.
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}
	
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// Only ModelElement features are resolved by name; anything else yields null.
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}
	
	public java.lang.Object refGetValue(java.lang.String featureName) {
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}
	
	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		// No operation is dispatched; both overloads return null for any request.
		return (java.lang.Object)null;
	}
	
	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    	return (java.lang.Object)null;
	}

	
	// ============================================================================
	// IRefFactory (interface)
	// ============================================================================
	
	private List correctConstructorArgs(List args) {
		
		// Null arguments stay null. Otherwise at most the first four elements are copied into a
		// new list, so five arguments become four and two stay two.
		if (args == null) {
			return null;
		}
		
		List list = new LinkedList();
		
		Object o = null;
		Iterator i = args.iterator(); 
		if (i.hasNext()) { 
			o = i.next();
			if (o == null) {
				list.add(null);
			}
			else {
				list.add(o);				
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
			if (i.hasNext()) {
				list.add(i.next());			
				if (i.hasNext()) {
					list.add(i.next());			    
				}
			}
		}
		
		return list;
	}

	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
	{
		// Both flags are constant false here, so neither check throws for this class.
		if(isAbstract()) {
			throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
		}
		if(isSingleton() && ___refInstances.size() > 0) {
			throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
		}

		javax.jmi.reflect.RefObject o = null;
		try {
			List list = correctConstructorArgs(args);
			// The Instantiator is given the trimmed list. If it returns null, a generic MMRObject
			// is built from the original untrimmed args instead.
			o = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o == null) {
				o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
			}
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			throw tme;
		}  
		catch (Exception e) {			
			throw new CreateException("2601", new Object [] {this.getClass().getName(), e.toString()});
		}
                     

		if (o == null) {
			String argsText ="";
			if(args != null)
			{
				int i = 0;
				Iterator iter = args.iterator();
				Object arg;
				while(iter.hasNext())
				{
					 arg = iter.next();
					if( (arg != null) && (arg instanceof String) )
					{
						int len = ((String)arg).length();
						if(len > 30)
							len = 30;
						if(len > 0)
						{
							arg = new StringBuffer(((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					argsText = (new StringBuffer(argsText)).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();                                                                                                                                                                          
				i++;
				}
			}

			throw new CreateException("2601", new Object [] {this.getClass().getName(), argsText});
		}
		
		// assign mandatory properties that were not set via ctor
		if (o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());	
		}
		
		// The instance is recorded locally and then inserted into the repository as a one-element
		// list. After this it appears in refAllOfClass and is removed by deleteInstances.
		___refInstances.add(o);		
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);
		
		return o;
	}

	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();
		// Instances are collected from the proxy of this metaclass and of each of its subtypes.
		// Each proxy is looked up under its encoded qualified name in the top-level M1 package.
		javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

		// refMetaObject must return a MofClassImpl, or this cast throws ClassCastException.
		MofClassImpl mo = ((MofClassImpl)refMetaObject());

		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		javax.jmi.model.ModelElement ge;
		while (iter.hasNext()) {
			ge = (javax.jmi.model.ModelElement) iter.next();
			javax.jmi.reflect.RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();			
			if (c != null) {			
				l.addAll(c);
			}
		}
		// The caller gets a read-only copy, assembled when the call runs, of the instances of this
		// type and all its subtypes.
		return Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass()
	{
		// The view is backed by the live list, so later creations and deletions show through it,
		// but callers cannot modify it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
			throws javax.jmi.reflect.TypeMismatchException
	{
		// Only a Classifier supplies a usable struct name. Any other object raises
		// InvalidCallException.
		if ((struct instanceof javax.jmi.model.Classifier)) {
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		}
		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
			throws javax.jmi.reflect.TypeMismatchException
	{

		String sn = structName;
		// A dot after the first character marks a qualified name, which is used as given.
		// Otherwise, with qualified name "P.Email" and struct "S", the name becomes "P.Email.S"; a
		// leading dot also gets the prefix.
		if (structName.indexOf('.') > 0) {
			// use structName, it describes a qualified name
			sn = structName;
		}
		else {
			// create qualified name based on the qualified name of current class
			sn = (new StringBuilder()).append(___qualifiedName).append('.').append(structName).toString();	 
		}

		return ((
				___repository.refCreateStructM1(sn, params)));
	}

	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name)
	{
		// An enumeration type supplies its own name. Any other object supplies the name of its
		// metaobject, and null is returned if that is not a ModelElement.
		if (object instanceof javax.jmi.model.EnumerationType)
			return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
		javax.jmi.reflect.RefObject mo = object.refMetaObject();
		if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement)) {
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name)
	{
		// The enum name is qualified by this class's name, so "P.Email" and "Kind" give
		// "P.Email.Kind". A new literal object is inserted into the repository on every call.
		RefEnum impl = new RefEnumImpl((new StringBuilder()).append(___qualifiedName).append(".").append(enumName).toString(),name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}
	
	public AssociationsContainer get___AssociationsContainer()
	{
		// This proxy has no associations container.
		return null;
	}
	
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The instance is deleted from the repository first and then dropped from the local list.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	
	public void deleteInstances() {
		// The view passed in is backed by ___refInstances, so the repository must see it before
		// clear() runs; clearing first would delete nothing.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Loads a class by name.
	 */     
	static Class refBaseObjectClass;
	
	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error rather than a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}

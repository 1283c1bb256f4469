/*
 * Acts as the reflective class proxy for IBIHierarchyMembers objects in a metadata repository. It
 * creates instances through the repository's instantiator, records them in a per-proxy list,
 * registers each with the repository, and removes them again on delete. Its immediate and
 * outermost packages are resolved lazily from a stored qualified name, and the root package name
 * is treated as having no package. Identity and hashing rest on the MOF id. Named feature access
 * always throws, because the proxy exposes no attributes of its own.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefPackage;

public class IBIHierarchyMembersClassImpl implements 
	java.io.Serializable,
	com.sap.ip.mmr.m1layer.IMMRObject,
	com.sap.ip.mmr.m1layer.IRefClass,
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembersClass	
{
	static final long serialVersionUID = 1914098308L;

	/**
	 * Looked up once at class load, keyed by the RefBaseObject class; ___class fills
	 * ___RefBaseObject on first use, so a missing class shows up as NoClassDefFoundError during
	 * class initialisation.
	 */
	protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIHierarchyMembersClassImpl.___RefBaseObject != null ? IBIHierarchyMembersClassImpl.___RefBaseObject : (IBIHierarchyMembersClassImpl.___RefBaseObject = ___class("javax.jmi.reflect.RefBaseObject")) );
	/**
	 * Sole basis of equals and hashCode, so it must be set before either is called. The repository
	 * constructor, ___copy or set___MofId assigns it; the default constructor leaves it null.
	 */
	protected String ___mofId;
	/**
	 * Transient fields are not serialized, so after deserialization the repository must be
	 * restored through set___Repository before any repository-backed method runs.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion 	= "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Instances created by this proxy, in creation order. refAllOfClass exposes it read-only, and
	 * deleteInstance and deleteInstances shrink it.
	 */
	protected transient java.util.List ___refInstances = new java.util.LinkedList();
	
	static Class ___RefBaseObject;
	
	// default constructor 
	public IBIHierarchyMembersClassImpl(){
	
	}
	/**
	 * Binds the repository and assigns a fresh MOF id from Repository.createMofId.
	 */
	public IBIHierarchyMembersClassImpl(com.sap.ip.mmr.IRepository repository){
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	public com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers createIBIHierarchyMembers() 
	{ return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers) refCreateInstance(null); } 
	public com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers createIBIHierarchyMembers(
		String id,
		String label,
		String description,
		boolean active,
		com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType
	) { 
		// The order id, label, description, active, joinType is positional; correctConstructorArgs
		// relies on active being the fourth entry.
		ArrayList ___list = new ArrayList(5);

		___list.add(id);			

		___list.add(label);			

		___list.add(description);			

		___list.add(new Boolean(active));			

		___list.add(joinType);			

		return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers) refCreateInstance(___list);
	}
	
	private boolean isSingleton() { return false; }
	private boolean isAbstract() { return false; }
	public java.lang.String toString() { return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";}
	public javax.jmi.reflect.RefObject refMetaObject()
	{
		// Looks the meta object up by qualified name on every call instead of caching it, and
		// requires the repository to implement IRepositoryM2.
		return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers",false);
	}
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		// A cached package is returned unless it is the root package, which counts as none.
		// Otherwise the stored name, if present and not the root name, is resolved from the
		// top-level M1 package and cached for later calls.
		if ( ___immediatePackage != null) {
			if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()) ) return null;
		} else {
			if (___qualifiedNameImmediatePackage!= null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
				___immediatePackage =
					((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		// Delegates to the immediate package's own refOutermostPackage and keeps the immediate
		// package when that call returns null.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();	
		if ( rp ==  null ) {
			return (javax.jmi.reflect.RefPackage) this;
		} 
		if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()) ) return (javax.jmi.reflect.RefPackage) this;			
		if ( rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals(this) ) {
			javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();	
			if ( rp_ != null ) {rp = rp_;} 
		} 
		return rp;			
	}
	public String refMofId() {
		return ___mofId;
	}  
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// Each call builds a fresh Verifyer, so no verification state carries over between calls.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);

	}	
	public com.sap.ip.mmr.IRepository get___Repository(){
		return ___repository;
	}  
	public void set___Repository(com.sap.ip.mmr.IRepository repository){
		this.___repository = repository;
	}
	public boolean equals(java.lang.Object other)
	{
		// Accepts another RefBaseObject or a bare String MOF id; for example, equals("abc") is
		// true when ___mofId is "abc". Any other type leaves otherMofId null, which gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if(other instanceof String){
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		// Agrees with equals for RefBaseObject arguments because both use ___mofId.
		return ___mofId.hashCode();
	}
	public boolean is___Changed(){
		return ( ___state == StateEnum.STATE_CHANGED ) ;
	}  
	public boolean is___New(){
		return ( ___state == StateEnum.STATE_NEW ) ;
	}  
	public StateEnum get___State(){
		return ___state;
	}  
	public void set___State(StateEnum state){
		// The new state is decided by StateEnum.changeState from the current and requested states
		// rather than assigned directly.
		___state = StateEnum.changeState(___state,state);
	}
	public String get___GeneratorVersion(){
		return ___generatorVersion;
	}  
	public void set___CreatedAt(java.lang.String createdAt){
		___createdAt = createdAt;
	}
	public java.lang.String get___CreatedAt(){
		return ___createdAt;
	}  
	public void set___CreatedBy(java.lang.String createdBy){
		___createdBy = createdBy;
	}
	public java.lang.String get___CreatedBy(){
		return ___createdBy;
	}  
	public void set___LastChangedAt(java.lang.String lastChangedAt){
		___lastChangedAt = lastChangedAt;
	}
	public java.lang.String get___LastChangedAt(){
		return ___lastChangedAt;
	}  
	public void set___LastChangedBy(java.lang.String lastChangedBy){
		___lastChangedBy = lastChangedBy;
	}
	public java.lang.String get___LastChangedBy(){
		return ___lastChangedBy;
	}  
	public void set___Release(java.lang.String release){
		___release = release;
	}
	public java.lang.String get___Release(){
		return ___release;
	}  
	public void set___Deprecated(int deprecated){
		___deprecated = deprecated;
	}
	public int get___Deprecated(){
		return ___deprecated;
	}
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature){
		___composite = feature;
	}
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source)
	{
		// Copies identity and bookkeeping from the source but clears the composite. State,
		// instantiator and ___refInstances are left untouched.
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
		
		if (source instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers) {
			
		}
		
	}
	public String get___MofId(){
		return ___mofId;
	}  
	public void set___MofId(String mofId){
		this.___mofId = mofId;
	}
	public java.lang.String get___QualifiedName(){
		return ___qualifiedName;
	}  
	public java.lang.String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}  
	public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}  
	public void set___QualifiedName(java.lang.String qualifiedName){
		this.___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
		// A root package is stored as null, which keeps refImmediatePackage's rule that the root
		// means no package. A non-null package must implement IMMRObject.
		if ( immediatePackage != null
			&& ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")
		) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
	 * from the outermost ancestor to the direct instantiator. If A instantiated B and B
	 * instantiated this proxy, the result is [A, B].
	 */
	public java.util.List get___ListOfInstantiators() { 
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null) {
			if ( list.size() == 0) {
		   		list.add(parent);
			} else {
		   		list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		} 
		return list;
	}
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
		return ___instantiator;
	}
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {return false;}

	public void refSetValue(javax.jmi.reflect.RefObject feature,java.lang.Object value) {
    	// A null feature or one that is not a ModelElement is ignored silently, while named
    	// features go on to the throwing overload.
    	if (feature == null 
    	|| !(feature instanceof javax.jmi.model.ModelElement)) return;
        refSetValue(((javax.jmi.model.ModelElement) feature).getName(),value);
	} 
	public void refSetValue(java.lang.String featureName,java.lang.Object value) {
        // The proxy has no settable features, so any name throws InvalidCallException and a null
        // name throws InvalidNameException.
        if ( featureName == null ) throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
	}
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Feature objects that are not ModelElements yield null instead of an exception;
        // ModelElements go through the name overload, which throws.
        if (feature instanceof javax.jmi.model.ModelElement) {
        	return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		} else {
    	  	return null;
		}
	}
	public java.lang.Object refGetValue(java.lang.String featureName) {
        if ( featureName == null ) throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
	}

	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
		   throws javax.jmi.reflect.RefException {
		// Neither overload runs an operation; both return null whatever is requested.
		return null;
	}
	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
		   throws javax.jmi.reflect.RefException {
		return null;
	}
	/**
	 * Copies up to five leading arguments and drops any beyond the fifth. A null fourth entry
	 * (active) becomes Boolean false: [id, label, desc, null, jt] becomes [id, label, desc, false,
	 * jt]. Shorter lists are copied as they are, and an empty list gives an empty list.
	 */
	private java.util.List correctConstructorArgs(java.util.List args)
	{
		if (args == null) { return null; }
		List list = new LinkedList();		
		Object value = null;
		Iterator iterator = args.iterator();
		if ( iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if ( iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if ( iterator.hasNext() ) {
			list.add(iterator.next());
		}
		if ( iterator.hasNext() ) {
			value = iterator.next();
			if (value == null) {
				list.add(new Boolean(false));
			} else {
				list.add(value);
			}
		}
		if ( iterator.hasNext() ) {
			list.add(iterator.next());
		}
		return list;
	}
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
	  	// Both guards are off because isAbstract and isSingleton return false.
	  	if ( isAbstract() ) {
		  	throw new javax.jmi.reflect.InvalidCallException((javax.jmi.reflect.RefObject)null,null,"Abstract class");
	  	} 
		if ( isSingleton() && ___refInstances.size()>0) {				
			throw new javax.jmi.reflect.AlreadyExistsException( (javax.jmi.reflect.RefObject) ___refInstances.get(0));
		}			
		Object instance = null;
		try {
			// The instantiator receives the normalised arguments. When it returns null, a generic
			// MMRObject is built from the original, uncorrected args.
			List list = correctConstructorArgs(args);
			instance = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()
				.createInstanceByClass(___repository,this,list);
			if(instance == null) {
				instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
			}
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			// Type mismatches propagate unchanged, and every other failure is wrapped in
			// CreateException with code 2601.
			throw tme;
		} catch (Exception e) {
			throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
		}
		
		if( instance == null) {
		  // Each argument is described as "index: [class] = value". Non-empty strings are cut to
		  // 30 characters and followed by " ... ", so "abc" becomes " 0: [java.lang.String] = abc
		  // ... ".
		  String argsDescription ="";
		  if (args != null)  {
		  int index = 0;
		  java.util.Iterator iter = args.iterator();
		  while(iter.hasNext()) {
		   Object arg = iter.next();
		   if ( arg != null && arg instanceof String) {
			 int len = ((String) arg).length();
			if (  len > 30 ) len = 30;
				if ( len > 0 ) { arg = ((String) arg).substring(0,len)+" ... ";}
			}
			argsDescription = argsDescription +" "+ index+": ["+arg.getClass().getName()+"] = "+arg;
			index ++;
			}
		  }
		  throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),argsDescription});
		}
		// The new object takes over this proxy as instantiator, along with its qualified name,
		// package name and package.
		if ( instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
			((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator(this);
			((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is tracked locally first and then registered with the repository through
		// insertM1 as a one-element list.
		___refInstances.add(instance);
		
		List l = new java.util.LinkedList();
		
	    l.add(instance);
        
		((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);	
  		return (javax.jmi.reflect.RefObject) instance;
	
	}

	public java.util.Collection refAllOfType() {
		// Gathers the meta class and all its subtypes, finds each one's class proxy under the
		// top-level package by encoded qualified name, and joins their refAllOfClass results.
		// Because they are copied into a new list, later creations do not appear in the returned
		// collection.
		LinkedList l = new LinkedList();
		RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo =
			(com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
		Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl) mo).allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while(iter.hasNext()){
			ModelElement ge = ( ModelElement) iter.next();
			RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if ( c != null) l.addAll(c);
		}
		return java.util.Collections.unmodifiableCollection(l);
	} 
	public java.util.Collection refAllOfClass() {
		// Live read-only view, so later creations and deletions show through it.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		if ( struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(),params);
		}
		throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(String structName,java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn= structName;
		// A name containing a dot after its first character counts as qualified. Otherwise this
		// proxy's qualified name is prefixed, so "Range" becomes qualifiedName + ".Range", and
		// ".X" is also prefixed because its dot is at index 0.
		if ( structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = ___qualifiedName +"."+structName;
		}
		return ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).refCreateStructM1(sn,params);
	}
	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,String name)
	{
		// An EnumerationType supplies its own name. Any other object uses the name of its meta
		// object, or null is returned when that meta object is not a ModelElement.
		if ( object instanceof javax.jmi.model.EnumerationType) {
			return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(),name);
		}
		javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject) object).refMetaObject();
		if ( mo != null && mo instanceof javax.jmi.model.ModelElement ) {
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();			
			return refGetEnum(nameEnum,name);
		}
		return null;
		
	}
	public javax.jmi.reflect.RefEnum refGetEnum(String enumName,String name) {

		// A new enum value named qualifiedName.enumName with the given literal is created and
		// inserted into the repository on every call.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName+"."+enumName,name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).insertM1(l);	
		}
		return impl;
	}
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {return null;}
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo){
		// The object is deleted from the repository first and then dropped locally; remove matches
		// by equals, that is by MOF id.
		Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
	}
	public void deleteInstances(){
		((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so that the static field initialiser
	 * can call it without a checked exception.
	 */
	static Class ___class(String className){
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Acts as the class proxy that creates, tracks, looks up and deletes IBIPeriodsToDate objects in a
 * layered metadata repository. Creation normalises the positional arguments and asks the
 * repository's Instantiator for the object, falling back to a plain MMRObject. Each new object is
 * stamped with this proxy's names and package, kept in an in-memory list and inserted into the M1
 * layer; deletion removes it from both. Reflective get and set by feature name are rejected, and
 * the rest of the class is identity, lifecycle state and audit fields. The repository must be set
 * before creating, querying or deleting, because those paths cast it to the M1 or M2 interfaces.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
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

public class IBIPeriodsToDateClassImpl	implements Serializable, IMMRObject, IRefClass, IBIPeriodsToDateClass {
   	static final long serialVersionUID = 1732581933L;
   	/**
   	 * Runs at class initialisation; refBaseObjectClass is filled lazily through classForName,
   	 * which turns a missing class into NoClassDefFoundError.
   	 */
   	protected static final Location ___location 		= Utilities.getUtilities().getLocation(IBIPeriodsToDateClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) :IBIPeriodsToDateClassImpl.refBaseObjectClass);
   	protected String ___mofId; 
   	/**
   	 * Every proxy starts as new; later transitions go through StateEnum.changeState in set___State
   	 * rather than plain assignment.
   	 */
   	protected transient StateEnum ___state 					= StateEnum.STATE_NEW;
   	protected final String ___generatorVersion = "1.1.1";
   	protected transient  IRepository ___repository;
   	protected transient  RefObject ___metaObject;
   	protected transient  RefFeatured ___composite 			= null;
   	protected transient  IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	// ___qualifiedNameImmediatePackage is  necessary because package 
	// _might be_ not loaded
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage; 
	protected transient  RefPackage ___immediatePackage = null; 
	/**
	 * Holds the objects this proxy created; refCreateInstance appends, refAllOfClass exposes it
	 * read-only, and the delete methods remove from it.
	 */
	protected transient  List ___refInstances;
	static Class refBaseObjectClass;
	
	public IBIPeriodsToDateClassImpl() {
		super();
		___refInstances = new LinkedList();
	}
	
	/**
	 * equals and hashCode dereference ___mofId, so a proxy built with the no-arg constructor needs
	 * set___MofId or ___copy before it is compared or hashed.
	 */
	public IBIPeriodsToDateClassImpl(IRepository repository) {
		this();
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	
	/**
	 * A null argument list passes through correctConstructorArgs unchanged as null.
	 */
	public IBIPeriodsToDate createIBIPeriodsToDate(){
		return (IBIPeriodsToDate)refCreateInstance(null);
	}
	
	 public IBIPeriodsToDate createIBIPeriodsToDate(String id, 
     										 String label,
     										 String description,
     										 boolean active,
     										 IBIJoinType joinType,
     										 IBILevelType levelType ) {
		// The order must match the six positional slots read by correctConstructorArgs: id, label,
		// description, active, joinType, levelType.
		ArrayList ___list = new ArrayList(6);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(new Boolean(active));
		___list.add(joinType);
		___list.add(levelType);

		return (IBIPeriodsToDate)refCreateInstance(___list);
	} 

	private boolean isSingleton() {
		return false;
	}
	
	private boolean isAbstract() {
		return false;
	}
	
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
   	public RefObject refMetaObject() {
		// Looks the metaobject up by name on every call; nothing is cached.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate", false);
   	}
   	
   	/**
   	 * Resolves lazily from ___qualifiedNameImmediatePackage through the top-level M1 package and
   	 * caches the result. The root package name is never resolved and a cached root package is
   	 * reported as null, so callers never see the root.
   	 */
   	public RefPackage refImmediatePackage() {
   		if ( ___immediatePackage != null) {
   			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) return null;
   		} else if ( ___qualifiedNameImmediatePackage != null ){
   			if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
           		___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
   			}
   		} 
		return ___immediatePackage;
  	}

   	/**
   	 * Climbs to the outermost package; when there is no immediate package, or it is the root, this
   	 * object itself is returned. If the immediate package reports no outermost package, the
   	 * immediate package is returned.
   	 */
   	public RefPackage refOutermostPackage() {
   		RefPackage rp = refImmediatePackage();
   		if ( rp == null ) return (RefPackage)this;
   		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
   			return (RefPackage)this;
   		if ( rp != null
   		&& (!((RefBaseObject)rp).equals(this))
   		) { 
   		    RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
   		    if ( rp_ != null ) rp = rp_;
   		}
   		return rp;
   	}
   	
   	public String refMofId() { 
   		return ___mofId; 
   	}
   	
   	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
   		return v.refVerifyConstraints(this, deepVerify);
   	}
   	
   	public IRepository get___Repository(){
   		return ___repository; 
   	}
	
   	public void set___Repository(IRepository repository) {
   		___repository = repository;
   	}

   	/**
   	 * Identity is the MOF id alone; a String argument is compared directly as an id, and any other
   	 * type yields false.
   	 */
   	public boolean equals(Object other) {
   		String otherMofId = null;
   		if ( other instanceof RefBaseObject ) 
   			otherMofId = ((RefBaseObject)other).refMofId();
   		else if ( other instanceof String )
   			otherMofId = (String) other;
   		return ___mofId.equals(otherMofId);
   	}

   	public int hashCode() { 
   		return ___mofId.hashCode(); 
   	}

	public boolean is___Changed() { return ___state == StateEnum.STATE_CHANGED; }
 
	public boolean is___New() { return ___state == StateEnum.STATE_NEW; }
	
   	public StateEnum get___State() { return ___state; }
   	
   	public void set___State(StateEnum state) { 
   		___state = StateEnum.changeState(___state, state);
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

   	public void set___ImmediateComposite(RefFeatured feature) {
   		___composite = feature;
   	}

   	/**
   	 * Copies identity, names, package and audit fields from another object, but resets the
   	 * composite to null and leaves state, instantiator and the instance list untouched.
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

   		if (o instanceof IBIPeriodsToDate) {
   		} 
   		else
   			 return;
   	}
 
   	public String get___MofId() { 
   		return ___mofId; 
   	}
 
   	public void set___MofId(String mofId) { 
   		___mofId = mofId; 
   	}
 
   	public String get___QualifiedName() {
   		return ___qualifiedName;
   	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage; 
	}
	
   	public RefPackage get___ImmediatePackage() {
   		return ___immediatePackage;
   	}


   	public void set___QualifiedName(String qualifiedName) {
   		___qualifiedName = qualifiedName;
   	}

   	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
   		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   	}
   	
   	/**
   	 * The root package is stored as null so refImmediatePackage and refOutermostPackage treat it
   	 * as no package at all.
   	 */
   	public void set___ImmediatePackage(RefPackage immediatePackage) {
   		if ( (immediatePackage != null)
   		&& ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
   			___immediatePackage = null;
   		} else {
   			___immediatePackage = immediatePackage;
   		}
   	}
 
   	/**
   	 * Walks the instantiator chain and inserts each parent at the front, so the outermost comes
   	 * first. Example: if this was created by A and A by B, the result is [B, A].
   	 */
   	public List get___ListOfInstantiators() {
   		ArrayList list = new ArrayList(1);
   		IMMRObject parent = get___Instantiator();
   		while ( parent != null ) {
   			if ( list.size() == 0 ) list.add(parent); else list.add(0, parent);
   			parent = parent.get___Instantiator();
   		}
   		return list;
   	}
 
   	public IMMRObject get___Instantiator() { 
   		return ___instantiator; 
   	}
 
   	public void set___Instantiator(IMMRObject instantiator) { 
   		___instantiator = instantiator; 
   	}
   
	// this class DOESN'T throw AnyConstraintViolation exception(s)
	public boolean throwsConstraintViolations() {
		return false;
	} 

	public void refSetValue(RefObject feature, Object value) {
     	// Features that are not ModelElements are ignored silently instead of raising an error.
     	if (feature != null && feature instanceof ModelElement) {
      		refSetValue(((ModelElement)feature).getName(), value);
   		}
		
	}
	
   	// refSetValue()
 
   	// signals a possibly empty name
   	// , setting an unknown
   	// or an invalid feature
 	public void refSetValue(String featureName, Object value) {
 		// A null name raises InvalidNameException; any other name raises InvalidCallException,
 		// since this proxy exposes no settable features.
 		if ( featureName == null )
 			throw new InvalidNameException(featureName); 
 		throw new InvalidCallException(featureName, null, "refSetValue()");
   	}

	/**
	 * Non-ModelElement features yield null; named ones end in the same exceptions as the String
	 * overload.
	 */
	public Object refGetValue(RefObject feature) {
   		if (feature instanceof ModelElement) {
   			return refGetValue(((ModelElement)feature).getName());
   		}

   		return null;
 	}

   	public Object refGetValue(String featureName) {
 		if ( featureName == null )
 			throw new InvalidNameException(featureName); 
 		throw new InvalidCallException(featureName, null, "refGetValue");
   	}
   
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null; // here: minimal implementation;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null; // here: minimal implementation;
	}
	
	// params are known...
	private List correctConstructorArgs(List args) {
		// Copies up to six arguments in order, replacing only a null active flag with false;
		// arguments past the sixth are dropped, and a shorter list stays short. Example: [id, "L",
		// null, null] becomes [id, "L", null, false].
		if ( args == null )
			return null;
	
		List list = new LinkedList();
		Iterator it = args.iterator();
		Object arg = null;
		
		// value[ 1 ] => id
		if ( it.hasNext() )
			list.add(it.next());

		// value[ 2 ] => label
		if ( it.hasNext() )
			list.add(it.next());

		// value[ 3 ] => description
		if ( it.hasNext() )
			list.add(it.next());

		// value[ 4 ] => active
		if ( it.hasNext() ) {
			arg = it.next();
			if ( arg == null )
				list.add(new Boolean(false));
			else
				list.add(arg);
		}

		// value[ 5 ] => joinType
		if ( it.hasNext() )
			list.add(it.next());

		// value[ 6 ] => levelType
		if ( it.hasNext() )
			list.add(it.next());
		
		return list;
	}
	

	
	/**
	 * Creation checks abstractness and the singleton rule, then builds the object, stamps it,
	 * records it locally and inserts it into the repository.
	 */
	public RefObject refCreateInstance(List args) {
		// isAbstract and isSingleton both return false, so neither exception is raised for this
		// class.
		if ( isAbstract() ) {
			throw new InvalidCallException(null, null, "Abstract class");
    	}

		if ( isSingleton() && ___refInstances.size() > 0 ) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    	}

   		Object instance = null;
		RefObject object = null;
		
		try {
			List list = correctConstructorArgs(args);
			// The Instantiator receives the corrected list, but the MMRObject fallback receives
			// the caller's original args.
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if ( instance == null ) instance = new MMRObject(___repository, args);
		} catch ( TypeMismatchException tme ) {
			// Type mismatches propagate unchanged; every other failure is wrapped in
			// CreateException code 2601 with the class name and the cause text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException(
					"2601"
					, new Object[] { this.getClass().getName(), e.toString() }
			);
		}

		if ( instance == null ) {
			String stra = "";
			if ( args != null ) {
				// trace list of params for error diagnosis
				Iterator iter = args.iterator();
				Object arg = null;
				int len, index = 0;
				// Builds a diagnostic string of index, argument class and value, cutting Strings
				// to at most 30 characters plus " ... ". Example: a 40-character id shows its
				// first 30 characters.
				while ( iter.hasNext() ) {
					arg = iter.next();
					if (arg != null && arg instanceof String) {
						len = ((String)arg).length();
						if ( len > 30 )
							len = 30;
						if ( len > 0 )
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					}
				
					stra = new StringBuffer().append(stra).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString(); 
					index++;
				}
			}

			throw new CreateException(
					"2601"
					, new Object[] { this.getClass().getName(), stra}
					);
		}
		
		// The new object inherits this proxy's qualified name and package and records this proxy
		// as its instantiator, which get___ListOfInstantiators later follows.
		if ( instance instanceof IMMRObject ) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		
		// The object joins the local list before insertM1, so refAllOfClass already lists it while
		// the repository insert runs.
		___refInstances.add(instance);

		object = (RefObject) instance;
		List l = new LinkedList();
		l.add(object);
		((IRepositoryM1)___repository).insertM1(l);

   		return object;
	}
	
   	/**
   	 * Collects instances across the type hierarchy. It takes every subtype of the metaclass plus
   	 * the metaclass itself, resolves each proxy from the top-level package by encoded qualified
   	 * name, and unions their refAllOfClass results.
   	 */
   	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = ((MofClassImpl)refMetaObject());
		
		// all leafes of this MofClassImpl
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();

		// these leafes MAY contains a/some subtype(s) of this MofClassImpl...
		col.add(mo);

		ModelElement ge;	// Generalizable Element
		RefClass rc;		// (sub-)RefClass
		Collection c;	// a collection of instances of the current RefClass
		Iterator iter = col.iterator();
		while ( iter.hasNext() ) {
			ge = (ModelElement)iter.next();
			rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			c = rc.refAllOfClass();
			if ( c != null ) {
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
   	}

   	/**
   	 * Returns a read-only view of the live list, so later creations and deletions show through it.
   	 */
   	public Collection refAllOfClass() {
		return Collections.unmodifiableCollection(___refInstances);
   	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if ( struct instanceof Classifier ) 
 			return refCreateStruct(((Classifier)struct).getName(), params);
 		throw new InvalidCallException(struct, null, "refCreateStruct()");
   	}

 	/**
 	 * A name with a dot after its first character is used as given; any other name is prefixed
 	 * with this class's qualified name. Example: "Range" becomes qualifiedName + ".Range".
 	 */
 	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
 		String sn = structName;
 		if ( structName.indexOf('.') > 0 )
 			sn = structName;
 		else 
 			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
 		
 		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
   	}

   	public RefEnum refGetEnum(RefObject object, String name) {
		// Enumeration types are looked up by their own name; any other object falls back to the
		// name of its metaobject, and null is returned when that is missing or not a ModelElement.
		if ( object instanceof EnumerationType ) return refGetEnum(((EnumerationType)object).getName(), name);
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if ( mo != null && mo instanceof ModelElement ) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
   	}

   	public RefEnum refGetEnum(String enumName, String name) {
   		// The enum name is qualified with this class's qualified name, and each call inserts a new
   		// RefEnumImpl into the repository.
   		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
   		if ( impl != null ) {
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}
   		return impl;
	}

	public AssociationsContainer get___AssociationsContainer() {
   		return null; // null stands for: none
   	}

   	public void deleteInstance(RefBaseObject rbo) {
   		// TODO: handle case: set not modifiable
   		
   		Collection objects = new ArrayList(1);
   		// The repository deletion runs before the local removal, so a failure in deleteM1 leaves
   		// the local list unchanged.
   		objects.add(rbo);
   		((IRepositoryM1)___repository).deleteM1(objects);

   		___refInstances.remove(rbo);
   	}

   	public void deleteInstances() {
   		// TODO: handle case: set not modifiable
   		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
   		___refInstances.clear();
   	}

   	/**
   	 * Used only while initialising ___location, to resolve RefBaseObject by name.
   	 */
   	static Class classForName(String className)
   	{
    	  try {
    		  return Class.forName(className);
    	  }
    	  catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
    	  }
   	}
}

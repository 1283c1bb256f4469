/*
 * Acts as the class proxy for RecordSet objects in the repository: it creates instances, tracks
 * them and registers them with the repository. Both factory methods go through refCreateInstance,
 * which trims the arguments, asks the Instantiator for an object and, if none comes back, builds a
 * generic MMRObject. It then stamps the new object with this proxy's name and package context and
 * stores it in ___refInstances and in the repository. Package lookups, struct and enum creation
 * and the type queries rely on the repository set at construction or through set___Repository.
 */
package org.omg.cwm.resource.record;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RecordSetClassImpl implements java.io.Serializable, IMMRObject, IRefClass, RecordSetClass { 


	static final long serialVersionUID = 540065927L;

	/**
	 * Static fields initialise in order, so refBaseObjectClass is still null here and loadClass
	 * runs once, caching the RefBaseObject class for the logging location.
	 */
	protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RecordSetClassImpl.refBaseObjectClass == null ? (RecordSetClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : RecordSetClassImpl.refBaseObjectClass);
	
	/**
	 * Identity of this proxy: equals and hashCode use only this value, so it must be set before
	 * either is called.
	 */
	protected String ___mofId;
	/**
	 * Not serialized, like every transient field here, so it and the repository, package and
	 * instance links need setting again after deserialization.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject; 
	protected transient RefFeatured ___composite = null;
	//*******************************************************************
	// Attributes from GlobalProperties
	//*******************************************************************
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	//*************************************************************************
	//* Attributes used for containment
	//*************************************************************************
	protected String ___qualifiedName;
	/**
	 * Kept as a string so the transient ___immediatePackage can be resolved again lazily in
	 * refImmediatePackage.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	//*************************************************************************
	//* Attribute for maintaining references to instances
	//*************************************************************************
	protected transient List ___refInstances = new LinkedList();
	static Class refBaseObjectClass;
	//*******************************************************************
	// Default constructor 
	//*******************************************************************
	public RecordSetClassImpl () { 					
	}	

	/**
	 * Gives the proxy a fresh MOF id; the no-argument constructor leaves the id and repository
	 * unset.
	 */
	public RecordSetClassImpl (IRepository rep) { 					
		___repository = rep;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	//*******************************************************************
	// Factory methods 
	//*******************************************************************
	public RecordSet createRecordSet() {
		return (RecordSet) refCreateInstance(null);
	}

	/**
	 * The list order (name, then visibility) is the positional order that correctConstructorArgs
	 * keeps and the Instantiator receives.
	 */
	public RecordSet createRecordSet(String name,VisibilityKind visibility) {
		java.util.List ___list = new java.util.ArrayList(2);
		___list.add(name);
		___list.add(visibility);
		return (RecordSet) refCreateInstance(___list);
	}
	
	//*******************************************************************
	// Method from RefObject 
	//*******************************************************************
	private boolean isSingleton() {
		// Compares two different literals, so it always returns false and the singleton check in
		// refCreateInstance never triggers; isAbstract below behaves the same way.
		return ("TRUE".equals("FALSE") ? true : false);
	}
	private boolean isAbstract() {
		return ("TRUE".equals("FALSE") ? true : false);
	}
	public String toString() {
		// Yields "qualifiedName::mofId (Object text) ", e.g. "a.B::id1 (RecordSetClassImpl@1f) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	public RefObject refMetaObject() {
		// The metaclass is looked up by its fixed qualified name on every call rather than cached.
		return (RefObject) ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordSet", false);
	}
	public RefPackage refImmediatePackage() {
		
		if (___immediatePackage != null) {
			// A package whose qualified name is the M1 root counts as no enclosing package, so
			// null is returned.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
		} else
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the M1 root, the repository's M1 top-level package is outermost.
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Walks upward by delegating to the parent package's own refOutermostPackage, keeping the
		// parent itself if that call yields null.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}
	public String refMofId() {
		return ___mofId;
	}
	public java.util.Collection refVerifyConstraints (boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	//*******************************************************************
	// IMMRObject getter and setter methods 
	//*******************************************************************
	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	/**
	 * Accepts either a RefBaseObject or a bare MOF id string, so proxy.equals("id1") is true when
	 * ___mofId is "id1"; any other type compares against null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	} 
	
	public int hashCode() {
		return ___mofId.hashCode();
	}
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, not simply the argument.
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
	 * Takes over identity, repository, naming and audit fields from another object while dropping
	 * the composite link; the instance list and instantiator are left as they are.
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
	    if (o instanceof RecordSet) {
		     // this is the immediate class 
		     // may stay the way it is 
	    }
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
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Mirrors refImmediatePackage: passing the M1 root package stores null so the root is
		// never treated as an enclosing package.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null; 
		else ___immediatePackage = immediatePackage;
	}
	//*************************************************************************
	// IMMRObject navigation from the top down to this instance 
	//*************************************************************************
	public java.util.List get___ListOfInstantiators() {
		// Collects the chain of instantiators above this object, ordered from the topmost down to
		// the direct one.
		IMMRObject parent;
		ArrayList list = new ArrayList(1);
		parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				// Inserting at the front reverses the walk: if this object's instantiator is A and
				// A's is B, with B having none, the result is [B, A].
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	public void set___Instantiator(IMMRObject __instantiator) {
		___instantiator = __instantiator;
	}

	//*******************************************************************
	// Methods from RefBaseObject 
	//*******************************************************************
	public boolean throwsConstraintViolations() {
		return true;
	}
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	public void refSetValue(String featureName, Object value) {
		// The proxy exposes no attributes: a null name gives InvalidNameException and any other
		// name gives InvalidCallException.
		if (featureName == null) throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			// A feature that is not a ModelElement cannot be resolved to a name, so null comes
			// back instead of an exception.
			return null;
		}
	}
	public Object refGetValue(String featureName) {
		if (featureName == null) throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
	}
	//*******************************************************************
	// Method(s) from RefObject 
	//*******************************************************************
	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException { 
		// Operations are not dispatched here; both overloads return null for any operation and
		// arguments.
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException { 
		return null;
	}
	
	/**
	 * Returns a new list holding at most the first two arguments, so [name, visibility, extra]
	 * becomes [name, visibility]; a null list stays null and a null first element is kept in
	 * place.
	 */
	private java.util.List correctConstructorArgs(java.util.List args) {
		if (args == null) return null;
		LinkedList list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		return list;
	}
	
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		if (isAbstract()) throw new javax.jmi.reflect.InvalidCallException(null, null,"Abstract class");
		if (isSingleton() && ___refInstances.size() > 0) throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));

		RefObject o = null;
		Object created = null;
		try {
			java.util.List list = correctConstructorArgs(args);
			// The Instantiator receives the trimmed list, while the MMRObject fallback below
			// receives the caller's original list.
			created = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			
			if (created == null)
					created = new MMRObject(___repository, args);
		} catch(TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
		}
		// Builds a readable argument summary for the error, cutting each string argument to 30
		// characters plus " ... ", so a 45-character name shows as its first 30 characters
		// followed by " ... ".
		if (created == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				java.util.Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String)arg).length();
						if (len > 30) len = 30;
						if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
		}
		// New objects inherit this proxy as instantiator and take its qualified name and package
		// context, which their own refImmediatePackage later uses.
		if (created instanceof IMMRObject) {
			((IMMRObject)created).set___Instantiator(this);
			((IMMRObject)created).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)created).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)created).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// The object is tracked locally before it goes to the repository, so refAllOfClass already
		// lists it during insertM1.
		___refInstances.add(created);
		
		List l = new LinkedList();
		l.add(created);
		___repository.insertM1(l);
		return (javax.jmi.reflect.RefObject)created;
	}
	
	public java.util.Collection refAllOfType() {
		LinkedList l =  new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		// Gathers instances of the metaclass and all its subtypes by looking up each type's class
		// proxy under its encoded qualified name and merging the proxies' refAllOfClass results.
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		// Adds the metaclass itself to the collection returned by allSubtypes so its own instances
		// are included.
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) l.addAll(c);
		}    
		return Collections.unmodifiableCollection(l);
	}
	public java.util.Collection refAllOfClass() {
		// A read-only view over the live list, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}
// Struct Handling
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		// Only a Classifier carries a usable struct name; any other metaobject gives
		// InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier ) {
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;
				
		// A name with a dot after its first character is taken as already qualified; otherwise the
		// proxy's name is prefixed, so "Foo" under "a.b" becomes "a.b.Foo", and ".Foo" becomes
		// "a.b..Foo".
		if (structName.indexOf('.') > 0) {
			sn = structName; 
		} else {
			sn = (new StringBuffer().append(___qualifiedName).append('.').append(structName).toString());
		}
		return ___repository.refCreateStructM1(sn, params);		
	}
// Enumeration Handling
	public RefEnum refGetEnum(RefObject object, String name) {
		// An enumeration type supplies its own name; any other object is resolved through its
		// metaobject's name, and null comes back when there is no named metaobject.
		if(object instanceof javax.jmi.model.EnumerationType) {
				return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		} else {
			return null;
		}
	}
	
	public RefEnum refGetEnum(String enumName, String name) {
		// Qualifies the enum name with this proxy's name, e.g. "a.b.Kind", and inserts a new
		// literal object into the repository on every call.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return (RefEnum)impl;
	}
			
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}		
	/**
	 * Removes the object from the repository first and then from this proxy's instance list.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new java.util.ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);		
	}
	public void deleteInstances() {
		// Hands the repository the read-only view of the instance list, then empties the list
		// itself.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError so the static initialiser fails with an
	 * Error rather than a checked exception.
	 */
	static Class loadClass(String className) { 
		try { 
			return Class.forName(className); 
		} catch (ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		} 
	} 
}

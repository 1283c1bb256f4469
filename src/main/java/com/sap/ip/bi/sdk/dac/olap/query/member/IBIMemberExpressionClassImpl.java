/*
 * Acts as the class-level object for member expressions in a layered metadata repository, holding
 * the identity, qualified names, audit strings and lifecycle state that the repository reads back
 * through the get___/set___ accessors. Instances created through refCreateInstance are kept in a
 * local list and also inserted into the repository, and deleteInstance/deleteInstances remove them
 * from both. Package lookups are resolved lazily from a stored qualified name against the
 * repository's top-level package, with the root package name standing for "no package". The
 * reflective attribute and operation calls expose no features.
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

public class IBIMemberExpressionClassImpl implements Serializable, IMMRObject, IRefClass, IBIMemberExpressionClass {
	
	
	static final long serialVersionUID = -496406890L;
	
	/**
	 * Loads the RefBaseObject class once through classForName, caches it in refBaseObjectClass,
	 * and passes it to the logging utilities to get this class's logging location.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBIMemberExpressionClassImpl.refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IBIMemberExpressionClassImpl.refBaseObjectClass );
	
	protected String ___mofId;
	/**
	 * Starts as new; set___State moves it through StateEnum.changeState.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	
	
	protected int ___deprecated;
	
	
	protected String ___qualifiedName;
	
	
	protected String ___qualifiedNameImmediatePackage;
	
	
	protected transient RefPackage ___immediatePackage = null;
	
	
	/**
	 * Holds every instance made by refCreateInstance that has not been deleted; refAllOfClass
	 * exposes a live read-only view of it.
	 */
	protected transient List ___refInstances = new LinkedList();
	
	/**
	 * Rebuilds the transient instance list after deserialization, because field initializers do
	 * not run then. The other transient fields, including ___state and ___repository, stay null
	 * until something sets them.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		___refInstances = new LinkedList();
	}
	
	        
	static Class refBaseObjectClass;
	
	/**
	 * Leaves the MOF id null, so equals and hashCode need set___MofId or ___copy to run first.
	 */
	public IBIMemberExpressionClassImpl() {} 
	
	
	
	/**
	 * Gives each object created this way a fresh MOF id from the repository.
	 */
	public IBIMemberExpressionClassImpl(IRepository repository) {
		
		
		___repository = repository;
		___mofId = Repository.createMofId();
		
	}
	
	
	
	
	
	private boolean isSingleton() {
		
		return false;
		
	}
	
	
	private boolean isAbstract() {
		
		return true;
		
	}
	
	
	
	
	/**
	 * Produces "qualifiedName::mofId (Object.toString) ", with a trailing space.
	 */
	public String toString() {
		
		return new StringBuffer()
		.append(___qualifiedName)
		.append("::")
		.append(___mofId)
		.append(" (")
		.append(super.toString())
		.append(") ")
		.toString();
		
	}
	
	
	
	
	/**
	 * Looks the meta object up by its fixed M2 name on every call; nothing is cached.
	 */
	public RefObject refMetaObject() { 
		
		
		
		return((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression", false);
		
	}
	
	
	
	
	/**
	 * A cached package is returned unless it is the M1 root, which reads as null. With no cache,
	 * the package is resolved from the stored qualified name and cached, unless that name is null
	 * or the root name, in which case null is returned.
	 */
	public RefPackage refImmediatePackage() { 
		
		
		
		if(___immediatePackage != null) {
			
			
			
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
			
			
			
		}
		else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			
			
			
			___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			
		}
		
		return ___immediatePackage;
		
		
		
	}
	
	
	
	
	/**
	 * Walks up through the immediate package's own refOutermostPackage. With no package or the
	 * root package it answers with this object; if the outer lookup gives null, the immediate
	 * package is kept.
	 */
	public RefPackage refOutermostPackage() { 
		
		
		RefPackage rp = refImmediatePackage(); 
		
		
		if(rp == null) return(RefPackage)this;
		
		
		
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return(RefPackage)this;
		
		
		if(rp != null && !(((RefBaseObject)rp).equals(this))) { 
			
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage(); 
			
			if(rp_ != null) rp = rp_;
			
		}
		
		return rp; 
		
		
	} 
	
	
	
	
	public String refMofId() {
		
		return ___mofId;
		
	}
	
	
	
	
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		
		
		Verifyer v = Verifyer.createVerifyer();
		
		
		return v.refVerifyConstraints(this, deepVerify);
		
		
	} 
	
	
	
	
	public IRepository get___Repository() { return ___repository;}
	
	public void set___Repository(IRepository repository) {___repository = repository;}
	
	
	
	
	/**
	 * Compares only MOF ids, and also accepts a plain String id, so equals("someId") is true when
	 * that is this object's id. hashCode uses the same id, which keeps the two consistent.
	 */
	public boolean equals(Object other) {
		
		String otherMofId = null;
		
		
		
		if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String) otherMofId = (String)other;
		
		
		
		return ___mofId.equals(otherMofId);
		
		
	}
	
	
	
	
	public int hashCode() { 
		
		return ___mofId.hashCode(); 
		
		
	} 
	
	
	
	
	public boolean is___Changed() { return (___state == StateEnum.STATE_CHANGED);}
	
	public boolean is___New() { return (___state == StateEnum.STATE_NEW);}
	




public StateEnum get___State() { return ___state;}
	
	/**
	 * The requested state is not stored directly; StateEnum.changeState decides the resulting
	 * state from the current and requested ones.
	 */
	public void set___State(StateEnum state) {___state = StateEnum.changeState(___state, state);}
	
	public String get___GeneratorVersion() { return ___generatorVersion;}
	
	public void set___CreatedAt(String createdAt) {
		
		___createdAt = createdAt;
		
	}
	
	public String get___CreatedAt() { return ___createdAt;}
	
	public void set___CreatedBy(String createdBy) {
		
		___createdBy = createdBy;
		
	}
	
	public String get___CreatedBy() { return ___createdBy;}
	
	public void set___LastChangedAt(String lastChangedAt) {
		
		___lastChangedAt = lastChangedAt;
		
	}
	
	public String get___LastChangedAt() { return ___lastChangedAt;}
	
	public void set___LastChangedBy(String lastChangedBy) {
		
		___lastChangedBy = lastChangedBy;
		
	}
	
	public String get___LastChangedBy() { return ___lastChangedBy;}
	
	public void set___Release(String release) {
		
		___release = release;
		
	}
	
	public String get___Release() { return ___release;}
	
	public void set___Deprecated(int deprecated) {
		
		___deprecated = deprecated;
		
	}
	
	public int get___Deprecated() { return ___deprecated;}
	
	
	public void set___ImmediateComposite(RefFeatured feature) {
		
		___composite = feature;
		
	}
	
	/**
	 * Takes over identity, names, package and audit data from another object, but clears the
	 * composite and leaves the instantiator and instance list as they are.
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
		
		
		
		if(o instanceof IBIMemberExpression) {}
		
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
	
	
	
	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		
		// Normalizes the M1 root package to null so refImmediatePackage treats it as no package.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null;
		else ___immediatePackage = immediatePackage;
		
	}
	
	
	/**
	 * Follows the instantiator chain upward and inserts each parent at the front, so the list runs
	 * from outermost to nearest. Example: with instantiator A whose instantiator is B, the result
	 * is [B, A].
	 */
	public List get___ListOfInstantiators() {
		
		ArrayList list = new ArrayList(1);
		
		IMMRObject parent = get___Instantiator();
		
		while(parent != null) {
			
			if(list.size() == 0) list.add(parent);
			
			else list.add(0, parent);
			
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
	
	
	
	
	
	/**
	 * Signals that constraint checks on this object do not throw.
	 */
	public boolean throwsConstraintViolations() {return false;}
	
	
	
	
	
	/**
	 * Features that are not ModelElements are ignored without error; otherwise the feature's name
	 * is used.
	 */
	public void refSetValue(RefObject feature, Object value) {
		
		if(feature != null && feature instanceof ModelElement) 
			
			refSetValue(((ModelElement)feature).getName(), value);
		
	}
	
	
	
	
	/**
	 * No attribute can be set: a null name raises InvalidNameException and any other name raises
	 * InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		
		
		if(featureName == null)
			
			throw new InvalidNameException(featureName);
		
		
		throw new InvalidCallException(featureName, null, "refSetValue()");
		
		
	}
	
	
	
	
	/**
	 * Returns null for features that are not ModelElements, and otherwise delegates by name.
	 */
	public Object refGetValue(RefObject feature) {
		
		if(feature instanceof ModelElement) 
			
			return refGetValue(((ModelElement)feature).getName());
		
		return null;
		
	}
	
	
	
	
	/**
	 * No attribute can be read: a null name raises InvalidNameException and any other name raises
	 * InvalidCallException.
	 */
	public Object refGetValue(String featureName) {
		
		
		if(featureName == null)
			
			throw new InvalidNameException(featureName);
		
		
		throw new InvalidCallException(featureName, null, "refGetValue");
		
		
	}
	
	
	
	
	/**
	 * Returns null for every operation and argument list.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		
		
		
		
		return null;
		
		
	} 
	
	
	
	
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException	
	{
		
		
		
		
		return null;
		
		
	} 
	
	
	
	
	/**
	 * Copies at most the first five arguments in order and drops the rest. Example: seven
	 * arguments give a list of five, and two give a list of two. A null argument list stays null.
	 */
	private List correctConstructorArgs(List args) {
		
		
		if(args == null) return null;
		List list = new LinkedList();
		Object o = null;
		
		
		Iterator it = args.iterator();
		
		
		if(it.hasNext()) list.add(it.next());
		
		
		if(it.hasNext()) list.add(it.next());
		
		
		if(it.hasNext()) list.add(it.next());
		
		
		if(it.hasNext()) {
			
			
			o = it.next();
			if(o == null) list.add(null);
			else list.add(o);
			
			
		}
		
		
		if(it.hasNext()) list.add(it.next());
		
		
		return list;
		
		
	} 
	
	
	
	/**
	 * Creates an instance through the shared Instantiator, falling back to MMRObject when that
	 * returns null. The instance is then linked to this class's names and package, recorded in
	 * ___refInstances, and inserted into the repository.
	 */
	public RefObject refCreateInstance(List args) {
		
		
		
		
		// isAbstract returns true, so every call ends here with InvalidCallException.
		if(isAbstract()) throw new InvalidCallException(null, null, "Abstract class");
		
		
		if(isSingleton() && ___refInstances.size() > 0) throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		
		
		
		
		Object instance;
		
		RefObject created = null;
		
		
		try {
			
			List list = correctConstructorArgs(args); 
			
			
			
			
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			
			if(instance == null) instance = new MMRObject(___repository, args);
			
		}
		
		catch(TypeMismatchException tme) {
			
			throw tme;
			
		}
		
		catch(Exception e) {
			
			throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
			
		}
		
		
		if(instance == null) { 
			
			String argsText = ""; if(args != null) {
				
				Object arg; int index = 0; Iterator iter = args.iterator();
				
				while(iter.hasNext()) { arg = iter.next(); if(arg != null && arg instanceof String) {
					
					// Shortens long string arguments for the message: a 45-character string
					// becomes its first 30 characters followed by " ... ".
					int len = ((String)arg).length(); if(len > 30) len = 30; if(len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					
				} argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString(); index++; }
				
			}
			
			throw new CreateException("2601", new Object[]{getClass().getName(), argsText}); }
		
		
		// Copies the names and package onto the new instance so that it resolves the same package
		// as this class and points back to it as instantiator.
		if(instance instanceof IMMRObject) {
			
			
			((IMMRObject)instance).set___Instantiator(this);
			
			
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			
			
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage()); 
			
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage()); 
			
			
		}
		
		___refInstances.add(instance);
		
		
		
		// Registers the instance with the repository as a one-element batch after it is added to
		// the local list.
		List l = new LinkedList(); l.add(instance); ((IRepositoryM1)___repository).insertM1(l);
		
		
		return(RefObject)instance;
		
		
		
		
	} 
	
	
	
	
	/**
	 * Gathers instances of this type and all its subtypes. Each meta class is turned into an
	 * encoded qualified name, its class object is found under the top-level package, and that
	 * class's instances are appended. The result is read-only.
	 */
	public Collection refAllOfType() { 
		
		
		
		LinkedList l = new LinkedList(); 
		
		
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		
		
		
		MofClassImpl mo = (MofClassImpl)refMetaObject(); 
		
		
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes(); 
		
		
		col.add(mo); 
		
		ModelElement ge;
		
		
		RefClass rc;
		String name;
		
		Collection c;
		
		
		Iterator iter = col.iterator(); while(iter.hasNext()) {
			
			
			ge = (ModelElement)iter.next();
			
			
			name = Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName());
			
			
			rc = root.refClass(name);
			
			
			c = rc.refAllOfClass();
			
			if(c != null) l.addAll(c);
			
			
			
		} 
		
		
		return Collections.unmodifiableCollection(l);
		
		
		
		
	} 
	
	
	
	
	/**
	 * Returns a live read-only view, so later creates and deletes show through it.
	 */
	public Collection refAllOfClass() {
		
		
		return Collections.unmodifiableCollection(___refInstances); 
		
		
	} 
	
	
	
	
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		
		if(struct instanceof Classifier) {
			
			return refCreateStruct(((ModelElement)struct).getName(), params);
			
		}
		else throw new InvalidCallException(struct, null, "refCreateStruct()");
		
	}
	
	
	
	
	
	/**
	 * A name with a dot after its first character is used as given; any other name is prefixed
	 * with this class's qualified name. Example: "Range" under "a.Member" becomes
	 * "a.Member.Range", and ".Range" becomes "a.Member..Range".
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		
		String sn = structName;
		
		
		
		
		if(structName.indexOf('.') > 0) {
			
			
			sn = structName;
			
			
		}
		
		else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		
		
		return((IRepositoryM1)___repository).refCreateStructM1(sn, params);

	}
	
	
	
	/**
	 * Enumeration types give their own name. For other objects, the name of their meta object is
	 * used instead, and null is returned when that is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		
		
		
		if(object instanceof EnumerationType) {
			
			
			return refGetEnum(((ModelElement)object).getName(), name);
			
			
		}
		
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		
		
		if(mo != null && mo instanceof ModelElement) {
			
			
			String nameEnum = ((ModelElement)mo).getName();
			
			
			return refGetEnum(nameEnum, name);
			
		}
		
		return null;
		
	}
	
	
	
	/**
	 * Builds the enum value under this class's qualified name and inserts it into the repository
	 * on every call.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		
		
		
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		
		
		if(impl != null) {
			
			
			List l = new LinkedList(); l.add(impl);
			
			
			((IRepositoryM1)___repository).insertM1(l);
			
			
		}
		
		return impl;
		
	}
	
	
	
	
	public AssociationsContainer get___AssociationsContainer() {
		
		return null;
		
	}
	
	
	
	/**
	 * Deletes the object from the repository first, then drops it from the local list.
	 */
	public void deleteInstance(RefBaseObject rbo) {
		
		Collection objects = new ArrayList(1);
		
		objects.add(rbo);
		
		((IRepositoryM1)___repository).deleteM1(objects);
		
		___refInstances.remove(rbo);
		
	}
	
	
	
	/**
	 * The view passed to deleteM1 is live over ___refInstances, so the list must be cleared only
	 * after that call; clearing it first would hand the repository an empty collection.
	 */
	public void deleteInstances() {
		
		
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		
		___refInstances.clear(); 
		
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
	 * in a static field initializer.
	 */
	static  Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
	}
}

/*
 * Acts as the class-level proxy that creates, tracks and deletes StructureMap objects in an MMR
 * repository. createStructureMap packs its arguments into a positional list, refCreateInstance
 * normalises it, asks the shared Instantiator for the object, links the object back to this proxy
 * and inserts it into the repository. Each object created this way is kept in ___refInstances,
 * which backs refAllOfClass, deleteInstance and deleteInstances. The owning package is stored as a
 * qualified name and resolved lazily against the repository's M1 top-level package. Identity,
 * equality and hashing all rest on the MOF id.
 */
package org.omg.cwm.analysis.olap;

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

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class StructureMapClassImpl implements Serializable, IMMRObject, IRefClass, StructureMapClass {
	//
	// Constants
	//
	static final long serialVersionUID = -1324350801L;
	/**
	 * The RefBaseObject class is cached in the static refBaseObjectClass, which has no initializer
	 * of its own and so is still null here; the assignment inside the condition fills it, and
	 * classForName turns a missing class into NoClassDefFoundError during class initialisation.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(StructureMapClassImpl.refBaseObjectClass == null ? (StructureMapClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : StructureMapClassImpl.refBaseObjectClass);
	
	
	//
	// Data members
	//
	protected String ___mofId;
	/**
	 * A fresh proxy starts as STATE_NEW, so is___New is true until set___State moves it on.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Never set by this class except through set___ImmediateComposite; ___copy resets it to null
	 * rather than taking the source's composite.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	
	// Variables storing the value of attributes 
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	// Variables storing the qualified name of target objects 
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
		
	/**
	 * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage, or set directly
	 * by set___ImmediatePackage and ___copy.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	// Instances created through this class proxy
	protected transient List ___refInstances = new LinkedList();
	
	
	static Class refBaseObjectClass;
	
	//
	// Constructors
	//
	public StructureMapClassImpl () {
	}
	
	/**
	 * The no-argument constructor leaves repository and MOF id unset; they must come from
	 * set___Repository, set___MofId or ___copy before equals, hashCode or creation are used.
	 */
	public StructureMapClassImpl(IRepository iRepository) {
		___repository = iRepository;
		___mofId = Repository.createMofId ();
	}
	
	//
	// Methods from the StructureMapClass interface
	//
	public StructureMap createStructureMap () {
		// A null argument list stays null through correctConstructorArgs, so the instantiator is
		// asked for an object with no constructor values.
		return (StructureMap) refCreateInstance(null);
	}	// end createStructureMap
	
	public StructureMap createStructureMap ( String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription, boolean isPrimary  ) {
		// Element order must match the positional reading in correctConstructorArgs: name,
		// visibility, function, functionDescription, isPrimary.
		ArrayList args = new ArrayList (5);
		
		args.add (name);
		args.add (visibility);
		args.add (function);
		args.add (functionDescription);
		// The primitive flag is boxed so it can travel in the untyped list.
		args.add (new Boolean(isPrimary));
		
		return (StructureMap)refCreateInstance (args);
	}
	
	private boolean isSingleton () {
		return false;
	}
	
	private boolean isAbstract () {
		return false;
	}
	
		
	public String toString () {
		// Produces "qualifiedName::mofId (Object.toString) ", for example "null::id (…) " when no
		// qualified name has been set; Object.toString uses the overridden hashCode, so its hex
		// part derives from the MOF id.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
	public RefObject refMetaObject() {
		// The metaobject is looked up by this fixed name on every call; ___metaObject is not
		// consulted.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.StructureMap", false);
	} // end refMetaObject
	
	public RefPackage refImmediatePackage() {
		
		
		// A cached package that is the M1 root is reported as no package; with no cache, a name
		// other than the root is resolved once and cached, while a null or root name leaves the
		// result null.
		if(___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
			___immediatePackage = ___repository.getTopLevelPackageM1 ().refPackage(___qualifiedNameImmediatePackage);
		
		return ___immediatePackage;
	} // end refImmediatePackage
	
	public RefPackage refOutermostPackage() {
		// A null immediate package means the repository's M1 top-level package is outermost.
		RefPackage rp = refImmediatePackage ();
		if (rp == null)
		return ___repository.getTopLevelPackageM1();
		// The root check guards against a root package that reached the cache through ___copy.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		
		// The parent's own outermost package wins; if it answers null, the parent itself is taken
		// as outermost.
		if ((rp != null) &&  (!rp.equals(this))) {
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null)
				rp = outer; // outermost Package from parent rp
		}
		
		return rp;
	} // end refOutermostPackage
	
	public String refMofId() {
		return ___mofId;
	} // end refMofId
	
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call and does the whole check on this object.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	} // end refVerifyConstraints
	
	//
	// Methods from interface IMMRObject
	//
	/**
	* Gets the repository which contains the object
	* @return the repository
	*/
	public IRepository get___Repository() {
		return ___repository;
	}
	
	/**
	* Sets the repository the object will belong to
	* @param repository the associated Repository
	*/
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	
	public boolean equals (Object other) {
		// Compares MOF ids with any RefBaseObject or with a plain String id; any other argument,
		// including null, compares against null and yields false.
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return this.___mofId.equals (otherMofId);
	} // end equals
	
	public int hashCode () {
		// Uses the same MOF id as equals, so equal proxies share a hash code.
		return this.___mofId.hashCode();
	} // end hashCode
	
	/**
	 * @see IMMRObject.is___Changed()
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}
	
	/**
	 * @see IMMRObject.is___New()
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}
	
	/**
	 * @see IMMRObject.get___State()
	 */
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	 * @see IMMRObject.set___State()
	 */
	public void set___State(StateEnum state) {
		// The next state comes from StateEnum.changeState given the current and requested state,
		// so the request is not simply stored.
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
	
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * @see IMMRObject.___copy()
	 */
	public void ___copy(IMMRObject o) {
		// Takes identity, names, package and audit fields from the source; the composite is
		// cleared, and neither the instantiator nor the instance list is copied.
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
		
		if(o instanceof StructureMap) {
		}
		
	} // end ___copy
	
	
	//
	//
	// Interface IMMRObject
	//
	//
	
	public String get___MofId () {
		return ___mofId;
	} // end get___MofId
	
	public void set___MofId (String mofId) {
		___mofId=mofId;
	}
	
	public String get___QualifiedName () {
		return ___qualifiedName;
	} // end get___QualifiedName
	
	public String get___QualifiedNameImmediatePackage () {
		return ___qualifiedNameImmediatePackage;
	} // end get___QualifiedNameImmediatePackage
	
	public RefPackage get___ImmediatePackage () {
		return ___immediatePackage;
	} // end get___ImmediatePackage
	
	public void set___QualifiedName (String qualifiedName) {
		___qualifiedName = qualifiedName;
	} // end set___QualifiedName
	
	public void set___QualifiedNameImmediatePackage(String name) {
		___qualifiedNameImmediatePackage=name;
	} // end set___QualifiedNameImmediatePackage
	
	public void set___ImmediatePackage(RefPackage rp) {
		// The M1 root package is stored as no package
		if (rp != null && ((IMMRObject)rp).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage=null;
		else				 				___immediatePackage=rp;
	}
	
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain and inserts each parent at the front, so for this→A→B
		// the result is [B, A], outermost first; this proxy itself is not included, and an empty
		// list means no instantiator.
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent=parent.get___Instantiator()) {
			if (list.size() == 0) list.add (parent);
			else
			list.add (0,parent);
		}
		return list;
	}
		
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	public boolean throwsConstraintViolations() {
		return true;
	}

	//
	// Methods from interface RefFeatured
	// 
	public void refSetValue(RefObject feature, Object value) {
		// Features that are not ModelElements are ignored silently; named ones go to
		// refSetValue(String, Object), which always throws.
		if (feature != null && feature instanceof ModelElement)
		refSetValue(((ModelElement)feature).getName(),value);
	} // end refSetValue(RefObject, Object)
	
	public void refSetValue(String featureName, Object value) {
		// The proxy has no settable features: a null name gives InvalidNameException and any other
		// name InvalidCallException.
		if (featureName == null) throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refSetValue()");
	} // end refSetValue(String, Object)
	
	public Object refGetValue(RefObject feature) {
		// Non-ModelElement features yield null instead of an exception.
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else return null;
	} // end refGetValue(RefObject)
	
	public Object refGetValue(String featureName) {
		if (featureName == null) throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
	} // end refGetValue(String)
	
	//
	// Methods from interface RefFeatured
	// 
	public Object refInvokeOperation (RefObject requestedOperation, List args) throws RefException {
		// Operations are not supported on the proxy; both overloads return null without looking at
		// their arguments.
		return null;
	}
	
	public Object refInvokeOperation (String requestedOperation, List args) throws RefException {
		return null;
	}
	
	
	//
	// Helper methods
	//
	private List correctConstructorArgs (List args) {
		// Rebuilds the list from the first five positional values, drops any extras, and returns a
		// shorter list when fewer are given.
		if (args == null) return null;
		List list = new LinkedList ();
		Object arg = null;
		Iterator it = args.iterator();
		if (it.hasNext()) {
			// name
			arg = it.next();
			if (arg == null)  list.add (null);
			else list.add (arg);
		}
		
		if (it.hasNext()) {
			// visibility
			arg = it.next();
			list.add (arg);
		}
		
		if (it.hasNext()) {
			// function
			arg = it.next();
			list.add (arg);
		}
		
		if (it.hasNext()) {
			// functionDescription
			arg = it.next();
			list.add (arg);
		}
		
		if (it.hasNext()) {
			// isPrimary
			arg = it.next();
			// A missing isPrimary defaults to false, so the sequence ("n", v, f, "d", null)
			// becomes ("n", v, f, "d", false).
			if (arg == null)  list.add (new Boolean (false));
			else list.add (arg);
		}
		
		return list;
	} // end correctConstructorArgs
	
	public RefObject refCreateInstance(List args) {
		// isAbstract and isSingleton both return false, so neither exception is thrown for this
		// proxy.
		if (this.isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");
		else if (this.isSingleton() && (this.___refInstances.size() > 0))
			throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
		else {
			Object created = null;
			try {
				List list = correctConstructorArgs (args);
				// The instantiator receives the normalised list; if it returns null, a generic
				// MMRObject is built from the original, uncorrected args.
				created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
				if (created == null) created = new MMRObject (___repository, args);
			}
			catch (TypeMismatchException tme) {
				// Type mismatches pass through unchanged so callers see the real cause; every
				// other failure is wrapped as CreateException code "2601" with the class name and
				// exception text.
				throw tme;
			}
			catch (Exception e) {
				throw new CreateException("2601", new Object[]{this.getClass().getName(),e.toString()});
			}
			if (created == null) {
				String argsText = "";
				if (args != null) {
					int len;
					int index = 0;
					for (Iterator iter = args.iterator (); iter.hasNext (); index++) {
						Object arg = iter.next ();
						
						if (arg != null) {
							if (arg instanceof String) {
								len = ((String)arg).length();
								if (len > 30) len = 30;
								if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
							}
						}
						
						argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					}
				}
				throw new CreateException("2601", new Object[]{this.getClass().getName(),argsText});
			}
			
			// The new object takes over the proxy's qualified names and package and records the
			// proxy as its instantiator, which feeds get___ListOfInstantiators.
			if (created instanceof IMMRObject) {
				((IMMRObject)created).set___Instantiator(this);
				((IMMRObject)created).set___QualifiedName (this.get___QualifiedName());
				((IMMRObject)created).set___QualifiedNameImmediatePackage (this.get___QualifiedNameImmediatePackage ());
				((IMMRObject)created).set___ImmediatePackage (this.get___ImmediatePackage ());
			}
			// The object is recorded locally before being inserted into the repository as a
			// one-element list.
			this.___refInstances.add(created);
			List l = new LinkedList ();
			l.add (created);
			___repository.insertM1 (l);
			return (RefObject)created;
		}
	}
	public Collection refAllOfType() {
		// Gathers instances of the metaclass and all its subtypes by looking up each type's class
		// proxy in the M1 top-level package under its encoded qualified name.
		LinkedList l = new LinkedList ();
		
		RefPackage root = ___repository.getTopLevelPackageM1 ();
		MofClassImpl mo = (MofClassImpl)this.refMetaObject();
		Collection col = mo.allSubtypes(); // Liefert ModelElements
		col.add (mo); // Gleiches Objekt in M2Repository
		Iterator iter = col.iterator ();
		while (iter.hasNext ()) {
			ModelElement element = (ModelElement)iter.next();
			RefClass refClass = root.refClass (Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			Collection instances = refClass.refAllOfClass();
			if (instances != null) l.addAll (instances);
		}
		// Callers get a read-only snapshot list built for this call.
		return java.util.Collections.unmodifiableCollection(l);
	}
  public Collection refAllOfClass() {
  	// A read-only view, so later creations and deletions through this proxy show up in it.
  	return java.util.Collections.unmodifiableCollection(___refInstances);
  }
 
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		// Only Classifiers can name a struct; they are resolved by their simple name.
		if (struct instanceof Classifier) 
			return refCreateStruct(((Classifier)struct).getName(),params);
		else
			throw new InvalidCallException(struct, null, "refCreateStruct()");
	} // end refCreateStruct
	
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character counts as qualified; otherwise it is
		// prefixed, e.g. "S" with qualified name "a.B" becomes "a.B.S".
		if (structName.indexOf('.') > 0) sn = structName;
		else sn = new StringBuffer().append (___qualifiedName).append ('.').append (structName).toString ();
		return ___repository.refCreateStructM1 (sn, params);
	} // end refCreateStruct
	
	public RefEnum refGetEnum(RefObject object, String name) {
		// An EnumerationType supplies the enum name directly; for other objects the name of their
		// metaobject is used, and a metaobject that is not a ModelElement gives null.
		if (object instanceof EnumerationType)
			return refGetEnum(((EnumerationType)object).getName(),name);
		RefObject mo = object.refMetaObject();
		if( mo != null && mo instanceof ModelElement ) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum( nameEnum, name );
		}
		else 
			return null;
	} // end refGetEnum
	
	public RefEnum refGetEnum(String enumName, String name) {
		// The enum type name is qualified by this proxy's name, e.g. "a.B.Kind", and each call
		// inserts a new enum object into the repository.
		RefEnumImpl impl = new RefEnumImpl ( new StringBuffer ().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList ();
			l.add (impl);
			___repository.insertM1 (l);
		}
		return impl;
	}
	
	public AssociationsContainer get___AssociationsContainer () {
		return null;
	}
	
	
	public void deleteInstance (RefBaseObject rbo) {
		// The repository deletes the object first; only then is it dropped from the local list.
		Collection objects = new ArrayList (1);
		objects.add (rbo);
		___repository.deleteM1 (objects);
		this.___refInstances.remove(rbo);
	}
	
	public void deleteInstances () {
		// refAllOfClass is a view of ___refInstances, so the repository must receive it before
		// clear empties the list it reads.
		___repository.deleteM1 (this.refAllOfClass ());
		this.___refInstances.clear();
	}	
	
	
	static Class classForName(String className) {
		try {
		// Turns the checked ClassNotFoundException into an error so the static initialiser of
		// ___location can call it.
		return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
} // end class StructureMapClassImpl

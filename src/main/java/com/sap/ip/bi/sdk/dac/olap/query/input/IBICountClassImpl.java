/*
 * Acts as the reflective class proxy for IBICount objects in a metadata repository: it builds
 * instances through the repository's instantiator, keeps them in its own instance list and inserts
 * each one into the repository's M1 layer. Creation arguments are normalized into the order
 * identifier, label, description, including_empty flag before the instantiator sees them.
 * Reflective attribute reads and writes are rejected, while struct and enum requests are forwarded
 * to the repository with names prefixed by this proxy's qualified name. The rest is bookkeeping
 * (mof id, state, audit fields, instantiator chain) plus package navigation that treats the M1
 * root package as no package. A repository must be present, from the constructor or
 * set___Repository, before any creation, lookup or deletion, because those all cast and call it.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Equality and hashing go by mof id alone, so two proxies with the same id are equal whatever else
 * differs.
 */
public class IBICountClassImpl implements Serializable, IMMRObject, IRefClass, IBICountClass {
	static final long serialVersionUID = -166842919L;


	/**
	 * The class object passed to the logging utility is loaded lazily into refBaseObjectClass;
	 * classForName turns a missing class into NoClassDefFoundError during class initialization.
	 */
	protected static final Location ___location =					// $JL-SC
	Utilities.getUtilities().getLocation(
			(IBICountClassImpl.refBaseObjectClass == null) ? (IBICountClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBICountClassImpl.refBaseObjectClass);

	/**
	 * Identity used by equals, hashCode and refMofId; the no-arg constructor leaves it null, so
	 * set___MofId or ___copy must run before those are called.
	 */
	protected		String          ___mofId; 													// $JL-STATIC_VAR $JL-STI
	/**
	 * Starts as NEW; later changes go through set___State, which lets StateEnum.changeState pick
	 * the resulting state.
	 */
	protected		transient 		StateEnum       ___state 				= StateEnum.STATE_NEW; 		// $JL-STI
	protected 		final			String        	___generatorVersion 	= "1.1.1"; 					// $JL-STI
	protected 		transient		IRepository     ___repository; 									// $JL-STI
	protected 		transient		RefObject		___metaObject; 									// $JL-STI
	protected 		transient		RefFeatured		___composite = null; 							// $JL-STI
	protected 		transient		IMMRObject  	___instantiator; 								// $JL-STI
	protected 		String          ___createdAt; 													// $JL-STI
	protected 		String          ___createdBy; 													// $JL-STI
	protected 		String          ___lastChangedAt; 												// $JL-STI
	protected 		String          ___lastChangedBy; 												// $JL-STI
	protected 		String          ___release; 													// $JL-STI
	protected 		int      		___deprecated; 													// $JL-STI
	protected 		String			___qualifiedName; 												// $JL-STI
	protected 		String			___qualifiedNameImmediatePackage; 								// $JL-STI
	/**
	 * Cache filled on demand by refImmediatePackage; null also stands for the M1 root package.
	 */
	protected 		transient		RefPackage		___immediatePackage = null; 					// $JL-STI
	/**
	 * Instances created by this proxy, in creation order; transient, so a deserialized proxy
	 * starts with no instances.
	 */
	protected 		transient   	List 			___refInstances = new LinkedList<Object>(); 	// $JL-STI
	

	/**
	 * Leaves repository and mof id null; the caller has to supply both, for example through
	 * ___copy.
	 */
	public 	IBICountClassImpl() {
		super();
	}

	/**
	 * Each proxy built this way gets a fresh mof id from the repository.
	 */
	public 	IBICountClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public IBICount createIBICount() {
		// A null argument list passes through correctConstructorArgs unchanged, so the
		// instantiator receives null.
		return (IBICount) this.refCreateInstance(null);
	}
	public IBICount createIBICount(String identifier, String label, String description, boolean including_empty) {
		// The order here must match the positions correctConstructorArgs reads: identifier, label,
		// description, then the boolean flag.
		ArrayList<Object> ___list = new ArrayList<Object>(4);
		___list.add(identifier);
		___list.add(label);
		___list.add(description);
		___list.add(new Boolean(including_empty));
		return (IBICount) this.refCreateInstance(___list);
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
	//--------------------------------------------------------------------
	//	attribute value management
	//--------------------------------------------------------------------
	public void refSetValue(RefObject feature, Object value) {
		// Null features and features that are not ModelElements are ignored silently; any named
		// feature ends in an exception from the String overload.
		if (feature != null) {
			if (feature instanceof ModelElement) {
				refSetValue(((ModelElement) feature).getName(),value);
			}
		}
	}
	/**
	 * This proxy has no settable attributes, so every name is refused; a null name gets
	 * InvalidNameException, any other InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new InvalidNameException(featureName); 
		else
			throw new InvalidCallException(featureName, null, "refSetValue()");

	}
	public Object refGetValue(RefObject feature) {
		// Unlike refSetValue, a non-ModelElement feature yields null here instead of reaching the
		// exception path.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}
	/**
	 * No operations are defined; both overloads return null without checking the operation or
	 * arguments.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
		return null;
	}
	public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
		return null;
	}
	/**
	 * Copies at most the first four arguments and drops the rest; only a null fourth argument is
	 * replaced, by Boolean false. Example: [id, "Count", null, null] becomes [id, "Count", null,
	 * false], while ["a"] stays ["a"].
	 */
	private List correctConstructorArgs(List arg) {
		if (arg == null) {
			return null;
		}
		List list = new LinkedList();
		Iterator iter = arg.iterator();
		Object o = null;
		
		if (iter.hasNext()) {
			list.add(iter.next());
		}
		if (iter.hasNext()) {
			list.add(iter.next());
		}
		if (iter.hasNext()) {
			list.add(iter.next());
		}
		
		if (iter.hasNext()) {
			o = iter.next();
			if (o == null) {
				list.add(new Boolean(false));
			} else {
				list.add(o);
			}
		}
		return list;
	}
	//--------------------------------------------------------------------
	//	operations on value objects
	//--------------------------------------------------------------------
	public RefObject refCreateInstance(List args) {
		// Both flags are fixed to false in this class, so the abstract and singleton guards do not
		// trigger here.
		boolean ___isAbstract = isAbstract();
		if (___isAbstract) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		boolean ___isSingleton = isSingleton();
		if (___isSingleton) {
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException(((RefObject) ___refInstances.get(0)));
			}
		}
		Object created = null;
		try {
			List list = correctConstructorArgs(args);
			// The instantiator gets the normalized list; the MMRObject fallback below is given the
			// original args instead.
			created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (created == null) {
				created = new MMRObject(___repository, args);
			}

		} catch (TypeMismatchException tme) {
			// Type mismatches propagate unchanged; any other failure is wrapped in CreateException
			// 2601 carrying this class name and the cause text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
		}
		if (created == null) {
			String argsText = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();
					if ((arg != null) && (arg instanceof String) ) {
						int len = ((String) arg).length();
						// Strings longer than 30 characters are shown as their first 30 characters
						// plus " ... "; a 45-character label therefore appears shortened, and
						// empty strings are shown as they are.
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
						}
					}

					argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), argsText});
		}

		// The new instance inherits this proxy as instantiator and copies its qualified names and
		// package, which get___ListOfInstantiators and the package navigation rely on.
		if (created instanceof IMMRObject) {
			((IMMRObject)created).set___Instantiator(this);
			((IMMRObject)created).set___QualifiedName(get___QualifiedName());
			((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
		}

		// Recorded locally first, then handed to the repository as a one-element list.
		___refInstances.add(created);

		List l = new LinkedList();
		l.add(created);
		((IRepositoryM1)___repository).insertM1(l);

		return (RefObject) created;
	}
	//--------------------------------------------------------------------
	//	operations on RefClass
	//--------------------------------------------------------------------
	public Collection refAllOfType() {
		// Collects the metaobject's subtypes plus the metaobject itself, finds each one's class
		// proxy in the top-level package by encoded qualified name, and concatenates their own
		// instances.
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext(); ) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}

		return java.util.Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// Read-only view of the live list, so it reflects instances added or removed later.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}

	//--------------------------------------------------------------------
	//	operations on RefPackage
	//--------------------------------------------------------------------
	public  RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A dot after the first character marks the name as already qualified; "Range" becomes the
		// qualified name followed by ".Range", and ".Range" is prefixed as well because its dot
		// sits at index 0.
		if (structName.indexOf('.') >  0 ) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
	}
	//--------------------------------------------------------------------
	//	operations on RefEnum
	//--------------------------------------------------------------------
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(),name);
		}
		// For anything other than an EnumerationType, the enum name is taken from the object's own
		// metaobject; a metaobject that is not a ModelElement yields null.
		RefObject mo = ((RefBaseObject)object).refMetaObject();
		if (mo != null) if (mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// Each call builds a new enum value under this proxy's qualified name and inserts it into
		// the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}
		return impl;
	}

	//--------------------------------------------------------------------
	//	special methods on MMR
	//--------------------------------------------------------------------
	/**
	 * This class has no associations container.
	 * @return always null
	 **/
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	/**
	 * Deletes the given instance from the repository and from the instances of this class.
	 **/
	public void deleteInstance(RefBaseObject rbo) {
		// Removed from the repository first, then from the local instance list.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}


	public        boolean			throwsConstraintViolations() {
		return false;
	}
	public       String          get___MofId() {
		return ___mofId;
	}
	public IRepository   get___Repository() {
		return ___repository;
	}
	public void   set___Repository(IRepository repository) {
		___repository = repository;
	}
	public boolean equals(Object other) {
		String otherMofId = null;
		// Accepts either a repository object or a mof id string; any other type compares against
		// null and gives false.
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String) other;
			}
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		return ___mofId.hashCode();
	}
	public boolean     is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}
	public boolean     is___New() {
		return (___state == StateEnum.STATE_NEW);
	}
	public StateEnum   get___State() {
		return ___state;
	}
	public void  set___State(StateEnum state) {
		// The requested state is not stored directly; changeState derives the new state from the
		// current one.
		___state = StateEnum.changeState(___state, state);
	}
	public String 		get___GeneratorVersion() {
		return ___generatorVersion;
	}
	public void       	set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}
	public String    get___CreatedAt() {
		return ___createdAt;
	}
	public void       set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}
	public String    get___CreatedBy() {
		return ___createdBy;
	}
	public void       set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}
	public String    get___LastChangedAt() {
		return ___lastChangedAt;
	}
	public void       set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}
	public String    get___LastChangedBy() {
		return ___lastChangedBy;
	}
	public void       set___Release(String release) {
		this.___release = release;
	}
	public String    get___Release() {
		return ___release;
	}
	public void       set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}
	public int    get___Deprecated() {
		return ___deprecated;
	}
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, names, package and audit fields; the composite is reset, while the instance
	 * list and instantiator are left as they were.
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

		if (o instanceof IBICount) {
		} 
		else {
		}

	}
	public String 	get___QualifiedName() {
		return ___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}
	public void  set___MofId(String mofId) {
		___mofId = mofId;
	}
	public void 	set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is stored as null so that it counts as no package.
		if (immediatePackage != null) {
			if ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
			} else {
				___immediatePackage = immediatePackage;
			}
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
	 * from outermost to direct instantiator; for this created by A, created by B, it returns [B,
	 * A].
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void		set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// When nothing is cached and the stored name is not the root, the package is resolved by
		// name from the top-level package and cached.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null
			&& (0 != ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// Without an enclosing package, the proxy itself is returned as the outermost package.
			return (javax.jmi.reflect.RefPackage)this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (javax.jmi.reflect.RefPackage)this;
		}
		if (rp != null) {
			// Otherwise delegates upward through the enclosing package, keeping that package if it
			// reports no outer one.
			if (!((RefBaseObject)rp).equals(this)) {
				RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
				if (outer != null) {
					rp = outer;
				}
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deep) {
		// Constraint checking is delegated entirely to a new Verifyer.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deep);
	}
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looked up in the M2 layer by the IBICount model name on every call, with no caching.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBICount", false);
	}
	static Class refBaseObjectClass;
	static Class classForName(String className) {			// $JL-SC
		try {
			return Class.forName(className);				// $JL-SC
		} catch (ClassNotFoundException e) { 				// $JL-EXC
			throw new NoClassDefFoundError(e.getMessage()); // $JL-EXC
		}													// $JL-EXC
	}

}

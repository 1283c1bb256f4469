/*
 * Acts as the class-level proxy for IBIConcatenation objects in a JMI metadata repository: it
 * creates instances, keeps the ones it made and registers each with the repository.
 * refCreateInstance is the single creation path: both create methods feed it, and it asks the
 * repository's Instantiator for an object before falling back to a generic MMRObject. New
 * instances take this proxy as their instantiator and inherit its qualified name and package,
 * which refImmediatePackage resolves lazily from the stored package name. The local instance list
 * backs refAllOfClass and the delete methods, while refAllOfType asks the class proxy of each
 * metamodel subtype for its instances.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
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

public class IBIConcatenationClassImpl implements java.io.Serializable,
		IMMRObject, IRefClass, IBIConcatenationClass {

	/**
	 * Fixed stream identifier so that serialized proxies stay readable as long as this value is
	 * unchanged.
	 */
	static final long serialVersionUID = (long) -17066320;

	static Class refBaseObjectClass;

	/**
	 * The ternary fills refBaseObjectClass on first use; it works because that field is declared
	 * above and is still null when this initializer runs.
	 */
	protected static final Location ___location = Utilities
			.getUtilities().getLocation(
					(refBaseObjectClass == null) ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
							: refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Transient, so it is not written during serialization.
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
	 * Instances created through this proxy, in creation order. It is transient, so readObject must
	 * rebuild it.
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Without recreating the transient list it would be null after deserialization, and
	 * refCreateInstance, refAllOfClass and the delete methods would fail on it.
	 */
	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		___refInstances = new LinkedList();
	}


	/**
	 * Leaves the repository and MOF id null; set___MofId or ___copy must supply the id before
	 * equals, hashCode or toString are used.
	 */
	public IBIConcatenationClassImpl() {
	
	}

	/**
	 * Each proxy built this way gets a freshly generated MOF id, which drives equals and hashCode.
	 */
	public IBIConcatenationClassImpl(IRepository o) {
		___repository = o;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * Create a new IBIConcatenation object
	 */
	public IBIConcatenation createIBIConcatenation() {
		// A null argument list reaches the instantiator unchanged, because correctConstructorArgs
		// maps null to null.
		return (IBIConcatenation) refCreateInstance(null);	
	}

	/**
	 * The values are packed by position as id, label, description, and the instantiator reads them
	 * in that order, so swapping two parameters here would swap those attributes.
	 */
	public  IBIConcatenation createIBIConcatenation(java.lang.String conId, java.lang.String conLabel, java.lang.String conDescription) { 
		java.util.ArrayList ___list = new java.util.ArrayList(3);
		___list.add(conId);
		___list.add(conLabel);
		___list.add(conDescription);
		return (IBIConcatenation) refCreateInstance(___list);
	}

	/**
	 * Because this returns false, the AlreadyExistsException check in refCreateInstance never
	 * fires.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Because this returns false, refCreateInstance never refuses creation as abstract.
	 */
	private boolean isAbstract() {
		return false;
	}

	/**
	 * Returns a string representation of the object.
	 */
	public String toString() {
		// For a qualified name "a.B" and id "X1" this yields "a.B::X1 (" followed by
		// Object.toString() and ") ".
		return new StringBuffer().append(___qualifiedName).append("::")
				.append(___mofId).append(" (").append(super.toString())
				.append(") ").toString();
	}

	public RefObject refMetaObject() {
		// The metaobject is looked up by name each call rather than taken from ___metaObject.
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation",
						false);
	}

	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root counts as no package, so null is returned for it.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage)
							.get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// Resolved once from the stored name through the top-level M1 package and cached. When
			// the name is null or names the root, the result stays null.
			___immediatePackage = ((IRepositoryM1) ___repository)
					.getTopLevelPackageM1().refPackage(
							___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage outermost = refImmediatePackage();
		if (outermost == null) {
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject) outermost).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Recursion goes through the immediate package's own refOutermostPackage, and a null
		// answer from it keeps the immediate package as the result.
		if (outermost != null && !((RefBaseObject) outermost).equals(this)) {
			RefPackage help = ((RefBaseObject) outermost).refOutermostPackage();
			if (help != null) {
				outermost = help;
			}
		}

		return outermost;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean forDelete) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, forDelete);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository x) {
		___repository = x;
	}

	/**
	 * Equality rests only on the MOF id: another repository object matches when its refMofId is
	 * equal, and a plain String matches when it equals the id. Any other type compares against
	 * null and yields false.
	 */
	public boolean equals(java.lang.Object object) {
		String objectMofId = null;
		if (object instanceof RefBaseObject) {
			objectMofId = ((RefBaseObject) object).refMofId();
		} else if (object instanceof String) {
			objectMofId = (String) object;
		}
		return ___mofId.equals(objectMofId);
	}

	/**
	 * Agrees with equals, since both use only the MOF id.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum x) {
		// StateEnum.changeState combines the current and requested states, so the stored state
		// need not equal x.
		___state = StateEnum.changeState(___state, x);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String x) {
		___createdAt = x;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String x) {
		___createdBy = x;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String x) {
		___lastChangedAt = x;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String x) {
		___lastChangedBy = x;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String x) {
		___release = x;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int x) {
		___deprecated = x;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured x) {
		___composite = x;
	}
    


	/**
	 * Copies identity, naming, package and audit fields from x, but sets the composite to null and
	 * leaves the instantiator and instance list as they were.
	 */
	public void ___copy(IMMRObject x) {
		___mofId = x.get___MofId();
		___repository = x.get___Repository();

		___qualifiedName = x.get___QualifiedName();
		___qualifiedNameImmediatePackage = x
				.get___QualifiedNameImmediatePackage();
		___immediatePackage = x.get___ImmediatePackage();

		___composite = null;

		___createdAt = x.get___CreatedAt();
		___createdBy = x.get___CreatedBy();
		___lastChangedAt = x.get___LastChangedAt();
		___lastChangedBy = x.get___LastChangedBy();
		___release = x.get___Release();
		___deprecated = x.get___Deprecated();

		if (x instanceof IBIConcatenation) {
		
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

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Setting the M1 root package stores null, which matches how refImmediatePackage treats
		// the root.
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage)
						.get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks up the instantiator chain, putting each one at the front, so the result runs from the
	 * farthest ancestor to the direct instantiator. If A made this object and B made A, the list
	 * is [B, A]; with no instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
		List list = new ArrayList(1);

		IMMRObject instantiator = get___Instantiator();
		while (instantiator != null) {
			if (list.size() == 0) {
				list.add(instantiator);
			} else {
				list.add(0, instantiator);
			}
			instantiator = instantiator.get___Instantiator();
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
		return false;
	}

	/**
	 * Non-ModelElement attributes are ignored silently; ModelElements are forwarded by name.
	 */
	public void refSetValue(RefObject attribute, Object value) {
		if (attribute != null && attribute instanceof ModelElement) {
			refSetValue(((ModelElement) attribute).getName(), value);
		}
	}

	/**
	 * The class proxy exposes no settable attributes: a null name raises InvalidNameException and
	 * every other name raises InvalidCallException.
	 */
	public void refSetValue(String attributeName, Object value) {
		if (attributeName == null) {
			throw new InvalidNameException(attributeName);
		}
		throw new InvalidCallException(attributeName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject attribute) {

		// Anything that is not a ModelElement yields null instead of an exception.
		if ((attribute instanceof ModelElement)) {
			return refGetValue(((ModelElement) attribute).getName());
		}
		return null;
	}

	/**
	 * As with refSetValue, a null name raises InvalidNameException and every other name raises
	 * InvalidCallException.
	 */
	public Object refGetValue(String attributeName) {
		if (attributeName == null) {
			throw new InvalidNameException(attributeName);
		}
		throw new InvalidCallException(attributeName, null,
				"refGetValue");
	}

	/**
	 * Every operation, whatever its arguments, yields null here.
	 */
	public Object refInvokeOperation(RefObject operation, List arguments)
			throws javax.jmi.reflect.RefException {

		return null;
	}

	public Object refInvokeOperation(String operation, List arguments)
			throws javax.jmi.reflect.RefException {

		return null;
	}

	/**
	 * Copies at most the first three arguments into a new list, in order. Four arguments keep the
	 * first three, two keep both, and an empty list stays empty.
	 */
	private List correctConstructorArgs(List args) {
		if (args == null) {
			return null;
		}
		List correctedArgs = null;

		correctedArgs = new LinkedList();

		Object obj = null;
		Iterator i = args.iterator();

		if (i.hasNext()) {
			obj = i.next();
			correctedArgs.add(obj);
		}
		if (i.hasNext()) {
			obj = i.next();
			correctedArgs.add(obj);
		}
		if (i.hasNext()) {
			obj = i.next();
			correctedArgs.add(obj);
		}

		return correctedArgs;
	}

	public RefObject refCreateInstance(List args) {
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if (isSingleton() && ___refInstances.size() > 0) {
			throw new javax.jmi.reflect.AlreadyExistsException(
					(RefObject) ___refInstances.get(0));
		}

		RefObject inst = null;

		try {
			List correctedArgs = correctConstructorArgs(args);
			// The instantiator gets the trimmed argument list and this proxy as the class of the
			// new object.
			inst = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, correctedArgs);
			if (inst == null) {
				// The fallback generic object receives the original arguments, not the trimmed
				// list.
				inst = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			// A type mismatch is rethrown unchanged so callers see the JMI exception; any other
			// failure is wrapped in a CreateException with code "2601".
			throw tme;
		} catch (Exception crEx) {
			throw new com.sap.ip.mmr.foundation.CreateException(
					"2601", new Object[] { this.getClass().getName(),
							crEx.toString() });
		}

		if (inst == null) {
			int i;
			String stra = "";
			Object a = null;
			if (args != null) {
				i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					a = iter.next();
					if (a != null && a instanceof  String ) {
						int len =  ((String) a).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							a = new StringBuffer().append(((String) a).substring(0, len)).append(" ... ")
									.toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [")
							.append(a.getClass().getName()).append("] = ").append(a).toString();
					i++;
				}
			}

			throw new com.sap.ip.mmr.foundation.CreateException("2601",
					new Object[] { this.getClass().getName(), stra });
		}

		// The new object records this proxy as its instantiator and inherits the proxy's qualified
		// name and package, so both answer naming and package queries alike.
		if (inst instanceof IMMRObject) {
			((IMMRObject) inst).set___Instantiator(this);
			((IMMRObject) inst).set___QualifiedName(get___QualifiedName());
			((IMMRObject) inst)
					.set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) inst)
					.set___ImmediatePackage(get___ImmediatePackage());
		}

		// The object is tracked locally before the repository insert, so refAllOfClass lists it at
		// once.
		___refInstances.add(inst);

		List list;
		list = new LinkedList();
		list.add(inst);
		((IRepositoryM1) ___repository).insertM1(list);
		return inst;
	}

	/**
	 * Collects instances of this class and of every subtype named by the metamodel. Each subtype's
	 * class proxy is found by its encoded qualified name in the top-level M1 package, and a proxy
	 * returning null adds nothing.
	 */
	public Collection refAllOfType() {

		LinkedList list = new LinkedList();

		RefPackage pack = ((IRepositoryM1) ___repository)
				.getTopLevelPackageM1();
		MofClassImpl me = (MofClassImpl) refMetaObject();
		Collection set = ((GeneralizableElementImpl) me).allSubtypes();
		set.add(me);

		Collection inst;
		RefClass cls;
		ModelElement element;
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			element = (ModelElement) iter.next();
			cls = pack.refClass(Utilities
					.getUtilities().encodeQualifiedName(
							element.getQualifiedName()));
			inst = cls.refAllOfClass();
			if (inst != null) {
				list.addAll(inst);
			}
		}

		return Collections.unmodifiableCollection(list);
	}

	public Collection refAllOfClass() {
		// A read-only live view, so instances created or deleted later show up in an earlier
		// returned collection.
		return Collections.unmodifiableCollection(___refInstances);

	}

	public RefStruct refCreateStruct(RefObject atype, List values)
			throws TypeMismatchException {
		// Only Classifiers are accepted; any other type descriptor raises InvalidCallException.
		if (atype instanceof Classifier) {
			return refCreateStruct(((Classifier) atype).getName(), values);
		}
		throw new InvalidCallException(atype, null, "refCreateStruct()");
	}

	public RefStruct refCreateStruct(String atypeName, List values)
			throws TypeMismatchException {
		String ___qualifiedAtypeName = atypeName;

		// A dot after the first character marks the name as already qualified; otherwise it is
		// prefixed. With qualified name "a.B", "Pair" becomes "a.B.Pair", and ".x" becomes
		// "a.B..x".
		if (atypeName.indexOf('.') > 0) {
			___qualifiedAtypeName = atypeName;
		} else { // qualify an unqualified name with this class's name
			___qualifiedAtypeName = new StringBuffer().append(___qualifiedName)
					.append('.').append(atypeName).toString();
		}

		IRepositoryM1 repA = ((IRepositoryM1) ___repository);
		return repA.refCreateStructM1(___qualifiedAtypeName, values);
	}

	public RefEnum refGetEnum(RefObject anEnum, String name) {
		// For other enum objects the name comes from their metaobject, and null is returned when
		// that metaobject is not a ModelElement.
		if (anEnum instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) anEnum).getName(), name);
		}

		RefObject enumClass = ((RefBaseObject) anEnum).refMetaObject();
		if (enumClass != null && enumClass instanceof ModelElement) {
			String nameEnum = ((ModelElement) enumClass).getName();
			return refGetEnum(nameEnum, name);
		}

		return null;
	}

	public RefEnum refGetEnum(String anEnumName, String name) {
		RefEnum enumObject = null;

		// The literal's type name is built as this class's qualified name plus "." plus the enum
		// name, so "a.B" and "Kind" give "a.B.Kind".
		RefEnumImpl anEnumImpl = new RefEnumImpl(new StringBuffer().append(
				___qualifiedName).append(".").append(anEnumName).toString(),
				name);

		if (anEnumImpl != null) {
			enumObject = anEnumImpl;

			// Each call builds and inserts a new enum object into the repository, even for a
			// literal requested before.
			List list;
			list = new LinkedList();
			list.add(anEnumImpl);
			((IRepositoryM1) ___repository).insertM1(list);
		}
		return enumObject;
	}

	// class proxies hold no associations
	public AssociationsContainer get___AssociationsContainer() {

		return null;
	}



	/**
	 * The repository delete runs first; the object then leaves the local list, which equals by MOF
	 * id.
	 */
	public void deleteInstance(RefBaseObject refBaseObject) {
		Collection c = new java.util.ArrayList(1);
		c.add(refBaseObject);
		((IRepositoryM1) ___repository).deleteM1(c);
		___refInstances.remove(refBaseObject);
	}
	
	public void deleteInstances() {

		((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Load a class, catching the ClassNotFoundException if necessary, and
	 * converting to a NoClassDefFoundError
	 */
	static Class classForName(String className) {
		// Turning the checked exception into an error lets this run inside the static field
		// initializer, which cannot throw checked exceptions.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classNotFoundExc) {
			throw new NoClassDefFoundError(classNotFoundExc.getMessage());
		}
	}
	   

  }

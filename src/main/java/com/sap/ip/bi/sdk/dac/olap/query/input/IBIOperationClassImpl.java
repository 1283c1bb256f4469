/*
 * Acts as the repository class proxy for IBIOperation metadata objects, implementing the JMI
 * RefClass contract. Identity is the MOF id, which drives equals and hashCode. The proxy keeps the
 * instances it creates in a transient list, registers each new object with the repository through
 * insertM1, and removes them again through deleteM1. Feature reads, writes and operation calls
 * resolve no features. The metaobject and the immediate package are looked up in the repository by
 * qualified name. After deserialization the repository must be supplied again through
 * set___Repository before repository-backed calls work.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class IBIOperationClassImpl implements java.io.Serializable, IMMRObject, IRefClass, IBIOperationClass {

	// ~ Static fields/initializers
	// -------------------------------------------------------------------

	// cached lookup of javax.jmi.reflect.RefBaseObject used for the logging location
	static Class refBaseObjectClass;

	static final long serialVersionUID = -1201974143L;
	/**
	 * classForName turns a missing class into NoClassDefFoundError, so a failed lookup surfaces
	 * while this class is being initialized.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	// ~ Instance fields
	// --------------------------------------------------------------------

	protected String ___mofId;
	/**
	 * Starts as NEW for freshly built proxies. Because the field is transient and initializers do
	 * not run on deserialization, a deserialized proxy holds null here until set___State is
	 * called.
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
	 * Holds every instance created through this proxy and not yet deleted; refAllOfClass exposes
	 * it and readObject recreates it empty.
	 */
	protected transient List ___refInstances = new LinkedList();
	
	// ~ Constructors -----------------------------------------------------------------------------

	/**
	 * Creates a new IBIOperationClassImpl object.
	 */
	public IBIOperationClassImpl() {

		super();
	}

	/**
	 * Creates a new IBIOperationClassImpl object.
	 */
	public IBIOperationClassImpl(IRepository repository) {

		// The no-argument constructor leaves ___mofId null, so equals and hashCode throw
		// NullPointerException until set___MofId or ___copy assigns an id.
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	// ~ Methods ----------------------------------------------------------------------------------

	private boolean isSingleton() {

		return false;
	}

	private boolean isAbstract() {

		return true;
	}

	public String toString() {

		// Produces, for example, "pkg.IBIOperation::ID (ClassName@hash) " with a trailing space; a
		// null qualified name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {

		// The metaobject is fetched from the repository by a fixed qualified name on every call
		// and is not cached in ___metaObject.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIOperation", false);
	}

	public RefPackage refImmediatePackage() {

		// A cached package that is the M1 root sentinel is reported as no package.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage == null) || (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
			return null;
		} else {
			___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {

		// With no immediate package there is no outermost package, and null is returned.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return null;
		}

		// The root sentinel never counts as an outermost package.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return null;
		} else if ((rp == null) || ((RefBaseObject) rp).equals(this)) {
			return rp;
		} else {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();

			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	public String refMofId() {

		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {

		// Constraint checking is delegated entirely to a fresh Verifyer, which receives this proxy
		// and the deepVerify flag.
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {

		return ___repository;
	}

	public void set___Repository(IRepository repository) {

		___repository = repository;
	}

	public boolean equals(Object other) {

		String otherMofId = null;

		// Accepts either another repository object or a bare MOF id string. Any other type leaves
		// otherMofId null, so the result is false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {

		// Hashes the MOF id alone, which keeps hashCode consistent with equals.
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

		// StateEnum.changeState decides the transition, so the stored state may differ from the
		// one requested.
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

		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {

		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {

		___composite = feature;
	}

	public void ___copy(IMMRObject o) {

		// Copies identity and bookkeeping from the source object. The composite is reset instead
		// of copied, and the state, instantiator and instance list of this proxy are left
		// unchanged.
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
		if (o instanceof IBIOperation) {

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

		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {

		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {

		// The M1 root sentinel is normalized to null, matching how refImmediatePackage reports it.
		if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	public List get___ListOfInstantiators() {

		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain upward and inserts each link at the front, so the list runs
		// from the outermost instantiator down. For example, this->A->B yields [B, A]; this object
		// itself is never included.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent
				.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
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

	public void refSetValue(RefObject feature, Object value) {

		// A feature that is not a ModelElement is silently ignored rather than rejected.
		if ((feature != null) && (feature instanceof ModelElement)) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	public void refSetValue(String featureName, Object value) {

		// No feature of this proxy is settable. A null name raises InvalidNameException and every
		// other name raises InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject feature) {

		// Non-ModelElement features return null instead of throwing, unlike the name-based
		// overload.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		} else {
			return null;
		}
	}

	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {

		// Every operation request yields null; no operation is dispatched.
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {

		return null;
	}

	/**
	 * Keeps at most the first three constructor arguments.
	 */
	private List correctConstructorArgs(List args) {

		// Example: [a, b, c, d] becomes [a, b, c]. An empty list gives a new empty list, and null
		// stays null.
		if ((args == null)) {
			return null;
		}

		List list = new LinkedList();

		Object o = null;

		Iterator i = args.iterator();
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}

		return list;
	}

	public RefObject refCreateInstance(List args) {
		// isAbstract returns true, so this method always throws InvalidCallException before any
		// object is created.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		// Singleton proxies allow a single instance; the existing one is reported in
		// AlreadyExistsException.
		if (isSingleton() && (___refInstances.size() > 0)) {
			throw new AlreadyExistsException(
					(RefObject) (___refInstances).get(0));
		}
		
		RefObject o = null;
		
		try {
			// only the leading constructor arguments are passed to the instantiator
			List list = correctConstructorArgs(args);

			// The instantiator receives the trimmed argument list. The MMRObject fallback used
			// when it returns null receives the full list.
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(
					___repository, this, list);

			if (o == null) {
				o = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new com.sap.ip.mmr.foundation.CreateException("2601",
					new Object[] {
							this.getClass().getName(), e.toString()
					});
		}

		// Builds a readable argument dump for the error. Each argument appears as " i: [class] =
		// value", and strings are cut to their first 30 characters followed by " ... "; for
		// example, a 40-character string keeps only its first 30.
		if (o == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();

					if ((arg != null) && (arg instanceof String)) {
						int len = ((String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = (new StringBuffer()).append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}

					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}

			throw new com.sap.ip.mmr.foundation.CreateException("2601",
					new Object[] {
							this.getClass().getName(), stra
					});
		}

		// The new object records this proxy as its instantiator and takes over its qualified name
		// and package, so its instantiator chain starts here.
		if (o instanceof IMMRObject) {
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is tracked locally before it is inserted into the repository as a
		// one-element batch.
		___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);

		((IRepositoryM1) ___repository).insertM1(l);

		return o;
	}

	public Collection refAllOfType() {

		LinkedList l = new LinkedList();

		RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();

		// Collects the metaclass and all of its subtypes. col.add requires allSubtypes to return a
		// modifiable collection.
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = ((GeneralizableElementImpl) mo).allSubtypes();

		col.add(mo);

		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			// Each type's class proxy is resolved from the root package by its encoded qualified
			// name, and the instances of all of them are merged.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();

			if (c != null) {
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// Returns a live read-only view, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject struct, List params)
			throws TypeMismatchException {

		// Only a Classifier can name a struct; any other metaobject raises InvalidCallException.
		if (struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}

		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	public RefStruct refCreateStruct(String structName, List params)
			throws TypeMismatchException {

		String sn = structName;

		// A name with a '.' after its first character is taken as already qualified. Otherwise it
		// is prefixed with this proxy's qualified name; for example, "Range" becomes
		// "<qualifiedName>.Range".
		if (structName.indexOf(46) > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName)
					.append('.')
					.append(structName)
					.toString();
		}

		return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
	}

	public RefEnum refGetEnum(RefObject object, String name) {

		// An EnumerationType supplies its own name. Any other object is resolved through the name
		// of its metaobject, and null is returned when that metaobject is not a ModelElement.
		if (object instanceof javax.jmi.model.EnumerationType) {

			return refGetEnum(((EnumerationType) object).getName(), name);
		}

		RefObject mo = ((RefBaseObject) object).refMetaObject();

		if ((mo != null) && (mo instanceof ModelElement)) {
			String nameEnum = ((ModelElement) mo).getName();

			return refGetEnum(nameEnum, name);
		}

		return null;
	}

	public RefEnum refGetEnum(String enumName, String name) {

		// Each call builds a new enum literal, qualified as "<qualifiedName>.<enumName>", and
		// inserts it into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1) ___repository).insertM1(l);
		}

		return impl;
	}

	public AssociationsContainer get___AssociationsContainer() {

		return null;
	}

	public void deleteInstance(RefBaseObject rbo) {

		// The object is removed from the repository first and then dropped from the local instance
		// list.
		Collection objects = new ArrayList(1);

		objects.add(rbo);

		((IRepositoryM1) ___repository).deleteM1(objects);

		___refInstances.remove(rbo);
	}

	public void deleteInstances() {

		((IRepositoryM1) ___repository).deleteM1(refAllOfClass());

		___refInstances.clear();
	}
	
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {

		// Restores the non-transient fields. The instance list is recreated empty, and the
		// repository, metaobject, composite and instantiator stay null until they are set again.
		in.defaultReadObject();
		___refInstances = new LinkedList();
	}

	static Class classForName(String className)
	{

		try {
			// Used only for the static logging lookup; a ClassNotFoundException becomes an Error
			// carrying the same message.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

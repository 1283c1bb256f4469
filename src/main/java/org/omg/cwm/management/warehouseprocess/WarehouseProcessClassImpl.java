package org.omg.cwm.management.warehouseprocess;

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

/**
 * Class-level proxy for the abstract WarehouseProcess type: it cannot create instances itself, but
 * it tracks instances in ___refInstances and answers reflective queries for the whole subtype
 * tree.
 */
public class WarehouseProcessClassImpl implements Serializable, IMMRObject, IRefClass, WarehouseProcessClass 

{

	/**
	 * Fixed serial version; the transient fields (state, repository, package links, instance list)
	 * are not restored by deserialization.
	 */
	static final long serialVersionUID = -10499380L;

	/**
	 * Cached class object of RefBaseObject
	 */
	static Class refBaseObjectClass;

	/**
	 * Location of log/trace information
	 **/
	protected static final Location ___location = Utilities.getUtilities().getLocation(((refBaseObjectClass == null) ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));

	/**
	 * MOF Identifier of this object
	 **/
	protected String ___mofId;

	/**
	 * The state of this object
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * Version of the generator
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * This object's MMR server
	 */
	protected transient IRepository ___repository;

	/**
	 * This object's meta object
	 */
	protected transient RefObject ___metaObject;

	/**
	 * Backward reference to the composite object (if a value of this type is used as composite feature value): Aggregation
	 * relationships allow the definition of one composite entity. This allows the easy delete of objects that are part
	 * of the aggregation.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * The IMMRObject instantiating this object
	 */
	protected transient IMMRObject ___instantiator;

	/** Modification information */
	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;
	
	/** CWM specific: qualifiedName and ImmediatePackage */
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The package containing this object
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Stores RefObject instances for this class, package or struct
	 */
	protected transient List ___refInstances = new LinkedList();

	/**
	 * Simple constructor.
	 */
	public WarehouseProcessClassImpl() {
	}

	/**
	 * Simple constructor.
	 */
	public WarehouseProcessClassImpl(IRepository rep) {
		___repository = rep;
		___mofId = Repository.createMofId();
	}

	/**
	 * Check if CL is singleton
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Check if CL is abstract
	 */
	private boolean isAbstract() {
		return true;
	}

	/**
	 * Get string representation of this object.
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	// Methods from javax.jmi.reflect.RefBaseObject
	/**
	 * Get the MOF element defining this object.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseProcess", false);
	}

	/**
	 * Get the package object that contains this object.<p> If the object holds a reference to a package object (used to get
	 * information like QualifiedName, if QualifedName is not set): take referenced object. Otherwise determine package by
	 * searching m1-tree.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// The M1 root package is reported as no package at all.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	/**
	 * Get the outermost package object in the hierarchy of packages to which the object belongs -- that is, the composite
	 * of the object's immediate package.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no containing package, or with the root package as container, the M1 top-level
		// package of the repository is returned.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/** Perform constraint verification on the instance and return any violations. */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Get MMR server for this object.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Set MMR server for this object.
	 */
	public void set___Repository(IRepository rep) {
		___repository = rep;
	}

	/**
	 * Equality is by MOF id only, and a plain String holding a MOF id also compares equal;
	 * hashCode uses the same id to stay consistent. Both throw NullPointerException while ___mofId
	 * is null, as after the no-argument constructor.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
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

	/** Get state of object. */
	public StateEnum get___State() {
		return ___state;
	}

	/** Set state of object. */
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the old and requested ones, so
		// the stored value may differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	/** Get version of the generator. */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/** Set date, when object has been created. */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/** Get date, when object has been created. */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/** Set user, who has created the object. */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/** Get user, who has created the object. */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/** Set date, when object has been changed. */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/** Get date, when object has been changed. */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/** Set user, who has changed the object. */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/** Get user, who has changed the object */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/** Set release version, in which object has been added. */
	public void set___Release(String release) {
		___release = release;
	}

	/** Get release version, in which object has been added. */
	public String get___Release() {
		return ___release;
	}

	/** Set deprecated value. */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/** Get deprecated value. */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Set backward reference to the composite object (if a value of this type is used as composite feature value):
	 * Aggregation relationships allow the definition of one composite entity. This allows the easy delete of objects that
	 * are part of the aggregation.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/** Public method, to initialize the object according to a passed other M1 object (used in meta object creation). */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not taken from the source object; it stays null until
		// set___ImmediateComposite is called.
		___composite = null;

		// copy generated stuff
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		// inheritance specific stuff
		if (o instanceof WarehouseProcess) {
		}
	}

	/**
	 * Return MofId attribute value.
	 */

	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Set MofId attribute. Only called by meta object's factory methods.
	 */

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Return QualifiedName attribute value.
	 */

	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Return ImmediatePackage attribute value.
	 */

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Set QualifiedName attribute. Only called by meta object's factory methods.
	 */

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Set QualifiedName attribute of ImmediatePackage for reference resolving. Only called by meta object's factory methods.
	 */

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Set ImmediatePackage attribute. Only called by meta object's factory methods.
	 */

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// As in refImmediatePackage, the M1 root package is stored as null.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
			return;
		}
		___immediatePackage = immediatePackage;
	}

	

	/**
	 * Return list of all instantiators (direct and indirect). The order of the list is as follows ( index_0 ...
	 * index_n-1): index_n-1 is the direct instantiator index_n-2 is the direct instiantor of the instantiator index_n-1 ...
	 * index_0 is the direct instantiator of the instatiator index_1 [index_1 == top of hierarchy]
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain, inserting each parent at index 0, so the top of the
		// hierarchy ends first and the direct instantiator ends last. For chain this→A→B, the
		// result is [B, A].
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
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

	/**
	 * Returns the IMMRObject instantiating this object.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets the IMMRObject instantiating this object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Returns a boolean indicating whether or not constraint violations are thrown immediately (at the point of violation)
	 * or are handled lazily (upon demand). TRUE = constraint violations are thrown immediately. FALSE = constraint
	 * violations are handled lazily (e.g. via refVerifyConstraints).
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/** Sets the value of a feature on this object. */
	public void refSetValue(RefObject feature, Object value) {
		if ((feature != null) && (feature instanceof ModelElement)) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/** Sets the value of a feature on this object. */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/** Gets the value of a feature on this object */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement) feature).getName());
		return null;
	}

	/** Gets the value of a feature on this object */
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Perform some operation on an object.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Perform some operation on an object.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/** Sometimes the constructor arguments are incorrect. Correct it */
	private List correctConstructorArgs(List args) {
		// Rebuilds at most four arguments; extra arguments are dropped, and fewer arguments give a
		// shorter list. A null 3rd or 4th argument becomes Boolean false, so ("p", v, null, null)
		// gives ("p", v, false, false).
		if (args == null) {
			return null;
		}

		// at minimum "name" and "visibility"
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

		// 2nd argument "visibility" is passed unchanged
		if (i.hasNext()) {
			list.add(i.next());
		}

		// 3rd and 4th argument are booleans: "isabstract" and "isactive"
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(new Boolean(false));
			}
			else {
				list.add(o);
			}
		}

		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(new Boolean(false));
			}
			else {
				list.add(o);
			}
		}

		return list;
	}

	/** Create new reference instance */
	public RefObject refCreateInstance(List args) {
		// isAbstract() always returns true, so every call ends here with InvalidCallException and
		// nothing below runs for this class.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		// isSingleton() always returns false, so this check never fires here.
		if (isSingleton() && ___refInstances.size() > 0) {
			// singleton CL and we already have an instance
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}

		Object o = null;
		try {
			// correct constructor args
			List list = correctConstructorArgs(args);

			// When the instantiator returns null, a generic MMRObject is built from the original
			// args, not the corrected list.
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

			if (o == null) {
				// default implementation
				o = new MMRObject(___repository, args);
			}
		}
		catch (TypeMismatchException tme) {
			// TypeMismatchException is rethrown as is so callers see the argument type problem;
			// every other failure is wrapped as CreateException "2601".
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601", new Object[] {
				getClass().getName(),
				e.toString()
			});
		}

		if (o == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
					Object arg = iter.next();
					if (arg != null) {
						if (arg instanceof String) {
							int len = ((String) arg).length();
							if (len > 30)
								len = 30;
							if (len > 0)
								arg = ((String) arg).substring(0, len) + " ... ";
						}
					}
					// Each string argument longer than zero is cut to at most 30 characters with "
					// ... " appended; a null argument reaches arg.getClass() here and throws
					// NullPointerException.
					stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
				}
			}

			throw new CreateException("2601", new Object[] {
				getClass().getName(),
				stra
			});
		}

		// The new instance inherits this class's qualified names and package, and records this
		// object as its instantiator.
		if (o instanceof IMMRObject) {
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is kept in the local list and inserted into the repository, so
		// refAllOfClass and the store stay in step.
		___refInstances.add(o);
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);
		return (RefObject) o;
	}

	/** Return all instances of this type */
	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();

		IRepository repository = ___repository;
		RefPackage root = repository.getTopLevelPackageM1();

		// Collects instances of the meta class and all its subtypes by looking up each one's class
		// proxy under its encoded qualified name.
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		java.util.Collection col = mo.allSubtypes();
		// The meta object is added to the collection returned by allSubtypes, so that collection
		// must accept additions.
		col.add(mo);

		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if (c != null)
				l.addAll(c);
		}

		return Collections.unmodifiableCollection(l);
	}

	/** Return all instances of this class */
	public java.util.Collection refAllOfClass() {
		// The returned view is read-only but live: later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * Create and return a struct instance with the given arguments.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier) struct).getName(), params);
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Create and return a struct instance with the given arguments.
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is taken as already qualified; otherwise it
		// is prefixed with this class's qualified name and a dot.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		}
		else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Gets an enumeration value. This method is a convenience method that obtains the enumeration type description from the
	 * ExtentClass associated with this Extent
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}

		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}

		return null;
	}

	/**
	 * Gets an enumeration value. This method is a convenience method that obtains the enumeration type description from the
	 * ExtentClass associated with this Extent
	 */
	public RefEnum refGetEnum(String enumName, String name) {

		// Each call builds a new enum value and inserts it into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		return impl;
	}

	/** Get associations container object (if available) */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Delete the M1 instance
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

	/**
	 * Delete all M1 instances of this class
	 */
	public void deleteInstances() {
		// The repository deletion runs before the local list is cleared, because refAllOfClass is
		// a live view of that list.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Load a class by its name
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

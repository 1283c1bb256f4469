/*
 * Serves as the class-level object for TransformationTask in a metadata repository. It creates
 * instances, first through the repository's Instantiator and otherwise as a generic MMRObject.
 * Each new instance is stamped with this class's name and package and is recorded in
 * ___refInstances. It is then inserted into the repository, and the delete methods remove
 * instances from both places. Package lookups resolve lazily from a qualified name, where the root
 * package name stands for "no package". Reflective feature get/set is refused, while the audit
 * fields are plain accessors, and identity, equality and hashing all rest on the MOF id.
 */
package org.omg.cwm.analysis.transformation;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationTaskClassImpl implements Serializable, IMMRObject, IRefClass, TransformationTaskClass {

	static final long serialVersionUID = 1307660042L;
	static Class refBaseObjectClass;
	/**
	 * The RefBaseObject class is loaded once and kept in the static field; classForName turns
	 * ClassNotFoundException into NoClassDefFoundError, so a missing class fails class
	 * initialization.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(((refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));
	protected String ___mofId;
	/**
	 * Instances start as NEW; set___State does not overwrite this directly but asks
	 * StateEnum.changeState for the next state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	// Attributes
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	// References
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Holds every object that refCreateInstance has produced on this class object; refAllOfClass
	 * exposes it, and deleteInstance and deleteInstances shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();



	public TransformationTaskClassImpl() {
	}


	/**
	 * Only this constructor assigns a MOF id; an object built with the no-arg constructor needs
	 * set___MofId or ___copy before equals or hashCode, which both dereference ___mofId.
	 */
	public TransformationTaskClassImpl(IRepository repository) {
		___repository = repository;

		___mofId = Repository.createMofId();
	}



	/**
	 * creates an instance of <code>TransformationTask</code> and returns
	 * its <code>RefObject</code> representation.
	 */
	public TransformationTask createTransformationTask() {
		// A null argument list passes through correctConstructorArgs as null, so the instance is
		// created without constructor values.
		return (TransformationTask) refCreateInstance(null);
	}



	/**
	 * creates an instance of <code>TransformationTask</code> setting
	 * the corresponding constructor argument attributes and returns
	 * its <code>RefObject</code> representation
	 */
	public TransformationTask createTransformationTask(java.lang.String ___name, VisibilityKind ___visibility, boolean ___isAbstract) {
		// Values are added in the order name, visibility, isAbstract, because
		// correctConstructorArgs reads them by position and defaults only the third.
		ArrayList ___list = new ArrayList(3);

		___list.add(___name);
		___list.add(___visibility);
		___list.add(new Boolean(___isAbstract));

		return (TransformationTask) refCreateInstance(___list);
	}



	private boolean isSingleton() {
		return false;
	}



	private boolean isAbstract() {
		return false;
	}



	public String toString() {
		// Produces text of the form "qualifiedName::mofId (Object.toString()) ", where the inner
		// part carries the Java identity string.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}



	public javax.jmi.reflect.RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on every call rather than read
		// from ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationTask", false);
	}



	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached root package is reported as null; with no cached package, a non-null
			// qualified name other than MOF_PACKAGE_M1_ROOT is resolved through the top-level
			// package and cached for later calls.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((___qualifiedNameImmediatePackage != null)  &&  (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

		return ___immediatePackage;
	}



	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// With no immediate package, or a root one, the answer is the repository's top-level
		// package; otherwise the package's own outermost package is used, falling back to the
		// immediate package if that is null.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

		if (rp != null) {
			if (!rp.equals(this)) {
				javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null)
					rp = rp_;
			}
		}
		return rp;
	}



	public java.lang.String refMofId() {
		return ___mofId;
	}



	public java.util.Collection refVerifyConstraints(boolean recursive) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, recursive);
	}



	public IRepository get___Repository() {
		return ___repository;
	}



	public void set___Repository(IRepository repository) {
		___repository = repository;
	}



	/**
	 * Accepts another repository object or a bare MOF id string, so equals("id") is true when the
	 * ids match; any other type compares the id against null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;

		return ___mofId.equals(otherMofId);
	}



	/**
	 * Hashes the same MOF id that equals compares, keeping the two consistent.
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



	public void set___State(StateEnum state) {
		// The result depends on the current state as well as the requested one.
		___state = StateEnum.changeState(___state, state);
	}



	public java.lang.String get___GeneratorVersion() {
		return "1.1.1";
	}



	public void set___CreatedAt(java.lang.String createdAt) {
	 	___createdAt = createdAt;
	}



	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}



	public void set___CreatedBy(java.lang.String createdBy) {
	 	___createdBy = createdBy;
	}



	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}



	public void set___LastChangedAt(java.lang.String lastChangedAt) {
	 	___lastChangedAt = lastChangedAt;
	}



	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}



	public void set___LastChangedBy(java.lang.String lastChangedBy) {
	 	___lastChangedBy = lastChangedBy;
	}



	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}



	public void set___Release(java.lang.String release) {
	 	___release = release;
	}



	public java.lang.String get___Release() {
		return ___release;
	}



	public void set___Deprecated(int deprecated) {
	 	___deprecated = deprecated;
	}



	public int get___Deprecated() {
		return ___deprecated;
	}



	/**
	 * ___copy clears this reference again, so it has to be set after any copy.
	 */
	public  void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}



	/**
	 * This method is only a shallow copy.
	 * (the state of o (method-param) is not copied)
	 *
	 */
	public void ___copy(IMMRObject o) {
		// Copies id, repository, naming, package and audit fields; the state, instantiator and
		// composite are not taken from o, and the composite is cleared.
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

		if (o instanceof TransformationTask) {
		}
	}



	public java.lang.String get___MofId() {
		return ___mofId;
	}



	public void set___MofId(java.lang.String ___mofId) {
		this.___mofId = ___mofId;
	}



	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}



	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}



	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}



	public void set___QualifiedName(java.lang.String qualifiedName) {
	 	___qualifiedName = qualifiedName;
	}



	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
	 	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}



	public void set___ImmediatePackage(RefPackage immediatePackage) {
			// A root package is normalized to null, so refImmediatePackage later falls back to the
			// qualified name; a non-null argument must be an IMMRObject or the cast throws
			// ClassCastException.
			if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
				___immediatePackage = null;
			else
				___immediatePackage = immediatePackage;
	}



	public java.util.List get___ListOfInstantiators() {
		// Walks up the instantiator chain, inserting each parent at the front, so the list runs
		// from the outermost to the direct instantiator: this→A→B gives [B, A]; with no
		// instantiator the list is empty.
		ArrayList list = new ArrayList(1);

		IMMRObject parent = get___Instantiator();

		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);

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



	public boolean throwsConstraintViolations() {
		return true;
	}



	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		// Only features that are ModelElements are resolved by name; any other feature, or null,
		// is ignored without an exception.
		if (feature != null)
			if (feature instanceof javax.jmi.model.ModelElement)
				refSetValue(((ModelElement) feature).getName(), value);
	}



	public void refSetValue(String featureName, Object value) {
		// The class object has no settable features: a null name throws InvalidNameException and
		// every other name throws InvalidCallException.
		if (featureName == null)
			throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}



	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// A feature that is not a ModelElement yields null instead of an exception.
		if (feature instanceof javax.jmi.model.ModelElement)
			return refGetValue(((ModelElement) feature).getName());

		return null;
	}



	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refGetValue");
	}



	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		// Operations are not supported here; both overloads return null.
		return null;
	}



	public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}



	private List correctConstructorArgs(List args) {
		// Copies at most the first three arguments in order and drops the rest; a null third value
		// becomes Boolean false, so [n, v, null] becomes [n, v, false], and a shorter list stays
		// shorter.
		if (args == null)
			return null;

		List list = new LinkedList();

		Object o = null;
		Iterator i = args.iterator();

		if (i.hasNext()) {
			o = i.next();

			if (o == null)
				list.add(null);
			else
				list.add(o);
		}

		if (i.hasNext())
			list.add(i.next());

		if (i.hasNext()) {
			o = i.next();

			if (o == null)
				list.add(new Boolean(false));
			else
				list.add(o);
		}

		return list;
	}



	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		// Both checks consult methods that return false, so for this class they never throw.
		if (isAbstract())
			throw new InvalidCallException(null, null, "Abstract class");

		if (isSingleton()) {
			if (___refInstances.size() > 0)
				throw new AlreadyExistsException(((RefObject) ___refInstances.get(0)));
		}

		Object o = null;

		try {
			List list = correctConstructorArgs(args);

			// does an Instantiator exist ?
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

			//	no-> create the standard-instance
			if (o == null)
				o = new MMRObject(___repository, args);

		} catch (TypeMismatchException tme) {
			// TypeMismatchException propagates unchanged; any other failure is wrapped in
			// CreateException code 2601 with the class name and the error text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[]{((Object) this).getClass().getName(), e.toString()});
		}

		if (o == null) {
			// Builds a description of each argument as " index: [type] = value", cutting strings
			// to 30 characters plus " ... "; a 40-character name shows its first 30 characters,
			// and an empty string is left as is.
			String stra = "";

			if (args != null) {
				int i = 0;

				for (Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();

					if (arg != null)
						if (arg instanceof String) {
							int len = ((String) arg).length();

							if (len > 30)
								len = 30;

							if (len > 0)
								arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}

					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

					++i;
				}
			}

			throw new CreateException("2601", new Object[]{((Object) this).getClass().getName(), stra});
		}

		// Stamps the new object with this class as instantiator and copies its naming and package
		// data, so the instance resolves packages the same way as its class.
		if (o instanceof IMMRObject) {
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is recorded locally before being inserted; insertM1 takes a list, hence the
		// single-element wrapper.
		___refInstances.add(o);

		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);

		return (RefObject) o;
	}



	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();
		ModelElement ge;
		RefClass rc;
		RefPackage root = ___repository.getTopLevelPackageM1();
		// Gathers the metaclass and all its subtypes, resolves each to its class object by encoded
		// qualified name in the top-level package, and joins their instances. The result is a new
		// list wrapped read-only, so later creations do not appear in it.
		MofClassImpl mo = ((MofClassImpl) refMetaObject());
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);

		for (Iterator iter = col.iterator(); iter.hasNext(); ) {
			ge = (ModelElement) iter.next();

			rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

			java.util.Collection c = rc.refAllOfClass();

			if (c != null)
				l.addAll(c);
		}

		return Collections.unmodifiableCollection(l);
	}



	public java.util.Collection refAllOfClass() {
		// Unlike refAllOfType, this is a live read-only view of ___refInstances, so it changes as
		// instances are created or deleted.
		return Collections.unmodifiableCollection(___refInstances);
	}



	public RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier)
			return refCreateStruct(((Classifier) struct).getName(), params);

		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}



	public RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;

		// A name with a dot after its first character is treated as already qualified; any other
		// name is prefixed, e.g. "Point" becomes "<qualifiedName>.Point".
		if (structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

		return ___repository.refCreateStructM1(sn, params);
	}



	public RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
		// An EnumerationType supplies its own name; otherwise the name of the object's metaobject
		// is used, and null is returned when that metaobject is not a ModelElement.
		if (object instanceof javax.jmi.model.EnumerationType)
			return refGetEnum(((EnumerationType) object).getName(), name);

		RefObject mo = object.refMetaObject();

		if (mo != null)
			if (mo instanceof javax.jmi.model.ModelElement) {
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			}

		return null;
	}



	public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
		// The literal's type name is qualified by this class's name, and each call inserts a new
		// RefEnumImpl into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		return impl;
	}



	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}



	/**
	 * deleteInstance: deletes the given instance from the repository
	 * and from the instances of this class.
	 *
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);

		// The repository deletion comes first; removal from the local list matches by equals, i.e.
		// by MOF id.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}



	/**
	 * deleteInstances: the deletion of all instances of this class is made.
	 *
	 */
	public void deleteInstances() {
		// refAllOfClass is a live view of ___refInstances, so the repository must be called before
		// the list is cleared, or nothing would be deleted.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}



	static Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}



}

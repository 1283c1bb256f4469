/*
 * Represents one DataObjectSet instance held in a metadata repository. Its two attributes, name
 * and visibility, live in fields, while every reference (dependencies, constraints, importers,
 * namespace, elements, source and target transformations) is read or written through association
 * container 1 of ___repository, so the repository must be set before any reference call. The
 * attribute setters and refSetValue pass the object's state through set___State. The reflective
 * refGetValue and refSetValue dispatch feature names to those same getters and setters, and
 * toString reads attributes through refGetValue. The immediate package is resolved lazily from its
 * qualified name, the M1 root package counts as no package, and identity rests on the MOF id.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.Repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Serializable, but the repository, state, meta object, composite, instantiator and package object
 * are transient. After deserialization ___state is therefore null and ___repository must be
 * restored through set___Repository before any reference or package call.
 */
public class DataObjectSetImpl
	implements
	java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, DataObjectSet
{

	// Serialization
	static final long serialVersionUID = 133756345;

	// Location
	protected static final com.sap.tc.logging.Location ___location =
		com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DataObjectSetImpl.refBaseObjectClass == null ? (DataObjectSetImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DataObjectSetImpl.refBaseObjectClass);

	// internal object ID
	protected String ___mofId;

	// object state
	protected transient com.sap.ip.mmr.StateEnum ___state =
		com.sap.ip.mmr.StateEnum.STATE_NEW;

	// generator version
	protected final String ___generatorVersion = "1.1.1";

	// reference to the repository
	protected transient com.sap.ip.mmr.IRepository ___repository;

	// meta-information about the instance
	protected transient RefObject ___metaObject;

	// composite
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	// instantiator
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	// creation information
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	/**
	 * Starts at 0 until set___Deprecated or ___copy assigns it; none of these bookkeeping setters
	 * touches ___state.
	 */
	protected int ___deprecated;

	// qualified name of instance
	protected String ___qualifiedName;

	// qualified name of immediate package, or null in case the instance is contained
	// in the package MOF_PACKAGE_M1_ROOT
	protected String ___qualifiedNameImmediatePackage;

	// immediate package, or null in case the instance is contained
	// in the package MOF_PACKAGE_M1_ROOT
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	// ModelElement:name
	private String __name;

	// ModelElement:visibility
	private VisibilityKind __visibility;
	
	public String getName() {
		return __name;
	}

	public void setName(java.lang.String newValue) {
		__name = newValue;
		// The new state comes from StateEnum.changeState applied to the current state and
		// STATE_CHANGED, so it is not simply STATE_CHANGED; setVisibility works the same way.
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	
	public VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	/**
	 * Matches this object at the first end of the DependencyClient association in container 1;
	 * getConstraint and getImporter follow the same pattern with their own association names.
	 */
	public java.util.Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.DependencyClient",
				this);
	}

	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementConstraint",
				this);
	}

	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ImportedElements",
				this);
	}

	/**
	 * Uses only the first ElementOwnership link the iterator yields; returns null when the query
	 * gives null or an empty list.
	 */
	public Namespace getNamespace() {
		java.util.List list =
			___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this);
		Object o = null;
		if (list != null && list.size() > 0)
			o = list.iterator().next();
		return (Namespace) o;
	}

	/**
	 * Only adds an ElementOwnership link through refAddLink; no existing link is removed here and
	 * ___state is not touched.
	 */
	public void setNamespace(Namespace newValue) {
		___repository.getAssociationsContainer(1).refAddLink(
			"org.omg.cwm.objectmodel.Core.ElementOwnership",
			this,
			newValue);
	}

	/**
	 * Unlike the references above, these three query the second end, so this object is matched at
	 * the opposite end of the association.
	 */
	public java.util.Collection getElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd(
				"org.omg.cwm.analysis.Transformation.DataObjectSetElement",
				this);
	}

	public java.util.Collection getSourceTransformation() {
		return ___repository.getAssociationsContainer(1).querySecondEnd(
				"org.omg.cwm.analysis.Transformation.TransformationSource",
				this);
	}

	public java.util.Collection getTargetTransformation() {
		return ___repository.getAssociationsContainer(1).querySecondEnd(
				"org.omg.cwm.analysis.Transformation.TransformationTarget",
				this);
	}

	/**
	 * Leaves ___repository and ___mofId null; equals and hashCode dereference ___mofId and throw
	 * NullPointerException until set___MofId or ___copy supplies it.
	 */
	public DataObjectSetImpl() {
	}

	public DataObjectSetImpl(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		// Each construction draws a fresh MOF id from Repository.createMofId, while ___state keeps
		// its initial STATE_NEW.
		___mofId = Repository.createMofId();
	}

	public DataObjectSetImpl(
		com.sap.ip.mmr.IRepository repository,
		String name,
		VisibilityKind visibility) {
		___repository = repository;
		___mofId = Repository.createMofId();

		// Assigned directly instead of through the setters, so the state stays STATE_NEW rather
		// than going through changeState.
		__name = name;
		__visibility = visibility;
	}

	/**
	 * Builds qualifiedName::mofId(name='...',visibility='...',) with a trailing comma left before
	 * the closing parenthesis. A value longer than 20 characters is cut to its first 20 followed
	 * by "...", so a 25-character name shows 20 characters plus "...". A null value prints as
	 * 'null'.
	 */
	public String toString() {
		String str;
		String atrValue;
		Object atrV;
		int maxValueLen = 20;

		str = ___qualifiedName + "::" + ___mofId + "(";

		atrV = refGetValue("name");

		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();

		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = atrValue.substring(0, maxValueLen) + "...";

		str = str + "name=" + "'" + atrValue + "'";
		str = str + ',';

		atrV = refGetValue("visibility");

		if (atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();

		if (atrValue != null && atrValue.length() > maxValueLen)
			atrValue = atrValue.substring(0, maxValueLen) + "...";

		str = str + "visibility=" + "'" + atrValue + "'";
		str = str + ',';

		str = str + ")";

		return str;
	}

	/**
	 * Looked up in the repository's M2 layer by the fixed qualified name on every call rather than
	 * cached.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName(
			"org.omg.cwm.analysis.Transformation.DataObjectSet",
			false);
	}

	/**
	 * A cached package whose qualified name is the M1 root yields null. With no cached package,
	 * the package is resolved by name from the M1 top-level package and cached. If the stored name
	 * is null or the M1 root, nothing is resolved and null is returned.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
				.equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if (
			___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
					!= 0) {
			___immediatePackage =
				___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// A null immediate package means the instance sits in the M1 root, so the repository's
		// M1 top-level package is returned as the outermost package.
		RefPackage rp = refImmediatePackage();

		if (rp == null)
			return ___repository.getTopLevelPackageM1();

		// Covers a package whose own qualified name is the M1 root, which is likewise answered
		// with the M1 top-level package.
		if ("MOF_PACKAGE_M1_ROOT"
			.equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// Climbs to the outermost package of the immediate package; if that call returns null, the
		// immediate package itself is kept.
		if (rp != null && (!rp.equals(this))) {
			RefPackage rp_ = rp.refOutermostPackage();

			if (rp_ != null)
				rp = rp_;
		}

		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created on every call, and deepVerify is passed on unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v =
			com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compares MOF ids. Any RefBaseObject with the same id, or a String equal to the id, counts as
	 * equal; for any other type otherMofId stays null and the result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof javax.jmi.reflect.RefBaseObject)
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		else if (other instanceof java.lang.String)
			otherMofId = (String) other;

		return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashes the same MOF id that equals compares, keeping the two consistent for RefBaseObjects.
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// Stores whatever transition StateEnum.changeState derives from the current and requested
		// states, not the requested state itself.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}

	public java.lang.String get___GeneratorVersion() {
		return ___generatorVersion;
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Takes over the MOF id, repository, names, package and bookkeeping from o. The composite is
	 * cleared rather than copied, name and visibility are copied only when o is a DataObjectSet,
	 * and ___state and ___instantiator keep their current values.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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

		if (o instanceof DataObjectSet) {
			__name = ((DataObjectSet) o).getName();
			__visibility = ((DataObjectSet) o).getVisibility();
		}
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Stores null for the M1 root package so the package lookups treat it as top level. The
		// argument is cast to IMMRObject, so a package of any other type throws
		// ClassCastException.
		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from the outermost instantiator down to the direct one. For example, the chain this to A to
	 * B gives [B, A]. An object with no instantiator gets an empty list.
	 */
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);

			parent = parent.get___Instantiator();
		}

		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
		// Silently ignores a null feature or one that is not a ModelElement; otherwise dispatches
		// on the feature's name.
		if (feature == null || (!(feature instanceof ModelElement))) {
			return;
		}

		String name = ((ModelElement) feature).getName();
		refSetValue(name, value);
	}

	/**
	 * A null name throws InvalidNameException and an unknown name throws InvalidCallException.
	 * Attribute values are cast, so a wrong type throws ClassCastException, and only the attribute
	 * branches call set___State. Reference branches go through the association-backed getters and
	 * setNamespace instead.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);

		// attributes
		if (featureName.compareTo("name") == 0) {
			__name = (java.lang.String) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
			return;
		}
		else if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind) value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
			return;
		}

		// references
		if (featureName.compareTo("clientDependency") == 0) {
			// Each item of value is added to the returned collection, which links it, so value
			// must be a Collection.
			getClientDependency().addAll((java.util.Collection) value);
			return;
		}
		else if (featureName.compareTo("constraint") == 0) {
			getConstraint().addAll((java.util.Collection) value);
			return;
		}
		else if (featureName.compareTo("importer") == 0) {
			getImporter().addAll((java.util.Collection) value);
			return;
		}
		else if (featureName.compareTo("namespace") == 0) {
			// Single-valued reference, so value must be a Namespace and is linked through
			// setNamespace rather than added to a collection.
			setNamespace((Namespace) value);
			return;
		}
		else if (featureName.compareTo("element") == 0) {
			getElement().addAll((java.util.Collection) value);
			return;
		}
		else if (featureName.compareTo("sourceTransformation") == 0) {
			getSourceTransformation().addAll((java.util.Collection) value);
			return;
		}
		else if (featureName.compareTo("targetTransformation") == 0) {
			getTargetTransformation().addAll((java.util.Collection) value);
			return;
		}

		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// A feature that is null or not a ModelElement returns null instead of throwing.
		if (feature instanceof ModelElement) {
			String name = ((ModelElement) feature).getName();
			return refGetValue(name);
		}

		return null;
	}

	/**
	 * Uses the same name dispatch as refSetValue, with the same InvalidNameException for null and
	 * InvalidCallException for unknown names. References return whatever their association queries
	 * return.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new javax.jmi.reflect.InvalidNameException(featureName);

		// attributes
		if (featureName.compareTo("name") == 0)
			return __name;
		else if (featureName.compareTo("visibility") == 0)
			return __visibility;

		// references
		if (featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
		else if (featureName.compareTo("constraint") == 0)
			return getConstraint();
		else if (featureName.compareTo("importer") == 0)
			return getImporter();
		else if (featureName.compareTo("namespace") == 0)
			return getNamespace();
		else if (featureName.compareTo("element") == 0)
			return getElement();
		else if (featureName.compareTo("sourceTransformation") == 0)
			return getSourceTransformation();
		else if (featureName.compareTo("targetTransformation") == 0)
			return getTargetTransformation();

		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Both overloads return null for any requested operation and arguments.
	 */
	public Object refInvokeOperation(
		javax.jmi.reflect.RefObject requestedOperation,
		java.util.List args)
		throws javax.jmi.reflect.RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, java.util.List args)
		throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * First compares ___qualifiedName with the encoded qualified name of objType. When that fails
	 * and considerSubtypes is set, it walks all supertypes of this instance's metaclass, comparing
	 * raw qualified names, so the instance also counts as an instance of any supertype. objType
	 * must be a MofClass or a ClassCastException follows.
	 */
	public boolean refIsInstanceOf(
		javax.jmi.reflect.RefObject objType,
		boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc =
			(MofClass) objType;

		flag =
			___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))
				== 0;

		if (flag == false && considerSubtypes == true) {
			MofClass mo =
				(MofClass) refMetaObject();

			Collection supertypes = mo.allSupertypes();
			Iterator i = supertypes.iterator();

			while (i.hasNext() && flag == false) {
				MofClass mcs =
					(MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}

		return flag;
	}

	public javax.jmi.reflect.RefClass refClass() {
		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// In the M1 root the class is looked up by its full qualified name, as the root holds it.
		if (p == null)
			return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);

		// Keeps the text after the last dot; for a name without a dot, lastIndexOf gives -1 and
		// the whole name is used, so "a.b.DataObjectSet" becomes "DataObjectSet".
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);

		return p.refClass(name);
	}

	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return ___composite;
	}

	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		// Returns this regardless of ___composite.
		return this;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Clears the composite, removes every M1 link of each object in the work list through the
	 * repository, then asks the instance's RefClass to delete it. The list starts with only this
	 * object, and an entry equal to this is not deleted recursively.
	 */
	public void refDelete() {
		___composite = null;

		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;

		list.add(this);

		i = list.iterator();

		while (i.hasNext()) {
			ro = (javax.jmi.reflect.RefObject) i.next();

			if (ro == null)
				continue;

			if (ro.equals(this) == false)
				ro.refDelete();

			___repository.removeAllLinksM1(ro);
		}

		// Resolved after the links are gone; the cast requires the class to implement IRefClass.
		javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
	}

	// cached Class object of RefBaseObject, loaded on first use
	static java.lang.Class refBaseObjectClass;

	// loads a class by name
	static java.lang.Class loadClass(String className) {
		// Called from the static initializer of ___location, so a missing class surfaces as a
		// NoClassDefFoundError carrying the original message and fails class initialization.
		try {
			return java.lang.Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Acts as the repository-backed reflective package proxy for the CWM type-mapping metamodel
 * package, exposing one nested package, two class proxies and two association proxies. Each is
 * looked up by simple or dotted qualified name in one of three lazily built lists. It is fetched
 * from the repository on first use, cached in its list entry, and wired back to this package
 * through initInstance. The object also carries a MOF id that alone decides equality and hashing,
 * a lifecycle state, audit fields and a lazily resolved enclosing package. A repository must be
 * set, through the constructor, set___Repository or ___copy, before any lookup runs.
 */
package org.omg.cwm.foundation.typemapping;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

public class TypeMappingPackageImpl implements java.io.Serializable,
                                               IMMRObject,
                                               TypeMappingPackage {
	static final long serialVersionUID = 361854674L;
	/**
	 * Caches the RefBaseObject class loaded by classForName so the ___location initializer loads
	 * it only once.
	 */
	static Class refBaseObjectClass;
	/**
	 * Logging location used only when refPackage(RefObject) reports an argument that is not a
	 * ModelElement; a missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	protected static final Location ___location =
		Utilities
			.getUtilities()
			.getLocation(
				(refBaseObjectClass != null)
					? refBaseObjectClass
					: (refBaseObjectClass =
						classForName("javax.jmi.reflect.RefBaseObject")));

	/**
	 * Sole basis of equals and hashCode, which dereference it, so it has to be set before either
	 * is called.
	 */
	protected String ___mofId;
	/**
	 * Transient, so it is not written during serialization; changes after construction go through
	 * StateEnum.changeState in set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * The transient references are not serialized and must be supplied again through their setters
	 * or ___copy after deserialization.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Only written here, by set___ImmediateComposite and by ___copy, which resets it to null.
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Parent link that get___ListOfInstantiators walks upward until it reaches null.
	 */
	protected transient IMMRObject ___instantiator;

	/**
	 * Audit values are stored and returned unchanged and are carried over by ___copy.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	/**
	 * Used by toString, as the prefix for unqualified struct names in refCreateStruct, and handed
	 * to every child in initInstance as the name of its immediate package.
	 */
	protected String ___qualifiedName;
	/**
	 * Drives the lazy lookup in refImmediatePackage when ___immediatePackage is still null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Leaves the MOF id and repository null, so setters or ___copy must fill them before equals,
	 * hashCode or any lookup.
	 */
	public TypeMappingPackageImpl() {
		super();
	}

	public TypeMappingPackageImpl(IRepository repository) {
		super();
		___repository = repository;
		// A fresh MOF id gives the new proxy its own identity for equals and hashCode.
		___mofId = Repository.createMofId();
	}

	public org.omg.cwm.objectmodel.core.CorePackage getCore() {
		// Matches the simple name of the only package entry, which is marked imported and fetched
		// from the repository on first use.
		return (org.omg.cwm.objectmodel.core.CorePackage) refPackage("Core");
	}

	public TypeMappingClass getTypeMapping() {
		// Matches the simple-name entry in ___refClasses; an unresolvable name leads to
		// InvalidNameException, never null.
		return (TypeMappingClass) refClass("TypeMapping");
	}

	public TypeSystemClass getTypeSystem() {
		return (TypeSystemClass) refClass("TypeSystem");
	}

	public MappingSource getMappingSource() {
		// Every call also reconnects the association to the shared associations container, not
		// only the first.
		return (MappingSource) refAssociation("MappingSource");
	}

	public MappingTarget getMappingTarget() {
		return (MappingTarget) refAssociation("MappingTarget");
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#toString()
	 */
	public String toString() {
		// Null fields print as "null"; with qualified name org.omg.cwm.foundation.TypeMapping and
		// MOF id X the result reads "org.omg.cwm.foundation.TypeMapping::X (" plus
		// Object.toString() plus ") ", trailing space included.
		return new StringBuffer().append(___qualifiedName).append("::").append(
			___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * @return the meta object of this RefBaseObject
	 */
	public RefObject refMetaObject() {
		// Asks the repository for the M2 element by a fixed qualified name on every call, with no
		// caching here.
		return ___repository.selectM2ByName(
			"org.omg.cwm.foundation.TypeMapping",
			false);
	}

	/**
	 * Return a reference to the package containing an RefBaseObject
	 */
	public RefPackage refImmediatePackage() {
		// Three cases: a cached M1 root yields null; no cache and a stored name other than the
		// root resolves through the top-level M1 package and caches the result; otherwise the
		// cache, possibly null, is returned.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(
				((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (
			___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// lazy initialize of immediate package
			___immediatePackage =
				___repository.getTopLevelPackageM1().refPackage(
					___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Return a reference to the outermost containing package
	 */
	public RefPackage refOutermostPackage() {
		// Climbs by recursion: no parent means this is outermost; otherwise the parent's own
		// answer is used, falling back to the parent when that answer is null.
		RefPackage rp = refImmediatePackage();

		if (rp == null) {
			return this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(
			((IMMRObject) rp).get___QualifiedName())) {
			return this;
		}
		// Stops the recursion where the parent has the same MOF id as this package.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * @return the unique object identifier of this RefBaseObject
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verify the constraints on this object, or test whether it would be valid to set
	 * each of its attributes to their current values.
	 *
	 * @return a collection of InvalidConstraintException.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {

		// Delegates all checking to a new Verifyer and returns its collection unchanged.
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Get the Repository belonging to this RefPackage. This method is used internally.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the ___repository belonging to this RefPackage.         
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * A String argument is read as a MOF id, so equals(refMofId()) is true even though
	 * String.equals would say false in the reverse direction; any other type leaves otherMofId
	 * null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Matches equals for RefBaseObject arguments, since both rely only on the MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * @return the ___state
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * @param state The ___state to set.
	 */
	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, not necessarily the argument itself.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @return the ___generatorVersion
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * @param createdAt The ___createdAt to set.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * @return the ___createdAt
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * @param createdBy The ___createdBy to set.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * @return the ___createdBy
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * @param lastChangedAt The ___lastChangedAt to set.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @return the ___lastChangedAt
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * @param lastChangedBy The ___lastChangedBy to set.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @return the ___lastChangedBy
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * @param release The ___release to set.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * @return the ___release
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * @param deprecated The ___deprecated to set.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * @return the ___deprecated
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * @param feature The ___composite to set.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Creates a shallow copy of this object
	 * @param o the IMMRObject to clone
	 */
	public void ___copy(IMMRObject o) {
		// Copies identity, naming, the cached parent and audit values; state, instantiator,
		// metaobject and this object's lookup lists are left as they were.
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
	}

	/**
	 * @return the ___mofId
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * @param mofId the ___mofId to set
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * @return the ___qualifiedName
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @return the ___qualifiedNameImmediatePackage
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @return the ___immediatePackage
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * 
	 * @param qualifiedName the qualifiedName to set
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * 
	 * @param qualifiedNameImmediatePackage the qualifiedNameImmediatePackage to set
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @param immediatePackage The ___immediatePackage to set.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// the M1 root package is never stored as immediate package
		if (immediatePackage != null
			&& ((IMMRObject) immediatePackage).get___QualifiedName().equals(
				"MOF_PACKAGE_M1_ROOT")) {
			// Keeping the root out means refImmediatePackage and refOutermostPackage treat this
			// object as top-level.
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns the hierarchy of all direct and indirect instantiators of this object.
	 * The first element of the return list is the outermost instantiator, the last
	 * element is the direct instantiator of this object.
	 * @return a List containing references to IMMRObject
	 */
	public List get___ListOfInstantiators() {
		// Builds the chain by inserting each further ancestor at the front; with this created by A
		// and A by B, the loop adds A, then inserts B at index 0, giving [B, A].
		ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * Returns the instantiator of this object.
	 * @return a reference to the instantiator or null if this object does not have an
	 *         instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets the instantiator of this object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		// Constant answer; no field alters it.
		return true;
	}

	/**
	 * This package defines no enumerations, so null is always returned.
	 */
	public RefEnum refGetEnum(String enumName, String name) {

		// refGetEnum(RefObject, String) forwards here on every path that does not end with its own
		// null, so it yields null as well.
		return null;
	}

	/**
	 * One entry per nested package: simple name, qualified name, an imported flag and the proxy,
	 * which stays null until getRefPackage fetches it.
	 */
	private class RefPackageAndName {
		public String name = null;
		public String qualifiedName = null;
		public boolean imported = false;
		public RefPackage refPackage = null;

		public RefPackageAndName(
			String name,
			String qualifiedName,
			boolean imported,
			RefPackage refPackage) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}

	/**
	 * Lookup entry for a class proxy; refClass fills refClass on the first successful repository
	 * fetch.
	 */
	private class RefClassAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefClass refClass = null;

		public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}
	/**
	 * Lookup entry for an association proxy; refAssociation fills refAssociation on the first
	 * successful repository fetch.
	 */
	private class RefAssociationAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefAssociation refAssociation = null;

		public RefAssociationAndName(
			String name,
			String qualifiedName,
			RefAssociation refAssociation) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}

	////////////// RefPackage methods ////////////////////////////////////////

	private transient List ___refPackages = null;
	/**
	 * The three lists are transient and null until initialize builds them, so after
	 * deserialization they are rebuilt with empty proxy slots.
	 */
	private transient List ___refClasses = null;
	private transient List ___refAssociations = null;

	/**
	 * Idempotent: each list is built only while null, with fixed entries (one package, two
	 * classes, two associations) and no proxies yet; every public lookup calls it first.
	 */
	private void initialize() {
		if (___refPackages == null) {
			___refPackages = new LinkedList();
			___refPackages.add(
				new RefPackageAndName(
					"Core",
					"org.omg.cwm.objectmodel.Core",
					true,
					null));
		}
		if (___refClasses == null) {
			___refClasses = new LinkedList();
			___refClasses.add(
				new RefClassAndName(
					"TypeMapping",
					"org.omg.cwm.foundation.TypeMapping.TypeMapping",
					null));
			___refClasses.add(
				new RefClassAndName(
					"TypeSystem",
					"org.omg.cwm.foundation.TypeMapping.TypeSystem",
					null));
		}
		if (___refAssociations == null) {
			___refAssociations = new LinkedList();
			___refAssociations.add(
				new RefAssociationAndName(
					"MappingSource",
					"org.omg.cwm.foundation.TypeMapping.MappingSource",
					null));
			___refAssociations.add(
				new RefAssociationAndName(
					"MappingTarget",
					"org.omg.cwm.foundation.TypeMapping.MappingTarget",
					null));
		}
	}

	/**
	 * Only the classifier's simple name is passed on, so the lookup follows the simple-name path
	 * of refClass(String).
	 */
	public RefClass refClass(RefObject type) {
		if (type instanceof Classifier) {
			return refClass(((Classifier) type).getName());
		}

		throw new javax.jmi.reflect.InvalidCallException(type, null, "refClass()");
	}

	/**
	 * Searches in two stages: an entry of this package, then nested packages by qualified-name
	 * prefix; a dot at index 0 does not count, so ".X" is compared as a simple name.
	 */
	public RefClass refClass(String typeName) {
		initialize();

		if (typeName == null) {
			throw new javax.jmi.reflect.InvalidCallException(typeName, null, "refClass()");
		}

		RefClass rc = null;
		RefClassAndName rcan = null;

		// search RefClass
		if (typeName.indexOf('.') > 0) {
			// fully qualified name
			Iterator i = ___refClasses.iterator();

			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		} else {
			Iterator i = ___refClasses.iterator();

			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}

		if (rcan != null) {
			if (rcan.refClass == null) {
				// The proxy is fetched and wired only once; if the repository returns null the
				// slot stays empty and the next call tries again.
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}

		// search RefPackage
		if (rc == null) {
			// Prefix match: "org.omg.cwm.objectmodel.Core.X" starts with the Core entry's
			// qualified name, so the lookup is handed to that package.
			Iterator i = ___refPackages.iterator();

			while (i.hasNext() && rc == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					// typeName is contained in this RefPackage
					getRefPackage(rpanTemp);

					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}

		if (rc == null) {
			// Callers never receive null; an unknown name always ends in this exception.
			throw new javax.jmi.reflect.InvalidNameException(typeName, null);
		}

		return rc;
	}

	/**
	 * @param instance
	 */
	private void initInstance(Object instance, String qualifiedName) {
		// Non-IMMRObject instances are left untouched; others get this package as parent and
		// instantiator, the shared repository, the given qualified name and a transition to NEW.
		if (instance != null && instance instanceof IMMRObject) {
			// connect instance
			IMMRObject mmro = (IMMRObject) instance;
			mmro.set___ImmediatePackage(this);
			mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
			mmro.set___QualifiedName(qualifiedName);
			mmro.set___Instantiator(this);
			mmro.set___Repository(___repository);
			mmro.set___State(StateEnum.STATE_NEW);
		}
	}

	/**
	 * Uses the element's full qualified name after Utilities encodes it, so the lookup goes
	 * through the dotted path of refPackage(String).
	 */
	public RefPackage refPackage(RefObject ro) {
		String method = "refPackage(RefObject ro)";
		RefPackage rp = null;

		if (ro instanceof ModelElement) {
			rp =
				this.refPackage(
					Utilities.getUtilities().encodeQualifiedName(
						((ModelElement) ro).getQualifiedName()));
		} else {
			Repository.getCategory().errorT(
				___location,
				method,
				MMRResourceAccessor
					.getInstance()
					.getMessageText(
					___repository.getConnection(),
					"0000"));

			throw new javax.jmi.reflect.InvalidCallException(ro, null, "refPackage()");
		}

		return rp;
	}

	/**
	 * @see javax.jmi.reflect.RefPackage#refPackage(java.lang.String)
	 */
	public RefPackage refPackage(String packageName) {
		// Tries four sources in turn: an own entry, a nested package by prefix, the top-level M1
		// package for dotted names, and finally a newly created placeholder package.
		initialize();

		if (packageName == null) {
			throw new javax.jmi.reflect.InvalidCallException(
				packageName,
				null,
				"refPackage()");
		}

		Object o = null;
		RefPackageAndName rpan = null;

		// Example: "Core" matches by simple name and "org.omg.cwm.objectmodel.Core" by qualified
		// name, both reaching the same entry.
		if (packageName.indexOf('.') > 0) {
			// fully qualified name
			Iterator i = ___refPackages.iterator();

			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		} else {
			Iterator i = ___refPackages.iterator();

			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (packageName.equals(rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}

		if (rpan != null) {
			o = getRefPackage(rpan);
		}

		// search RefPackage
		if (o == null) {
			Iterator i = ___refPackages.iterator();

			while (i.hasNext() && o == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					// packageName is contained in this RefPackageImpl
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if (rpTemp != null) {
						o = rpTemp;
					}
				}
			}
		}

		// search inside the top-level RefPackage
		if (o == null
			&& packageName.indexOf('.') > 0
			&& this != ___repository.getTopLevelPackageM1()) {
			// The identity check keeps the top-level package from handing the lookup back to
			// itself.
			o = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}

		if (o == null) {
			// RefPackage has not been found -> create RefPackage
			o = new RefPackageImpl(___repository);
			((RefPackageImpl) o).set___QualifiedName(packageName);
			// The placeholder's parent is this package only when this package's M2 metaobject sits
			// in a container other than the M2 root; otherwise it has none.
			RefPackage ip = null;

			MofPackage mp = (MofPackage) this.refMetaObject();
			if (mp != null) {
				Namespace container = mp.getContainer();
				if (container != null
					&& !container.equals(___repository.getMofPackageRootM2())) {
					ip = this;
				}
			}
			((RefPackageImpl) o).set___ImmediatePackage(ip);
		}

		if (o == null) {
			throw new javax.jmi.reflect.InvalidNameException(packageName, null);
		}

		return (RefPackage) o;
	}

	/**
	 * Get RefPackage: create new instance or return existing one.
	 * @param rpan
	 * @return
	 */
	private RefPackage getRefPackage(RefPackageAndName rpan) {
		// Both branches fetch and wire the same way; the cached proxy is reused on later calls.
		if (rpan.refPackage == null) {
			if (rpan.imported) {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			} else {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}

		return rpan.refPackage;
	}

	/**
	 * Only the association's simple name is used, so the lookup follows the simple-name path of
	 * refAssociation(String).
	 */
	public RefAssociation refAssociation(RefObject association) {
		if (association instanceof Association) {
			return refAssociation(((Association) association).getName());
		}

		throw new javax.jmi.reflect.InvalidCallException(
			association,
			null,
			"refAssociation()");
	}

	/**
	 * Follows the same two-stage search as refClass(String) and likewise throws instead of
	 * returning null.
	 */
	public RefAssociation refAssociation(String associationName) {
		initialize();

		if (associationName == null) {
			throw new javax.jmi.reflect.InvalidCallException(
				associationName,
				null,
				"refAssociation()");
		}

		RefAssociation ra = null;
		RefAssociationAndName raan = null;

		// search RefAssociation
		if (associationName.indexOf('.') > 0) {
			// fully qualified name
			Iterator i = ___refAssociations.iterator();

			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		} else {
			Iterator i = ___refAssociations.iterator();

			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}

		if (raan != null) {
			if (raan.refAssociation == null) {
				// Fetched and wired once; a null result leaves the slot empty for a later retry.
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			// connect the association to the shared associations container
			if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation) raan.refAssociation).setAssociationImpl(
					get___AssociationsContainer());
			}
			// Both checks run independently, so an object of both types receives the same
			// container twice.
			if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl) raan.refAssociation).setAssociationImpl(
					get___AssociationsContainer());
			}
		}

		// search RefAssociation
		if (ra == null) {
			// Delegates names that start with a nested package's qualified name to that package.
			Iterator i = ___refPackages.iterator();

			while (i.hasNext() && ra == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					// associationName is contained in this RefPackage
					getRefPackage(rpanTemp);

					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						ra = raTemp;
					}
				}
			}
		}

		if (ra == null) {
			throw new javax.jmi.reflect.InvalidNameException(associationName, null);
		}

		return ra;
	}

	public AssociationsContainer get___AssociationsContainer() {
		// Always taken from the repository's top-level M1 package, so every package proxy shares
		// one container.
		return ((IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();
	}

	/**
	 * Uncached entries are resolved through refPackage by simple name, which also fills the cache;
	 * the order follows initialize.
	 */
	public Collection refAllPackages() {
		initialize();
		List list = new LinkedList();

		Iterator i = ___refPackages.iterator();
		while (i.hasNext()) {
			RefPackageAndName rpan = (RefPackageAndName) i.next();
			RefPackage rp = rpan.refPackage;
			if (rp == null) {
				// initialize list of RefPackages
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}

		return list;
	}

	/**
	 * Resolving by simple name fills each cache slot, and any class the repository cannot supply
	 * makes refClass throw.
	 */
	public Collection refAllClasses() {
		initialize();
		List list = new LinkedList();

		for (Iterator i = ___refClasses.iterator(); i.hasNext();) {
			RefClassAndName rcan = (RefClassAndName) i.next();
			RefClass rc = rcan.refClass;
			if (rc == null) {
				// initialize list of RefClasses
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}

		return list;
	}

	/**
	 * Each resolution through refAssociation also reconnects the association to the shared
	 * container.
	 */
	public Collection refAllAssociations() {
		initialize();
		List list = new LinkedList();

		for (Iterator i = ___refAssociations.iterator(); i.hasNext();) {
			RefAssociationAndName raan = (RefAssociationAndName) i.next();
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				// initialize list of RefAssociations
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}

		return list;
	}

	public RefStruct refCreateStruct(RefObject struct, java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}

		throw new javax.jmi.reflect.InvalidCallException(
			struct,
			null,
			"refCreateStruct()");
	}

	/**
	 * Unqualified names gain this package's qualified name as a prefix: "Foo" with qualified name
	 * org.omg.cwm.foundation.TypeMapping becomes "org.omg.cwm.foundation.TypeMapping.Foo".
	 */
	public RefStruct refCreateStruct(String structName, java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;

		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(
				structName).toString();
		}

		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Enumeration types are looked up by name, other objects by their metaobject's name, and every
	 * path ends in the null-returning refGetEnum(String, String).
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

		// no enumeration found
		return null;
	}

	public void refDelete() {
		// After the clears, initialize no longer rebuilds the lists because they are not null, so
		// later class or association lookups on this object throw InvalidNameException.
		___repository.refDeleteM1(this);
		// the lists exist only after initialize() has run
		if (___refPackages != null) {
			___refPackages.clear();
		}
		if (___refClasses != null) {
			___refClasses.clear();
		}
		if (___refAssociations != null) {
			___refAssociations.clear();
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, because the static initializer that
	 * calls this cannot throw a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

/*
 * Acts as the reflective proxy for one metamodel package in a JMI-style repository: it hands out
 * one nested package, four class proxies and six association proxies, looked up by simple or
 * dot-qualified name. Three lazily built lists hold name/proxy pairs; each lookup method first
 * calls initialize(), then resolves missing proxies through the repository, caches them and stamps
 * them with this package as parent and instantiator. Names not found locally are handed to the
 * nested package whose qualified name is a prefix. Identity, equality and hashing rest solely on
 * the MOF id, and refDelete() drops the caches, which the next lookup rebuilds.
 */
package org.omg.cwm.foundation.keysindexes;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

import org.omg.cwm.objectmodel.core.CorePackage;

public class KeysIndexesPackageImpl
  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.foundation.keysindexes.KeysIndexesPackage
{
	static final long serialVersionUID = -1883719782L;

	/**
	 * Logging location keyed on the RefBaseObject class; the static cache is still null when this
	 * initializer runs, so the lookup fills it, and a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
									(KeysIndexesPackageImpl.refBaseObjectClass == null) ?
	(KeysIndexesPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
	:
	KeysIndexesPackageImpl.refBaseObjectClass
							);

	/**
	 * Sole basis of equals() and hashCode(); it is null after the no-arg constructor until
	 * set___MofId() or ___copy() runs, so those methods must not be called before then.
	 */
	protected String ___mofId;
	/**
	 * Starts as new; later changes go through StateEnum.changeState() in set___State() rather than
	 * being assigned directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient, so after deserialization it is null until set___Repository() or ___copy()
	 * restores it; every lookup and refMetaObject() dereference it.
	 */
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Only written here, by set___ImmediateComposite(), and reset to null by ___copy().
	 */
	protected transient RefFeatured ___composite = null;
	/**
	 * Parent link followed by get___ListOfInstantiators(); initInstance() sets this package as the
	 * instantiator of every proxy it resolves.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Used as the prefix for simple struct names in refCreateStruct() and copied into child
	 * proxies as their parent's qualified name.
	 */
	protected String ___qualifiedName;
	/**
	 * Kept alongside the transient parent reference so refImmediatePackage() can re-resolve the
	 * parent by name from the top-level package when the reference is null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * One cache entry for a nested package: refPackage stays null until getRefPackage() resolves
	 * it.
	 */
	private class RefPackageAndName {
		public String name = null;
		public String qualifiedName = null;
		public boolean imported = false;
		public RefPackage refPackage = null;
		public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}

	/**
	 * One cache entry for a class proxy; refClass is filled on first successful lookup and reused
	 * afterwards.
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
	 * One cache entry for an association proxy; refAssociation is filled on first successful
	 * lookup and reused afterwards.
	 */
	private class RefAssociationAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefAssociation refAssociation = null;
		public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}

	/**
	 * All three lists are null until the first lookup calls initialize(), and again after
	 * refDelete().
	 */
	private transient List ___refPackages = null;
	private transient List ___refClasses = null;
	private transient List ___refAssociations = null;

	/**
	 * Leaves repository and MOF id null; callers must supply them, for example through ___copy()
	 * or the setters.
	 */
	public KeysIndexesPackageImpl() {
	}


	/**
	 * Each instance built this way gets a fresh MOF id from the repository, which then defines its
	 * identity.
	 */
	public KeysIndexesPackageImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * Matches the simple-name entry "Core" registered in initialize(); the cast fails if the
	 * repository hands back a different package type.
	 */
	public CorePackage getCore() {
		return (CorePackage) refPackage("Core");
	}

	/**
	 * The class getters pass a simple name to refClass(String), which throws InvalidNameException
	 * when nothing resolves instead of returning null.
	 */
	public UniqueKeyClass getUniqueKey() {
		return (UniqueKeyClass) refClass("UniqueKey");
	}

	public IndexClass getIndex() {
		return (IndexClass) refClass("Index");
	}

	public KeyRelationshipClass getKeyRelationship() {
		return (KeyRelationshipClass) refClass("KeyRelationship");
	}

	public IndexedFeatureClass getIndexedFeature() {
		return (IndexedFeatureClass) refClass("IndexedFeature");
	}

	/**
	 * The association getters go through refAssociation(String), which also binds the resolved
	 * proxy to the shared associations container on every call.
	 */
	public IndexedFeatures getIndexedFeatures() {
		return (IndexedFeatures) refAssociation("IndexedFeatures");
	}

	public IndexedFeatureInfo getIndexedFeatureInfo() {
		return (IndexedFeatureInfo) refAssociation("IndexedFeatureInfo");
	}

	public KeyRelationshipFeatures getKeyRelationshipFeatures() {
		return (KeyRelationshipFeatures) refAssociation("KeyRelationshipFeatures");
	}

	public UniqueFeature getUniqueFeature() {
		return (UniqueFeature) refAssociation("UniqueFeature");
	}

	public UniqueKeyRelationship getUniqueKeyRelationship() {
		return (UniqueKeyRelationship) refAssociation("UniqueKeyRelationship");
	}

	public IndexSpansClass getIndexSpansClass() {
		return (IndexSpansClass) refAssociation("IndexSpansClass");
	}

	public String toString() {
		// Yields qualified name, "::", MOF id, then the default Object text in parentheses, e.g.
		// "a.b::id1 (Cls@1f) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks the metaobject up by a fixed M2 name on every call; the ___metaObject field is not
		// consulted or filled here.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes", false);
	}

	/**
	 * A cached parent that is the M1 root package is reported as null; without a cached parent,
	 * the stored parent name (unless it is the root name) is resolved from the top-level package
	 * and cached.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns this when there is no parent or the parent is the M1 root; otherwise asks the parent
	 * for its own outermost package and falls back to the parent itself if that answer is null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return this;
		}
		if (rp != null && !rp.equals(this)) {
			RefPackage outermost = rp.refOutermostPackage();
			if (outermost != null) {
				rp = outermost;
			}
		}
		return rp;
	}

	public java.lang.String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new verifier is created for each call; deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts either another repository object or a bare MOF id string, e.g. equals("id1") is true
	 * when this package's MOF id is "id1"; any other type compares against null and yields false.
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
		// Consistent with equals(): both use only the MOF id.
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
		// The new state is combined with the current one by StateEnum.changeState(), so the stored
		// result may differ from the argument.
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
	 * Copies identity, parent and audit data from the source; the composite is cleared, while
	 * state, instantiator and the cached lookup lists keep their current values.
	 */
	public void ___copy(IMMRObject source) {
		___mofId                       = source.get___MofId();
		___repository                  = source.get___Repository();
		___qualifiedName               = source.get___QualifiedName();
		___qualifiedNameImmediatePackage        = source.get___QualifiedNameImmediatePackage();
		___immediatePackage            = source.get___ImmediatePackage();
		___composite                   = null;

		___createdAt                   = source.get___CreatedAt();
		___createdBy                   = source.get___CreatedBy();
		___lastChangedAt               = source.get___LastChangedAt();
		___lastChangedBy               = source.get___LastChangedBy();
		___release                     = source.get___Release();
		___deprecated                  = source.get___Deprecated();
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		// Normalizes the M1 root package to null, so refImmediatePackage() and
		// refOutermostPackage() treat it as no parent.
		if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward, inserting each ancestor at the front, so the farthest
	 * ancestor comes first: for this → A → B the result is [B, A]; with no instantiator it is
	 * empty.
	 */
	public List get___ListOfInstantiators() {
		List list = new ArrayList(1);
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

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		// Always true for this package.
		return true;
	}

	public RefEnum refGetEnum(String enumName, String name) {
		// Always null: this package registers no enumerations, and both other refGetEnum overloads
		// end here.
		return null;
	}

	/**
	 * Idempotent: each list is built only while null, so repeated calls keep already resolved
	 * proxies; entries start with null references, and only the Core entry is flagged as imported.
	 */
	private void initialize() {
		if (___refPackages == null) {
			___refPackages = new LinkedList();
			___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
		}
		if (___refClasses == null) {
			___refClasses = new LinkedList();
			___refClasses.add(new RefClassAndName("UniqueKey", "org.omg.cwm.foundation.KeysIndexes.UniqueKey", null));
			___refClasses.add(new RefClassAndName("Index", "org.omg.cwm.foundation.KeysIndexes.Index", null));
			___refClasses.add(new RefClassAndName("KeyRelationship", "org.omg.cwm.foundation.KeysIndexes.KeyRelationship", null));
			___refClasses.add(new RefClassAndName("IndexedFeature", "org.omg.cwm.foundation.KeysIndexes.IndexedFeature", null));
		}
		if (___refAssociations == null) {
			___refAssociations = new LinkedList();
			___refAssociations.add(new RefAssociationAndName("IndexedFeatures", "org.omg.cwm.foundation.KeysIndexes.IndexedFeatures", null));
			___refAssociations.add(new RefAssociationAndName("IndexedFeatureInfo", "org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo", null));
			___refAssociations.add(new RefAssociationAndName("KeyRelationshipFeatures", "org.omg.cwm.foundation.KeysIndexes.KeyRelationshipFeatures", null));
			___refAssociations.add(new RefAssociationAndName("UniqueFeature", "org.omg.cwm.foundation.KeysIndexes.UniqueFeature", null));
			___refAssociations.add(new RefAssociationAndName("UniqueKeyRelationship", "org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", null));
			___refAssociations.add(new RefAssociationAndName("IndexSpansClass", "org.omg.cwm.foundation.KeysIndexes.IndexSpansClass", null));
		}
	}

	public RefClass refClass(RefObject type) {
		// Only a Classifier is accepted; its simple name is looked up, so two classes with equal
		// names in different packages cannot be told apart here.
		if (type instanceof Classifier) {
			return refClass(((Classifier)type).getName());
		}
		throw new InvalidCallException(type, null, "refClass()");
	}

	/**
	 * A dot after position 0 selects matching on qualified names, otherwise on simple names, e.g.
	 * "Index" and "org.omg.cwm.foundation.KeysIndexes.Index" find the same entry; a name beginning
	 * with a dot is treated as simple.
	 */
	public RefClass refClass(String typeName) {
		initialize();
		if (typeName == null) {
			throw new InvalidCallException(typeName, null, "refClass()");
		}
		RefClass rc = null;
		RefClassAndName rcan = null;
		if (typeName.indexOf('.') > 0) {
			Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		} else {
			Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}
		if (rcan != null) {
			if (rcan.refClass == null) {
				// Resolved once and stamped by initInstance(); if the repository returns null, the
				// entry stays empty and the next call asks the repository again.
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}
		// Fallback for names belonging to the nested package: indexOf(...) == 0 is a prefix test,
		// so "org.omg.cwm.objectmodel.Core.X" is delegated to Core.
		if (rc == null) {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rc == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}
		// Reached when neither the local lists nor any nested package resolves the name.
		if (rc == null) {
			throw new InvalidNameException(typeName, null);
		}
		return rc;
	}

	/**
	 * Makes this package the parent and instantiator of the proxy, with its repository, and marks
	 * it new; objects that are not IMMRObject are left untouched.
	 */
	private void initInstance(Object instance, String qualifiedName) {
		if (instance != null && instance instanceof IMMRObject) {
			IMMRObject immrObject = (IMMRObject) instance;
			immrObject.set___ImmediatePackage(this);
			immrObject.set___QualifiedNameImmediatePackage(this.___qualifiedName);
			immrObject.set___QualifiedName(qualifiedName);
			immrObject.set___Instantiator(this);
			immrObject.set___Repository(this.___repository);
			immrObject.set___State(StateEnum.STATE_NEW);
		}
	}

	/**
	 * The model element's qualified name is encoded into the repository's name form before lookup;
	 * any other argument is logged as error message "0000" and rejected.
	 */
	public RefPackage refPackage(RefObject ro) {
		final String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		if (ro instanceof ModelElement) {
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
			return rp;
		} else {
			Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
			throw new InvalidCallException(ro, null, "refPackage()");
		}
	}

	/**
	 * Same local and prefix-delegation lookup as refClass(String), followed by two further
	 * fallbacks described below.
	 */
	public RefPackage refPackage(String packageName) {
		initialize();
		if (packageName == null) {
			throw new InvalidCallException(packageName, null, "refPackage()");
		}
		Object result = null;
		RefPackageAndName rpan = null;
		if (packageName.indexOf('.') > 0) {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		} else {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (packageName.equals(rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}
		if (rpan != null) {
			result = getRefPackage(rpan);
		}
		if (result == null) {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && result == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if (rpTemp != null) {
						result = rpTemp;
					}
				}
			}
		}
		// Dotted names missing locally are retried from the top-level package; the identity check
		// keeps the top-level package from re-asking itself.
		if (result == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1()) { // dot forces search from outermost package
			result = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}
		// Unknown names end in a new RefPackageImpl with packageName as its qualified name rather
		// than an exception.
		if (result == null) {
			result = new RefPackageImpl(___repository);
			((RefPackageImpl)result).set___QualifiedName(packageName);
			RefPackage ip = null;
			// This package becomes the new object's parent only when its metaobject has a
			// container other than the M2 root package; otherwise the parent stays null.
			MofPackage mp = (MofPackage)refMetaObject();
			if (mp != null) {
				Namespace container = mp.getContainer();
				if (container != null && !container.equals(___repository.getMofPackageRootM2())) {
					ip = this;
				} else {
					ip = null;
				}
			}
			((RefPackageImpl)result).set___ImmediatePackage(ip);
		}
		if (result == null) {
			throw new InvalidNameException(packageName, null);
		}
		return (RefPackage)result;
	}

	/**
	 * Resolves the entry's package through the repository once, stamps it via initInstance() and
	 * caches it; both branches currently do the same.
	 */
	private RefPackage getRefPackage(RefPackageAndName rpan) {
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

	public RefAssociation refAssociation(RefObject association) {
		// Only an Association is accepted; its simple name is looked up.
		if (association instanceof Association) {
			return refAssociation(((Association)association).getName());
		}
		throw new InvalidCallException(association, null, "refAssociation()");
	}

	/**
	 * Lookup mirrors refClass(String): qualified or simple-name match, lazy resolution, then
	 * prefix delegation to the nested package.
	 */
	public RefAssociation refAssociation(String associationName) {
		initialize();
		if (associationName == null) {
			throw new InvalidCallException(associationName, null, "refAssociation()");
		}
		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		if (associationName.indexOf('.') > 0) {
			Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		} else {
			Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}
		if (raan != null) {
			if (raan.refAssociation == null) {
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			// bind the association to the shared associations container
			if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
			}
			// Both proxy types are handed the same shared container, so a proxy that is both gets
			// it set twice.
			if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
			}
		}
		if (ra == null) {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && ra == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						ra = raTemp;
					}
				}
			}
		}
		// Only reached when neither a local entry nor the nested package yields an association.
		if (ra == null) {
			throw new InvalidNameException(associationName, null);
		}
		return ra;
	}

	public AssociationsContainer get___AssociationsContainer() {
		// Taken from the top-level package each time, so every package resolved from the same
		// repository shares one container.
		return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
	}

	/**
	 * Returns proxies in initialize() order; unresolved entries go through refPackage(String) by
	 * simple name, which also caches them.
	 */
	public Collection refAllPackages() {
		initialize();
		List list = new LinkedList();
		Iterator i = ___refPackages.iterator();
		while (i.hasNext()) {
			RefPackageAndName rpan = (RefPackageAndName)i.next();
			RefPackage rp = rpan.refPackage;
			if (rp == null) {
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
		return list;
	}

	/**
	 * Unresolved entries are resolved via refClass(String), so one unresolvable class makes the
	 * whole call throw InvalidNameException.
	 */
	public Collection refAllClasses() {
		initialize();
		List list = new LinkedList();
		Iterator i = ___refClasses.iterator();
		while (i.hasNext()) {
			RefClassAndName rcan = (RefClassAndName)i.next();
			RefClass rc = rcan.refClass;
			if (rc == null) {
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}
		return list;
	}

	/**
	 * Unresolved entries are resolved via refAssociation(String), which also binds each to the
	 * shared container.
	 */
	public Collection refAllAssociations() {
		initialize();
		List list = new LinkedList();
		Iterator i = ___refAssociations.iterator();
		while (i.hasNext()) {
			RefAssociationAndName raan = (RefAssociationAndName)i.next();
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}

	public RefStruct refCreateStruct(RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
		// Only a Classifier is accepted; its simple name is qualified by the String overload.
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Simple names are prefixed with this package's qualified name, e.g. "Foo" in package "a.b"
	 * becomes "a.b.Foo"; names with a dot after position 0 pass through unchanged.
	 */
	public RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	public RefEnum refGetEnum(RefObject object, String name) {
		// Takes the enumeration's own name, or else the name of the object's metaobject; either
		// way the String overload returns null here.
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	public void refDelete() {
		// The repository deletes the package first; afterwards the caches are dropped so later
		// lookups rebuild them through initialize().
		___repository.refDeleteM1(this);
		// the lists are created lazily and may not exist yet
		if (___refPackages != null) {
			___refPackages.clear();
			___refPackages = null;
		}
		if (___refClasses != null) {
			___refClasses.clear();
			___refClasses = null;
		}
		if (___refAssociations != null) {
			___refAssociations.clear();
			___refAssociations = null;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so it can be used in a static field
	 * initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cache for the RefBaseObject class object; filled by the ___location initializer.
	 */
	static Class refBaseObjectClass;
}

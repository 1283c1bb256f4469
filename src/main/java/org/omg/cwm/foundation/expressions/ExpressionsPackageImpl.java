/*
 * Implements the reflective package object for the CWM Expressions package on top of a repository.
 * It exposes four node classes, four associations and the imported Core package through typed
 * getters that delegate to refClass, refAssociation and refPackage. Those lookups lazily build
 * name tables in initialize(), match either a simple or a dotted qualified name, and resolve a
 * matching entry from the repository the first time it is needed. They cache that entry and stamp
 * it through initInstance with this package as its immediate package and instantiator. Names not
 * found locally are forwarded to an imported package whose qualified name is a prefix of them. The
 * object also carries repository bookkeeping (mof id, state, audit fields), and its equality is
 * based on the mof id alone.
 */
package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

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
import javax.jmi.reflect.TypeMismatchException;

public class ExpressionsPackageImpl implements Serializable, IMMRObject,
		ExpressionsPackage {
	static final long serialVersionUID = -1985707061L;

	/**
	 * Built once during class initialization; refBaseObjectClass has no initializer of its own, so
	 * the value assigned here by lookupClass is not reset by the later declaration.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			org.omg.cwm.foundation.expressions.ExpressionsPackageImpl.refBaseObjectClass == null ? org.omg.cwm.foundation.expressions.ExpressionsPackageImpl.refBaseObjectClass = lookupClass("javax.jmi.reflect.RefBaseObject") : org.omg.cwm.foundation.expressions.ExpressionsPackageImpl.refBaseObjectClass
					);

	/**
	 * Identity of this object: equals and hashCode use only this value, so it must be set by the
	 * repository constructor, set___MofId or ___copy before the object is compared or hashed.
	 */
	protected String ___mofId;
	/**
	 * Transient fields are skipped by Java serialization, so after deserialization this and the
	 * other transient fields (including the repository) must be set again before lookups are used.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	/**
	 * Only cleared by ___copy and assigned by set___ImmediateComposite; nothing in this class
	 * reads it back.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * Parent in the chain that get___ListOfInstantiators walks; initInstance sets this package as
	 * the instantiator of every class, association and package it resolves.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	// qualified name and qualified name of immediate package are needed to get the immediate package of the object
	// in other words, when we know the immediate package of an object we can read it via the top level package
	protected String ___qualifiedName; // full name of the object (including the package name)
	protected String ___qualifiedNameImmediatePackage; // full name of the immediate package 	
	/**
	 * Lazily resolved from ___qualifiedNameImmediatePackage by refImmediatePackage;
	 * set___ImmediatePackage stores null instead of the root package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	// these lists are transient. purpose are lists of the reflective model
	// these lists are initiated the first time they are needed
	private transient java.util.List ___refPackages = null;
	/**
	 * Each list is filled once by initialize() and then keeps per-entry caches of resolved
	 * reflective objects.
	 */
	private transient java.util.List ___refClasses = null;
	private transient java.util.List ___refAssociations = null;

	// cached class object of RefBaseObject, used for the logging location
	static Class refBaseObjectClass;

	/**
	 * Leaves the mof id and repository null; ___copy or the setters must fill them before equals,
	 * hashCode or any lookup is used.
	 */
	public ExpressionsPackageImpl() {

	}

	/**
	 * Generates a fresh mof id, so two packages built with this constructor on the same repository
	 * are never equal to each other.
	 */
	public ExpressionsPackageImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * The cast holds because refPackage resolves "Core" through the package table entry with
	 * qualified name org.omg.cwm.objectmodel.Core.
	 */
	public org.omg.cwm.objectmodel.core.CorePackage getCore() {
		return (org.omg.cwm.objectmodel.core.CorePackage)refPackage("Core");
	}
	/**
	 * Each class getter resolves by simple name; for example "ExpressionNode" maps to
	 * org.omg.cwm.foundation.Expressions.ExpressionNode, which the repository then supplies.
	 */
	public ExpressionNodeClass getExpressionNode() {
		return (ExpressionNodeClass)refClass("ExpressionNode");
	}
	public ConstantNodeClass getConstantNode() {
		return (ConstantNodeClass)refClass("ConstantNode");
	}
	public ElementNodeClass getElementNode() {
		return (ElementNodeClass)refClass("ElementNode");
	}
	public FeatureNodeClass getFeatureNode() {
		return (FeatureNodeClass)refClass("FeatureNode");
	}
	/**
	 * Association getters work the same way through refAssociation, which also wires the
	 * association to the shared associations container.
	 */
	public ExpressionNodeClassifier getExpressionNodeClassifier() {
		return (ExpressionNodeClassifier)refAssociation("ExpressionNodeClassifier");
	}
	public NodeFeature getNodeFeature() {
		return (NodeFeature)refAssociation("NodeFeature");
	}
	public OperationArgument getOperationArgument() {
		return (OperationArgument)refAssociation("OperationArgument");
	}
	public ReferencedElement getReferencedElement() {
		return (ReferencedElement)refAssociation("ReferencedElement");
	}



	/**
	 * Produces qualifiedName::mofId followed by Object.toString() in parentheses, so two copies
	 * with the same mof id can still be told apart in logs.
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(
					" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// Looked up by the fixed M2 name of the Expressions package, not by ___qualifiedName.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions", false);
	}

	/**
	 * Returns the cached package unless it is the root package, in which case it returns null;
	 * with no cache, it resolves the package through the top-level M1 package only when a non-root
	 * package name is known.
	 */
	public RefPackage refImmediatePackage() {
		// if the immediate package was set already don't do it again
		if (___immediatePackage != null) {
			// if the package is the root package return null
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				// A cached root package is reported as null so callers treat this package as
				// having no container.
				return null;
			}
		}
		else {
			// initialize the immediate package only if we have a qualified name of the package
			// and if the package is not the root package
			if (___qualifiedNameImmediatePackage != null 
					&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// resolve the package via the top level package
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		} 
		// Still null when no immediate package name is known or the name is the root package name.
		return ___immediatePackage;
	}

	/**
	 * Walks upward through refImmediatePackage calls; this package counts as outermost when it has
	 * no immediate package or that package is the root.
	 */
	public RefPackage refOutermostPackage() {
		// iterate until we are at the root package
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return this;
		}
		// Skips recursion when the immediate package is this object itself, judged by mof id
		// equality, which would otherwise loop.
		if (rp != null && rp.equals(this) == false) {
			RefPackage rp_ = rp.refOutermostPackage();
			// If the parent reports no outermost package, the parent itself is returned.
			if (rp_ != null) {
				rp = rp_;
			}
		} 
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Constraint checking is delegated to a new Verifyer each call; deepVerify is passed through
	 * unchanged.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts either another reflective object or a bare mof id string; any other argument,
	 * including null, compares unequal unless this mof id is null.
	 */
	public boolean equals(Object other) {
		// equals() implementation only compares the mof id
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String){
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Consistent with equals for reflective objects because both use only the mof id.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	/**
	 * Exactly one of is___Changed and is___New can be true at a time, since both compare the
	 * single ___state field.
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * The new state is not assigned directly; StateEnum.changeState decides the resulting state
	 * from the current and the requested one.
	 */
	public void set___State(StateEnum state) {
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
	 * Copies identity, repository, naming and audit fields from another object so this instance
	 * stands for the same repository element; state, instantiator and the cached lookup tables are
	 * left as they were.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();

		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();

		// The composite is not copied from the source but reset to null.
		this.___composite = null;

		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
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

	/**
	 * Guards the rule that the root package is never stored as an immediate package, so
	 * refImmediatePackage never caches it through this setter.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			// prevent that the rootpackage is set as immediate package
			if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
			}
			else {
				___immediatePackage = immediatePackage;
			}
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Follows get___Instantiator links up to the first null and prepends each one, so for this
	 * created by A and A created by B the list is [B, A], outermost first; this object itself is
	 * not included.
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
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

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * Always true, so constraint violations are reported by throwing rather than by being silently
	 * collected.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * This package defines no enumerations of its own, so every enum lookup by name returns null,
	 * including those forwarded from refGetEnum(RefObject, String).
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		return null;
	}


	//#####################################################################################
	// Start of package specific reflective functionality

	private class RefPackageAndName {
		/**
		 * Entry of the package table: simple name, qualified name, import flag, and the resolved
		 * package, which stays null until getRefPackage first fills it.
		 */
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
	 * Entry of the class table; refClass stays null until the first successful lookup by name,
	 * after which it is reused.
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
	 * Entry of the association table, filled lazily by refAssociation in the same way as class
	 * entries.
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
	 * Each list is built only while it is still null, so repeated calls are cheap and cached
	 * resolutions survive; every lookup and refAll method calls this first.
	 */
	private void initialize() {
		// add the reflective objects to the package, referencing the reflective model
		if (___refPackages == null) {
			// package references
			___refPackages = new java.util.LinkedList();
			// The only package entry is Core; it is also the only prefix used to forward unknown
			// class, package and association names.
			___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
		}
		if (___refClasses == null) {
			// class references
			___refClasses = new java.util.LinkedList();
			// Qualified names use the metamodel package path org.omg.cwm.foundation.Expressions,
			// which differs in case from the Java package name.
			___refClasses.add(new RefClassAndName("ExpressionNode", "org.omg.cwm.foundation.Expressions.ExpressionNode", null));
			___refClasses.add(new RefClassAndName("ConstantNode", "org.omg.cwm.foundation.Expressions.ConstantNode", null));
			___refClasses.add(new RefClassAndName("ElementNode", "org.omg.cwm.foundation.Expressions.ElementNode", null));
			___refClasses.add(new RefClassAndName("FeatureNode", "org.omg.cwm.foundation.Expressions.FeatureNode", null));
		}
		if (___refAssociations == null) {
			// association references
			___refAssociations = new java.util.LinkedList();
			___refAssociations.add(new RefAssociationAndName("ExpressionNodeClassifier", "org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier", null));
			___refAssociations.add(new RefAssociationAndName("NodeFeature", "org.omg.cwm.foundation.Expressions.NodeFeature", null));
			___refAssociations.add(new RefAssociationAndName("OperationArgument", "org.omg.cwm.foundation.Expressions.OperationArgument", null));
			___refAssociations.add(new RefAssociationAndName("ReferencedElement", "org.omg.cwm.foundation.Expressions.ReferencedElement", null));

		}
	}// initialize()

	//#####################################################################################
	// Start of generic reflective functionality

	public RefClass refClass(RefObject type) {
		// Only classifiers are accepted; the lookup uses their simple name, so the search runs
		// against the local class table first.
		if (type instanceof javax.jmi.model.Classifier) {
			return refClass(((javax.jmi.model.Classifier)type).getName());
		}
		else {
			throw new InvalidCallException(type, null, "refClass()");
		}
	}

	/**
	 * Resolution order: local table by qualified name if the name holds a dot after its first
	 * character, otherwise by simple name; then any imported package whose qualified name prefixes
	 * the requested name; otherwise InvalidNameException.
	 */
	public RefClass refClass(String typeName) {
		//initialize:
		// add the reflective objects to the package, referencing the reflective model
		initialize();

		if (typeName == null) {
			throw new InvalidCallException(typeName, null, "refClass()");
		}
		RefClass rc = null;
		// a name containing a dot is searched by qualified name, otherwise by simple name
		RefClassAndName rcan = null;
		// A name starting with a dot has index 0 and is therefore matched as a simple name.
		if (typeName.indexOf('.') > 0) {
			java.util.Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		}
		else {
			// java-name
			java.util.Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}
		// The repository is asked only once per entry; a null answer leaves the entry unresolved
		// so a later call tries again.
		if (rcan != null) {
			if (rcan.refClass == null) {
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					// fill fields of class
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}
		// For example org.omg.cwm.objectmodel.Core.Classifier matches no local entry but starts
		// with org.omg.cwm.objectmodel.Core, so the Core package is resolved and asked for the
		// same full name.
		if (rc == null) { // not found
			java.util.Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rc == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				// search the corresponding package
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					// recursive: use current package in order to search for the requested type 'typeName'
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						// found?
						rc = rcTemp;
					}
				}
			}
		}
		// Unknown names fail with an exception rather than returning null.
		if (rc == null) {
			throw new InvalidNameException(typeName, null);
		}
		return rc;
	}

	/**
	 * Ties a resolved object to this package: immediate package, its qualified name, the object's
	 * own qualified name, instantiator, repository and a STATE_NEW request.
	 */
	private void initInstance(Object instance, String qualifiedName) {
		if (instance != null && instance instanceof IMMRObject) {
			IMMRObject mmro = (IMMRObject)instance;
			// Passing this relies on set___ImmediatePackage, which stores null instead when this
			// object's qualified name is the root package name.
			mmro.set___ImmediatePackage(this);
			mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
			mmro.set___QualifiedName(qualifiedName);

			mmro.set___Instantiator(this);
			mmro.set___Repository(___repository);
			// Goes through set___State, so the final state depends on StateEnum.changeState and
			// the object's current state.
			mmro.set___State(com.sap.ip.mmr.StateEnum.STATE_NEW);
		}
	}

	/**
	 * Converts the model element's qualified name into the encoded string form that
	 * refPackage(String) compares against the package table; other argument types are logged and
	 * rejected.
	 */
	public RefPackage refPackage(RefObject ro) {
		String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		if (ro instanceof javax.jmi.model.ModelElement) {
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(
					((javax.jmi.model.ModelElement)ro).getQualifiedName()));
		}
		else {
			Repository.getCategory().errorT(
				___location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(
						___repository.getConnection(),
						"0000"));
			throw new InvalidCallException(ro, null, "refPackage()");
		}
		return rp;
	}

	/**
	 * Lookup order: local package table, then packages prefixing the name, then the top-level M1
	 * package for dotted names, and finally a newly created generic package carrying the requested
	 * qualified name.
	 */
	public RefPackage refPackage(String packageName){
		// initialize the reflective model
		initialize();

		if (packageName == null) {
			throw new InvalidCallException(packageName, null, "refPackage()");
		}
		Object o = null;
		// a name containing a dot is searched by qualified name, otherwise by simple name
		RefPackageAndName rpan = null;
		// Same dot rule as refClass: "Core" matches by simple name, org.omg.cwm.objectmodel.Core
		// by qualified name.
		if (packageName.indexOf('.') > 0) {
			// qualified name of the package
			java.util.Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		}
		else {
			java.util.Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if (packageName.equals(rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}
		if (rpan != null) {
			o = getRefPackage(rpan);
		}
		// Nested packages under Core are found by delegation, for example
		// org.omg.cwm.objectmodel.Core.X is passed on to Core.
		if (o == null) { // not found
			java.util.Iterator i = ___refPackages.iterator();
			while (i.hasNext() && o == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				// search the corresponding package
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					// recursive: use current package in order to search for the requested type
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if (rpTemp != null) {
						// found?
						o = rpTemp;
					}
				}
			}
		}
		// not found locally, try to get a qualified name from the top level M1 package
		if (o == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1()) {
			// The identity check keeps the top-level package from delegating the same lookup to
			// itself.
			o = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}
		if (o == null) {
			// create on the fly
			o = new com.sap.ip.mmr.m1layer.RefPackageImpl(___repository);
			((com.sap.ip.mmr.m1layer.RefPackageImpl)o).set___QualifiedName(packageName);
			// set immediate package by querying the meta object
			javax.jmi.model.MofPackage mp = (javax.jmi.model.MofPackage)this.refMetaObject();
			// The created package gets this as its immediate package only when the Expressions
			// meta-package has a container other than the M2 root; otherwise its immediate package
			// stays null.
			RefPackage ip = null;
			if (mp != null) {
				javax.jmi.model.Namespace container = mp.getContainer();
				if (container != null && container.equals(___repository.getMofPackageRootM2()) == false) {
					ip = this;
				}
			}
			((com.sap.ip.mmr.m1layer.RefPackageImpl)o).set___ImmediatePackage(ip);
		}
		if (o == null) {
			throw new InvalidNameException(packageName, null);
		}
		return (RefPackage)o;
	}

	/**
	 * Resolves a package table entry from the repository once and stamps it with initInstance;
	 * later calls return the cached package.
	 */
	private RefPackage getRefPackage(RefPackageAndName rpan) {
		// created on the fly, only once
		if (rpan.refPackage == null) {
			// Imported and owned packages are resolved through the same repository call.
			if (rpan.imported) {
				// package for the import
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				// fill fields of package
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
			else {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				// fill fields of package
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}
		return rpan.refPackage;
	}

	/**
	 * Only association metaobjects are accepted; their simple name is used for the lookup.
	 */
	public RefAssociation refAssociation(RefObject association) {
		if (association instanceof javax.jmi.model.Association) {
			return refAssociation(((javax.jmi.model.Association)association).getName());
		}
		else {
			throw new InvalidCallException(association, null, "refAssociation()");
		}
	}

	/**
	 * Follows the same name resolution order as refClass, with association tables and
	 * InvalidNameException for unknown names.
	 */
	public RefAssociation refAssociation(String associationName){
		//initialize:
		// add the reflective objects to the package, referencing the reflective model
		initialize();

		if (associationName == null) {
			throw new InvalidCallException(associationName, null, "refAssociation()");
		}
		RefAssociation ra = null;
		// a name containing a dot is searched by qualified name, otherwise by simple name
		RefAssociationAndName raan = null;
		if (associationName.indexOf('.') > 0) {
			java.util.Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		}
		else {
			// java-name
			java.util.Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}
		// A resolved association is connected to the associations container on every call, not
		// only the first, so it always uses the top-level package's current container.
		if (raan != null) {
			if (raan.refAssociation == null) {
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					// fill fields of association
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			// Both checks can apply to one object; each setter then receives the same container.
			if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
			}
			if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
			}	
		}
		// Associations from Core are reached by qualified-name prefix, as for classes.
		if (ra == null) { // not found
			java.util.Iterator i = ___refPackages.iterator();
			while (i.hasNext() && ra == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				// search the corresponding package
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					// recursive: use current package in order to search for the requested type
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						// found?
						ra = raTemp;
					}
				}
			}
		}
		if (ra == null) {
			throw new InvalidNameException(associationName, null);
		}
		return ra;
	}

	/**
	 * All packages share the associations container of the top-level M1 package instead of holding
	 * their own.
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		IMMRObject tlp = (IMMRObject)___repository.getTopLevelPackageM1();
		return tlp.get___AssociationsContainer();
	}

	/**
	 * Returns one entry per table row in table order, resolving unresolved entries by simple name;
	 * a failed resolution raises an exception instead of adding null.
	 */
	public java.util.Collection refAllPackages() {
		initialize();
		java.util.List list = new java.util.LinkedList();
		java.util.Iterator i = ___refPackages.iterator();
		while(i.hasNext()) {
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
	 * Produces the four node classes in declaration order, resolving any not yet cached through
	 * refClass.
	 */
	public java.util.Collection refAllClasses(){
		initialize();
		java.util.List list = new java.util.LinkedList();
		java.util.Iterator i = ___refClasses.iterator();
		while(i.hasNext()) {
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
	 * Produces the four associations in declaration order; unresolved ones go through
	 * refAssociation, which also wires their container.
	 */
	public java.util.Collection refAllAssociations(){
		initialize();
		java.util.List list = new java.util.LinkedList();
		java.util.Iterator i = ___refAssociations.iterator();
		while(i.hasNext()) {
			RefAssociationAndName raan = (RefAssociationAndName)i.next();
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}

	/**
	 * Structs are identified by simple name, which the string overload qualifies with this
	 * package's name.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) 
	throws TypeMismatchException {
		if (struct instanceof javax.jmi.model.Classifier) {
			return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
		}
		else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
	/**
	 * The repository creates the struct; this method only forms the full name.
	 */
	public RefStruct refCreateStruct(String structName, List params) 
	throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is treated as fully qualified and passed on
		// unchanged.
		if (structName.indexOf('.') > 0) {
			sn = structName; // fully qualified
		}
		else {
			// For example, structName Foo with qualified name A.B becomes A.B.Foo.
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * An enumeration type is looked up by its own name; any other object is looked up by the name
	 * of its metaobject.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof javax.jmi.model.EnumerationType) {
			return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		if (mo != null) {
			if (mo instanceof javax.jmi.model.ModelElement) {
				String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
		} 
		// Reached when the metaobject is missing or is not a model element.
		return null;
	}
	
	/**
	 * Removes this package's contents in the repository, then empties the local tables.
	 */
	public void refDelete(){
		// deletion of the reflective model (package contents only)
		___repository.refDeleteM1(this);
		// clean up local lists
		if (___refPackages != null) {
			// Because the cleared lists stay non-null, initialize() does not rebuild them, so
			// later lookups on this object find no local entries.
			___refPackages.clear();
		}
		if (___refClasses != null) {
			___refClasses.clear();
		}
		if (___refAssociations != null) {
			___refAssociations.clear();
		}

	}

	// loads a class by name, failing with NoClassDefFoundError if it is missing
	static Class lookupClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class here turns into an Error during class initialization instead of a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

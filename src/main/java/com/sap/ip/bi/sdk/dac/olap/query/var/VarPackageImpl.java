package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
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
import javax.jmi.reflect.TypeMismatchException;

/**
 * JMI package proxy for the variable metamodel. Every contained class proxy is looked up by name
 * and created lazily from the M1 layer of the repository, then cached in the name lists built by
 * initialize(). Equality and hashing rest only on the MOF ID, so two instances with the same ID
 * are interchangeable in hashed collections.
 */
public class VarPackageImpl implements Serializable, IMMRObject, VarPackage {

	static final long serialVersionUID = 1188361727L;

	/**
	 * refBaseObjectClass is a static field declared near the end of the class, so it is still null
	 * when this initializer runs. The conditional therefore always loads the RefBaseObject class
	 * here and stores it in that field.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation((VarPackageImpl.refBaseObjectClass == null) ? (VarPackageImpl.refBaseObjectClass = VarPackageImpl
					.classForName("javax.jmi.reflect.RefBaseObject"))
					: VarPackageImpl.refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Transient fields are not serialized. After deserialization the state, repository, metadata
	 * and caches are null and have to be set again through the set___ methods before lookups work.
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
	 * These three lists are filled lazily by initialize() and emptied by refDelete(). Since they
	 * are transient, a deserialized instance rebuilds them on the first lookup.
	 */
	private transient List ___refPackages = null;

	private transient List ___refClasses = null;

	private transient List ___refAssociations = null;

	public VarPackageImpl() {
	}

	/**
	 * A fresh MOF ID is generated for each instance built here. The no-argument constructor leaves
	 * ___mofId null, and equals, hashCode and toString need it to be set first, through
	 * set___MofId or ___copy.
	 */
	public VarPackageImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	/**
	 * Each typed getter below delegates to refClass(String) with a simple name registered in
	 * initialize(). A name that cannot be resolved throws InvalidNameException rather than
	 * returning null.
	 */
	public IBISapVariableClass getIBISapVariable() {
		return (IBISapVariableClass) refClass("IBISapVariable");
	}

	public IBISapMemberVariableClass getIBISapMemberVariable() {
		return (IBISapMemberVariableClass) refClass("IBISapMemberVariable");
	}

	public IBISapHierarchyVariableClass getIBISapHierarchyVariable() {
		return (IBISapHierarchyVariableClass) refClass("IBISapHierarchyVariable");
	}

	public IBISapNumericVariableClass getIBISapNumericVariable() {
		return (IBISapNumericVariableClass) refClass("IBISapNumericVariable");
	}

	public IBISapVariableValueClass getIBISapVariableValue() {
		return (IBISapVariableValueClass) refClass("IBISapVariableValue");
	}

	public IBISapVariableValueRangeClass getIBISapVariableValueRange() {
		return (IBISapVariableValueRangeClass) refClass("IBISapVariableValueRange");
	}

	public IBISapHierarchyValueClass getIBISapHierarchyValue() {
		return (IBISapHierarchyValueClass) refClass("IBISapHierarchyValue");
	}

	public IBISapMemberValueRangeClass getIBISapMemberValueRange() {
		return (IBISapMemberValueRangeClass) refClass("IBISapMemberValueRange");
	}

	public IBISapNumericValueRangeClass getIBISapNumericValueRange() {
		return (IBISapNumericValueRangeClass) refClass("IBISapNumericValueRange");
	}

	public String toString() {
		return new StringBuffer().append(this.___qualifiedName).append("::")
				.append(this.___mofId).append(" (").append(
						super.toString()).append(") ").toString();
	}

	/**
	 * Get the meta element (a RefObject instance) of this RefPackage, looked
	 * up by name in the M2 layer of the repository.
	 * 
	 * @return the meta object of this RefPackage.
	 */
	public RefObject refMetaObject() {
		return (RefObject) ((IRepositoryM2) this.___repository)
				.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var", false);
	}

	/**
	 * Get the immediate package of this object.
	 * 
	 * @return immediate package of this RefObject.
	 */
	public RefPackage refImmediatePackage() {
		// Both the cached package and the stored qualified name are checked against the M1 root
		// package. Objects directly under that root report no immediate package.
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) this.___immediatePackage)
							.get___QualifiedName())) {
				// query: any objects from the root package do not have a
				// immediate package
				return null;
			} else {
				return this.___immediatePackage;
			}
		} else {
			if (this.___qualifiedNameImmediatePackage != null
					&& this.___qualifiedNameImmediatePackage
							.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// The package is resolved once through the top-level M1 package and cached. Later
				// calls return the cached reference even if ___qualifiedNameImmediatePackage is
				// changed afterwards.
				this.___immediatePackage = ((IRepositoryM1) this.___repository)
						.getTopLevelPackageM1().refPackage(
								this.___qualifiedNameImmediatePackage);
				return this.___immediatePackage;
			} else {
				return null;
			}
		}
	}

	/**
	 * Get the outermost package of this object.
	 * 
	 * @return outermost package of this RefObject (can be itself).
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return this;
		}
		if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject) rp).get___QualifiedName())) {
			return this;
		}
		// Recursing only when the parent differs from this prevents endless recursion if an object
		// names itself as its immediate package. A null outermost package from the parent falls
		// back to the parent itself.
		if (rp != null && !((RefBaseObject) rp).equals(this)) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	/**
	 * Get the MOF ID of this RefObject. The MOF ID is a unique internal ID for
	 * the RefObject.
	 * 
	 * @return the MOF ID of this RefObject.
	 */
	public String refMofId() {
		return this.___mofId;
	}

	/**
	 * Verify all constraints on the RefObject.
	 * 
	 * @param deepVerify
	 *            passed on to the verifier.
	 * 
	 * @return a Collection containing constraint violations.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Get the repository of this RefObject.
	 * 
	 * @return the repository of this RefObject.
	 */
	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Compares this object with another RefBaseObject or a MOF ID string for
	 * equality of the MOF ID.
	 * 
	 * @param other
	 *            the reference object or MOF ID with which to compare this
	 *            object.
	 * 
	 * @return <code>true</code> if the MOF IDs are equal;
	 *         <code>false</code> otherwise.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// If other is neither a RefBaseObject nor a String, otherMofId stays null and the result
		// is false. A null ___mofId throws NullPointerException here and in hashCode.
		return this.___mofId.equals(otherMofId);
	}

	/**
	 * Returns a hash code value for this object based on the internal mofId.
	 * 
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	/**
	 * Returns whether the state of this object is STATE_CHANGED.
	 * 
	 * @return whether this object is changed.
	 */
	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Returns whether the state of this object is STATE_NEW.
	 * 
	 * @return whether this object is new.
	 */
	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	/**
	 * Get the state of this object.
	 * 
	 * @return the state of this object.
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	public void set___State(StateEnum state) {
		// The new state comes from StateEnum.changeState applied to the current state and the
		// requested one, not straight from the argument. Setting a state may therefore have a
		// different effect depending on the current state.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity and metadata from o but clears the composite link. The instantiator, state
	 * and cached lookup lists are left as they were.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is never stored as immediate package; it is kept as null. This
		// matches refImmediatePackage, which also reports null for the root.
		if ((immediatePackage != null)
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Get the list of all ancestors instantiating this object. The first (0)
	 * element of the list is the outermost ancestor.
	 * 
	 * @return the objects list of all ancestors instantiating this object.
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain, inserting each ancestor at the front. For a chain this
		// -> A -> B the result is [B, A], so the outermost ancestor comes first. The list is empty
		// when there is no instantiator.
		ArrayList list = new ArrayList(1);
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
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Lookup an enumeration constant for the enumeration definition specified
	 * by its name. This package defines no enumerations.
	 * 
	 * @param enumName
	 *            name of the enumeration definition.
	 * 
	 * @param name
	 *            name of the enumeration constant.
	 * 
	 * @return always null.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		return null;
	}

	/**
	 * Idempotent: each list is built only while null. The class entries start with a null RefClass
	 * that refClass(String) fills on first use. Packages and associations stay empty because this
	 * package declares none.
	 */
	private void initialize() {
		if (this.___refPackages == null) {
			this.___refPackages = new LinkedList();
		}
		if (this.___refClasses == null) {
			this.___refClasses = new LinkedList();
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapVariable",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapMemberVariable",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapHierarchyVariable",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapNumericVariable",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapVariableValue",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValue",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapVariableValueRange",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValueRange",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapHierarchyValue",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapMemberValueRange",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange",
							(RefClass) null));
			this.___refClasses
					.add(new RefClassAndName(
							"IBISapNumericValueRange",
							"com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange",
							(RefClass) null));
		}
		if (this.___refAssociations == null) {
			this.___refAssociations = new LinkedList();
		}
	}

	/**
	 * Lookup a RefClass instance specified by its meta object.
	 * 
	 * @param type
	 *            meta object (a Classifier) of the class.
	 * 
	 * @return the RefClass instance specified by the argument.
	 * 
	 * @ InvalidCallException if the argument is not a Classifier.
	 */
	public RefClass refClass(RefObject type) {
		if (type instanceof Classifier) {
			return refClass(((Classifier) type).getName());
		}
		throw new InvalidCallException(type, null, "refClass()");
	}

	/**
	 * Lookup a RefClass instance specified by its simple or qualified name.
	 * 
	 * @param typeName
	 *            simple or fully qualified name of the class.
	 * 
	 * @return the RefClass instance specified by the argument.
	 * 
	 * @ InvalidCallException if the name is null.
	 * @ InvalidNameException if no such RefClass can be found.
	 */
	public RefClass refClass(String typeName) {
		initialize();
		if (typeName == null) {
			throw new InvalidCallException(typeName, null,
					"refClass()");
		}
		RefClass rc = null;
		RefClassAndName rcan = null;
		// A name containing a dot after its first character is matched against qualified names;
		// any other name is matched against simple names. A leading dot therefore counts as a
		// simple name.
		if (typeName.indexOf('.') > 0) {
			Iterator i = this.___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		} else {
			Iterator i = this.___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName) i.next();
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}
		if (rcan != null) {
			// The class proxy is fetched from the repository once and wired to this package by
			// initInstance. If the repository returns null, the entry stays null and is fetched
			// again on the next call.
			if (rcan.refClass == null) {
				rcan.refClass = ((IRepositoryM1) this.___repository)
						.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}
		if (rc == null) {
			Iterator i = this.___refPackages.iterator();
			while (i.hasNext() && rc == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				// Fallback for names that start with a nested package's qualified name. The lookup
				// is delegated to that package. With no nested packages registered, this loop
				// never runs.
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefClass rcTemp = rpanTemp.refPackage
							.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}
		if (rc == null) {
			throw new InvalidNameException(typeName, null);
		}
		return rc;
	}

	private void initInstance(Object instance, String qualifiedName) {
		if (instance != null && instance instanceof IMMRObject) {
			IMMRObject mmro = (IMMRObject) instance;
			// Makes this package the owner and instantiator of the new proxy, and resets its state
			// to NEW. Objects that do not implement IMMRObject are left untouched.
			mmro.set___ImmediatePackage(this);
			mmro
					.set___QualifiedNameImmediatePackage(this.___qualifiedName);
			mmro.set___QualifiedName(qualifiedName);
			mmro.set___Instantiator(this);
			mmro.set___Repository(this.___repository);
			mmro.set___State(StateEnum.STATE_NEW);
		}
	}

	/**
	 * Lookup a RefPackage instance specified by its meta object.
	 * 
	 * @param ro
	 *            meta object (a ModelElement) of the package.
	 * 
	 * @return the RefPackage instance specified by the argument.
	 * 
	 * @ InvalidCallException if the argument is not a ModelElement.
	 */
	public RefPackage refPackage(RefObject ro) {
		String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		if (ro instanceof ModelElement) {
			// The model's qualified name is encoded to the string form used by the name-based
			// lookup before delegating.
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(
					((ModelElement) ro).getQualifiedName()));
		} else {
			Repository.getCategory().errorT(
					___location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(
							this.___repository.getConnection(), "0000"));
			throw new InvalidCallException(ro, null, "refPackage()");
		}
		return rp;
	}

	/**
	 * Lookup a RefPackage instance specified by its simple or qualified name.
	 * If none is found, a new RefPackageImpl with that name is created.
	 * 
	 * @param packageName
	 *            simple or fully qualified name of the package.
	 * 
	 * @return the RefPackage instance specified by the argument.
	 * 
	 * @ InvalidCallException if the name is null.
	 */
	public RefPackage refPackage(String packageName) {
		initialize();
		if (packageName == null) {
			throw new InvalidCallException(packageName, null,
					"refPackage()");
		}
		Object o = null;
		RefPackageAndName rpan = null;
		if (packageName.indexOf('.') > 0) {
			Iterator i = this.___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		} else {
			Iterator i = this.___refPackages.iterator();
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
		if (o == null) {
			Iterator i = this.___refPackages.iterator();
			while (i.hasNext() && o == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage
							.refPackage(packageName);
					if (rpTemp != null) {
						o = rpTemp;
					}
				}
			}
		}
		// For a dotted name the search goes on from the top-level package, except when this is
		// that package. The exception prevents the top-level package from delegating to itself
		// over and over.
		if (o == null && packageName.indexOf('.') > 0
				&& this != ((IRepositoryM1) this.___repository)
						.getTopLevelPackageM1()) {
			o = ((IRepositoryM1) this.___repository).getTopLevelPackageM1()
					.refPackage(packageName);
		}
		// Never fails for an unknown name. A new, empty RefPackageImpl named packageName is
		// created instead, so the InvalidNameException below can never be thrown.
		if (o == null) {
			o = new RefPackageImpl(this.___repository);
			((RefPackageImpl) o).set___QualifiedName(packageName);
			RefPackage ip = null;
			MofPackage mp = (MofPackage) refMetaObject();
			if (mp != null) {
				Namespace container = mp.getContainer();
				// The new package is placed under this one only when this package's metamodel has
				// a container other than the M2 root. Otherwise it gets no immediate package.
				if (container != null
						&& !container
								.equals(((IRepositoryM2) this.___repository)
										.getMofPackageRootM2())) {
					ip = this;
				} else {
					ip = null;
				}
			}
			((RefPackageImpl) o).set___ImmediatePackage(ip);
		}
		if (o == null) {
			throw new InvalidNameException(packageName, null);
		}
		return (RefPackage) o;
	}

	private RefPackage getRefPackage(RefPackageAndName rpan) {
		if (rpan.refPackage == null) {
			// Both branches do the same work, so the imported flag has no effect on how the
			// package is loaded.
			if (rpan.imported) {
				rpan.refPackage = ((IRepositoryM1) this.___repository)
						.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			} else {
				rpan.refPackage = ((IRepositoryM1) this.___repository)
						.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}
		return rpan.refPackage;
	}

	private class RefPackageAndName {
		public String name = null;

		public String qualifiedName = null;

		public boolean imported = false;

		public RefPackage refPackage = null;

		public RefPackageAndName(String name, String qualifiedName,
				boolean imported, RefPackage refPackage) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}

	private class RefClassAndName {
		public String name = null;

		public String qualifiedName = null;

		public RefClass refClass = null;

		public RefClassAndName(String name, String qualifiedName,
				RefClass refClass) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}

	/**
	 * Lookup a RefAssociation instance specified by its meta object.
	 * 
	 * @param association
	 *            association element of a JMI Association.
	 * 
	 * @return the RefAssociation instance specified by the argument.
	 * 
	 * @ InvalidCallException if the argument is not an Association.
	 */
	public RefAssociation refAssociation(RefObject association) {
		if (association instanceof Association) {
			return refAssociation(((Association) association).getName());
		}
		throw new InvalidCallException(association, null,
				"refAssociation()");
	}

	/**
	 * Lookup a RefAssociation instance specified by its simple or qualified
	 * name.
	 * 
	 * @param associationName
	 *            simple or fully qualified name of the association.
	 * 
	 * @return the RefAssociation instance specified by the argument.
	 * 
	 * @ InvalidCallException if the name is null.
	 * @ InvalidNameException if no such RefAssociation can be found.
	 */
	public RefAssociation refAssociation(String associationName) {
		initialize();
		if (associationName == null) {
			throw new InvalidCallException(associationName, null,
					"refAssociation()");
		}
		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		if (associationName.indexOf('.') > 0) {
			Iterator i = this.___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName) i
						.next();
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		} else {
			Iterator i = this.___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName) i
						.next();
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}
		if (raan != null) {
			if (raan.refAssociation == null) {
				raan.refAssociation = ((IRepositoryM1) this.___repository)
						.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			// The association proxy gets the shared associations container of the top-level
			// package every time it is looked up, not only when it is created.
			if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation) raan.refAssociation)
						.setAssociationImpl(get___AssociationsContainer());
			}
			if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl) raan.refAssociation)
						.setAssociationImpl(get___AssociationsContainer());
			}

		}
		if (ra == null) {
			Iterator i = this.___refPackages.iterator();
			while (i.hasNext() && ra == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage
							.refAssociation(associationName);
					if (raTemp != null) {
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

	public AssociationsContainer get___AssociationsContainer() {
		// Every package shares the container of the top-level M1 package; this one keeps none of
		// its own.
		return ((IMMRObject) ((IRepositoryM1) this.___repository)
				.getTopLevelPackageM1()).get___AssociationsContainer();
	}

	/**
	 * Returns all RefPackage instances defined within this RefPackage.
	 * 
	 * @return all owned packages of this RefPackage (a List instance with
	 *         RefPackage elements).
	 */
	public Collection refAllPackages() {
		initialize();
		List list = new LinkedList();
		Iterator i = this.___refPackages.iterator();
		while (i.hasNext()) {
			RefPackageAndName rpan = (RefPackageAndName) i.next();
			RefPackage rp = rpan.refPackage;
			if (rp == null) {
				// Entries that are not yet loaded are resolved by name, which may load and cache
				// them. Elements appear in the order they were registered.
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
		return list;
	}

	/**
	 * Returns all RefClass instances defined within this RefPackage.
	 * 
	 * @return all owned classes of this RefPackage (a List instance with
	 *         RefClass elements).
	 */
	public Collection refAllClasses() {
		initialize();
		List list = new LinkedList();
		Iterator i = this.___refClasses.iterator();
		while (i.hasNext()) {
			RefClassAndName rcan = (RefClassAndName) i.next();
			RefClass rc = rcan.refClass;
			if (rc == null) {
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}
		return list;
	}

	/**
	 * Returns all RefAssociation instances defined within this RefPackage.
	 * 
	 * @return all associations owned by this RefPackage (a List instance
	 *         with RefAssociation elements).
	 */
	public Collection refAllAssociations() {
		initialize();
		List list = new LinkedList();
		Iterator i = this.___refAssociations.iterator();
		while (i.hasNext()) {
			RefAssociationAndName raan = (RefAssociationAndName) i.next();
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}

	private class RefAssociationAndName {
		public String name = null;

		public String qualifiedName = null;

		public RefAssociation refAssociation = null;

		public RefAssociationAndName(String name, String qualifiedName,
				RefAssociation refAssociation) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}

	/**
	 * Creates and returns a new structure instance.
	 * 
	 * @param struct
	 *            meta object (a Classifier) of the structure to be created.
	 * 
	 * @param params
	 *            the field values of the structure.
	 * 
	 * @return the created RefStruct.
	 * 
	 * @ InvalidCallException if the argument is not a Classifier.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params)
			throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		throw new InvalidCallException(struct, null,
				"refCreateStruct()");
	}

	/**
	 * Creates and returns a new structure instance. A simple name is
	 * qualified with the name of this package.
	 * 
	 * @param structName
	 *            simple or fully qualified name of the structure.
	 * 
	 * @param params
	 *            the field values of the structure.
	 * 
	 * @return the created RefStruct.
	 */
	public RefStruct refCreateStruct(String structName, List params)
			throws TypeMismatchException {
		String sn = structName;
		// Names without an inner dot are prefixed with this package's qualified name. For example,
		// "S" in package "p.q" becomes "p.q.S". A null structName throws NullPointerException.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(this.___qualifiedName).append('.')
					.append(structName).toString();
		}
		return ((IRepositoryM1) this.___repository).refCreateStructM1(sn,
				params);
	}

	/**
	 * Get the enumerator constant specified by type identifiers.
	 * 
	 * @param object
	 *            the EnumerationType, or an object whose meta object names the
	 *            enumeration.
	 * 
	 * @param name
	 *            the name of the enumerator constant.
	 * 
	 * @return the RefEnum instance, or null if it cannot be determined.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		}
		// A non-enumeration argument is resolved by the name of its meta object. In this package,
		// refGetEnum(String, String) always returns null, so this method always returns null as
		// well.
		RefObject mo = ((RefBaseObject) object).refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		} else {
			return null;
		}
	}

	/**
	 * Deletes this object from the repository and clears the cached
	 * packages, classes and associations.
	 */
	public void refDelete() {
		((IRepositoryM1) this.___repository).refDeleteM1(this);
		// The repository deletion runs first. The caches are emptied afterwards and rebuilt by
		// initialize() if the object is used again.
		if (this.___refPackages != null) {
			this.___refPackages.clear();
		}
		if (this.___refClasses != null) {
			this.___refClasses.clear();
		}
		if (this.___refAssociations != null) {
			this.___refAssociations.clear();
		}
	}

	static Class refBaseObjectClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an error. This class calls it from its static
			// initializer, so a missing class stops this class from loading at all.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

/*
 * Implements one binary association in a metadata repository, with a DimensionDeployment at the
 * first end and a ValueBasedHierarchy at the second. It stores no links itself. Every link is
 * added, removed, tested and queried through an AssociationsContainer, keyed by an association id
 * that setAssociationImpl takes from the qualified name. The typed methods (exists, add, remove,
 * getDimensionDeployment, getValueBasedHierarchy) forward to the reflective ref* and query*
 * methods. Those check argument types, resolve and cache the two association ends from the meta
 * object, then call the container. The object also carries repository bookkeeping: a mofId that
 * alone decides equality, a lifecycle state, audit strings and lazily resolved package references.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * An association object that is also a repository object, so one instance serves both the typed
 * association interface and the repository's generic object and association contracts.
 */
public class ValueBasedHierarchyOwnsDimensionDeploymentsImpl implements IMMRObject, IMMRAssociation, ValueBasedHierarchyOwnsDimensionDeployments {

	/**
	 serialversion uid
	*/
	static final long serialVersionUID = -844760280;

	/**
	 Location
	*/
	protected static final Location ___location = Utilities.getUtilities().getLocation(ValueBasedHierarchyOwnsDimensionDeploymentsImpl.refBaseObjectClass == null ? ValueBasedHierarchyOwnsDimensionDeploymentsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : ValueBasedHierarchyOwnsDimensionDeploymentsImpl.refBaseObjectClass);

	/**
	 the mofId
	*/
	protected String ___mofId;

	/**
	 the state of the instance
	*/
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 the generator version
	*/
	protected final String ___generatorVersion = "1.1.1";

	/**
	 the repositoryImpl
	*/
	protected transient IRepository ___repository;

	/**
	 the metaObject
	*/
	protected transient RefObject ___metaObject;

	/**
	 the immediate composite
	*/
	protected transient RefFeatured ___composite = null;

	/**
	 the instantiator
	*/
	protected transient IMMRObject ___instantiator;

	/**
	 the creationDate
	*/
	protected String ___createdAt;

	/**
	 the createdBy
	*/
	protected String ___createdBy;

	/**
	 the lastChangedAt
	*/
	protected String ___lastChangedAt;

	/**
	 the lastChangedBy
	*/
	protected String ___lastChangedBy;

	/**
	 the release
	*/
	protected String ___release;

	/**
	 the deprecation
	*/
	protected int ___deprecated;

	/**
	 the fully qualified name
	*/
	protected String ___qualifiedName;

	/**
	 the fully qualified name of the package
	*/
	protected String ___qualifiedNameImmediatePackage;

	/**
	 the immediate package
	*/
	protected transient RefPackage ___immediatePackage = null;

	/**
	 the impl
	*/
	protected transient AssociationsContainer ___associationImpl;

	/**
	 the full name of the associtation
	*/
	protected transient String ___associationId;

	/**
	 the first association end
	*/
	protected transient AssociationEnd ___aeFirst;

	/**
	 the second association end
	*/
	protected transient AssociationEnd ___aeSecond;

	/**
	 cached class objects, loaded on first use
	*/
	static Class refBaseObjectClass, dimensionDeploymentClass, valueBasedHierarchyClass;

	/**
	 Default Constructor
	*/
	public ValueBasedHierarchyOwnsDimensionDeploymentsImpl() {
		// Leaves mofId and repository unset, so callers must supply them (through ___copy, or
		// set___MofId and set___Repository) before equals, hashCode, refMetaObject or any link
		// operation runs, since those all dereference one or the other.
		super();
	}

	/**
	 Creates an instance with a new mofId in the given repository
	*/
	public ValueBasedHierarchyOwnsDimensionDeploymentsImpl(IRepository repository) {
		super();
		___repository = repository;
		// The fresh mofId becomes this instance's identity, since equals and hashCode use nothing
		// else.
		___mofId = Repository.createMofId();
	}

	public boolean exists(DimensionDeployment DimensionDeployment, ValueBasedHierarchy ValueBasedHierarchy) throws JmiException {
		// The deployment is passed as the first end and the hierarchy as the second, matching the
		// type checks in refLinkExists.
		return this.refLinkExists(DimensionDeployment, ValueBasedHierarchy);
	}
	public java.util.List getDimensionDeployment(ValueBasedHierarchy ValueBasedHierarchy) throws JmiException {
		// Calls the container directly, with no type check and no end resolution, so
		// setAssociationImpl must already have run. It passes an object at the second end and gets
		// back the deployments linked to it.
		return ___associationImpl.querySecondEnd(___associationId, ValueBasedHierarchy);
	}
	public ValueBasedHierarchy getValueBasedHierarchy(DimensionDeployment DimensionDeployment) throws JmiException {
		// The deployment sits at the first end, so querying that end yields the hierarchies linked
		// to it.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, DimensionDeployment);
		ValueBasedHierarchy o = null;
		// A null or empty result leaves the answer null; otherwise only the first element is
		// returned and any further ones are ignored.
		if (col != null) { 
			if (col.size() > 0) { 
				java.util.Iterator iter = col.iterator();
				o = (ValueBasedHierarchy)iter.next();
			}
		}
		return o;
	}
	public boolean add(DimensionDeployment DimensionDeployment, ValueBasedHierarchy ValueBasedHierarchy) throws JmiException {
		// Going through refAddLink means the type checks and the outermost-package closure rule
		// apply to every typed add.
		return this.refAddLink(DimensionDeployment, ValueBasedHierarchy);
	}
	public boolean remove(DimensionDeployment DimensionDeployment, ValueBasedHierarchy ValueBasedHierarchy) throws JmiException {
		// Delegates to refRemoveLink, whose boolean result comes from the container.
		return this.refRemoveLink(DimensionDeployment, ValueBasedHierarchy);
	}

	/**
	 @see java.lang.Object#toString
	*/
	public String toString() {
		// Produces qualifiedName::mofId followed by Object's default text in parentheses. Because
		// hashCode is overridden, the hex part of that default text is the mofId's hash, not an
		// identity hash.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 @see javax.jmi.reflect.RefObject#refMetaObject
	*/
	public RefObject refMetaObject() {
		// Looked up by a fixed qualified name on every call rather than cached, so the repository
		// must be set first. setAssociationEnds casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.ValueBasedHierarchyOwnsDimensionDeployments",false);
	}

	/**
	 @see javax.jmi.reflect.RefBaseObject#refImmediatePackage
	*/
	public RefPackage refImmediatePackage() {
		// A cached root package is hidden as null. Otherwise an empty cache is filled once from
		// the stored package name, unless that name is null or the root name, in which case null
		// is returned and the lookup is retried on the next call.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 @see javax.jmi.reflect.RefBaseObject#refOutermostPackage
	*/
	public RefPackage refOutermostPackage() {
		// Walks up from the immediate package. When there is none, the existing fallback below
		// returns the repository's top-level M1 package.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// With no enclosing package, or only the root, the repository's M1 top-level package
			// is returned.
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		} else {
			if (rp != null) {
				// Skips recursion when the package compares equal to this object, which equals
				// decides by mofId alone.
				if (!rp.equals(this)) {
					RefPackage rp_ = rp.refOutermostPackage();
					// If the package reports no outermost package of its own, the immediate
					// package itself is the answer.
					if (rp_ != null) {
						rp = rp_;
					}
				}
			}
			return rp;
		}
	}

	/**
	 @see javax.jmi.reflect.RefObject#refMofId
	*/
	public String refMofId() {
		return ___mofId;
	}

	/**
	 @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints
	*/
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		// A new verifier is created on each call; deepVerify is passed through unchanged.
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository
	*/
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository
	*/
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 @see java.lang.Object#equals
	*/
	public boolean equals(Object other) {
		// Accepts either a repository object, whose mofId is compared, or a bare String taken as a
		// mofId. For example, equals("X1") is true when this mofId is "X1". Any other type
		// compares against null and yields false.
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String)other;
			}
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 @see java.lang.Object#hashCode
	*/
	public int hashCode() {
		// Uses only the mofId, matching equals, so two instances with the same mofId collide in
		// hash-based collections.
		return ___mofId.hashCode();
	}
	
	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
	*/
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
	*/
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
	*/
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___State
	*/
	public void set___State(StateEnum state) {
		// The new state comes from StateEnum.changeState applied to the current and requested
		// states, so the stored value can differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion
	*/
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt
	*/
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt
	*/
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy
	*/
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy
	*/
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt
	*/
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt
	*/
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy
	*/
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy
	*/
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release
	*/
	public void set___Release(String release) {
		this.___release = release;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release
	*/
	public String get___Release() {
		return ___release;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated
	*/
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated
	*/
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite
	*/
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 setting the all other attributes with that from the given instance
	*/
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, names, package and audit fields from another object. The
		// composite is reset to null, while state, instantiator, meta object and association
		// fields are left as they were.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The copy is detached from any containing object rather than sharing the source's
		// composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId
	*/
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId
	*/
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName
	*/
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage
	*/
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage
	*/
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName
	*/
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage
	*/
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
				this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;

	}
	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage
	*/
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			// Normalises the root package to null, so refImmediatePackage and
			// get___ImmediatePackage never hand it out from this path. The argument must be an
			// IMMRObject, or the cast fails.
			if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				this.___immediatePackage = null;
			} else {
				this.___immediatePackage = immediatePackage;
			}
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators
	*/
	public java.util.List get___ListOfInstantiators() {
		// Builds the instantiator chain with the outermost instantiator first. For example, if
		// this object was made by A and A by B, A is added first giving [A], then B is inserted at
		// index 0 giving [B, A]. With no instantiator the list is empty. The chain must end in
		// null, or the loop does not stop.
		java.util.List list = new ArrayList(1);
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

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator
	*/
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator
	*/
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations
	*/
	public boolean throwsConstraintViolations() {
		// Always true; refAddLink reads this flag on both link ends to decide whether a
		// cross-package link is rejected.
		return true;
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl
	*/
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// The association id is taken from the qualified name, so set___QualifiedName must be
		// called before this method or links are keyed under null.
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// Registers the two ends' multiplicities: the first is lower 0, upper -1 (unbounded in
		// MOF), ordered and unique; the second is 0..1, neither ordered nor unique.
		___associationImpl.addAssociationEndInfo(___qualifiedName , new MultiplicityTypeImpl(0, -1, true, true),new MultiplicityTypeImpl(0, 1, false, false) , false, true);
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery
	*/
	public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
		// Accepts an object of either end type. The mismatch exception always names
		// DimensionDeployment as the expected class, even though a hierarchy is also accepted.
		if (!(queryObject instanceof DimensionDeployment) && !(queryObject instanceof ValueBasedHierarchy)) {
			// The class object is loaded on first use and kept in the static field, so later
			// failures reuse it.
			throw new javax.jmi.reflect.TypeMismatchException( (dimensionDeploymentClass == null) ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// The end must be one of the two ends found in the meta object; any other end is rejected
		// as an invalid call.
		if (!(___aeFirst.equals(queryEnd)) && !(___aeSecond.equals(queryEnd))) {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Dispatches by end name to the typed query, which checks the object's type again against
		// that specific end. For example, a hierarchy queried on the first end's name is rejected
		// there.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#queryFirstEnd
	*/
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		// Only a DimensionDeployment may be used to query the first end.
		if (!(queryObject instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException( (dimensionDeploymentClass == null) ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, queryObject, queryObject.refMetaObject());
		}
		// Resolves and caches the ends for later reflective calls; the container itself is keyed
		// only by association id.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#querySecondEnd
	*/
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		// Only a ValueBasedHierarchy may be used to query the second end.
		if (!(queryObject instanceof ValueBasedHierarchy)) {
			throw new javax.jmi.reflect.TypeMismatchException( (valueBasedHierarchyClass == null) ? valueBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.ValueBasedHierarchy") : valueBasedHierarchyClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#refLinkExists
	*/
	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// A null end skips its type check and is handed to the container as is; the same rule
		// applies in refAddLink and refRemoveLink.
		if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException( (dimensionDeploymentClass == null) ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof ValueBasedHierarchy)) {
			throw new javax.jmi.reflect.TypeMismatchException( (valueBasedHierarchyClass == null) ? valueBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.ValueBasedHierarchy") : valueBasedHierarchyClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#refAddLink
	*/
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException( (dimensionDeploymentClass == null) ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof ValueBasedHierarchy)) {
			throw new javax.jmi.reflect.TypeMismatchException( (valueBasedHierarchyClass == null) ? valueBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.ValueBasedHierarchy") : valueBasedHierarchyClass, secondEnd, secondEnd.refMetaObject());
		}
		// Enforces closure: ends whose outermost packages differ (compared by reference) may only
		// be linked if either end is not an IMMRObject-free case. Concretely, an end that is not
		// an IMMRObject makes the link fail, and if both are IMMRObjects the link fails only when
		// both report throwsConstraintViolations. For example, two IMMRObjects in different
		// packages, one returning false, are still linked.
		if (firstEnd.refOutermostPackage() != (secondEnd.refOutermostPackage())) {
			if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject)) {
				throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
			}
			if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
				throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
			}
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#refRemoveLink
	*/
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// Removal applies the same type checks as adding but no package closure check.
		if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment)) {
			throw new javax.jmi.reflect.TypeMismatchException( (dimensionDeploymentClass == null) ? dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment") : dimensionDeploymentClass, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof ValueBasedHierarchy)) {
			throw new javax.jmi.reflect.TypeMismatchException( (valueBasedHierarchyClass == null) ? valueBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.ValueBasedHierarchy") : valueBasedHierarchyClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 Looks up the first two association ends of the meta object once and caches them
	*/
	private void setAssociationEnds() {
		// Runs only while an end is still missing. The first two AssociationEnd entries in the
		// meta object's contents, in iteration order, become the first and second ends. With fewer
		// than two, the missing field stays null and the scan repeats on the next call.
		if ((___aeFirst == null) || (___aeSecond == null)) {
			Association assocMeta =  (Association)refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext()) {
				// Stops scanning once both ends are found, so later contents are never examined.
				if ((___aeFirst != null) && (___aeSecond != null)) {
					break;
				}
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd)o;
					} else {
						if (___aeSecond == null) {
							___aeSecond = (AssociationEnd)o;
						}
					}
				}
			}
		}
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#getAssociationId
	*/
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 @see org.omg.cwm.analysis.olap.ValueBasedHierarchyOwnsDimensionDeployments#setAssociationId
	*/
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	* @return 0, 1, 2 or 3 (M0, M1, M2 or M3)
	*/
	protected int getMofLayer() {
		// Fixed at 1 because instances of this class are model-level (M1) objects.
		return 1;
	}

	/**
	 Getting all Links for this association
	*/
	public Collection refAllLinks() {
		setAssociationEnds();
		// All links come from the container under this association id; the end lookup only primes
		// the cache.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 Queries the end with the given name
	*/
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// End names are matched exactly: the first end is checked before the second, and a name
		// matching neither raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else {
			if (___aeSecond.getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			} else {
				throw new javax.jmi.reflect.InvalidNameException(endName);
			}
		}
		return c;
	}

	/**
	 * Queries by mofId string with no type check, unlike the RefObject overload.
	 */
	public java.util.List queryFirstEnd(java.lang.String mofId){
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Same as the mofId query on the first end, but for the second end.
	 */
	public java.util.List querySecondEnd(java.lang.String mofId){
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 @see com.sap.ip.mmr.m1layer.IMMRAssociation#get___AssociationsContainer
	*/
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError. This lets the lazy
	 * class-loading expressions, including the static Location initialiser, use it without a try
	 * block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

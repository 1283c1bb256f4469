/*
 * Keeps links between median objects (the first end) and input references (the second end),
 * storing the links in a shared AssociationsContainer under an association id. setAssociationImpl
 * must run before any query or link call. It stores the container, uses the qualified name as the
 * id, and registers end multiplicities 0..-1 and 0..1, where -1 means unbounded in MOF. The typed
 * methods hand off to the reflective ref* methods. Those check argument types, load both
 * association ends from the repository's metamodel if they are not yet loaded, then forward to the
 * container. Equality and hashing rest only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIMedianReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation,
		IBIMedianReferenceInputReference {
	static final long serialVersionUID = 199433010L;
	/**
	 * Logging location for the RefBaseObject class, which is loaded through the cached static
	 * refBaseObjectClass so the lookup runs only while that field is null.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			IBIMedianReferenceInputReferenceImpl.refBaseObjectClass == null
					? IBIMedianReferenceInputReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
					: IBIMedianReferenceInputReferenceImpl.refBaseObjectClass);

	/**
	 * Identity of this object: equals and hashCode read it directly, so it must be non-null before
	 * either is called.
	 */
	protected String ___mofId;

	/**
	 * Starts as STATE_NEW in both constructors; being transient, it is not kept by serialization.
	 */
	protected transient StateEnum ___state;

	protected final String ___generatorVersion = "1.1.1";

	protected transient IRepository ___repository;

	protected transient RefObject ___metaObject;

	protected transient RefFeatured ___composite;

	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	protected String ___qualifiedName;

	protected String ___qualifiedNameImmediatePackage;

	/**
	 * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage; the root package
	 * is kept as null rather than stored.
	 */
	protected transient RefPackage ___immediatePackage;

	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Key under which the container keeps this association's links; setAssociationImpl sets it
	 * from ___qualifiedName.
	 */
	protected transient String ___associationId;

	/**
	 * First and second AssociationEnd found in the metamodel contents, filled lazily by
	 * setAssociationEnds.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	static Class refBaseObjectClass;

	static Class ibiMedianClass;

	static Class ibiInputReferenceClass;

	/**
	 * Leaves repository and MOF id null, so they must be supplied through the setters or ___copy
	 * before equals, hashCode or refMetaObject are used.
	 */
	public IBIMedianReferenceInputReferenceImpl() {
		super();
		this.___state = StateEnum.STATE_NEW;
		this.___composite = null;
		this.___immediatePackage = null;
	}

	/**
	 * Binds the repository and draws a fresh MOF id from Repository.
	 */
	public IBIMedianReferenceInputReferenceImpl(IRepository repository) {
		super();
		this.___state = StateEnum.STATE_NEW;
		this.___composite = null;
		this.___immediatePackage = null;
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	public boolean exists(IBIMedian Median, IBIInputReference InputReference)
			throws JmiException {
		return this.refLinkExists(Median, InputReference);
	}

	/**
	 * Queries the container directly with the input reference, with no type check and no loading
	 * of the ends, so setAssociationImpl must already have run.
	 */
	public Collection getMedian(IBIInputReference InputReference)
			throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, InputReference);
	}

	/**
	 * The container may return several objects, but only the first one is returned. An empty or
	 * null result gives null.
	 */
	public IBIInputReference getInputReference(IBIMedian Median)
			throws JmiException {

		Collection col = ___associationImpl.queryFirstEnd(___associationId, Median);

		IBIInputReference o = null;

		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIInputReference) iter.next();
		}

		return o;
	}

	public boolean add(IBIMedian Median, IBIInputReference InputReference)
			throws JmiException {
		return this.refAddLink(Median, InputReference);
	}

	public boolean remove(IBIMedian Median, IBIInputReference InputReference)
			throws JmiException {
		return this.refRemoveLink(Median, InputReference);
	}

	public java.lang.String toString() {
		return ___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
	}

	/**
	 * Looks the metaobject up by its fixed qualified name on every call; the repository must
	 * implement IRepositoryM2 for the cast to succeed.
	 */
	public RefObject refMetaObject() {
		return (RefObject) ((IRepositoryM2) this.___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMedianReferenceInputReference",
						false);
	}

	/**
	 * A cached root package is reported as null. With no cache and a non-root name, the package is
	 * resolved through the top-level M1 package and cached. Otherwise the cached value, possibly
	 * null, is returned.
	 */
	public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))
				return null;
		} else if ((this.___qualifiedNameImmediatePackage != null)
				&& (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {

			this.___immediatePackage = ((IRepositoryM1) this.___repository)
					.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}

		return this.___immediatePackage;
	}

	/**
	 * With no immediate package, or when it is the root, this object itself is returned. Otherwise
	 * the immediate package is asked for its outermost package, and it is kept itself if that
	 * answer is null.
	 */
	public RefPackage refOutermostPackage() {

		RefPackage rp = this.refImmediatePackage();

		if (rp == null)
			return (RefPackage) this;

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;

		}

		if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}

		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts another RefBaseObject or a bare MOF id string. Any other argument leaves otherMofId
	 * null, so the result is false.
	 */
	public boolean equals(Object other) {

		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * StateEnum.changeState chooses the new state from the old and requested ones, so the stored
	 * value need not equal the argument.
	 */
	public void set___State(StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public java.lang.String get___GeneratorVersion() {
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
	 * Copies identity, naming and audit fields and clears the composite. State, instantiator and
	 * association fields are left as they were.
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

	/**
	 * The root package is stored as null, which matches refImmediatePackage reporting the root as
	 * no package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if ((immediatePackage != null)
				&& (((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;

		} else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
	 * from outermost to direct instantiator. For example, if this object's instantiator is A and
	 * A's is B, the result is [B, A]. The walk stops at the first null instantiator.
	 */
	public List get___ListOfInstantiators() {

		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();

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
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * ___qualifiedName must already be set, because both the association id and the registered end
	 * info are keyed by it.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;

		this.setAssociationId(this.___qualifiedName);

		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
				new MultiplicityTypeImpl(0, -1, false, true),
				new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	 * Accepts a query object of either end type; both instanceof tests are evaluated because of
	 * the non-short-circuit |.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (!((queryObject instanceof IBIMedian) | (queryObject instanceof IBIInputReference)))
			throw new TypeMismatchException(
					ibiMedianClass == null ? ibiMedianClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		// The ends are loaded from the metamodel first, so ___aeFirst and ___aeSecond are set here.
		setAssociationEnds();
		// queryEnd must equal one of the two loaded ends, else InvalidCallException. The match is
		// then dispatched by end name.
		if ((!((RefBaseObject) this.___aeFirst).equals(queryEnd))
				&& (!((RefBaseObject) this.___aeSecond).equals(queryEnd)))
			throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd)
					.refMetaObject());
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Only a median may be queried on this end; it yields the objects the container links to it.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIMedian))
			throw new TypeMismatchException(
					ibiMedianClass == null ? ibiMedianClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Only an input reference may be queried on this end.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIInputReference))
			throw new TypeMismatchException(
					ibiMedianClass == null ? ibiMedianClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * A null end passes the type checks and is passed to the container unchanged; how null is
	 * handled there is up to the container.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		if ((firstEnd != null) && (!(firstEnd instanceof IBIMedian)))
			throw new TypeMismatchException(
					ibiMedianClass = ibiMedianClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					ibiInputReferenceClass = ibiInputReferenceClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
							: ibiInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());
		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * The boolean result comes from the container's refAddLink, after the same type checks as
	 * refLinkExists.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && (!(firstEnd instanceof IBIMedian)))
			throw new TypeMismatchException(
					ibiMedianClass = ibiMedianClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					ibiInputReferenceClass = ibiInputReferenceClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
							: ibiInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Mirrors refAddLink, with the same type checks and container call for removal.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && (!(firstEnd instanceof IBIMedian)))
			throw new TypeMismatchException(
					ibiMedianClass = ibiMedianClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian")
							: ibiMedianClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());

		if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
			throw new TypeMismatchException(
					ibiInputReferenceClass = ibiInputReferenceClass == null ? loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
							: ibiInputReferenceClass, secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Runs only while an end is unset. It walks the association's contents in order, puts the
	 * first AssociationEnd into ___aeFirst and the next into ___aeSecond, skips other elements,
	 * and stops once both are set. If fewer than two ends exist, the lookup repeats on the next
	 * call.
	 */
	private void setAssociationEnds() {

		if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
			Association assocMeta = (Association) this.refMetaObject();
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext() && (
				(this.___aeFirst == null) || (this.___aeSecond == null))) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null)
						this.___aeFirst = ((AssociationEnd) o);
					else if (this.___aeSecond == null)
						this.___aeSecond = ((AssociationEnd) o);
					continue;
				}
			}

		}

	}

	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String associationId) {
		this.___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * endName is compared with the first end's name, then with the second's. A match selects
	 * queryFirstEnd or querySecondEnd, with their type checks; no match throws
	 * InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();

		Collection c = null;

		if (((ModelElement) this.___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (((ModelElement) this.___aeSecond).getName().compareTo(
				endName) == 0) {

			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}

		return c;
	}

	/**
	 * Queries by MOF id string, so no type check is possible here.
	 */
	public List queryFirstEnd(java.lang.String mofId) {
		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(java.lang.String mofId) {
		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the loader can be used
	 * inside field initializers and conditional expressions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Association between an IBISum (first end) and an IBIInputReference (second end). Link storage
 * lives in the shared AssociationsContainer, keyed by the qualified name, so this object holds
 * only the end metadata and bookkeeping fields.
 */
public class IBISumReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBISumReferenceInputReference {

	final static long serialVersionUID = 1677521969;

	/** location for logging and tracing */
	protected final static Location ___location = Utilities.getUtilities().getLocation(IBISumReferenceInputReferenceImpl.refBaseObjectClass == null ? (IBISumReferenceInputReferenceImpl.refBaseObjectClass = IBISumReferenceInputReferenceImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : IBISumReferenceInputReferenceImpl.refBaseObjectClass);

	/** MOF-ID of the object */
	protected String ___mofId;

	/** State of the object. */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** The version of the code generator. */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Transient like the other runtime links, so after deserialization it stays null until
	 * set___Repository or ___copy supplies it. refMetaObject and refImmediatePackage need it.
	 */
	protected transient IRepository ___repository;

	/** The corresponding meta class. */
	protected transient RefObject ___metaObject;

	/** The corresponding composite parent. */
	protected transient RefFeatured ___composite = null;

	/** The parent object who instantiated me */
	protected transient IMMRObject ___instantiator;

	/** date/time of creation */
	protected String ___createdAt;

	/** user of creation */
	protected String ___createdBy;

	/** date/time of last change */
	protected String ___lastChangedAt;

	/** user of last change */
	protected String ___lastChangedBy;

	/** release */
	protected String ___release;

	/** deprecated */
	protected int ___deprecated;

	/** The qualified name of the element. */
	protected String ___qualifiedName;

	/** The qualified name of the contained package. */
	protected String ___qualifiedNameImmediatePackage;

	/** The corresponding package. */
	protected transient RefPackage ___immediatePackage = null;

	/** The implementation of all our associations of the current meta layer. */
	protected transient AssociationsContainer ___associationImpl;

	/** The id of the association. */
	protected transient String ___associationId;

	/** The AssociationEnd which represents the first end of the association. */
	protected transient AssociationEnd ___aeFirst;

	/** The AssociationEnd which represents the second end of the association. */
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Constructor.
	 */
	public IBISumReferenceInputReferenceImpl() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param repository reference to the repository (can be <em>null</em>).
	 */
	public IBISumReferenceInputReferenceImpl(IRepository repository) {
		super();
		this.___repository = repository;
		// Only this constructor assigns a MOF-ID. Objects built with the no-argument constructor
		// must get one through set___MofId or ___copy before equals or hashCode is called, because
		// both dereference ___mofId.
		this.___mofId = Repository.createMofId();
	}

	/**
	 * Tests whether a link exists between the given objects.
	 *
	 * @param Sum Parent object (<em>null</em> is allowed and matches
	 * every parent).
	 * @param InputReference Child object.
	 * @return A boolean indicating if the link exists.
	 */
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.input.IBISum Sum, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException {
		return refLinkExists(Sum, InputReference);
	}

	/**
	 * Returns all parent objects of the given child object.
	 *
	 * @param InputReference Child object for which all parents are requested.
	 * @return A collection of parent objects.
	 */
	public Collection getSum(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException {
		// Uses the container and id passed in through setAssociationImpl. Calling this before that
		// step throws NullPointerException. Unlike querySecondEnd, this path skips the type check.
		return (Collection) ___associationImpl.querySecondEnd(___associationId, InputReference);
	}

	/**
	 * Returns the child object of the given parent object.
	 *
	 * @param Sum Parent object for which the child is requested.
	 * @return Child object (<em>null</em> if there is no child).
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(com.sap.ip.bi.sdk.dac.olap.query.input.IBISum Sum) throws JmiException {
		// The second end's multiplicity is 0..1, so at most the first element is meaningful. Any
		// further elements are ignored, and an empty or null result yields null.
		Collection col = (Collection) ___associationImpl.queryFirstEnd(___associationId, Sum);
		com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) iter.next();
		}
		return o;
	}

	/**
	 * Establishes a new link between the objects.
	 *
	 * @param Sum Parent object.
	 * @param InputReference Child.
	 * @return A boolean indicating if the link was established.
	 */
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.input.IBISum Sum, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException {
		return refAddLink(Sum, InputReference);
	}

	/**
	 * Removes the link between the given objects.
	 *
	 * @param Sum Parent object.
	 * @param InputReference Child object.
	 * @return A boolean indicating if the link was removed.
	 */
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.input.IBISum Sum, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws JmiException {
		return refRemoveLink(Sum, InputReference);
	}

	/**
	 * Returns a string representation of the object.
	 *
	 * @return A string representation of the object.
	 */
	public String toString() {
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// Resolved by name on every call rather than cached. The repository must implement
		// IRepositoryM2, or the cast fails.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISumReferenceInputReference", false);
	}

	public RefPackage refImmediatePackage() {
		// A cached package that turns out to be the M1 root is reported as null, though the cached
		// value is kept. set___ImmediatePackage normally prevents it from being cached at all.
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject) this.___immediatePackage).get___QualifiedName()))) {
				return null;
			}
		} else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// Lazily resolves the package from its qualified name the first time it is needed. The
			// root name is deliberately not resolved, so null is returned for it.
			this.___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return this.___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// Without a real enclosing package, the association itself is returned as the
			// outermost package. This cast only succeeds if the runtime object also implements
			// RefPackage.
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}
		// Recursion stops at a package that reports itself. A null result from the parent keeps
		// the immediate package.
		if (rp != null && rp.equals(this) == false) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return this.___repository;
	}

	/**
	 * Sets the repository this object is contained in.
	 *
	 * @param repo Repository to set for this model element.
	 */
	public void set___Repository(IRepository repo) {
		this.___repository = repo;
	}

	public boolean equals(Object other) {

		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		// Identity is the MOF-ID alone. A plain String equal to the MOF-ID also compares equal,
		// but String.equals never returns true for this object, so the relation is not symmetric.
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Returns the state of the object.
	 *
	 * @return The state of the object.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Sets the state of the object.
	 *
	 * @param state The state of the object.
	 */
	public void set___State(StateEnum state) {
		// The transition rule lives in StateEnum.changeState, so the requested state may not be
		// the one stored.
		___state = StateEnum.changeState(this.___state, state);
	}

	/**
	 * Return the code-generator version.
	 *
	 * @return The code-generator version.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Sets "createdAt" of the object.
	 *
	 * @param createdAt of the object
	 */
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	/**
	 * Get "createdAt" of the object.
	 *
	 * @return "createdAt" of the object.
	 */
	public String get___CreatedAt() {
		return this.___createdAt;
	}

	/**
	 * Sets "createdBy" of the object.
	 *
	 * @param createdBy of the object
	 */
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/**
	 * Get "createdBy" of the object.
	 *
	 * @return "createdBy" of the object.
	 */
	public String get___CreatedBy() {
		return this.___createdBy;
	}

	/**
	 * Sets "lastChangedAt" of the object.
	 *
	 * @param lastChangedAt of the object
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * Get "lastChangedAt" of the object.
	 *
	 * @return "lastChangedAt" of the object.
	 */
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	/**
	 * Sets "lastChangedBy" of the object.
	 *
	 * @param lastChangedBy of the object
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/**
	 * Get "lastChangedBy" of the object.
	 *
	 * @return "lastChangedBy" of the object.
	 */
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	/**
	 * Sets "release" of the object.
	 *
	 * @param release release of the object
	 */
	public void set___Release(String release) {
		this.___release = release;
	}

	/**
	 * Get "release" of the object.
	 *
	 * @return "release" of the object.
	 */
	public String get___Release() {
		return this.___release;
	}

	/**
	 * Sets "deprecated" of the object.
	 *
	 * @param deprecated deprecated of the object
	 */
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/**
	 * Get "deprecated" of the object.
	 *
	 * @return "deprecated" of the object.
	 */
	public int get___Deprecated() {
		return this.___deprecated;
	}

	/**
	 * Sets the corresponding composite feature of the object.
	 *
	 * @param feature the corresponding composite feature of the object
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Sets the properties of another IMMRObject (usually another equal object)
	 *
	 * @param o reference to IMMRObject
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite parent is never copied. It is cleared because the composite link belongs
		// to the association, not to the object's copied properties.
		this.___composite = null; // is associated
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	/**
	 * Return mofId of the object.
	 *
	 * @return mofId of the object.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * Return qualified name of the object.
	 *
	 * @return qualified name of the object.
	 */
	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	/**
	 * Return qualified name of the package of the object.
	 *
	 * @return qualified name of the package of the object.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * Return package of the object.
	 *
	 * @return package of the object.
	 */
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	/**
	 * Sets qualified name of the object.
	 *
	 * @param qualifiedName qualified name of the object
	 */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * Sets qualified name of the package of the object.
	 *
	 * @param qualifiedNameImmediatePackage qualified name of the package of the object
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets package of the object.
	 *
	 * @param immediatePackage package of the object.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns the list of instantiators (with all parents of the root object)
	 *
	 * @return List of IMMRObjects with first the root object and then all parents
	 */
	public List get___ListOfInstantiators() {
		// The result ends up root-first. Each later ancestor is inserted at index 0, so for a
		// chain this→A→B→C the list is [C, B, A].
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent); // First entry is the instantiating parent.
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator(); //set parent for next cycle
		}
		return list;
	}

	/**
	 * Returns the corresponding instantiator.
	 *
	 * @return The instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/**
	 * Sets the corresponding instantiator.
	 *
	 * @param instantiator The instantiator.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * Return true, if the object is constraint controlled and false, if it isn't.
	 *
	 * @return true, if the object is constraint controlled and false, if it isn't.
	 */
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Is called from the Repository to set the association implementation.
	 *
	 * @param associationImpl The associationImpl to set.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		// The id must equal the qualified name, which is the key the end info is registered under.
		// Set the qualified name before calling this method.
		setAssociationId(this.___qualifiedName);
		// The first end (IBISum) takes 0..-1, where -1 is presumably unbounded, with the last flag
		// true. The second end (IBIInputReference) takes 0..1. This is why getInputReference
		// returns at most one child.
		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
				new MultiplicityTypeImpl(0, 1, false, false),
				false, // constraint controlled
				false);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject,
	 * javax.jmi.reflect.RefObject)
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		// The object is accepted if it matches either end type. Checking it against the requested
		// end is left to queryFirstEnd and querySecondEnd. A null queryObject fails the instanceof
		// tests and then throws NullPointerException inside the exception construction.
		if (!(queryObject instanceof IBISum) && !(queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException((ibiSumClass == null ? (ibiSumClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISum")) : ibiSumClass),
					queryObject, // actual
					((RefBaseObject) queryObject).refMetaObject()); //actual class
		}

		// Init ae1 and ae2
		setAssociationEnds();

		// Compares the given end against both cached ends. Ends are filled lazily, so
		// setAssociationEnds must run first.
		if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
		}

		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {

		if (!(queryObject instanceof IBISum)) {
			throw new TypeMismatchException((ibiSumClass == null ? (ibiSumClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISum")) : ibiSumClass),
					queryObject, // actual
					((RefBaseObject) queryObject).refMetaObject()); //actual class
		}

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {

		if (!(queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException((ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass),
					queryObject, // actual
					((RefBaseObject) queryObject).refMetaObject()); //actual class
		}

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refLinkExists(javax.jmi.reflect.RefObject,
	 * javax.jmi.reflect.RefObject)
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		// Null is allowed for either end and acts as a wildcard, which the container is left to
		// interpret. Only non-null values are type-checked.
		if ((firstEnd != null) && !(firstEnd instanceof IBISum)) {
			throw new TypeMismatchException((ibiSumClass == null ? (ibiSumClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISum")) : ibiSumClass),
					firstEnd, // actual
					((RefBaseObject) firstEnd).refMetaObject()); //actual class
		}

		if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException((ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass),
					secondEnd, // actual
					((RefBaseObject) secondEnd).refMetaObject()); //actual class
		}

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refAddLink(javax.jmi.reflect.RefObject,
	 * javax.jmi.reflect.RefObject)
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

		// As in refLinkExists, null ends pass the type check unchanged and go straight to the
		// container.
		if ((firstEnd != null) && !(firstEnd instanceof IBISum)) {
			throw new TypeMismatchException((ibiSumClass == null ? (ibiSumClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISum")) : ibiSumClass),
					firstEnd, // actual
					((RefBaseObject) firstEnd).refMetaObject()); //actual class
		}

		if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException((ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass),
					secondEnd, // actual
					((RefBaseObject) secondEnd).refMetaObject()); //actual class
		}

		setAssociationEnds();

		return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refRemoveLink(javax.jmi.reflect.RefObject,
	 * javax.jmi.reflect.RefObject)
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

		if ((firstEnd != null) && !(firstEnd instanceof IBISum)) {
			throw new TypeMismatchException((ibiSumClass == null ? (ibiSumClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISum")) : ibiSumClass),
					firstEnd, // actual
					((RefBaseObject) firstEnd).refMetaObject()); //actual class
		}

		if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException((ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBISumReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass),
					secondEnd, // actual
					((RefBaseObject) secondEnd).refMetaObject()); //actual class
		}

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Init ae1 and ae2 on demand.
	 */
	private void setAssociationEnds() {

		// Assigns the first two AssociationEnd elements in the metaobject's contents order to
		// first and second. The whole design relies on that order matching IBISum and then
		// IBIInputReference. If the metaobject has fewer than two ends, the fields stay null, and
		// the scan is retried on every call.
		if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
			Association assocMeta = (Association) refMetaObject();
			Object o;
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
				o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null) {
						this.___aeFirst = (AssociationEnd) o;
						continue;
					}

					if (this.___aeSecond == null) {
						this.___aeSecond = (AssociationEnd) o;
						continue;
					}
				}
			}
		}
	}

	/**
	 * Returns the associationId.
	 *
	 * @return Returns the associationId.
	 */
	public String getAssociationId() {
		return this.___associationId;
	}

	/**
	 * Sets the associationId.
	 *
	 * @param associationId The associationId to set.
	 */
	public void setAssociationId(String associationId) {

		this.___associationId = associationId;
	}

	protected int getMofLayer() {

		return 1;
	}

	/**
	 * Returns a collection with all links for the given association.
	 *
	 * @return Collection with all links for the given association.
	 */
	public Collection refAllLinks() {

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refQuery(java.lang.String,
	 * javax.jmi.reflect.RefObject)
	 */
	public Collection refQuery(String endName, RefObject queryObject) {

		// Init ae1 and ae2
		setAssociationEnds();

		Collection c = null;
		// Dispatch is by end name against the cached ends. A name matching neither end throws
		// InvalidNameException.
		if (this.___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (this.___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}

		return c;
	}

	/**
	 * Returns a <code>List</code> which contains all the mofIds that are linked to
	 * the given id <code>mofId</code>.
	 *
	 * @param mofId The given <code>MofId</code>
	 * @return The <code>List</code> of <code>MofIds</code> that are linked to
	 * <code>mofId</code>.
	 */
	public List queryFirstEnd(String mofId) {

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * Returns a <code>List</code> which contains all the mofIds that are linked to
	 * the given id <code>mofId</code>.
	 *
	 * @param mofId The given <code>MofId</code>
	 * @return The <code>List</code> of <code>MofIds</code> that are linked to
	 * <code>mofId</code>.
	 */
	public List querySecondEnd(String mofId) {

		// Init ae1 and ae2
		setAssociationEnds();

		return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 * @return Returns the associationImpl.
	 */
	public AssociationsContainer get___AssociationsContainer() {

		return this.___associationImpl;
	}

	static Class refBaseObjectClass;
	static Class ibiSumClass;
	static Class ibiInputReferenceClass;

	/**
	 * Converts the checked ClassNotFoundException into an Error, so the cached class fields can be
	 * filled inline in expressions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

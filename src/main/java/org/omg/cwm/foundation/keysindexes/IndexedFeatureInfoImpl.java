package org.omg.cwm.foundation.keysindexes;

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
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Association between ::org::omg::cwm::foundation::keysindexes::Index and
 * ::org::omg::cwm::foundation::keysindexes::IndexedFeature.
 * 
 * This class 'IndexedFeatureInfoImpl' is a lightweight java-implementation of
 * the CWM association 'IndexedFeatureInfo'.
 * 
 */
public class IndexedFeatureInfoImpl implements IMMRObject, IMMRAssociation, IndexedFeatureInfo {

	// -----------------------------------------------------------------------------
	// Attributes
	// -----------------------------------------------------------------------------

	static final long serialVersionUID = 1727772659L;

	/**
	 * The Location to be registered to the business logging.
	 * 
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			(IndexedFeatureInfoImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
					: IndexedFeatureInfoImpl.refBaseObjectClass));

	/**
	 * The state of the object.
	 * 
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * The generator version.
	 * 
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Repository informations ********************
	 */

	/**
	 * The MOF-Id.
	 * 
	 */
	protected String ___mofId;

	/**
	 * The local representation of the repository
	 */
	protected transient IRepository ___repository;

	/**
	 * The RefBaseObject of the metaobject, if not null.
	 * 
	 */
	protected transient RefObject ___metaObject;

	/**
	 * The referenced composite object
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * The instantiator, if not null.
	 * 
	 */
	protected transient IMMRObject ___instantiator;

	/**
	 * Attributes ********************
	 */

	/**
	 * The created at attribute
	 */
	protected String ___createdAt;

	protected String ___createdBy;

	/**
	 * The last changed at attribute
	 */
	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	/**
	 * The release attribute
	 */
	protected String ___release;

	/**
	 * The deprecated attribute
	 */
	protected int ___deprecated;

	/**
	 * The qualified name
	 */
	protected String ___qualifiedName;

	/**
	 * The qualified name of the immediate package
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The immediate package object or null
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * P2p-Association Attributes ********************
	 */

	/**
	 * Implementation of the association
	 * 
	 */
	protected transient AssociationsContainer ___associationImpl;

	/**
	 * AssociationId
	 * 
	 */
	protected transient String ___associationId;

	/**
	 * AssociationEnds First
	 * 
	 */
	protected transient AssociationEnd ___aeFirst;

	/**
	 * AssociationEnds Second
	 * 
	 */
	protected transient AssociationEnd ___aeSecond;

	// -----------------------------------------------------------------------------
	// Objectlifecycle
	// -----------------------------------------------------------------------------

	/**
	 * Creates/constructs a new instance of 'IndexedFeatureInfoImpl'.
	 * 
	 */
	public IndexedFeatureInfoImpl() {
	}

	/**
	 * Creates a new instance of 'IndexedFeatureInfoImpl' for the given
	 * repository.
	 * 
	 * @param repository
	 *            The M1 Repository instance of the Repository.
	 */
	public IndexedFeatureInfoImpl(IRepository repository) {
		___repository = repository;
		// Each repository-bound instance gets a fresh MofId, which equals and hashCode depend on.
		___mofId = Repository.createMofId();
	}

	// -----------------------------------------------------------------------------
	// Operations
	// -----------------------------------------------------------------------------

	public boolean exists(Index Index, IndexedFeature IndexedFeature) throws JmiException {
		// This delegates to refLinkExists, which type-checks both ends.
		return refLinkExists(Index, IndexedFeature);
	}

	public Index getIndex(IndexedFeature IndexedFeature) throws JmiException {
		// The container is queried with the IndexedFeature at the second end, and the result holds
		// the Index objects at the first end.
		Collection col = ___associationImpl.querySecondEnd(___associationId, IndexedFeature);
		Index o = null;
		// A null or empty result means no Index is linked, and null is returned. Only the first
		// element is read, because the first end allows at most one Index.
		if ((col != null) && (col.size() > 0)) {
			Iterator iter = col.iterator();
			o = (Index) iter.next();
		}
		return o;
	}

	public List getIndexedFeature(Index Index) throws JmiException {
		// The returned list comes straight from the container for the given Index.
		return ___associationImpl.queryFirstEnd(___associationId, Index);
	}

	public boolean add(Index Index, IndexedFeature IndexedFeature) throws JmiException {
		// This delegates to refAddLink, which also enforces the package closure rule.
		return refAddLink(Index, IndexedFeature);
	}

	public boolean remove(Index Index, IndexedFeature IndexedFeature) throws JmiException {
		// This delegates to refRemoveLink, which only type-checks the ends.
		return refRemoveLink(Index, IndexedFeature);
	}

	// -----------------------------------------------------------------------------
	// System-Methods
	// -----------------------------------------------------------------------------

	/**
	 * Gets a string-representation for informational purpose.
	 * 
	 * @return The string-representation.
	 */
	public String toString() {
		// A qualified name that is not set is printed as "null".
		return (new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(
				super.toString()).append(") ").toString());
	}

	/**
	 * This method returns the requested meta object instance
	 * 
	 */
	public RefObject refMetaObject() {
		// The meta object is looked up by name on every call and is not cached here.
		return this.___repository
				.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo", false);
	}

	/**
	 * This method returns the requested immediate package object
	 * 
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached root package is reported as null, so callers never see the M1 root as a
			// containing package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is looked up only when a name is set and it is not the root. The result
			// is cached, so later calls skip the repository lookup.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * This method returns the requested outermost package object
	 * 
	 */
	public RefPackage refOutermostPackage() {

		RefPackage rp = refImmediatePackage();

		// Without a containing package, or with the M1 root as it, the repository's M1 top-level
		// package is returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}

		// recursive dive; rp != this is for the repository content
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage(); // recursive dive
			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * This method returns the mofid of the object
	 * 
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * This method verifies the constraints of object
	 * 
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		// A new Verifyer is created for each call.
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Gets the repository instance.
	 * 
	 * @return The instance of the repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the repository instance.
	 * 
	 * @param repository
	 *            The repository instance.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compare objects by their MofId
	 * 
	 */
	public boolean equals(Object other) {

		// make comparable, but not equal
		String otherMofId = null;
		// A RefBaseObject is compared by its MofId, and a String is taken as a MofId itself. Any
		// other type leaves otherMofId null and compares unequal.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String) other;
			}
		}

		return (this.___mofId.equals(otherMofId));
	}

	/**
	 * Compute hashcode based on the hashcode of the MofId
	 * 
	 */
	public int hashCode() {
		// This is consistent with equals, because both use only the MofId.
		return this.___mofId.hashCode();
	}

	/**
	 * Return state
	 * 
	 */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * Return state
	 * 
	 */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Get state
	 * 
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Set state
	 * 
	 */
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the old and requested states, so
		// the requested state is not necessarily stored as given.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	/**
	 * Get the generator version.
	 * 
	 * @return The version (major.minor.servicepack).
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Sets the created at timestamp
	 * 
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Gets the created at timestamp
	 * 
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Sets the created by string
	 * 
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Gets the created by string
	 * 
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets the last changed at timestamp
	 * 
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Gets the last changed at timestamp
	 * 
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Sets the last changed by user
	 * 
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Gets the last changed by user
	 * 
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the release attribute
	 * 
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Gets the release attribute
	 * 
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets the deprecated attribute
	 * 
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Gets the deprecated attribute
	 * 
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Sets the referenced composite object
	 * 
	 * @param feature
	 *            The composite object
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copy the given parameter to this instance
	 * 
	 */
	public void ___copy(IMMRObject object) {
		// Instance Attributes
		___mofId = object.get___MofId();
		// The repository reference is shared with the source object.
		___repository = object.get___Repository();
		// M1ModelElement
		___qualifiedName = object.get___QualifiedName();
		___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
		// The cached package object is copied as-is, together with its qualified name, so both
		// stay consistent.
		___immediatePackage = object.get___ImmediatePackage();
		// The composite is not copied and is cleared on every copy.
		___composite = null;
		// M1 Core
		___createdAt = object.get___CreatedAt();
		___createdBy = object.get___CreatedBy();
		___lastChangedAt = object.get___LastChangedAt();
		___lastChangedBy = object.get___LastChangedBy();
		___release = object.get___Release();
		___deprecated = object.get___Deprecated();
	}

	// -----------------------------------------------------------------------------
	// Internal Methods
	// -----------------------------------------------------------------------------

	/**
	 * Get MofId
	 * 
	 */
	public String get___MofId() {
		return this.___mofId;
	}

	/**
	 * Set MofId
	 * 
	 */
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * Get qualified name
	 * 
	 */
	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	/**
	 * Get qualified name of the immediate package
	 * 
	 */
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * Get immediate package
	 * 
	 */
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	/**
	 * Set qualified name
	 * 
	 */
	public void set___QualifiedName(String name) {
		this.___qualifiedName = name;
	}

	/**
	 * Set qualified name of the immediate package
	 * 
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Set immediate package
	 * 
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null, matching what refImmediatePackage reports for it.
		if (immediatePackage == null
				|| !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = immediatePackage;
		} else {
			this.___immediatePackage = null;
		}
	}

	/**
	 * Get list of instantiators from instance -> type -> supertypes ->... ->type
	 * object
	 * 
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		// The chain is walked from the direct instantiator upward, and each parent is inserted at
		// the front. For a chain a -> b -> c the result is [c, b, a], with the outermost type
		// first.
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
	 * Get instantiator
	 * 
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Set instantiator
	 * 
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Tells if this object throws ClosureViolation- or other
	 * ConstraintViolationException
	 * 
	 */
	public boolean throwsConstraintViolations() {
		// Always returning true means this object never opts out of closure checks.
		return true;
	}

	// Implementation of IMMRAssociation

	/**
	 * Set the implementation of the association to the object.
	 * 
	 * @param associationImpl
	 *            the container holding the links
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;

		// The association id is taken from the qualified name, so the qualified name must be set
		// before this call. Otherwise the container is registered under a null id.
		setAssociationId(___qualifiedName);
		// The first end is registered with multiplicity exactly 1 and the second with 0 to
		// unbounded, ordered and unique. This matches getIndex returning a single Index and
		// getIndexedFeature returning a List.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false),
				new MultiplicityTypeImpl(0, -1, true, true), true, false);
	}

	/**
	 * Returns all objects related in the association for the given end of the
	 * association and the given object.
	 * 
	 * @param queryEnd
	 *            the source association end instance uniquely identifying an
	 *            association end
	 * @param queryObject
	 *            the object associated with a given association end
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		// Either end type is accepted here. Which end is actually queried is decided by the end
		// name in the overload below.
		if (!(queryObject instanceof Index) && !(queryObject instanceof IndexedFeature)) {
			throw new TypeMismatchException(
					(indexClass == null ? (indexClass = classForName("org.omg.cwm.foundation.keysindexes.Index"))
							: indexClass), queryObject, queryObject.refMetaObject());
		}
		// Only the two ends of this association are valid, and anything else raises
		// InvalidCallException. This compares against cached ends, so those ends must already have
		// been resolved.
		setAssociationEnds();
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		// Delegating by end name routes the query to queryFirstEnd or querySecondEnd, and those
		// repeat the type check for the specific end.
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Returns all objects related to queryObject at association end "First".
	 * 
	 * @param queryObject
	 *            the object to query for
	 */
	public List queryFirstEnd(RefObject queryObject) {

		if (!(queryObject instanceof Index)) {
			throw new TypeMismatchException(
					(indexClass == null ? (indexClass = classForName("org.omg.cwm.foundation.keysindexes.Index"))
							: indexClass), queryObject, queryObject.refMetaObject());
		}
		// The ends are resolved before querying so that later end checks have them available.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Returns all objects related to queryObject at association end "Second".
	 * 
	 * @param queryObject
	 *            the object to query for
	 */
	public List querySecondEnd(RefObject queryObject) {

		if (!(queryObject instanceof IndexedFeature)) {
			throw new TypeMismatchException(
					(indexedFeatureClass == null ? (indexedFeatureClass = classForName("org.omg.cwm.foundation.keysindexes.IndexedFeature"))
							: indexedFeatureClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * Tests if an instance of the association between the two objects exists.
	 * 
	 * @param firstEnd
	 *            the object at the first end
	 * @param secondEnd
	 *            the object at the second end
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		// A null end skips the type check and is passed through to the container unchanged.
		if (null != firstEnd && !(firstEnd instanceof Index)) {
			throw new TypeMismatchException(
					(indexClass == null ? (indexClass = classForName("org.omg.cwm.foundation.keysindexes.Index"))
							: indexClass), firstEnd, firstEnd.refMetaObject());
		}
		if (null != secondEnd && !(secondEnd instanceof IndexedFeature)) {
			throw new TypeMismatchException(
					(indexedFeatureClass == null ? (indexedFeatureClass = classForName("org.omg.cwm.foundation.keysindexes.IndexedFeature"))
							: indexedFeatureClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Adds a link between two objects to the association.
	 * 
	 * @param firstEnd
	 *            the object at the first end
	 * @param secondEnd
	 *            the object at the second end
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

		// Null ends pass the type check, but the closure check below calls methods on both ends.
		if (null != firstEnd && !(firstEnd instanceof Index)) {
			throw new TypeMismatchException(
					(indexClass == null ? (indexClass = classForName("org.omg.cwm.foundation.keysindexes.Index"))
							: indexClass), firstEnd, firstEnd.refMetaObject());
		}
		if (null != secondEnd && !(secondEnd instanceof IndexedFeature)) {
			throw new TypeMismatchException(
					(indexedFeatureClass == null ? (indexedFeatureClass = classForName("org.omg.cwm.foundation.keysindexes.IndexedFeature"))
							: indexedFeatureClass), secondEnd, secondEnd.refMetaObject());
		}
		// A link may only join objects under the same outermost package. It is rejected when
		// either end is not an IMMRObject, or when both ends report throwsConstraintViolations().
		// Objects in different packages are linked only if one of them opts out.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
			if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject)) {
				throw new ClosureViolationException(firstEnd, secondEnd);
			} else {
				if (((IMMRObject) firstEnd).throwsConstraintViolations()
						&& ((IMMRObject) secondEnd).throwsConstraintViolations()) {
					throw new ClosureViolationException(firstEnd, secondEnd);
				}
			}
		}

		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Removes a link between two objects from the association.
	 * 
	 * @param firstEnd
	 *            the object at the first end
	 * @param secondEnd
	 *            the object at the second end
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

		if (null != firstEnd && !(firstEnd instanceof Index)) {
			throw new TypeMismatchException(
					(indexClass == null ? (indexClass = classForName("org.omg.cwm.foundation.keysindexes.Index"))
							: indexClass), firstEnd, firstEnd.refMetaObject());
		}
		if (null != secondEnd && !(secondEnd instanceof IndexedFeature)) {
			throw new TypeMismatchException(
					(indexedFeatureClass == null ? (indexedFeatureClass = classForName("org.omg.cwm.foundation.keysindexes.IndexedFeature"))
							: indexedFeatureClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/*
	 * Sets both association ends from the contents of the meta object
	 */
	private void setAssociationEnds() {
		// The ends are resolved lazily from the meta object and cached, so the repository lookup
		// runs only until both are found. The first AssociationEnd in the contents becomes "First"
		// and the next one becomes "Second", so this mapping depends on the order returned by
		// getContents().
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else if (___aeSecond == null) {
						___aeSecond = (AssociationEnd) o;
					}
				}
			}
		}
	}

	/**
	 * Gets the AssociationId
	 * 
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 * Set the AssociationId to the object.
	 * 
	 * @param associationId
	 *            the id of the association
	 */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	 * Gets the layer of the associationimplementation
	 * 
	 */
	protected int getMofLayer() {
		// The fixed value 1 marks this association as an M1 implementation.
		return 1;
	}

	/*
	 * M1 methods
	 */
	public Collection refAllLinks() {
		// The ends are resolved first, so that the meta object lookup happens before link access.
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// End names are matched exactly against the resolved ends. An unknown name raises
		// InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = this.queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0) {
			c = this.querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 * The MofId variants skip type checks and query the container by id directly.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 * Get the AssociationsContainer
	 * 
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * This is initialized lazily by the static location setup and is used only to obtain the
	 * logging Location.
	 */
	static Class refBaseObjectClass;

	/**
	 * A missing class is turned into NoClassDefFoundError, so the failure surfaces as an Error
	 * rather than a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// cached class objects for the type checks
	static Class indexClass;
	/**
	 * This is filled on the first type mismatch for the second end and is reused afterwards.
	 */
	static Class indexedFeatureClass;
}

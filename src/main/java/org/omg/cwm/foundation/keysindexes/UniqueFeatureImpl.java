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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * Generated implementation of the UniqueFeature association. Links are stored in the
 * AssociationsContainer given to setAssociationImpl, keyed by the qualified name, so that method
 * must run before any query or link call, otherwise they fail on a null container.
 */
public class UniqueFeatureImpl implements IMMRObject, IMMRAssociation,
		UniqueFeature {

	static final long serialVersionUID = -1696766587L;

	/**
	 * Resolved when the class is loaded. The class lookup reuses the refBaseObjectClass cache, and
	 * classForName turns a missing class into NoClassDefFoundError.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					UniqueFeatureImpl.refBaseObjectClass == null ? (UniqueFeatureImpl.refBaseObjectClass = classForName(
							"javax.jmi.reflect.RefBaseObject"))
							: UniqueFeatureImpl.refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Transient, so a deserialized instance has a null state rather than STATE_NEW.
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

	protected transient AssociationsContainer ___associationImpl;

	protected transient String ___associationId;

	/**
	 * The two ends are filled lazily by setAssociationEnds from the metamodel, in the order the
	 * metamodel lists them. They are transient, so they are looked up again after deserialization.
	 */
	protected transient AssociationEnd ___aeFirst;

	protected transient AssociationEnd ___aeSecond;

	/** Caches */

	static Class refBaseObjectClass;

	static Class structuralFeatureClass;

	static Class uniqueKeyClass;

	public UniqueFeatureImpl() {
	}

	public UniqueFeatureImpl(IRepository a_Repository) {

		___repository = a_Repository;
		// The MOF id drives equals and hashCode. The no-argument constructor leaves it null, so
		// both throw until set___MofId or ___copy assigns one.
		___mofId = Repository.createMofId();
	}

	/**
	 * Determine whether a link already exists between the two objects.
	 * 
	 * @param Feature
	 *            The first object in the link.
	 * @param UniqueKey
	 *            The second object in the link.
	 * @return boolean true if the link exists, otherwise false.
	 * @throws javax.jmi.reflect.JmiException
	 *             Indicates general errors during method execution 
	 */
	public boolean exists(StructuralFeature Feature, UniqueKey UniqueKey)
			throws JmiException {

		return this.refLinkExists(Feature, UniqueKey);
	}

	/**
	 * Retrieve all objects that are linked with a given object.
	 * 
	 * @param UniqueKey
	 *            The second object in the link.
	 * @return List The set of first objects in the link.
	 * @throws javax.jmi.reflect.JmiException
	 *             Indicates general errors during method execution 
	 */
	public List getFeature(UniqueKey UniqueKey) throws JmiException {

		// The UniqueKey end is the second end, so the features linked to a key come from querying
		// the second end.
		return ___associationImpl.querySecondEnd(___associationId,
				UniqueKey);
	}

	/**
	 * Retrieve all objects that are linked with a given object.
	 * 
	 * @param Feature
	 *            The first object in the link.
	 * @return Collection The set of second objects in the link.
	 * @throws javax.jmi.reflect.JmiException
	 *             Indicates general errors during method execution 
	 */
	public Collection getUniqueKey(StructuralFeature Feature)
			throws JmiException {

		return ___associationImpl.queryFirstEnd(___associationId,
				Feature);
	}

	/**
	 * Add a link between two objects.
	 * 
	 * @param Feature
	 *            The first object in the link.
	 * @param UniqueKey
	 *            The second object in the link.
	 * @return boolean Indicates whether the call actually resulted in a new
	 *         link being established.
	 * @throws javax.jmi.reflect.JmiException
	 *             Indicates general errors during method execution 
	 */
	public boolean add(StructuralFeature Feature, UniqueKey UniqueKey)
			throws JmiException {

		return this.refAddLink(Feature, UniqueKey);
	}

	/**
	 * Remove a link between two objects.
	 * 
	 * @param Feature
	 *            The first object in the link.
	 * @param UniqueKey
	 *            The second object in the link.
	 * @return boolean Indicates whether the call actually broke an existing
	 *         link.
	 * @throws javax.jmi.reflect.JmiException
	 *             Indicates general errors during method execution 
	 */
	public boolean remove(StructuralFeature Feature, UniqueKey UniqueKey)
			throws JmiException {

		return this.refRemoveLink(Feature, UniqueKey);
	}

	public String toString() {

		// A null qualified name or MOF id prints as the text "null" rather than failing.
		return new StringBuffer().append(___qualifiedName).append("::").append(
				___mofId).append(" (").append(super.toString()).append(") ")
				.toString();
	}

	/**
	 * Returns the metaobject used for creating this instance.
	 * 
	 * @return RefObject
	 */
	public RefObject refMetaObject() {

		return ___repository
				.selectM2ByName(
						"org.omg.cwm.foundation.KeysIndexes.UniqueFeature",
						false);
	}

	public RefPackage refImmediatePackage() {

		// A cached package that turns out to be the M1 root is reported as no package. The cache
		// still keeps it.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage)
							.get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is resolved by name only once, then cached. When the name is null or the
			// M1 root, nothing is cached and the lookup repeats on every call.
			if (___qualifiedNameImmediatePackage != null
					&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1()
						.refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {

		RefPackage rp = this.refImmediatePackage();

		// Having no parent package gives the repository's M1 top-level package.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp)
				.get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}

		// The parent's outermost package is used if it has one; otherwise the parent itself is
		// returned.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	/**
	 * Gets the MOF id of this instance.
	 * 
	 * @return String
	 */
	public String refMofId() {

		return ___mofId;
	}

	/**
	 * Retrieves a collection of ConstraintViolation JMI exceptions. This method
	 * also verifies constraints that are specified in the model if
	 * <i>deepVerify</i> is <i>true</i>.
	 * 
	 * @param deepVerify
	 *            Flag that - in addition to integrity constraints - forces the
	 *            verification of all OCL constraints specified in the model
	 * @return Collection of ConstraintViolationException JMI exceptions will be
	 *         returned.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {

		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns the repository where this instance belongs to.
	 * 
	 * @return IRepository
	 */
	public IRepository get___Repository() {

		return ___repository;
	}

	/**
	 * Sets the repository for this instance.
	 * 
	 * @param repository
	 */
	public void set___Repository(IRepository repository) {

		___repository = repository;
	}

	public boolean equals(Object other) {

		String otherMofId = null;
		// Equality compares only MOF ids. A plain String holding the same id counts as equal, but
		// that relation is not symmetric, because String.equals never matches this object.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else {
			if (other instanceof String) {
				otherMofId = (String) other;
			}
		}

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {

		return ___mofId.hashCode();
	}

	/**
	 * Returns <i>true</i> if the instance data has changed.
	 * 
	 * @return boolean
	 */
	public boolean is___Changed() {

		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Returns <i>true</i> if this instance has been created but not committed.
	 * 
	 * @return boolean
	 */
	public boolean is___New() {

		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Returns the state of this instance.
	 * 
	 * @return StateEnum
	 */
	public StateEnum get___State() {

		return ___state;
	}

	/**
	 * Changes the state of this instance.
	 * 
	 * @param state
	 */
	public void set___State(StateEnum state) {

		// StateEnum.changeState decides the resulting state from the old and requested states, so
		// the new state is not simply assigned.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the version of the generator which has created this class.
	 * 
	 * @return String
	 */
	public String get___GeneratorVersion() {

		return ___generatorVersion;
	}

	/**
	 * Sets the non-modeled attribute <i>createdAt</i>.
	 * 
	 * @param createdAt
	 */
	public void set___CreatedAt(String createdAt) {

		___createdAt = createdAt;
	}

	/**
	 * Returns the non-modeled attribute <i>createdAt</i>.
	 * 
	 * @return String
	 */
	public String get___CreatedAt() {

		return ___createdAt;
	}

	/**
	 * Sets the non-modeled attribute <i>createdBy</i>.
	 * 
	 * @param createdBy
	 */
	public void set___CreatedBy(String createdBy) {

		___createdBy = createdBy;
	}

	/**
	 * Returns the non-modeled attribute <i>createdBy</i>.
	 * 
	 * @return String
	 */
	public String get___CreatedBy() {

		return ___createdBy;
	}

	/**
	 * Sets the non-modeled attribute <i>lastChangedAt</i>.
	 * 
	 * @param lastChangedAt
	 */
	public void set___LastChangedAt(String lastChangedAt) {

		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Returns the non-modeled attribute <i>lastChangedAt</i>.
	 * 
	 * @return String
	 */
	public String get___LastChangedAt() {

		return ___lastChangedAt;
	}

	/**
	 * Sets the non-modeled attribute <i>lastChangedBy</i>.
	 * 
	 * @param lastChangedBy
	 */
	public void set___LastChangedBy(String lastChangedBy) {

		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Returns the non-modeled attribute <i>lastChangedBy</i>.
	 * 
	 * @return String
	 */
	public String get___LastChangedBy() {

		return ___lastChangedBy;
	}

	/**
	 * Sets the value of the non-modeled attribute <i>release</i>.
	 * 
	 * @param release
	 */
	public void set___Release(String release) {

		___release = release;
	}

	/**
	 * Returns the value of the non-modeled attribute <i>release</i>.
	 * 
	 * @return String
	 */
	public String get___Release() {

		return ___release;
	}

	/**
	 * Sets the value of the non-modeled attribute <i>deprecated</i>.
	 * 
	 * @param deprecated
	 */
	public void set___Deprecated(int deprecated) {

		___deprecated = deprecated;
	}

	/**
	 * Returns the value of the non-modeled attribute <i>deprecated</i>.
	 * 
	 * @return int
	 */
	public int get___Deprecated() {

		return ___deprecated;
	}

	/**
	 * Sets the immediate composite.
	 * 
	 * @param feature
	 */
	public void set___ImmediateComposite(RefFeatured feature) {

		___composite = feature;
	}

	/**
	 * Copies the attributes of the given object to this instance; the
	 * composite is reset.
	 * 
	 * @param o
	 */
	public void ___copy(IMMRObject o) {

		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is never copied, so the copy starts detached from its container. State,
		// instantiator and association data are also left unchanged.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * Returns the MOF id of this instance.
	 * 
	 * @return String
	 */
	public String get___MofId() {

		return ___mofId;
	}

	/**
	 * Sets the MOF id for this instance.
	 * 
	 * @param mofId
	 */
	public void set___MofId(String mofId) {

		___mofId = mofId;
	}

	/**
	 * Returns the qualified name of this instance.
	 * 
	 * @return String
	 */
	public String get___QualifiedName() {

		return ___qualifiedName;
	}

	/**
	 * Returns the qualified name of the immediate package of this instance.
	 * 
	 * @return String
	 */
	public String get___QualifiedNameImmediatePackage() {

		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Returns the immediate package of this instance or <i>null</i> if the
	 * parent is the MOF M1 root package.
	 * 
	 * @return RefPackage
	 */
	public RefPackage get___ImmediatePackage() {

		return ___immediatePackage;
	}

	/**
	 * Sets the qualified name of this instance.
	 * 
	 * @param qualifiedName
	 */
	public void set___QualifiedName(String qualifiedName) {

		___qualifiedName = qualifiedName;
	}

	/**
	 * Sets the qualified name of the immediate package of this instance.
	 * 
	 * @param qualifiedNameImmediatePackage
	 */
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {

		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the immediate package of this instance, or <i>null</i> if the given
	 * package is the MOF M1 root package.
	 * 
	 * @param immediatePackage
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {

		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName().equals(
						"MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns a list of all instantiators of this instance, starting with the
	 * root.
	 * 
	 * @return List
	 */
	public List get___ListOfInstantiators() {

		// Walks up the instantiator chain, inserting each parent at the front, so the root comes
		// first. Example: this -> A -> B -> null gives [B, A]. A cycle in the chain loops forever.
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent
				.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}

	/**
	 * Returns the immediate instantiator of this instance.
	 * 
	 * @return IMMRObject
	 */
	public IMMRObject get___Instantiator() {

		return ___instantiator;
	}

	/**
	 * Sets the immediate instantiator of this instance.
	 * 
	 * @param instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator) {

		___instantiator = instantiator;
	}

	/**
	 * Returns <i>true</i> if the constraint validation errors are raised as JMI
	 * exceptions.
	 * 
	 * @return boolean
	 */
	public boolean throwsConstraintViolations() {

		return true;
	}

	public void setAssociationImpl(AssociationsContainer ass) {

		___associationImpl = ass;
		// The association id must be set before the end info is registered, because the container
		// keys both by the qualified name. A null qualified name therefore registers under null.
		this.setAssociationId(___qualifiedName);
		// The first end (StructuralFeature) has multiplicity 1..unbounded and the second end
		// (UniqueKey) has 0..unbounded, with -1 meaning no upper bound. The boolean flags are
		// passed through to MultiplicityTypeImpl unchanged.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
				new MultiplicityTypeImpl(1, -1, true, true),
				new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		// Accepts an object of either end type. The exception always names StructuralFeature as
		// the expected type, and a null queryObject causes a NullPointerException here.
		if (!(queryObject instanceof StructuralFeature)
				&& !(queryObject instanceof UniqueKey)) {
			throw new TypeMismatchException(
					structuralFeatureClass == null ? (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature"))
							: structuralFeatureClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// queryEnd must be one of this association's two ends, compared with
		// AssociationEnd.equals. Anything else is an InvalidCallException.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		// Dispatches by the end's name. The typed overloads then check that the object matches the
		// chosen end.
		return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {

		if (!(queryObject instanceof StructuralFeature)) {
			throw new TypeMismatchException(
					structuralFeatureClass == null ? (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature"))
							: structuralFeatureClass, queryObject, queryObject.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {

		if (!(queryObject instanceof UniqueKey)) {
			throw new TypeMismatchException(
					uniqueKeyClass == null ? (uniqueKeyClass = classForName("org.omg.cwm.foundation.keysindexes.UniqueKey"))
							: uniqueKeyClass, queryObject, queryObject.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		// A null end skips the type check and is passed to the container as is. How null is
		// treated is up to the container.
		if (firstEnd != null && !(firstEnd instanceof StructuralFeature)) {
			throw new TypeMismatchException(
					structuralFeatureClass == null ? (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature"))
							: structuralFeatureClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof UniqueKey)) {
			throw new TypeMismatchException(
					uniqueKeyClass == null ? (uniqueKeyClass = classForName("org.omg.cwm.foundation.keysindexes.UniqueKey"))
							: uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

		if (firstEnd != null && !(firstEnd instanceof StructuralFeature)) {
			throw new TypeMismatchException(
					structuralFeatureClass == null ? (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature"))
							: structuralFeatureClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof UniqueKey)) {
			throw new TypeMismatchException(
					uniqueKeyClass == null ? (uniqueKeyClass = classForName("org.omg.cwm.foundation.keysindexes.UniqueKey"))
							: uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

		if (firstEnd != null && !(firstEnd instanceof StructuralFeature)) {
			throw new TypeMismatchException(
					structuralFeatureClass == null ? (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature"))
							: structuralFeatureClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof UniqueKey)) {
			throw new TypeMismatchException(
					uniqueKeyClass == null ? (uniqueKeyClass = classForName("org.omg.cwm.foundation.keysindexes.UniqueKey"))
							: uniqueKeyClass, secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds() {

		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Takes the first two AssociationEnd entries in metamodel content order as first and
			// second. If the metamodel has fewer than two ends, one stays null, and later equals
			// or getName calls on it throw NullPointerException.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					} else {
						if (___aeSecond == null) {
							___aeSecond = (AssociationEnd) o;
						}
					}
				}
			}
		}
	}

	public String getAssociationId() {

		return ___associationId;
	}

	public void setAssociationId(String associationId) {

		___associationId = associationId;
	}

	protected int getMofLayer() {

		return 1;
	}

	public Collection refAllLinks() {

		setAssociationEnds();
		return ___associationImpl.refAllLinks(this.getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {

		setAssociationEnds();
		Collection c = null;
		// Compares end names exactly. A name matching neither end raises InvalidNameException, and
		// a null endName throws NullPointerException from compareTo.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = this.queryFirstEnd(queryObject);
		} else {
			if (___aeSecond.getName().compareTo(endName) == 0) {
				c = this.querySecondEnd(queryObject);
			} else {
				throw new InvalidNameException(endName);
			}
		}

		return c;
	}

	public List queryFirstEnd(String mofId) {

		// These String overloads look links up by MOF id and skip the type checks done by the
		// RefObject overloads.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {

		setAssociationEnds();
		return ___associationImpl
				.querySecondEnd(this.getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {

		return ___associationImpl;
	}

	static java.lang.Class classForName(java.lang.String __typeName) {

		try {
			return java.lang.Class.forName(__typeName);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an Error so that the static caches can be filled
			// inside expressions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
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

/**
 * Implementation of the interface IBIAxisDimensionOwnsCalculatedMember
 */
public class IBIAxisDimensionOwnsCalculatedMemberImpl implements IMMRObject,
		IMMRAssociation, IBIAxisDimensionOwnsCalculatedMember {

	/**
	 * Identification for serialization.
	 */
	static final long serialVersionUID = 1851181306L;

	/**
	 * Handle to a location used for traces and messages.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(
			(IBIAxisDimensionOwnsCalculatedMemberImpl.refBaseObjectClass == null) ? (refBaseObjectClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("javax.jmi.reflect.RefBaseObject"))
					: IBIAxisDimensionOwnsCalculatedMemberImpl.refBaseObjectClass);

	/**
	 * Instance variable [mofId].
	 */
	protected String ___mofId;

	/**
	 * Instance variable [state].
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * Instance variable [generatorVersion].
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Instance variable [repository].
	 */
	protected transient IRepository ___repository;

	/**
	 * If this class is an instance of another class at M1 layer, the metaObject
	 * of the instantiator is remembered here.
	 */
	protected transient RefObject ___metaObject;

	/**
	 * If this metaObject is part of a composite, the composite is remembered
	 * here.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * If this class is an instance (at M1 layer), i.e. is created by another
	 * class, the reference to this class (at M1 layer) is remembered here.
	 */
	protected transient IMMRObject ___instantiator;

	/**
	 * Instance variable [createdAt].
	 */
	protected String ___createdAt;

	/**
	 * Instance variable [createdBy].
	 */
	protected String ___createdBy;

	/**
	 * Instance variable [lastChangedAt].
	 */
	protected String ___lastChangedAt;

	/**
	 * Instance variable [lastChangedBy].
	 */
	protected String ___lastChangedBy;

	/**
	 * Instance variable [release].
	 */
	protected String ___release;

	/**
	 * Instance variable [deprecated].
	 */
	protected int ___deprecated;

	/**
	 * Instance variable [qualifiedName].
	 */
	protected String ___qualifiedName;

	/**
	 * Instance variable [qualifiedNameImmediatePackage].
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * Instance variable [immediatePackage].
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Instance variable [associationImpl].
	 */
	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Instance variable [associationId].
	 */
	protected transient String ___associationId;

	/**
	 * Instance variable [aeFirst].
	 */
	protected transient AssociationEnd ___aeFirst;

	/**
	 * Instance variable [aeSecond].
	 */
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Default constructor.
	 */
	public IBIAxisDimensionOwnsCalculatedMemberImpl() {
	}

	/**
	 * Constructor with a repository. A new MOF id is created for the instance.
	 * 
	 * @param repository
	 *          the repository for this object
	 */
	public IBIAxisDimensionOwnsCalculatedMemberImpl(IRepository repository) {
		___repository = repository;
		// Only this constructor assigns a MOF id; the default constructor leaves it null until
		// set___MofId or ___copy is called.
		___mofId = Repository.createMofId();
	}

	/**
	 * Determine if a link for the given reference exists. Returns true if a link
	 * exists and false otherwise. The given reference can have a value of
	 * 'null'.
	 * 
	 * @param AxisDimension
	 *          value of the first instance
	 * 
	 * @param CalculatedMember
	 *          value of the second instance
	 */
	public boolean exists(IBIAxisDimension AxisDimension,
			IBICalculatedMember CalculatedMember) throws JmiException {

		return refLinkExists(AxisDimension, CalculatedMember);
	}

	/**
	 * Get the first instance which is linked to the second instance. The value
	 * of the first instance is returned.
	 * 
	 * @param CalculatedMember
	 *          value of the second instance
	 */
	public IBIAxisDimension getAxisDimension(IBICalculatedMember CalculatedMember)
			throws JmiException {

		// Uses the field directly, so setAssociationImpl must have been called first; otherwise
		// this throws NullPointerException.
		Collection col = ___associationImpl.querySecondEnd(___associationId, CalculatedMember);
		IBIAxisDimension o = null;

		// With multiplicity 0..1 on this end the collection holds at most one element; an empty or
		// null result yields null rather than an exception.
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIAxisDimension) iter.next();
		}

		return o;
	}

	/**
	 * Get the second instances which are linked to the first instance. The
	 * values of the second instance are returned.
	 * 
	 * @param AxisDimension
	 *          value of the first instance
	 */
	public List getCalculatedMember(IBIAxisDimension AxisDimension)
			throws JmiException {

		// Unlike queryFirstEnd(RefObject), this skips the type check and the lazy end resolution,
		// relying on setAssociationImpl having set both the container and the id.
		return ___associationImpl.queryFirstEnd(___associationId, AxisDimension);
	}

	/**
	 * Add a link between the first and the second instance by adding the first
	 * instance to the collection of elements which are related to the second
	 * instance.
	 * 
	 * @param AxisDimension
	 *          value of the first instance
	 * 
	 * @param CalculatedMember
	 *          value of the second instance
	 */
	public boolean add(IBIAxisDimension AxisDimension,
			IBICalculatedMember CalculatedMember) throws JmiException {

		return refAddLink(AxisDimension, CalculatedMember);
	}

	/**
	 * Remove a link between the first and the second instance by removing the
	 * first instance from the collection of elements which are related to the
	 * second instance.
	 * 
	 * @param AxisDimension
	 *          value of the first instance
	 * 
	 * @param CalculatedMember
	 *          value of the second instance
	 */
	public boolean remove(IBIAxisDimension AxisDimension,
			IBICalculatedMember CalculatedMember) throws JmiException {

		return refRemoveLink(AxisDimension, CalculatedMember);
	}

	/**
	 * Generate a String representation of this object.
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
				.append(super.toString()).append(") ").toString();
	}

	/**
	 * Get the meta object for this object.
	 */
	public RefObject refMetaObject() {
		// The meta object is looked up by name on every call, which requires the repository to
		// implement IRepositoryM2; otherwise the cast throws ClassCastException.
		return ((IRepositoryM2) ___repository).selectM2ByName(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsCalculatedMember", false);
	}

	/**
	 * Get the immediate package for this object.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root is reported as null, so the root package never
		// leaks out as a parent.
		if (___immediatePackage != null) {
			// return null if parent is the top level of the
			// MOF architecture
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null)
				&& (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
					___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Get the outermost package for this object.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no parent package this object itself is returned as the outermost package; the cast
		// fails with ClassCastException because this class does not implement RefPackage.
		if (rp == null) {
			return (RefPackage) this;
		} else {
			// return this object if parent is the top level of the
			// MOF architecture
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
				return (RefPackage) this;
			}
			// The equals check stops recursion when the parent is this object itself; a null outer
			// result keeps the immediate parent.
			if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
				RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
				if (rp_ != null) {
					rp = rp_;
				}
			}
		}
		return rp;
	}

	/**
	 * Get the MOF id for this object.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verify the constraints of this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// Get verifyer object
		Verifyer v = Verifyer.createVerifyer();

		// Perform constraint checking on this object
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Get the repository for this object.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Set the repository for this object.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Check for identity of given element with this object.
	 * 
	 * @param other
	 *          the element to check for identity
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		// Equality is by MOF id only, and a plain String MOF id also counts as equal; this is not
		// symmetric with String.equals. A null ___mofId (default constructor before set___MofId or
		// ___copy) makes both this and hashCode throw NullPointerException.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Return the hash code of this class.
	 */
	public int hashCode() {
		// Consistent with equals: both use only the MOF id, so the id must not change while the
		// object sits in a hash-based collection.
		return ___mofId.hashCode();
	}

	/**
	 * Check whether this object is changed.
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Check whether this object is new.
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Get the state of this object.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Set the state of this object.
	 */
	public void set___State(StateEnum state) {
		// The new state is not assigned directly; StateEnum.changeState decides the resulting
		// state from the old and requested ones.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Get the version of the generator that generated this class.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Set the timestamp of creation of this object.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Get the timestamp of creation of this object.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Set the user who has created this object.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Get the user who has created this object.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Set the timestamp of the last change of this object.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Get the timestamp of the last change of this object.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Set the user who has performed the last change of this object.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Get the user who has performed the last change of this object.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Set the release of this object.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Get the release of this object.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Set the deprecated level of this object.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Get the deprecated level of this object.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Set the immediate composite owner of this object.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Set the values of the metaObject parameters.
	 * 
	 * @param o
	 *          metaObject from which the values are initialized
	 */
	public void ___copy(IMMRObject o) {
		// The MOF id is copied, so the copy is equal to the source under equals and hashCode.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();

		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();

		// The composite is reset rather than copied, so a copy never shares the composite owner of
		// its source; the instantiator and association fields are not copied either.
		___composite = null;

		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * Get the mof id of this object.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Set the mof id of this object.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Get the qualified name of this package.
	 * 
	 * @return qualified name, including the full path name, e.g.
	 *    MOF_PACKAGE_M1_ROOT.MOF.Tag, instance of the class is
	 *    MOF_OBJECT_Tag_1, as in the byQualifiedName map
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Get the qualified name of the immediate package of this instance.
	 * 
	 * @return qualified name, including the full path name, e.g.
	 *    MOF_PACKAGE_M1_ROOT.MOF, instance of the package is
	 *          MOF_PACKAGE_MOF, as in the byQualifiedName map
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Get the immediate package of this instance.
	 * 
	 * @return immediate package which includes this instance, e.g. instance of
	 *         MOF package
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Set the qualified name of this package.
	 * 
	 * @param qualifiedName
	 *          the qualified name to be set (including the full path name), e.g.
	 *          MOF_PACKAGE_M1_ROOT.MOF.Tag
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Set the qualified name of the immediate package of this instance.
	 * 
	 * @param qualifiedNameImmediatePackage
	 *          the package's qualified name of this class, e.g.
	 *          MOF_PACKAGE_M1_ROOT.MOF
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Set the immediate package of this instance.
	 * 
	 * @param immediatePackage
	 *          instance of the immediate package
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Mirrors refImmediatePackage: the M1 root is stored as null, so "no parent" and "parent
		// is root" are held the same way.
		if ((immediatePackage != null)
				&& (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Get the list of instantiators of this instance, outermost first. Always
	 * returns at least one element, if the instance has been instantiated (at
	 * layer M1).
	 */
	public List get___ListOfInstantiators() {
		// Each instantiator found further up is inserted at index 0, so the list ends up outermost
		// first; with no instantiator the list is empty.
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent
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
	 * Get the instance of the instantiator of this instance. Only returns a non
	 * null value if the instance has been instantiated (at layer M1).
	 * 
	 * @return instance of the instantiator
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Set the instance of the instantiator of this instance. Only sets a non null
	 * value if the instance has been instantiated (at layer M1).
	 * 
	 * @param instantiator
	 *          instance of the instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Returns true if the class of this model element can throw a
	 * ModelVerifyerException.
	 */
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Set the associationImpl for this object.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The association id is taken from the qualified name, so set___QualifiedName must run
		// before this method; otherwise the id and the registered end info are keyed by null.
		setAssociationId(___qualifiedName);

		// The first end (axis dimension) is registered with multiplicity 0..1 and the second end
		// (calculated member) with 0..unbounded, marked with -1; so one calculated member belongs
		// to at most one axis dimension, while an axis dimension may own many calculated members.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false,
				false), new MultiplicityTypeImpl(0, -1, true, true), false, false);
	}

	/**
	 * Query all related entities for the given entity and association end.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Check type
		if (!(queryObject instanceof IBIAxisDimension) && !(queryObject instanceof IBICalculatedMember)) {
			// Either end type is accepted here. The exception always names IBIAxisDimension as the
			// expected class, and the cast to RefBaseObject assumes the rejected object is a
			// RefBaseObject.
			throw new TypeMismatchException((axisDimensionClass == null) ? (axisDimensionClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}

		setAssociationEnds();

		// Check correctness of the association end
		if (!((RefBaseObject) ___aeFirst).equals(queryEnd)
				&& !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd)
					.refMetaObject());
		}

		// Invoke the query method and return the result
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Query all second instances related to the given first instance.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		// Check type
		if (!(queryObject instanceof IBIAxisDimension)) {
			throw new TypeMismatchException((axisDimensionClass == null) ? (axisDimensionClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);

	}

	/**
	 * Query all first instances related to the given second instance.
	 */
	public List querySecondEnd(RefObject queryObject) {
		// Check type
		if (!(queryObject instanceof IBICalculatedMember)) {
			throw new TypeMismatchException((calculatedMemberClass == null) ? (calculatedMemberClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")) : calculatedMemberClass, queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * Determine if a link for the given reference exists.
	 * 
	 * @return true if a link exists and false otherwise
	 * 
	 * @param firstEnd
	 *          restriction of the first element of the reference (can also be
	 *          'null')
	 * 
	 * @param secondEnd
	 *          restriction of the second element of the reference (can also be
	 *          'null')
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// Check type
		if ((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension)) {
			// Null is allowed on either end and acts as a wildcard restriction passed on to the
			// container; only a non-null object of the wrong type is rejected.
			throw new TypeMismatchException((axisDimensionClass == null) ? (axisDimensionClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBICalculatedMember)) {
			throw new TypeMismatchException((calculatedMemberClass == null) ? (calculatedMemberClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember"))
					: calculatedMemberClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl
				.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Add a link for the given references.
	 * 
	 * @param firstEnd
	 *          value for the first element of the reference
	 * 
	 * @param secondEnd
	 *          value for the second element of the reference
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// Check type
		if ((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension)) {
			// Null ends pass the type check here as well; whether a null link end is accepted is
			// left to the container.
			throw new TypeMismatchException((axisDimensionClass == null) ? (axisDimensionClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBICalculatedMember)) {
			throw new TypeMismatchException((calculatedMemberClass == null) ? (calculatedMemberClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember"))
					: calculatedMemberClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl
				.refAddLink(getAssociationId(), firstEnd, secondEnd);

	}

	/**
	 * Remove a link for the given references.
	 * 
	 * @param firstEnd
	 *          restriction of the first element of the reference (can also be
	 *          'null')
	 * 
	 * @param secondEnd
	 *          restriction of the second element of the reference (can also be
	 *          'null')
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// Check type
		if ((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension)) {
			throw new TypeMismatchException((axisDimensionClass == null) ? (axisDimensionClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : axisDimensionClass, firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBICalculatedMember)) {
			throw new TypeMismatchException((calculatedMemberClass == null) ? (calculatedMemberClass = IBIAxisDimensionOwnsCalculatedMemberImpl
					.loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember"))
					: calculatedMemberClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(),
				firstEnd, secondEnd);
	}

	/**
	 * Set the association ends for this object.
	 */
	private void setAssociationEnds() {
		// The ends are resolved lazily from the meta object and cached in transient fields, so
		// after deserialization they are looked up again on first use. The first AssociationEnd
		// found in the namespace contents becomes the first end and the next one the second, so
		// the meaning of "first" and "second" depends on the order of getContents().
		if ((___aeFirst == null) || (___aeSecond == null)) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			// The loop stops as soon as both ends are found; if the meta object holds fewer than
			// two ends, one field stays null and later getName() calls in refQuery throw
			// NullPointerException.
			while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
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
	 * Get the associationId for this object.
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 * Set the associationId for this object.
	 */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	 * Returns the MOF layer of this object.
	 */
	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Get all links of this association.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();

		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Query all related entities for the given entity and the association end
	 * with the given name.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();

		Collection c = null;

		// The first end is tested first, so if both ends had the same name every query would go to
		// queryFirstEnd.
		if ((((ModelElement) ___aeFirst).getName()).compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if ((((ModelElement) ___aeSecond).getName()).compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			// A name that matches neither end is an error, not an empty result.
			throw new InvalidNameException(endName);
		}

		return c;
	}

	/**
	 * Get the second instances which are linked to the first instance with the
	 * given MOF id.
	 * 
	 * @param mofId
	 *          the MOF id of the first instance
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);

	}

	/**
	 * Get the first instances which are linked to the second instance with the
	 * given MOF id.
	 * 
	 * @param mofId
	 *          the MOF id of the second instance
	 */
	public List querySecondEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);

	}

	/**
	 * Get the associationsImpl for this object.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Cached class object for RefBaseObject.
	 */
	static Class refBaseObjectClass;

	/**
	 * Cached class object for IBIAxisDimension.
	 */
	static Class axisDimensionClass;

	/**
	 * Cached class object for IBICalculatedMember.
	 */
	static Class calculatedMemberClass;

	/**
	 * To load classes using a string.
	 */
	static Class loadClass(String className) {
		try {
			// The cached Class fields are filled lazily on first use without synchronization; a
			// race only leads to a repeated, harmless forName call.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as an Error, not a checked exception, so callers of the
			// type checks do not need to handle it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

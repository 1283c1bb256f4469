package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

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
 * Public class ContactResourceLocatorImpl implementing interface ContactResourceLocator in package businessinformation.
 */
@SuppressWarnings("unchecked")
public class ContactResourceLocatorImpl implements IMMRObject,
		IMMRAssociation, ContactResourceLocator {

	/**
	 * Default constructor.
	 */
	public ContactResourceLocatorImpl() {
	}

	/**
	 * Constructor for ContactResourceLocatorImpl class.
	 * 
	 * @param repository
	 *            associated repository
	 */
	public ContactResourceLocatorImpl(IRepository repository) {

		__repository = repository;
		__mofId = Repository.createMofId();

	}

	public boolean exists(ResourceLocator url, Contact contact)
			throws JmiException {

		return refLinkExists(url, contact);

	}

	public List getUrl(Contact contact) throws JmiException {

		return __associationImpl.querySecondEnd(__associationId, contact);

	}

	public Collection getContact(ResourceLocator url) throws JmiException {

		return __associationImpl.queryFirstEnd(__associationId, url);

	}

	public boolean add(ResourceLocator url, Contact contact)
			throws JmiException {

		return refAddLink(url, contact);

	}

	public boolean remove(ResourceLocator url, Contact contact)
			throws JmiException {

		return refRemoveLink(url, contact);

	}

	/*****************************************************************************
	 * Start <code>toString</code> section
	 ****************************************************************************/

	/**
	 * Short information about object
	 */
	public String toString() {

		return __qualifiedName + "::" + __mofId + " ("
				+ super.toString() + ") ";
	}

	/******************************************************************************
	 * End <code>toString</code> section
	 *****************************************************************************/

	/*****************************************************************************
	 * Start <code>RefObject</code> section
	 ****************************************************************************/

	/**
	 * Gets Meta-object for this instance
	 * 
	 * @return Meta-object
	 */
	public RefObject refMetaObject() {

		return __repository.selectM2ByName(
				"org.omg.cwm.foundation.BusinessInformation.ContactResourceLocator", false);

	}

	/**
	 * Returns the package enclosing this instance
	 * 
	 * @return Package, enclosing this instance
	 */
	public RefPackage refImmediatePackage() {

		if (__immediatePackage != null) {

			// The M1 root package is never reported as an enclosing package; callers get null
			// instead, matching what set___ImmediatePackage stores.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) __immediatePackage)
					.get___QualifiedName())) {
				return null;
			}
		} else

		if (__qualifiedNameImmediatePackage != null && __qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){

			// The package is resolved lazily from its qualified name the first time it is asked
			// for and cached, so later calls skip the lookup. No lookup is done when the stored
			// name is the M1 root.
			__immediatePackage = __repository.getTopLevelPackageM1().
			refPackage(__qualifiedNameImmediatePackage);
		}

		return __immediatePackage;
	}

	/**
	 * Returns the outermost package enclosing this instance.
	 * 
	 * @return Package
	 */
	public RefPackage refOutermostPackage() {

		RefPackage rp = refImmediatePackage();

		// With no enclosing package the repository's M1 top-level package is returned.
		if (rp == null)
			return __repository.getTopLevelPackageM1();

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp)
				.get___QualifiedName())) {
			return __repository.getTopLevelPackageM1();
		} else if (rp != null && !rp.equals(this)) {

			RefPackage rp_;

			// A null result from the enclosing package leaves rp as the immediate package, so the
			// answer is never null once rp is non-null.
			if ((rp_ = rp.refOutermostPackage()) != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * Returns a unique identifier assigned to this object inside of
	 * {@link Repository Repository}.
	 * 
	 * @return unique identifier of the object
	 */
	public String refMofId() {

		return __mofId;
	}

	/**
	 * Checks this object and all sub-objects for general constraint
	 * violations.
	 * 
	 * @param deepVerify
	 *            should sub-objects be verified
	 * @return Collection of constraint violations
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {

		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	/************************************************************************
	 * End <code>RefObject</code> section
	 ***********************************************************************/

	/****************************************************************************
	 * Start <code>IMMRObject</code> section
	 ***************************************************************************/

	/**
	 * Gets repository, related to current object
	 * 
	 * @return repository itself
	 */
	public IRepository get___Repository() {

		return __repository;
	}

	/**
	 * Set repository, related to current object
	 * 
	 * @param repository
	 *            to be set
	 */
	public void set___Repository(IRepository repository) {

		__repository = repository;
	}

	/**
	 * Tests for equality
	 * 
	 * @param other
	 *            object to be tested
	 */
	public boolean equals(Object other) {

		String otherMofId = null;

		// Equality is by MOF id only, and a plain String holding the id also compares equal, so
		// equals is not symmetric with String.equals. Throws NullPointerException if no MOF id has
		// been assigned yet.
		if (other instanceof RefBaseObject) {

			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {

			otherMofId = (String) other;
		}

		return __mofId.equals(otherMofId);
	}

	/**
	 * Gets hash code of this object
	 * 
	 * @return hash code
	 */
	public int hashCode() {

		// Consistent with equals: objects with the same MOF id hash alike. Throws
		// NullPointerException while the MOF id is still null.
		return __mofId.hashCode();
	}

	/**
	 * Gets change state of current object
	 * 
	 * @return true when object is changed already
	 * @see StateEnum
	 */
	public boolean is___Changed() {

		return __state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Gets creation state of current object
	 * 
	 * @return true when object is new
	 * @see StateEnum
	 */
	public boolean is___New() {

		return __state == StateEnum.STATE_NEW;
	}

	/**
	 * Returns current state for given object
	 * 
	 * @return current state of current object
	 * @see StateEnum
	 */
	public StateEnum get___State() {

		return __state;
	}

	/**
	 * Change current object's state to next one
	 * 
	 * @param state
	 *            next state
	 * @see StateEnum
	 */
	public void set___State(StateEnum state) {

		// The new state is whatever StateEnum.changeState derives from the current and requested
		// states, not necessarily the requested one.
		__state = StateEnum.changeState(__state, state);

	}

	/**
	 * Returns the version of generator from where the object was created.
	 * 
	 * @return Constant version of generator
	 */
	public String get___GeneratorVersion() {

		return __generatorVersion;
	}

	/**
	 * Set creation time
	 * 
	 * @param createdAt
	 *            creation time
	 */
	public void set___CreatedAt(String createdAt) {
		__createdAt = createdAt;

	}

	/**
	 * Get creation time
	 * 
	 * @return creation time
	 */
	public String get___CreatedAt() {
		return __createdAt;
	}

	/**
	 * Set creator name
	 * 
	 * @param createdBy
	 *            creator's name
	 */
	public void set___CreatedBy(String createdBy) {

		__createdBy = createdBy;

	}

	/**
	 * Get creator name
	 * 
	 * @return creator's name
	 */
	public String get___CreatedBy() {

		return __createdBy;
	}

	/**
	 * Set date of last change
	 * 
	 * @param lastChangedAt
	 *            last change data
	 */
	public void set___LastChangedAt(String lastChangedAt) {

		__lastChangedAt = lastChangedAt;
	}

	/**
	 * Get date of last change
	 * 
	 * @return last change data
	 */
	public String get___LastChangedAt() {
		return __lastChangedAt;
	}

	/**
	 * Set name of last change performer
	 * 
	 * @param lastChangedBy
	 *            name of last change performer
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		__lastChangedBy = lastChangedBy;
	}

	/**
	 * Get name of last change performer
	 * 
	 * @return name of last change performer
	 */
	public String get___LastChangedBy() {
		return __lastChangedBy;
	}

	/**
	 * Set release
	 * 
	 * @param release
	 *            release
	 */
	public void set___Release(String release) {
		__release = release;
	}

	/**
	 * Get release
	 * 
	 * @return release
	 */
	public String get___Release() {

		return __release;
	}

	/**
	 * Set deprecation value
	 * 
	 * @param deprecated
	 *            deprecation value
	 */
	public void set___Deprecated(int deprecated) {
		__deprecated = deprecated;
	}

	/**
	 * Get deprecation value
	 * 
	 * @return deprecation value
	 */
	public int get___Deprecated() {
		return __deprecated;
	}

	/**
	 * Sets composite of current object, that is mean that current object is a
	 * composition dependent subelement of the composite
	 * 
	 * @param feature
	 *            immediate composite
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		__composite = feature;
	}

	/**
	 * Copy data between two objects
	 * 
	 * @param o
	 *            source of copy
	 */
	public void ___copy(IMMRObject o) {
		__mofId = o.get___MofId();
		__repository = o.get___Repository();
		__qualifiedName = o.get___QualifiedName();
		__qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();
		__immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately not taken over from the source; the copy starts with no
		// composite. State, instantiator and association fields are also left as they were.
		__composite = null;
		__createdAt = o.get___CreatedAt();
		__createdBy = o.get___CreatedBy();
		__lastChangedAt = o.get___LastChangedAt();
		__lastChangedBy = o.get___LastChangedBy();
		__release = o.get___Release();
		__deprecated = o.get___Deprecated();

	}

	/**
	 * Get MOF id for current object
	 * 
	 * @return MOF id
	 */
	public String get___MofId() {
		return __mofId;
	}

	/**
	 * Set MOF id for current object
	 * 
	 * @param mofId
	 *            id to be set
	 */
	public void set___MofId(String mofId) {
		__mofId = mofId;
	}

	/**
	 * Gets qualified name of current object
	 * 
	 * @return qualified name of current object
	 */
	public String get___QualifiedName() {
		return __qualifiedName;
	}

	/**
	 * Gets qualified name of immediate package of current object
	 * 
	 * @return qualified name of immediate package of current object
	 */
	public String get___QualifiedNameImmediatePackage() {
		return __qualifiedNameImmediatePackage;
	}

	/**
	 * Gets immediate package of current object
	 * 
	 * @return immediate package of current object
	 */
	public RefPackage get___ImmediatePackage() {
		return __immediatePackage;
	}

	/**
	 * Gets full list of instantiator for current object
	 * 
	 * @return full list of instantiator for current object
	 */
	public List get___ListOfInstantiators() {

		List list = new ArrayList(1);

		// Walks the instantiator chain upward, inserting each parent at the front, so the result
		// runs from the outermost instantiator down to the direct one. Example: chain self -> A ->
		// B gives [B, A]. An empty list means no instantiator; a cyclic chain would never end.
		IMMRObject parent = get___Instantiator();

		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}

		return list;
	}

	/**
	 * Gets parent of current instantiated object
	 * 
	 * @return parent
	 */
	public IMMRObject get___Instantiator() {

		return __instantiator;
	}

	/**
	 * Set instantiator for given object
	 * 
	 * @param instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator) {

		__instantiator = instantiator;

	}

	/**
	 * set qualified name of current object
	 * 
	 * @param qualifiedName
	 */
	public void set___QualifiedName(String qualifiedName) {
		__qualifiedName = qualifiedName;
	}

	/**
	 * set qualified name of immediate package of current object
	 * 
	 * @param qualifiedNameImmediatePackage
	 */
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {

		__qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * set immediate package of current object
	 * 
	 * @param immediatePackage
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {

		// Setting the M1 root as immediate package stores null, so refImmediatePackage never has
		// to filter it later. Throws NullPointerException if a non-null package has no qualified
		// name.
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT")) {
			__immediatePackage = null;
		} else {
			__immediatePackage = immediatePackage;
		}
	}

	/**
	 * It throws constraint violations for this instance.
	 * 
	 * @return it is <code>true</code>
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/*****************************************************************************
	 * End <code>IMMRObject</code> section
	 *****************************************************************************/

	/***************************************************************************
	 * Start <code>IMMRAssociation</code> section
	 **************************************************************************/

	/**
	 * Sets appropriate implementation for this association
	 * 
	 * @param associationImpl
	 *            realization of the association
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.__associationImpl = associationImpl;

		// The association id is taken from the current qualified name, so set___QualifiedName must
		// be called before this method; otherwise the id and end info are registered under null.
		setAssociationId(this.__qualifiedName);

		// Registers both ends with lower bound 0 and upper bound -1 (unbounded); the flags differ
		// only in the third argument, which is true for the first end and false for the second.
		this.__associationImpl.addAssociationEndInfo(this.__qualifiedName,
				new MultiplicityTypeImpl(0, -1, true, true),
				new MultiplicityTypeImpl(0, -1, false, true), false, false);

	}

	/**
	 * Gets a collection of associated refObjects.
	 * 
	 * @param queryEnd
	 *            association end.
	 * @param queryObject
	 *            start object.
	 * 
	 * @return A collection of objects corresponding to the <code>queryObject</code>
	 *         argument at the <code>queryEnd</code> link end.
	 *
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Accepts either end type here; the exception always names ResourceLocator as the expected
		// type, even when a Contact end was meant.
		if (!(queryObject instanceof ResourceLocator) && !(queryObject instanceof Contact))
			throw new TypeMismatchException(
					 resourceLocatorClass  == null ? resourceLocatorClass = classForName("org.omg.cwm.foundation.businessinformation.ResourceLocator") : 	 resourceLocatorClass,
							queryObject, queryObject.refMetaObject());
		// The cached ends are loaded first, so an end matching neither of them throws
		// InvalidCallException.
		setAssociationEnds();
		if (!(__aeFirst).equals(queryEnd) && !(__aeSecond).equals(queryEnd))
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * Gets a collection of associated refObjects.
	 * 
	 * @param queryObject
	 *            start object.
	 * 
	 * @return A collection of objects corresponding to the <code>queryObject</code>
	 *         argument at the <code>resourceLocator</code> link end.
	 * 
	 * @throws TypeMismatchException
	 *             if the argument is not a <code>ResourceLocator</code>.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof ResourceLocator))
			throw new TypeMismatchException(
					 resourceLocatorClass  == null ? resourceLocatorClass = classForName("org.omg.cwm.foundation.businessinformation.ResourceLocator") : 	 resourceLocatorClass,
							queryObject, queryObject.refMetaObject());
		// The end metadata is loaded before every container call, so the cached ends are ready for
		// refQuery by end name.
		setAssociationEnds();
		return __associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Gets a collection of associated refObjects.
	 * 
	 * @param queryObject
	 *            start object.
	 * 
	 * @return A collection of objects corresponding to the <code>queryObject</code>
	 *         argument at the <code>contact</code> link end.
	 * 
	 * @throws TypeMismatchException
	 *             if the argument is not a <code>Contact</code>.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof Contact))
			throw new TypeMismatchException(
					 contactClass  == null ? contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact") : 	 contactClass,
							queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return __associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * Tests if link between two objects exists within a container.
	 * 
	 * @param firstEnd
	 *            link first object.
	 * @param secondEnd
	 *            link second object.
	 * 
	 * @return true if link between the objects exists within a container, false
	 *         otherwise.
	 * 
	 * @throws TypeMismatchException
	 *             if an argument is of the wrong type.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes the type check and is forwarded to the container, whose handling of
		// null decides the result.
		if (firstEnd != null && !(firstEnd instanceof ResourceLocator))
			throw new TypeMismatchException(
					 resourceLocatorClass  == null ? resourceLocatorClass = classForName("org.omg.cwm.foundation.businessinformation.ResourceLocator") : 	 resourceLocatorClass,
							firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof Contact))
			throw new TypeMismatchException(
					 contactClass  == null ? contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact") : 	 contactClass,
							secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return __associationImpl
				.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Adds a link between two objects to a container.
	 * 
	 * @param firstEnd
	 *            link first object.
	 * @param secondEnd
	 *            link second object.
	 * 
	 * @return true if link had not existed before the invocation, false
	 *         otherwise.
	 * 
	 * @throws TypeMismatchException
	 *             if an argument is of the wrong type.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		
		// Same type rules as refLinkExists: the first end must be a ResourceLocator and the second
		// a Contact, or null.
		if (firstEnd != null && !(firstEnd instanceof ResourceLocator))
			throw new TypeMismatchException(
					 resourceLocatorClass  == null ? resourceLocatorClass = classForName("org.omg.cwm.foundation.businessinformation.ResourceLocator") : 	 resourceLocatorClass,
							firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof Contact))
			throw new TypeMismatchException(
					 contactClass  == null ? contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact") : 	 contactClass,
							secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return __associationImpl.refAddLink(getAssociationId(), firstEnd,
				secondEnd);
	}

	/**
	 * Removes a link between two objects from a container.
	 * 
	 * @param firstEnd
	 *            link first object.
	 * @param secondEnd
	 *            link second object.
	 * 
	 * @return true if link had existed before the invocation, false otherwise.
	 * 
	 * @throws TypeMismatchException
	 *             if an argument is of the wrong type.
	 */
	public boolean refRemoveLink(RefObject firstEnd,
			RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof ResourceLocator))
			throw new TypeMismatchException(
					 resourceLocatorClass  == null ? resourceLocatorClass = classForName("org.omg.cwm.foundation.businessinformation.ResourceLocator") : 	 resourceLocatorClass,
							firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof Contact))
			throw new TypeMismatchException(
					 contactClass  == null ? contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact") : 	 contactClass,
							secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return __associationImpl.refRemoveLink(getAssociationId(), firstEnd,
				secondEnd);
	}

	/**
	 * Sets link ends of given association
	 * 
	 */
	private void setAssociationEnds() {
		// The two ends are resolved once from the metamodel and then cached. The first
		// AssociationEnd found in the contents becomes the first end and the next becomes the
		// second, so their order in the metamodel decides which is which.
		if (__aeFirst == null || __aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();
			for (Iterator iter = assocMeta.getContents().iterator(); iter
					.hasNext()
					&& (__aeFirst == null || __aeSecond == null);) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (__aeFirst == null)
						__aeFirst = (AssociationEnd) o;
					else if (__aeSecond == null)
						__aeSecond = (AssociationEnd) o;
				}
			}
		}
	}

	/**
	 * Gets full qualified name of current link
	 * 
	 * @return qualified name of current link
	 */
	public String getAssociationId() {
		return __associationId;
	}

	/**
	 * Sets full qualified name of current link
	 * 
	 * @param associationId
	 *            full qualified name of current link
	 */
	public void setAssociationId(String associationId) {
		this.__associationId = associationId;
	}

	/**
	 * return MOF layer for given link
	 */
	protected int getMofLayer() {
		// Instances of this class live on the model layer M1.
		return 1;
	}
	
	/**
	 * Gets a collection of association's links represented by link
	 * proxies.
	 * 
	 * @return A collection of all the links presented in container.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return __associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Gets a collection of associated refObjects.
	 * @param endName
	 *            end name.
	 * @param queryObject
	 *            start object.
	 * @return A collection of objects corresponding to the <code>queryObject</code>
	 *         argument at the <code>endName</code> link end.
	 *      
	 */
	public Collection refQuery(String endName,
			RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// End names are matched exactly. Throws NullPointerException for a null endName, and
		// InvalidNameException for a name matching neither end.
		if (__aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (__aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else
			throw new InvalidNameException(endName);
		return c;
	}

	/**
	 * Gets a collection of associated refObjects.
	 * 
	 * @param mofId
	 *            StartObject refMofId.
	 * 
	 * @return A collection of objects corresponding to the argument at the link end.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return __associationImpl.queryFirstEnd(getAssociationId(),
				mofId);
	}

	/**
	 * Gets a collection of associated refObjects.
	 * 
	 * @param mofId
	 *            StartObject refMofId.
	 * 
	 * @return A collection of objects corresponding to the argument at the link end.
	 */
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return __associationImpl.querySecondEnd(getAssociationId(),
				mofId);
	}

	/**
	 * Returns an association's ends implementation.
	 * 
	 * @return An association's ends implementation.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return __associationImpl;
	}

	/**
	 * Only the non-transient fields are serialized; the repository, package, association container
	 * and cached ends are transient and must be set again after deserialization.
	 */
	static final long serialVersionUID = 1950839496;
	/**
	 * Trace location definition
	 */
	protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities()
			.getLocation((ContactResourceLocatorImpl.refBaseObjectClass == null ? (ContactResourceLocatorImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
					: ContactResourceLocatorImpl.refBaseObjectClass));

	protected String __mofId;

	protected transient StateEnum __state = StateEnum.STATE_NEW;

	/**
	 * This constant is what get___GeneratorVersion reports, and it is not changed by ___copy.
	 */
	protected final String __generatorVersion = "1.1.1";

	protected transient IRepository __repository;

	protected transient RefObject __metaObject;

	protected transient RefFeatured __composite = null;

	protected transient IMMRObject __instantiator;

	protected String __createdAt;

	protected String __createdBy;

	protected String __lastChangedAt;

	protected String __lastChangedBy;

	protected String __release;

	protected int __deprecated;

	/**
	 * full qualified name of current object
	 */
	protected String __qualifiedName;

	/**
	 * full qualified name of immediate package of current object
	 */
	protected String __qualifiedNameImmediatePackage;

	/**
	 * Immediate package of this object
	 */
	protected transient RefPackage __immediatePackage = null;

	protected transient com.sap.ip.mmr.foundation.AssociationsContainer __associationImpl;

	protected transient java.lang.String __associationId;

	protected transient AssociationEnd __aeFirst;

	protected transient AssociationEnd __aeSecond;

	/**
	 * Loads a class by name, turning a missing class into a
	 * NoClassDefFoundError
	 */
	static Class classForName(String name) {
		try {
			// The class objects are cached in static fields by the callers; the cache is filled
			// without synchronization, which at worst loads the same class twice.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class is reported as a NoClassDefFoundError, an Error that the JMI
			// exception handlers do not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached class object, loaded on first use
	 */
	static Class refBaseObjectClass;

	/**
	 * Cached class object, loaded on first use
	 */
	static Class resourceLocatorClass;

	/**
	 * Cached class object, loaded on first use
	 */
	static Class contactClass;


	/**********************************************************************************
	 * End <code>IMMRAssociation</code> section
	 *********************************************************************************/

}

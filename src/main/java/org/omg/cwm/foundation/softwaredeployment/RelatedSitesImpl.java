/*
 * Implements a repository-backed association that links a containing Site to a contained Site. The
 * typed methods (exists, add, remove, getContainingSite, getContainedSite) forward to the
 * reflective ref* and query methods or straight to the AssociationsContainer. The reflective
 * methods check argument types, find and cache the two association ends from the metaobject, then
 * pass the association id to the container. setAssociationImpl must run after the qualified name
 * is set and before any query or link call, because it installs the container and derives the id
 * from that name. Equality, hashing and toString all rest on the MOF id; the remaining fields hold
 * repository state, package placement and audit data.
 */
package org.omg.cwm.foundation.softwaredeployment;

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

/**
   ***** PLEASE DO NOT MODIFY THIS CODE UNLESS YOU KNOW WHAT YOU ARE DOING ******

 */
public class RelatedSitesImpl implements IMMRObject, IMMRAssociation, RelatedSites {




	static final long serialVersionUID = 1570325121L;

	protected final static Location ___location = Utilities.getUtilities().getLocation(
			RefBaseObject.class);

	/**
	 * Identity key read by equals, hashCode and toString. The repository constructor, set___MofId
	 * and ___copy fill it, but the no-arg constructor leaves it null, so it must be set before
	 * equals or hashCode dereference it.
	 */
	protected String ___mofId;

	/**
	 * Starts as STATE_NEW; later changes go through set___State, which lets StateEnum.changeState
	 * pick the resulting state.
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

	/**
	 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage;
	 * set___ImmediatePackage stores null instead of the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	// association:

	protected transient AssociationsContainer ___associationImpl; // implemented
																	// by a
																	// container

	protected transient String ___associationId;

	/**
	 * First AssociationEnd found in the metaobject's contents, cached by setAssociationEnds;
	 * refQuery matches its name to choose queryFirstEnd.
	 */
	protected transient AssociationEnd ___aeFirst;

	/**
	 * Second AssociationEnd in contents order; its name selects querySecondEnd in refQuery.
	 */
	protected transient AssociationEnd ___aeSecond;

	/** no arg default constructor */
	public RelatedSitesImpl() {

	}

	/**
	 * constructor with only repository, mofid is generated automatically. For
	 * all other fields default fail save values are taken, any values have to
	 * be set with setter!
	 * 
	 * @param repository
	 *            hosting this object
	 */
	public RelatedSitesImpl(IRepository repository) {

		___repository = repository;
		// Only this constructor generates a MOF id; every other field keeps its default until a
		// setter or ___copy fills it.
		___mofId = Repository.createMofId();

	}

	public boolean exists(Site ContainingSite, Site ContainedSite) throws JmiException {
		// The containing site is the first end and the contained site the second, the same order
		// add and remove use.
		return this.refLinkExists(ContainingSite, ContainedSite);
	}

	public Collection getContainingSite(Site ContainedSite) throws JmiException {
		// The contained site sits at the second end, so querying that end returns the containing
		// sites linked to it. Unlike the ref* methods, this skips the type check and end lookup,
		// and needs setAssociationImpl to have run.
		return ___associationImpl.querySecondEnd(___associationId, ContainedSite);
	}

	public Collection getContainedSite(Site ContainingSite) throws JmiException {
		// Mirrors getContainingSite: a first-end object yields the contained sites linked to it.
		return ___associationImpl.queryFirstEnd(___associationId, ContainingSite);
	}

	public boolean add(Site ContainingSite, Site ContainedSite) throws JmiException {
		// Argument order must match exists and the two getters, or links would be stored with
		// their ends swapped.
		return refAddLink(ContainingSite, ContainedSite);
	}

	public boolean remove(Site ContainingSite, Site ContainedSite) throws JmiException {		
		return refRemoveLink(ContainingSite, ContainedSite);
	}

	public String toString() {

		// Gives the qualified name, "::", the MOF id, then Object's default text in parentheses,
		// with a trailing space.
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(
				super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {

		// Looked up by fixed qualified name on every call, with nothing cached; setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.RelatedSites", false);
	}

	public RefPackage refImmediatePackage() {

		// A cached package is returned as is, except that the M1 root yields null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// With nothing cached, the package is resolved by name only when a name is present and
			// is not the M1 root; otherwise the method returns null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = (___repository.getTopLevelPackageM1().refPackage(
						___qualifiedNameImmediatePackage));
			}
		}

		return ___immediatePackage;
	}

	/**
	 * When there is no immediate package, or it is the M1 root, the repository's M1 top-level package
	 * is returned. Otherwise the walk continues up through the parent package's own
	 * refOutermostPackage.
	 */
	public RefPackage refOutermostPackage() {

		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		} else {

			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
				return ___repository.getTopLevelPackageM1();
			}

			// The equals guard stops the walk from calling back into this object. If the parent
			// reports no outermost package, the parent itself is returned.
			if (rp != null && rp.equals(this) == false) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null) {
					rp = rp_;
				}
			}
			return rp;
		}

	}

	public String refMofId() {

		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {

		Verifyer v = Verifyer.createVerifyer();
		// Constraint checking is left entirely to a new Verifyer, which is given this object and
		// the deep flag.
		return v.refVerifyConstraints(this, deepVerify);
	}

	/* getters and setters */

	public IRepository get___Repository() {

		return ___repository;
	}

	public void set___Repository(IRepository repository) {

		___repository = repository;
	}

	public boolean equals(Object other) {

		// Matches on MOF id, so another RefBaseObject with the same id, or a String holding that
		// id, counts as equal. Any other type leaves otherMofId null and yields false.
		String otherMofId = null;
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

		// The requested state is not assigned directly: changeState decides the outcome from the
		// current state and the request.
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
	 * Copies identity, repository, names, package and audit fields only. The composite is reset to
	 * null, while state, instantiator, metaobject and association fields keep their current
	 * values.
	 */
	public void ___copy(IMMRObject o) {

		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();

		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();

		___composite = null;

		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

	}

	/**
	 * public non JMI, used in generated code
	 */
	public String get___MofId() {

		return ___mofId;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public void set___MofId(String mofId) {

		___mofId = mofId;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public String get___QualifiedName() {

		return ___qualifiedName;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public String get___QualifiedNameImmediatePackage() {

		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public RefPackage get___ImmediatePackage() {

		return ___immediatePackage;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public void set___QualifiedName(String qualifiedName) {

		___qualifiedName = qualifiedName;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {

		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// the M1 root package is never stored as immediate package
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}

	}

	/**
	 * public non JMI, used in generated code
	 */
	public List get___ListOfInstantiators() {
		// only for m1root list is allways empty, but not in this implementing
		// class.
		// so we walk through instantiator list to its end to get the list to
		// m1root

		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain, inserting each parent at the front, so the farthest
		// ancestor comes first and the direct instantiator last. For example, this→A→B→null gives
		// [B, A]. The chain must end in null for the loop to stop.
		IMMRObject parent = this.get___Instantiator();// RefObject has always
														// only one direct
														// instantiator
		while (parent != null) {
			// Both branches prepend in effect: on an empty list, add(parent) and add(0, parent)
			// give the same result.
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();// next step
		}

		return list;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public IMMRObject get___Instantiator() {

		return ___instantiator;
	}

	/**
	 * public non JMI, used in generated code
	 */
	public void set___Instantiator(IMMRObject instantiator) {

		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {

		// Always true, for every call.
		return true;
	}

	public void setAssociationImpl(AssociationsContainer associationImpl) {

		___associationImpl = associationImpl;
		// The id is taken from ___qualifiedName, so the qualified name must be set before this
		// call; a null name gives a null id for every later container call.
		setAssociationId(___qualifiedName);

		// Registers end information under the qualified name, with the same MultiplicityTypeImpl
		// arguments for both ends and false for the two trailing flags.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
				new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		// Only Site is accepted as the query object; anything else raises TypeMismatchException,
		// which carries the object's metaobject.
		if (!(queryObject instanceof Site
				|| queryObject instanceof Site)) {
			throw new TypeMismatchException(
					Site.class
									, queryObject, queryObject
					.refMetaObject());
		}

		setAssociationEnds();

		// The end must be one of the two cached ends; then dispatch goes by end name through
		// refQuery(String, RefObject), which re-checks the type in queryFirstEnd or
		// querySecondEnd.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {

		if (!(queryObject instanceof Site)) {
			throw new TypeMismatchException(
					Site.class
									, queryObject, queryObject
					.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {

		if (!(queryObject instanceof Site)) {
			throw new TypeMismatchException(
					Site.class
									, queryObject, queryObject
					.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

		// A null end skips the type check and goes to the container unchanged; only non-null
		// non-Site ends are rejected.
		if (firstEnd != null
			
				&& !(firstEnd instanceof Site
									|| firstEnd instanceof Site
					)
			) {
			throw new TypeMismatchException(
					Site.class
									, firstEnd, firstEnd
					.refMetaObject());
		}

		if (secondEnd != null
			
				&& !(secondEnd instanceof Site
									|| secondEnd instanceof Site) 
			) {
			throw new TypeMismatchException(
					Site.class
									, secondEnd, secondEnd
					.refMetaObject());
		}

		// Ends are resolved before delegating, even though the container call below takes only the
		// id and the two objects.
		setAssociationEnds();
		
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

		if (firstEnd != null
			
				&& !(firstEnd instanceof Site
									|| firstEnd instanceof Site)
			) {
			throw new TypeMismatchException(
					Site.class
									, firstEnd, firstEnd
					.refMetaObject());
		}

		if (secondEnd != null
			
			&& !(secondEnd instanceof Site
									|| secondEnd instanceof Site) 
			) {
			throw new TypeMismatchException(
					Site.class
									, secondEnd, secondEnd
					.refMetaObject());
		}

		setAssociationEnds();
		
		// The container's boolean result is returned unchanged.
		return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

		if (firstEnd != null
			
				&& !(firstEnd instanceof Site
									|| firstEnd instanceof Site
					)
			) {
			throw new TypeMismatchException(
					Site.class
									, firstEnd, firstEnd
					.refMetaObject());
		}

		if (secondEnd != null
			
				&& !(secondEnd instanceof Site
									|| secondEnd instanceof Site) 
			) {
			throw new TypeMismatchException(
					Site.class
									, secondEnd, secondEnd
					.refMetaObject());
		}

		setAssociationEnds();
		
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds() {

		// Lazy and cached: the first two AssociationEnd entries, in contents order, become first
		// and second, and the scan stops once both are found. If fewer than two exist, the missing
		// field stays null and the next call scans again.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();

			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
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
		this.___associationId = associationId;
	}

	/**
	 * Fixed at layer 1 and not called anywhere in this class.
	 */
	protected int getMofLayer() { // if inherited from an abstract class,
									// should be overwritten there instead!
		return 1;
	}

	public Collection refAllLinks() {
		setAssociationEnds();
		// Returns every link stored under this association id, as the container reports it.
		return ___associationImpl.refAllLinks(this.getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {

		setAssociationEnds();

		Collection c = null;
		// The first end's name is checked before the second's, so if both ends had the same name
		// the first end would always win. An unknown name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else {
			if (___aeSecond.getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			} else {
				throw new InvalidNameException(endName);
			}
		}

		return c;
	}

	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		// The MOF-id overloads take a plain string, so no Site type check applies; the id is
		// forwarded to the container with the association id.
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {	
		return ___associationImpl;
	}
}

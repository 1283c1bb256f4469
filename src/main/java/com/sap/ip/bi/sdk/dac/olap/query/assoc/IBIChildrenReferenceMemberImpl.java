/*
 * Implements a two-end link set between children objects (first end) and members (second end) but
 * stores no links itself. Every add, remove, existence check and query is forwarded to a shared
 * AssociationsContainer, keyed by an association id equal to the object's qualified name. The
 * typed methods exists, add, remove, getChildren and getMember wrap the reflective refAddLink,
 * refLinkExists and query calls. Those calls check argument types, load the two association ends
 * from the metaobject on first use, and then delegate. The remaining members hold repository
 * identity, audit fields and lifecycle state. Call set___QualifiedName before setAssociationImpl,
 * and setAssociationImpl before any link call.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren;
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
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.TypeMismatchException;

public class IBIChildrenReferenceMemberImpl implements IMMRObject,
                                                       IMMRAssociation,
                                                       IBIChildrenReferenceMember {
	static final long serialVersionUID = 987950230;
	/**
	 * Resolved once when the class loads. refBaseObjectClass is still null at that point, so the
	 * ternary loads the class through classForName and caches it in the static field.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			IBIChildrenReferenceMemberImpl.refBaseObjectClass != null
				? IBIChildrenReferenceMemberImpl.refBaseObjectClass
				: (IBIChildrenReferenceMemberImpl.refBaseObjectClass =
					classForName("javax.jmi.reflect.RefBaseObject")));
	protected String ___mofId;
	/**
	 * New instances start in STATE_NEW. The field is transient, so Java serialization does not
	 * keep it.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Container and id are set by setAssociationImpl. The two ends below stay null until
	 * setAssociationEnds fills them on the first link or query call.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
	/**
	 * Class caches filled on first use through classForName, for the logger location and for
	 * building TypeMismatchException.
	 */
	static java.lang.Class refBaseObjectClass;
	static java.lang.Class ibiChildrenClass;
	static java.lang.Class ibiMemberClass;

	/**
	 * Leaves the MOF id null, so equals and hashCode throw NullPointerException until set___MofId
	 * or ___copy supplies one.
	 */
	public IBIChildrenReferenceMemberImpl() {
	}

	public IBIChildrenReferenceMemberImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	public boolean exists(IBIChildren Children, IBIMember Member) throws JmiException {
		return refLinkExists(Children, Member);
	}

	/**
	 * Returns the children linked to the member, using the container's second-end query. Requires
	 * setAssociationImpl to have run, since ___associationImpl is dereferenced directly.
	 */
	public java.util.Collection getChildren(IBIMember Member) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Member);
	}

	/**
	 * Only the first element of the first-end query is returned. The result is null when that
	 * query yields null or an empty collection.
	 */
	public IBIMember getMember(IBIChildren Children) throws JmiException {
		Collection col = ___associationImpl.queryFirstEnd(___associationId, Children);
		IBIMember o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIMember)iter.next();
		}
		return o;
	}

	public boolean add(IBIChildren Children, IBIMember Member) throws JmiException {
		return refAddLink(Children, Member);
	}

	public boolean remove(IBIChildren Children, IBIMember Member) throws JmiException {
		return refRemoveLink(Children, Member);
	}

	/**
	 * Formats as qualifiedName::mofId, followed by Object's default text in parentheses.
	 */
	public String toString() {
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}

	/**
	 * Looks up the metamodel entry under this association's fixed qualified name. The repository
	 * must be an IRepositoryM2, or the cast throws ClassCastException.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ((IRepositoryM2)___repository).selectM2ByName(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIChildrenReferenceMember",
				false);
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached package that is the root marker is reported as null, meaning no enclosing
			// package.
			if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else {
			// Resolves the package by name from the top-level M1 package only when a non-root name
			// is known. Otherwise the field stays null and the lookup is tried again on the next
			// call.
			if (___qualifiedNameImmediatePackage != null
				&& ((___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))) {
				___immediatePackage =
					((IRepositoryM1)___repository)
						.getTopLevelPackageM1()
						.refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// With no enclosing package, the object itself is returned as the outermost package.
		if (rp == null) {
			return(javax.jmi.reflect.RefPackage)this;
		}
		else
			if ("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject)rp).get___QualifiedName())) {
				return(javax.jmi.reflect.RefPackage)this;
			}
		// If the immediate package is this object it is returned unchanged. Otherwise that
		// package's own outermost package replaces it when non-null.
		if (rp != null && ((javax.jmi.reflect.RefBaseObject)rp).equals(this)) {
		}
		else {
			javax.jmi.reflect.RefPackage rp_ =
				((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Equality uses the MOF id only. Another RefBaseObject is matched by its refMofId, and a plain
	 * String is compared as an id, so x.equals(x.refMofId()) is true. Any other type compares
	 * against null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		}
		else
			if (other instanceof String) {
				otherMofId = (String)other;
			}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashes the MOF id, matching equals for RefBaseObject arguments.
	 */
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
		// The requested state is combined with the current one through StateEnum.changeState
		// rather than assigned directly.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Takes over identity, package and audit fields from o and clears the composite. State,
	 * instantiator and association container are not copied.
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

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// A root marker package is stored as null, so get___ImmediatePackage and
		// refImmediatePackage report no enclosing package.
		if (immediatePackage != null
			&& ((IMMRObject)immediatePackage)
				.get___QualifiedName()
				.equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain and inserts each further ancestor at the front, so the list
	 * runs from outermost to direct instantiator. Example: if A instantiated this and B
	 * instantiated A, the list becomes [A] and then [B, A]. It is empty when there is no
	 * instantiator.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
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
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Uses the current qualified name as association id, so set___QualifiedName must have run
	 * first. Also registers the end multiplicities with the container: open-ended (0, -1) for the
	 * first end and capped (0, 1) for the second.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new MultiplicityTypeImpl(0, -1, false, true),
			new MultiplicityTypeImpl(0, 1, false, false),
			false,
			false);
	}

	/**
	 * Checks the object type and checks that queryEnd is one of the two cached ends, then
	 * dispatches by end name. The cached ends are loaded by setAssociationEnds before they are
	 * compared.
	 */
	public java.util.Collection refQuery(
		javax.jmi.reflect.RefObject queryEnd,
		javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof IBIChildren || queryObject instanceof IBIMember) {
		}
		else {
			throw new TypeMismatchException(
				ibiChildrenClass != null
					? ibiChildrenClass
					: (ibiChildrenClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren")),
				queryObject,
				((RefBaseObject)queryObject).refMetaObject());
		}
		// The ends must be loaded before the equals checks below, which dereference them.
		setAssociationEnds();
		if (((RefBaseObject)___aeFirst).equals(queryEnd)
			|| ((RefBaseObject)___aeSecond).equals(queryEnd)) {
		}
		else {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		// Dispatches by end name. The chosen query method then checks the object against that
		// end's own type.
		return refQuery(
			((javax.jmi.model.AssociationEnd)queryEnd).getName(),
			queryObject);
	}

	/**
	 * Takes a children object and returns the members linked to it; getMember casts this query's
	 * elements to IBIMember.
	 */
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof IBIChildren) {
		}
		else {
			throw new TypeMismatchException(
				ibiChildrenClass != null
					? ibiChildrenClass
					: (ibiChildrenClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren")),
				queryObject,
				((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Mirror of queryFirstEnd: takes a member and returns the linked children, the same query
	 * getChildren makes.
	 */
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof IBIMember) {
		}
		else {
			throw new TypeMismatchException(
				ibiMemberClass != null
					? ibiMemberClass
					: (ibiMemberClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
				queryObject,
				((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		// A null end passes the type check and reaches the container unchanged.
		if (firstEnd == null || firstEnd instanceof IBIChildren) {
		}
		else {
			throw new TypeMismatchException(
				ibiChildrenClass != null
					? ibiChildrenClass
					: (ibiChildrenClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren")),
				firstEnd,
				((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd == null || secondEnd instanceof IBIMember) {
		}
		else {
			throw new TypeMismatchException(
				ibiMemberClass != null
					? ibiMemberClass
					: (ibiMemberClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
				secondEnd,
				((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Applies the same type checks as refLinkExists. The result comes from the container's
	 * refAddLink under this association id.
	 */
	public boolean refAddLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd == null || firstEnd instanceof IBIChildren) {
		}
		else {
			throw new TypeMismatchException(
				ibiChildrenClass != null
					? ibiChildrenClass
					: (ibiChildrenClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren")),
				firstEnd,
				((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd == null || secondEnd instanceof IBIMember) {
		}
		else {
			throw new TypeMismatchException(
				ibiMemberClass != null
					? ibiMemberClass
					: (ibiMemberClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
				secondEnd,
				((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Checks types as in refAddLink, then removes the link through the container.
	 */
	public boolean refRemoveLink(
		javax.jmi.reflect.RefObject firstEnd,
		javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd == null || firstEnd instanceof IBIChildren) {
		}
		else {
			throw new TypeMismatchException(
				ibiChildrenClass != null
					? ibiChildrenClass
					: (ibiChildrenClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren")),
				firstEnd,
				((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd == null || secondEnd instanceof IBIMember) {
		}
		else {
			throw new TypeMismatchException(
				ibiMemberClass != null
					? ibiMemberClass
					: (ibiMemberClass =
						classForName(
							"com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")),
				secondEnd,
				((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Caches the first two AssociationEnd entries of the metaobject's contents, in iteration
	 * order, as first and second end. Does nothing once both are set, and stops scanning as soon
	 * as both are found.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext()
				&& (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
						// The continue keeps one element from filling both ends.
						continue;
					}
					if (___aeSecond == null) {
						___aeSecond = (javax.jmi.model.AssociationEnd)o;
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

	/**
	 * Returns every link stored under this association id in the container.
	 */
	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Checks the first end's name before the second's, so a name shared by both ends always
	 * queries the first end. An unknown name throws InvalidNameException.
	 */
	public Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else
			if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			}
			else {
				throw new InvalidNameException(endName);
			}
		return c;
	}

	/**
	 * Takes a MOF id instead of an object and skips the type check that the object-based overload
	 * performs.
	 */
	public java.util.List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError carrying the original message, so static
	 * initializers and throw expressions need no checked-exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Represents one JMI association whose first end is an IBIHierarchyMembers and whose second end is
 * a Hierarchy, and keeps the links in a shared AssociationsContainer keyed by an association id.
 * The typed methods (exists, add, remove, getHierarchy, getHierarchyMembers) either call the
 * reflective ref* methods or go straight to the container. The ref* methods check the end types,
 * resolve the two AssociationEnd metaobjects on first use, and then forward to the container.
 * setAssociationImpl must run after the qualified name is set, because that name becomes the
 * association id, and it must run before any link operation. Equality and hashing use the MOF id
 * alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers;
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

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Hierarchy;

public class IBIHierarchyMembersReferenceHierarchyImpl implements IMMRObject, IMMRAssociation,
		IBIHierarchyMembersReferenceHierarchy {
	static final long serialVersionUID = -345029346L;

	/**
	 * The RefBaseObject Class is cached in a static field the first time it is needed and is then
	 * used to obtain the logging location.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			(IBIHierarchyMembersReferenceHierarchyImpl.refBaseObjectClass == null) ? (IBIHierarchyMembersReferenceHierarchyImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIHierarchyMembersReferenceHierarchyImpl.refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Objects start in the new state; as a transient field it is not serialized with the object.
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
	 * The container holds the links themselves; this object only passes its association id and the
	 * end objects to it.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	/**
	 * The two ends are resolved lazily by setAssociationEnds; being transient, they are resolved
	 * again after deserialization.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Default constructor.
	 */
	public IBIHierarchyMembersReferenceHierarchyImpl() {
	}

	/**
	 * Creates the association with a new MOF id.
	 * @param repository The repository this object
	 * belongs to.
	 */
	public IBIHierarchyMembersReferenceHierarchyImpl(IRepository repository) {
		___repository = repository;
		// Only this constructor assigns a MOF id; with the default constructor it stays null until
		// set___MofId or ___copy runs, and equals and hashCode need it to be non-null.
		___mofId = Repository.createMofId();
	}

	/**
	 * refLinkExists method.
	 */
	public boolean exists(IBIHierarchyMembers HierarchyMembers, Hierarchy Hierarchy)
			throws JmiException {
		return refLinkExists(HierarchyMembers, Hierarchy);
	}

	/**
	 * querySecondEnd method.
	 */
	public Collection getHierarchyMembers(Hierarchy Hierarchy)
			throws JmiException {
		// Passes the Hierarchy straight to the container, without the type check or the end
		// resolution done by querySecondEnd(RefObject).
		return ___associationImpl.querySecondEnd(___associationId, Hierarchy);
	}

	/**
	 * queryFirstEnd method.
	 */
	public Hierarchy getHierarchy(IBIHierarchyMembers HierarchyMembers)
			throws JmiException {
		// setAssociationImpl registers the second end with multiplicity 0..1, so at most one
		// Hierarchy is expected here.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, HierarchyMembers);
		Hierarchy o = null;

		// Returns null when the container gives back null or an empty collection; otherwise
		// returns only the first element.
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (Hierarchy) iter.next();
		}

		return o;
	}

	/**
	 * refAddLink method.
	 */
	public boolean add(IBIHierarchyMembers HierarchyMembers, Hierarchy Hierarchy)
			throws JmiException {
		return refAddLink(HierarchyMembers, Hierarchy);
	}

	/**
	 * refRemoveLink method.
	 */
	public boolean remove(IBIHierarchyMembers HierarchyMembers, Hierarchy Hierarchy)
			throws JmiException {
		return refRemoveLink(HierarchyMembers, Hierarchy);
	}

	/**
	 * toString method.
	 */
	public String toString() {
		// Builds text of the form qualifiedName::mofId followed by the default Object text in
		// parentheses.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * refMetaObject method.
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by name in the repository on every call, which requires the
		// repository to implement IRepositoryM2.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIHierarchyMembersReferenceHierarchy", false);
	}

	/**
	 * refImmediatePackage method.
	 */
	public RefPackage refImmediatePackage() {
		// A cached package whose qualified name is the root marker counts as no package, so null
		// is returned.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// Resolves the package from its qualified name only when no package is cached and the
			// name is neither null nor the root marker; the result is then cached.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}

		return ___immediatePackage;
	}

	/**
	 * refOutermostPackage method.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();

		if (rp == null) {
			return (RefPackage) this;
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		}

		// Asks the immediate package for its own outermost package and keeps the immediate package
		// if that call returns null.
		if (rp != null && !((RefBaseObject) rp).equals(this)) {
			RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();

			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * refMofId method.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * refVerifyConstraints method.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * get___Repository method.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * set___Repository method.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * equals method.
	 */
	public boolean equals(Object other) {
		// Accepts either another repository object, compared by its MOF id, or a plain String MOF
		// id; any other argument compares against null and gives false.
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof java.lang.String) {
			otherMofId = (java.lang.String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	/**
	 * hashCode method.
	 */
	public int hashCode() {
		// Uses the MOF id, matching equals, so objects with the same MOF id hash alike.
		return ___mofId.hashCode();
	}

	/**
	 * is___Changed method.
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * is___New method.
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * get___State method.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * set___State method.
	 */
	public void set___State(StateEnum state) {
		// StateEnum.changeState works out the new state from the current one and the requested
		// one, so the argument is not always stored as given.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * get___GeneratorVersion method.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * set___CreatedAt method.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * get___CreatedAt method.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * set___CreatedBy method.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * get___CreatedBy method.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * set___LastChangedAt method.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * get___LastChangedAt method.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * set___LastChangedBy method.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * get___LastChangedBy method.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * set___Release method.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * get___Release method.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * set___Deprecated method.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * get___Deprecated method.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, repository, package and audit fields from another object. The composite is
	 * reset to null, and the state, instantiator, association container and resolved ends are left
	 * unchanged.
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
	 * get___MofId method.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * set___MofId method.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * get___QualifiedName method.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * get___QualifiedNameImmediatePackage method.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * get___ImmediatePackage method.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * set___QualifiedName method.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * set___QualifiedNameImmediatePackage method.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * set___ImmediatePackage method.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// A package whose qualified name is the root marker is stored as null, so
		// refImmediatePackage treats it as having no package.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * get___ListOfInstantiators method.
	 */
	public java.util.List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each parent at index 0, so the outermost
		// comes first. For example, if A instantiated this object and B instantiated A, the result
		// is [B, A].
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

	/**
	 * get___Instantiator method.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * set___Instantiator method.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * throwsConstraintViolations method.
	 */
	public boolean throwsConstraintViolations() {
		// Always false, so constraint checks here report problems rather than throw.
		return false;
	}

	/**
	 * setAssociationImpl method.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The qualified name must already be set, because it becomes the key under which the
		// container stores this association's links.
		setAssociationId(___qualifiedName);
		// Registers the end multiplicities with the container: 0 to unbounded (-1) for the first
		// end and 0..1 for the second.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	 * refQuery method.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		setAssociationEnds();
		// The query object may belong to either end type here; the exact type for the chosen end
		// is checked again by queryFirstEnd or querySecondEnd.
		if (!(queryObject instanceof IBIHierarchyMembers || queryObject instanceof Hierarchy)) {
			throw new TypeMismatchException((iBIHierarchyMembersClass == null) ? (iBIHierarchyMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers"))
					: iBIHierarchyMembersClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
		} else if (((RefBaseObject) ___aeFirst).equals(queryEnd) || ((RefBaseObject) ___aeSecond).equals(queryEnd)) {
			return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
		}
	}

	/**
	 * queryFirstEnd method.
	 */
	public java.util.List queryFirstEnd(RefObject queryObject) {
		// A first-end query needs an IBIHierarchyMembers as the query object.
		if (!(queryObject instanceof IBIHierarchyMembers)) {
			throw new TypeMismatchException((iBIHierarchyMembersClass == null) ? (iBIHierarchyMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers"))
					: iBIHierarchyMembersClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
		} else {
			setAssociationEnds();

			return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		}
	}

	/**
	 * querySecondEnd method.
	 */
	public java.util.List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof Hierarchy)) {
			// The exception names Hierarchy, the type the check requires.
			throw new TypeMismatchException((hierarchyClass == null) ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy"))
					: hierarchyClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
		} else {
			setAssociationEnds();

			return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		}
	}

	/**
	 * refLinkExists method.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes both type checks and is handed to the container unchanged, as in
		// refAddLink and refRemoveLink.
		if (firstEnd != null && !(firstEnd instanceof IBIHierarchyMembers)) {
			throw new TypeMismatchException((iBIHierarchyMembersClass == null) ? (iBIHierarchyMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers"))
					: iBIHierarchyMembersClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
			throw new TypeMismatchException((hierarchyClass == null) ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy"))
					: hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		} else {
			// Resolves the ends before the container is used, as every link operation in this
			// class does.
			setAssociationEnds();

			return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
		}
	}

	/**
	 * refAddLink method.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIHierarchyMembers)) {
			throw new TypeMismatchException((iBIHierarchyMembersClass == null) ? (iBIHierarchyMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers"))
					: iBIHierarchyMembersClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
			throw new TypeMismatchException((hierarchyClass == null) ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy"))
					: hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		} else {
			setAssociationEnds();

			return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
		}
	}

	/**
	 * refRemoveLink method.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIHierarchyMembers)) {
			throw new TypeMismatchException((iBIHierarchyMembersClass == null) ? (iBIHierarchyMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers"))
					: iBIHierarchyMembersClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
			throw new TypeMismatchException((hierarchyClass == null) ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy"))
					: hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		} else {
			setAssociationEnds();

			return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
		}
	}

	private void setAssociationEnds() {
		// The ends are looked up only once. The first AssociationEnd found in the metaobject's
		// contents becomes the first end, the next one becomes the second end, and the loop stops
		// as soon as both are set.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();

			for (Iterator iter = ((Namespace) assocMeta).getContents().iterator(); iter.hasNext() && (___aeFirst == null || ___aeSecond == null);) {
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
	 * Holds the qualified name that setAssociationImpl supplied, which is the key for every call
	 * to the container.
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	 * getMofLayer method.
	 */
	protected int getMofLayer() {
		// Objects of this class sit on MOF layer 1, the model instance level.
		return 1;
	}

	public Collection refAllLinks() {
		setAssociationEnds();
		// Returns every link the container holds under this association id.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;

		// End names are compared exactly. If both ends had the same name, the first end would win.
		// An unknown name raises InvalidNameException; for example, the second end's name leads to
		// querySecondEnd, which then requires a Hierarchy.
		if (((javax.jmi.model.ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (((javax.jmi.model.ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}

		return c;
	}

	/**
	 * These MOF-id overloads skip the type checks and pass the id string straight to the
	 * container.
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
	 * These Class caches are filled the first time classForName is needed and are shared by every
	 * instance.
	 */
	static Class refBaseObjectClass;
	static Class iBIHierarchyMembersClass;
	static Class hierarchyClass;

	/**
	 * classForName method.
	 */
	static Class classForName(String className) {
		try {
			// Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline
			// lookups in field initializers and throw expressions need no try block.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

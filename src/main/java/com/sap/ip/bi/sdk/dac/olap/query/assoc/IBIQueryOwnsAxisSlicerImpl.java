package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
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
 * Association between 'IBIQuery' (the slicer owner) and 'IBIAxis' (the slicer).
 */
public class IBIQueryOwnsAxisSlicerImpl implements IMMRObject, IMMRAssociation, IBIQueryOwnsAxisSlicer {

	static final long serialVersionUID = -402416794L;
	/**
	 * The RefBaseObject class is loaded by name and cached once in refBaseObjectClass to obtain
	 * the logging location.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIQueryOwnsAxisSlicerImpl.refBaseObjectClass != null ? IBIQueryOwnsAxisSlicerImpl.refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
	protected String ___mofId;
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

	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	public IBIQueryOwnsAxisSlicerImpl() {
		super();
	}

	public IBIQueryOwnsAxisSlicerImpl(IRepository repository) {
		super();
		___repository = repository;
		// Only this constructor assigns a fresh MOF id. The no-argument constructor leaves it null
		// until set___MofId or ___copy, and equals and hashCode fail until then.
		___mofId = Repository.createMofId();
	}

	/**
	 * @return Returns true, if the given link exists.
	 */
	public boolean exists(IBIQuery SlicerOwner, IBIAxis Slicer) throws JmiException {
		return refLinkExists(SlicerOwner, Slicer);
	}

	public IBIQuery getSlicerOwner(IBIAxis Slicer) throws JmiException {
		// Requires setAssociationImpl to have been called first, since ___associationImpl is
		// otherwise null. With multiplicity 0..1 only the first element is taken; an empty or null
		// result yields null.
		Collection col = ___associationImpl.querySecondEnd(___associationId, Slicer);
		IBIQuery o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIQuery) iter.next();
		}
		return o;
	}

	public IBIAxis getSlicer(IBIQuery SlicerOwner) throws JmiException {
		// Same as getSlicerOwner but from the owner side; returns null when the query has no
		// slicer.
		Collection col = ___associationImpl.queryFirstEnd(___associationId, SlicerOwner);
		IBIAxis o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIAxis) iter.next();
		}
		return o;
	}

	/**
	 * @return Returns true, if the given link could be successfully added.
	 */
	public boolean add(IBIQuery SlicerOwner, IBIAxis Slicer) throws JmiException {
		return refAddLink(SlicerOwner, Slicer);
	}

	/**
	 * @return Returns true, if the given link could be successfully removed.
	 */
	public boolean remove(IBIQuery SlicerOwner, IBIAxis Slicer) throws JmiException {
		return refRemoveLink(SlicerOwner, Slicer);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisSlicer", false);
	}

	/**
	 * @see javax.jmi.reflect.RefPackage#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached root package is reported as null, so callers never see the M1 root as a
			// package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {
			// The package is resolved lazily from its qualified name and cached; a null name or
			// the root name leaves it null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * @see javax.jmi.reflect.RefPackage#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// Without a real enclosing package this object is cast to RefPackage and returned as its
		// own outermost package; that cast fails with ClassCastException if this instance is not a
		// RefPackage.
		if (rp == null) {
			return (RefPackage) this;
		} else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (RefPackage) this;
		} else {
			// Recursion stops when the package is this object, so a self-reference does not loop.
			if (rp != null && !((RefBaseObject) rp).equals(this)) {
				RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
				if (rp_ != null)
					rp = rp_;
			}
			return rp;
		}
	}

	/**
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}
	/**
	 * Verifies, if the constraints of a repository object and its contained objects are in a consistent state.
	 * @param deepVerify <code>true</code>, if constraints of contained objects should also be checked,
	 *  otherwise only the constraints of the current object are verified.
	 * @return Collection of constraint violations.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	/**
	 * @return Returns the repository this object belongs to.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the repository this object belongs to.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Two objects are equal if they have the same MOF id; a String is compared as a MOF id.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// A String argument is treated as a MOF id, so equals is not symmetric with String.equals.
		// Any other type compares against null and gives false; a null ___mofId throws
		// NullPointerException.
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Consistent with equals: objects with the same MOF id hash alike, so changing the MOF id
		// while stored in a hash collection loses the entry.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Returns the state of this object, see {@link com.sap.ip.mmr.StateEnum}.
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Changes the state.
	 */
	public void set___State(StateEnum state) {
		// The new state is derived from the old one by StateEnum.changeState rather than assigned
		// directly.
		this.___state = StateEnum.changeState(this.___state, state);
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
	 * Copies the attributes of the given object to this instance.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// The package object is copied by reference, not resolved again from its name.
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is not copied; the copy starts detached from any composite.
		this.___composite = null;

		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Sets the MOF id. Warning: use this method with care!
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the immediate package; the M1 root package is stored as <code>null</code>.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null, matching refImmediatePackage; a non-null package must be
		// an IMMRObject or the cast fails.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain and inserts each parent at the front, so the outermost
		// instantiator comes first. For this -> A -> B the list is [B, A]. Without an instantiator
		// the list is empty; a cycle in the chain never ends.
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
	 * Prepares the instance to work with local data.
	 * @param associationImpl container which holds all associations
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;

		// The association id is the qualified name, so this must run after set___QualifiedName;
		// otherwise links are stored under a null id.
		setAssociationId(___qualifiedName);
		// Both ends are registered with multiplicity 0..1, so a query holds at most one slicer
		// axis and an axis has at most one slicer owner; the single-value getters rely on this.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refQuery
	 * @throws TypeMismatchException if the <b>second</b> parameter doesn't operate on the specified association end.
	 *      <br>
	 *      {@link javax.jmi.model.AssociationEnd#getName()} to determine the associations's ends.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {

		// Accepts an object of either end type here; whether it fits the chosen end is checked
		// again by queryFirstEnd or querySecondEnd.
		if (!(queryObject instanceof IBIQuery) && !(queryObject instanceof IBIAxis)) {
			// The exception always names IBIQuery as the expected type, even when the object
			// matches neither end.
			throw new TypeMismatchException(ibiQueryClass != null ? ibiQueryClass : (ibiQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		setAssociationEnds();
		// queryEnd must be one of the two cached ends, compared by MOF id through equals.
		if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
		}
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#queryFirstEnd
	 * @throws TypeMismatchException if the <b>second</b> parameter doesn't operate on the first association end.
	 *      <br>
	 *      {@link javax.jmi.model.AssociationEnd#getName()} to determine the associations's ends.
	 */
	public List queryFirstEnd(RefObject queryObject) {

		if (!(queryObject instanceof IBIQuery)) {
			throw new TypeMismatchException(ibiQueryClass != null ? ibiQueryClass : (ibiQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#querySecondEnd
	 * @throws TypeMismatchException if the <b>second</b> parameter doesn't operate on the second association end.
	 *         <br>
	 *         {@link javax.jmi.model.AssociationEnd#getName()} to determine the associations's ends.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIAxis)) {
			throw new TypeMismatchException(ibiAxisClass != null ? ibiAxisClass : (ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refLinkExists
	 * @throws TypeMismatchException if a parameter doesn't specify an instance
	 *         of the corresponding association end's type.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end is let through unchecked and passed on to the container, which decides how a
		// null end is handled.
		if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
			throw new TypeMismatchException(ibiQueryClass != null ? ibiQueryClass : (ibiQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof IBIAxis)) {
			throw new TypeMismatchException(ibiAxisClass != null ? ibiAxisClass : (ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refAddLink
	 * @throws TypeMismatchException if a parameter doesn't specify an instance
	 *         of the corresponding association end's type.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
			throw new TypeMismatchException(ibiQueryClass != null ? ibiQueryClass : (ibiQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof IBIAxis)) {
			throw new TypeMismatchException(ibiAxisClass != null ? ibiAxisClass : (ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#refRemoveLink
	 * @throws TypeMismatchException if a parameter doesn't specify an instance
	 *         of the corresponding association end's type.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
			throw new TypeMismatchException(ibiQueryClass != null ? ibiQueryClass : (ibiQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		} else if (secondEnd != null && !(secondEnd instanceof IBIAxis)) {
			throw new TypeMismatchException(ibiAxisClass != null ? ibiAxisClass : (ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Save association ends.
	 */
	private void setAssociationEnds() {
		// Ends are cached after the first lookup: the first two AssociationEnd entries in the
		// metaobject's contents become the first and second end, in that order, so every query and
		// link call treats their order as first/second. Other contents are skipped.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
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
	 * Returns a unique id for the associations on this instance.
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 * Sets the qualified name of the association, which is used internaly to store the associations.
	 */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Returns a collection view, which contains all links of this association.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/** Query specific association end. */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// The end name is matched against the first end before the second; an unknown name raises
		// InvalidNameException.
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#queryFirstEnd
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * @see javax.jmi.reflect.RefAssociation#querySecondEnd
	 */
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	static Class refBaseObjectClass;
	static Class ibiQueryClass;
	static Class ibiAxisClass;

	/**
	 * Loads a class by name; a missing class is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Implements a repository association that links a TransformationActivity on its first end to
 * ActivityExecution objects on its second end. The typed methods exists, add and remove forward to
 * the reflective link methods, which type-check both ends and delegate to a shared
 * AssociationsContainer keyed by this association's id. setAssociationImpl must run before any
 * query or link call, because it stores the container, derives the id and registers the end
 * multiplicities. Association-end metadata is read lazily from the meta object and cached. The
 * rest is repository bookkeeping, including the MOF id that defines equality and hashing,
 * lifecycle state, audit strings, and package and instantiator links.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.List;

import org.omg.cwm.analysis.transformation.TransformationActivity;

public class TransformationActivityExecutionsImpl implements IMMRObject, IMMRAssociation, TransformationActivityExecutions {

	static final long serialVersionUID = -108062573L;
	/**
	 * refBaseObjectClass is declared further down but is read here through its qualified name;
	 * during static initialization it is still null, so the ternary loads the class and caches it
	 * in that field.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(TransformationActivityExecutionsImpl.refBaseObjectClass == null ? TransformationActivityExecutionsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : TransformationActivityExecutionsImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Field initializers do not run on deserialization, so after a round trip this transient field
	 * is null rather than STATE_NEW.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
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
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
    /**
     * These three fields cache Class objects for the type-mismatch exceptions; each is filled
     * through loadClass on first use.
     */
    static Class refBaseObjectClass;
    static Class transformationActivityClass;
    static Class activityExecutionClass;

	public TransformationActivityExecutionsImpl() {
		super();
	}

	/**
	 * Only this constructor assigns a MOF id. After the no-arg constructor, equals and hashCode
	 * dereference a null ___mofId until set___MofId or ___copy supplies one.
	 */
	public TransformationActivityExecutionsImpl(com.sap.ip.mmr.IRepository repository) {
		super();
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public boolean exists(TransformationActivity TransformationActivity, ActivityExecution Execution) throws javax.jmi.reflect.JmiException {
		return refLinkExists(TransformationActivity, Execution);
	}

	/**
	 * Returns the first element of the container's answer, or null when nothing is linked; any
	 * further elements are ignored.
	 */
	public TransformationActivity getTransformationActivity(ActivityExecution Execution) throws javax.jmi.reflect.JmiException {
		// Unlike querySecondEnd(RefObject), this calls the container directly, with no type check
		// and without loading the end metadata.
		Collection col = ___associationImpl.querySecondEnd(___associationId, Execution);
		TransformationActivity o = null;
		if (col != null && col.size() > 0) {
			java.util.Iterator iter = col.iterator();
			o = (TransformationActivity) iter.next();
		}
		return o;
	}

	public Collection getExecution(TransformationActivity TransformationActivity) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, TransformationActivity);
	}

	public boolean add(TransformationActivity TransformationActivity, ActivityExecution Execution) throws javax.jmi.reflect.JmiException {
		return refAddLink(TransformationActivity, Execution);
	}

	public boolean remove(TransformationActivity TransformationActivity, ActivityExecution Execution) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(TransformationActivity, Execution);
	}

	public String toString() {
		// For example, qualified name "P.A" and MOF id "m1" give "P.A::m1 (" followed by Object's
		// default class@hash text and ") ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	 * @return the meta object of this association
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks up the M2 meta object by its fully qualified name on every call;
		// setAssociationEnds casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.TransformationActivityExecutions", false);
	}

	/**
	 * @return an instance of RefPackage.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package that turns out to be the root is reported as null, but it stays in the
		// cache.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else {
			// When no package is cached, resolves it by qualified name through the M1 top-level
			// package, unless the name is null or is the root marker. A null name leaves the
			// result null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * @return an instance of RefPackage.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// Falls back to the repository's M1 top-level package when no package exists above it, or
		// when the package is the root.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		// Walks upward by asking the immediate package for its own outermost package, and keeps rp
		// when that call returns null.
		if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	/**
	 * @return an instance of String.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * @return an instance of Collection
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// Constraint checking is done entirely by a freshly created Verifyer, which receives this
		// object and the deep flag.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Method for getting the reference to the repository
	 */
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Method for setting the reference to the repository
	 */
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Method for comparing this RefBaseObject with another Object or a String
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Two objects are equal when their MOF ids match. A bare String is compared as a MOF id,
		// and any other type yields false, because otherMofId stays null.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Method for getting the hashcode of the RefBaseObject
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/**
	 * Returns true if the Object has the state CHANGED
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Returns true if the Object has the state NEW
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Method for getting the state
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Method for setting the state
	 */
	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current and
		// requested states, so the requested value may not be stored as given.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Method for getting the generator's version
	 */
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, package and audit data from o. The composite is cleared, and the state,
	 * instantiator, association container and association id keep their current values.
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
		// The M1 root package is stored as null, so refImmediatePackage treats it as having no
		// enclosing package.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/*** Methods for getting the List of Instantiators ***/
	public List get___ListOfInstantiators() {
		// Builds the instantiator chain with the outermost first. If A was instantiated by B, and
		// B has no instantiator, the list goes from [A] to [B, A]. The chain must end in null, or
		// this loop does not terminate.
		List list = new java.util.ArrayList(1);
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
	 * Method for getting the Instantiator
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Method for setting the Instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Method indicating whether the Object throws Constraint Violations
	 */
	public boolean throwsConstraintViolations() {
		// Always true for this class.
		return true;
	}

	/**
	 * Method for setting the AssociationImpl
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// The container must be stored before the end info is registered on it.
		___associationImpl = associationImpl;
		// The association id is the qualified name, so set___QualifiedName must already have run.
		// Otherwise the id and the registered key are null.
		setAssociationId(___qualifiedName);
		// Registers multiplicity (1,1) for the first end and (0,-1) for the second, under the same
		// key that later queries pass as the association id.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	/**
	 * @return an instance of Collection
	 */
	public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
		// This first check accepts an object of either end type. Which end it must match is
		// enforced later, by the type-specific query that the name-based refQuery dispatches to.
		// For example, a TransformationActivity queried on the second end passes here, then fails
		// in querySecondEnd.
		if (!(queryObject instanceof TransformationActivity) && !(queryObject instanceof ActivityExecution))
			throw new javax.jmi.reflect.TypeMismatchException((transformationActivityClass == null ? (transformationActivityClass = loadClass("org.omg.cwm.analysis.transformation.TransformationActivity")) : transformationActivityClass), queryObject, queryObject.refMetaObject());
		// Fills ___aeFirst and ___aeSecond through setAssociationEnds before comparing.
		setAssociationEnds();
		// The end must be one of the two cached AssociationEnds. equals is called on the cached
		// ends, so at least two ends must exist in the metadata.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		// Dispatches by end name, which repeats the end lookup and applies the narrower type
		// check.
		return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * @return an instance of List
	 */
	public List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		// Only a TransformationActivity may be looked up on the first end.
		if (!(queryObject instanceof TransformationActivity))
			throw new javax.jmi.reflect.TypeMismatchException((transformationActivityClass == null ? (transformationActivityClass = loadClass("org.omg.cwm.analysis.transformation.TransformationActivity")) : transformationActivityClass), queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * @return an instance of List
	 */
	public List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		// Only an ActivityExecution may be looked up on the second end.
		if (!(queryObject instanceof ActivityExecution))
			throw new javax.jmi.reflect.TypeMismatchException((activityExecutionClass == null ? (activityExecutionClass = loadClass("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : activityExecutionClass), queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * @return an instance of boolean.
	 */
	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// A null end passes the type checks and reaches the container unchanged.
		if (firstEnd != null && !(firstEnd instanceof TransformationActivity))
			throw new javax.jmi.reflect.TypeMismatchException((transformationActivityClass == null ? (transformationActivityClass = loadClass("org.omg.cwm.analysis.transformation.TransformationActivity")) : transformationActivityClass), firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof ActivityExecution))
			throw new javax.jmi.reflect.TypeMismatchException((activityExecutionClass == null ? (activityExecutionClass = loadClass("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : activityExecutionClass), secondEnd, secondEnd.refMetaObject());
		// Loads the end metadata even though this method does not read it.
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @return an instance of boolean.
	 */
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// Type checks match refLinkExists, so a wrong end type is rejected before the container
		// sees the link.
		if (firstEnd != null && !(firstEnd instanceof TransformationActivity))
			throw new javax.jmi.reflect.TypeMismatchException((transformationActivityClass == null ? (transformationActivityClass = loadClass("org.omg.cwm.analysis.transformation.TransformationActivity")) : transformationActivityClass), firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof ActivityExecution))
			throw new javax.jmi.reflect.TypeMismatchException((activityExecutionClass == null ? (activityExecutionClass = loadClass("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : activityExecutionClass), secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * @return an instance of boolean.
	 */
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// The same checks apply for removal, and a null end is forwarded as is.
		if (firstEnd != null && !(firstEnd instanceof TransformationActivity))
			throw new javax.jmi.reflect.TypeMismatchException((transformationActivityClass == null ? (transformationActivityClass = loadClass("org.omg.cwm.analysis.transformation.TransformationActivity")) : transformationActivityClass), firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof ActivityExecution))
			throw new javax.jmi.reflect.TypeMismatchException((activityExecutionClass == null ? (activityExecutionClass = loadClass("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : activityExecutionClass), secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Takes the first two AssociationEnds, in the order of the meta object's contents, as the
	 * first and second ends, and skips all other contents. The loop stops once both are found. If
	 * fewer than two ends exist, the missing one stays null, and the lookup is retried on the next
	 * call.
	 */
	private void setAssociationEnds() {
		// The fields are transient, so after deserialization the metadata is fetched again on
		// first use.
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (javax.jmi.model.AssociationEnd) o;
					} else if (___aeSecond == null) {
						___aeSecond = (javax.jmi.model.AssociationEnd) o;
					}
				}
			}
		}
	}

	/**
	 * Method for getting the associationId
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	/**
	 * Method for setting the associationId
	 */
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	/**
	 * Returns the fixed layer number 1.
	 */
	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Returns all links the container holds under this association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * @return an instance of Collection
	 */
	public Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// A compareTo result of 0 is an exact name match. A null endName makes compareTo throw
		// NullPointerException, and an unknown name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = querySecondEnd(queryObject);
		else
			throw new javax.jmi.reflect.InvalidNameException(endName);
		return c;
	}

	/**
	 * @return an instance of List
	 */
	public List queryFirstEnd(String mofId) {
		// The MOF-id variants pass the id string to the container with no type check.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	/**
	 * @return an instance of List
	 */
	public List querySecondEnd(String mofId) {
		// Mirrors queryFirstEnd(String) for the second end.
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/**
	 * Method for getting the AssociationsContainer
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		// Turns a missing class into NoClassDefFoundError, an unchecked error, so the ternaries in
		// static and instance code need no try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

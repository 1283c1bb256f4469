/*
 * Implements a JMI association proxy that links a BehavioralFeature (first end) to its Parameters
 * (second end), and also carries the repository object's identity, state and audit fields. Link
 * storage is not held here: every link call and query checks the argument types, caches the two
 * association ends from the metaobject, and then passes the call to the AssociationsContainer
 * under the association id. setAssociationImpl must run before any link or query call, because it
 * sets both the container and the association id. That id is taken from ___qualifiedName, so the
 * qualified name must be set before setAssociationImpl is called. Equality and hashing depend only
 * on the MOF id.
 */
package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.Collection;

import javax.jmi.reflect.RefBaseObject;

public class BehavioralFeatureParameterImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.objectmodel.behavioral.BehavioralFeatureParameter {

	// Serialization ID
	static final long serialVersionUID = -2093771824L;

	/**
	 * Looked up once, when the class is initialized. The RefBaseObject class is loaded through
	 * loadClass. The later declaration of classRefBaseObject has no initializer, so the value
	 * assigned here is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(((BehavioralFeatureParameterImpl.classRefBaseObject == null) ? (BehavioralFeatureParameterImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject")) : BehavioralFeatureParameterImpl.classRefBaseObject));
	/**
	 * equals and hashCode dereference this field, so it must be set before either is called. It
	 * can be set by the repository constructor, set___MofId or ___copy.
	 */
	protected String ___mofId;

	/**
	 * New instances start as NEW. Later changes go through StateEnum.changeState in set___State,
	 * never by direct assignment.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/**
	 * Set through set___ImmediateComposite. ___copy resets it to null and does not copy the
	 * source's value.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	/**
	 * Also becomes the association id when setAssociationImpl runs.
	 */
	protected String ___qualifiedName;
	/**
	 * Name used by refImmediatePackage to resolve and cache ___immediatePackage when nothing is
	 * cached yet.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * A null value means either not resolved yet or the M1 root package. set___ImmediatePackage
	 * never stores the root package.
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	// Associations

	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

	/**
	 * Key passed to every AssociationsContainer call, so that one container can serve several
	 * associations.
	 */
	protected transient java.lang.String ___associationId;

	/**
	 * Filled lazily by setAssociationEnds from the metaobject's contents. refQuery and the
	 * end-name dispatch compare against these two ends.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;

	/**
	 * Leaves the repository and MOF id null. They must be supplied later, for example through
	 * ___copy or the setters.
	 */
	public BehavioralFeatureParameterImpl() {

		super();
	} // BehavioralFeatureParameterImpl

	/**
	 * Gives the instance a newly created MOF id bound to the given repository.
	 */
	public BehavioralFeatureParameterImpl(com.sap.ip.mmr.IRepository repository) {
		super();

		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();

	} // BehavioralFeatureParameterImpl

	// Interface BehavioralFeatureParameter

	public boolean exists(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter) throws javax.jmi.reflect.JmiException {
		// Goes through refLinkExists, so the two ends get the same type checks as the reflective
		// API.
		return refLinkExists(behavioralFeature, parameter);
	}

	/**
	 * Reads the container directly, skipping the type check and setAssociationEnds. The first end
	 * is registered as at most one, so this returns the first element of the result, or null when
	 * the result is null or empty.
	 */
	public org.omg.cwm.objectmodel.behavioral.BehavioralFeature getBehavioralFeature(org.omg.cwm.objectmodel.behavioral.Parameter parameter) throws javax.jmi.reflect.JmiException {

		java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, parameter);
		org.omg.cwm.objectmodel.behavioral.BehavioralFeature o = null;

		if (col != null && col.size() > 0) {

			java.util.Iterator iter = col.iterator();

			o = (org.omg.cwm.objectmodel.behavioral.BehavioralFeature)iter.next();
		}

		return o;
	}

	/**
	 * Returns the container's list for the feature as it is, with no type check on the argument.
	 */
	public java.util.List getParameter(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature) throws javax.jmi.reflect.JmiException {
		return ___associationImpl.queryFirstEnd(___associationId, behavioralFeature);
	}

	/**
	 * The closure check in refAddLink applies, so both arguments must be non-null here.
	 */
	public boolean add(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter) throws javax.jmi.reflect.JmiException {
		return refAddLink(behavioralFeature, parameter);
	}

	public boolean remove(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(behavioralFeature, parameter);
	}

	// Interface RefBaseObject

	public String toString() {

		// For qualified name "A.B" and MOF id "x1", this yields "A.B::x1
		// (…BehavioralFeatureParameterImpl@<hex of x1's hash>) ". A null name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	} // toString

	public javax.jmi.reflect.RefObject refMetaObject() {

		// Looks up the metaobject by fixed name on every call instead of using ___metaObject.
		// setAssociationEnds relies on this lookup.
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", false);

	} // refMetaObject

	public javax.jmi.reflect.RefPackage refImmediatePackage() {

		// A cached root package is reported as null, so callers never see the M1 root as an
		// enclosing package.
		if (___immediatePackage != null) {

			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else {

			// Resolves and caches the package only for a non-null name that is not the root. For a
			// null or root name the method keeps returning null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	} // refImmediatePackage

	public javax.jmi.reflect.RefPackage refOutermostPackage() {

		// Resolution is: no package or the root package gives the repository's M1 top-level
		// package; any other package gives that package's own outermost package, or the package
		// itself if that call returns null.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();

		if (rp == null) {
			// With no enclosing package, the M1 top-level package of the repository is returned.
			return ___repository.getTopLevelPackageM1();
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();

		} else if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();

			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	} // refOutermostPackage

	public java.lang.String refMofId() {
		return ___mofId;
	} // refMofId

	/**
	 * Creates a new Verifyer on each call and passes the deep flag through unchanged.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	} // refVerifyConstraints;

	// Interface IMMRObject

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts either a RefBaseObject or a plain MOF id string. For example, equals("x1") is true
	 * when ___mofId is "x1". Any other type compares against null and gives false.
	 */
	public boolean equals(java.lang.Object other) {

		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String)
			otherMofId = (String)other;

		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	/**
	 * The new state is whatever StateEnum.changeState derives from the current and requested
	 * states, which need not be the value passed in.
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, package and audit data from another object. The composite is reset, and the
	 * state, instantiator and association fields stay as they are.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();

		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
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

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The M1 root package is stored as null, in line with refImmediatePackage, which never reports
	 * the root.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {

		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain, inserting each parent at the front so the outermost comes
	 * first. For the chain this → A → B, the result is [B, A]. With no instantiator the list is
	 * empty. The loop ends only when it reaches a null instantiator.
	 */
	public java.util.List get___ListOfInstantiators() {

		java.util.ArrayList list = new java.util.ArrayList(1);

		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

		while (parent != null) {

			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);

			parent = parent.get___Instantiator();
		}

		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * Always true. refAddLink uses this: a cross-package link between two such objects raises
	 * ClosureViolationException.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Call this only after ___qualifiedName is set, since it becomes the association id. It
	 * registers multiplicities of lower 0, upper 1 for the first end, and lower 0, upper -1 for
	 * the second end, where -1 is MOF's unbounded upper value.
	 */
	public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false),
		new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 0 - 1, true, true), true, false);
	}

	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {

		// Accepts an object of either end's type. The exception always names BehavioralFeature as
		// the expected type.
		if (!(queryObject instanceof BehavioralFeature) && !(queryObject instanceof Parameter))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classBehavioralFeature == null) ? (classBehavioralFeature = loadClass("org.omg.cwm.objectmodel.behavioral.BehavioralFeature")) : classBehavioralFeature), queryObject,
					queryObject.refMetaObject());

		// The ends are resolved first, since ___aeFirst is null before setAssociationEnds runs.
		setAssociationEnds();
		// queryEnd must be one of the two cached ends. The call is then dispatched by that end's
		// name to queryFirstEnd or querySecondEnd, which check the type again against the chosen
		// end.
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());

		return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);

	} // refQuery

	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {

		// Querying the first end requires a BehavioralFeature as the argument.
		if (!(queryObject instanceof BehavioralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classBehavioralFeature == null) ? (classBehavioralFeature = loadClass("org.omg.cwm.objectmodel.behavioral.BehavioralFeature")) : classBehavioralFeature), queryObject,
					queryObject.refMetaObject());

		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {

		// The reported expected type is Parameter, matching the check.
		if (!(queryObject instanceof Parameter))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classParameter == null) ? (classParameter = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")) : classParameter), queryObject,
					queryObject.refMetaObject());

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {

		// Null ends pass the type checks here and are handed to the container unchanged.
		if (firstEnd != null && !(firstEnd instanceof BehavioralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classBehavioralFeature == null) ? (classBehavioralFeature = loadClass("org.omg.cwm.objectmodel.behavioral.BehavioralFeature")) : classBehavioralFeature), firstEnd,
					firstEnd.refMetaObject());

		if (secondEnd != null && !(secondEnd instanceof Parameter))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classParameter == null) ? (classParameter = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")) : classParameter), secondEnd, secondEnd.refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {

		if (firstEnd != null && !(firstEnd instanceof BehavioralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classBehavioralFeature == null) ? (classBehavioralFeature = loadClass("org.omg.cwm.objectmodel.behavioral.BehavioralFeature")) : classBehavioralFeature), firstEnd,
					firstEnd.refMetaObject());

		if (secondEnd != null && !(secondEnd instanceof Parameter))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classParameter == null) ? (classParameter = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")) : classParameter), secondEnd, secondEnd.refMetaObject());

		// Unlike exists and remove, this dereferences both ends, so neither may be null. Ends from
		// different outermost packages are rejected unless both are IMMRObjects and at least one
		// returns false from throwsConstraintViolations.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {

			if (((firstEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject)) && (secondEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject)) {

				if ((((com.sap.ip.mmr.m1layer.IMMRObject)firstEnd).throwsConstraintViolations()) && (((com.sap.ip.mmr.m1layer.IMMRObject)secondEnd).throwsConstraintViolations()))
					throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
			} else
				throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
		}

		setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {

		if (firstEnd != null && !(firstEnd instanceof BehavioralFeature))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classBehavioralFeature == null) ? (classBehavioralFeature = loadClass("org.omg.cwm.objectmodel.behavioral.BehavioralFeature")) : classBehavioralFeature), firstEnd,
					firstEnd.refMetaObject());

		if (secondEnd != null && !(secondEnd instanceof Parameter))
			throw new javax.jmi.reflect.TypeMismatchException(
					((classParameter == null) ? (classParameter = loadClass("org.omg.cwm.objectmodel.behavioral.Parameter")) : classParameter), secondEnd, secondEnd.refMetaObject());

		setAssociationEnds();

		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	// Caches the first two association ends of the metaobject
	private void setAssociationEnds() {
		// Scans the metaobject's contents in order, taking the first AssociationEnd as the first
		// end and the next one as the second. The scan stops once both are set. It runs again on
		// later calls only while one of them is still unset.
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();

			java.util.Iterator iter = assocMeta.getContents().iterator();

			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = ((javax.jmi.model.AssociationEnd)o);
					} else if (___aeSecond == null) {
						___aeSecond = ((javax.jmi.model.AssociationEnd)o);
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
	 * Fixes the object at MOF layer M1.
	 */
	protected int getMofLayer() {
		return 1;
	}

	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Matches endName against the first end, then the second. Any other name raises
	 * InvalidNameException.
	 */
	public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();

		java.util.Collection c = null;

		if (___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else
			throw new javax.jmi.reflect.InvalidNameException(endName);
		return c;
	}

	/**
	 * The MOF id variants skip the type checks and delegate straight to the container.
	 */
	public java.util.List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	// Lazily resolved class references
	static Class classRefBaseObject;
	static Class classBehavioralFeature;
	static Class classParameter;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy
	 * initializers above can call this inline.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // BehavioralFeatureParameterImpl

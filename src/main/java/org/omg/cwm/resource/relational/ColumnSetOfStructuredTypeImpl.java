/*
 * Implements a binary association between an SQL structured type (first end) and named column sets
 * (second end), keeping link data in a shared AssociationsContainer under this association's id.
 * The typed methods exists, getType, getColumnSet, add and remove delegate to the reflective link
 * and query methods. Those check argument types, lazily resolve the two association ends from the
 * metaobject, then call the container. setAssociationImpl must run after the qualified name is
 * set, because that name becomes the association id; before it, every link or query call reaches a
 * null container. The class also carries repository bookkeeping: a MOF id that drives equality, a
 * lifecycle state, audit strings and a lazily resolved immediate package.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.StateEnum;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class ColumnSetOfStructuredTypeImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation,org.omg.cwm.resource.relational.ColumnSetOfStructuredType {
	static final long serialVersionUID = 1194319438;

	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
	protected String ___mofId;
	/**
	 * Instances start as new; later changes pass through StateEnum.changeState in set___State
	 * rather than being assigned directly.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null also
	 * stands for the M1 root package, which is never stored here.
	 */
	protected transient RefPackage ___immediatePackage = null;

	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	/**
	 * Both ends are filled on first use by setAssociationEnds; the type checks treat the first as
	 * the SqlstructuredType side and the second as the NamedColumnSet side.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;

	/**
	 * Leaves ___mofId null until set___MofId or ___copy supplies one, and equals and hashCode
	 * dereference it.
	 */
	public ColumnSetOfStructuredTypeImpl() {

	}

	public ColumnSetOfStructuredTypeImpl(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		// Each repository-bound instance gets a fresh MOF id, which is its identity for equals and
		// hashCode.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public boolean exists(org.omg.cwm.resource.relational.SqlstructuredType Type, org.omg.cwm.resource.relational.NamedColumnSet ColumnSet)
		throws javax.jmi.reflect.JmiException {
		return refLinkExists(Type, ColumnSet);
	}

	public org.omg.cwm.resource.relational.SqlstructuredType getType(org.omg.cwm.resource.relational.NamedColumnSet ColumnSet) throws javax.jmi.reflect.JmiException {
		// The structured-type end allows at most one element (0..1 registered in
		// setAssociationImpl), so only the first element of the result is returned; null comes
		// back when the collection is null or empty.
		java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, ColumnSet);
		org.omg.cwm.resource.relational.SqlstructuredType o = null;
		if (col != null) {
			if (col.size() > 0) {
				java.util.Iterator iter = col.iterator();
				o = (org.omg.cwm.resource.relational.SqlstructuredType) iter.next();
			}
		}
		return o;
	}

	public java.util.Collection getColumnSet(org.omg.cwm.resource.relational.SqlstructuredType Type) throws javax.jmi.reflect.JmiException {
		// Returns the container's collection as is, without a type check on the argument.
		return ___associationImpl.queryFirstEnd(___associationId, Type);
	}

	public boolean add(org.omg.cwm.resource.relational.SqlstructuredType Type, org.omg.cwm.resource.relational.NamedColumnSet ColumnSet) throws javax.jmi.reflect.JmiException {
		return refAddLink(Type, ColumnSet);
	}

	public boolean remove(org.omg.cwm.resource.relational.SqlstructuredType Type, org.omg.cwm.resource.relational.NamedColumnSet ColumnSet) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(Type, ColumnSet);
	}

	public String toString() {
		// For qualified name "A.B" and MOF id "m1" this yields "A.B::m1 (" followed by
		// Object.toString output and ") ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looked up by fixed M2 name on every call rather than cached; setAssociationEnds casts
		// the result to Association.
		return (RefObject) ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType", false);
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// A cached root package is reported as null, so callers never see the M1 root as an
			// immediate package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()) == true)
				return null;
		} else if (___qualifiedNameImmediatePackage != null) {
			// Resolves through the repository's M1 top-level package only for a non-root name and
			// caches the result; a root name leaves the field null.
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			// With no immediate package, the repository's M1 top-level package is the outermost one.
			return ___repository.getTopLevelPackageM1();
		}
		// The cast assumes every immediate package is also an IMMRObject.
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null) {
			// Skips recursion when the package is this object itself; otherwise climbs through the
			// package's own refOutermostPackage and keeps rp when that returns null.
			if (!rp.equals(this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null) {
					rp = rp_;
				}
			}
		}

		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Equality is by MOF id and accepts either a RefBaseObject or a bare id string, so with id
	 * "m1" both equals("m1") and equals(anyObjectWithId m1) are true.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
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
		// changeState decides the resulting state from the current and the requested one, so the
		// argument is not necessarily what gets stored.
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

	// IMMRObject

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, package and audit fields only; the composite is reset, while state,
	 * instantiator and association fields are left as they were.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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

	/**
	 * The root package is normalized to null so that it matches how refImmediatePackage reports
	 * it; the cast assumes an IMMRObject.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			if (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
				___immediatePackage = null;
			else
				___immediatePackage = immediatePackage;
		} else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
	 * comes first: for this→A→B the list is [B, A]; the object itself is not included.
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The association id is the qualified name, so set___QualifiedName must have run before
		// this call.
		this.setAssociationId(___qualifiedName);
		// Registers the first end as 0..1 and the second as 0..-1, where MOF uses -1 as an
		// unbounded upper limit.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		this.setAssociationEnds();
		// Either end type is accepted here; the end itself must equal one of the two resolved ends
		// before the call is dispatched by end name.
		if (!(queryObject instanceof org.omg.cwm.resource.relational.SqlstructuredType) && !(queryObject instanceof org.omg.cwm.resource.relational.NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.SqlstructuredType.class, queryObject, queryObject.refMetaObject());
		else if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// The cast relies on the equality check above having matched queryEnd to a resolved
		// AssociationEnd.
		return this.refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
	}

	public java.util.List queryFirstEnd(RefObject queryObject) {
		// Querying the first end takes the structured type as the known object; a column set
		// raises TypeMismatchException.
		if (!(queryObject instanceof org.omg.cwm.resource.relational.SqlstructuredType))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.SqlstructuredType.class, queryObject, queryObject.refMetaObject());
		this.setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	public java.util.List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.resource.relational.NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.NamedColumnSet.class, queryObject, queryObject.refMetaObject());
		this.setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips the type check and is forwarded to the container unchanged.
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.relational.SqlstructuredType))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.SqlstructuredType.class, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.relational.NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.NamedColumnSet.class, secondEnd, secondEnd.refMetaObject());
		this.setAssociationEnds();
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.relational.SqlstructuredType))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.SqlstructuredType.class, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.relational.NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.NamedColumnSet.class, secondEnd, secondEnd.refMetaObject());
		this.setAssociationEnds();
		return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.resource.relational.SqlstructuredType))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.SqlstructuredType.class, firstEnd, firstEnd.refMetaObject());
		else if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.resource.relational.NamedColumnSet))
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.resource.relational.NamedColumnSet.class, secondEnd, secondEnd.refMetaObject());
		this.setAssociationEnds();
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	// Takes the first two association ends of the metaobject as first and second end
	private void setAssociationEnds() {
		// Resolution runs only until both ends are set; after that the metaobject is no longer
		// consulted.
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext()) {
				// Non-end contents are skipped, and the loop stops once two ends are found, so any
				// further ends are ignored.
				if (___aeFirst == null || ___aeSecond == null) {
					Object o = iter.next();
					if (o instanceof AssociationEnd) {
						if (___aeFirst == null)
							___aeFirst = (AssociationEnd) o;
						else {
							if (___aeSecond == null)
								___aeSecond = (AssociationEnd) o;
						}
					}
				} else
					break;
			}
		}
	}

	public String getAssociationId() {
		return this.___associationId;
	}

	public void setAssociationId(String associationId) {
		this.___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		// The end name must match exactly; any other name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = (java.util.Collection) this.queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = (java.util.Collection) this.querySecondEnd(queryObject);
		else
			throw new InvalidNameException(endName);
		return c;
	}

	/**
	 * Looks up by MOF id string, so no type check on the queried object is possible here.
	 */
	public java.util.List queryFirstEnd(String mofId) {
		this.setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId) {
		this.setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}}

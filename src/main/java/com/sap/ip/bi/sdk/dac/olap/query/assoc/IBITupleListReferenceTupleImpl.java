/*
 * Links IBITupleList objects (first end) to IBITuple objects (second end) as a repository
 * association, and carries the usual repository object identity, state and audit properties. The
 * typed methods (exists, add, remove, getTuple, getTupleList) reach a shared AssociationsContainer
 * under a string association id. Some go through the reflective ref* methods, which check argument
 * types and load the association ends first; others call the container directly.
 * setAssociationImpl must run after the qualified name is set, because it takes that name as the
 * id and is the only place the container is assigned. Before that call, every link operation hits
 * a null container.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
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
 * One object plays both roles: the repository object (IMMRObject) and the association whose links
 * live in the container set by setAssociationImpl.
 */
public class IBITupleListReferenceTupleImpl implements IMMRObject, IMMRAssociation, IBITupleListReferenceTuple {
	
	// Implementation of IBITupleListReferenceTuple
	
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList sameTupleList, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple tuple) throws JmiException {
		
		// Goes through refLinkExists, so a non-null argument of the wrong type raises
		// TypeMismatchException, while null arguments pass the check and reach the container as
		// they are.
		return refLinkExists(sameTupleList, tuple);
		
	}
	
	
	public Collection getTupleList(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple tuple) throws JmiException {
		
		// Calls the container's querySecondEnd with the tuple directly. It skips the type check
		// and end lookup that this class's querySecondEnd(RefObject) performs.
		return this.___associationImpl.querySecondEnd(this.___associationId, tuple);
		
	}
	
	public List getTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList sameTupleList) throws JmiException {
		
		// Same direct path as getTupleList, but on the first end, keyed by the tuple list.
		return this.___associationImpl.queryFirstEnd(this.___associationId, sameTupleList);
		
	}
	
	
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList sameTupleList, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple tuple) throws JmiException {
		
		// Routed through refAddLink so both ends are type-checked and the association ends are
		// loaded before the container adds the link.
		return this.refAddLink(sameTupleList, tuple);
		
	}
	
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList sameTupleList, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple tuple) throws JmiException {
		
		// Mirrors add: type checks and end lookup happen in refRemoveLink before the container
		// removes the link.
		return this.refRemoveLink(sameTupleList, tuple);
		
	}
	
	
	// End implementation of IBITupleListReferenceTuple
	
	
	// Implementation of IMMRObject
	
	/**
	 * Persistency Fields
	 */
	static final long serialVersionUID = 29977011;
	
	/**
	 * The Location used for logging an tracing.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(IBITupleListReferenceTupleImpl.refBaseObjectClass == null ?
			IBITupleListReferenceTupleImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBITupleListReferenceTupleImpl.refBaseObjectClass);
	/**
	    * The mofId of object
	*/
	protected String ___mofId;
	
	/**
	 * state of the object
	 */
	transient protected StateEnum ___state = StateEnum.STATE_NEW;
	
	/**
	 * Generator version.
	 */
	protected final String ___generatorVersion = "1.1.1";
	
	/**
	 * the repository where the object is located
	 */
	transient protected IRepository ___repository;
	
	/**
	 * the metaobject of the object
	 */
	transient protected RefObject ___metaObject;
	
	/**
	 * The composite for composite containment
	 */
	transient protected RefFeatured ___composite = null;
	
	/**
	 * The instantiator of the object
	 */
	transient protected IMMRObject ___instantiator;
	
	/**
	* The property createdAt for the object
	*/
	protected String ___createdAt;
		
	/**
	* The property createdBy for the object
	*/
	protected String ___createdBy;
		
	/**
	* The property lastChangedAt for the object
	*/
	protected String ___lastChangedAt;
		
	/**
	* The property lastChangedBy for the object
	*/
	protected String ___lastChangedBy;
		
	/**
	* The property release for the object
	*/
	protected String ___release;
		
	/**
	* The property deprecated for the object
	*/
	protected int ___deprecated;
		
	/**
	* The qualified name of object
	*/
	protected String ___qualifiedName;
	/**
	* The qualified name of the immediate package of object
	*/
	protected String ___qualifiedNameImmediatePackage;
	/**
	* The immediate package of object
	*/
	transient protected RefPackage ___immediatePackage = null;
	
	/**
	 * Impl class for dynamic association access.
	 */
	transient protected AssociationsContainer ___associationImpl;
	
	/**
	 * The association id.
	 */
	transient protected String ___associationId;
	
	/**
	 * The first association end.
	 */
	transient protected AssociationEnd ___aeFirst;
	
	/**
	 * The second association end.
	 */
	transient protected AssociationEnd ___aeSecond;
	
	/**
	 * Helper static field for the classForName() helper method.
	 */
	static Class refBaseObjectClass;
	/**
	 * Helper static field for the classForName() helper method.
	 */
	static Class ibiTupleListClass;
	/**
	 * Helper static field for the classForName() helper method.
	 */
	static Class ibiTupleClass;
	
	/**
	 * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
	 * ___copy supplies an id.
	 */
	public IBITupleListReferenceTupleImpl() {
	}
	
	/**
	 * A new object gets a freshly generated mofId; its state is already STATE_NEW from the field
	 * initializer.
	 */
	public IBITupleListReferenceTupleImpl(IRepository repository) {
	this.___repository = repository;
	this.___mofId = Repository.createMofId();
	}
	
	public String toString() {
		// Produces "qualifiedName::mofId (superString) ". The superclass part uses hashCode, which
		// here is the hash of the mofId.
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
	public RefObject refMetaObject() {
		// Looks the M2 element up by this fixed name on every call instead of caching it in
		// ___metaObject. The repository must therefore also implement IRepositoryM2.
		return ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleListReferenceTuple", false);
	}
	
	public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			// A cached package that is the M1 root is reported as no package at all.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) return null;
		} else {
			// With no cache, the package is resolved from its qualified name through the top-level
			// M1 package and cached. A null name or the root name leaves the result null.
			if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				this.___immediatePackage = ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}
	
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		// Having no immediate package, or only the root, makes this object its own outermost
		// package.
		if (rp == null) return (RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return (RefPackage) this;
		if (rp != null && !((RefBaseObject)rp).equals(this)) {
			// Otherwise the outermost package is found by delegating upward. If that returns null,
			// the immediate package itself is the answer.
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}
	
	public String refMofId() {
	return this.___mofId;
	}
	
	public Collection refVerifyConstraints(boolean deepVerify) {
		// Constraint checking is done entirely by a fresh Verifyer, with deepVerify passed
		// through.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	
	public IRepository get___Repository() {
		return this.___repository;
	}
	
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}
	
	/**
	 * Identity is the mofId alone. Another RefBaseObject matches if its refMofId is equal, and a
	 * plain String is compared as a mofId, so equals("x") is true when ___mofId is "x".
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
	
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
	
		// Any other type leaves otherMofId null, and String.equals(null) yields false.
		return this.___mofId.equals(otherMofId);
	}
	
	public int hashCode() {
		// Consistent with equals because both use only ___mofId. Changing the id with set___MofId
		// while the object sits in a hash-based collection strands it under the old hash.
		return this.___mofId.hashCode();
	}
	
	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}
	
	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}
	
	public StateEnum get___State() {
		return this.___state;
	}
	
	public void set___State(StateEnum state) {
		// The new state is decided by StateEnum.changeState from the current and requested states,
		// not simply assigned.
		this.___state = StateEnum.changeState(this.___state, state);
	}
	
	public String get___GeneratorVersion() {
		// Returns the literal rather than the field; both hold the same value.
		return "1.1.1";
	}
	
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}
	
	public String get___CreatedAt() {
		return this.___createdAt;
	}
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}
	
	public String get___CreatedBy() {
		return this.___createdBy;
	}
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}
	
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}
	
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}
	public void set___Release(String release) {
		this.___release = release;
	}
	
	public String get___Release() {
		return this.___release;
	}
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}
	
	public int get___Deprecated() {
		return this.___deprecated;
	}
	/**
	 * Set the composite
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}
	
	
	public void ___copy(IMMRObject o) {
		// ___copy takes over identity, repository, names, package and audit properties from o. It
		// does not copy state, instantiator, association container, id or ends.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared, not copied, so the copy starts without containment.
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}
	
	public String get___MofId() {
		return this.___mofId;
	}
	
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}
	
	public String get___QualifiedName() {
		return this.___qualifiedName;
	}
	
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}
	
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}
	
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Normalises the M1 root package to null, the same rule refImmediatePackage applies when
		// reading.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else this.___immediatePackage = immediatePackage;
	}
	
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain upward and inserts each ancestor at the front, so the
		// farthest ancestor comes first. Example: if A instantiated this and B instantiated A, the
		// loop adds A, then inserts B at index 0, giving [B, A]. With no instantiator the list is
		// empty.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
	if (list.size() == 0) list.add(parent);
	else list.add(0, parent);
		return list;
	}
	
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	
	
	public boolean throwsConstraintViolations() {
		
		return false;
		
	}
	
	public void setAssociationImpl(AssociationsContainer associationsContainer) {
		
		this.___associationImpl = associationsContainer;
		
		// The association id is the current qualified name, so set___QualifiedName must be called
		// before this method. Otherwise the id is null.
		setAssociationId(this.___qualifiedName);
		
		// Registers end information for that id with the container: a multiplicity for each end,
		// both with lower bound 0 and upper bound -1.
		this.___associationImpl.addAssociationEndInfo(
				this.___qualifiedName,
				new MultiplicityTypeImpl(0, -1, false, true),
				new MultiplicityTypeImpl(0, -1, true, true),
				false, false);
		
	}
	
	/**
	 * Membership/link API method
	 * @return collection of objects
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		
		// Either end type is accepted here, but the exception always names IBITupleList as the
		// expected class.
		if (!(queryObject instanceof IBITupleList) && !(queryObject instanceof IBITuple)) {
			 throw new TypeMismatchException(
			 	ibiTupleListClass == null ? ibiTupleListClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList") : ibiTupleListClass, 
			 	queryObject, 
			 	((RefBaseObject)queryObject).refMetaObject());
		}
		
		// The ends are looked up first, so they are available even on a fresh instance.
		this.setAssociationEnds();
		// The ends are compared with the two ends loaded from the metaobject. Any other end object
		// raises InvalidCallException.
		if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException((RefBaseObject)queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		// Dispatches by end name, so refQuery(String, RefObject) then runs the stricter per-end
		// type check.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
		
	}
	
	/**
	 * Membership/link API method
	 * @return List of objects
	 */
	public List queryFirstEnd(RefObject queryObject) {
		
		// The first-end query accepts only an IBITupleList.
		if (!(queryObject instanceof IBITupleList)) {
			throw new TypeMismatchException(
					ibiTupleListClass == null ? ibiTupleListClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList") : ibiTupleListClass, 
					queryObject, 
					((RefBaseObject)queryObject).refMetaObject());
		}
		
		// Loads the ends before the container call, so a later end-name lookup on this instance
		// finds them set.
		this.setAssociationEnds();
		
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
		
	}
	
	/**
	 * Membership/link API method
	 * @return List of objects
	 */
	public List querySecondEnd(RefObject queryObject) {
		
		// The exception reports IBITuple as the expected type.
		if (!(queryObject instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass == null ? ibiTupleClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") : ibiTupleClass, 
					queryObject, 
					((RefBaseObject)queryObject).refMetaObject());
		}
		
		this.setAssociationEnds();
		
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
		
	}
	
	/**
	 * Membership/link API method
	 * @return boolean, 
	 * 			true on success
	 * 			false otherwise
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		
		// Only non-null ends are type-checked. Null ends are passed to the container as they are.
		if (firstEnd != null && !(firstEnd instanceof IBITupleList)) {
			throw new TypeMismatchException(
					ibiTupleListClass == null ? ibiTupleListClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList") : ibiTupleListClass, 
					firstEnd, 
					((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass == null ? ibiTupleClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") : ibiTupleClass, 
					secondEnd, 
					((RefBaseObject)secondEnd).refMetaObject());
		}
		
		this.setAssociationEnds();
		
		return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
		
	}
	
	/**
	 * Membership/link API method
	 * @return boolean, 
	 * 			true on success
	 * 			false otherwise
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		
		// Same rules as refLinkExists: a non-null first end must be an IBITupleList and a non-null
		// second end an IBITuple.
		if (firstEnd != null && !(firstEnd instanceof IBITupleList)) {
			throw new TypeMismatchException(
					ibiTupleListClass == null ? ibiTupleListClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList") : ibiTupleListClass, 
					firstEnd, 
					((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass == null ? ibiTupleClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") : ibiTupleClass, 
					secondEnd, 
					((RefBaseObject)secondEnd).refMetaObject());
		}
		
		this.setAssociationEnds();
		
		return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
		
	}
	
	/**
	 * Membership/link API method
	 * @return boolean, 
	 * 			true on success
	 * 			false otherwise
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		
		// Same type rules again before the container removes the link.
		if (firstEnd != null && !(firstEnd instanceof IBITupleList)) {
			throw new TypeMismatchException(
					ibiTupleListClass == null ? ibiTupleListClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList") : ibiTupleListClass, 
					firstEnd, 
					((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBITuple)) {
			throw new TypeMismatchException(
					ibiTupleClass == null ? ibiTupleClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple") : ibiTupleClass, 
					secondEnd, 
					((RefBaseObject)secondEnd).refMetaObject());
		}
		
		this.setAssociationEnds();
		
		return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
		
	}
		
	private void setAssociationEnds() {
		
		// Runs the lookup only while either end is missing, so after both are found later calls
		// cost nothing.
		if (this.___aeFirst == null || this.___aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();
			// Get the Iterator
			Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			// Iterate over the collection
			while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null)
						this.___aeFirst = (AssociationEnd) o;
					else if (this.___aeSecond == null)
						this.___aeSecond = (AssociationEnd) o;
				}
			}
		}
		
	}
	
	public String getAssociationId() {
		return this.___associationId;
	}
	
	public void setAssociationId(String associationId) {
		this.___associationId = associationId;
	}
	
	/**
	 * Instances of this class belong to MOF layer 1, the same layer as the IRepositoryM1 package
	 * lookup above.
	 */
	protected int getMofLayer() {
		return 1;
	}
	
	
	public Collection refAllLinks() {
		this.setAssociationEnds();
		// Returns every link stored in the container under this association id.
		return this.___associationImpl.refAllLinks(this.getAssociationId());
	}
	
	public Collection refQuery(String endName, RefObject queryObject) {
		
		this.setAssociationEnds();
		
		Collection c = null;
		
		// The first end's name is tried before the second's. A name matching neither raises
		// InvalidNameException.
		if (((ModelElement)this.___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if (((ModelElement)this.___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			throw new InvalidNameException(endName);
		}
		
		return c;
	}
	
	public List queryFirstEnd(String mofId) {
		
		this.setAssociationEnds();
		
		// This mofId overload skips the type checks and passes the id string straight to the
		// container.
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
		
	}
	
	public List querySecondEnd(String mofId) {
		
		this.setAssociationEnds();
		
		// Like queryFirstEnd(String): no type check, only end loading and delegation by mofId.
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}
	
	/**
	 * Helper method for the lazy loading of Class objects.
	 * @param className Name of a class.
	 * @return Class specified by className
	 */
	static Class classForName(String className) {
		try {
			// Used to fill the static Class fields on first need; the ternary at each call site
			// stores the result. Two threads racing there only repeat the lookup.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an Error, so the static initializer
			// and the throw sites need no try/catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Implements a repository association that links mining model results (first end) to mining models
 * (second end). The typed methods exists, add and remove go through refLinkExists, refAddLink and
 * refRemoveLink. Those check the end types, resolve the two association ends once from the
 * metaobject, and then pass the association id to the shared AssociationsContainer.
 * setAssociationImpl must run after the qualified name is set and before any query or link call,
 * because it copies that name into the association id and installs the container those calls use.
 * Identity rests on the MOF id alone, and the rest of the class holds repository bookkeeping such
 * as state, audit strings and package lookup.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class ProducedByModelImpl implements IMMRObject, IMMRAssociation , ProducedByModel {

	static final long serialVersionUID = 1127981070L;
	/**
	 * The class used for the logging location is resolved through classForName and cached in
	 * refBaseObjectClass. That field is declared further down without an initializer, so the value
	 * assigned here is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities()
		.getLocation((ProducedByModelImpl.refBaseObjectClass == null) ? (ProducedByModelImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ProducedByModelImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Every object starts in STATE_NEW; set___State later moves it on through
	 * StateEnum.changeState.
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
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves the MOF id null, so it must be set through set___MofId or ___copy before equals,
	 * hashCode or toString relies on it.
	 */
	public ProducedByModelImpl() {
		super();
	}

	public ProducedByModelImpl(IRepository repository) {
		this.___repository = repository;
		// Each repository-bound instance gets a freshly generated MOF id, which becomes its
		// identity for equals and hashCode.
		this.___mofId = Repository.createMofId();
	}

	public boolean exists(MiningModelResult MiningResult, MiningModel Model) throws JmiException {
		return refLinkExists(MiningResult, Model);
	}

	public Collection getMiningResult(MiningModel Model) throws JmiException {
		// Goes straight to the container, skipping the type check and end resolution that
		// querySecondEnd(RefObject) performs.
		return this.___associationImpl.querySecondEnd(this.___associationId, Model);
	}

	public MiningModel getModel(MiningModelResult MiningResult) throws JmiException {
		// Only the first element of the query result is returned; null comes back when the result
		// is null or empty, and any further elements are ignored.
		Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, MiningResult);
		MiningModel o =null;
		if ((col != null) && (col.size() > 0)) {
			java.util.Iterator iter = col.iterator();
			o = (MiningModel)iter.next();
		}
		return o;
	}

	public boolean add(MiningModelResult MiningResult, MiningModel Model) throws JmiException {
		return refAddLink(MiningResult, Model);
	}

	public boolean remove(MiningModelResult MiningResult, MiningModel Model) throws JmiException {
		return refRemoveLink(MiningResult, Model);
	}

	public String toString() {
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public RefObject refMetaObject() {
		// The metaobject is looked up by name on every call rather than cached, so
		// setAssociationEnds only calls this until both ends are found.
		return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ProducedByModel", false);
	}

	public RefPackage refImmediatePackage() {
		// A cached package is returned as is unless it is the M1 root, which counts as having no
		// package.
		if ((___immediatePackage != null)) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)) {
			// With no cached package, the package is resolved from its qualified name through the
			// top-level M1 package and cached. A null name or the root name leaves it null.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Falls back to the repository's M1 top-level package when there is no enclosing package, and
	 * walks up only when the parent is a different object.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if( rp == null ) {
			return ___repository.getTopLevelPackageM1();
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// rp.equals compares MOF ids, so the walk stops when the package has this object's id
		// instead of recursing into itself.
		if( ( rp != null ) && ( ! rp.equals(this) ) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			// If the parent reports no outermost package, the immediate package itself is
			// returned.
			if ( rp_ != null ) {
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

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Accepts another repository object or a bare MOF id string; any other argument compares the
	 * id against null and yields false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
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

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The new state is not stored directly; changeState combines it with the current state.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, repository, naming, package and audit fields from another object. State,
	 * instantiator and association fields keep their own values.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// membercopy: begin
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
		// The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
		// it as no enclosing package.
		if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Builds the instantiator chain with the outermost first. For this→A→B, A is added giving [A],
	 * then B is inserted at 0 giving [B, A]. The chain must end in a null instantiator for the
	 * loop to stop.
	 */
	public java.util.List get___ListOfInstantiators() {
		java.util.List list = new java.util.ArrayList(1);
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

	// member methods
	public boolean throwsConstraintViolations() {
		// Returns true unconditionally, whatever the object's contents.
		return true;
	}

	// Methods to setup and manage associations
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// The association id is taken from the current qualified name, so set___QualifiedName must
		// already have been called.
		this.___associationImpl = associationImpl;
		setAssociationId(this.___qualifiedName);
		// Registers the multiplicities of the two ends with the container: the first allows 0 to
		// unbounded (-1) and the second exactly 1.
		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName
				, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true)
				, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false)
				, false
				, false
				);
	}

	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Evaluate queryObject
		if (!(queryObject instanceof MiningModelResult)
		    && !(queryObject instanceof MiningModel)
		    ) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelResultClass == null) ? (miningModelResultClass = classForName("org.omg.cwm.analysis.datamining.MiningModelResult")) : miningModelResultClass, queryObject, queryObject.refMetaObject());
		}
		// The ends must be resolved before queryEnd can be compared with them.
		setAssociationEnds();
			// valid queryEnd
		if (!this.___aeFirst.equals(queryEnd)
		    && !this.___aeSecond.equals(queryEnd)
		  ) {
			  throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Dispatches by the end's name to queryFirstEnd or querySecondEnd.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	public java.util.List queryFirstEnd(RefObject queryObject) {
		// Evaluate queryObject
		if (!(queryObject instanceof MiningModelResult)) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelResultClass == null) ? (miningModelResultClass = classForName("org.omg.cwm.analysis.datamining.MiningModelResult")) : miningModelResultClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// The type check and end resolution happen before the query is handed to the container
		// under this association's id.
		return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public java.util.List querySecondEnd(RefObject queryObject) {
		// Evaluate queryObject
		if (!(queryObject instanceof MiningModel)) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelClass == null) ? (miningModelClass = classForName("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// Evaluate firstEnd
		if ((firstEnd != null) && (!(firstEnd instanceof MiningModelResult))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelResultClass == null) ? (miningModelResultClass = classForName("org.omg.cwm.analysis.datamining.MiningModelResult")) : miningModelResultClass, firstEnd, firstEnd.refMetaObject());
		}
		// Evaluate secondEnd
		if ((secondEnd != null) && (!(secondEnd instanceof MiningModel))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelClass == null) ? (miningModelClass = classForName("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, secondEnd, secondEnd.refMetaObject());
		}
		// The same order applies to refLinkExists, refAddLink and refRemoveLink: type checks
		// first, then end resolution, then the container call.
		setAssociationEnds();
		return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		// Evaluate firstEnd
		if ((firstEnd != null) && (!(firstEnd instanceof MiningModelResult))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelResultClass == null) ? (miningModelResultClass = classForName("org.omg.cwm.analysis.datamining.MiningModelResult")) : miningModelResultClass, firstEnd, firstEnd.refMetaObject());
		}
		// Evaluate secondEnd
		if ((secondEnd != null) && (!(secondEnd instanceof MiningModel))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelClass == null) ? (miningModelClass = classForName("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		// Returns the container's result for adding the link under this association's id.
		return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		// Evaluate firstEnd
		if ((firstEnd != null) && (!(firstEnd instanceof MiningModelResult))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelResultClass == null) ? (miningModelResultClass = classForName("org.omg.cwm.analysis.datamining.MiningModelResult")) : miningModelResultClass, firstEnd, firstEnd.refMetaObject());
		}
		// Evaluate secondEnd
		if ((secondEnd != null) && (!(secondEnd instanceof MiningModel))) {
			throw new javax.jmi.reflect.TypeMismatchException((miningModelClass == null) ? (miningModelClass = classForName("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		// Returns the container's result for removing the link under this association's id.
		return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * The first two AssociationEnd entries in the metaobject's contents, in iteration order,
	 * become the first and second ends. Once both are set, later calls return at once. With fewer
	 * than two ends, the missing one stays null and the scan is repeated on each call.
	 */
	private void setAssociationEnds() {
		// get AssociationEnds from MetaObject
		if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
			Association assocMeta = (Association) refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are filled, so later contents are never read.
			while ((iter.hasNext())
			       && ((this.___aeFirst == null) ||  (this.___aeSecond == null))) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst==null) {
						this.___aeFirst = (AssociationEnd) o;
					}
					else if (this.___aeSecond==null) {
						this.___aeSecond = (AssociationEnd) o;
					}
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
	 * Instances of this association sit at layer 1, in line with the M1 package lookups above.
	 */
	protected int getMofLayer() {
		return 1;
	}

	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		// Resolves the ends, then returns every link the container holds under this association's
		// id.
		return this.___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		// The end name is compared with the first end before the second, so if both ends have the
		// same name the first one wins.
		if (this.___aeFirst.getName().compareTo(endName)==0) {
			c = this.queryFirstEnd(queryObject);
		}
		else if (this.___aeSecond.getName().compareTo(endName)==0) {
			c = this.querySecondEnd(queryObject);
		}
		else {
			// Any name that matches neither end is rejected.
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}
		return c;
	}

	public java.util.List queryFirstEnd(String mofId) {
		// The MOF-id variants check no types and resolve the ends before passing the id to the
		// container.
		setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public java.util.List querySecondEnd(String mofId) {
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}

	// implicit field
	static Class refBaseObjectClass;

	// implicit field
	static Class miningModelResultClass;

	// implicit field
	static Class miningModelClass;

	// Resolves a class by name, failing like a missing class literal would
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Rethrows as an Error, so callers need not handle a checked exception, just as a
			// failed class literal would fail at run time.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

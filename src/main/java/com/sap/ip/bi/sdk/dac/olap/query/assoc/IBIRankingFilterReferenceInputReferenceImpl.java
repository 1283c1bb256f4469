package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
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
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Association between a ranking filter (first end) and an input reference (second end). Most
 * operations read ___associationImpl and ___associationId, so setAssociationImpl must run before
 * any query or link call, or they fail with a NullPointerException.
 */
public class IBIRankingFilterReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBIRankingFilterReferenceInputReference {

	// The serial version UID of this class.
	static final long serialVersionUID = -1394976434L;

	// Location which can be used to create tracing or logging messages.
	protected static final Location ___location = Utilities.getUtilities().getLocation(
			IBIRankingFilterReferenceInputReferenceImpl.refBaseObjectClass != null ? IBIRankingFilterReferenceInputReferenceImpl.refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
			);

	// The MofId of this object in the MMR.
	protected String ___mofId;

	// The state of this object as defined in the MMR specification.
	transient protected StateEnum ___state = StateEnum.STATE_NEW;

	// The version of the generator which created this class.
	final protected String ___generatorVersion = "1.1.1";

	// The repository which owns this object.
	transient protected IRepository ___repository;

	// The meta object which defines this object.
	transient protected RefObject ___metaObject;

	// The composite of this object, initialized by null.
	transient protected RefFeatured ___composite = null;

	// The immediate instantiator of this object. It can be null.
	transient protected IMMRObject ___instantiator;

	// The CreatedAt-Date of this element.
	protected String ___createdAt;

	// The CreatedBy-String of this element.
	protected String ___createdBy;

	// The LastChangedAt-Date of this element.
	protected String ___lastChangedAt;

	// The LastChangedBy-String of this element.
	protected String ___lastChangedBy;

	// The Release-String of this element.
	protected String ___release;

	// Indicates, that this object is deprecated.
	protected int ___deprecated;

	/**
	 * The qualified name of this object in the metamodel.
	 */
	protected String ___qualifiedName;

	/**
	 * The qualified name of the immediate package.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The immediate package in which this object is contained.
	 */
	transient protected RefPackage ___immediatePackage = null;

	transient protected AssociationsContainer ___associationImpl;

	transient protected String ___associationId;

	transient protected AssociationEnd ___aeFirst;

	transient protected AssociationEnd ___aeSecond;

	// The constructor which can be used by derived classes to create this object.
	public IBIRankingFilterReferenceInputReferenceImpl() {

	}

	// The constructor which can be used by derived classes to create this object.
	public IBIRankingFilterReferenceInputReferenceImpl(IRepository repository) {
		// Only this constructor creates a MofId. The no-argument form leaves ___mofId null, and
		// then equals and hashCode throw until set___MofId or ___copy runs.
		___repository = repository;
		___mofId = Repository.createMofId();

	}

	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference NumericExpression)
	throws JmiException {
		return this.refLinkExists(RankingFilter,NumericExpression);
	}

	public Collection getRankingFilter(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference NumericExpression) throws JmiException{
		// Querying the second end with an input reference returns the ranking filters linked to
		// it, which is why this method hands in NumericExpression.
		return ___associationImpl.querySecondEnd(___associationId,NumericExpression);
	}

	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getNumericExpression(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter)
	throws JmiException {
	    // Because the second end is 0..1, only the first element is used. An empty or null result
	    // returns null.
	    Collection col = ___associationImpl.queryFirstEnd(___associationId,RankingFilter);
		IBIInputReference o =null;
		if(col !=null&&col.size()>0)
		{
			Iterator iter = col.iterator();
			o=(IBIInputReference)iter.next();
		}
		return o;
	}


	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference NumericExpression)
	throws JmiException {
		return this.refAddLink(RankingFilter,NumericExpression);
	}

	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference NumericExpression)
	throws JmiException {
		return this.refRemoveLink(RankingFilter,NumericExpression);
	}

	public String toString() {
		// Null fields are printed as "null", for example "null::null (...)" on an object that has
		// not been initialised.
		return new StringBuffer()
		.append(___qualifiedName).append("::").append(___mofId)
		.append(" (").append(super.toString()).append(") ")
		.toString();
	};

	public RefObject refMetaObject() {
		return ((IRepositoryM2) ___repository)

		.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceInputReference", false);
	}

	public RefPackage refImmediatePackage() {
		// The generator's root package is never returned. A cached root yields null, and a root
		// name is never resolved.
		if (___immediatePackage != null) {
			// The topmost root package of the generator model is not reported.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		}
		else {
			// Resolves the package from its qualified name only when nothing is cached. The result
			// is cached, and it may still be null.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage =

					((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();

		// Stop if we reached the top of the hierarchy
		if (rp == null) {
			// With no package above it, this object is returned as the outermost package. The cast
			// throws ClassCastException unless the object is also a RefPackage.
			return (RefPackage) this;
		}

		// The topmost root package of the generator model counts as the top.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return (RefPackage) this;

		// Delegate this call one up the hierarchy.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}

		// Return the result.
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	// Verifies the constraints of this instance.
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	// Returns the repository which is associated with this object.
	public IRepository get___Repository() {
		return ___repository;
	}

	// Sets a new repository for this object.
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	// Compares this instance for equality with another instance. Returns true,
	// iff the other instance has the same MofId or is a String equal to it.
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else {
			if (other instanceof String) {
				otherMofId = (String) other;
			}
		}
		return ___mofId.equals(otherMofId);
	}

	// Returns the hashCode of this instance.
	public int hashCode() {
		return ___mofId.hashCode();
	}

	// Returns true, iff this object has the state CHANGED.
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	// Returns true, iff this object has the state NEW.
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	// Returns the state of this object.
	public StateEnum get___State() {
		return ___state;
	}

	// Sets the state of this object.
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state, so the requested state is not
		// necessarily the one stored.
		___state = StateEnum.changeState(___state, state);
	}

	// Returns the generator version of the generator which created this class.
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	// Sets the CreatedAt of this object.
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	// Returns the CreatedAt of this object.
	public String get___CreatedAt() {
		return ___createdAt;
	}

	// Sets the CreatedBy of this object.
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	// Returns the CreatedBy of this object.
	public String get___CreatedBy() {
		return ___createdBy;
	}

	// Sets the LastChangedAt of this object.
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	// Returns the LastChangedAt of this object.
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	// Sets the LastChangedBy of this object.
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	// Returns the LastChangedBy of this object.
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	// Sets the Release of this object.
	public void set___Release(String release) {
		___release = release;
	}

	// Returns the Release of this object.
	public String get___Release() {
		return ___release;
	}

	// Sets the deprecated information.
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	// Returns the deprecated information.
	public int get___Deprecated() {
		return ___deprecated;
	}

	// Sets the composite, which can be null.
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	// Copies all relevant attributes of another MMR object.
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately left unset, so the copy starts with no owner.
		___composite = null; // Do not copy it.
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	// Returns the MofId of this object.
	public String get___MofId() {
		return ___mofId;
	}

	// Sets the MofId of this object.
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	// Returns the qualified name of this object.
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	// Returns the qualified name of the immediate package of this object.
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	// Returns the immediate package of this object.
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	// Sets the qualified name of this object.
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	// Sets the qualified name of the immediate package of this object.
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	// Sets the immediate package of this object.
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The topmost root package of the generator model is stored as null.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	// Returns the list of all instantiators, that means, all parents of this
	// object. Note that it describes the "is instantiated from" relation.
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			// Inserting at the front on an empty list has the same effect as add, so both branches
			// build the same reversed order.
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
		}
		return list;
	}

	// Returns the immediate instantiator of this class.
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	// Sets the instantiator of this class.
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	// Returns false, since this object does not check any constraints.
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * Sets the low-level implementation of this association.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The association id is taken from the qualified name, so set___QualifiedName must be
		// called before this method. If it is not, the id is null and the end info is registered
		// under null.
		this.setAssociationId(___qualifiedName);
		// The first end (ranking filter) gets multiplicity 0..-1, the second end (input reference)
		// gets 0..1. So a ranking filter links to at most one input reference, while one input
		// reference may be shared by many filters.
		___associationImpl.addAssociationEndInfo(___qualifiedName,
				new MultiplicityTypeImpl(0, -1, false, true),
				new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}

	/**
	 * Class objects are loaded on first use and then cached. A missing class surfaces as
	 * NoClassDefFoundError.
	 */
	static Class refBaseObjectClass,rankingFilterClass,inputReferenceClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Accepts an object of either end type. The exception still names the ranking filter
		// class, even when the expected type would have been the input reference.
		if (!(queryObject instanceof IBIRankingFilter) && !(queryObject instanceof IBIInputReference))
			throw new javax.jmi.reflect.TypeMismatchException(
					(rankingFilterClass != null ? rankingFilterClass : (rankingFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter"))),
					queryObject,
					((RefBaseObject) queryObject).refMetaObject());

		setAssociationEnds();
		// queryEnd must be one of the two resolved ends. The check calls equals on the end
		// objects, so it compares by MofId.
		if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd,
					((RefBaseObject) queryEnd).refMetaObject());
		}

		// Dispatches by end name. The overload below compares names against the cached ends.
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIRankingFilter))
			throw new javax.jmi.reflect.TypeMismatchException(
					(rankingFilterClass != null ? rankingFilterClass : (rankingFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter"))),
					queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(),queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIInputReference))
			throw new javax.jmi.reflect.TypeMismatchException(
					(inputReferenceClass != null ? inputReferenceClass : (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))),
					queryObject,
					((RefBaseObject) queryObject).refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(),queryObject);
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips the type check and is passed on as is, so how null is handled depends
		// on the container. A non-null end of the wrong type throws TypeMismatchException.
		if (firstEnd != null && !(firstEnd instanceof IBIRankingFilter))
			throw new javax.jmi.reflect.TypeMismatchException(
					(rankingFilterClass != null ? rankingFilterClass : (rankingFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter"))),
					firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference))
			throw new javax.jmi.reflect.TypeMismatchException(
					(inputReferenceClass != null ? inputReferenceClass : (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))),
					secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) 
    {
        // Same null and type rules as refLinkExists. The 0..1 limit on the second end is
        // registered with the container and not checked here.
        if (firstEnd != null && !(firstEnd instanceof IBIRankingFilter)) 
            throw new javax.jmi.reflect.TypeMismatchException(
                    (rankingFilterClass != null ? rankingFilterClass : (rankingFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter"))),
                    firstEnd,
                    ((RefBaseObject)firstEnd).refMetaObject());
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) 
            throw new javax.jmi.reflect.TypeMismatchException(
                    (inputReferenceClass != null ? inputReferenceClass : (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))),
                    secondEnd,
                    ((RefBaseObject)secondEnd).refMetaObject());
       setAssociationEnds();
       return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
    }

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIRankingFilter))
			throw new javax.jmi.reflect.TypeMismatchException(
					(rankingFilterClass != null ? rankingFilterClass : (rankingFilterClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter"))),
					firstEnd,
					((RefBaseObject) firstEnd).refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference))
			throw new javax.jmi.reflect.TypeMismatchException(
					(inputReferenceClass != null ? inputReferenceClass : (inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))),
					secondEnd,
					((RefBaseObject) secondEnd).refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Resolves the two association ends lazily from the meta object and caches them. The first
	 * AssociationEnd found in the contents becomes the first end, the second becomes the second
	 * end, so the order of the metamodel contents decides which end is which. Non-end contents are
	 * skipped.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association) this.refMetaObject();
			java.util.Iterator iter = ((Namespace) assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (AssociationEnd) o;
					}
					else {
						if (___aeSecond == null) {
							___aeSecond = (AssociationEnd) o;
						}
					}
				}
			}
		}
	}

	/**
	 * @return Returns the associationId.
	 */
	public String getAssociationId() {
		return ___associationId;
	}
	/**
	 * @param associationId The associationId to set.
	 */
	public void setAssociationId(String associationId) {
		this.___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(this.getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else {
			if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			}
			else {
				// A name matching neither end is rejected, not treated as an empty result.
				throw new javax.jmi.reflect.InvalidNameException(endName);
			}
		}
		return c;
	}

	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(),mofId);
	}

	/**
	 * Returns the low-level implementation of this association.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

}

/*
 * Implements one JMI association that links a Dimension (first end) with CubeDimensionAssociation
 * objects (second end), and keeps link data in a shared AssociationsContainer rather than in this
 * object. Links are stored in the container under an association id, and setAssociationImpl sets
 * that id to the qualified name. So the qualified name must be set before setAssociationImpl, and
 * the container must be attached before any link call. The typed methods (exists, add, remove) go
 * through the reflective ref* methods. Those check the end types, lazily resolve the two
 * AssociationEnd metaobjects through refMetaObject, and then delegate to the container. Identity,
 * equality and hashing all rest on the MOF id, and a StateEnum field tracks whether the object is
 * new or changed.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefPackage;

public class CubeDimensionAssociationsReferenceDimensionImpl implements IMMRObject, IMMRAssociation, CubeDimensionAssociationsReferenceDimension {

	//  Serial version uid
	static final long   serialVersionUID = -1328241090L;

	//  Cached class literals
	static Class refBaseObjectClass;
	/**
	 * Class objects loaded lazily by loadClass the first time a type check fails and needs one for
	 * its TypeMismatchException.
	 */
	static Class dimensionClass;
	static Class cubeDimensionAssociationClass;

	//  Static objects
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
	protected String                 ___mofId;
	/**
	 * Every instance starts as new; set___State moves it on through StateEnum.changeState.
	 */
	protected transient com.sap.ip.mmr.StateEnum       ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String           ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository           ___repository;
	protected transient javax.jmi.reflect.RefObject            ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured          ___composite = null;
	protected transient IMMRObject                ___instantiator;

	//  Object attributes
	protected String                 ___createdAt;
	protected String                 ___createdBy;
	protected String                 ___lastChangedAt;
	protected String                 ___lastChangedBy;
	protected String                 ___release;
	protected int                    ___deprecated;
	protected String                 ___qualifiedName;
	protected String                 ___qualifiedNameImmediatePackage;
	/**
	 * Cached package resolved on demand by refImmediatePackage from
	 * ___qualifiedNameImmediatePackage.
	 */
	protected transient javax.jmi.reflect.RefPackage           ___immediatePackage = null;

	//  Association fields
	protected transient AssociationsContainer            ___associationImpl;
	/**
	 * Key under which this association's links live in the container; setAssociationImpl sets it
	 * equal to the qualified name.
	 */
	protected transient String                           ___associationId;
	/**
	 * The two association ends are filled in lazily by setAssociationEnds and compared against in
	 * refQuery.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;


	/**
	 * Leaves the MOF id and repository null, so set___MofId or ___copy must run before equals,
	 * hashCode or any repository lookup.
	 */
	public CubeDimensionAssociationsReferenceDimensionImpl() {
	}

	public CubeDimensionAssociationsReferenceDimensionImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	public boolean exists(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
		return this.refLinkExists(Dimension, CubeDimensionAssociation);
	}

	/**
	 * Asks the container for the second-end match of the given CubeDimensionAssociation and
	 * returns only the first element; a null or empty result gives null. No type check runs here,
	 * unlike the ref* methods.
	 */
	public Dimension getDimension(CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
		Collection col = this.___associationImpl.querySecondEnd(this.___associationId, CubeDimensionAssociation );
		Dimension o = null;
		if (col != null) {
			if (col.size() > 0) {
				Iterator iter = col.iterator();
				o = (Dimension) iter.next();
			}
		}
		return o;
	}

	public Collection getCubeDimensionAssociation(Dimension Dimension) throws javax.jmi.reflect.JmiException {
		return this.___associationImpl.queryFirstEnd(this.___associationId, Dimension);
	}

	public boolean add(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
		return this.refAddLink(Dimension, CubeDimensionAssociation);
	}

	public boolean remove(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
		return this.refRemoveLink(Dimension, CubeDimensionAssociation);
	}

	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// A missing qualified name prints as "null", giving output such as "null::<mofId> (...)".
		sb.append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ");
		return sb.toString();
	}

	public javax.jmi.reflect.RefObject refMetaObject() {
		// The metaobject is looked up by this fixed qualified name on every call;
		// setAssociationEnds relies on it being a javax.jmi.model.Association.
		return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceDimension", false);
	}

	//Postcondition: returns the RefPackage instance reflecting the innermost refPackage that this object instance belongs to
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// A cached package that is the virtual root is kept in the field but reported as null.
		// Without a cache, the package is resolved by name from the top-level M1 package only when
		// the name is set and is not the root name. Otherwise the result stays null.
		if (this.___immediatePackage != null  ) {
			//if contained directly in RefPackage_MOF_Root "virtual" instance
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
				return null;
			} 
		} else {
			//but shouldn't be a null object 
			if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
	}

	//Postcondition: returns the RefPackage instance reflecting the outermost refPackage that this object instance belongs to
	//returns this object itself when it has no immediate package or is contained in the MOF_PACKAGE_M1_ROOT location
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// Climbs recursively: the immediate package's own refOutermostPackage result is used when
		// it is non-null, otherwise the immediate package itself is returned.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (javax.jmi.reflect.RefPackage) this;
		} 
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return (javax.jmi.reflect.RefPackage) this;
		}
		if (rp != null && !rp.equals(this)){
			javax.jmi.reflect.RefPackage outerPackage = rp.refOutermostPackage();
			if (outerPackage != null) {
				rp = outerPackage;
			}
		}
		return rp;
	}

	public String refMofId() {
		return this.___mofId;
	}

	/**
	 * Constraint checking is delegated to a fresh Verifyer each call; deepVerify is passed through
	 * unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public com.sap.ip.mmr.IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Accepts either another RefBaseObject, compared by its refMofId, or a bare String holding a
	 * MOF id. Null and any other type leave otherMofId null and so compare unequal, given that
	 * ___mofId is set.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other != null && other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		}
		else
		if (other != null && other instanceof String) {
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return this.___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The stored state is whatever StateEnum.changeState returns for the current and requested
		// states, not necessarily the argument.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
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

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * Copies identity and bookkeeping metadata from o, but not state, instantiator, association
	 * container, association id or cached ends. The composite is cleared rather than copied.
	 */
	public void ___copy(IMMRObject o) {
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
		// Normalizes the virtual root to null. A later refImmediatePackage call then tries to
		// re-resolve by name, which yields null again only if the stored package name is also the
		// root name.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			//contained at top level should return null in the getter
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each parent at the front. For a chain this
	 * <- A <- B, the result is [B, A]: outermost first, direct instantiator last.
	 */
	public List get___ListOfInstantiators() {
		IMMRObject parent;
		ArrayList list = new ArrayList(1);

		for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * Must follow set___QualifiedName, because both the association id and the end info are
	 * registered under ___qualifiedName. The multiplicities are 1..1 and then 0..-1, in argument
	 * order.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		setAssociationId(this.___qualifiedName);
		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
			new MultiplicityTypeImpl(1, 1, false, false),
			new MultiplicityTypeImpl(0, -1, false, true),
			false, false);
	}

	/**
	 * Accepts a query object of either end type at this point; the exact type for the chosen end
	 * is checked again by queryFirstEnd or querySecondEnd.
	 */
	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
		throws javax.jmi.reflect.TypeMismatchException, javax.jmi.reflect.InvalidCallException {
		// check objects involved in the query
		if (!(queryObject instanceof Dimension) && !(queryObject instanceof CubeDimensionAssociation)) {
			throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null) ? (dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass), queryObject, queryObject.refMetaObject());
		}
		// Ends must be resolved before the comparison below, or ___aeFirst would still be null.
		setAssociationEnds();
		// queryEnd has to be one of the two AssociationEnd metaobjects found in this association's
		// metadata; any other end gives InvalidCallException.
		if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Routes through the name-based overload, which picks the first or second end by comparing
		// names.
		return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
		throws javax.jmi.reflect.TypeMismatchException {
		// check object
		if (!(queryObject instanceof Dimension)) {
			throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null) ? (dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		// Uses getAssociationId, so the id must already be set through setAssociationImpl or
		// setAssociationId.
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	public List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
		throws javax.jmi.reflect.TypeMismatchException {
		// check object
		if (!(queryObject instanceof CubeDimensionAssociation)) {
			throw new javax.jmi.reflect.TypeMismatchException(((cubeDimensionAssociationClass == null) ? (cubeDimensionAssociationClass = loadClass("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : cubeDimensionAssociationClass), queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

	/**
	 * A null end passes the type check and is handed to the container as is; only a non-null
	 * object of the wrong type throws.
	 */
	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
		throws javax.jmi.reflect.TypeMismatchException {
		//  check whether firstEnd belongs to right type
		if (firstEnd != null && !(firstEnd instanceof Dimension)) {
			throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null) ? (dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass), firstEnd, firstEnd.refMetaObject());
		}

		//  check whether secondEnd belongs to right type
		if (secondEnd != null && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new javax.jmi.reflect.TypeMismatchException(((cubeDimensionAssociationClass == null) ? (cubeDimensionAssociationClass = loadClass("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : cubeDimensionAssociationClass), secondEnd, secondEnd.refMetaObject());
		}
		// Ends are resolved here too, although the container call below uses only the association
		// id.
		setAssociationEnds();
		return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Same type rules as refLinkExists. The boolean result is whatever the container's refAddLink
	 * reports, and add returns it directly.
	 */
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
		throws javax.jmi.reflect.TypeMismatchException {
		//  check whether firstEnd belongs to right type
		if (firstEnd != null && !(firstEnd instanceof Dimension)) {
			throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null) ? (dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass), firstEnd, firstEnd.refMetaObject());
		}

		//  check whether secondEnd belongs to right type
		if (secondEnd != null && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new javax.jmi.reflect.TypeMismatchException(((cubeDimensionAssociationClass == null) ? (cubeDimensionAssociationClass = loadClass("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : cubeDimensionAssociationClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Mirrors refAddLink, with the removal result coming from the container.
	 */
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	throws javax.jmi.reflect.TypeMismatchException {
		//  check whether firstEnd belongs to right type
		if (firstEnd != null && !(firstEnd instanceof Dimension)) {
			throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null) ? (dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass), firstEnd, firstEnd.refMetaObject());
		}

		//  check whether secondEnd belongs to right type
		if (secondEnd != null && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new javax.jmi.reflect.TypeMismatchException(((cubeDimensionAssociationClass == null) ? (cubeDimensionAssociationClass = loadClass("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : cubeDimensionAssociationClass), secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Runs only while an end is missing. It scans the association metaobject's contents in
	 * iteration order and takes the first AssociationEnd found as the first end and the next as
	 * the second. The scan stops once both are set, so later calls cost nothing.
	 */
	private void setAssociationEnds(){
		if (this.___aeFirst == null || this.___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();		
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null) {
						this.___aeFirst = (AssociationEnd) o;
					} else if (this.___aeSecond == null) {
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
	
	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Returns every link stored under this association id in the container.
	 */
	public java.util.Collection refAllLinks() {
		setAssociationEnds();
				return this.___associationImpl.refAllLinks(this.getAssociationId());
	}

	/**
	 * Compares endName against the resolved end names. For example, a name equal to the first
	 * end's name routes to queryFirstEnd, which then demands a Dimension and throws
	 * TypeMismatchException for anything else. A name matching neither end throws
	 * InvalidNameException.
	 */
	public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)
		throws javax.jmi.reflect.InvalidNameException, javax.jmi.reflect.TypeMismatchException {
		setAssociationEnds();
		java.util.Collection c = null;
		if (this.___aeFirst.getName().compareTo(endName) == 0) {
			c = this.queryFirstEnd(queryObject);
		} else if (this.___aeSecond.getName().compareTo(endName) == 0) {
			c = this.querySecondEnd(queryObject);
		} else {
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}
		return c;
	}

	
	/**
	 * The MOF id variants skip type checking entirely and pass the id string straight to the
	 * container.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
				return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}

	
	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * helper can be used inside the static initializer and inline ternaries.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

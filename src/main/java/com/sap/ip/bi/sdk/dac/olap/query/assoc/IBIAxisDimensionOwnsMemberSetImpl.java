/*
 * Implements one M1-layer link type that pairs an axis dimension with a member set. It keeps the
 * object's repository identity, state and audit metadata itself, and hands every link operation to
 * an AssociationsContainer under an id taken from the qualified name. Before any link call, set
 * the qualified name and then call setAssociationImpl, because the query, add and remove methods
 * all use that container and id. Each link method first checks that each non-null end has the
 * expected type. It then loads the two association ends from the metamodel once, on first use, and
 * delegates to the container.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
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

public class IBIAxisDimensionOwnsMemberSetImpl implements IMMRObject, IMMRAssociation , IBIAxisDimensionOwnsMemberSet {

	static final long serialVersionUID = -2087534810L;

	/**
	 * Logger location built during static initialisation; the class object is cached in
	 * refBaseObjectClass, which is still null at this point and keeps the assigned value because
	 * its declaration at the end of the class has no initializer.
	 */
	protected final static Location ___location = 
			Utilities.getUtilities().getLocation(IBIAxisDimensionOwnsMemberSetImpl.refBaseObjectClass == null ? 
					(IBIAxisDimensionOwnsMemberSetImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))  : 
						IBIAxisDimensionOwnsMemberSetImpl.refBaseObjectClass);

	/**
	 * Repository identity; equals and hashCode rely on it, so it must be non-null before either is
	 * called.
	 */
	protected String 				___mofId;
	/**
	 * Lifecycle state: starts as new and is moved on only through set___State.
	 */
	protected transient 	StateEnum					___state = StateEnum.STATE_NEW;
	protected final String 			___generatorVersion = "1.1.1";
	protected transient 	IRepository 				___repository;
	protected transient 	RefObject 					___metaObject;
	protected transient 	RefFeatured 				___composite = null;
	protected transient 	IMMRObject 				    ___instantiator;
	protected 				String 						___createdAt;
	protected 				String 						___createdBy;
	protected 				String 						___lastChangedAt;
	protected 				String 						___lastChangedBy;
	protected 				String 						___release;
	protected 				int 						___deprecated;
	protected 				String 						___qualifiedName;
	protected 				String 						___qualifiedNameImmediatePackage;
	/**
	 * Cached resolution of ___qualifiedNameImmediatePackage; null also stands for the M1 root
	 * package.
	 */
	protected transient 	RefPackage 					___immediatePackage = null;
	/**
	 * Link storage and the key this type uses in it, wired by setAssociationImpl; the two ends are
	 * filled lazily by setAssociationEnds.
	 */
	protected transient 	AssociationsContainer 		___associationImpl;
	protected transient 	String 						___associationId;
	protected transient	AssociationEnd				___aeFirst;
	protected transient 	AssociationEnd				___aeSecond;


	/**
	 * Leaves the MOF id and repository unset; callers must supply them, for example through
	 * ___copy or set___MofId, before equals, hashCode or metamodel lookups.
	 */
	public IBIAxisDimensionOwnsMemberSetImpl() {
		super();
	}

	/**
	 * Binds the creating repository and draws a fresh MOF id, so each instance built this way has
	 * its own identity.
	 */
	public IBIAxisDimensionOwnsMemberSetImpl(IRepository creatingRepository) {
		this.___repository = creatingRepository;
		this.___mofId = Repository.createMofId();	
	}

	public boolean exists(IBIAxisDimension AxisDimension,IBIMemberSet MemberSet) throws JmiException {
		return refLinkExists(AxisDimension, MemberSet);
	}

	/**
	 * Queries by the member-set end and returns the first dimension found, or null when the
	 * container yields null or an empty collection.
	 */
	public IBIAxisDimension getAxisDimension(IBIMemberSet MemberSet) throws JmiException {
		Collection col = this.___associationImpl.querySecondEnd(___associationId, MemberSet);
		IBIAxisDimension o = null;
		if ((col != null) && (col.size() > 0)) {
			Iterator iter = col.iterator();
			o = (IBIAxisDimension) iter.next();
		}
		return o;
	}

	/**
	 * Mirror of getAxisDimension on the other end: the first member set linked to the dimension,
	 * else null.
	 */
	public IBIMemberSet getMemberSet(IBIAxisDimension AxisDimension) throws JmiException {
		Collection col = this.___associationImpl.queryFirstEnd(___associationId, AxisDimension);
		IBIMemberSet o = null;
		if ((col != null) && (col.size() > 0)) {
			Iterator iter = col.iterator();
			o = (IBIMemberSet) iter.next();
		}
		return o;
	}

	/**
	 * Typed front for refAddLink; exists and remove pass through to refLinkExists and
	 * refRemoveLink in the same way.
	 */
	public boolean add(IBIAxisDimension AxisDimension,IBIMemberSet MemberSet) throws JmiException {
		return refAddLink(AxisDimension, MemberSet);
	}

	public boolean remove(IBIAxisDimension AxisDimension,IBIMemberSet MemberSet) throws JmiException {
		return refRemoveLink(AxisDimension, MemberSet);
	}

	/**
	 * Renders as qualifiedName::mofId followed by Object's default text in parentheses and a
	 * trailing space, e.g. "Q::ID (Cls@1a2b) ".
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(this.___qualifiedName);
		result.append("::");
		result.append(this.___mofId);
		result.append(" (");
		result.append(super.toString());
		result.append(") ");
		return result.toString();
	}

	public RefObject refMetaObject() {
		// Looks the metaobject up in the M2 layer by the interface's fully qualified name on every
		// call; only the association ends derived from it are cached.
		return ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsMemberSet" , false);
	}


	/**
	 * Resolves the package by name on first use through the M1 top-level package and caches it; a
	 * null name, or the root sentinel name, gives null, and so does a cached package whose name is
	 * the root sentinel.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			this.___immediatePackage = ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns this when there is no immediate package or it is the M1 root; otherwise asks the
	 * immediate package for its outermost package, falling back to the immediate package itself if
	 * that answer is null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		} else {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
				return (RefPackage) this;
			} else {
				if ((rp != null) && (!rp.equals(this))) {
					RefPackage rp_ = rp.refOutermostPackage();
					if (rp_ != null) {
						return rp_;
					} 
				}
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	} 

	public Collection refVerifyConstraints(boolean forceVerification) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, forceVerification);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repos) {
		___repository = repos;
	}

	/**
	 * Identity is the MOF id alone: another repository object matches by refMofId, and a plain
	 * String matches if it equals the id; any other argument leaves otherMofId null, which yields
	 * false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * The new state is derived from the current one by StateEnum.changeState rather than being
	 * assigned directly.
	 */
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(this.___state,state);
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

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Takes over identity, naming, package and audit fields from the old object but clears the
	 * composite; state, instantiator and the association container are not carried over.
	 */
	public void ___copy(IMMRObject old) {
		this.___mofId = old.get___MofId();
		this.___repository = old.get___Repository();
		this.___qualifiedName = old.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = old.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = old.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = old.get___CreatedAt();
		this.___createdBy = old.get___CreatedBy();
		this.___lastChangedAt = old.get___LastChangedAt();
		this.___lastChangedBy = old.get___LastChangedBy();
		this.___release = old.get___Release();
		this.___deprecated = old.get___Deprecated();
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

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Storing the M1 root package is turned into null, so refImmediatePackage treats it as having
	 * no package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
				return;
			}
		}
		this.___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward, inserting each ancestor at the front, so the result
	 * runs from the farthest ancestor to the direct instantiator: if this was made by B and B by
	 * C, the list is [C, B]; with no instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}


	/**
	 * The association id is taken from the qualified name, so set that name first. Both ends are
	 * registered with the same multiplicity built from 0 and 1 before any link is stored.
	 */
	public void setAssociationImpl(AssociationsContainer container) {
		___associationImpl = container;
		setAssociationId(this.___qualifiedName);
		this.___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,1,false,false),new MultiplicityTypeImpl(0,1,false,false),false,false);
	}
	/**
	 * Accepts an end only if it equals one of the two cached metamodel ends, then dispatches by
	 * that end's name to the String overload.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if ((!(queryObject instanceof IBIAxisDimension)) && (!(queryObject instanceof IBIMemberSet))) {	
			throw new TypeMismatchException(axisDimensionClass == null ? axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension") : axisDimensionClass,queryObject,((RefBaseObject)queryObject).refMetaObject());	
 		} else { 
			// Compares against the cached ends, which setAssociationEnds loads first if they are
			// still unset.
			setAssociationEnds();
			if ((!this.___aeFirst.equals(queryEnd)) && (!this.___aeSecond.equals(queryEnd))) { 
			throw new InvalidCallException(queryEnd,((RefBaseObject)queryEnd).refMetaObject());	
				} else {	
		return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
			} 
		} 
	}

	/**
	 * Only axis dimensions are accepted here; querySecondEnd likewise admits only member sets.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIAxisDimension)) {	
			throw new TypeMismatchException(axisDimensionClass == null ? axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension") : axisDimensionClass,queryObject,((RefBaseObject)queryObject).refMetaObject());	
		} else {	
			setAssociationEnds();
			return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		} 
	}

	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIMemberSet)) {	
			throw new TypeMismatchException(memberSetClass == null ? memberSetClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : memberSetClass,queryObject,((RefBaseObject)queryObject).refMetaObject());	
		} else {	
			setAssociationEnds();
			return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		} 
	}

	/**
	 * A null end passes the type checks and is handed to the container as is; refAddLink and
	 * refRemoveLink below follow the same check-then-delegate pattern.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && (!(firstEnd instanceof IBIAxisDimension))) {	
			throw new TypeMismatchException(axisDimensionClass == null ? axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension") : axisDimensionClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());	
 		} else { 
			if ((secondEnd != null) && (!(secondEnd instanceof IBIMemberSet))) {	
			throw new TypeMismatchException(memberSetClass == null ? memberSetClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : memberSetClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());	
				} else {	
			setAssociationEnds();
			return (this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd));
				} 
			} 
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && (!(firstEnd instanceof IBIAxisDimension))) {	
			throw new TypeMismatchException(axisDimensionClass == null ? axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension") : axisDimensionClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());	
 		} else { 
			if ((secondEnd != null) && (!(secondEnd instanceof IBIMemberSet))) {	
			throw new TypeMismatchException(memberSetClass == null ? memberSetClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : memberSetClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());	
				} else { 
			setAssociationEnds();
			return (this.___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd));
				} 
		} 
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
			if ((firstEnd != null) && (!(firstEnd instanceof IBIAxisDimension))) {	
				throw new TypeMismatchException(axisDimensionClass == null ? axisDimensionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension") : axisDimensionClass,firstEnd,((RefBaseObject)firstEnd).refMetaObject());	
	 		} else { 
				if ((secondEnd != null) && (!(secondEnd instanceof IBIMemberSet))) {	
				throw new TypeMismatchException(memberSetClass == null ? memberSetClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet") : memberSetClass,secondEnd,((RefBaseObject)secondEnd).refMetaObject());	
					} else { 
		setAssociationEnds();
		return (this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd));
					} 
			} 
	}

	// Lazily picks the first two association ends from the metamodel.
	private void setAssociationEnds() {
		if (this.___aeFirst == null || this.___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();	
			// Takes the first two AssociationEnd entries in the metamodel's content order, skips
			// other contents, and stops as soon as both are set.
			while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null) {
						this.___aeFirst = (AssociationEnd) o;
					} else { 
						if (this.___aeSecond == null) {
							this.___aeSecond = (AssociationEnd) o;
						}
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
	/**
	 * Reports layer 1, matching the M1 repository and package lookups used above.
	 */
	protected int getMofLayer()
	{
		return 1;
	}



	/**
	 * Loads the ends first, like every link operation, then returns the container's links for this
	 * association id.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return this.___associationImpl.refAllLinks(getAssociationId());
	}



	       /**
	        * The name of the first cached end routes to queryFirstEnd, which needs an axis
	        * dimension, and the second to querySecondEnd, which needs a member set; any other name
	        * raises InvalidNameException.
	        */
	       public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();

		Collection  c = null;

		if (((ModelElement)this.___aeFirst).getName().compareTo(endName)==0)
		{
			c = queryFirstEnd(queryObject);
		}
		else if (((ModelElement)this.___aeSecond).getName().compareTo(endName)==0) 
		{
			c=querySecondEnd(queryObject);
		}
		else
		{
			throw new InvalidNameException(endName);
		}
		return c;
	}
	       
	/**
	 * Variant keyed by MOF id string; it skips the type check because there is no object to check.
	 */
	public List queryFirstEnd(String mofId)
	{	
		setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	
	
	public List querySecondEnd(String mofId)
	{	
		setAssociationEnds();
		return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	       
	public AssociationsContainer get___AssociationsContainer() {
			return ___associationImpl;
	}

	/**
	 * Converts ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy class
	 * lookups can sit inside field initialisers and throw expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException e1) {
			throw new NoClassDefFoundError(e1.getMessage());
		}
	}

	/**
	 * Class objects filled lazily by the conditional expressions above and reused afterwards.
	 */
	static Class refBaseObjectClass;
	static Class axisDimensionClass;
	static Class memberSetClass;
}

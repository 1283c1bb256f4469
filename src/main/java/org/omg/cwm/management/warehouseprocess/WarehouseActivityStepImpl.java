/*
 * Implements one M1 instance of the association that links a WarehouseActivity (first end) to
 * WarehouseStep objects (second end); the links themselves live in a shared AssociationsContainer
 * keyed by the association id. The typed methods exists, add and remove forward to the reflective
 * ref* methods, which type-check the ends, lazily resolve the two AssociationEnd metaobjects and
 * then call the container. setAssociationImpl must run after the qualified name is set and before
 * any link call, since it copies that name into the association id and installs the container that
 * every query dereferences. The remaining members carry repository bookkeeping: MOF id (the basis
 * of equals and hashCode), lifecycle state, audit strings and package lookup.
 */
package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class WarehouseActivityStepImpl implements IMMRObject, IMMRAssociation, WarehouseActivityStep  {

	static final long serialVersionUID = 553674750;

	/**
	 * The RefBaseObject class used as the logging key is loaded once through classForName and
	 * cached in the static refBaseObjectClass field.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((WarehouseActivityStepImpl.refBaseObjectClass == null ? (WarehouseActivityStepImpl.refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject" )) : WarehouseActivityStepImpl.refBaseObjectClass));
	
	
	/**
	 * Identity of the object: equals and hashCode both dereference it, so it must be set (by the
	 * repository constructor, set___MofId or ___copy) before either is used.
	 */
	protected String ___mofId;
	/**
	 * Starts as NEW; set___State routes every change through StateEnum.changeState instead of
	 * assigning directly.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	
	
	/**
	 * ___copy resets this to null instead of copying the source's composite.
	 */
	protected transient RefFeatured ___composite = null; 

	
	/**
	 * Head of the chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator; 

	
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage;
	 * set___ImmediatePackage stores the M1 root as null.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	
	/**
	 * Container, id and ends are transient, so after deserialization setAssociationImpl must be
	 * called again and setAssociationEnds re-resolves the ends.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;	
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	
	/**
	 * Leaves the repository and MOF id null; the caller must set both before use.
	 */
	public WarehouseActivityStepImpl() {
	}
	
	public WarehouseActivityStepImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}
	


	
	public boolean exists(WarehouseActivity WarehouseActivity, WarehouseStep WarehouseStep)
		throws JmiException {
		return this.refLinkExists(WarehouseActivity, WarehouseStep);
	}

	
	/**
	 * Looks up the objects linked to the given step via querySecondEnd and returns the first, or
	 * null when the result is null or empty; unlike the ref* methods it skips the type check and
	 * setAssociationEnds.
	 */
	public WarehouseActivity getWarehouseActivity(WarehouseStep WarehouseStep)
		throws JmiException {
		Collection col = this.___associationImpl.querySecondEnd(this.___associationId, WarehouseStep);
		WarehouseActivity o = null;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (WarehouseActivity) iter.next();
		}
		return o;
	}

	
	/**
	 * Goes straight to the container, with no type check and no end resolution.
	 */
	public List getWarehouseStep(WarehouseActivity WarehouseActivity)
		throws JmiException {
		return this.___associationImpl.queryFirstEnd(this.___associationId, WarehouseActivity);
	}
	
	
	
	
	public boolean add(WarehouseActivity WarehouseActivity, WarehouseStep WarehouseStep)
		throws JmiException {
		return this.refAddLink(WarehouseActivity, WarehouseStep);
	}
	
	
	public boolean remove(WarehouseActivity WarehouseActivity, WarehouseStep WarehouseStep)
		throws JmiException {
		return this.refRemoveLink(WarehouseActivity, WarehouseStep);
	}
	/**
	 * Example output: qualified name "P.A" and id "x" give "P.A::x (" plus Object's class@hash
	 * text and ") ".
	 */
	public String toString() {
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	 
	/**
	 * Looks the M2 metaobject up by its fixed qualified name on every call; ___metaObject is not
	 * used as a cache.
	 */
	public RefObject refMetaObject() {
		return this.___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseActivityStep", false);
	}




	
	/**
	 * A cached M1 root yields null; with no cached package, a non-root package name is resolved
	 * through the top-level M1 package and cached; a root name leaves the cache null, so null is
	 * returned.
	 */
	public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if (this.___qualifiedNameImmediatePackage != null) {
			if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}
	
	

	
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		// With no immediate package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		if (rp == null) 
			return this.___repository.getTopLevelPackageM1();

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
			return this.___repository.getTopLevelPackageM1();
			
		// rp is non-null here; the package's own outermost package is preferred, falling back to
		// rp itself when that lookup yields null.
		if (rp != null && ! rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) 
				rp = rp_;
		}
		
		return rp;
	}
	
	
	
	public String refMofId() {
		return this.___mofId;
	}
	
	/**
	 * Each call creates a fresh Verifyer and hands it this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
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
	 * Matches by MOF id against another RefBaseObject or a raw id String; any other argument,
	 * including null, yields a null id and so false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		return ___mofId.equals(otherMofId);
	}
	
	public int hashCode() {
		return ___mofId.hashCode();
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
	
	
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}
	
	/**
	 * Copies identity and audit data from o; state, instantiator and the association fields keep
	 * their current values, and the composite is cleared.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId =  o.get___MofId();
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
	
	
	/**
	 * Storing the M1 root as null lets refImmediatePackage fall back to resolving the package from
	 * its qualified name.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null   &&   ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;	
	}
	
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * comes first: for this→A→B the result is [B, A].
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	} 
	
	
	/**
	 * refAddLink reads this; returning true means cross-package links between two such objects
	 * raise ClosureViolationException.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}
	
	/**
	 * Registers the end info under the qualified name with multiplicity arguments (1,1) for the
	 * first end and (0,-1) for the second; the association id becomes that same name.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		this.setAssociationId(this.___qualifiedName);
		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(1,1,false,false), new MultiplicityTypeImpl(0,-1,true,true),true,false);
	}

	/**
	 * The query object may belong to either end type; the end must equal one of the two resolved
	 * ends and is then dispatched by name.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (! (queryObject instanceof WarehouseActivity)  &&  ! (queryObject instanceof WarehouseStep)) 
			throw new TypeMismatchException((warehouseActivityClass == null ? (warehouseActivityClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseActivity" )) : warehouseActivityClass), queryObject, queryObject.refMetaObject());			

		// ___aeFirst and ___aeSecond are loaded here before the query end is checked against them.
		this.setAssociationEnds();
		// Both ends must be resolved before this comparison, which setAssociationEnds on the line
		// above ensures.
		if (! this.___aeFirst.equals(queryEnd)  &&  ! this.___aeSecond.equals(queryEnd)) 
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

		return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}
	
	
	/**
	 * Only a WarehouseActivity is accepted; the container returns its linked objects for this
	 * association id.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (! (queryObject instanceof WarehouseActivity)) 
			throw new TypeMismatchException((warehouseActivityClass == null ? (warehouseActivityClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseActivity" )) : warehouseActivityClass), queryObject, queryObject.refMetaObject());
			
		this.setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	
	public List querySecondEnd(RefObject queryObject) {
		if (! (queryObject instanceof WarehouseStep)) 
			throw new TypeMismatchException((warehouseStepClass == null ? (warehouseStepClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseStep" )) : warehouseStepClass), queryObject, queryObject.refMetaObject());
			
		this.setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}
	
	
	/**
	 * Null ends pass the type checks and are handed to the container unchanged.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null 
				&&  !(firstEnd instanceof WarehouseActivity)) 
			throw new TypeMismatchException((warehouseActivityClass == null ? (warehouseActivityClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseActivity" )) : warehouseActivityClass), firstEnd, firstEnd.refMetaObject());			
		if (secondEnd != null  &&  !(secondEnd instanceof WarehouseStep)) 
			throw new TypeMismatchException((warehouseStepClass == null ? (warehouseStepClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseStep" )) : warehouseStepClass), secondEnd, secondEnd.refMetaObject());	
			
		this.setAssociationEnds();
		return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);		
	}
	
	
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null  &&  !(firstEnd instanceof WarehouseActivity)) 
			throw new TypeMismatchException((warehouseActivityClass == null ? (warehouseActivityClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseActivity" )) : warehouseActivityClass), firstEnd, firstEnd.refMetaObject());			
		if (secondEnd != null  &&  !(secondEnd instanceof WarehouseStep)) 
			throw new TypeMismatchException((warehouseStepClass == null ? (warehouseStepClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseStep" )) : warehouseStepClass), secondEnd, secondEnd.refMetaObject());	
		// Ends are compared by reference to their outermost packages; a mismatch is rejected if
		// either end is not an IMMRObject or both report throwsConstraintViolations, so it passes
		// only when an IMMRObject end returns false.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {  
			if (!(firstEnd instanceof IMMRObject)  ||  !(secondEnd instanceof IMMRObject))
				throw new ClosureViolationException(firstEnd, secondEnd);
			else if (((IMMRObject)firstEnd).throwsConstraintViolations()  &&  ((IMMRObject)secondEnd).throwsConstraintViolations())
				throw new ClosureViolationException(firstEnd, secondEnd);
		}			

		this.setAssociationEnds();
		return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);		
	}
	
	
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null  &&  !(firstEnd instanceof WarehouseActivity)) 
			throw new TypeMismatchException((warehouseActivityClass == null ? (warehouseActivityClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseActivity" )) : warehouseActivityClass), firstEnd, firstEnd.refMetaObject());			
		if (secondEnd != null  &&  !(secondEnd instanceof WarehouseStep)) 
			throw new TypeMismatchException((warehouseStepClass == null ? (warehouseStepClass = classForName( "org.omg.cwm.management.warehouseprocess.WarehouseStep" )) : warehouseStepClass), secondEnd, secondEnd.refMetaObject());	
			
		this.setAssociationEnds();
		return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}
	
	
	// Lazily picks the first two association ends from the M2 meta object.
	private void setAssociationEnds() {
		// Returns early once both ends are cached, so the metaobject is looked up at most once per
		// instance until fields are cleared.
		if (this.___aeFirst != null   &&   this.___aeSecond != null) 
			return;
		
		Association assocMeta = (Association) this.refMetaObject();
		Iterator iter = assocMeta.getContents().iterator();
		// Non-end contents are skipped and the loop stops when both fields are set; the iteration
		// order of getContents decides which end counts as first.
		while (iter.hasNext()  &&  (this.___aeFirst == null   ||   this.___aeSecond == null)) {
			Object o = iter.next();
			if (o instanceof AssociationEnd) 
				if (this.___aeFirst == null) {
					this.___aeFirst = (AssociationEnd) o;
				} else if (this.___aeSecond == null) {
					this.___aeSecond = (AssociationEnd) o;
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
	 * This object sits on MOF layer 1.
	 */
	protected int getMofLayer() {
		return 1;
	}
	
	
	/**
	 * Returns every link stored under this association id.
	 */
	public Collection refAllLinks() {
		this.setAssociationEnds();
		return this.___associationImpl.refAllLinks(this.getAssociationId());
	}
	
	
	/**
	 * The name is checked against the first end, then the second; an unknown name raises
	 * InvalidNameException, and the chosen query method still requires the object type of that
	 * end.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		this.setAssociationEnds();		
		Collection c = null;
		if (this.___aeFirst.getName().compareTo(endName) == 0)
			c = this.queryFirstEnd(queryObject);
		else if (this.___aeSecond.getName().compareTo(endName) == 0)
			c = this.querySecondEnd(queryObject);
		else
			throw new InvalidNameException(endName);	
		
		return c;		
	}

	
	/**
	 * Queries by MOF id string, so no type check is possible.
	 */
	public List queryFirstEnd(String mofId) {
		this.setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
	}
	
	
	public List querySecondEnd(String mofId) {
		this.setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	static Class refBaseObjectClass;
	static Class warehouseActivityClass;
	static Class warehouseStepClass;
	/**
	 * Loads a class by name for the cached static Class fields above, turning
	 * ClassNotFoundException into NoClassDefFoundError so callers need no checked handling.
	 */
	static Class classForName(String className) { 
	  try {
	   return Class.forName(className);
	  } catch (ClassNotFoundException e) { 
	   throw new NoClassDefFoundError(e.getMessage());
	  }
	 }
	
    
}

/*
 * Keeps the links between a Hierarchy (first end) and a CubeDimensionAssociation (second end) in a
 * shared AssociationsContainer, keyed by an association id. setAssociationImpl must run before any
 * link or query call, since until then the container is null. Each reflective operation checks
 * argument types, caches the two association ends from the metaobject, and then forwards to the
 * container. The typed methods such as add and exists route through these reflective ones. The
 * other members keep repository bookkeeping: identity by mofId, change state, audit fields and
 * package navigation.
 */
package org.omg.cwm.analysis.olap;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class CubeDimensionAssociationsReferenceCalcHierarchyImpl
	implements IMMRObject
	, IMMRAssociation
	, CubeDimensionAssociationsReferenceCalcHierarchy {

	static final long serialVersionUID = -1520621768L;
	
	protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	/**
	 * Identity of this object; equals and hashCode read it directly, so the no-argument
	 * constructor leaves an object that needs set___MofId or ___copy before either is called.
	 */
	protected String ___mofId; 
	  
	/**
	 * Starts as NEW; set___State merges the new value through StateEnum.changeState instead of
	 * overwriting it.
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

	/**
	 * Set by setAssociationImpl and shared with other associations, which is why every operation
	 * passes ___associationId to tell its links apart.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient java.lang.String ___associationId;
	/**
	 * Both ends are filled lazily by setAssociationEnds, in the order the metaobject lists its
	 * contents.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;


	public CubeDimensionAssociationsReferenceCalcHierarchyImpl() {

	}

	/**
	 * Gives the object a fresh mofId, unlike the no-argument constructor.
	 */
	public CubeDimensionAssociationsReferenceCalcHierarchyImpl(final IRepository r) {
		this.___repository = r;
		this.___mofId = Repository.createMofId();
	}

	public boolean exists(final Hierarchy CalcHierarchy, final CubeDimensionAssociation CubeDimensionAssociation) throws JmiException {
		return this.refLinkExists(CalcHierarchy, CubeDimensionAssociation);
	} 
		  
	/**
	 * Takes the first element of the container's answer, or null when it is null or empty;
	 * setAssociationImpl registers this end as 0..1, so at most one Hierarchy is expected.
	 */
	public Hierarchy getCalcHierarchy(final CubeDimensionAssociation CubeDimensionAssociation) throws JmiException {		
		Collection col = ___associationImpl.querySecondEnd(this.___associationId, CubeDimensionAssociation);
		Hierarchy o = null;
		if( col != null && col.size() > 0 )
		{
			Iterator iter = col.iterator();
            o = (Hierarchy)iter.next();
		}	
		return o;
	} 
		  
	/**
	 * Returns the container's collection as is, with no null check and no type check on the
	 * argument.
	 */
	public Collection getCubeDimensionAssociation(final Hierarchy CalcHierarchy ) throws JmiException {
		return this.___associationImpl.queryFirstEnd(this.___associationId, CalcHierarchy);		 
	} 
		  
	/**
	 * Type checks happen in refAddLink, so a wrong argument type raises TypeMismatchException here
	 * too.
	 */
	public boolean add(final Hierarchy CalcHierarchy, final CubeDimensionAssociation CubeDimensionAssociation) throws JmiException {
		return this.refAddLink(CalcHierarchy, CubeDimensionAssociation);
	} 
		  
	public boolean remove(final Hierarchy CalcHierarchy, final CubeDimensionAssociation CubeDimensionAssociation) throws JmiException {
		return this.refRemoveLink(CalcHierarchy, CubeDimensionAssociation);		  
	} 
		  			 			 
	public String toString() 
	{
		return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
	}
		  	
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Looks the metaobject up by its fixed qualified name on every call; setAssociationEnds
		// relies on it being an Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceCalcHierarchy",false);		  
	} 
  
	/**
	 * The package resolved from the stored qualified name is cached, and a cached root package is
	 * reported as null. When the name is the root name, nothing is resolved and null is returned.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
    
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (this.___qualifiedNameImmediatePackage != null) {
			if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	} 
  
	/**
	 * With no enclosing package, or only the root, the M1 top-level package of the repository is
	 * returned.
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else if (rp != null) {
            // Climbs to the outermost package of the enclosing one, keeping the enclosing package
            // when that call returns null.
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
		return this.___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify) {  
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify); 
	}
	
	public IRepository get___Repository() {
		return ___repository; 
	}
    
	public void set___Repository(IRepository repository) {
		___repository = repository; 
	}

	/**
	 * Accepts either a RefBaseObject or a raw mofId String. For example, with mofId "x1",
	 * equals("x1") is true. Any other type leaves otherMofId null, and the result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return  this.___mofId.equals(otherMofId);
	}
  
	/**
	 * Uses the same mofId as equals, so objects that are equal by mofId land in the same hash
	 * bucket.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED); 
	}
    
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}
  
	public StateEnum get___State() {
		return ___state; 
	}
    
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state,state); 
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
	 * Copies identity, repository, package and audit fields. The composite is cleared, and state,
	 * instantiator and association fields are left untouched.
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
  
	public String get___MofId()
	{
	    return ___mofId;
	}
    
	public void set___MofId(String mofId)
	{
	    ___mofId = mofId;
	}
	  
	public String get___QualifiedName()
	{
	    return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage()
	{
	    return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
	    return this.___immediatePackage;
	}
  
	public void set___QualifiedName(String qualifiedName)
	{
	    this.___qualifiedName = qualifiedName;
	}


	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
	    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * A root package is stored as null, so refImmediatePackage then falls back to resolving
	 * ___qualifiedNameImmediatePackage.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
	{
	    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	    	this.___immediatePackage = null;
	    } else {
		    this.___immediatePackage = immediatePackage;
	    }
	}
	  
    /**
     * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
     * outermost first. For example, if this object was made by B and B by C, the result is [C, B].
     * With no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {		
	    ArrayList list = new ArrayList(1);
	    IMMRObject parent = get___Instantiator();
	    while( parent != null ) {
	    	if( list.size() == 0) {
				list.add(parent);
			} else {
		        list.add(0, parent);
            }
	    	parent = parent.get___Instantiator();
	    }
	    return list;	
    }
  
	public IMMRObject get___Instantiator()
	{
	    return ___instantiator;
	}
    
	public void set___Instantiator(IMMRObject instantiator)
	{
	    ___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	 * ___qualifiedName must already be set, because it becomes the association id under which the
	 * end multiplicities are registered: 0..1 for the first end and 0..unbounded (-1) for the
	 * second.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}
  
	/**
	 * queryObject may be of either end type, and queryEnd must be one of the two cached ends.
	 * Dispatch then goes by that end's name to the string overload.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if ((queryObject instanceof Hierarchy) || (queryObject instanceof CubeDimensionAssociation)) {
			// ___aeFirst and ___aeSecond are filled only by setAssociationEnds, which this method
			// calls first.
			setAssociationEnds();
			if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
				return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
			} else {
			    throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
			}
		} else {
			// The exception always names Hierarchy as the expected type, even though either end
			// type is accepted.
			throw new TypeMismatchException(Hierarchy.class, queryObject, queryObject.refMetaObject());
		}
	}

  

	/**
	 * Accepts only a Hierarchy and returns the container's list of objects linked to it.
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof Hierarchy)) {
			throw new TypeMismatchException(Hierarchy.class, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
       	return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  	}

  
	/**
	 * Accepts only a CubeDimensionAssociation, mirroring queryFirstEnd with the ends swapped.
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof CubeDimensionAssociation)) {
			throw new TypeMismatchException(CubeDimensionAssociation.class, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);		
	}

	/**
	 * A null end skips its type check and is passed to the container unchanged; only non-null
	 * arguments must match their end's type.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof Hierarchy)) {
			throw new TypeMismatchException(Hierarchy.class, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new TypeMismatchException(CubeDimensionAssociation.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	 

	/**
	 * Checks types the same way as refLinkExists; whether a duplicate link is accepted is decided
	 * by the container's returned flag.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof Hierarchy)) {
			throw new TypeMismatchException(Hierarchy.class, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new TypeMismatchException(CubeDimensionAssociation.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof Hierarchy)) {
			throw new TypeMismatchException(Hierarchy.class, firstEnd, firstEnd.refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
			throw new TypeMismatchException(CubeDimensionAssociation.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();			
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Runs only while an end is still missing, and stops scanning once both are found. The first
	 * AssociationEnd in the contents becomes ___aeFirst and the second becomes ___aeSecond. With
	 * fewer than two ends in the contents, the missing field stays null.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
					} else {
						if (___aeSecond == null) {
							___aeSecond = (javax.jmi.model.AssociationEnd)o;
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
  
	protected int getMofLayer() {
		return 1;
	}

	/**
	 * Returns every link stored under this association id in the container.
	 */
	public Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	/**
	 * Matches endName against the first end's name, then the second's. A name that matches neither
	 * raises InvalidNameException.
	 */
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		if( ___aeFirst.getName().compareTo(endName) == 0 ) {
			c = queryFirstEnd(queryObject);
		} else {
			if (___aeSecond.getName().compareTo(endName) == 0) {
				c = querySecondEnd(queryObject);
			} else {
				throw new InvalidNameException(endName);
			}
		}
		return c;
	}

	/**
	 * Queries by raw mofId, so no type check is made on the object behind it.
	 */
	public List queryFirstEnd(final String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd( this.getAssociationId(), mofId );
	}
  
	/**
	 * Same as the mofId overload of queryFirstEnd, but from the other end.
	 */
	public List querySecondEnd(final String mofId) {		
		setAssociationEnds();		
		return ___associationImpl.querySecondEnd( this.getAssociationId(), mofId );
	}
  
	public AssociationsContainer get___AssociationsContainer() {
		return this.___associationImpl; 
	}

}

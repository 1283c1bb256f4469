/*
 * Implements a repository association that links IBIMember objects on its first end to Dimension
 * objects on its second end, and carries the repository object's bookkeeping: MOF id, change
 * state, audit fields, package lookup and instantiator chain. The typed methods exists, add and
 * remove forward to refLinkExists, refAddLink and refRemoveLink. Those check the argument types,
 * resolve the association ends from the metamodel when first needed, and delegate to the shared
 * AssociationsContainer, keyed by the association id. The qualified name must be set before
 * setAssociationImpl, which turns that name into the association id, and setAssociationImpl must
 * run before any link or query call. Equality and hashing depend only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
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
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;

public class IBIMemberReferenceDimensionImpl implements IMMRObject,IMMRAssociation,IBIMemberReferenceDimension
{
    static final long serialVersionUID = -1832648507L;

    
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    
    protected String	___mofId;

    /**
     * Every instance starts as new; later updates pass through StateEnum.changeState in
     * set___State, so the stored state is never simply overwritten.
     */
    protected transient StateEnum	___state = StateEnum.STATE_NEW;
    
    protected final String ___generatorVersion="1.1.1";
    
    
    protected transient IRepository	___repository;

    protected transient RefObject	___metaObject;

    protected transient RefFeatured	___composite = null;

    protected transient IMMRObject   ___instantiator;

    protected String	___createdAt;
    
    protected String	___createdBy;
    
    protected String	___lastChangedAt;
    
    protected String	___lastChangedBy;
    
    protected String	___release;
    
    protected int	    ___deprecated;
    
    protected String    ___qualifiedName;
    
    protected String    ___qualifiedNameImmediatePackage;
 
    protected transient RefPackage ___immediatePackage = null;
    

    protected transient AssociationsContainer ___associationImpl;

    protected transient String ___associationId;

    /**
     * The first and second association ends are cached here by setAssociationEnds. Because they
     * are transient, they are null again after deserialization and get resolved anew on the next
     * link or query call.
     */
    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;
    
    
    /**
     * Leaves the MOF id null, so equals and hashCode cannot be used until set___MofId or ___copy
     * supplies one.
     */
    public IBIMemberReferenceDimensionImpl() {
    }

    /**
     * Binds the repository and assigns a freshly created MOF id, which from then on fixes this
     * object's identity.
     */
    public IBIMemberReferenceDimensionImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }


    public boolean exists(IBIMember Member,Dimension Dimension)
                       throws JmiException
    {
        return refLinkExists(Member,Dimension);
    }


    /**
     * Hands the Dimension to the container's second-end query and returns that collection
     * unchanged. Unlike the ref* methods, it skips type checks and end resolution, so
     * setAssociationImpl must already have run.
     */
    public java.util.Collection getMember(Dimension Dimension)
                                       throws JmiException
    {
        return (java.util.Collection) ___associationImpl.querySecondEnd(___associationId,Dimension);
    }


    public Dimension getDimension(IBIMember Member)
                           throws JmiException
    {
        java.util.Collection col = (java.util.Collection) ___associationImpl.queryFirstEnd(___associationId,Member);

        Dimension o = null;
        // Only the first element is taken, which fits the 0..1 multiplicity registered for the
        // Dimension end in setAssociationImpl; a null or empty result yields null.
        if(col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (Dimension) iter.next();
        }
        return o;
    }


    public boolean add(IBIMember Member,Dimension Dimension)
                throws JmiException
    {
        return refAddLink(Member,Dimension);
    }


    public boolean remove(IBIMember Member,Dimension Dimension)
                   throws JmiException
    {
        return refRemoveLink(Member,Dimension);
    }


 public String toString()
 {
     // For example, qualified name "a.B" with MOF id "X" gives "a.B::X (" followed by
     // Object.toString and ") ".
     return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
 }

 
 public RefObject refMetaObject() 
 {
 	// The metaobject is looked up by its fixed qualified name on every call, so the repository
 	// must also implement IRepositoryM2.
 	return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension",false);
 }

 
    public RefPackage refImmediatePackage()
    {
        // A cached root package is reported as null. When nothing is cached, the package is
        // resolved by name through the top-level M1 package and cached, unless the name is null or
        // the root name, in which case null is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else {
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }


    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package there is no outermost package, so null is returned, matching
        // how refImmediatePackage reports the root.
        if(rp == null)
            return null;

        
        // The root package counts as having no outermost package.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return null;
        
        // When the immediate package reports no outermost package of its own, that immediate
        // package is itself the outermost one.
        if(rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) 
                rp = rp_;
        }
        return rp;
    }
     

    public String refMofId()
    {
        return ___mofId;
    }

 
    public Collection refVerifyConstraints(boolean deepVerify)
    {    
		// A new Verifyer is created for each call, so no verification state carries over between
		// calls.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,	deepVerify);
    }
  
    
    public IRepository get___Repository()
    {
        return ___repository;
    }
 

    public void set___Repository(IRepository repository)
    {
        this.___repository = repository ;
    }
  

    public boolean equals(Object other)
    {
        String otherMofId = null;
        // Accepts either a repository object, compared by its refMofId, or a bare MOF id string.
        // Any other argument leaves otherMofId null and the result is false.
        if(other instanceof RefBaseObject)
            otherMofId  = ((RefBaseObject) other).refMofId();
        else if(other instanceof String)
            otherMofId  = (String) other;

        return ___mofId.equals(otherMofId);
    }


    public int hashCode()
    {
        // Hashes only the MOF id, keeping it consistent with equals for repository objects.
        return ___mofId.hashCode();
    }
	
	
    public  boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }
	
	
    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }
	
	
    public StateEnum get___State()
    {
        return ___state;
    }
	
	
    public void set___State(StateEnum state)
    {
        this.___state =  StateEnum.changeState(this.___state,state);
    }	
	

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }


    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }


    public String get___CreatedAt() 
    {
        return ___createdAt;
    }


    public void set___CreatedBy(String createdBy)
    {
        this.___createdBy = createdBy;
    }


    public String get___CreatedBy() 
    {
        return ___createdBy;
    }


    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }


    public String get___LastChangedAt() 
    {
        return ___lastChangedAt;
    }


    public void set___LastChangedBy(String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy;
    }


    public String get___LastChangedBy() 
    {
        return ___lastChangedBy;
    }



    public void set___Release(String release)
    {
    	this.___release = release;
    }
    
    
    public String get___Release()
    {
        return ___release;
    }


    public void set___Deprecated(int deprecated)
    {
        this.___deprecated = deprecated;
    }


    public int get___Deprecated()
    {
        return ___deprecated;
    }


    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }


    public void ___copy(IMMRObject o)
    {
        // Copies identity, repository, naming, package and audit fields. The composite is cleared,
        // while state, instantiator and the association container, id and ends stay as they were
        // on this object.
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

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        this.___mofId = mofId;
    }	
    
    
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }


    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    
    public void set___QualifiedName(String qualifiedName)
    {
        this.___qualifiedName = qualifiedName;
    }
    
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {      
        // The root package is stored as null, so refImmediatePackage and refOutermostPackage treat
        // this object as having no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
 
    }

    
	
    /**
     * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
     * outermost first. If this object was instantiated by B, and B by A, the loop adds B and then
     * inserts A at index 0, giving [A, B]. With no instantiator the list is empty.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent!=null) {
            if (list.size()==0)
                list.add(parent);
            else 
                list.add(0, parent);
            parent= parent.get___Instantiator();
        }
        return list;
    }
    

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }


    public void set___Instantiator(IMMRObject instantiator)
    {
        this.___instantiator = instantiator;
    }
    
    
    public boolean throwsConstraintViolations()
    {
        return false;
    }
    
    
    public void setAssociationImpl(AssociationsContainer associationImpl)
    {
        this.___associationImpl = associationImpl;
      
        // The association id is the qualified name, so set___QualifiedName must come first;
        // otherwise the id is null.
        setAssociationId(___qualifiedName);
       
        // Registers the end multiplicities: the first (IBIMember) end is 0..unbounded, with -1 as
        // the upper bound, and the second (Dimension) end is 0..1.
        ___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,-1,false,true),new MultiplicityTypeImpl(0,1,false,false),false,false);
    }

    public java.util.Collection refQuery(RefObject queryEnd,RefObject queryObject)
    {
        // The query object may belong to either end type, but queryEnd must match one of the
        // resolved ends; dispatch then goes by the end's name to refQuery(String, RefObject),
        // which applies the stricter per-end type check.
        if(!(queryObject instanceof IBIMember) && !(queryObject instanceof Dimension))
            throw new javax.jmi.reflect.TypeMismatchException(IBIMember.class,queryObject,((RefBaseObject)queryObject).refMetaObject());
	
        // Resolves the association ends before comparing the query end against them.
        setAssociationEnds();

        // The ends must be resolved before this comparison, otherwise the casts would meet null
        // fields.
        if(!(((RefBaseObject)___aeFirst).equals(queryEnd)) &&
           !(((RefBaseObject)___aeSecond).equals(queryEnd)))
            throw new javax.jmi.reflect.InvalidCallException(queryEnd,((RefBaseObject)queryEnd).refMetaObject());
      
        return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
    }
    
    public java.util.List queryFirstEnd(RefObject queryObject)
    {
        // A first-end query accepts only an IBIMember.
        if(!(queryObject instanceof IBIMember))
            throw new javax.jmi.reflect.TypeMismatchException(IBIMember.class,queryObject,((RefBaseObject)queryObject).refMetaObject());
	
        setAssociationEnds();
      
        return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
    }
    
    public java.util.List querySecondEnd(RefObject queryObject)
    {
        // A second-end query accepts only a Dimension.
        if(!(queryObject instanceof Dimension))
            throw new javax.jmi.reflect.TypeMismatchException(Dimension.class,queryObject,((RefBaseObject)queryObject).refMetaObject());
	
        setAssociationEnds();
      
        return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
    }
	
    public boolean refLinkExists(RefObject firstEnd,RefObject secondEnd)
    {
        // Null ends pass these checks and go to the container unchanged; only non-null objects of
        // the wrong type are rejected.
        if(firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember))
            throw new javax.jmi.reflect.TypeMismatchException(IBIMember.class,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
	
        if(secondEnd != null &&
           !(secondEnd instanceof org.omg.cwm.analysis.olap.Dimension))
            throw new javax.jmi.reflect.TypeMismatchException(Dimension.class,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
	
        setAssociationEnds();
            
        // The ends are resolved beforehand even though only the association id goes to the
        // container.
        return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
    }
	
    public boolean refAddLink(RefObject firstEnd,RefObject secondEnd)
    {
        // The same type rules as refLinkExists apply before a link is added.
        if(firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember))
            throw new javax.jmi.reflect.TypeMismatchException(IBIMember.class,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
	
        if(secondEnd != null &&
           !(secondEnd instanceof org.omg.cwm.analysis.olap.Dimension))
            throw new javax.jmi.reflect.TypeMismatchException(Dimension.class,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
	
        setAssociationEnds();
            
        return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
    }
	
    public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd)
    {
        // The same type rules as refLinkExists apply before a link is removed.
        if(firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember))
            throw new javax.jmi.reflect.TypeMismatchException(IBIMember.class,firstEnd,((RefBaseObject)firstEnd).refMetaObject());
	
        if(secondEnd != null &&
           !(secondEnd instanceof org.omg.cwm.analysis.olap.Dimension))
            throw new javax.jmi.reflect.TypeMismatchException(Dimension.class,secondEnd,((RefBaseObject)secondEnd).refMetaObject());
	
        setAssociationEnds();
            
        return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
    }

    
 
    // Lazily resolves the two association ends from the metamodel, in declaration order.
    private void setAssociationEnds()
    {
        // Takes the first two AssociationEnd entries of the association's contents, in order, and
        // skips any other entries. If fewer than two are found, the missing fields stay null and
        // the search runs again on the next call.
        if(___aeFirst == null     || ___aeSecond == null)
        {
        
            Association assocMeta = (Association) refMetaObject();
      
            Iterator iter = assocMeta.getContents().iterator();
      
            while (iter.hasNext() && (___aeFirst == null     || ___aeSecond == null))
            {
                Object o = iter.next();
                if(o instanceof AssociationEnd)
                {
                    if(___aeFirst == null    )
                        ___aeFirst = (AssociationEnd) o;
                    else if(___aeSecond == null    )
                        ___aeSecond = (AssociationEnd) o;
                }
            }
        }    
    }
    

    public String getAssociationId()
    {
        return ___associationId;
    }

    public void setAssociationId(String associationId)
    {
        this.___associationId = associationId;
    }

    protected int getMofLayer()
    {
        return 1;
    }
    
    /**
     * Returns every link stored under this association id in the container.
     */
    public java.util.Collection refAllLinks()
    {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }
    
    
    public java.util.Collection refQuery(String endName,RefObject queryObject)
    {
        setAssociationEnds();
      
        java.util.Collection c = null;
      
        // The first end's name is checked first, so if both ends shared a name the first end would
        // win; a name matching neither end raises InvalidNameException.
        if(((ModelElement) ___aeFirst).getName().compareTo(endName) == 0)
            c = (java.util.Collection) queryFirstEnd(queryObject);
        else if(((ModelElement) ___aeSecond).getName().compareTo(endName) == 0)
            c = (java.util.Collection) querySecondEnd(queryObject);
        else
            throw new javax.jmi.reflect.InvalidNameException(endName);
	
        return c;
    }

    /**
     * These MOF-id overloads do no type check and hand the id string straight to the container.
     */
    public java.util.List queryFirstEnd(String mofId)
    {
        setAssociationEnds();
	
        return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
    }
	
    public java.util.List querySecondEnd(String mofId)
    {
        setAssociationEnds();
	
        return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }
}

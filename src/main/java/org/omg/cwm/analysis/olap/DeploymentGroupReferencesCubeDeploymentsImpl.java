/*
 * Represents one association between cube deployments and deployment groups in a metadata
 * repository, but holds no links itself: every link operation goes to a shared
 * AssociationsContainer under this object's association id. The typed methods (exists, add,
 * remove, getCubeDeployment, getDeploymentGroup) pass straight to the reflective ref* and
 * container methods. The reflective ones check argument types and resolve the two association ends
 * from the metaobject before they call the container. setAssociationImpl must run after the
 * qualified name is set, because it copies that name into the association id and registers end
 * multiplicities under it. Equality and hashing rest on the MOF id alone; the remaining accessors
 * hold repository bookkeeping such as state, audit strings, package and instantiator.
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

public class DeploymentGroupReferencesCubeDeploymentsImpl
implements IMMRObject, IMMRAssociation, DeploymentGroupReferencesCubeDeployments
{
    final static long serialVersionUID = 29898871L;

/**
 * The logger location is keyed to the RefBaseObject class, loaded once through the
 * refBaseObjectClass cache field rather than to this class.
 */
protected static final Location ___location = Utilities.getUtilities().getLocation((DeploymentGroupReferencesCubeDeploymentsImpl.refBaseObjectClass == null ? (DeploymentGroupReferencesCubeDeploymentsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DeploymentGroupReferencesCubeDeploymentsImpl.refBaseObjectClass)); 

/**
 * Identity of the object: equals and hashCode use only this value. The no-argument constructor
 * leaves it null until set___MofId or ___copy runs.
 */
protected String ___mofId;
/**
 * Starts as NEW on every instance, including deserialized ones since the field is transient; later
 * changes go through StateEnum.changeState in set___State.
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

/**
 * Also serves as the association id and the container key once setAssociationImpl has run.
 */
protected String ___qualifiedName;
protected String ___qualifiedNameImmediatePackage;
/**
 * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage;
 * set___ImmediatePackage stores the M1 root as null.
 */
protected transient RefPackage ___immediatePackage = null;

/**
 * Shared store of the actual links; every link query, add and remove is forwarded here under
 * ___associationId.
 */
protected transient AssociationsContainer ___associationImpl;
protected transient String ___associationId;

/**
 * Filled by setAssociationEnds in the order the ends appear in the metaobject's contents; refQuery
 * compares end names and objects against these two.
 */
protected transient AssociationEnd ___aeFirst;
protected transient AssociationEnd ___aeSecond;


/**
 * Leaves repository and MOF id null; callers must supply them, e.g. through set___Repository and
 * set___MofId or ___copy, before metaobject lookups or equality work.
 */
public DeploymentGroupReferencesCubeDeploymentsImpl()
   { }

public DeploymentGroupReferencesCubeDeploymentsImpl(IRepository repository)
   { 
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
   }


/**
 * Returns true if the link-instance of this association exists.
 */
public boolean exists(CubeDeployment cubeDeployment,DeploymentGroup deploymentGroup)
throws JmiException
{
    return refLinkExists(cubeDeployment,deploymentGroup);
}

/**
 * Returns all cubeDeployment for 
 * a specified deploymentGroup.
 */
public Collection getCubeDeployment(DeploymentGroup deploymentGroup)
throws JmiException
{
	    // Passes the group to the container's second-end query directly, skipping the type check
	    // and end resolution done by querySecondEnd(RefObject).
	    return ___associationImpl.querySecondEnd(___associationId,deploymentGroup);
}

/**
 * Returns the deploymentGroup for 
 * a specified cubeDeployment.
 */
public DeploymentGroup getDeploymentGroup(CubeDeployment cubeDeployment)
throws JmiException
{
	    Collection col = ___associationImpl.queryFirstEnd(___associationId,cubeDeployment);
	    DeploymentGroup o = null;
	    
	    // Only the iterator's first element is returned; a null or empty result gives null, and
	    // any further elements are ignored.
	    if (col != null && col.size() > 0) {
	    	Iterator iter = col.iterator();
	    	o = (DeploymentGroup)iter.next();
	    	
	    }
	    
	    return o;
}

/**
 * Adds an instance of the link of this association.
 * Returns true if the link-instance could be added, and false otherwise: The links are unique.
 */
public boolean add(CubeDeployment cubeDeployment,DeploymentGroup deploymentGroup)
throws JmiException
{
    return refAddLink(cubeDeployment,deploymentGroup);
}

/**
 * Removes an instance of the link of this association.
 * Returns true if the link-instance could be removed.
 * Returns false if the link-instance did not exist.
 */
public boolean remove(CubeDeployment cubeDeployment,DeploymentGroup deploymentGroup)
throws JmiException
{
    return refRemoveLink(cubeDeployment,deploymentGroup);
}

public String toString()
   {
    // Produces e.g. "pkg.Name::id1 (DeploymentGroupReferencesCubeDeploymentsImpl@1a2b) ", with
    // "null" for an unset name.
    return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
   }

public RefObject refMetaObject()
   {
    // Looked up by fixed qualified name on every call with no caching, so the repository must
    // already be set.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap"+"."+
                                                     "DeploymentGroupReferencesCubeDeployments", false);
   }

public RefPackage refImmediatePackage()
   {
    // A cached package that is the M1 root is reported as null rather than returned.
    if (this.___immediatePackage != null) 
      {
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
       }
    } else {
        // Resolves and caches the package from its qualified name only when a name is present and
        // is not the M1 root; otherwise the field stays null and null is returned.
        if (this.___qualifiedNameImmediatePackage != null)
               if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                  this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
   }
/**
 * When there is no immediate package, or it is the M1 root, the repository's M1 top-level
 * package is returned.
 */
public RefPackage refOutermostPackage()
{
	RefPackage rp = refImmediatePackage();
	if(rp == null)
	{
		return ___repository.getTopLevelPackageM1();
    }
	else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
	{
		return ___repository.getTopLevelPackageM1();
	}
	else if (rp != null && !rp.equals(this))
	{
		// Climbs to the immediate package's own outermost package; if that call yields null, the
		// immediate package itself is returned.
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null)
		{
			rp = rp_;
		}
	}
	return rp; 
}

public String refMofId()
   {
    return ___mofId;
   }

public Collection refVerifyConstraints(boolean deepVerify)
   {
    // Constraint checking is delegated to a newly created Verifyer on each call; deepVerify is
    // passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
   }

public IRepository get___Repository()
   { 
    return ___repository;
   }
    
public void set___Repository(IRepository repository)
   { 
    this.___repository = repository;
   }

/**
 * Accepts either a repository object or a bare MOF id string, so equals("id1") is true when this
 * MOF id is "id1". Any other type leaves otherMofId null and yields false.
 */
public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        } 
  return ___mofId.equals(otherMofId);
}

public int hashCode() {
        // Matches equals for repository objects, since both depend on the MOF id only.
        return ___mofId.hashCode();
}

public boolean is___Changed()
   { 
    return ___state == StateEnum.STATE_CHANGED;
   }

public boolean is___New()
   { 
    return ___state == StateEnum.STATE_NEW;
   }

public StateEnum get___State()
   { 
    return this.___state;
   }

public void set___State(StateEnum state)
   {
    // The new state is computed by StateEnum.changeState from the current and requested states,
    // not simply assigned.
    this.___state = StateEnum.changeState(this.___state, state);
   }

public String get___GeneratorVersion()
   { 
    return this.___generatorVersion;
   }

public void set___CreatedAt(String createdAt)
   { 
    this.___createdAt = createdAt;
   }

public String get___CreatedAt()
   { 
    return this.___createdAt;
   }

public void set___CreatedBy(String createdBy)
   { 
    this.___createdBy = createdBy;
   }

public String get___CreatedBy()
   { 
    return this.___createdBy;
   }

public void set___LastChangedAt(String lastChangedAt)
   { 
    this.___lastChangedAt = lastChangedAt;
   }

public String get___LastChangedAt()
   { 
    return this.___lastChangedAt;
   }

public void set___LastChangedBy(String lastChangedBy)
   { 
    this.___lastChangedBy = lastChangedBy;
   }

public String get___LastChangedBy()
   { 
    return this.___lastChangedBy;
   }

public void set___Release(String release)
   { 
    this.___release = release;
   }

public String get___Release()
   { 
    return this.___release;
   }

public void set___Deprecated(int deprecated)
   { 
    this.___deprecated = deprecated;
   }

public int get___Deprecated()
   { 
    return this.___deprecated;
   }

public void set___ImmediateComposite(RefFeatured feature)
   { 
    this.___composite = feature;
   }

/**
 * Copies identity, naming, package and audit fields only; the composite is cleared, while state,
 * instantiator, association container, association id and cached ends keep their current values.
 */
public void ___copy(IMMRObject o)
   { 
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
    return this.___mofId;
   }
public void set___MofId(String mofId)
   { 
    this.___mofId = mofId;
   }
public String get___QualifiedName()
   {
    return this.___qualifiedName;
   }
public String get___QualifiedNameImmediatePackage()
   {
    return this.___qualifiedNameImmediatePackage;
   }
public RefPackage get___ImmediatePackage()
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
public void set___ImmediatePackage(RefPackage immediatePackage)
   {
    // The M1 root package is stored as null so that refImmediatePackage and refOutermostPackage
    // treat it as absent.
    if (immediatePackage != null)
       { 
        if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
              this.___immediatePackage = null;
        } else {
           this.___immediatePackage = immediatePackage;
        }
    } else {
        this.___immediatePackage = immediatePackage;
    }
 }
/**
 * Builds the chain outermost first. With this created by A and A by B: A is added to the empty
 * list giving [A], then B is inserted at index 0 giving [B, A]; the loop stops when an
 * instantiator returns null.
 */
public java.util.List get___ListOfInstantiators()
   {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
       { 
        if (list.size() == 0) list.add(parent);
        else list.add(0, parent);
       }
    return list;
   }

public IMMRObject get___Instantiator()
   {
    return this.___instantiator;
   }

public void set___Instantiator(IMMRObject instantiator)
   {
    this.___instantiator = instantiator;
   }
public boolean throwsConstraintViolations()
   {
    return true;
   }

/**
 * Must be called after set___QualifiedName and before any link method, since those read both the
 * container and the association id set here.
 */
public void setAssociationImpl(AssociationsContainer associationImpl)
{
	this.___associationImpl = associationImpl;
	setAssociationId(___qualifiedName);	
	// Registers end information under the qualified name: one end with bounds 0..-1 (no upper
	// limit in MOF) and one with exactly 1..1.
	this.___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0, -1, false, true),new MultiplicityTypeImpl(1, 1, false, false),false,false);
}

/**
 * Returns the objects linked to the passed queryObject
 *
 * @param   queryEnd
 *          the end of the association to which the passed
 *          queryObject refers to. This is done by passing
 *          the Ref-object of the metamodel for the queryEnd.
 * @param   queryObject
 *          the instance to query.
 */
public Collection refQuery(RefObject queryEnd, RefObject queryObject)
{
	// Accepts an object of either end type; when it matches neither, the exception names
	// CubeDeployment as the expected type.
	if((!(queryObject instanceof CubeDeployment)) && (!(queryObject instanceof DeploymentGroup)))
		throw new TypeMismatchException((cubeDeploymentClass == null ? (cubeDeploymentClass = classForName("org.omg.cwm.analysis.olap.CubeDeployment")) : cubeDeploymentClass),queryObject,queryObject.refMetaObject());
	
	// The association ends are resolved through setAssociationEnds before they are compared.
	setAssociationEnds();
	
	// The given end must equal one of the two resolved metamodel ends, otherwise
	// InvalidCallException; dispatch then goes by that end's name.
	if((!this.___aeFirst.equals(queryEnd)) && (!this.___aeSecond.equals(queryEnd)))
		throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
	
	return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
}

public List queryFirstEnd(RefObject queryObject)
{
	// Only cube deployments may be queried from the first end; a mismatch raises
	// TypeMismatchException before the container is used.
	if(!(queryObject instanceof CubeDeployment))
		throw new TypeMismatchException((cubeDeploymentClass == null ? (cubeDeploymentClass = classForName("org.omg.cwm.analysis.olap.CubeDeployment")) : cubeDeploymentClass),queryObject,queryObject.refMetaObject());
	
	setAssociationEnds();
	
	return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
}

public List querySecondEnd(RefObject queryObject)
{
	// Only deployment groups may be queried from the second end.
	if(!(queryObject instanceof DeploymentGroup))
		throw new TypeMismatchException((deploymentGroupClass == null ? (deploymentGroupClass = classForName("org.omg.cwm.analysis.olap.DeploymentGroup")) : deploymentGroupClass),queryObject,queryObject.refMetaObject());
	
	setAssociationEnds();
	
	return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
}

/**
 * Returns true if the link-instance of this association exists.
 *
 * @param   firstEnd
 *          The instance of the first end of the link to be queried
 * @param   secondEnd
 *          The instance of the second end of the link to be queried
 */
public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
{
	// A null end skips its type check and is passed to the container as null; only non-null ends
	// must be a CubeDeployment or DeploymentGroup respectively.
	if(firstEnd != null){
	if(!(firstEnd instanceof CubeDeployment))
		throw new TypeMismatchException((cubeDeploymentClass == null ? (cubeDeploymentClass = classForName("org.omg.cwm.analysis.olap.CubeDeployment")) : cubeDeploymentClass),firstEnd,firstEnd.refMetaObject());
	}
	if(secondEnd != null){
	if(!(secondEnd instanceof DeploymentGroup))
		throw new TypeMismatchException((deploymentGroupClass == null ? (deploymentGroupClass = classForName("org.omg.cwm.analysis.olap.DeploymentGroup")) : deploymentGroupClass),secondEnd,secondEnd.refMetaObject());
	}
	setAssociationEnds();
	
	return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
}

/**
 * Adds an instance of the link of this association.
 * Returns true if the link-instance could be added, and
 * false otherwise: The links are unique.
 *
 * @param   firstEnd
 *          The instance of the first end of the link to be queried
 * @param   secondEnd
 *          The instance of the second end of the link to be queried
 */
public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
{
	// Same checks as refLinkExists: non-null ends must have the right types, null ends pass
	// through to the container.
	if(firstEnd != null){
	if(!(firstEnd instanceof CubeDeployment))
		throw new TypeMismatchException((cubeDeploymentClass == null ? (cubeDeploymentClass = classForName("org.omg.cwm.analysis.olap.CubeDeployment")) : cubeDeploymentClass),firstEnd,firstEnd.refMetaObject());
	}
	if(secondEnd != null){
	if(!(secondEnd instanceof DeploymentGroup))
		throw new TypeMismatchException((deploymentGroupClass == null ? (deploymentGroupClass = classForName("org.omg.cwm.analysis.olap.DeploymentGroup")) : deploymentGroupClass),secondEnd,secondEnd.refMetaObject());
	}
	setAssociationEnds();
	
	return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
}

/**
 * Removes an instance of the link of this association.
 * Returns true if the link-instance could be removed.
 * Returns false if the link-instance did not exist.
 *
 * @param   firstEnd
 *          The instance of the first end of the link to be queried
 * @param   secondEnd
 *          The instance of the second end of the link to be queried
 */
public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
{
	// Same type checks as refAddLink; the container decides whether the link existed and so
	// whether true or false is returned.
	if(firstEnd != null){
	if(!(firstEnd instanceof CubeDeployment))
		throw new TypeMismatchException((cubeDeploymentClass == null ? (cubeDeploymentClass = classForName("org.omg.cwm.analysis.olap.CubeDeployment")) : cubeDeploymentClass),firstEnd,firstEnd.refMetaObject());
	}
	if(secondEnd != null){
	if(!(secondEnd instanceof DeploymentGroup))
		throw new TypeMismatchException((deploymentGroupClass == null ? (deploymentGroupClass = classForName("org.omg.cwm.analysis.olap.DeploymentGroup")) : deploymentGroupClass),secondEnd,secondEnd.refMetaObject());
	}
	setAssociationEnds();
	
	return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
}

/**
 * Resolves the ends lazily: the first AssociationEnd in the metaobject's contents becomes
 * ___aeFirst and the next one ___aeSecond, and non-end contents are skipped. The walk stops once
 * both are set; if fewer than two ends exist, the missing one stays null and the walk repeats on
 * the next call.
 */
private void setAssociationEnds() {
	if((this.___aeFirst == null)||(this.___aeSecond == null)){
		Association assocMeta = (Association)refMetaObject();
		java.util.Iterator iter = assocMeta.getContents().iterator();
		while(iter.hasNext() && ((this.___aeFirst == null)||(this.___aeSecond == null))){
			Object o = iter.next();
			if(o instanceof AssociationEnd){
				if(this.___aeFirst == null){
					this.___aeFirst = (AssociationEnd)o;
				}
				else{
					if(this.___aeSecond == null){
						this.___aeSecond = (AssociationEnd)o;
					}
				}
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

/**
 * Fixed at layer 1, the instance (M1) layer.
 */
protected int getMofLayer()
{
	return 1;
}

/**
 * Returns every link stored under this association id; end resolution runs first as with the other
 * reflective calls.
 */
public Collection refAllLinks()
{
	setAssociationEnds();
	
	return ___associationImpl.refAllLinks(getAssociationId());
}

public Collection refQuery(String endName, RefObject queryObject)
{
	setAssociationEnds();
	
	Collection c = null;
	
	// Names are checked first end first, so if both ends had the same name the first-end query
	// would win. For example, with ends named "cubeDeployment" and "deploymentGroup", passing
	// "deploymentGroup" runs querySecondEnd, and any other name raises InvalidNameException.
	if(this.___aeFirst.getName().compareTo(endName) == 0){
		c = queryFirstEnd(queryObject);
	}
	else{
		if(this.___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		}
		else{						
			throw new InvalidNameException(endName);
		}
	}
	
	return c;
}

/**
 * Queries by raw MOF id, so no type check is possible here, unlike queryFirstEnd(RefObject).
 */
public List queryFirstEnd(String mofId)
{
	setAssociationEnds();
	
	return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
}

public List querySecondEnd(String mofId)
{
	setAssociationEnds();
	
	return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
}

public AssociationsContainer get___AssociationsContainer()
{
	return ___associationImpl;
}

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        // Converts the checked ClassNotFoundException into NoClassDefFoundError so it can be used
        // inside the static field initializer and the inline cache expressions.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Class caches filled on first use by the ternary expressions that reference them, so each
     * Class.forName normally runs once per class.
     */
    static Class refBaseObjectClass;
    static Class cubeDeploymentClass;
    static Class deploymentGroupClass;

}

/*
 * Represents one repository association that links CubeDeployment objects (first end) to
 * CubeRegion objects (second end). The typed operations exists, add and remove forward to the
 * reflective refLinkExists, refAddLink and refRemoveLink. Those check argument types, resolve the
 * two association ends from the metaobject if they are not yet cached, and then delegate to a
 * shared AssociationsContainer keyed by the association id. setAssociationImpl must run before any
 * link or query call, and it takes the id from the qualified name, so the qualified name has to be
 * set first. Equality and hashing go by MOF id, which must be non-null before either is used.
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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class CubeRegionOwnsCubeDeploymentsImpl implements IMMRObject, IMMRAssociation, CubeRegionOwnsCubeDeployments {

	// Serial ID
	static final long serialVersionUID = -936962109;
	
	// have a common Location object
	protected static final Location ___location = Utilities.getUtilities().getLocation((CubeRegionOwnsCubeDeploymentsImpl.refBaseObjectClass != null) ? CubeRegionOwnsCubeDeploymentsImpl.refBaseObjectClass : (CubeRegionOwnsCubeDeploymentsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

	/**
	 * Identity of the object: equals and hashCode dereference it, so it must be set by the
	 * repository constructor, set___MofId or ___copy first.
	 */
	protected String ___mofId;
	/**
	 * Starts as NEW and afterwards changes only through StateEnum.changeState in set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Needed by refMetaObject, refImmediatePackage and refOutermostPackage; it is transient, so it
	 * must be set again with set___Repository after deserialization.
	 */
	protected transient IRepository ___repository;

	// prerequisites for RefObjects
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;

	/**
	 * Parent link walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;

	// MMR internal attributes:
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	// prerequisites for RefPackage
	protected String ___qualifiedName;
	/**
	 * Name used to resolve ___immediatePackage lazily in refImmediatePackage when no package
	 * object is cached.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	// Associations:
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	/**
	 * First and second AssociationEnd of the metaobject, filled on demand by setAssociationEnds.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	//******************************************************
	// constructors

	/* no-arg constructor. Leaves all fields at their defaults. */
	public CubeRegionOwnsCubeDeploymentsImpl() {
	}

	/**
	 * Generates a fresh MOF id, unlike the no-arg constructor, which leaves it null.
	 */
	public CubeRegionOwnsCubeDeploymentsImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	// Additional Operations

public boolean exists(CubeDeployment cubeDeployment, CubeRegion cubeRegion) throws JmiException
{
    return this.refLinkExists(cubeDeployment, cubeRegion);
}

/**
 * Hands the region straight to the container's second-end query, without the type check or end
 * resolution that querySecondEnd(RefObject) performs.
 */
public java.util.List getCubeDeployment(CubeRegion cubeRegion) throws JmiException
{
    return ___associationImpl.querySecondEnd(___associationId, cubeRegion);
}

public org.omg.cwm.analysis.olap.CubeRegion getCubeRegion(CubeDeployment cubeDeployment) throws JmiException
{
    // Returns the first element of the first-end query, or null when the result is null or empty.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, cubeDeployment);
    org.omg.cwm.analysis.olap.CubeRegion o = null;
    if((col != null) && (col.size() > 0))
    {
        java.util.Iterator iter = col.iterator();
        o = (org.omg.cwm.analysis.olap.CubeRegion)iter.next();
    }

    return o;
}

public boolean add(CubeDeployment cubeDeployment, CubeRegion cubeRegion) throws JmiException
{
    return this.refAddLink(cubeDeployment, cubeRegion);
}

public boolean remove(CubeDeployment cubeDeployment, CubeRegion cubeRegion) throws JmiException
{
    return this.refRemoveLink(cubeDeployment, cubeRegion);
}

	//******************************************************

	// RefObject operations
	// delivers 'pretty' description of this object
	public String toString() {
		// Produces "qualifiedName::mofId (default Object string) ", with "null" printed for any
		// field that is unset.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	public RefObject refMetaObject() {
		// Looks the metaobject up by its fixed qualified name on each call; ___metaObject is not
		// consulted.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeRegionOwnsCubeDeployments", false);
	}

	/**
	 * A cached package that is the M1 root is reported as null. With nothing cached, a non-root
	 * package name is resolved through the top-level M1 package and cached. In every other case
	 * the cached value, possibly null, is returned.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null
	      && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * With no parent package, or with the M1 root as parent, the repository's top-level M1 package
	 * is the answer. Otherwise the parent is asked for its own outermost package, and the parent
	 * itself is kept if that call returns null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			// With no parent package the repository's M1 top-level package is outermost.
			return ___repository.getTopLevelPackageM1();
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// equals compares MOF ids, so this guard stops the recursion when the parent reports the
		// same id as this object.
		if (rp != null
		  && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	// verifies constraints of a RefObject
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
	 * Accepts another RefBaseObject or a bare MOF id string. Any other argument leaves otherMofId
	 * null, and the result is false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}


	// RefBaseObject operations
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	// get/set methods for MMR i.e. internal attributes 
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
		this.___composite = feature;
	}

	/**
	 * Copies identity, package and bookkeeping fields from o, but not state, instantiator,
	 * repository-independent association fields or association ends; the composite is reset to
	 * null.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject  o) {
		___mofId                       =o.get___MofId();
		___repository                  =o.get___Repository();
		___qualifiedName               =o.get___QualifiedName();
		___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		___immediatePackage            =o.get___ImmediatePackage();
		___composite                   =null;
		___createdAt                   =o.get___CreatedAt();
		___createdBy                   =o.get___CreatedBy();
		___lastChangedAt               =o.get___LastChangedAt();
		___lastChangedBy               =o.get___LastChangedBy();
		___release                     =o.get___Release();
		___deprecated                  =o.get___Deprecated();

	}

	public java.lang.String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	// RefPackage methods
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


	/**
	 * The M1 root package is stored as null, so that the root never appears as an immediate
	 * package.
	 */
	public void set___ImmediatePackage(RefPackage  immediatePackage) {
		if (immediatePackage != null
			&& ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Each ancestor is inserted at the front, so the list runs from the outermost instantiator
	 * down. For this→A→B the result is [B, A], and it is empty when there is no instantiator.
	 */
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Returns true in every case, which makes refAddLink reject cross-package links involving this
	 * object, the same as for a peer that returns true.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/* IMMRAssociation stuff */
	public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
		// The association id is the current qualified name, so set___QualifiedName must run before
		// this call.
		this.___associationImpl = associationImpl;
	    this.setAssociationId( this.___qualifiedName );
	    
	    // Registers end multiplicities: the first end is 0 to -1, where -1 means unbounded in MOF
	    // multiplicity, and the second end is exactly 1.
	    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
		    new MultiplicityTypeImpl(0,-1,true,true),
		    new MultiplicityTypeImpl(1,1,false,false),false,true );

	}

	/**
	 * queryObject must be of either end type, and queryEnd must equal one of the cached ends. The
	 * call is then re-dispatched by end name, where the stricter per-end type check applies. For
	 * example, a CubeRegion queried on the first end fails in queryFirstEnd.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if(!(queryObject instanceof org.omg.cwm.analysis.olap.CubeDeployment)
			&& !(queryObject instanceof org.omg.cwm.analysis.olap.CubeRegion)
		) {
			throw new TypeMismatchException((cubeDeploymentClass != null) ? cubeDeploymentClass :
				(cubeDeploymentClass = loadClass("org.omg.cwm.analysis.olap.CubeDeployment")), queryObject, queryObject.refMetaObject());
			}

		if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}

		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.analysis.olap.CubeDeployment)) {
			throw new TypeMismatchException((cubeDeploymentClass != null) ? cubeDeploymentClass :
				(cubeDeploymentClass = loadClass("org.omg.cwm.analysis.olap.CubeDeployment")), queryObject, queryObject.refMetaObject());
			}

		// Resolves the ends before delegating, so that later refQuery calls can compare against
		// them.
		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof org.omg.cwm.analysis.olap.CubeRegion)) {
			// The check is against CubeRegion, and the exception reports CubeRegion as the
			// expected type.
			throw new TypeMismatchException((cubeRegionClass != null) ? cubeRegionClass :
				(cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")), queryObject, queryObject.refMetaObject());
			}

		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}

	/**
	 * Either argument may be null; nulls pass the type checks and go to the container unchanged.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null
		&& !(firstEnd instanceof org.omg.cwm.analysis.olap.CubeDeployment)) {
			throw new TypeMismatchException((cubeDeploymentClass != null) ? cubeDeploymentClass :
				(cubeDeploymentClass = loadClass("org.omg.cwm.analysis.olap.CubeDeployment")), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null
		&& !(secondEnd instanceof org.omg.cwm.analysis.olap.CubeRegion)) {
			throw new TypeMismatchException((cubeRegionClass != null) ? cubeRegionClass :
				(cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")), secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();

		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null
		&& !(firstEnd instanceof org.omg.cwm.analysis.olap.CubeDeployment)) {
			throw new TypeMismatchException((cubeDeploymentClass != null) ? cubeDeploymentClass :
				(cubeDeploymentClass = loadClass("org.omg.cwm.analysis.olap.CubeDeployment")), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null
		&& !(secondEnd instanceof org.omg.cwm.analysis.olap.CubeRegion)) {
			throw new TypeMismatchException((cubeRegionClass != null) ? cubeRegionClass :
				(cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")), secondEnd, secondEnd.refMetaObject());
		}
		 
		// Outermost packages are compared by reference. When they differ, the link is rejected if
		// either end is not an IMMRObject, or if both ends report throwsConstraintViolations; it
		// is allowed only when at least one of them opts out.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
			if ( !(firstEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject) 
			|| !(secondEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject)) {
				throw new ClosureViolationException(firstEnd, secondEnd);
			}
			if (((com.sap.ip.mmr.m1layer.IMMRObject)firstEnd).throwsConstraintViolations()
			&& ((com.sap.ip.mmr.m1layer.IMMRObject)secondEnd).throwsConstraintViolations()) {
				throw new ClosureViolationException(firstEnd, secondEnd);
			}
		}

		setAssociationEnds();

		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if (firstEnd != null
		&& !(firstEnd instanceof org.omg.cwm.analysis.olap.CubeDeployment)) {
			throw new TypeMismatchException((cubeDeploymentClass != null) ? cubeDeploymentClass :
				(cubeDeploymentClass = loadClass("org.omg.cwm.analysis.olap.CubeDeployment")), firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null
		&& !(secondEnd instanceof org.omg.cwm.analysis.olap.CubeRegion)) {
			throw new TypeMismatchException((cubeRegionClass != null) ? cubeRegionClass :
				(cubeRegionClass = loadClass("org.omg.cwm.analysis.olap.CubeRegion")), secondEnd, secondEnd.refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}

    
	/**
	 * Takes the first two AssociationEnd entries of the metaobject's contents in iteration order;
	 * the first one found becomes the first end. It does nothing once both ends are cached, and
	 * the loop stops as soon as both are found.
	 */
	private void setAssociationEnds() {
	if(this.___aeFirst == null || this.___aeSecond == null) {
		 Association assocMeta = (Association)refMetaObject();
	
		 Iterator iter = assocMeta.getContents().iterator();
		 while ( iter.hasNext() &&(this.___aeFirst == null || this.___aeSecond == null)) {
			Object o = iter.next();
	
			if ( o instanceof AssociationEnd) {
				if(this.___aeFirst == null) {
					this.___aeFirst = (AssociationEnd)o;
				}
				else if(this.___aeSecond == null) {
					this.___aeSecond = (AssociationEnd)o;
				}
		 	}
		 }
	}
    }
	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String associationId) {
		this.___associationId = associationId;
	}


	protected int getMofLayer() {
		return 1;
	}
public java.util.Collection refAllLinks()
{
    setAssociationEnds();
    return ___associationImpl.refAllLinks(this.getAssociationId());
}

/**
 * The end name is matched against the first end and then the second; a name matching neither
 * raises InvalidNameException.
 */
public java.util.Collection refQuery(String endName, RefObject queryObject)
{
    setAssociationEnds();
    Collection c = null;
    if( this.___aeFirst.getName().compareTo(endName) == 0)
    {
        c = this.queryFirstEnd(queryObject);
    }
    else if( this.___aeSecond.getName().compareTo(endName) == 0)
    {
        c = this.querySecondEnd(queryObject);
    }
    else
    {
        throw new InvalidNameException(endName);
    }

    return c;
}

/**
 * These MOF-id variants skip all type checks and pass the id straight to the container.
 */
public List queryFirstEnd(String mofId)
{
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
}

public List querySecondEnd(String mofId)
{
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
}

public AssociationsContainer get___AssociationsContainer()
{
    return ___associationImpl;
}



	/**
	 * Loads a class by name, turning a missing class into a NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Class objects cached on first use by the conditional expressions in the type checks and in
	 * the Location initializer.
	 */
	static Class refBaseObjectClass;
	static Class cubeDeploymentClass;
	static Class cubeRegionClass;
}

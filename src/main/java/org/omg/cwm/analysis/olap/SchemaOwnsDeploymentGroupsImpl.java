/*
 * Implements the association in which each deployment group (first end) is owned by a schema
 * (second end), on top of a shared AssociationsContainer that stores the actual links under the
 * association's qualified name. The typed methods exists, getDeploymentGroup, getSchema, add and
 * remove forward to the reflective ref* and query methods. Those check the end types, lazily
 * resolve the two AssociationEnd metaobjects from the repository, and delegate to the container.
 * The class also carries repository bookkeeping: a mofId that alone drives equals and hashCode, a
 * lifecycle state, audit strings, and a cached immediate package. Before any link call, the
 * repository and qualified name have to be set and then setAssociationImpl called, since it fixes
 * the association id and the container.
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

/**
 * <p>Class: SchemaOwnsDeploymentGroupsImpl</p> 
 * <p>Description: Implementation class of 
 *  SchemaOwnsDeploymentGroups. 
 *  For more details, see associated interface
 *  {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}.
 * </p>
 */
public class SchemaOwnsDeploymentGroupsImpl implements IMMRObject, IMMRAssociation, SchemaOwnsDeploymentGroups {

    /**
     * Initialization
     */
    public SchemaOwnsDeploymentGroupsImpl() {
        // Leaves the repository and mofId null, so set___Repository and set___MofId (or ___copy)
        // have to run before equals, hashCode or any repository lookup is used.
        super();
    }

    /**
     * Initialization - used for new objects
     */
    public SchemaOwnsDeploymentGroupsImpl(IRepository repository) {
        // New objects get a freshly generated mofId, and the field initializer gives them
        // STATE_NEW, so is___New() is true until set___State changes it.
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    ///////////////////////////////////////////////////////////
    //
    //  Reference
    //
    ///////////////////////////////////////////////////////////
    /**
     * Specification see {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}
     */
    public boolean exists(org.omg.cwm.analysis.olap.DeploymentGroup deploymentGroup, org.omg.cwm.analysis.olap.Schema schema) throws JmiException {
        // The deployment group goes in as the first end and the schema as the second, matching the
        // type checks in refLinkExists.
        return refLinkExists(deploymentGroup, schema);
    }

    /**
     * Specification see {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}
     */
    public Collection getDeploymentGroup(org.omg.cwm.analysis.olap.Schema schema) throws JmiException {
        // Skips the type check and setAssociationEnds and reads ___associationId directly, so it
        // only works after setAssociationImpl has stored both the container and the id.
        return ___associationImpl.querySecondEnd(___associationId, schema);
    }

    /**
     * Specification see {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}
     */
    public org.omg.cwm.analysis.olap.Schema getSchema(org.omg.cwm.analysis.olap.DeploymentGroup deploymentGroup) throws JmiException {
        // Asking with a first-end object returns the linked second-end objects, so a deployment
        // group yields its schema(s).
        Collection col = ___associationImpl.queryFirstEnd(___associationId, deploymentGroup);
        Schema o = null;
        // A null or empty result yields null; if the container returns several entries, only the
        // first one iterated is returned.
        if ((col != null) && (col.size() > 0)) {
            Iterator iter = col.iterator();
            o = (Schema)iter.next();
        }
        return o;
    }

    /**
     * Specification see {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}
     */
    public boolean add(org.omg.cwm.analysis.olap.DeploymentGroup deploymentGroup, org.omg.cwm.analysis.olap.Schema schema) throws JmiException {
        // Goes through refAddLink, so the type checks and the same-outermost-package rule apply
        // before the link is stored.
        return refAddLink(deploymentGroup, schema);
    }

    /**
     * Specification see {@see org.omg.cwm.analysis.olap.SchemaOwnsDeploymentGroups}
     */
    public boolean remove(org.omg.cwm.analysis.olap.DeploymentGroup deploymentGroup, org.omg.cwm.analysis.olap.Schema schema) throws JmiException {
        // Delegates with the same end order as add, so a pair added here is removed by passing the
        // same two arguments.
        return refRemoveLink(deploymentGroup, schema);
    }

    ///////////////////////////////////////////////////////////
    //
    //  java language methdos
    //
    ///////////////////////////////////////////////////////////
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Gives qualified name and mofId followed by Object.toString(), whose hash part comes from
        // the mofId-based hashCode below.
        return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
    }

    ///////////////////////////////////////////////////////////
    //
    //  refBaseObject
    //
    ///////////////////////////////////////////////////////////
    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
     */
    public RefObject refMetaObject() {
       // Resolves the association's metaobject by its fixed qualified name on every call;
       // setAssociationEnds reads the association ends from it.
       return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.SchemaOwnsDeploymentGroups", false);
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
       // A cached package that is the root sentinel is reported as null, so callers never see the
       // root as an immediate package.
       if (___immediatePackage != null) {
           if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
               return null;
           }
       } else if ((___qualifiedNameImmediatePackage != null) && 
                  (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
           // With no cached package but a non-root name, the package is looked up from the M1
           // top-level package and cached, so the lookup happens at most once while the cache is
           // set.
           RefPackage rootPackage = ___repository.getTopLevelPackageM1();
           ___immediatePackage = rootPackage.refPackage(___qualifiedNameImmediatePackage);
       }
       return ___immediatePackage;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        // This walks up through immediate packages. With no package, or when the parent is the
        // root sentinel, the repository's M1 top-level package is returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            } else if ((rp != null) && (!rp.equals(this))) {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                }
            } 
            return rp;
        }
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refMofId()
     */
    public String refMofId() {
        return ___mofId;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        // Constraint checking is handed to a fresh Verifyer; deepVerify is passed through
        // unchanged and the result is whatever that verifier collects.
        return v.refVerifyConstraints(this, deepVerify);
    }

    ///////////////////////////////////////////////////////////
    //
    //  Interface methods from IMMRObject
    //
    ///////////////////////////////////////////////////////////
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
     */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        // Identity is the mofId alone: another repository object with the same mofId, or the mofId
        // string itself, counts as equal; any other type is compared against null and yields
        // false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();    
        } else if (other instanceof String) {
            otherMofId =(String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#hashCode()
     */
    public int hashCode() {
        // Matches equals by hashing only the mofId, so changing it with set___MofId while the
        // object sits in a hash set or map key would lose it there.
        return this.___mofId.hashCode();
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    public boolean is___Changed() {
        // StateEnum constants are compared by reference, so only the exact STATE_CHANGED constant
        // counts.
        return this.___state == StateEnum.STATE_CHANGED;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.m1layer.StateEnum)
     */
    public void set___State(StateEnum state) {
        // The new state is not taken as given; StateEnum.changeState computes it from the current
        // state and the requested one.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release() {
        return this.___release;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        // Only stored here; ___copy resets it to null rather than taking the source's composite.
        this.___composite = feature;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void ___copy(IMMRObject o) {
    	// set all attributes except the flags
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The copy does not inherit the source's composite; state, instantiator, association
        // container, association id and cached ends are also left as they were on this object.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
     */
    public String get___MofId() {
        return this.___mofId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root sentinel package is stored as null, which matches refImmediatePackage reporting
        // it as null.
        if ((immediatePackage != null) && 
            (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
     */
    public List get___ListOfInstantiators() {
        // Builds the chain from the direct instantiator upward, inserting each ancestor at the
        // front: with instantiator A whose instantiator is B, the list goes [A] then [B, A], so
        // the farthest ancestor comes first and the direct one last.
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

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
     */
    public boolean throwsConstraintViolations() {
        // Returning true means a cross-package link with another object that also returns true is
        // refused by refAddLink's closure check.
        return true;
    }

    ///////////////////////////////////////////////////////////
    //
    //  Interface methods from IMMRAssociation
    //
    ///////////////////////////////////////////////////////////
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer)
     */
    public void setAssociationImpl(AssociationsContainer impl) {
        // The association id is taken from the qualified name, so set___QualifiedName has to be
        // called first; the end information is then registered in the container under that same
        // id, first end's multiplicity before the second's.
        this.___associationImpl = impl;
        setAssociationId(this.___qualifiedName);
        ___associationImpl.addAssociationEndInfo(this.___qualifiedName, 
                                                 new MultiplicityTypeImpl(0, -1, false, true),
                                                 new MultiplicityTypeImpl(1, 1, false, false),
                                                 false, true);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Accepts an object of either end type here; the exception names the deployment group type
        // even when a schema was expected, and the precise per-end type check happens later in
        // queryFirstEnd or querySecondEnd.
        if (!((queryObject instanceof org.omg.cwm.analysis.olap.DeploymentGroup) ||
              (queryObject instanceof org.omg.cwm.analysis.olap.Schema))) {
            
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) : 
                    SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass, queryObject, queryObject.refMetaObject());
        }
        // The ends must be resolved before queryEnd can be compared with them.
        setAssociationEnds();
        if (!(___aeFirst.equals(queryEnd) ||
                ___aeSecond.equals(queryEnd))) {

            // Only the two AssociationEnd metaobjects of this association are valid query ends;
            // anything else is rejected.
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        // Dispatches by end name, so a second-end query with a deployment group passes the check
        // above but then fails in querySecondEnd, which requires a Schema.
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(javax.jmi.reflect.RefObject)
     */
    public List queryFirstEnd(RefObject queryObject) {
        // Querying from the first end requires a deployment group; the container returns the
        // objects linked to it at the other end.
        if (!(queryObject instanceof DeploymentGroup)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) : 
                    SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        // The ends are resolved first even though only the association id is passed on, which
        // keeps ___aeFirst and ___aeSecond populated for later name-based calls.
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(javax.jmi.reflect.RefObject)
     */
    public List querySecondEnd(RefObject queryObject) {
        // Querying from the second end requires a schema; getDeploymentGroup relies on the same
        // container call to list a schema's deployment groups.
        if (!(queryObject instanceof Schema)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.schemaClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.schemaClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.Schema")) : 
                    SchemaOwnsDeploymentGroupsImpl.schemaClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refLinkExists(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips the type check and is handed on to the container as is; only a non-null
        // object of the wrong type throws.
        if ((firstEnd != null) && !(firstEnd instanceof DeploymentGroup)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) : 
                    SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof Schema)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.schemaClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.schemaClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.Schema")) : 
                    SchemaOwnsDeploymentGroupsImpl.schemaClass, secondEnd, secondEnd.refMetaObject());
        }
        // Existence is decided by the container for this association id and the given pair, with
        // the deployment group always as the first end.
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refAddLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        // Same end typing as refLinkExists: first end a deployment group, second a schema.
        if ((firstEnd != null) && !(firstEnd instanceof DeploymentGroup)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) : 
                    SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof Schema)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.schemaClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.schemaClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.Schema")) : 
                    SchemaOwnsDeploymentGroupsImpl.schemaClass, secondEnd, secondEnd.refMetaObject());
        }
        // Closure rule: ends under different outermost packages (compared by reference) may only
        // be linked when at least one of two repository objects returns false from
        // throwsConstraintViolations; if either end is not such a repository object, the mismatch
        // always throws.
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
                if (((IMMRObject)firstEnd).throwsConstraintViolations() &&
                    ((IMMRObject)secondEnd).throwsConstraintViolations()) {
                    
                    throw new ClosureViolationException(firstEnd, secondEnd);
                }
            } else {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }
        setAssociationEnds();
        // Whether a link was actually created is decided and reported by the container.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refRemoveLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        // Removal uses the same type checks as adding but no package check, so an existing
        // cross-package link can still be removed.
        if ((firstEnd != null) && !(firstEnd instanceof DeploymentGroup)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) : 
                    SchemaOwnsDeploymentGroupsImpl.deploymentGroupClass, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof Schema)) {
            throw new TypeMismatchException(SchemaOwnsDeploymentGroupsImpl.schemaClass == null ? 
                    (SchemaOwnsDeploymentGroupsImpl.schemaClass = 
                        SchemaOwnsDeploymentGroupsImpl.loadClass("org.omg.cwm.analysis.olap.Schema")) : 
                    SchemaOwnsDeploymentGroupsImpl.schemaClass, secondEnd, secondEnd.refMetaObject());
        }
        // The container decides whether the pair existed and reports that in the returned flag.
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    /* Resolve (once) the Association End object */
    private void setAssociationEnds () {
        // Runs the lookup only while an end is still missing; once both are found, later calls
        // return immediately.
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();
            Collection collContents = assocMeta.getContents();
            Iterator iter = collContents.iterator();
            // The first AssociationEnd met in the metaobject's contents becomes the first end and
            // the next one the second, so the content order defines which end name maps to
            // queryFirstEnd; other content types are skipped.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
                    }		    
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#getAssociationId()
     */
    public String getAssociationId() {
        return this.___associationId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationId(java.lang.String)
     */
    public void setAssociationId(String id) {
        this.___associationId = id;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#getMofLayer()
     */
    protected int getMofLayer() {
        // Reports M1, the layer holding model instances, consistent with the M1 package lookups
        // above.
        return 1;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refAllLinks()
     */
    public Collection refAllLinks() {
        // Lists every link stored under this association id, whatever its ends.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(java.lang.String, javax.jmi.reflect.RefObject)
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        // Name matching is exact; the first end is tested before the second, so if both ends had
        // the same name the first-end query would win.
        setAssociationEnds();
        Collection c = null;
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
        	c = queryFirstEnd(queryObject);
	}
        else if (this.___aeSecond.getName().compareTo(endName) == 0) {
        	c = querySecondEnd(queryObject);
	}
        else {
        	// An end name that matches neither resolved end is rejected rather than returning an
        	// empty result.
        	throw new InvalidNameException(endName);
	}
	return c;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(java.lang.String)
     */
    public List queryFirstEnd(String mofId) {
        // Looks up by mofId string instead of an object, so no type check is possible here.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(java.lang.String)
     */
    public List querySecondEnd(String mofId) {
        // Same as the first-end variant, with the mofId standing for a second-end object.
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#get___AssociationsContainer()
     */
    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    ///////////////////////////////////////////////////////////
    //
    //  Static members
    //
    ///////////////////////////////////////////////////////////
    /**
     * Constant used for verison check
     */
    final static long serialVersionUID = 72973031L;
    
    /**
     * Location device
     */
    protected static final Location ___location = 
        Utilities.getUtilities().getLocation(SchemaOwnsDeploymentGroupsImpl.refBaseObjectClass == null ?
                (SchemaOwnsDeploymentGroupsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : 
                   SchemaOwnsDeploymentGroupsImpl.refBaseObjectClass); 
                   

    ///////////////////////////////////////////////////////////
    //
    //  Members
    //
    ///////////////////////////////////////////////////////////
    /** object mof id */
    protected String ___mofId;

    /** repository reference */
    protected transient IRepository ___repository;

    /** state of object */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /** version of generator */
    protected final String ___generatorVersion = "1.1.1";

    /** reference to meta object */
    protected transient RefObject ___metaObject;

    /** reference to composite object */
    protected transient RefFeatured ___composite = null;

    /** instantiator of this object */
    protected transient IMMRObject ___instantiator;

    /** created at */
    protected String ___createdAt;

    /** created by */
    protected String ___createdBy;

    /** last changed at */
    protected String ___lastChangedAt;
    
    /** last changed by */
    protected String ___lastChangedBy;

    /** release */
    protected String ___release;

    /** deprecation flag */
    protected int ___deprecated;
    
    /** Qualified Name */
    protected String ___qualifiedName;

    /** Qualified Name of the Immediate Package */
    protected String ___qualifiedNameImmediatePackage;

    /** Immediate Package */
    protected transient RefPackage ___immediatePackage = null;

    /** container which handles all instances of all references */
    protected transient AssociationsContainer ___associationImpl;

    /** Qualified Name of Association */
    protected transient String ___associationId;

    /** first association end */
    protected transient AssociationEnd ___aeFirst;

    /** second association end */
    protected transient AssociationEnd ___aeSecond;
        
    /** lazily loaded class objects */
    static Class refBaseObjectClass;
    /**
     * Filled in on first use by the conditional expressions in the type checks, then reused;
     * having no initializer, these fields keep whatever the static Location initializer above
     * assigned to them.
     */
    static Class deploymentGroupClass;
    static Class schemaClass;
    
    /**
     * Loads a class by name.
     *
     * @param name name of class to load
     * @return class
     */
    static Class loadClass(String name) {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which
        // lets this method be called from static field initializers and exception-building
        // expressions without a throws clause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Only the message of the original exception is carried over; the exception itself is
            // not attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

/*
 * Implements a JMI association whose first end holds IBIMemberDrill objects and whose second end
 * holds IBIMember objects, keeping the links in a shared AssociationsContainer keyed by an
 * association id. The typed exists, add and remove methods forward to refLinkExists, refAddLink
 * and refRemoveLink. Those methods type-check both ends, resolve the two AssociationEnd objects
 * lazily from the M2 metaobject, then delegate to the container. setAssociationImpl must run
 * before any link or query call, and the qualified name must be set before it, because that name
 * becomes the container key. The remaining members keep repository bookkeeping: MOF id identity
 * for equals and hashCode, JMI state, audit strings and immediate-package lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;

public class IBIMemberDrillReferenceMemberImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, IBIMemberDrillReferenceMember {
    static final long serialVersionUID = -1008444332L;

    /**
     * Leaves the repository and MOF id unset, so a caller must supply the id through set___MofId
     * or ___copy before equals, hashCode or toString are used, since all of them read ___mofId.
     */
    public IBIMemberDrillReferenceMemberImpl() {

    }

    // Reference to repository
    protected transient com.sap.ip.mmr.IRepository ___repository;


    /**
     * Not transient, so it survives serialization, and through equals and hashCode it is the whole
     * identity of this object.
     */
    protected String ___mofId;

    /**
     * Gives the instance its identity at construction by taking a fresh MOF id from the repository
     * helper.
     */
    public IBIMemberDrillReferenceMemberImpl(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    // Location for logging and tracing
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((IBIMemberDrillReferenceMemberImpl.refBaseObjectClass == null ? (IBIMemberDrillReferenceMemberImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")) : IBIMemberDrillReferenceMemberImpl.refBaseObjectClass));

    // controls JMI state
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    // Generator release
    protected final String ___generatorVersion = "1.1.1";

    // M2 metaclass of instance (either M2 object or M2 association)
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    // Information needed to render object:
    // When this object refers to a RefFeatured that contains it,
    // then this attribute refers to this composite RefFeatured. 
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * Parent link walked by get___ListOfInstantiators; each parent's own instantiator is followed
     * in turn until one is null.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Doubles as the association id: setAssociationImpl copies it into ___associationId and uses
     * it as the container key. toString also prints it before the MOF id.
     */
    protected String ___qualifiedName;

    /**
     * Package name used by refImmediatePackage to resolve and cache ___immediatePackage while that
     * field is still null.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cached package object; set___ImmediatePackage stores null instead of the root package, so
     * null means either "not yet resolved" or "root".
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    // Association Implementation
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    // Id of the association (its qualified name)
    protected transient String ___associationId;

    // Association End First
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    // Association End Second
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /**
     * Goes through refLinkExists, so both arguments are type-checked. A null argument skips its
     * check and reaches the container unchanged.
     */
    public boolean exists(IBIMemberDrill MemberDrill, IBIMember Member) throws javax.jmi.reflect.JmiException {
        return this.refLinkExists(MemberDrill, Member);
    }

    /**
     * Unlike the ref* methods, this calls the container directly, with no type check and no
     * setAssociationEnds call. It returns the container's second-end query result for this member
     * as is.
     */
    public java.util.Collection getMemberDrill(IBIMember Member) throws javax.jmi.reflect.JmiException {
           return ___associationImpl.querySecondEnd(___associationId, Member);
    }

    /**
     * The member end is registered with upper bound 1 in setAssociationImpl, so only the first
     * element of the first-end query is taken. For example, a result of [m1] yields m1, and a null
     * or empty result yields null.
     */
    public IBIMember getMember(IBIMemberDrill MemberDrill) throws javax.jmi.reflect.JmiException {
           java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, MemberDrill);
           IBIMember o = null;
           if (col != null && col.size()>0)
           {
               java.util.Iterator iter = col.iterator();
               o= (IBIMember) iter.next();
           }
        return o;
    }

    public boolean add(IBIMemberDrill MemberDrill, IBIMember Member) throws javax.jmi.reflect.JmiException {
        return this.refAddLink(MemberDrill, Member);
    }

    public boolean remove(IBIMemberDrill MemberDrill, IBIMember Member) throws javax.jmi.reflect.JmiException {
        return this.refRemoveLink(MemberDrill, Member);
    }

    public String toString() {
        // Produces "qualifiedName::mofId (Object.toString()) ", for example "Q::X (…) " when the
        // qualified name is Q and the id is X. A null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName ).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    //  javax.jmi.reflect.RefBaseObject  implementation
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaobject is looked up by this fixed name on every call and never cached. The
        // repository must implement IRepositoryM2 for the cast to succeed.
        return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberDrillReferenceMember",false);
    }


    //  javax.jmi.reflect.RefBaseObject  implementation
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // Three cases. A cached root package yields null. With no cache and a non-null name other
        // than the root marker, the package is resolved from the top-level M1 package and cached.
        // Otherwise the cached value, possibly null, is returned.
        if (___immediatePackage!=null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
            ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    
        return ___immediatePackage;
    }

    //  javax.jmi.reflect.RefBaseObject  implementation
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Climbs by asking the immediate package for its own outermost package.
        RefPackage rp = refImmediatePackage();
        if (rp==null)
            return (RefPackage)this;
    
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            return (RefPackage)this;
    
        // The equals(this) test keeps the call from recursing into this same object. A null answer
        // from the parent leaves the immediate package as the result.
        if (rp!=null && !((RefBaseObject)rp).equals(this))
        {
              // no loop
              RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
              if (rp_!=null)
                   rp = rp_;
        }
        return rp;
    }

    //  javax.jmi.reflect.RefBaseObject  implementation
    public String refMofId() {
        return ___mofId;
    }

    //  javax.jmi.reflect.RefBaseObject  implementation
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on every call, and all constraint checking, including the deep
        // flag, is done by it.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository=repository;
    }

    /**
     * Checks if other object is equal. Returns true if Mof Id of other object
     * is equal to Mof Id of this object
     */
    public boolean equals(Object other) {
        // Accepts either a RefBaseObject, compared by its MOF id, or a plain String taken as a MOF
        // id. For example, equals("X") is true when ___mofId is "X". Any other argument, including
        // null, compares against null and yields false.
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns the hash code of this object. The hash code of a JMI object is
     * the hash code of its MofId.
     */
    public int hashCode() {
        // Consistent with equals, because both use only ___mofId.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The stored state is whatever changeState derives from the current state and the
        // requested one, not necessarily the requested value itself.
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

    //  com.sap.ip.mmr.m1layer.IMMRObject  implementation
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
    {
        // Copies identity, package information and audit fields from o. Several things are left as
        // they were: the JMI state, instantiator, association container, association id and cached
        // ends. setAssociationImpl is therefore still needed on the copy.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy never points at o's containing
        // RefFeatured.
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

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName=qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // Stores the root package as null, matching refImmediatePackage. A non-null package must
        // implement IMMRObject and have a non-null qualified name, or this test fails.
        if (immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage=null;
        else
            this.___immediatePackage=immediatePackage;
    }

    public java.util.List get___ListOfInstantiators()
    {
        // Each further ancestor is inserted at index 0, so the list runs from the outermost
        // ancestor down to the direct instantiator. For example, with this→A→B the result is [B,
        // A]. This object itself is never included, and the list is empty when there is no
        // instantiator.
        java.util.ArrayList list=new java.util.ArrayList(1);
        for (com.sap.ip.mmr.m1layer.IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator())
          if (list.size()==0)
            list.add(parent);
          else
            list.add(0,parent);
        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }


    /**
     * Fixed answer of false for this association class.
     */
    public boolean throwsConstraintViolations() { return false;   }

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
    {
        // Order matters: the container is assigned first, then the id is taken from
        // ___qualifiedName, then end information is registered under that same name.
        this.___associationImpl=associationImpl;
        this.setAssociationId(___qualifiedName );
        // The first (drill) end is registered with multiplicity lower 0, upper -1, which is
        // unbounded in MOF. The second (member) end is registered with lower 0, upper 1, which
        // getMember relies on.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1,false,true),new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1,false,false), false, false);
    }


    //  com.sap.ip.mmr.m1layer.IMMRAssociation implementation
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Either end type is accepted here, since the per-end check happens later in queryFirstEnd
        // or querySecondEnd. The exception always names IBIMemberDrill as the expected type.
        if (!(queryObject instanceof IBIMemberDrill)  && !(queryObject instanceof IBIMember)  )
            throw new javax.jmi.reflect.TypeMismatchException((ibiMemberDrillClass == null? (ibiMemberDrillClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill")) : ibiMemberDrillClass), queryObject,  ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject() );
    
        // ___aeFirst and ___aeSecond are read before any setAssociationEnds call in this method,
        // so they must already have been resolved by an earlier link or query call.
        if (!((javax.jmi.reflect.RefBaseObject)___aeFirst).equals(queryEnd)  &&  !((javax.jmi.reflect.RefBaseObject)___aeSecond).equals(queryEnd) )
            throw new javax.jmi.reflect.InvalidCallException(queryEnd,  ((javax.jmi.reflect.RefBaseObject)queryEnd).refMetaObject() );
    
        // Dispatches by the end's name to the name-based refQuery, which picks the first-end or
        // second-end query.
        return this.refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
    }

    /**
     * Only IBIMemberDrill passes this check. A null queryObject also fails instanceof.
     */
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // check type of queryObject
            if (!(queryObject instanceof IBIMemberDrill)  )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberDrillClass == null? (ibiMemberDrillClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill")) : ibiMemberDrillClass), queryObject,  ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject() );
        
        // get association fields
            setAssociationEnds();
        return ___associationImpl.queryFirstEnd(this.getAssociationId(),queryObject );
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        // check type of queryObject
            if (!(queryObject instanceof IBIMember)  )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberClass == null? (ibiMemberClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass), queryObject,  ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject() );
        
        // get association fields
            setAssociationEnds();
        return ___associationImpl.querySecondEnd(this.getAssociationId(),queryObject );
    }

    /**
     * A null end skips its type check and is forwarded to the container unchanged. What null means
     * there is up to the container.
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // check type of firstEnd
        if (firstEnd != null && !(firstEnd instanceof IBIMemberDrill) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberDrillClass == null? (ibiMemberDrillClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill")) : ibiMemberDrillClass), firstEnd,  ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject() );
        
        // check type of secondEnd
        if (secondEnd != null && !(secondEnd instanceof IBIMember) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberClass == null? (ibiMemberClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass), secondEnd,  ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject() );
        
        // get association fields
            setAssociationEnds();
        // Ends are resolved before delegating, so later refQuery calls by AssociationEnd find them
        // set.
        return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // check type of firstEnd
        if (firstEnd != null && !(firstEnd instanceof IBIMemberDrill) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberDrillClass == null? (ibiMemberDrillClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill")) : ibiMemberDrillClass), firstEnd,  ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject() );
        
        // check type of secondEnd
        if (secondEnd != null && !(secondEnd instanceof IBIMember) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberClass == null? (ibiMemberClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass), secondEnd,  ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject() );
        
        // get association fields
            setAssociationEnds();
        // The boolean returned by add comes straight from the container.
        return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // check type of firstEnd
        if (firstEnd != null && !(firstEnd instanceof IBIMemberDrill) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberDrillClass == null? (ibiMemberDrillClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill")) : ibiMemberDrillClass), firstEnd,  ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject() );
        
        // check type of secondEnd
        if (secondEnd != null && !(secondEnd instanceof IBIMember) )
                throw new javax.jmi.reflect.TypeMismatchException((ibiMemberClass == null? (ibiMemberClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass), secondEnd,  ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject() );
        
        // get association fields
            setAssociationEnds();
        // The boolean returned by remove comes straight from the container.
        return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Fills the two ends lazily from the metaobject's contents. The first AssociationEnd met
     * becomes the first end and the next one the second end, so the content order decides which
     * end is which.
     */
    private void setAssociationEnds()
    {
        if (___aeFirst == null || ___aeSecond == null) {
             Association assocMeta = (Association)refMetaObject();
             java.util.Iterator iter = ((javax.jmi.model.Namespace)assocMeta).getContents().iterator();
             // Stops as soon as both are set. If fewer than two ends are found, the missing ones
             // stay null and are searched again on the next call.
             while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                 Object o = iter.next();
                 if (o instanceof AssociationEnd) {
                     if (___aeFirst == null) {
                         ___aeFirst = (AssociationEnd)o;
                     }
                     else if (___aeSecond == null) {
                         ___aeSecond = (AssociationEnd)o;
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

    protected int getMofLayer()
    {
        // 1: M1 Layer
        // 0: M0 Layer
        return 1;
    }

    //  com.sap.ip.mmr.m1layer.IMMRAssociation  implementation
    public java.util.Collection refAllLinks() {
        // Ends are resolved so that later refQuery calls by AssociationEnd can compare against
        // them.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(this.getAssociationId());
    }

     //  com.sap.ip.mmr.m1layer.IMMRAssociation implementation
    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        // get association fields
        setAssociationEnds();
        java.util.Collection c = null;
        // Matches endName against the first end's name, then the second end's name. Any other name
        // raises InvalidNameException.
        if (((javax.jmi.model.ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
            // Query first end
             c = this.queryFirstEnd(queryObject);
        }
        else if (((javax.jmi.model.ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
            // Query last end
             c = this.querySecondEnd(queryObject);
        }
        else {
            // Wrong endName
             throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    //  com.sap.ip.mmr.m1layer.IMMRAssociation implementation
    public java.util.List queryFirstEnd(String mofId) {
        // get association fields
        setAssociationEnds();
    
        // Looks up by MOF id string, so no type check is possible or made.
        return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
    }

    //  com.sap.ip.mmr.m1layer.IMMRAssociation implementation
    public java.util.List querySecondEnd(String mofId) {
        // get association fields
        setAssociationEnds();
    
        // Same as queryFirstEnd(String), but for the member end.
        return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
    }

    //  com.sap.ip.mmr.m1layer.IMMRAssociation  implementation
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers such as the
     * static initializer and the exception builders need not declare it.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled lazily by the ternaries that call classForName. Access is unsynchronized, so racing
     * threads may each load and store the same Class.
     */
    static Class refBaseObjectClass;
    static Class ibiMemberDrillClass;
    static Class ibiMemberClass;
}

/*
 * Keeps the links between ranking filters (first end) and literal references (second end) as one
 * repository association whose link storage lives in a shared AssociationsContainer keyed by the
 * association id. The typed methods exists, add and remove go through refLinkExists, refAddLink
 * and refRemoveLink, which check each end's type, resolve the two AssociationEnd objects from the
 * metadata on first use, and then call the container. setAssociationImpl must run after the
 * qualified name is set, because it copies that name into the association id; until it runs, every
 * container call fails on a null container. The class also holds the repository bookkeeping: mof
 * id, lifecycle state, audit strings and package lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIRankingFilterReferenceLiteralReferenceImpl
       implements com.sap.ip.mmr.m1layer.IMMRObject,
                  com.sap.ip.mmr.m1layer.IMMRAssociation,
                  com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceLiteralReference {

    static final  long serialVersionUID=-746625719;

    /**
     * The RefBaseObject class is loaded lazily into refBaseObjectClass. That static field is
     * declared further down with no initializer, so this static initializer's assignment survives;
     * adding "= null" there would reset it after this line has run.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(IBIRankingFilterReferenceLiteralReferenceImpl.refBaseObjectClass==null?(refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):IBIRankingFilterReferenceLiteralReferenceImpl.refBaseObjectClass);

    protected String                ___mofId;

    /**
     * Starts as NEW; set___State changes it only through StateEnum.changeState.
     */
    protected transient StateEnum   ___state                             = StateEnum.STATE_NEW;

    protected final String          ___generatorVersion                  = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    protected transient RefFeatured ___composite                             = null;

    protected transient IMMRObject        ___instantiator;
    
    protected String                ___createdAt;

    protected String                ___createdBy;

    protected String                ___lastChangedAt;

    protected String                ___lastChangedBy;

    protected String                ___release;

    protected int                   ___deprecated ;

    protected String                ___qualifiedName;

    protected String                ___qualifiedNameImmediatePackage;

    /**
     * Cache for refImmediatePackage; null means either not yet resolved or the M1 root package,
     * which is never stored.
     */
    protected transient RefPackage ___immediatePackage                   = null;
    
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /**
     * Set from the qualified name by setAssociationImpl and passed as the key on every container
     * call.
     */
    protected transient String ___associationId;

    /**
     * Resolved lazily by setAssociationEnds and kept for the life of the instance.
     */
    protected transient AssociationEnd ___aeFirst, ___aeSecond;

    /**
     * Leaves the mof id null, so equals and hashCode throw NullPointerException until set___MofId
     * or ___copy supplies one.
     */
    public IBIRankingFilterReferenceLiteralReferenceImpl() {
    }

    public IBIRankingFilterReferenceLiteralReferenceImpl(IRepository repository) {
        ___repository     = repository;
        // Each repository-bound instance gets a fresh mof id, which is what equals and hashCode
        // compare.
        ___mofId      = Repository.createMofId();
    }

    public boolean exists (           com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter           
    ,         com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference Value         
    )
    throws javax.jmi.reflect.JmiException
    {
        return refLinkExists(RankingFilter         ,Value         );
    }         

    public java.util.Collection getRankingFilter (         com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference Value         
    )
    throws javax.jmi.reflect.JmiException
    {
        // Passes Value straight to the container's second-end query and casts the result; unlike
        // querySecondEnd(RefObject) it does no type check and does not call setAssociationEnds.
        return (java.util.Collection) ___associationImpl.querySecondEnd(___associationId, Value         );
    }         

    public com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference getValue (           com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter           
    )
    throws javax.jmi.reflect.JmiException
    {
        // Queries the first end with the ranking filter; the result is treated as at most one
        // literal reference.
        java.util.Collection col = (java.util.Collection) ___associationImpl.queryFirstEnd(___associationId,  RankingFilter         );
    
        com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference o = null;
        // A null or empty result yields null; with several entries only the first in iteration
        // order is returned.
        if (col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference) iter.next();
        }
        return o;
    }                

    public boolean add (     com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter           
     ,     com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference Value           )
    throws javax.jmi.reflect.JmiException
    {
        return refAddLink(RankingFilter         ,Value         );
    }

    public boolean remove (               com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter RankingFilter                ,               com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference Value                )
    throws javax.jmi.reflect.JmiException    {
        return refRemoveLink(RankingFilter          ,Value          );
    }


    public String toString() {
        // Produces qualifiedName::mofId followed by Object.toString in parentheses and a trailing
        // space, e.g. "A::X (…Impl@1f) ".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // Looks the metadata up by the fixed interface name on every call with no caching; the
        // repository must also be an IRepositoryM2 or the cast fails.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceLiteralReference", false);
    }

    public RefPackage refImmediatePackage () {
        // A cached root package is reported as null, so callers never see the root.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) &&
                   (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // Resolves the package by its qualified name through the M1 top-level package and
            // caches it; a null or root name leaves the cache null.
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        // Asks the immediate package for its own outermost package and keeps the immediate package
        // if that answer is null.
        if (rp != null && !(((RefBaseObject)rp).equals(this) )) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
           if (rp_ != null)
                rp = (rp_);
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deep) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }

    /** 
     * Returns the repository the object belongs to.
     * 
     * @return Returns the repository, the object belongs to or null, if object does not belong to a repository.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /** 
     * Sets the repository.
     */
    public void set___Repository(IRepository repository) {
        ___repository=repository;
    }

    /**
     * Matches on the mof id of another RefBaseObject or on a raw mof id string; any other type
     * compares against null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Hashes the mof id only, in line with equals.
        return ___mofId.hashCode();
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

    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
       ___createdAt      = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
       ___createdBy      = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
       ___lastChangedAt  = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
       ___lastChangedBy  = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
       ___release        = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
       ___deprecated     = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated ;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, package and audit data but clears the composite; state, instantiator,
     * association container and association id are left as they were.
     */
    public void ___copy(IMMRObject o) {
        ___mofId                      = o.get___MofId();
        ___repository                 = o.get___Repository();
        ___qualifiedName              = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage              = o.get___ImmediatePackage();
        ___composite                  = null;
        ___createdAt                  = o.get___CreatedAt();
        ___createdBy                  = o.get___CreatedBy();
        ___lastChangedAt              = o.get___LastChangedAt();
        ___lastChangedBy              = o.get___LastChangedBy();
        ___release                    = o.get___Release();
        ___deprecated                 = o.get___Deprecated();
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

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
       ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
       ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // the M1 root package is stored as null
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
     * from outermost to nearest. Example: with instantiator A, whose instantiator is B, the list
     * is [A], then [B, A]. An object with no instantiator yields an empty list.
     */
    public List get___ListOfInstantiators () {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add (parent);
            } else {
                list.add (0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /** 
     * Returns the instantiator of the object.
     * 
     * @return Returns the instantiator, or null, if object was not instantiated by another M1 object.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /** 
     * Sets the instantiator (M1 object).
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // Always false for this association.
        return false;
    }

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is the qualified name at this moment, so set___QualifiedName must be
        // called first or the id is null.
        setAssociationId(___qualifiedName);
        // Registers this id's two end multiplicities with the container: 0 to unbounded, and 0 to
        // 1.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false),false,false );
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Accepts either end type here. The exception names IBIRankingFilter as the expected type
        // in both cases.
        if (!(queryObject instanceof IBIRankingFilter) && !(queryObject instanceof IBILiteralReference) ) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiRankingFilterClass==null?(ibiRankingFilterClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter")):ibiRankingFilterClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }    
        setAssociationEnds();
        // queryEnd must equal one of the two resolved ends of this association; otherwise
        // InvalidCallException.
        if (!(((RefBaseObject) ___aeFirst ).equals(queryEnd)) && !(((RefBaseObject) ___aeSecond ).equals(queryEnd))) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        }        
        // Routes by end name to the typed query, which checks the type again. A literal reference
        // passed for the first end therefore still throws TypeMismatchException.
        return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);

    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
       // The first-end query takes only ranking filters.
       if (!(queryObject instanceof IBIRankingFilter)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiRankingFilterClass==null?(ibiRankingFilterClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter")):ibiRankingFilterClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        // By navigating to this side we make sure the ___aeFirst and ___aeSecond are set.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
       // The second-end query takes only literal references.
       if (!(queryObject instanceof IBILiteralReference)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiLiteralReferenceClass==null?(ibiLiteralReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference")):ibiLiteralReferenceClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        // By navigating to this side we make sure the ___aeFirst and ___aeSecond are set.
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
       // A null end passes the type check and reaches the container unchanged; only a non-null
       // object of the wrong type is rejected.
       if (null != firstEnd && !(firstEnd instanceof IBIRankingFilter)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiRankingFilterClass==null?(ibiRankingFilterClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter")):ibiRankingFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
       if (null != secondEnd && !(secondEnd instanceof IBILiteralReference)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiLiteralReferenceClass==null?(ibiLiteralReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference")):ibiLiteralReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
       // By navigating to this side we make sure the ___aeFirst and ___aeSecond are set.
       setAssociationEnds();
       return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
       // Same end checks as refLinkExists; the container decides whether the link is added and
       // reports the result.
       if (null != firstEnd && !(firstEnd instanceof IBIRankingFilter)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiRankingFilterClass==null?(ibiRankingFilterClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter")):ibiRankingFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
       if (null != secondEnd && !(secondEnd instanceof IBILiteralReference)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiLiteralReferenceClass==null?(ibiLiteralReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference")):ibiLiteralReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
       // By navigating to this side we make sure the ___aeFirst and ___aeSecond are set.
       setAssociationEnds();
       return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
       // Same end checks as refAddLink; the container's result is returned unchanged.
       if (null != firstEnd && !(firstEnd instanceof IBIRankingFilter)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiRankingFilterClass==null?(ibiRankingFilterClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter")):ibiRankingFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
       if (null != secondEnd && !(secondEnd instanceof IBILiteralReference)) {
            throw new javax.jmi.reflect.TypeMismatchException(ibiLiteralReferenceClass==null?(ibiLiteralReferenceClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference")):ibiLiteralReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
       // By navigating to this side we make sure the ___aeFirst and ___aeSecond are set.
       setAssociationEnds();
       return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        // Does nothing once both ends are cached. Otherwise it scans the association's contents in
        // order and takes the first AssociationEnd found as the first end and the next one as the
        // second, so that order decides which end is first.
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association) refMetaObject();
            Iterator iter = ((Namespace) assocMeta ).getContents().iterator();
            // Stops scanning as soon as both ends are filled; any non-end contents are skipped.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null) ) {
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

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        // These association instances belong to MOF layer 1 (M1).
        return 1;
    }

    public java.util.Collection refAllLinks() {
        // Ends are resolved before the container is asked for every link under this id.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }


    public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();
        java.util.Collection c = null;

        // The end name must match exactly (compareTo equals 0); a name matching neither end throws
        // InvalidNameException.
        if (((javax.jmi.model.ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (((javax.jmi.model.ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }


    /**
     * The mof id variants skip the object type checks and pass the id string straight to the
     * container.
     */
    public java.util.List queryFirstEnd(java.lang.String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public java.util.List querySecondEnd(java.lang.String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * Lazily filled class caches used by the exception and location code; each is loaded at most
     * once unless two threads race to load it.
     */
    static Class refBaseObjectClass;
    static Class ibiRankingFilterClass;
    static Class ibiLiteralReferenceClass;

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so callers see an
     * Error instead of a checked exception.
     */
    static Class loadClass(String className) {
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }           
}

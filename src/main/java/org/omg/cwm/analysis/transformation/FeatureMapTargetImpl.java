/*
 * Implements the JMI association between Feature (first end) and FeatureMap (second end), storing
 * its links in a shared AssociationsContainer under a string association id. The typed methods
 * exists, add and remove forward to the reflective refLinkExists, refAddLink and refRemoveLink,
 * which check end types and then call the container. setAssociationImpl must run before any link
 * or query call, because it supplies the container and takes the id from the current qualified
 * name, so set___QualifiedName must come first. The two AssociationEnd metaobjects are looked up
 * on first use and cached. The remaining members hold repository bookkeeping: MOF id, state, audit
 * strings, package and instantiator chain.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Feature;

/**
 * Association between a feature map and the features it targets.
 */
public class FeatureMapTargetImpl implements IMMRObject, IMMRAssociation, FeatureMapTarget {

    static final long serialVersionUID = 439189143L;
    
    /**
     * Cache for the RefBaseObject class, filled by the ___location initializer the first time the
     * class is loaded.
     */
    static Class refBaseObjectClass;
    // defined attributes
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));
    /**
     * equals and hashCode read this directly, so it must be set before either is used, through the
     * repository constructor, set___MofId or ___copy.
     */
    protected String ___mofId;
    /**
     * New instances start in STATE_NEW; later changes go through StateEnum.changeState in
     * set___State.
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
     * Also serves as the association id and as the key for end multiplicities once
     * setAssociationImpl runs.
     */
    protected String ___qualifiedName;
    /**
     * Used by refImmediatePackage to resolve and cache ___immediatePackage when no package object
     * is held.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    // association specific
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Empty until setAssociationImpl copies ___qualifiedName into it; every container call is
     * keyed by this value.
     */
    protected transient String ___associationId;
    /**
     * These two ends stay null until setAssociationEnds fills them from the association's
     * metaobject; they are read by name in refQuery.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    // lazily resolved class objects
    static Class featureClass;
    /**
     * Like featureClass, loaded on first need through classForName and used only to build
     * TypeMismatchException instances.
     */
    static Class featureMapClass;

    // constructors
    public FeatureMapTargetImpl() {
    }

    /**
     * Gives the instance a fresh MOF id, which the no-argument constructor leaves null.
     */
    public FeatureMapTargetImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
    // end of constructors

    // association-specific methods
    /**
     * Checks whether the link with the specified Feature and FeatureMap exists
     */
    public boolean exists(org.omg.cwm.objectmodel.core.Feature Target, FeatureMap FeatureMap) 
            throws javax.jmi.reflect.JmiException  {
        // The Feature goes in as the first end and the FeatureMap as the second, matching the type
        // checks in refLinkExists.
        return refLinkExists(Target, FeatureMap);
    }
    /**
     * Gets all Features for the specified FeatureMap
     */
    public Collection getTarget(FeatureMap FeatureMap) 
            throws javax.jmi.reflect.JmiException  {
        // Calls the container directly, so unlike the reflective querySecondEnd it does no type
        // check and does not resolve the cached ends.
        return ___associationImpl.querySecondEnd(___associationId, FeatureMap);
    }
    /**
     * Gets all FeatureMaps for the specified Feature
     */
    public Collection getFeatureMap(org.omg.cwm.objectmodel.core.Feature Target) 
            throws javax.jmi.reflect.JmiException  {
        // Like getTarget, this bypasses the type check and end lookup done by the reflective
        // queryFirstEnd.
        return ___associationImpl.queryFirstEnd(___associationId, Target);
    }
    /**
     * Adds a new link between Feature and FeatureMap
     */
    public boolean add(org.omg.cwm.objectmodel.core.Feature Target, FeatureMap FeatureMap) 
            throws javax.jmi.reflect.JmiException  {
        // The returned flag comes straight from the container's refAddLink.
        return refAddLink(Target, FeatureMap);
    }
    /**
     * Removes the link between the specified Feature and FeatureMap
     */
    public boolean remove(org.omg.cwm.objectmodel.core.Feature Target, FeatureMap FeatureMap) 
            throws javax.jmi.reflect.JmiException  {
        return refRemoveLink(Target, FeatureMap);
    }
    // end of association-specific methods

    // object-specific methods
    public String toString() {
        // Yields text shaped like "name::id (Object.toString) " with a trailing space; a null
        // qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Looked up by a fixed qualified name rather than from a stored field; setAssociationEnds
     * casts this result to Association.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // get the respective RefMetaObject
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.FeatureMapTarget",false);
    }

    /**
     * A cached package that is the M1 root yields null; with no cached package, the stored name is
     * resolved through the M1 top-level package unless it names the root, and the result is
     * cached.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * With no immediate package, or when it is the M1 root, the result is the repository's M1
     * top-level package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // A null result here covers a missing package name and the M1 root name, and both fall
        // back to the M1 top-level package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Climbs one step further via the package's own refOutermostPackage, keeping rp if that
        // call returns null.
        if(rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on each call; deepVerify is passed through unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    // object-specific methods

    // MMR-internal object methods
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    // equals/hashCode
    public boolean equals(Object other) {
        // Accepts either a RefBaseObject or a bare MOF id string, so equals("abc") is true when
        // ___mofId is "abc"; any other type compares against null and gives false.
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
    // end of equals/hashCode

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
        // The stored state is whatever changeState returns for the current and requested states,
        // which need not be the requested value.
        ___state = StateEnum.changeState(___state, state);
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

    public void set___Deprecated(int deprecated_) {
        ___deprecated = deprecated_;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, package and audit fields only; state, instantiator and association fields
     * keep their current values, and the composite is cleared.
     */
    public void ___copy(IMMRObject o) {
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

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root is stored as null, so a later refImmediatePackage call falls back to
        // resolving ___qualifiedNameImmediatePackage.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks up the instantiator chain and inserts each ancestor at the front, so if B instantiated
     * this and C instantiated B the result is [C, B]; this object itself is not included.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // The answer is fixed, whatever the object's state.
        return true;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // Reads ___qualifiedName at this moment; changing the name afterwards does not update the
        // id.
        setAssociationId(___qualifiedName);
        // Registers multiplicity lower 1, upper -1 for the first end and lower 0, upper -1 for the
        // second, where -1 follows the MOF convention for an unbounded upper bound.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // An object of either end type passes here, and the exception names Feature as the
        // expected type; the exact end is checked later by queryFirstEnd or querySecondEnd.
        if (!(queryObject instanceof Feature) && !(queryObject instanceof FeatureMap)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureClass == null ? (featureClass = classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass, queryObject, queryObject.refMetaObject());
        }
        // ___aeFirst and ___aeSecond are cached by setAssociationEnds before they are read here.
        setAssociationEnds();
        // queryEnd must equal one of the two cached ends; the name-based refQuery then dispatches
        // on that end's name.
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only Feature objects can be looked up against the first end.
        if (!(queryObject instanceof Feature)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureClass == null ? (featureClass = classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        // Only FeatureMap objects can be looked up against the second end.
        if (!(queryObject instanceof FeatureMap)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureMapClass == null ? (featureMapClass = classForName("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end skips the type check and reaches the container unchanged.
        if (firstEnd != null && !(firstEnd instanceof Feature)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureClass == null ? (featureClass = classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof FeatureMap)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureMapClass == null ? (featureMapClass = classForName("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof Feature)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureClass == null ? (featureClass = classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof FeatureMap)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureMapClass == null ? (featureMapClass = classForName("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        // Same checks as refLinkExists: the first end must be a Feature or null, the second a
        // FeatureMap or null.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof Feature)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureClass == null ? (featureClass = classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof FeatureMap)) {
            throw new javax.jmi.reflect.TypeMismatchException(featureMapClass == null ? (featureMapClass = classForName("org.omg.cwm.analysis.transformation.FeatureMap")) : featureMapClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        // The return value is passed through from the container's refRemoveLink.
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Takes the first two AssociationEnd entries in the metaobject's content order, the first
     * becoming ___aeFirst, and stops once both are set; if fewer exist, the missing ones stay null
     * and the scan repeats on the next call.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
           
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
        ___associationId = associationId;
    }
    /**
     * Marks this object as living on MOF layer 1, the model-instance layer.
     */
    protected int getMofLayer() {
        return 1;
    }
    public java.util.Collection refAllLinks() {
        // The end lookup runs here even though only the association id is used for the call.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // endName is compared with the first end's name, then the second's; a name matching
        // neither raises InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    /**
     * The string overload takes a MOF id and does no type check.
     */
    public java.util.List queryFirstEnd(java.lang.String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public java.util.List querySecondEnd(java.lang.String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    // MMR-internal object methods

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    // MMR-internal
    static Class classForName(String className) {
        try {
            // Used to load end classes for exception messages and the logging location.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error carrying the original exception's message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    // MMR-internal

}

/*
 * Maintains the links between last-periods objects and input references by delegating to a shared
 * AssociationsContainer, keyed by an association id. Typed calls such as add, remove and exists
 * forward to the reflective ref* methods. Those methods type-check each end, lazily cache the two
 * association ends from the metaobject, and then call the container. setAssociationImpl must run
 * after the qualified name is set and before any query, because it derives the id from
 * ___qualifiedName, and getLastPeriods/getInputReference use the container directly. The class
 * also carries repository bookkeeping: a MOF id that drives equality, a lifecycle state, audit
 * strings, and a lazily resolved immediate package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods;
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

/**
 * Implementation:  LastPeriodsReferenceInputReference<p>
 */
public class IBILastPeriodsReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBILastPeriodsReferenceInputReference{
    static final long serialVersionUID = 1804094592L;
    /**
     * refBaseObjectClass is still null while this static initializer runs, so RefBaseObject is
     * loaded by name and cached in that field; its later declaration has no initializer, so it
     * keeps this value.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(IBILastPeriodsReferenceInputReferenceImpl.refBaseObjectClass != null ? IBILastPeriodsReferenceInputReferenceImpl.refBaseObjectClass : (IBILastPeriodsReferenceInputReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
    protected String ___mofId;
    /**
     * New instances start as NEW; later transitions go through set___State, which lets StateEnum
     * decide the resulting state.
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
    /**
     * Cache for refImmediatePackage; null means either not yet resolved or the package is the M1
     * root, which set___ImmediatePackage also stores as null.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Set only by setAssociationImpl; every link operation dereferences it, so it must be set
     * before any link is read or changed.
     */
    transient protected AssociationsContainer ___associationImpl;
    transient protected String ___associationId;
    /**
     * The first two AssociationEnd elements of the metaobject, filled lazily by setAssociationEnds
     * and compared by refQuery(RefObject, RefObject).
     */
    transient protected AssociationEnd ___aeFirst;
    transient protected AssociationEnd ___aeSecond;

    /**
     * Default constructor.
     */
    public IBILastPeriodsReferenceInputReferenceImpl(){
    }

    /**
     * Parameterized constructor.
     */
    public IBILastPeriodsReferenceInputReferenceImpl(IRepository repository){
        ___repository = repository;
        // Only this constructor creates a MOF id; the default constructor leaves it null until
        // set___MofId or ___copy supplies one, and equals and hashCode dereference it.
        ___mofId = Repository.createMofId();
    }

    /**
     * Determines whether a specific link between two objects currently exists in the association.
     */
    public boolean exists(IBILastPeriods lastPeriods, IBIInputReference inputReference)  throws JmiException{
        return refLinkExists(lastPeriods, inputReference);
    }

    /**
     * Returns a Collection containing all the instances that participate in the LastPeriodsReferenceInputReference association, given the <code>com.sap.ip.bi.sdk.dac.olap.query.input.inputReference</code> end object.
     */
    public Collection getLastPeriods(IBIInputReference inputReference)  throws JmiException{
        // Hands the input reference (the second-end type) straight to the container without the
        // type check or end resolution done by the querySecondEnd overloads.
        return(Collection)___associationImpl.querySecondEnd(___associationId, inputReference);
    }

    /**
     * Returns the instance that participate in the LastPeriodsReferenceInputReference association, given the <code>com.sap.ip.bi.sdk.dac.olap.query.msx.lastPeriods</code> end object.
     */
    public IBIInputReference getInputReference(IBILastPeriods lastPeriods)  throws JmiException{
        Object o = null;
        // setAssociationImpl registers the second end with upper bound 1, so at most one element
        // is expected; the first element is returned, any extras are ignored, and a null or empty
        // result yields null.
        Collection col = (Collection)___associationImpl.queryFirstEnd(___associationId, lastPeriods);
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = iter.next();
        }
        return(IBIInputReference)o;
    }

    /**
     * Adds a new link to the association.
     */
    public boolean add(IBILastPeriods lastPeriods, IBIInputReference inputReference)  throws JmiException{
        return refAddLink(lastPeriods, inputReference);
    }

    /**
     * Removes an existing link from the association.
     */
    public boolean remove(IBILastPeriods lastPeriods, IBIInputReference inputReference)  throws JmiException{
        return refRemoveLink(lastPeriods, inputReference);
    }

    public String toString(){
        StringBuffer retVal = new StringBuffer();
        // Produces "qualifiedName::mofId (Object identity) ", e.g. "a.b.X::id1
        // (...IBILastPeriodsReferenceInputReferenceImpl@1f) ".
        retVal.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
        return retVal.toString();
    }

    public RefObject refMetaObject(){
        // Looked up by its fixed interface name on every call; nothing here caches the metaobject.
        return((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILastPeriodsReferenceInputReference", false);
    }

    public RefPackage refImmediatePackage(){
        if (___immediatePackage != null){
            // A cached root package is reported as no package, while the cached value itself is
            // kept.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Resolves only when a non-root package name is known; with a null name the method
            // returns null and tries again on the next call.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return(RefPackage)this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return(RefPackage)this;
        }
        // Walks up by asking the immediate package for its own outermost package, and keeps the
        // immediate package when that call returns null.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId(){
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify){
        Verifyer v = Verifyer.createVerifyer();
        // A fresh Verifyer is created on each call; deepVerify is passed through unchanged.
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository(){
        return ___repository;
    }

    public void set___Repository(IRepository repository){
        ___repository = repository;
    }

    public boolean equals(Object other){
        String otherMofId = null;
        // Any RefBaseObject is compared by its refMofId, and a String is taken as a MOF id itself;
        // any other type, or null, leaves otherMofId null, so the result is false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode(){
        // Hashes the same MOF id that equals compares, so equal objects share a hash code.
        return ___mofId.hashCode();
    }

    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State(){
        return ___state;
    }

    public void set___State(StateEnum state){
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, which need not be the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    public String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    public String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    public void set___Release(String release){
        ___release = release;
    }

    public String get___Release(){
        return ___release;
    }

    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    public int get___Deprecated(){
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature){
        ___composite = feature;
    }

    /**
     * Copies identity, naming, package and audit data from o, but clears the composite and leaves
     * state, instantiator and all association fields unchanged.
     */
    public void ___copy(IMMRObject o){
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

    public String get___MofId(){
        return ___mofId;
    }

    public void set___MofId(String mofId){
        ___mofId = mofId;
    }

    public String get___QualifiedName(){
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName){
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage){
        // The M1 root package is normalized to null, matching refImmediatePackage, which treats
        // the root as having no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Orders the instantiator chain from outermost to nearest: if this was instantiated by B and B
     * by C, the list becomes [B] and then [C, B].
     */
    public List get___ListOfInstantiators(){
        List list = new ArrayList(1);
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

    public IMMRObject get___Instantiator(){
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator){
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations(){
        // Constraint checks on this object never report violations by throwing.
        return false;
    }

    /**
     * Class caches filled on first use by loadClass and passed to TypeMismatchException as the
     * expected type.
     */
    static Class refBaseObjectClass;
    static Class ibiLastPeriodsClass;
    static Class ibiInputReferenceClass;

    public void setAssociationImpl(AssociationsContainer associationImpl){
        ___associationImpl = associationImpl;
        // Uses the qualified name as the container key, so set___QualifiedName must come first or
        // the id is null.
        setAssociationId(___qualifiedName);
        // Registers end multiplicities in JMI order (lower, upper, ordered, unique): first end
        // 0..-1, where -1 is MOF's unbounded, unordered and unique; second end 0..1, unordered and
        // not unique.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    /**
     * The query object must be of either end type and queryEnd must be one of the two cached ends.
     * The end check resolves the cached ends through setAssociationEnds before comparing them.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject){
        // Either end type passes here, but the exception always names IBILastPeriods as the
        // expected class.
        if (!(queryObject instanceof IBILastPeriods) && !(queryObject instanceof IBIInputReference)){
            throw new TypeMismatchException(ibiLastPeriodsClass != null ? ibiLastPeriodsClass : (ibiLastPeriodsClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        // The ends must be resolved before the comparison below, or the cached fields would still
        // be null.
        setAssociationEnds();
        if (!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd)){
            throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        }
        // Dispatches by end name; the per-end method then re-checks the object type, so an input
        // reference queried on the first end still throws TypeMismatchException.
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject){
        // Only last-periods objects may be queried on the first end.
        if (!(queryObject instanceof IBILastPeriods)){
            throw new TypeMismatchException(ibiLastPeriodsClass != null ? ibiLastPeriodsClass : (ibiLastPeriodsClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject){
        // Only input references may be queried on the second end.
        if (!(queryObject instanceof IBIInputReference)){
            throw new TypeMismatchException(ibiInputReferenceClass != null ? ibiInputReferenceClass : (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
        // A null end skips its type check and reaches the container as null; the same pattern is
        // used by refAddLink and refRemoveLink.
        if (firstEnd != null && !(firstEnd instanceof IBILastPeriods)){
            throw new TypeMismatchException(ibiLastPeriodsClass != null ? ibiLastPeriodsClass : (ibiLastPeriodsClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)){
            throw new TypeMismatchException(ibiInputReferenceClass != null ? ibiInputReferenceClass : (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // setAssociationEnds runs before each container call so the cached ends are available to
        // the later end-based operations.
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
        if (firstEnd != null && !(firstEnd instanceof IBILastPeriods)){
            throw new TypeMismatchException(ibiLastPeriodsClass != null ? ibiLastPeriodsClass : (ibiLastPeriodsClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)){
            throw new TypeMismatchException(ibiInputReferenceClass != null ? ibiInputReferenceClass : (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // The container decides and reports whether a link was added; this method only validates
        // end types.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
        if (firstEnd != null && !(firstEnd instanceof IBILastPeriods)){
            throw new TypeMismatchException(ibiLastPeriodsClass != null ? ibiLastPeriodsClass : (ibiLastPeriodsClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)){
            throw new TypeMismatchException(ibiInputReferenceClass != null ? ibiInputReferenceClass : (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // Returns the container's result for removal after the same null-tolerant type checks as
        // refAddLink.
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds(){
        // Does work only while an end is missing; once both are cached, later calls return at
        // once.
        if (___aeFirst == null || ___aeSecond == null){
            Object o;
            Association assocMeta = (Association) refMetaObject();
            Iterator iter = ((Namespace)assocMeta).getContents().iterator();
            // Takes the first two AssociationEnd entries in content order and skips any other
            // contents; e.g. [tag, endA, endB] gives first=endA and second=endB. With fewer than
            // two ends, the missing field stays null and the search repeats on the next call.
            while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
                o = iter.next();
                if (o instanceof AssociationEnd){
                    if (___aeFirst == null){
                        ___aeFirst = (AssociationEnd)o;
                    } else if (___aeSecond == null){
                        ___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    public String getAssociationId(){
        return ___associationId;
    }

    public void setAssociationId(String associationId){
        ___associationId = associationId;
    }

    protected int getMofLayer(){
        // Reports the M1 (instance) layer, matching the m1layer interfaces this class implements.
        return 1;
    }

    // RefAssociation interface
    public java.util.Collection refAllLinks(){
        setAssociationEnds();
        // Returns every link stored under this association id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject){
        setAssociationEnds();
        Collection c = null;
        // The first end is checked first, so if both ends share a name, the first-end query wins;
        // an unmatched name throws InvalidNameException.
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0){
            c = queryFirstEnd(queryObject);
        } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0){
            c = querySecondEnd(queryObject);
        } else{
            throw new InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(String mofId){
        setAssociationEnds();
        // Queries by MOF id string, so no type check applies; only the association id and end side
        // select the result.
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId){
        setAssociationEnds();
        // Second-end counterpart of the MOF id query, again without a type check.
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer(){
        return ___associationImpl;
    }

    static Class loadClass(String className){
        try{
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError, so this can
            // run inside the static initializer and the inline exception expressions.
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

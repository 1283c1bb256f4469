/*
 * Implements a repository association that links IBIVariance objects (first end) to
 * IBIInputReference objects (second end), with multiplicities 0 to -1 and 0 to 1 registered for
 * the two ends. Link storage and lookup live in a shared AssociationsContainer, keyed by this
 * association's id. The typed calls (exists, add, remove, getVariance, getInputReference) go
 * through the reflective ref* methods. Those methods check argument types, lazily resolve the two
 * AssociationEnd metaobjects, and then delegate to the container. setAssociationImpl must run
 * after the qualified name is set and before any link call, because the container and the
 * association id come from it. Identity rests only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;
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

public class IBIVarianceReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBIVarianceReferenceInputReference  {
    static final long serialVersionUID = -1837474453L;

    // Constants
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBIVarianceReferenceInputReferenceImpl.refBaseObjectClass != null ? IBIVarianceReferenceInputReferenceImpl.refBaseObjectClass : (IBIVarianceReferenceInputReferenceImpl.refBaseObjectClass = IBIVarianceReferenceInputReferenceImpl.classForName("javax.jmi.reflect.RefBaseObject")));

    // fields
    protected String ___mofId;
    /**
     * Transient lifecycle state: both constructors start it at STATE_NEW, and set___State then
     * moves it through StateEnum.changeState.
     */
    protected transient StateEnum ___state;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is null after deserialization until set___Repository or ___copy supplies
     * it; refMetaObject and refImmediatePackage cast and dereference it.
     */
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
     * Used both in toString and, through setAssociationImpl, as the key under which the container
     * stores this association's links.
     */
    protected String ___qualifiedName;
    /**
     * Name of the owning package, resolved lazily into ___immediatePackage by refImmediatePackage
     * unless it names the M1 root.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache for refImmediatePackage; set___ImmediatePackage stores null instead of the M1 root
     * package.
     */
    protected transient RefPackage ___immediatePackage = null;

    // associations
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Holds the qualified name as it was when setAssociationImpl ran; changing the qualified name
     * later does not update it.
     */
    protected transient String ___associationId;
    /**
     * Both ends are filled lazily by setAssociationEnds from the metaobject's contents, in the
     * order those contents are iterated.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    // default constructor
    public IBIVarianceReferenceInputReferenceImpl() {
        // No MOF id or repository is set here, so equals and hashCode dereference a null id until
        // set___MofId or ___copy provides one.
        this.___state = StateEnum.STATE_NEW;
    }
    // constructor for new MOF objects
    public IBIVarianceReferenceInputReferenceImpl(IRepository repository ) {
        this.___state = StateEnum.STATE_NEW;
        this.___repository = repository;
        // Each object built with a repository gets a fresh MOF id, which then drives equals,
        // hashCode and refMofId.
        this.___mofId = Repository.createMofId();
    }


    ///////////////////////////
    // association operations
    ///////////////////////////
    public boolean exists(
        IBIVariance the___Variance,
        IBIInputReference the___InputReference
        ) throws JmiException{
        // Delegates to refLinkExists, which rejects wrongly typed ends with TypeMismatchException.
        return refLinkExists(the___Variance,the___InputReference);
    }
    public Collection getVariance(
        IBIInputReference the___InputReference
        ) throws JmiException{
        // Returns every variance linked to the given input reference; throws NullPointerException
        // if setAssociationImpl has not supplied the container.
        return (___associationImpl.querySecondEnd(___associationId, the___InputReference));
    }
    public IBIInputReference getInputReference(
        IBIVariance the___Variance
        ) throws JmiException{
        // Asks the container for the input references linked to this variance; the second end
        // allows at most one.
        Collection col = (___associationImpl.queryFirstEnd(___associationId, the___Variance));
        IBIInputReference o = null;
        // With a null or empty result the method returns null; otherwise only the first element is
        // taken.
        if ((col != null) && (col.size() > 0))
        {
          Iterator iter = col.iterator();
          o = (IBIInputReference)iter.next();
        }
        return o;
    }
    public boolean add(
        IBIVariance the___Variance,
        IBIInputReference the___InputReference
        ) throws JmiException{
        // Type checks and the container's own rules are applied by refAddLink; the container's
        // boolean is returned unchanged.
        return refAddLink(the___Variance,the___InputReference);
    }
    public boolean remove(
        IBIVariance the___Variance,
        IBIInputReference the___InputReference
        ) throws JmiException{
        return refRemoveLink(the___Variance,the___InputReference);
    }

     // operation: toString()
    public String toString() {
        // Yields qualified name, "::", MOF id, then Object.toString in parentheses; for example
        // qualified name Q and id M give "Q::M (ClassName@hex) ", where the hex part derives from
        // the overridden hashCode.
        return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
    }


    ///////////////////////////
    // general RefObject operations
    ///////////////////////////

    public RefObject refMetaObject() {
        // Looked up by its fixed name in the M2 layer on every call rather than cached; the
        // repository must implement IRepositoryM2 or the cast fails.
        return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIVarianceReferenceInputReference", false);
    }

    public RefPackage refImmediatePackage() {
        // A cached package is returned as is unless it is the M1 root, which is reported as null.
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        } else if (this.___qualifiedNameImmediatePackage != null) {
            // Only a non-root name is resolved through the top-level M1 package, and the result is
            // cached for later calls.
            if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
              this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
            }
        }
        return this.___immediatePackage;
    }

    /**
     * With no immediate package, or when it is the root, null is returned.
     */
    public RefPackage refOutermostPackage() {
        // Walks upward by asking the immediate package for its own outermost package.
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return null;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return null;
        }
        // The equals(this) guard stops recursion when the package resolves to this object itself.
        if ((rp != null) && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            // A null answer means the immediate package is itself outermost, so rp is kept.
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        // Constraint checking is handed to a new Verifyer; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    //////////////
    // access methods overwritten from IMMRObject
    //////////////

    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }


    /**
     * Compares MOF ids only: a RefBaseObject contributes its refMofId, and a String is taken as a
     * MOF id itself, so x.equals(x.refMofId()) is true.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
          otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
          otherMofId = (String)other;
        }
        // Any other type, or null, leaves otherMofId null, and String.equals(null) yields false.
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Matches equals by hashing the same MOF id, so objects with equal ids hash alike.
        return this.___mofId.hashCode();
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
        // The stored state comes from StateEnum.changeState, given both the current and the
        // requested state, so the requested value need not be stored verbatim.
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
     * Copies identity, repository, names, package and change metadata from o. Lifecycle state,
     * instantiator and association container stay as they were on this object.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy starts with no immediate
        // composite.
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

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, which keeps refImmediatePackage and
        // refOutermostPackage reporting "no package" for it.
        if (immediatePackage != null) {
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
     * Builds the instantiator chain outermost-first: each ancestor found is placed at the front.
     * For this -> A -> B the result is [B, A]. The loop ends only when an instantiator returns
     * null.
     */
    public List get___ListOfInstantiators() {
        List list = new java.util.ArrayList(1);
        IMMRObject parent =  this.get___Instantiator();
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

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // This association never reports that it throws constraint violations.
        return false;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        // set association id
        this.setAssociationId(this.___qualifiedName);
        // Registers the end multiplicities with the container under the qualified name: 0 to -1
        // for the first end and 0 to 1 for the second.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // This first check accepts either end type; the name-based overload it delegates to then
        // applies the stricter type check for the chosen end.
        if (!((queryObject instanceof IBIVariance) || (queryObject instanceof IBIInputReference))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass : (IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance")), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        // The ends must be resolved before comparing, or the equals calls below would dereference
        // null.
        setAssociationEnds();
        // queryEnd must be one of the two ends of this association
        if ((!((RefBaseObject)___aeFirst).equals(queryEnd)) && (!((RefBaseObject)___aeSecond).equals(queryEnd))) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
        }
        // Switches to the end's name, so the name-based overload chooses between queryFirstEnd and
        // querySecondEnd.
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
       // Only a variance can be looked up from the first end; the container returns the input
       // references linked to it.
       if (!(queryObject instanceof IBIVariance)) {
           throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass : (IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance")), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    
    public List querySecondEnd(RefObject queryObject) {
          // Only an input reference can be looked up from the second end; the container returns
          // the variances linked to it.
          if (!(queryObject instanceof IBIInputReference)) {
           throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass : (IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), queryObject, ((RefBaseObject)queryObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and reaches the container as null; the container decides
        // what null means.
        if ((firstEnd != null) && (!(firstEnd instanceof IBIVariance))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass : (IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance")), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass : (IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // The container answers for this association's id alone, so links stored under other ids
        // are not seen.
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && (!(firstEnd instanceof IBIVariance))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass : (IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance")), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass : (IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // Whether a duplicate link or a second input reference for one variance is accepted is
        // decided by the container and the multiplicities registered in setAssociationImpl.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && (!(firstEnd instanceof IBIVariance))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass : (IBIVarianceReferenceInputReferenceImpl.ibiVarianceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance")), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }
        if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
            throw new TypeMismatchException(IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass != null ? IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass : (IBIVarianceReferenceInputReferenceImpl.ibiInputReferenceClass = IBIVarianceReferenceInputReferenceImpl.classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
        }
        setAssociationEnds();
        // The boolean from the container is returned as the removal result.
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Resolves both ends once: the first AssociationEnd met in the metaobject's contents becomes
     * the first end, and the next one becomes the second. If fewer than two are found, the null
     * fields cause a rescan on the next call.
     */
    private void setAssociationEnds() {
        if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = ((Namespace)assocMeta).getContents().iterator();
            // The scan stops as soon as both ends are set, so any later contents are not examined.
            while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (this.___aeFirst == null) {
                        this.___aeFirst = (AssociationEnd)o;
                    } else if (this.___aeSecond == null) {
                            this.___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return this.___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    /*
    * returns the layer of the object's meta object
    * */
    protected int getMofLayer() {
        // Always 1, matching the M1 layer in which these link objects live.
        return 1;
    }

    /*
    * returns all links of this association
    * */
    public Collection refAllLinks() {
        setAssociationEnds();
        // All links stored in the container under this association's id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // Names must match exactly, and the first end is tested before the second.
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            // A name that matches neither end raises InvalidNameException.
            throw new InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        // Looks up by MOF id string, with no type check on the queried object.
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        // Same as the first-end variant, but returns the links found from the second end.
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer(){
        return ___associationImpl;
    };


    ///////////////////////////
    // fields
    ///////////////////////////

    static Class refBaseObjectClass;
    /**
     * The Class objects are resolved lazily by the conditional expressions at the throw sites and
     * cached here for later exceptions.
     */
    static Class ibiVarianceClass;
    static Class ibiInputReferenceClass;

    /**
     * Loads the named class and turns ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so field initializers and throw sites need no try block.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}

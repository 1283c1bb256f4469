package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum;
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
 * Generated implementation class for association <code>IBIMaximumReferenceInputReference</code>.
 */
public class IBIMaximumReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation,
        IBIMaximumReferenceInputReference {
    static final long serialVersionUID = -494205124L;
    /**
     * The Location is derived from the RefBaseObject class, loaded lazily through classForName.
     * The conditional assigns refBaseObjectClass on first use.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
            IBIMaximumReferenceInputReferenceImpl.refBaseObjectClass == null ? (IBIMaximumReferenceInputReferenceImpl.refBaseObjectClass = IBIMaximumReferenceInputReferenceImpl.classForName(
                    "javax.jmi.reflect.RefBaseObject")) : IBIMaximumReferenceInputReferenceImpl.refBaseObjectClass);

    protected String ___mofId;

    /**
     * New instances start in STATE_NEW. The field is transient, so a deserialized instance has a
     * null state until it is set again.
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

    protected transient AssociationsContainer ___associationImpl;

    protected transient String ___associationId;

    protected transient AssociationEnd ___aeFirst, ___aeSecond;

    /*
     * Default constructor
     */
    public IBIMaximumReferenceInputReferenceImpl() {
    }

    /**
     * Creates an instance bound to the given repository and assigns it a new MOF identifier.
     * 
     * @param repository
     *            the repository this instance belongs to
     */
    public IBIMaximumReferenceInputReferenceImpl(IRepository repository) {
        ___repository = repository;
        // Only this constructor assigns a MOF id. The default constructor leaves it null until
        // set___MofId or ___copy is called.
        ___mofId = Repository.createMofId();
    }

    /**
     * Determines whether the link between the instances <code>Maximum</code> and <code>InputReference</code> exists.
     * 
     * @param Maximum
     *            Instance at the first end of the association
     * @param InputReference
     *            Instance at the second end of the association
     * @return boolean Returns <code>true</code> if such a link exists
     * @exception JmiException
     *                See also: RefAssociation.refLinkExists()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public boolean exists(IBIMaximum Maximum, IBIInputReference InputReference) throws JmiException {
        return refLinkExists(Maximum, InputReference);
    }

    /**
     * Returns the objects linked to the given <code>InputReference</code> instance.
     * 
     * @param InputReference
     *            Concrete instance of the <code>InputReference</code>
     * @return Collection Collection of the linked objects
     * @exception JmiException
     *                See also: RefAssociation.refQuery()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public Collection getMaximum(IBIInputReference InputReference) throws JmiException {
        // Depends on setAssociationImpl having run first; until then ___associationImpl is null
        // and this throws NullPointerException. Unlike querySecondEnd(RefObject), it performs no
        // type check and does not resolve the association ends.
        return ___associationImpl.querySecondEnd(___associationId, InputReference);
    }

    /**
     * Returns the <code>InputReference</code> linked to the given <code>Maximum</code> instance.
     * 
     * @param Maximum
     *            Concrete instance of the <code>Maximum</code>
     * @return IBIInputReference The first linked object, or <code>null</code> if no link exists
     * @exception JmiException
     *                See also: RefAssociation.refQuery()
     * @see javax.jmi.reflect.RefAssociation
     * 
     */
    public IBIInputReference getInputReference(IBIMaximum Maximum) throws JmiException {
        // The second end allows at most one link, so only the first element of the result is used.
        // An empty or null result yields null.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, Maximum);
        IBIInputReference o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBIInputReference) iter.next();
        }
        return o;
    }

    /**
     * Adds a link between the instances <code>Maximum</code> and <code>InputReference</code>.
     * 
     * @param Maximum
     *            Instance at the first end of the association
     * @param InputReference
     *            Instance at the second end of the association
     * @return boolean
     * @exception JmiException
     *                See also: RefAssociation.refAddLink()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean add(IBIMaximum Maximum, IBIInputReference InputReference) throws JmiException {
        return refAddLink(Maximum, InputReference);
    }

    /**
     * Removes the link between the instances <code>Maximum</code> and <code>InputReference</code>.
     * 
     * @param Maximum
     *            Instance at the first end of the association
     * @param InputReference
     *            Instance at the second end of the association
     * @return boolean
     * @exception JmiException
     *                See also: RefAssociation.refRemoveLink()
     * @see javax.jmi.reflect.RefAssociation
     */
    public boolean remove(IBIMaximum Maximum, IBIInputReference InputReference) throws JmiException {
        return refRemoveLink(Maximum, InputReference);
    }

    /**
     * Returns a string containing the default string representation of this association instance, consisting of:
     * <UL>
     * <LI>qualified name of this instance
     * <LI>the separator characters "::"
     * <LI>mof identifier of this instance
     * <LI>a blank and opening parenthesis
     * <LI>the default string representation of this object as returned by java.lang.Object.toString()
     * <LI>a closing parenthesis and blank
     * </UL>
     * 
     * @return String A string that represents this instance.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
                super.toString()).append(") ").toString();
    }

    /**
     * Returns the reflective meta object for the association <code>IBIMaximumReferenceInputReference</code>
     * 
     * @return RefObject Meta object of the association
     */
    public RefObject refMetaObject() {
        // The meta object is looked up by name each time it is requested. This requires the
        // repository to also be an IRepositoryM2.
        return ((IRepositoryM2) ___repository).selectM2ByName(
                "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMaximumReferenceInputReference", false);
    }

    /**
     * Gets the immediate package that contains this association. Returns <code>null</code> for the M1 root package;
     * otherwise the package is resolved from its qualified name when not yet known.
     * 
     * @return RefPackage
     */
    public RefPackage refImmediatePackage() {
        // A cached package is returned unless it is the M1 root, which is reported as null. When
        // nothing is cached, the package is looked up by its qualified name, unless that name is
        // null or the M1 root. In those cases null is returned and nothing is cached.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // The resolved package is cached, so later calls skip the top-level package lookup.
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
                    ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Gets the outermost package that contains this association. If there is no immediate package, or it is the M1
     * root package, this instance itself is returned as the package.
     * 
     * @return RefPackage
     */
    public RefPackage refOutermostPackage() {
        // When there is no enclosing package, or it is the M1 root, this association stands in as
        // its own outermost package. That cast assumes the instance is also a RefPackage.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        // Goes up one level to the package's own outermost package. If that returns null, the
        // immediate package is kept.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Returns the MOF identifier. An MOF identifier is used to uniquely identify a resource within the repository.
     * 
     * @return String
     */
    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository.
     * 
     * @param repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Identity is the MOF id alone. Any RefBaseObject with the same MOF id, or a String equal to
     * the MOF id, compares equal, so equality is not symmetric with String.equals. A null
     * ___mofId, as left by the default constructor, makes both equals and hashCode throw.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Kept consistent with equals by hashing only the MOF id.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The transition is delegated to StateEnum.changeState, so the stored state may differ
        // from the requested one.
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
     * Copies identity, package and audit data from another object. The composite is cleared, not
     * copied. State, instantiator, association container and cached ends keep their current
     * values.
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

    /**
     * Gets the MOF identifier
     * 
     * @return String mofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MOF identifier
     * 
     * @param mofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Gets the qualified name of this instance
     * 
     * @return String
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Gets the qualified name of the immediate package
     * 
     * @return String
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Gets the stored immediate package without resolving it.
     * 
     * @return RefPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name of this instance
     * 
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the immediate package
     * 
     * @param qualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package; the M1 root package is stored as <code>null</code>.
     * 
     * @param immediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {

        // The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
        // it the same as having no package. A package with a null qualified name throws
        // NullPointerException here.
        if (immediatePackage != null
                && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain from the direct instantiator upward, inserting each one at the
     * front. The outermost instantiator ends up first and the direct one last; for direct
     * instantiator A with instantiator B, the result is [B, A]. An object without an instantiator
     * yields an empty list. A cycle in the chain would loop forever.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent); // insert first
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

    /**
     * Always returns false.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Must be called after the qualified name is set, because the qualified name becomes the
     * association id. Every later container lookup uses that id. The first end is registered with
     * multiplicity 0..unbounded (-1) and the second with 0..1.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        // These multiplicities match the accessors. getMaximum returns a collection, while
        // getInputReference returns at most one object.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
                new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    /**
     * Only checks that queryObject is one of the two end types, not that it matches the chosen
     * end. The typed queryFirstEnd/querySecondEnd reached through refQuery(String, RefObject) then
     * rejects a mismatch. The exception thrown here reports IBIMaximum as the expected type.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!(queryObject instanceof IBIMaximum) && !(queryObject instanceof IBIInputReference))
            throw new TypeMismatchException(ibiMaximumClass == null ? (ibiMaximumClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum"))
                    : ibiMaximumClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
        setAssociationEnds();
        // queryEnd must be one of this association's own ends; any other end raises
        // InvalidCallException before the lookup by name.
        if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd))
            throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBIMaximum))
            throw new TypeMismatchException(ibiMaximumClass == null ? (ibiMaximumClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum"))
                    : ibiMaximumClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof IBIInputReference))
            throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
                    : ibiInputReferenceClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * A null end skips its type check and is passed on to the container as is. How null is treated
     * as a wildcard or otherwise is decided there.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBIMaximum)) {
            throw new TypeMismatchException(
                    ibiMaximumClass == null ? (ibiMaximumClass = IBIMaximumReferenceInputReferenceImpl
                            .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum")) : ibiMaximumClass,
                    firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
            throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
                    : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    static Class refBaseObjectClass;

    static Class ibiMaximumClass;

    /**
     * Both ends are type-checked before anything is changed, so a type mismatch leaves the
     * container untouched.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBIMaximum)) {
            throw new TypeMismatchException(
                    ibiMaximumClass == null ? (ibiMaximumClass = IBIMaximumReferenceInputReferenceImpl
                            .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum")) : ibiMaximumClass,
                    firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
            throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
                    : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    static Class ibiInputReferenceClass;

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBIMaximum)) {
            throw new TypeMismatchException(
                    ibiMaximumClass == null ? (ibiMaximumClass = IBIMaximumReferenceInputReferenceImpl
                            .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum")) : ibiMaximumClass,
                    firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
            throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = IBIMaximumReferenceInputReferenceImpl
                    .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"))
                    : ibiInputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Resolves the two association ends once and caches them in ___aeFirst and ___aeSecond. The
     * first AssociationEnd found in the meta object's contents becomes the first end and the
     * second becomes the second end, so the order of getContents() fixes which end is which. Other
     * content elements are skipped, and the loop stops as soon as both ends are set.
     */
    private void setAssociationEnds() {
        // Both ends already cached; skip the repository lookup. If only one was found earlier, the
        // lookup runs again and fills in just the missing end.
        if (___aeFirst != null && ___aeSecond != null) {
            return;
        }
        Association assocMeta = (Association) refMetaObject();
        Iterator iter = ((Namespace) assocMeta).getContents().iterator();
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

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public java.util.Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Chooses the first or second end by exact name match against the cached ends. A name matching
     * neither end raises InvalidNameException rather than returning an empty collection.
     */
    public java.util.Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        java.util.Collection c = null;
        // The first end is checked before the second, so if both ends had the same name the first
        // end would always win.
        if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so callers cannot handle it
     * as a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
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
 * The default implementation class for IBIAxisOwnsTupleSet.
 */
public class IBIAxisOwnsTupleSetImpl
    implements IMMRObject, IMMRAssociation, IBIAxisOwnsTupleSet
{
    /////////////////////////////////////////////////////////////////////////////////////
    // Logging
    /////////////////////////////////////////////////////////////////////////////////////
    static final long serialVersionUID = -357819592L;

    /**
     * The location used for the logging
     */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation(
            (IBIAxisOwnsTupleSetImpl.refBaseObjectClass == null) ? IBIAxisOwnsTupleSetImpl.refBaseObjectClass =
                loadClass("javax.jmi.reflect.RefBaseObject") : IBIAxisOwnsTupleSetImpl.refBaseObjectClass);

    /////////////////////////////////////////////////////////////////////////////////////
    // Instance fields
    /////////////////////////////////////////////////////////////////////////////////////
    /**
     * The MOF id of the current object
     */
    protected String ___mofId;

    /**
     * The state of the current object
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generator
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The repository of the current object
     */
    protected transient IRepository ___repository;

    /**
     * The meta object reference of the current object
     */
    protected transient RefObject ___metaObject;

    /**
     * The composite reference of the current object
     */
    protected transient RefFeatured ___composite = null;

    /**
     * The immediate M1 instantiator of the current object
     */
    protected transient IMMRObject ___instantiator;

    /**
     * The CreatedAt attribute value
     */
    protected String ___createdAt;

    /**
     * The CreatedBy attribute value
     */
    protected String ___createdBy;

    /**
     * The LastChangedAt attribute value
     */
    protected String ___lastChangedAt;

    /**
     * The LastChangedBy attribute value
     */
    protected String ___lastChangedBy;

    /**
     * The Release attribute value
     */
    protected String ___release;

    /**
     * The Deprecated attribute value
     */
    protected int ___deprecated;

    /**
     * The qualified name
     */
    protected String ___qualifiedName;

    /**
     * The immediate package ID
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The immediate package
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * The AssociationsContainer
     */
    protected transient AssociationsContainer ___associationImpl;

    /**
     * The identifier of the underlying association
     */
    protected transient String ___associationId;

    /**
     * The first association end
     */
    protected transient AssociationEnd ___aeFirst;

    /**
     * The second association end
     */
    protected transient AssociationEnd ___aeSecond;

    /**
     * These class references are filled in lazily by loadClass the first time an error message or
     * the logging location needs them.
     */
    static Class refBaseObjectClass;

    static Class ibiAxisClass;

    static Class ibiTupleSetClass;

    /**
     * Creates an empty instance.
     */
    public IBIAxisOwnsTupleSetImpl()
    {
    }

    /**
     * Creates an instance bound to the given repository with a new MOF id.
     */
    public IBIAxisOwnsTupleSetImpl(IRepository repository)
    {
        // The repository field is transient, so it has to be set again with set___Repository after
        // deserialization.
        ___repository = repository;
        // Each instance built with a repository gets a fresh MOF id, which equals and hashCode
        // rely on.
        ___mofId = Repository.createMofId();
    }

    /**
     * Checks if link exists between objects Axis and TupleSet.
     * 
     * @param Axis
     *            Axis part of the link.
     * @param TupleSet
     *            TupleSet part of the link.
     * @return true: if link exists between specified objects false: if link does not exist
     *         between specified objects.
     * @throws javax.jmi.reflect.JmiException
     *             if any generic error occurs.
     */
    public boolean exists(IBIAxis Axis, IBITupleSet TupleSet) throws JmiException
    {

        // Delegating to refLinkExists means the same type checks and null handling apply here.
        return refLinkExists(Axis, TupleSet);
    }

    /**
     * Query Axis with given TupleSet counter part.
     * 
     * @param TupleSet
     *            TupleSet used for reverse navigation.
     * @return retVal Axis - Axis from the link.
     */
    public IBIAxis getAxis(IBITupleSet TupleSet) throws JmiException
    {
        // The Axis is found by querying the second end with the TupleSet. Only the first element
        // of the result is returned. A null or empty result gives null, so the caller cannot tell
        // "no link" apart from "container returned nothing".
        Collection col = ___associationImpl.querySecondEnd(___associationId, TupleSet);
        IBIAxis o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBIAxis)iter.next();
        }
        return o;
    }

    /**
     * Query TupleSet with given Axis counter part.
     * 
     * @param Axis
     *            Axis used for reverse navigation.
     * @return retVal TupleSet - TupleSet from the link.
     */
    public IBITupleSet getTupleSet(IBIAxis Axis) throws JmiException
    {
        // This mirrors getAxis: the first end is queried with the Axis, and only the first linked
        // TupleSet is returned, or null if there is none.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, Axis);
        IBITupleSet o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBITupleSet)iter.next();
        }
        return o;
    }

    /**
     * Creates a link between objects Axis and TupleSet. If it is composition,
     * corresponding instances gets deleted, else this operation fails.
     * 
     * @param Axis
     *            Axis part of the link.
     * @param TupleSet
     *            TupleSet part of the link.
     * @return normal return: no exceptions true: if link is successfully created false:
     *         if link creation fails for some reason besides of throwing exceptions.
     * @throws javax.jmi.reflect.JmiException
     *             throw exception if:1. in case one of object supplied (Axis or
     *             TupleSet) does not exist. 2. if supplied objects (Axis or TupleSet)
     *             are in composition with preexisting one.3. if supplied objects (Axis
     *             or TupleSet) are in composition relation and an attempt to remove
     *             existing preexisting object fails. 4. if low or high multiplicities
     *             of association disallow link creation.
     */
    public boolean add(IBIAxis Axis, IBITupleSet TupleSet) throws JmiException
    {
        // Link creation is fully delegated, so the 0..1 multiplicity registered in
        // setAssociationImpl decides whether a second link is refused.
        return refAddLink(Axis, TupleSet);
    }

    /**
     * Removes link between objects Axis and TupleSet.
     * 
     * @param Axis
     *            Axis part of the link.
     * @param TupleSet
     *            TupleSet part of the link.
     * @return true: if link gets deleted false: if link not deleted for some reason
     *         besides throwing exceptions.
     * @throws javax.jmi.reflect.JmiException
     *             if any generic error occurs.
     */
    public boolean remove(IBIAxis Axis, IBITupleSet TupleSet) throws JmiException
    {
        // Removal goes through refRemoveLink with the same type checks.
        return refRemoveLink(Axis, TupleSet);
    }

    /**
     * Instance method needed for debugging/displaying purposes
     */
    public String toString()
    {
        // The output looks like "qualifiedName::mofId (default Object text) ", with a trailing
        // space. A null name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(
            " (").append(super.toString()).append(") ").toString();
    }

    /**
     * @see javax.jmi.reflect.RefObject
     */

    public RefObject refMetaObject()
    {
        // The meta object is looked up by its qualified name on every call rather than read from
        // ___metaObject. This requires the repository to also be an IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsTupleSet", false);
    }

    public RefPackage refImmediatePackage()
    {
        // The root package is treated as having no immediate package. When no package object is
        // held yet, it is resolved once by qualified name from the M1 top-level package and then
        // cached.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage)
                .get___QualifiedName())) {
                // no immediate package!
                return null;
            }

        }
        else if (___qualifiedNameImmediatePackage != null
            && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolution is skipped when the package name is null or the root marker, so the
            // method returns null in those cases.
            ___immediatePackage = ((IRepositoryM1)___repository)
                .getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        // A null immediate package means this object sits directly under the root. In that case
        // null is returned, since this association is not itself a package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // no immediate package -> no outermost package
            return null;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            // immediate package is root package -> no outermost package
            return null;
        }

        // Otherwise the search climbs through the immediate package's own refOutermostPackage. The
        // package is kept as the result if that call gives null.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage rpOuter = ((RefBaseObject)rp).refOutermostPackage();
            if (rpOuter != null) {
                rp = rpOuter;
            }
        }

        return rp;
    }

    public String refMofId()
    {
        return this.___mofId;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject
     */

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new verifier is created for each call, and it checks this object, including nested
        // objects when deepVerify is true.
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return this.___repository;
    }

    public void set___Repository(IRepository repository)
    {
        this.___repository = repository;
    }

    /**
     * Equality depends only on the MOF id. A String equal to that id also counts as equal. Objects
     * built with the no-argument constructor have no id until set___MofId or ___copy runs, and
     * equals and hashCode need it set.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // This hash matches equals because both use only the MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return this.___state == StateEnum.STATE_NEW;
    }

    /**
     * Gets the current state of the object.
     * 
     * @return the object state.
     */
    public StateEnum get___State()
    {
        return this.___state;
    }

    /**
     * Sets the current state of the object.
     * 
     * @param state
     *            the new state.
     */
    public void set___State(StateEnum state)
    {
        // The new state comes from combining the current state with the requested one. The stored
        // value may therefore differ from the argument passed in.
        this.___state = StateEnum.changeState(___state, state);
    }

    /**
     * Gets the version of the generator.
     * 
     * @return the version.
     */
    public String get___GeneratorVersion()
    {
        return this.___generatorVersion;
    }

    /**
     * Sets the value of the CreatedAt attribute.
     * 
     * @param createdAt
     *            the new value for the CreatedAt attribute.
     */
    public void set___CreatedAt(String createdAt)
    {
        this.___createdAt = createdAt;
    }

    /**
     * Gets the value of the CreatedAt attribute.
     * 
     * @return current value of the CreatedAt attribute.
     */
    public String get___CreatedAt()
    {
        return this.___createdAt;
    }

    /**
     * Sets the value of the CreatedBy attribute.
     * 
     * @param createdBy
     *            the new value for the CreatedBy attribute.
     */
    public void set___CreatedBy(String createdBy)
    {
        this.___createdBy = createdBy;
    }

    /**
     * Gets the value of the CreatedBy attribute.
     * 
     * @return current value of the CreatedBy attribute.
     */
    public String get___CreatedBy()
    {
        return this.___createdBy;
    }

    /**
     * Sets the value of the LastChangedAt attribute.
     * 
     * @param lastChangedAt
     *            the new value for the LastChangedAt attribute.
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Gets the value of the LastChangedAt attribute.
     * 
     * @return current value of the LastChangedAt attribute.
     */
    public String get___LastChangedAt()
    {
        return this.___lastChangedAt;
    }

    /**
     * Sets the value of the LastChangedBy attribute.
     * 
     * @param lastChangedBy
     *            the new value for the LastChangedBy attribute.
     */
    public void set___LastChangedBy(String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Gets the value of the LastChangedBy attribute.
     * 
     * @return current value of the LastChangedBy attribute.
     */
    public String get___LastChangedBy()
    {
        return this.___lastChangedBy;
    }

    /**
     * Sets the value of the Release attribute.
     * 
     * @param release
     *            the new value for the Release attribute.
     */
    public void set___Release(String release)
    {
        this.___release = release;
    }

    /**
     * Gets the value of the Release attribute.
     * 
     * @return current value of the Release attribute.
     */
    public String get___Release()
    {
        return this.___release;
    }

    /**
     * Sets the value of the Deprecated attribute.
     * 
     * @param deprecated
     *            the new value for the Deprecated attribute.
     */
    public void set___Deprecated(int deprecated)
    {
        this.___deprecated = deprecated;
    }

    /**
     * Gets the value of the Deprecated attribute.
     * 
     * @return current value of the Deprecated attribute.
     */
    public int get___Deprecated()
    {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    public void ___copy(IMMRObject o)
    {
        // The copy takes identity, repository, naming, package and audit values from the source.
        // The association container, the cached ends and the state are left as they were.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();

        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();

        // The composite is cleared instead of copied, so the copy is not attached to the source's
        // owner.
        ___composite = null; // do not copy composite!

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();

        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();

        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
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
        // Passing the root package stores null, so refImmediatePackage then reports no immediate
        // package instead of the root.
        if (immediatePackage != null
            && ((IMMRObject)immediatePackage).get___QualifiedName()
                .equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators()
    {
        // The instantiator chain is walked upward and each parent is inserted at the front, so the
        // outermost instantiator comes first. For example, if this object's instantiator is B and
        // B's is C, the result is [C, B]. An object with no instantiator gives an empty list.
        ArrayList list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        while (true) {
            if (parent != null) {
                if (list.size() == 0) {
                    list.add(parent);
                }
                else {
                    list.add(0, parent);
                }
            }
            else {
                break;
            }
            // The walk ends only when an instantiator returns null, so the chain must not loop
            // back on itself.
            parent = parent.get___Instantiator();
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

    /**
     * This always returns false, so no constraint violations are raised for this object.
     */
    public boolean throwsConstraintViolations()
    {
        // We should return here whether current MOF-managed object belongs to
        // a layer (Layer 1 or 2) that implements "Constraint violation"
        // mechanism.
        // in the current version of code generator this result
        // is always false.
        return false;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl)
    {
        ___associationImpl = associationImpl;
        // The id is set before the end info is added, so the container entry and getAssociationId
        // agree.
        setAssociationId(___qualifiedName);
        // The association id is taken from the qualified name, so set___QualifiedName must run
        // before this call. Otherwise the id and the end info are registered under null. Both ends
        // are registered with multiplicity 0..1, so each Axis has at most one TupleSet and each
        // TupleSet at most one Axis. That is why getAxis and getTupleSet read only one element.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(
            0, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    /**
     * Instance method querying associations In case of an object incorrect is of class
     * other then RefObject, exception is thrown
     * 
     * @param queryEnd
     *            the end of association for which we perform objects query.
     * @param queryObject
     *            the known twin of queried objects.
     * @return Collection of objects associated with queryObject through specified end of
     *         association or empty Collection.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject)
    {
        // This check accepts either end type. The tighter check for the chosen end is made later
        // in queryFirstEnd or querySecondEnd. For example, a TupleSet passed with the Axis end
        // still fails there with a TypeMismatchException.
        if (!(queryObject instanceof IBIAxis || queryObject instanceof IBITupleSet)) {
            throw new TypeMismatchException(
                (ibiAxisClass == null) ? ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")
                    : ibiAxisClass, queryObject, ((RefBaseObject)queryObject)
                    .refMetaObject());
        }

        setAssociationEnds();

        // The passed end must be one of the two cached ends. Any other meta object raises
        // InvalidCallException before the query runs.
        if (!((RefBaseObject)___aeFirst).equals(queryEnd)
            && !((RefBaseObject)___aeSecond).equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd)
                .refMetaObject());
        }

        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    /**
     * Query method which returns collection of objects linked by the left type of
     * association end to the specified object through this association.
     * 
     * @param queryObject
     *            object for which first end type of the association should be
     *            returned.
     * @return List of objects for the object supplied.
     */
    public List queryFirstEnd(RefObject queryObject)
    {
        if (!(queryObject instanceof IBIAxis)) {
            throw new TypeMismatchException(
                (ibiAxisClass == null) ? ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")
                    : ibiAxisClass, queryObject, ((RefBaseObject)queryObject)
                    .refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * Query method which returns collection of objects linked by the right type of
     * association end to the specified object through this association.
     * 
     * @param queryObject
     *            object for which second end type of the association should be
     *            returned.
     * @return List of objects for the object supplied.
     */
    public List querySecondEnd(RefObject queryObject)
    {
        if (!(queryObject instanceof IBITupleSet)) {
            throw new TypeMismatchException(
                (ibiTupleSetClass == null) ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
                    : ibiTupleSetClass, queryObject, ((RefBaseObject)queryObject)
                    .refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * Checks for existence of the link between two objects with the specified objects in
     * each end.
     * 
     * Returns: true - if these objects are linked through this association. false - if
     * these objects are not linked through this association.
     * 
     * Throws: TypeMismatchException - if one of the objects is not of the type of its
     * association end.
     * 
     * @param firstEnd
     *            the object corresponding to the Axis of the association or null.
     * @param secondEnd
     *            the object corresponding to the TupleSet of the association or null.
     * @exception TypeMismatchException
     *                Is thrown if one of the objects is not of the type of its
     *                association end.
     * @return true if specified object are associated otherwise false.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
    {
        // A null end skips the type check and is handed to the container unchanged. A non-null end
        // of the wrong type raises TypeMismatchException naming the expected interface.
        if (firstEnd != null && !(firstEnd instanceof IBIAxis)) {
            throw new TypeMismatchException(
                (ibiAxisClass == null) ? ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")
                    : ibiAxisClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBITupleSet)) {
            throw new TypeMismatchException(
                (ibiTupleSetClass == null) ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
                    : ibiTupleSetClass, secondEnd, ((RefBaseObject)secondEnd)
                    .refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
    {
        // Both arguments are type-checked before the ends are resolved, so a wrong argument fails
        // without touching the metadata. The multiplicity and composition rules are left to the
        // container.
        if (firstEnd != null && !(firstEnd instanceof IBIAxis)) {
            throw new TypeMismatchException(
                (ibiAxisClass == null) ? ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")
                    : ibiAxisClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBITupleSet)) {
            throw new TypeMismatchException(
                (ibiTupleSetClass == null) ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
                    : ibiTupleSetClass, secondEnd, ((RefBaseObject)secondEnd)
                    .refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
    {
        // Removal uses the same checks as refAddLink. Null ends pass through to the container as
        // given.
        if (firstEnd != null && !(firstEnd instanceof IBIAxis)) {
            throw new TypeMismatchException(
                (ibiAxisClass == null) ? ibiAxisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")
                    : ibiAxisClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
        }

        if (secondEnd != null && !(secondEnd instanceof IBITupleSet)) {
            throw new TypeMismatchException(
                (ibiTupleSetClass == null) ? ibiTupleSetClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet")
                    : ibiTupleSetClass, secondEnd, ((RefBaseObject)secondEnd)
                    .refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * The two ends are resolved lazily from the meta object and then cached in transient fields,
     * so after deserialization they are looked up again. The first AssociationEnd met in the
     * namespace contents becomes the first end, and the second one becomes the second end. Every
     * query and link method depends on that order matching the Axis/TupleSet order of the
     * container calls.
     */
    private void setAssociationEnds()
    {
        // set Association Ends for queries
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();

            Iterator iter = ((Namespace)assocMeta).getContents().iterator();
            // The loop stops as soon as both ends are filled. Any further contents, such as more
            // ends or non-end elements, are ignored.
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

    /**
     * Gets the id of the association.
     * 
     * @return the association id.
     */
    public String getAssociationId()
    {
        return this.___associationId;
    }

    /**
     * Sets the id of the association.
     * 
     * @param associationId
     *            the new association id.
     */
    public void setAssociationId(String associationId)
    {
        ___associationId = associationId;
    }

    /**
     * Gets the MOF layer of the current object.
     * 
     * @return the MOF layer.
     */
    protected int getMofLayer()
    {
        // This association instance belongs to layer 1.
        return 1;
    }

    public Collection refAllLinks()
    {
        setAssociationEnds();

        // This returns every link stored under this association's id, after making sure the ends
        // are resolved.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Instance method querying associations In case of an object incorrect is of class
     * other then RefObject, exception is thrown
     * 
     * @param endName
     *            the name of the association end for which we perform objects query.
     * @param queryObject
     *            the known twin of queried objects.
     * @return Collection of objects associated with queryObject through specified end of
     *         association or empty Collection.
     */
    public Collection refQuery(String endName, RefObject queryObject)
    {
        setAssociationEnds();

        Collection c = null;

        // The end name is compared with the first end before the second. A name matching neither
        // end raises InvalidNameException rather than returning an empty collection.
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    /**
     * Query method which returns list of objects linked by the left type of association
     * end to the specified object through this association.
     * 
     * @param mofId
     *            id of object for which first end type of the association should be
     *            returned.
     * @return List of objects for the object supplied.
     */
    public List queryFirstEnd(String mofId)
    {
        setAssociationEnds();

        // Lookup by MOF id skips the type check that the RefObject overload performs.
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /**
     * Query method which returns list of objects linked by the right type of association
     * end to the specified object through this association.
     * 
     * @param mofId
     *            id of object for which second end type of the association should be
     *            returned.
     * @return List of objects for the object supplied.
     */
    public List querySecondEnd(String mofId)
    {
        setAssociationEnds();

        // Like queryFirstEnd(String), this looks up by id with no type check on the object.
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /**
     * Gets the AssociationsContainer.
     * 
     * @return the AssociationsContainer.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return this.___associationImpl;
    }

    /**
     * A missing class is reported as NoClassDefFoundError, an Error rather than a checked
     * exception. Callers that build a TypeMismatchException therefore never have to handle lookup
     * failures.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

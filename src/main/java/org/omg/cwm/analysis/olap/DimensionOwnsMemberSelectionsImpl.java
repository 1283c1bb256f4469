/*
 * Implements the link set between Dimension objects, which sit at the first end, and
 * MemberSelection objects, which sit at the second end, as an M1 repository object. The typed
 * methods exists, add and remove pass through the reflective refLinkExists, refAddLink and
 * refRemoveLink. Those methods check the end types, make sure the two association ends are
 * resolved from the M2 meta object, and then hand the work to a shared AssociationsContainer,
 * keyed by the association id. setAssociationImpl must run before any query or link call, and the
 * qualified name must be set before it, because that name becomes the association id. Identity,
 * equality and hashing all rest on the Mof Id.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DimensionOwnsMemberSelectionsImpl
    implements
        com.sap.ip.mmr.m1layer.IMMRObject,
        com.sap.ip.mmr.m1layer.IMMRAssociation,
        DimensionOwnsMemberSelections
{

    static final long serialVersionUID = -497522412L;
    /**
     * Location for tracing and logging
     */
    protected final static com.sap.tc.logging.Location ___location =
        Utilities.getUtilities().getLocation((DimensionOwnsMemberSelectionsImpl.refBaseObjectClass
                == null ? (DimensionOwnsMemberSelectionsImpl.refBaseObjectClass =
                        classLiteral("javax.jmi.reflect.RefBaseObject")) : DimensionOwnsMemberSelectionsImpl.refBaseObjectClass));

    /**
     * Mof Id
     */
    protected String ___mofId;

    /**
     * State of instance
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Generator version
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Repository
     */
    protected transient IRepository ___repository;

    /**
     * Meta object in M2 layer
     */
    protected transient RefObject ___metaObject;

    /**
     * Composite
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Instantiator
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Created at 
     */
    protected String ___createdAt;

    /**
     * Created by
     */
    protected String ___createdBy;

    /**
     * ChangedAt
     */
    protected String ___lastChangedAt;

    /**
     * Changed by
     */
    protected String ___lastChangedBy;

    /**
     * Release, in which instance has been created/changed
     */
    protected String ___release;

    /**
     * Is deprecated 
     */
    protected int ___deprecated;

    /**
     * Qualified name of the instance
     */
    protected String ___qualifiedName;

    /**
     * Qualified name of immediate package
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Immediate package
     */
    protected transient RefPackage ___immediatePackage = null;

    /** Association impl */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /** Association id */
    protected transient String ___associationId;

    /** Role member one ***/
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    /** Role member two ***/
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;
    /**
     * These three class caches start out null. Each one is filled by classLiteral the first time a
     * ternary reaches it, and that value is then reused.
     */
    static Class refBaseObjectClass;
    static Class dimensionClass;
    static Class memberSelectionClass;

    /**
     * Leaves the repository and the Mof Id null. equals, hashCode and toString read the Mof Id, so
     * set___MofId or ___copy must give it a value before the object goes into a hash collection.
     */
    public DimensionOwnsMemberSelectionsImpl(
    ) {
        super(
        );
    }

    /**
     * Draws a fresh Mof Id from the repository. The association container, the id and the ends are
     * still unset until setAssociationImpl and the first link call.
     */
    public DimensionOwnsMemberSelectionsImpl(
        IRepository repository
    ) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    /**
     * Goes through refLinkExists, so the same end type checks apply; null arguments pass those
     * checks unchanged.
     */
    public boolean exists(
        Dimension Dimension, // m1
        MemberSelection MemberSelection // m1  

    )
        throws JmiException {
        return this.refLinkExists(Dimension, MemberSelection);
    }
    
    public Dimension getDimension(
        MemberSelection memberSelection
    )
        throws JmiException {
        // querySecondEnd is given an object from the second end and returns the objects linked at
        // the first end. This call reads the field directly and skips the type checks and end
        // resolution that the public query methods perform.
        Collection col = ___associationImpl.querySecondEnd(___associationId, memberSelection);
        Dimension o = null;
        // A null or empty result gives null. When several Dimensions come back, only the first one
        // the iterator yields is returned.
        if(col != null && col.size() > 0){
            Iterator iter = col.iterator();
            o = (Dimension)iter.next();
        }
        return o;
    }

    public Collection getMemberSelection(
        Dimension dimension
    )
        throws JmiException {
        // Given a Dimension, the container returns its linked MemberSelections, and that
        // collection is handed back unchanged.
        return ___associationImpl.queryFirstEnd(___associationId, dimension);
    }

    public boolean add(
        Dimension Dimension, // m1
        MemberSelection MemberSelection // m1  

    )
        throws JmiException {
        // Delegates to refAddLink, so the type checks and the package closure check apply to the
        // new link.
        return this.refAddLink(Dimension, MemberSelection);
    }

    public boolean remove(
        Dimension Dimension, // m1
        MemberSelection MemberSelection // m1  

    )
        throws JmiException {
        // Delegates to refRemoveLink, which checks the types but does no closure check.
        return this.refRemoveLink(Dimension, MemberSelection);
    }

    public String toString(
    ) {
        // Produces text of the form "qualifiedName::mofId (Object text) ". Object.toString builds
        // its text from hashCode, which this class overrides, so the hex part comes from the Mof
        // Id's hash.
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId)
                                                                                   .append(" (")
                                                                                   .append(super.toString())
                                                                                   .append(") ")
                                                                                   .toString();
    }

    /**
     * Meta object in M2 layer
     */
    public RefObject refMetaObject(
    ) {
        // Looks up the M2 association by its fixed qualified name on every call; the result is not
        // stored here. setAssociationEnds uses it to find the two ends.
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections",
            false);
    }

    public RefPackage refImmediatePackage(
    ) {
        if (this.___immediatePackage != null) {
            // A cached package whose qualified name is the M1 root marker counts as no package.
            // The object must implement IMMRObject, or the cast fails.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((this.___qualifiedNameImmediatePackage != null) &&
                (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // The package is resolved lazily from its stored qualified name through the top-level
            // M1 package, and only when that name is non-null and is not the root marker.
            // Otherwise the cached value, possibly null, is returned.
            this.___immediatePackage = this.___repository.getTopLevelPackageM1()
                                                         .refPackage(this.___qualifiedNameImmediatePackage);
        }

        return this.___immediatePackage;
    }

    public RefPackage refOutermostPackage(
    ) {
        // With no immediate package, or with the root package, the top-level M1 package stands in.
        // In any other case the package is asked for its own outermost package.
        RefPackage rp = this.refImmediatePackage();
        // Return the M1 top-level package if object is in top level package
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if ((rp != null) && (!rp.equals(this))) {
            RefPackage rp_ = rp.refOutermostPackage();
            // A null answer from the package keeps the immediate package as the result, so this
            // method returns null only when the repository's top-level package is null.
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId(
    ) {
        return this.___mofId;
    }

    public Collection refVerifyConstraints(
        boolean deepVerify
    ) {
        // A new Verifyer is created for each call, and no verifier state is kept between calls.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Get repository. 
     */
    public com.sap.ip.mmr.IRepository get___Repository(
    ) {
        return this.___repository;
    }

    /**
     * Set repository. 
     */
    public void set___Repository(
        com.sap.ip.mmr.IRepository repository
    ) {
        this.___repository = repository;
    }

    /**
     * Compares by Mof Id; other may be a RefBaseObject or a Mof Id string.
     */
    public boolean equals(
        Object other
    ) {
        // A RefBaseObject is compared by its refMofId and a String is taken as a Mof Id itself.
        // Any other type, or null, leaves otherMofId null, so the comparison yields false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode(
    ) {
        // Hashing on the Mof Id matches equals for RefBaseObject arguments, because both read the
        // same id.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed(
    ) {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New(
    ) {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State(
    ) {
        return this.___state;
    }

    public void set___State(
        StateEnum state
    ) {
        // The new state comes from StateEnum.changeState, which combines the current state with
        // the requested one, so the stored state can differ from the argument.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion(
    ) {
        return ___generatorVersion;
    }

    public void set___CreatedAt(
        String createdAt
    ) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt(
    ) {
        return this.___createdAt;
    }

    public void set___CreatedBy(
        String createdBy
    ) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy(
    ) {
        return this.___createdBy;
    }

    public void set___LastChangedAt(
        String lastChangedAt
    ) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt(
    ) {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(
        String lastChangedBy
    ) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy(
    ) {
        return this.___lastChangedBy;
    }

    public void set___Release(
        String release
    ) {
        this.___release = release;
    }

    public String get___Release(
    ) {
        return this.___release;
    }

    public void set___Deprecated(
        int deprecated
    ) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated(
    ) {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(
        RefFeatured feature
    ) {
        this.___composite = feature;
    }

    public void ___copy(
        com.sap.ip.mmr.m1layer.IMMRObject o
    ) {
        // Takes over the identity, repository, names, package and audit fields of o. The copy does
        // not cover state, the instantiator, the meta object, the association container, the id or
        // the ends.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied from o.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    // Attributes
    /**
     * Mof Id of the instance
     */
    public String get___MofId(
    ) {
        return this.___mofId;
    }

    /**
     * Set Mof Id of the instance
     */
    public void set___MofId(
        String mofId
    ) {
        this.___mofId = mofId;
    }

    /**
     * Qualified name of the instance
     */
    public String get___QualifiedName(
    ) {
        return this.___qualifiedName;
    }

    /**
     * Get qualified name of the package of the instance
     */
    public String get___QualifiedNameImmediatePackage(
    ) {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * Get package of instance
     */
    public RefPackage get___ImmediatePackage(
    ) {
        return this.___immediatePackage;
    }

    /**
     * Set qualified name of the instance
     */
    public void set___QualifiedName(
        String qualifiedName
    ) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Set qualified name of the package
     */
    public void set___QualifiedNameImmediatePackage(
        String qualifiedNameImmediatePackage
    ) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set package of instance
     */
    public void set___ImmediatePackage(
        RefPackage immediatePackage
    ) {
        // The M1 root package is stored as null. refImmediatePackage then falls back to resolving
        // from the stored package name, which is skipped when that name is also the root marker. A
        // non-null argument must implement IMMRObject.
        if ((immediatePackage != null) &&
                (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals(
                    "MOF_PACKAGE_M1_ROOT"))) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators(
    ) {
        List list = new ArrayList(1);
        // Walks up the instantiator chain and puts each parent at the front. For this→A→B the list
        // grows as [A] and then [B, A], so the outermost instantiator comes first and the direct
        // one comes last. With no instantiator the list is empty.
        for (IMMRObject parent = get___Instantiator(); parent != null;
                parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }

        }
        return list;
    }

    public IMMRObject get___Instantiator(
    ) {
        return this.___instantiator;
    }

    public void set___Instantiator(
        IMMRObject instantiator
    ) {
        this.___instantiator = instantiator;
    }

    /**
     * True if constraint violation are thrown. False if not.
     */
    public boolean throwsConstraintViolations(
    ) {
        // Always true, so this object always reports that it throws constraint violations.
        return true;
    }

    /**
     * Set association implementation
     */
    public void setAssociationImpl(
        com.sap.ip.mmr.foundation.AssociationsContainer associationImpl
    ) {
        // The container must be set before any query or link call, since every call uses it.
        this.___associationImpl = associationImpl;

        // Set association id
        setAssociationId(this.___qualifiedName);

        // Add association end information
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false),
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), true, false);
    }

    public java.util.Collection refQuery(
        RefObject end,
        RefObject pojo
    ) {
        // Either end type is accepted as pojo. When pojo is neither, the exception names Dimension
        // as the expected type.
        if (!(pojo instanceof Dimension) && !(pojo instanceof MemberSelection)) {
            throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null ? (dimensionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)),
                pojo, pojo.refMetaObject());
        }
        // The ends are only filled in by setAssociationEnds, which this overload calls before
        // comparing them.
        this.setAssociationEnds();
        // end must equal one of the two resolved meta ends, or an InvalidCallException is thrown.
        // Its name then selects the matching query through the String overload.
        if (!(this.___aeFirst.equals(end)) && !(this.___aeSecond.equals(end))) {
            throw new javax.jmi.reflect.InvalidCallException(end, end.refMetaObject());
        }
        // The named end is the one pojo belongs to, and the result holds the objects linked at the
        // other end. For example, naming the first end with a Dimension returns its
        // MemberSelections.
        return this.refQuery(((javax.jmi.model.AssociationEnd)end).getName(), pojo);
    }

    public java.util.List queryFirstEnd(
        RefObject end
    ) {
        // Only a Dimension is accepted here, because this query starts from the first end and
        // returns the MemberSelections linked to it.
        if (!(end instanceof Dimension)) {
            throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null ? (dimensionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)), end,
                end.refMetaObject());
        }

        // The ends are resolved before the container is consulted, so a later refQuery can compare
        // against them.
        this.setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), end);
    }

    public java.util.List querySecondEnd(
        RefObject end
    ) {
        // Only a MemberSelection is accepted here, because this query starts from the second end
        // and returns the Dimensions linked to it.
        if (!(end instanceof MemberSelection)) {
            throw new javax.jmi.reflect.TypeMismatchException(((memberSelectionClass == null ? (memberSelectionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.MemberSelection")) : memberSelectionClass)), end,
                end.refMetaObject());
        }

        this.setAssociationEnds();
        return this.___associationImpl.querySecondEnd(this.getAssociationId(), end);
    }

    public boolean refLinkExists(
        RefObject end_Dimension,
        RefObject end_MemberSelection
    ) {
        // null passes this check and goes on to the container; only a non-null object of the wrong
        // type is rejected.
        if ((end_Dimension != null) && !(end_Dimension instanceof Dimension)) {
            throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null ? (dimensionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)),
                end_Dimension, end_Dimension.refMetaObject());
        }
        if ((end_MemberSelection != null) && !(end_MemberSelection instanceof MemberSelection)) {
            throw new javax.jmi.reflect.TypeMismatchException(((memberSelectionClass == null ? (memberSelectionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.MemberSelection")) : memberSelectionClass)),
                end_MemberSelection, end_MemberSelection.refMetaObject());
        }

        this.setAssociationEnds();
        // Whether the link is present is decided wholly by the container, under the association
        // id.
        return this.___associationImpl.refLinkExists(this.getAssociationId(), end_Dimension,
            end_MemberSelection);
    }

    public boolean refAddLink(
        RefObject end_Dimension,
        RefObject end_MemberSelection
    ) {
        // The type checks here are the same as in refLinkExists, so null ends get past them.
        if ((end_Dimension != null) && !(end_Dimension instanceof Dimension)) {
            throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null ? (dimensionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)),
                end_Dimension, end_Dimension.refMetaObject());
        }
        if ((end_MemberSelection != null) && !(end_MemberSelection instanceof MemberSelection)) {
            throw new javax.jmi.reflect.TypeMismatchException(((memberSelectionClass == null ? (memberSelectionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.MemberSelection")) : memberSelectionClass)),
                end_MemberSelection, end_MemberSelection.refMetaObject());
        }
        // Both ends must be non-null at this point, since refOutermostPackage is called on each.
        // Outermost packages are compared by reference.
        if (end_Dimension.refOutermostPackage() != end_MemberSelection.refOutermostPackage()) {
            // Across different outermost packages, an end that is not an IMMRObject always raises
            // a closure violation.
            if (!(end_Dimension instanceof IMMRObject) ||
                    !(end_MemberSelection instanceof IMMRObject)) {
                throw new javax.jmi.reflect.ClosureViolationException(end_Dimension,
                    end_MemberSelection);
            } else if (((IMMRObject)end_Dimension).throwsConstraintViolations() &&
                    ((IMMRObject)end_MemberSelection).throwsConstraintViolations()) {
                throw new javax.jmi.reflect.ClosureViolationException(end_Dimension,
                    end_MemberSelection);
            }
        }

        this.setAssociationEnds();
        // The container's result is returned as is.
        return this.___associationImpl.refAddLink(this.getAssociationId(), end_Dimension,
            end_MemberSelection);
    }

    public boolean refRemoveLink(
        RefObject end_Dimension,
        RefObject end_MemberSelection
    ) {
        // The type checks here are the same as in refAddLink, but no package closure rule applies
        // to removal.
        if ((end_Dimension != null) && !(end_Dimension instanceof Dimension)) {
            throw new javax.jmi.reflect.TypeMismatchException(((dimensionClass == null ? (dimensionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)),
                end_Dimension, end_Dimension.refMetaObject());
        }
        if ((end_MemberSelection != null) && !(end_MemberSelection instanceof MemberSelection)) {
            throw new javax.jmi.reflect.TypeMismatchException(((memberSelectionClass == null ? (memberSelectionClass = classLiteral(
                                    "org.omg.cwm.analysis.olap.MemberSelection")) : memberSelectionClass)),
                end_MemberSelection, end_MemberSelection.refMetaObject());
        }

        this.setAssociationEnds();
        // Removal is left entirely to the container, and its boolean result is returned.
        return this.___associationImpl.refRemoveLink(this.getAssociationId(), end_Dimension,
            end_MemberSelection);
    }

    /**
     * Determines the role member variables for the association end objects
     */
    private void setAssociationEnds(
    ) {
        // The ends are resolved only while either one is missing. They are transient, so they are
        // resolved again on the first call after the object has been restored.
        if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            // Scans the meta association's contents in order and stops once both ends are found.
            // Contents that are not AssociationEnds are skipped.
            while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
                Object o = iter.next();

                if (o instanceof javax.jmi.model.AssociationEnd) {
                    // The first AssociationEnd in contents order becomes the first role and the
                    // next one becomes the second. That order decides which name refQuery sends to
                    // queryFirstEnd.
                    if (this.___aeFirst == null) {
                        this.___aeFirst = (javax.jmi.model.AssociationEnd)o;
                    } else if (this.___aeSecond == null) {
                        this.___aeSecond = (javax.jmi.model.AssociationEnd)o;
                    }
                }
            }
        }
    }

    /**
     * Get association id
     */
    public String getAssociationId(
    ) {
        return this.___associationId;
    }

    /**
     * Set association id
     */
    public void setAssociationId(
        String associationId
    ) {
        this.___associationId = associationId;
    }

    /**
     * Get MOF layer 
     */
    protected int getMofLayer(
    ) {
        return 1;
    }

    public java.util.Collection refAllLinks(
    ) {
        // The ends are resolved first, although the container lists the links by association id
        // alone.
        this.setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    public java.util.Collection refQuery(
        String endName,
        RefObject pojo
    ) {
        this.setAssociationEnds();
        Collection c = null;
        // End names must match exactly. The first end is checked first, so if both ends had the
        // same name the first end would always be chosen.
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(pojo);
        } else if (this.___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(pojo);
        } else {
            // A name matching neither end raises InvalidNameException, so c is never returned as
            // null from this branch.
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }

        return c;
    }

    public java.util.List queryFirstEnd(
        String refHandle
    ) {
        this.setAssociationEnds();
        // The handle string goes to the container unchanged, with no type check, unlike the
        // RefObject overload.
        return this.___associationImpl.queryFirstEnd(getAssociationId(), refHandle);
    }

    public java.util.List querySecondEnd(
        String refHandle
    ) {
        this.setAssociationEnds();
        // Same as queryFirstEnd(String), but the query starts from the second end.
        return this.___associationImpl.querySecondEnd(getAssociationId(), refHandle);
    }

    /**
     * Get association implementation
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(
    ) {
        return this.___associationImpl;
    }

    /**
     * Loads a class by name.
     */
    static Class classLiteral(
        String className
    ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class turns into NoClassDefFoundError, which is unchecked. When this
            // happens for ___location during static initialisation, the class fails to load.
            throw new NoClassDefFoundError(e.getMessage());
        }

    }
}

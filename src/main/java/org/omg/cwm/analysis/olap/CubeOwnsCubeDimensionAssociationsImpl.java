package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Repository-backed link set between one Cube and its CubeDimensionAssociation instances; the Cube
 * end is the first end and the CubeDimensionAssociation end the second. Identity is the mof id
 * alone, so two instances with the same mof id are equal and hash alike.
 */
public class CubeOwnsCubeDimensionAssociationsImpl implements IMMRObject, IMMRAssociation, CubeOwnsCubeDimensionAssociations {

    /** Properties of RefBaseObject */
    static final long serialVersionUID = 835049377L;

    /** Unique (concerning the repository) id (mof id) of this object. */
    protected java.lang.String ___mofId;

    /** Indicates the state of the object in the repository (new, unchanged, changed). */
    protected com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    /** The version of the generator */
    protected final java.lang.String ___generatorVersion = "1.1.1";

    /** The MMR repository where this object is contained. */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /** The meta object whose instance is this object. */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /** The composite feature of this object. */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /** The (M1) instance which created/instantiated this object. */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /** Date and time when the object was created. */
    protected java.lang.String ___createdAt;

    /** User who created the object. */
    protected java.lang.String ___createdBy;

    /** Date and time when the object was changed last. */
    protected java.lang.String ___lastChangedAt;

    /** User who changed the object last. */
    protected java.lang.String ___lastChangedBy;

    /** The release status of the object. */
    protected java.lang.String ___release;

    /** Deprecation marker of the meta element. */
    protected int ___deprecated;

    /** Fully qualified name of the meta element. */
    protected java.lang.String ___qualifiedName;

    /** Fully qualified name of the immediate package. */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    /** The immediate package contextualizing the meta element. */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /** Base implementation of the association. */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /** The path to the association element in the meta model to which this association instance belongs. */
    protected transient java.lang.String ___associationId;

    /** The first association end of the association to which this association instance belongs. Is needed for typing of the query
    and link operations. */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    /** Second association end of the association to which the association instance belongs. Is needed for typing of the query
    and link operations. */
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /** Trace category. */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);

    /** Constructor used by utilities. No mof id is created here. */
    public CubeOwnsCubeDimensionAssociationsImpl() {
    }

    /** Constructor used to track every created mofid (accesses repository).
     @param repository The repository instance this object will be attached to. */
    public CubeOwnsCubeDimensionAssociationsImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        // Only this constructor assigns a mof id; an instance from the no-argument constructor has
        // a null mof id until ___copy or set___MofId runs, and equals, hashCode and toString
        // depend on it.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /** Checks whether the specified link exists within this association.
     @param Cube The instance to check for.
     @param CubeDimensionAssociation The instance to check for.
     @return <code>true</code> if the link exists within this association instance,
 otherwise <code>false</code>. */
    public boolean exists(Cube Cube, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
        return this.refLinkExists(Cube, CubeDimensionAssociation);
    }

    /** Allows to navigate from one end of an association to the other. */
    public Cube getCube(CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
        // The first element of the second-end query is taken as the single owning Cube; a null or
        // empty result gives null, and any further elements are ignored.
        Collection col = this.___associationImpl.querySecondEnd(this.___associationId, CubeDimensionAssociation);
        Cube o = null;
        if ((col != null) && (col.size() > 0)) {
            Iterator iter = col.iterator();
            o = (Cube)iter.next();
        }
        return o;
    }

    /** Allows to navigate from one end of an association to the other. */
    public Collection getCubeDimensionAssociation(Cube Cube) throws javax.jmi.reflect.JmiException {
        // The result is passed through as the container returns it, so it may be empty or null.
        return this.___associationImpl.queryFirstEnd(this.___associationId, Cube);
    }

    /** Establishes the link between the specified instances of this association.
     @param Cube Instance that takes part in the link.
     @param CubeDimensionAssociation Instance that takes part in the link.
     @return <code>true</code> if the link could be created, <code>false</code> otherwise. */
    public boolean add(Cube Cube, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
        return this.refAddLink(Cube, CubeDimensionAssociation);
    }

    /** Removes the link between the specified instances of this association.
    @param Cube Instance that takes part in the link.
    @param CubeDimensionAssociation Instance that takes part in the link. */
    public boolean remove(Cube Cube, CubeDimensionAssociation CubeDimensionAssociation) throws javax.jmi.reflect.JmiException {
        return this.refRemoveLink(Cube, CubeDimensionAssociation);
    }

    /** Do not rely on default toString method - use refMofId() respectively getMofId() instead! Means: always use mof id for
    identifying/hashing objects.
    @return LongString The string representation of the object. */
    public String toString() {
        // The mof id and qualified name are shown together with the Object form; the output is for
        // tracing only and must not be used as a key.
        return (this.___qualifiedName + "::" + this.___mofId) + " (" + super.toString() + ") ";
    }

    /** Returns the metaobject of the object.
    @return RefObject metaobject of the object. */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeOwnsCubeDimensionAssociations", false);
    }

    /** Returns the immediate package of the object.
    @return RefPackage immediate package of the object. */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            // The M1 root package counts as having no immediate package, so a cached root
            // reference is reported as null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    /** Returns the outermost package of the object.
    @return RefPackage outermost package of the object. */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

        // With no immediate package, or only the root, this object is returned as its own
        // outermost package; the cast fails unless the object is also a RefPackage.
        if (rp == null) {
            return (javax.jmi.reflect.RefPackage)this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return (javax.jmi.reflect.RefPackage)this;
        }

        if (rp != null) {
            // The walk stops when the package is this object, which prevents endless
            // self-recursion; a null result from the parent keeps the immediate package.
            if (!rp.equals(this)) {
                javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                }
            }
        }
        return rp;
    }

    /** Returns the unique mof id of the object.
    @return LongString unique mof id of the object. */
    public java.lang.String refMofId() {
        return this.___mofId;
    }

    /** Verifies the given object instance for constraint violations.
    @param deepVerify <code>true</code> checks also all associated objects
    @return Collection contains all violations. */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /** The MMR repository instance this object resides in. */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    /**
     * A mof id String is accepted as well as a RefBaseObject, so a call like equals("someId") can
     * return true. This relation is not symmetric with String.equals. A null mof id here throws
     * NullPointerException.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String)other;
        }

        return (this.___mofId.equals(otherMofId));
    }

    public int hashCode() {
        return this.___mofId.hashCode();
    }

    /** Returns, if the object has been changed.
    @return true if the object has been changed; false otherwise. */
    public boolean is___Changed() {
        return (this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /** Returns, if the object has been created.
    @return true if the object has been created; false otherwise. */
    public boolean is___New() {
        return (this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state is merged with the current one by StateEnum.changeState instead of being
        // assigned directly, so the state after the call may differ from the requested one.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        this.___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        this.___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        this.___release = release;
    }

    public java.lang.String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    /** Copies the internal data of the specified instance into this object.
    @param o The instance to copy the data from. */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared instead of copied, so a copy never inherits containment.
        // Transient metadata such as the association container and ends is not copied either.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    public java.lang.String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // Setting the M1 root package stores null, matching refImmediatePackage, which treats the
        // root as absent.
        if ((immediatePackage != null) && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /** Returns the list of instantiators of an instance. The list is ordered. The first element of the result 'List' (index = 0) is the outermost
    instantiating instance. The last element is the immediate instantiator. If the operation is invoked for an instance not created by an
    instantiator, the method returns an empty list.

    @return List the list of instantiators of an object. */
    public java.util.List get___ListOfInstantiators() {
        // The instantiator chain is followed upward and each parent is put in front, so index 0
        // ends up as the outermost instantiator and the last element as the immediate one; with no
        // instantiator the list is empty. A cycle in the chain would never end.
        java.util.ArrayList list = new java.util.ArrayList(1);

        com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();

        while (parent != null) {
            if (list.size() == 0) {
                list.add((java.lang.Object)parent);
            } else {
                list.add(0, (java.lang.Object)parent);
            }
            parent = parent.get___Instantiator();
        }
        return (java.util.List)list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /** Always returns true.

    @return boolean true leads to a ClosureViolationException when linking objects of different outermost packages. */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /** Set the implementation of the association for this instance. All subsequent
    calls and setters operate on this instance.

    @param associationImpl The implementation instance of the association. */
    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        // The association id is taken from the qualified name, so set___QualifiedName must run
        // before this call; otherwise the end info and every later query are keyed by null.
        this.___associationImpl = associationImpl;
        this.setAssociationId(this.___qualifiedName);
        // End multiplicities are registered as exactly one Cube (1..1) and any number of
        // CubeDimensionAssociation (0..unbounded, the -1 upper bound), with the second end unique.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), true, false);
    }

    /** Queries the association for the end associated with the specified object.
     The end is identified by the end type and the instance type of the association.
     @param queryEnd The end type to query for.
     @param queryObject The end instance to query for.
     @return List list containing references to all association ends for the specified end type and instance. */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof Cube) && !(queryObject instanceof CubeDimensionAssociation)) {
            // The exception always names Cube as the expected type, even when the object matches
            // neither end. A null queryObject fails the instanceof test and then throws
            // NullPointerException on refMetaObject.
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$Cube == null ? (class$org$omg$cwm$analysis$olap$Cube = class$("org.omg.cwm.analysis.olap.Cube")) : class$org$omg$cwm$analysis$olap$Cube, queryObject, queryObject.refMetaObject());
        }

        // The ends are loaded first, so the comparison below does not read unset fields.
        this.setAssociationEnds();
        if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        } else {
            return this.refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
        }
    }

    /** Queries the association on the first end with the specified instance
     @param queryObject The instance to query for.
     @return List list containing the query result. */
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$Cube == null ? (class$org$omg$cwm$analysis$olap$Cube = class$("org.omg.cwm.analysis.olap.Cube")) : class$org$omg$cwm$analysis$olap$Cube, queryObject, queryObject.refMetaObject());
        }

        this.setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
    }

    /** Queries the association on the second end with the specified instance
     @param queryObject The instance to query for.
     @return List list containing the query result. */
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof CubeDimensionAssociation)) {
            // The reported expected type is CubeDimensionAssociation, the type this end takes.
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$CubeDimensionAssociation == null ? (class$org$omg$cwm$analysis$olap$CubeDimensionAssociation = class$("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : class$org$omg$cwm$analysis$olap$CubeDimensionAssociation, queryObject, queryObject.refMetaObject());
        }

        this.setAssociationEnds();
        return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
    }

    /**
     Checks whether the specified link exists within this association.
     @param firstEnd The first end instance to check for.
     @param secondEnd The second end instance to check for.
     @return <code>true</code> if the link exists within this association instance, otherwise <code>false</code>.
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end passes the type check and goes to the container, which can treat it as a
        // wildcard or reject it.
        if ((firstEnd != null) && !(firstEnd instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$Cube == null ? (class$org$omg$cwm$analysis$olap$Cube = class$("org.omg.cwm.analysis.olap.Cube")) : class$org$omg$cwm$analysis$olap$Cube, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$CubeDimensionAssociation == null ? (class$org$omg$cwm$analysis$olap$CubeDimensionAssociation = class$("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : class$org$omg$cwm$analysis$olap$CubeDimensionAssociation, secondEnd, secondEnd.refMetaObject());
        }

        this.setAssociationEnds();
        return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
    }

    /**
     Establishes the link between the specified end instances of this association.
     Invalid types throw a TypeMismatchException; ends of different outermost packages throw a ClosureViolationException.
     @param firstEnd First end instance that takes part in the link creation.
     @param secondEnd Second end instance that takes part in the link creation.
     @return boolean <code>true</code> if the link could be created, <code>false</code> otherwise.
     */
    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$Cube == null ? (class$org$omg$cwm$analysis$olap$Cube = class$("org.omg.cwm.analysis.olap.Cube")) : class$org$omg$cwm$analysis$olap$Cube, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$CubeDimensionAssociation == null ? (class$org$omg$cwm$analysis$olap$CubeDimensionAssociation = class$("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : class$org$omg$cwm$analysis$olap$CubeDimensionAssociation, secondEnd, secondEnd.refMetaObject());
        }

        // Unlike the type checks above, this line dereferences both ends, so a null end throws
        // NullPointerException here.
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if (!(firstEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject) || !(secondEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject)) {
                throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
            } else {
                com.sap.ip.mmr.m1layer.IMMRObject parent1 = (com.sap.ip.mmr.m1layer.IMMRObject)firstEnd;
                com.sap.ip.mmr.m1layer.IMMRObject parent2 = (com.sap.ip.mmr.m1layer.IMMRObject)secondEnd;

                // Across different outermost packages the link is refused only when both ends
                // enforce closure; if either end's throwsConstraintViolations returns false, the
                // link is allowed.
                if (parent1.throwsConstraintViolations() && parent2.throwsConstraintViolations()) {
                    throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
                }
            }
        }
        this.setAssociationEnds();
        return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    /**
     Removes the link between the specified end instances of this association.
     Invalid types throw a TypeMismatchException.
     @param firstEnd First end instance which detaches from other end.
     @param secondEnd Second end instance which detaches from other end.
     @return boolean <code>true</code> if the link was successfully removed, <code>false</code> otherwise.
     */
    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof Cube)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$Cube == null ? (class$org$omg$cwm$analysis$olap$Cube = class$("org.omg.cwm.analysis.olap.Cube")) : class$org$omg$cwm$analysis$olap$Cube, firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof CubeDimensionAssociation)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$olap$CubeDimensionAssociation == null ? (class$org$omg$cwm$analysis$olap$CubeDimensionAssociation = class$("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : class$org$omg$cwm$analysis$olap$CubeDimensionAssociation, secondEnd, secondEnd.refMetaObject());
        }

        this.setAssociationEnds();
        return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    /** Set the association end instances for this association. This is derived from the meta data of the model */
    private void setAssociationEnds() {
        // The ends are resolved once from the metamodel and cached; the first AssociationEnd found
        // in the contents is taken as first and the next as second, so the order of the model
        // contents decides which end is which.
        if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();

            java.util.Iterator iter = ((java.util.Collection)assocMeta.getContents()).iterator();
            // The loop stops early once both ends are found; if fewer than two ends exist, the
            // missing fields stay null and later name comparisons fail.
            while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
                java.lang.Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (this.___aeFirst == null) {
                        this.___aeFirst = (javax.jmi.model.AssociationEnd)o;
                    } else if (this.___aeSecond == null) {
                        this.___aeSecond = (javax.jmi.model.AssociationEnd)o;
                    }
                }
            }
        }
    }

    /** Get the identifier of the association this instance belongs to.
    @return String The id of the association */
    public String getAssociationId() {
        return this.___associationId;
    }

    /** Set the identifier of the association this instance belongs to.
    @param associationId The id of the association */
    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    /** Returns the MOF layer of the object.

    @return int The id of the M layer */
    protected int getMofLayer() {
        return 1;
    }

    public java.util.Collection refAllLinks() {
        this.setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
        this.setAssociationEnds();
        java.util.Collection c = null;

        // End names are compared exactly; an unmatched name throws InvalidNameException instead of
        // returning empty.
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else if (this.___aeSecond.getName().compareTo(endName) == 0) {
            c = this.querySecondEnd(queryObject);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    public java.util.List queryFirstEnd(java.lang.String mofId) {
        this.setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
    }

    public java.util.List querySecondEnd(java.lang.String mofId) {
        this.setAssociationEnds();
        return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    /**
     * Resolves the class literals used in exceptions lazily and caches them in the static fields
     * below; a missing class surfaces as NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class class$javax$jmi$reflect$RefBaseObject;
    static Class class$org$omg$cwm$analysis$olap$Cube;
    static Class class$org$omg$cwm$analysis$olap$CubeDimensionAssociation;
}

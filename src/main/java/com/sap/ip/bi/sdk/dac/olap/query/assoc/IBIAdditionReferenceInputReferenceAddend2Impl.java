/*
 * Implements one repository association that links addition objects (first end) to input reference
 * objects (second end). The typed methods exists, add and remove go through the reflective JMI
 * link methods, which type-check each non-null end, load the two association ends from the
 * metaobject, and forward to a shared AssociationsContainer keyed by the association id.
 * setAssociationImpl must run before any query or link call, and the qualified name must already
 * be set, because that name becomes both the id and the key for the registered end multiplicities.
 * The other members hold repository bookkeeping: MOF id, lifecycle state, audit strings, package
 * lookup and an instantiator chain. Equality and hashing depend only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import java.util.Iterator;

public class IBIAdditionReferenceInputReferenceAddend2Impl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, IBIAdditionReferenceInputReferenceAddend2 {

    static final long serialVersionUID = 1466835256L;

    /**
     * During static initialization refBaseObjectClass is still null here, so loadClass runs and
     * stores the class. Its later declaration has no initializer, so that stored value is not
     * reset.
     */
    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIAdditionReferenceInputReferenceAddend2Impl.refBaseObjectClass == null ? IBIAdditionReferenceInputReferenceAddend2Impl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIAdditionReferenceInputReferenceAddend2Impl.refBaseObjectClass);

    protected java.lang.String ___mofId;
    /**
     * New instances start as STATE_NEW, so is___New is true until set___State moves the state on.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    /**
     * Transient fields like this one are left out by Java serialization and would need to be set
     * again afterwards.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    
    /** 
     qualified name of the package this type is located in
    */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    
    /** 
     the package this object is located in
    */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Stays null until setAssociationImpl runs, and every query and link method dereferences it.
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
    /**
     * Key under which the container stores this association's links. setAssociationImpl fills it
     * from the qualified name.
     */
    protected transient java.lang.String ___associationId;
    /**
     * Filled lazily by setAssociationEnds in the order the ends appear in the metaobject's
     * contents. Which end is "first" depends on that order.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst,  ___aeSecond;

    /**
     * Class caches shared by all instances, filled on first use through loadClass and reused after
     * that.
     */
    static Class refBaseObjectClass;
    static Class additionClass;
    static Class inputReferenceClass;

    /**
     * Default Constructor.
     */
    public IBIAdditionReferenceInputReferenceAddend2Impl() {
    }

    /**
     * repository-specific constructor
     */
    public IBIAdditionReferenceInputReferenceAddend2Impl(final com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        // Only this constructor assigns a MOF id. The default constructor leaves it null, and
        // equals and hashCode need a non-null id, so set___MofId or ___copy must supply one first.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public boolean exists(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition Addition, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
        // Reuses refLinkExists, so it gets the same end type checks and end loading.
        return this.refLinkExists(Addition, InputReference);
    }

    public java.util.Collection getAddition(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
        // Goes straight to the container without type checks or end loading, and returns its
        // collection unchanged.
        return ___associationImpl.querySecondEnd(___associationId, InputReference);
    }

    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition Addition) throws javax.jmi.reflect.JmiException {
        // The container returns a collection even though this end is single-valued. It was
        // registered with an upper bound of 1 in setAssociationImpl.
        java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, Addition);

        com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
        // Null or empty results give null. With several elements, only the first one the iterator
        // yields is returned, e.g. [R1, R2] gives R1.
        if (col != null) {
            if (col.size() > 0) {
                Iterator iter = col.iterator();
                o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) iter.next();
            }
        }
        return o;
    }

    public boolean add(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition Addition, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
        // Delegates to refAddLink, so it gets the same type checks as the reflective call.
        return this.refAddLink(Addition, InputReference);
    }

    public boolean remove(final com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition Addition, final com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
        // Delegates to refRemoveLink with the same checks.
        return this.refRemoveLink(Addition, InputReference);
    }

    /**
     * Provides a string represenation which contains the qualified name and the repository identifier
     * of this instance.
     *
     * @return <a string representation of this instance>
     *
     */
    public java.lang.String toString() {
        // Builds e.g. "pkg.Assoc::ID1 (ClassName@1a2b) ", trailing space included. Unset name or
        // id print as "null".
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the metaobject by this fixed interface name on each call instead of caching it
        // in ___metaObject. The repository must implement IRepositoryM2 for the cast to work.
        return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend2", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package that is the root marker package is reported as null but stays cached.
        // This covers a root package that arrived through ___copy, which skips the filter in
        // set___ImmediatePackage.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()) == true) {
                return null;
            }
        } else {
            // With nothing cached, a null name or the root marker name leaves the result null.
            if (___qualifiedNameImmediatePackage != null) {
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    // The resolved package is cached, so later calls skip the lookup through the
                    // top-level M1 package.
                    ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
            }
        }

        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Gets its starting point from refImmediatePackage, which never returns the root marker
        // package itself.
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

        if (rp == null) {
            // With no immediate package, this object itself is returned as the outermost package.
            return (javax.jmi.reflect.RefPackage) this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()) == true) {
            return (javax.jmi.reflect.RefPackage) this;
        }

        // Climbs by asking the immediate package for its own outermost package, unless that
        // package is this object. If the parent returns null, the immediate package is the answer.
        if (rp != null && !((javax.jmi.reflect.RefBaseObject) rp).equals(this)) {
            javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }

        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(final boolean deepVerify) {
        // A fresh verifier is created on each call. deepVerify is passed through unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    public boolean equals(final java.lang.Object other) {
        String otherMofId = null;
        // Accepts another repository object or a raw MOF id string, so equals("ID1") is true when
        // this object's id is "ID1".
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String) other;
        }

        // Any other argument type leaves otherMofId null, which gives false as long as this id is
        // set.
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Uses the same id as equals, so equal objects get equal hash codes.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(final com.sap.ip.mmr.StateEnum state) {
        // The stored state is whatever StateEnum.changeState returns for the current and requested
        // states. It is not simply the argument.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(final java.lang.String createdAt) {
        this.___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(final java.lang.String createdBy) {
        this.___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(final java.lang.String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(final java.lang.String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(final java.lang.String release) {
        this.___release = release;
    }

    public java.lang.String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(final int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(final javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
        // Copies identity, repository, names, package and audit fields only. State, instantiator,
        // association container, association id and ends are left untouched.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();

        this.___qualifiedName = o.get___QualifiedName();

        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        // Copied without the root marker filter of set___ImmediatePackage. refImmediatePackage
        // deals with a root package at read time.
        this.___immediatePackage = o.get___ImmediatePackage();

        // The composite is cleared rather than copied.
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

    public void set___MofId(final java.lang.String mofId) {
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

    public void set___QualifiedName(final java.lang.String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(final java.lang.String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
        // The root marker package is stored as null. refImmediatePackage then resolves from the
        // package name, which returns null for the root name.
        if (immediatePackage != null) {
            if (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") == true) {
                this.___immediatePackage = null;
            } else {
                this.___immediatePackage = immediatePackage;
            }
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        // Walks up the instantiator chain and inserts each parent at the front, so the result runs
        // outermost first. Example: this was made by A and A by B, which gives [B, A]. No
        // instantiator gives an empty list.
        java.util.ArrayList list = new java.util.ArrayList(1);

        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

        // The loop stops only when an instantiator returns null, so the chain must end.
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // Always reports false.
        return false;
    }

    public void setAssociationImpl(final com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;

        // The id is taken from ___qualifiedName, so set___QualifiedName must have run before this
        // call.
        setAssociationId(___qualifiedName);

        // Registers end info under the qualified name: first end with bounds 0 and -1, second end
        // with bounds 0 and 1. This matches the single result taken in getInputReference.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    public java.util.Collection refQuery(final javax.jmi.reflect.RefObject queryEnd, final javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition) && !(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) {
            // Accepts an object of either end type here. Which type the chosen end actually needs
            // is checked later, in queryFirstEnd or querySecondEnd.
            throw new javax.jmi.reflect.TypeMismatchException(additionClass == null ? additionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition") : additionClass, queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }

        // Only this association's own end objects are accepted, so the ends are loaded first.
        setAssociationEnds();
        if (!((javax.jmi.reflect.RefBaseObject) ___aeFirst).equals(queryEnd) && !((javax.jmi.reflect.RefBaseObject) ___aeSecond).equals(queryEnd)) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((javax.jmi.reflect.RefBaseObject) queryEnd).refMetaObject());
        }

        // Continues by end name. The name overload picks the end, and that end's query then checks
        // the object's type again.
        return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
    }

    public java.util.List queryFirstEnd(final javax.jmi.reflect.RefObject queryObject) {
        // The first-end query takes an addition and fails with TypeMismatchException for anything
        // else.
        if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition)) {
            throw new javax.jmi.reflect.TypeMismatchException(additionClass == null ? additionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition") : additionClass, queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }

        // Called for consistency with the other entry points, although only the association id is
        // passed on below.
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.List querySecondEnd(final javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) {
            // The type check is against IBIInputReference, and the exception reports IBIInputReference
            // as the expected class.
            throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass == null ? inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass, queryObject, ((javax.jmi.reflect.RefBaseObject) queryObject).refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd) {
        // A null end skips the type check and reaches the container as null.
        if (firstEnd != null) {
            if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition)) {
                throw new javax.jmi.reflect.TypeMismatchException(additionClass == null ? additionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition") : additionClass, firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) {
                throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass == null ? inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
            }
        }

        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd) {
        // Same type checks as refLinkExists: a null end passes unchecked, a wrong type throws
        // TypeMismatchException.
        if (firstEnd != null) {
            if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition)) {
                throw new javax.jmi.reflect.TypeMismatchException(additionClass == null ? additionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition") : additionClass, firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) {
                throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass == null ? inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
            }
        }

        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd) {
        // Same type checks as refAddLink before the container removes the link.
        if (firstEnd != null) {
            if (!(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition)) {
                throw new javax.jmi.reflect.TypeMismatchException(additionClass == null ? additionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition") : additionClass, firstEnd, ((javax.jmi.reflect.RefBaseObject) firstEnd).refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) {
                throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass == null ? inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject) secondEnd).refMetaObject());
            }
        }

        setAssociationEnds();

        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        // Skips the lookup once both ends are known. If the metaobject holds fewer than two ends,
        // the missing one stays null and the lookup repeats on the next call.
        if (___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();

            Iterator iter = ((javax.jmi.model.Namespace) assocMeta).getContents().iterator();

            // Takes the first two AssociationEnd elements in iteration order and ignores other
            // contents. Example: [Tag, EndA, Constraint, EndB] gives first EndA and second EndB,
            // and the loop stops right after EndB.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd) o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (javax.jmi.model.AssociationEnd) o;
                    }
                }
            }
        }
    }

    public java.lang.String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(final java.lang.String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        // Reports the M1 layer, matching the m1layer interfaces this class implements.
        return 1;
    }

    public java.util.Collection refAllLinks() {
        // Loads the ends, then returns every link the container stores under this association id.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public java.util.Collection refQuery(final java.lang.String endName, final javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();

        java.util.Collection c = null;

        // The first end's name is checked first, so if both ends share a name the first end wins.
        if (((javax.jmi.model.ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else if (((javax.jmi.model.ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = this.querySecondEnd(queryObject);
        } else {
            // A name matching neither end is rejected with InvalidNameException.
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }

        return c;
    }

    public java.util.List queryFirstEnd(final java.lang.String mofId) {
        // The MOF id overload does no type check. The id goes to the container as given.
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public java.util.List querySecondEnd(final java.lang.String mofId) {
        // Same as the first-end MOF id overload, but queries the second end.
        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError with the same message. Being an Error,
            // it is not caught by JmiException handlers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // IBIAdditionReferenceInputReferenceAddend2Impl

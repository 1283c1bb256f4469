/*
 * Implements the repository association that links Dimension objects on its first end to Schema
 * objects on its second end. The links are stored in a shared AssociationsContainer and looked up
 * there by an association id. setAssociationImpl must run before any link call, because it
 * supplies the container, makes the qualified name the id and registers both ends' multiplicities.
 * Each link method checks the types of its arguments, loads and caches the two AssociationEnd meta
 * objects on first use, then forwards to the container. Alongside this the object keeps repository
 * bookkeeping: a MOF id used for identity, a lifecycle state, audit strings and its enclosing
 * package.
 */
package org.omg.cwm.resource.multidimensional;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class MdschemaOwnsDimensionsImpl implements IMMRObject, IMMRAssociation, MdschemaOwnsDimensions {
    /***
     ** Attributes ****************************************************************
     ***/
    static final long serialVersionUID = 1822933714L;

    /**
     * The logging Location is keyed on the RefBaseObject class; that Class is loaded once through
     * class$ and cached in a static field for later use.
     */
    protected static final Location ___location = Utilities.getUtilities()
                                                           .getLocation(MdschemaOwnsDimensionsImpl.class$javax$jmi$reflect$RefBaseObject == null
        ? (MdschemaOwnsDimensionsImpl.class$javax$jmi$reflect$RefBaseObject = class$(
                    "javax.jmi.reflect.RefBaseObject")) : MdschemaOwnsDimensionsImpl.class$javax$jmi$reflect$RefBaseObject);
    /**
     * equals and hashCode both read this value, so it must be set before either is called; the
     * no-arg constructor leaves it null.
     */
    protected String ___mofId;
    /**
     * Every instance starts as NEW; later changes go through StateEnum.changeState in set___State
     * rather than plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The transient fields are not serialized, so after deserialization the repository, meta
     * object and package links are null until they are set again.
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
     * setAssociationImpl reuses this name as the association id, so it must be set before that
     * call.
     */
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * This is filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null
     * also stands for the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Every link query and update is delegated to this container; it stays null until
     * setAssociationImpl is called.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * Both ends are filled together by setAssociationEnds and then reused, so the metamodel is
     * scanned only until both are found.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    static Class class$javax$jmi$reflect$RefBaseObject;
    static Class class$org$omg$cwm$resource$multidimensional$Dimension;
    static Class class$org$omg$cwm$resource$multidimensional$Schema;

    /***
     ** Constructor *****************************************************************
     ***/
    public MdschemaOwnsDimensionsImpl() {
    }

    /**
     * Only this constructor assigns a fresh MOF id; objects made with the no-arg constructor need
     * set___MofId or ___copy before equality is used.
     */
    public MdschemaOwnsDimensionsImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /***
     ** MdschemaOwnsDimensions ********************************************************************
     ***/
    public boolean exists(Dimension dimension, org.omg.cwm.resource.multidimensional.Schema schema)
        throws JmiException {
        // Delegating to refLinkExists means the Dimension and Schema type checks and the end
        // caching apply here too.
        return this.refLinkExists(dimension, schema);
    }

    public Collection getDimension(org.omg.cwm.resource.multidimensional.Schema schema)
        throws JmiException {
        // Unlike querySecondEnd(RefObject), this goes straight to the container without the type
        // check or end caching, so setAssociationImpl must already have run.
        return this.___associationImpl.querySecondEnd(___associationId, schema);
    }

    public org.omg.cwm.resource.multidimensional.Schema getSchema(Dimension dimension)
        throws JmiException {
        Collection col = this.___associationImpl.queryFirstEnd(___associationId, dimension);
        org.omg.cwm.resource.multidimensional.Schema o = null;
        // A null or empty result gives null; otherwise the first element found is returned, since
        // the second end is registered as exactly one.
        if ((col != null) && (col.size() > 0)) {
            Iterator iter = col.iterator();
            o = (org.omg.cwm.resource.multidimensional.Schema)iter.next();
        }
        return o;
    }

    public boolean add(Dimension dimension, org.omg.cwm.resource.multidimensional.Schema schema)
        throws JmiException {
        // Routing through refAddLink applies the closure check, so a Dimension and a Schema from
        // different outermost packages can be rejected.
        return this.refAddLink(dimension, schema);
    }

    public boolean remove(Dimension dimension, org.omg.cwm.resource.multidimensional.Schema schema)
        throws JmiException {
        return this.refRemoveLink(dimension, schema);
    }

    public String toString() {
        // For example, qualified name "A" and MOF id "x" give "A::x (" followed by Object's
        // default string and ") "; an unset name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
                                 .append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // The meta object is looked up by name on every call; only the association ends taken from
        // it are cached, in setAssociationEnds.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensions",
            false);
    }

    public RefPackage refImmediatePackage() {
        // A cached root package is reported as null. With no cache, a stored name other than the
        // root name is resolved through the top-level M1 package and cached. A null name leaves
        // the result null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) &&
                (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1()
                                               .refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        final RefPackage rp = this.refImmediatePackage();

        // With no enclosing package the repository's M1 top-level package is the outermost package.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            } else {
                // rp cannot be null here. The walk climbs through the enclosing package's own
                // outermost lookup, falls back to rp when that returns null, and skips the climb
                // when rp equals this object.
                if ((rp != null) && !rp.equals(this)) {
                    RefPackage rp_ = rp.refOutermostPackage();

                    if (rp_ != null) {
                        return rp_;
                    } else {
                        return rp;
                    }
                } else {
                    return rp;
                }
            }
        }
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Each call gets a new Verifyer; deepVerify is passed through unchanged.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /***
     ** Object *********************************************************************
     ***/
    public boolean equals(Object other) {
        // equals accepts either a RefBaseObject, compared by its MOF id, or a bare String taken as
        // a MOF id. For example, equals("x") is true when this MOF id is "x". Any other type
        // compares against null and gives false.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Hashing on the same MOF id keeps hashCode consistent with equals for RefBaseObject
        // arguments.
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
        // The new state is derived from both the current and the requested state, so the stored
        // value may differ from the argument.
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
     * ___copy takes identity, package and audit data from o, clears the composite, and leaves
     * state, instantiator and association fields as they were.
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
        this.___mofId = mofId;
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
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, matching how refImmediatePackage reports it.
        if ((immediatePackage != null) &&
                ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * The loop walks the instantiator chain and inserts each parent at the front, so the outermost
     * comes first: this→A→B yields [B, A]. With no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        final ArrayList list = new ArrayList(1);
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

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // Returning true lets refAddLink raise ClosureViolationException when the other end also
        // returns true.
        return true;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;

        // The id comes from ___qualifiedName, so the container's entries for this association are
        // keyed on that name.
        setAssociationId(___qualifiedName);

        // Multiplicity lower 0, upper -1 is passed first and exactly 1 second, followed by the two
        // boolean flags shown.
        this.___associationImpl.addAssociationEndInfo(___qualifiedName,
            new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(1, 1, false, false), false,
            true);
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // The argument may belong to either end here; the exception always names Dimension as the
        // expected type.
        if (!((queryObject instanceof Dimension) || (queryObject instanceof org.omg.cwm.resource.multidimensional.Schema))) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension = class$(
                        "org.omg.cwm.resource.multidimensional.Dimension"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension, queryObject,
                queryObject.refMetaObject());
        }

        // Query end must be one of the two ends cached by setAssociationEnds, which this method
        // calls first so both are loaded.
        setAssociationEnds();
        // queryEnd must equal one of the two cached ends. The actual lookup then dispatches on the
        // end's name, and the stricter per-end type check happens in queryFirstEnd or
        // querySecondEnd.
        if (!(___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))) {
            // throw incorrect call exception
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        // The first end holds Dimension objects, so only a Dimension can be looked up from this
        // side.
        if (!(queryObject instanceof Dimension)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension = class$(
                        "org.omg.cwm.resource.multidimensional.Dimension"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension, queryObject,
                queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        // The second end holds Schema objects; anything else is rejected before the container is
        // touched.
        if (!(queryObject instanceof org.omg.cwm.resource.multidimensional.Schema)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema = class$(
                        "org.omg.cwm.resource.multidimensional.Schema"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema, queryObject,
                queryObject.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and is passed to the container as is; a non-null end of
        // the wrong type fails, checking the Dimension side first.
        if ((firstEnd != null) && !(firstEnd instanceof Dimension)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension = class$(
                        "org.omg.cwm.resource.multidimensional.Dimension"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension, firstEnd,
                firstEnd.refMetaObject());
        } else if ((secondEnd != null) &&
                !(secondEnd instanceof org.omg.cwm.resource.multidimensional.Schema)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema = class$(
                        "org.omg.cwm.resource.multidimensional.Schema"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema, secondEnd,
                secondEnd.refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof Dimension)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension = class$(
                        "org.omg.cwm.resource.multidimensional.Dimension"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension, firstEnd,
                firstEnd.refMetaObject());
        } else if ((secondEnd != null) &&
                !(secondEnd instanceof org.omg.cwm.resource.multidimensional.Schema)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema = class$(
                        "org.omg.cwm.resource.multidimensional.Schema"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema, secondEnd,
                secondEnd.refMetaObject());
        } else {
            // Outermost packages are compared by reference. When they differ the link is refused,
            // except when both ends are IMMRObjects and at least one returns false from
            // throwsConstraintViolations.
            if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
                if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
                    if (((IMMRObject)firstEnd).throwsConstraintViolations() &&
                            ((IMMRObject)secondEnd).throwsConstraintViolations()) {
                        throw new ClosureViolationException(firstEnd, secondEnd);
                    }
                } else {
                    throw new ClosureViolationException(firstEnd, secondEnd);
                }
            }
        }

        setAssociationEnds();

        // The container is reached only after every check above has passed, so a rejected link
        // leaves stored links unchanged.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof Dimension)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension = class$(
                        "org.omg.cwm.resource.multidimensional.Dimension"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Dimension, firstEnd,
                firstEnd.refMetaObject());
        } else if ((secondEnd != null) &&
                !(secondEnd instanceof org.omg.cwm.resource.multidimensional.Schema)) {
            // throw type mismatch exception
            throw new TypeMismatchException(
                MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema == null
                ? (MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema = class$(
                        "org.omg.cwm.resource.multidimensional.Schema"))
                : MdschemaOwnsDimensionsImpl.class$org$omg$cwm$resource$multidimensional$Schema, secondEnd,
                secondEnd.refMetaObject());
        }

        setAssociationEnds();

        // Removal checks types but not package closure, so a link that crosses packages can still
        // be removed.
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        // The first two AssociationEnd entries in the meta object's contents, in iteration order,
        // become the first and second end. Other content is skipped, and scanning stops once both
        // are set.
        if ((___aeFirst == null) || (___aeSecond == null)) {
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = assocMeta.getContents()
                                     .iterator();

            while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
                Object o = iter.next();

                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    } else if (___aeSecond == null) {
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

    /**
     * Reports layer 1, matching the M1 package and root names used throughout this class.
     */
    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        // Ends are loaded first to keep the same order as every other container call, although
        // only the id is passed on.
        this.setAssociationEnds();

        return ___associationImpl.refAllLinks(this.getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        this.setAssociationEnds();

        Collection c = null;

        // Matching tries the first end's name before the second, so identical end names always
        // resolve to the first end; an unknown name raises InvalidNameException.
        if (___aeFirst.getName()
                          .compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName()
                                  .compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    /**
     * These MOF-id variants do no type check, because only an id string is passed to the
     * container.
     */
    public List queryFirstEnd(String mofId) {
        this.setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        this.setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    // Loads a class by name for the cached class references above
    static Class class$(String className) {
        // A missing class becomes NoClassDefFoundError carrying the original message, an unchecked
        // error that aborts static field setup.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

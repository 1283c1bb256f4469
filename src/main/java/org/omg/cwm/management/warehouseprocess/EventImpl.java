/*
 * Implements the Event association as a repository object whose links live in an
 * AssociationsContainer, keyed by the association id. The typed methods pass to the reflective
 * refLinkExists, refAddLink and refRemoveLink, or go straight to the container. Those reflective
 * methods check that the first end is a WarehouseProcess and the second a WarehouseEvent, resolve
 * both AssociationEnd metaobjects on first use, then delegate. setAssociationImpl must run after
 * the qualified name is set and before any link call. The remaining members hold the MOF id,
 * lifecycle state, naming and audit data the repository reads.
 */
package org.omg.cwm.management.warehouseprocess;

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

import org.omg.cwm.management.warehouseprocess.events.WarehouseEvent;

public class EventImpl implements IMMRObject, IMMRAssociation, Event {
    static final long serialVersionUID = 2035059642;

    /**
     * The RefBaseObject class is loaded once through loadClass and cached in refBaseObjectClass
     * while statics initialise, then used to get the logging location.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(EventImpl.refBaseObjectClass == null ? (EventImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : EventImpl.refBaseObjectClass);

    protected String ___mofId;

    /**
     * New instances start as STATE_NEW; later changes go through set___State and
     * StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * ___copy resets this to null rather than copying it from the source object.
     */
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
     * Filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null means
     * either not yet resolved or the root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Holds the actual links; stays null until setAssociationImpl, so every link and query call
     * needs that call first.
     */
    protected transient AssociationsContainer ___associationImpl;

    protected transient String ___associationId;

    /**
     * Both ends are filled on demand by setAssociationEnds from the association's metaobject.
     */
    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;

    public EventImpl() {
    }

    /**
     * Only this constructor assigns a MOF id; with the no-argument one, equals and hashCode need
     * set___MofId or ___copy to supply an id first.
     */
    public EventImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    public boolean exists(WarehouseProcess WarehouseProcess, WarehouseEvent WarehouseEvent) throws JmiException {
        return this.refLinkExists(WarehouseProcess, WarehouseEvent);
    }

    /**
     * The container is queried by the event side and the first element is returned; a null or
     * empty result gives null. The first end is registered as 1..1 in setAssociationImpl, so at
     * most one process is expected. This path skips the type check and end resolution of
     * querySecondEnd.
     */
    public WarehouseProcess getWarehouseProcess(WarehouseEvent WarehouseEvent) throws JmiException {
        Collection col = ___associationImpl.querySecondEnd(___associationId, WarehouseEvent);
        WarehouseProcess o = null;
        if (col != null) {
            if (col.size() > 0) {
                Iterator iter = col.iterator();
                o = (WarehouseProcess) iter.next();
            }
        }

        return o;
    }

    /**
     * Goes to the container directly, without the WarehouseProcess type check and end resolution
     * that queryFirstEnd(RefObject) applies.
     */
    public Collection getWarehouseEvent(WarehouseProcess WarehouseProcess) throws JmiException {
        return ___associationImpl.queryFirstEnd(___associationId, WarehouseProcess);
    }

    public boolean add(WarehouseProcess WarehouseProcess, WarehouseEvent WarehouseEvent) throws JmiException {
        return this.refAddLink(WarehouseProcess, WarehouseEvent);
    }

    public boolean remove(WarehouseProcess WarehouseProcess, WarehouseEvent WarehouseEvent) throws JmiException {
        return this.refRemoveLink(WarehouseProcess, WarehouseEvent);
    }

    /**
     * Joins qualified name and MOF id with "::", followed by Object's default string in
     * parentheses.
     */
    public String toString() {
        return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up by its fixed M2 name on every call.
        return this.___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Event", false);
    }

    /**
     * A cached root package is reported as null. With nothing cached, a stored name other than the
     * root is resolved through the M1 top-level package and cached. A null or root name leaves the
     * cache empty, so later calls check the name again.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        } else {
            if (___qualifiedNameImmediatePackage != null)
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * With no parent package, or with the root package as parent, the repository's M1 top-level
     * package is returned. Otherwise the parent's outermost package is used, with the parent kept
     * as a fallback if that call returns null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

        // rp is non-null here; the comparison with this keeps a package equal to this object from
        // being asked for its own outermost package.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // Verification goes to a new Verifyer each call, with deepVerify passed through.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Equality is by MOF id alone: any RefBaseObject with the same refMofId, or a String equal to
     * the id, is equal. Other types leave otherMofId null, giving false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Matches equals through the MOF id; changing the id with set___MofId or ___copy while the
     * object sits in a hash collection changes its hash.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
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
        // The stored state is whatever StateEnum.changeState returns for the current and requested
        // state, not necessarily the requested value.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        // Returns the same literal held in ___generatorVersion.
        return "1.1.1";
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured RefFeatured) {
        this.___composite = RefFeatured;
    }

    /**
     * Copies identity, repository, naming, package and audit values from o. State, instantiator
     * and the association container, id and ends are left as they are.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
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

    /**
     * A package whose qualified name is the root is stored as null, matching refImmediatePackage,
     * which treats the root as no parent. A non-null argument must be an IMMRObject with a
     * non-null qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                this.___immediatePackage = null;
            } else {
                this.___immediatePackage = immediatePackage;
            }
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain up from the direct instantiator, inserting each ancestor at
     * index 0, so the list runs from outermost ancestor to direct instantiator. Example:
     * instantiator B whose instantiator is A gives [B], then [A, B]. No instantiator gives an
     * empty list; the chain must end in null or the loop does not end.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject p = get___Instantiator();
        IMMRObject parent = p;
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

    /**
     * refAddLink reads this same flag from both link ends when they lie in different outermost
     * packages.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * The qualified name becomes the association id and the key for the end info, so
     * set___QualifiedName must come first. The first end is registered with multiplicity 1..1 and
     * the second with lower 0 and upper -1, MOF's unbounded value.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        setAssociationId(this.___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), true, false);
    }

    /**
     * The type error always names WarehouseProcess, even when the object matched neither end type.
     * setAssociationEnds runs before ___aeFirst and ___aeSecond are read.
     */
    public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!(queryObject instanceof WarehouseProcess) && !(queryObject instanceof WarehouseEvent)) {
            throw new TypeMismatchException(warehouseProcessClass == null ? (warehouseProcessClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseProcess")) : warehouseProcessClass, queryObject, queryObject.refMetaObject());
        }

        // Resolves ___aeFirst and ___aeSecond before they are compared below.
        setAssociationEnds();
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        // Goes through the end-name overload, which picks queryFirstEnd or querySecondEnd and
        // checks the object against that end's type again.
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    /**
     * Accepts only a WarehouseProcess and returns the events linked to it.
     */
    public java.util.List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof WarehouseProcess)) {
            throw new TypeMismatchException(warehouseProcessClass == null ? (warehouseProcessClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseProcess")) : warehouseProcessClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * Accepts only a WarehouseEvent and returns the processes linked to it.
     */
    public java.util.List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof WarehouseEvent)) {
            // The error names WarehouseEvent, the type this end expects.
            throw new TypeMismatchException(warehouseEventClass == null ? (warehouseEventClass = loadClass("org.omg.cwm.management.warehouseprocess.events.WarehouseEvent")) : warehouseEventClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * A null end skips its type check and reaches the container unchanged, so the container
     * decides how a null end matches.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof WarehouseProcess)) {
                throw new TypeMismatchException(warehouseProcessClass == null ? (warehouseProcessClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseProcess")) : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
            }
        }
        if (secondEnd != null) {
            if (!(secondEnd instanceof WarehouseEvent)) {
                throw new TypeMismatchException(warehouseEventClass == null ? (warehouseEventClass = loadClass("org.omg.cwm.management.warehouseprocess.events.WarehouseEvent")) : warehouseEventClass, secondEnd, secondEnd.refMetaObject());
            }
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Null ends pass the type checks, but the package comparison below calls methods on both, so
     * both ends must be non-null.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof WarehouseProcess)) {
                throw new TypeMismatchException(warehouseProcessClass == null ? (warehouseProcessClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseProcess")) : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
            }
        }
        if (secondEnd != null) {
            if (!(secondEnd instanceof WarehouseEvent)) {
                throw new TypeMismatchException(warehouseEventClass == null ? (warehouseEventClass = loadClass("org.omg.cwm.management.warehouseprocess.events.WarehouseEvent")) : warehouseEventClass, secondEnd, secondEnd.refMetaObject());
            }
        }

        // Outermost packages are compared by reference. Ends from different packages are rejected
        // if either is not an IMMRObject, or if both report throwsConstraintViolations. If an
        // IMMRObject end returns false, the cross-package link is allowed.
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject)) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            } else if (((IMMRObject) firstEnd).throwsConstraintViolations() && ((IMMRObject) secondEnd).throwsConstraintViolations()) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Same type checks as refAddLink but no package check; the result is the container's.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof WarehouseProcess)) {
                throw new TypeMismatchException(warehouseProcessClass == null ? (warehouseProcessClass = loadClass("org.omg.cwm.management.warehouseprocess.WarehouseProcess")) : warehouseProcessClass, firstEnd, firstEnd.refMetaObject());
            }
        }
        if (secondEnd != null) {
            if (!(secondEnd instanceof WarehouseEvent)) {
                throw new TypeMismatchException(warehouseEventClass == null ? (warehouseEventClass = loadClass("org.omg.cwm.management.warehouseprocess.events.WarehouseEvent")) : warehouseEventClass, secondEnd, secondEnd.refMetaObject());
            }
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Scans only while an end is still unresolved, and skips contents that are not
     * AssociationEnds. The continue keeps the end just stored in ___aeFirst from also filling
     * ___aeSecond. With fewer than two ends in the metamodel, the missing one stays null and each
     * later call scans again.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association) this.refMetaObject();
            // the first two AssociationEnds in the metamodel contents become the first and second end
            Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                        continue;
                    }
                    if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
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

    /**
     * Reports the M1 layer, matching the M1 packages this object resolves.
     */
    protected int getMofLayer() {
        return 1;
    }

    /**
     * Returns every link the container holds under this association id.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * End names must match exactly, as compareTo returns 0 only for equal strings; the first end
     * is tested first. A name matching neither end throws InvalidNameException.
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * With only a MOF id there is no object to type-check, so the id goes to the container as
     * given.
     */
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
     * These class caches start null and are filled on first use through loadClass.
     */
    static Class refBaseObjectClass;

    static Class warehouseProcessClass;

    static Class warehouseEventClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so it can be thrown from static initialisers and the ternaries above.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

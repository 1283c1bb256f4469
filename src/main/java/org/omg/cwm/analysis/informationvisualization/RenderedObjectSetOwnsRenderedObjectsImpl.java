/*
 * Implements the JMI association that links rendered objects to the rendered object set owning
 * them, keeping the links in a shared AssociationsContainer. The typed methods exists, add and
 * remove pass through to the reflective refLinkExists, refAddLink and refRemoveLink. Those methods
 * type-check each end, bind the two association ends from the meta object on first use, and then
 * forward to the container under the association id. setAssociationImpl must run after the
 * qualified name is set, because it copies that name into the association id; the query and link
 * methods all need the container it stores. Equality and hashing rest on the MOF id alone, while
 * the other fields hold state, audit data, package and instantiator information.
 */
package org.omg.cwm.analysis.informationvisualization;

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

public class RenderedObjectSetOwnsRenderedObjectsImpl implements IMMRObject,
                                                                 IMMRAssociation,
                                                                 RenderedObjectSetOwnsRenderedObjects {

    static final long serialVersionUID = -1630336188;

    /**
     * The Location is looked up for the RefBaseObject class, which is cached in the static
     * refBaseObjectClass field. That field has no initializer, so the value assigned here during
     * class initialization is kept.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(
                                                          (RenderedObjectSetOwnsRenderedObjectsImpl.refBaseObjectClass == null)
                                                                  ? (RenderedObjectSetOwnsRenderedObjectsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                                                                  : RenderedObjectSetOwnsRenderedObjectsImpl.refBaseObjectClass);

    /**
     * Identity of this link object, which equals and hashCode both use. The no-argument
     * constructor leaves it null until set___MofId or ___copy supplies one.
     */
    protected String ___mofId;

    /**
     * Every instance starts as new; set___State only moves it on through StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * The composite is never read here, and ___copy resets it to null instead of copying it.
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
     * Caches the package resolved by refImmediatePackage. A null value means either that nothing
     * has been resolved yet or that the package is the M1 root.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Reference to the link container of this association
     */
    protected transient AssociationsContainer ___associationImpl;

    /**
     * RefAssociation name
     */
    protected transient String ___associationId;

    /**
     * AssociationEnd
     */
    protected transient AssociationEnd ___aeFirst;

    /**
     * AssociationEnd
     */
    protected transient AssociationEnd ___aeSecond;

    /**
     * These three class caches are filled lazily through classForName. They give the expected type
     * that goes into each TypeMismatchException.
     */
    static Class refBaseObjectClass;

    static Class renderedObjectClass;

    static Class renderedObjectSetClass;

    /**
     * Constructor.
     *
     */
    public RenderedObjectSetOwnsRenderedObjectsImpl() {
    }

    /**
     * Constructor.
     *
     * @param repository 
     */
    public RenderedObjectSetOwnsRenderedObjectsImpl(IRepository repository) {
        ___repository = repository;
        // Only this constructor assigns a fresh MOF id; the no-argument one leaves identity to a
        // later set___MofId or ___copy.
        ___mofId = Repository.createMofId();
    }

    /**
     * exists.
     *
     * @param RenderedObject 
     * @param RenderedObjectSet 
     * @return boolean
     */
    public boolean exists(RenderedObject RenderedObject, RenderedObjectSet RenderedObjectSet) throws JmiException{
        // The reflective method does the type checks, the end binding and the container lookup.
        return refLinkExists(RenderedObject, RenderedObjectSet);
    }

    /**
     * getRenderedObject.
     *
     * @param RenderedObjectSet 
     * @return Collection
     */
    public Collection getRenderedObject(RenderedObjectSet RenderedObjectSet) throws JmiException{
        // The set goes straight to the container's second-end query, and the result comes back
        // unchanged. Unlike querySecondEnd(RefObject), this path neither checks the argument type
        // nor binds the ends.
        return ___associationImpl.querySecondEnd(___associationId,RenderedObjectSet);
    }

    /**
     * getRenderedObjectSet.
     *
     * @param RenderedObject 
     * @return RenderedObjectSet
     */
    public RenderedObjectSet getRenderedObjectSet(RenderedObject RenderedObject) throws JmiException{
        // The set end is registered as 1..1 in setAssociationImpl, so one owner is expected. If
        // the container returns several, only the first one the iterator yields is kept; with no
        // link, or a null result, the method returns null.
        Collection col =  ___associationImpl.queryFirstEnd(___associationId,RenderedObject);
        RenderedObjectSet o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (RenderedObjectSet) iter.next(); // only the first one
        }
        return o;
    }

    /**
     * add.
     *
     * @param RenderedObject 
     * @param RenderedObjectSet 
     * @return boolean
     */
    public boolean add(RenderedObject RenderedObject, RenderedObjectSet RenderedObjectSet) throws JmiException{
        return refAddLink(RenderedObject, RenderedObjectSet);
    }

    /**
     * remove.
     *
     * @param RenderedObject 
     * @param RenderedObjectSet 
     * @return boolean
     */
    public boolean remove(RenderedObject RenderedObject, RenderedObjectSet RenderedObjectSet) throws JmiException{
        return refRemoveLink(RenderedObject, RenderedObjectSet);
    }

    /**
     * @return String
     */
    public String toString() {
        // The output has the form qualifiedName::mofId (Object.toString) with a trailing space, so
        // an unnamed object prints as "null::<id> (...) ".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(
                                                 " (").append(super.toString()).append(") ").toString();
    }

    /**
     * @return javax.jmi.reflect.RefObject
     */
    public RefObject refMetaObject() {
        // The meta object is looked up again by its fixed qualified name on every call; the
        // ___metaObject field is not used.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderedObjects", false);
    }

    /**
     * @return javax.jmi.reflect.RefPackage
     */
    public RefPackage refImmediatePackage() {
        // A cached package that turns out to be the M1 root is reported as null, the same as
        // having no package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).
                                                                  get___QualifiedName()))
                return null;
        } else {
            // The package is resolved lazily from its qualified name through the M1 top-level
            // package, and only when a name exists and is not the M1 root. Otherwise the cache
            // stays null and the method returns null.
            if (___qualifiedNameImmediatePackage != null &&
                ___qualifiedNameImmediatePackage.
                compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // Just get the RefPackage of M1
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * @return javax.jmi.reflect.RefPackage
     */
    public RefPackage refOutermostPackage() {
        // The immediate package is the starting point; a null one, or the M1 root, sends the
        // caller to the repository's M1 top-level package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // When there is no immediate package, the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).
                                                             get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // The immediate package is asked for its own outermost package. rp is kept when that
        // answer is null, and the call is skipped when rp equals this object.
        if (rp != null && !rp.equals(this)) {
            RefPackage outerPackage = rp.refOutermostPackage();
            if (outerPackage != null) {
                rp = outerPackage;
            }
        }
        return rp;
    }

    /**
     * @return String
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * @param deepVerify 
     * @return java.util.Collection
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on each call, and it checks this object with the requested
        // depth.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    /**
     * @return com.sap.ip.mmr.IRepository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * @param repository 
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * @param other 
     * @return boolean
     */
    public boolean equals(Object other) {
        // A RefBaseObject is compared by its MOF id, and a String argument counts as a MOF id
        // itself. So equals("x") is true when ___mofId is "x", and any other type compares against
        // null and gives false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * @return int
     */
    public int hashCode() {
        // This is consistent with equals, because both use only ___mofId; it needs a non-null MOF
        // id.
        return ___mofId.hashCode();
    }

    /**
     * @return boolean
     */
    public boolean is___Changed() {
        // Only the exact STATE_CHANGED value counts as changed.
        return (___state == StateEnum.STATE_CHANGED) ? true : false;
    }

    /**
     * @return boolean
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW) ? true : false;
    }

    /**
     * @return com.sap.ip.mmr.StateEnum
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * @param state 
     */
    public void set___State(StateEnum state) {
        // The requested state does not simply replace the current one; StateEnum.changeState
        // decides the result from both values.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * @return String
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * @param createdAt 
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * @return String
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * @param createdBy 
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * @return String
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * @param lastChangedAt 
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * @return String
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * @param lastChangedBy 
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * @return String
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * @param release 
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * @return String
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * @param deprecated 
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * @return int
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * @param feature 
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * @param o 
     */
    public void ___copy(IMMRObject o) {
        // Identity, repository, names, package and audit fields are copied. State, instantiator,
        // meta object, association container, id and bound ends are left as they were.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.
                                                   get___QualifiedNameImmediatePackage();
        // The raw cached package is copied directly, so the M1-root check in
        // set___ImmediatePackage is not applied here.
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than taken from the source object.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    /**
     * @return String
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * @param mofId 
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * @return String
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * @return String
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * @return javax.jmi.reflect.RefPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * @param qualifiedName 
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * @param qualifiedNameImmediatePackage 
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * @param immediatePackage 
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, so refImmediatePackage treats a missing package
        // and the root the same way. A non-null argument must also be an IMMRObject for this cast.
        if (immediatePackage != null &&
            ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else ___immediatePackage = immediatePackage;
    }

    /**
     * @return java.util.List
     */
    public java.util.List get___ListOfInstantiators() {
        // The instantiator chain is walked upward and each parent is inserted at the front, so the
        // list runs from the outermost ancestor down to the direct instantiator. For example, if
        // this object's instantiator is A and A's instantiator is B, the list is [B, A]. Without
        // an instantiator the list is empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * @return com.sap.ip.mmr.m1layer.IMMRObject
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * @param instantiator 
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * @return boolean
     */
    public boolean throwsConstraintViolations() {
        // Returning true here means that in refAddLink a closure violation is suppressed only when
        // the other end returns false.
        return true;
    }

    /**
     * Set reference to the link container.
     * @param associationImpl 
     * 
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        // The qualified name is copied into the association id at this point, so
        // set___QualifiedName must be called first. The first end is registered as 0..-1, where
        // MOF uses -1 for an unbounded upper limit, and the second end as exactly 1..1.
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                                 new MultiplicityTypeImpl(0, -1, false, true),
                                                 new MultiplicityTypeImpl(1, 1, false, false),
                                                 false, true);
    }

    /**
     * Queries the objects linked to the given object at the given association end.
     *
     * @return java.util.Collection of all linked objects.
     * @param queryEnd 
     * @param queryObject 
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Either end type is accepted for the query object. queryEnd must then equal one of the
        // two bound ends, otherwise InvalidCallException is thrown; a wrong query-object type
        // reports RenderedObject as the expected type.
        if (queryObject instanceof RenderedObject
            || queryObject instanceof RenderedObjectSet) {
            // This compares against the bound ends, which are bound here first if not yet set.
            setAssociationEnds();
            if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
                // The call continues through the name-based overload, which picks the end and
                // type-checks the object again against that end alone.
                return refQuery(((AssociationEnd)queryEnd).getName(),
                                queryObject);
            } else {
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }
        } else {
            throw new TypeMismatchException(renderedObjectClass == null
                                                ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                                                : renderedObjectClass,
                                            queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Queries the link(s) that reference the respective MOF_Object.
     *
     * @param queryObject 
     * @return java.util.List
     */
    public java.util.List queryFirstEnd(RefObject queryObject) {
        // A first-end query requires a RenderedObject; any other type raises TypeMismatchException
        // before the container is touched.
        if (queryObject instanceof RenderedObject) {
            setAssociationEnds();
            return ___associationImpl.
                    queryFirstEnd(this.getAssociationId(), queryObject);
        } else {
            throw new TypeMismatchException(renderedObjectClass == null
                                                ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                                                : renderedObjectClass,
                                            queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Queries the link(s) that reference the respective MOF_Object.
     *
     * @param queryObject 
     * @return java.util.List
     */
    public java.util.List querySecondEnd(RefObject queryObject) {
        // A second-end query requires a RenderedObjectSet. The check mirrors queryFirstEnd with
        // the types swapped.
        if (queryObject instanceof RenderedObjectSet
            ) {
            setAssociationEnds();
            return ___associationImpl.
                    querySecondEnd(this.getAssociationId(), queryObject);
        } else {
            throw new TypeMismatchException(renderedObjectSetClass == null
                                                ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet"))
                                                : renderedObjectSetClass,
                                            queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * @param firstEnd 
     * @param secondEnd 
     * @return boolean
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end passes the type check and goes to the container unchanged, together with the
        // association id.
        if (firstEnd == null || firstEnd instanceof RenderedObject) {
            if (secondEnd == null || secondEnd instanceof RenderedObjectSet) {
                setAssociationEnds();
                return ___associationImpl.
                        refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
            } else {
                throw new TypeMismatchException(renderedObjectSetClass == null
                                                ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet"))
                                                : renderedObjectSetClass,
                                                secondEnd, secondEnd.refMetaObject());
            }
        } else {
            throw new TypeMismatchException(renderedObjectClass == null
                                                ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                                                : renderedObjectClass,
                                            firstEnd, firstEnd.refMetaObject());
        }
    }

    /**
     * @param firstEnd 
     * @param secondEnd 
     * @return boolean
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd == null || firstEnd instanceof RenderedObject) {
            if (secondEnd == null || secondEnd instanceof RenderedObjectSet) {
                // Both ends must share the same outermost package. When they do not,
                // ClosureViolationException is thrown if either end is not an IMMRObject, or if
                // both ends return true from throwsConstraintViolations. For example, if both ends
                // are IMMRObjects and the set returns false, the cross-package link is still
                // added.
                if (firstEnd.refOutermostPackage() !=
                    secondEnd.refOutermostPackage()) {
                    if (firstEnd instanceof IMMRObject &&
                        secondEnd instanceof IMMRObject) {
                        if (((IMMRObject) firstEnd).
                                    throwsConstraintViolations() &&
                            ((IMMRObject) secondEnd).
                            throwsConstraintViolations()) {
                            throw new ClosureViolationException(firstEnd, secondEnd);
                        }
                    } else {
                        throw new ClosureViolationException(firstEnd, secondEnd);
                    }
                }
                // The ends are bound only after the type and closure checks pass, so a rejected
                // call never loads the meta object.
                setAssociationEnds();
                return ___associationImpl.
                        refAddLink(this.getAssociationId(), firstEnd, secondEnd);
            } else {
                throw new TypeMismatchException(renderedObjectSetClass == null
                                                ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet"))
                                                : renderedObjectSetClass,
                                                secondEnd, secondEnd.refMetaObject());
            }
        } else {
            throw new TypeMismatchException(renderedObjectClass == null
                                                ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                                                : renderedObjectClass,
                                            firstEnd, firstEnd.refMetaObject());
        }
    }

    /**
     * @param firstEnd 
     * @param secondEnd 
     * @return boolean
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        // Removal checks types the same way refLinkExists does and skips the closure check that
        // refAddLink applies.
        if (firstEnd == null || firstEnd instanceof RenderedObject) {
            if (secondEnd == null || secondEnd instanceof RenderedObjectSet) {
                setAssociationEnds();
                return ___associationImpl.
                        refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
            } else {
                throw new TypeMismatchException(renderedObjectSetClass == null
                                                ? (renderedObjectSetClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObjectSet"))
                                                : renderedObjectSetClass,
                                                secondEnd, secondEnd.refMetaObject());
            }
        } else {
            throw new TypeMismatchException(renderedObjectClass == null
                                                ? (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
                                                : renderedObjectClass,
                                            firstEnd, firstEnd.refMetaObject());
        }
    }

    /**
     * Binds the first two association ends of the meta object on first use.
     */
    private void setAssociationEnds() {
        // The first two AssociationEnd entries are taken in the order the meta object's contents
        // list them, and the loop stops once both are set. If fewer than two are found, the
        // missing ones stay null and the search runs again on the next call.
        if (___aeFirst == null ||
            ___aeSecond == null) { // delay bindings
            Association assocMeta = (Association) this.refMetaObject();
            for (Iterator iter = assocMeta.getContents().iterator();
                 iter.hasNext() && (___aeFirst == null ||
                                    ___aeSecond == null);) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    } else {
                        if (___aeSecond == null) {
                            ___aeSecond = (AssociationEnd) o;
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the identification of the association
     *
     * @return String
     */
    public String getAssociationId() {
        return ___associationId;
    }

    /**
     * Set the identification  of the association
     */

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    /**
     * getMOFLayer.
     *
     * @return int
     */
    protected int getMofLayer() {
        // This association always reports layer 1 (M1), matching the M1 packages it resolves
        // against.
        return 1;
    }
    /**
      * returns all links of this association
      *
      * @return java.util.Collection
      */
    public Collection refAllLinks() {
        // Every link stored under this association id is returned from the container.
        setAssociationEnds();
        return ___associationImpl.refAllLinks(this.getAssociationId());
    }

    /**
     * @param endName 
     * @param queryObject 
     * @return java.util.Collection
     */
    public Collection refQuery(String endName,
                                      RefObject queryObject){
        setAssociationEnds();
        Collection c = null;
        // The end is chosen by exact name match, and the first end is checked first. For example,
        // if endName equals the first end's name, the call goes to queryFirstEnd, which requires a
        // RenderedObject; a name matching neither end throws InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = this.querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * This lookup goes by MOF id string, so no type check applies; only the end binding and the
     * container query remain.
     */
    public List queryFirstEnd(String refMofId){
        setAssociationEnds();
        return ___associationImpl.
                queryFirstEnd(this.getAssociationId(), refMofId);
    }

    /**
     * This is the second-end counterpart of the MOF-id lookup above, and it also skips the type
     * check.
     */
    public List querySecondEnd(String refMofId){
        setAssociationEnds();
        return ___associationImpl.
                querySecondEnd(this.getAssociationId(), refMofId);
    }

    public AssociationsContainer get___AssociationsContainer(){
        return ___associationImpl;
    }

    /**
     * 
     * @param className 
     * @return Class
     */
    static Class classForName(String className) {
        // The checked ClassNotFoundException becomes a NoClassDefFoundError. That lets the static
        // initializer and the inline ternaries call this method without try blocks.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

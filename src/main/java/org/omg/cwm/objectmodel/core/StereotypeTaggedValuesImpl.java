/*
 * Represents, at the M1 layer, the association that links TaggedValue objects (first end, the
 * RequiredTag role) to Stereotype objects (second end) and stores no links itself: every link
 * operation is passed to a shared AssociationsContainer under an association id. The typed methods
 * exists, add and remove go through the reflective refLinkExists, refAddLink and refRemoveLink,
 * which check the argument types and then resolve the two AssociationEnd metaobjects once, in
 * order, from the M2 metaobject. setAssociationImpl must run before any link or query call, and
 * the qualified name must already be set, since it becomes the association id. Identity, equality
 * and hashing rest on the MOF id, and the remaining fields hold audit data, lifecycle state and
 * lazily resolved package links.
 */
package org.omg.cwm.objectmodel.core;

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

public class StereotypeTaggedValuesImpl implements IMMRObject, IMMRAssociation, StereotypeTaggedValues {

    /** 
        * Auto-generated serial version uid
    */
    static final long serialVersionUID = -2015809440;
    /**
     * Static fields are initialized in textual order, so refBaseObjectClass is still null here and
     * is filled in by this expression; its later declaration has no initializer and does not reset
     * it.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(StereotypeTaggedValuesImpl.refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"): StereotypeTaggedValuesImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * A new instance starts in STATE_NEW; set___State moves it on only through
     * StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * The transient fields below refer to live runtime objects (repository, metaobject, container,
     * resolved ends) rather than model data.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;

    // attributes
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Resolved lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null also
     * stands for the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Holds the actual links of this association; set by setAssociationImpl, and every link or
     * query method dereferences it.
     */
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Key under which this association's links live in the container; setAssociationImpl sets it
     * to the qualified name.
     */
    protected transient String ___associationId;
    /**
     * Cached first and second AssociationEnd metaobjects, filled on first use by
     * setAssociationEnds.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    /** 
        *	Default constructor - not for public use
        *
        *
    */
    public StereotypeTaggedValuesImpl() {
    }

    /** 
        *	Convenience constructor - for public use
        *
        * @param    repository    
        *
        *
    */
    public StereotypeTaggedValuesImpl(IRepository repository) {
        ___repository = repository;
        // Each instance made through this constructor gets a fresh MOF id, which equals, hashCode
        // and toString depend on; the default constructor leaves it null until set___MofId or
        // ___copy supplies one.
        ___mofId = Repository.createMofId();
    }

    /** 
        *	Public exists
        *		
    */
    public boolean exists(TaggedValue RequiredTag, Stereotype Stereotype) throws JmiException {
        return refLinkExists(RequiredTag, Stereotype);
    }

    /** 
        *	Public getRequiredTag
        *		
    */
    public Collection getRequiredTag(Stereotype Stereotype) throws JmiException {
        // Given a Stereotype, the container returns the TaggedValue objects linked to it at the
        // other end.
        return ___associationImpl.querySecondEnd(___associationId, Stereotype);
    }

    /** 
        *	Public getStereotype
        *		
    */
    public Stereotype getStereotype(TaggedValue RequiredTag) throws JmiException {
        // The container returns the objects linked to this TaggedValue; the second end allows at
        // most one, so only the first element is used.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, RequiredTag);

        Stereotype o = null;
        // With no linked Stereotype, or a null collection from the container, the method returns
        // null.
        if (col != null && col.size() > 0) {
            /* retrieve the first element from the collection */
            Iterator iter = col.iterator();
            o = (Stereotype) iter.next();
        }
        return o;
    }

    /** 
        *	Public add
        *		
    */
    public boolean add(TaggedValue RequiredTag, Stereotype Stereotype) throws JmiException {
        return refAddLink(RequiredTag, Stereotype);
    }

    /** 
        *	Public remove
        *		
    */
    public boolean remove(TaggedValue RequiredTag, Stereotype Stereotype) throws JmiException {
        return refRemoveLink(RequiredTag, Stereotype);
    }

    public String toString() {
        // Produces "qualifiedName::mofId (Object.toString)", for example "A.B::id1
        // (StereotypeTaggedValuesImpl@1f)".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up by the fixed M2 qualified name of this association on every
        // call rather than read from ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.StereotypeTaggedValues", false);
    }

    public RefPackage refImmediatePackage() {
        // false := layer 1, dont select, but first time at runtime, if immPack is null, select it
        if (___immediatePackage != null) {
            // A cached root package is reported as null, so callers see this association as top
            // level.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null; // topLevel
        } else {
            if (___qualifiedNameImmediatePackage != null) {
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    // The first call with a stored package name resolves it through the M1
                    // top-level package and caches it; a name equal to the root marker leaves the
                    // result null.
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
            } // else remains null
        }
        return ___immediatePackage;
    }

    /**
     * Falls back to the M1 top-level package when there is no enclosing package or when it is the
     * root; otherwise it asks the enclosing package for its own outermost package and keeps the
     * enclosing package if that answer is null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package, or the root, the M1 top-level package is returned.
        if (rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if (rp != null) {
                // The self-comparison uses this class's MOF id equality, which skips the recursive
                // call if the package has the same MOF id as this object.
                if (!rp.equals(this)) {
                    RefPackage outer = rp.refOutermostPackage();
                    if (outer != null) {
                        rp = outer;
                    }
                }
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Equality is by MOF id alone, and a plain String is accepted as a MOF id, so equals("id1")
     * holds for an object whose id is "id1"; any other type, or null, gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Requires ___mofId to be set; hashCode makes the same demand, so the two stay consistent.
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED) ? true : false;
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW) ? true : false;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The new state is whatever StateEnum.changeState derives from the current and requested
        // states, not simply the argument.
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
     * Copies identity, naming, package and audit fields from another object; state, instantiator
     * and association fields are left as they were.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy starts with no owner.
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
        ___mofId = mofId;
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
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each one at the front, so the farthest
     * ancestor comes first; for this -> A -> B the result is [B, A], and it is empty when there is
     * no instantiator.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            // On an empty list, add and add(0, …) have the same effect.
            if (list.size() == 0) list.add(parent);
            else list.add(0, parent);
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

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Must be called after set___QualifiedName, because the association id and the end information
     * registered in the container both use the qualified name.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        this.setAssociationId(this.___qualifiedName);
        // Registers multiplicity information for the two ends: 0 to -1 for the first and 0 to 1
        // for the second, which matches getStereotype returning at most one Stereotype.
        ___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, true);
    }

    /**
     * Accepts a query object of either end type, then requires queryEnd to be one of the two
     * resolved ends before dispatching by that end's name.
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!(queryObject instanceof TaggedValue) && !(queryObject instanceof Stereotype)) {
            throw new TypeMismatchException((taggedValueClass == null ? taggedValueClass = classForName("org.omg.cwm.objectmodel.core.TaggedValue"): taggedValueClass), queryObject, queryObject.refMetaObject());
        }
        this.setAssociationEnds();
        // An end that belongs to some other association raises InvalidCallException.
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    /**
     * The query object must be a TaggedValue; the container returns the objects linked to it.
     */
    public List queryFirstEnd(RefObject queryObject) {
        if (!(queryObject instanceof TaggedValue)) {
            throw new TypeMismatchException((taggedValueClass == null ? taggedValueClass = classForName("org.omg.cwm.objectmodel.core.TaggedValue"): taggedValueClass), queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof Stereotype)) {
            throw new TypeMismatchException((stereotypeClass == null ? stereotypeClass = classForName("org.omg.cwm.objectmodel.core.Stereotype"): stereotypeClass), queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * Null ends pass the type checks, so they reach the container as they are.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof TaggedValue)) {
            throw new TypeMismatchException((taggedValueClass == null ? taggedValueClass = classForName("org.omg.cwm.objectmodel.core.TaggedValue"): taggedValueClass), firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Stereotype)) {
            throw new TypeMismatchException((stereotypeClass == null ? stereotypeClass = classForName("org.omg.cwm.objectmodel.core.Stereotype"): stereotypeClass), secondEnd, secondEnd.refMetaObject());
        }
        this.setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof TaggedValue)) {
            throw new TypeMismatchException((taggedValueClass == null ? taggedValueClass = classForName("org.omg.cwm.objectmodel.core.TaggedValue"): taggedValueClass), firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Stereotype)) {
            throw new TypeMismatchException((stereotypeClass == null ? stereotypeClass = classForName("org.omg.cwm.objectmodel.core.Stereotype"): stereotypeClass), secondEnd, secondEnd.refMetaObject());
        }
        // test for closure violation
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            // When the outermost packages differ, objects of this repository throw only if both
            // opt in through throwsConstraintViolations (this class always does); any other
            // RefObject pair is rejected outright.
            if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
                if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
                    throw new ClosureViolationException(firstEnd, secondEnd);
                }
            } else {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        } 
        this.setAssociationEnds();
        // The boolean result comes from the container.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof TaggedValue)) {
            throw new TypeMismatchException((taggedValueClass == null ? taggedValueClass = classForName("org.omg.cwm.objectmodel.core.TaggedValue"): taggedValueClass), firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Stereotype)) {
            throw new TypeMismatchException((stereotypeClass == null ? stereotypeClass = classForName("org.omg.cwm.objectmodel.core.Stereotype"): stereotypeClass), secondEnd, secondEnd.refMetaObject());
        }
        this.setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Runs before every container call, but resolves the ends only while one of them is still
     * null, so the metaobject is read once per instance.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            // take the first two association ends from the metaobject's contents
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    // The first AssociationEnd found in the contents becomes the first end
                    // (TaggedValue side), and the next becomes the second end; other content kinds
                    // are skipped.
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
        ___associationId = associationId;
    }

    /**
     * Returns 1 to mark this object as an M1 (model-level) instance.
     */
    protected int getMofLayer() {
        return 1;
    }

    public Collection refAllLinks() {
        this.setAssociationEnds();
        return ___associationImpl.refAllLinks(this.getAssociationId());
    }

    /* refQuery must regard which end is queried */
    public java.util.Collection refQuery(String endName, RefObject queryObject) {
        Collection c = null;
        this.setAssociationEnds();
        // End names are matched exactly; a name that matches neither end raises
        // InvalidNameException.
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
     * These MOF id overloads pass the id straight to the container without any type check.
     */
    public List queryFirstEnd(java.lang.String mofId) {
        this.setAssociationEnds();
        return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
    }

    public List querySecondEnd(java.lang.String mofId) {
        this.setAssociationEnds();
        return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    /**
     * Class objects cached on first use by the ternary expressions above, avoiding repeated
     * Class.forName lookups.
     */
    static Class refBaseObjectClass;
    static Class taggedValueClass;
    static Class stereotypeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an unchecked NoClassDefFoundError, so callers need
            // not handle ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Implements one tuple-list element of a repository-backed query model. It keeps five plain
 * attributes in fields: id, label, description, active flag and join type. Its links to a tuple
 * set, a composite expression and its tuples are not stored; they are read on demand from the
 * repository's association container. Typed setters and the name-based refSetValue write the same
 * fields and merge in STATE_CHANGED. toString and refGetValue read through the same name dispatch.
 * Identity rests only on the MOF id, so one must be assigned before equals or hashCode is used.
 * Package and class lookups are resolved lazily from qualified-name strings.
 */
package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Joins Java serialization with the repository's object contract and the model interface, so both
 * the plain getters and the reflective JMI API must stay in step.
 */
public class IBITupleListImpl implements Serializable, IMMRObject, IBITupleList {

    /**
     * Fields marked transient are not serialized. After deserialization they hold null or default
     * values, because field initializers are not rerun for a Serializable class whose superclass
     * is Object.
     */
    static final long                       serialVersionUID              = -1297415338L;
    // cached class used as the logging location
    static Class                            refBaseObjectClass;
    /**
     * Computed once during class initialization, and refBaseObjectClass is filled on first use. If
     * the JMI RefBaseObject class cannot be loaded, loadClass raises NoClassDefFoundError and the
     * class fails to initialize.
     */
    protected static final Location         ___location                   = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass=loadClass(
                                                                                  "javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /**
     * The sole basis of equals and hashCode; both dereference it, so it must be non-null before
     * either is called.
     */
    protected String                        ___mofId;
    /**
     * Each attribute write passes STATE_CHANGED through StateEnum.changeState, which decides the
     * resulting state rather than simply overwriting it.
     */
    protected transient StateEnum           ___state                      = StateEnum.STATE_NEW;
    protected final String                  ___generatorVersion           = "1.1.1";
    protected transient IRepository         ___repository;
    protected transient javax.jmi.reflect.RefObject        ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured      ___composite                  = null;
    protected transient IMMRObject          ___instantiator;
    protected String                        ___createdAt;
    protected String                        ___createdBy;
    protected String                        ___lastChangedAt;
    protected String                        ___lastChangedBy;
    protected String                        ___release;
    protected int                           ___deprecated;
    /**
     * Read by toString, refIsInstanceOf and refClass; refClass takes the segment after the last
     * dot as the class name.
     */
    protected String                        ___qualifiedName;
    /**
     * Resolved into ___immediatePackage on the first refImmediatePackage call, and the result is
     * cached there.
     */
    protected String                        ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage       ___immediatePackage           = null;

    private String                          __id;
    private String                          __label;
    private String                          __description;
    private boolean                         __active                      = false;
    private IBIJoinType                     __joinType;



    /**
     * Leaves the repository and MOF id null, so the caller must supply both before association
     * lookups, equality or hashing.
     */
    public IBITupleListImpl() {
    }

    /**
     * Assigns a fresh MOF id; active starts false and the other attributes start null.
     */
    public IBITupleListImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    // attribute accessors
    public String getId() {
        return __id;
    }

    /**
     * Every setter follows this pattern: store the value, then merge STATE_CHANGED so the
     * repository sees the object as modified.
     */
    public void setId(String newValue) {
        __id = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getLabel() {
        return __label;
    }

    public void setLabel(String newValue) {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getDescription() {
        return __description;
    }

    public void setDescription(String newValue) {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isActive() {
        return __active;
    }

    public void setActive(boolean newValue) {
        __active = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public IBIJoinType getJoinType() {
        return __joinType;
    }

    public void setJoinType(IBIJoinType newValue) {
        __joinType = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    // association ends
    public IBITupleSet getTupleSet() {

        String associationName = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression";
        // Every association lookup in this class uses container 1 of the repository; a null
        // repository fails here.
        AssociationsContainer aC = ___repository.getAssociationsContainer(1);
        // Asks for the ends linked to this object in the tuple-set reference association. Only the
        // first match is returned, and an empty or null result yields null.
        List list = aC.querySecondEnd(associationName, this);
        java.lang.Object obj = null;
        if (list != null && list.size() > 0)
            obj = list.iterator().next();
        return (IBITupleSet) obj;
    }

    public IBICompositeTupleSetExpression getCompositeTupleSetExpression() {

        String associationName = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression";
        AssociationsContainer aC = ___repository.getAssociationsContainer(1);
        // Same single-end lookup as getTupleSet, but on the ownership association with a composite
        // expression.
        List list = aC.querySecondEnd(associationName, this);
        java.lang.Object obj = null;
        if (list != null && list.size() > 0)
            obj = list.iterator().next();
        return (IBICompositeTupleSetExpression) obj;
    }

    public java.util.List getTuple() {

        String associationName = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleListReferenceTuple";
        AssociationsContainer aC = ___repository.getAssociationsContainer(1);
        // Returns the container's list directly instead of a copy, so refSetValue("tuple") adds
        // into this same list.
        return aC.queryFirstEnd(associationName, this);
    }

	 
    /**
     * Sets all attributes in one step; like the repository constructor it does not change
     * ___state, which stays STATE_NEW.
     */
    public IBITupleListImpl(IRepository repository,String id,String label,String description,boolean active,IBIJoinType joinType) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
        __active = active;
        __joinType = joinType;
    }



    public String toString() {
        // Any value longer than this is cut to 20 characters plus "...". A 25-character label
        // prints as its first 20 characters followed by "...".
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        // Values go through refGetValue, so active arrives as a Boolean and prints as true or
        // false; a null value prints as 'null'.
        java.lang.Object v = refGetValue("id");
        String value = null;
        if (v == null)
            value = null;
        else
            value = v.toString();
        if (value != null)
            if (value.length() > maxValueLen)
                value = value.substring(0, maxValueLen) + "...";
        str = str + "id" + "='" + value + "'";
        str = str + ',';
        v = refGetValue("label");
        if (v == null)
            value = null;
        else
            value = v.toString();
        if (value != null)
            if (value.length() > maxValueLen)
                value = value.substring(0, maxValueLen) + "...";
        str = str + "label" + "='" + value + "'";
        str = str + ',';
        v = refGetValue("description");
        if (v == null)
            value = null;
        else
            value = v.toString();
        if (value != null)
            if (value.length() > maxValueLen)
                value = value.substring(0, maxValueLen) + "...";
        str = str + "description" + "='" + value + "'";
        str = str + ',';
        v = refGetValue("active");
        if (v == null)
            value = null;
        else
            value = v.toString();
        if (value != null)
            if (value.length() > maxValueLen)
                value = value.substring(0, maxValueLen) + "...";
        str = str + "active" + "='" + value + "'";
        str = str + ',';
        v = refGetValue("joinType");
        if (v == null)
            value = null;
        else
            value = v.toString();
        if (value != null)
            if (value.length() > maxValueLen)
                value = value.substring(0, maxValueLen) + "...";
        str = str + "joinType" + "='" + value + "'";
        // The last attribute is also followed by a comma, giving a shape like
        // Q::M(id='a',label='null',...,joinType='x',).
        str = str + ',';
        str = str + ")";
        return str;
    }

    /**
     * Looks the meta-object up by the fixed model class name in the M2 layer on every call; the
     * ___metaObject field is not used here.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return (RefObject) ((IRepositoryM2) ___repository).selectM2ByName(
               "com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package that is the M1 root counts as no package and yields null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(
                        ((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        } else {
            // With nothing cached, a missing name or the root name yields null. Otherwise the name
            // is resolved through the top-level M1 package and cached for later calls.
            if (___qualifiedNameImmediatePackage == null
                    || ___qualifiedNameImmediatePackage.compareTo(
                            "MOF_PACKAGE_M1_ROOT") == 0)
                return null;
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
                                          ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Climbs through the immediate package's own refOutermostPackage, unless that package is this
     * object. If the upward call returns null, it keeps the immediate package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return (RefPackage) this;
        if ("MOF_PACKAGE_M1_ROOT".
                equals(((IMMRObject) rp).get___QualifiedName()))
            return (RefPackage) this;
        if (rp != null) {
            if (!((javax.jmi.reflect.RefBaseObject) rp).equals(this)) {
                RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
                if (rp_ != null)
                    rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints((RefBaseObject) this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts either another RefBaseObject, compared by its MOF id, or a bare String taken as a
     * MOF id. For any other argument otherMofId stays null and the result is false. For example,
     * x.equals(x.refMofId()) is true.
     */
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject)
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        else {
            if (other instanceof java.lang.String)
                otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Matches equals for RefBaseObject arguments, since both use only the MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // Merges rather than assigns, so the result depends on the current state and on
        // StateEnum's rules.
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
     * Copies identity, repository, names and audit data from another repository object. The
     * composite is cleared rather than copied, while ___state and ___instantiator are left
     * unchanged.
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
        // The five attributes are copied only when the source is a tuple list; otherwise they keep
        // their current values.
        if (o instanceof IBITupleList) {
            __id = ((IBITupleList)o).getId();
            __label = ((IBITupleList)o).getLabel();
            __description = ((IBITupleList)o).getDescription();
            __active = ((IBITupleList)o).isActive();
            __joinType = ((IBITupleList)o).getJoinType();

        }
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

    /**
     * Stores the M1 root package as null, matching refImmediatePackage, which treats the root as
     * no package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals(
                    "MOF_PACKAGE_M1_ROOT"))
                ___immediatePackage = null;
            else
                ___immediatePackage = immediatePackage;
        } else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain and inserts each ancestor at the front, so the list runs from
     * outermost to direct instantiator. If A was instantiated by B and B by C, the result is [C,
     * B]; with no instantiator it is empty.
     */
    public java.util.List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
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
        return false;
    }

    /**
     * Only features that are ModelElements are handled, by delegating to the name-based overload;
     * null and other feature types are ignored without error.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        if (feature != null) {
            if (feature instanceof javax.jmi.model.ModelElement) {
                String attributeName = ((javax.jmi.model.ModelElement) feature).getName();
                refSetValue(attributeName,value);
            }
        }
    }

    /**
     * Writes by attribute name, and a null name raises InvalidNameException. Names not handled
     * here, including tupleSet and compositeTupleSetExpression, raise InvalidCallException.
     */
    public void refSetValue(java.lang.String attributeName, java.lang.Object value) {
        if (attributeName == null)
            throw new InvalidNameException(attributeName);
        else {
            if (attributeName.compareTo("id") == 0) {
                __id = (String) value;
                set___State(StateEnum.STATE_CHANGED);
            }

            else {
                if (attributeName.compareTo("label") == 0) {
                    __label = (String) value;
                    set___State(StateEnum.STATE_CHANGED);
                }

                else {
                    if (attributeName.compareTo("description") == 0) {
                        __description = (String) value;
                        set___State(StateEnum.STATE_CHANGED);
                    }

                    else {
                        if (attributeName.compareTo("active") == 0) {
                            // Expects a Boolean, which is unboxed into the primitive field.
                            __active = ((Boolean) value).booleanValue();
                            set___State(StateEnum.STATE_CHANGED);
                        }

                        else {
                            if (attributeName.compareTo("joinType") == 0) {
                                __joinType = (IBIJoinType) value;
                                set___State(StateEnum.STATE_CHANGED);
                            }

                            else {
                                if (attributeName.compareTo("tuple") == 0) {
                                    // Adds the value into the live tuple list from getTuple.
                                    // Unlike the other branches, this one does not change
                                    // ___state.
                                    getTuple().add((List)value);
                                }

                                else
                                    throw new InvalidCallException(attributeName, null, "refSetValue()");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any feature that is not a ModelElement, including null, yields null instead of an exception.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) {
            String attributeName = ((javax.jmi.model.ModelElement) feature).getName();
            return refGetValue(attributeName);
        }
        return null;
    }

    /**
     * Reads by attribute name. Plain attributes come from fields, active is boxed into a new
     * Boolean on each call, and the three association ends are queried from the repository.
     */
    public java.lang.Object refGetValue(java.lang.String attributeName) {
        if (attributeName == null)
            throw new InvalidNameException(attributeName);
        else {
            if (attributeName.compareTo("id") == 0)
                return __id;
            else {
                if (attributeName.compareTo("label") == 0)
                    return __label;
                else {
                    if (attributeName.compareTo("description") == 0)
                        return __description;
                    else {
                        if (attributeName.compareTo("active") == 0)
                            return new Boolean(__active);
                        else {
                            if (attributeName.compareTo("joinType") == 0)
                                return __joinType;
                            else {
                                if (attributeName.compareTo("tupleSet") == 0)
                                    return getTupleSet();
                                else {
                                    if (attributeName.compareTo("compositeTupleSetExpression") == 0)
                                        return getCompositeTupleSetExpression();
                                    else {
                                        if (attributeName.compareTo("tuple") == 0)
                                            return getTuple();
                                        else
                                            throw new InvalidCallException(attributeName, null, "refGetValue");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No operations are supported; both overloads return null and ignore their arguments.
     */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List operationArgs) throws
        RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(java.lang.String operationName, java.util.List operationArgs) throws
        RefException {
        return null;
    }

    /**
     * First compares this object's stored qualified name with the encoded qualified name of
     * objType. If that fails and subtypes are allowed, it walks every supertype of refMetaObject
     * and compares the raw qualified names, stopping at the first match.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;

        // objType must be a MofClass; any other RefObject makes this cast throw
        // ClassCastException.
        MofClass mc = (MofClass) objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
                                      ((ModelElement) mc).getQualifiedName()))
                   == 0;
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
            for (; i.hasNext() && !flag;) {
                MofClass mcs = (MofClass) i.next();
                flag = ((ModelElement) mc).getQualifiedName().equals(
                           ((ModelElement) mcs).getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Finds the class proxy in the immediate package by simple name. For "a.b.IBITupleList" it
     * asks for "IBITupleList". With no dot, lastIndexOf gives -1 and the whole name is used.
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        // Returns this object itself, whatever ___composite holds.
        return this;
    }


    /**
     * Returns null; associations are reached through the repository's container instead.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Clears the composite and removes every repository link of this object before asking its
     * class proxy to delete the instance. The list holds only this object, so the nested refDelete
     * branch is skipped and nothing recurses.
     */
    public void refDelete() {

        ___composite = null;
        java.util.List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                if (!((javax.jmi.reflect.RefBaseObject) ro).equals(this))
                    ro.refDelete();
                // remove all links of the object
                ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
            }
        }
        // refClass runs after the links are removed and needs a non-null immediate package to find
        // the class proxy.
        javax.jmi.reflect.RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance((javax.jmi.reflect.RefBaseObject) this);

    }

     /**
      * Wraps ClassNotFoundException as an Error, because the static field initializer that calls
      * this method cannot throw a checked exception.
      */
     static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

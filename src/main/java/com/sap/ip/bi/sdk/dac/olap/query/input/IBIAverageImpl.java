/*
 * Repository-backed model object for an average input: it stores three strings (id, label,
 * description) in its own fields and keeps two references (the set and the numeric expression) as
 * links in the repository's associations container 1, looked up by association name. The typed
 * setters and the name-based refSetValue both mark the object changed through set___State, while
 * identity, hashing and the reflective lookups all rest on the MofId and the qualified name.
 * Package and class are resolved lazily from the stored qualified names. Deletion drops the
 * object's links and then removes it through its RefClass.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class IBIAverageImpl
     implements java.io.Serializable,
                IMMRObject,
                IBIAverage {

static final long serialVersionUID = 26302829L;

/**
 * Built in the static initialiser; refBaseObjectClass has no initialiser of its own, so the class
 * loaded and cached here is kept.
 */
protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAverageImpl.refBaseObjectClass == null ? (IBIAverageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIAverageImpl.refBaseObjectClass);
/** The MofId of the object. */
protected java.lang.String ___mofId;
/**
 * Transient, like the repository, composite, instantiator and package fields, so after
 * deserialisation these are not restored; set___Repository must be called again before links or
 * the meta object can be reached.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1";
protected transient IRepository ___repository;
    
    protected transient RefObject ___metaObject;

protected transient RefFeatured ___composite = null;
protected transient IMMRObject ___instantiator;
protected java.lang.String ___createdAt;
protected java.lang.String ___createdBy;
protected java.lang.String ___lastChangedAt;
protected java.lang.String ___lastChangedBy;
protected java.lang.String ___release;
protected int ___deprecated;
protected java.lang.String ___qualifiedName;

/**
 * Serialised, unlike ___immediatePackage, so refImmediatePackage can re-resolve the package from
 * this name after deserialisation.
 */
protected java.lang.String ___qualifiedNameImmediatePackage;

protected transient RefPackage ___immediatePackage = null;

private String __id;
private String __label;
private String __description;

/**
 * Leaves ___mofId null, so set___MofId or ___copy must run before equals or hashCode is used.
 */
public IBIAverageImpl(){
    }

public IBIAverageImpl(IRepository ___repository
) {
    this.___repository = ___repository;
    // Each object built with a repository gets a fresh MofId, which equals and hashCode then
    // depend on.
    this.___mofId = Repository.createMofId();
}

public java.lang.String getId() {
    return __id;
}
public void setId(java.lang.String newValue) {
    this.__id = newValue;
    // changeState combines the current state with the requested one rather than simply overwriting
    // it.
    set___State(StateEnum.STATE_CHANGED);
}
public java.lang.String getLabel() {
    return __label;
}
public void setLabel(java.lang.String newValue) {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
}
public java.lang.String getDescription() {
    return __description;
}
public void setDescription(java.lang.String newValue) {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
}
public com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression getSet() {
        // The reference is not held in a field: the repository's associations container is queried
        // with this object as the first end, and only the first match is returned, or null if
        // there is none.
        List l = ___repository.getAssociationsContainer(1)
                .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this);
        Object o = null;
        if (l != null && l.size() > 0)
            o = l.iterator().next();
        return (com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
                o;
    }
public void setSet(com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression newValue) {
        // Writes the reference as a link in the same container that getSet queries.
        ___repository.getAssociationsContainer(1)
                .refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);
    }
public IBIInputReference getNumericExpression() {
        // Works like getSet, but over the average-to-input-reference association.
        List l = ___repository.getAssociationsContainer(1)
                .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAverageReferenceInputReference", this);
        Object o = null;
        if (l != null && l.size() > 0)
            o = l.iterator().next();
        return (IBIInputReference)
                o;
    }
public void setNumericExpression(IBIInputReference newValue) {
        ___repository.getAssociationsContainer(1)
                .refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAverageReferenceInputReference", this, newValue);
    }

public IBIAverageImpl(IRepository ___repository
    ,java.lang.String x_id
    ,java.lang.String x_label
    ,java.lang.String x_description
) {
    this.___repository = ___repository;
    this.___mofId = Repository.createMofId();
        this.__id = x_id;
    this.__label = x_label;
    this.__description = x_description;
}

public String toString() {
    // Each shown value is cut to 20 characters plus "..."; for example a 26-letter id shows as its
    // first 20 letters followed by "...".
    int maxValueLen = 0x14;
    String s = ___qualifiedName + "::" + this.___mofId + "(";
    String value = null;
    // Values are read through refGetValue, so this output follows the same name dispatch as the
    // reflective API.
    Object id = refGetValue("id");
    value = (id == null) ?
        null : id.toString();
    if (value != null && value.length() > maxValueLen)
        value = value.substring(0, maxValueLen) + "...";
    s += "id='" + value + "'";
    s += ',';
    Object label = refGetValue("label");
    value = (label == null) ?
        null : label.toString();
    if (value != null && value.length() > maxValueLen)
        value = value.substring(0, maxValueLen) + "...";
    s += "label='" + value + "'";
    s += ',';
    Object description = refGetValue("description");
    value = (description == null) ?
        null : description.toString();
    if (value != null && value.length() > maxValueLen)
        value = value.substring(0, maxValueLen) + "...";
    s += "description='" + value + "'";
    s += ',';
s+=")"; return s;
}
public RefObject refMetaObject()
{
    // The meta object is looked up by name in the M2 layer on each call; ___metaObject is not used
    // as a cache here.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage", false);
}
public RefPackage refImmediatePackage() {
    // A cached package equal to the M1 root is reported as null, which matches how
    // set___ImmediatePackage stores the root.
    if (___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        // Resolved lazily from the stored qualified name and cached, unless the name is null or
        // the M1 root.
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1()
                .refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
}
public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) return (RefPackage)this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        return (RefPackage)this;
    // Delegates to the immediate package's own outermost lookup and keeps the immediate package
    // when that lookup returns null.
    if (rp != null && !rp.equals(this)) {
        RefPackage rp_;
        rp_ = rp.refOutermostPackage();
        if (rp_ != null)
            rp = rp_;
    }
    return rp;
}
public String refMofId() {
    return ___mofId;
}

public java.util.Collection refVerifyConstraints(boolean validate) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, validate);
}
public IRepository get___Repository() {
    return ___repository;
}
public void set___Repository(IRepository ___repository) {
    this.___repository = ___repository;
}
/**
 * A plain String is compared as a MofId, so obj.equals(obj.refMofId()) is true; any other type
 * compares against null and gives false.
 */
public boolean equals(Object _other) {
    String otherMofId = null;
    if (_other instanceof RefBaseObject)
        otherMofId = ((RefBaseObject)_other).refMofId();
    else if (_other instanceof String)
        otherMofId = (String)_other;
    return ___mofId.equals(otherMofId);
}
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
public void set___State(StateEnum ___state) {
    // The new state comes from StateEnum.changeState, so callers pass the event, not necessarily
    // the final state.
    this.___state = StateEnum.changeState(this.___state, ___state);
}
public String get___GeneratorVersion() {
    return "1.1.1";
}
public void set___CreatedAt(java.lang.String ___createdAt) {
    this.___createdAt = ___createdAt;
}
public java.lang.String get___CreatedAt() {
    return ___createdAt;
}
public void set___CreatedBy(java.lang.String ___createdBy) {
    this.___createdBy = ___createdBy;
}
public java.lang.String get___CreatedBy() {
    return ___createdBy;
}
public void set___LastChangedAt(java.lang.String ___lastChangedAt) {
    this.___lastChangedAt = ___lastChangedAt;
}
public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
}
public void set___LastChangedBy(java.lang.String ___lastChangedBy) {
    this.___lastChangedBy = ___lastChangedBy;
}
public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
}
public void set___Release(java.lang.String ___release) {
    this.___release = ___release;
}
public java.lang.String get___Release() {
    return ___release;
}
public void set___Deprecated(int ___deprecated) {
    this.___deprecated = ___deprecated;
}
public int get___Deprecated() {
    return ___deprecated;
}
public void set___ImmediateComposite(RefFeatured refFeatured) {
    ___composite = refFeatured;
}

/**
 * Takes over identity, repository, package and audit data from the source; the composite is
 * cleared instead of copied, and the three string attributes are copied only if the source is an
 * IBIAverage.
 */
public void ___copy(IMMRObject ___object) {
    this.___mofId = ___object.get___MofId();
    this.___repository = ___object.get___Repository();
    this.___qualifiedName = ___object.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = ___object.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = ___object.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = ___object.get___CreatedAt();
    this.___createdBy = ___object.get___CreatedBy();
    this.___lastChangedAt = ___object.get___LastChangedAt();
    this.___lastChangedBy = ___object.get___LastChangedBy();
    this.___release = ___object.get___Release();
    this.___deprecated = ___object.get___Deprecated();
    if (___object instanceof IBIAverage) {
        this.__id = ((IBIAverage)___object).getId();
    this.__label = ((IBIAverage)___object).getLabel();
    this.__description = ((IBIAverage)___object).getDescription();
    }
}
public String get___MofId() {
    return ___mofId;
}
public void set___MofId(String ___mofId) {
    this.___mofId = ___mofId;
}
public String get___QualifiedName() {
    return ___qualifiedName;
}
public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
}
public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
}
public void set___QualifiedName(String ___qualifiedName) {
    this.___qualifiedName = ___qualifiedName;
}
public void set___QualifiedNameImmediatePackage(String ___qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = ___qualifiedNameImmediatePackage;
}
public void set___ImmediatePackage(RefPackage ___immediatePackage) {
    // The M1 root package is stored as null, so only real packages are cached.
    if ( ___immediatePackage == null 
            || !((IMMRObject)___immediatePackage).get___QualifiedName()
            .equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = ___immediatePackage;
    } else
        this.___immediatePackage = null;
}

/**
 * Walks up the instantiator chain and inserts each parent at the front, so the outermost comes
 * first; with this→A→B the result is [B, A], and with no instantiator it is empty.
 */
public List get___ListOfInstantiators() {
    List l = new java.util.ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
        if (l.size() == 0)
            l.add(parent);
        else
            l.add(0, parent);
        parent = parent.get___Instantiator();
    }
    return l;
}
public IMMRObject get___Instantiator() {
    return ___instantiator;
}
public void set___Instantiator(IMMRObject ___instantiator) {
    this.___instantiator = ___instantiator;
}
public boolean throwsConstraintViolations() {
    return false;
}
public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement is ignored without error; otherwise its name goes
    // through the string overload.
    if (feature != null && feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(), value);
}
public void refSetValue(java.lang.String feature, Object value) {
    // Dispatches on the exact feature name; null raises InvalidNameException and any unknown name
    // raises InvalidCallException, while a value of the wrong type fails on the cast.
    if (feature == null)
        throw new InvalidNameException(feature);
    else if (feature.compareTo("id") == 0) {
        this.__id = (String)value;
        set___State(StateEnum.STATE_CHANGED);
        return;
    }
    else if (feature.compareTo("label") == 0) {
        this.__label = (String)value;
        set___State(StateEnum.STATE_CHANGED);
        return;
    }
    else if (feature.compareTo("description") == 0) {
        this.__description = (String)value;
        set___State(StateEnum.STATE_CHANGED);
        return;
    }
    else if (feature.compareTo("set") == 0) {
        // Reference features go through the link-based setters and are not marked changed here.
        setSet((com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)value);
        return;
    }
    else if (feature.compareTo("numericExpression") == 0) {
        setNumericExpression((IBIInputReference)value);
        return;
    }
    throw new InvalidCallException(feature, null, "refSetValue()");
}
public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement yields null instead of an exception.
    if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
    return null;
}
/**
 * Mirrors refSetValue: the same five names, and the same exceptions for null or unknown names.
 */
public Object refGetValue(java.lang.String feature) {
    if (feature == null)
        throw new InvalidNameException(feature);
    else if (feature.compareTo("id") == 0)
        return this.__id;
    else if (feature.compareTo("label") == 0)
        return this.__label;
    else if (feature.compareTo("description") == 0)
        return this.__description;
    else if (feature.compareTo("set") == 0)
        return getSet();
    else if (feature.compareTo("numericExpression") == 0)
        return getNumericExpression();
    throw new InvalidCallException(feature, null, "refGetValue");
}
/**
 * The type defines no operations, so both overloads return null for any feature and arguments.
 */
public Object refInvokeOperation(RefObject feature, List arguments) throws RefException {;
        return null;
    }
    
public Object refInvokeOperation(java.lang.String feature, List arguments) throws RefException {;
        return null;
    }
    
public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean b = false;
    MofClass mc =
            (MofClass)objType;
    // The own qualified name is compared with the encoded form of the type's qualified name.
    b = ___qualifiedName.compareTo(Utilities.getUtilities()
            .encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
    // With considerSubtypes, the supertypes of this object's meta object are searched, comparing
    // their raw qualified names with the requested type's name.
    if (b == false && considerSubtypes == true) {
        MofClass mo = (MofClass)this.refMetaObject();
        Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();

        while (i.hasNext() && b == false) {
            MofClass mcs = (MofClass)i.next();
            b =
                    b || ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
        }
    }
    return b;
}
/**
 * Needs a non-null immediate package; the class name is the part after the last '.', so
 * "a.b.IBIAverage" gives "IBIAverage", and a name without a dot is used whole.
 */
public RefClass refClass() {
    RefPackage p =
            refImmediatePackage();
    int n =
            ___qualifiedName.lastIndexOf('.');
    String name =
            ___qualifiedName.substring(n + 1);
    return p.refClass(name);
}
public RefFeatured refImmediateComposite() {
    return ___composite;
}
public RefFeatured refOutermostComposite() {
// The object is treated as its own outermost composite, without walking ___composite.
return (RefFeatured)this;
}

public AssociationsContainer get___AssociationsContainer() {
    // Links are reached through the repository's container instead, as in getSet.
    return null;
}
public void refDelete() {

    // The composite is cleared first so the object no longer points to an owner while it is being
    // removed.
    ___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

        // The list holds only this object, so the loop strips this object's links once and deletes
        // nothing else.
        list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
        ro = (RefObject)i.next();
        if (ro != null) {
                if (!ro.equals(this)) {
                ro.refDelete();
            }
            ((IRepositoryM1)___repository).removeAllLinksM1(ro);
        }
    }

    // Uses refClass, so the immediate package must still resolve at this point for the instance to
    // be removed.
    RefClass rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);
}
/**
 * Used by the static initialiser; a missing class becomes a NoClassDefFoundError, because a
 * checked exception cannot be thrown from a field initialiser.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
            }
        }

/**
 * Cache for the class loaded by classForName; filled during the initialisation of ___location.
 */
static Class refBaseObjectClass;
}

/*
 * Represents an ancestor member expression as a repository object. Five plain attributes (id,
 * label, description, name, visibility) live in fields. Every relationship (namespace, classifier,
 * dimension, member, level, dependencies, constraints, importers, slots) is read from or linked
 * into the repository's associations container under a fixed association name. The typed accessors
 * and the reflective refGetValue/refSetValue switch on the same fields and queries, and toString
 * reads its values through refGetValue. Identity is the MOF id alone, so the repository and MOF id
 * must be set, by a constructor, ___copy or the setters, before associations, equals or hashCode
 * are used.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIAncestorImpl implements Serializable, IMMRObject, IBIAncestor {

static final long serialVersionUID = 707769603; 

/**
 * Built during static initialization. refBaseObjectClass has no initializer of its own, so the
 * Class cached into it here is not reset when its declaration is reached later.
 */
protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAncestorImpl.refBaseObjectClass == null ? (IBIAncestorImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIAncestorImpl.refBaseObjectClass); 
protected String ___mofId;
/**
 * Every object starts as NEW and moves on only through set___State. Being transient, the field is
 * not restored by deserialization, and neither are the repository, meta object, composite or
 * instantiator below.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1"; 
protected transient IRepository ___repository;
protected transient RefObject ___metaObject;
protected transient RefFeatured ___composite = null;
protected transient IMMRObject ___instantiator;
/**
 * These audit fields are only stored and returned here. ___copy carries them over, and nothing
 * else in the class reads them.
 */
protected String ___createdAt;
protected String ___createdBy;
protected String ___lastChangedAt;
protected String ___lastChangedBy;
protected String ___release;
protected int ___deprecated;
protected String ___qualifiedName;
protected String ___qualifiedNameImmediatePackage;
protected transient RefPackage ___immediatePackage = null;
 
private String __id;

private String __label;

private String __description;

private String __name;

private VisibilityKind __visibility;

static Class refBaseObjectClass;

/**
 * Leaves the repository and MOF id null. Association accessors, equals and hashCode need them set
 * first, through set___Repository and set___MofId or ___copy.
 */
public IBIAncestorImpl() {
}
 
/**
 * Gives the object a fresh MOF id, which then decides equals and hashCode.
 */
public IBIAncestorImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
}
public String getId() {
    return this.__id;
}

/**
 * The attribute setters pass STATE_CHANGED through StateEnum.changeState, so the resulting state
 * depends on the current one as well as on the request.
 */
public void setId(String newValue) {
    this.__id = newValue;
    set___State(StateEnum.STATE_CHANGED);
}

public String getLabel() {
    return this.__label;
}

public void setLabel(String newValue) {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
}

public String getDescription() {
    return this.__description;
}

public void setDescription(String newValue) {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
}

public String getName() {
    return this.__name;
}

public void setName(String newValue) {
    this.__name = newValue;
    set___State(StateEnum.STATE_CHANGED);
}

public VisibilityKind getVisibility() {
    return this.__visibility;
}

public void setVisibility(VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
}

/**
 * Multi-valued relationships are not held on the object. Each call returns whatever association
 * container 1 reports for this object under the named association.
 */
public java.util.Collection getClientDependency() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this); 
}

public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this); 
}

public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this); 
}

public Namespace getNamespace() {
    // Single-valued reads take the first element of the query result. They return null when the
    // result is null or empty, so a result of two namespaces yields only the first.
    final java.util.List aResult = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this); 
    Object anResult = null; 
    if (aResult != null && aResult.size() > 0) { 
        anResult = aResult.iterator().next(); 
    } 
    return((Namespace) anResult); 
}

public void setNamespace(Namespace newValue) {
    // This only adds a link in container 1. Unlike the attribute setters, it leaves ___state
    // untouched.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue); 
}

public Classifier getClassifier() {
    final java.util.List aResult = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this); 
    Object anResult = null; 
    if (aResult != null && aResult.size() > 0) { 
        anResult = aResult.iterator().next(); 
    } 
    return((Classifier) anResult); 
}

public void setClassifier(Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue); 
}

public java.util.Collection getSlot() {
    // Slots are the one relationship read from the second end of its association; every other
    // query here uses queryFirstEnd.
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this); 
}

public Dimension getDimension() {
    // Dimension has no setter. refGetValue accepts "dimension", but refSetValue rejects it with
    // InvalidCallException.
    final java.util.List aResult = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this); 
    Object anResult = null; 
    if (aResult != null && aResult.size() > 0) { 
        anResult = aResult.iterator().next(); 
    } 
    return((Dimension) anResult); 
}

public IBIMember getMember() {
    final java.util.List aResult = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this); 
    Object anResult = null; 
    if (aResult != null && aResult.size() > 0) { 
        anResult = aResult.iterator().next(); 
    } 
    return((IBIMember) anResult); 
}

public void setMember(IBIMember newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue); 
}

public Level getLevel() {
    final java.util.List aResult = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAncestorReferenceLevel", this); 
    Object anResult = null; 
    if (aResult != null && aResult.size() > 0) { 
        anResult = aResult.iterator().next(); 
    } 
    return((Level) anResult); 
}

public void setLevel(Level newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAncestorReferenceLevel", this, newValue); 
}


/**
 * Assigns the fields directly rather than through the setters, so a newly built object stays in
 * STATE_NEW.
 */
public IBIAncestorImpl(IRepository repository, String id, String label, String description, String name, VisibilityKind visibility) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__name = name;
    this.__visibility = visibility;
}
public String toString() {
    // Limits each printed attribute. A 25-character name is cut to its first 20 characters
    // followed by "...".
    final int maxValueLen = 20;
    String result = " "; 
    // The result starts as qualifiedName::mofId( and is then followed by the five attributes in a
    // fixed order.
    result = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString(); 
    Object rawValue = null; 
    String atrValue = ""; 
    rawValue = refGetValue("id"); 
    // A null attribute stays null, and appending it writes the text null, so an unset label prints
    // as label='null'.
    atrValue = (rawValue == null) ? null : rawValue.toString(); 
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) { 
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString(); 
    } 
    result = new StringBuffer().append(result).append("id='").append(atrValue).append('\'').toString(); 
    result = new StringBuffer().append(result).append(','). toString(); 
    rawValue = null; 
    atrValue = ""; 
    rawValue = refGetValue("label"); 
    atrValue = (rawValue == null) ? null : rawValue.toString(); 
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) { 
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString(); 
    } 
    result = new StringBuffer().append(result).append("label='").append(atrValue).append('\'').toString(); 
    result = new StringBuffer().append(result).append(','). toString(); 
    rawValue = null; 
    atrValue = ""; 
    rawValue = refGetValue("description"); 
    atrValue = (rawValue == null) ? null : rawValue.toString(); 
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) { 
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString(); 
    } 
    result = new StringBuffer().append(result).append("description='").append(atrValue).append('\'').toString(); 
    result = new StringBuffer().append(result).append(','). toString(); 
    rawValue = null; 
    atrValue = ""; 
    rawValue = refGetValue("name"); 
    atrValue = (rawValue == null) ? null : rawValue.toString(); 
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) { 
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString(); 
    } 
    result = new StringBuffer().append(result).append("name='").append(atrValue).append('\'').toString(); 
    result = new StringBuffer().append(result).append(','). toString(); 
    rawValue = null; 
    atrValue = ""; 
    rawValue = refGetValue("visibility"); 
    atrValue = (rawValue == null) ? null : rawValue.toString(); 
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) { 
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString(); 
    } 
    result = new StringBuffer().append(result).append("visibility='").append(atrValue).append('\'').toString(); 
    result = new StringBuffer().append(result).append(','). toString(); 
    // Each attribute, the last one included, is followed by a comma, so the text ends in ",)".
    result = new StringBuffer().append(result).append(")").toString(); 
    return result;
}
public RefObject refMetaObject() {
    // Needs a repository that also implements IRepositoryM2. The meta object is looked up by this
    // fixed name on each call, not taken from ___metaObject.
    return((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor", false);
}
public RefPackage refImmediatePackage() {

    // A cached package can still be the root, because ___copy assigns the package without the root
    // check that set___ImmediatePackage applies. The root is therefore reported as null here.
    if (___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        // Resolved lazily from the stored qualified name through the top-level M1 package and
        // cached for later calls. A null name or the root name leaves the result null.
        ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return(___immediatePackage);
}
public RefPackage refOutermostPackage() {

    RefPackage rp = refImmediatePackage();
    // With no immediate package, or when the root package is reached, there is no outermost
    // package and null is returned, matching how the root is treated elsewhere.
    if (rp == null)
        return null;
        
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        return null;
    
    // Asks the package for its own outermost package, unless that package compares equal to this
    // object. When the answer is null, the immediate package is returned instead.
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
        RefPackage outer = ((RefBaseObject) rp).refOutermostPackage();
    
        if (outer != null) {
            rp = outer;
        }
    }

    return(rp);
}
public String refMofId() {
    return ___mofId;
}
public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created on each call, and the constraint check is delegated to it.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
}
public IRepository get___Repository() {
    return this.___repository;
}
public void set___Repository(IRepository repository) {
    this.___repository = repository;
}
public boolean equals(Object other) {
    String otherMofId = null;
    // Another repository object is compared by its MOF id, and a String argument is taken as a MOF
    // id itself, so equals("x") is true when ___mofId is "x". Any other type, or null, yields
    // false.
    if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
        otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
}
public int hashCode() {
    // Uses the same MOF id as equals, so two objects that are equal share a hash code.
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
    // The requested state is merged with the current one by StateEnum.changeState rather than
    // simply replacing it.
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
public void ___copy (IMMRObject o) {
    // Takes over the other object's identity, repository, package data and audit fields. The
    // attribute values are copied only when the source is an IBIAncestor. The composite is
    // cleared, while state and instantiator are left as they were.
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
 
    if (o instanceof IBIAncestor) {
        this.__id = ((IBIAncestor) o).getId();
        this.__label = ((IBIAncestor) o).getLabel();
        this.__description = ((IBIAncestor) o).getDescription();
        this.__name = ((IBIAncestor) o).getName();
        this.__visibility = ((IBIAncestor) o).getVisibility();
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
public void set___QualifiedName(String qualifiedName)
{
	___qualifiedName = qualifiedName;
}
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
{
	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}
public void set___ImmediatePackage(RefPackage immediatePackage)
{
	// Never stores the root package, so refImmediatePackage can return null without calling into
	// the repository.
	if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		___immediatePackage = null;
	else 
		___immediatePackage = immediatePackage;
}
public List get___ListOfInstantiators() {
    // Walks up the instantiator chain, inserting each parent at the front, so the outermost
    // instantiator comes first. With this created by A and A created by B, the result is [B, A].
    // The loop ends only when an instantiator returns null.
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
    ___instantiator= instantiator;
}
public boolean throwsConstraintViolations() {
    return false;
}

public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement, including null, is silently ignored.
    if ((feature != null) && (feature instanceof ModelElement)) {
        refSetValue(((ModelElement) feature).getName(), value);
    }
}

public void refSetValue(String featureName, Object value) {
    // A null name raises InvalidNameException. A name that matches none of the 13 branches below
    // raises InvalidCallException.
    if (featureName == null) {
        throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
       // A value of the wrong type fails the cast with ClassCastException before the field or the
       // state changes.
       this.__id = (String) value; 
       set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("label") == 0) {
       this.__label = (String) value; 
       set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("description") == 0) {
       this.__description = (String) value; 
       set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("name") == 0) {
       this.__name = (String) value; 
       set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
       this.__visibility = (VisibilityKind) value; 
       set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
        // For multi-valued features, the whole value is cast to Collection and added as a single
        // element to the queried collection. These branches do not mark the object changed.
        getClientDependency().add((Collection) value); 
    }
    else if (featureName.compareTo("constraint") == 0) {
        getConstraint().add((Collection) value); 
    }
    else if (featureName.compareTo("importer") == 0) {
        getImporter().add((Collection) value); 
    }
    else if (featureName.compareTo("namespace") == 0) {
        setNamespace((Namespace) value); 
    }
    else if (featureName.compareTo("classifier") == 0) {
        setClassifier((Classifier) value); 
    }
    else if (featureName.compareTo("slot") == 0) {
        getSlot().add((Collection) value); 
    }
    else if (featureName.compareTo("member") == 0) {
        setMember((IBIMember) value); 
    }
    else if (featureName.compareTo("level") == 0) {
        setLevel((Level) value); 
    }
    else
        throw new InvalidCallException(featureName, null, "refSetValue()");

}

public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement yields null instead of an exception.
    if ((feature != null) && (feature instanceof ModelElement)) {
        return refGetValue(((ModelElement) feature).getName());
    }
    return null;
}

public Object refGetValue(String featureName) {
    // Accepts 14 names, the 13 settable ones plus the read-only "dimension". Any other name raises
    // InvalidCallException.
    if (featureName == null) {
        throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
        return this.__id; 
    }
    else if (featureName.compareTo("label") == 0) {
        return this.__label; 
    }
    else if (featureName.compareTo("description") == 0) {
        return this.__description; 
    }
    else if (featureName.compareTo("name") == 0) {
        return this.__name; 
    }
    else if (featureName.compareTo("visibility") == 0) {
        return this.__visibility; 
    }
    else if (featureName.compareTo("clientDependency") == 0) {
        return getClientDependency(); 
    }
    else if (featureName.compareTo("constraint") == 0) {
        return getConstraint(); 
    }
    else if (featureName.compareTo("importer") == 0) {
        return getImporter(); 
    }
    else if (featureName.compareTo("namespace") == 0) {
        return getNamespace(); 
    }
    else if (featureName.compareTo("classifier") == 0) {
        return getClassifier(); 
    }
    else if (featureName.compareTo("slot") == 0) {
        return getSlot(); 
    }
    else if (featureName.compareTo("dimension") == 0) {
        return getDimension(); 
    }
    else if (featureName.compareTo("member") == 0) {
        return getMember(); 
    }
    else if (featureName.compareTo("level") == 0) {
        return getLevel(); 
    }
    else
        throw new InvalidCallException(featureName, null, "refGetValue");

}

public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
    // Operations are not supported, and both overloads return null for any request.
    return null;
}

public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
    return null;
}

public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass objectClass = (MofClass) objType;
    // The direct check compares this object's stored qualified name with the encoded form of the
    // requested type's qualified name.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) objectClass).getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
        MofClass metaClass = (MofClass)refMetaObject();
        Iterator iterator = ((GeneralizableElement) metaClass).allSupertypes().iterator();
        // Each pass assigns the next supertype in the body, then the update compares it with the
        // requested type. The loop stops at the first match or when the supertypes run out.
        MofClass supertype;
        // compares each supertype of the meta class with the requested type
        for (;
             iterator.hasNext() && !flag;
             flag = ((ModelElement)objectClass).getQualifiedName().equals(((ModelElement)supertype).getQualifiedName()))
        
            supertype = (MofClass)iterator.next();
        
    }
    return(flag);
}
public RefClass refClass() {
    RefPackage pkg = refImmediatePackage();
    // The class name is the text after the last dot: "a.b.IBIAncestor" gives "IBIAncestor", and a
    // name without a dot is used whole. It needs a non-null immediate package.
    int dotIndex = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(dotIndex+1); 
    return pkg.refClass(name);
}
public RefFeatured refImmediateComposite() {
    return ___composite;
}
public RefFeatured refOutermostComposite() {
    // Always returns this object itself, whatever ___composite holds.
    return this;
}

public AssociationsContainer get___AssociationsContainer() {
    // Returns null rather than the repository's container, which the accessors reach through
    // ___repository instead.
    return null;
}

public void refDelete() {
    // The composite is cleared first, before any related object is touched.
    ___composite=null;
    java.util.List list = new LinkedList();
    java.util.Collection slots = null;
    java.util.Iterator iterator = null;
    RefObject ro = null;
    // The non-null slots are collected into a list and this object is appended last. Each slot is
    // therefore deleted and unlinked before this object's own links are removed.
    slots = (java.util.Collection) refGetValue("slot");
    iterator = slots.iterator();
    while(iterator.hasNext()) {
        ro = (RefObject)iterator.next();
        if(ro != null)
            list.add(ro);
    }

    list.add(this);
    iterator = list.iterator();
    while(iterator.hasNext()) {
        ro = (RefObject)iterator.next();
        if(ro != null) {
            // This object is not passed to refDelete again, which avoids recursing into the method
            // already running; its links are still removed.
            if (!((RefBaseObject)ro).equals(this))
        	    ro.refDelete();
            ((IRepositoryM1)___repository).removeAllLinksM1(ro);
        }
    }

    // Resolving the class depends only on the qualified name and the package, not on links, so it
    // still works after all links have been removed.
    RefClass refClass = refClass();
    ((IRefClass)refClass).deleteInstance(this);
 

}
 
// Resolves a class by name, reporting a missing class as NoClassDefFoundError
static Class loadClass(String className) {
    try {
        // Called from the ___location initializer to load javax.jmi.reflect.RefBaseObject by name.
        return Class.forName(className);
    } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}

}

/*
 * Implements a repository-held model object for a transformation map. Five attributes live in
 * fields, while association-valued features are read from and written to the repository's
 * associations container. Every attribute write asks set___State for STATE_CHANGED. refGetValue
 * and refSetValue map feature names onto the same fields and association queries. The object's
 * identity is its MOF id, which equals and hashCode compare. The enclosing package and class are
 * resolved lazily from stored qualified names, and refDelete removes owned parts and links before
 * the instance itself.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationMapImpl implements Serializable, IMMRObject, TransformationMap {

    static final long serialVersionUID = -147950029L;

    /**
     * The logging location is keyed by the RefBaseObject class, which is resolved once through
     * classForName and cached in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(TransformationMapImpl.refBaseObjectClass == null ? TransformationMapImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : TransformationMapImpl.refBaseObjectClass);

    /** Default constructor */
    public TransformationMapImpl() {
    }

    /** Constructor that takes a repository as an argument. */
    public TransformationMapImpl(IRepository repository) {
        ___repository = repository;
        // Every object built with a repository gets a fresh MOF id, which later drives equals,
        // hashCode and toString.
        ___mofId = Repository.createMofId();
    }

    protected String ___mofId;

    /**
     * Transient fields (state, repository, meta object, composite, instantiator, immediate
     * package) are not serialized, so after deserialization the repository must be supplied again
     * through set___Repository before association queries work.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    /** Reference to the meta object */
    protected transient RefObject ___metaObject;

    /** Reference to composite object */
    protected transient RefFeatured ___composite = null;

    /** Opposite end of instantiating links */
    protected transient IMMRObject ___instantiator;

    /** Values of State Attributes */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    /**
     * Stores the package's qualified name so that refImmediatePackage can resolve the package
     * object lazily when ___immediatePackage is null.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Stays null when the package is the M1 root marker, both in set___ImmediatePackage and in
     * refImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;

    private String __name;

    private VisibilityKind __visibility;

    private ProcedureExpression __function;

    private String __functionDescription;

    private boolean __isPrimary = false;

    public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        this.__name = newValue;
        // set___State does not assign directly; StateEnum.changeState decides the next state from
        // the current one and the requested STATE_CHANGED.
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public ProcedureExpression getFunction() {
        return __function;
    }

    public void setFunction(ProcedureExpression newValue) {
        if (newValue != null) {
            // A part may be set again on its current owner, but a part already owned by a
            // different composite is rejected before any field changes.
            if ((((RefObject) newValue).refImmediateComposite() != null) && ((RefObject) newValue).refImmediateComposite() != this) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        // A part that is replaced or cleared is released from this composite.
        if (this.__function != null && this.__function != newValue) {
            ((IMMRObject) this.__function).set___ImmediateComposite(null);
        }
        // The field is replaced only after the new part has been linked and any old part released,
        // so a rejected value leaves both the field and the state untouched.
        this.__function = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getFunctionDescription() {
        return __functionDescription;
    }

    public void setFunctionDescription(String newValue) {
        this.__functionDescription = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isPrimary() {
        return __isPrimary;
    }

    public void setPrimary(boolean newValue) {
        this.__isPrimary = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns the first-end query of the DependencyClient association for this object, and getUse
     * runs the same query.
     */
    public Collection getClientDependency() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    public Namespace getNamespace() {
        // Ownership is read from the first end of ElementOwnership, and only its first entry is
        // taken as the namespace. An empty or null result yields null.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace) o;
    }

    public void setNamespace(Namespace newValue) {
        // Adds an ownership link with this object on the first end, matching the end that
        // getNamespace reads.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Collection getOwnedElement() {
        // Owned elements come from the second end of ElementOwnership, the opposite end from
        // getNamespace. getClassifierMap issues the identical query.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public Collection getSource() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationSource", this);
    }

    public Collection getTarget() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTarget", this);
    }

    public Collection getUse() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public Collection getClassifierMap() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    /**
     * Fields are assigned directly rather than through the setters, so the state stays at its
     * initial STATE_NEW and the function part is not given this object as composite.
     */
    public TransformationMapImpl(IRepository repository, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription, boolean isPrimary) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__function = function;
        this.__functionDescription = functionDescription;
        this.__isPrimary = isPrimary;
    }

    public String toString() {
        // Each attribute value is cut to 20 characters plus "..."; for example, a 25-character
        // name prints as its first 20 characters followed by "...".
        final int maxValueLen = 20;
        // The text has the form qualifiedName::mofId(name='...',visibility='...',...). Values are
        // fetched through refGetValue, so a null attribute prints as 'null'.
        String str = ___qualifiedName + "::" + ___mofId + "(";
        String atrValue;
        Object atrV;
        atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("function");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "function='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("functionDescription");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "functionDescription='" + atrValue + "'";
        str += ',';
        // isPrimary comes back from refGetValue as a Boolean, so it prints as true or false.
        atrV = refGetValue("isPrimary");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "isPrimary='" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
    }

    /**
     * This method is used as an abstraction to obtain the metaObject for the instance.
     */
    public RefObject refMetaObject() {
        // The meta object is looked up by this class's fixed qualified name on every call, not
        // from the ___metaObject field.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationMap", false);
    }

    public RefPackage refImmediatePackage() {
        // A cached package that turns out to be the M1 root is reported as null, the same as
        // having no enclosing package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolution happens only when nothing is cached and a non-root package name is
            // stored; the result is cached for later calls.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            // With no enclosing package the M1 top-level package of the repository is returned.
            return ___repository.getTopLevelPackageM1();
        }
        // The root check is repeated here for a package that refImmediatePackage returned.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Otherwise the package is asked for its own outermost package, and the immediate package
        // is kept when that call yields null.
        if (rp != null && (!rp.equals(this))) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * This method is used to get the mof id associated with this object.
     */
    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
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
     * Compares by MOF id; the other object may be a RefBaseObject or a MOF id string.
     *
     * @param other the object to check equality
     * @return <code>true</code> if the mofIds are equal.
     */
    public boolean equals(Object other) {
        // The other object may be a RefBaseObject, whose MOF id is taken, or a String taken as a
        // MOF id. Any other type leaves otherMofId null, and the comparison returns false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Both equals and hashCode need a non-null ___mofId, which the default constructor leaves
        // unset until ___copy or set___MofId supplies one.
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

    public void set___State(StateEnum state) {
        // The resulting state is chosen by StateEnum.changeState from the current and the
        // requested states, so a request may not simply overwrite the old value.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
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

    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    public void ___copy(IMMRObject o) {
        // Copies identity, repository, package and bookkeeping values from the given object, but
        // not its state or instantiator. The composite link is cleared.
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
        // Attribute values are taken only when the source is also a TransformationMap; otherwise
        // this object's attributes keep their current values. The function part is shared by
        // reference, and its composite is not changed.
        if (o instanceof TransformationMap) {
            this.__name = ((TransformationMap) o).getName();
            this.__visibility = ((TransformationMap) o).getVisibility();
            this.__function = ((TransformationMap) o).getFunction();
            this.__functionDescription = ((TransformationMap) o).getFunctionDescription();
            this.__isPrimary = ((TransformationMap) o).isPrimary();
        }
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
        // A package whose qualified name is the M1 root marker is stored as null, so
        // refImmediatePackage later treats it as having no enclosing package.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
     * comes first. For example, if this object is instantiated by A, and A by B, the result is [B,
     * A]. An empty list means there is no instantiator.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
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
        return true;
    }

    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                // Only features that are ModelElements are handled, by delegating with their name.
                // A null or other feature is ignored without error.
                refSetValue(((ModelElement) feature).getName(), value);
                return;
            }
        }
    }

    /**
     * A null name raises InvalidNameException, and an unknown name raises InvalidCallException.
     * The value must match the feature's type: for isPrimary it must be a non-null Boolean, or
     * unboxing fails.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            this.__name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("function") == 0) {
            this.__function = (ProcedureExpression) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("functionDescription") == 0) {
            this.__functionDescription = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isPrimary") == 0) {
            this.__isPrimary = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Association-valued features add a collection's members, or a single object itself,
            // to the queried list.
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // The namespace is the one association feature that is set through a link rather than
            // by adding to a queried collection.
            setNamespace((Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("source") == 0) {
            addToLinks(getSource(), value);
        } else if (featureName.compareTo("target") == 0) {
            addToLinks(getTarget(), value);
        } else if (featureName.compareTo("use") == 0) {
            addToLinks(getUse(), value);
        } else if (featureName.compareTo("classifierMap") == 0) {
            addToLinks(getClassifierMap(), value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Adds to the collection that the association query returned; the value is treated as a single
     * element unless it is itself a Collection.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement, including null, yields null instead of an
        // exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    /**
     * Plain attributes are returned from fields, with isPrimary boxed as a Boolean. Association
     * features run a fresh repository query on each call. A null name raises InvalidNameException,
     * and an unknown name raises InvalidCallException.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return (Object) this.__name;
        } else if (featureName.compareTo("visibility") == 0) {
            return (Object) this.__visibility;
        } else if (featureName.compareTo("function") == 0) {
            return (Object) this.__function;
        } else if (featureName.compareTo("functionDescription") == 0) {
            return (Object) this.__functionDescription;
        } else if (featureName.compareTo("isPrimary") == 0) {
            return (Object) new Boolean(this.__isPrimary);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return (Object) this.getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return (Object) this.getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return (Object) this.getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return (Object) this.getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return (Object) this.getOwnedElement();
        } else if (featureName.compareTo("source") == 0) {
            return (Object) this.getSource();
        } else if (featureName.compareTo("target") == 0) {
            return (Object) this.getTarget();
        } else if (featureName.compareTo("use") == 0) {
            return (Object) this.getUse();
        } else if (featureName.compareTo("classifierMap") == 0) {
            return (Object) this.getClassifierMap();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        // Both operation overloads return null for any request and throw nothing.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // First compares this object's stored qualified name with the encoded qualified name of
        // the requested type, which must be a MofClass.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        // When subtypes count and the direct check failed, each supertype of this object's meta
        // class is tried by its unencoded qualified name until one matches.
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && !flag) {
                mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The class name is the part after the last '.'; for example, "a.b.TransformationMap"
        // gives "TransformationMap". With no '.', lastIndexOf returns -1 and the whole name is
        // used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // This requires refImmediatePackage to return a non-null package, so it fails for objects
        // at the M1 root or without a package.
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    public RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * The composite link is dropped first. Owned elements and classifier maps run the same
     * ownership query, so contains() prevents a part from being listed twice.
     */
    public void refDelete() {
        this.___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        c = (Collection) refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (Collection) refGetValue("classifierMap");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null && !list.contains(ro)) {
                list.add(ro);
            }
        }
        // This object is appended last, so every part is deleted and unlinked before this object's
        // own links are removed.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Each part is deleted recursively, but this object skips refDelete to avoid
                // recursing into itself. It then only has its links removed, and all links of each
                // part are removed as well.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Finally the instance is removed from its class proxy, which must be an IRefClass.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so the failure surfaces during static
     * initialization of ___location.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class refBaseObjectClass;
}

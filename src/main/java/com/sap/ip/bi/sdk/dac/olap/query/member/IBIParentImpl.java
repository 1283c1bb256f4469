/*
 * Represents a parent member expression as a metadata repository object. Five plain attributes
 * live in fields. Association ends are not stored on the object: each access queries association
 * container 1 of the repository with this object as one end. Named features are reached both
 * through typed accessors and through the reflective refGetValue/refSetValue dispatch, which
 * toString also uses. Attribute writes record a change through StateEnum.changeState. Identity
 * rests on the MOF id, and refDelete walks slots, links and the class proxy in a fixed order.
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

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Serializable, but most repository bookkeeping fields are transient, so a deserialized instance
 * keeps only its MOF id, audit strings, qualified names and attribute values.
 */
public class IBIParentImpl implements java.io.Serializable, IMMRObject, IBIParent {

    static final long serialVersionUID = -594031526L;
    // The class is resolved lazily by name and cached in refBaseObjectClass
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBIParentImpl.refBaseObjectClass != null ? IBIParentImpl.refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
    /**
     * Identity for equals and hashCode, which both dereference it, so it must be non-null before
     * either is called; the no-argument constructor leaves it null until set___MofId or ___copy
     * supplies one.
     */
    protected String ___mofId = null;
    /**
     * Default Java deserialization runs no field initializers for this class, so this and the
     * other transient fields come back null rather than STATE_NEW; set___Repository must be called
     * again before any association accessor.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository = null;
    protected transient RefObject ___metaObject = null;
    protected transient RefFeatured ___composite = null;
    /**
     * Head of the chain that get___ListOfInstantiators walks upward through each instantiator's
     * own get___Instantiator.
     */
    protected transient IMMRObject ___instantiator = null;
    protected String ___createdAt = null;
    protected String ___createdBy = null;
    protected String ___lastChangedAt = null;
    protected String ___lastChangedBy = null;
    protected String ___release = null;
    protected int ___deprecated = 0;
    /**
     * Used by toString, refIsInstanceOf and refClass; refClass and refIsInstanceOf need it
     * non-null.
     */
    protected String ___qualifiedName = null;
    /**
     * Resolved lazily into ___immediatePackage by refImmediatePackage.
     */
    protected String ___qualifiedNameImmediatePackage = null;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Backing fields for the five attributes, also reached by name through refGetValue and
     * refSetValue.
     */
    private String __id;
    private String __label;
    private String __description;
    private String __name;
    private VisibilityKind __visibility;

    /**
     * Leaves repository and MOF id null; set___Repository and set___MofId, or ___copy, must fill
     * them before association accessors, equals or hashCode are used.
     */
    public IBIParentImpl() {
    }

    /**
     * Each call creates a fresh MOF id, so two objects built this way never compare equal.
     */
    public IBIParentImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getId() {
        return __id;
    }

    /**
     * Like every attribute setter here, the new state comes from StateEnum.changeState combining
     * the current state with STATE_CHANGED, not from a direct assignment.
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

    public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Multi-valued association ends return the collection produced by the query on container 1,
     * with this object as the queried end.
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

    /**
     * Single-valued ends take the first element of the query result and return null for a null or
     * empty result; getClassifier, getDimension and getMember follow the same pattern.
     */
    public Namespace getNamespace() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null) {
            if (list.size() > 0) {
                o = list.iterator().next();
            }
        }
        return (Namespace) o;
    }

    /**
     * Adds a link through refAddLink. This method itself removes no earlier link and does not
     * change ___state.
     */
    public void setNamespace(Namespace newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Classifier getClassifier() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
        Object o = null;
        if (list != null) {
            if (list.size() > 0) {
                o = list.iterator().next();
            }
        }
        return (Classifier) o;
    }

    public void setClassifier(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
    }

    /**
     * Unlike the other association accessors, slots are found with querySecondEnd, since this
     * object sits at the other end of that association.
     */
    public java.util.Collection getSlot() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
    }

    /**
     * Read-only: there is no setter, and refSetValue rejects "dimension" with InvalidCallException
     * even though refGetValue accepts it.
     */
    public Dimension getDimension() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
        Object o = null;
        if (list != null) {
            if (list.size() > 0) {
                o = list.iterator().next();
            }
        }
        return (Dimension) o;
    }

    public IBIMember getMember() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
        Object o = null;
        if (list != null) {
            if (list.size() > 0) {
                o = list.iterator().next();
            }
        }
        return (IBIMember) o;
    }

    public void setMember(IBIMember newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);
    }

    /**
     * Assigns the attributes directly instead of through the setters, so the object keeps
     * STATE_NEW.
     */
    public IBIParentImpl(IRepository repository, String id, String label, String description, String name, VisibilityKind visibility) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
        __name = name;
        __visibility = visibility;
    }

    /**
     * Produces qualifiedName::mofId(...) and truncates each attribute value to 20 characters plus
     * "...". A 25-character label "ABCDEFGHIJKLMNOPQRSTUVWXY" prints as
     * label='ABCDEFGHIJKLMNOPQRST...', and a null value prints as 'null'.
     */
    public String toString() {
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV = refGetValue("id");
        String atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "id='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("label");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "label='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("description");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "description='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("name");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "visibility='" + atrValue + "'";
        // The comma after the last attribute means the text always ends with ",)".
        str += ',';
        str += ")";
        return str;
    }

    /**
     * Looks up the M2 metaobject by name on every call; ___metaObject is not used as a cache here.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent", false);
    }

    /**
     * The cached package is returned first. Otherwise a non-null package name other than the root
     * is resolved through the top-level M1 package and cached. In every other case the result is
     * null.
     */
    public RefPackage refImmediatePackage() {
        // The M1 root package is never reported as an immediate package
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            } else {
                return ___immediatePackage;
            }
        }
        if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                return (___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage));
            }
        }
        return null;
    }

    /**
     * With no immediate package, the object itself is returned as the package. Otherwise the
     * search recurses into the immediate package's own refOutermostPackage and keeps the immediate
     * package when that call yields null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
                return (RefPackage) this;
            } else {
                if (rp != null && !((RefBaseObject) rp).equals(this)) {
                    RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();
                    if (outerPackage != null) rp = outerPackage;
                }
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Delegates to a newly created Verifyer on each call.
     */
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
     * Accepts either another repository object or a bare String holding a MOF id, so
     * obj.equals(obj.refMofId()) is true. Anything else compares against null and yields false.
     */
    @Override
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject) other).refMofId(); else if (other instanceof String) otherMofId = (String) other;
        return ___mofId.equals(otherMofId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED ? true : false;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW ? true : false;
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
     * The current state is passed to changeState, so the value stored may differ from the
     * argument.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return "1.1.1";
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
     * Takes over identity, repository, package and audit data from o. The composite is cleared,
     * and state, instantiator and metaobject are left untouched. Attribute values are copied only
     * when o is an IBIParent; association links are not copied because they live in the
     * repository.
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
        if (o instanceof IBIParent) {
            __id = ((IBIParent) o).getId();
            __label = ((IBIParent) o).getLabel();
            __description = ((IBIParent) o).getDescription();
            __name = ((IBIParent) o).getName();
            __visibility = ((IBIParent) o).getVisibility();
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
     * Maps the M1 root package to null, matching refImmediatePackage. A non-null argument must be
     * an IMMRObject with a non-null qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null; else ___immediatePackage = immediatePackage;
    }

    /**
     * Walks up the instantiator chain and inserts each step at the front, so the list runs
     * outermost first. If A was instantiated by B, and B by C, the list for A is [C, B]; it does
     * not contain the object itself.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list = new java.util.ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) list.add(parent); else list.add(0, parent);
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Always false for this type.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Only ModelElement features are handled, by name; a null or non-ModelElement feature is
     * ignored without error.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof javax.jmi.model.ModelElement) {
                refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
            }
        }
    }

    /**
     * Attribute values are cast to their field types, so a wrong type raises ClassCastException,
     * and they mark the object changed. Collection-valued names add every element of the given
     * collection to the queried collection. Single-valued names go through the link setters and
     * leave ___state unchanged. "dimension" and unknown names throw InvalidCallException, and a
     * null name throws InvalidNameException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) throw new InvalidNameException(featureName); else if (featureName.compareTo("id") == 0) {
            __id = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            __label = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            __description = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("name") == 0) {
            __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) getClientDependency().addAll((java.util.Collection) value); else if (featureName.compareTo("constraint") == 0) getConstraint().addAll((java.util.Collection) value); else if (featureName.compareTo("importer") == 0) getImporter().addAll((java.util.Collection) value); else if (featureName.compareTo("namespace") == 0) setNamespace((Namespace) value); else if (featureName.compareTo("classifier") == 0) setClassifier((Classifier) value); else if (featureName.compareTo("slot") == 0) getSlot().addAll((java.util.Collection) value); else if (featureName.compareTo("member") == 0) setMember((IBIMember) value); else throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Features that are not ModelElements yield null instead of an exception.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        return null;
    }

    /**
     * Accepts the same names as refSetValue plus "dimension"; attributes come from fields, and
     * association names run a fresh repository query.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) throw new InvalidNameException(featureName); else if (featureName.compareTo("id") == 0) return __id; else if (featureName.compareTo("label") == 0) return __label; else if (featureName.compareTo("description") == 0) return __description; else if (featureName.compareTo("name") == 0) return __name; else if (featureName.compareTo("visibility") == 0) return __visibility; else if (featureName.compareTo("clientDependency") == 0) return getClientDependency(); else if (featureName.compareTo("constraint") == 0) return getConstraint(); else if (featureName.compareTo("importer") == 0) return getImporter(); else if (featureName.compareTo("namespace") == 0) return getNamespace(); else if (featureName.compareTo("classifier") == 0) return getClassifier(); else if (featureName.compareTo("slot") == 0) return getSlot(); else if (featureName.compareTo("dimension") == 0) return getDimension(); else if (featureName.compareTo("member") == 0) return getMember(); else throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * No operations are defined, so both overloads return null for any request.
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        return null;
    }

    /**
     * The direct check compares this object's qualified name with the encoded qualified name of
     * objType, which must be a MofClass. The supertype check instead compares raw qualified names
     * of the metaobject's supertypes.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0 ? true : false;
        if (!flag && considerSubtypes) {
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
            java.util.Iterator i = mo.allSupertypes().iterator();
            // The comparison runs in the update clause after each next(), and the condition stops
            // the walk at the first match.
            for (javax.jmi.model.MofClass mcs = null; i.hasNext() && flag == false; flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName()) ? true : false) {
                mcs = (javax.jmi.model.MofClass) i.next();
            }
        }
        return flag;
    }

    /**
     * Uses the segment after the last dot as the class name, so "a.b.IBIParent" gives "IBIParent";
     * a name without a dot is used whole. An immediate package must be resolvable.
     */
    public javax.jmi.reflect.RefClass refClass() {
        RefPackage p = refImmediatePackage();
        RefClass cls;
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        cls = p.refClass(name);
        return cls;
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Returns this object whatever ___composite holds.
     */
    public RefFeatured refOutermostComposite() {
        return (RefFeatured) this;
    }

    /**
     * Always null; association calls here go through the repository instead.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Slots are gathered before any link is removed, because getSlot reads the very links that
     * removeAllLinksM1 deletes. Each slot is deleted recursively and loses its links, then this
     * object's own links go, and finally the class proxy deletes the instance.
     */
    public void refDelete() {
        ___composite = null;
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;
        c = (java.util.Collection) refGetValue("slot");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) list.add(ro);
        }
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Skips calling refDelete on this object, which would re-enter this method; its
                // links are still removed below.
                if (!((RefBaseObject) ro).equals(this)) {
                    ro.refDelete();
                }
                ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
            }
        }
        // Resolved from the qualified name and immediate package, not from links, so it still
        // works after the links are gone.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the call can sit inside a static
     * field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Has no initializer, so the value assigned while ___location is initialized above is not
     * overwritten when static initialization reaches this declaration.
     */
    static Class refBaseObjectClass;
}

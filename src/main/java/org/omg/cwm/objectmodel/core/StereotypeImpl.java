/*
 * Represents one stereotype as a repository-backed model object. Its name, visibility and base
 * class live in fields, and their setters mark the object changed. Association features are not
 * cached: each getter queries the repository's associations container on every call. The
 * reflective refGetValue/refSetValue methods dispatch by feature name onto those fields and
 * getters, and equals/hashCode rest only on the MOF id. The repository and MOF id must be set,
 * through a constructor taking a repository, ___copy or the setters, before association access,
 * equality or deletion. The qualified name must be set before toString, refIsInstanceOf, refClass
 * or refDelete.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class StereotypeImpl implements Serializable, IMMRObject, Stereotype {

    /**
     * Fixed serial id. Transient fields are not serialized and come back with default values, so
     * after deserialization even ___state is null until set again.
     */
    static final long serialVersionUID = 663102610L;

    /**
     * Resolved once at class initialization. The RefBaseObject class is loaded through loadClass
     * and cached in refBaseObjectClass; that field is declared below without an initializer, so
     * the value stored here is not overwritten.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities()
        .getLocation((StereotypeImpl.refBaseObjectClass == null ? (StereotypeImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
            : StereotypeImpl.refBaseObjectClass));

    /**
     * Sole identity of the object, since equals and hashCode dereference it. The no-argument
     * constructor leaves it null, so it must be set before either is called.
     */
    protected String ___mofId;

    /**
     * Starts as NEW. set___State passes each requested state through StateEnum.changeState instead
     * of overwriting this field.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * Parent composite read by refImmediateComposite. ___copy and refDelete both clear it.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Read by toString, by refIsInstanceOf (compared with the encoded qualified name of the type)
     * and by refClass (the text after the last dot).
     */
    protected String ___qualifiedName;

    /**
     * Qualified name that refImmediatePackage resolves lazily into ___immediatePackage when no
     * package is cached.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cached immediate package. set___ImmediatePackage stores null instead of the M1 root package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    private String __name;

    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    private String __baseClass;

    /**
     * Leaves the repository, MOF id and qualified names null; they must be filled in by ___copy or
     * the setters before the object is used.
     */
    public StereotypeImpl() {
    }

    /**
     * Each construction asks the repository class for a fresh MOF id, so two instances built this
     * way never compare equal.
     */
    public StereotypeImpl(com.sap.ip.mmr.IRepository repo) {
        ___repository = repo;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public String getName() {
        return __name;
    }

    /**
     * Unlike the constructors, the attribute setters request the CHANGED state.
     */
    public void setName(String newValue) {
        __name = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getBaseClass() {
        return __baseClass;
    }

    public void setBaseClass(String newValue) {
        __baseClass = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /**
     * This getter and the two below query with this object as the first end; extendedElement,
     * requiredTag and stereotypeConstraint query with it as the second end. refSetValue adds
     * values straight into the returned list.
     */
    public java.util.Collection getClientDependency() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return (list);
    }

    public java.util.Collection getConstraint() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return (list);
    }

    public java.util.Collection getImporter() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return (list);
    }

    /**
     * Returns the first element of the ElementOwnership query, or null when the result is null or
     * empty.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return ((org.omg.cwm.objectmodel.core.Namespace) o);
    }

    /**
     * Only adds an ElementOwnership link: it removes no earlier link here and leaves ___state
     * unchanged.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        ___repository.getAssociationsContainer(1)
            .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.Collection getExtendedElement() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .querySecondEnd("org.omg.cwm.objectmodel.Core.StereotypedElement", this);
        return (list);
    }

    public java.util.Collection getRequiredTag() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .querySecondEnd("org.omg.cwm.objectmodel.Core.StereotypeTaggedValues", this);
        return (list);
    }

    public java.util.Collection getStereotypeConstraint() {
        java.util.List list = ___repository.getAssociationsContainer(1)
            .querySecondEnd("org.omg.cwm.objectmodel.Core.StereotypeConstraints", this);
        return (list);
    }

    /**
     * Sets the attributes directly rather than through the setters, so the new object stays in the
     * NEW state.
     */
    public StereotypeImpl(com.sap.ip.mmr.IRepository repo, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, String baseClass) {
        ___repository = repo;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __baseClass = baseClass;
    }

    /**
     * Builds "qualifiedName::mofId(name='…',visibility='…',baseClass='…',)" with a trailing comma
     * before the parenthesis. Each value is read through refGetValue, and null prints as null. A
     * 25-character name is cut to its first 20 characters followed by "...".
     */
    public String toString() {
        final int maxValueLen = 20;
        String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV;
        String atrValue;
        atrV = refGetValue("name");
        if (atrV == null) atrValue = null;
        else
            atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = new StringBuffer().append(atrValue.substring(
            0,
            maxValueLen)).append("...").toString();
        str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
        str = new StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("visibility");
        if (atrV == null) atrValue = null;
        else
            atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = new StringBuffer().append(atrValue.substring(
            0,
            maxValueLen)).append("...").toString();
        str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
        str = new StringBuffer().append(str).append(',').toString();
        atrV = refGetValue("baseClass");
        if (atrV == null) atrValue = null;
        else
            atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > maxValueLen) atrValue = new StringBuffer().append(atrValue.substring(
            0,
            maxValueLen)).append("...").toString();
        str = new StringBuffer().append(str).append("baseClass='").append(atrValue).append("'").toString();
        str = new StringBuffer().append(str).append(',').toString();
        str = new StringBuffer().append(str).append(")").toString();
        return (str);
    }

    /**
     * Looked up by the metaclass name on every call; nothing is cached.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Stereotype", false);
    }

    /**
     * There are three cases. A cached M1 root gives null. With no cache and a qualified package
     * name other than "MOF_PACKAGE_M1_ROOT", the name is resolved through the top-level M1 package
     * and cached. Otherwise the cache is returned as is, which may be null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return (null);
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return (___immediatePackage);
    }

    /**
     * With no immediate package, or the M1 root, the repository's top level M1 package is
     * returned.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null) {
            javax.jmi.reflect.RefPackage m1Root = ___repository.getTopLevelPackageM1();
            return (m1Root);
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
                javax.jmi.reflect.RefPackage m1Root = ___repository.getTopLevelPackageM1();
                return (m1Root);
            }
        }
        // For any other package, its own outermost package is used, but rp is kept when that call
        // returns null.
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return (rp);
    }

    public String refMofId() {
        return (___mofId);
    }

    /**
     * A new Verifyer is created for each call; deep is passed straight through.
     */
    public java.util.Collection refVerifyConstraints(boolean deep) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return (v.refVerifyConstraints(this, deep));
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return (___repository);
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repo) {
        ___repository = repo;
    }

    /**
     * Matches any RefBaseObject with the same MOF id, or a String equal to the MOF id. Any other
     * type, including null, is compared against null and gives false.
     */
    public boolean equals(Object o) {
        String otherMofId = null;
        if (o instanceof javax.jmi.reflect.RefBaseObject) otherMofId = ((javax.jmi.reflect.RefBaseObject) o)
            .refMofId();
        else if (o instanceof String) otherMofId = (String) o;
        return (___mofId.equals(otherMofId));
    }

    /**
     * Agrees with equals for RefBaseObject arguments, since both use only the MOF id.
     */
    public int hashCode() {
        return (___mofId.hashCode());
    }

    public boolean is___Changed() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return (___state);
    }

    /**
     * The resulting state depends on both the current and the requested state, as decided by
     * StateEnum.changeState.
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ("1.1.1");
    }

    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return (___createdAt);
    }

    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return (___createdBy);
    }

    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return (___lastChangedAt);
    }

    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return (___lastChangedBy);
    }

    public void set___Release(String release) {
        ___release = release;
    }

    public String get___Release() {
        return (___release);
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return (___deprecated);
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes over identity, repository, package names and audit fields from the other object, but
     * clears the composite and copies neither state nor instantiator. The three stereotype
     * attributes are copied only when the other object is a Stereotype. Nothing is marked changed.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject otherObject) {
        ___mofId = otherObject.get___MofId();
        ___repository = otherObject.get___Repository();
        ___qualifiedName = otherObject.get___QualifiedName();
        ___qualifiedNameImmediatePackage = otherObject.get___QualifiedNameImmediatePackage();
        ___immediatePackage = otherObject.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = otherObject.get___CreatedAt();
        ___createdBy = otherObject.get___CreatedBy();
        ___lastChangedAt = otherObject.get___LastChangedAt();
        ___lastChangedBy = otherObject.get___LastChangedBy();
        ___release = otherObject.get___Release();
        ___deprecated = otherObject.get___Deprecated();
        if (otherObject instanceof org.omg.cwm.objectmodel.core.Stereotype) {
            __name = ((org.omg.cwm.objectmodel.core.Stereotype) otherObject).getName();
            __visibility = ((org.omg.cwm.objectmodel.core.Stereotype) otherObject).getVisibility();
            __baseClass = ((org.omg.cwm.objectmodel.core.Stereotype) otherObject).getBaseClass();
        }
    }

    public String get___MofId() {
        return (___mofId);
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return (___qualifiedName);
    }

    public String get___QualifiedNameImmediatePackage() {
        return (___qualifiedNameImmediatePackage);
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return (___immediatePackage);
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * A non-null argument must implement IMMRObject. The M1 root is stored as null, so
     * refImmediatePackage then falls back on ___qualifiedNameImmediatePackage.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
     * from the outermost parent down. For example, this→A→B gives [B, A]. The chain must end in
     * null for the loop to stop.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return (list);
    }

    public IMMRObject get___Instantiator() {
        return (___instantiator);
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Features that are not ModelElements are ignored; a ModelElement is dispatched by its name.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) refSetValue(((javax.jmi.model.ModelElement) feature)
            .getName(), value);
    }

    /**
     * Attribute features replace the field and mark the object changed. Association features add
     * a Collection's members, or a single object itself, and namespace only adds a link.
     * Unknown names throw InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            __name = (String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("baseClass") == 0) {
            __baseClass = (String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) addToLinks(getClientDependency(), value);
        else if (featureName.compareTo("constraint") == 0) addToLinks(getConstraint(), value);
        else if (featureName.compareTo("importer") == 0) addToLinks(getImporter(), value);
        else if (featureName.compareTo("namespace") == 0) setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        else if (featureName.compareTo("extendedElement") == 0) addToLinks(getExtendedElement(), value);
        else if (featureName.compareTo("requiredTag") == 0) addToLinks(getRequiredTag(), value);
        else if (featureName.compareTo("stereotypeConstraint") == 0) addToLinks(getStereotypeConstraint(), value);
        else
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * A Collection value adds each of its members. Any other value, including null, is added as
     * one element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     * Features that are not ModelElements give null instead of an exception.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) return (refGetValue(((javax.jmi.model.ModelElement) feature)
            .getName()));
        else
            return (null);
    }

    /**
     * A null name throws InvalidNameException, and an unknown name throws InvalidCallException.
     * Association features return a fresh repository query each time.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) return (__name);
        else if (featureName.compareTo("visibility") == 0) return (__visibility);
        else if (featureName.compareTo("baseClass") == 0) return (__baseClass);
        else if (featureName.compareTo("clientDependency") == 0) return (getClientDependency());
        else if (featureName.compareTo("constraint") == 0) return (getConstraint());
        else if (featureName.compareTo("importer") == 0) return (getImporter());
        else if (featureName.compareTo("namespace") == 0) return (getNamespace());
        else if (featureName.compareTo("extendedElement") == 0) return (getExtendedElement());
        else if (featureName.compareTo("requiredTag") == 0) return (getRequiredTag());
        else if (featureName.compareTo("stereotypeConstraint") == 0) return (getStereotypeConstraint());
        else
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * The type must be a MofClass, or the cast throws. The exact test compares this object's
     * qualified name with the encoded qualified name of the type. When that fails and subtypes
     * count, the loop compares the type's qualified name with each supertype of this metaclass and
     * stops at the first match.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject type, boolean considerSubtypes) {
        boolean flag = false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) type;
        flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc
            .getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Uses the segment after the last dot as the class name: "a.b.Stereotype" gives "Stereotype",
     * and a name with no dot is used whole because lastIndexOf returns -1. The immediate package
     * must resolve to non-null.
     */
    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return (p.refClass(name));
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return (___composite);
    }

    /**
     * Walks up through refImmediateComposite; with no composite this object is returned.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        // Climbs while the current element is a RefObject with a non-null composite. With no
        // composite, this object itself is the result.
        javax.jmi.reflect.RefFeatured c = this;
        while (c instanceof javax.jmi.reflect.RefObject && ((javax.jmi.reflect.RefObject) c).refImmediateComposite() != null)
            c = ((javax.jmi.reflect.RefObject) c).refImmediateComposite();
        return (c);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return (null);
    }

    /**
     * Clears the composite first. Required tags and stereotype constraints are copied into a
     * separate list before anything is deleted, so the deletions do not disturb the iteration, and
     * this object is appended last. Each other object is deleted recursively, and all M1 links of
     * every listed object, this one included, are removed. The instance is then dropped from its
     * class through refClass, which still needs the qualified name and the immediate package.
     */
    public void refDelete() {
        ___composite = null;
        java.util.List list = new java.util.LinkedList();
        Collection c = null;
        Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        c = (Collection) refGetValue("requiredTag");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) list.add(ro);
        }
        c = (Collection) refGetValue("stereotypeConstraint");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) list.add(ro);
        }
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }
        javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so a failure during the static
     * initialization of ___location surfaces as an error.
     */
    static Class loadClass(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static Class refBaseObjectClass;

}

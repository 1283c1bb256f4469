/*
 * Holds one record set object of a model repository. Its name and visibility live in fields, while
 * its client dependencies, constraints, importers, namespace, owned elements and imported elements
 * are links in the repository's association container, queried on every call. The reflective
 * refGetValue and refSetValue dispatch on feature-name strings to those same fields and getters,
 * and toString reads through refGetValue. Setting either field moves the lifecycle state through
 * set___State, but link changes do not. Bookkeeping such as the MOF id, qualified names, audit
 * strings, package and instantiator is filled through the set___ methods or ___copy, and equality
 * and hashing rest only on the MOF id.
 */
package org.omg.cwm.resource.record;

public class RecordSetImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.resource.record.RecordSet {
    static final long serialVersionUID = 1665834993L;
    /**
     * Built once when the class initialises. Static initialisers run in source order and
     * refBaseObjectClass has no initialiser, so it is still null here; the ternary loads the class
     * through classForName and caches it in that field.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RecordSetImpl.refBaseObjectClass == null ? (RecordSetImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : RecordSetImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * Transient fields are skipped by Java serialization and come back null, not with their
     * initial values. After deserialization ___state is null, so is___New and is___Changed both
     * report false. ___repository must be set again through set___Repository before any
     * association query.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    private java.lang.String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    
    /**
     * Leaves ___repository and ___mofId null. equals, hashCode and every link getter need them, so
     * set___Repository and set___MofId, or ___copy, must run first.
     */
    public RecordSetImpl() {
    }
    
    /**
     * Each instance gets a fresh MOF id, and ___state keeps its STATE_NEW initial value.
     */
    public RecordSetImpl(final com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
    
    public java.lang.String getName() {
        return __name;
    }
    
    /**
     * The stored state becomes whatever StateEnum.changeState gives for the current and requested
     * states, so it need not end up as STATE_CHANGED.
     */
    public void setName(final java.lang.String newValue) {
        __name = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    
    public void setVisibility(final org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    
    public java.util.Collection getClientDependency() {
        // Every link getter passes the association's full name and this object to the container
        // with selector 1. queryFirstEnd and querySecondEnd pick which end of the link this object
        // sits on. Nothing is cached, so each call sees the container's current links.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    
    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    
    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        // A record set has at most one namespace here. The first element of the ownership query is
        // taken, and null is returned for a null or empty result.
        final java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }
    
    public void setNamespace(final org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Only adds an ownership link through the container. No field changes and the lifecycle
        // state is not touched, unlike setName.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    
    public java.util.Collection getOwnedElement() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }
    
    public java.util.Collection getImportedElement() {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    /**
     * Name and visibility are assigned directly rather than through the setters, so a newly built
     * object keeps STATE_NEW.
     */
    public RecordSetImpl(final com.sap.ip.mmr.IRepository repository, final java.lang.String name, final org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        __name = name;
        __visibility = visibility;
    }
    
    /**
     * Values come through refGetValue and are cut to 20 characters plus "...". Example: qualified
     * name "p.RecordSet", id "m1" and a 25-character name give "p.RecordSet::m1(name='<first 20
     * chars>...',visibility='…',)". A null value prints as 'null', and a comma is left before the
     * closing parenthesis.
     */
    public java.lang.String toString() {
        final int maxValueLen = 20;
        java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
        java.lang.String atrValue;
        Object atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility=" + "'" + atrValue + "'";
        str += ',';
        str += ")";
        return str;
    }
    
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looked up by name in the repository on every call rather than read from a field.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordSet", false);
    }
    
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // Resolves the package lazily. A cached package that is the M1 root marker is reported as
        // null. With nothing cached, a non-root qualified package name is looked up from the
        // top-level M1 package and cached. Otherwise the result is null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // With no immediate package, or when it is the M1 root, this object itself is returned.
        // Otherwise the walk recurses into the package's own refOutermostPackage and keeps the
        // immediate package if that call returns null.
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return (javax.jmi.reflect.RefPackage)this;
        }
        else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return (javax.jmi.reflect.RefPackage)this;
        }
        else if (rp != null && !rp.equals(this)) {
            final javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }
    
    public java.lang.String refMofId() {
        return ___mofId;
    }
    
    public java.util.Collection refVerifyConstraints(final boolean deepVerify) {
        // A new verifier is made for each call, and deepVerify is passed through unchanged.
        final com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * Another repository object matches when its MOF id is equal, and a String matches when it is
     * that id. Any other type leaves otherMofId null, and the comparison returns false.
     */
    public boolean equals(final java.lang.Object other) {
        java.lang.String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return (___mofId.equals(otherMofId));
    }
    
    /**
     * Consistent with equals because both use only ___mofId. The id must therefore not change
     * while the object sits in a hash-based collection.
     */
    public int hashCode() {
        return ___mofId.hashCode();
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
    
    public void set___State(final com.sap.ip.mmr.StateEnum state) {
        // The requested state is combined with the current one by StateEnum.changeState rather
        // than stored as given.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }
    
    public java.lang.String get___GeneratorVersion() {
        return "1.1.1";
    }
    
    public void set___CreatedAt(final java.lang.String createdAt) {
        ___createdAt = createdAt;
    }
    
    public java.lang.String get___CreatedAt() {
        return (___createdAt);
    }
    
    public void set___CreatedBy(final java.lang.String createdBy) {
        ___createdBy = createdBy;
    }
    
    public java.lang.String get___CreatedBy() {
        return (___createdBy);
    }
    
    public void set___LastChangedAt(final java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    
    public java.lang.String get___LastChangedAt() {
        return (___lastChangedAt);
    }
    
    public void set___LastChangedBy(final java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    
    public java.lang.String get___LastChangedBy() {
        return (___lastChangedBy);
    }
    
    public void set___Release(final java.lang.String release) {
        ___release = release;
    }
    
    public java.lang.String get___Release() {
        return (___release);
    }
    
    public void set___Deprecated(final int deprecated) {
        ___deprecated = deprecated;
    }
    
    public int get___Deprecated() {
        return (___deprecated);
    }
    
    public void set___ImmediateComposite(final javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }
    
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
        // Copies identity, repository, names, package and audit data. The state, instantiator and
        // metaobject keep this object's own values.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not taken over and is cleared, so a copy starts with no
        // containing object.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Name and visibility are copied only when the source is a RecordSet, and the state is not
        // marked changed.
        if (o instanceof org.omg.cwm.resource.record.RecordSet) {
            __name = ((org.omg.cwm.resource.record.RecordSet)o).getName();
            __visibility = ((org.omg.cwm.resource.record.RecordSet)o).getVisibility();
        }
    }
    
    public java.lang.String get___MofId() {
        return ___mofId;
    }
    
    public void set___MofId(final java.lang.String mofId) {
        ___mofId = mofId;
    }
    
    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    public void set___QualifiedName(final java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(final java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
        // A package whose qualified name is the M1 root marker is stored as null, so callers never
        // see the root as an immediate package. A non-null argument must return a non-null
        // qualified name for the equals call to work.
        if (immediatePackage == null || !((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = immediatePackage;
        }
        else {
            ___immediatePackage = null;
        }
    }
    
    public java.util.List get___ListOfInstantiators() {
        // Walks up the instantiator chain. The direct instantiator is added first and each further
        // ancestor is inserted at the front, so the outermost comes first. Example: instantiator A
        // whose instantiator is B, which has none, gives [B, A]. With no instantiator the list is
        // empty.
        final java.util.ArrayList list = new java.util.ArrayList(1);
        for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }
    
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations() {
        return true;
    }
    
    public void refSetValue(final javax.jmi.reflect.RefObject feature, final java.lang.Object value) {
        // Features that are not model elements, including null, are silently ignored, and nothing
        // is thrown.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }
    
    public void refSetValue(final java.lang.String featureName, final java.lang.Object value) {
        // A null name and any unrecognised name both throw. Only the two attribute branches mark
        // the object changed.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            __name = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // Many-valued features add to the collection returned by the matching getter, while
            // namespace goes through setNamespace.
            addToLinks(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value);
        }
        else if (featureName.compareTo("importedElement") == 0) {
            addToLinks(getImportedElement(), value);
        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }
    
    private static void addToLinks(final java.util.Collection links, final java.lang.Object value) {
        // A Collection value is added element by element with addAll. Any other value, including
        // null, is added as one element.
        if (value instanceof java.util.Collection) {
            links.addAll((java.util.Collection)value);
        }
        else {
            links.add(value);
        }
    }
    
    public java.lang.Object refGetValue(final javax.jmi.reflect.RefObject feature) {
        // Unlike the string form, a feature that is not a model element gives null instead of an
        // exception.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }
    
    public java.lang.Object refGetValue(final java.lang.String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        }
        if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        }
        if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        }
        if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        }
        if (featureName.compareTo("importer") == 0) {
            return getImporter();
        }
        if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        }
        if (featureName.compareTo("ownedElement") == 0) {
            return getOwnedElement();
        }
        if (featureName.compareTo("importedElement") == 0) {
            return getImportedElement();
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
    
    public java.lang.Object refInvokeOperation(final javax.jmi.reflect.RefObject requestedOperation, final java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    
    public java.lang.Object refInvokeOperation(final java.lang.String requestedOperation, final java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    
    public boolean refIsInstanceOf(final javax.jmi.reflect.RefObject objType, final boolean considerSubtypes) {
        boolean flag = false;
        final javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
        // The exact-type check compares this object's stored qualified name with the type's name
        // as encoded by the repository utilities.
        flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
            // Only when the exact check fails and subtypes are allowed are the metaobject's
            // supertypes scanned. Their plain, unencoded qualified names are compared, and the
            // scan stops at the first match.
            final javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
            // walk the supertypes until one matches the requested type
            for (java.util.Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; flag = flag = mc.getQualifiedName().equals(((javax.jmi.model.MofClass)i.next()).getQualifiedName())) {}
        }
        return flag;
    }
    
    public javax.jmi.reflect.RefClass refClass() {
        final javax.jmi.reflect.RefPackage p = refImmediatePackage();
        // 46 is the character '.', so the simple class name follows the last dot. For example
        // "p.q.RecordSet" gives "RecordSet", and a name without a dot is used whole. The immediate
        // package must be resolvable, because p is dereferenced.
        final int n = ___qualifiedName.lastIndexOf(46);
        final java.lang.String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }
    
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }
    
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        javax.jmi.reflect.RefFeatured outer = this;
        // Climbs the composite chain until an object has no composite or is not a RefObject, and
        // returns this when there is no composite at all.
        while (outer instanceof javax.jmi.reflect.RefObject && ((javax.jmi.reflect.RefObject)outer).refImmediateComposite() != null) {
            outer = ((javax.jmi.reflect.RefObject)outer).refImmediateComposite();
        }
        return outer;
    }
    
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    public void refDelete() {
        // Deletion order matters: owned elements first, then links, then the instance.
        ___composite = null;
        final java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        // The owned elements are copied into a separate list first, so the deletes below do not
        // run while iterating the live query result. Null entries are dropped.
        c = (java.util.Collection)this.refGetValue("ownedElement");
        for (i = c.iterator(); i.hasNext(); ro = null) {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        list.add(this);
        for (i = list.iterator(); i.hasNext(); ro = null) {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null) {
                // Each owned element is deleted recursively through its own refDelete and then has
                // all its M1 links removed. This object only has its links removed in the loop.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // The object is removed from its class's instance set last, after its links are gone. This
        // needs refClass, and so the immediate package, to still resolve.
        final javax.jmi.reflect.RefClass rcl = this.refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
    }
    
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class is turned into an error, not a checked exception, so it can be
            // raised from the static initialiser.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Cache for the loaded reflection base class, filled on first use by the ___location
     * initialiser.
     */
    static Class refBaseObjectClass;
}

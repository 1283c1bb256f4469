package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.m1layer.IMMRObject;

/**
 * <p>Implementation of the class Sqlindex.</p>
 */
public class SqlindexImpl implements java.io.Serializable, IMMRObject, Sqlindex {

    /*  Fields requested by implemented interfaces */

    /** Serialization number for this class. */
    static final long serialVersionUID = 375424036;

    /** This field gives access to a constant providing the location used for a trace/log message. */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities
            .getUtilities().getLocation(
                    SqlindexImpl.refBaseObjectClass == null
                            ? (SqlindexImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                            : SqlindexImpl.refBaseObjectClass);

    /** The MofId of this object. */
    protected String ___mofId;

    /** The state of this object. */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    /** This is the version of the object's dictionary entry to which its structure is compatible. */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The repository that owns this object.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /**
     * The meta object for the object represented.
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * The immediate composite of this object.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /** This association holds the creator object. */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /**
     * Audit fields copied by ___copy and exposed through their getters and setters; no setter here
     * changes the object state for them.
     */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    /**
     * Resolved lazily from ___qualifiedNameImmediatePackage by refImmediatePackage and then
     * cached; transient, so it is rebuilt after deserialization.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * This is the unique name of the instance within the packages which own it.
     */
    private java.lang.String __name;

    /**
     * The visibility of the index.
     */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    /**
     * Indicates whether or not the key is a partition key of the Index.
     */
    private boolean __isPartitioning = false;

    /**
     * Indicates whether or not the Index is sorted.
     */
    private boolean __isSorted = false;

    /**
     * Indicates whether or not the value of the Index's key must be a unique value in the datastore.
     */
    private boolean __isUnique = false;

    /**
     * Contains a sequence of conditions that specify the criteria used to define a filtered Index.
     */
    private java.lang.String __filterCondition;

    /**
     * Specifies whether or not the index is nullable.
     */
    private boolean __isNullable = false;

    /**
     * Specifies whether or not the index can be updated.
     */
    private boolean __autoUpdate = false;

    /** Use default constructor to create object without repository assignment */
    public SqlindexImpl() {
    };

    /**
     * Constructor for this class
     * 
     * @param inRepository -
     *            reference to repository where object should be created
     */
    public SqlindexImpl(com.sap.ip.mmr.IRepository inRepository) {

        // No feature values are set here, so booleans start false and name, visibility and
        // filterCondition start null.
        ___repository = inRepository;

        // A fresh MofId is drawn for every constructed instance; equals and hashCode depend on it
        // being non-null.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public java.lang.String getName() {
        return __name;
    }

    public void setName(java.lang.String newValue) {
        this.__name = newValue;
        // The new state is passed through StateEnum.changeState rather than assigned, so the
        // transition rule there decides the result.
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean isPartitioning() {
        return __isPartitioning;
    }

    public void setPartitioning(boolean newValue) {
        this.__isPartitioning = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean isSorted() {
        return __isSorted;
    }

    public void setSorted(boolean newValue) {
        this.__isSorted = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean isUnique() {
        return __isUnique;
    }

    public void setUnique(boolean newValue) {
        this.__isUnique = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.lang.String getFilterCondition() {
        return __filterCondition;
    }

    public void setFilterCondition(java.lang.String newValue) {
        this.__filterCondition = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean isNullable() {
        return __isNullable;
    }

    public void setNullable(boolean newValue) {
        this.__isNullable = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean isAutoUpdate() {
        return __autoUpdate;
    }

    public void setAutoUpdate(boolean newValue) {
        this.__autoUpdate = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.util.Collection getClientDependency() {

        // Association-backed features are not stored in fields; every call queries the repository,
        // so a repository must be set or this throws NullPointerException.
        return this.___repository
                .getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint() {

        return this.___repository
                .getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter() {

        return this.___repository
                .getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",
                this);
    }

    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

        // This object is on the first end of ElementOwnership; only the first result is taken, and
        // an empty or null result yields a null namespace.
        java.util.List list = this.___repository
                .getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",
                this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds a link without removing any earlier one, so setting twice can leave several
        // namespaces, with getNamespace returning the first.
        this.___repository.getAssociationsContainer(1)
                .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.List getIndexedFeature() {

        return this.___repository
                .getAssociationsContainer(1).queryFirstEnd(
                "org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo", this);
    }

    public org.omg.cwm.objectmodel.core.MOFClass getSpannedClass() {

        // Here this object sits on the second end of IndexSpansClass, unlike the other queries,
        // which pass it as the first end.
        java.util.List list = this.___repository
                .getAssociationsContainer(1).querySecondEnd(
                "org.omg.cwm.foundation.KeysIndexes.IndexSpansClass", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0)
            o = list.iterator().next();
        return (org.omg.cwm.objectmodel.core.MOFClass) o;
    }

    public void setSpannedClass(org.omg.cwm.objectmodel.core.MOFClass newValue) {
        // The argument order matches querySecondEnd above: the class first, this index second.
        this.___repository.getAssociationsContainer(1)
                .refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexSpansClass", newValue, this);
    }

    /** Use this constructor to assign object to a repository */
    public SqlindexImpl(com.sap.ip.mmr.IRepository inRepository, java.lang.String inName,
            org.omg.cwm.objectmodel.core.VisibilityKind inVisibility, boolean inIsPartitioning,
            boolean inIsSorted, boolean inIsUnique, java.lang.String inFilterCondition,
            boolean inIsNullable, boolean inAutoUpdate) {

        // Unlike the setters, this constructor does not mark the object changed, so it stays in
        // STATE_NEW.
        ___repository = inRepository;

        ___mofId = com.sap.ip.mmr.Repository.createMofId();

        __name = inName;

        __visibility = inVisibility;

        __isPartitioning = inIsPartitioning;

        __isSorted = inIsSorted;

        __isUnique = inIsUnique;

        __filterCondition = inFilterCondition;

        __isNullable = inIsNullable;

        __autoUpdate = inAutoUpdate;
    }

    public java.lang.String toString() {
        final int maxValueLen = 20;
        // Attributes are read through refGetValue, so booleans show as 'true' or 'false' and null
        // values show as 'null'.
        java.lang.String str = this.___qualifiedName + "::" + this.___mofId + "(";

        java.lang.Object atrV = refGetValue("name");
        java.lang.String atrValue = (atrV == null ? null : atrV.toString());
        // Long values are cut to 20 characters plus "...": a 25-character name prints as its first
        // 20 characters followed by "...".
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "name" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "visibility" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("isPartitioning");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "isPartitioning" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("isSorted");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "isSorted" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("isUnique");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "isUnique" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("filterCondition");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "filterCondition" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("isNullable");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "isNullable" + "=" + "'" + atrValue + "'";
        str += ',';
        atrV = refGetValue("autoUpdate");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen)
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        str = str + "autoUpdate" + "=" + "'" + atrValue + "'";
        str = str + ")";
        return str;
    }

    /** Returns the meta object instance for this object */
    public javax.jmi.reflect.RefObject refMetaObject() {

        // Resolved by name on every call instead of through the transient ___metaObject field.
        return this.___repository
                .selectM2ByName("org.omg.cwm.resource.Relational.SQLIndex", false);
    }

    /**
     * Returns a reference to the immediate package
     * 
     * @return the immediate package
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {

        // The M1 root package counts as no package: a cached root yields null, and a root name is
        // never resolved.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage)
                    .get___QualifiedName()))
                return null;

        } else {
            // Only non-root names are looked up; if the lookup fails, the cache stays null and the
            // next call tries again.
            if (___qualifiedNameImmediatePackage != null
                    && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                        ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns a selector to the outermost package
     * 
     * @return the outermost package
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // With no immediate package, this object itself is returned cast to RefPackage, which only
        // succeeds if it implements that interface.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null)
            return (javax.jmi.reflect.RefPackage) this;

        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
            return (javax.jmi.reflect.RefPackage) this;

        // The guard against rp equal to this stops an endless climb; a null outermost keeps the
        // immediate package as the answer.
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null)
                rp = outermost;
        }
        return rp;
    }

    /** Returns the management identifiert of the object */
    public java.lang.String refMofId() {

        return ___mofId;
    }

    /**
     * This operation ensures the integrity of the M1 instance. It performs a consistency check on the instance.
     */
    public java.util.Collection refVerifyConstraints(boolean includeSubTree) {

        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, includeSubTree);
    }

    /** Gives access to the repository. */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    /** Allows changing the repository. */
    public void set___Repository(com.sap.ip.mmr.IRepository newRepository) {
        this.___repository = newRepository;
    }

    /**
     * Tests two objects for equality. Two objects are equal if they have the same MofId; a String is compared
     * directly with the MofId.
     * 
     * @param <CODE>other</CODE>
     *            The second object to compare for equality.
     * @return true if the other object has the same MofId as this object.
     */
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject)
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        else if (other instanceof java.lang.String)
            otherMofId = (java.lang.String) other;

        // A String argument matches by MofId too, so equals is not symmetric with String.equals;
        // throws NullPointerException if this MofId is null.
        return this.___mofId.equals(otherMofId);
    }

    /** Returns the hash code of the MofId. */
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    /** Returns true if state is CHANGED. */
    public boolean is___Changed() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    /** Returns true if state is NEW. */
    public boolean is___New() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    /** Gets the state of this object. */
    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    /** Changes the state of this object. */
    public void set___State(com.sap.ip.mmr.StateEnum newState) {
        // The transition is decided by StateEnum.changeState, so asking for CHANGED need not
        // replace NEW.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, newState);
    }

    /** Query the current version of this object's dictionary entry. */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String newValue) {

        this.___createdAt = newValue;
    }

    public java.lang.String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(java.lang.String newValue) {

        this.___createdBy = newValue;
    }

    public java.lang.String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(java.lang.String newValue) {

        this.___lastChangedAt = newValue;
    }

    public java.lang.String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String newValue) {

        this.___lastChangedBy = newValue;
    }

    public java.lang.String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(java.lang.String newValue) {

        this.___release = newValue;
    }

    public java.lang.String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int newValue) {

        this.___deprecated = newValue;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured newValue) {
        this.___composite = newValue;
    }

    /**
     * Copies the object and all its values from the given object
     * 
     * @param <CODE>other</CODE>
     *            The second object to copy
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject other) {

        ///////////////////////////////
        // Mof layer
        ///////////////////////////////   
        this.___mofId = other.get___MofId();
        // The MofId and repository are taken over, so the copy equals the source and hashes the
        // same.
        this.___repository = other.get___Repository();
        ///////////////////////////////
        // meta layer
        ///////////////////////////////
        this.___qualifiedName = other.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = other.get___ImmediatePackage();
        // The composite is reset rather than copied, so the copy belongs to no container until one
        // is set again.
        this.___composite = null;

        this.___createdAt = other.get___CreatedAt();
        this.___createdBy = other.get___CreatedBy();
        this.___lastChangedAt = other.get___LastChangedAt();
        this.___lastChangedBy = other.get___LastChangedBy();
        this.___release = other.get___Release();
        this.___deprecated = other.get___Deprecated();
        ///////////////////////////////
        // feature layer
        ///////////////////////////////
        if (other instanceof Sqlindex) {

            this.__name = ((Sqlindex) other).getName();
            this.__visibility = ((Sqlindex) other).getVisibility();
            this.__isPartitioning = ((Sqlindex) other).isPartitioning();
            this.__isSorted = ((Sqlindex) other).isSorted();
            this.__isUnique = ((Sqlindex) other).isUnique();
            this.__filterCondition = ((Sqlindex) other).getFilterCondition();
            this.__isNullable = ((Sqlindex) other).isNullable();
            this.__autoUpdate = ((Sqlindex) other).isAutoUpdate();
        }
    }

    public java.lang.String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(java.lang.String newValue) {
        this.___mofId = newValue;
    }

    public java.lang.String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String newValue) {
        this.___qualifiedName = newValue;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String newValue) {
        this.___qualifiedNameImmediatePackage = newValue;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {

        // Passing the M1 root stores null, matching how refImmediatePackage treats the root.
        if (immediatePackage != null
                && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals(
                        "MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * Traveres the path of the instantiators from this element upwards and return a list of all the
     * instantiators in the way.
     * 
     * @return a list of instantiators
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent
                .get___Instantiator()) {
            // Inserting at index 0 puts the top-most instantiator first and the direct
            // instantiator last; a cycle would make the loop run forever.
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
        }
        return list;
    }

    /** Returns the parent creator object of this instance */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /** Allows assigning the parent creator object. */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Tells whether constraint violations are thrown.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    ////////////////////////// FROM REFOBJECT
    /** This method sets the value of the specified feature. */
    public void refSetValue(javax.jmi.reflect.RefObject attribute, java.lang.Object val) {

        // Anything that is not a ModelElement, null included, is ignored without error.
        if (attribute != null && attribute instanceof javax.jmi.model.ModelElement)
            refSetValue(((javax.jmi.model.ModelElement) attribute).getName(), val);
    }

    /** This method sets the value of the specified feature. */
    public void refSetValue(java.lang.String name, java.lang.Object val) {
        // Unknown names raise InvalidCallException; for boolean features, a null or non-Boolean
        // value throws NullPointerException or ClassCastException.
        if (name == null)
            throw new javax.jmi.reflect.InvalidNameException(name);

        else if (name.compareTo("name") == 0) {
            this.__name = (java.lang.String) val;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) val;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("isPartitioning") == 0) {
            this.__isPartitioning = ((java.lang.Boolean) val).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("isSorted") == 0) {
            this.__isSorted = ((java.lang.Boolean) val).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("isUnique") == 0) {
            this.__isUnique = ((java.lang.Boolean) val).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("filterCondition") == 0) {
            this.__filterCondition = (java.lang.String) val;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("isNullable") == 0) {
            this.__isNullable = ((java.lang.Boolean) val).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("autoUpdate") == 0) {
            this.__autoUpdate = ((java.lang.Boolean) val).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

        } else if (name.compareTo("clientDependency") == 0) {
            // Association features are not replaced: a given collection adds its members and a
            // single object is added itself.
            addToLinks(this.getClientDependency(), val);

        } else if (name.compareTo("constraint") == 0) {

            addToLinks(this.getConstraint(), val);

        } else if (name.compareTo("importer") == 0) {

            addToLinks(this.getImporter(), val);

        } else if (name.compareTo("namespace") == 0) {

            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) val);

        } else if (name.compareTo("indexedFeature") == 0) {
            addToLinks(this.getIndexedFeature(), val);

        } else if (name.compareTo("spannedClass") == 0) {
            this.setSpannedClass((org.omg.cwm.objectmodel.core.MOFClass) val);

        } else
            throw new javax.jmi.reflect.InvalidCallException(name, null, "refSetValue()");
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /** This method gets the value of the specified feature. */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject attribute) {

        // A non-ModelElement attribute returns null instead of throwing, unlike the String
        // overload.
        if (attribute instanceof javax.jmi.model.ModelElement)
            return refGetValue(((javax.jmi.model.ModelElement) attribute).getName());
        else
            return null;
    }

    /** This method gets the value of the specified feature. */
    public java.lang.Object refGetValue(java.lang.String name) {
        if (name == null)
            throw new javax.jmi.reflect.InvalidNameException(name);

        else if (name.compareTo("name") == 0)
            return __name;

        else if (name.compareTo("visibility") == 0)
            return __visibility;

        else if (name.compareTo("isPartitioning") == 0)
            return new java.lang.Boolean(__isPartitioning);

        else if (name.compareTo("isSorted") == 0)
            return new java.lang.Boolean(__isSorted);

        else if (name.compareTo("isUnique") == 0)
            return new java.lang.Boolean(__isUnique);

        else if (name.compareTo("filterCondition") == 0)
            return __filterCondition;

        else if (name.compareTo("isNullable") == 0)
            return new java.lang.Boolean(__isNullable);

        else if (name.compareTo("autoUpdate") == 0)
            return new java.lang.Boolean(__autoUpdate);

        else if (name.compareTo("clientDependency") == 0)
            return getClientDependency();

        else if (name.compareTo("constraint") == 0)
            return getConstraint();

        else if (name.compareTo("importer") == 0)
            return getImporter();

        else if (name.compareTo("namespace") == 0)
            return getNamespace();

        else if (name.compareTo("indexedFeature") == 0)
            return getIndexedFeature();

        else if (name.compareTo("spannedClass") == 0)
            return getSpannedClass();

        else
            throw new javax.jmi.reflect.InvalidCallException(name, null, "refGetValue");
    }

    /** No operations are supported; always returns null. */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operationToBeInvoked,
            java.util.List arguments) throws javax.jmi.reflect.RefException {
        return null;
    }

    /** No operations are supported; always returns null. */
    public java.lang.Object refInvokeOperation(java.lang.String operationToBeInvoked, java.util.List arguments)
            throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Test the type of the instance. It can also consider the subtypes.
     * 
     * @param <CODE>objType</CODE>
     *            The type to test
     * @param <CODE>considerSubtypes</CODE>
     *            A flag indicating whether the inheritance hierarchy should be considered
     * @return true if it's the same type
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        // Compares exact type first by encoded qualified name; supertypes are only checked when
        // that fails and considerSubtypes is true.
        flag = (this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities()
                .encodeQualifiedName(mc.getQualifiedName())) == 0);

        if (!flag) {
            if (considerSubtypes) {
                javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();

                java.util.Iterator i = mo.allSupertypes().iterator();
                while (i.hasNext() && !flag) {
                    javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
                    flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
                }

            }
        }
        return flag;
    }

    /** Returns the class proxy of this instance */
    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        // The simple class name is the part after the last dot; with no dot, lastIndexOf gives -1
        // and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        java.lang.String name = ___qualifiedName.substring(n + 1);
        // Throws NullPointerException when there is no immediate package, including objects in the
        // M1 root.
        return p.refClass(name);
    }

    /** Returns the immediate composite of the object. */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        javax.jmi.reflect.RefFeatured outer = this;
        while (outer instanceof javax.jmi.reflect.RefObject && ((javax.jmi.reflect.RefObject) outer).refImmediateComposite() != null)
            outer = ((javax.jmi.reflect.RefObject) outer).refImmediateComposite();
        return outer;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** Deletes this object together with its indexed features. */
    public void refDelete() {

        // Order matters: indexed features are deleted first, then every object in the list, this
        // one included, loses its repository links, and the class proxy removes this instance
        // last.
        this.___composite = null;
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;

        c = (java.util.Collection) refGetValue("indexedFeature");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null)
                list.add(ro);
        }

        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                // The object is on the list only to have its links removed; calling refDelete on
                // it here would recurse.
                if (!ro.equals(this))
                    ro.refDelete();

                this.___repository.removeAllLinksM1(ro);
            }
        }
        javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }

    /** Cached class object used to obtain the logging location. */
    static java.lang.Class refBaseObjectClass;

    static java.lang.Class classForName(java.lang.String pClassName) {
        java.lang.Class ret = null;

        try {

            ret = java.lang.Class.forName(pClassName);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class becomes an Error, so it fails static initialization of ___location
            // instead of being a checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }

}

/*
 * Implements a data-mining model object held in a metadata repository. Its five attributes are
 * plain fields, but its references are never stored here: every reference getter queries the
 * repository's associations container by association name on each call. Setters and refSetValue
 * mark the object changed through set___State. Identity rests only on the MofID, since equals and
 * hashCode use it. The reflective refGetValue and refSetValue dispatch by feature name to the same
 * fields and getters, and refDelete cascades through the owned references before it unlinks and
 * removes this instance.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Iterator;

import javax.jmi.reflect.RefObject;

/**
 * The transient fields (repository, state, composite, instantiator, cached package) are not
 * serialized, and field initializers do not run on deserialization, so a deserialized instance has
 * a null ___state and ___repository until set___State and set___Repository are called.
 */
public class MiningModelImpl implements java.io.Serializable, IMMRObject, MiningModel {
    static final long serialVersionUID = -1836659111L;

    // class logger
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(MiningModelImpl.refBaseObjectClass == null ? (MiningModelImpl.refBaseObjectClass = MiningModelImpl.classForName("javax.jmi.reflect.RefBaseObject")) : MiningModelImpl.refBaseObjectClass);

    // MofID
    protected java.lang.String ___mofId;

    // state
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    // generator properties
    protected final java.lang.String ___generatorVersion = "1.1.1";

    // repository
    protected transient com.sap.ip.mmr.IRepository ___repository;

    // meta object
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    // composite
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    // instantiator
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    // administrative data
    protected java.lang.String ___createdAt;

    /**
     * The administrative strings are opaque here: nothing in this class parses or updates them.
     * They are only set and read through the set___/get___ methods and carried over by ___copy.
     */
    protected java.lang.String ___createdBy;

    protected java.lang.String ___lastChangedAt;

    protected java.lang.String ___lastChangedBy;

    protected java.lang.String ___release;

    /**
     * Stored and returned exactly as given; no value is interpreted in this class.
     */
    protected int ___deprecated;

    // qualified name and immediate package (rootpackage -> null)
    protected java.lang.String ___qualifiedName;

    /**
     * refImmediatePackage uses this name to look up and cache the package. A null value or
     * MOF_PACKAGE_M1_ROOT skips the lookup.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    /**
     * Lazily filled cache; null means either not yet resolved or the M1 root, which is normalized
     * to null.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    // field member name
    private java.lang.String __name;

    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    /**
     * Because this is a primitive, refGetValue boxes it and refSetValue needs a non-null Boolean;
     * a null value fails when it is unboxed.
     */
    private boolean __isAbstract = false;

    private java.lang.String __function;

    private java.lang.String __algorithm;

    // constructor
    public MiningModelImpl() {
        super();
    }

    // constructor with repository
    public MiningModelImpl(com.sap.ip.mmr.IRepository repository) {
        this();
        ___repository = repository;
        // Each call takes a new MofID from the repository, and equals and hashCode then depend on
        // it; the no-argument constructor leaves the MofID null until ___copy or set___MofId
        // supplies one.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    // field member getter
    public java.lang.String getName() {
        return __name;
    }

    public void setName(java.lang.String newValue) {
        __name = newValue;
        // The state goes through set___State so that StateEnum.changeState derives the result from
        // the current state. The new value is not compared with the old, so writing an identical
        // value still marks the object changed.
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    // field member getter
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    // field member getter
    public boolean isAbstract() {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    // field member getter
    public java.lang.String getFunction() {
        return __function;
    }

    public void setFunction(java.lang.String newValue) {
        __function = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    // field member getter
    public java.lang.String getAlgorithm() {
        return __algorithm;
    }

    public void setAlgorithm(java.lang.String newValue) {
        __algorithm = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    // reference end getter
    public java.util.Collection getClientDependency() {
        // The result comes from the repository's associations container on every call rather than
        // from a field, so it reflects links added elsewhere; ___repository must be set first or
        // this throws NullPointerException.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    // reference end getter
    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    // reference end getter
    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    // reference end getter
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        java.lang.Object o = null;
        // Only the first query result is used; a null or empty result returns null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    // reference end setter
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Only refAddLink is called, so no existing ElementOwnership link is removed here;
        // getNamespace afterwards reports whichever linked namespace the query lists first.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    // reference end getter
    public java.util.Collection getOwnedElement() {
        // Queries the same ElementOwnership association as getNamespace but from the other end,
        // giving the elements this model owns. refDelete deletes these as children.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    // reference end getter
    public java.util.List getFeature() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    // reference end getter
    public org.omg.cwm.analysis.datamining.MiningSettings getSettings() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.DerivedFromSettings", this);
        java.lang.Object o = null;
        // Follows the same first-element rule as getNamespace: no DerivedFromSettings link gives
        // null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.datamining.MiningSettings) o;
    }

    // reference end setter
    public void setSettings(org.omg.cwm.analysis.datamining.MiningSettings newValue) {
        // Adds a DerivedFromSettings link and removes no earlier one, as in setNamespace.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.DerivedFromSettings", this, newValue);
    }

    // reference end getter
    public java.util.Collection getInputSpec() {
        // refDelete treats these input specifications as owned children and deletes them together
        // with the model.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.MiningModelOwnsInputSpecification", this);
    }

    // constructor with repository and primitive attribute values
    public MiningModelImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm) {
        // Assigns the fields directly, bypassing the setters, so the object keeps the STATE_NEW
        // from the field initializer instead of becoming changed.
        this(repository);
        this.__name = name;
        this.__visibility = visibility;
        this.__isAbstract = isAbstract;
        this.__function = function;
        this.__algorithm = algorithm;
    }

    // toString
    public java.lang.String toString() {
        // Builds qualifiedName::mofId( followed by each attribute as name='value', read through
        // refGetValue. A value longer than 20 characters is cut to its first 20 characters plus
        // "..."; for example, a 25-character algorithm string shows 20 characters and then "...".
        // A null attribute prints as null.
        final int maxValueLen = 20;
        java.lang.String str;
        Object atrV;
        java.lang.String atrValue;
        str = ___qualifiedName + "::" + ___mofId + '(';
        atrV = refGetValue("name");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name='" + atrValue + "'";
        {
            str += ',';
        }
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility='" + atrValue + "'";
        {
            str += ',';
        }
        // refGetValue boxes isAbstract, so this prints true or false.
        atrV = refGetValue("isAbstract");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "isAbstract='" + atrValue + "'";
        {
            str += ',';
        }
        atrV = refGetValue("function");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "function='" + atrValue + "'";
        {
            str += ',';
        }
        atrV = refGetValue("algorithm");
        atrValue = (atrV == null ? null : atrV.toString());
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "algorithm='" + atrValue + "'";

        str += ',';
        str += ")";
        return str;
    }

    // refMetaObject
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaclass is looked up by qualified name on every call rather than taken from
        // ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningModel", false);
    }

    // refImmediatePackage
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package is returned unless it is the M1 root, in which case the result is null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {

            // With no cache, the package is fetched from the M1 top-level package and cached,
            // unless the name is null or the root name, which leaves the result null.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }

        }
        return ___immediatePackage;
    }

    // refOutermostPackage
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // When there is no immediate package, or it is the M1 root, the repository's M1 top-level
        // package is returned.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        // With no immediate package, or one that is the M1 root, the repository's M1 top-level
        // package is returned.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Otherwise the search is handed to the immediate package's own refOutermostPackage, and
        // the immediate package is kept when that returns null.
        if (rp != null && rp.equals(this) == false) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    // refMofId
    public java.lang.String refMofId() {
        return ___mofId;
    }

    // refVerifyConstraints
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // create Verifyer
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        // A new Verifyer is created for each call and checks this object, recursing when
        // deepVerify is true.
        return v.refVerifyConstraints(this, deepVerify);
    }

    // get___Repository (access to repository)
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    // set___Repository (set repository)
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    // equals
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;

        // Accepts either another repository object or a bare MofID string, so
        // model.equals(model.refMofId()) is true. Any other type compares against null and yields
        // false. ___mofId must not be null here.
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    // hashCode
    public int hashCode() {
        // Hashing the MofID is consistent with equals, so two instances that share a MofID collide
        // in hash-based collections.
        return ___mofId.hashCode();
    }

    // is___Changed
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    // is___New
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    // get___State
    public StateEnum get___State() {
        return ___state;
    }

    // set___State
    public void set___State(StateEnum state) {
        // The new state is not assigned as given; StateEnum.changeState computes it from the
        // current state and the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    // get___GeneratorVersion
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    // set___CreatedAt
    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    // get___CreatedAt
    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    // set___CreatedBy
    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    // get___CreatedBy
    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    // set___LastChangedAt
    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    // get___LastChangedAt
    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    // set___LastChangedBy
    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    // get___LastChangedBy
    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    // set___Release
    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    // get___Release
    public java.lang.String get___Release() {
        return ___release;
    }

    // set___Deprecated
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    // get___Deprecated
    public int get___Deprecated() {
        return ___deprecated;
    }

    // set___ImmediateComposite
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    // ___copy
    public void ___copy(IMMRObject o) {
        // Takes the MofID, repository, package data and administrative data from o, and takes the
        // attribute values only when o is also a MiningModel. The composite is cleared rather than
        // copied, and ___state and ___instantiator keep their current values. No references are
        // copied, because this class holds them only in the repository's associations container.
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
        if (o instanceof MiningModel) {
            __name = ((MiningModel) o).getName();
            __visibility = ((MiningModel) o).getVisibility();
            __isAbstract = ((MiningModel) o).isAbstract();
            __function = ((MiningModel) o).getFunction();
            __algorithm = ((MiningModel) o).getAlgorithm();
        }

    }

    // get___MofId
    public java.lang.String get___MofId() {
        return ___mofId;
    }

    // set___MofId
    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    }

    // get___QualifiedName
    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    // get___QualifiedNameImmediatePackage
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    // get___ImmediatePackage
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    // set___QualifiedName
    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    // set___QualifiedNameImmediatePackage
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    // set___ImmediatePackage
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root is stored as null so that refImmediatePackage reports it as no package. The
        // argument must be an IMMRObject, or the cast throws ClassCastException.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    // get___ListOfInstantiators
    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each ancestor at the front, so the list
        // runs from the outermost instantiator to the direct one. For example, if this object was
        // instantiated by B and B by A, the result is [A, B]. With no instantiator, the list is
        // empty.
        java.util.List list = new java.util.ArrayList(1);

        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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

    // get___Instantiator
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    // set___Instantiator
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    // refSetValue
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        // Only ModelElement features are resolved, by their name. Any other feature, including
        // null, is ignored without error.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }

    // refSetValue
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {
        // featureName
        if (featureName == null) {
            // A null name is rejected before dispatch, so the comparisons below never see null.
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        // Names are matched exactly and case-sensitively. The value is cast to the field's type,
        // so a value of the wrong type throws ClassCastException, and isAbstract needs a Boolean.
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isAbstract") == 0) {
            __isAbstract = ((java.lang.Boolean) value).booleanValue();
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("function") == 0) {
            __function = (java.lang.String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("algorithm") == 0) {
            __algorithm = (java.lang.String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }

        else if (featureName.compareTo("clientDependency") == 0) {
            // For multi-valued references, a collection adds its members to the live reference
            // list and a single object is added itself.
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references go through their setters, which add a link rather than
            // replacing one.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("feature") == 0) {
            addToLinks(getFeature(), value);
        } else if (featureName.compareTo("settings") == 0) {
            setSettings((org.omg.cwm.analysis.datamining.MiningSettings) value);
        } else if (featureName.compareTo("inputSpec") == 0) {
            addToLinks(getInputSpec(), value);
        }

        else {
            // Any feature name not listed above, including derived or misspelled names, is
            // rejected with InvalidCallException.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }

    }

    /**
     * A Collection value is merged in with addAll, and any other value, including null, is passed
     * to add. Both write into the collection returned by the reference getter, so whether
     * repository links change depends on that collection.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    // refGetValue
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // A feature that is not a ModelElement, including null, returns null here, whereas the
        // String overload throws.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    // refGetValue
    public java.lang.Object refGetValue(java.lang.String featureName) {
        // featureName
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("isAbstract") == 0) {
            // The primitive is boxed so that callers get an Object, which toString and reflective
            // clients rely on.
            return new Boolean(__isAbstract);
        } else if (featureName.compareTo("function") == 0) {
            return __function;
        } else if (featureName.compareTo("algorithm") == 0) {
            return __algorithm;
        }

        else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return getOwnedElement();
        } else if (featureName.compareTo("feature") == 0) {
            return getFeature();
        } else if (featureName.compareTo("settings") == 0) {
            return getSettings();
        } else if (featureName.compareTo("inputSpec") == 0) {
            return getInputSpec();
        }

        else {
            // An unknown name throws rather than returning null, so a null result from this method
            // always means a null attribute or missing reference.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }

    }

    // refInvokeOperation
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        // no operations here
        return null;
    }

    // refInvokeOperation
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        // no operations here
        return null;
    }

    // refIsInstanceOf
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        javax.jmi.model.MofClass mo;
        RefObject mcs;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        // An exact match compares this object's qualified name with objType's qualified name
        // encoded by the repository utilities. objType must be a MofClass, or the cast throws
        // ClassCastException.
        flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        // With considerSubtypes, the metaclass's supertypes are scanned until one has the same
        // qualified name as objType.
        if (!flag && considerSubtypes) {
            mo = (javax.jmi.model.MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                mcs = (RefObject) i.next();
                flag = flag = mc.getQualifiedName().equals(((javax.jmi.model.MofClass) mcs).getQualifiedName());
            }
        }
        return flag;
    }

    // refClass
    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        // The simple class name is the text after the last '.'. For example, a.b.MiningModel gives
        // MiningModel; with no dot, lastIndexOf returns -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        java.lang.String name = ___qualifiedName.substring(n + 1);
        // The class lookup needs a non-null immediate package, so a model whose package is unset
        // or the M1 root cannot be resolved here.
        return p.refClass(name);
    }

    // refImmediateComposite
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        // Returns what set___ImmediateComposite stored; ___copy and refDelete reset it to null.
        return ___composite;
    }

    // refOutermostComposite
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        // Returns this object itself; ___composite is not followed.
        javax.jmi.reflect.RefFeatured composite = this;

        return composite;
    }

    // get___AssociationsContainer
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    // refDelete
    public void refDelete() {
        // Children reachable through ownedElement, feature and inputSpec are collected into a
        // separate list before anything is deleted, so deletion does not iterate the repository's
        // live query results while links are being removed.
        ___composite = null;

        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;

        // composite references
        c = (java.util.Collection) refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (java.util.Collection) refGetValue("feature");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (java.util.Collection) refGetValue("inputSpec");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        // delete all referenced children and remove references after
        // delete this [(this) is last element]
        list.add(this);

        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                // equals compares MofIDs, so only the children are deleted recursively. This
                // object, added last, is only unlinked in this loop.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }

                // removes all associations this element (or ro) takes part in
                ___repository.removeAllLinksM1(ro);
            }
        }

        // This runs after unlinking and needs the immediate package and qualified name still to
        // resolve. The cast requires the class to be an IRefClass.
        javax.jmi.reflect.RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);

    }

    // classForName
    static Class classForName(String className) {
        // The checked ClassNotFoundException is turned into NoClassDefFoundError so this can run
        // inside the static field initializer of ___location.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Cache filled on first use by the ___location initializer, so the class lookup runs at most
     * once.
     */
    static Class refBaseObjectClass;
}

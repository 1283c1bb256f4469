/*
 * Holds the attribute values of one clustering-settings model element in a repository and exposes
 * them in two ways: typed getters and setters, and the reflective refGetValue and refSetValue,
 * which map feature names onto the same fields and reference getters. Every attribute write goes
 * through set___State, so the object's state moves on from its initial STATE_NEW through
 * StateEnum.changeState. Reference features are not held in fields: each getter queries
 * association container 1 of the repository by association name, so a repository must be attached
 * before any of them is used. Identity is the MOF id alone, and equals, hashCode, ___copy and
 * refDelete all rely on it.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;


/**
 * Serializable, but the repository, state, immediate package, composite, instantiator and meta
 * object fields are transient. A deserialized instance therefore has them null and needs
 * set___Repository, and a package name or package, before reference or package methods work.
 */
public class ClusteringSettingsImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.analysis.datamining.ClusteringSettings {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * unreadable by this class.
     */
    static final long serialVersionUID = 650057931l;


    /** standard constructor
     */
    public ClusteringSettingsImpl() {
    }

    /** constructor to initialize object
     */
    public ClusteringSettingsImpl(com.sap.ip.mmr.IRepository repository) {
        // The repository is needed by every reference getter and by refMetaObject; the state keeps
        // its initial STATE_NEW because no setter is called.
        this.___repository = repository;
        // Each construction draws a new MOF id, and equals and hashCode use only that id, so
        // equality between instances depends on the ids createMofId returns, not on attribute
        // values.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /** the logging feature switch
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RefBaseObject.class);


    /************************ Attributes ************************/

    private String __name;
    public String getName() {
        return this.__name;
    }

    public void setName(String newValue) {
        this.__name = newValue;
        // Every setter records the change through set___State, which lets StateEnum.changeState
        // derive the new state from the current one; a plain field write would leave the object's
        // state as it was.
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return this.__visibility;
    }

    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    private boolean __isAbstract = false;
    public boolean isAbstract() {
        return this.__isAbstract;
    }

    public void setAbstract(boolean newValue) {
        this.__isAbstract = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    private String __function;
    public String getFunction() {
        return this.__function;
    }

    public void setFunction(String newValue) {
        this.__function = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    private String __algorithm;
    public String getAlgorithm() {
        return this.__algorithm;
    }

    public void setAlgorithm(String newValue) {
        this.__algorithm = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /**
     * Starts at 0; neither this setter, the full constructor nor refSetValue checks the range, so
     * zero or negative counts are stored as given.
     */
    private int __maxNumberOfClusters = 0;
    public int getMaxNumberOfClusters() {
        return this.__maxNumberOfClusters;
    }

    public void setMaxNumberOfClusters(int newValue) {
        this.__maxNumberOfClusters = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    private String __clusterIdAttributeName;
    public String getClusterIdAttributeName() {
        return this.__clusterIdAttributeName;
    }

    public void setClusterIdAttributeName(String newValue) {
        this.__clusterIdAttributeName = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }


    /************************ References ************************/

    public java.util.Collection getClientDependency() {
        // Reference getters read links from association container 1 on every call, finding those
        // whose first end is this object; nothing is cached, so results reflect the repository at
        // call time.
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return (java.util.Collection)list;
    }

    public java.util.Collection getConstraint() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return (java.util.Collection)list;
    }

    public java.util.Collection getImporter() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return (java.util.Collection)list;
    }

    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        // Only the first linked element is used; a null or empty result yields null, so an element
        // with no ownership link reports no namespace.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace)o;
    }

    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds an ElementOwnership link; whether an existing link for this object is replaced is
        // up to refAddLink. Unlike the attribute setters, reference setters do not call
        // set___State.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.Collection getOwnedElement() {
        // Reads the second end of the same ElementOwnership association that getNamespace reads
        // from the first end, giving the elements this object owns; refDelete deletes these along
        // with it.
        java.util.List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return (java.util.Collection)list;
    }

    public java.util.List getFeature() {
        // Returned as a List, unlike the other references, and refSetValue casts the value for
        // feature to List to match.
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    public java.util.Collection getAttributeUsage() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", this);
        return (java.util.Collection)list;
    }

    public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification() {
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput", this);
        Object o = null;
        // As in getNamespace, only the first linked specification counts, and no link gives null.
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.datamining.MiningDataSpecification)o;
    }

    public void setDataSpecification(org.omg.cwm.analysis.datamining.MiningDataSpecification newValue) {
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput", this, newValue);
    }


    /************************ Constructor ************************/

    public ClusteringSettingsImpl(com.sap.ip.mmr.IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, String function, String algorithm, int maxNumberOfClusters, String clusterIdAttributeName) {
        // Assigns all attributes directly without set___State, so a freshly built instance stays
        // STATE_NEW; no argument is checked, and visibility or any string may be null.
        this.___repository = repository;
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__isAbstract = isAbstract;
        this.__function = function;
        this.__algorithm = algorithm;
        this.__maxNumberOfClusters = maxNumberOfClusters;
        this.__clusterIdAttributeName = clusterIdAttributeName;
    }


    /************************ JMI Interface methods ************************/

    public String toString() {
        // Builds qualifiedName::mofId(name='...',visibility='...',...) by reading each attribute
        // through refGetValue, so boxed values print through their toString. A value longer than
        // 20 characters is cut to 20 and followed by ..., so a 26-character name shows its first
        // 20 characters plus .... A null value prints as 'null', and reference features are not
        // printed.
        int maxValueLen = 20;

        Object atrV = null;
        String atrValue = "";

        // Both parts are printed as held, so an instance made with the default constructor starts
        // with null::null.
        String str = this.___qualifiedName + "::" + this.___mofId + "(";

        atrV = refGetValue("name");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "name=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("visibility");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "visibility=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("isAbstract");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "isAbstract=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("function");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "function=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("algorithm");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "algorithm=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("maxNumberOfClusters");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "maxNumberOfClusters=" + "'" + atrValue + "'";
        str = str + ',';
        atrV = refGetValue("clusterIdAttributeName");
        atrValue = (atrV == null ? null : atrV.toString());
        
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
            atrValue = atrValue.substring(0, maxValueLen)+ "...";
        }
        
        str = str + "clusterIdAttributeName=" + "'" + atrValue + "'";
        str = str + ")";

        return str;
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looked up by the fixed qualified name on each call rather than kept in ___metaObject;
        // refIsInstanceOf uses the result to walk supertypes.
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ClusteringSettings", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            // A cached root package counts as no package and gives null, in line with
            // set___ImmediatePackage, which stores the root as null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // With no cached package, the stored qualified name is resolved through the
            // repository's top-level M1 package and cached. A null name or the root name leaves
            // the result null.
            this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }

        return this.___immediatePackage;
    }

    /**
     * Without a package, or with the root package, the M1 top-level package of the repository is
     * returned; otherwise the search climbs to the package's own outermost package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }


        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }


        // If the package reports no outermost package of its own, the immediate package itself is
        // returned.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();

            if (rp_ != null) {
               rp = rp_;
            }
        }

        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call. Which constraints are checked, and what the returned
        // collection holds, is decided there; deepVerify is passed on unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /************************ Common methods ************************/

    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        // Needed after deserialization or the default constructor, since the field is transient
        // and every reference getter dereferences it.
        this.___repository = repository;
    }

    public boolean equals(Object other) {
        String otherMofId = null;

        // Another repository object matches when its refMofId is equal, and a bare String matches
        // when it equals the id, so x.equals(x.refMofId()) is true. Any other argument, including
        // null, leaves otherMofId null and compares false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }


        return (this.___mofId.equals(otherMofId));
    }

    public int hashCode() {
        // Uses the same MOF id as equals, so equal repository objects share a hash; a String equal
        // to the id also hashes to the same value, because it is the same string content.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        // Exact comparison with STATE_CHANGED; any other state, and the null state of a
        // deserialized instance, gives false.
        if (this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean is___New() {
        if (this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW) {
            return true;
        } else {
            return false;
        }
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // Callers request a transition rather than set a value: the stored state is whatever
        // StateEnum.changeState returns for the current and requested states.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    public void ___copy(IMMRObject o) {
        // Takes over identity and bookkeeping from o, so afterwards this object equals o by MOF
        // id.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy belongs to no composite until
        // set___ImmediateComposite is called.
        this.___composite = null;
		this.___createdAt =	o.get___CreatedAt();
		this.___createdBy =	o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

        // Attribute values are copied only when o is a ClusteringSettings; otherwise they keep
        // their earlier values. State, instantiator and meta object are not copied, and
        // set___State is not called.
        if (o instanceof org.omg.cwm.analysis.datamining.ClusteringSettings) {
            this.__name = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getName();
            this.__visibility = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getVisibility();
            this.__isAbstract = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).isAbstract();
            this.__function = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getFunction();
            this.__algorithm = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getAlgorithm();
            this.__maxNumberOfClusters = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getMaxNumberOfClusters();
            this.__clusterIdAttributeName = ((org.omg.cwm.analysis.datamining.ClusteringSettings)o).getClusterIdAttributeName();
        }
    }


    public String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }


    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }


    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The root package is stored as null so that refImmediatePackage and refOutermostPackage
        // treat it as no package. The cast requires any non-null package to be an IMMRObject.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and puts each ancestor at the front, so the list
        // runs from the farthest instantiator to the direct one. If A instantiates this and B
        // instantiates A, the result is [B, A]; with no instantiator the list is empty.
        java.util.ArrayList list = new java.util.ArrayList(1);

        IMMRObject parent = get___Instantiator();

        while (parent != null) {
            // On an empty list, add and add(0, ...) do the same thing, so both branches prepend.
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
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }


    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // Features that are not ModelElements, null included, are ignored without error, unlike
        // the String overload, which throws on unknown names.
        if (feature!=null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);        
        }
    }

    public void refSetValue(String featureName, Object value) {
        // Attribute names write the field and mark the state changed. Single-valued references
        // call their setter, and multi-valued references pass the value to addAll on the getter's
        // collection, so existing entries are kept. A value of the wrong type fails with
        // ClassCastException, and a null value for isAbstract or maxNumberOfClusters fails with
        // NullPointerException on unboxing.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            this.__name = (String)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isAbstract") == 0) {
            this.__isAbstract = ((Boolean)value).booleanValue(); set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("function") == 0) {
            this.__function = (String)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("algorithm") == 0) {
            this.__algorithm = (String)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("maxNumberOfClusters") == 0) {
            this.__maxNumberOfClusters = (Integer)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clusterIdAttributeName") == 0) {
            this.__clusterIdAttributeName = (String)value; set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) { getClientDependency().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("constraint") == 0) { getConstraint().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("importer") == 0) { getImporter().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("namespace") == 0) {setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (featureName.compareTo("ownedElement") == 0) { getOwnedElement().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("feature") == 0) { getFeature().addAll((java.util.List)value);
        } else if (featureName.compareTo("attributeUsage") == 0) { getAttributeUsage().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("dataSpecification") == 0) {setDataSpecification((org.omg.cwm.analysis.datamining.MiningDataSpecification)value);
        } else {
            // An unknown name raises InvalidCallException, so a misspelled feature fails instead
            // of being silently dropped.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");        
        }
    }


    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Non-ModelElement features, null included, give null rather than an exception.
        if (feature instanceof javax.jmi.model.ModelElement) {
        return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        } else {
            return null;
        }
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        } else {
            if (featureName.compareTo("name") == 0) {
                return this.__name;
            } else if (featureName.compareTo("visibility") == 0) {
                return this.__visibility;
            } else if (featureName.compareTo("isAbstract") == 0) {
                // The two primitive attributes are boxed so callers such as toString receive
                // objects. The reference names return the getters' results, queried anew on each
                // call.
                return new Boolean(this.__isAbstract);
            } else if (featureName.compareTo("function") == 0) {
                return this.__function;
            } else if (featureName.compareTo("algorithm") == 0) {
                return this.__algorithm;
            } else if (featureName.compareTo("maxNumberOfClusters") == 0) {
                return new Integer(this.__maxNumberOfClusters);
            } else if (featureName.compareTo("clusterIdAttributeName") == 0) {
                return this.__clusterIdAttributeName;
            } else if (featureName.compareTo("clientDependency") == 0) {return getClientDependency();
            } else if (featureName.compareTo("constraint") == 0) {return getConstraint();
            } else if (featureName.compareTo("importer") == 0) {return getImporter();
            } else if (featureName.compareTo("namespace") == 0) {return getNamespace();
            } else if (featureName.compareTo("ownedElement") == 0) {return getOwnedElement();
            } else if (featureName.compareTo("feature") == 0) {return getFeature();
            } else if (featureName.compareTo("attributeUsage") == 0) {return getAttributeUsage();
            } else if (featureName.compareTo("dataSpecification") == 0) {return getDataSpecification();
            } else {
                throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");        
            }
        }
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        // objType must be a MofClass, or the cast throws ClassCastException. The direct check
        // compares this object's stored qualified name with the encoded form of the type's
        // qualified name.
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;

        flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

        if (!flag && considerSubtypes) {
            // With considerSubtypes, each supertype of this object's meta class is compared by its
            // raw qualified name until one matches, so asking about a supertype can give true only
            // in this branch.
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();

            java.util.Iterator i = mo.allSupertypes().iterator();

            while (i.hasNext() && !flag) {
                javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();

                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    }

    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
        // The class name is the part after the last dot, so a.b.ClusteringSettings gives
        // ClusteringSettings; with no dot, lastIndexOf returns -1 and the whole name is used. A
        // non-root immediate package is required, because refImmediatePackage returns null
        // otherwise and p is dereferenced.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);

        return p.refClass(name);
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

    public void refDelete() {
        // Clears the composite, then gathers owned elements, features and attribute usages into a
        // separate list before deleting anything, so the deletions below iterate over that list
        // rather than over the query results; null entries are skipped.
        this.___composite = null;

        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;

        c = (java.util.Collection)refGetValue("ownedElement");
        i = c.iterator();

        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (java.util.Collection)refGetValue("feature");
        i = c.iterator();

        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        c = (java.util.Collection)refGetValue("attributeUsage");
        i = c.iterator();

        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // This object goes last, so its own links are removed only after every gathered child has
        // been deleted and unlinked.
        list.add(this);

        i = list.iterator();

        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                // Each child is deleted recursively, but this object is excluded through MOF id
                // equality so it does not recurse into itself; all M1 links are then removed for
                // every entry, this one included.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }

                this.___repository.removeAllLinksM1(ro);
            }
        }

        // Finally the class object removes the instance. This needs refClass to resolve, and the
        // cast requires the class to be an IRefClass.
        javax.jmi.reflect.RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static Class class$(String className) {
          try {
               // Turns a missing class into NoClassDefFoundError carrying the original message, so
               // callers get an unchecked error instead of a checked exception.
               return Class.forName(className);
          } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
          }
     }


    /***************************************** Begin of internal state and working storage ****************************************/

    /* unique identifier string for cross-repository object identity */

    protected String ___mofId;

    /* Repository core information of this instance object */

    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /* repository this instance lives in */

    protected transient com.sap.ip.mmr.IRepository ___repository;

    /* meta object this instance depicts */

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /* object that contains this object if it is a part */

    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /* object instantiates this object if it is a instantiator */

    protected transient IMMRObject ___instantiator;

    /* CreationInfo */

	protected String ___createdAt;
	/**
	 * Creation and change bookkeeping are plain values written by their setters and by ___copy; no
	 * format is checked.
	 */
	protected String ___createdBy;
 	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

    /* the full qualified name of this instance and its package needed for persistency */

    protected String ___qualifiedName;
    /**
     * Kept as a persistent string so that refImmediatePackage can resolve the transient package
     * again once it is lost, for example after deserialization.
     */
    protected String ___qualifiedNameImmediatePackage;

    /* package this instance lives in and needed for persistency */

    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**************************************** End of internal state and working storage ****************************************/

}

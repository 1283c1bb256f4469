/*
 * Represents one maximum-function input element of an OLAP query as an object in a metadata
 * repository. The id, label and description attributes live in fields, while the set and
 * numericExpression references are stored as links in the repository's association container 1.
 * Typed accessors and the by-name reflective methods refGetValue and refSetValue reach the same
 * storage, and toString reads attributes through refGetValue. Identity is the mof id, used by
 * equals and hashCode. A repository must be set before any reference, metaobject, package or
 * delete call, since those calls go through ___repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.Repository;

public class IBIMaximumImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum {
    static final long serialVersionUID = -544442384L;
    // cached class used as the logging location
    static Class refBaseObjectClass;
    /**
     * Computed once at class initialisation; the RefBaseObject class is loaded through
     * classForName and cached in refBaseObjectClass, so a missing class fails initialisation with
     * NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    /**
     * Sole identity for equals and hashCode; the no-argument constructor leaves it null, so it
     * must be set through set___MofId or ___copy before either method is called.
     */
    protected String ___mofId;
    /**
     * Transient, so after Java deserialization this is null rather than STATE_NEW, because field
     * initialisers do not run for a deserialized Serializable object.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient and so lost on serialization; set___Repository must restore it before any
     * association lookup, metaobject lookup or delete.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Head of the instantiator chain walked by get___ListOfInstantiators.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
     * Read by toString, refIsInstanceOf and refClass; refClass takes the segment after the last
     * dot as the class name.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage; set___ImmediatePackage stores
     * null instead of the root package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Attribute fields, written by the setters and by refSetValue, and also copied by ___copy.
     */
    private String __id;

    private String __label;

    private String __description;

    public IBIMaximumImpl() {
    }

    /**
     * Assigns a fresh mof id but no qualified name, so toString prints null for the name until
     * set___QualifiedName is called.
     */
    public IBIMaximumImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getId() {
        return __id;
    }

    /**
     * Each attribute setter marks the object as changed through set___State, so is___Changed can
     * report unsaved edits.
     */
    public void setId(String newValue) {
        __id = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getLabel() {
        return __label;
    }

    public void setLabel(String newValue) {
        __label = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getDescription() {
        return __description;
    }

    public void setDescription(String newValue) {
        __description = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /**
     * Asks association container 1 for the far ends linked to this object under the named
     * association and returns the first one. A null or empty result gives null, and a first
     * element that is not an IBISetExpression throws ClassCastException on the cast.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression getSet() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression) o;
    }

    /**
     * Adds a link in the repository rather than storing a field. Unlike the attribute setters, it
     * does not call set___State.
     */
    public void setSet(com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);
    }

    /**
     * Same lookup as getSet, but through the association named for the numeric input reference.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getNumericExpression() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMaximumReferenceInputReference", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }

        return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) o;
    }

    public void setNumericExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMaximumReferenceInputReference", this, newValue);
    }

    /**
     * The attribute fields are assigned directly, not through the setters, so the state stays
     * STATE_NEW.
     */
    public IBIMaximumImpl(com.sap.ip.mmr.IRepository repository, String id, String label, String description) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
    }

    /**
     * Produces qualifiedName::mofId(id='…',label='…',description='…',) with a comma after every
     * attribute, including the last. A null attribute prints as 'null'.
     */
    public String toString() {
        int maxValueLen = 20;
        String text = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV;
        String atrValue;

        atrV = refGetValue("id");
        if (atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        // Values longer than 20 characters keep their first 20 characters and gain "..."; a
        // 26-letter label such as the alphabet prints as 'abcdefghijklmnopqrst...'.
        if (atrValue != null && atrValue.length() > 20)
            atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
        text = new StringBuffer().append(text).append("id").append('=').append('\'').append(atrValue).append('\'').toString();
        text = new StringBuffer().append(text).append(',').toString();

        atrV = refGetValue("label");
        if (atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > 20)
            atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
        text = new StringBuffer().append(text).append("label").append('=').append('\'').append(atrValue).append('\'').toString();
        text = new StringBuffer().append(text).append(',').toString();

        atrV = refGetValue("description");
        if (atrV == null)
            atrValue = null;
        else
            atrValue = atrV.toString();
        if (atrValue != null && atrValue.length() > 20)
            atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
        text = new StringBuffer().append(text).append("description").append('=').append('\'').append(atrValue).append('\'').toString();
        text = new StringBuffer().append(text).append(',').toString();

        text = new StringBuffer().append(text).append(")").toString();

        return text;
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Requires the repository to be an IRepositoryM2, otherwise the cast throws; the
        // metaobject is looked up by the interface's qualified name.
        return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum", false);
    }

    /**
     * Returns the Immediate Package that contains the
     * M1 object for this class, or null for the M1 root package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
    	// A cached package that turns out to be the root is reported as null. A null cache with no
    	// name, or with the root name, also returns null. Otherwise the package is resolved once
    	// and cached.
    	if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
    	} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolves by qualified name from the repository's top-level M1 package; the result is
            // cached, so later calls skip the lookup.
            ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns the Outermost Package this object belongs to.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // With no immediate package, or with the root as the immediate package, null is returned,
        // matching how refImmediatePackage reports the root.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null)
			return null;
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
			return null;
		}
        if (rp != null && !rp.equals(this)) {
            // Delegates upward to the package's own refOutermostPackage; if that yields null, the
            // immediate package is itself the outermost one.
            javax.jmi.reflect.RefPackage outer = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
            if (outer != null)
                rp = outer;
        }

        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean forced) {
        // A new verifier is created on every call, and the result is whatever collection it
        // returns for this object.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();

        return v.refVerifyConstraints((javax.jmi.reflect.RefObject) this, forced);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Uses the mof id as identity; a String argument is compared
     * as a mof id.
     */
    public boolean equals(Object other) {
        // A RefBaseObject is compared by its refMofId and a String is taken as a mof id. Any other
        // argument, including null, leaves otherMofId null, so the result is false.
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject)
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        else if (other instanceof String) otherMofId = (String) other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Matches equals for RefBaseObject arguments; because set___MofId and ___copy change the
        // mof id, the object must not be changed that way while it sits in a hash-based
        // collection.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The requested state is combined with the current one through StateEnum.changeState
        // rather than assigned directly.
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

    /**
     * Takes over identity, repository, naming and audit fields from o. State and instantiator are
     * left as they were, and the composite is cleared.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
        // Attributes are copied only from another IBIMaximum. The set and numericExpression links
        // are not copied, since they are held in the repository, not in fields.
        if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum) {
            this.__id = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum) o).getId();
            this.__label = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum) o).getLabel();
            this.__description = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum) o).getDescription();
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
		// The root package is normalised to null, which matches how refImmediatePackage and
		// refOutermostPackage report the root.
		if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			this.___immediatePackage = null;
		}
		else
        this.___immediatePackage = immediatePackage;
    }

    public java.util.List get___ListOfInstantiators() {
        java.util.List list;

        list = new java.util.ArrayList(1);
        // Walks the instantiator chain up to the first null, inserting each parent at the front.
        // For this → A → B the result is [B, A], outermost first. The chain must end in null, or
        // the loop does not finish.
        for (com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
        }

        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject aMMRInstantiator) {
        this.___instantiator = aMMRInstantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // a JMI model element is resolved to its name and set by name
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        // A null name throws InvalidNameException and an unknown name throws InvalidCallException.
        // Attribute values are cast to String, so null is accepted but another type throws
        // ClassCastException.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        } else if (featureName.compareTo("id") == 0) {
            this.__id = (String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            this.__label = (String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            this.__description = (String) value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("set") == 0) {
            // References are delegated to the typed setters, which add repository links and leave
            // the state unchanged.
            this.setSet((com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression) value);
        } else if (featureName.compareTo("numericExpression") == 0) {
            this.setNumericExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) value);
        } else
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * A feature that is not a ModelElement yields null here instead of an exception.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // same as refSetValue: a JMI model element is looked up by its name
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        } else
            return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        // Names are matched exactly and case-sensitively. References are fetched live from the
        // repository, while attributes come from fields.
        if (featureName.compareTo("id") == 0) {
            return this.__id;
        } else if (featureName.compareTo("label") == 0) {
            return this.__label;
        } else if (featureName.compareTo("description") == 0) {
            return this.__description;
        } else if (featureName.compareTo("set") == 0) {
            return this.getSet();
        } else if (featureName.compareTo("numericExpression") == 0) {
            return this.getNumericExpression();
        } else
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Operations are not supported; always returns null.
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Operations are not supported; always returns null.
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Returns true iff the object directly belongs to the class
     * extent (or more generally to the type extent)
     * specified in the parameter. In the case where considerSubtypes is
     * true, we consider instances belonging to subtypes as well.
     */
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType
        , boolean considerSubtypes) {
        boolean flag = false;

        // objType must be a MofClass, or the cast throws. The direct check compares this object's
        // stored qualified name with the encoded form of the given class's qualified name.
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
        // First Check if the given mc's qualified name corresponds to this
        // object's qualified name
        flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().
                encodeQualifiedName(((javax.jmi.model.ModelElement) mc).getQualifiedName())) == 0;
        
        if (!flag && considerSubtypes) {
            // If we are to consider subtypes, We go through
            // all the supertypes of this objects class and compare qualified
            // names of the classes and the given mc qualified name for a match
            javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
            // Supertypes come from this object's metaobject. Their qualified names are compared
            // unencoded with the given class's name, and the loop stops at the first match.
            java.util.Iterator i =
                    ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
            javax.jmi.model.MofClass mcs;
            while (i.hasNext() && !flag) {
                mcs = (javax.jmi.model.MofClass) i.next();
                flag = flag = ((javax.jmi.model.ModelElement) mc).getQualifiedName().equals(((javax.jmi.model.ModelElement) mcs).getQualifiedName());
            }
        }
        return flag;
    }

    /**
     * Returns the RefClass named by the last segment of this object's
     * qualified name, looked up in its immediate package.
     */
    public javax.jmi.reflect.RefClass refClass() {
        javax.jmi.reflect.RefClass cl;
        javax.jmi.reflect.RefPackage p = refImmediatePackage();
        // With no dot, lastIndexOf gives -1 and the whole name is used. For a.b.IBIMaximum the
        // name looked up is IBIMaximum.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // Requires a non-null immediate package; a root or unresolved package makes
        // refImmediatePackage return null and this call throw NullPointerException.
        cl = p.refClass(name);

        return cl;
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    /**
     * Always returns this object.
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // Association access in this class goes through ___repository instead of this accessor.
        return null;
    }

    /**
     * Removes all links of this object and deletes it from its class.
     */
    public void refDelete() {
        // Clears the composite before deleting. The work list starts with this object alone, and
        // for it the loop calls removeAllLinksM1 to drop its repository links.
        this.___composite = null;
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        javax.jmi.reflect.RefObject ro = null;
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).removeAllLinksM1(ro);
            }
        }
        // delete this object
        javax.jmi.reflect.RefClass rcl;
       // Links are removed before the instance is deleted from its class, and the lookup through
       // refClass needs the immediate package still to resolve.
       rcl = refClass();
       ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }

    static Class classForName(String className) {
        try {
            // Loads the class by name. A missing class is rethrown as NoClassDefFoundError, so the
            // static field initialiser needs no checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // rethrown as an error so callers need no checked exception
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

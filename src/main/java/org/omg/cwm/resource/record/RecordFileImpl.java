/*
 * Represents a record file as a repository model object. It keeps five attributes (name,
 * visibility, isSelfDescribing, recordDelimiter, skipRecords) in fields and answers association
 * ends such as namespace, owned elements and records by querying the repository's association
 * container 1. The typed accessors and the name-based refGetValue/refSetValue reach the same
 * fields and queries, and attribute writes through either path move the state via
 * StateEnum.changeState. Identity is the MOF id alone, so it must be set, by the repository
 * constructors, set___MofId or ___copy, before equals, hashCode or hashed collections are used.
 * Repository, package and state fields are transient and must be restored after deserialization.
 */
package org.omg.cwm.resource.record;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RecordFileImpl implements Serializable, IMMRObject, RecordFile {

    /**
     * Only non-transient fields, meaning the MOF id, names, audit strings, generator version and
     * attributes, take part in serialization under this fixed id.
     */
    static final long serialVersionUID = -2029622963L;

    /**
     * Static initializers run in textual order and baseObjectClass has no initializer, so it is
     * still null here and the ternary always loads RefBaseObject through classForName, then stores
     * it for later use.
     */
    static final protected Location ___location = 
    	Utilities.getUtilities().getLocation(RecordFileImpl.baseObjectClass==null?(RecordFileImpl.baseObjectClass = RecordFileImpl.classForName("javax.jmi.reflect.RefBaseObject")):RecordFileImpl.baseObjectClass);
    
    /**
     * Sole basis of equals and hashCode.
     */
    protected String ___mofId;

    /**
     * After deserialization this is null rather than STATE_NEW, because field initializers are not
     * rerun for a Serializable class whose superclass is Object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";
    
    protected transient IRepository ___repository;
    
    protected transient RefObject ___metaObject;
    
    protected transient RefFeatured ___composite = null;
    
    protected transient IMMRObject ___instantiator;
        
    /**
     * The audit fields from here to ___deprecated are only stored, read back and carried over by
     * ___copy; no logic in this class reads them.
     */
    protected String ___createdAt;
    
    protected String ___createdBy;
    
    protected String ___lastChangedAt;
    
    protected String ___lastChangedBy;
    
    protected String ___release;
    
    protected int ___deprecated;

    /**
     * Read by toString, refIsInstanceOf and refClass, so it must be set before those are called.
     */
    protected String ___qualifiedName;
    
    /**
     * Used by refImmediatePackage to resolve and cache ___immediatePackage when no package is
     * cached yet.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    protected transient RefPackage ___immediatePackage = null;
    
    // attributes
    private String __name;
    
    private VisibilityKind __visibility;
    
    /**
     * Defaults to false, while recordDelimiter and skipRecords below start as null to mean unset.
     */
    private boolean __isSelfDescribing = false;
    
    private Integer __recordDelimiter = null;
    
    private Integer __skipRecords = null;
    
    // constructors
    public RecordFileImpl() {
        // Leaves the repository and MOF id null; set___Repository and set___MofId, or ___copy,
        // must follow before identity or association methods are used.
        super();
    }
    
    public RecordFileImpl(IRepository repository) {
        ___repository = repository;
        // Each construction gets a fresh id, so two objects built with the same values are never
        // equal.
        ___mofId = Repository.createMofId();
    }
    
    public java.lang.String getName() {
        return __name;
    }
    
    public void setName(java.lang.String newValue) {
        __name = newValue;
        // Routing through set___State lets StateEnum.changeState decide the new state instead of
        // overwriting it; the other four setters do the same.
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
        __visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    public boolean isSelfDescribing() {
        return __isSelfDescribing;
    }
    
    public void setSelfDescribing(boolean newValue) {
        __isSelfDescribing = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    public java.lang.Integer getRecordDelimiter() {
        return __recordDelimiter;
    }
    
    public void setRecordDelimiter(java.lang.Integer newValue) {
        __recordDelimiter = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    public java.lang.Integer getSkipRecords() {
        return __skipRecords;
    }
    
    public void setSkipRecords(java.lang.Integer newValue) {
        __skipRecords = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    // association ends
    public java.util.Collection getClientDependency() {
        // The association getters each query repository association container 1 by the
        // association's qualified name; refSetValue adds into the collections returned here.
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    
    public java.util.Collection getConstraint() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    
    public java.util.Collection getImporter() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        // Namespace is single-valued: the first element of the query result, or null when the
        // result is null or empty.
        List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object firstMember = null;
        if ((list != null) && (list.size() > 0)) {
            firstMember = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) firstMember;
    }
    
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds an ElementOwnership link with this object and newValue; nothing here removes an
        // earlier link, and getNamespace reports only the first one found.
        this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    
    public java.util.Collection getOwnedElement() {
        // The same ElementOwnership association as the namespace, queried at the other end.
        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }
    
    public java.util.Collection getImportedElement() {
        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    
    public java.util.List getRecord() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Record.RecordToFile", this);
    }
    
    // constructor setting all attributes
    public RecordFileImpl(IRepository repository,java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isSelfDescribing,java.lang.Integer recordDelimiter,java.lang.Integer skipRecords) {
        // Values are stored directly without set___State, so the object stays in STATE_NEW.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        
        __name = name;
        __visibility = visibility;
        __isSelfDescribing = isSelfDescribing;
        __recordDelimiter = recordDelimiter;
        __skipRecords = skipRecords;
    }
    
    /**
     * Produces "qualifiedName::mofId(name='…',visibility='…',…,skipRecords='…',)" with a comma
     * after every attribute, null shown as 'null'; values longer than 20 characters are cut, so
     * "CustomerTransactionsFile" (24) becomes "CustomerTransactions...".
     */
    public String toString() {
        int maxValueLen = 20;
        String result = ___qualifiedName+"::"+___mofId+"(";
        Object atrV = this.refGetValue("name");
        String atrValue;
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        result = result + "name='"+atrValue+"'";
        result = result + ',';
        atrV = this.refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        result = result + "visibility='"+atrValue+"'";
        result = result + ',';
        atrV = this.refGetValue("isSelfDescribing");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        result = result + "isSelfDescribing='"+atrValue+"'";
        result = result + ',';
        atrV = this.refGetValue("recordDelimiter");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        result = result + "recordDelimiter='"+atrValue+"'";
        result = result + ',';
        atrV = this.refGetValue("skipRecords");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        result = result + "skipRecords='"+atrValue+"'";
        result = result + ',';
        result = result + ")";
        return result;
    }
    
    // -----------------------------------------------------------------------
    // --- RefBaseObject methods
    // -----------------------------------------------------------------------
    
    public RefObject refMetaObject() {
        // The meta-object is looked up by M2 name on each call and the result is not stored.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordFile", false);
    }
    
    /**
     * Three cases: a cached package is returned unless it is the M1 root, which yields null; no
     * cache with a null or root name yields null; otherwise the package is resolved from the M1
     * top-level package and cached.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // ___copy assigns ___immediatePackage without the root filter of
            // set___ImmediatePackage, so the cached package can still be the root and needs this
            // check.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (
                (___qualifiedNameImmediatePackage == null) ||
                (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
            return null;
        } else {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    /**
     * With no immediate package, or with the M1 root, the repository's M1 top-level package is
     * outermost. Otherwise the package's own outermost package is used when it is non-null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))) {
            return ___repository.getTopLevelPackageM1();
        }
        if ((rp != null) && (!rp.equals(this))) {
            // The immediate package is kept when its own outermost lookup returns null.
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }
    
    public String refMofId() {
        return ___mofId;
    }
    
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call and deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    // -----------------------------------------------------------------------
    // --- Other methods
    // -----------------------------------------------------------------------
    public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
        // Needed after deserialization, since the repository field is transient and every
        // association query depends on it.
        ___repository = repository;
    }
    
    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object other) {
        // Another RefBaseObject is compared by its refMofId and a String is taken as a MOF id
        // itself, so an object matches its own id string; any other argument leaves otherMofId
        // null and yields false.
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = (((RefBaseObject)other)).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // Matches equals for RefBaseObject arguments, since both depend only on the MOF id.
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
        // The stored state is whatever changeState returns for the current and requested states,
        // so a request is not necessarily applied literally.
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
        // Cleared again by ___copy and by refDelete.
        ___composite = feature;
    }
    
    /**
     * Takes identity, repository, names, package and audit fields from o; the composite is always
     * reset to null, state and instantiator are not copied, and attributes come over only when o
     * is a RecordFile.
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
        
        if (o instanceof org.omg.cwm.resource.record.RecordFile) {
            __name = ((RecordFile)o).getName();
            __visibility = ((RecordFile)o).getVisibility();
            __isSelfDescribing = ((RecordFile)o).isSelfDescribing();
            __recordDelimiter = ((RecordFile)o).getRecordDelimiter();
            __skipRecords = ((RecordFile)o).getSkipRecords();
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
    
    public void set___QualifiedNameImmediatePackage(
            String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null, so refImmediatePackage reports no package for it and may
        // resolve from the qualified name instead.
        if ((immediatePackage != null) &&
                (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * For a chain this → A → B → null, A is added to the empty list, then B is inserted at index
     * 0, giving [B, A].
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        
        // outermost instantiator ends up first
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
        ___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations() {
        // Always true for this class.
        return true;
    }
    
    // -----------------------------------------------------------------------
    // --- RefObject methods
    // -----------------------------------------------------------------------
    public void refSetValue(RefObject feature,Object value) {
        // A null or non-ModelElement feature is ignored without error; otherwise the element's
        // name selects the feature.
        if (feature != null && feature instanceof ModelElement) {
            this.refSetValue(((ModelElement)feature).getName(), value);
        } else {
            return;
        }
    }
    
    /**
     * Attribute values are cast to the field type, so a wrong type throws ClassCastException and a
     * null for isSelfDescribing throws NullPointerException on unboxing; association features do
     * not change the state.
     */
    public void refSetValue(String featureName, Object value) {
        
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isSelfDescribing") == 0) {
            __isSelfDescribing = ((Boolean)value).booleanValue();
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("recordDelimiter") == 0) {
            __recordDelimiter = (java.lang.Integer)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("skipRecords") == 0) {
            __skipRecords = (java.lang.Integer)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // A Collection value adds its members to the live link list, any other value itself.
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued, so the value is cast to Namespace and linked through setNamespace
            // instead of addToLinks.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value);
        } else if (featureName.compareTo("importedElement") == 0) {
            addToLinks(getImportedElement(), value);
        } else if (featureName.compareTo("record") == 0) {
            addToLinks(getRecord(), value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
        
    }
    
    /**
     * Depends on the collection returned by the association query accepting add and addAll.
     */
    private static void addToLinks(Collection links, Object value) {
        if (value instanceof Collection) {
            links.addAll((Collection)value);
        } else {
            links.add(value);
        }
    }
    
    public Object refGetValue(RefObject feature) {
        // The instanceof test also sends a null feature to the null result.
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        } else {
            return null;
        }
    }
    
    /**
     * Mirrors refSetValue: a null name throws InvalidNameException and an unknown name throws
     * InvalidCallException.
     */
    public Object refGetValue(String featureName) {
        
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("isSelfDescribing") == 0) {
            // The boolean field is boxed into a new Boolean on each call.
            return new Boolean(__isSelfDescribing);
        } else if (featureName.compareTo("recordDelimiter") == 0) {
            return __recordDelimiter;
        } else if (featureName.compareTo("skipRecords") == 0) {
            return __skipRecords;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return getOwnedElement();
        } else if (featureName.compareTo("importedElement") == 0) {
            return getImportedElement();
        } else if (featureName.compareTo("record") == 0) {
            return getRecord();
        }
        
        throw new InvalidCallException(featureName, null, "refGetValue");
    }
    
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        // No operations are dispatched; every request returns null and args are ignored.
        return null;
    }
    
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        return null;
    }
    
    
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        
        // objType must be a MofClass or the cast throws ClassCastException.
        MofClass mofClass = (MofClass) objType;
        // The exact match compares the stored qualified name with the encoded form of objType's
        // qualified name.
        flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mofClass.getQualifiedName())) == 0);
        
        if (!flag && considerSubtypes) {
            MofClass metaClass = (MofClass) this.refMetaObject();
            Collection superTypes = metaClass.allSupertypes();
            // Supertypes of this object's own meta-class are compared by raw qualified name, and
            // the loop stops at the first match.
            for (Iterator i = superTypes.iterator(); i.hasNext() && !flag; ) {
                MofClass supertype = (MofClass) i.next();
                flag = flag || mofClass.getQualifiedName().equals(supertype.getQualifiedName());
            }
        }
        
        return flag;
    }
    
    public RefClass refClass() {
        RefPackage pkg = refImmediatePackage();
        
        // For "org.omg.cwm.resource.Record.RecordFile" the class name is "RecordFile"; with no dot
        // lastIndexOf gives -1 and the whole name is used.
        int lastDot = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(lastDot+1);
        
        // Requires a non-null immediate package; when refImmediatePackage returns null, as for the
        // M1 root, this call throws NullPointerException.
        return pkg.refClass(name);
    }
    
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }
    
    public RefFeatured refOutermostComposite() {
        // Returns this object itself and does not follow ___composite.
        return this;
    }
    
    public AssociationsContainer get___AssociationsContainer() {
        // Returns null; association queries go through the repository instead.
        return null;
    }
    
    public void refDelete() {
        // Clearing the composite first detaches this object before any deletion work starts.
        this.___composite = null;
        
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        
        // Owned elements are copied into a separate list so the loop below works on that copy and
        // not on the query result, whose contents depend on links the loop removes.
        c =  (java.util.Collection)this.refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                list.add(ro);
            }
        }
        
        // Appended last so owned elements are deleted and unlinked before this object's own links
        // are removed.
        list.add(this);
        
        // delete owned elements, then drop all links of each including this one
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Skipping this object keeps refDelete from calling itself again.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                this.___repository.removeAllLinksM1(ro);
            }
        }
        
        // The class is resolved through the qualified name and immediate package, which must still
        // be resolvable after the links are gone.
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
        
        
    }

    /**
     * Filled in by the ___location initializer during class initialization.
     */
    static Class baseObjectClass;

    /**
     * ClassNotFoundException is turned into NoClassDefFoundError, an unchecked Error, so it can be
     * called from the static initializer and a missing class makes class initialization fail.
     */
    static Class classForName(String className) {
        try {
        return Class.forName(className);
        } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

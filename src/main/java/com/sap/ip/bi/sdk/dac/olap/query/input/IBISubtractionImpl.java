/*
 * A query-model object for a subtraction, stored in a repository: id, label and description are
 * plain fields, while the minuend and subtrahend are links kept in the repository's associations
 * container and looked up on every read. The attribute setters, the reflective refSetValue and the
 * attribute-setting branch of refGetValue-based toString all work on the same three fields, so
 * both access paths stay consistent. Identity rests on the mofId: equals and hashCode use only it,
 * and the repository must be attached before any link, meta-object, package or delete call, since
 * those dereference it.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class IBISubtractionImpl implements Serializable, IMMRObject, IBISubtraction {

    static final long serialVersionUID = 257483844L;

    // cached class object used for the logging location
    static Class refBaseObjectClass;

    /**
     * Computed once at class initialization; refBaseObjectClass is filled on first use through
     * classForName, so a missing JMI reflect class fails class loading with NoClassDefFoundError.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    /**
     * The sole identity of the object for equals and hashCode; it stays null after the no-argument
     * constructor until set___MofId or ___copy assigns it, and both methods dereference it.
     */
    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is not serialized; after deserialization it must be set again through
     * set___Repository before the minuend or subtrahend accessors, refMetaObject, refClass or
     * refDelete are used.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Cleared again by ___copy and refDelete; only set___ImmediateComposite gives it a value.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Lazily resolved cache: refImmediatePackage fills it from ___qualifiedNameImmediatePackage
     * when it is still null.
     */
    protected transient RefPackage ___immediatePackage = null;

    // attributes
    private String __id;
    private String __label;
    private String __description;

    // public default constructor
    public IBISubtractionImpl() {
    }

    /**
     * Gives the object a freshly created mofId; ___state stays NEW because no setter is called.
     */
    public IBISubtractionImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    // ID Property
    public String getId() {
        return this.__id;
    }

    /**
     * Each attribute setter merges STATE_CHANGED into the current state through set___State rather
     * than overwriting it, so the resulting state is decided by StateEnum.changeState.
     */
    public void setId(String newValue) {
        this.__id = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    // Label Property
    public String getLabel() {
        return this.__label;
    }

    public void setLabel(String newValue) {
        this.__label = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    // Description Property
    public String getDescription() {
        return this.__description;
    }

    public void setDescription(String newValue) {
        this.__description = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    // Minuend Property
    public IBIInputReference getMinuend() {
        // Queries associations container 1 for the minuend association with this object as first
        // end and returns the first element found, or null when the list is null or empty.
        List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceMinuend",this);

        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (IBIInputReference)o;
    }

    public void setMinuend(IBIInputReference newValue) {
        // The link lives in the repository, not in this object, and unlike the attribute setters
        // this does not touch ___state.
        this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceMinuend", this, newValue);
    }

    // Subtrahend Property
    public IBIInputReference getSubtrahend() {
        // Same lookup as getMinuend, against the subtrahend association; null when no link exists.
        List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceSubtrahend",this);

        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (IBIInputReference)o;
    }

    public void setSubtrahend(IBIInputReference newValue) {
        // Stored as a repository link like the minuend, without a state change.
        this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceSubtrahend", this, newValue);
    }

    // additional Constructor
    public IBISubtractionImpl(IRepository repository, String id, String label, String description) {
        // Fields are assigned directly instead of through the setters, so a freshly built object
        // keeps state NEW.
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__id = id;
        this.__label = label;
        this.__description = description;
    }

    // toString method
    public String toString() {
        // Builds "qualifiedName::mofId(id='...',label='...',description='...',)" including the
        // trailing comma; a value longer than 20 characters is cut to its first 20 and suffixed
        // with "...", so a 25-character id shows 20 characters plus "...", and a null value prints
        // as null.
        final int maxValueLen = 20;
        String str = this.___qualifiedName+"::"+this.___mofId+"(";
        Object atrV = this.refGetValue("id");
        String atrValue = (atrV==null) ? null : atrV.toString();
        if ((atrValue!=null) && (atrValue.length()>maxValueLen)) {
            atrValue = atrValue.substring(0,maxValueLen)+"...";
        }
        str += "id='"+atrValue+"'";
        str += ',';
        atrV = this.refGetValue("label");
        atrValue = (atrV==null) ? null : atrV.toString();
        if ((atrValue!=null) && (atrValue.length()>maxValueLen)) {
            atrValue = atrValue.substring(0,maxValueLen)+"...";
        }
        str += "label='"+atrValue+"'";
        str += ',';
        atrV = this.refGetValue("description");
        atrValue = (atrV==null) ? null : atrV.toString();
        if ((atrValue!=null) && (atrValue.length()>maxValueLen)) {
            atrValue = atrValue.substring(0,maxValueLen)+"...";
        }
        str += "description='"+atrValue+"'";
        str += ',';
        str += ")";
        return str;
    }

    // implement object, referenceODI methods
    public RefObject refMetaObject() {
        // Resolves the meta object by this type's fully qualified name in the M2 layer, so the
        // repository must also implement IRepositoryM2.
        return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction", false);
    }

    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as no package (null); an uncached one
        // is resolved from its qualified name only when that name is present and is not the root
        // name, then cached for later calls.
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        // When there is no immediate package, or it is the root, the object itself is returned as
        // the outermost package; otherwise the immediate package's own outermost package is used
        // when it is non-null, else the immediate package.
        RefPackage rp = this.refImmediatePackage();
        // Skip package root
        if (rp == null) {
            return (RefPackage)this;
        }
        else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return (RefPackage)this;
            }
        }
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    // refVerify
    public Collection refVerifyConstraints(boolean deepVerify) {
        // Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed
        // through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // implement comparaison methods
    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    public boolean equals(Object other) {
        // Accepts either another RefBaseObject or a bare mofId String; for example equals("abc")
        // is true when this mofId is "abc", and any other argument type leaves otherMofId null and
        // yields false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals for RefBaseObject arguments because both use only the mofId.
        return this.___mofId.hashCode();
    }

    // implement stateencoded methods
    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return this.___state;
    }

    public void set___State(StateEnum state) {
        // The new state is combined with the current one by StateEnum.changeState, so requesting
        // STATE_CHANGED does not necessarily replace the old state.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    // implement jmi methods
    public String get___GeneratorVersion() {
        return "1.1.1";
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

    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    public void ___copy(IMMRObject o) {
        // Copies identity, repository, naming, package and audit data; ___state, ___instantiator
        // and ___metaObject are left as they were, and the three attributes are copied only when
        // the source is also an IBISubtraction.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // Unlike the other fields, the composite is not taken from the source but explicitly
        // cleared.
        this.___composite = null; // must be null
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        if (o instanceof IBISubtraction) {
            this.__id = ((IBISubtraction)o).getId();
            this.__label = ((IBISubtraction)o).getLabel();
            this.__description = ((IBISubtraction)o).getDescription();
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

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, so every caller sees the root as having no
        // immediate package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each one at the front, so the list runs
        // from the outermost instantiator to the direct one; for a chain where A instantiated this
        // and B instantiated A the result is [B, A], and it is empty when there is no
        // instantiator.
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent=this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0,parent);
            }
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
        return false;
    }

    // implement reflect methods
    public void refSetValue(RefObject feature, Object value) {
        // A null or non-ModelElement feature is ignored silently instead of raising an error.
        if (feature == null || !(feature instanceof ModelElement)) {
            return;
        }
        this.refSetValue(((ModelElement)feature).getName(), value);
    }

    public void refSetValue(String featureName, Object value) {
        // Dispatches on the exact feature name; a null name raises InvalidNameException, an
        // unknown one InvalidCallException, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("id") == 0) {
            this.__id = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("label") == 0) {
            this.__label = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("description") == 0) {
            this.__description = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("minuend") == 0) {
            // The two link features go through the association setters and, unlike the attribute
            // branches, do not change ___state.
            this.setMinuend((IBIInputReference)value);
        }
        else if (featureName.compareTo("subtrahend") == 0) {
            this.setSubtrahend((IBIInputReference)value);
        }
        else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null rather than an exception, unlike the
        // name-based overload.
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Recognizes the same five feature names as refSetValue; the link features are read live from
     * the repository.
     */
    public Object refGetValue(String featureName) {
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
        else if (featureName.compareTo("minuend") == 0) {
            return this.getMinuend();
        }
        else if (featureName.compareTo("subtrahend") == 0) {
            return this.getSubtrahend();
        }
        else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // Returns null for every requested operation, whatever the arguments.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        // objType must be a MofClass or the cast throws; the exact-type test compares this
        // object's stored qualified name with the encoded form of the given type's name.
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
        // For subtypes, the supertypes of this object's meta object are scanned, comparing
        // unencoded qualified names, and the loop stops at the first match.
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass)this.refMetaObject();
            for (Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();i.hasNext() && !flag;) {
                MofClass mcs = (MofClass)i.next();
                flag = flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // With no immediate package, the class is looked up by its qualified name in the M1
        // top-level package.
        if (p == null) {
            return ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refClass(this.___qualifiedName);
        }
        // Character 46 is '.', so the simple class name is the part after the last dot.
        int n = this.___qualifiedName.lastIndexOf(46);
        String name = this.___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return this.___composite;
    }

    public RefFeatured refOutermostComposite() {
        // Always returns this object, regardless of any immediate composite.
        return (RefFeatured)this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void refDelete() {
        // Clears the composite first, then removes every M1 link of this object; the work list
        // holds only this object, so the nested refDelete branch is not reached.
        this.___composite = null;
        java.util.List list = new LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;
        list.add(this);
        for (i = list.iterator(); i.hasNext();) {
            ro = (RefObject)i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                // remove from all associations container
                ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
            }
        }
        // Runs after the links are removed; refClass needs the qualified name and package data to
        // find the class that deregisters this instance.
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
     * inside the static field initializer.
     */
    static Class classForName(String className) {
        Class result;
        try {
            result = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return result;
    }
}

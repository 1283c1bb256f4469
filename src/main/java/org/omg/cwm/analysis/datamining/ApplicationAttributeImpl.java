/*
 * Holds one application attribute of the data-mining metamodel as a repository object. Its ten
 * attribute values live in private fields. Its dependency, constraint, importer, namespace, owner
 * and type references are stored as links in the repository's associations container 1 and are
 * queried on each read. Each of the ten attribute setters stores a value and then records a change
 * through set___State, and setMultiplicity and setInitialValue also claim their value as a
 * composed part of this object. The reflective refGetValue and refSetValue map a feature name onto
 * those same fields and links, and toString reads its values through refGetValue. Identity is the
 * MOF id, which drives equals and hashCode; refDelete removes the composed parts, asks the
 * repository to drop their links and this object's, and finally deletes the instance held by its
 * RefClass.
 */
package org.omg.cwm.analysis.datamining;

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
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The transient fields (repository, state, meta object, composite, instantiator and immediate
 * package) are skipped by serialization and come back null after deserialization, because field
 * initializers of a Serializable class do not run then. So ___state holds null rather than
 * STATE_NEW, and set___Repository must be called before any reference getter, refMetaObject or
 * refDelete works on a deserialized copy.
 */
public class ApplicationAttributeImpl implements Serializable, IMMRObject, ApplicationAttribute {
    
    /**
     * Fixed explicitly so that serialized instances stay readable after recompilation; changing it
     * makes previously serialized objects fail to deserialize.
     */
    static final long serialVersionUID = -1859894388L;
    
    //Constructors
    public ApplicationAttributeImpl () {
    }
    
    /**
     * Creates a fresh MOF id through Repository.createMofId; ___state starts at STATE_NEW from its
     * field initializer, so is___New reports true until set___State changes it.
     */
    public ApplicationAttributeImpl (IRepository repository) {
        this.___repository = repository;
        
        ___mofId = Repository.createMofId();
    }
    
    //Attributes
    private java.lang.String __name;
    public java.lang.String getName() {
        return __name;
    }
    
    /**
     * Like each of the ten attribute setters, this stores the value and then calls
     * set___State(STATE_CHANGED). The resulting state comes from StateEnum.changeState applied to
     * the current state, so it is not necessarily STATE_CHANGED. No null check is made.
     */
    public void setName(java.lang.String newValue) {
        this.__name = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private VisibilityKind __visibility;
    public VisibilityKind getVisibility() {
        return __visibility;
    }
    
    public void setVisibility(VisibilityKind newValue) {
        this.__visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    /**
     * Explicit null initializers here match the default for reference fields; all ten attribute
     * fields start null unless the full constructor or ___copy fills them.
     */
    private ScopeKind __ownerScope = null;
    public ScopeKind getOwnerScope() {
        return __ownerScope;
    }
    
    public void setOwnerScope(ScopeKind newValue) {
        this.__ownerScope = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private ChangeableKind __changeability;
    public ChangeableKind getChangeability() {
        return __changeability;
    }
    
    public void setChangeability(ChangeableKind newValue) {
        this.__changeability = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private Multiplicity __multiplicity = null;
    public Multiplicity getMultiplicity() {
        return __multiplicity;
    }
    
    /**
     * A multiplicity is a composed part and may have only one immediate composite. If the value
     * already reports a composite other than this object, CompositionViolationException is thrown
     * before the field or state changes. A value with no composite, or already composed by this
     * object, is claimed by setting its composite to this. Passing null skips the check and clears
     * the field. A non-null value must implement both RefObject and IMMRObject, or a cast fails
     * with ClassCastException.
     */
    public void setMultiplicity(Multiplicity newValue) {
        if (newValue != null) {
            // Example: a Multiplicity already set on another attribute B reports B here, so
            // assigning it to this object throws; assigning it to this object a second time
            // passes, because its composite is this same object.
            if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this ) {
                throw new CompositionViolationException(newValue, null);
            }
            
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }
        
        this.__multiplicity = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private OrderingKind __ordering = null;
    public OrderingKind getOrdering() {
        return __ordering;
    }
    
    public void setOrdering(OrderingKind newValue) {
        this.__ordering = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private ScopeKind __targetScope = null;
    public ScopeKind getTargetScope() {
        return __targetScope;
    }
    
    public void setTargetScope(ScopeKind newValue) {
        this.__targetScope = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private Expression __initialValue;
    public Expression getInitialValue() {
        return __initialValue;
    }
    
    /**
     * Applies the same single-composite rule as setMultiplicity to the initial-value expression:
     * it throws if another object already composes the value, and otherwise makes this object its
     * composite before storing it.
     */
    public void setInitialValue(Expression newValue) {
        if (newValue != null) {
            if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this ) {
                throw new CompositionViolationException(newValue, null);
            }
            
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }
        
        this.__initialValue = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private AttributeUsage __usageType;
    public AttributeUsage getUsageType() {
        return __usageType;
    }
    
    public void setUsageType(AttributeUsage newValue) {
        this.__usageType = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    private AttributeType __attributeType;
    public AttributeType getAttributeType() {
        return __attributeType;
    }
    
    public void setAttributeType(AttributeType newValue) {
        this.__attributeType = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }
    
    
    //References
    
    public Collection getClientDependency() {
        // Reads links of the client-dependency association in which this object is the first end.
        // refSetValue adds new client dependencies into the collection returned here through
        // addToLinks.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
    }
    
    /**
     * Constraint links are queried with this object as the first end, the same way as client
     * dependencies.
     */
    public Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
    }
    
    /**
     * Importers are also read with this object as the first end of their association.
     */
    public Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
    }
    
    /**
     * The ownership association is treated as single-valued: only the first element of the query
     * result is returned. If several links exist, the rest are ignored, and a null or empty result
     * gives null.
     */
    public Namespace getNamespace() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
        
        Object o = null;
        if(list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace)o;
    }
    
    /**
     * Adds a link with this object as the first end, the same end that getNamespace queries.
     */
    public void setNamespace(Namespace newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
    }
    
    
    /**
     * This object is the second end of the classifier-feature association, so the owner is read
     * with querySecondEnd, unlike namespace and type. The first element found is returned, or null
     * when there is none.
     */
    public Classifier getOwner() {
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
        
        Object o = null;
        if(list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Classifier)o;
    }
    
    /**
     * Passes the classifier as the first end and this object as the second, matching the end
     * getOwner queries; swapping the arguments would store a link that getOwner never finds.
     */
    public void setOwner(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature",newValue,this);
    }
    
    
    /**
     * Type is read with this object as the first end of the structural-feature-type association,
     * returning the first linked classifier or null.
     */
    public Classifier getType() {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this);
        
        Object o = null;
        if(list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Classifier)o;
    }
    
    /**
     * Adds the type link with this object first, matching the end getType queries.
     */
    public void setType(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this,newValue);
    }
    
    /**
     * Generates a new MOF id and assigns all ten attribute fields directly rather than through the
     * setters. So ___state stays STATE_NEW and no composite is recorded on the given multiplicity
     * or initial value. Reference features such as namespace and type are not set by this
     * constructor.
     */
    public ApplicationAttributeImpl(IRepository repository, java.lang.String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, AttributeUsage usageType, AttributeType attributeType) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
        
        this.__name = name;
        this.__visibility = visibility;
        this.__ownerScope = ownerScope;
        this.__changeability = changeability;
        this.__multiplicity = multiplicity;
        this.__ordering = ordering;
        this.__targetScope = targetScope;
        this.__initialValue = initialValue;
        this.__usageType = usageType;
        this.__attributeType = attributeType;
        
    }
    
    //Methods
    public String toString() {
        // Builds qualifiedName::mofId(name='...',visibility='...',...,attributeType='...') from
        // the ten attribute values only, leaving reference features out. Each value is read with
        // refGetValue and turned into text with its own toString; a null value is printed as null.
        String str;
        // Longer values are cut to this many characters and followed by three dots. Example: the
        // 25-character name abcdefghijklmnopqrstuvwxy is shown as name='abcdefghijklmnopqrst...',
        // while a name of exactly 20 characters is shown unchanged.
        int maxValueLen = 20;
        
        java.lang.Object atrV;
        java.lang.String atrValue = null;
        
        // If the qualified name has not been set yet, string concatenation prints null in its
        // place.
        str = ___qualifiedName + "::" + ___mofId + "(";
        
        atrV = this.refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name='" + atrValue + "'";
        str = str + ',';
        
        
        atrV = this.refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("ownerScope");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "ownerScope='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("changeability");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "changeability='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("multiplicity");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "multiplicity='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("ordering");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "ordering='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("targetScope");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "targetScope='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("initialValue");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "initialValue='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("usageType");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "usageType='" + atrValue + "'";
        str = str + ',';
        
        atrV = this.refGetValue("attributeType");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "attributeType='" + atrValue + "'";
        // The last value is followed by the closing parenthesis instead of a comma, so the listing
        // ends without a trailing separator.
        str = str + ")";
        return str;
        
    }
    
    //Model specific stuff
    public RefObject refMetaObject() {
        // Looks the metaobject up in the repository by its qualified name on every call rather
        // than caching it, always passing false as the second argument.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ApplicationAttribute",false);
    }
    
    /**
     * Resolves the package lazily. A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is
     * reported as null, and any other cached package is returned as is. With nothing cached, a
     * stored package name other than that root name is resolved through the repository's top-level
     * M1 package. When the stored name is null or the root name, null is returned.
     */
    public RefPackage refImmediatePackage() {
        if(___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // The resolved package is kept in the transient field, so this lookup runs again
                // only when nothing is cached, for example after deserialization.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
        
    }
    
    /**
     * Climbs from the immediate package. Without one, or when it is the root package, the
     * repository's top-level M1 package is the answer. Otherwise the package's own
     * refOutermostPackage is asked, and the immediate package itself is kept if that call returns
     * null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if(rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }
    
    public String refMofId() {
        return ___mofId;
    }
    
    //external repository calls
    
    public Collection refVerifyConstraints(boolean deepVerify) {
        // Constraint checking is delegated to a freshly created Verifyer on each call, which
        // receives this object and the deepVerify flag unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
    
    //SAP specific attributes
    
    // cached class object used to look up the logging location
    static Class refBaseObjectClass;
    
    /**
     * Initialized once during class loading. The RefBaseObject class is loaded through
     * classForName and cached in refBaseObjectClass, and its logging location is shared by all
     * instances. If that class cannot be loaded, NoClassDefFoundError makes this class fail to
     * initialize.
     */
    protected static final Location ___location =
            Utilities.getUtilities().getLocation(
            (refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
            );
    /**
     * The MOF id is this object's identity for equals and hashCode. The constructors that take a
     * repository generate it, while the no-argument constructor leaves it null until set___MofId
     * or ___copy fills it.
     */
    protected String ___mofId;
        /**
         * After construction only set___State changes this field, and set___State always goes
         * through StateEnum.changeState.
         */
        protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    //the version, used in the metamodel
    protected final String ___generatorVersion = "1.1.1";
    
    //the repository, which the object (metamodel) belongs to
    protected transient IRepository ___repository;
    
    //the RefObject, which represents this Object in the metamodel
    protected transient RefObject ___metaObject;
    
    //the composite
    protected transient RefFeatured ___composite = null;
    
    //the real instantiator, if not equal to metaobject
    protected transient IMMRObject ___instantiator;
    
    //last changed at, created at, ...
    protected String ___createdAt;
    /**
     * These audit values are plain strings set and read through their accessors and copied by
     * ___copy; no format is enforced here.
     */
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    /**
     * Stored and copied as an int with no range check.
     */
    protected int ___deprecated;
    
    //the complete qualified name (incl. outermost package)
    protected String ___qualifiedName;
    
    //the complete qualified name of the immediate package
    protected String ___qualifiedNameImmediatePackage;
    
    //the immediate package
    protected transient RefPackage ___immediatePackage = null;
    
    public IRepository get___Repository() {
        return ___repository;
    }
    
    /**
     * Every reference getter and setter goes through this repository, so it must be set before any
     * link is read or written.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
    
    /**
     * Equality is by MOF id only. Another RefBaseObject matches when its refMofId is equal, and a
     * String matches when it is that id. Any other argument, including null, leaves otherMofId
     * null, and String.equals(null) gives false. So obj.equals(obj.refMofId()) is true, while the
     * id string's own equals returns false for obj. ___mofId must be non-null here.
     */
    public boolean equals(Object other) {
        java.lang.String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    /**
     * Hashes the MOF id, so objects that are equal as RefBaseObjects land in the same bucket; the
     * id must not change while the object sits in a hash-based collection.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }
    
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }
    
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }
    
    public StateEnum get___State() {
        return ___state;
    }
    
    /**
     * Does not assign the requested state directly; StateEnum.changeState combines it with the
     * current state to produce the new value.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state,state);
    }
    
    
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }
    
    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }
    
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }
    
    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }
    
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }
    
    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    
    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    public void set___Release(String release) {
        this.___release = release;
    }
    
    public java.lang.String get___Release() {
        return ___release;
    }
    
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }
    
    public int get___Deprecated() {
        return ___deprecated;
    }
    
    /**
     * Only records the composite. setMultiplicity and setInitialValue call this on the value they
     * store, and refImmediateComposite returns what is recorded here.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }
    
    
    /**
     * Copies identity, repository, package names, cached package and audit fields from o. Only
     * when o is an ApplicationAttribute are the ten attribute values also copied through its
     * getters. The composite is reset to null rather than copied, and state, instantiator and meta
     * object keep their current values. Attribute values are shared object references, not
     * duplicates, so a multiplicity or initial value copied here still reports its earlier
     * composite.
     */
    public void ___copy(IMMRObject o) {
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
        
        // For any other IMMRObject only the common metadata above is copied, and the ten attribute
        // fields keep their current values.
        if (o instanceof org.omg.cwm.analysis.datamining.ApplicationAttribute) {
            this.__name = ((ApplicationAttribute) o).getName();
            this.__visibility = ((ApplicationAttribute) o).getVisibility();
            this.__ownerScope = ((ApplicationAttribute) o).getOwnerScope();
            this.__changeability = ((ApplicationAttribute) o).getChangeability();
            this.__multiplicity = ((ApplicationAttribute) o).getMultiplicity();
            this.__ordering = ((ApplicationAttribute) o).getOrdering();
            this.__targetScope = ((ApplicationAttribute) o).getTargetScope();
            this.__initialValue = ((ApplicationAttribute) o).getInitialValue();
            this.__usageType = ((ApplicationAttribute) o).getUsageType();
            this.__attributeType = ((ApplicationAttribute) o).getAttributeType();
        }
    }
    
    public java.lang.String get___MofId() {
        return ___mofId;
    }
    
    public void set___MofId(java.lang.String mofId) {
        this.___mofId = mofId;
    }
    
    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    public void set___QualifiedName(java.lang.String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * A package whose qualified name is MOF_PACKAGE_M1_ROOT is stored as null instead. A non-null
     * package must implement IMMRObject and report a non-null qualified name, or the cast or the
     * equals call fails.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * Walks the instantiator chain from this object's instantiator upward, inserting each one at
     * the front, so the result runs from the farthest instantiator to the nearest. Example: this,
     * then A, then B, then null gives [B, A]. The chain must end in null; a cycle would never
     * terminate.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent= get___Instantiator();
        while(parent != null) {
            // Adding to an empty list and inserting at index 0 have the same effect, and both keep
            // the farthest-first order.
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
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
    
    /**
     * A null feature, or one that is not a ModelElement, is ignored silently; otherwise the
     * feature's name selects the field or link, as in refSetValue(String).
     */
    public void refSetValue(RefObject feature, java.lang.Object value) {
        if (feature == null || !(feature instanceof ModelElement)) {
            return;
        }
        
        refSetValue(((ModelElement)feature).getName(), value);
        return;
    }
    
    /**
     * Dispatches on the exact feature name. The ten attribute names cast and assign the value
     * directly and then record a change, without the composite check or claim that setMultiplicity
     * and setInitialValue make. Multi-valued references add to their link collections, and
     * single-valued ones delegate to their setters. A value of the wrong type raises
     * ClassCastException, a null name InvalidNameException, and an unknown name
     * InvalidCallException.
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("ownerScope") == 0) {
            __ownerScope = (ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("changeability") == 0) {
            __changeability = (ChangeableKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("multiplicity") == 0) {
            __multiplicity = (Multiplicity) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("ordering") == 0) {
            __ordering = (OrderingKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("targetScope") == 0) {
            __targetScope = (ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("initialValue") == 0) {
            __initialValue = (Expression) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("usageType") == 0) {
            __usageType = (AttributeUsage) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("attributeType") == 0) {
            __attributeType = (AttributeType) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // The value goes into the collection returned by getClientDependency, and unlike the
            // attribute branches no state change is recorded.
            addToLinks(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references go through their setters, which add a repository link; the
            // cast fails with ClassCastException for a value of another type.
            setNamespace((Namespace)value);
        }
        else if (featureName.compareTo("owner") == 0) {
            setOwner((Classifier)value);
        }
        else if (featureName.compareTo("type") == 0) {
            setType((Classifier)value);
        }
        else {
            throw new InvalidCallException(featureName,null,"refSetValue()");
        }
    }

    /**
     * A Collection value is added element by element; anything else, null included, is added as a
     * single element. Example: a list of two constraints adds two entries, while one constraint
     * alone adds one.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }
    
    /**
     * Returns null for a null feature or one that is not a ModelElement, since instanceof is false
     * for null; otherwise it looks up the value by the feature's name.
     */
    public Object refGetValue(RefObject feature) {
        if (!(feature instanceof ModelElement)) {
            return null;
        }
        
        return refGetValue(((ModelElement)feature).getName());
    }
    
    
    /**
     * Uses the same name set as refSetValue. Attributes come from fields, multi-valued references
     * return the queried collections, and namespace, owner and type return the first linked object
     * or null. A null name throws InvalidNameException and an unknown name throws
     * InvalidCallException, so a null result means an unset value rather than an unknown feature.
     */
    public Object refGetValue(java.lang.String featureName) {
        java.lang.Object obj = null;
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        
        if (featureName.compareTo("name") == 0) {
            obj = __name;
        }
        else if (featureName.compareTo("visibility") == 0) {
            obj = __visibility;
        }
        else if (featureName.compareTo("ownerScope") == 0) {
            obj = __ownerScope;
        }
        else if (featureName.compareTo("changeability") == 0) {
            obj = __changeability;
        }
        else if (featureName.compareTo("multiplicity") == 0) {
            obj = __multiplicity;
        }
        else if (featureName.compareTo("ordering") == 0) {
            obj = __ordering;
        }
        else if (featureName.compareTo("targetScope") == 0) {
            obj = __targetScope;
        }
        else if (featureName.compareTo("initialValue") == 0) {
            obj = __initialValue;
        }
        else if (featureName.compareTo("usageType") == 0) {
            obj = __usageType;
        }
        else if (featureName.compareTo("attributeType") == 0) {
            obj = __attributeType;
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            obj = getClientDependency();
        }
        else if (featureName.compareTo("constraint") == 0) {
            obj = getConstraint();
        }
        else if (featureName.compareTo("importer") == 0) {
            obj = getImporter();
        }
        else if (featureName.compareTo("namespace") == 0) {
            obj = getNamespace();
        }
        else if (featureName.compareTo("owner") == 0) {
            obj = getOwner();
        }
        else if (featureName.compareTo("type") == 0) {
            obj = getType();
        }
        else {
            throw new InvalidCallException(featureName,null,"refGetValue");
        }
        return obj;
    }
    
    /**
     * No operations are dispatched: every request returns null and no RefException is thrown.
     */
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        return null;
    }
    
    
    /**
     * Lookup by operation name behaves the same way and returns null.
     */
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws RefException {
        return null;
    }
    
    
    /**
     * First compares this object's qualified name with the encoded qualified name of objType,
     * which must be a MofClass or the cast fails. Only if that misses and subtypes are considered
     * does it scan the supertypes of this object's metaobject. It compares their qualified names
     * with objType's unencoded qualified name and stops at the first match. With considerSubtypes
     * false, only the exact class matches.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) this.refMetaObject();
            Collection c = mo.allSupertypes();
            Iterator i = c.iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();
                flag = flag || mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
        
    }
    
    
    /**
     * Takes the text after the last dot of the qualified name as the class name and looks it up in
     * the immediate package. Example: a.b.ApplicationAttribute gives ApplicationAttribute; with no
     * dot, lastIndexOf returns -1 and the whole name is used. The immediate package must resolve
     * to non-null, or p.refClass throws NullPointerException.
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }
    
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }
    
    /**
     * Returns this object itself without following ___composite.
     */
    public RefFeatured refOutermostComposite() {
        return this;
    }
    
    /**
     * Returns null; this object's links are reached through the repository's associations
     * container by the reference getters instead.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    /**
     * Order matters here. The composed multiplicity and initial value are read before their fields
     * are cleared, or they would be lost. Each composed part is then deleted and its links
     * removed, and this object's links are removed last in the loop. Finally the instance is
     * deleted from its RefClass, which needs the immediate package to resolve.
     */
    public void refDelete() {
        // remove myself from parent
        this.___composite = null;
        
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        
        RefObject ro = null;
        
        // delete attribute relationships
        ro = (RefObject) this.refGetValue("multiplicity");
        if (ro != null) {
            list.add(ro);
        }
        // Clearing through refSetValue also records a change in ___state before deletion
        // continues.
        this.refSetValue("multiplicity", null);
        ro = (RefObject) this.refGetValue("initialValue");
        if (ro != null) {
            list.add(ro);
        }
        this.refSetValue("initialValue", null);
        
        //add myself to list of objects to be deleted
        list.add(this);
        
        //iterate through list and delete objects (incl. composite objects)
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Compared by MOF id through equals. This object is in the list only so that its
                // links get removed, and calling refDelete on it here would recurse.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                // Asks the repository to remove the M1 links of each listed object, this one
                // included.
                ___repository.removeAllLinksM1(ro);
            }
        }
        
        // delete RefClass instance
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance((RefObject)this);
        
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
     * the static initializer of ___location can call it without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Implements a multidimensional dimensioned object as a repository-managed JMI object. Its plain
 * attributes (name, visibility, scopes, changeability, ordering, multiplicity, initial value) live
 * in fields. Its relations to namespace, owner, type, dimensions, schema, dependencies,
 * constraints and importers are read and written through the repository's association container
 * under fixed association names. The reflective refGetValue and refSetValue dispatch on the
 * feature name, and toString and refDelete work through them. Identity for equals and hashCode
 * rests only on the MOF id, which the repository constructors create and which ___copy or
 * set___MofId can replace.
 */
package org.omg.cwm.resource.multidimensional;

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
 * The transient fields (state, repository, meta object, composite, instantiator, immediate
 * package) come back null after Java deserialization, because field initializers do not run then.
 * set___Repository has to be called again before any association getter or setter is used.
 */
public  class DimensionedObjectImpl implements Serializable, IMMRObject, DimensionedObject {
    static final long serialVersionUID = -1511685052L;
    /**
     * While the class initializes, refBaseObjectClass is still null, so classForName runs once
     * here and its result is stored in that static field before the logging location is looked up
     * for it.
     */
    protected static final Location ___location = 
        Utilities.getUtilities().getLocation(
            DimensionedObjectImpl.refBaseObjectClass ==  null? 
                DimensionedObjectImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
                :
                DimensionedObjectImpl.refBaseObjectClass
        );
    /**
     * equals, hashCode and refMofId all read this value. The no-argument constructor leaves it
     * null until set___MofId or ___copy assigns it.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW. Later values are produced only through set___State, which merges the
     * requested state with the current one.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Every association getter and setter, refMetaObject and the package lookups go through this
     * repository, so it must be set before any of them is called.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite when another object takes this one as a part, and read by
     * refImmediateComposite. ___copy and refDelete reset it to null.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link that get___ListOfInstantiators follows upward until it reaches null.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * This and the other audit strings below are only stored, returned and carried over by
     * ___copy. The code here never interprets them.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * toString uses this as its prefix. refIsInstanceOf compares it with the encoded name of the
     * requested type, and refClass takes the segment after its last dot as the class name.
     */
    protected String ___qualifiedName;
    /**
     * refImmediatePackage resolves the package lazily from this name. The value
     * "MOF_PACKAGE_M1_ROOT" counts as having no package.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage. set___ImmediatePackage stores
     * null when it is given the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;
// attributes
    private String __name;
    private VisibilityKind __visibility;
    private ScopeKind __ownerScope = null;
    private ChangeableKind __changeability;
    /**
     * Multiplicity and initialValue are treated as owned parts: their setters attach this object
     * as the part's composite, and refDelete deletes them together with this object.
     */
    private Multiplicity __multiplicity = null;
    private OrderingKind __ordering = null;
    private ScopeKind __targetScope = null;
    private Expression __initialValue;
 static Class refBaseObjectClass;

// Constructors
    public DimensionedObjectImpl() {
    }

    /**
     * Gives the new object a fresh MOF id from the repository and leaves every attribute unset, so
     * the state stays STATE_NEW.
     */
    public DimensionedObjectImpl (IRepository repository) {
        this.___repository = repository;
        ___mofId=Repository.createMofId();
    }

// operations
    public String getName() {
        return __name;
    }

    public void setName(String newValue) {
        __name = newValue;
        // Marks the whole object changed. Which attribute changed is not recorded, and every other
        // attribute setter does the same.
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public ScopeKind getOwnerScope() {
        return __ownerScope;
    }

    public void setOwnerScope(ScopeKind newValue) {
        __ownerScope = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public ChangeableKind getChangeability() {
        return __changeability;
    }

    public void setChangeability(ChangeableKind newValue) {
        __changeability = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Multiplicity getMultiplicity() {
        return __multiplicity;
    }

    public void setMultiplicity(Multiplicity newValue) {
        if (newValue != null)  {
            // A part may have only one composite. If m already belongs to object A, then
            // A.setMultiplicity(m) passes and B.setMultiplicity(m) throws. A value with no
            // composite is attached to this object. A null value skips the check and just clears
            // the field.
            if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        __multiplicity = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public OrderingKind getOrdering() {
        return __ordering;
    }

    public void setOrdering(OrderingKind newValue) {
        __ordering = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public ScopeKind getTargetScope() {
        return __targetScope;
    }

    public void setTargetScope(ScopeKind newValue) {
        __targetScope = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Expression getInitialValue() {
        return __initialValue;
    }

    public void setInitialValue(Expression newValue) {
        if (newValue != null)  {
            // Same single-composite rule as setMultiplicity: an Expression owned by another object
            // is rejected, and an unowned or already-owned-by-this Expression is attached here.
            if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        __initialValue = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public Collection getClientDependency() {
 		    // Queries association container 1 with this object at the first end.
 		    // refSetValue("clientDependency") adds new members to the collection returned here.
 		    return ___repository.getAssociationsContainer(1). queryFirstEnd ("org.omg.cwm.objectmodel.Core.DependencyClient" , this);
    }

    public Collection getConstraint() {
 		    return ___repository.getAssociationsContainer(1). queryFirstEnd ("org.omg.cwm.objectmodel.Core.ElementConstraint" , this);
    }

    public Collection getImporter() {
 		    return ___repository.getAssociationsContainer(1). queryFirstEnd ("org.omg.cwm.objectmodel.Core.ImportedElements" , this);
    }

    public Namespace getNamespace() {
        // Single-valued read: the first element of the query result is returned. A null or empty
        // result yields null, and any further links are ignored.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return ((Namespace) o);
    }

    public void setNamespace(Namespace newValue) {
        // Only adds a link and does not remove an earlier one, so getNamespace returns whichever
        // element the container lists first.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public Classifier getOwner() {
        // Reads the second end, which matches setOwner adding the link as (owner, this).
        // Namespace, type and schema are instead added as (this, value) and read with
        // queryFirstEnd.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return ((Classifier) o);
    }

    public void setOwner(Classifier newValue) {
        // As with setNamespace, a link is added and no existing owner link is removed.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
    }

    public Classifier getType() {
        // The same first-element-or-null pattern as getNamespace, read from the
        // StructuralFeatureType association.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return ((Classifier) o);
    }

    public void setType(Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
    }

    public Collection getDimension() {
 		    // This object sits at the second end of this association. refSetValue("dimension")
 		    // adds to the returned collection.
 		    return ___repository.getAssociationsContainer(1). querySecondEnd ("org.omg.cwm.resource.Multidimensional.DimensionsReferenceDimensionedObjects" , this);
    }

    public Schema getSchema() {
        // At most one schema is reported, taken from the first element of the query result, or
        // null if there is none.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensionedObjects", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return ((Schema) o);
    }

    public void setSchema(Schema newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensionedObjects", this, newValue);
    }

// Constructor
    public DimensionedObjectImpl(IRepository repository, String __Name, VisibilityKind __Visibility, ScopeKind __OwnerScope, ChangeableKind __Changeability, Multiplicity __Multiplicity, OrderingKind __Ordering, ScopeKind __TargetScope, Expression __InitialValue) {
        this.___repository = repository;
        // Fields are assigned directly rather than through the setters, so ___state remains
        // STATE_NEW after construction.
        ___mofId=Repository.createMofId();
        this.__name = __Name;
        this.__visibility = __Visibility;
        this.__ownerScope = __OwnerScope;
        this.__changeability = __Changeability;
        this.__multiplicity = __Multiplicity;
        this.__ordering = __Ordering;
        this.__targetScope = __TargetScope;
        this.__initialValue = __InitialValue;
    }

    public String toString() { 
    	// Each attribute's text is cut to this many characters plus "...". A 25-character name
    	// "abcdefghijklmnopqrstuvwxy" prints as 'abcdefghijklmnopqrst...'.
    	int maxValueLen = 20;
        // The output has the form qualifiedName::mofId(name='...',visibility='...',...). A null
        // attribute prints as 'null' through string concatenation.
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV;
        String atrValue;

        // Values are read through refGetValue rather than from the fields, so the attribute names
        // here must match that method's branches, or it throws InvalidCallException.
        atrV = this.refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            // The null check on atrValue covers an attribute whose toString returns null. Such a
            // value then prints as 'null'.
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "name='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "visibility='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("ownerScope");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "ownerScope='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("changeability");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "changeability='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("multiplicity");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            // Multiplicity and initialValue are objects, so their own toString text is what gets
            // truncated here.
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "multiplicity='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("ordering");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "ordering='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("targetScope");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "targetScope='" + atrValue + "'";
        str = str + ',';

        atrV = this.refGetValue("initialValue");
        if (atrV == null) {
            atrValue = null;
        }
        else {
            atrValue = atrV.toString();
            if (atrValue != null && atrValue.length() > maxValueLen) {
                atrValue = atrValue.substring(0, maxValueLen) + "...";
            }
        }
        str = str + "initialValue='" + atrValue + "'";
        str = str + ',';

        str = str + ")";
        return str;  
    }

// RefObject methods

    public RefObject refMetaObject(){
        // Looks up the metaclass by its fixed qualified name on every call. Nothing is cached in
        // ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.DimensionedObject", false);
    }

    public RefPackage refImmediatePackage(){
        // A cached package that turns out to be the M1 root is reported as null, but the cache
        // itself keeps that reference.
        if(___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // The package found from the M1 top-level package is cached, so later calls skip this
            // lookup.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * This falls back to the repository's M1 top-level package when there is no package or the
     * package is the M1 root.
     */
    public RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if  (rp != null && !rp.equals(this) ){
            // Asks the immediate package for its own outermost package and keeps the immediate one
            // when that answer is null.
            RefPackage outer = rp.refOutermostPackage();
            if(outer != null) {rp = outer;}
        }
        return rp;
    }

    public String refMofId(){
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean forAll){
        // A new Verifyer is created per call, and forAll is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,forAll);
    }

    public IRepository get___Repository(){
        return ___repository;
    }

    public void set___Repository(IRepository value)
    {
        ___repository = value;
    }

    public boolean equals(Object other){ 
    	// Accepts either another RefBaseObject or a bare String MOF id, so
    	// obj.equals(obj.refMofId()) is true. Any other argument compares the id against null and
    	// yields false when the id is set.
    	String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return (___mofId.equals(otherMofId));
    }

    public int hashCode(){ 
    	// Consistent with equals for objects, since both use only ___mofId.
    	return ___mofId.hashCode();
    }

    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State(){
        return ___state;
    }

    public void set___State(StateEnum state){
        // The stored state comes from StateEnum.changeState(current, requested) and is not simply
        // the requested value, so is___Changed after a setter depends on that transition rule.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    public String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    public String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    public void set___Release(String release){
        ___release = release;
    }

    public String get___Release(){
        return ___release;
    }

    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    public int get___Deprecated(){
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured immediateComposite){
        // Called by the composite owner's setters, as setMultiplicity and setInitialValue do for
        // their parts here.
        this.___composite = immediateComposite;
    }

    public void ___copy(IMMRObject source){
        // Takes over the source's identity, repository, package data and audit fields. State,
        // instantiator and meta object are left as they were.
        this.___mofId = source.get___MofId();
        this.___repository = source.get___Repository();
        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();
        // The copy is never taken to be a part of the source's composite. A caller has to attach
        // it again if needed.
        this.___composite = null;
        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release();
        this.___deprecated = source.get___Deprecated();
        // Attributes are copied only from another DimensionedObject. The same Multiplicity and
        // Expression references are shared with the source, and their composite is left unchanged.
        if(source instanceof DimensionedObject) {
            this.__name =  ((DimensionedObject) source).getName();
            this.__visibility =  ((DimensionedObject) source).getVisibility();
            this.__ownerScope =  ((DimensionedObject) source).getOwnerScope();
            this.__changeability =  ((DimensionedObject) source).getChangeability();
            this.__multiplicity =  ((DimensionedObject) source).getMultiplicity();
            this.__ordering =  ((DimensionedObject) source).getOrdering();
            this.__targetScope =  ((DimensionedObject) source).getTargetScope();
            this.__initialValue =  ((DimensionedObject) source).getInitialValue();
        }
    }

    public String get___MofId(){    
        return ___mofId;
    }
    
    public void set___MofId(String mofId){    
        this.___mofId=mofId;
    }

    public String get___QualifiedName(){
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName){
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage){
        // The M1 root package is stored as null. A later refImmediatePackage may then resolve a
        // package again from ___qualifiedNameImmediatePackage.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
     * from the outermost ancestor to the direct instantiator. If this object was created by B and
     * B by A, the list is [A, B]. It is empty when there is no instantiator.
     */
    public List get___ListOfInstantiators(){
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null){
            if(list.size() == 0) { list.add(parent);}
            else {list.add(0, parent);}
            parent = parent.get___Instantiator();        
        }   
        return list;
    }

    public IMMRObject get___Instantiator(){
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator){
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations(){
        // Constant: this object always reports that it throws constraint violations.
        return true;
    }

    public void refSetValue(RefObject feature, Object value){
        // Only ModelElement features are resolved, by their name. A null or other feature is
        // ignored without an exception, unlike the String form.
        if (feature != null && feature instanceof ModelElement){
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    public void refSetValue(String feature, Object value){
        // A null name raises InvalidNameException and an unrecognised name raises
        // InvalidCallException. Attribute values are cast, so a value of the wrong type fails with
        // ClassCastException.
        if (feature == null) {
            throw new InvalidNameException(feature);
        }

        if (feature.compareTo( "name" ) == 0) {
            this.__name = (String) value;
            // Attribute branches mark the object changed. Association branches leave ___state
            // untouched and only add links.
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "visibility" ) == 0) {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "ownerScope" ) == 0) {
            this.__ownerScope = (ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "changeability" ) == 0) {
            this.__changeability = (ChangeableKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "multiplicity" ) == 0) {
            // Assigns the field directly, without the composition check or
            // set___ImmediateComposite call that setMultiplicity performs. refDelete uses this
            // path to clear the part.
            this.__multiplicity = (Multiplicity) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "ordering" ) == 0) {
            this.__ordering = (OrderingKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "targetScope" ) == 0) {
            this.__targetScope = (ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "initialValue" ) == 0) {
            this.__initialValue = (Expression) value;
            set___State(StateEnum.STATE_CHANGED);
        }
        else if (feature.compareTo( "clientDependency" ) == 0) {
            // A collection adds its members, a single object is added itself.
            addToLinks(this.getClientDependency(), value);
        }
        else if (feature.compareTo( "constraint" ) == 0) {
            // Multi-valued features go through addToLinks on the collection the getter returns.
            // Existing links are kept and the new ones are added.
            addToLinks(this.getConstraint(), value);
        }
        else if (feature.compareTo( "importer" ) == 0) {
            addToLinks(this.getImporter(), value);
        }
        else if (feature.compareTo( "namespace" ) == 0) {
            // Single-valued references delegate to their setters, which add one association link
            // each.
            this.setNamespace((Namespace)value );
        }
        else if (feature.compareTo( "owner" ) == 0) {
            this.setOwner((Classifier)value );
        }
        else if (feature.compareTo( "type" ) == 0) {
            this.setType((Classifier)value );
        }
        else if (feature.compareTo( "dimension" ) == 0) {
            addToLinks(this.getDimension(), value);
        }
        else if (feature.compareTo( "schema" ) == 0) {
            this.setSchema((Schema)value );
        }
        else {
            // The "refSetValue()" text identifies the failing reflective call in the exception.
            throw new InvalidCallException(feature, null, "refSetValue()");
        }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        // Anything other than a Collection, null included, is handed to add unchanged. A List of
        // two dependencies adds both of them.
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    public Object refGetValue(RefObject feature){
        // A feature that is not a ModelElement, null included, returns null instead of throwing.
        if (feature instanceof ModelElement){
            return refGetValue(((ModelElement)feature).getName());
        }
        else{
            return null;
        }
    }

    public Object refGetValue(String feature){
        // Recognises the same feature names as refSetValue. Attributes come from the fields and
        // references come from association queries on each call.
        if (feature == null) {
            throw new InvalidNameException(feature);
        }

        if (feature.compareTo( "name" ) == 0) {
            return this.__name;
        }
        else if (feature.compareTo( "visibility" ) == 0) {
            return this.__visibility;
        }
        else if (feature.compareTo( "ownerScope" ) == 0) {
            return this.__ownerScope;
        }
        else if (feature.compareTo( "changeability" ) == 0) {
            return this.__changeability;
        }
        else if (feature.compareTo( "multiplicity" ) == 0) {
            return this.__multiplicity;
        }
        else if (feature.compareTo( "ordering" ) == 0) {
            return this.__ordering;
        }
        else if (feature.compareTo( "targetScope" ) == 0) {
            return this.__targetScope;
        }
        else if (feature.compareTo( "initialValue" ) == 0) {
            return this.__initialValue;
        }
        else if (feature.compareTo( "clientDependency" ) == 0) {
            return this.getClientDependency();
        }
        else if (feature.compareTo( "constraint" ) == 0) {
            return this.getConstraint();
        }
        else if (feature.compareTo( "importer" ) == 0) {
            return this.getImporter();
        }
        else if (feature.compareTo( "namespace" ) == 0) {
            return this.getNamespace();
        }
        else if (feature.compareTo( "owner" ) == 0) {
            return this.getOwner();
        }
        else if (feature.compareTo( "type" ) == 0) {
            return this.getType();
        }
        else if (feature.compareTo( "dimension" ) == 0) {
            return this.getDimension();
        }
        else if (feature.compareTo( "schema" ) == 0) {
            return this.getSchema();
        }
        else{
            throw new InvalidCallException(feature, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject feature, java.util.List args) throws RefException {
        // No operations are dispatched. Both overloads return null for any feature and arguments.
        return null;
    }

    public Object refInvokeOperation(String feature, java.util.List args)
            throws RefException {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
        boolean flag = false;
        // objType must be a MofClass. Any other RefObject fails on this cast.
        MofClass mc = (MofClass)objType;
        // The exact match compares this object's stored name with the encoded form of the type's
        // qualified name.
        flag =  ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        
        if (!flag && considerSubtypes){
            MofClass mo = (MofClass)this.refMetaObject();
            
            // The !flag condition stops the walk at the first supertype whose qualified name
            // equals the requested type's. These names are compared unencoded.
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;){
                MofClass mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass(){
        RefPackage p = refImmediatePackage();
        // The class name is the text after the last dot. "a.b.DimensionedObject" gives
        // "DimensionedObject", and a name without a dot is used whole because lastIndexOf returns
        // -1.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n+1);
        // The lookup runs in the immediate package, so it depends on refImmediatePackage resolving
        // one.
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite(){
        return ___composite;
    }

    public RefFeatured refOutermostComposite(){
        return this;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Deletion order matters here. The composite link is detached first. The owned Multiplicity is
     * collected and cleared, and is then deleted recursively. Links are removed for the part and
     * for this object, and the instance is unregistered from its RefClass last. InitialValue is
     * collected and deleted the same way.
     */
    public void refDelete (){
        // The composite reference is dropped before anything else.
        this.___composite = null;
       	List list = new LinkedList();
       	Collection c = null;
       	Iterator i = null;
       	RefObject ro = null;
        
        // Each part is read through refGetValue and then cleared with refSetValue, which also
        // marks this object changed.
        ro = (RefObject) this.refGetValue("multiplicity");
        if (ro != null)  {
            list.add(ro);
        }
        this.refSetValue("multiplicity", null);
        
        ro = (RefObject) this.refGetValue("initialValue");
        if (ro != null)  {
            list.add(ro);
        }
        this.refSetValue("initialValue", null);
        
        // This object is added last, so its parts are deleted and unlinked before its own links
        // are removed.
        list.add(this);
        i = list.iterator();
        
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null)  {
            	// equals compares MOF ids, which keeps refDelete from recursing into this object
            	// while it still removes this object's links.
            	if (!ro.equals(this))  {
            		ro.refDelete();
            	}
           		___repository.removeAllLinksM1(ro);
            }
        }
        
        // refClass needs the immediate package and qualified name, so both must still be valid at
        // this point.
        RefClass rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static Class classForName(String className) 
    {
        try {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so that this
            // method can be used in the static field initializer, where checked exceptions cannot
            // be thrown.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}

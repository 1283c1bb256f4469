package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * The implementation of the factory interface for
 * <code>ApplicationAttribute</code> instances.
 */
@SuppressWarnings({"rawtypes", "serial"})
public class ApplicationAttributeClassImpl
    implements Serializable, IMMRObject, IRefClass, ApplicationAttributeClass
{
    /** Current version for serialized objects of this class. */
    static final long serialVersionUID = -530307636L;

    /** Location instance for tracing and logging. */
    protected static final com.sap.tc.logging.Location ___location =
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
            ApplicationAttributeClassImpl.refBaseObjectClass != null ? ApplicationAttributeClassImpl.refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    //
    // The attributes for this RefBaseObject.
    //

    /** Unique identifier. */
    protected String ___mofId;

    //
    // Attributes required by 'IMMRObject'.
    //

    /** State of the instance (NEW, UNMODIFIABLE, ...). */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Use to test if the correct generator version (1.1.1) is used. */
    protected final String ___generatorVersion = "1.1.1";

    /** Reference to the repository. */
    protected transient IRepository ___repository;

    /** Reference to the meta object, that defines how this object looks like. */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /** Reference to the feature (to the RefObject or RefPackage), that contains this object AS a composit child. */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /** Reference to the instantiating refclass. */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /** Creation information. */
    protected String ___createdAt;

    /** Creation information. */
    protected String ___createdBy;

    /** Modification information. */
    protected String ___lastChangedAt;

    /** Modification information. */
    protected String ___lastChangedBy;

    /** Release information. */
    protected String ___release;

    /** Indicates if this this is deprecated or not. */
    protected int ___deprecated;

    /** Stores the qualified name of this object. */
    protected String ___qualifiedName;

    /** Stores the qualified name of the immediate package. */
    protected String ___qualifiedNameImmediatePackage;

    /** Stores the immediate package. */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    //
    // Class specific attributes.
    //

    /** List of created instances. */
    protected transient List ___refInstances;

    /** Cached class object of RefBaseObject. */
    static Class refBaseObjectClass;

    public ApplicationAttributeClassImpl() {
        ___refInstances = new java.util.LinkedList();

    }

    public ApplicationAttributeClassImpl(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        this.___refInstances = new java.util.LinkedList();

        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    //
    // Constructors and their possible combinations of arguments.
    //

    /**
     * The default factory method for
     * <code>ApplicationAttribute</code> instances.
     *
     * Creates a new instance of ApplicationAttribute.
     * @return The newly created instance.
     */
    public org.omg.cwm.analysis.datamining.ApplicationAttribute createApplicationAttribute() {
        // A null argument list means no constructor arguments; correctConstructorArgs passes it
        // through as null.
        return (org.omg.cwm.analysis.datamining.ApplicationAttribute) refCreateInstance(null);
    }

    /**
     * The constructor for
     * <code>ApplicationAttribute</code> instances.
     *
     * Creates a new instance of ApplicationAttribute and sets the attributes
     * according to the parameters.
     * @return The newly created instance.
     */
    public org.omg.cwm.analysis.datamining.ApplicationAttribute createApplicationAttribute(
         String name,
         org.omg.cwm.objectmodel.core.VisibilityKind visibility,
         org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
         org.omg.cwm.objectmodel.core.ChangeableKind changeability,
         org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
         org.omg.cwm.objectmodel.core.OrderingKind ordering,
         org.omg.cwm.objectmodel.core.ScopeKind targetScope,
         org.omg.cwm.objectmodel.core.Expression initialValue,
         org.omg.cwm.analysis.datamining.AttributeUsage usageType,
         org.omg.cwm.analysis.datamining.AttributeType attributeType) {
        // The order here must match the order correctConstructorArgs reads and the instantiator
        // expects: name first, attributeType tenth.
        java.util.ArrayList ___list = new java.util.ArrayList(10);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ownerScope);
        ___list.add(changeability);
        ___list.add(multiplicity);
        ___list.add(ordering);
        ___list.add(targetScope);
        ___list.add(initialValue);
        ___list.add(usageType);
        ___list.add(attributeType);
        return (org.omg.cwm.analysis.datamining.ApplicationAttribute) refCreateInstance(___list);
    }



    //
    // Information about the class.
    //

    /** Indicates if this class is a singleton or not. */
    private boolean isSingleton() {
        return false;
    }

    /** Indicates if this class is abstract or not. */
    private boolean isAbstract() {
        return false;
    }

    //
    // RefObject specific methods.
    //

    /**
     * Returns a string description of this RefObject instance.
     * @return The string representation of this instance.
     */
    @Override
	public String toString() {
        return new StringBuffer()
            .append(this.___qualifiedName).append("::")
            .append(this.___mofId).append(" (")
            .append(super.toString()).append(") ")
          .toString();
    }

    /**
     * Returns the meta object that defines this RefObject.
     * @return The meta object of this instance.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return (javax.jmi.reflect.RefObject) this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ApplicationAttribute", false);
    }

    /**
     * Returns the immediate package of this object.
     *
     * @return The owning package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {

        // First we must convert from String to RefPackage

        if (this.___immediatePackage != null) {

            //
            //  The M1 root package counts as no immediate package.
            //
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName())) {
                return null;
            }

        }
        else {

            // The package is resolved lazily from its stored qualified name and cached. A null
            // name or the M1 root name leaves the result null, and the lookup is retried on each
            // call until it succeeds.
            if (this.___qualifiedNameImmediatePackage != null &&
                this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
            }
        }

        return this.___immediatePackage;
    }

    /**
     * Returns the outermost package of this object.  Terminates recursion at the
     * default package.
     *
     * @return the outermost package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {

        // With no immediate package the M1 top-level package of the repository is returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this.___repository.getTopLevelPackageM1();
        }
        //
        //  The M1 root package counts as no immediate package.
        //
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
            return this.___repository.getTopLevelPackageM1();
        }

        // Recursion stops when the package is this object or reports no outer package, in which
        // case the immediate package is the answer.
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * Returns a String-based Universally Unique Identifier (UUID.) of the 
     * instance.
     * 
     * @return the UUID of the instance.
     */
    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Verifies OCL constraints for this object.
     * @param deepVerify Indicates if the complete tree of this instance is
     *      verified or not. Should usually set to false.
     * @return A list of error messages, one for each constraint violation.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);

    }

    //
    // Additional methods required for instances as 'IMMRObject'.
    //

    /**
     * Returns the ReposImpl instance to which an instance belongs.
     * @return The repository instance.
     */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repos) {
        this.___repository = repos;
    }

    /**
     * Tests the equality of this RefBaseObject with another, based on the
     * unique id assigned by the repository.
     * @return "true" if the other instance is a RefBaseObject and the "mofId"s
     *      are equal.
     */
    @Override
	public boolean equals(java.lang.Object other) {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();

        }
        else if (other instanceof String) {
            otherMofId = (String) other;

        }
        // Equality rests only on the mofId and also accepts a bare mofId string, so equals is not
        // symmetric with String.equals. A null mofId, as left by the no-argument constructor,
        // makes this and hashCode throw NullPointerException.
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Returns the hash code of this RefBaseObject.
     * @return The hash-code, based on the unique id that was assigned by the
     *      repository instance.
     */
    @Override
	public int hashCode() {
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state is whatever StateEnum.changeState allows from the current state, not
        // necessarily the requested one.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source) {
        // Copies identity and bookkeeping from the source but clears the composite link, so the
        // copy is not a composite child of the source's owner.
        this.___mofId = source.get___MofId();

        this.___repository = source.get___Repository();
        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();

        this.___composite = null;
        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release();
        this.___deprecated = source.get___Deprecated();

        if (source instanceof org.omg.cwm.analysis.datamining.ApplicationAttribute) {

        }

    }

    public String get___MofId() { return this.___mofId; }

    public void set___MofId(String mofId) { this.___mofId = mofId; }

    public String get___QualifiedName() { return this.___qualifiedName; }

    public String get___QualifiedNameImmediatePackage() { return this.___qualifiedNameImmediatePackage; }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return this.___immediatePackage; }

    public void set___QualifiedName(String qualifiedName) { this.___qualifiedName = qualifiedName; }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null, so refImmediatePackage never returns the root.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
            return;
        }
        this.___immediatePackage = immediatePackage;
    }

    /**
     * Returns the list of all instantiators
     * @return A list of all instantiators.
     */
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each parent at the front, so the list
        // runs from the outermost instantiator down to the direct one; empty when there is no
        // instantiator.
        java.util.List list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                 list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * Returns the direct instantiator.
     * @return The direct instantiator.
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the direct instantiator.
     * @param instantiator The direct instantiator.
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    //
    // Additional methods required for instances as 'IRefClass'.
    //

    public boolean throwsConstraintViolations() {
        return true;

    }

    //
    // Additional dynamic access methods for the attributes of the class.
    //

    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        // Names that are not ModelElements are ignored; any name reaching the string overload
        // throws, because this class object has no settable features.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            this.refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, java.lang.Object value) {

        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);

        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) {
            return this.refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }

        // A feature that is not a ModelElement gives null instead of an exception.
        return null;
    }

    // This class has no readable features: a null name gives InvalidNameException and any other
    // name InvalidCallException.
    public java.lang.Object refGetValue(String featureName) {

        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);

        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }
    }

    //
    // Methods to invoke operations.
    //

    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }

    public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }

    //
    // Methods used for class specific constructors.
    //

    /**
     * Copies up to ten constructor arguments, in their given order, into a
     * new list that is passed to the instantiator.
     *
     * @param args The list of arguments that will be passed to the constructor.
     * @return the corrected list of constructor arguments.
     */
    private List correctConstructorArgs(List args) {
        // Null stays null so the instantiator can tell the default factory call from one with
        // arguments.
        if (args == null) {
            return null;
        }
        // Copies at most ten elements in order; extra elements are dropped and a shorter list
        // yields a shorter copy. A null first element is kept as null, so positions never shift.
        java.util.List list = new java.util.LinkedList();
        Object first = null;
        Iterator iterator = args.iterator();
        if (iterator.hasNext()) {
            first = iterator.next();
            if (first == null) {
                list.add(null);
            }
            else {
                list.add(first);
            }
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "visibility"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "ownerScope"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "changeability"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "multiplicity"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "ordering"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "targetScope"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "initialValue"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "usageType"
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());    // "attributeType"
        }
        return list;
    }

    public javax.jmi.reflect.RefObject refCreateInstance(List args) {
        // Do not continue, if the class is abstract.
        if (this.isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }

        // Are we allowed to create another instance of the class.
        if (isSingleton() && this.___refInstances.size() > 0) {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) this.___refInstances.get(0));
        }

        RefObject result = null;
        java.lang.Object instance = null;
        try {
            List list = correctConstructorArgs(args);
            // The instantiator receives the copied list, while the fallback MMRObject below
            // receives the caller's original args; both hold the same elements in the same order,
            // or null when no arguments were given.
            instance = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);

            // A null result from the instantiator is not an error; the generic MMRObject is built
            // instead, so the null check after the try block only fires if that fallback also
            // yields null.
            if (instance == null) {
                // Nobody has instantiated a such type, so we do it.
                instance = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);

            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;

        }
        catch (Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }

        //
        // Lets us check, if the result is different to null.
        //
        if (instance == null) {
            // Builds a readable list of the arguments for the error message. Strings are cut to
            // their first 30 characters plus " ... ", so a 45-character name shows as 30
            // characters followed by " ... ", and a 5-character name as all 5 followed by " ... ".
            String argsText = "";
            if (args != null) {
                int index = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    // Each entry reads as " index: [type] = value", for example " 0:
                    // [java.lang.String] = abc ... ". A null argument reaches arg.getClass() here
                    // and throws NullPointerException instead of the CreateException.
                    argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    index++;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), argsText});

        }
        else {
            // Link the new instance to this class and its package.
            if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
                ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator(this);

                ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
                ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }
        }

        this.___refInstances.add(instance);

        // The repository is told about each new instance only after it has been linked to this
        // class and recorded in the instance list, so a failure in insertM1 leaves the instance in
        // refAllOfClass() but not in the repository.
        List l = new java.util.LinkedList();
        l.add(instance);
        this.___repository.insertM1(l);
        return (RefObject) instance;
    }

    public java.util.Collection refAllOfType() {
        java.util.LinkedList l = new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root = this.___repository.getTopLevelPackageM1();

        // Need all subtypes of the current meta object.
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        // The subtype collection is extended with the meta object itself so that its own instances
        // are included; this adds to the collection returned by allSubtypes().
        java.util.Collection col = mo.allSubtypes();
        col.add(mo);

        // Iterate over all subtypes and add each instance collection to the result.
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
            // Each subtype's class proxy is looked up from the M1 root by its encoded qualified
            // name; a missing proxy makes rc null and the next line throw.
            javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return java.util.Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass() {
        // A read-only view over the live list, so later creations and deletions show through it.
        return java.util.Collections.unmodifiableCollection(this.___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException{
        if (struct instanceof javax.jmi.model.Classifier) {
            return this.refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException{

        String sn = structName;

        // Build the qualified name, if not available.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn =  new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return this.___repository.refCreateStructM1(sn, params);

    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name){
        if (object instanceof javax.jmi.model.EnumerationType) {
            return this.refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);

        }
        else {
            // For an object that is not an EnumerationType, the enum name comes from its meta
            // object's name; a null object throws NullPointerException here.
            javax.jmi.reflect.RefObject mo = object.refMetaObject();
            if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
                return this.refGetEnum(nameEnum, name);

            }
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name){
        // Every call creates a new enum value and inserts it into the repository, even for a name
        // already asked for.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(),name);
        if (impl != null) {

            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);

        }
        return impl;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        this.___repository.deleteM1(objects);
        this.___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Deletes exactly the instances created through this class object, then forgets them;
        // refAllOfClass gives a view over the list that is cleared afterwards.
        this.___repository.deleteM1(this.refAllOfClass());
        this.___refInstances.clear();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException e) {
            // A missing class is turned into an error here because this helper runs during static
            // initialisation of the logging location.
            throw new NoClassDefFoundError(e.getMessage());

        }
    }
}

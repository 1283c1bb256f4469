package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Class proxy for ClassifierFeatureMap instances: it creates them, keeps the ones it created in
 * ___refInstances and registers each with the repository. Identity is the mofId, so equality and
 * hashing follow ___mofId, not the Java object.
 */
public class ClassifierFeatureMapClassImpl implements Serializable, IMMRObject, IRefClass, ClassifierFeatureMapClass {
    /**
     * Use this field with every java.io.Serializable class.
     */
    static final long serialVersionUID = -264940591L;



    /**
     * Logging location.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities()
                                                                             .getLocation((ClassifierFeatureMapClassImpl.
                                                                                          refBaseObjectClass == null)
                                                                                          ? (ClassifierFeatureMapClassImpl
                                                                                            .refBaseObjectClass = loadClass(
                                                                                                "javax.jmi.reflect.RefBaseObject"))
                                                                                          : ClassifierFeatureMapClassImpl
                                                                                            .refBaseObjectClass);

    /**
     * Only set by the repository constructor, set___MofId or ___copy; the no-arg constructor
     * leaves it null, and equals, hashCode and toString then fail with NullPointerException until
     * it is set.
     */
    protected String ___mofId;

    /**
     * Transient, so a deserialized proxy starts with null state, not STATE_NEW, because field
     * initializers do not run on deserialization.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
     * Transient: after deserialization it stays null until set___Repository or ___copy supplies
     * it, and every repository call before that fails.
     */
    protected transient IRepository ___repository;

    /**
     * The corresponding meta object; not initialized here.
     */
    protected transient RefObject ___metaObject;

    /**
     * Composite that lies immediately above us as a level-1 element.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Link to the instantiator of the RefObject.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Attribute: Meta Attribute createdAt.
     * INTERNAL!!!
     */
    protected String ___createdAt;

    /**
     * Attribute: Meta Attribute createdBy.
     * INTERNAL!!!
     */
    protected String ___createdBy;

    /**
     * Attribute: Meta Attribute lastChangedAt.
     * INTERNAL!!!
     */
    protected String ___lastChangedAt;

    /**
     * Attribute: Meta Attribute lastChangedBy.
     * INTERNAL!!!
     */
    protected String ___lastChangedBy;

    /**
     * Attribute: Meta Attribute release.
     * INTERNAL!!!
     */
    protected String ___release;

    /**
     * Attribute: Meta Attribute deprecated.
     * INTERNAL!!!
     */
    protected int ___deprecated;

    /**
     * the entire qualified name of this element (including the element_name)
     */
    protected String ___qualifiedName;

    /**
     * the qualified name up to the immediate package of this element
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * the immediate package of this element (transient)
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * The instances created by this class proxy.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

    /**
     * Cached class object of RefBaseObject.
     */
    static Class refBaseObjectClass;

    /**
    * Constructor.
    */
    public ClassifierFeatureMapClassImpl() {
    }

    /**
     * Constructor.
     *
     * @param repository The according repository.
     */
    public ClassifierFeatureMapClassImpl(com.sap.ip.mmr.IRepository repository) {
        // The no-arg constructor skips both assignments, so a proxy built that way has no
        // repository and no mofId.
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /* Methods to create new instances of class */

    /**
     * Creates an instance of this class.
     *
     *
     * @return a newly created object.
     */
    public org.omg.cwm.analysis.transformation.ClassifierFeatureMap createClassifierFeatureMap() {
        // A null argument list reaches correctConstructorArgs unchanged, so the instantiator
        // receives null and no defaults are applied.
        return (org.omg.cwm.analysis.transformation.ClassifierFeatureMap)this.refCreateInstance(null);
    }

    /**
     * Creates an instance of this class.
     *
     *
     * @return a newly created object.
     */
    public org.omg.cwm.analysis.transformation.ClassifierFeatureMap createClassifierFeatureMap(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ProcedureExpression function, java.lang.String functionDescription, boolean classifierToFeature) {
        // The order must match the positional reads in correctConstructorArgs: name, visibility,
        // function, functionDescription, classifierToFeature.
        java.util.ArrayList ___list = new java.util.ArrayList(5);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(function);
        ___list.add(functionDescription);
        // The primitive is boxed here, so a null classifierToFeature can only arrive through
        // refCreateInstance called directly.
        ___list.add(new Boolean(classifierToFeature));
        return (org.omg.cwm.analysis.transformation.ClassifierFeatureMap)this.refCreateInstance(___list);
    }

    /* Methods to verify if abstract or singleton */

    /**
     * Checks if element isSingleton.
     *
     * @return True, if the element is derived by a Singleton class; otherwise False.
     */
    private boolean isSingleton() {
        // Constant false, so the singleton check in refCreateInstance never fires for this class.
        return false;
    }

    /**
     * Checks if element isAbstract.
     *
     * @return True, if the element is derived by a Abstract class; otherwise False.
     */
    private boolean isAbstract() {
        // Constant false, so refCreateInstance never rejects creation as abstract.
        return false;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#toString()
     */
    public String toString() {
        // Renders as "qualifiedName::mofId (Object.toString) ", with "null" shown for unset names.
        return new StringBuffer()
                       .append(this.___qualifiedName)
                       .append("::")
                       .append(this.___mofId)
                       .append(" (")
                       .append(super.toString())
                       .append(") ")
                       .toString();
    }

    /* Methods of RefBaseObject */

    /**
     * Returns the MOF metaobject of a model element. This is intended to be
     * the only mechanism that enables reflection from MOF instance to the class
     * (metaobject) defined in the MOF model. For example,
     * <pre>
     * SomePackage foo = ...
     * RefObject metaObject = foo.refMetaObject();
     * Assert (metaObject == SomePackagePackage.getInstance().getSomePackage().refThisMetaObject())
     * </pre>
     * @javax.jmi.ref Hidden
     *
     * @return Returns a RefObject that contains the metaobject for this model element
     * (at the next higher meta level). The interface of this object is either the
     * MetaLink interface of the metaobject if the metaobject interface is
     * statically known to the RefObject implementation, or JMIElement if this is
     * a later-bound metaobject.
     */
    public RefObject refMetaObject() {
        // The metaobject is looked up by its fixed qualified name on every call rather than cached
        // in ___metaObject.
        return ___repository.selectM2ByName(
                "org.omg.cwm.analysis.Transformation.ClassifierFeatureMap",
                false);
    }

    /**
     * Returns the immediate package of this model element.
     * @javax.jmi.ref Hidden
     *
     * @return Returns the immediate container of this instance, or null if not contained.
     */
    public RefPackage refImmediatePackage() {
        // A cached package is returned as-is unless it is the M1 root, which is reported as null.
        // With no cache, the package is resolved once from the stored qualified name and cached.
        if (___immediatePackage != null) {
            // The cast assumes every cached package also implements IMMRObject; otherwise this
            // throws ClassCastException.
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)this.___immediatePackage).get___QualifiedName())) { // ROOT
                return null;
            }
        } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { // ROOT
            // Needs ___repository; a proxy without one throws NullPointerException here on the
            // first lookup.
            this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }

        return this.___immediatePackage;
    }

    /**
     * Returns the top-most instance containing this model element. This operation is used to navigate through containment relationships to get to the package nearest the top-level of the metamodel (typically the outermost package).
     * @javax.jmi.ref Hidden
     *
     * @return Returns the outermost package which contains this model object.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();


        // With no containing package the M1 top-level package of the repository is returned.
        if (rp == null) {
            return this.___repository.getTopLevelPackageM1();
        }

        // refImmediatePackage already maps the cached root to null, so this branch is reached only
        // if a root-named package was resolved by name.
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) { // ROOT
            return this.___repository.getTopLevelPackageM1();
        }

        // The recursion climbs one level per call until a package reports no outer package; a null
        // result keeps the current package.
        if ((rp != null) && (!rp.equals(this))) {
            RefPackage outer = rp.refOutermostPackage();

            if (outer != null) {
                rp = outer;
            }
        }

        return rp;
    }

    /**
     * Returns the immutable identifier of this model element.
     * @javax.jmi.ref Hidden
     *
     * @return the java.lang.String MOF ID
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * This operation verifies the constraints of this instance.
     * @javax.jmi.ref Hidden
     *
     * @param deepVerify Specifies if the verification goes deep.
     * @return a Collection with the constraint violations found
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call; the shown code keeps no verification state between
        // calls.
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    /* IMMRObject-methods */

    /**
     * This method searches for the corresponding repository
     * @return Returns the repository.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * This method sets the repository object.
     * @param repository The new repository.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Overwritten method of java.lang.Object: equals(Object o) in order to make
     * a difference if the objects are proxy or not. They are equal if the mofIds equal.
     *
     * @param other Object to compare to this.
     */
    public boolean equals(Object other) {
        // A String argument is compared directly as a mofId, so equals("some-mofId") can be true.
        // That makes equals asymmetric with String.equals.
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        // Anything other than a RefBaseObject or a String yields a null otherMofId, so the result
        // is false.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Overwritten method of java.lang.Object: hashCode in order to make
     * a difference if the objects are proxy or not.
     */
    public int hashCode() {
        // Consistent with equals only for RefBaseObject arguments. A String equal to this object
        // does not share this hash with the hash it would need in a String-keyed set.
        return ___mofId.hashCode();
    }

    /**
     * This method checks if this ref-object was changed (dirty flagged).
     * @return True, if dirty flagged, otherwise False.
     */
    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }

    /**
     * This method checks if this ref-object is new.
     * @return True, if is new, otherwise False.
     */
    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }

    /**
     * @return Returns the state.
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * Set the ___state
     * @param state the state
     */
    public void set___State(StateEnum state) {
        // The transition is delegated to StateEnum.changeState, which decides the resulting state
        // from the old and requested ones; the requested state is not stored directly.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    /**
     * This method gets the version of the generator for this ref-object.
     * @return Returns the generator version.
     */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * This method sets the attribute createdAt during serialization.
     * @param createdAt The new createdAt.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * This method gets the attribute createdAt during de-serialization.
     * @return Returns the createdAt.
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * This method sets the attribute createdBy during serialization.
     * @param createdBy The new createdBy.
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * This method gets the attribute createdBy during de-serialization.
     * @return Returns the createdBy.
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * This method sets the attribute lastChangedAt during serialization.
     * @param lastChangedAt The new lastChangedAt.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * This method gets the attribute lastChangedAt during de-serialization.
     * @return Returns the lastChangedAt.
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * This method sets the attribute lastChangedBy during serialization.
     * @param lastChangedBy The new lastChangedBy.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * This method gets the attribute lastChangedBy during de-serialization.
     * @return Returns the lastChangedBy.
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * This method sets the attribute release during serialization.
     * @param release The new release.
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * This method gets the attribute release during de-serialization.
     * @return Returns the release.
     */
    public String get___Release() {
        return this.___release;
    }

    /**
     * This method sets the attribute deprecated during serialization.
     * @param deprecated The new deprecated.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * This method gets the attribute deprecated during de-serialization.
     * @return Returns the deprecated.
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * This method sets the Composite (Level-1) that lies immediately above us.
     * @param feature the Composite
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * This method copies the non-transient-attributes of the Source-object to the copied object.
     * @param o The object to get the attributes from.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        // The identity fields, including the mofId, are taken over, so the copy equals the source.
        // The composite is reset rather than copied.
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

        // No type-specific attributes exist for this proxy, so nothing more is copied.
        if (o instanceof org.omg.cwm.analysis.transformation.ClassifierFeatureMap) {
            ;
        }
    }

    /* Properties: Accessing of Properties */

    /**
     * This method gets the mofId of this instance.
     * @return Returns the mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * This method sets the mofId of this instance.
     * @param mofId The new mofId.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * This method gets the qualified name of this instance.
     * @return Returns the qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * This method gets the qualified name up to immediate package of this instance.
     * @return Returns the qualified name up to immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * This method gets the immediate package instance of this instance.
     * @return Returns the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * This method sets the qualified name of this instance.
     * @param qualifiedName The new qualified name.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * This method sets the qualified name up to immediate package of this instance.
     * @param qualifiedNameImmediatePackage The new qualified name up to immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * This method sets the immediate package of this instance.
     * @param immediatePackage The new immediate package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Comparing by the package's qualified name means a package without an IMMRObject
        // implementation throws ClassCastException. A package with a null name throws
        // NullPointerException.
        if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) { // ROOT
            // prevent the root package from being set as immediate package
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    // Links: Accessing of Links

    /**
     * This method returns the chain of instantiators, the outermost instantiator first.
     * @return List with all instantiators.
     */
    public java.util.List get___ListOfInstantiators() {
        // The outermost instantiator ends up first. With a chain this -> A -> B -> C, the list is
        // [C, B, A]. The loop does not detect cycles, so a circular chain never ends.
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = this.get___Instantiator();

        for (; parent != null; parent = parent.get___Instantiator()) {
            // Both branches behave the same on an empty list, since add(0, x) and add(x) are
            // equivalent there.
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }

        return list;
    }

    /**
     * This method gets the instantiator of this instance.
     * @return Returns the instantiator.
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * This method sets the instantiator of this instance.
     * @param instantiator The new instantiator.
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * This method indicates if constraint violations for this instance are thrown immediately or if they are collected in a list for future verifications of this object.
     * @return true if constraint violations throw immediately.
     */
    public boolean throwsConstraintViolations() {
        // Always true, so constraint violations are thrown immediately rather than collected.
        return true;
    }

    /* MMR-specific methods */

    /**
     * Sets the given value for the specified attribute of this instance.
     * @javax.jmi.ref Hidden
     *
     * @param feature Instance of RefObject,refers to an object that implements RefBaseObject interface
     * @param value Type Object
     */
    public void refSetValue(RefObject feature, Object value) {
        // Non-ModelElement features are ignored silently, whereas a null name in the String
        // overload throws.
        if ((feature == null) || (!(feature instanceof ModelElement))) {
            return;
        }

        this.refSetValue(((ModelElement)feature).getName(), value);
        return;
    }

    /**
     * Sets the value of the specified attribute. The attribute name can be qualified relative to the name of the RefObject.
     * @param featureName java.lang.String
     * @param value Type Object
     */
    public void refSetValue(String featureName, Object value) {
        // The proxy has no settable attributes: a null name throws InvalidNameException and any
        // other name throws InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        // throw InvalidCallException
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /* Methods to access all attributes of class */

    /**
     * Returns the value of the specified attribute of this instance.
     * @javax.jmi.ref Hidden
     *
     * @param feature Instance of RefObject,refers to an object that implements RefBaseObject interface
     * @return Type Object
     */
    public Object refGetValue(RefObject feature) {
        // Other feature types, including null, give null instead of an exception.
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }

        return null;
    }

    /**
     * Returns the value (or collection of values depending on multiplicity)
     * of the specified attribute. The attribute name can be qualified relative
     * to the name of the RefObject. Implementations are required to return copies of values
     * where data structures are involved, and to accept copies when performing a
     * refSetValue. This is to maintain uniformity of behavior since for some implementations
     * it is not possible to deliver an active update value by reference.
     * @param featureName java.lang.String
     * @return Type Object
     */
    public Object refGetValue(String featureName) {
        // As with refSetValue, every name is rejected; a null name gets InvalidNameException and
        // all other names get InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        // throw InvalidCallException
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Operations are not supported here; always returns null.
     * @see #refInvokeOperation(String, List)
     * @javax.jmi.ref Hidden
     *
     * @param requestedOperation the operation
     * @param args List
     * @exception RefException declared by the interface
     * @return always null
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
                              throws RefException {
        return null;
    }

    /**
     * Operations are not supported here; always returns null.
     * @see #refInvokeOperation(RefObject, List)
     * @param requestedOperation java.lang.String
     * @param args List
     * @exception RefException declared by the interface
     * @return always null
     */
    public Object refInvokeOperation(String requestedOperation, List args)
                              throws RefException {
        return null;
    }

    /* Methods to create new instances of class */

    /**
     * This method corrects the incoming list of arguments
     *
     * @param args list of arguments.
     * @return a list with corrected arguments.
     */
    private List correctConstructorArgs(List args) {
        // Null passes through as null, so creation without arguments stays distinguishable from an
        // empty list, which becomes an empty list.
        if (args == null) {
            return null;
        }

        // The output is positional and is truncated at the first missing argument. Only
        // classifierToFeature gets a default (false) when its slot is present but null. Arguments
        // beyond the fifth are dropped.
        List list = new LinkedList();
        Object value = null;
        Iterator iter = args.iterator();

        if (iter.hasNext()) { // name
            value = iter.next();
            // A null name is kept as null; no default name exists.
            if (value == null) {
                list.add(null); // here we can't change by default
            } else {
                list.add(value);
            }
        }

        if (iter.hasNext()) { // visibility
            list.add(iter.next());
        }

        if (iter.hasNext()) { // function
            list.add(iter.next());
        }

        if (iter.hasNext()) { // functionDescription
            list.add(iter.next());
        }

        if (iter.hasNext()) { // classifierToFeature
            value = iter.next();
            if (value == null) {
                list.add(new Boolean(false)); // default value
            } else {
                list.add(value);
            }
        }

        return list;
    }

    /**
     * Creates a new instance of the Class from the Metamodel.
     *
     * @param args The list of arguments.
     *
     * @return a newly created object.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
        /* throw CreationTidiness for: abstract and singleton */
        if (this.isAbstract()) {
            throw new InvalidCallException(null, null,
                                           "Abstract class"
            );
        } else if (this.isSingleton() && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances
                                                                                        .get(0));
        }

        Object instance = null;

        try {
            // Defaults are applied only to the list passed to the instantiator; the fallback
            // MMRObject below receives the raw args.
            List list = correctConstructorArgs(args);
            instance = (RefObject)com.sap.ip.mmr.m1layer.Instantiator
                                              .getInstantiator()
                                              .createInstanceByClass(___repository,
                                                                     this,
                                                                     list);

            // When the instantiator yields nothing, a generic MMRObject is built instead, so the
            // error path below runs only if that also returns null.
            if (instance == null) {
                instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,
                                                                args);
            }
        } catch (TypeMismatchException tme) {
            // Rethrown unchanged so callers see argument type errors as TypeMismatchException
            // rather than wrapped in CreateException "2601".
            throw tme;
        } catch (Exception e) {
            // This wrap also covers the ClassCastException thrown when the instantiator returns
            // something that is not a RefObject.
            throw new CreateException("2601",
                                      new Object[] {
                                          this.getClass().getName(), e.toString()
                                      });
        }

        if (instance == null) {
            String argsText = "";

            if (args != null) {
                Object arg = null;
                int len = 0;
                int index = 0;

                for (Iterator iter = args.iterator(); iter.hasNext();) {
                    arg = iter.next();

                    // String arguments are shortened to at most 30 characters plus " ... ". For
                    // example, a 45-character name shows its first 30 characters. An empty string
                    // stays as is.
                    if ((arg != null) && (arg instanceof String)) {
                        len = ((String)arg).length();

                        int len2 = 30;
                        len = ((len > len2) ? len2 : len);

                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg)
                                                                      .substring(0,
                                                                                 len))
                                                    .append(" ... ")
                                                    .toString();
                        }
                    }

                    // arg.getClass() throws NullPointerException for a null argument, so a list
                    // holding a null ends the message build with that exception instead of
                    // CreateException.
                    argsText = new StringBuffer().append(argsText)
                                                 .append(" ")
                                                 .append(index)
                                                 .append(": [")
                                                 .append(arg.getClass()
                                                                                   .getName())
                                                 .append("] = ")
                                                 .append(arg)
                                                 .toString();
                    index++;
                }
            }

            throw new CreateException("2601",
                                      new Object[] {
                                          this.getClass().getName(), argsText
                                      });
        }

        // The new instance inherits this proxy's naming and package, and links back to it as
        // instantiator, so get___ListOfInstantiators can walk up from it.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }

        // Tracked locally before the repository insert. If insertM1 fails, the instance stays
        // listed in refAllOfClass without being stored.
        ___refInstances.add(instance);

        List l = new LinkedList();
        l.add(instance);
        this.___repository.insertM1(l);

        return (RefObject)instance;
    }

    /**
     * Creates a list of all instances of the type for this class and all
     * instances of its subtypes if any.
     *
     * @return a list of objects.
     */
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();

        // use the root to query other classes
        RefPackage root = this.___repository.getTopLevelPackageM1();

        Collection col;

        // Assumes the repository returns a MofClassImpl metaobject; any other type throws
        // ClassCastException.
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        col = mo.allSubtypes();
        // allSubtypes() is mutated by adding the type itself. This relies on the returned
        // collection being modifiable and not shared.
        col.add(mo);

        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement ge = (ModelElement)iter.next();

            // Each type's class proxy is found through the root package using the encoded
            // qualified name. A null proxy throws NullPointerException at refAllOfClass.
            RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities
                                                                       .getUtilities()
                                                                       .encodeQualifiedName(ge.getQualifiedName()));

            Collection c = rc.refAllOfClass();

            if (c != null) {
                l.addAll(c);
            }
        }

        // Read-only snapshot; later creations through the proxies do not appear in it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * This converts the elements default storage into a collection.
     *
     * @return unmodified list of instances.
     */
    public java.util.Collection refAllOfClass() {
        // A read-only view, not a copy: it reflects later creations and deletions. Iterating while
        // instances are created or deleted can fail.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Calls refCreateStruct(String, java.util.List)
     *
     * @param struct Instance of RefObject,refers to an object that implements RefBaseObject interface
     * @param params Instance of List type.
     *
     * @exception TypeMismatchException Throws type mismatch exception for some of the arguments.
     * @return a newly created struct object
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
                              throws TypeMismatchException {
        // Only Classifiers are resolved by name; anything else, including null, throws
        // InvalidCallException.
        if (struct instanceof Classifier) {
            return this.refCreateStruct(((Classifier)struct)
                                                       .getName(), params);
        }

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * Creates a data type defined in an MOF model.
     *
     * @param structName type name, qualified or relative to this element.
     * @param params List of parameters
     * @return newly created struct object.
     *
     * @exception TypeMismatchException Throws type mismatch exception for some of the arguments.
     */
    public RefStruct refCreateStruct(String structName, List params)
                              throws TypeMismatchException {
        String sn = structName;

        // Any dot after the first character marks the name as qualified. A name starting with '.'
        // or with no dot is prefixed by this proxy's qualified name, e.g. "S" becomes
        // "<qualifiedName>.S". A null structName throws NullPointerException.
        if (structName.indexOf('.') > 0) { // qualified name is given
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.')
                                   .append(structName)
                                   .toString();
        }

        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * Returns the Enum reference within the M1Layer.
     *
     * @param object The enum type
     * @param name Enum name
     * @return literal of the enum type name.
     *
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return this.refGetEnum(((EnumerationType)object).getName(), name);
        } else {
            // A null object throws NullPointerException here, since it is not an EnumerationType.
            RefObject mo = object.refMetaObject();

            if ((mo != null) && (mo instanceof ModelElement)) {
                String nameEnum = ((ModelElement)mo).getName();

                return this.refGetEnum(nameEnum, name);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the Enum reference within the M1Layer.
     * @param enumName the enum type name
     * @param name Enum name
     * @return literal of the enum type name.
     *
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum type name is always prefixed with this proxy's qualified name, whether or not
        // it is already qualified.
        RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(this.___qualifiedName)
                                                                                     .append(".")
                                                                                     .append(enumName)
                                                                                     .toString(),
                                                                  name);

        // A constructor result is never null, so every call inserts a new enum object into the
        // repository, even for a literal already requested.
        if (impl != null) { // insert into repository
            List l = new LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);
        }

        return impl;
    }

    /**
     * This method gets this Instances ModelElementsContainer for Associations.
     * @return Returns null.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** removes this element from the repository.
     * @param instance The instance to remove
     **/
    public void deleteInstance(RefBaseObject instance) {
        // Removed from the repository first and then from the local list; if deleteM1 throws, the
        // instance stays listed here.
        Collection objects = new ArrayList(1);
        objects.add(instance);
        ___repository.deleteM1(objects);
        ___refInstances.remove(instance);

        return;
    }

    /** removes all instances of this element from the repository.
     *
     **/
    public void deleteInstances() {
        // The live view is passed to deleteM1 before clear; it must not be kept beyond the call,
        // because clearing empties it.
        ___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();

        return;
    }

    /** Needed to load some classes.
     * @param className The className
     **/
    static Class loadClass(String className) {
        // Supports the lazy, cached lookup in the ___location initializer. A missing class
        // surfaces as NoClassDefFoundError during class initialization.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

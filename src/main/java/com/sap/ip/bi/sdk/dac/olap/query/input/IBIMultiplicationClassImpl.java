package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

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

public class IBIMultiplicationClassImpl implements Serializable, IMMRObject, IRefClass, IBIMultiplicationClass {
    /**
     * Every field marked transient (repository, state, meta object, instantiator, packages,
     * instance list) is not serialized. After deserialization, set___Repository must be called
     * before any repository-backed method is used.
     */
    static final long serialVersionUID = -22571422L;

    /**
     * This static initializer runs before the declaration of refBaseObjectClass further down, so
     * the field is still null here and classForName always runs once. Moving the field's
     * declaration or giving it an initializer changes that order.
     */
    protected final static Location ___location = Utilities.getUtilities()
            .getLocation(IBIMultiplicationClassImpl.refBaseObjectClass == null
            ? (IBIMultiplicationClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
            : IBIMultiplicationClassImpl.refBaseObjectClass);

    // The mof Id of this object.
    protected String ___mofId;

    // The state of this object.
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    // The version of the generator that generated this code.
    protected final String ___generatorVersion = "1.1.1";

    // The Repository that contains the object.
    protected transient IRepository ___repository;

    // The meta object.
    protected transient RefObject ___metaObject;

    // The reference to the Composite feature if composite.
    protected transient RefFeatured ___composite = null;

    // The instantiator of the object.
    protected transient IMMRObject ___instantiator;

    // The creation time of the object.
    protected String ___createdAt;

    // The Creator of the object.
    protected String ___createdBy;

    // The last change time of the object.
    protected String ___lastChangedAt;

    // The last changer of the object.
    protected String ___lastChangedBy;

    // The release value of the object.
    protected String ___release;

    // The deprecation value of the object.
    protected int ___deprecated;

    // The qualified name of the object.
    protected String ___qualifiedName;

    // The qualified name of the immediate package of the object.
    protected String ___qualifiedNameImmediatePackage;

    // The immediate Package of the object.
    protected transient RefPackage ___immediatePackage = null;

    // List of created objects.
    protected transient List ___refInstances = new LinkedList();

    // Default constructor.
    public IBIMultiplicationClassImpl() {
    }

    // Constructor with the repository object.
    public IBIMultiplicationClassImpl(IRepository repository) {
        // A new mof id is generated only in this constructor. The default constructor leaves
        // ___mofId null until set___MofId or ___copy sets it, and equals and hashCode need it to
        // be non-null.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * A null argument list passes through correctConstructorArgs unchanged, so the instantiator
     * receives null rather than an empty list.
     */
    public IBIMultiplication createIBIMultiplication() {
        return (IBIMultiplication) refCreateInstance(null);
    }

    /**
     * The order id, label, description is positional. correctConstructorArgs keeps exactly these
     * three entries.
     */
    public IBIMultiplication createIBIMultiplication(String id, String label, String description) {
        ArrayList ___list = new ArrayList(3);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);

        return (IBIMultiplication) refCreateInstance(___list);
    }

    /**
     * Provides information, if the element type is a singleton.
     *
     * @return true means that a maximum of one element can be created using
     * refCreateInstance.
     */
    private boolean isSingleton() {
        // Since this always returns false, the singleton check in refCreateInstance never rejects
        // a second creation.
        return false;
    }

    /**
     * Provides information, if the type is marked as abstract.
     *
     * @return true means that the type is marked as abstract and refCreateInstance refuses
     * to create an instance.
     */
    private boolean isAbstract() {
        // Since this always returns false, refCreateInstance never refuses with the abstract-class
        // error.
        return false;
    }

    /**
     * Provides a string representation of the object.
     * The string consists of the qualified name, the mof id and the default
     * object representation in brackets.
     *
     * @return String A string representation of the object.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
                super.toString()).append(") ").toString();
    }

    /**
     * Returns the 'meta object' for the bean. This method locates the meta object for a bean by
     * its qualified name in the repository.
     */
    public RefObject refMetaObject() {
        // The meta object is looked up by name on every call and is not stored in ___metaObject.
        // The repository must implement IRepositoryM2, or the cast fails.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication",
                false);
    }

    /**
     * Returns the Package immediate enclosing this bean.
     *
     * @return The package which is the container for this bean in the repository.
     */
    public RefPackage refImmediatePackage() {
        // A cached package is returned as is, except that the M1 root is reported as null. The
        // lookup by qualified name happens only while nothing is cached, and never for the root
        // name.
        if (___immediatePackage != null) {
            // The M1 root package is not reported as enclosing package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo(
                "MOF_PACKAGE_M1_ROOT") != 0) {
            // The resolved package is cached, so later changes to ___qualifiedNameImmediatePackage
            // have no effect until ___immediatePackage is cleared.
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1()
                    .refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * Returns the outermost package enclosing this bean.
     *
     * @return The package which is furthest away (the "outermost" package) from this bean.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // No enclosing package
        if (rp == null) {
            return null;
        }

        // The top level package is not returned.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return null;
        }

        // Comparing with this keeps the walk from recursing into itself when the package is this
        // object. The inner package is kept if the outer lookup yields null.
        if (rp != null && !((RefBaseObject) rp).equals(this)) {
            RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();

            if (outerPackage != null) {
                rp = outerPackage;
            }
        }

        return rp;
    }

    /**
     * Returns the unique identifier of the current bean.
     *
     * @return The unique identifier of the current bean.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Checks the state of its enclosed constraints and returns a Collection of all constraints
     * that are violated, eventually empty.
     *
     * @param deepVerify
     * @return The constaint violation collection, empty if no problem exits.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A fresh verifier is created per call. deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns the Repository the current bean is within.
     *
     * @return The Repository.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the Repository the current bean is within.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Implements the Object.equals method by comparing mof ids. A String is compared
     * directly against the mof id.
     */
    public boolean equals(Object other) {
        // A null or unrelated argument leaves otherMofId null, which makes the comparison false.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        // A String equal to the mof id counts as equal to this object. hashCode uses the same id,
        // so the two stay consistent for map and set lookups by object.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Implements the hashCode method.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Indicates whether this object is changed.
     *
     * @return <code>true</code> if the object is changed;
     * <code>false</code> otherwise.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Indicates whether this object is new - initial.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the state of this object.
     *
     * @return The state of the element.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state.
     *
     * @param state Sets the new state into the object.
     */
    public void set___State(StateEnum state) {
        // State changes go through StateEnum.changeState, so the stored state may differ from the
        // argument, depending on the allowed transitions.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the generator version of the object
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the createdat value, the time of creation of the object.
     *
     * @param createdAt The time of creation.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Returns the created-at value, the time of creation of the object.
     *
     * @return The time of creation.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets the Created By value - the creator of the object.
     *
     * @param createdBy The creator of the object.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Returns the Created By value - the creator of the object.
     *
     * @return The creator of the object.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets the time of Last change to the object.
     *
     * @param lastChangedAt
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the time of Last change to the object.
     *
     * @return The time of Last change to the object.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets the identification of the user who last changed the object.
     *
     * @param lastChangedBy
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the identification of the user who last changed the object.
     *
     * @return The identification of the user who last changed the object.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the release value if any of the object.
     *
     * @param release
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Returns the release value if any of the object.
     *
     * @return The release value if any of the object.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets the value of deprecated of the object.
     *
     * @param deprecated The deprecation value.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Returns the value of deprecated of the object.
     *
     * @return The deprecation value.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the reference of composite - if composition references.
     *
     * @param feature The reference to the container feature of the bean
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copys the initialized values from another MMRObject.
     *
     * @param o The source MMRObject to copy the values from.
     */
    public void ___copy(IMMRObject o) {
        // Only the identity, the location and the administrative fields are copied. Transient
        // caches such as the meta object, the instantiator and the instance list keep their own
        // values.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite link is deliberately not taken from the source, so a copy never appears
        // owned by the source's container.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // This class declares no feature values of its own, so there is nothing type-specific to
        // copy.
        if (o instanceof IBIMultiplication) {
        }
    }

    /**
     * Returns the Mofid of this MMRObject.
     *
     * @return get___MofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the Mofid of this MMRObject.
     *
     * @param mofId The unique idendification of this element.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Method get___QualifiedName
     *
     * @return get___QualifiedName
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Gets the qualified name of the surrounding package.
     *
     * @return The qualified name of the surrounding package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Gets the surrounding package.
     *
     * @return The surrounding package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name of the bean.
     *
     * @param qualifiedName The qualified name of this bean.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the surrounding Package.
     *
     * @param qualifiedNameImmediatePackage The qualified name of the surrounding Package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the surrounding Package.
     *
     * @param immediatePackage The surrounding Package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null so that it is never reported as the enclosing
        // package. This matches refImmediatePackage.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName()
                .equals("MOF_PACKAGE_M1_ROOT")) {

            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns a list of all instantiators.
     *
     * @return List The list of all references to the instantiator.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);

        // The walk follows instantiator links until it reaches null. Each further ancestor is
        // inserted at the front, so the list runs outermost first. For a chain this -> A -> B, the
        // result is [B, A]. A cycle in the links would loop forever.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
     }

    /**
     * Returns the instantiator to this object.
     *
     * @return IMMRObject The reference to the instantiator
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator to this object.
     *
     * @param instantiator The reference to the instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Returns whether the type defines constraint checks, that need to be verified
     * through the refVerifyConstraint-method.
     *
     * @return true, if checks are not verified at set-time, but only when calling refVerifyConstraint().
     * false, if checks are instantly taking place on set-calls.
     */
    public boolean throwsConstraintViolations() {
        // A false result means constraint checks are reported as instant on set-calls. This class
        // has no settable features anyway.
        return false;
    }

    /**
     * Unique to M1 Beans - the RefSet Value method
     * set is the most important general method to set features of all beans
     *
     * @param feature A reference to the feature to be set
     * @param value the value to set
     */
    public void refSetValue(RefObject feature, Object value) {
        // Feature references that are not ModelElements are silently ignored, including null.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        } else {
            // do nothing
        }
    }

    /**
     * Unique to M1 Beans - the RefSet Value method
     * set is the most important general method to set features of all beans
     *
     * @param featureName The name of the feature to be set
     * @param value the value to set
     */
    public void refSetValue(String featureName, Object value) {
        // This type has no settable features, so every name fails. Null gives
        // InvalidNameException, and any other name gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Gets the value of a feature.
     *
     * @param feature a reference to the attribute that whose value is to be retrieved
     * @return Object get value of that attribute
     */
    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features, including null, yield null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    /**
     * Gets the value of a feature by name.
     *
     * @param featureName the name of the attribute that whose value is to be retrieved
     * @return Object get value of that attribute
     */
    public Object refGetValue(String featureName) {
        // As in refSetValue, no feature name is readable on this type.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    /**
     * Invokes the specified operation on this object
     *
     * @param requestedOperation
     * @param args
     * @return always null
     * @throws javax.jmi.reflect.RefException
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // No operations are defined, so both overloads return null for any input.
        return null;
    }

    /**
     * Invokes the specified operation on this object
     *
     * @param requestedOperation
     * @param args
     * @return always null
     * @throws javax.jmi.reflect.RefException
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Preprepares the parameter list for creating a new instance of a bean.
     * At most the first three arguments are taken over.
     *
     * @param args for constructor of the new bean. Can be null.
     * @return List the list of arguments.
     */
    private List correctConstructorArgs(List args) {
        // Null stays null instead of becoming an empty list, so the instantiator can tell "no
        // arguments" from "zero arguments".
        if (args == null) {
            return null;
        }
        
        List list = new LinkedList();
        Object o = null;

        Iterator i = args.iterator();
        // At most the first three elements are copied, in order, into a new list. For example,
        // five arguments become the first three, and one argument stays one. The caller's list is
        // never modified.
        if (i.hasNext()) {
            list.add(i.next());
        }

        if (i.hasNext()) {
            list.add(i.next());
        }

        if (i.hasNext()) {
            list.add(i.next());
        }
        return list;
    }

    /**
     * Creates an object of this type: the parameter list gives the necessary information on how the
     * bean may be created.
     *
     * @param args The list of the parameters that are mandatory for creating this bean.
     * @return The newly created bean.
     * @throws javax.jmi.reflect.InvalidCallException
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        // Instance tracking in ___refInstances is what this singleton check and refAllOfClass rely
        // on. Instances not created through this method are not counted.
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }

        RefObject o = null;
        Object instance = null;

        // Instantiate the object through the instantiator.
        try {
            List list = correctConstructorArgs(args);
            // A null result is allowed here, because the cast passes null through. In that case a
            // plain MMRObject is built as the fallback bean.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            // Create a default bean
            if (instance == null) {
                // Call constructor directly
                instance = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException typeMismatch) {
            // Rethrow.
            throw typeMismatch;
        } catch (Exception e) {
            // TypeMismatchException is rethrown as is, so callers can still tell argument type
            // errors apart from other creation failures, which are all wrapped with code 2601.
            throw new CreateException("2601", new Object[]{
                this.getClass().getName(),
                e.toString()});
        }

        // Test whether instance is still null.
        if (instance == null) {
            // The message lists each argument with its index and runtime class. Strings are cut to
            // 30 characters and marked with " ... ". For example, a 45-character string shows its
            // first 30 characters. An empty string is kept unchanged.
            String message = "";

            if (args != null) {
                int i = 0;

                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();

                    if (arg != null && arg instanceof String) {
                        int len = ((String) arg).length();

                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").
                                    toString();
                        }
                    }
                    message = new StringBuffer().append(message).append(" ").append(i).append(": [").append(arg.
                            getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }

            // Throw exception because of failed creation.
            throw new CreateException("2601", new Object[]{
                this.getClass().getName(),
                message});
        }

        // set the default values.
        if (instance instanceof IMMRObject) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        // Add object to internal collection.
        ___refInstances.add(instance);

        // Add object to internal repository collection.
        List l = new LinkedList();
        // The new bean is first recorded locally and then inserted into the repository. If the
        // insert throws, the local list still holds the instance.
        l.add(instance);
        ((IRepositoryM1) ___repository).insertM1(l);

        // The instantiator, the qualified names and the package have already been copied from this
        // class object, so the new bean resolves the same enclosing package.
        return (RefObject) instance;
    }

    /**
     * Returns a Collection of all instances of this class type and of all of its subtypes in the
     * extent it belongs to.
     *
     * @return a collection with the instances of the current type
     */

    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        // The collection of subtypes gets this type added, so instances of the exact type are
        // included alongside all of its subtypes.
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();

        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // Each type is resolved to its class proxy through the encoded qualified name under
            // the M1 top-level package. Proxies that report a null collection contribute nothing.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        // The result is a snapshot copied into a new list and wrapped read-only. Later creations
        // do not appear in it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns a Collection of all instances of this class created through this class object.
     *
     * @return an unmodifiable collection of the instances.
     */
    public Collection refAllOfClass() {
        // This is a read-only live view, so later creations and deletions through this class show
        // up in it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Creates a struct of this type according to the parameters in the list.
     *
     * @param struct The meta-structure object for struct.
     * @param params List valued with the parameters as defined in the structuredefinition in m2.
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    /**
     * Creates a struct of this type according to the parameters in the list.
     * A name without a dot is qualified with the qualified name of this class.
     *
     * @param structName the name of the struct object to be created (String), cannot be null
     * @param params the list of arguments to be used when instantiating a struct
     * @return instance of RefStruct
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;

        // Only a dot after the first character counts as qualified. "Foo" and ".Foo" are both
        // prefixed, giving "<qualifiedName>.Foo" and "<qualifiedName>..Foo". A null name throws
        // NullPointerException.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }

        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
    }

    /**
     * Creates an enumeration value according to the given parameters.
     * The enum type name is taken from the given object or from its meta object.
     *
     * @param object the RefObject representing the enum type
     * @param name the name of the enum literal
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        } else {
            // For an object that is not an enumeration type, the enum type name is taken from its
            // meta object. If that meta object is missing or not a ModelElement, the result is
            // null.
            RefObject mo = ((RefBaseObject) object).refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            } else {
                return null;
            }
        }
    }

    /**
     * Creates an enumeration value according to the given parameters.
     * The enum name is qualified with the qualified name of this class.
     *
     * @param enumName the name of the enum type
     * @param name the name of the enum literal
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum type name is always prefixed with this class's qualified name, even if it
        // already contains dots.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).
                toString(), name);

        List l = null;
        // The constructor result is never null, so every call inserts a new enum value into the
        // repository.
        if (impl != null) {
            l = new LinkedList();
            l.add(impl);

            // All newly created items are inserted into the repository.
            ((IRepositoryM1) ___repository).insertM1(l);
        }

        return impl;
    }

    /**
     * Returns the AssociationsContainer the current bean is within.
     *
     * @return The AssociationsContainer.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Method deleteInstance
     *
     * @param rbo
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The instance is removed from the repository first and then from the local list. If the
        // repository delete throws, it stays listed here.
        Collection objects = new ArrayList(1);
        objects.add(rbo);

        ((IRepositoryM1) ___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * Method deleteInstances
     */
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        // The repository receives the live view of the instance list, which is cleared only after
        // deleteM1 returns.
        ___refInstances.clear();
    }

    // Cached class object used for the logging location.
    static Class refBaseObjectClass;

    /**
     * A missing class is turned into NoClassDefFoundError, so a failure while loading this class
     * surfaces as a linkage error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

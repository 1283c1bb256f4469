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

public class IBIMinimumClassImpl implements Serializable, IMMRObject, IRefClass, IBIMinimumClass {

/**
 * Contains the serial version number for this class.
 * @serial
 */
static final long serialVersionUID = - 1244495430l;

/**
 * The static logging location of this class.
 */
protected final static Location ___location = Utilities.getUtilities().getLocation(IBIMinimumClassImpl.refBaseObjectClass == null ? (IBIMinimumClassImpl.refBaseObjectClass = IBIMinimumClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBIMinimumClassImpl.refBaseObjectClass);

/**
 * Representation of the mofId.
 */
protected String ___mofId;

/**
 * Representation of the Enum that specifies the state of the MMRObject.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;

/**
 * The version of the generator that produced this class.
 */
protected final String ___generatorVersion = "1.1.1";

/**
 * Contains the repository of the MMRObject.
 */
protected transient IRepository ___repository;

/**
 * The metaObject to which this MMRClass is an instance of.
 */
protected transient RefObject ___metaObject;

/**
 * The composite MMRObject this MMRObject is part of.
 */
protected transient RefFeatured ___composite = null;

/**
 * The reference to the MMRObject that instantiated this MMRObject.
 */
protected transient IMMRObject ___instantiator;

/**
 * The string representing the date the object has been created.
 * @serial
 */
protected String ___createdAt;

/**
 * The string containing the user who created the object.
 * @serial
 */
protected String ___createdBy;

/**
 * The string representing the date the object has last been changed.
 * @serial
 */
protected String ___lastChangedAt;

/**
 * The string containing the user who last changed the object.
 * @serial
 */
protected String ___lastChangedBy;

/**
 * String that holds the release.
 * @serial
 */
protected String ___release;

/**
 * Represents the deprecated flag of objects.
 * @serial
 */
protected int ___deprecated;

/**
 * Contains the qualified name that is specific for M1 class objects.
 * @serial
 */
protected String ___qualifiedName;

/**
 * Contains the qualified name that is of the immediate package.
 * @serial
 */
protected String ___qualifiedNameImmediatePackage;

/**
 * Field that caches the immediate package extent.
 */
protected transient RefPackage ___immediatePackage = null;

/**
 * The List representing the extent of ref objects this RefClass represents.
 */
protected transient List ___refInstances = new LinkedList();

public IBIMinimumClassImpl() {
    super();
}

public IBIMinimumClassImpl(IRepository repository) {
    super();
    ___repository  = repository;

    // create new objects
    ___mofId = Repository.createMofId();

}

/**
 * Creates an instance of IBIMinimum without constructor arguments.
 * @return
 * An instance of IBIMinimum
 */
public IBIMinimum createIBIMinimum() {

    return (IBIMinimum) refCreateInstance(null);
}

/**
 * Creates an instance of IBIMinimum with the given id, label and description.
 * @return
 * An instance of IBIMinimum
 */
public IBIMinimum createIBIMinimum(String id, String label, String description) {
    // The order id, label, description is positional; correctConstructorArgs keeps exactly these
    // three.
    ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);

    return (IBIMinimum) refCreateInstance(___list);
}

/**
 * Returns true if the Java class of this meta class represents a singleton class
 * false otherwise. A singleton class can only have one instance.
 *
 * @return true if the class is a singleton class false otherwise.
 */
private boolean isSingleton() {
    return false;
}

/**
 * Returns true if this Java class represents an abstract class false otherwise
 *
 * @return true if this Java class represents an abstract class false otherwise
 */
private boolean isAbstract() {
    return false;
}

/**
 * Returns a formatted string representing this object. The string includes the qualified name for debugging purpose.
 * @return
 * The string representing the formatted MMRM1 object
 */
public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

/**
 * Returns the metaobject representing the MetaClass.
 * @return
 * The RefObject as a metaobject.
 */
public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName(
        "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum",
        false);
}

/**
 * This method returns the immediate package of this object.
 * @return
 * A RefPackage object representing the package which directly contains this object, or null if no immediate package exists.
 */
public RefPackage refImmediatePackage() {
    // A cached root package is reported as null, so callers never receive the M1 root as an
    // immediate package.
    if (___immediatePackage != null)
    {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null; // MOF_Package_M1_ROOT has no immediate package!!

    }
    else
    {
        // lazy evaluation
        // if ___qualifiedNameImmediatePackage == null resp. == MOF_PACKAGE_M1_ROOT means: no immediate_package
        if (___qualifiedNameImmediatePackage != null)
        {
            // The package is resolved from the top-level M1 package by name only once and then
            // cached; a null or root name leaves the cache null, so the lookup is repeated on each
            // call.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

        }
    }

    return ___immediatePackage;
}

/**
 * This method returns the outermost package of this object.
 * @return
 * A RefPackage instance; if the object is not within any package, it returns itself.
 */
public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    // With no immediate package the object itself is returned as a RefPackage; this cast throws
    // ClassCastException unless the runtime object also implements RefPackage.
    if (rp == null) // no immediate package: 'this' is the outermost package
        return (RefPackage) this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
        return (RefPackage) this;
    }
    // The comparison with this stops the recursion when the package resolves to this object;
    // otherwise the search climbs one level per call until a package reports no parent.
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
        RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
        if (rp_ != null)
            rp = rp_;
        }
    return rp;
}

/**
 * This method returns the MofId of the RefObject within the RefRepository.
 * @return
 * The string representing the MofId.
 */
public String refMofId() {
    return ___mofId;
}

/**
 * This method verifies the constraints defined by the metamodel for this object.
 * @param deepVerify
 * Whether the verification is deep.
 * @return
 * The collection of constraint violations.
 */
public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);

}

/**
 * Gets the ___repository attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of IRepository
 */
public IRepository get___Repository() {
    return ___repository;
}

/**
 * Sets the ___repository attribute of the IBIMinimumClassImpl object
 * @param repository
 * An instance of IRepository
 */
public void set___Repository(IRepository repository) {
    this.___repository = repository;
}

/**
 * Checks if the mofId of the other object is equal to this one. A mofId string can be compared as well.
 * @param other
 * An instance of Object
 * @return
 * Whether it is equal or not.
 */
public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
        otherMofId = ((RefBaseObject) other).refMofId();
    else
        if (other instanceof String)
            otherMofId = (String) other;

    // Equality rests only on the mofId, and a plain String holding the same mofId also compares
    // equal; the relation is not symmetric, since String.equals never returns true for this
    // object.
    if (___mofId.equals(otherMofId))
        return true;
    else
        return false;
}

/**
 * Returns the hashcode of the mofId. Important when using the object as a key in a map (e.g. HashMap).
 * @return
 * The hashcode of the string
 */
public int hashCode() {
    // Consistent with equals because both use only ___mofId; both throw NullPointerException if
    // the object was built with the no-argument constructor and no mofId was set.
    return ___mofId.hashCode();
}

/**
 * Checks if this object represents a changed instance.
 * @return
 * True if the state of the object is STATE_CHANGED, false if not.
 */
public boolean is___Changed() {
    if (___state == StateEnum.STATE_CHANGED)
        return true;
    else
        return false;
}

/**
 * Checks if this object represents a new instance.
 * @return
 * True if the MMRObject represents a new instance, false if not.
 */
public boolean is___New() {
    if (___state == StateEnum.STATE_NEW)
        return true;
    else
        return false;
}

/**
 * This method returns the state of this object.
 * @return
 * The actual Enum from the object as a StateEnum.
 */
public StateEnum get___State() {
    return ___state;
}

/**
 * This method sets the state of this object.
 * @param state
 * The new state this object shall have.
 */
public void set___State(StateEnum state) {
    // The transition is delegated to StateEnum.changeState, so the stored state may differ from
    // the requested one.
    ___state = StateEnum.changeState(___state,state);
}

/**
 * Returns the generator version of this MMRObject.
 * @return
 * The compile time generator version.
 */
public String get___GeneratorVersion() {
    return ___generatorVersion;
}

/**
 * Sets the ___CreatedAt attribute of the IBIMinimumClassImpl object
 * @param createdAt
 */
public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
}

/**
 * Gets the ___CreatedAt attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of String
 */
public String get___CreatedAt() {
    return ___createdAt;
}

/**
 * Sets the ___CreatedBy attribute of the IBIMinimumClassImpl object
 * @param createdBy
 */
public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
}

/**
 * Gets the ___CreatedBy attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of String
 */
public String get___CreatedBy() {
    return ___createdBy;
}

/**
 * Sets the ___LastChangedAt attribute of the IBIMinimumClassImpl object
 * @param lastChangedAt
 */
public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
}

/**
 * Gets the ___LastChangedAt attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of String
 */
public String get___LastChangedAt() {
    return ___lastChangedAt;
}

/**
 * Sets the ___LastChangedBy attribute of the IBIMinimumClassImpl object
 * @param lastChangedBy
 */
public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
}

/**
 * Gets the ___LastChangedBy attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of String
 */
public String get___LastChangedBy() {
    return ___lastChangedBy;
}

/**
 * Sets the ___Release attribute of the IBIMinimumClassImpl object
 * @param release
 */
public void set___Release(String release) {
    ___release = release;
}

/**
 * Gets the ___Release attribute of the IBIMinimumClassImpl object
 * @return
 * An instance of String
 */
public String get___Release() {
    return ___release;
}

/**
 * Sets the ___Deprecated attribute of the IBIMinimumClassImpl object
 * @param deprecated
 */
public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
}

/**
 * Gets the ___Deprecated attribute of the IBIMinimumClassImpl object
 * @return
 * An int
 */
public int get___Deprecated() {
    return ___deprecated;
}

/**
 * Sets the composite MMRObject this MMRObject is part of.
 * @param feature
 * The new composite MMRObject.
 */
public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
}

/**
 * Method that sets all relevant fields from <code>o</code>
 * @param o
 * The object from which all relevant fields will be copied to this object.
 */
public void ___copy(IMMRObject o) {
    // The mofId is copied, so the copy compares equal to and hashes like o.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null; // a copy does never need to refer to the 'original' composite-holder
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof IBIMinimum)
    {
    }
}

/**
 * This method returns the unique MofId of this RefObject within the scope of this repository.
 * @return
 * The actual string.
 */
public String get___MofId() {
    return ___mofId;
}

/**
 * Sets the mofId of this object.
 * @param mofId
 * The mofId to set.
 */
public void set___MofId(String mofId) {
    ___mofId = mofId;
}

/**
 * This method returns the String containing the qualified name.
 * @return
 * The actual String.
 */
public String get___QualifiedName() {
    return ___qualifiedName;
}

/**
 * This method returns the String containing the qualified name of the enclosing package.
 * @return
 * The actual String.
 */
public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
}

/**
 * This method returns the enclosing M1Package.
 * @return
 * The actual M1Package.
 */
public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
}

/**
 * Sets the ___QualifiedName attribute of the IBIMinimumClassImpl object
 * @param qualifiedName
 * An instance of String
 */
public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
}

/**
 * Sets the ___QualifiedNameImmediatePackage attribute of the IBIMinimumClassImpl object
 * @param qualifiedNameImmediatePackage
 * An instance of String
 */
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

/**
 * Sets the immediate package of this object; the M1 root package is stored as null.
 * @param immediatePackage
 * The enclosing package.
 */
public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, matching refImmediatePackage, which also treats the root as
    // no package.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        ___immediatePackage = null;
    else
        ___immediatePackage = immediatePackage;
}

/**
 * This method returns a List of all instantiators including the root object.
 * @return
 * The List of all instantiators including the root object.
 */
public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // Each instantiator is inserted at the front, so the list runs from the outermost ancestor
    // down to the direct instantiator. Example: chain this <- A <- B gives [B, A]. An empty list
    // means no instantiator.
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
        if (list.size() == 0)
            list.add(parent);
        else
            list.add(0, parent);
    }
    return list;
}

/**
 * This method returns the MMRObject that instantiated this object.
 * @return
 * The IMMRObject representing the instantiator of this object.
 */
public IMMRObject get___Instantiator() {
    return ___instantiator;
}

/**
 * Sets the MMRObject representing the instantiator of this object.
 * @param instantiator
 * The MMRObject representing the instantiator of this object.
 */
public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
}

/**
 * This method checks whether an integrity violation constraint has occured.
 * @return
 * An instance of boolean; true if a violation occured, otherwise false.
 */
public boolean throwsConstraintViolations() {
    return false;
}

/**
 * This method is not supported for instances of this class.
 * @param feature
 * The feature.
 * @param value
 * The value.
 * @throws InvalidCallException
 * This exception is thrown when the feature is a ModelElement.
 */
public void refSetValue(RefObject feature, Object value) {
    // Non-ModelElement or null features are ignored silently instead of raising
    // InvalidCallException.
    if (feature != null && feature instanceof ModelElement)
        refSetValue(((ModelElement) feature).getName(), value);
}

/**
 * This method is not supported for instances of this class.
 * @param featureName
 * The featureName.
 * @param value
 * The value.
 * @throws InvalidCallException
 * This exception is thrown when method is called upon instances of this class.
 */
public void refSetValue(String featureName, Object value) {
    if (featureName == null)
        throw new InvalidNameException(featureName);

    // Every named feature is rejected; a null name raises InvalidNameException first.
    throw new InvalidCallException(featureName, null, "refSetValue()");

}

/**
 * This method is not supported for instances of this class.
 * @param feature
 * The feature.
 * @throws InvalidCallException
 * This exception is thrown when the feature is a ModelElement.
 */
public Object refGetValue(RefObject feature) {
    // Non-ModelElement features return null; named ones always throw through refGetValue(String).
    if (feature instanceof ModelElement)
        return refGetValue(((ModelElement) feature).getName());
    return null;
}

/**
 * This method is not supported for instances of this class.
 * @param featureName
 * The featureName.
 * @throws InvalidCallException
 * This exception is thrown when method is called upon instances of this class.
 */
public Object refGetValue(String featureName) {
    if (featureName == null)
        throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refGetValue");

}

/**
 * This method is not supported for instances of this class and always returns null.
 * @param requestedOperation
 * The requestedOperation.
 * @param args
 * The args.
 */
public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
}

/**
 * This method is not supported for instances of this class and always returns null.
 * @param requestedOperation
 * The requestedOperation.
 * @param args
 * The args.
 */
public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
}

// Copies at most the first three constructor arguments.
private List correctConstructorArgs(List args) {
    Object o = null;
    // Null stays null so createInstanceByClass sees the no-argument form used by
    // createIBIMinimum().
    if (args == null)
        return null;
    List list = new LinkedList();
    Iterator i = args.iterator();

    // Each line copies one element if present; the add result is assigned to o only to make the
    // conditional an expression. Example: five args give a list of the first three; one arg gives
    // a list of one.
    o = (i.hasNext() ? list.add(i.next()) : null);
    o = (i.hasNext() ? list.add(i.next()) : null);
    o = (i.hasNext() ? list.add(i.next()) : null);
    return list;
}

/**
 * This method creates an instance of the objects the RefClass represents.
 * @param args
 * The parameters used, if a constructor with parameter exists
 * @return
 * The MMRObject created
 * @throws CreateException
 * Is thrown if an MMRObject could not be created.
 */
public RefObject refCreateInstance(List args) {
    if (isAbstract())
        throw new InvalidCallException(null, null, "Abstract class");
    if (isSingleton() && ___refInstances.size() > 0)
        throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    RefObject o = null;

    try {

        List list = this.correctConstructorArgs(args);
        // The argument list handed to the instantiator is trimmed to at most three entries, but
        // the MMRObject fallback below receives the untrimmed args.
        o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

        // if none found create an MMRObject
        if (o == null) {
            // Fallback when the instantiator returns null: a generic MMRObject is built, so the
            // casts in createIBIMinimum can fail with ClassCastException rather than
            // CreateException.
            o = (RefObject) new MMRObject(___repository, args);
        }
    } catch (TypeMismatchException tme) {
        throw tme;
    } catch (Exception e) {
        throw new CreateException("2601", new java.lang.Object[] { this.getClass().getName(), e.toString()});
    }
    // Reached only if both the instantiator and the fallback yielded null; the message lists each
    // argument by index and class name, with strings cut to 30 characters plus " ... ".
    if (o == null) {
        String stra = "";
        if (args != null) {
            int i = 0;
            for (Iterator iter = args.iterator(); iter.hasNext();i++ ) {
                Object arg = iter.next();
                // The null check here protects only the truncation; a null argument still reaches
                // arg.getClass() below.
                if (arg != null && arg instanceof String) {
                    int len = ((String) arg).length();
                    if (len > 30)
                        len = 30;
                    if (len > 0)
                        arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                }
                stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
            }

        }
        throw new CreateException("2601", new java.lang.Object[] { this.getClass().getName(), stra});
    }
    // The new object inherits its qualified names and immediate package from this class object,
    // and records this class object as its instantiator, so get___ListOfInstantiators can walk
    // back to it.
    if ((o instanceof IMMRObject)) {
        ((IMMRObject) o).set___Instantiator((IMMRObject) this);
        ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
        ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
        ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // insert object into instance container of the RefClass
    ___refInstances.add(o);

    // Insert the object in the M1Repository
    List l = new LinkedList();
    l.add(o);
    ((IRepositoryM1)___repository).insertM1(l);
    return o;
}

/**
 * This method returns all instances of the type of this RefClass and its subtypes.
 * @return
 * The unmodifiable Collection of instances of the actual type of the RefClass and its subtypes.
 */
public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();

    // get the M1 root package
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();


    // get the meta object (a MofClass of the M2 layer) and all its subtypes
    MofClassImpl mo = (MofClassImpl) this.refMetaObject();
    // The subtype collection returned by allSubtypes is modified by adding the class itself, so
    // the metaclass's own instances are included.
    Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext())
    {
        ModelElement ge = (ModelElement) iter.next();
        // Each subtype's RefClass is looked up under its encoded qualified name in the M1 root
        // package; a missing class makes rc null and this throws.
        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())); // getting to the refClass
        java.util.Collection c = rc.refAllOfClass();

        if (c != null)
            l.addAll(c);

    }

    // Results are copied into a fresh list, so later creations are not reflected, unlike
    // refAllOfClass.
    return Collections.unmodifiableCollection(l);
}

/**
 * This method returns all instances created by this refClass.
 * @return
 * The unmodifiable Collection of instances of this refClass.
 */
public java.util.Collection refAllOfClass() {
    // This is a live read-only view of ___refInstances; later creations and deletions show through
    // it.
    return Collections.unmodifiableCollection(___refInstances);
}

/**
 * This method creates instances of structs supported by the meta layer.
 * @param struct
 * The struct type.
 * @param params
 * The values.
 * @return
 * The RefStruct created on the fly.
 * @throws InvalidCallException
 * This exception is thrown when the struct is not a Classifier.
 */
public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier)
        return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    else
        throw new InvalidCallException(struct, null, "refCreateStruct()");

}

/**
 * This method creates instances of structs supported by the meta layer.
 * @param structName
 * The structName.
 * @param params
 * The values.
 * @return
 * The RefStruct created on the fly.
 */
public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A dot after the first character counts as fully qualified; otherwise the name is prefixed
    // with this class's qualified name. Example: "S" under "a.B" becomes "a.B.S". A null
    // structName throws NullPointerException.
    if (structName.indexOf('.') > 0) // check if a FQN is given
        sn = structName;
    else
        sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

    return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
}

/**
 * This method returns the enumeration literal with the given name of the enumeration type given by the RefObject.
 * @param object
 * The enumeration type or an object whose metaobject names it.
 * @param name
 * The name.
 * @return
 * The enumeration of the given type, or null if no type name could be determined.
 */
public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof javax.jmi.model.EnumerationType)
        return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
    else {
        // A null object, or one that is not a RefBaseObject, throws here rather than returning
        // null.
        RefObject mo = ((RefBaseObject) object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum  = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        else
            return null;
    }
}

/**
 * This method creates the enumeration literal with the given name of the named enumeration type.
 * @param enumName
 * The enumeration type name.
 * @param name
 * The name.
 * @return
 * The enumeration of the given type.
 */
public RefEnum refGetEnum(String enumName, String name) {
    // The enum type name is always built under this class's qualified name, so enumName must be
    // unqualified; every call inserts a new RefEnumImpl into the M1 repository.
    String typeName = new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString();
    RefEnumImpl impl = new RefEnumImpl(typeName, name);
    if (impl != null) {
        List l = new LinkedList();
        l.add(impl);
        ((IRepositoryM1)___repository).insertM1(l);
    }
    return (RefEnum) impl;
}

/**
 * This method returns the AssociationContainer of this MMRObject.
 * @return
 * The AssociationContainer.
 */
public AssociationsContainer get___AssociationsContainer() {
    return null;
}

public void deleteInstance(RefBaseObject r) {
    Collection objects = new ArrayList(1);
    objects.add(r);
    ((IRepositoryM1)___repository).deleteM1(objects);
    // The repository delete runs first; if deleteM1 throws, the instance stays in the local
    // extent.
    ___refInstances.remove(r);
}

public void deleteInstances() {
    ((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
    ___refInstances.clear();
}

/**
 * Cached class object of javax.jmi.reflect.RefBaseObject.
 */
static Class refBaseObjectClass;

/**
 * Returns the class for the class name
 */
static Class classForName(String s) {
    try {
        return Class.forName(s);
    } catch (ClassNotFoundException e) {
        // A missing class surfaces as NoClassDefFoundError, an Error, during static
        // initialization.
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}

package com.sap.ip.bi.sdk.dac.olap.query.main;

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

/**
 * Class IBIMemberSetClassImpl
 *
 */
public class IBIMemberSetClassImpl implements IBIMemberSetClass, IRefClass, Serializable, IMMRObject {
// ----- Variables -----------------------------------------------------

    /**
     * Version for serialization.
     */
    static final long serialVersionUID = 280616864L;

    /**
     * Cached class object of javax.jmi.reflect.RefBaseObject.
     */
    static Class refBaseObjectClass;

    /**
     * Location.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    // Input parameters.

    /**
     * MofId.
     */
    protected String ___mofId;

    // Result parameters.
    /**
     * State of the RefObject as a <code>StateEnum</code> constant. All new
     * created objects get the state STATE_NEW.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Generator version.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * MMR instance.
     */
    protected transient IRepository ___repository;

    /**
     * Metaobject.
     */
    protected transient RefObject ___metaObject;

    /**
     * The composite RefFeatured, like the RefPackage object, over a special
     * feature to which this BaseObject belongs to.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Composite over the subpackage when this construct is instantiated from a
     * meta layer class when subpackages exist in the model
     */
    protected transient IMMRObject ___instantiator;

    // Attributes.
    /**
     * Created at attribute.
     */
    protected String ___createdAt;

    /**
     * Created by attribute.
     */
    protected String ___createdBy;

    /**
     * Last chenged at attribute.
     */
    protected String ___lastChangedAt;

    /**
     * Last changed by attribute.
     */
    protected String ___lastChangedBy;

    /**
     * Release attribute.
     */
    protected String ___release;

    /**
     * Deprecated attribute.
     */
    protected int ___deprecated;

    /**
     * Qualified name attribute.
     */
    protected String ___qualifiedName;

    /**
     * Qualified name of the immediate package attribute.
     */
    protected String ___qualifiedNameImmediatePackage;

    // References.
    /**
     * RefPackage.
     */
    protected transient RefPackage ___immediatePackage = null;

    // Internal variables.
    /**
     * List of referenced instances of this class. No insert into the
     * repository.
     */
    protected transient List ___refInstances = new LinkedList();


// ----- Constructor ---------------------------------------------------
    /**
     * Constructor with no parameter.
     */
    public IBIMemberSetClassImpl() {
    }

// -----  Constructor --------------------------------------------------
    /**
     * Constructor.
     */
    public IBIMemberSetClassImpl(IRepository repository) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }

    // Methods for creation in RefInstances.
    /**
     * Creates an instance.
     * @return instance
     */
    public com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet createIBIMemberSet() {
        // Passing null skips argument correction, so the instance is created without constructor
        // arguments.
        Object o = refCreateInstance(null);
        return (com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet) o;
    }

    /**
     * Creates an instance.
     * @return instance
     */
    public com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet createIBIMemberSet(String id, String label, String description, boolean distinct, boolean hierarchized) {
        //List of parameters needed for constructor.
        List args = new ArrayList(5);
        Object o;
        args.add(id);
        args.add(label);
        args.add(description);
        // The flags are boxed because the creation path takes a list of objects. The order id,
        // label, description, distinct, hierarchized must match the positions expected by
        // correctConstructorArgs.
        o = new Boolean(distinct);
        args.add(o);
        o = new Boolean(hierarchized);
        args.add(o);
        o = refCreateInstance(args);
        return (com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet) o;
    }

    /**
     * Singleton.
     * @return singleton flag
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Abstract class.
     * @return true if this class is abstract
     */
    private boolean isAbstract() {
        return false;
    }

    // Methods.
    /**
     * toString.
     * @return internal string representation
     */
    public String toString() {
        // Produces qualifiedName::mofId (Object.toString()). Either field may print as "null"
        // before it is set.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }// toString()

    /**
     * Returns a metamodel representation of this object.
     * @return RefObject
     */
    public RefObject refMetaObject() {

        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet", false);
    }

    /**
     * Gets the RefPackage containing the RefObject as the immediate element.
     * @return refImmediatePackage
     */
    public RefPackage refImmediatePackage() {

        // A cached package equal to the M1 root counts as having no immediate package. Without a
        // cache, the package is looked up from its qualified name on first use and then kept. A
        // null name or the root name returns null and nothing is cached.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                return null;
            }
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Retrieves the package at the top level of the refQualifiedName This is
     * even the case when the refOutermostPackage() is called from an instance
     * proxy.
     * @return top level package
     */
    public RefPackage refOutermostPackage() {
        // Without a real parent package null is returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return null;
        } // if
        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return null;
        }
        // Recursion stops at a package equal to this object, by MOF id, to avoid looping on
        // itself. A null result from the parent keeps the immediate package as the answer.
        if (rp != null && !((RefBaseObject) rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Retrieves the MOF ID of this element.
     * @return MOF-Id
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies the constraints for this instance.
     * @param deepVerify flag
     * @return collection containing all resulting ConstraintViolationException
     * or an empty collection if no such exceptions were found.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Repository.
     * @return repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Repository.
     * @param repository
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Compares the MOF identifier of this object with that of another object
     * or with a MOF identifier string.
     * @param other Object
     * @return result
     */
    public boolean equals(Object other) {
        // Equality and hashCode depend only on the MOF id. A String argument is compared directly
        // against the id. ___mofId must not be null, because both methods dereference it, and the
        // no-argument constructor leaves it unset.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        // In some cases we receive equals from another class with a string
        // argument.
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return (___mofId.equals(otherMofId));
    }

    /**
     * Get hashCode.
     * @return hashCode
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Gets calue.
     * @return value
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Gets calue.
     * @return value
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Get state.
     * @return state
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set state.
     * @param state
     */
    public void set___State(StateEnum state) {
        // The new state is computed by StateEnum.changeState from the current and requested
        // states, so the requested state is not always the one that gets stored.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Get generator version.
     * @return generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set the createdAt property. The createdAt property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * Get the createdAt property. The createdAt property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set the createdBy property. The createdBy property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * Get the createdBy property. The createdBy property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set the lastChangedAt property. The lastChangedAt property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Get the lastChangedAt property. The LastChangedAt property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set the LastChangedBy property. The LastChangedBy property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Get the LastChangedBy property. The LastChangedBy property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set the Release property. The Release property is part of the standard
     * properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___Release(String release) {
        this. ___release = release;
    }

    /**
     * Get the Release property. The Release property is part of the standard
     * properties common to all instances of model classes.
     * @see usage map property in model
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Set the deprecated property. The deprecated property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * Get the deprecated property. The deprecated property is part of the
     * standard properties common to all instances of model classes.
     * @see usage map property in model
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Set the RefFeatured this instance is packaged from.
     * @param the composite RefFeatured
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copy common information to the new object.
     * @param o machine instance
     */
    public void ___copy(IMMRObject o) {
        // Identity, package data and audit fields are taken from o. The composite is cleared, and
        // the instantiator must be set separately by the caller.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        // instantiator has to be set manually
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        if (o instanceof IBIMemberSet) {
    }
    }

    /**
     * Get MofId.
     * @return MofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Set MofId.
     * @param MofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Get QualifiedName.
     * @return QualifiedName
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Get QualifiedNameImmediatPackage.
     * @return QualifiedNameImmediatPackage
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get RefPackage_.
     * @return ImmediatPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Set QualifiedName.
     * @param QualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Set QualifiedNameImmediatPackage.
     * @param QualifiedNameImmediatPackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set RefPackage_.
     * @param ImmediatPackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, keeping it consistent with refImmediatePackage
        // treating the root as no package.
        if (immediatePackage != null && ( (IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Get List_.
     * @return ListOfInstantiators
     */
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward, inserting each parent at the front. The result runs
        // from the outermost instantiator down to the direct one, and it is empty when there is no
        // instantiator.
        IMMRObject parent;
        ArrayList list = new ArrayList(1);
        for (parent = get___Instantiator(); parent != null; parent = parent.
                get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
     * Returns the Instantiator instance.
     * @param Instantiator
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the Instantiator instance.
     * @param Instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Version of verification.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Set value of a reference / attribute.
     * @throws InvalidNameException : refFeature and feature name do not match.
     * @throws InvalidCallException : The instance is destroyed.
     */
    public void refSetValue(RefObject feature, Object value) {
        // Features that are not ModelElements, including null, are silently ignored.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue( ( (ModelElement) feature).getName(), value);
        }
    }

    /**
     * Set value of a reference / attribute.
     * @param featureName
     * @throws InvalidNameException : refFeature and feature name do not match.
     * @throws InvalidCallException : The instance is destroyed.
     */
    public void refSetValue(String featureName, Object value) {
        // Values can never be set by name. A non-null name always raises InvalidCallException and
        // null raises InvalidNameException.
        if (featureName != null) {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        } else {
            throw new InvalidNameException(featureName);
        }
    }

    /**
     * Gets the value of an attribute or reference.
     * @throws InvalidNameException : refFeature and feature name do not match.
     * @throws InvalidCallException : The instance is destroyed.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue( ( (ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * Gets the value of an attribute or reference.
     * @param featureName
     * @throws InvalidNameException : refFeature and feature name do not match.
     * @throws InvalidCallException : The instance is destroyed.
     */
    public Object refGetValue(String featureName) {
        // Values can never be read by name either, with the same exceptions as refSetValue.
        if (featureName != null) {
            throw new InvalidCallException(featureName, null, "refGetValue");
        } else {
            throw new InvalidNameException(featureName);
        }
    }

    /**
     * Performs the field operation.
     * @param requestedOperation the field feature whose value is requested.
     * @param args the arguments to be passed when performing the requested
     * operation.
     * @return the result of performing the operation.
     * @throws RefException under any circumstances where operation invocation
     * is rejected.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * Performs the field operation.
     * @param requestedOperation the name of the field feature whose value is
     * requested.
     * @param args the arguments to be passed when performing the requested
     * operation.
     * @return the result of performing the operation.
     * @throws RefException under any circumstances where operation invocation
     * is rejected.
     */
    public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * Copies the constructor arguments, replacing missing boolean values
     * by <code>false</code>.
     */
    private List correctConstructorArgs(List args) {
        // A null list stays null, so the instantiator receives no constructor arguments. Otherwise
        // at most five entries are copied in order: id, label and description as given, then the
        // two boolean flags with null replaced by false. Entries past the fifth are dropped, and a
        // shorter list stays short.
        if (args == null) {
            return null;
        }
        List li = new LinkedList();
        Iterator i = args.iterator();
        Object o = null;
        if (i.hasNext()) {
            o = i.next();
            li.add(o);
        }
        if(i.hasNext()){
            o = i.next();
            li.add(o);
        }
        if(i.hasNext()){
            o = i.next();
            li.add(o);
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                li.add(new Boolean(false));
            } else {
                li.add(o);
            }
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                li.add(new Boolean(false));
            } else {
                li.add(o);
            }
        }
        
        return li;
    }

    /**
     * Creates an instance of a new object.
     * @return RefObject
     * @isarg Argument is a list of <code>java.lang.Objects</code>.
     */
    public RefObject refCreateInstance(List args) {
        // Both checks are currently inert, because isAbstract and isSingleton always return false.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)
                                             ___refInstances.get(0));
        }

        RefObject o = null;
        Object o1;
        try {
            // correction of args
            List list = correctConstructorArgs(args);
            // Arguments are first normalised by correctConstructorArgs, so a missing fourth or
            // fifth entry that is null arrives as Boolean false. If the instantiator yields null,
            // a plain MMRObject is built from the raw, uncorrected args instead.
            o1 = (RefObject) Instantiator.getInstantiator().
                    createInstanceByClass(___repository, this, list);
            if (o1 == null) {
                o1 = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new
                    com.sap.ip.mmr.foundation.
                    CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }

        // Here o1 can only be null if MMRObject's constructor returned null. The message lists
        // each argument as " i: [type] = value", with strings cut to their first 30 characters
        // plus " ... ". For example, a 40-character id becomes its first 30 characters followed by
        // " ... ".
        if (o1 == null) {
            String argsText = "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); ) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    // A null argument reaches arg.getClass() here and would throw
                    // NullPointerException while the message is being built.
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }

            }
            throw new
                    com.sap.ip.mmr.foundation.
                    CreateException("2601", new Object[] {
                                    this.getClass().getName(),
                                    argsText});
        }

        // all instances of packages get the reference to their instantiator
        if (o1 instanceof IMMRObject) {
            ((IMMRObject) o1).set___Instantiator(this);
            ((IMMRObject) o1).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o1).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is tracked locally before being handed to insertM1. refAllOfClass and
        // deleteInstances see it even though the repository keeps its own copy.
        this.___refInstances.add(o1);
        List l = new LinkedList();
        // create a list for insertM1
        l.add(o1);
        ((IRepositoryM1) ___repository).insertM1(l);
        return (RefObject) o1;
    }

    /**
     * Returns all instances of that type (including sub-types).
     * @return collection (unmodifiable)
     */
    public Collection refAllOfType() {

        // Collects instances of the metaclass and of all its subtypes through the refClass proxy
        // of each type. The collection returned by allSubtypes is modified by adding the type
        // itself. Instances of each class come from that class proxy's local list.
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).
                getTopLevelPackageM1();
        // is the meta object a class ?
        MofClassImpl mo = (MofClassImpl) refMetaObject();

        // navigation over all subtypes
        Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
        col.add(mo); // add the type itself

        // loop over all classes belonging to that type
        Iterator iter = col.iterator(); // select all dependent instances
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(l);
    }

    /** All instances of that class.
     *
     * @return collection (unmodifiable).
     */
    public Collection refAllOfClass() {
        // This is a read-only live view: later creations and deletions show up through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Creates an instance of a structure type
     * using the "enhanced" MetaObject interface.
     * @param type Represents a struct type.
     * @param parts Values for the parts of the structure.
     * @return Represents an instance of the struct type.
     *
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
            throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct( ( (Classifier) struct).getName(), params);
        } else {
            throw new
                    javax.jmi.reflect.
                    InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    /**
     * Creates an instance of a structure type.
     * @param name StructName.
     * @param params List of args.
     * @return RefStruct represents an instance of the struct type.
     */
    public RefStruct refCreateStruct(String structName, List params)
            throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character counts as already qualified. Otherwise it is
        // prefixed as qualifiedName + "." + structName, so "S" under "a.B" becomes "a.B.S". A null
        // structName throws NullPointerException.
        if (structName.indexOf('.') > 0) {
            // schon qualifiziert
            sn = structName;
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }

        return ((IRepositoryM1) this.___repository).refCreateStructM1(sn, params);
    }

    /**
     * Allocates an enum literal.
     * @param RefObject Enum type
     * @param String Typename of Enum
     *
     *         note: this operatxion uses "different" ordering of the arguments
     *         compared to refSetValue!!!
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum( ( (EnumerationType) object).getName(), name);

        } else {
            // A non-enumeration object must be a RefBaseObject, or the cast fails. Its
            // metaobject's simple name is then used as the enum name, and null is returned when
            // the metaobject is not a ModelElement.
            RefObject mo = ( (RefBaseObject) object).refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ( (ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    /**
     * Allocates an enum literal.
     * @param String FullQualifiedName of Enum
     * (don't get metaobject in sap environment)
     * @param String Typename of Enum
     *
     *         note: this operatxion uses "different" ordering of the arguments
     *         compared to refSetValue!!!
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum name is always prefixed with this class's qualified name, even if it is already
        // qualified. Each call inserts a new literal object into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl); // list for insertm1
            ((IRepositoryM1) this.___repository).insertM1(l);
        }
        return impl;
    }

    /**
     * Gets the container for association data.
     * @return
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** Deletes a class instance.
     *
     * implements method javax.jmi.reflect.RefClass.deleteInstance.
     * @param rbo Instance to be deleted.
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The repository deletion runs before the local removal. If deleteM1 throws, the instance
        // stays in ___refInstances.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) this.___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /** Deletes all class instances.
     *
     *  implements method javax.jmi.reflect.RefClass.deleteAllOfClass.
     */
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        // The local list is cleared only after the repository has deleted every tracked instance.
        ___refInstances.clear();
    }

    /**
     * Same as Class.forName.
     * @param className
     * @return result
     */
    static Class classForName(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, which is unchecked and so can
            // be thrown from the static initialiser of ___location.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

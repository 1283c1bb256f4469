package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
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
 * <p>Implementation of the following Model Element:
 * <ul>
 *   <li> org::omg::cwm::objectmodel::behavioral::BehavioralFeatureClass
 * </ul>
 *
 * Generator version: 1.1.1
 */
public class BehavioralFeatureClassImpl
implements java.io.Serializable,
com.sap.ip.mmr.m1layer.IMMRObject,
com.sap.ip.mmr.m1layer.IRefClass,
org.omg.cwm.objectmodel.behavioral.BehavioralFeatureClass {

    static final long serialVersionUID = 1184257439;

    /**
     * The logger is keyed on RefBaseObject, looked up once through the lazily filled
     * refBaseObjectClass field; classForName turns a missing class into NoClassDefFoundError
     * during class initialisation.
     */
    protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((BehavioralFeatureClassImpl.refBaseObjectClass == null)?(BehavioralFeatureClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):BehavioralFeatureClassImpl.refBaseObjectClass);

    // Implementation of IMMRObjectImpl
    protected String ___mofId;
    /**
     * Starts as STATE_NEW; after that, set___State goes through StateEnum.changeState rather than
     * assigning directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage; /* synthetic attributes begin */
    protected transient RefPackage ___immediatePackage = null; /* synthetic attributes end */

    /**
     * Instances created through refCreateInstance; refAllOfClass exposes it read-only and the
     * delete methods shrink it.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        ___refInstances = new java.util.LinkedList();
    }

    /**
     * Default constructor.
     */
    public BehavioralFeatureClassImpl() {
        super();
    }

    /**
     * Constructor binding the class to the given repository with a fresh MofId.
     */
    public BehavioralFeatureClassImpl(com.sap.ip.mmr.IRepository repository) {
        super();
        ___repository = repository;
        // Each repository-bound class object gets its own MofId, which equals and hashCode depend
        // on; the no-argument constructor leaves it null.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return true;
    }

    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    /**
     * Returns a reference to the meta object.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.BehavioralFeature", false);
    }

    /**
     * Returns the package in which the class in immediately defined.
     */
    public RefPackage refImmediatePackage() {
        /* synthetic refImmediatePackage begins */
        if (___immediatePackage != null) {
            // The M1 root package is never reported as an immediate package, so callers see null
            // and treat this class as top level.
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null) {
            // The package is resolved lazily from its qualified name and cached; a root name
            // leaves the cache null so the lookup repeats on each call.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
        /* synthetic refImmediatePackage ends */
    }

    /**
     * Returns the outermost package in which the class is defined.
     */
    public RefPackage refOutermostPackage() {
        /* synthetic refOutermostPackage begins */
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no enclosing package the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()) ) {
            return ___repository.getTopLevelPackageM1();
        }
        // Walks up through the parent's own refOutermostPackage; a null answer from the parent
        // keeps the immediate package as the result.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
        /* synthetic refOutermostPackage ends */
    }

    /**
     * Returns the MofId.
     */
    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deep) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }

    /**
     * Returns the repository.
     */
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository.
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * Overridden method.
     */
    public boolean equals(Object other) {
        // A plain String is compared as a MofId, so equals("id") is true for the object with that
        // id; the relation is not symmetric with String.equals.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Throws NullPointerException when the MofId was never set, as after the default
        // constructor.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Overridden method.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Returns true if the class is in state changed.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true if the class is in state new.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the state of the class.
     */
    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state of the class.
     */
    public void set___State(final com.sap.ip.mmr.StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the generator version.
     */
    public String get___GeneratorVersion() {
        // Returns the literal rather than the field; both hold the same value.
        return "1.1.1" ;
    } /**
     * Sets the createdAt value.
     */
    public void set___CreatedAt(final String createdAt) {
        ___createdAt = createdAt;
    } /**
     * Returns the createdAt value.
     */
    public String get___CreatedAt() {
        return ___createdAt ;
    } /**
     * Sets the createdBy value.
     */
    public void set___CreatedBy(final String createdBy) {
        ___createdBy = createdBy;
    } /**
     * Returns the createdBy value.
     */
    public String get___CreatedBy() {
        return ___createdBy ;
    } /**
     * Sets the lastChangedAt value.
     */
    public void set___LastChangedAt(final String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    } /**
     * Returns the lastChangedAt value.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt ;
    } /**
     * Sets the lastChangedBy value.
     */
    public void set___LastChangedBy(final String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    } /**
     * Returns the lastChangedBy value.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy ;
    } /**
     * Sets the release value.
     */
    public void set___Release(final String release) {
        ___release = release;
    } /**
     * Returns the release value.
     */
    public String get___Release() {
        return ___release ;
    } /**
     * Sets the deprecated value.
     */
    public void set___Deprecated(final int deprecated) {
        ___deprecated = deprecated;
    } /**
     * Returns the deprecated value.
     */
    public int get___Deprecated() {
        return ___deprecated ;
    } /**
     * Sets the immediate composite.
     */
    public void set___ImmediateComposite(final RefFeatured feature) {
        ___composite = feature;
    } /**
     * Copies the data from another instance.
     */
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
        // Identity and metadata are copied, but the composite is reset and the instantiator and
        // state are left untouched.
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

        if (o instanceof org.omg.cwm.objectmodel.behavioral.BehavioralFeature) {
        }

    }

    /**
     * Gets the MofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MofId.
     */
    public void set___MofId(final String mofId) {
        ___mofId = mofId;
    } /**
     * Gets the qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    } /**
     * Gets the qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    } /**
     * Gets the java package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    } /**
     * Sets the qualified name.
     */
    public void set___QualifiedName(final String qualifiedName) {
        ___qualifiedName = qualifiedName;
    } /**
     * Sets the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } /**
     * Sets the java package.
     */
    public void set___ImmediatePackage(final RefPackage immediatePackage) {
        // Mirrors refImmediatePackage: the root package is stored as null so it is never cached.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }
    /**
     * Implementation of IMMRObject.
     */
    public List get___ListOfInstantiators() {
        // Builds the chain with the top-most instantiator first; e.g. with this created by B and B
        // by A the result is [A, B].
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent != null) {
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

    /**
     * Returns the instantiator of this object.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator of this object.
     */
    public void set___Instantiator(final IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Delegates to the name-based variant for model element features.
     */
    public void refSetValue(RefObject feature, Object value) {
        // Non-ModelElement and null features are silently ignored rather than rejected.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * Always fails: this class has no settable attributes.
     */
    public void refSetValue(String featureName, Object value) {
        // A null name raises InvalidNameException; any other name raises InvalidCallException, so
        // no value can ever be set.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Delegates to the name-based variant for model element features.
     */
    public java.lang.Object refGetValue(RefObject feature) {
        // Non-ModelElement features yield null instead of an exception, unlike the name-based
        // variant.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Always fails: this class has no readable attributes.
     */
    public java.lang.Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Keeps at most the first four arguments; a null fourth argument becomes Boolean false, other
     * nulls pass through, and extra arguments are dropped. A null list stays null.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator it = args.iterator();
        if (it.hasNext()) {
            o = it.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }
        if (it.hasNext()) {
            list.add(it.next());
        }
        if (it.hasNext()) {
            list.add(it.next());
        }
        if (it.hasNext()) {
            o = it.next();
            if (o == null) {
                list.add(new Boolean(false));
            }
            else {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Creates a new instance of this class.
     */
    public RefObject refCreateInstance(List args) {

        /* synthetic refCreateInstance begins */
        if (isAbstract()) {
            // isAbstract is fixed to true, so this method always throws here and nothing below it
            // runs for this class.
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && ___refInstances.size() > 0) {
            throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        RefObject o = null;
        Object instance;

        try {
            List list = correctConstructorArgs(args);

            // Uses the corrected argument list; the MMRObject fallback below receives the raw args
            // instead.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            if (instance == null) {
                instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme) {
            // Type mismatches propagate unchanged; every other failure is wrapped in
            // CreateException 2601 with the cause text.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException("2601", new Object[]{(Object)getClass().getName(), (Object)e.toString()});
        }
        if (instance == null) {
            // Builds a diagnostic listing each argument's index, type and value, with strings cut
            // to 30 characters plus " ... ".
            String stra = "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext();i++) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = ((String)arg).substring(0, len) + " ... ";
                        }
                    }
                    // A null argument throws NullPointerException here through arg.getClass().
                    stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                }
            }
            throw new CreateException("2601", new Object[]{(Object)getClass().getName(), (Object)stra});
        }

        // The new instance inherits this class's qualified names, package and instantiator link
        // before it is registered.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The instance is tracked locally before it is inserted into the repository; if insertM1
        // throws, the local list still holds it.
        ___refInstances.add(instance);
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        return (RefObject)instance;
        /* synthetic refCreateInstance ends */
    }

    /**
     * Returns all the object instances of this type and all sub-types.
     */
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        Collection col = mo.allSubtypes();
        // Adds the meta class itself so instances of this exact type are included together with
        // those of its subtypes.
        col.add(mo);

        Iterator iter = col.iterator();
        while(iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // Qualified names are encoded before lookup; a null RefClass from the root package
            // would throw here.
            RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if(c != null) l.addAll(c);
        }
        // return the list as unmodifiable
        return java.util.Collections.unmodifiableCollection(l);
    }


    /**
     * Returns all the object instances created with this class.
     */
    public java.util.Collection refAllOfClass() {
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }


    /**
     * Creates a new instance of the specified struct with the given params.
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * Creates a new instance of the specified struct with the given params.
     */
    public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as already qualified; otherwise
        // this class's qualified name is prefixed, e.g. "Pkg.Cls" plus "S" gives "Pkg.Cls.S".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = this.___qualifiedName + '.' + structName;
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * Creates a new instance of the specified enum with the given params.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        /* look for the meta class of the object */
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * Creates a new instance of the specified enum with the given params.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum is qualified with this class's name and each call inserts a new enum object
        // into the repository.
        RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." +enumName, name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);            
        }
        return impl;
    }


    /**
     * Implementation of IMMRObject.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Delete an instance of this type.
     */
    public void deleteInstance(RefBaseObject rbo) {
        // Repository deletion comes before the local removal; an exception from deleteM1 leaves
        // the instance tracked.
        Collection objects = new java.util.ArrayList(1);
        objects.add( rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * Delete all the instances of this element.
     */
    public void deleteInstances() {
        // Passes the read-only view of the same list that is cleared next, so the repository has
        // to be done with it before returning.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }


    /**
     * Returns a class object for a given class name.
     */
    static Class classForName(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }


    static Class refBaseObjectClass;
}

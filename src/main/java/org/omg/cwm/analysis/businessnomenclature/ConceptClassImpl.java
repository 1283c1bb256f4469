package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ConceptClassImpl implements Serializable, IMMRObject, IRefClass, ConceptClass {

    static final long serialVersionUID = -1634917808L;

    //  Constants
    protected static final Location ___location = Utilities.getUtilities().getLocation(

            (ConceptClassImpl.refBaseObjectClass != null) ? ConceptClassImpl.refBaseObjectClass : (ConceptClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    //  MOF specific internal data structures
    protected String ___mofId;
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
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    protected transient List ___refInstances = new LinkedList();

    /**
     * default public constructor, which is not to be used, for internal purposes
     * only
     */
    public ConceptClassImpl() {
    }

    /**
     * constructor, which is is to be used, when instantiating new objects
     * @param repository the repository, in which to create the new class
     */
    public ConceptClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public Concept createConcept() {
        return (Concept) refCreateInstance(null);
    }

    public Concept createConcept(String name, VisibilityKind visibility, String definition, String example, String usage) {
        ArrayList ___list;
        ___list = new ArrayList(5);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(definition);
        ___list.add(example);
        ___list.add(usage);
        return (Concept) refCreateInstance(___list);
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;

    }

    /**
     * @return a string representation of the object
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * The meta object of this object. 
     * @return the meta object of this class instance.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Concept", false);
    }

    /**
     * The immediate package of this reflective object. 
     * The package represent the namespace for the object.
     * In other words a package encloses every element
     * it is used for, so it is the immediate package.
     *
     * @return the object that represents the immediate package of the element
     */
    public RefPackage refImmediatePackage() {
        // A cached package equal to the M1 root is reported as null, since by definition the
        // outermost package has no immediate package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // only rebuild the immediate package when we really need it but still make sure we have the correct informations
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }

        return ___immediatePackage;
    }

    /**
     * The outermost package of this object. By definition, the immediate package
     * of the outermost package is null.
     * 
     * @return the object that represents the outermost package.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp;
        RefPackage rp_;

        rp = refImmediatePackage();

        // With no immediate package the M1 root package of the repository is the outermost package.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else if ((rp != null) &&
                (!rp.equals(this))) {
            rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }

        return rp;
    }

    /**
     * Returns the mofid of the reflective object. The mofid is the global non-transient
     * identifier of the object. This identifier is also used to create a new object
     * in the repositoy that will represent the same element in the problem domain.
     *
     * @return the mofid of the object
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies all the constraint of the MOF class that hold on this instance
     * (constraints on the instance itself, its referenced instances and constraints
     *  on the MOF classes the instance is instance of or implementation of will be 
     * verified). 
     * The use of the reflective interface to changed the attribute values, references
     * of the objects performs only checks`tight' to the structure, but not to
     * additional constraints. The verification operation expose the implementation
     * to check the constraints, if the object model is in a consistent state.
     * If deepVerify is set to false than only constraints on the instance itself
     * will be verified (not on the referenced objects).
     * 
     * @param deepVerify - specify if the function should recursively verify referenced instance
 	 *
 	 * @return a collection of ConstraintViolationException describing the result of the executed verification.
 	 *         If the verification of the object leads to no inconsistency a empty collection will be returned.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    //  Implementation of interface IMMRObject

    /**
     * Gives back the pointer to the repository; needed for general IRepository access. 
     * @return the generic pointer to the repository in which this instance will be stored.
     * @see com.sap.ip.mmr.IRepository 
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the pointer to the repository this object is stored into.
     * @param repository a generic repository pointer.
     * @see com.sap.ip.mmr.IRepository 
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * We need to redefine the equal operator to enable a optimized behavior in 
     * collections when a 'contains' operation is invoked. 
     * @param other the other object to be compared with.
     * @return true if the two objects are equal and false if the two objects
     *         are different.
     * @see com.sap.ip.mmr.m1layer.IMMRObject
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // Equality and hashCode use only the mofId, so two wrappers with the same id are equal,
        // and a bare mofId String also compares equal. A null ___mofId throws NullPointerException
        // here and in hashCode.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    /**
     * We need to redefine the equal operator to enable a optimized behavior in 
     * collections when a 'contains' operation is invoked. 
     * @return the value of the mofid
     * @see com.sap.ip.mmr.m1layer.IMMRObject
     * @see java.lang.Object#hashCode()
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

    public void set___State(StateEnum  state) {
        // The transition is decided by StateEnum.changeState from the current and requested
        // states, so the stored state may differ from the argument.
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
        ___composite = feature;
    }

    /**
     * Copies identity and audit fields but sets the composite to null; the instantiator and
     * instance list are not copied.
     */
    public void ___copy(IMMRObject source) {
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();

        if (source instanceof Concept) {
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

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Storing the M1 root is normalized to null, consistent with refImmediatePackage returning
     * null for the root.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and prepends each parent, so the list runs outermost
     * first and the direct instantiator is last; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        IMMRObject parent;
        ArrayList list = new ArrayList(1);

        parent = get___Instantiator();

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
        return true;
    }

    /**
     * Features that are not ModelElements are ignored silently; named features always throw,
     * because this class object exposes no settable features.
     */
    public void refSetValue(RefObject feature, Object value) {
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Non-ModelElement features return null; a named lookup always throws, because no class-level
     * attributes are readable.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }

        return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    /**
     * Operations are not supported; always returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * Operations are not supported; always returns null.
     */
    public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * Copies at most the first five arguments, matching the five parameters of createConcept;
     * extra entries are dropped and a shorter list stays shorter. A null list stays null, so
     * no-argument creation is kept apart from an empty list.
     */
    private List correctConstructorArgs(List args) {

        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object first = null;

        Iterator i = args.iterator();

        if (i.hasNext()) {
            first = i.next();
            if (first == null) {
                list.add(null);
            } else {
                list.add(first);
            }

        }

        if (i.hasNext()) {
            list.add(i.next());
        }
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
     * Generic implementation for creating the instances of the object agreement
     * with it's given object type. The new instance is registered in the repository.
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        } else if ((isSingleton() == true) && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }

        RefObject instance;
        RefObject result = null;

        int i;
        String stra;
        Object arg;
        Iterator iter;
        try {
            List list = correctConstructorArgs(args);
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            if (instance == null) {
                // Fallback when the instantiator knows no concrete class: a generic MMRObject is
                // built from the caller's original args, not the list produced by
                // correctConstructorArgs.
                instance = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
        }

        // Only reachable if the fallback MMRObject constructor returned null, so this diagnostic
        // path should be dead in practice; each String arg is cut to 30 chars plus " ... " to keep
        // the message short.
        if (instance == null) {
            stra = "";

            if (args != null) {
                i = 0;
                iter = args.iterator();

                while (iter.hasNext()) {
                    arg = iter.next();

                    if ((arg != null) &&
                            (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }

                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                        }
                    }

                    // A null argument reaches this line and arg.getClass() would throw
                    // NullPointerException, so the message can only be built when every argument
                    // is non-null.
                    stra = new StringBuffer().append(stra).append(' ').append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

                    i++;
                }
            }

            throw new CreateException("2601", new Object[] { getClass().getName(), stra });
        }

        // The new instance inherits this class's qualified names and immediate package and records
        // this class as its instantiator, which get___ListOfInstantiators walks later.
        if (instance instanceof IMMRObject) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        // Registered locally before insertM1, so refAllOfClass lists the instance even if the
        // repository insert throws.
        ___refInstances.add(instance);

        LinkedList l = new LinkedList();
        l.add(instance);

        ___repository.insertM1(l);

        result = instance;

        return result;
    }

    /**
     * Collects instances of the Concept metaclass and all of its subtypes, each looked up under
     * its encoded qualified name below the M1 root. The result is a fresh read-only snapshot.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();

        Collection col = mo.allSubtypes();
        // Adds to the collection returned by allSubtypes, which must therefore be mutable.
        col.add(mo);

        Iterator iter = col.iterator();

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

    /**
     * The method returns an unmodifiable view of the list of all the class
     * instances as kept in the repository 
     * 
     * @return the list of class instances
     */
    public Collection refAllOfClass() {
        // Read-only live view: later creations and deletions appear in it, but callers cannot
        // change the list.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params)
            throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName, List params)
            throws TypeMismatchException {
        String sn = structName;

        // A name containing a dot after its first character is taken as already qualified;
        // otherwise this class's qualified name is prefixed, e.g. "S" becomes "<qualifiedName>.S".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }

        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }

        // Throws NullPointerException when object is null; a non-ModelElement metaobject yields
        // null.
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }

        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // Each call builds a new enum value and inserts it into the repository, so repeated calls
        // insert repeated entries.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append('.').append(enumName).toString(), name);

        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }

        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** Called to tell the class its instance will be deleted from the
     * repository, keeping the list of instances consistent.
     * @param rbo  RefObject the instance that will be deleted
     */
    public void deleteInstance(RefBaseObject rbo) {
        // Deleted from the repository first; the local list keeps the instance if deleteM1 throws.
        Collection objects = new ArrayList(1);
        objects.add(rbo);

        ___repository.deleteM1(objects);

        ___refInstances.remove(rbo);
    }

    /** delete all instances of this class
     */
    public void deleteInstances() {
        // Passes the live view of ___refInstances, which is cleared only after deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());

        ___refInstances.clear();
    }

    static Class refBaseObjectClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

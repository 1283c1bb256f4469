/*
 * Serves as the class-level proxy for the DataManager metaclass in an MMR repository: it creates
 * DataManager objects, remembers the ones it created, and removes them again. The
 * createDataManager factories pack their arguments into a list, which correctConstructorArgs
 * normalises and refCreateInstance hands to the Instantiator. Each new object is stamped with this
 * proxy's instantiator, qualified name and package, then recorded in ___refInstances and inserted
 * into the repository. Identity comes from the MofId rather than the object reference. The
 * immediate package is resolved lazily from its qualified name, and the M1 root package is treated
 * as having no package.
 */
package org.omg.cwm.foundation.softwaredeployment;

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

/**
 * The proxy itself has no reflective features. Value access by feature name fails, and operation
 * calls return null.
 */
public class DataManagerClassImpl implements Serializable, IMMRObject, IRefClass, DataManagerClass {
    static final long serialVersionUID = 2134522485L;
    /**
     * The logging location is resolved while the class initialises, going through classForName and
     * caching the result in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((DataManagerClassImpl.refBaseObjectClass==null? (DataManagerClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")): DataManagerClassImpl.refBaseObjectClass));

    /**
     * equals and hashCode dereference this value, so it must be set by the repository constructor,
     * set___MofId or ___copy before instances are compared or hashed.
     */
    protected String ___mofId;
    /**
     * Later changes go through set___State, which lets StateEnum.changeState choose the resulting
     * state instead of assigning the requested one directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject; //will never be set
    /**
     * Set only through set___ImmediateComposite, and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent in the instantiator chain that get___ListOfInstantiators walks; refCreateInstance
     * sets this proxy as the instantiator of each object it creates.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Copied onto every instance this proxy creates; it is also the prefix for struct and enum
     * names built here.
     */
    protected String ___qualifiedName;
    /**
     * Used by refImmediatePackage to look up the package by name when no package object is cached.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache for the package; null means it is not yet resolved or it is the M1 root.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created through refCreateInstance, in creation order. The field is transient, so
     * it is empty again after deserialisation.
     */
    protected transient List ___refInstances = new LinkedList();

    public DataManagerClassImpl() {
    }

    /**
     * Gives the proxy a fresh MofId from the repository; the no-argument constructor leaves the
     * MofId null.
     */
    public DataManagerClassImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public DataManager createDataManager() {
        return (DataManager)refCreateInstance(null);
    }

    /**
     * The order name, visibility, pathname, isCaseSensitive matters, because
     * correctConstructorArgs treats the fourth position as the boolean. The primitive is boxed
     * because the list holds objects.
     */
    public DataManager createDataManager(String name, VisibilityKind visibility, String pathname, boolean isCaseSensitive) {
        ArrayList ___list = new ArrayList(4);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(pathname);
        ___list.add(new Boolean(isCaseSensitive));

        return (DataManager)refCreateInstance(___list);
    }

    /**
     * With false here, the singleton guard in refCreateInstance never fires.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * With false here, refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * Produces a string such as "Q::id (java.lang.Object@1a2b) ", where super.toString supplies
     * the part in parentheses.
     */
    public String toString() {
        return new StringBuffer()
        .append(___qualifiedName)
        .append("::")
        .append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ")
        .toString();
    }
    public RefObject refMetaObject() {
        // The metaobject is looked up by its M2 name on every call instead of being stored.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataManager", false);
    }

    /**
     * A cached M1 root package is reported as null. Without a cache, the package is looked up from
     * the top-level M1 package unless the stored name is null or the M1 root name; in that case
     * null is returned and nothing is cached.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // check if we are in M1_ROOT
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // resolve it
            if (null != ___qualifiedNameImmediatePackage && 0 != ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * With no immediate package, or when the immediate package is the M1 root, the repository's
     * M1 top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        // compare for m1root package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Delegates to the package's own outermost lookup and keeps the immediate package when
        // that lookup gives null.
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints((RefBaseObject)this,deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    //Redefine equals() and hashCode() to compare/store instance identities via
    //MofId rather than default behavior of reference identity
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) { // we should even allow to compare this mofid with a given String
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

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

    public void set___State(StateEnum state) {
        // changeState receives both the current state and the requested one and returns the state
        // to keep.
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
     * Copies identity, repository, naming and audit fields from the source. The composite is
     * cleared, and neither the instantiator nor the state is taken over.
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
        if (source instanceof DataManager) {
             ;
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
     * Storing the M1 root as null keeps it consistent with refImmediatePackage, which reports the
     * root as no package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if ((null!=immediatePackage) &&  ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Each ancestor found further up is inserted at index 0, so the most distant instantiator
     * comes first and the direct one last. For example, with direct parent P1 whose parent is P2,
     * the result is [P2, P1]; with no instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();

        while (parent != null) {
            if (0 == list.size()) {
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

    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * A null name raises InvalidNameException and any other name raises InvalidCallException, so
     * no value can be set through this proxy.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null,"refSetValue()");
        }
    }

    /**
     * A feature that is not a ModelElement gives null instead of an exception; a ModelElement goes
     * through refGetValue(String), which throws.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        } else {
            return null;
        }
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null,"refGetValue");
        }
    }

    /**
     * Operation invocation returns null for any request.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Returns null for null input. Otherwise it copies at most the first four arguments, and a
     * null fourth argument becomes Boolean false because the generated parameter is a primitive
     * boolean. For example, ["dm", v, "/p", null] becomes ["dm", v, "/p", false]; a list with five
     * or more arguments loses everything past the fourth.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object arg = null;

        Iterator iterator = args.iterator();
        if (iterator.hasNext()) {
            arg = iterator.next();
            if (arg == null) {
                list.add(null);
            } else {
                list.add(arg);
            }
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());
        }
        if (iterator.hasNext()) {
            list.add(iterator.next());
        }
        if (iterator.hasNext()) {
            arg = iterator.next();
            // in generated code the parameter is a boolean (primitive
            // type) --> we have to pass a java.lang.Boolean
            if (arg == null) {
                list.add(new Boolean(false));
            } else {
                list.add(arg);
            }
        }
        return list;
    }

    /**
     * Creation runs these steps in order: guard checks, argument normalisation, instantiation with
     * a fallback, stamping of MMR metadata, local bookkeeping, and finally repository insertion.
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new InvalidCallException(null,null,"Abstract class");
        }

        // in case the singleton flag is true, only one instance is allowed
        // to be created, if one exists so far, an AlreadyExistsException
        // will be thrown:
        if (isSingleton() && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        Object instance = null;

        RefObject result = null;

        try {
            // The Instantiator receives the normalised list, but the MMRObject fallback is built
            // from the original args.
            List list = correctConstructorArgs(args);
            // normal objects are instantiated by the instantiator:
            instance = ((RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list));

            // check for null instance
            if (instance == null) {
                instance = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
         
            // A TypeMismatchException propagates unchanged. Any other exception is wrapped in a
            // CreateException with code 2601, the class name and the exception text.
            throw tme;
        } catch (Exception e) {
            // $JL-EXC$
            throw new CreateException("2601", new Object[] {getClass().getName(), e.toString() });
        }

        // Each argument is described as " i: [type] = value", and non-empty strings are cut to 30
        // characters followed by " ... ". For example, ["orders", TRUE] gives " 0:
        // [java.lang.String] = orders ...  1: [java.lang.Boolean] = true".
        if (instance == null) {
            String argsDescription= "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer()
                            .append(((String)arg).substring(0,len))
                            .append(" ... ")
                            .toString();
                        }
                    }
                    argsDescription = new StringBuffer()
                    .append(argsDescription)
                    .append(" ")
                    .append(i)
                    .append(": [")
                    .append(arg.getClass().getName())
                    .append("] = ")
                    .append(arg)
                    .toString();
                    i++;
                }
            }
        
            throw new CreateException("2601", new Object[] {getClass().getName(), argsDescription });
        }

        // We finally have an instance; now we also do the MMR specific stuff:
        // We have to set instantiator, qualified name and the package itself.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);

            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());   
        }

        // The instance is recorded locally before the repository is told about it; insertM1 takes
        // a list, so the single object is wrapped in one.
        ___refInstances.add(instance);
        List list = new LinkedList();
        list.add(instance);
        ___repository.insertM1(list);
        return ((RefObject)instance);
    }

    /**
     * Collects the instances of the metaclass and of all its subtypes. Each metaclass is mapped to
     * its class proxy under the M1 root by its encoded qualified name, and the refAllOfClass
     * results are concatenated into a read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement element = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // The unmodifiable wrapper is a live view, so later creations and deletions show up in it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null,"refCreateStruct()");
        }
    }

    /**
     * Only a dot after the first character marks the name as already qualified. "Foo" becomes
     * "Q.Foo" for qualified name Q, and ".Foo" becomes "Q..Foo".
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;

        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer()
            .append(___qualifiedName)
            .append('.')
            .append(structName)
            .toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * For an object that is not an EnumerationType, the enum name is taken from its metaobject's
     * name; a metaobject that is not a ModelElement yields null.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(),name);
        } else {
            RefObject mo = object.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum,name);
            } else {
                return null;
            }
        }
    }

    /**
     * Each call builds a new enum value named qualifiedName + "." + enumName and inserts it into
     * the repository, so repeated calls insert repeated values.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer()
                .append(___qualifiedName)
                .append(".")
                .append(enumName)
                .toString(), name);
        if (impl != null) {
            List list = new LinkedList();
            list.add(impl);
            ___repository.insertM1(list);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * The object is removed from the repository first and then from the local instance list.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add((Object)rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * The live view of all instances is handed to the repository before the list is cleared, so
     * the repository sees the full set.
     */
    public void deleteInstances() {
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so that this method can run inside
     * the static initialiser of ___location.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This field has no initialiser, so the value stored while ___location is initialised is not
     * overwritten afterwards.
     */
    static Class refBaseObjectClass;

}

/*
 * Class proxy that creates and tracks DataProvider instances in an MMR repository and answers JMI
 * reflective queries about them. Each instance it creates is built by the shared Instantiator. The
 * proxy's qualified names, package and itself as instantiator are stamped onto the instance, which
 * is then recorded in this proxy's instance list and inserted into the repository. Identity rests
 * on the MOF id: equals and hashCode use only ___mofId. The enclosing package is resolved lazily
 * from its qualified name, and the M1 root package is treated as "no package".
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
 * Class proxy for instances of DataProvider.
 */
public class DataProviderClassImpl implements Serializable, IMMRObject, IRefClass, DataProviderClass {

    static final long serialVersionUID = 1455482397L;

    /**
     * The logging location is keyed to the RefBaseObject class, loaded once through classForName
     * and cached in refBaseObjectClass. That field has no initializer, so the value assigned here
     * is kept when its later declaration is reached during static initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(DataProviderClassImpl.refBaseObjectClass == null ? (DataProviderClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DataProviderClassImpl.refBaseObjectClass);

    protected String ___mofId;

    /**
     * Starts as NEW for freshly built proxies; being transient, a deserialized proxy gets null
     * here rather than NEW, so is___New and is___Changed both return false until set___State is
     * called.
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

    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances created through this proxy, in creation order; refAllOfClass exposes it and the
     * delete methods shrink it. Transient, so it is null rather than empty after deserialization.
     */
    protected transient List ___refInstances = new LinkedList();

    public DataProviderClassImpl() {
    }

    public DataProviderClassImpl(IRepository repository) {
        ___repository = repository;
        // Every proxy built with a repository gets its own fresh MOF id; the no-arg constructor
        // leaves ___mofId null until set___MofId or ___copy assigns one.
        ___mofId = Repository.createMofId();
    }

    /**
     * Creates an instance of org.omg.cwm.foundation.softwaredeployment.DataProvider
     * @return Instance of org.omg.cwm.foundation.softwaredeployment.DataProvider
     */
    public DataProvider createDataProvider() {
        // A null argument list passes through correctConstructorArgs unchanged, so the
        // Instantiator is asked for a default instance.
        return (DataProvider) refCreateInstance(null);
    }

    /**
     * Creates an instance of org.omg.cwm.foundation.softwaredeployment.DataProvider with arguments.
     * @param name type String
     * @param visibility type VisibilityKind
     * @param pathname type String
     * @param isCaseSensitive type boolean
     * @return Instance of org.omg.cwm.foundation.softwaredeployment.DataProvider
     */
    public DataProvider createDataProvider(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, String pathname, boolean isCaseSensitive) {
        // Order matters: correctConstructorArgs reads the list by position as name, visibility,
        // pathname, isCaseSensitive.
        ArrayList ___list = new ArrayList(4);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(pathname);
        ___list.add(new Boolean(isCaseSensitive));
        return (DataProvider) refCreateInstance(___list);
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    /**
     * Overwrites toString()
     * return <class qualified name>::<mofId> (toString Strings)
     */
    public String toString() {
        // The super call adds Object's class-and-hash text, so the result looks like
        // "qualifiedName::mofId (ClassName@1a2b) " with a trailing space.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Corresponds to Interface RefObject.
     */
    public RefObject refMetaObject() {
        // Looked up by fixed qualified name on each call rather than read from ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataProvider", false);
    }

    /**
     * Returns the package the element is contained in.
     */
    public RefPackage refImmediatePackage() {
        // A cached M1 root package yields null but stays cached, so later calls still return null;
        // a null cache is resolved from ___qualifiedNameImmediatePackage unless that name is null
        // or is the M1 root, in which case null is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Corresponds to RefObject. Returns the outermost package the element is contained in.
     */
    public RefPackage refOutermostPackage() {
        // With no enclosing package, or with the M1 root as the enclosing package, the
        // repository's M1 top-level package is returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // equals compares MOF ids, so this stops recursion only when the package shares this
        // proxy's id; otherwise the search climbs to the package's own outermost package, keeping
        // rp if that returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Corresponds to RefObject.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Corresponds to RefObject. Get all verifications for the ref object.
     * @param deepVerify set true if verification should be done deep otherwise false
     * @return collection of verifications
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Overwrites equals
     * @param other Object to compare
     * @return true if mofs equals otherwise false
     */
    public boolean equals(Object other) {
        // Accepts either a RefBaseObject or a bare MOF id string; anything else, including null,
        // leaves otherMofId null and gives false. ___mofId must be set, since it is dereferenced
        // here.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns hashCode
     * @return hashCode of mofId
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The stored state is whatever StateEnum.changeState derives from the current and the
        // requested state, not necessarily the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Corresponds to Interface IMMRObject
     */
    public String get___GeneratorVersion() {
        return "1.1.1";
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
     * Copies identity, package and audit data from o; the composite is reset to null, while state,
     * instantiator and the instance list keep this proxy's own values.
     */
    public void ___copy(IMMRObject o) {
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
        if (o instanceof DataProvider) {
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

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null, which matches refImmediatePackage treating the root as no
        // package; if ___qualifiedNameImmediatePackage is set, refImmediatePackage may later
        // resolve it afresh.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each parent at the front, so the
        // outermost comes first: if this proxy's instantiator is B and B's is C, the result is [C,
        // B]; with no instantiator it is empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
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

    public void refSetValue(RefObject feature, Object value) {
        // A feature that is null or not a ModelElement is ignored without error.
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        // This proxy has no settable features: a null name raises InvalidNameException and any
        // other name raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(RefObject feature) {
        // Features other than ModelElements give null; named ones are delegated, which always
        // throws.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // No operations are invoked; both overloads return null for any request.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Copies at most the first four arguments by position and drops any beyond; shorter lists are
     * copied as far as they go. A null fourth argument, isCaseSensitive, becomes Boolean false, so
     * [n, v, p, null] becomes [n, v, p, false].
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            } else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(new Boolean(false));
            } else {
                list.add(o);
            }
        }
        return list;
    }

    public RefObject refCreateInstance(List args) {
        // Both isAbstract and isSingleton return false, so neither of these checks raises for
        // DataProvider.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if ((isSingleton()) && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        RefObject o = null;
        Object o1 = null;
        try {
            List list = correctConstructorArgs(args);
            // The Instantiator receives the repository, this proxy as the class and the corrected
            // arguments; if it returns null, a generic MMRObject is built from the original,
            // uncorrected arguments.
            o1 = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o1 == null) {
                o1 = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            // Type mismatches propagate unchanged; any other failure is wrapped in CreateException
            // code 2601 with this class name and the exception text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
        }
        if (o1 == null) {
            String stra = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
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
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] { getClass().getName(), stra });
        }
        // The new object inherits this proxy's qualified names and package, and records the proxy
        // as its instantiator so get___ListOfInstantiators can walk back to it.
        if (o1 instanceof IMMRObject) {
            ((IMMRObject) o1).set___Instantiator(this);
            ((IMMRObject) o1).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o1).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Recorded locally before repository insertion, which takes a list, so even a single
        // object is wrapped.
        ___refInstances.add(o1);
        List l = new LinkedList();
        l.add(o1);
        ___repository.insertM1(l);
        return (RefObject) o1;
    }

    /**
     * Gathers instances of the metaclass and of all its subtypes by looking up each type's class
     * proxy in the M1 root package under its encoded qualified name and concatenating their
     * refAllOfClass results; the result is read-only.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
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

    public Collection refAllOfClass() {
        // A read-only view over the live instance list, so later creations and deletions show
        // through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified; any
        // other name, including one starting with a dot, is prefixed with this class's qualified
        // name, so "S" under "a.b" becomes "a.b.S".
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
        // For a non-enumeration object, the name of its meta object is used as the enumeration
        // name.
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // The enumeration is qualified by this class's qualified name, and each call creates a new
        // RefEnumImpl and inserts it into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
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

    public void deleteInstance(RefBaseObject rbo) {
        // Deleted from the repository first, then dropped from the local instance list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // The repository receives the read-only view of the instance list, and the local list is
        // emptied only after deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /** Cached class object used for the logging location. */
    static Class refBaseObjectClass;

    /**
     * Loads a class with given name
     * @param className full qualified name of class
     * @return class instance
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an Error so this method can run inside a
        // static field initializer.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Acts as the class-level proxy for IBILevelDrill objects in a metadata repository: it creates
 * instances, keeps track of them, lists them and deletes them. Creation flows from
 * createIBILevelDrill into refCreateInstance, which normalizes the arguments with
 * correctConstructorArgs, asks the shared Instantiator for an object and falls back to MMRObject.
 * It then copies its own naming and package data into the new object, records it in
 * ___refInstances and inserts it into the repository's M1 layer. The rest holds identity, state
 * and audit fields, package lookups and reflective calls; refSetValue and refGetValue by name
 * always throw. ___repository must be set, by constructor or set___Repository, before creation,
 * lookup or deletion, since those calls cast it to the M1 or M2 repository interface.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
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

public class IBILevelDrillClassImpl implements Serializable, IMMRObject, IRefClass, IBILevelDrillClass {
    static final long serialVersionUID = 229907921;
    /**
     * Logging location, assigned once in the static initializer from the RefBaseObject class.
     */
    protected static final Location ___location;

    // persitency
    protected String ___mofId;
    /**
     * Starts as new; set___State moves it through StateEnum.changeState rather than assigning
     * directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Transient and required by nearly every operation, which cast it to IRepositoryM1 or
     * IRepositoryM2.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;

    /**
     * Cleared to null again by ___copy, so a copy never inherits the source's composite.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link used by get___ListOfInstantiators to build the chain of instantiators.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    // qualified name of instance
    protected String ___qualifiedName;
    // qualified name for the immediate package
    protected String ___qualifiedNameImmediatePackage;
    // the RefPackage representing the instances immediate package
    protected transient RefPackage ___immediatePackage = null;
    // one collection for all instances
    protected transient List ___refInstances = new LinkedList();

    /**
     * Caches the RefBaseObject Class; filled on first use in the static initializer.
     */
    static Class refBaseObjectClass;

    /**
     * Leaves ___mofId null, so equals and hashCode need set___MofId or ___copy to run first.
     */
    public IBILevelDrillClassImpl() {
    }

    /**
     * Gives the proxy a freshly generated MOF id along with its repository.
     */
    public IBILevelDrillClassImpl(IRepository rep) {
        ___repository = rep;
        ___mofId = Repository.createMofId();
    }

    /**
     * Passes null arguments, which correctConstructorArgs returns unchanged as null to the
     * instantiator.
     */
    public IBILevelDrill createIBILevelDrill() {
        return (IBILevelDrill)refCreateInstance(null);
    }

    /**
     * Argument order matters: correctConstructorArgs treats the fourth entry as the boolean and
     * replaces a null there with false.
     */
    public IBILevelDrill createIBILevelDrill(String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection) {
        ArrayList ___list = new ArrayList(5);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(new Boolean(active));
        ___list.add(drillDirection);
        return (IBILevelDrill)refCreateInstance(___list);
    }

    /**
     * Constant false, so the singleton guard in refCreateInstance is never taken for this class.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Constant false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * Produces the form qualifiedName::mofId (Object.toString()) with a trailing space.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
            super.toString()).append(") ").toString();
    }

    /**
     * Looks up the M2 metaclass by its fixed qualified name on every call; nothing is cached.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill",
            false);
    }

    /**
     * Returns the cached package unless it is the M1 root, which counts as no package. Otherwise
     * it resolves the stored package name from the top-level M1 package and caches it. A null or
     * root name yields null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * With no immediate package, or the M1 root as package, it returns this proxy cast to
     * RefPackage. Otherwise it asks that package for its outermost package and keeps the immediate
     * package when that call returns null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return (RefPackage)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (RefPackage)this;
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Delegates constraint checking to a new Verifyer for each call.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository rep) {
        ___repository = rep;
    }

    /**
     * Equality is by MOF id only; the other side may be any RefBaseObject or a bare String holding
     * a MOF id, and any other type compares unequal.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hashes the MOF id, which keeps it consistent with equals.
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

    public void set___State(StateEnum st) {
        ___state = StateEnum.changeState(___state, st);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String setCreatedAt) {
        this.___createdAt = setCreatedAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String setCreatedBy) {
        this.___createdBy = setCreatedBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String setLastChangedAt) {
        this.___lastChangedAt = setLastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String setLastChangedBy) {
        this.___lastChangedBy = setLastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String setRelease) {
        this.___release = setRelease;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int setDeprecated) {
        this.___deprecated = setDeprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured comp) {
        ___composite = comp;
    }

    /**
     * Copies identity, naming, package and audit fields from another object; the instantiator,
     * state and instance list are left as they were.
     */
    public void ___copy(IMMRObject immrobj) {
        ___mofId = immrobj.get___MofId();
        ___repository = immrobj.get___Repository();
        ___qualifiedName = immrobj.get___QualifiedName();
        ___qualifiedNameImmediatePackage = immrobj.get___QualifiedNameImmediatePackage();
        ___immediatePackage = immrobj.get___ImmediatePackage();
        ___composite = null;
        this.___createdAt = immrobj.get___CreatedAt();
        this.___createdBy = immrobj.get___CreatedBy();
        this.___lastChangedAt = immrobj.get___LastChangedAt();
        this.___lastChangedBy = immrobj.get___LastChangedBy();
        this.___release = immrobj.get___Release();
        this.___deprecated = immrobj.get___Deprecated();
        if (immrobj instanceof IBILevelDrill) {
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

    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }

    /**
     * Stores the M1 root package as null so refImmediatePackage treats the object as top level.
     */
    public void set___ImmediatePackage(RefPackage rpackage) {
        if (rpackage != null && ((IMMRObject)rpackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = rpackage;
    }

    // implementation of IMMRObject
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each parent at the front, so the
        // outermost comes first: if this.instantiator is A and A.instantiator is B, the result is
        // [B, A].
        IMMRObject parent = null;
        ArrayList list = new ArrayList(1);
        for(parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);

        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject inst) {
        ___instantiator = inst;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * A feature that is null or not a ModelElement is ignored without error; otherwise it is
     * resolved by name.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                refSetValue(((ModelElement)feature).getName(), value);
            }
        }
    }

    /**
     * The class proxy has no settable features, so every call throws: InvalidNameException for a
     * null name, InvalidCallException otherwise.
     */
    public void refSetValue(String name, Object value) {
        if (name == null)
            throw new InvalidNameException(name);
        else
            throw new InvalidCallException(name, null, "refSetValue()");
    }

    /**
     * Resolves a ModelElement feature by name, which then throws; any other feature yields null.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        else
            return null;
    }

    /**
     * Always throws, like refSetValue, because the class proxy exposes no readable features.
     */
    public Object refGetValue(String name) {
        if (name == null)
            throw new InvalidNameException(name);
        else
            throw new InvalidCallException(name, null, "refGetValue");
    }

    /**
     * Returns null because the proxy defines no operations.
     */
    public Object refInvokeOperation(RefObject rbo, List params) throws RefException {
        return null;
    }

    /**
     * Returns null for any operation name.
     */
    public Object refInvokeOperation(String s, List params) throws RefException {
        return null;
    }

    // copies up to five constructor arguments, replacing a null fourth (boolean) argument with false
    private List correctConstructorArgs(List params) {
        if(params == null)
            return null;

        // Builds a new list so the caller's list is not changed; entries after the fifth are
        // dropped. Example: [id, label, desc, null, dir] becomes [id, label, desc, false, dir].
        List list = new LinkedList();
        java.util.Iterator i = null ;
        Object value = null;
        i = params.iterator();
        if(i.hasNext())
            list.add(i.next());

        if(i.hasNext()) {
            list.add(i.next());
            if(i.hasNext()) {
                list.add(i.next());
                if(i.hasNext()) {
                    value = i.next();
                    if(value == null)
                        list.add(new Boolean(false));
                    else
                        list.add(value);
                    if(i.hasNext())
                        list.add(i.next());
                }
            }
        }

        return list;
    }

    /**
     * Creates and registers a new IBILevelDrill object. TypeMismatchException passes through
     * unchanged, and any other failure is wrapped in CreateException code 2601 with the class name
     * and the error text.
     */
    public RefObject refCreateInstance(List params) {
        if(isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");

        if(isSingleton()) {
            if(___refInstances.size() > 0)
                throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        Object object = null;
        try {
            List list = correctConstructorArgs(params);
            // The instantiator receives this proxy and the corrected arguments and may return
            // null.
            object = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            // The fallback MMRObject gets the original, uncorrected params.
            if (object == null)
                object = new MMRObject(___repository, params);
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {getClass().getName(),e.toString()});
        }
        if(object == null) {
            String stra = "";
            if(params != null) {
                int i = 0;
                Iterator iter = params.iterator();
                while(iter.hasNext()) {
                    Object arg = iter.next();
                    if(arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if(len > 30)
                            len = 30;
                        if(len > 0)
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }

            }
            throw new CreateException("2601", new Object[] {getClass().getName(), stra});
        }
        // Gives the new object this proxy as instantiator and the same qualified names and
        // package, so its naming matches the proxy.
        if(object instanceof IMMRObject) {
            ((IMMRObject)object).set___Instantiator(this);
            ((IMMRObject)object).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)object).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)object).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Records the object locally for refAllOfClass, then inserts it into the repository as a
        // one-element list.
        ___refInstances.add(object);
        List l = new LinkedList();
        l.add(object);
        ((IRepositoryM1)___repository).insertM1(l);
        return (RefObject)object;
    }

    /**
     * Gathers instances of the metaclass and all its subtypes by resolving each type's class proxy
     * from the top-level M1 package through its encoded qualified name. The result is a read-only
     * snapshot that later creations do not change.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        for(Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if(c != null)
                l.addAll(c);
        }

        return Collections.unmodifiableCollection(l);
    }

    /**
     * Read-only view of the live instance list, so it reflects later creations and deletions.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject s, List params) throws TypeMismatchException {
        if(s instanceof Classifier) {
            return refCreateStruct(((Classifier)s).getName(), params);
        }
        else {
            throw new InvalidCallException(s, null, "refCreateStruct()");
        }
    }

    /**
     * A name with a dot after its first character is taken as qualified; otherwise it is prefixed
     * with this class's qualified name. For example, with qualified name a.B, Foo becomes a.B.Foo
     * and .Foo becomes a.B..Foo.
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {

        String sn = structName;
        if(structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name; any other object is asked for its metaobject,
     * whose name is used, and null is returned when that metaobject is not a ModelElement.
     */
    public RefEnum refGetEnum(RefObject eT, String name) {
        if(eT instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)eT).getName(), name);
        }
        RefObject mo = ((RefBaseObject)eT).refMetaObject();
        if(mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        } else {
            return null;
        }
    }

    /**
     * Qualifies the enum name with this class's qualified name and registers a new enum literal
     * object in the repository on every call.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if(impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }

    /**
     * No associations container is provided for this class proxy.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes from the repository first, then drops the object from the local instance list.
     */
    public void deleteInstance(RefBaseObject object) {
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(object);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(object);
    }

    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Converts a ClassNotFoundException into NoClassDefFoundError, so a missing class fails class
     * initialization.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Resolves the RefBaseObject class once and uses it to obtain the logging location.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (IBILevelDrillClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBILevelDrillClassImpl.refBaseObjectClass);
    }
}

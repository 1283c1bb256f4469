/*
 * Acts as the JMI class proxy for OrdinalAttribute objects in a metadata repository: it creates
 * instances, keeps track of the ones it made, and answers reflective queries about them. A create
 * call goes from createOrdinalAttribute into refCreateInstance. There the positional arguments are
 * normalized and passed to the shared Instantiator, with MMRObject as the fallback. The new object
 * is stamped with this proxy's names and package, recorded in ___refInstances and inserted into
 * the repository. The proxy itself holds no feature values, so the name-based refGetValue and
 * refSetValue always throw. Package lookups treat the package named MOF_PACKAGE_M1_ROOT as having
 * no immediate package.
 */
package org.omg.cwm.analysis.datamining;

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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class
OrdinalAttributeClassImpl
        implements java.io.Serializable, IMMRObject,
                   com.sap.ip.mmr.m1layer.IRefClass,
                   org.omg.cwm.analysis.datamining.OrdinalAttributeClass
{
    @java.lang.SuppressWarnings("all")
    static final long serialVersionUID = -1823136595;
    /**
     * Logging location keyed on the RefBaseObject class, which class$ loads once and caches in the
     * static field declared below.
     */
    protected static final Location ___location 
        = Utilities.getUtilities().getLocation(
        (OrdinalAttributeClassImpl.class$javax$jmi$reflect$RefBaseObject == null ?
        (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) :
        OrdinalAttributeClassImpl.class$javax$jmi$reflect$RefBaseObject));
    
    /**
     * Identity used by equals and hashCode. It stays null after the no-argument constructor until
     * set___MofId or ___copy assigns it, so it must be set before either method is called.
     */
    protected String ___mofId;
    /**
     * Transient fields come back null after deserialization, because field initializers do not run
     * then; that includes this state and ___refInstances.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used as the prefix in toString, refCreateStruct and refGetEnum, and copied onto every
     * instance this proxy creates.
     */
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Lazily resolved cache of the immediate package; null also stands for the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created through this proxy, in creation order; it backs refAllOfClass and is
     * pruned by deleteInstance and deleteInstances.
     */
    protected transient List ___refInstances = new LinkedList();
    static Class class$javax$jmi$reflect$RefBaseObject;
    
    /**
     * Leaves the repository and MOF id unset; set___Repository and set___MofId, or ___copy, must
     * supply them before use.
     */
    public
    OrdinalAttributeClassImpl() {
    }
    
    /**
     * Each proxy built this way gets a freshly generated MOF id.
     */
    public
    OrdinalAttributeClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    public OrdinalAttribute
    createOrdinalAttribute() {
        // A null argument list reaches the Instantiator as null, because correctConstructorArgs
        // passes null through.
        return (OrdinalAttribute) refCreateInstance(null);
    }
    
    public
    OrdinalAttribute
    createOrdinalAttribute(String name, VisibilityKind visibility,
            ScopeKind ownerScope, ChangeableKind changeability,
            Multiplicity multiplicity, OrderingKind ordering,
            ScopeKind targetScope,
            org.omg.cwm.objectmodel.core.Expression initialValue,
            boolean isCyclic, OrderType orderingType) {
        // The order must match the positions that correctConstructorArgs reads, indexes 0 to 9;
        // isCyclic is boxed at index 8.
        ArrayList ___list = new ArrayList(10);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ownerScope);
        ___list.add(changeability);
        ___list.add(multiplicity);
        ___list.add(ordering);
        ___list.add(targetScope);
        ___list.add(initialValue);
        ___list.add(new Boolean(isCyclic));
        ___list.add(orderingType);
        return (OrdinalAttribute) refCreateInstance(___list);
    }
    
    private boolean
    isSingleton() {
        // Because this returns false, the singleton check in refCreateInstance never rejects a
        // further instance.
        return false;
    }
    
    private boolean
    isAbstract() {
        // Because this returns false, refCreateInstance never refuses creation as abstract.
        return false;
    }
    
    public String
    toString() {
        // Produces "<qualifiedName>::<mofId> (<Object.toString()>) ", including the trailing
        // space; a null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").
        append(___mofId).append(" (").
        append(super.toString()).append(") ").toString();
    }
    
    public RefObject
    refMetaObject() {
        // Looks the M2 metaobject up by its fully qualified name on every call, with no caching.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.OrdinalAttribute", false);
    }
    
    /**
     * Repository API.
     */
    @SuppressWarnings("all")
    public RefPackage
    refImmediatePackage() {
        // A cached root package is reported as null. If nothing is cached, the package is resolved
        // from the top-level M1 package by its qualified name and cached. A null name or the root
        // name leaves the result null.
        if(___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals
            (((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // lookup package
            if(___qualifiedNameImmediatePackage != null &&
            ___qualifiedNameImmediatePackage.compareTo
            ("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1()
                .refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }
    
    public RefPackage
    refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no immediate package, or with the root as the immediate package, the repository's
        // M1 top-level package is returned.
        if(rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals
            (((IMMRObject)rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            }
            // Walks up through the immediate package's own outermost package; a null answer from
            // it keeps rp itself.
            if(rp != null && !rp.equals(this)) {
                RefPackage rp_ = rp.refOutermostPackage();
                if(rp_ != null) {
                    rp = rp_;
                }
            }
            return rp;
        }
    }
    
    public String
    refMofId() {
        return ___mofId;
    }
    
    public Collection
    refVerifyConstraints(boolean deepVerify) {
        // A fresh Verifyer is created for every call.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    /**
     * Implementation of IRefClass.
     * @see com.sap.ip.mmr.m1layer.IRefClass.
     */
    @SuppressWarnings("all")
    public IRepository
    get___Repository() {
        return ___repository;
    }
    
    @SuppressWarnings("all")
    public void
    set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    public boolean
    equals(Object other) {
        // Only a RefBaseObject or a plain MOF id String can compare equal; any other argument,
        // including null, leaves otherMofId null and gives false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    public int
    hashCode() {
        // Hashes the same MOF id that equals compares, so equal proxies hash alike.
        return ___mofId.hashCode();
    }
    
    /**
     *   Implementation of IMMRObject.
     */
    public boolean
    is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean
    is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum
    get___State() {
        return ___state;
    }
    
    public void
    set___State(StateEnum state) {
        // The transition is decided by StateEnum.changeState from the current and the requested
        // state, not taken over directly.
        ___state = StateEnum.changeState(___state, state);
    }
    
    @SuppressWarnings("all")
    public String
    get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    public void
    set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    
    public String
    get___CreatedAt() {
        return ___createdAt;
    }
    
    public void
    set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    
    public String
    get___CreatedBy() {
        return ___createdBy;
    }
    
    public void
    set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }
    
    public String
    get___LastChangedAt() {
        return ___lastChangedAt;
    }
    
    public void
    set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    
    public String
    get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    public void
    set___Release(String release) {
        ___release = release;
    }
    
    public String
    get___Release() {
        return ___release;
    }
    
    public void
    set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    
    public int
    get___Deprecated() {
        return ___deprecated;
    }
    
    public void
    set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    
    
    /**
     * Copies all values from source. Attributes of sub-classes will not be
     * copied.
     */
    @SuppressWarnings("unchecked")
    public void
    ___copy(IMMRObject source) {
        // Copies identity, repository, names, package and audit fields. The composite is cleared
        // rather than copied, and the instantiator, state and instance list are left unchanged.
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage =
        source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();
        
        if (source instanceof OrdinalAttribute) {
        }
    }
    
    public String
    get___MofId() {
        return ___mofId;
    }
    
    public void
    set___MofId(String mofId) {
        ___mofId = mofId;
    }
    
    public String
    get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public String
    get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    public RefPackage
    get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    public void
    set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    
    public void
    set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * The M1 root package is stored as null.
     */
    public void
    set___ImmediatePackage(RefPackage immediatePackage) {
        // A null package is stored as null; refImmediatePackage then falls back to resolving
        // ___qualifiedNameImmediatePackage.
        if(immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName()
        .equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * [instantiator0, ..., instantiatorN], outermost instantiator first.
     */
    public List
    get___ListOfInstantiators() {
        // Each parent is inserted at the front, so the last one found ends up first. For a chain
        // this -> A -> B, the list is [A] after the first step and [B, A] at the end. The
        // instantiator chain must be acyclic for the loop to end.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        
        while (parent != null) {
            if(list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }
    
    public IMMRObject
    get___Instantiator() {
        return ___instantiator;
    }
    
    public void
    set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    public boolean
    throwsConstraintViolations() {
        return true;
    }
    
    public void
    refSetValue(RefObject feature, Object value) {
        // A null feature or a feature that is not a ModelElement is silently ignored; a
        // ModelElement goes through its name and so ends in an exception.
        if(feature != null) {
            if(feature instanceof ModelElement) {
                refSetValue(((ModelElement)feature).getName(), value);
            }
        }
    }
    
    public void
    refSetValue(String featureName, Object value) {
        // A null name raises InvalidNameException; any other name raises InvalidCallException,
        // since the proxy has no settable features.
        if(featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName,
                    null, "refSetValue()");
        }
    }
    
    public Object
    refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if(feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }
    
    public Object
    refGetValue(String featureName) {
        if(featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName,
                    null, "refGetValue");
        }
    }
    
    
    public Object
    refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException {
        // Returns null for every operation, whatever the arguments.
        return null;
    }
    
    public Object
    refInvokeOperation(String requestedOperation, List args)
    throws RefException {
        // Returns null for every operation name, whatever the arguments.
        return null;
    }
    
    /**
     * Copies up to ten arguments by position into a new list, replacing a null at index 8
     * (isCyclic) with Boolean false. Arguments past index 9 are dropped, and a shorter input gives
     * a shorter copy. For example, [name, six values, null, null, orderType] keeps the null at
     * index 7 and turns index 8 into false.
     */
    private List
    correctConstructorArgs(List args) {
        if(args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        
        if(i.hasNext()) {
            o = i.next();
            if(o == null) {
                list.add(null); // 0
            } else {
                list.add(o);
            }
        }
        if(i.hasNext()) {
            list.add(i.next()); // 1
        }
        if(i.hasNext()) {
            list.add(i.next()); // 2
        }
        if(i.hasNext()) {
            list.add(i.next()); // 3
        }
        if(i.hasNext()) {
            list.add(i.next()); // 4
        }
        if(i.hasNext()) {
            list.add(i.next()); // 5
        }
        if(i.hasNext()) {
            list.add(i.next()); // 6
        }
        if(i.hasNext()) {
            list.add(i.next()); // 7
        }
        if(i.hasNext()) {
            o = i.next(); // 8
            // Attribute isCyclic must not be null 
            if(o == null) {
                list.add(new Boolean(false));
            } else {
                list.add(o);
            }
        }
        if(i.hasNext()) {                  // 9
            list.add(i.next());
        }
        return list;
    }
    
    @SuppressWarnings("unchecked")
    public RefObject
    refCreateInstance(List args) {
        if(isAbstract()) {
            throw
            new InvalidCallException(
                    null, null, "Abstract class");
        }
        if(isSingleton()) {
            if(___refInstances.size() > 0) {
                throw
                new AlreadyExistsException((RefObject)___refInstances.get(0));
            }
        }
        RefObject o = null;
        Object instance = null;
        try {
            // Only the Instantiator receives the normalized list; the MMRObject fallback below is
            // built from the original args.
            List list = correctConstructorArgs(args);
            instance = (RefObject) Instantiator.getInstantiator().
            createInstanceByClass(___repository, this, list);
            
            if(instance == null) { // instantiator not generated?
                instance = new MMRObject(___repository, args);
            }
        }
        catch(TypeMismatchException tme) {
            // Type errors reach the caller unchanged, while every other failure is wrapped in a
            // CreateException with code 2601, the class name and the message.
            throw tme;
        }
        catch(Exception e) {
            throw new CreateException("2601",
                    new Object[]{getClass().getName(),
                    e.toString()});
        }
        if(instance == null) {
            String stra = "";
            if(args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    
                    if (arg != null) {
                        if (arg instanceof String) {
                            int len =((String)arg).length();
                            if (len > 30) {
                                len = 30;
                            }
                            if (len > 0) {
                                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                            }
                        }
                    }
                    
                    stra = new StringBuffer().append(stra).append(" ").
                    append(i).append(": [").
                    append(arg.getClass().getName()).
                    append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601",
                    new Object[]{getClass().getName(), stra});
        }
        // The instance inherits this proxy's qualified names and package and records this proxy as
        // its instantiator, so this proxy is the last entry in its get___ListOfInstantiators.
        if(instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(
            get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(
            get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(
            get___ImmediatePackage());
        }
        // The instance is tracked locally before the repository insert, so it stays in
        // ___refInstances if insertM1 throws.
        ___refInstances.add(instance);
        
        // Register instance in repository
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        
       return (RefObject)instance;
    }
    
    /**
     * Returns collection of all instances of type of current class.
     * @return Collection of all instances of type.
     */
    @SuppressWarnings("unchecked")
    public Collection
    refAllOfType() {
        // Collects the instances of the metaobject and of all its subtypes. Each type's class
        // proxy is found in the top-level M1 package by its encoded qualified name, and that
        // proxy's refAllOfClass is appended.
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo =
        (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().
                    encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
        }
        
        return Collections.unmodifiableCollection(l);
    }
    
    @SuppressWarnings("unchecked")
    public Collection
    refAllOfClass() {
        // An unmodifiable view of the live list, so it reflects later creations and deletions.
        // Creating or deleting instances while iterating it makes the iterator fail.
        return Collections.unmodifiableCollection(___refInstances);
    }
    
    public RefStruct
    refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException {
        // Only Classifier metaobjects can be resolved, by their name; anything else raises
        // InvalidCallException.
        if(struct instanceof Classifier) {
            return
            refCreateStruct(((Classifier)struct).getName(), params);
        } else {
            throw new InvalidCallException
            (struct, null, "refCreateStruct()");
        }
    }
    
    public RefStruct
    refCreateStruct(String structName, List params)
    throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is used as given; otherwise it is
        // qualified with this proxy's name. For example, "Point" with qualified name "P.C" becomes
        // "P.C.Point".
        if(structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').
            append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }
    
    public RefEnum
    refGetEnum(RefObject object, String name) {
        // An enumeration type contributes its own name; for any other object the name of its
        // metaobject is used, and null is returned when there is none.
        if(object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        // else: retrieve Feature
        RefObject mo = object.refMetaObject();
        if(mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            
            return refGetEnum(nameEnum, name);
        }
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public RefEnum
    refGetEnum(String enumName, String name) {
        // The enum is named qualifiedName + "." + enumName, and a new enum object is inserted into
        // the repository on every call.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().
        append(___qualifiedName).append(".").append(enumName)
        .toString(),
        name);
        if (impl != null) {
            // Write enum object to repository
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }
    
    public AssociationsContainer
    get___AssociationsContainer() {
        // No associations container exists for this proxy.
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public void
    deleteInstance(RefBaseObject rbo) {
        // Deletes from the repository first, then drops the object from the local list; an unknown
        // object is simply not found in the list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    
    public void
    deleteInstances() {
        // deleteM1 receives the live view of ___refInstances, which is cleared only after the
        // repository call returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Acts as the JMI class proxy for an abstract metamodel class held in an MMR repository. It
 * carries the object's repository identity and bookkeeping metadata (MOF id, lifecycle state,
 * qualified names, audit strings) and answers reflective JMI calls. Package and metaobject lookups
 * go through the repository, cast to its M1 or M2 interface, and the immediate package is resolved
 * lazily from its qualified name and then cached. Instances created through the proxy are kept in
 * a local list that refAllOfClass exposes and that the delete methods prune after removing them
 * from the repository.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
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
 * Class proxy of the M2 class IBISapVariableValueRange.
 */
public class IBISapVariableValueRangeClassImpl  implements Serializable, IMMRObject, IRefClass, IBISapVariableValueRangeClass {
    static final long serialVersionUID = -1704552482;

    /**
     * Cache for the RefBaseObject Class object, filled on first use by the initializer of
     * ___location below.
     */
    static Class refBaseObjectClass;

    /**
     * Resolves the logging location for RefBaseObject, loading the class only when the cache field
     * is still null; a missing class surfaces as NoClassDefFoundError from loadClass during static
     * initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null) ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    protected String ___mofId;
    /**
     * Every new proxy starts in STATE_NEW; being transient, the state is not written when the
     * object is serialized.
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
    /**
     * Resolved lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null also
     * stands for the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances created through refCreateInstance, in creation order; refAllOfClass returns a live
     * read-only view of this list.
     */
    protected transient List ___refInstances = new LinkedList();

    public IBISapVariableValueRangeClassImpl() {
        super();
    }
    /**
     * Gives the proxy a fresh MOF id from the repository, whereas the no-argument constructor
     * leaves the id unset until set___MofId or ___copy supplies one.
     */
    public IBISapVariableValueRangeClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
    
    private boolean isSingleton() {
                return false;
        	}
    private boolean isAbstract() {
                return true;
        	}

    /**
     * Produces "qualifiedName::mofId (Object.toString) ", with "null" in place of any unset name
     * or id.
     */
    public String toString() {
        return new StringBuffer(). append(___qualifiedName).append("::").append(___mofId).
            append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Looks the M2 class up by its fixed qualified name on every call, without caching the result.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValueRange", false);
    }

    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // A cached package that is the M1 root is reported as null, so callers never see the
            // root itself.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage !=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolves the package by qualified name through the top-level M1 package and caches
            // it; if the name is null or the root marker, nothing is cached and null is returned.
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Walks upward by delegating to the immediate package's own refOutermostPackage, falling back
     * to the immediate package when that call returns null.
     */
    public RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

        if (rp == null) {
            return (javax.jmi.reflect.RefPackage)this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (javax.jmi.reflect.RefPackage)this;

        // The equality check stops the walk from delegating back to this object.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
                javax.jmi.reflect.RefPackage outer = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
                if (outer != null)
                    rp = outer;
            }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    /** 
     * Set the repository of the object.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Equality is by MOF id alone, and a plain String is accepted as an id, so an object equals
     * its own id string; any other type compares against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String) otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
     }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    /** to check if object was changed */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /** to check if object is new */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
     * StateEnum.changeState decides the resulting state from both the current and the requested
     * state, so the stored value need not be the argument.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    /** returns the version of the API generator */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    } 

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, package and audit metadata from another repository object; the composite is
     * cleared, and state, instantiator and metaobject are left as they were.
     */
    public void ___copy (IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = (RefFeatured)null; 
    	___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if (o instanceof IBISapVariableValueRange) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName () {
        return ___qualifiedName;
    }
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage ip) {
        // Normalizes the M1 root package to null, matching how refImmediatePackage reports it.
        if (ip != null && ((IMMRObject)ip).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = ip;
    }

    /**
     * Follows the instantiator chain upward and returns it outermost first: if this object's
     * instantiator is A and A's is B, the result is [B, A].
     */
    public List get___ListOfInstantiators () {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            // Each further ancestor is inserted at index 0, so the last one found ends up first.
            if (list.size() == 0)
                list.add(parent);
            else 
                list.add(0, parent);
        }        
        return list;
    }
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Features that are not ModelElements are silently ignored; otherwise the call is routed by
     * name to the String overload.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * The proxy exposes no settable features: a null name raises InvalidNameException and any
     * other name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(RefObject feature) {
        if (feature  instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * As with refSetValue, every non-null name raises InvalidCallException, because the proxy has
     * no readable features.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

   /**
    * Returns a new list holding at most the first four arguments, or null when args is null; with
    * five arguments the fifth is dropped.
    */
   private List correctConstructorArgs (List args) {
       if (args == null) return null;
       List list = new LinkedList();
       Object o = null;
       Iterator i = args.iterator();
       if (i.hasNext()) {
           o = i.next();
           if (o == null) {
               list.add((Object) null);
           } 
           else
               list.add(o);
       }
       // The three repeated checks copy the second, third and fourth elements, if present.
       if (i.hasNext()) list.add(i.next());
       if (i.hasNext()) list.add(i.next());
       if (i.hasNext()) list.add(i.next());
       return list;
   }
   /**
    * @see RefClass
    */
    public RefObject refCreateInstance(List args) {

        // isAbstract returns true for this proxy, so this guard throws InvalidCallException with
        // the message "Abstract class" for every call.
        if (isAbstract())  throw new InvalidCallException(null, null, "Abstract class");
        if (isSingleton()) {
            if (___refInstances.size() > 0) {
                throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
            }
        }

        Object instance;
        RefObject o = null;
        try {
            List list = correctConstructorArgs(args);
            instance = (RefObject) (com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list));
            if (instance == null) {
                instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        } catch(TypeMismatchException tme) {            
            throw tme;
        }
        catch(Exception e) {
            throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
        }

        if (instance != null) {
            if (instance instanceof IMMRObject) {
                ((IMMRObject)instance).set___Instantiator(this);
                ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
                
                ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
                ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
            }
            ___refInstances.add(instance);
            List l = new LinkedList();
            l.add(instance);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        else {
            String stra = "";
            if (args != null) { 
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len =((String)arg).length();
                        if (len > 30) len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").
                                                                append(arg.getClass().getName()).
                                                                append("] = ").
                                                                append(arg).toString();
                    
                    i++;
                }
            }
            throw new CreateException("2601", new Object[]{getClass().getName(), stra});
        }
        return (RefObject)instance;
    }

    /**
     * Collects instances of this class and of every subtype: for each metaclass in the subtype set
     * plus the class itself, it finds the matching class proxy through the top-level M1 package
     * and adds that proxy's refAllOfClass contents.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
        // The metaobject is added to its own subtype collection so that direct instances are
        // included alongside subtype instances.
        java.util.Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // The model's qualified name is encoded by Utilities before being used as the refClass
            // lookup key.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        } 
        // Returns a read-only view of a freshly built list, so later creations or deletions do not
        // show up in it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Unlike refAllOfType, this view is backed by ___refInstances and reflects later additions and
     * deletions.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }


    /**
     * Only Classifiers are accepted; their simple name goes to the String overload, and anything
     * else raises InvalidCallException.
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * A name with a dot after its first character is treated as already qualified; otherwise it is
     * prefixed with this class's qualified name, so "Range" becomes "<qualifiedName>.Range" before
     * the repository creates the struct.
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType is resolved by its own name; for any other object, the name of that
     * object's metaobject is used as the enumeration name.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
           return refGetEnum (((EnumerationType)object).getName(), name);
        }
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
           String nameEnum = ((ModelElement)mo).getName();
           return refGetEnum (nameEnum, name);
        }
        return null;
    }

    /**
     * Builds the enum literal under "<qualifiedName>.<enumName>" and inserts it into the
     * repository on each call, so repeated calls insert a new literal object every time.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).
                                                append(".").
                                                append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }
 

    public AssociationsContainer get___AssociationsContainer() {
        //No attributes or associations. 
        return null;
    }
    /**
     * Removes the object from the repository first and then from the local instance list, so
     * refAllOfClass no longer returns it.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    /**
     * The repository receives the live view of ___refInstances before the list is cleared;
     * clearing first would hand deleteM1 an empty collection.
     */
    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    /**
     * Converts a ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the
     * lookup can run inside a static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

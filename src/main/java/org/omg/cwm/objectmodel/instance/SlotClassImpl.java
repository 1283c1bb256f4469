/*
 * Acts as the class object for Slot instances in a JMI-style metadata repository: it builds Slot
 * instances, tracks them and answers reflective queries about them. Creation normalizes the
 * constructor arguments, asks the shared Instantiator for an object, stamps it with this class's
 * instantiator, qualified name and package, then records it both in ___refInstances and in the
 * repository. Almost every operation dereferences ___repository, so a repository must be supplied
 * through the one-argument constructor or set___Repository before use. Reflective attribute access
 * on the class object itself always throws, and operation invocation always returns null.
 */
package org.omg.cwm.objectmodel.instance;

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

import java.lang.Object;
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

public  class 
SlotClassImpl 
implements Serializable, 
           IMMRObject,
           IRefClass,
		   SlotClass {

   /**
	*This constant is used to identify the version of the serialized
	*form of this Object
	*/
	static final long serialVersionUID = 1253492538;

    /**
     * Cache for the RefBaseObject class object; the ___location initializer fills it the first
     * time it is null, during class initialization.
     */
    static Class refBaseObjectClass;

    /**
     * The conditional both assigns and passes the cached class, so classForName runs at most once
     * here; a missing class surfaces as NoClassDefFoundError while the class initializes.
     */
    protected final static Location 
    ___location = Utilities.getUtilities().getLocation(
                                             (null == refBaseObjectClass) ?
                                            refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):
                                            refBaseObjectClass);

    /**
     * Identity of this object: equals and hashCode both dereference it, so it must be non-null
     * before either is called.
     */
    protected String ___mofId;
    protected transient StateEnum ___state;

    protected final String ___generatorVersion = "1.1.1";
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Not serialized; after deserialization refImmediatePackage can rebuild it from
     * ___qualifiedNameImmediatePackage, provided a repository has been set again.
     */
    protected transient RefPackage ___immediatePackage;
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite;
    protected transient IMMRObject ___instantiator;
    /**
     * Instances created through this class object; refAllOfClass exposes it and deleteInstance and
     * deleteInstances prune it.
     */
    protected transient List ___refInstances;

    /**
     * Leaves the repository and MOF id null, so the caller must set both before creating instances
     * or comparing this object.
     */
    public SlotClassImpl() {
        ___immediatePackage = null;
        ___state = StateEnum.STATE_NEW;
        ___composite = null;
        ___refInstances = new LinkedList();
    }

    /**
     * Each call generates a fresh MOF id, so two class objects built this way are never equal.
     */
    public SlotClassImpl(IRepository repository) {
        this();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * A null argument list makes correctConstructorArgs return null, so the instantiator gets no
     * constructor arguments.
     */
    public Slot createSlot() {
        return (Slot)refCreateInstance(null);
    }

    /**
     * Argument order is name, then visibility; correctConstructorArgs keeps only these first two
     * positions.
     */
    public Slot createSlot(String slotName, VisibilityKind visibility) {
        ArrayList ___list = new ArrayList(2);
        ___list.add(slotName);
        ___list.add(visibility);
        return (Slot)refCreateInstance(___list);
    }

    /**
     * Constant false, so the singleton check in refCreateInstance never throws for this class.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Constant false, so refCreateInstance never rejects this class as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * For example, qualified name "A.B" and id "x1" give "A.B::x1 (" followed by Object's default
     * text and ") ".
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").
        append(___mofId).
        append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.Slot",false);
    }

    /**
     * The M1 root package counts as no package: a cached root yields null, and an uncached name
     * equal to the root is never resolved.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
            if ((___qualifiedNameImmediatePackage != null)
                && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
                    != 0)) {
                // Resolved lazily by qualified name from the top-level M1 package and cached for
                // later calls.
                ___immediatePackage =
                    ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        // Null when no package name is known or the name is the root.
        return ___immediatePackage;
    } 

    /**
     * Returns the M1 top-level package when it has no package below the root. Otherwise it
     * asks the immediate package for its outermost package and keeps the immediate package if that
     * call yields null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp;
        RefPackage rp_;
        rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {

            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            }

            // equals compares MOF ids, so a package whose id matches this object's id is not asked
            // again, which avoids recursing back into itself.
            if (rp != null && ! rp.equals(this) ) {
                rp_ = rp.refOutermostPackage();
                if (rp_ != null) rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * A new Verifyer is created on each call; the returned collection is whatever it reports for
     * this object.
     */
    public Collection refVerifyConstraints(boolean forUpdate) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,forUpdate);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * A RefBaseObject is compared by its MOF id and a String is taken as a MOF id itself, so
     * equals("x1") is true when ___mofId is "x1"; any other argument compares against null and
     * yields false.
     */
    public boolean equals(Object other) {
        String otherMofId=null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId=(String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hashes the MOF id alone, matching equals.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return  ___state  ==  StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return  ___state  ==  StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
     * The stored state is whatever StateEnum.changeState returns for the current and requested
     * states, not necessarily the requested one.
     */
    public void set___State(StateEnum state) {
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
     * Copies identity, naming, package and audit fields from o; state, instantiator and recorded
     * instances are left as they were, and the composite is reset to null.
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
        if (o instanceof Slot) {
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
     * The M1 root is stored as null so refImmediatePackage treats it as no package; a non-null
     * package must report a non-null qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if ( (immediatePackage != null) &&
             (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and prepends each parent, so the result runs outermost
     * first: if this object's instantiator is A and A's is B, the list is [B, A]; this object
     * itself is not included.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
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
     * A feature that is not a ModelElement is silently ignored.
     */
    public void refSetValue(RefObject feature, Object value) {
            if (feature != null && feature instanceof ModelElement) {
                refSetValue(((ModelElement) feature).getName(),value);
            }
    }

    /**
     * Always throws: a null name gives InvalidNameException and any other name gives
     * InvalidCallException, because the class object has no settable features.
     */
    public void refSetValue(String name, Object value) {
        if (name == null) {
            throw new InvalidNameException(name);
        }
        else {
            throw new InvalidCallException(name,null,"refSetValue()");
        }
    }

    /**
     * A feature that is not a ModelElement yields null instead of an exception.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) 
          return refGetValue(((ModelElement) feature).getName());
        else 
          return null;
    }
    
    /**
     * Always throws, with the same split between null and non-null names as refSetValue.
     */
    public Object refGetValue(String name) {
        if (name == null) {
            throw new InvalidNameException(name);
        }
        else {
            throw new InvalidCallException(name,null,"refGetValue");
        }
    }

    /**
     * Always returns null whatever operation is named.
     */
    public Object refInvokeOperation(RefObject operation, List params)
    throws RefException {
        return null;
    }
    
    public Object refInvokeOperation(String operation, List params)
    throws RefException {
        return null;
    }

    /**
     * Keeps at most the first two elements in order: [a, b, c] becomes [a, b], [a] stays [a], an
     * empty list stays empty, and null stays null.
     */
    private List correctConstructorArgs(List params) {
        if (params == null) return null;
        List list = new LinkedList();
        Object o = null;
        Iterator i = params.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        return list;
    }

    /**
     * Normalizes the arguments, asks the shared Instantiator for a new object and falls back to a
     * plain MMRObject built from the original arguments if it returns null. A
     * TypeMismatchException is rethrown unchanged; any other failure is wrapped in CreateException
     * code 2601 with this class's name and the cause's text.
     */
    public RefObject refCreateInstance(List params) {
        if (isAbstract()) {
            throw new InvalidCallException(null,null,"Abstract class");
        }
        if (isSingleton()&&(___refInstances.size()>0)) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        RefObject o = null;
        try {
            List list =  correctConstructorArgs(params); 
            o=(RefObject)Instantiator.getInstantiator().createInstanceByClass(
                            ___repository,
                            this,
                            list );
            if (o==null) {
                // The fallback receives the original params, not the two-element list passed to
                // the instantiator.
                o = new MMRObject(___repository, params);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601",
                new Object[]{
                    this.getClass().getName(), e.toString()});
        }
        if (o == null) {
            // The message lists each argument as its index, runtime class and value, for example "
            // 0: [java.lang.String] = name ... ".
            String stra="";
            if (params!=null) {
                int i=0;
                Iterator iter=params.iterator();
                while (iter.hasNext()) {
                    Object arg=iter.next();
                    if (arg!=null && arg instanceof String) {
                        // Strings are cut to at most 30 characters with " ... " appended, so a
                        // 45-character name keeps only its first 30 characters; an empty string
                        // stays empty.
                        int len=((String)arg).length();
                        if (len>30)
                            len=30;
                        if (len>0)
                            arg=new StringBuffer().append(((String)arg).
                                          substring(0,len)).
                                          append(" ... ").
                                          toString();
                    }
                    stra=new StringBuffer().append(stra).append(" ").
                                                append(i).append(": [").
                                                append(arg.getClass().getName()).
                                                append("] = ").
                                                append(arg)
                                                .toString();
                    i++;
                }
            }
            throw new CreateException("2601",
                new Object[]{
                    this.getClass().getName(), stra});
        }
        // The new object inherits this class object as its instantiator, plus its qualified name
        // and package, so its package lookups resolve the same way as this object's.
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator((IMMRObject) this);
            ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Recorded locally first, then handed to the repository, whose insertM1 takes a list of
        // objects.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;
    }

    /**
     * Gathers instances of the Slot metaclass and of all its subtypes: each type's class object is
     * looked up in the top-level M1 package by encoded qualified name, and their refAllOfClass
     * results are merged. A type whose class object returns null adds nothing.
     */
    public Collection refAllOfType() {
        LinkedList l =new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo=(MofClassImpl)this.refMetaObject();
        Collection col = mo.allSubtypes();
        // The metaclass itself is added to the subtype collection so that its own class object is
        // also queried.
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c!=null) {
                l.addAll(c);
            }
        }
        // Returns a read-only wrapper around a new list built for this call.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // A read-only view over the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException {
        // Only a Classifier supplies a struct name; any other metaobject is rejected with
        // InvalidCallException.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(),params);
        }
        else {
            throw new InvalidCallException(struct,null,"refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException {
        // A structName without a '.' is qualified with the qualified name
        // of this class.
        String sn = structName;
        // The test uses position greater than zero, so a leading dot does not count: "Point" and
        // ".Point" both get this class's qualified name and a dot prefixed, while "a.Point" is
        // used unchanged.
        if (structName.indexOf('.')>0) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name; otherwise the name of the object's metaobject is
     * used, and null is returned when that metaobject is not a ModelElement. object must not be
     * null.
     */
    public RefEnum refGetEnum(RefObject object, String enumName) {
        if (object instanceof EnumerationType) {
           return refGetEnum(((EnumerationType) object).getName(),enumName);
        }
        else {
            RefObject mo =  object.refMetaObject();
            if (mo!=null && mo instanceof ModelElement) {
              String nameEnum=((ModelElement)mo).getName();
              return refGetEnum(nameEnum,enumName);
            }
            return null;
        }
    }

    /**
     * Each call builds a new enum value and inserts it into the repository, so repeated calls
     * insert separate objects.
     */
    public RefEnum refGetEnum(String enumName, String valueName) {
        // The enum name is always prefixed with the qualified name of this class.
        RefEnumImpl impl = new RefEnumImpl( new StringBuffer()
                                        .append(___qualifiedName)
                                        .append(".")
                                        .append(enumName).toString(),
                                                valueName);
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

    /**
     * The repository delete runs before the local list is pruned; remove matches by equals, that
     * is by MOF id.
     */
    public void deleteInstance(RefBaseObject object) {
        Collection objects = new ArrayList(1);
        objects.add(object);
        ___repository.deleteM1(objects);
        ___refInstances.remove(object);
    }

    /**
     * refAllOfClass is a live view of ___refInstances, so the repository must receive it before
     * the list is cleared; clearing first would hand it an empty collection.
     */
    public void deleteInstances() {
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

   /**
    *  Loads a class by name, throwing NoClassDefFoundError
    *  if it cannot be found.
    */
   static Class classForName( String className ) {
        try
        {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException e )
        {
            // Turns the checked exception into an Error so that the static field initializer can
            // call this method without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
   }

}

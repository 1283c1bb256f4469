/*
 * Acts as the JMI class proxy for IBIAxis objects in the MMR repository: it builds instances
 * through the Instantiator, records each one in its own instance list and registers it with the
 * repository's M1 layer. The delete methods remove instances from both places. It also holds the
 * repository bookkeeping that every MMR object carries: mof id, qualified names, audit strings and
 * a state. The enclosing package is resolved lazily from its qualified name, and the M1 root
 * package counts as no package. Reflective feature access by name is rejected for every name,
 * because the proxy exposes no features of its own.
 */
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
 * Class proxy whose reflective calls are routed to the repository, which it reaches through
 * ___repository cast to its M1 or M2 interface.
 */
public class IBIAxisClassImpl implements Serializable, IMMRObject, IRefClass, IBIAxisClass {

    static final long serialVersionUID = 1435932839L;
    /**
     * The logging location is keyed on the RefBaseObject class, which is cached in
     * refBaseObjectClass. Static initializers run in text order, and that field has no
     * initializer, so it is still null here and the value assigned in this line is kept.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((IBIAxisClassImpl.refBaseObjectClass!=null)?IBIAxisClassImpl.refBaseObjectClass:(IBIAxisClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    protected String ___mofId;
    /**
     * New proxies start in STATE_NEW, and later transitions go through set___State. The field is
     * transient, so it is not serialized.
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
     * Holds every instance created by this proxy and not yet deleted through it. refAllOfClass
     * exposes this list as a read-only view.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Constructor for serialization.
     */
    public IBIAxisClassImpl()
    {
    }

    /**
     * Standard constructor.
     * @param repository an <code>IRepository</code> reference
     */
    public IBIAxisClassImpl(IRepository repository)
    {
        // The no-arg constructor leaves ___mofId null, and equals, hashCode and refMofId depend on
        // it. Such objects need set___MofId or ___copy before they are used.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /** {@inheritDoc} */
    public IBIAxis createIBIAxis()
    {
        return (IBIAxis) refCreateInstance(null);
    }

    /** {@inheritDoc} */
    public IBIAxis createIBIAxis(String id, String label, String description, boolean supressingEmptyTuples)
    {
        // The order must match the constructor parameters that the Instantiator resolves: id,
        // label, description, then the boxed suppression flag.
        ArrayList ___list = new ArrayList(4);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(new Boolean(supressingEmptyTuples));
        return (IBIAxis) refCreateInstance(___list);
    }

    /**
     * Returns a fixed false, so refCreateInstance never rejects a second instance and every
     * created instance is kept.
     */
    private boolean isSingleton()
    {
        return false;
    }

    private boolean isAbstract()
    {
        return false;
    }

    public String toString()
    {
        // Builds "qualifiedName::mofId (Object.toString) ", for example "a.B::id1 (…@1f) ". A null
        // qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefObject refMetaObject()
    {
        // The lookup uses the fixed qualified name of IBIAxis, so the result is the M2 class that
        // describes the instances this proxy creates.
        return  ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis", false);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefPackage refImmediatePackage()
    {
        // A package that is already cached is returned as is, unless it is the M1 root. The root
        // maps to null, matching set___ImmediatePackage.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // Resolved only once, through the top-level M1 package by qualified name, and
                // cached for later calls. A null name or the root name leaves the result null.
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefPackage refOutermostPackage() 
    {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no enclosing package, there is no outermost package and null is returned.
            return null;
        }
        else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return null;
            }
            else if (rp != null && !((RefBaseObject)rp).equals(this)) {
                // Walks upward recursively. If the enclosing package reports no outermost package,
                // the enclosing package itself is returned.
                RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
                if (outer != null) {
                    rp = outer;
                }
            }
        }
        return rp;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Two objects are equal when their mof ids match. The other side can be any RefBaseObject or a
     * plain mof id String, so equals("X") is true when ___mofId is "X". Any other type compares
     * against null and gives false.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Hashes only the mof id, which agrees with equals for RefBaseObject arguments.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New()
    {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(StateEnum state)
    {
        // The transition rule lives in StateEnum.changeState, so the stored state is whatever that
        // method returns for the current and requested state.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Takes over identity and metadata from o. The composite is reset instead of copied, and the
     * instantiator, state and instance list are left unchanged.
     */
    public void ___copy(IMMRObject o)
    {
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
        if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis) {

        }

    }

    /**
     * {@inheritDoc}
     * 
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }
    
    /**
     * {@inheritDoc}
     * 
     */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Stores the M1 root as null, so refImmediatePackage and get___ImmediatePackage both
        // report no package for it.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Follows get___Instantiator links upward. Each ancestor after the first is inserted at index
     * 0, so the list runs from outermost to immediate. If this was made by B and B by C, the loop
     * adds B and then puts C in front, giving [C, B]. Without an instantiator the list is empty.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public boolean throwsConstraintViolations()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void refSetValue(RefObject feature, Object value)
    {
        // A feature that is not a ModelElement is ignored without error.
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void refSetValue(String featureName, Object value)
    {
        // The proxy has no settable features. A null name raises InvalidNameException, and any
        // other name raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Object refGetValue(RefObject feature)
    {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Object refGetValue(String featureName)
    {
        // As in refSetValue, no name is readable: null gives InvalidNameException and every other
        // name gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {
        // The proxy defines no operations, and both overloads return null for any request.
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {
        return null;
    }

    /**
     * Normalizes the creation arguments. A null list stays null. A list of up to three elements is
     * copied unchanged. For [id, label, desc, null] the result is [id, label, desc, false].
     * Anything past the fourth element is dropped.
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;

        // copy the arguments into a new list, a missing boolean becomes false
        Iterator i = args.iterator();
        if (i.hasNext()) {list.add(i.next());} else {return list;}
        if (i.hasNext()) {list.add(i.next());} else {return list;}
        if (i.hasNext()) {list.add(i.next());} else {return list;}
        if (i.hasNext()) {o = i.next();} else {return list;}
        if (o == null) {
            list.add(new Boolean(false));
        } else {
            list.add(o);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefObject refCreateInstance(List args)
    {
        // isAbstract and isSingleton are constants, so these guards follow from those methods
        // alone.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }

        RefObject o = null;
        Object instance = null;
        try {
            List list = correctConstructorArgs(args);
            // The Instantiator receives the normalized list and this proxy, from which it chooses
            // the concrete class.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            if (instance == null) {
                // The fallback MMRObject receives the caller's raw args, not the normalized list.
                instance = new MMRObject(___repository, args);
            }
        }
        catch (TypeMismatchException tme) {
            // Type mismatches reach the caller unchanged. Every other failure is wrapped in
            // CreateException "2601" with this class name and the cause text.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        // The message lists each argument as " i: [type] = value", with strings cut to their first
        // 30 characters plus " ... ".
        if (instance == null) {
            String stra = "";
            if (args != null) {
                Object arg = null;
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = (((String)arg).length() > 30) ? 30 : ((String)arg).length();
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }

        // set instantiator, qualified and immediate package name
        if (instance instanceof IMMRObject) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Recorded locally before repository registration, so refAllOfClass includes the instance
        // even if insertM1 throws.
        ___refInstances.add(instance);

        // m1layer
        List l = new LinkedList();
        // insertM1 takes a list, so the single new instance is wrapped in one.
        l.add(instance);
        ((IRepositoryM1) ___repository).insertM1(l);

        return (RefObject) instance;

    }

    /**
     * {@inheritDoc}
     * 
     */
    public Collection refAllOfType()
    {
        // Gathers the instances of this metaclass and of all its subtypes. For each one, the class
        // proxy is found under the top-level M1 package by its encoded qualified name, and that
        // proxy's refAllOfClass results are appended.
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        ModelElement ge;
        RefClass rc;
        for(Iterator iter = col.iterator(); iter.hasNext(); ) {
            ge = (ModelElement)iter.next();
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {

                l.addAll(c);
            }
        }
        // Returns a read-only copy assembled on this call, so later creations do not show up in
        // it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public Collection refAllOfClass()
    {
        // Read-only but live view: later creations and deletions through this proxy are visible in
        // it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
        throws TypeMismatchException
    {
        // Only a Classifier supplies a struct name. Anything else raises InvalidCallException.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        }

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefStruct refCreateStruct(String structName, List params)
        throws TypeMismatchException
    {
        String sn = structName;

        // A name with a dot after its first character counts as already qualified. Otherwise it is
        // prefixed with this class's qualified name, so "Pair" under "pkg.Axis" becomes
        // "pkg.Axis.Pair", and ".Pair" becomes "pkg.Axis..Pair".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }

        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        // An EnumerationType supplies its own name. Otherwise the enum name comes from the
        // object's metaobject, and a metaobject that is not a ModelElement yields null.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }
        RefObject mo = ((RefBaseObject) object).refMetaObject();
        if (mo != null && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        // The enum type name is this class's qualified name plus "." plus enumName. Each call
        // builds a new literal object and inserts it into the M1 layer.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1) ___repository).insertM1(l);
        }
        return impl;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void deleteInstance(RefBaseObject rbo)
    {
        // The object is removed from the repository first and then from this proxy's list. An
        // object not created here is still passed to deleteM1.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) ___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void deleteInstances()
    {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        // Clearing has to come after deleteM1, because refAllOfClass is a live view of this list,
        // and clearing first would hand the repository an empty collection.
        ___refInstances.clear();
    }

    static Class refBaseObjectClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, so the method can be used inside the
     * static field initializer above.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

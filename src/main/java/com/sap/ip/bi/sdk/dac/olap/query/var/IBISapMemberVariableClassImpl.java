/*
 * Acts as the repository class object for IBISapMemberVariable instances: it creates them, tracks
 * them, and deletes them. refCreateInstance normalizes the constructor arguments and hands them to
 * the Instantiator, falling back to a plain MMRObject if that returns nothing. It then stamps the
 * new object with this class's qualified names and package, records it in a local instance list,
 * and inserts it into the M1 repository. Identity comes only from the MOF id, and the owning
 * package is resolved lazily from its qualified name. Reflective feature get and set by name
 * always throw, because the class object exposes no such features.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Holds the repository bookkeeping for one class proxy: identity, lifecycle state, audit strings,
 * package names, and the instances it created. The casts in its methods require the repository to
 * implement both IRepositoryM1 and IRepositoryM2.
 */
public class IBISapMemberVariableClassImpl implements Serializable, IMMRObject, IRefClass, IBISapMemberVariableClass
{

    final static long serialVersionUID = 1931782480L;

    /**
     * Caches the Class lookup so the initializer below resolves RefBaseObject at most once.
     */
    static Class refBaseObjectClass;

    /**
     * classForName turns a missing class into NoClassDefFoundError, so class initialization fails
     * outright instead of leaving a null location.
     */
    protected static final Location ___location =  Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

    /**
     * Sole identity key for equals and hashCode, which dereference it. It must therefore be set by
     * the repository constructor, set___MofId or ___copy before either is called.
     */
    protected String ___mofId;
    /**
     * Starts as NEW and moves only through StateEnum.changeState in set___State. Because the field
     * is transient, its initializer does not run on deserialization, so it is null afterwards.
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
    /**
     * Qualified name of the owning package, used by refImmediatePackage to resolve and cache
     * ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;


    /**
     * Every instance this class object created and has not yet deleted. refAllOfClass exposes it
     * read-only, and deleteInstance and deleteInstances shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

    public IBISapMemberVariableClassImpl()
    {
    }

    /**
     * Generates a fresh MOF id, so each proxy built this way is distinct under equals.
     */
    public IBISapMemberVariableClassImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    /** 
     * Create instance.
     */
    public IBISapMemberVariable createIBISapMemberVariable()
    {
        // A null argument list passes through correctConstructorArgs unchanged, so the
        // Instantiator receives null rather than defaults.
        return (IBISapMemberVariable)refCreateInstance(null);
    }
    
    /** 
     * Create instance.
     */
    public IBISapMemberVariable createIBISapMemberVariable(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, String id, String label, String description, IBISapVariableSelectionType selectionType, boolean initialSupported, boolean mandatory)
    {
        // The order of these fourteen entries must match the positions read by
        // correctConstructorArgs, where the last two are the booleans that default to false.
        ArrayList ___list = new ArrayList(14);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ownerScope);
        ___list.add(changeability);
        ___list.add(multiplicity);
        ___list.add(ordering);
        ___list.add(targetScope);
        ___list.add(initialValue);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(selectionType); // may be null
        ___list.add(new Boolean(initialSupported));
        ___list.add(new Boolean(mandatory));
        return (IBISapMemberVariable)refCreateInstance(___list);
    }    

    
    /**
     * Together with isAbstract, this is constant false, so the abstract and singleton guards in
     * refCreateInstance never fire.
     */
    private boolean isSingleton()
    {
        return false;
    }
    
    private boolean isAbstract()
    {
        return false;
    }
    
    public String toString() {
        // Produces "qualifiedName::mofId (Object.toString) ". A missing qualified name prints as
        // "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject()
    {
        // Looks up the metaobject by its fixed qualified name in the M2 layer, so the repository
        // must implement IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable", false);
    }

    /**
     * Returns the cached package unless it is the M1 root, which counts as no package. If nothing
     * is cached and the stored name is neither null nor the root marker, the package is resolved
     * through the top-level M1 package and cached. Otherwise the result is null.
     */
    public RefPackage refImmediatePackage()
    {
        if(___immediatePackage != null)
        {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * When there is no immediate package, or it is the M1 root, this object itself is returned.
     * Otherwise the package is asked for its outermost package, and that is used when non-null.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();

        if(rp == null)
        {
            return (RefPackage)this;
        }

        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return (RefPackage)this;
        }

        if(rp != null && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();

            if(rp_ != null)
            {
                rp = rp_;
            }
        }

        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Constraint checking is delegated entirely to a fresh Verifyer.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Accepts either a RefBaseObject or a bare MOF id string. For example, equals("abc") is true
     * when ___mofId is "abc". Any other type is compared against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if(other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if(other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals, because both depend only on ___mofId.
        return  ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State()
    {
        return ___state;
    }

    /**
     * The resulting state is whatever StateEnum.changeState decides from the current and requested
     * states, which is not necessarily the requested one.
     */
    public void set___State(StateEnum state)
    {
        ___state = StateEnum.changeState(___state , state);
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
     * Copies identity, names, package and audit fields from another object, and clears the
     * composite. State, instantiator, metaobject and the instance list are left as they were.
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

        if(o instanceof IBISapMemberVariable)
        {
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Normalizes the M1 root package to null, so the getter and refImmediatePackage both report no
     * package. A non-null argument must implement IMMRObject.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }



    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * comes first. For a chain this→A→B the result is [B, A], and this object is never included.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        for(IMMRObject parent = get___Instantiator(); parent != null ; parent = parent.get___Instantiator())
        {
            if(list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
                list.add(0, parent);
            }
        }
        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }


    /**
     * Reports that constraint violations are not thrown by this object.
     */
    public boolean throwsConstraintViolations()
    {
        return false;
    }

    /**
     * A null or non-ModelElement feature is silently ignored. A ModelElement is routed by name to
     * the overload below, which always throws.
     */
    public void refSetValue(RefObject feature, Object value)
    {
        if(feature != null && feature instanceof ModelElement)
        {
            refSetValue(((ModelElement)feature).getName(), value );
        }
    }

    /**
     * Throws on every call: InvalidNameException for a null name, and InvalidCallException for any
     * other name.
     */
    public void refSetValue(String featureName,  Object value)
    {
        if(featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Returns null for a feature that is not a ModelElement. Otherwise it delegates by name, which
     * always throws.
     */
    public Object refGetValue(RefObject feature)
    {
        if(feature instanceof ModelElement)
        {
                return refGetValue(((ModelElement)feature).getName());
        }

        return null;
    }

    public Object refGetValue(String featureName)
    {
        if(featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null , "refGetValue");
    }

    /**
     * Returns null for any operation and arguments. The by-name overload below does the same.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
    }

    /**
     * Copies at most fourteen arguments in order and drops any extra ones. Only positions 13 and
     * 14, the two booleans, get a default: null there becomes false. For example, [...,
     * selectionType, null, TRUE] ends as [..., selectionType, false, TRUE]. A shorter list yields
     * a shorter result, and a null list yields null.
     */
    private List correctConstructorArgs(List args)
    {
        if(args == null)
        {
            return null;
        }

        List list = new LinkedList();
        Iterator i = args.iterator();
        Object o = null;

        if(i.hasNext())
        {
            o = i.next();

            // Both branches add the same value, so the first argument passes through unchanged,
            // null included.
            if(o == null)
            {
                list.add(null);
            }
            else
            {
                list.add(o);
            }
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        if(i.hasNext())
        {
            list.add(i.next());
        }

        // Position 13, initialSupported in the typed factory, defaults to false when null.
        if(i.hasNext())
        {
            o = i.next();
            if(o == null)   // default value
            {
                list.add(new Boolean(false));
            }
            else
            {
                list.add(o);
            }
        }

        // Position 14, mandatory in the typed factory, defaults to false when null.
        if(i.hasNext())
        {
            o = i.next();
            if(o == null)   // default value
            {
                list.add(new Boolean(false));
            }
            else
            {
                list.add(o);
            }
        }

        return list;
    }

    /**
     * Guards, normalizes arguments, creates the object, stamps it with this class's metadata,
     * records it locally, and inserts it into the repository, in that order.
     */
    public RefObject refCreateInstance(List args)
    {
        if(isAbstract())
        {
            throw new InvalidCallException(null,null, "Abstract class");
        }

        if(isSingleton() && ___refInstances.size() > 0)
        {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }


        RefObject o = null;
        try
        {
            // Arguments are normalized before the Instantiator sees them, so the two boolean
            // defaults are already applied.
            List list = correctConstructorArgs(args);

            o =  (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);

            // The fallback object receives the raw args rather than the normalized list.
            if(o == null)
            {
                o = new MMRObject(___repository, args);
            }
        }
        catch(TypeMismatchException tme)
        {
            // Type errors reach the caller unchanged. Any other failure is wrapped in
            // CreateException code 2601 with the class name and the message.
            throw tme;
        }
        catch(Exception e)
        {
            throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
        }

        if(o == null)
        {
            String stra = "";
            int len=0;
            Object arg = null;
            if(args != null)
            {
                int i = 0;
                for(Iterator iter = args.iterator(); iter.hasNext();)
                {
                    arg = iter.next();
                    if(arg != null && arg instanceof String)  // cut long strings
                    {
                        len = ((String)arg).length();
                        if(len > 30)
                        {
                            len = 30;
                        }
                        if(len > 0)
                        {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] {getClass().getName(), stra});
        }

        // Only IMMRObject results are stamped. This links them back to this class object and gives
        // them its qualified names and package.
        if (o instanceof IMMRObject)
        {
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The instance is recorded locally first so refAllOfClass sees it, then it is handed to
        // insertM1 as a one-element list.
        ___refInstances.add(o);

        List l = new LinkedList();
        l.add(o);

        ((IRepositoryM1)___repository).insertM1(l);

        return o;
    }


    /**
     * Collects instances of this metaclass and of every subtype. Each metaclass is resolved to its
     * class proxy through the top-level M1 package using the encoded qualified name. The results
     * are merged into one read-only collection.
     */
    public Collection refAllOfType()
    {
        LinkedList l = new LinkedList();

        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while(iter.hasNext())
        {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            // A proxy that returns null for its instances contributes nothing.
            if(c != null)
            {
                l.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass()
    {
        // A read-only live view, so later creations and deletions show through without copying.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Only a Classifier is accepted, and it is resolved by its name. Anything else raises
     * InvalidCallException.
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
    {
        if(struct instanceof Classifier)
        {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        else
        {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
    {
        String sn = structName;

        // A name with a dot after its first character is treated as already qualified. Otherwise
        // it is prefixed with this class's qualified name: "S" under "p.C" becomes "p.C.S", and
        // ".S" becomes "p.C..S".
        if(structName.indexOf('.') > 0)
        {
          sn = structName;
        }
        else
        {
          sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }

        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name. Otherwise the name of the object's metaobject is
     * used, and null is returned if that metaobject is not a ModelElement.
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        if(object instanceof EnumerationType)
        {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        else
        {
            RefObject mo = ((RefBaseObject)object).refMetaObject();
            if(mo != null && mo instanceof ModelElement)
            {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name)
    {
        // The enum is qualified by this class's name and inserted into the repository on every
        // call, so repeated calls insert repeated values.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString() ,name);

        if(impl != null)
        {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Removes the object from the repository first, then from the local list.
     */
    public void deleteInstance(RefBaseObject rbo)
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    

    /**
     * Converts the checked ClassNotFoundException into an error so the method can be used inside
     * the static field initializer.
     */
    static Class classForName(String className){
            try {
                return Class.forName(className);
            }
            catch (ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
    }


    
}

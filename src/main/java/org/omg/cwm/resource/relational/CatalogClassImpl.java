/*
 * Implements the JMI class proxy for Catalog, the object that creates, lists and deletes Catalog
 * instances in the repository. Both create methods go through refCreateInstance. It asks the
 * Instantiator for an object and falls back to MMRObject if none comes back. It then links the new
 * object to this proxy, records it in ___refInstances and inserts it into the repository's M1
 * layer. Identity is the MOF id alone: equals and hashCode use only ___mofId. The enclosing
 * package is resolved lazily from a stored qualified name, and "MOF_PACKAGE_M1_ROOT" stands for
 * having no enclosing package.
 */
package org.omg.cwm.resource.relational;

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

public class CatalogClassImpl
    implements Serializable, IMMRObject, IRefClass, CatalogClass
{


    static final long serialVersionUID = 1542853567;

    /**
     * Logging location keyed on the RefBaseObject interface. The conditional fills
     * refBaseObjectClass during static initialisation, and the value stays because that field has
     * no initialiser of its own to overwrite it.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation((CatalogClassImpl.refBaseObjectClass == null) ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : CatalogClassImpl.refBaseObjectClass);
    /**
     * Sole identity of this proxy for equals and hashCode; the no-argument constructor leaves it
     * null until set___MofId or ___copy assigns it.
     */
    protected String ___mofId;
    /**
     * Lifecycle state, changed only through StateEnum.changeState in set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient like the other object references below, so it is not carried through
     * serialization.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set only by set___ImmediateComposite and cleared again by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Creator of this proxy; get___ListOfInstantiators walks these links upward.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * These bookkeeping fields are plain get/set values that ___copy takes over from a source
     * object.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Prefix for struct and enum names built here, and copied onto every instance this proxy
     * creates.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage lazily resolves ___immediatePackage;
     * "MOF_PACKAGE_M1_ROOT" means there is no enclosing package.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created by this proxy, in creation order; backs refAllOfClass, the singleton check
     * and both delete methods.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves the repository and MOF id null, so they must be supplied through the setters or
     * ___copy before the proxy is used.
     */
    public CatalogClassImpl()
    {
    }

    public CatalogClassImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * A null argument list stays null through correctConstructorArgs, so the Instantiator receives
     * null.
     */
    public Catalog createCatalog()
    {
        return (Catalog)refCreateInstance(null);
    }

    /**
     * The list order (name, visibility, character set, collation) is positional, and
     * correctConstructorArgs keeps exactly these first four slots.
     */
    public Catalog createCatalog(String name, VisibilityKind visibility, String defaultCharacterSetName, String defaultCollationName)
    {
        ArrayList ___list = new ArrayList(4);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(defaultCharacterSetName);
        ___list.add(defaultCollationName);
        return (Catalog)refCreateInstance(___list);
    }

    /**
     * Constant false, so refCreateInstance never limits the proxy to one instance.
     */
    private boolean isSingleton()
    {
        return false;
    }

    /**
     * Constant false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract()
    {
        return false;
    }

    public String toString()
    {
        // Gives "qualifiedName::mofId (Object.toString) ", e.g. "a.Catalog::X1
        // (…CatalogClassImpl@1f) "; a null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject()
    {
        // Looks up the M2 metaobject by its fixed qualified name on each call, with no caching.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Catalog",false);
    }

    /**
     * With a cached package, the M1 root is reported as null; ___copy can store the root directly,
     * bypassing set___ImmediatePackage. With no cache, any non-root name is resolved through the
     * top-level M1 package and cached. Otherwise the result is null.
     */
    public RefPackage refImmediatePackage()
    {
        if ( ___immediatePackage != null )
        {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) return null;
        } else
        if ( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) )
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        // A null result here, or the M1 root, maps to the repository's top-level M1 package. Any
        // other package is asked for its own outermost package, keeping pkg itself if that answer
        // is null.
        RefPackage pkg = refImmediatePackage();

        // With no enclosing package the repository's M1 top-level package is outermost.
        if ( pkg == null ) return ___repository.getTopLevelPackageM1();
        // The cast assumes every package handled here is an IMMRObject.
        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName()) ) return ___repository.getTopLevelPackageM1();
        if ( (pkg != null) && (!pkg.equals(this)) )
        {
            RefPackage outer = pkg.refOutermostPackage();
            if (outer != null) { pkg = outer; }
        }
        return pkg;
    }

    public String refMofId()
    {
        return ___mofId;
    }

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
     * Accepts a RefBaseObject or a bare MOF id String, so proxy.equals(proxy.refMofId()) is true.
     * Any other argument, including null, leaves otherMofId null and gives false.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {otherMofId = ((RefBaseObject)other).refMofId();}
        else
        if (other instanceof String) {otherMofId = (String)other;}

        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Hashes the same MOF id that equals compares, keeping the two consistent.
        return ___mofId.hashCode();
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

    public void set___State(StateEnum state)
    {
        // The stored state is whatever changeState derives from the current and requested states,
        // not necessarily the requested one.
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

    public void ___copy(IMMRObject source)
    {
        // Takes identity, package and bookkeeping fields from the source. The instantiator, state,
        // metaobject and ___refInstances of this proxy are left as they were.
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null; // immer 'null'
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();
        if (source instanceof Catalog)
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

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Maps the M1 root to null, so refImmediatePackage later falls back to resolving
        // ___qualifiedNameImmediatePackage.
        if ( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ){
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators()
    {
        // Walks the instantiator links upward, inserting each at the front. If B created A and A
        // created this proxy, the result is [B, A], outermost first. With no instantiator the list
        // is empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while ( parent != null )
        {
            if ( list.size() == 0 ) list.add(parent);
            else list.add(0,parent);
            parent = parent.get___Instantiator();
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

    public boolean throwsConstraintViolations()
    {
        // Constant true for this proxy.
        return true;
    }

    public void refSetValue(RefObject feature, Object value)
    {
        // A null or non-ModelElement feature is silently ignored; a ModelElement is forwarded by
        // its name.
        if ( feature != null )
        {
            if (feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(),value);
        }
    }

    public void refSetValue(String featureName, Object value)
    {
        // No name is accepted. A null name gives InvalidNameException, and any other name gives
        // InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");

    }

    public Object refGetValue(RefObject feature)
    {
        // A null or non-ModelElement feature yields null instead of an exception.
        if ( feature instanceof ModelElement )
        return refGetValue(((ModelElement)feature).getName());
        return null;
    }

    public Object refGetValue(String featureName)
    {
        // As in refSetValue, every name fails: null with InvalidNameException, anything else with
        // InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");

    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        // Returns null for any operation and arguments.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
    }

    /**
     * Copies at most the first four arguments in order and drops the rest. For example [a,b,c,d,e]
     * becomes [a,b,c,d], and [a] stays [a]. A null list stays null, and a null first element is
     * kept as null.
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null) return null;

        List list = new LinkedList();

        Object arg = null;

        Iterator iter = args.iterator();
        if (iter.hasNext())
        {
            arg = iter.next();
            if ( arg == null )
            {
                list.add(null);
            }
            else
            {
                list.add(arg);
            }
        }
        if (iter.hasNext())
        {
            list.add(iter.next());
        }
        if (iter.hasNext())
        {
            list.add(iter.next());
        }
        if (iter.hasNext())
        {
            list.add(iter.next());
        }

        return list;

    }

    public RefObject refCreateInstance(List args)
    {
        if (isAbstract())
        {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if ( isSingleton() && (___refInstances.size() > 0) )
        {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        RefObject instance = null;
        try
        {
            // The Instantiator gets the trimmed list, while the MMRObject fallback on the next
            // line gets the original, untrimmed args.
            List list = correctConstructorArgs(args);
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if ( instance == null) instance = new MMRObject(___repository,args);
        }
        catch (TypeMismatchException tme)
        {
            // Argument type errors reach the caller unchanged; every other failure is wrapped as
            // CreateException "2601" with this class name and the cause's text.
            throw tme;
        }
        catch (Exception e)
        {
            throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
        }
        if ( instance == null )
        {
            // Builds the error text as " 0: [java.lang.String] = …" per argument. Any non-empty
            // String is cut to at most 30 characters and followed by " ... ", so "abc" shows as
            // "abc ... ".
            String stra = "";
            if ( args != null )
            {
                int i = 0;
                Iterator iter = args.iterator();
                while( iter.hasNext() )
                {
                    Object arg = iter.next();
                    if ( (arg != null) && (arg instanceof String) )
                    {
                        int len = ((String)arg).length();
                        if ( len > 30 ) len = 30;
                        if ( len > 0 )
                        {
                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }

            throw new CreateException("2601",new Object[]{this.getClass().getName(),stra});
        }
        // Ties the new object to this proxy and gives it the proxy's qualified name and package,
        // so it reports the same names as its class.
        if ( instance instanceof IMMRObject )
        {
            ((IMMRObject)instance).set___Instantiator((IMMRObject)this);
            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Recorded locally before the repository insert, so refAllOfClass lists it from here on.
        ___refInstances.add(instance);

        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);

        return instance;
    }

    /**
     * Collects the metaclass and all its subtypes, finds each one's class proxy under the M1 root
     * by encoded qualified name, and concatenates their refAllOfClass results. The result is a
     * read-only snapshot, so later creations are not in it.
     */
    public Collection refAllOfType()
    {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();

        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while( iter.hasNext() )
        {
            ModelElement ge = (ModelElement)iter.next();

            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if ( c != null )
            {
                l.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass()
    {
        // Read-only view of the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
    {
        // Only a Classifier is resolved, by its name; anything else throws InvalidCallException.
        if (struct instanceof Classifier)
        {
            return refCreateStruct(((Classifier)struct).getName(),params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");

    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
    {
        String sn = structName;
        // A name with a dot after its first character is used as it stands. Otherwise it is
        // qualified, e.g. "Pt" under "a.Catalog" becomes "a.Catalog.Pt", and ".Pt" becomes
        // "a.Catalog..Pt".
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        else
        {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn,params);
    }


    public RefEnum refGetEnum(RefObject object, String name)
    {
        // An EnumerationType is used by its own name; any other object falls back to the name of
        // its metaobject, and returns null if that is not a ModelElement.
        if ( object instanceof EnumerationType )
        {
            return refGetEnum(((EnumerationType)object).getName(),name);
        }
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement))
        {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum,name);
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name)
    {
        // Builds the enum value under "qualifiedName.enumName" and inserts it into the M1 layer on
        // every call.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
        if ( impl != null )
        {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        // Returns null for this proxy.
        return null;
    }

    public void deleteInstance(RefBaseObject rbo ) {
        // Deletes from the repository first, then drops the object from the local list of
        // instances.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // The repository receives the read-only view of ___refInstances, and the list is cleared
        // only after deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }



/**
 * Class cache filled while ___location is initialised.
 */
static Class refBaseObjectClass;

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can run inside
 * a static field initialiser.
 */
static Class classForName(String name)
{
    try
    {
        return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
} // end of function classForName
}

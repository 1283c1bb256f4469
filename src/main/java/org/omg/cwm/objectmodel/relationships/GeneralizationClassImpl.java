package org.omg.cwm.objectmodel.relationships;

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
 *    The class proxy of Generalization.<br>
 *    It creates, tracks and deletes the Generalization instances in the repository.
 */
public class GeneralizationClassImpl implements Serializable, IMMRObject, IRefClass, GeneralizationClass
{

    // *************************************************************************
    // ATTRIBUTES
    // *************************************************************************
    static final long serialVersionUID = -1323163524L;

    /** Location for logging etc */
    protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    /** The mofIdentifier for each element (which is unique for each element) */
    protected String ___mofId;
    /** the state of this instance (new, changed, ...) */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /** the version of the generator which compiled this class */
    protected final String ___generatorVersion = "1.1.1";
    /** The repository for this instance */
    protected transient IRepository ___repository;
    /** the reference to the RefObject of the metamodelobject of this instance */
    protected transient RefObject ___metaObject;
    /** the immediate composite of this instance */
    protected transient RefFeatured ___composite = null;
    /** the object that instantiated this instance */
    protected transient IMMRObject ___instantiator;
    /*
     * Minimal Mapping of the superclass RefBaseObject
     */
    /** the creation date of a model element instance */
    protected String ___createdAt;
    /** the user who created a model element */
    protected String ___createdBy;
    /** the last changed date of a model element instance */
    protected String ___lastChangedAt;
    /** the last changed user of a model element instance */
    protected String ___lastChangedBy;
    /** the release of the model element */
    protected String ___release;
    /** the deprecation marker of the model element */
    protected int ___deprecated;
    /** the qualified name of the instance if there is any */
    protected String ___qualifiedName;
    /** the qualified name of the instance's immediate package */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * the immediate package, resolved lazily from its qualified name
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * the instances created by this class proxy
     */
    protected transient List ___refInstances = new LinkedList();

    // *************************************************************************
    // CONSTRUCTORS
    // *************************************************************************
    /** default constructor
     */
    public GeneralizationClassImpl()
    {
    }

    /** constructor for the repository with new MofID
     */
    public GeneralizationClassImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * creation of an instance of Generalization without arguments
     */
    public Generalization createGeneralization()
    {
        // A null argument list is passed through, so the instantiator gets null rather than an
        // empty list.
        return (Generalization)refCreateInstance(null);
    }

    /**
     * creation of an instance of Generalization 
     */
    public Generalization createGeneralization(final String qualifiedName, final VisibilityKind relationshipVisibility)
    {
        // The order matters: correctConstructorArgs keeps the first two elements in this order.
        final ArrayList ___list = new ArrayList(2);
        ___list.add(qualifiedName);
        ___list.add(relationshipVisibility);
        return (Generalization)refCreateInstance(___list);
    }

    // *************************************************************************
    // OPERATIONS
    // *************************************************************************
    /**
     * this class proxy is not a singleton
     */
    private boolean isSingleton()
    {
        return false;
    }

    /**
     * Generalization is not abstract
     */
    private boolean isAbstract()
    {
        return false;
    }

    /** returns a printable string (different for each type of instance) */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") "); //$NON-NLS-1$ //$NON-NLS-2$
        return sb.toString();
    }

    // *************************************************************************
    // META OPERATIONS
    // **************************************************************************
    /** returns the metaobject of Generalization from the repository
     */
    public RefObject refMetaObject()
    {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.Generalization", false); //$NON-NLS-1$
    }

    /** returns the package this element is contained in or null */
    public RefPackage refImmediatePackage()
    {
        // The package is resolved from its qualified name only on first use; the name
        // "MOF_PACKAGE_M1_ROOT" or a null name leaves it null.
        if (___immediatePackage == null)
        {
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
            {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        {
            return null;
        }
        return ___immediatePackage;
    }

    /** returns the outermost package containing this element */
    public RefPackage refOutermostPackage()
    {
        // With no enclosing package, or only the M1 root, the repository's M1 top-level package is
        // outermost.
        RefPackage rp = null;
        rp = this.refImmediatePackage();
        if (rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Walks up one level through the package's own refOutermostPackage and keeps the current
        // package if that call returns null.
        if (rp != null && !rp.equals(this))
        {
            final RefPackage pp = rp.refOutermostPackage();
            if (pp != null)
            {
                rp = pp;
            }
        }
        return rp;
    }

    /** returns the instances's mofid */
    public String refMofId()
    {
        return ___mofId;
    }

    /** verifies the constraints of this instance and returns the violations
     */
    public Collection refVerifyConstraints(final boolean deepVerify)
    {
        final Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * returns the repository in which this instance is located
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(final IRepository repository)
    {
        ___repository = repository;
    }

    // *************************************************************************
    // EQUALITY
    // *************************************************************************
    /** 
     * returns <i>true</i> iff the other object has the same mofId, or is a String
     * equal to this mofId. Otherwise returns <i>false</i>
     */
    public boolean equals(final Object other)
    {
        // Equality is by mofId only; a String equal to the mofId also counts as equal, but the
        // reverse comparison in String.equals does not hold, so the relation is not symmetric for
        // strings.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String)other;
        }
        // Throws NullPointerException if this proxy was built with the default constructor and no
        // mofId was set.
        return ___mofId.equals(otherMofId);
    }

    /**
     * the hash code of the mofId, consistent with equals
     */
    public int hashCode()
    {
        // Must stay in step with equals: both depend only on ___mofId.
        return ___mofId.hashCode();
    }

    // *************************************************************************
    // IMMRObject Operations
    // *************************************************************************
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

    public void set___State(final StateEnum state)
    {
        // The new state is worked out from the current and the requested one by
        // StateEnum.changeState, not simply assigned.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(final String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(final String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(final String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(final String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(final String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated(final int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite(final RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * copies only the MMR-specific modelelement properties.
     */
    public void ___copy(final IMMRObject o)
    {
        // Identity, repository, naming and audit fields are copied; the composite is always reset
        // to null, not taken from the source.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        // No Generalization-specific attributes are copied.
        if (o instanceof Generalization)
        {
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(final String mofId)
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

    public void set___QualifiedName(final String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(final RefPackage immediatePackage)
    {
        // The M1 root package is stored as null, so get___ImmediatePackage never returns the root
        // through this setter.
        if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
        {
            ___immediatePackage = null;
        }
 else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /** returns the chain of instantiators of this instance, outermost first
     */
    public List get___ListOfInstantiators()
    {
        // Each instantiator further up is put at index 0, so the list ends up outermost first and
        // the direct instantiator last; an instance with no instantiator gives an empty list.
        final ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
 else
            {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(final IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    // *************************************************************************
    // OPERATIONS JMI (Instantiation, CompositeObject)
    // *************************************************************************
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    public void refSetValue(final RefObject feature, final Object value)
    {
        // Only a ModelElement feature is resolved by name; any other feature, or null, is ignored
        // silently.
        if ((feature != null) && (feature instanceof ModelElement))
        {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * the class proxy has no settable features, so every call fails
     */
    public void refSetValue(final String featureName, final Object value)
    {
        // A null name gives InvalidNameException; every other name gives InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(final RefObject feature)
    {
        // A feature that is not a ModelElement gives null instead of an exception.
        if (feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * the class proxy has no readable features, so every call fails
     */
    public Object refGetValue(final String featureName)
    {
        // A null name gives InvalidNameException; every other name gives InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * @param requestedOperation The Operation which has to be called
     * @param args               the parameters of the operation
     */
    public Object refInvokeOperation(final RefObject requestedOperation, final List args)
        throws RefException
    {
        return null;
    }

    /**
     * @param requestedOperation The Operation which has to be called
     * @param args               the parameters of the operation
     */
    public Object refInvokeOperation(final String requestedOperation, final List args)
        throws RefException
    {
        return null;
    }

    /**
     * This method provides the case handling for each refCreateInstance call which needs
     * to have the paramater list corrected; only the first two arguments are kept.
     */
    private List correctConstructorArgs(List args)
    {
        // A null list stays null so the no-argument create path reaches the instantiator
        // unchanged; an empty list gives an empty list.
        if (args == null)
        {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        final Iterator i = args.iterator();
        // Only the first two elements are copied, nulls included; for example, [a, b, c] becomes
        // [a, b].
        if (i.hasNext())
        {
            o = i.next();
            if (o == null)
            {
                list.add(null);
            }
 else
            {
                list.add(o);
            }
        }

        if (i.hasNext())
        {
            list.add(i.next());
        }

        return list;
    }

    /**
     * creates a new instance of Generalization, registers it with this class proxy
     * and inserts it into the repository
     */
    public RefObject refCreateInstance(final List args)
    {
        if (isAbstract())
        {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        // Never true while isSingleton returns false; a singleton proxy would refuse a second
        // instance and report the existing one.
        if (isSingleton() && ___refInstances.size() > 0)
        {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        Object o = null;
        try
        {
            // Arguments are cut down to at most the first two, matching the (qualifiedName,
            // relationshipVisibility) order built by createGeneralization; a null list stays null.
            final List list = correctConstructorArgs(args);
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null)
            {
                // If the instantiator yields nothing, a generic MMRObject is built from the
                // uncorrected argument list.
                o = new MMRObject(___repository, args);
            }
        }
 catch (final TypeMismatchException tme)
        {
            throw tme; // rethrown unchanged
        }
 catch (final Exception e)
        {
            // Any failure other than a type mismatch is wrapped in a CreateException with message
            // key "2601", carrying this class name and the cause's text; TypeMismatchException is
            // rethrown above so callers can still tell a bad argument type apart.
            throw new CreateException("2601", new Object[]{(this.getClass().getName()), e.toString()});
        }

        // Only reachable if the fallback above also yields null; the dump gives each argument's
        // index, runtime class and value, with strings cut to at most 30 characters plus " ... ".
        if (o == null)
        {
            String argsDump = "";
            if (args != null)
            {
                int i = 0;
                for (final Iterator iter = args.iterator(); iter.hasNext(); )
                {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String))
                    {
                        int len = ((String)arg).length();
                        if (len > 30)
                        {
                            len = 30;
                        }
                        if (len > 0)
                        {
                            arg = ((String)arg).substring(0, len) + " ... ";
                        }
                    }
                    // A null argument reaches arg.getClass() here, so the dump assumes every
                    // argument is non-null.
                    argsDump = argsDump + ' ' + i + ": [" + arg.getClass().getName() + "] = " + arg;
                    i++;
                }
            }
            throw new CreateException("2601", new Object[]{(this.getClass().getName()), argsDump});
        }

        // The new instance inherits this proxy's qualified name, package name and immediate
        // package, and points back to this proxy as its instantiator, so get___ListOfInstantiators
        // on it starts from here.
        if (o instanceof IMMRObject)
        {
            ((IMMRObject)o).set___Instantiator(this); // set the back reference
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The instance is tracked locally before it is inserted into the repository; refAllOfClass
        // reflects it even if insertM1 fails.
        ___refInstances.add(o);
        final List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return (RefObject)o;
    }

    /**
     * returns the collection of all instances of this class and of its subtypes.
     * The returned collection is read-only
     */
    public Collection refAllOfType()
    {
        final LinkedList l = new LinkedList();
        final RefPackage root = ___repository.getTopLevelPackageM1();
        // The class's subtypes plus the class itself are visited; each one's class proxy is looked
        // up in the M1 root package by its encoded qualified name.
        final MofClassImpl mo = (MofClassImpl)refMetaObject();
        final Collection col = mo.allSubtypes();
        // The collection returned by allSubtypes is added to directly.
        col.add(mo);
        for (final Iterator iter = col.iterator(); iter.hasNext(); )
        {
            final ModelElement ge = (ModelElement)iter.next();
            final RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            final Collection c = rc.refAllOfClass();
            // A proxy with no instances may give null, which is skipped.
            if (c != null)
            {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * returns the collection of all instances of a class in one fell swoop.
     * The returned collection is read-only
     */
    public Collection refAllOfClass()
    {
        // A read-only view, not a copy: later creates and deletes show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
    * creates a structure instance for the structure type given by its metaobject
    */
    public RefStruct refCreateStruct(final RefObject struct, final List params)
        throws TypeMismatchException
    {
        if (struct instanceof Classifier)
        {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
    * creates a structure instance; unqualified names are qualified with this class's name
    */
    public RefStruct refCreateStruct(final String structName, final List params)
        throws TypeMismatchException
    {
        String sn = structName;
        // A name with a dot after its first character counts as already qualified; otherwise it is
        // prefixed, for example "S" becomes qualifiedName + ".S".
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
 else
        {
            sn = ___qualifiedName + '.' + structName;
        }

        return ___repository.refCreateStructM1(sn, params);
    }

    /**
    * returns the enumeration literal for the enumeration type given by its metaobject
    */
    public RefEnum refGetEnum(final RefObject object, final String name)
    {
        if (object instanceof EnumerationType)
        {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }

        // Falls back to the name of the object's metaobject when the object is not an
        // EnumerationType.
        final RefObject mo = object.refMetaObject();
        if ((mo != null) && mo instanceof ModelElement)
        {
            final String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
    * creates the enumeration literal and inserts it into the repository
    */
    public RefEnum refGetEnum(final String enumName, final String name)
    {
        // The enum name is always qualified with this proxy's qualified name, and every call
        // inserts a new literal into the repository.
        final RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
        if (impl != null)
        {
            final List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    // ************************************************************************
    // INSTANCE DELETION
    // ************************************************************************
    /** deletes the given instance from the repository and from this class proxy
     */
    public void deleteInstance(final RefBaseObject rbo)
    {
        final Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The instance is removed from the repository first, then from local tracking.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // refAllOfClass is a live view of ___refInstances, which is cleared only after deleteM1
        // returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class refBaseObjectClass;

    static Class class$(String className)
    {
        try
        {
            // Turns a missing class into NoClassDefFoundError, keeping only the message.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

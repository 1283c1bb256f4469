/*
 * Creates, tracks and deletes IntervalEvent instances on behalf of a repository.
 * createIntervalEvent packs name, visibility and duration into a list. refCreateInstance
 * normalises that list through correctConstructorArgs, asks the repository's instantiator for an
 * object, and stamps the result with this proxy as instantiator and with its qualified names and
 * package. It then records the object in ___refInstances and inserts it into the repository;
 * refAllOfClass and the delete methods read and shrink that same list, while refAllOfType also
 * walks metamodel subtypes. Identity for equals and hashCode rests on the MOF id alone, and a
 * repository must be set before creating, querying metadata or deleting, because all of these call
 * into it.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy with no feature values of its own: reading or writing any feature by name is
 * rejected with an exception.
 */
public class IntervalEventClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.management.warehouseprocess.events.IntervalEventClass
{

    static final long serialVersionUID = -198566269L;
    /**
     * Resolved once at class load; refBaseObjectClass is filled on first use here, and
     * classForName turns a missing class into NoClassDefFoundError so class loading fails loudly.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IntervalEventClassImpl.refBaseObjectClass == null ? (IntervalEventClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IntervalEventClassImpl.refBaseObjectClass);
    /**
     * MOF id that equals and hashCode depend on; the no-argument constructor leaves it null, so it
     * must be set through set___MofId or ___copy before instances are compared or hashed.
     */
    protected String ___mofId;
    /**
     * New proxies start as STATE_NEW; set___State routes later transitions through
     * StateEnum.changeState instead of assigning directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1"; //$NON-NLS-1$

    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy, which never carries a
     * composite over.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * Parent link followed by get___ListOfInstantiators; refCreateInstance sets this proxy as the
     * instantiator of every instance it creates.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
     * Passed on to each new instance and used as the prefix for unqualified struct and enum names.
     */
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cache for refImmediatePackage; while null, the package is looked up again from
     * ___qualifiedNameImmediatePackage.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Instances made by refCreateInstance, exposed by refAllOfClass and shrunk by deleteInstance
     * and deleteInstances.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

    /**
     * Leaves repository and MOF id null; they must come later from set___Repository and
     * set___MofId, or from ___copy.
     */
    public IntervalEventClassImpl()
    {
    }

    /**
     * Binds the repository and draws a fresh MOF id, so a proxy built this way can be compared and
     * hashed at once.
     */
    public IntervalEventClassImpl(
        com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /**
     * Null arguments pass through correctConstructorArgs unchanged, so the instantiator receives
     * null rather than an empty list.
     */
    public org.omg.cwm.management.warehouseprocess.events.IntervalEvent createIntervalEvent()
    {
        return (IntervalEvent)refCreateInstance(null);
    }

    public org.omg.cwm.management.warehouseprocess.events.IntervalEvent createIntervalEvent(
        java.lang.String _NAME,
        VisibilityKind _VISIBILITY,
        float _DURATION)
    {
        // Order name, visibility, duration must match the positions correctConstructorArgs reads;
        // the float is boxed as a Float.
        ArrayList ___list = new ArrayList(3);
        ___list.add(_NAME);
        ___list.add(_VISIBILITY);
        ___list.add(new java.lang.Float(_DURATION));
        return (IntervalEvent)refCreateInstance(___list);
    }

    /**
     * Constant false keeps the singleton guard in refCreateInstance inactive, so any number of
     * instances may be created.
     */
    private boolean isSingleton()
    {
        return false;
    }

    /**
     * Constant false keeps refCreateInstance from rejecting creation as an abstract class.
     */
    private boolean isAbstract()
    {
        return false;
    }

    public String toString()
    {
        // Example: qualified name "P.Q" and MOF id "m1" give "P.Q::m1 (" followed by Object's
        // default text and ") "; a null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // Looks the metaclass up by its fixed qualified name on every call; nothing is cached
        // here.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.IntervalEvent",false); //$NON-NLS-1$
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached package whose qualified name is the M1 root is reported as no package, but the
        // cache itself is kept.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else
        {
            // Resolves and caches the package by name only when a name is stored and it is not the
            // M1 root; otherwise null is returned and the next call tries again.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        // With no immediate package, this proxy itself is returned as the outermost package.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null)
        {
            return (javax.jmi.reflect.RefPackage)this;
        }
        else
        {
            // A resolved package whose own qualified name is the M1 root also counts as no
            // package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            {
                return (javax.jmi.reflect.RefPackage)this;
            }
            else
            {
                if (rp != null && !rp.equals(this))
                {
                    // Asks the immediate package for its outermost package and keeps the immediate
                    // one if that answer is null.
                    javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
                    if (outer != null)
                    {
                        rp = outer;
                    }
                }
            }
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean throw_on_failed_check)
    {
        // A fresh Verifyer does the checking; the flag decides whether a failed check throws or is
        // only reported in the returned collection.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, throw_on_failed_check);
    }

    // IRepository
    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    public boolean equals(Object other)
    {
        String otherMofId = null;
        // Accepts another repository object or a bare String MOF id; for any other type otherMofId
        // stays null and the result is false, e.g. equals("m1") is true when this id is "m1".
        if (other instanceof javax.jmi.reflect.RefBaseObject)
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof java.lang.String)
        {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Hashes the same MOF id that equals compares, so equal objects hash alike.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The requested state is combined with the current one by StateEnum.changeState, which
        // decides the resulting state.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        // Returns the same literal the ___generatorVersion field holds.
        return "1.1.1"; // $NON-NLS-1$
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source)
    {

        // Copies identity, repository, naming, package and audit data from the source; state,
        // instantiator and the instance list are left as they are, and the composite is cleared.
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

        // no type-specific values to copy for this class proxy
        if (source instanceof org.omg.cwm.management.warehouseprocess.events.IntervalEvent)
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

    public javax.jmi.reflect.RefPackage get___ImmediatePackage()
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

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // The M1 root package is stored as null so that refImmediatePackage falls back to the
        // stored package name.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators()
    {
        com.sap.ip.mmr.m1layer.IMMRObject parent;

        ArrayList list = new ArrayList(1);

        // Walks the parent chain, placing each later ancestor in front, so the list runs outermost
        // first: if B created this and C created B, the result is [C, B]; with no instantiator it
        // is empty, and the chain must end in null for the loop to finish.
        for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
        {
            if (list.size() == 0)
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    {
        // Constant true, reported to callers of this object.
        return true;
    }

    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
        // Only ModelElement features are forwarded by name; any other argument, null included, is
        // ignored without error.
        if (feature != null && (feature instanceof javax.jmi.model.ModelElement))
        {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    /*
     * The class proxy has no settable features; every call is rejected (PUBLIC)
     *
     */
    public void refSetValue(String featureName, Object value)
    {
        // A null name raises InvalidNameException; every other name raises InvalidCallException.
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName,
                                                         null, "refSetValue()"); //$NON-NLS-1$
    }

    /*
     * Get value from attribute
     *
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        // Non-ModelElement arguments return null without throwing, unlike the by-name overload.
        if (feature instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }

    /*
     * The class proxy has no readable features; every call is rejected
     *
     */
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName,
            null, "refGetValue"); //$NON-NLS-1$
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
    throws javax.jmi.reflect.RefException
    {
        // Operations are not supported; both overloads return null without throwing.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
    throws javax.jmi.reflect.RefException
    {
        return null;
    }

    /**
     * Keeps up to three positions: name, visibility, then duration, with a null duration replaced
     * by Float 0; extra elements are dropped and shorter lists stay shorter, e.g. ["e", null,
     * null] becomes ["e", null, 0.0].
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null)
        {
            return null;
        }
        List list = new java.util.LinkedList();
        Object o = null;

        java.util.Iterator i = args.iterator();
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

        if (i.hasNext()) // visibility
        {
            list.add(i.next());
        }

        if (i.hasNext())
        {
            o = i.next();
            if (o == null)
            {
                list.add(new java.lang.Float(0));
            }
            else
            {
                list.add(o);
            }
        }

        return list;
    }

    /*
     * This is your object constructor, auto-called when you create an object (PUBLIC)
     * Executes refCreateInstance on the Metaobject
     *
     */
    public javax.jmi.reflect.RefObject refCreateInstance(List args)
    {
        Object instance;
        // Guards that only throw when isAbstract or isSingleton return true; for this class both
        // are false, so creation proceeds.
        if (isAbstract())
        {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class"); //$NON-NLS-1$
        }
        if (isSingleton())
        {
            if (___refInstances.size() > 0)
            {
                throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
            }
        }
        javax.jmi.reflect.RefObject o = null;
        try
        {
            java.util.List list = correctConstructorArgs(args);
            // The instantiator gets the corrected list, but the MMRObject fallback below receives
            // the caller's original args.
            instance = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (instance == null)
            {
                instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args); // Application should provide an instantiator
            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme)
        {
            // TypeMismatchException escapes unchanged; any other exception is wrapped in
            // CreateException "2601" carrying the class name and the exception text.
            throw tme;
        }
        catch(Exception e)
        {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { this.getClass().getName(), e.toString()}); //$NON-NLS-1$
        }
        if (instance == null)
        {
            String stra = "";
            if (args != null)
            {
                int i = 0;
                Object arg;
                for (java.util.Iterator iter = args.iterator();iter.hasNext();)
                {
                    arg = iter.next();
                    if (arg != null && (arg instanceof java.lang.String))
                    {
                        int len = ((String)arg).length();
                        if (len > 30)
                        {
                            len = 30;
                        }
                        if (len > 0)
                        {
                            arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }

            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { this.getClass().getName(), stra}); // $NON-NLS-1$
        }
        // pass ___Instantiator, ___QualifiedName, ___qualifiedNameImmediatePackage, ___immediatePackage on to the new instance
        if (instance instanceof IMMRObject)
        {
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator(this);
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Records the instance locally before inserting it into the repository as a one-element
        // list, so refAllOfClass sees it once creation returns.
        ___refInstances.add(instance);
        List l = new java.util.LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        return (javax.jmi.reflect.RefObject)instance;
    }

    /*
     * Get all objects of this type including subtypes!!
     *
     */
    public java.util.Collection refAllOfType()
    {
        LinkedList l = new LinkedList();

        // Gathers the metaclass and all its subtypes, looks up each one's class proxy by encoded
        // qualified name under the top-level M1 package, and merges their refAllOfClass results.
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
        // The cast requires refMetaObject to return a MofClassImpl, and a lookup that finds no
        // class proxy would fail at rc.refAllOfClass.
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();

        java.util.Collection col = mo.allSubtypes();
        col.add(mo);
        for (java.util.Iterator iter = col.iterator(); iter.hasNext(); )
        {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();
            if (c != null)
            {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    /*
     * Get All objects of exactly this type (not subtypes) (PUBLIC)
     *
     */
    public java.util.Collection refAllOfClass()
    {
        // Read-only view over the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /*
     * Creation of a new struct body (PUBLIC)
     *
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params)
    throws javax.jmi.reflect.TypeMismatchException
    {
        // Classifiers are resolved by name; anything else, null included, raises
        // InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier)
        {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()"); //$NON-NLS-1$
    }

    /*
     * Creation of a new struct body (PUBLIC)
     *
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)
    throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;

        // Names with a dot after the first character are used as given; otherwise the proxy's
        // qualified name is prefixed, e.g. "Range" under "Events.IntervalEvent" becomes
        // "Events.IntervalEvent.Range", and a leading dot is treated as unqualified.
        if (structName.indexOf('.') > 0)
        {
            //fully qualified name
            sn = structName;
        }
        else
        {
            // unqualified names are taken relative to this class
            sn = (new StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
    {
        // Enumeration types supply their own name; other objects supply the name of their
        // metaobject, and null is returned when that metaobject is not a ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType)
        {
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
        }

        javax.jmi.reflect.RefObject mo = object.refMetaObject();
        if (mo != null && (mo instanceof javax.jmi.model.ModelElement))
        {
            String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
    {

        // The enum name is prefixed with this proxy's qualified name and a dot, and every call
        // inserts a new RefEnumImpl into the repository.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        // This proxy keeps no association container and returns null.
        return null;
    }

    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
    {
        // Deletes from the repository first, then removes the object from the local list by
        // equality, which for these objects means matching MOF id.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // Hands the read-only view of exactly this class's instances, not subtypes, to the
        // repository before clearing the local list.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className)
    {
        try
        {
            // Converts the checked ClassNotFoundException into an Error, which a static field
            // initializer such as ___location is allowed to throw.
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Filled on first use by the ___location initializer.
     */
    static Class refBaseObjectClass;
}

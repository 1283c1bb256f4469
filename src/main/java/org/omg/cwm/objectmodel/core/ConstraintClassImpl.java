/*
 * Acts as the class-level proxy for Constraint instances in a metadata repository. It creates
 * instances through the shared instantiator factory, tags each with this proxy's naming and
 * package data, records it in a local list and inserts it into the repository. It answers
 * reflective queries: meta object, enclosing packages, all instances of the class or of its
 * subtypes, structs and enums. Identity is the MOF id, so equals, hashCode and removal from the
 * instance list all depend on ___mofId being set. ___repository must be set through the
 * one-argument constructor, set___Repository or ___copy before any create, lookup or delete call.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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
 * Definition of class 'ConstraintClass' for modul 'Core'
 * from package 'org::omg::cwm::objectmodel::core'
 */
public class ConstraintClassImpl
    implements Serializable,
        IMMRObject,
        IRefClass,
        ConstraintClass
{
    /**
     * Serialization version
     */
    static final long serialVersionUID = 41164347;
    /**
     * Lazily filled cache of the RefBaseObject class, read only while initializing ___location;
     * classForName turns a ClassNotFoundException into NoClassDefFoundError, so a missing class
     * fails class initialization.
     */
    static Class refBaseObjectClass;
    /**
     * Logging location
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        refBaseObjectClass == null ? (refBaseObjectClass = classForName(
            "javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    /**
     * MOF id of this object.
     */
    protected java.lang.String ___mofId;
    /**
     * Current state of this object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Version of the generator which generated this class.
     */
    protected final java.lang.String ___generatorVersion = "1.1.1";
    /**
     * Repository for this class
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    /** Reference to class definition */
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /** Composite (cached) */
    protected transient RefFeatured ___composite = null;
    /** Link to its instantiator, the one which (virtually) created this object. */
    protected transient IMMRObject ___instantiator;
    /**
     * The date when the object was created
     */
    protected java.lang.String ___createdAt;
    /**
     * The person who created the object
     */
    protected java.lang.String ___createdBy;
    /**
     * The date when an modification to the object was made
     */
    protected java.lang.String ___lastChangedAt;
    /**
     * The person who made the latest modification
     */
    protected java.lang.String ___lastChangedBy;
    /**
     * The release code of the object
     */
    protected java.lang.String ___release;
    /**
     * The deprecation flag of the object
     */
    protected int ___deprecated;
    /**
     * The fully qualified name of the object
     */
    protected java.lang.String ___qualifiedName;
    /**
     * The fully qualified name of the immediate package
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Package which contains this class.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Instances created by this class.
     */
    protected transient java.util.List ___refInstances = new LinkedList();

    /** default constructor */
    public ConstraintClassImpl()
    {
    }

    /** Constructor */
    public ConstraintClassImpl (
                com.sap.ip.mmr.IRepository repository)
    {
        // Only this constructor assigns a repository and a fresh MOF id; after the default
        // constructor both stay null until set___Repository and set___MofId or ___copy run, and
        // equals or hashCode would throw on the null id.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public Constraint createConstraint ()
    {
        // A null argument list makes correctConstructorArgs return null, so the factory gets no
        // initial attribute values.
        return (Constraint) refCreateInstance(null);
    }

    public Constraint createConstraint (
                java.lang.String name,
                VisibilityKind visibility,
                BooleanExpression body)
    {
        // Arguments are positional: name, visibility, body; correctConstructorArgs keeps exactly
        // these first three before they reach the factory.
        ArrayList ___list = new ArrayList (3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(body);
        return (Constraint) refCreateInstance(___list);
    }

    /**
     * With both fixed at false, the singleton and abstract guards at the top of refCreateInstance
     * never throw for this class.
     */
    private boolean isSingleton()
    {
        return false; 
    }

    private boolean isAbstract()
    {
        return false; 
    }

    public java.lang.String toString ()
    {
        // For qualified name "a::B" and MOF id "m", yields "a::B::m (" plus Object.toString() plus
        // ") "; a null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
            .append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject ()
    {
        // Looked up in the repository on every call by a fixed M2 qualified name; the result is
        // not stored in ___metaObject.
        return ___repository.selectM2ByName(
            "org.omg.cwm.objectmodel.Core.Constraint", false); 
    }

    /**
     * Return the <code>RefPackage</code> in which this class is directly
     * contained, or null if that is the M1 root package.
     * 
     * @return  The <code>RefPackage</code> in which this class is contained
     */
    public RefPackage refImmediatePackage ()
    {
        // Two paths: a cached package is returned unless it is the M1 root, which maps to null;
        // with no cache, the package is resolved from its qualified name unless that name is null
        // or the root marker, in which case null is returned.
        if (___immediatePackage != null)
        {
            // ___immediatePackage is a cached value - otherwise qualified name 
            // has been set in ___copy()
            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject) ___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else if ((___qualifiedNameImmediatePackage != null) &&
            (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") 
                != 0))
        {
            // Resolution result is cached, so later calls take the first branch instead of
            // querying the top-level package again.
            ___immediatePackage = ___repository.getTopLevelPackageM1()
                .refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns the M1 top level package when there is no enclosing package or it is the M1 root.
     */
    public RefPackage refOutermostPackage()
    {
        // A null immediate package, which also covers the M1 root case, means the outermost
        // package is the repository's top-level M1 package.
        RefPackage rp = refImmediatePackage();
        if (rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(
            ((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        } 
        // Delegates to the enclosing package's own refOutermostPackage; the equals check stops a
        // package that reports this object's identity from recursing into itself, and a null
        // answer keeps rp.
        if (rp != null && ! rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_!= null)
            {
                rp = rp_;
            }
        }
        return rp;
    }

    public java.lang.String refMofId ()
    {
        return ___mofId; 
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new Verifyer is created per call; the deepVerify flag is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository ()
    {
        return ___repository; 
    }

    public void set___Repository (
                IRepository repository)
    {
        ___repository = repository; 
    }

    /**
     * Accepts either a RefBaseObject or a bare MOF id string, so a String holding this id compares
     * equal; any other type compares the id with null and yields false.
     */
    public boolean equals(java.lang.Object other)
    {
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId); 
    }

    public int hashCode()
    {
        // Derived from the MOF id alone, matching equals for RefBaseObject arguments.
        return ___mofId.hashCode(); 
    }

    public boolean is___Changed ()
    {
        return ___state == StateEnum.STATE_CHANGED; 
    }

    public boolean is___New ()
    {
        return ___state == StateEnum.STATE_NEW; 
    }

    public com.sap.ip.mmr.StateEnum get___State ()
    {
        return ___state; 
    }

    public void set___State (
                com.sap.ip.mmr.StateEnum state)
    {
        // The stored state is whatever StateEnum.changeState returns for the current and requested
        // states, not necessarily the requested value.
        ___state = StateEnum.changeState(___state, 
            state);
    }

    public java.lang.String get___GeneratorVersion ()
    {
        // Returns the literal rather than the field; both hold the same value.
        return "1.1.1"; 
    }

    public void set___CreatedAt (
                java.lang.String createdAt)
    {
        ___createdAt = createdAt; 
    }

    public java.lang.String get___CreatedAt ()
    {
        return ___createdAt; 
    }

    public void set___CreatedBy (
                java.lang.String createdBy)
    {
        ___createdBy = createdBy; 
    }

    public java.lang.String get___CreatedBy ()
    {
        return ___createdBy; 
    }

    public void set___LastChangedAt (
                java.lang.String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt; 
    }

    public java.lang.String get___LastChangedAt ()
    {
        return ___lastChangedAt; 
    }

    public void set___LastChangedBy (
                java.lang.String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy; 
    }

    public java.lang.String get___LastChangedBy ()
    {
        return ___lastChangedBy; 
    }

    public void set___Release (
                java.lang.String release)
    {
        ___release = release; 
    }

    public java.lang.String get___Release ()
    {
        return ___release; 
    }

    public void set___Deprecated (
                int deprecated)
    {
        ___deprecated = deprecated; 
    }

    public int get___Deprecated ()
    {
        return ___deprecated; 
    }

    public void set___ImmediateComposite (RefFeatured feature)
    {
        ___composite = feature;
    }

    /** copy the state of another object */
    public void ___copy(IMMRObject o)
    {
        // Copies identity, naming, cached package and bookkeeping fields; the lifecycle state,
        // instantiator and instance list are not copied.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage(); 
        // The composite cache is cleared rather than copied, so it is not shared with the source
        // object.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof Constraint)
        {
        }
    }

    public java.lang.String get___MofId ()
    {
        return ___mofId; 
    }

    public void set___MofId (
                java.lang.String mofId)
    {
        ___mofId = mofId; 
    }

    public java.lang.String get___QualifiedName ()
    {
        return ___qualifiedName; 
    }

    public java.lang.String get___QualifiedNameImmediatePackage ()
    {
        return ___qualifiedNameImmediatePackage; 
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage ()
    {
        return ___immediatePackage; 
    }

    public void set___QualifiedName (
                java.lang.String qualifiedName)
    {
        ___qualifiedName = qualifiedName; 
    }

    public void set___QualifiedNameImmediatePackage (
                java.lang.String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; 
    }

    public void set___ImmediatePackage (
                javax.jmi.reflect.RefPackage immediatePackage)
    {
        // The M1 root package is stored as null, so refImmediatePackage then resolves from
        // ___qualifiedNameImmediatePackage; the cast assumes every non-null package is an
        // IMMRObject with a non-null qualified name.
        if (immediatePackage != null &&
            ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                    "MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * @return the chain of instantiators, outermost first.
     */
    public List get___ListOfInstantiators()
    {
        // Walks the instantiator links up to null; each further ancestor is inserted at index 0,
        // so if A instantiated this and B instantiated A, the result is [B, A]. This object is
        // never included, a missing instantiator gives an empty list, and the chain must end in
        // null or the loop does not finish.
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator();
            parent != null; parent = parent.get___Instantiator())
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator ()
    {
        return ___instantiator; 
    }

    public void set___Instantiator (
                IMMRObject instantiator)
    {
        ___instantiator = instantiator; 
    }

    public boolean throwsConstraintViolations ()
    {
        // Always true for this class.
        return true;
    }

    public void refSetValue (
                javax.jmi.reflect.RefObject feature,
                java.lang.Object value)
    {
        // A null feature, or one that is not a ModelElement, is ignored silently instead of
        // raising an error.
        if (feature != null
            &&
            feature instanceof javax.jmi.model.ModelElement)
        {
            refSetValue(
                ((javax.jmi.model.ModelElement)
                    feature).getName(),  value);
        }
    }

    public void refSetValue (
                java.lang.String featureName,
                java.lang.Object value)
    {
        // The class exposes no settable features: a null name raises InvalidNameException and any
        // other name InvalidCallException, so this method always throws.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        else
        {
            throw new InvalidCallException(
                featureName, null, "refSetValue()");
        }
    }

    public java.lang.Object refGetValue (
                javax.jmi.reflect.RefObject feature)
    {
        // Unlike the String overload, a feature that is not a ModelElement returns null instead of
        // throwing.
        if (feature instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue( ((javax.jmi.model.ModelElement)
                feature).getName() );
        }
        return null;
    }

    public java.lang.Object refGetValue (
                java.lang.String featureName)
    {
        // A null name raises InvalidNameException and any other name InvalidCallException, so a
        // value is never returned.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
        else
        {
            throw new InvalidCallException(
                featureName, null, "refGetValue");
        }
    }

    public java.lang.Object refInvokeOperation (
                javax.jmi.reflect.RefObject requestedOperation,
                java.util.List args)
        throws RefException
    {
        // Any operation, by object or by name, yields null without raising RefException.
        return null; 
    }

    public java.lang.Object refInvokeOperation (
                java.lang.String requestedOperation,
                java.util.List args)
        throws RefException
    {
        // Same result as the RefObject overload: null for every name and argument list.
        return null; 
    }

    /**
     * Copies at most the first three constructor arguments.
     */
    private List correctConstructorArgs(List args)
    {
        List list;
        // Null stays null so the factory sees "no arguments"; otherwise up to the first three
        // elements are copied in order, null elements included. Example: [n, v, b, x] becomes [n,
        // v, b] and [n] stays [n].
        if (args == null)
        {
            list = null;
        }
        else
        {
            list = new LinkedList();
            Object o = null;
            Iterator i = args.iterator();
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
            if (i.hasNext())
            {
                list.add(i.next());
            }
        }
        return list;
    }

    public javax.jmi.reflect.RefObject refCreateInstance (java.util.List args)
    {
        if (isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");
        if (isSingleton() &&
            ___refInstances.size() > 0)
        {
            throw new AlreadyExistsException(
                (RefObject)
                ___refInstances.get(0));
        }
        RefObject o = null;
        try
        {
            // Only the trimmed list goes to the factory; the MMRObject fallback below receives the
            // untrimmed args.
            List list = correctConstructorArgs(args);
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(
                ___repository, this, list);
            if (o == null) 
            {
                // Used when the factory returns null, so a repository without a registered
                // implementation still gets a generic object.
                o = new MMRObject(___repository, args);
            }
        }
        catch (TypeMismatchException tme)
        {
            // Type mismatches pass through unchanged so callers can still catch them by type; any
            // other exception becomes a CreateException with code "2601", this class's name and
            // the cause text.
            throw tme;
        }
        catch (Exception e)
        {
            throw new CreateException(
                "2601",
                new Object[]
                {
                    getClass().getName(),
                    e.toString()
                });
        }
        if (o == null)
        {
            java.lang.String stra = "";
            if (args != null)
            {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); )
                {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String)
                    {
                        int len = ((String)arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                        {
                            arg = new StringBuffer().append(
                                ((String)arg).substring(0, len)).append(
                                    " ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(
                                     " ").append (i).append(
                                         ": [").append(
                                    arg.getClass().getName()).append(
                                         "] = ").append(
                                             arg).toString();
                    ++ i;
                }
            }
            throw new CreateException(
                "2601",
                new Object[]
                {
                    getClass().getName(),
                    stra
                });
        }
        // Copies this proxy's instantiator link, qualified names and package onto the new object,
        // so its refImmediatePackage and get___ListOfInstantiators resolve through this class;
        // objects that are not IMMRObject skip this step.
        if ((o) instanceof IMMRObject)
        {
            ((IMMRObject) (o)).set___Instantiator(this);
            ((IMMRObject) (o)).set___QualifiedName(
                get___QualifiedName());
            ((IMMRObject) (o)).set___QualifiedNameImmediatePackage(
                get___QualifiedNameImmediatePackage());
            ((IMMRObject) (o)).set___ImmediatePackage(
                get___ImmediatePackage());
        }
        /* add the created objects to the list of all created instances
         */
        ___refInstances.add(o);
        // The repository's insertM1 takes a list, so the single new object is wrapped in a
        // one-element list.
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;
    }

    public java.util.Collection refAllOfType ()
    {
        // Collects instances of Constraint and every subtype: the meta object must be a
        // MofClassImpl; it is added to its subtype collection, and each element's class proxy is
        // found in the top-level M1 package by its encoded qualified name.
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext(); )
        {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)
                iter.next();
            RefClass rc = root.refClass(
                Utilities.getUtilities().encodeQualifiedName(
                    ge.getQualifiedName()));
            // Each proxy's refAllOfClass result is appended, and a null result is skipped; the
            // combined list is returned as a read-only view.
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass ()
    {
        // Read-only live view of ___refInstances, so it reflects later creates and deletes made
        // through this proxy.
        return Collections.unmodifiableCollection(___refInstances); 
    }

    public RefStruct refCreateStruct (
                javax.jmi.reflect.RefObject struct,
                java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        // A Classifier is resolved by its simple name; any other argument raises
        // InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier)
        {
            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), 
                params);
        }
        throw new InvalidCallException(
            struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct (
                java.lang.String structName,
                java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;
        // A dot after the first character marks the name as already qualified and it is used as
        // is; otherwise it is prefixed. Example: "Point" under qualified name "a.B" becomes
        // "a.B.Point", and ".x" is also prefixed because its dot is at index 0. A null name
        // throws.
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        else
        {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(
                structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name)
    {
        // Enumeration types supply their own name; other objects use the name of their meta
        // object, and null is returned when that is not a ModelElement. A null object throws when
        // its meta object is read.
        if (object instanceof EnumerationType)
        {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        javax.jmi.reflect.RefObject mo = object.refMetaObject();
        if (mo != null && 
                mo instanceof javax.jmi.model.ModelElement)
        {
            String nameEnum = ((javax.jmi.model.ModelElement)mo)
                 .getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name)
    {
        // The enum's qualified name is this class's qualified name plus "." plus enumName, and
        // every call inserts a new enum value into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
            .append(".").append(enumName).toString(), name);
        if (impl != null)
        {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer ()
    {
        // This class keeps no association container.
        return null; 
    }

    public void deleteInstance(RefBaseObject rbo)
    {
        // Removed from the repository first, then from the local list; list removal matches by
        // equals, so by MOF id.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // The live view from refAllOfClass is handed to deleteM1 before the list is cleared;
        // clearing first would leave deleteM1 an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className)
    {
        try
        {
            // Called from the static initializer of ___location.
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

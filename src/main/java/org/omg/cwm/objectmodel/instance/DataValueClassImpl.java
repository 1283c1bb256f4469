/*
 * Implements the class proxy for data values. It creates instances through a shared instantiator
 * and stamps each new object with this proxy as its instantiator and with the proxy's qualified
 * and package names. It then records the object in a local instance list and inserts it into the
 * repository. That list backs refAllOfClass and the delete methods, while refAllOfType widens the
 * query to metamodel subtypes. Identity is the MOF id alone, package lookups resolve lazily from a
 * stored qualified name with the root package name meaning no package, and reflective value reads
 * and writes by name always throw.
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DataValueClassImpl
    implements Serializable, 
                   IMMRObject,
                   IRefClass,
                   DataValueClass


{

    static final long serialVersionUID = 1825204145L;
    protected java.lang.String ___mofId;
    /**
     * Lifecycle state, starting as NEW; changes go through set___State, and is___New and
     * is___Changed test it.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    /**
     * Repository used for lookups, inserts and deletes; it is transient, so it is not serialized
     * and must be set again, for example through set___Repository or ___copy.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    /**
     * Object that created this one, as recorded by set___Instantiator; get___ListOfInstantiators
     * follows this link upward.
     */
    protected transient IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Cache for refImmediatePackage, filled lazily from ___qualifiedNameImmediatePackage; null
     * also represents the root package.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Every object this proxy created through refCreateInstance, in creation order; refAllOfClass
     * exposes it read-only and the delete methods shrink it.
     */
    protected transient List ___refInstances = new java.util.LinkedList();
    /**
     * Logging location keyed by the RefBaseObject interface, whose Class is loaded once through
     * classForName and kept in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(("javax.jmi.reflect.RefBaseObject" != null) ? ((DataValueClassImpl.refBaseObjectClass != null) ? DataValueClassImpl.refBaseObjectClass : (DataValueClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))) : null);
    static Class refBaseObjectClass;

    /**
     * Leaves the repository and MOF id unset; equals, hashCode and repository calls need them
     * supplied first, for example by ___copy.
     */
    public DataValueClassImpl()
    {
    }


    /**
     * Binds to the repository and draws a fresh MOF id, which becomes this proxy's identity for
     * equals and hashCode.
     */
    public DataValueClassImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }



    public org.omg.cwm.objectmodel.instance.DataValue createDataValue()
    {
                // A null argument list asks for an instance with no initial attribute values.
                return (org.omg.cwm.objectmodel.instance.DataValue)refCreateInstance(null);
    }


    public org.omg.cwm.objectmodel.instance.DataValue createDataValue(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String value)
    {
        // Arguments are positional, so name, visibility and value must be added in exactly this
        // order.
        java.util.ArrayList ___list = new java.util.ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(value);
        return (DataValue)refCreateInstance(___list);
    }


    private boolean isSingleton()
    {
        return false;
    }


    private boolean isAbstract()
    {
        return false;
    }


    public java.lang.String toString()
    {
        // Produces the qualified name, '::', the MOF id and the default object text in
        // parentheses.
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }


    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // Looks the metaclass up in the repository by its fixed qualified name on every call.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.DataValue", false);
    }


    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached package is returned as is unless it is the root package, which maps to null;
        // otherwise the package is resolved once from its stored name, and a missing name or the
        // root name leaves the result null.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
             ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }


    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp == null)
            return (javax.jmi.reflect.RefPackage)this;
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return (javax.jmi.reflect.RefPackage)this;
        else if (rp==null || rp.equals(this))
            return rp;
        else
        {
            // Delegates upward: the immediate package's own outermost package replaces rp, unless
            // that call returns null, in which case the immediate package itself is the answer.
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
            rp = rp_;
        }
        return rp;
    }


    public java.lang.String refMofId()
    {
        return ___mofId;
    }


    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new Verifyer is made for each call, and deepVerify is passed through unchanged.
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


    public boolean equals(java.lang.Object other)
    {
        java.lang.String otherMofId = null;
        // Equality rests only on MOF ids: another repository object matches when its refMofId is
        // the same, a plain String matches when it is the id itself, and anything else compares
        // against null and is unequal.
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }


    public int hashCode()
    {
        // Uses the same MOF id as equals, so equal objects share a hash code.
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
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, so a requested state is not necessarily stored as given.
        ___state = StateEnum.changeState(___state, state);
    }


    public java.lang.String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }


    public void set___CreatedAt(java.lang.String createdAt)
    {
        ___createdAt = createdAt;
    }


    public java.lang.String get___CreatedAt()
    {
        return ___createdAt;
    }


    public void set___CreatedBy(java.lang.String createdBy)
    {
        ___createdBy = createdBy;
    }


    public java.lang.String get___CreatedBy()
    {
        return ___createdBy;
    }


    public void set___LastChangedAt(java.lang.String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }


    public java.lang.String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }


    public void set___LastChangedBy(java.lang.String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }


    public java.lang.String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }


    public void set___Release(java.lang.String release)
    {
        ___release = release;
    }


    public java.lang.String get___Release()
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


    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage =  o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite link is cleared rather than copied, and state and instantiator keep this
        // object's own values.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof DataValue)
        {
        }
    }


    public java.lang.String get___MofId()
    {
        return ___mofId;
    }


    public void set___MofId(java.lang.String mofId)
    {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName()
    {
        return ___qualifiedName;
    }


    public java.lang.String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }


    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }


    public void set___QualifiedName(java.lang.String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }


    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Passing the root package stores null, matching the refImmediatePackage convention that
        // the root means no package.
        if (immediatePackage == null || !((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = immediatePackage;
        else
            ___immediatePackage = null;
    }


    public java.util.List get___ListOfInstantiators()
    {
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // Walks the instantiator chain upward, inserting each parent at the front: if A created
        // this object and B created A, the result is [B, A], outermost first.
        while (parent != null)
        {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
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
        return true;
    }


    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
    {
        // Features that are not model elements are ignored without error; model elements are
        // forwarded by name.
        if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }


    public void refSetValue(java.lang.String featureName, java.lang.Object value)
    {
        // No feature can be written by name on this proxy: a null name raises InvalidNameException
        // and any other name raises InvalidCallException.
        if (featureName == null)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }


    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        // Features that are not model elements return null; model elements go to the by-name
        // variant, which always throws.
        if (feature instanceof javax.jmi.model.ModelElement)
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        return null;
    }


    public java.lang.Object refGetValue(java.lang.String featureName)
    {
        if (featureName == null)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }


    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        return null;
    }


    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        return null;
    }


    /** Copies at most the first three constructor arguments into a new list. */
    private java.util.List correctConstructorArgs(java.util.List args)
    {
        // A null list stays null and an empty list gives an empty list, while a list [n, v, x, y]
        // becomes [n, v, x].
        if (args == null) return null;
        java.util.List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator i = args.iterator();
        if (i.hasNext())
        {
            o = i.next();
            if (o == null)
                list.add(null);
            else
                list.add(o);
        }
        if (i.hasNext())
            list.add(i.next());
        if (i.hasNext())
            list.add(i.next());
        return list;
    }


    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
    {
        // Both isAbstract and isSingleton return false for this class, so these guards let
        // creation proceed.
        if (isAbstract())
            throw new javax.jmi.reflect.InvalidCallException
                (null, null, "Abstract class");
        if (isSingleton() && (___refInstances.size() > 0))
            throw new javax.jmi.reflect.AlreadyExistsException
                ((javax.jmi.reflect.RefObject)___refInstances.get(0));

        RefObject o = null;
        try
        {
            // The instantiator receives the trimmed list, while the fallback MMRObject below is
            // given the caller's original args.
            java.util.List list = correctConstructorArgs(args);
            o = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null)
                o = new MMRObject(___repository, args);
        }
        catch (javax.jmi.reflect.TypeMismatchException tme)
        {
            // Type mismatches from the instantiator propagate unchanged; any other exception is
            // wrapped in a CreateException with code 2601, this class name and the cause text.
            throw tme;
        }
        catch (java.lang.Exception e)
        {
            throw new CreateException
                ("2601", new java.lang.Object[]{this.getClass().getName(), e.toString()});
	}

        if (o == null)
        {
            String stra = "";
            if (args != null)
            {
               java.lang.Object o_;
               int i=0;
               for (java.util.Iterator iter = args.iterator(); iter.hasNext();)
               {
                   o_ = iter.next();
                   if (o_ != null && o_ instanceof java.lang.String)
                   {
                      int len = ((java.lang.String)o_).length();
                      if (len > 30)
                        len = 30;
                      if (len > 0)
                         o_ = ((java.lang.String)o_).substring(0,len) + " ... ";
                   }
                   stra = stra + " " + i + ": [" + o_.getClass().getName() + "] = " + o_;
                   i++;
               }
            }
            throw new CreateException
                ("2601", new java.lang.Object[]{this.getClass().getName(), stra});
        }
        else
        {
            // The new object inherits this proxy as its instantiator, plus the proxy's qualified
            // name, package name and package. This happens before the object is recorded locally
            // and inserted into the repository as a one-element list.
            if (o instanceof IMMRObject)
            {
                ((IMMRObject)o).set___Instantiator(this);
                ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
                ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
                ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
            }
            ___refInstances.add(o);
            java.util.List l = new java.util.LinkedList();
            l.add(o);
            ___repository.insertM1(l);
        }
        return o;
    }


    public java.util.Collection refAllOfType()
    {
        java.util.LinkedList l = new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
        // Collects the metaclass and all its subtypes, then asks each one's class proxy, found in
        // the top-level M1 package by encoded qualified name, for its own instances.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        java.util.Collection col = mo.allSubtypes();
        col.add(mo);
        Collection c;
        javax.jmi.reflect.RefClass rc;
        Iterator iter = col.iterator();
        while (iter.hasNext())
        {
            ModelElement ge = (ModelElement)iter.next();
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            // Proxies that return null contribute nothing.
            if (c != null)
                l.addAll(c);
        }
        // The result is a read-only snapshot built here, so later creations do not appear in it.
        return java.util.Collections.unmodifiableCollection(l);
    }


    public java.util.Collection refAllOfClass()
    {
        // A read-only live view: instances created or deleted afterwards show up in it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }


    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        // Classifiers are handled by name; any other object raises InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier)
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);

        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }


    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException
    {
        java.lang.String sn = structName;
        // A dot after the first character marks the name as already qualified; otherwise it is
        // prefixed with this proxy's qualified name. So 'Point' under 'Pkg.DataValue' becomes
        // 'Pkg.DataValue.Point', and '.P' becomes 'Pkg.DataValue..P'.
        if (structName.indexOf('.')>0)
            sn = structName;
        else
        {
            sn=___qualifiedName;
            sn+='.'+structName;
        }
        return ___repository.refCreateStructM1(sn, params);
    }


    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name)
    {
        // Enumeration types supply their own name. For other objects, the name of their metaobject
        // is used if it is a model element, and otherwise null is returned.
        if (object instanceof javax.jmi.model.EnumerationType)
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
        else
        {
            RefObject mo = object.refMetaObject();
            if (mo!=null && mo instanceof javax.jmi.model.ModelElement)
            {
                String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }


    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name)
    {
        // The enum's qualified name is this proxy's qualified name plus '.' plus enumName, and
        // each call inserts a new enum object into the repository.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
        if (impl != null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }


    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }


    public void deleteInstance(RefBaseObject rbo)
    {
        // Removes the object from the repository first, then from the local list, where matching
        // uses equals and therefore the MOF id.
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }


    public void deleteInstances()
    {
        // The repository delete must come first: refAllOfClass is a live view of ___refInstances,
        // so clearing first would pass an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }


    static Class classForName(java.lang.String className)
    {
        try
        {
            // A missing class surfaces as NoClassDefFoundError, which during static initialization
            // of ___location makes loading this class fail.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

package org.omg.cwm.analysis.transformation;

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
 * Implementation class for metaobject <<JClass>> DataObjectSetClass
 */
public class DataObjectSetClassImpl implements Serializable, IMMRObject, IRefClass, DataObjectSetClass
{
    // trace & log
    protected final static Location ___location = Utilities.getUtilities().getLocation(DataObjectSetClassImpl.refBaseObjectClass==null ? DataObjectSetClassImpl.refBaseObjectClass = DataObjectSetClassImpl.classForName("javax.jmi.reflect.RefBaseObject") : DataObjectSetClassImpl.refBaseObjectClass);
    /**
     * Fixed serial id, so serialized instances stay readable as long as the persisted fields do
     * not change; transient fields are not restored and must be set again after deserialization.
     */
    static final long serialVersionUID = -1720137793L;
    protected String ___mofId;
    /**
     * A fresh instance starts as new; set___State moves it on through StateEnum.changeState rather
     * than by direct assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    /** repository this instance belongs to */
    protected transient IRepository ___repository;

    /** level two metaobject. */
    protected transient RefObject ___metaObject;

    /** composite object this elements are included in */
    protected transient RefFeatured ___composite = null;

    /** the parent of this instance */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /** Qualified name of the descriptor. */
    protected String ___qualifiedName;

    /** Qualified name of the package, the descriptor is defined in */
    protected String ___qualifiedNameImmediatePackage;

    /** The package, the descriptor is defined in. */
    protected transient RefPackage ___immediatePackage = null;

    /** List with all instances of this element currently stored. */
    protected transient List ___refInstances = new java.util.LinkedList();
    /**
     * Cached Class for RefBaseObject, filled lazily by the logger setup above through
     * classForName.
     */
    static Class refBaseObjectClass;

    /**
     * No-argument constructor leaves the repository and MOF id null, so equals and hashCode fail
     * until set___MofId or ___copy has run.
     */
    public DataObjectSetClassImpl()
    {
    }

    /**
     * Each class object built this way gets its own MOF id, which equals and hashCode rely on.
     */
    public DataObjectSetClassImpl(IRepository repository)
    {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public DataObjectSet createDataObjectSet()
    {
        // A null argument list reaches the instantiator as null, since correctConstructorArgs
        // passes null through.
        return (DataObjectSet)this.refCreateInstance(null);
    }
    public DataObjectSet createDataObjectSet(String name, VisibilityKind visibility)
    {
        // The order name, visibility is the order the instantiator receives; only the first two
        // entries are kept.
        ArrayList ___list = new ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        return (DataObjectSet)this.refCreateInstance(___list);
    }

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
        // The qualified name and MOF id may print as "null" when they are not set.
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject()
    {
        // The metaobject is looked up by this fixed qualified name on every call and is not cached
        // in ___metaObject.
        return  this.___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.DataObjectSet", false);
    }

    public RefPackage refImmediatePackage()
    {
        // The M1 root package is treated as "no package": a cached root yields null, and a root
        // name is never resolved.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
        {
            // The resolved package is cached, so later changes to the qualified name do not take
            // effect once it is set.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        RefPackage rp = this.refImmediatePackage();
        if (rp==null)
        {
            // With no enclosing package the repository's M1 top-level package is the outermost.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Recursion climbs the package chain; a null answer from the parent keeps the parent
        // itself as the outermost.
        if ((rp!=null) && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_!=null)
            {
                rp=rp_;
            }
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verify all constraints for this object.
     * @param deepVerify Verify all elements that can be navigated from this object recursivly
     * @return Collection with constraints violated by this element.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return this.___repository;
    }

    public void set___Repository(IRepository repository)
    {
        this.___repository = repository;
    }
    public boolean equals(Object other)
    {
        // Identity is the MOF id only: another object with the same id, or the plain id string,
        // compares equal. Any other type compares to null and is unequal.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String)other;
        }
        // Throws a NullPointerException when this object has no MOF id yet.
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State()
    {
        return this.___state;
    }

    public void set___State(StateEnum state)
    {
        // The transition rule lives in StateEnum.changeState, so the requested state is not always
        // the one that is stored.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt)
    {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return this.___lastChangedBy;
    }

    public void set___Release(String release)
    {
        this.___release = release;
    }

    public String get___Release()
    {
        return this.___release;
    }

    public void set___Deprecated(int deprecated)
    {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature)
    {
        this.___composite = feature;
    }

    /**
     * Copies the state of another M1 element into this one. The composite object of this element
     * is not copied, because cyclic references should be avoided.
     * @param o transient instance of an M1Layer Element
     */
    public void ___copy(IMMRObject o)
    {
        // After the copy both objects share the same MOF id and therefore are equal and hash
        // alike.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared on purpose so that a copy never points back into its containing
        // object.
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // The class has no own attributes, so there is nothing type-specific to copy.
        if (o instanceof DataObjectSet)
        {
        }
    }

    /** get the MOF id of the element */
    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        this.___mofId = mofId;
    }

    /** get the qualified name */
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

    /** set the qualified name */
    public void set___QualifiedName(String qualifiedName)
    {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Storing the M1 root as null keeps refImmediatePackage returning null for top-level
        // elements.
        if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            this.___immediatePackage = null;
        }
        else
        {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * For every instance a its instantiator is saved. If the instance is a type it is the complete type tree. For example
     * if you have a Package with the qualified name <CODE>main.first.second</CODE> then the Package <CODE>second</CODE>
     * is instantiated by the Package <CODE>first</CODE>. The Package <CODE>first</CODE> is instantiated by the
     * Package <CODE>main</CODE>. The next call of this method will give you the List with all these three packages.
     * @return A List with all instantiators of this
     */
    public List get___ListOfInstantiators()
    {
        // Parents are put at the front, so the list runs from the outermost instantiator down to
        // the direct one; for main.first.second that gives main, first, second.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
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

    /** get instantiator */
    public IMMRObject get___Instantiator()
    {
        return this.___instantiator;
    }

    /** set instantiator */
    public void set___Instantiator(IMMRObject instantiator)
    {
        this.___instantiator = instantiator;
    }

    /**
     * Determines, whether the <code>RefPackage</code> throws constraint verification exceptions after instance creation,
     * if the parameters don't match the constraints for this element.
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    /**
     * Sets the value of a feature which name is the same as the name of the RefObject.
     * @param feature    The RefObject of the feature.
     * @param value      value to set
     * @exception        InvalidNameException if featureName is null
     * @see RefObject#refSetValue(RefObject,Object)
     */
    public void refSetValue(RefObject feature, java.lang.Object value)
    {
        // Features that are not ModelElements are ignored without an error.
        if (feature!=null && feature instanceof ModelElement)
        {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * Sets the value of the feature named <code>featureName</code>. This class has no settable features,
     * so the call always fails.
     * @param featureName name of the feature to be set
     * @param value       new value of the feature
     * @exception InvalidCallException for every non-null feature name
     * @exception InvalidNameException if featureName is null
     */
    public void refSetValue(String featureName, java.lang.Object value)
    {
        // A null name and any other name both fail; the checks only choose which exception is
        // thrown.
        if (featureName==null)
        {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Gets the value of the feature named <code>featureName</code>.
     * @param feature  the RefObjectof the feature.
     * @exception InvalidNameException if featureName is null
     */
    public java.lang.Object refGetValue(RefObject feature)
    {
        // Anything that is not a ModelElement, null included, yields null rather than an
        // exception.
        if (feature instanceof ModelElement)
        {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Gets the value of the feature named featureName. This class has no readable features,
     * so the call always fails.
     * @param featureName the name of the feature to be get
     * @exception InvalidCallException for every non-null feature name
     * @exception InvalidNameException if featureName is null
     */
    public java.lang.Object refGetValue(String featureName)
    {
        if (featureName==null)
        {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Invokes an operation on this object. No operations are defined, so nothing is invoked.
     * @param requestedOperation       The operation that is requested.
     * @param args                     list of the arguments of this operation.
     * @return                         always null
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        return null;
    }


    /**
     * Invokes an operation on this object. No operations are defined, so nothing is invoked.
     * @param requestedOperation       The name of the operation that is requested.
     * @param args                     list of the arguments of this operation.
     * @return                         always null
     */
    public Object refInvokeOperation(String requestedOperation, List args)  throws RefException
    {
        return null;
    }

    /**
     * Copies at most the first two constructor arguments into a new list. In this list there may be a null object
     * for empty fields.
     */
    private List correctConstructorArgs(List args)
    {
        // Null stays null, so the instantiator can tell "no arguments" apart from an empty list.
        if (args == null)
        {
            return null;
        }
        // At most two entries are copied; for [a, b, c] the result is [a, b]. Null entries are
        // kept as placeholders.
        java.util.List list = new java.util.LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext())
        {
            o = i.next();
            if (o==null)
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
     * Creates an instance of the class described by the type descriptor whose corresponding RefClass this is.
     * @param args The value of the new instance.
     * <ul>
     * <li>if isSingleton() is implemented: No parameters.
     * <li>if isAbstract() is implemented: InvalidCallException
     * <li>else                            No parameters, optional: a value
     * </ul>
     * @exception InvalidCallException if class is abstract.
     * @exception CreateException if creation failed.
     * @exception TypeMismatchException if a parameter does not fit the feature.
     * @return RefObject New instance.
     */
    public RefObject refCreateInstance(List args)
    {
        // Abstract and singleton checks run before creation, so no repository insert happens when
        // they refuse.
        if (this.isAbstract())
        {
            throw new InvalidCallException(null,null, "Abstract class");
        }
        if (this.isSingleton())
        {
            if (___refInstances.size() > 0) // static object is singleton and already exists
            {
                throw new AlreadyExistsException((RefObject)___refInstances.get(0));
            }
        }
        RefObject o = null;
        try
        {
            // The trimmed list goes to the instantiator, but the fallback MMRObject receives the
            // original args.
            List list = correctConstructorArgs(args);
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null)
            {
                o = new MMRObject(___repository, args);
            }
        }
        catch(TypeMismatchException tme)
        {
            // Type mismatches are rethrown unchanged; every other failure is wrapped in
            // CreateException 2601.
            throw tme;
        }
        catch(Exception e)
        {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        // This branch runs only if the fallback also returned null; the message lists each
        // argument's index, type and value.
        if (o == null)
        {
            String stra = "";
            if (args != null)
            {
                int i=0;
                Iterator iter = args.iterator();
                while(iter.hasNext())
                {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof java.lang.String))
                    {
                        int len = ((String)arg).length();
                        // Strings are cut to 30 characters plus " ... ", so a 50-character name
                        // shows its first 30 characters.
                        if (len>30)
                        {
                            len=30;
                        }
                        if (len>0)
                        {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    // A null argument throws a NullPointerException here through arg.getClass().
                    stra += new StringBuffer().append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }
        // The new instance takes over this class's name and package, so its metaobject and package
        // lookups match this class.
        if (o instanceof IMMRObject)
        {
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The instance is recorded locally before it is inserted into the repository; if the
        // insert fails, it stays listed in refAllOfClass.
        this.___refInstances.add(o);
        java.util.List l = new java.util.LinkedList();
        l.add(o);
        this.___repository.insertM1(l);
        return o;
    }

    /**
     * Returns all instances of this class and of its applicable subclasses.
     */
    public Collection refAllOfType()
    {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // The subtype collection is changed in place by adding this type; this assumes allSubtypes
        // returns a modifiable collection.
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while(iter.hasNext()) // for this type and all its subtypes
        {
            ModelElement ge = (ModelElement)iter.next();
            // Each type is looked up through the M1 root by its encoded qualified name; a type
            // without a RefClass there makes rc null and throws.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
            {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * return all instances of this exact class.
     */
    public Collection refAllOfClass()
    {
        // This is a read-only view of the live list, so later creations and deletions show through
        // it.
        return Collections.unmodifiableCollection(this.___refInstances);
    }

    /**
     * Creates a struct whose type is named by the given classifier.
     * @param params the list of parameters.
     * @exception InvalidCallException if structClass is not a Classifier.
     */
    public RefStruct refCreateStruct(RefObject structClass, java.util.List params)
    throws TypeMismatchException
    {
        if (structClass instanceof Classifier)
        {
            return refCreateStruct(((Classifier)structClass).getName(), params);
        }
        else
        {
            throw new InvalidCallException(structClass, null, "refCreateStruct()");
        }
    }

    /**
     * Creates a struct by name. A name without a dot is qualified with the qualified name of this class.
     * @param params - list of parameters with the same order and types as
     *                 the constructor for this type in the Structure Interface.
     * @return RefStruct - a newly created instance.
     */
    public RefStruct refCreateStruct(String structName, java.util.List params)
    throws TypeMismatchException
    {
        String sn = structName;
        // Only a dot after the first character counts as qualified; ".x" or "x" is prefixed with
        // this class's qualified name.
        if (structName.indexOf('.')>0)
        {
            sn = structName;
        }
        else
        {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return this.___repository.refCreateStructM1(sn, params);
    }

    /**
     * Get an enumerator in Reflective API.
     * @param object the enumeration type, or an object whose metaobject names the enumeration type.
     * @param name - name of the requested enumerator.
     * @return The requested Enumerator Literal.
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        // A null object fails on the refMetaObject call below.
        if (object instanceof EnumerationType)
        {
            return this.refGetEnum(((EnumerationType)object).getName(), name);
        }

        // Get the descriptor of the given object
        RefObject mo = object.refMetaObject();
        if (mo!=null && mo instanceof ModelElement)
        {
            String nameEnum = ((ModelElement)mo).getName();
            return this.refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * Creates the enumerator with the given name for the named enumeration type and stores it in the repository.
     * @param enumName the name of the enumeration type, relative to this class.
     * @param name - name of the requested enumerator.
     * @return the new enumerator.
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        // Each call builds a new enumerator and inserts it into the repository, even for a name
        // that was requested before.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl!=null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);
        }
        return impl;
    }


    /**
     * This element has no associations container; always returns null.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }
    /**
     * delete an instance of this class from storage.
     * @param rbo instance to delete
     */
    public void deleteInstance(RefBaseObject rbo)
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The repository delete runs first; if it throws, the instance stays in the local list.
        this.___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    /**
     * delete all stored instances from this object
     */
    public void deleteInstances()
    {
        // The view passed here is backed by ___refInstances, so the repository must finish with it
        // before the clear below empties it.
        this.___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException e)
        {
            // A missing class is turned into an Error, so a class-initialization failure surfaces
            // instead of a checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Acts as the class proxy for StepPrecedence objects in a metadata repository: it builds new
 * instances through the shared Instantiator, records them in its own instance list, registers them
 * with the repository and answers reflective queries about its metaclass, packages and instances.
 * A proxy carries bookkeeping state (mof id, lifecycle state, audit strings, qualified names,
 * package link) that it copies onto every instance it creates. Most methods dereference
 * ___repository, so a repository must be supplied through the constructor or set___Repository
 * before creating, looking up or deleting anything. Class-level attribute access and operations
 * are not supported and either throw or return null.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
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

public class StepPrecedenceClassImpl implements java.io.Serializable, IMMRObject, IRefClass, StepPrecedenceClass
{
	/**
	 * Fixed serial version so serialized proxies stay readable as long as the field layout is kept
	 * compatible.
	 */
	static final long serialVersionUID = -1326138814L;

	static Class refBaseObjectClass;

	/**
	 * The logging location is keyed on RefBaseObject, loaded once through the refBaseObjectClass
	 * cache; a missing class surfaces as NoClassDefFoundError during class initialization.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));

    protected java.lang.String ___mofId;
    /**
     * New proxies start as STATE_NEW; later changes go through set___State, which lets
     * StepEnum.changeState pick the resulting state.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

	/**
	 * Transient references are not written by serialization, so the repository and package links
	 * must be set again after a proxy is read back.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;

	/**
	 * Audit strings and the deprecation flag are plain values that ___copy transfers from another
	 * repository object.
	 */
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
    protected int ___deprecated;

	protected java.lang.String ___qualifiedName;
	/**
	 * Qualified name used to resolve ___immediatePackage lazily when no package object is cached.
	 */
	protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created by this proxy; refAllOfClass exposes it read-only and the delete methods
     * shrink it.
     */
    protected transient java.util.List ___refInstances = new LinkedList();

    /**
     * Leaves mof id and repository null, so set___MofId and set___Repository must run before
     * equals, hashCode or any repository call.
     */
    public StepPrecedenceClassImpl()
    {
    }
    public StepPrecedenceClassImpl(IRepository repository)
    {
    	this.___repository = repository;
    	// Each proxy gets a fresh mof id, which alone decides equals and hashCode.
    	this.___mofId = com.sap.ip.mmr.Repository.createMofId();

    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
    	in.defaultReadObject();
    	// Default deserialization leaves the transient list null, so an empty one is created;
    	// instances made before serialization are no longer listed by refAllOfClass.
    	___refInstances = new LinkedList();
    }




    /**
     * A null argument list passes through correctConstructorArgs unchanged and reaches the
     * instantiator as null.
     */
    public StepPrecedence createStepPrecedence()
{
    return (StepPrecedence)this.refCreateInstance((List) null);
}

public StepPrecedence createStepPrecedence(String name, VisibilityKind visibility, String kind)
{
    // Positional order name, visibility, kind is the order the instantiator receives, and all
    // three survive the three-argument cut in correctConstructorArgs.
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(kind);
    return (StepPrecedence) refCreateInstance(___list);
}

/**
 * Fixed false, so the singleton and abstract guards in refCreateInstance never throw.
 */
private boolean isSingleton() {
    return false;
}
private boolean isAbstract() {
    return false;
}
    public String toString()
    {
        // Yields qualified name, mof id and Object's default text, for example "a.B::id1
        // (pkg.Cls@1f) ".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject()
    {
        // Looked up by fixed qualified name on every call rather than cached.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.StepPrecedence", false);
    }


    public RefPackage refImmediatePackage()
    {
    	// A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as no enclosing
    	// package, i.e. null.
    	if (___immediatePackage != null)
    	{
    		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    		{
    			return null;
    		}
    	}
    	else if (___qualifiedNameImmediatePackage != null)
    	{
    		// Only a non-root name is resolved through the top-level M1 package, and the result is
    		// cached; a root name or no name leaves the result null.
    		if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
    		{
	    		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    		}
    	}
        return ___immediatePackage;
    }


    /**
     * With no enclosing package, the repository's M1 top-level package is returned as the
     * outermost package.
     */
    public RefPackage refOutermostPackage()
    {

    	RefPackage rp = refImmediatePackage();

    	if (rp == null)
    	{
    		return ___repository.getTopLevelPackageM1();
    	}

    	// A root package is mapped to the repository's top-level M1 package rather than returned
    	// itself.
    	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
    		return ___repository.getTopLevelPackageM1();
		}

        // The check against this stops the climb from asking this object for its own outermost
        // package; if the enclosing package reports none, it is kept as the answer.
        if ((rp != null) && (!rp.equals((Object) this)))
        {
        	RefPackage rp_ = rp.refOutermostPackage();
        	if (rp_ != null)
        	{
        		rp = rp_;
        	}
        }

        return rp;
    }


	public java.lang.String refMofId()
	{
		return ___mofId;
	}

    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
    	// Constraint checking is delegated to a new Verifyer for each call.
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
	 * Matches by mof id against another repository object or a bare id string; any other type
	 * gives a null id and therefore false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;

		if (other instanceof RefBaseObject)
		{
	    	otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String)other;
		}

        return ___mofId.equals(otherMofId);
    }

    /**
     * Uses the same mof id as equals, so equal objects hash alike.
     */
    public int hashCode()
    {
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
		// The new state comes from StateEnum.changeState applied to the current and requested
		// states, not from state alone.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

	public void set___CreatedAt(java.lang.String createdAt)
	{
    	___createdAt = createdAt ;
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

    /**
     * Takes over identity, names, package and audit data from another object but clears the
     * composite; instantiator and lifecycle state are left as they were.
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();

        ___composite = null;
        ___createdAt =	o.get___CreatedAt();
        ___createdBy =	o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if (o instanceof StepPrecedence)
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
		// The root package is stored as null, matching how refImmediatePackage treats it; a
		// non-null package that is not an IMMRObject fails with ClassCastException.
		if (immediatePackage != null)
		{
			IMMRObject o = (IMMRObject) immediatePackage;
			if (o.get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			{
				___immediatePackage = null;
				return;
			}
		}

    	___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from outermost to direct instantiator: if this was made by A and A by B, the result is [B,
	 * A].
	 */
	public java.util.List get___ListOfInstantiators()
	{
		java.util.List list = new ArrayList(1);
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

	public void set___Instantiator(IMMRObject instantiator)
	{
    	___instantiator = instantiator;
	}


    /**
     * Always true.
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    public void refSetValue(RefObject feature, java.lang.Object value)
    {
		// Null features and features that are not ModelElements are ignored silently;
		// ModelElements are routed by name.
		if ((feature == null) || (!(feature instanceof ModelElement)))
		{
		}
		else
		{
			refSetValue(((ModelElement) feature).getName(), value);
		}
    }


    public void refSetValue(java.lang.String featureName, java.lang.Object value)
    {
		// No feature name is settable on this class proxy: a null name raises InvalidNameException
		// and every other name InvalidCallException.
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
        else
        {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Unlike the name-based variant, a feature that is not a ModelElement yields null instead of
     * an exception.
     */
    public java.lang.Object refGetValue(RefObject feature)
    {
		if (feature instanceof ModelElement)
		{
	    	return refGetValue(((ModelElement) feature).getName());
		}

		return null;
    }

    public java.lang.Object refGetValue(java.lang.String featureName)
    {
		// No class-level attribute is readable; every call throws, with the null name case
		// reported separately.
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
        else
        {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    /**
     * No operations are defined for this class proxy, so both variants return null.
     */
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
	{
        return null;
    }

    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, List args)
        throws RefException
	{
        return null;
    }


	/**
	 * Null stays null; elements after the third are dropped and shorter lists keep their length,
	 * e.g. [a, b, c, d] becomes [a, b, c] and [a] stays [a].
	 */
	private List correctConstructorArgs(List args)
	{	// Keeps at most the first three constructor arguments.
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
		return list;
	}

	public RefObject refCreateInstance(java.util.List args)
    {
		if (isAbstract())
        {
			throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && (___refInstances.size() > 0))
        {
            throw new javax.jmi.reflect.AlreadyExistsException(((RefObject)___refInstances.get(0)));
        }
        RefObject o = null;

		try
		{
			// The trimmed list goes to the instantiator, while the MMRObject fallback receives the
			// caller's untrimmed list.
			List list = correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o == null)
			{
				o = new MMRObject(___repository, args);
			}
		}
		catch(TypeMismatchException tme)
		{
			// Argument type errors reach the caller unchanged; any other failure is wrapped in a
			// CreateException with code 2601, the class name and the cause text.
			throw tme;
		}
		catch(Exception e)
		{
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
		}

		if (o == null)
		{
			String stra = "";
			if (args != null)
			{
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext())
				{
					Object arg = iter.next();

				    if ((arg != null) && (arg instanceof String))
				    {
				    	int len = ((String)arg).length();
				    	if (len > 30) len = 30;
				    	if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
				    }

					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}

			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra});
		}


		// The new instance inherits this proxy as its instantiator plus its qualified names and
		// package, so it reports the same location in the model.
		if (o instanceof IMMRObject)
		{
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}

        // Recorded locally first, then registered with the repository as a one-element list.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);

        return o;
    }


    /**
     * Collects instances of the metaclass and each of its subtypes by resolving every subtype's
     * class proxy from the top-level M1 package through its encoded qualified name; the result is
     * a read-only snapshot.
     */
    public java.util.Collection refAllOfType()
	{
		LinkedList l = new LinkedList();
 		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext()){
 	    	ModelElement ge = (ModelElement) iter.next();
        	RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        	Collection c = rc.refAllOfClass();
			if (c != null) l.addAll(c);
		}
		return Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass()
	{
        // Read-only view over the live list, so it reflects later creations and deletions.
        return Collections.unmodifiableCollection(___refInstances);
    }

	public RefStruct refCreateStruct(RefObject struct, java.util.List params)  throws TypeMismatchException
	{
		if (struct instanceof Classifier)
		{
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
    public RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
		throws TypeMismatchException
	{
        RefStruct result = null;

		String sn = structName;
		// A name with a dot after its first character is taken as already qualified; otherwise it
		// is prefixed, e.g. "Foo" under qualified name "a.B" becomes "a.B.Foo".
		if (structName.indexOf('.') > 0)
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}

		result = ___repository.refCreateStructM1(sn, params);
        return result;
    }

    public RefEnum refGetEnum(RefObject object, java.lang.String name)
	{
		// An enumeration type supplies its own name; any other object must be non-null and
		// supplies the name of its meta object, or the result is null.
		if (object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)object).getName(), name);
		}

		RefObject mo = object.refMetaObject();
		if ((mo != null) && (mo instanceof ModelElement))
		{
			String nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}

		return null;
	}

    public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name)
	{
        RefEnum result = null;
        // Each call builds a new literal under qualifiedName.enumName and registers it with the
        // repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null)
    	{
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
    	}
    	result = impl;
    	return result;
	}


	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * The repository deletion runs before the instance leaves the local list.
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}

     public void deleteInstances()
	{
		// The repository receives a view over the live list, so the list is cleared only after
		// deletion has finished.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the lookup can be used inside the
	 * static initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

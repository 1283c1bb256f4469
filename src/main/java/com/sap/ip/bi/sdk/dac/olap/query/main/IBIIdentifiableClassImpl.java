/*
 * Acts as the JMI class proxy for the abstract repository type IBIIdentifiable. It carries its own
 * identity, lifecycle state, system attributes and package placement, and keeps a list of the
 * instances it has created. Because isAbstract returns true, refCreateInstance throws on every
 * call, and every named attribute read or write throws as well. Package, metaobject, struct and
 * enum lookups all go through the repository, cast to its M1 or M2 interface. So the repository
 * must be set, either by the IRepository constructor or by set___Repository, before those methods
 * are called.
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

public class IBIIdentifiableClassImpl implements Serializable,IMMRObject,IRefClass,IBIIdentifiableClass
{
	static final long serialVersionUID = -2076146286;
	// --------------------------------------------------------------------------------------
	// --- Attributes
	// --------------------------------------------------------------------------------------
	static Class refBaseObjectClass;
    /**
     * Resolved once when the class loads; the conditional stores the RefBaseObject class in
     * refBaseObjectClass, so classForName runs only while that field is still null.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
    /**
     * Identity of this proxy: equals, hashCode and toString all read it, so with the no-arg
     * constructor it must be set through set___MofId or ___copy before those are used.
     */
    protected String ___mofId;
    /**
     * Transient, and deserialization does not run this class's field initializers, so after
     * deserialization this is null, not STATE_NEW.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient like the other references here, so it must be set again after deserialization
	 * before any repository-backed method runs.
	 */
	protected transient IRepository ___repository;	
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
    // --------------------------------------------------------------------------------------
    // --- RefObject system attributes
    // --------------------------------------------------------------------------------------	
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
 	protected String ___release;
	protected int ___deprecated;
    // --------------------------------------------------------------------------------------
    // --- Hidden attributes
    // --------------------------------------------------------------------------------------	    
    protected String ___qualifiedName;
	/**
	 * Qualified name from which refImmediatePackage lazily resolves ___immediatePackage.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Null stands both for the root package and for a package not yet resolved.
	 */
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Instances made by refCreateInstance; refAllOfClass returns a view of it, and deleteInstance
	 * and deleteInstances remove from it.
	 */
	protected transient List ___refInstances=new LinkedList();	
    // --------------------------------------------------------------------------------------
    // --- Constructors
    // --------------------------------------------------------------------------------------	
    
    public IBIIdentifiableClassImpl()
    {
    }
    
    /**
     * Gives the new proxy a fresh identifier from Repository.createMofId.
     */
    public IBIIdentifiableClassImpl(IRepository r)
    {
		___repository = r;
		___mofId = Repository.createMofId();
    }

    private boolean isSingleton()
    {
        return false;
    }
    
    /**
     * Checked first by refCreateInstance, so every creation call throws before any other step.
     */
    private boolean isAbstract()
    {
        return true;
    }
	
	public String toString()
	{
		// With qualified name "a.B" and mofId "42" this yields "a.B::42 (<Object.toString>) ",
		// including the trailing space.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
	
    // --------------------------------------------------------------------------------------
    // --- Implementation of RefObject
    // --------------------------------------------------------------------------------------		    

	public RefObject refMetaObject()
	{
		// Looks up the M2 metaobject by its fixed qualified name; the repository must implement
		// IRepositoryM2, or the cast fails.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable", false);		
	}
	
	public RefPackage refImmediatePackage()
	{
		// Three cases: a cached package is returned unless it is the root, a known non-root
		// package name is resolved and cached, and otherwise null is returned.
		if(___immediatePackage != null // an instance
		)
		{
			// test root package -> MOF_PACKAGE_M1_ROOT
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
			{
				// The root package is reported as null, matching set___ImmediatePackage.
				return null;
			}	
		}
		else if(___qualifiedNameImmediatePackage != null // most likely a type
		&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			// Cached here, so later calls skip the lookup through the top-level M1 package.
			___immediatePackage = 
				((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return  ___immediatePackage;
	}
	
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if(rp == null)
		{
			// With no enclosing package, null is returned, as the root package is reported as null.
			return null;
		}
		// test root package -> MOF_PACKAGE_M1_ROOT
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
		{
			return null;
		}	
		// Skips the recursion when the package is this same object by mofId, which would otherwise
		// call back into this method.
		if(rp != null && !((RefBaseObject)rp).equals(this) )
		{
			 RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			 if(rp_ != null)
			 {
				 // If the package reports no outer package, it is itself the outermost one.
				 rp = rp_;
			 }
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}	
	
	// --------------------------------------------------------------------------------------
    // --- Methods for JMI reflection
    // --------------------------------------------------------------------------------------	
	
	public Collection refVerifyConstraints(boolean deepVerify)
    {
        // Constraint checking is handed to a Verifyer; this class adds no constraints itself.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
	}	

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        this.___repository = repository;
    }

	
	// --------------------------------------------------------------------------------------
	// --- Comparing
	// --------------------------------------------------------------------------------------

	public boolean equals(Object o)
	{
		// oid stays null for any other argument type, so the comparison below yields false.
		String oid = null;
		if (o instanceof RefBaseObject)
		{
			oid = ((RefBaseObject)o).refMofId();
		}
		else if (o instanceof String)
		{
			// A plain String is treated as a mofId, so equals("42") is true when ___mofId is "42".
			oid = (String)o;
		}
		if (___mofId.equals(oid))
		{ 
			return true;
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		// Hashes on the same mofId that equals compares, which keeps the two consistent for
		// RefBaseObject arguments.
		return ___mofId.hashCode();
	}
		
    // --------------------------------------------------------------------------------------
    // --- Methods for other purposes
    // --------------------------------------------------------------------------------------		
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
	
	public void set___State(StateEnum value)
	{
		// StateEnum.changeState picks the resulting state from the current and requested ones, so
		// the stored state need not equal value.
		___state = StateEnum.changeState(___state, value);
	}
	
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
	
    // --------------------------------------------------------------------------------------
    // --- RefObject system attributes
    // --------------------------------------------------------------------------------------	
	
	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy = createdBy;
	}
	
	public String get___CreatedBy()
	{
		return ___createdBy;
	}	
	
	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}
	
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}		
	
	public void set___Release(String release)
	{
		this.___release = release;
	}
	
	public String get___Release()
	{
		return ___release;
	}
	
	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}
	
	public int get___Deprecated()
	{
		return ___deprecated;
	}
		
	public void set___ImmediateComposite(RefFeatured immediateComposite)
	{
		___composite = immediateComposite;
	}
	
    // --------------------------------------------------------------------------------------
    // --- IMMRObject Methods
    // --------------------------------------------------------------------------------------	
	
	public void ___copy(IMMRObject t)
	{
		// no constraint check
		___mofId = t.get___MofId();
		___repository = t.get___Repository();
		___qualifiedName = t.get___QualifiedName();
		___qualifiedNameImmediatePackage = t.get___QualifiedNameImmediatePackage();
		___immediatePackage = t.get___ImmediatePackage(); 
		___composite = null;
        ___createdAt = t.get___CreatedAt();
        ___createdBy = t.get___CreatedBy();
        ___lastChangedAt = t.get___LastChangedAt();
        ___lastChangedBy = t.get___LastChangedBy();
        ___release = t.get___Release();
        ___deprecated = t.get___Deprecated();
		// The branch is empty because this type declares no attributes of its own to copy.
		if (t instanceof IBIIdentifiable)
		{
			// copy own attribute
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
		// The root package is stored as null, so refImmediatePackage reports it the same way.
		if ((immediatePackage != null)
		&&((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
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
		// Lists the chain of instantiators with the outermost first: if A created this and B
		// created A, the first step adds A, the next inserts B at index 0, giving [B, A].
		ArrayList result = new ArrayList(1);
		IMMRObject m1 = get___Instantiator();
		while (m1 != null)
		{
			if (result.size() == 0)
			{
				result.add(m1);
			}
			else
			{
				result.add(0, m1);
			}
			m1 = m1.get___Instantiator();
		}
		return result;
	}

	public IMMRObject get___Instantiator()
	{
	    return ___instantiator;
	}
	
	public void set___Instantiator(IMMRObject i)
	{
	    ___instantiator = i;
	}

	
    // --------------------------------------------------------------------------------------
    // --- Attribute Methods
    // --------------------------------------------------------------------------------------
	
	public boolean throwsConstraintViolations()
	{
	    return false;
	}
	
	public void refSetValue(RefObject a, Object value)
	{
	    // Any argument that is not a ModelElement, including null, is ignored without error.
	    if  (a != null && a instanceof ModelElement)
	    {	        
	        refSetValue(((ModelElement)a).getName(), value);
	    }
	}	

    public void refSetValue(String name, Object value)
    {
        // Throws for every name: InvalidNameException for null, otherwise InvalidCallException,
        // because no attribute is settable here.
        if (name == null)
        {
            throw new InvalidNameException(name);
        }
        throw new InvalidCallException(name, null, "refSetValue()");
    }	
	
	/**
	 * A non-ModelElement argument yields null instead of an exception.
	 */
	public Object refGetValue(RefObject a)
	{
	    // dispatch
        if (a instanceof ModelElement)
        {
            return refGetValue(((ModelElement)a).getName());
        }
        else
        {
            return null;
        }
	}
    
    public Object refGetValue(String name)
    {
        // Like refSetValue, every name throws, since no attribute is readable here.
        if (name == null)
        {
            throw new InvalidNameException(name);
        }
        else
        {
            throw new InvalidCallException(name, null, "refGetValue");
        }
    }
	
	public Object refInvokeOperation(RefObject a, List args) throws RefException
	{
		// Every operation returns null; no operations are dispatched.
		return null; // Result
	}


    public Object refInvokeOperation(String name, List args) throws RefException
    {
        return null; // Result
    }
    
    private List correctConstructorArgs(List args)
    {
        // Keeps at most the first three arguments: [a, b, c, d] becomes [a, b, c], a shorter list
        // is copied as it is, and null stays null.
        if ( args == null )
        {
            return null;
        }
        List l = new LinkedList();
        Object o = null;
        Iterator iter = args.iterator();
        // only the first three arguments are passed on
        if ( iter.hasNext() )
        {
            l.add(iter.next());
        }
        if ( iter.hasNext() )
        {
            l.add(iter.next());
        }
        if ( iter.hasNext() )
        {
            l.add(iter.next());
        }
        return l;
    }
	
	public RefObject refCreateInstance(List args)
	{
        // The steps after this check run only when isAbstract returns false.
        if(isAbstract()) // class or enum
        {
            throw new InvalidCallException(null, null, "Abstract class");
        }	    
        if(isSingleton() && ___refInstances.size() > 0) // must be unique
        {
            throw new AlreadyExistsException((RefObject)___refInstances .get(0));
        }
		RefObject result = null;
		try
		{	
		    // Only the first three arguments reach the Instantiator, while the MMRObject fallback
		    // receives the full list.
		    List l = correctConstructorArgs(args);
			result = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, l);
			if(result == null)
			{
				result = new MMRObject(___repository, args);
			}
		}
		catch(TypeMismatchException tme)
		{
			// rethrowing
			throw tme;
		}
		catch(Exception e1)
		{
		    // Any other failure is wrapped with message code "2601" and the exception text;
		    // TypeMismatchException is rethrown above unchanged.
		    throw new CreateException(
		        "2601", 
		        new Object[] {
		            getClass().getName(), e1.toString()});		    
		}
		if( result == null )
		{
		    String stra = "";
		    if ( args != null )
		    {
		        int index = 0;
		        for ( Iterator iter = args.iterator(); iter.hasNext(); )
		        {
		            Object arg = iter.next();
		            if ( arg != null && arg instanceof String )
		            {
		                // Long strings are clipped for the message: a 40-character string becomes
		                // its first 30 characters plus " ... ".
		                int len = ((String)arg).length();
		                if ( len > 30 ) { len = 30; }
		                if ( len > 0 )
		                {
		                    arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
		                }
		            }
		            // Each entry reads like " 0: [java.lang.String] = value", numbered from zero
		            // in argument order.
		            stra = new StringBuffer().append(stra).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
		            index++;
		        }
		    }
		    throw new CreateException(
		        "2601", 
		        new Object[] {
		            getClass().getName(), stra});
		}
		else
		{
			// The new object records this proxy as its instantiator and takes over its naming and
			// package, which get___ListOfInstantiators and refImmediatePackage later read.
			if ( result instanceof IMMRObject )
			{
				((IMMRObject)result).set___Instantiator(this);
				((IMMRObject)result).set___QualifiedName(get___QualifiedName());
				((IMMRObject)result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
				((IMMRObject)result).set___ImmediatePackage(get___ImmediatePackage());
			}
			___refInstances.add(result);			
		}
		// insert instances for this repository instance to repository class
		List l = new LinkedList();
		l.add(result);
		((IRepositoryM1)___repository).insertM1(l);
		return result;
	}

	 public Collection refAllOfType()
    {
        LinkedList l = new LinkedList();
        MofClassImpl mo = null;
        // Gathers instances of this metaclass and of every subtype by finding each subtype's class
        // proxy in the top-level package and joining their refAllOfClass results.
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        mo = (MofClassImpl)this.refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);// add the base object itself
        java.util.Iterator iter = col.iterator();
        while (iter.hasNext())
        {
            ModelElement ge = (ModelElement)iter.next();
            // The qualified name is encoded before the lookup, because refClass receives the
            // encoded form.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if(c != null)
            {
                l.addAll(c);
            }
        }
        // The caller gets a read-only copy that later creations do not change.
        return Collections.unmodifiableCollection(l);
    }
	
	public Collection refAllOfClass()
	{
 		// Read-only but live: it reflects later additions to and removals from ___refInstances.
 		return Collections.unmodifiableCollection(___refInstances);
	}

	public RefStruct refCreateStruct(RefObject structType, List args) throws TypeMismatchException
    {
	    if(structType instanceof Classifier)
	    {
	        // Only the classifier's simple name is passed on, so it is qualified again by the
	        // string overload.
	        return refCreateStruct(((Classifier)structType).getName(), args);
	    }
	    else
	    {
	        throw new InvalidCallException(structType, null, "refCreateStruct()");
	    }
	}
	
	public RefStruct refCreateStruct(String structType, List args)
		throws TypeMismatchException
	{
	    String sn = structType; // name ok
	    // A dot after the first character marks an already qualified name; otherwise this class's
	    // name is prefixed, so "Range" under "x.Y" becomes "x.Y.Range", and so does ".Range" since
	    // its dot is at index 0.
	    if( structType.indexOf('.') > 0)
	    {
	        sn = structType;
	    }
	    else
	    {
	        sn = new StringBuffer().append(___qualifiedName).append('.').append(structType).toString();
	    }
	    return ((IRepositoryM1)___repository).refCreateStructM1(sn, args);
	}
	

	
	public RefEnum refGetEnum(RefObject enumType, String enumConstantName)
	{	
	    // An EnumerationType is resolved by its own name; any other object by the name of its
	    // metaobject; if neither applies, null is returned.
	    if(enumType instanceof EnumerationType)
	    {
	        return refGetEnum(((EnumerationType)enumType).getName(), enumConstantName);
	    }
	    RefObject mo = ((RefBaseObject)enumType).refMetaObject();
	    if(mo != null)
	    {
	        if(mo instanceof ModelElement)
	        {
	            String nameEnum = ((ModelElement)mo).getName();
	            return refGetEnum(nameEnum, enumConstantName);
	        }	
	         
        }
	    return null;	 
	}
    
	public RefEnum refGetEnum(String enumType, String enumConstantName)
	{	
	    // The enum type is qualified with this class's name, and every call creates and registers
	    // a fresh enum object with the repository.
	    RefEnumImpl impl = new RefEnumImpl(
		    new StringBuffer().append(___qualifiedName).append(".").append(enumType).toString(),
		    enumConstantName);
	    if ( impl != null  )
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
	
	public void deleteInstance(RefBaseObject obj)
	{   
	    // The object is removed from the repository first, then from the local instance list.
	    Collection objects = new ArrayList(1);
	    objects.add(obj);
	    ((IRepositoryM1)___repository).deleteM1(objects);
	    ___refInstances.remove(obj);
	}

	public void deleteInstances()
	{
	    ((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
	    ___refInstances.clear();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error so the method can be called from the
	 * static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}

/*
 * Acts as the class-level factory and registry for IBIAverage instances inside an MMR repository.
 * createIBIAverage packs its arguments into a list for refCreateInstance. That method trims the
 * list to three values, has Instantiator build the object (falling back to MMRObject), stamps it
 * with this object as instantiator plus this object's qualified names and package, records it in
 * ___refInstances and inserts it into the repository. refAllOfClass exposes those recorded
 * instances, while refAllOfType gathers instances of the metaclass and its subtypes through the
 * top-level M1 package. The repository must be set before any creation, lookup or deletion,
 * because those paths cast it to IRepositoryM1 or IRepositoryM2.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class  IBIAverageClassImpl implements Serializable, IMMRObject, IRefClass , IBIAverageClass 
{
static final long serialVersionUID = 30315659L;
// cached class object of RefBaseObject, resolved lazily
static Class refBaseObjectClass;
/**
 * Static fields initialise in order, so refBaseObjectClass is still null here; the ternary
 * resolves RefBaseObject through classForName, caches it, and that class selects the logging
 * location.
 */
protected static final Location ___location =
    Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

// mofId for the MMR object that contains all information 
protected String ___mofId;
/**
 * Starts as STATE_NEW; set___State moves it through StateEnum.changeState rather than assigning
 * directly. Transient fields are not restored by Java deserialization, so the repository must be
 * supplied again through set___Repository.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
protected final String ___generatorVersion = "1.1.1";
protected transient IRepository ___repository;
protected transient RefObject ___metaObject;
protected transient  RefFeatured ___composite = null;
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
// collection of all M1 instances 
protected transient List ___refInstances = new LinkedList();

	public IBIAverageClassImpl()
	{}

	/**
	 * Only this constructor assigns a mofId; after the no-argument constructor, set___MofId or
	 * ___copy must run before equals or hashCode, which both dereference ___mofId.
	 */
	public IBIAverageClassImpl(IRepository repository)
	{
	    ___repository = repository;
        ___mofId      = Repository.createMofId();
	}
	
	/**
	 * Creates an instance of the class <b>IBIAverage(M1)</b>
	 */
	public  IBIAverage createIBIAverage()
	{
		return (IBIAverage) refCreateInstance(null);
	}	
	/**
	 * Creates an instance of the class <b>IBIAverage(M1)</b>
	 */
	public  IBIAverage  createIBIAverage(
		  String id
		, String label
		, String description)
	{
		// Order is id, label, description, matching the three leading values
		// correctConstructorArgs keeps.
		ArrayList ___list = new ArrayList(3);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		return (IBIAverage) refCreateInstance(___list);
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
		// With qualified name Q and mofId M this yields "Q::M (" followed by Object.toString() and
		// ") ".
		return (((___qualifiedName + "::" + ___mofId + " (") + super.toString()) + ") ");
	}
	
	public RefObject refMetaObject()
	{
		// Resolved by fixed name from the M2 layer on each call; nothing is cached here.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage", false);
	}
	
	public RefPackage refImmediatePackage()
	{
		// A cached package that is the M1 root is reported as null. An unset package is resolved
		// lazily from its qualified name and cached, unless that name is null or the root name.
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
			{
				return null;
			}
		}
		else
		{
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	
	public RefPackage refOutermostPackage()
	{
	       // Without a real immediate package this object itself is returned; otherwise the lookup
	       // climbs through the parent, keeping the immediate package when the parent reports no
	       // outer package.
	       RefPackage rp = this.refImmediatePackage();
           if (rp == null)
           {
               return (RefPackage) this;
           }
           if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
           {
               return (RefPackage) this;
           }
           if ((rp != null) && (!rp.equals(this)))
           {
               RefPackage rp_ = rp.refOutermostPackage();
               if ( rp_ != null) rp= rp_;
           } 
           
           return rp;
	}
	
	/**
	 * Returns the mofId of the MOF object instance.
	 */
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
	 * Two objects are equal when their mofIds match; a plain String is compared as a mofId
	 * directly, and any other type compares against null, giving false.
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
	
	public int hashCode()
	{
		// Kept consistent with equals by hashing only the mofId.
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
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String  createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt                  ;
	}

	public void set___CreatedBy(String  createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy                  ;
	}

	public void set___LastChangedAt(String  lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt              ;
	}

	public void set___LastChangedBy(String  lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy              ;
	}

	public void set___Release(String  release)
	{
		___release = release;
	}

	public String get___Release()
	{
		return ___release                    ;
	}

	public void set___Deprecated(int  deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated                 ;
	}	
	
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature ;
	}
	
	/**
	 * Takes identity and audit metadata from the source; the composite is cleared, while state,
	 * instantiator and the instance list keep their current values.
	 */
	public void ___copy(IMMRObject source)
	{
		___mofId                       = source.get___MofId();
		___repository                  = source.get___Repository();
		___qualifiedName               = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage            = source.get___ImmediatePackage();
		___composite                   = null;

		___createdAt                   = source.get___CreatedAt();
		___createdBy                   = source.get___CreatedBy();
		___lastChangedAt               = source.get___LastChangedAt();
		___lastChangedBy               = source.get___LastChangedBy();
		___release                     = source.get___Release();
		___deprecated                  = source.get___Deprecated();


		if (source instanceof IBIAverage)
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
        // The M1 root is stored as null, so a later refImmediatePackage call falls back to
        // resolving by qualified name.
        if (immediatePackage != null)
        {
            if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            {
                 ___immediatePackage = null;    
            }
            else
            {
                 ___immediatePackage = immediatePackage;       
            }
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
	}
	
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
	 * comes first: if B created A and A created this object, the result is [B, A].
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while(parent != null)
		{
			if(list.size() == 0)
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
     * returns if this RefClass object throws the constraint violations for M1 ref class instances  
     */
    public boolean throwsConstraintViolations()
    {
        // Always false here, so constraint violations of created instances are not thrown by this
        // class object.
        return false;
    }
	
	
	
	
	public void refSetValue(RefObject feature, Object value)
	{
		// A null feature, or one that is not a ModelElement, is ignored silently; a ModelElement
		// is forwarded by name, and that call always throws.
		if ( feature != null)
		{
			if (feature instanceof ModelElement)
			{
				refSetValue(((ModelElement)feature).getName(), value);
			}
		}
	}
	
	public void refSetValue(String featureName, Object value)
	{
		// Every name is rejected: null raises InvalidNameException, and any other name raises
		// InvalidCallException because this class object exposes no settable features.
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	
	public Object refGetValue(RefObject feature)
	{
		// Non-ModelElement features yield null instead of an exception.
		if (feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	
	public Object refGetValue(String featureName)
	{
		// As with refSetValue, every name ends in an exception.
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}
	
	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
	throws RefException
	{
	   // No operation is dispatched; both overloads return null for any request.
	   return null;
	}

	public Object refInvokeOperation(String requestedOperation, java.util.List args)
	throws RefException
	{
	   return null;
	}

    private List correctConstructorArgs(List args)
    {
        // Null stays null so the instantiator still sees the no-argument case. Otherwise at most
        // the first three values are copied: [id, label, desc, x] becomes [id, label, desc], and a
        // two-element list stays two elements.
        if(args == null) return null;

        List list = new LinkedList();
               
        Object o = null;
        Iterator iterator = args.iterator();
        if (iterator.hasNext()) list.add(iterator.next());
        if (iterator.hasNext()) list.add(iterator.next());
        if (iterator.hasNext()) list.add(iterator.next());
        return list;
    }
	
	public RefObject refCreateInstance(List args)
	{
		// isAbstract and isSingleton both return false, so neither guard fires for this class.
		if(isAbstract())
		{
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if(isSingleton() && ___refInstances.size() > 0)
		{
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}
		Object instance = null;
        RefObject result = null;
    	try
    	{	
    	  List list = correctConstructorArgs(args);
    	  // The trimmed list goes to the instantiator, but the MMRObject fallback receives the
    	  // caller's original, untrimmed args.
    	  instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
    	  if ( instance == null)
    	  {
    	     instance = new MMRObject(___repository, args);
    	  }
    	}
    	catch(TypeMismatchException tme)
    	{
    	    // Type mismatches propagate unchanged; any other failure is wrapped in CreateException
    	    // code 2601 with this class name and the exception text.
    	    throw tme;
    	  }
    	catch(Exception e)
    	{
    	    throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
    	}
    	
    	if (instance == null)
    	{
    		// Builds a diagnostic of each argument's index, class and value. Any non-empty String
    		// is cut to at most 30 characters and followed by " ... ": a 40-character id shows its
    		// first 30 characters, and "abc" becomes "abc ... ".
    		String argsText = "";
			if (args != null)
    		{
    			int index = 0;
    			for(Iterator iter = args.iterator(); iter.hasNext(); index++)
    			{
    				Object arg = iter.next();
    				if(arg != null && arg instanceof String)
    				{
    					int len = ((String)arg).length();
    					if(len > 30)
    					{
    						len = 30;
    					}
    					if(len > 0)
    					{
    						arg = ((String)arg).substring(0, len) + " ... ";
    					}
    				}
    				argsText = argsText + " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
    			}
    		}
   		    throw new CreateException("2601", new Object[]{getClass().getName(), argsText});
    	}
    	
    	// The new object inherits this class object's qualified names and package and points back
    	// to it, which is the chain get___ListOfInstantiators walks.
    	if (instance instanceof IMMRObject)
    	{
    		((IMMRObject)instance).set___Instantiator (this);
    		((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
    		((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
    		((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    	}
	    
		// Recorded locally before the repository insert, so refAllOfClass and deleteInstances see
		// the instance.
		___refInstances.add(instance);
        List list = new LinkedList();
        list.add(instance);
        
        ((IRepositoryM1)___repository).insertM1(list);		

    	result = (RefObject) instance;
    	return result;
	}
	
    public java.util.Collection refAllOfType()
    {
        LinkedList list = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        // The metaobject is cast to MofClassImpl, and the class itself is added to its own
        // subtypes so its direct instances are included.
        MofClassImpl mofClass = (MofClassImpl) refMetaObject();

        Collection subtypes = ((GeneralizableElementImpl)mofClass).allSubtypes();
        subtypes.add(mofClass);
        RefClass refClass;
        Collection instances;
        ModelElement element;
        for(Iterator iter = subtypes.iterator(); iter.hasNext(); )
        {
            element = (ModelElement)iter.next();

            // Each classifier's RefClass is found under its encoded qualified name, and the union
            // of their refAllOfClass results is returned read-only.
            refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            instances = refClass.refAllOfClass();
            if(instances != null)
            {
                list.addAll(instances);
            }
        }

        return Collections.unmodifiableCollection(list);
    }

	public java.util.Collection refAllOfClass()
	{
		// A read-only live view: later creations and deletions show through, but callers cannot
		// modify the list.
		return Collections.unmodifiableCollection(___refInstances);
	}
	
	public RefStruct refCreateStruct(RefObject struct, java.util.List params)
		     throws javax.jmi.reflect.TypeMismatchException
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

	public RefStruct refCreateStruct(String structName, java.util.List params)
		     throws javax.jmi.reflect.TypeMismatchException
	{
		String sn       = structName;
		// A name with a dot after its first character is used as given; any other name is
		// prefixed, so "Range" under qualified name Q becomes "Q.Range".
		if (structName.indexOf('.') > 0)
		{
			sn = structName; 
		}
		else
		{
			sn = this.get___QualifiedName() + '.' + structName; 	
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
	}
	
	public RefEnum refGetEnum(RefObject object, String name)
	{
		// The enum name comes from an EnumerationType directly, or else from the object's
		// metaobject name; null is returned when that metaobject is not a ModelElement.
		if (object instanceof EnumerationType)
		{
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		else
		{
			RefObject mo = ((RefBaseObject)object).refMetaObject();
			if ((mo != null) && (mo instanceof ModelElement) )
			{
				String nameEnum =  ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);  	 		
			}
		}
		return null;
	}
	
	public RefEnum refGetEnum(String enumName, String name)
	{
		// The enum is named by this class's qualified name plus "." plus enumName, and each call
		// inserts a fresh RefEnumImpl into the repository.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName+"."+enumName, name); 
		if ( impl != null) 
		{ 
			List list = new LinkedList(); 
			list.add(impl); 
			((IRepositoryM1)___repository).insertM1(list); 
		} 
		return impl;
	}
	
	public AssociationsContainer get___AssociationsContainer()
	{
	    return null;
	}


    public void deleteInstance(RefBaseObject rbo)
    {
        // The instance is deleted from the repository first, then dropped from the local list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);		
        ___refInstances.remove(rbo);
    }
    
	public void deleteInstances()
	{
        ((IRepositoryM1)___repository).deleteM1( refAllOfClass() );		
		___refInstances.clear();
	}

    static Class classForName(String className)
    {
        try
        {
            // The checked ClassNotFoundException becomes NoClassDefFoundError so the method can be
            // called from the static initializer of ___location.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
}

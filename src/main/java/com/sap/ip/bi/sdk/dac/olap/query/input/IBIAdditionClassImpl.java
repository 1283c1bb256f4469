/*
 * Serves as the class proxy (factory and extent) for IBIAddition objects in the metadata
 * repository. refCreateInstance builds each object through the repository's Instantiator, stamps
 * it with this proxy's qualified name, package and itself as instantiator, records it in an
 * in-memory list and inserts it into the repository. refAllOfClass, refAllOfType and the delete
 * methods read or prune that list together with the repository. Identity for equals and hashCode
 * is the MOF id alone, which only the repository constructor, set___MofId or ___copy assign.
 * Reflective feature access is not supported: value getters and setters throw, and operation calls
 * return null.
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

public  class IBIAdditionClassImpl  implements Serializable, IMMRObject, IRefClass, IBIAdditionClass
{
	static final long serialVersionUID = -1354558548L;

	/**
	 * The logger location is resolved once at class initialisation; the RefBaseObject class is
	 * looked up through classForName and cached in refBaseObjectClass, which is still null at this
	 * point because it has no initialiser of its own.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAdditionClassImpl.refBaseObjectClass == null ? IBIAdditionClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : IBIAdditionClassImpl.refBaseObjectClass);
	
	protected String ___mofId;	
	/**
	 * Starts as STATE_NEW in the constructor and afterwards changes only through
	 * StateEnum.changeState in set___State.
	 */
	protected transient StateEnum ___state;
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
	 * Qualified name of the owning package; refImmediatePackage resolves it to ___immediatePackage
	 * lazily and caches the result there.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Every object made by refCreateInstance, in creation order; refAllOfClass exposes a read-only
	 * view of it, and deleteInstance and deleteInstances remove entries.
	 */
	protected transient List ___refInstances;

	public IBIAdditionClassImpl()
	{
		___state = com.sap.ip.mmr.StateEnum.STATE_NEW;	
                ___refInstances = new java.util.LinkedList();
	}

	/**
	 * A fresh MOF id is assigned here, so objects built with the no-argument constructor have a
	 * null id until set___MofId or ___copy supplies one.
	 */
	public IBIAdditionClassImpl(IRepository repository)
	{
	    this();
	    ___repository = repository;
		___mofId = Repository.createMofId();
	}

        public IBIAddition createIBIAddition ()
        {
          return (IBIAddition) refCreateInstance(null);
        }

    	/**
    	 * The values are passed by position as id, label and description; correctConstructorArgs
    	 * keeps exactly these first three.
    	 */
    	public IBIAddition createIBIAddition (String id, String label, String description)
        {
           ArrayList ___list = new ArrayList(3);
           ___list.add(id);
           ___list.add(label);
           ___list.add(description);
           return (IBIAddition) refCreateInstance(___list);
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
		// For a qualified name "a.B" and id "X", this yields "a.B::X (" followed by
		// Object.toString and ") ".
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	public RefObject refMetaObject()
	{
		// The metaobject is looked up by a fixed qualified name on every call and is never cached;
		// the repository must implement IRepositoryM2 or the cast fails.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition", false);
	}

    /**
     * A cached root package yields null. If nothing is cached and the stored package name is
     * neither null nor the root name, the package is resolved once from the top-level M1 package
     * and kept. Otherwise the cached field, possibly null, is returned.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=0)
        {
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * With no package, or the root package, this object itself is returned cast to RefPackage;
     * otherwise the search continues in the parent package.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp  = refImmediatePackage();
        if (rp == null)
          return (RefPackage) this;
            
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
          return (RefPackage) this;

         if (rp != null && !rp.equals(this))
         {
            // Recurses upward through the package chain; a null answer from the parent leaves rp
            // as the immediate package.
            RefPackage rp_ = rp.refOutermostPackage(); 
            if (rp_ != null) 
                rp = rp_;
         }
  
       return rp;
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

	public void set___Repository(IRepository _repository)
	{
	    ___repository = _repository;
	}
	
	/**
	 * Two objects are equal when their MOF ids match; a plain String is also accepted and compared
	 * as a MOF id, so equals("X") is true when this id is "X".
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;	
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else
			if (other instanceof String)
				otherMofId = (String)other;
		return ___mofId.equals(otherMofId);		
	}
	
	public int hashCode()
	{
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
		
	/**
	 * The new state is computed by StateEnum.changeState from the current and requested states
	 * rather than assigned directly.
	 */
	public void set___State(StateEnum state)
	{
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
            return  ___lastChangedBy;
     }

     public void set___Release(String release)
     {
            ___release = release;
     }

     public String get___Release()
     {
            return  ___release;
     }

     public void set___Deprecated(int deprecated)
     {
            ___deprecated = deprecated;
     }

     public int get___Deprecated()
     {
        return  ___deprecated;
     }

      public void set___ImmediateComposite(RefFeatured feature)
      {
            ___composite = feature;    
      }

    /**
     * Takes identity, repository, naming, package and audit fields from another object, while the
     * composite is reset to null. State, instantiator and the instance list are left as they were.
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

        if (o instanceof IBIAddition)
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
         * The root package is stored as null, so refImmediatePackage and refOutermostPackage treat
         * it as having no package.
         */
        public void set___ImmediatePackage(RefPackage immediatePackage)
        {
            if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
              ___immediatePackage = null;
            else
              ___immediatePackage = immediatePackage;
        }

        
	/**
	 * Follows the instantiator chain and returns it outermost first. If A instantiated this
	 * object, B instantiated A and C instantiated B, the loop adds A to get [A], then inserts B at
	 * the front for [B, A], then C for [C, B, A].
	 */
	public List get___ListOfInstantiators()
	{
	   ArrayList list = new ArrayList(1);
	   IMMRObject parent = get___Instantiator();
	   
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
        return false;
    }

    
    /**
     * Feature objects that are not ModelElements are ignored without error; for the others the
     * feature name is used.
     */
    public void refSetValue(RefObject feature, Object value)
    {
        if (feature != null && feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(), value);
    }
    
    /**
     * This proxy has no settable features: a null name raises InvalidNameException and any other
     * name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value)
    {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }
    
    /**
     * Returns null for feature objects that are not ModelElements; named features go through the
     * String overload, which always throws.
     */
    public Object refGetValue(RefObject feature)
    {
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        
        return null;
    }
    
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }
    
    /**
     * Neither overload invokes anything: both return null without raising an error.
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
       * Copies at most the first three arguments into a new list, so [a, b, c, d] becomes [a, b,
       * c] and [a] stays [a]; a null list stays null.
       */
      private List correctConstructorArgs(List args)
      {            
            if (args == null)
                return null;
            java.util.List list = new java.util.LinkedList();
            
            Object o = null;
            java.util.Iterator i = args.iterator(); 
        
            if (i.hasNext())
                list.add(i.next());

           
            if (i.hasNext())
                list.add(i.next());
            
            if (i.hasNext())
                list.add(i.next());
                  
         
            return list;
      }


     /**
      * Rejects creation for abstract classes and for singletons that already have an instance;
      * both checks are fixed to false here. The new object is then built, linked to this proxy,
      * recorded locally and inserted into the repository.
      */
     public RefObject  refCreateInstance(List args)
     {
         if (isAbstract())
		throw new InvalidCallException(null, null, "Abstract class");   
		
	 if (isSingleton() && ___refInstances.size() > 0)
	 	throw new  AlreadyExistsException ((RefObject)___refInstances.get(0));
	 
	 RefObject o = null;
	 Object  created;
	 
	 try
	 {
	      List list = correctConstructorArgs(args);
              // The Instantiator picks the concrete implementation from the trimmed arguments; if
              // it returns null, a generic MMRObject is built from the original, untrimmed
              // arguments.
              created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
              
              if (created == null) 
              {
                created = new MMRObject(___repository, args);
              }
     }
     catch (TypeMismatchException tme) 
     {
       // Argument type errors reach the caller unchanged, while every other failure is wrapped in
       // a CreateException with code "2601" and the class name.
       throw tme;
     }
     catch (Exception e)
     {
                throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
     }
     // Builds a readable dump of the arguments for the error message; a String longer than 30
     // characters is cut to its first 30 followed by " ... ", and each entry is printed as index,
     // class name and value.
     if (created == null) 	
     {
     		int i = 0;
     		Object arg;
     		String argsDump = "";
     		if (args != null)
     		{
     			for (Iterator iter = args.iterator(); iter.hasNext(); i++)
     			{
     				int len;
     				arg = iter.next();
     				if (arg != null && arg instanceof String)
     				{
     					len = ((String)arg).length();
     					if (len > 30)
     						len = 30;
     					if (len > 0)
     						arg = ((String) arg).substring(0, len) + " ... ";
     				}
     				argsDump += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
     			}
     		}
                throw new CreateException("2601", new Object[]{this.getClass().getName(), argsDump});
      }
      // The new object inherits this proxy's qualified name and package and records the proxy as
      // its instantiator, which is the link get___ListOfInstantiators follows.
      if (created instanceof IMMRObject)
      {
              ((IMMRObject)created).set___Instantiator(this);
              ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
              
              ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
              ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());

        }
                 
      // ___refInstances is a LinkedList 
      ___refInstances.add(created);
      // The object is inserted into the repository as a one-element batch after it has been added
      // to ___refInstances.
      java.util.List l = new LinkedList();
      l.add(created);
      ((IRepositoryM1)___repository).insertM1(l);
      
      return (RefObject) created;
  }
    
    
  /**
   * Gathers the instances of this metaclass and of all its subtypes. Each type's class proxy is
   * looked up in the top-level M1 package under its encoded qualified name, and that proxy's
   * instances are added. The result is a read-only copy.
   */
  public Collection refAllOfType() 
  {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col =  ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator(); 
    while (iter.hasNext()) 
    {
        ModelElement ge = (ModelElement)iter.next();
        RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c = rc.refAllOfClass();
        if (c != null) 
        	l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
   }
   
  
  public Collection refAllOfClass() 
  {
    // Returns a read-only live view, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

    
   public RefStruct  refCreateStruct(RefObject struct, List params)  throws TypeMismatchException
    {
      if (struct instanceof Classifier)
          return refCreateStruct( ((Classifier)struct).getName(), params);
      
	  throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

     /**
      * A name containing a dot after its first character is used as given; otherwise it is
      * prefixed with this class's qualified name, so "Range" under "a.B" becomes "a.B.Range".
      */
     public RefStruct  refCreateStruct(String structName, List params)  throws TypeMismatchException
     {
          String sn = structName;
          if (structName.indexOf('.') > 0)
              sn = structName;
          else
              sn = ___qualifiedName + '.' + structName;  
      
         return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }
    

    
    /**
     * The enumeration name comes from an EnumerationType directly, or else from the name of the
     * object's metaobject; when neither applies, null is returned.
     */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        if (object instanceof EnumerationType)
            return refGetEnum(((EnumerationType) object).getName(), name); 

        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement)
        {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }       
        
        return null;      
    }
    
    /**
     * Every call creates a new enum literal qualified under this class's name and inserts it into
     * the repository.
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        RefEnumImpl  impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
        if (impl != null) 
        {
            java.util.List l = new LinkedList();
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
	 * The object is deleted from the repository first and then dropped from the local instance
	 * list.
	 */
	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
	}
	
	/**
	 * The repository is given the current instances through the read-only view before the local
	 * list is cleared.
	 */
	public void deleteInstances()
	{
		((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}
	

    
    static Class refBaseObjectClass;
	/**
	 * A missing class is rethrown as NoClassDefFoundError; for the lookup in the logger
	 * initialiser this makes class initialisation fail.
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

/*
 * Acts as the class object for CascadeEvent instances: it creates them, keeps them in an in-memory
 * list and registers each one with the repository. createCascadeEvent packs its arguments into a
 * positional list for refCreateInstance, which trims them in correctConstructorArgs and asks the
 * repository's Instantiator for an object, falling back to a generic MMRObject. Each new instance
 * is stamped with this object as its instantiator and given this object's qualified names and
 * package. ___refInstances is the shared state that refAllOfClass, refAllOfType and the delete
 * methods read or change. Identity, equality and hashing all depend on the MOF id, so it must be
 * set before these are used.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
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

public class CascadeEventClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, CascadeEventClass
{

     static final long serialVersionUID = -1780525582L;

       static Class refBaseObjectClass;

     /**
      * Runs during static initialisation; refBaseObjectClass is still null at that point, so
      * loadClass resolves RefBaseObject and the result is cached in that field.
      */
     protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((refBaseObjectClass == null) ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));

     protected java.lang.String ___mofId;

     /**
      * Being transient, this field is not restored by deserialization, so a deserialized object
      * has a null state rather than STATE_NEW.
      */
     protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

      protected final String ___generatorVersion = "1.1.1";

     protected transient com.sap.ip.mmr.IRepository ___repository;

     protected transient RefObject ___metaObject;

     protected transient RefFeatured ___composite = null;

     protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;


     protected java.lang.String ___createdAt;

     protected java.lang.String ___createdBy;

     protected java.lang.String ___lastChangedAt;

     protected java.lang.String ___lastChangedBy;

     protected java.lang.String ___release;

     protected int ___deprecated;


     protected java.lang.String ___qualifiedName;

     protected java.lang.String ___qualifiedNameImmediatePackage;

     protected transient RefPackage ___immediatePackage = null;

     /**
      * Holds every instance created through refCreateInstance until it is deleted here; being
      * transient, the list does not survive serialization.
      */
     protected transient java.util.List ___refInstances = new java.util.LinkedList();

     public CascadeEventClassImpl()
     {
     }

     /**
      * Only this constructor assigns a MOF id; an object made with the no-arg constructor needs
      * set___MofId or ___copy before equals or hashCode, which dereference ___mofId.
      */
     public CascadeEventClassImpl(com.sap.ip.mmr.IRepository repository)
     {
       this.___repository = repository;
       ___mofId = com.sap.ip.mmr.Repository.createMofId();
     }

      public CascadeEvent createCascadeEvent()
      {
       return (CascadeEvent) refCreateInstance(null);
      }

      public CascadeEvent createCascadeEvent(
             java.lang.String name,
             org.omg.cwm.objectmodel.core.VisibilityKind visibility,
             org.omg.cwm.objectmodel.core.BooleanExpression condition,
             org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType waitRule)
      {
       // The order name, visibility, condition, waitRule is positional; correctConstructorArgs and
       // the Instantiator read it by index.
       ArrayList ___list = new ArrayList(4);
               ___list.add(name);
               ___list.add(visibility);
               ___list.add(condition);
               ___list.add(waitRule);

        return (CascadeEvent) refCreateInstance(___list);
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
       return new StringBuffer().
       append(___qualifiedName).
       append("::").
       append(___mofId).
       append(" (").
       append(super.toString()).
       append(") ").toString();
      }

      public RefObject refMetaObject()
      {
        // The meta object is looked up by the fully qualified M2 name of CascadeEvent on each
        // call, not cached.
        return ___repository.selectM2ByName(

               "org.omg.cwm.management.WarehouseProcess.Events.CascadeEvent"

        , false);

      }

      public RefPackage refImmediatePackage()
      {
       // A cached package is returned unless it is the M1 root, which is reported as null; with no
       // cache, a non-root package name is resolved through the M1 top-level package and cached,
       // and a missing or root name yields null.
       if (___immediatePackage != null)
       {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
         {
           return null;
         }
       }
       else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
       {
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
       }
       return ___immediatePackage;
      }

      public RefPackage refOutermostPackage()
      {
       // With no immediate package, or the root, the M1 top-level package is returned.
       RefPackage rp = refImmediatePackage();
       if (rp == null)
       {
        return ___repository.getTopLevelPackageM1();
       }

       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
       {
         return ___repository.getTopLevelPackageM1();
       }

       // Asks the immediate package for its own outermost package and keeps the immediate package
       // if that call returns null.
       if(rp != null && !rp.equals(this))
       {
      	RefPackage rp_ = rp.refOutermostPackage();
      	if(rp_ != null)
      	{
      		rp = rp_;
      	}
       }
       return rp;
    }

      public String refMofId()
      {
       return ___mofId;
      }

   public java.util.Collection refVerifyConstraints(boolean deepVerify)
   {
         com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
         return v.refVerifyConstraints(this,
                     deepVerify);
   }

   public com.sap.ip.mmr.IRepository get___Repository()
   {
         return ___repository;
   }

   public void set___Repository(com.sap.ip.mmr.IRepository repository)
   {
         this.___repository = repository;
   }

   public boolean equals(Object other)
   {
          // Accepts either another repository object or a bare MOF id string; any other type
          // leaves otherMofId null, so the comparison is false.
          String otherMofId = null;
          if (other instanceof RefBaseObject)
          {
            otherMofId = ((RefBaseObject) other).refMofId();
          }
          else if (other instanceof String)
          {
            otherMofId = (String) other;
          }
          return ___mofId.equals(otherMofId);
   }

   public int hashCode()
   {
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
     // StateEnum.changeState works out the resulting state from the current and requested states,
     // so the stored value may differ from the argument.
     ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
    this.___composite = feature;
   }

   public void ___copy(IMMRObject source)
   {
        // Copies identity, names, package and audit fields from the source; the composite is
        // reset, while the instantiator and the instance list keep their current values.
        this.___mofId = source.get___MofId();
        this.___repository = source.get___Repository();
        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release();
        this.___deprecated = source.get___Deprecated();

        if (source instanceof CascadeEvent)
        {
        }
   }

   public String get___MofId()
   {
     return ___mofId;
   }

   public void set___MofId(String mofId)
   {
     this.___mofId = mofId;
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
     this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
     this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage)
   {
	 // The M1 root is stored as null, which matches refImmediatePackage treating the root as no
	 // package.
	 if (
       (immediatePackage != null) &&
       ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")
     )
     {
       this.___immediatePackage = null;
     }
     else
     {
       this.___immediatePackage = immediatePackage;
     }
   }

   public List get___ListOfInstantiators()
   {
	java.util.ArrayList list = new java.util.ArrayList(1);
	// Walks up the instantiator chain and inserts each parent at the front, so the outermost comes
	// first: for this→A→B the list grows from [A] to [B, A].
	for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
	{
		if(list.size() == 0)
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

   public IMMRObject get___Instantiator()
   {
     return this.___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
     this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations()
   {
     return true;
   }

   public void refSetValue(RefObject feature, Object value)
   {
      // A null feature or one that is not a ModelElement is silently ignored; a ModelElement is
      // handled by name, and that overload always throws.
      if (feature != null)
      {
        if (feature instanceof ModelElement)
        {
          refSetValue(((ModelElement) feature).getName(), value);
        }
      }
   }

   public void refSetValue(String featureName, Object value)
   {
    // No feature name is accepted: null raises InvalidNameException and any other name raises
    // InvalidCallException.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   public Object refGetValue(RefObject feature)
   {
        // Features that are not ModelElements return null; named ones go to the string overload,
        // which always throws.
        if (feature instanceof ModelElement)
        {
          return refGetValue(((ModelElement) feature).getName());
        }

        return null;
   }

   public Object refGetValue(String featureName)
   {
     if (featureName == null)
     {
       throw new InvalidNameException(featureName);
     }

     throw new InvalidCallException(featureName, null, "refGetValue");
   }

   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
   {
         // No operations are dispatched; both overloads return null.
         return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException
   {
     return null;
   }

	/**
	 * Copies at most the first four arguments, in order, into a new list: [n, v, c, w, x] becomes
	 * [n, v, c, w], two arguments stay two, and a null list stays null.
	 */
	private List correctConstructorArgs(List args)
	{
		if (args == null)
		{
			return null;
		}
		List list = new LinkedList();
		Object first = null;
		Iterator iter = args.iterator();
		if (iter.hasNext())
		{
			first = iter.next();
			if (first == null)
			{
				list.add(null);
			}
			else
			{
				list.add(first);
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
		// Both checks are fixed here, because isAbstract and isSingleton return false for this
		// class.
		if (isAbstract())
		{
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if (isSingleton() && ___refInstances.size() > 0)
		{
			throw new AlreadyExistsException(((RefObject) ___refInstances.get(0)));
		}

		RefObject created = null;
		Object instance;

		try
		{
			List list = correctConstructorArgs(args);

			// The trimmed list goes to the Instantiator; if it returns null, the fallback below is
			// built from the caller's untrimmed args.
			instance = ((RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(
					___repository, this, list));

			if (instance == null)
			{
				instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
			}

		}
		catch (TypeMismatchException tme)
		{
			// A type mismatch is rethrown unchanged, while any other failure is wrapped in
			// CreateException code 2601 with the class name and the exception text.
			throw tme;
		}

		catch (Exception e)
		{
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
		}

		// Builds a readable dump of the arguments for the error: a String longer than 30
		// characters is cut to its first 30 plus " ... ", so a 45-character name shows 30
		// characters, and an empty string is left as is.
		if (instance == null)
		{
			String argDump = "";

			if (args != null)
			{
				int index = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();)
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String)
					{
						int len = ((String) arg).length();
						if (len > 30)
						{
							len = 30;
						}
						if (len > 0)
						{
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ")
									.toString();
						}
					}

					argDump = new StringBuffer().append(argDump).append(" ").append(index).append(": [").append(
							arg.getClass().getName()).append("] = ").append(arg).toString();

					index++;
				}
			}

			throw new CreateException("2601", new Object[] { this.getClass().getName(), argDump });
		}

		// Stamping the instantiator lets get___ListOfInstantiators walk back to this class object;
		// the instance also takes on this object's qualified names and package.
		if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject)
		{
			((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator(this);

			((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(this
					.get___QualifiedName());
			((com.sap.ip.mmr.m1layer.IMMRObject) instance)
					.set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(this
					.get___ImmediatePackage());
		}

		// The instance is recorded locally before it is inserted into the repository, which takes
		// it as a one-element list.
		___refInstances.add(instance);

		java.util.List l = new java.util.LinkedList();
		l.add(instance);
		___repository.insertM1(l);

		return (RefObject) instance;
	}

     public Collection refAllOfType()
     {
    	 // Collects instances of the meta class and all its subtypes, finding each one's class
    	 // object in the M1 root by its encoded qualified name and skipping null results.
    	 LinkedList l = new LinkedList();
         RefPackage root = ___repository.getTopLevelPackageM1();
         MofClassImpl mo = (MofClassImpl)this.refMetaObject();
         Collection col = mo.allSubtypes();
         col.add(mo);
         Iterator iter = col.iterator();
         while(iter.hasNext())
         {
           ModelElement ge = (ModelElement)iter.next();
           RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
           Collection c = rc.refAllOfClass();
           if(c != null)
           {
        	   l.addAll(c);
           }
         }
         return Collections.unmodifiableCollection(l);
     }

     public Collection refAllOfClass()
     {
         // Returns a read-only live view, so later creations and deletions show through it.
         return Collections.unmodifiableCollection(___refInstances);
     }

	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
	{
		// Only a Classifier is resolved, by its name; any other object raises
		// InvalidCallException.
		if (struct instanceof Classifier)
		{
			return refCreateStruct(((Classifier) struct).getName(), params);
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
	{
		String sn = structName;
		// A name with a dot after the first character is taken as qualified; otherwise it is
		// prefixed, so "S" becomes the qualified name plus ".S", and ".S" is prefixed too because
		// its dot is at index 0.
		if (structName.indexOf('.') > 0)
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}

		return ___repository.refCreateStructM1(sn, params);
	}

    public RefEnum refGetEnum(RefObject object, String name)
    {
       // An EnumerationType gives its own name; otherwise the name of the object's meta object is
       // used, and null is returned when that is not a ModelElement.
       if (object instanceof EnumerationType)
       {
         return refGetEnum(((EnumerationType) object).getName(), name);
       }
       RefObject mo = object.refMetaObject();
       if (mo != null && mo instanceof ModelElement)
       {
         String nameEnum = ((ModelElement) mo).getName();
         return refGetEnum(nameEnum, name);
       }
       else
       {
         return null;
       }
    }

    public RefEnum refGetEnum(String enumName, String name)
    {
    	// The enum name is qualified with this class's qualified name, and each call inserts a new
    	// literal object into the repository.
    	RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    	if(impl != null)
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

    public void deleteInstance(RefBaseObject object)
    {
    	// The object is removed from the repository before it is dropped from the local instance
    	// list.
    	java.util.Collection objects = new java.util.ArrayList(1);
    	objects.add(object);
    	___repository.deleteM1(objects);
    	___refInstances.remove(object);
    }

    public void deleteInstances()
    {
    	// deleteM1 receives the live view of ___refInstances, so the list is cleared only after
    	// that call; clearing it first would pass an empty collection.
    	___repository.deleteM1(refAllOfClass());
    	___refInstances.clear();
    }

    static Class loadClass(String className)
    {
        // A missing class becomes NoClassDefFoundError, which during the static initialiser
        // surfaces as a class initialisation failure.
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

/*
 * Acts as the class proxy, or extent, for StepExecution objects in a metadata repository.
 * refCreateInstance normalises the constructor arguments and hands them to the shared
 * Instantiator. It then stamps the new object with this proxy's qualified name and package, keeps
 * it in an in-memory list and inserts it into the repository. refAllOfClass, refAllOfType and the
 * delete methods all work from that list and the repository, so a repository must be set before
 * any of them is called. The enclosing package is resolved lazily from its stored qualified name,
 * and reflective attribute access is always rejected.
 */
package org.omg.cwm.management.warehouseoperation;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Identity is the MOF id alone, so equals and hashCode compare and hash only ___mofId.
 */
public class StepExecutionClassImpl
   implements
      Serializable,
      IMMRObject,
      IRefClass,
      StepExecutionClass
{

   static final long serialVersionUID=-1399724148L;

/**
* Cached class object for RefBaseObject, loaded lazily
*/
   static Class refBaseObjectClass;
   
   /**
    * refBaseObjectClass is still null when this initializer runs, so the ternary loads the class
    * once through loadClass and caches it in the static field.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass!=null?refBaseObjectClass:(refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")));
   
/**
* Id of this object
*/
   protected String ___mofId;

/**
* State of this object
*/
   protected transient StateEnum ___state=StateEnum.STATE_NEW;
   
/**
* Generator version
*/
   final protected String ___generatorVersion = "1.1.1";
   
/**
* Repository of this object
*/
   protected transient IRepository ___repository;

/**
* MetaObject of this object
*/
   protected transient RefObject ___metaObject;

/**
* Composite of this object if exists
*/
   protected transient RefFeatured ___composite = null;

/**
* Instantiator object for this object
*/
   protected transient IMMRObject ___instantiator;

/**
* Implementation for attribute createdAt
*/
   protected String ___createdAt;
   
/**
* Implementation for attribute createdBy
*/
   protected String ___createdBy;
   
/**
* Implementation for attribute lastChangedAt
*/
   protected String ___lastChangedAt;
   
/**
* Implementation for attribute lastChangedBy
*/
   protected String ___lastChangedBy;
   
/**
* Implementation for attribute release
*/
   protected String ___release;
   
/**
* Implementation for attribute deprecated
*/
   protected int ___deprecated;
   
/**
* Implementation for reference qualifiedName
*/
   protected String ___qualifiedName;
       
/**
* Implementation for reference immediatePackage
*/
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Stays null until refImmediatePackage resolves it from ___qualifiedNameImmediatePackage or
    * set___ImmediatePackage supplies it.
    */
   protected transient RefPackage ___immediatePackage=null;
   
/**
* Implementation for extent refInstances
*/
protected transient List ___refInstances = new java.util.LinkedList();

   /**
    * Leaves the repository and id unset, so they must be supplied through set___Repository and
    * set___MofId, or through ___copy, before the proxy is used.
    */
   public StepExecutionClassImpl()
   {
   }

   public StepExecutionClassImpl(IRepository repository)
   {
      ___repository = repository;
      // Each proxy built with a repository gets a fresh id, and equals and hashCode depend on that
      // id.
      ___mofId = Repository.createMofId();   
   }
   
   public StepExecution createStepExecution()
   {     
      return (StepExecution)refCreateInstance(null);
   }
   /**
    * Packs the seven values in the fixed order that correctConstructorArgs and the instantiator
    * read by position; the primitive inProgress is boxed so it can sit in the list.
    */
   public StepExecution createStepExecution(String name,VisibilityKind visibility,String startDate,String endDate,boolean inProgress,Boolean successful,Expression status)
   {
      ArrayList ___list = new ArrayList(7);
      
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(startDate);
      ___list.add(endDate);
      ___list.add(new Boolean(inProgress));
      ___list.add(successful);
      ___list.add(status);
      
      return (StepExecution)refCreateInstance(___list);
   }
/**
 * Read by refCreateInstance; returning false means any number of instances may exist.
 */
private boolean isSingleton()
{
    return false;
}

/**
 * Read by refCreateInstance; returning false lets instances be created.
 */
private boolean isAbstract()
{
   return false;
}

   /**
    * Gives, for example, "pkg.StepExecution::id (Object's own toString) ", with "null" printed
    * when no qualified name is set.
    */
   public String toString()
   {
      return new StringBuffer()
         .append(___qualifiedName)
         .append("::")
         .append(___mofId)
         .append(" (")
         .append(super.toString())
         .append(") ")
         .toString();
   }

public RefObject refMetaObject()
{
   // Looks the metaobject up by its fixed qualified name on every call; nothing is cached.
   return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.StepExecution", false);
}

/**
 * A cached package that is the M1 root is reported as null. If nothing is cached, the package is
 * resolved from its stored name, unless that name is null or the root, in which case null is
 * returned.
 */
public RefPackage refImmediatePackage()
{  
    if(___immediatePackage != null)
    {
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        {
           return null;
        }
    }
    else
    {
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    
    return ___immediatePackage;
}

/**
 * Without an enclosing package, or when it is the M1 root, the M1 top-level package is the
 * outermost package.
 */
public RefPackage refOutermostPackage()
{
   // Falls back to the M1 top-level package whenever there is no enclosing package or it is the M1
   // root.
   RefPackage rp = refImmediatePackage();
   if (rp == null)
   {
      return ___repository.getTopLevelPackageM1();
   }

   if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
   {
      return ___repository.getTopLevelPackageM1();
   }
   
   // Otherwise it asks the immediate package for its outermost package and keeps the immediate
   // package only when that answer is null.
   if ((rp != null) && (!rp.equals(this)))
   {
      RefPackage outerPackage = rp.refOutermostPackage();
      if (outerPackage != null)
      {
         rp = outerPackage;
      }
   }
   return rp;
}

public String refMofId()
{
   return ___mofId;      
}

public Collection refVerifyConstraints(boolean deepVerify)
{
   // Constraint checking is delegated to a new Verifyer, which checks nested elements when
   // deepVerify is true.
   Verifyer v = Verifyer.createVerifyer();
   return v.refVerifyConstraints(this,deepVerify);
}

public IRepository get___Repository()
{
   return ___repository;
}

public void set___Repository(IRepository rep)
{
   ___repository = rep;
}

  	/**
  	 * Accepts another repository object, compared by its refMofId, or a bare id String. Any other
  	 * type leaves otherMofId null, which gives false.
  	 */
  	public boolean equals(Object other)
  	{
  		String otherMofId = null;
  		if(other instanceof RefBaseObject)
  			otherMofId = ((RefBaseObject)other).refMofId();
  		else if(other instanceof String)
  			otherMofId = (String)other;
  		
  		return ___mofId.equals(otherMofId);
  	}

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
   // StateEnum.changeState decides the resulting state from the current one and the requested one,
   // so the argument is not stored directly.
   ___state=StateEnum.changeState(___state, state);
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


public void set___ImmediateComposite(RefFeatured composite)
{
   ___composite = composite;
}

/**
 * Copies identity, naming, package and audit fields from src. The composite is reset to null, and
 * the instantiator and instance list are left as they are.
 */
public void ___copy(IMMRObject src)
{
         this.___mofId = src.get___MofId();
         this.___repository = src.get___Repository();
         this.___qualifiedName = src.get___QualifiedName();
         this.___qualifiedNameImmediatePackage = src.get___QualifiedNameImmediatePackage();
         this.___immediatePackage = src.get___ImmediatePackage();
         this.___composite = null;
         this.___createdAt = src.get___CreatedAt();
         this.___createdBy = src.get___CreatedBy();
         this.___lastChangedAt = src.get___LastChangedAt();
         this.___lastChangedBy = src.get___LastChangedBy();
         this.___release = src.get___Release();
         this.___deprecated = src.get___Deprecated();

   if(src instanceof StepExecution)
   {
   }
}

public String get___MofId()
{ 
   return ___mofId;
}

public void set___MofId(String mofId)
{
   ___mofId=mofId;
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

public void set___QualifiedName(String qname)
{
   ___qualifiedName=qname;
}

public void set___QualifiedNameImmediatePackage(String qnameImmediatePackage)
{
   ___qualifiedNameImmediatePackage=qnameImmediatePackage;
}

/**
 * The M1 root is stored as null, so refImmediatePackage will later resolve the package from the
 * stored name instead.
 */
public void set___ImmediatePackage(RefPackage immediatePackage)
{
     if(immediatePackage !=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
     {
         ___immediatePackage=null;          
     }
     else
         ___immediatePackage = immediatePackage;
}

/**
 * Walks the instantiator chain upward and inserts each parent at the front, so the outermost comes
 * first: for this→A→B the result is [B, A]. With no instantiator the list is empty.
 */
public List get___ListOfInstantiators()
{
   List list = new ArrayList(1);
   IMMRObject parent = get___Instantiator();
   while(parent != null)
   {
      // Both branches place the parent at index 0, because add and add(0, ...) are the same on an
      // empty list.
      if(list.size()==0)
         list.add(parent);
      else list.add(0, parent);
      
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

/**
 * A feature that is not a ModelElement is ignored silently; otherwise the call goes through the
 * name-based overload.
 */
public void refSetValue(javax.jmi.reflect.RefObject feature,java.lang.Object value)
{
	if(feature != null && feature instanceof ModelElement)
	   refSetValue(((ModelElement)feature).getName(), value);
}

public void refSetValue(java.lang.String featureName,java.lang.Object value)
{
	if(featureName == null)
		throw new InvalidNameException(featureName);     
		
    // This proxy exposes no settable features, so every non-null name ends in
    // InvalidCallException.
    throw new InvalidCallException(featureName, null, "refSetValue()");
}

public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
{
    if(feature instanceof ModelElement)
	    return refGetValue(((ModelElement)feature).getName());
	else
	    return null;
}

public java.lang.Object refGetValue(java.lang.String featureName)
{
	if(featureName == null)
		throw new InvalidNameException(featureName);     

   // As with refSetValue, every non-null name is rejected.
   throw new InvalidCallException(featureName, null, "refGetValue");
}

public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject oper,java.util.List params)
												throws javax.jmi.reflect.RefException
{
    return null;
}

public java.lang.Object refInvokeOperation(java.lang.String oper,java.util.List params)
												throws javax.jmi.reflect.RefException
{
    return null;
}

/**
 * Copies up to seven arguments by position and drops any beyond the seventh. Only the fifth value,
 * inProgress, is changed: a null there becomes Boolean false. For example, [n, v, s, e, null,
 * null, x] becomes [n, v, s, e, false, null, x]. A null list stays null, and a shorter list gives
 * a shorter result.
 */
private List correctConstructorArgs(List args)
   {
      if(args == null) return null;
      
      List list=new java.util.LinkedList();
      Iterator it = args.iterator();
      Object o = null;
      
      if(it.hasNext())
      {
         o=it.next();
         if(o==null)
            list.add(null);
         else list.add(o);
      }
      if(it.hasNext())
         list.add(it.next());
      
      if(it.hasNext())
      {
         o=it.next();
         if(o==null)
            list.add(null);
         else list.add(o);
      }
      if(it.hasNext())
         list.add(it.next());
      
      if(it.hasNext())
      {
         o=it.next();
         if(o==null)
            list.add(new Boolean(false));
         else  list.add(o);
      }
     
      if(it.hasNext())
         list.add(it.next());
      if(it.hasNext())
         list.add(it.next());
     
      return list;
   }

/**
 * The steps are: check the abstract and singleton flags, build the object, stamp it with this
 * proxy's naming, add it to the extent and then insert it into the repository.
 */
public RefObject refCreateInstance(List args)
  {  
     if(isAbstract())
        throw new InvalidCallException(null, null, "Abstract class");
        
     if(isSingleton() && ___refInstances.size() > 0 ) 
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    
     RefObject object=null;
     Object instance = null;
     try
      {
         List list=correctConstructorArgs(args);
         // When the Instantiator returns null, a generic MMRObject is built from the raw,
         // uncorrected args.
         instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if(instance == null)
            instance = new MMRObject(___repository, args);
      }
      catch(TypeMismatchException tme)
      {
         // TypeMismatchException is rethrown unchanged; any other failure is wrapped below in a
         // CreateException with code "2601", this class's name and the exception text.
         throw tme;
      }
      catch(Exception e)
      {
         throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
      }
      
      if(instance == null)
      {
         // Each argument is described as " i: [type] = value". Non-empty Strings are cut to at
         // most 30 characters and given a " ... " suffix, so a 45-character string shows its first
         // 30 characters and a 5-character string shows all of them, each followed by " ... ".
         String argsText = "";
         if(args!=null)
         {
            int i=0;
            Iterator iter = args.iterator();
            while(iter.hasNext())
            {
               Object arg = iter.next();
               if(arg!=null && arg instanceof String)
               {
                  int len=((String)arg).length();
                  if(len > 30)
                     len=30;                  
                                
                  if(len > 0)                  
                     arg = new StringBuffer().append((((String)arg).substring(0,len))).append(" ... ").toString();
               }
               argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               i++;
            }
         }
         throw new CreateException("2601", new Object[] {getClass().getName(), argsText});
      }
        

     // Gives the new object this proxy as its instantiator and the same qualified name and
     // package; objects that are not IMMRObject are not stamped.
     if(instance instanceof IMMRObject)
     {
        IMMRObject impl = (IMMRObject)instance;
        impl.set___Instantiator(this);
        impl.set___QualifiedName(get___QualifiedName());
        impl.set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        impl.set___ImmediatePackage(get___ImmediatePackage());       
     }
     
     // The instance joins the local extent first and is then passed to the repository in a
     // one-element list.
     ___refInstances.add(instance);
    
     List list = new java.util.LinkedList();
     list.add(instance);		
     ___repository.insertM1(list);
     return (RefObject)instance;
  }

/**
 * Collects the metaobject's subtypes plus the metaobject itself, finds each one's class proxy in
 * the M1 root by encoded qualified name, and merges their refAllOfClass results into one read-only
 * collection.
 */
public java.util.Collection refAllOfType()
{
   LinkedList l=new java.util.LinkedList();
   RefPackage root = ___repository.getTopLevelPackageM1();
	   MofClassImpl mo=(MofClassImpl)refMetaObject();
	   Collection col=mo.allSubtypes();	
	   
	   col.add(mo);
	   Iterator iter = col.iterator();
	   while(iter.hasNext())
	   {
	      	ModelElement ge =(ModelElement)iter.next();
		    RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
		    Collection c = rc.refAllOfClass();
		    if(c != null)
			    l.addAll(c);
			    
	   }   

   return Collections.unmodifiableCollection(l);
}

public java.util.Collection refAllOfClass()
{
     // A read-only view backed by the live list, so later creations and deletions show through it.
     return Collections.unmodifiableCollection(___refInstances);
}

public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,java.util.List params)
								throws javax.jmi.reflect.TypeMismatchException
{
   if(struct instanceof Classifier)
	{
		return refCreateStruct(((Classifier)struct).getName(), params);
	}
	else
		throw new InvalidCallException(struct, null, "refCreateStruct()");
}

public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
								throws javax.jmi.reflect.TypeMismatchException
{
	String sn = structName;
	// A name with a dot after its first character counts as already qualified; otherwise this
	// proxy's qualified name is prefixed, so "Foo" becomes "<qualifiedName>.Foo", and ".Foo" is
	// prefixed too.
	if(structName.indexOf('.')>0)
		sn = structName;
	else 
		sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		
	return ___repository.refCreateStructM1(sn, params);
}


public RefEnum refGetEnum(RefObject enumParameter,String constantName)
{
	if(enumParameter instanceof EnumerationType)
	{
		return refGetEnum(((EnumerationType)enumParameter).getName(), constantName);
	}
	else
	{
		// When the parameter is not an EnumerationType, the name of its metaobject is used, and
		// null is returned if that metaobject is not a ModelElement.
		RefObject mo = enumParameter.refMetaObject();
		if(mo != null && mo instanceof ModelElement)
		{
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, constantName);
		}
		else
			return null;
	}
}

public RefEnum refGetEnum(String enumParameter,String constantName)
{
	// Every call builds a new enum value named "<qualifiedName>.<enumParameter>" and inserts it
	// into the repository.
	RefEnumImpl  impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumParameter).toString(), constantName);
    if (impl != null)
    {
        List l = new  java.util.LinkedList();
        l.add(impl);
        ___repository.insertM1(l);
    }
	return impl;
}




public AssociationsContainer get___AssociationsContainer()
{
return null;
}

/**
 * Removes the object from the repository first and then from the local extent.
 */
public void deleteInstance(RefBaseObject arg)
{
    Collection objects = new ArrayList(1);
    objects.add(arg);
    ___repository.deleteM1(objects);
    
    ___refInstances.remove(arg);	
}

public void deleteInstances()
{       
    // Clearing must come after deleteM1, because the collection passed in is a view backed by
    // ___refInstances.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
   
}

/**
 * Turns the checked ClassNotFoundException into an error so that the static initializer of
 * ___location can call this method.
 */
static Class loadClass(String name)
{
	try
	{
		return Class.forName(name);
	}
	catch(ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}

package org.omg.cwm.resource.record;

import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.Collections;
import java.util.Iterator;

/**
 * Generated class proxy for Field: creates, registers and deletes Field instances in the
 * repository and answers JMI reflective calls for the proxy itself.
 */
public class FieldClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, FieldClass
{
   static final long serialVersionUID = 1400752126L;

   /**
    * Resolved once at class load through the class$ helper, which turns a missing class into
    * NoClassDefFoundError.
    */
   protected static final com.sap.tc.logging.Location ___location = 
      com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
         (FieldClassImpl.class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = FieldClassImpl.class$("javax.jmi.reflect.RefBaseObject")) : FieldClassImpl.class$javax$jmi$reflect$RefBaseObject));
   
   /** Holds value of property mofId. */
   protected String ___mofId;
   /**********************************************************************/

   /** Indicates Implementation/State */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

   /** GeneratorVersion to enable runtime check */
   protected final String ___generatorVersion = "1.1.1";

   /** A ref. on the repository. */
   protected transient com.sap.ip.mmr.IRepository ___repository;

   /** Required for delegation by non-abstract features, containing this class instance */
   protected transient javax.jmi.reflect.RefObject ___metaObject;

   /** The immediate composite feature independent of the package hierarchy.
       If there is no immediate-composite-feature the ref. is null. */
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;

   /** The instance of this class factory */
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

   /**********************************************************************/
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   /**
    * Every instance this proxy creates is added here and removed by the delete methods;
    * refAllOfClass returns a read-only view of this list.
    */
   protected transient java.util.List ___refInstances = new java.util.LinkedList();

   /**********************************************************************/

    /**
     * DEFAULT_CONSTRUCTOR_TEMPLATE
     *
     * No generic attribute value assignment in constructor.
     * Instead the caller assigns attrbute values 
     * like 'refObject.getMultivalued().add(newValue) explicitly.
     */   
    public FieldClassImpl()
    {
    }

    /**
     * Constructor
     */   
    public FieldClassImpl(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
        // Each proxy gets a fresh mofId, and equals and hashCode rely on it; the no-argument
        // constructor leaves it null until set___MofId or ___copy runs.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
        
    }

   /**
    * Create an instance of the Field class.
    */
   public Field createField()
   {
      // Null arguments reach the instantiator unchanged, because correctConstructorArgs returns
      // null for null.
      return (Field) refCreateInstance(null);
   }

   /**
    * Create an instance of the Field class with the given attribute values.
    */
   public Field createField(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, java.lang.Integer length, java.lang.Integer precision, java.lang.Integer scale)
   {
       // Order matters: the instantiator receives the values positionally, and this order matches
       // the parameter order of createField (name first, scale last).
       java.util.List ___list = new java.util.ArrayList(11);
       ___list.add(name);
       ___list.add(visibility);
       ___list.add(ownerScope);
       ___list.add(changeability);
       ___list.add(multiplicity);
       ___list.add(ordering);
       ___list.add(targetScope);
       ___list.add(initialValue);
       ___list.add(length);
       ___list.add(precision);
       ___list.add(scale);
       return (Field) refCreateInstance(___list);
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
   // A null qualified name or mofId prints as "null" instead of failing.
   return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

/**
 * Returns the defining <code>RefObject</code>. For a package, this will be its
 * containing package; for a class or association, this will be its containing
 * package or aggregate class; for an object, this will be its class; for an
 * association link, this will be its association; for an attribute, this will
 * be its class or association, etc..
 *
 * @return defining <code>RefObject</code>
 */
public javax.jmi.reflect.RefObject refMetaObject()
{
	// Looked up by qualified name each call, never cached; the false flag is passed as it stands.
	return ___repository.selectM2ByName("org.omg.cwm.resource.Record.Field", false);
}

/**
 * Returns the reference to the <code>RefPackage</code> to which this <code>RefObject</code>
 * belongs. In a JMI package hierarchy, a RefObject has exactly one immediate package and,
 * optionally, more than one outermost package.
 *
 * @see RefObject.refOutermostPackage()
 * @return Reference to the immediate package or null if that is the M1 root package.
 */
public javax.jmi.reflect.RefPackage refImmediatePackage()
{

   // A cached package equal to the M1 root is reported as null, so callers see the root as "no
   // package".
   if (___immediatePackage != null)
   {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) 
      {
         return null;
      }
   }
   else if (___qualifiedNameImmediatePackage != null)
   {
      // The cached field stays null for the root name, so that name is compared again on every
      // call.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
   }

   return ___immediatePackage;
   
   
}

/**
 * Returns the reference to the outermost <code>RefPackage</code> to which this <code>RefObject</code>
 * belongs. In a JMI package hierarchy, a RefObject has exactly one immediate package and,
 * optionally, more than one outermost package.
 *
 * @return Reference to the outermost package.
 */
public javax.jmi.reflect.RefPackage refOutermostPackage()
{
   // Null here means the object is at the M1 root, and the M1 root package then counts as the
   // outermost package.
   javax.jmi.reflect.RefPackage rp = refImmediatePackage();
   
   if (rp == null)
   {  
      // The M1 root package is returned as the outermost package.
      return ___repository.getTopLevelPackageM1();
   }
   else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) 
                    return ___repository.getTopLevelPackageM1();
   else if ((rp != null) && (!rp.equals(this)))
   {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
   }
   
   return rp;
}

/**
 * Returns the <code>MofId</code> associated with this object. The <code>MofId</code>
 * can be used to uniquely identify the object within an outermost <code>RefPackage</code>.
 *
 * @return String representation of the <code>MofId</code>.
 */
public java.lang.String refMofId()
{
   return ___mofId;
}

/**
 * Performs verification on this object by means of the <code>Verifyer</code>.
 * If <i>deepVerify</i> is true, contained objects are verified as well.
 */
public java.util.Collection refVerifyConstraints(boolean deepVerify)
{
	// A new verifier is created per call, so no verification state is shared between calls.
	Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}

/**
 * Get ___Repository
 */
public com.sap.ip.mmr.IRepository get___Repository()
{
   return ___repository;
}

/**
 * Set ___Repository
 */
public void set___Repository(com.sap.ip.mmr.IRepository repository)
{
   ___repository = repository;
}

/**
 * Compares two <code>RefBaseObject</code>. They are equal if they have the same
 * Mofid,
 */
public boolean equals(Object other)
{
   String otherMofId = null;
   if (other instanceof javax.jmi.reflect.RefBaseObject)
   {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
   }
   else if (other instanceof String)
   {
      otherMofId = (String) other;
   }

   // A String argument is compared directly with the mofId, so equals("id") can be true; a null
   // own mofId raises NullPointerException.
   return ___mofId.equals(otherMofId);
}

/**
 * Derived from 'equals'
 */
public int hashCode()
{
   // Consistent with equals only for object arguments; a String equal to the mofId has a different
   // hash code.
   return ___mofId.hashCode();
}

/**
 * The current state of this object.
 *
 * @see com.sap.ip.mmr.StateEnum
 */
public boolean is___Changed() { return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED); };
public boolean is___New()     { return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);     };

/**
 * Ask the state of this object ( new or changed ).
 *
 * @see com.sap.ip.mmr.StateEnum
 */
public com.sap.ip.mmr.StateEnum get___State()
{
   return ___state;
}

public void set___State(com.sap.ip.mmr.StateEnum state)
{
    // The new state comes from StateEnum.changeState applied to the old and requested states, so a
    // setter may not store the requested value verbatim.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
}

/**
 * The version at generation time to detect regeneration-incompliance 
 */
public String get___GeneratorVersion()
{
   return ___generatorVersion;
}

/**
 * Set property ___createdAt
 */
public void set___CreatedAt(java.lang.String createdAt)
{
   ___createdAt = createdAt;
}

/**
 * Get property ___createdAt
 */
public java.lang.String get___CreatedAt()
{
   return ___createdAt;
}

/**
 * Set property ___createdBy
 */
public void set___CreatedBy(java.lang.String createdBy)
{
   ___createdBy = createdBy;
}

/**
 * Get property ___createdBy
 */
public java.lang.String get___CreatedBy()
{
   return ___createdBy;
}

/**
 * Set property ___lastChangedAt
 */
public void set___LastChangedAt(java.lang.String lastChangedAt)
{
   ___lastChangedAt = lastChangedAt;
}

/**
 * Get property ___lastChangedAt
 */
public java.lang.String get___LastChangedAt()
{
   return ___lastChangedAt;
}

/**
 * Set property ___lastChangedBy
 */
public void set___LastChangedBy(java.lang.String lastChangedBy)
{
   ___lastChangedBy = lastChangedBy;
}

/**
 * Get property ___lastChangedBy
 */
public java.lang.String get___LastChangedBy()
{
   return ___lastChangedBy;
}

/**
 * Set property ___release
 */
public void set___Release(java.lang.String release)
{
   ___release = release;
}

/**
 * Get property ___release
 */
public java.lang.String get___Release()
{
   return ___release;
}

/**
 * Set property ___deprecated
 */
public void set___Deprecated(int deprecated)
{
   ___deprecated = deprecated;
}

/**
 * Get property ___deprecated
 */
public int get___Deprecated()
{
   return ___deprecated;
}

/**
 * Defines the <i>composite</i> reference to a feature in a composite-association.
 */
public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
{
   ___composite = feature;
}

/**
 * Initialize this instance with a given instance 'o'
 */
public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
{
    // Identity is copied as well: after this the object is equal to o, since equals uses the
    // mofId.
    ___mofId                           = o.get___MofId();
    ___repository                      = o.get___Repository();
    ___qualifiedName                   = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage   = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage                = o.get___ImmediatePackage();
    // The composite link is never copied; the copy starts with no container.
    ___composite                       = null;
    ___createdAt                       = o.get___CreatedAt();
    ___createdBy                       = o.get___CreatedBy();
    ___lastChangedAt                   = o.get___LastChangedAt();
    ___lastChangedBy                   = o.get___LastChangedBy();
    ___release                         = o.get___Release();
    // The empty block copies nothing, because the proxy holds no Field attribute values.
    ___deprecated                      = o.get___Deprecated();
    // copy class attributes
    if (o instanceof Field)
    {
    }
}

/**
 * Ask the mofId for this object.
 */
public String get___MofId()
{
   return ___mofId;
}

/**
 * Set ___MofId
 */
public void set___MofId(String mofId)
{
   ___mofId = mofId;
}

/**
 * Returns the full qualified name of this instance (e.g. package.subpackage.className.
 */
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

/**
 * Set ___QualifiedName
 */
public void set___QualifiedName(String qualifiedName)
{
   ___qualifiedName = qualifiedName;
}

/**
 * Set ___QualifiedNameImmediatePackage
 */
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
{
   ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}   

/**
 * Set ___ImmediatePackage
 */
public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
{
   // Storing the M1 root as null keeps refImmediatePackage's convention that the root means "no
   // package".
   if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
   {
      ___immediatePackage = null;
   }
   else
   {
      ___immediatePackage = immediatePackage;
   }
}   

/**
 * Returns all objects that creates this object - the first instantiator is the
 * first element in the list.
 */
public java.util.List get___ListOfInstantiators()
{
   // Walks up the instantiator chain, inserting each parent at the front so the outermost creator
   // ends up first; a cycle in the chain would never end.
   java.util.ArrayList list = new java.util.ArrayList(1);
   com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    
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
   
/**
 * Property ___Instantiator
 */
public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
{
   return ___instantiator;
}   

/**
 * Set ___Instantiator
 */
public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
{
   ___instantiator = instantiator;
}   

   
/**
 * @return always true: constraint violations are reported as
 *         javax.jmi.reflect.ConstraintValidationException.
 */
public boolean throwsConstraintViolations()
{
      return true;
}

/**
 * Set the value of a feature, delegating to the feature name.
 */
public void refSetValue( javax.jmi.reflect.RefObject feature, Object value )
{
        // Features that are not ModelElements, including null, are ignored without error.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement)
        {
                 refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
}

/**
 * Generic write access is not supported by the class proxy; always throws.
 */
public void refSetValue( String featureName, Object value )
{
      // Both branches throw; only the exception type shows whether a name was given.
      if (featureName == null)
      {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      else
      {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
      }     
}

/**
 * Get the value of a feature, delegating to the feature name.
 *
 * @return null if the feature is no ModelElement
 */
public Object refGetValue(javax.jmi.reflect.RefObject feature)
{
        // Unlike refSetValue, which returns quietly, this returns null for a feature that is not a
        // ModelElement.
        if (feature instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        else
        {
            return null;
        }
}


/**
 * Generic read access is not supported by the class proxy; always throws.
 */
public Object refGetValue(String featureName)
{
      if (featureName == null)
      {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      else
      {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
      }
}

/**
 * No operations are defined for this class proxy.
 *
 * @return null
 */
public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
{
   return null;
}

/**
 * No operations are defined for this class proxy.
 *
 * @return null
 */
public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
{
   return null;
}


/**
 * Copies at most the first 11 arguments in order, one per createField parameter, and drops any
 * extras. Nulls are kept as placeholders so positions never shift. Example: 13 arguments give a
 * list of 11.
 */
private java.util.List correctConstructorArgs(java.util.List args)
{
 if (args == null) return null;
   java.util.List list = new java.util.LinkedList();
   // save the parameter sequence
   Iterator i = args.iterator();
   
   Object o = null;
   if (i.hasNext()) {
      o = i.next();
      if (o == null) 
      {
         list.add(null);
      }
      else
         list.add(o);
   }
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   if (i.hasNext()) list.add(i.next());
   
    return list;
}


/**
 * Creates a reference to an <code>RefObject</code> instance.
 *
 * @param args The arguments according to the constructor rules of the
 *             class, whose instance is to be created. No arguments are [not null-object and size == 0]
 *             required to create instances of primitive types.
 */
public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
{

   // Guards are constant false for Field, so neither exception is thrown here.
   if (isAbstract())
   {
      throw new javax.jmi.reflect.InvalidCallException( null, null, "Abstract class");
   }

   // service of factories
   if( isSingleton() )  
   {
      if (___refInstances.size() > 0)
      {
         throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
      }
   }

   javax.jmi.reflect.RefObject o = null;
   Object instance = null;
   
   try
   {
      java.util.List list = correctConstructorArgs(args);
      
         
      // A ClassCastException here falls into the generic catch and is wrapped as a
      // CreateException.
      instance = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      
      
      if  (instance == null) { 
         // Fallback object gets the raw args, not the corrected 11-element list.
         instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
      }
   }
   catch (javax.jmi.reflect.TypeMismatchException tme)
   {
     // Rethrown unwrapped so callers can tell a wrong argument type from other creation errors.
     throw tme;
   }
   catch (Exception e)
   {
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
   }

   // Unreachable in practice, because the fallback above replaces a null result; the message
   // formatting remains for that case.
   if (instance == null)
   {
      String stra = "";
      if ( args != null)
      {         
         int i = 0;
         for (java.util.Iterator iter = args.iterator(); iter.hasNext(); i++)
         {
            Object arg = iter.next();
            if  (arg != null && arg instanceof String) {
                // Long strings are cut to 30 characters plus " ... " in the message; for example a
                // 45-character name shows its first 30. A null argument makes arg.getClass()
                // throw.
                int len = ((String)arg).length();
                if (len > 30)
                    len = 30;
                if (len > 0)
                    arg = ((String)arg).substring(0,len)+" ... ";
            }
            stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
         }
      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), stra});
   }
       
   // define the creator of this instance
   if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject)
   {
     ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator(this);
     ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName(get___QualifiedName());       // delegation
     ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
     ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());       // delegation
   }

   // register this instance at the M1 repository
   ___refInstances.add(instance);

   java.util.List l = new java.util.LinkedList();
   l.add(instance);
   // Registered locally before the repository insert, so a failing insert still leaves the
   // instance in ___refInstances.
   ___repository.insertM1(l);
   
   return (javax.jmi.reflect.RefObject)instance;
}

/**
 * Return all instances of this and inherited types.
 */
public java.util.Collection refAllOfType()
{
   java.util.LinkedList l = new java.util.LinkedList();
   javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

   MofClassImpl mo = (MofClassImpl)refMetaObject();
   // Assumes allSubtypes returns a new modifiable collection, since adding mo changes it.
   java.util.Collection col = mo.allSubtypes();
   col.add(mo);
   for (java.util.Iterator i = col.iterator(); i.hasNext(); )
   {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)i.next();
      // Each type's proxy is found at the M1 root by its encoded qualified name and asked for its
      // direct instances only.
      javax.jmi.reflect.RefClass rc   = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null)
      {
        l.addAll(c);
      }
   }

   // The snapshot is read-only and does not reflect later creations.
   return Collections.unmodifiableCollection(l);

}

/**
 * Return all instances of this type.
 */
public java.util.Collection refAllOfClass()
{
   // Live read-only view: later creations and deletions show through it.
   return Collections.unmodifiableCollection(___refInstances);
}

/**
 * Create a new RefStruct instance where the Structname must be defined as an
 * ModelElement.
 */

public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
   throws javax.jmi.reflect.TypeMismatchException
{
   if (struct instanceof javax.jmi.model.Classifier)
   {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
   }
   else
   {
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
   }
   
}

public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params)
   throws javax.jmi.reflect.TypeMismatchException
{
   // verify the correct structname (either relative or fully qualified)
   String sn = structName;
   // A dot after the first character marks an already qualified name; otherwise the name is made
   // relative to this proxy's qualified name, e.g. "S" becomes "<qualifiedName>.S".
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

/**
 * Returns the enum literal 'name' of the enumeration given by 'object'.
 */
public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
{
   if (object instanceof javax.jmi.model.EnumerationType)
   {
      return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
   }
   else
   {
      // For a plain object, its metaobject's name is used as the enumeration name; when nothing
      // resolves, null is returned.
      javax.jmi.reflect.RefObject mo = object.refMetaObject();
      if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement))
      {
         String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
         return refGetEnum(nameEnum, name);
      }
   }

   return null;
}
   
/**
 * Creates the enum literal and registers it at the M1 repository.
 */
public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
{
   // Each call builds a new literal and inserts it into the repository, even if the same literal
   // was made before.
   com.sap.ip.mmr.m1layer.RefEnumImpl impl = 
      new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
   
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
   return null;
}

public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
{
  java.util.Collection c = new java.util.ArrayList(1);
  c.add(rbo);
  ___repository.deleteM1(c);
  // The repository delete runs before the local removal, so a failure leaves the instance listed
  // here.
  ___refInstances.remove(rbo);
  
}
   
public void deleteInstances()
{
   // delete only the instances, not the instantiator
   ___repository.deleteM1(refAllOfClass());
   ___refInstances.clear();
}

/***************************************************************************************************/
static Class class$(String className) 
{
  try 
  {
    return Class.forName(className);
  }
  catch(ClassNotFoundException e) 
  {
    throw new NoClassDefFoundError(e.getMessage());
  }
}
/***************************************************************************************************/

static Class class$javax$jmi$reflect$RefBaseObject;
}

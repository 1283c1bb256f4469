/*
 * Implements the repository-side class proxy for TransformationTree objects. Creation requests are
 * packed into an ordered argument list and normalized by correctConstructorArgs. refCreateInstance
 * then has the Instantiator build the object, or falls back to a generic MMRObject. Each new
 * object is linked back to this proxy, recorded in the local instance list and inserted into the
 * repository's M1 layer. Extent queries, deletion, struct and enum creation all go through the
 * IRepository held in ___repository, so a repository must be attached before any of them is
 * called.
 */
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

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The class proxy answers reflective JMI calls. It tracks the instances it created and delegates
 * storage to the repository; it exposes no readable or writable features of its own.
 */
public class TransformationTreeClassImpl implements Serializable, IMMRObject, IRefClass, TransformationTreeClass{


   static final long serialVersionUID = -226304751L;

   // ---------- REPOSITORY INTERNAL STATE INFORMATION ----------
   protected static final Location ___location  =
      Utilities.getUtilities().getLocation((TransformationTreeClassImpl.refBaseObjectClass == null)
       ?(refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
       : TransformationTreeClassImpl.refBaseObjectClass);

   /**
    * Set by the repository constructor via Repository.createMofId, or later by set___MofId or
    * ___copy. equals and hashCode depend entirely on this value.
    */
   protected String     ___mofId;
   /**
    * Starts as STATE_NEW. set___State does not assign the requested state directly; it takes
    * whatever StateEnum.changeState returns for the current and requested states.
    */
   protected transient StateEnum       ___state                = StateEnum.STATE_NEW;  // default
   /**
    * Fixed at construction and returned unchanged by get___GeneratorVersion.
    */
   protected final String       ___generatorVersion     = "1.1.1";

   /**
    * Transient, so it is excluded from Java serialization. The no-arg constructor leaves it unset
    * until set___Repository or ___copy supplies it.
    */
   protected transient IRepository   ___repository           ;   // do NOT serialize!

   /**
    * Declared but not read by this class; refMetaObject looks up the meta-object from the
    * repository on every call instead.
    */
   protected transient RefObject     ___metaObject;

   /**
    * Written by set___ImmediateComposite and reset to null by ___copy.
    */
   protected transient RefFeatured     ___composite      = null;        // immediate composite

   /**
    * The object that created this one; get___ListOfInstantiators walks the chain starting here.
    */
   protected transient IMMRObject      ___instantiator;

   // Tag values belonging to the TaggedValue concept ---
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int    ___deprecated;
   // ----

   // ---------- normal internal repository & MOF attributes ----------

   protected String                ___qualifiedName;
   /**
    * Used by refImmediatePackage to resolve the package lazily when no package object is cached.
    */
   protected String                ___qualifiedNameImmediatePackage;
   /**
    * Never holds the M1 root package: set___ImmediatePackage stores null instead, and
    * refImmediatePackage reports the root as null.
    */
   protected transient RefPackage  ___immediatePackage   = null;
   /**
    * Holds only instances created through refCreateInstance on this proxy. Entries leave it
    * through deleteInstance or deleteInstances.
    */
   protected transient List        ___refInstances       = new LinkedList(); // maintain instances

   // cached class used to obtain the logging location
   static Class refBaseObjectClass;

   // ---------- CONSTRUCTORS ----------
   public TransformationTreeClassImpl()
   {
   }


   /**
    * Attaches the repository and assigns a fresh MOF id; the no-arg constructor above leaves both
    * unset.
    */
   public TransformationTreeClassImpl(IRepository repository)
   {
     ___repository = repository;
     ___mofId = Repository.createMofId();
   }

   public TransformationTree createTransformationTree()
   {
     // A null argument list reaches correctConstructorArgs, which returns null, so the
     // Instantiator receives no initial values.
     return (TransformationTree)refCreateInstance(null);
   }

public TransformationTree createTransformationTree(String name , VisibilityKind visibility , ProcedureExpression function , String functionDescription , boolean isPrimary , TreeType type , ExpressionNode body)
{

     // The order of this list is positional. It must match the seven slots read by
     // correctConstructorArgs: name, visibility, function, functionDescription, isPrimary, type,
     // body.
     ArrayList ___list = new ArrayList( 7 );

   ___list.add(name);
   ___list.add(visibility);
   ___list.add(function);
   ___list.add(functionDescription);
   // The primitive is boxed so it can travel in the untyped list.
   ___list.add(new Boolean(isPrimary));
   ___list.add(type);
   ___list.add(body);

     return (TransformationTree)refCreateInstance( ___list );
}


   // ---------- class MODIFIERS ----------

   private boolean isSingleton()
   {
     return false;
   }

   private boolean isAbstract()
   {
     return false;
   }

   // abstract means that the class cannot be instantiated, these classes are used only as a common superclass

   // ---------- PUBLIC METHODS ----------

   public String toString()
   {
     // Produces the qualified name, "::", the MOF id, then Object's identity string in
     // parentheses.
     return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").
        append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject()
   {
     // Resolved by fixed qualified name on each call; refAllOfType casts this result to
     // MofClassImpl.
     return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationTree", false);
   }

   public RefPackage refImmediatePackage()
   {
     // A cached package is returned as is, except that the M1 root is reported as null.
     if (___immediatePackage != null)
     {
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
          return null;   // the M1 root package is reported as null
     }
     else
     {

      // With nothing cached, the package is resolved by name through the top-level M1 package and
      // cached. A null name or the root name leaves the result null.
      if (___qualifiedNameImmediatePackage != null &&
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
       ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
     }
     return ___immediatePackage;
   }

   public RefPackage refOutermostPackage()
   {
    RefPackage rp=refImmediatePackage();
    // When there is no enclosing package, or the enclosing package is the M1 root, the
    // repository's M1 top-level package is returned.
    if (rp == null) return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

     // Delegates to the enclosing package's own refOutermostPackage; if that returns null, the
     // immediate package itself is the answer.
     if (rp!=null && !rp.equals(this))
     {
       RefPackage outer = rp.refOutermostPackage();
       if (outer!=null)  rp =outer;
     }
     return rp;
   }


   public String refMofId() {
      return ___mofId;
   }



   public Collection refVerifyConstraints(boolean deepVerify)
   {
       Verifyer v = Verifyer.createVerifyer();
       return v.refVerifyConstraints(this, deepVerify);
   }


   // ---------- PUBLIC Methods needed by INTERNAL IMMRObject interface ----------

   public IRepository get___Repository()
   {
     return ___repository;
   }


   public void set___Repository(IRepository repository)
   {
     ___repository=repository;
   }


   public boolean equals(Object other)
   {
     String otherMofId = null;
     // Accepts either another repository object or a bare MOF id string. Any other type, including
     // null, gives an otherOtherMofId of null and so false.
     if(other instanceof RefBaseObject)
       otherMofId = ((RefBaseObject)other).refMofId();
     else
       if(other instanceof String)
         otherMofId = (String)other;

     return ___mofId.equals(otherMofId);
   }

   /**
    * Consistent with equals, because both use only the MOF id.
    */
   public int hashCode() {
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
      // The resulting state may differ from the argument; it is whatever StateEnum.changeState
      // yields.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion()
   {
     return ___generatorVersion;
   }

   public void set___CreatedAt(String createdAt)
   {
     ___createdAt=createdAt;
   }

   public String get___CreatedAt()
   {
     return ___createdAt;
   }

   public void set___CreatedBy(String createdBy)
   {
     ___createdBy=createdBy;
   }

   public String get___CreatedBy()
   {
     return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt)
   {
     ___lastChangedAt=lastChangedAt;
   }

   public String get___LastChangedAt()
   {
     return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy)
   {
     ___lastChangedBy=lastChangedBy;
   }

   public String get___LastChangedBy()
   {
     return ___lastChangedBy;
   }

   public void set___Release(String release)
   {
     ___release=release;
   }

   public String get___Release()
   {
     return ___release;
   }

   public void set___Deprecated(int deprecated)
   {
     ___deprecated=deprecated;
   }

   public int get___Deprecated()
   {
     return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature)
   {
     ___composite=feature;
   }

   /**
    * Copies identity, repository, names, immediate package and all tag values from o. The
    * composite is cleared. The state, the instantiator and the instance list of this object are
    * left as they were.
    */
   public void ___copy(IMMRObject o)
   {

     ___mofId=o.get___MofId();

     ___repository = o.get___Repository();
     ___qualifiedName = o.get___QualifiedName();
     ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
     // Taken from the getter, which returns the raw stored package, not the lazily resolved one.
     ___immediatePackage = o.get___ImmediatePackage();

     ___composite=null;

     ___createdAt=o.get___CreatedAt();
     ___createdBy=o.get___CreatedBy();
     ___lastChangedAt=o.get___LastChangedAt();
     ___lastChangedBy=o.get___LastChangedBy();
     ___release=o.get___Release();
     ___deprecated=o.get___Deprecated();


    if (o instanceof TransformationTree)
    {
    }

   }


   // -----   methods for internal use --------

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


      /**
       * Returns the qualified name of the immediate package
       */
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
     ___qualifiedName=qualifiedName;
   }


   /**
    * Sets the qualified name of the immediate package
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
     ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
   }

   /**
    * Storing the root as null makes refImmediatePackage and refOutermostPackage treat it the same
    * as having no package.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage)
   {

     // the M1 root package is stored as null

     if (  immediatePackage != null &&
           ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
     {
          ___immediatePackage= null;
     }
     else
          ___immediatePackage=immediatePackage;
   }


   // return full list of all nested instantiators
   // ListOfInstantiators are returned in the order outermost top to innermost last

   public List get___ListOfInstantiators()
   {
    // start with the most immediate instantiator
      ArrayList list = new  ArrayList ( 1 );

      // The loop follows get___Instantiator upward until it reaches null. Each ancestor after the
      // first is inserted at index 0. Example: if this object's instantiator is A and A's
      // instantiator is B, the result is [B, A], outermost first.
      IMMRObject parent = get___Instantiator();

      while (parent != null)
      {
        if (list.size()== 0)
        {
          // sequence of creation
          list.add(parent);
        }
        else
        {
          // out--> in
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



   public void set___Instantiator(IMMRObject instantiator) {
     ___instantiator = instantiator;

   }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

   public void refSetValue(RefObject feature, Object value)
   {
      // A feature that is not a ModelElement is ignored silently; a ModelElement is resolved to
      // its name.
      if ( feature != null && feature instanceof ModelElement)
      refSetValue(((ModelElement)feature).getName(), value);
   }

   public void refSetValue(String featureName, Object value)
   {
     // A null name raises InvalidNameException. Every other name raises InvalidCallException, so
     // no value can be set through this proxy.
     if (featureName == null)
       throw new InvalidNameException(featureName);

       throw new InvalidCallException(featureName, null, "refSetValue()");

   }


   public Object refGetValue(RefObject feature)
   {
    // Non-ModelElement features yield null, whereas the String overload throws for every name.
    if ( feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());

    return null;

   }

   public Object refGetValue(String featureName)
   {
    if (featureName == null)
      throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName, null, "refGetValue");
   }



      /**
       * Operation invocation is not supported by this class.
       * @param   requestedOperation the operation to perform
       * @param   arguments the arguments for the operation
       * @return  always null
       */
   public Object refInvokeOperation (RefObject requestedOperation, List arguments) throws RefException {
         return null;
   }


      /**
       * Operation invocation is not supported by this class.
       * @param   requestedOperation the name of the operation to perform
       * @param   arguments the arguments for the operation
       * @return   always null
       */
   public Object refInvokeOperation (String requestedOperation, List arguments) throws RefException {
     return null;
   }



   /**
    * Rebuilds the arguments positionally and stops at the first missing slot, so a shorter list
    * yields a shorter result. Only isPrimary gets a default: a null there becomes Boolean false.
    * Null in any other slot, including name, passes through. A null list returns null.
    */
   private List correctConstructorArgs(List args)
   {
     if (args == null) return null;

     List list = new LinkedList();

     Object o = null;
     Iterator i = args.iterator();

     if (i.hasNext())
     {
       o = i.next();
       if(o == null) list.add(null); else list.add(o);   // 1 name
     }


     if (i.hasNext())
       list.add(i.next());     // 2 visibility

     if (i.hasNext())
     list.add(i.next());     // 3 function


      if (i.hasNext())
          list.add(i.next());  // 4 functionDescription


      if (i.hasNext())
      {
        o = i.next();
        if(o == null) list.add(new Boolean(false)); else list.add(o);   // 5 isPrimary, defaults to false

      }


      if (i.hasNext())
        list.add(i.next());      // 6 type

      if (i.hasNext())
        list.add(i.next());     // 7 body

      return list;
   }




   public RefObject refCreateInstance(List args)
   {
     // Both isAbstract and isSingleton return false, so neither guard throws for this class.
     if(isAbstract())
       throw new InvalidCallException(null, null, "Abstract class");

     if (isSingleton() && ___refInstances.size() > 0)
     {
       throw new AlreadyExistsException ((RefObject)___refInstances.get(0));
     }

      RefObject o = null;

      try{
        List list = correctConstructorArgs(args);


        Instantiator i = Instantiator.getInstantiator();

        // Receives the normalized list, while the MMRObject fallback below is built from the
        // original args.
        o  = (RefObject)i.createInstanceByClass(this.___repository, this, list);

        // fall back to a generic object if no specific instance was created
        if (o==null)
        {
          o = new MMRObject(this.___repository,args);
        }

      }
      catch (TypeMismatchException tme)
      {
        // Type mismatches propagate unchanged. Any other exception is wrapped in a CreateException
        // carrying the class name and the exception text.
        throw tme;
      }
      catch (Exception e)
      {
        throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
      }
      if (o == null)
      {
        String argDump = "";
        if (args != null)
        {
          int i = 0;
          for (Iterator iter = args.iterator(); iter.hasNext(); ++i)
          {
            Object arg = iter.next();
            if (arg != null && arg instanceof String)
            {
               // String arguments longer than 30 characters are cut. Example: a 45-character name
               // becomes its first 30 characters followed by " ... ". Any nonempty string gets the
               // " ... " suffix, even when it is shorter than 30.
               int len = ((String)arg).length();
               if (len > 30)
                   len = 30;
               if (len > 0)
                   arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
            }
            argDump = new StringBuffer().append(argDump).append(" ").append(i).append(": [").
                    append(arg.getClass().getName()).append("] = ").append(arg).
                    toString();
          }

        }
        throw new CreateException("2601", new Object[]{this.getClass().getName(), argDump});
      }

      // The new object inherits this proxy's qualified name and package and records the proxy as
      // its instantiator. set___ImmediatePackage on the object applies its own rule for the root
      // package.
      if (o instanceof IMMRObject)
      {
        ((IMMRObject)o).set___Instantiator(this);
        ((IMMRObject)o).set___QualifiedName(get___QualifiedName());

        ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());

      }

       // Recorded locally for refAllOfClass and also inserted into the repository's M1 layer, so
       // both views contain the new object.
       ___refInstances.add(o);

       // insert also into M1
       List l = new LinkedList();
       l.add(o);
       ___repository.insertM1(l);

       return o;
   }


       /**
       * Returns all instances of exactly this class and its sub classes contained in the extent.
       */
   public Collection refAllOfType()
   {

      LinkedList l = new LinkedList();

      RefPackage root  =    ___repository.getTopLevelPackageM1();
      // The class's own meta-object is added to its subtypes, so instances of this exact class are
      // included. Each type's class proxy is found in the top-level M1 package by its encoded
      // qualified name. The proxies' refAllOfClass results are concatenated into one read-only
      // collection.
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();
      Collection c = null;
      Collection col = mo.allSubtypes();
      col.add(mo);

      Iterator i = col.iterator();

      while (i.hasNext())
      {
         ModelElement ge = (ModelElement)i.next();
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

         c = rc.refAllOfClass();
         if (c != null)
            l.addAll(c);
      
      }
           

      return Collections.unmodifiableCollection(l);

  }

   /**
    * The result is a read-only view of the live list, so it reflects later creations and
    * deletions.
    */
   public Collection refAllOfClass()
   {
      // return immutable !

      return Collections.unmodifiableCollection(___refInstances);
   }



   public RefStruct refCreateStruct(RefObject struct, List params)
     throws TypeMismatchException
   {
     if (struct instanceof Classifier)
     {
       return refCreateStruct(((Classifier)struct).getName(), params);
     }
     throw new InvalidCallException(struct, null, "refCreateStruct()");

   }

  /**
   * Returns a RefStructure for a given structure type.
   */

   public RefStruct refCreateStruct(String structName, List params)
     throws TypeMismatchException
   {

     // A name with a dot after its first character is used as a qualified name. Otherwise this
     // class's qualified name and '.' are prefixed, for example "Point" under qualified name "X"
     // becomes "X.Point". A leading dot at index 0 still gets the prefix.
     String sn = structName;
     if (structName.indexOf('.') > 0)
        sn = structName;
     else
        sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();

       // delegate to repository
       return ___repository.refCreateStructM1(sn, params);

   }

   /**
    * An EnumerationType supplies its own name. Any other object supplies the name of its
    * meta-object when that is a ModelElement; otherwise the result is null.
    */
   public RefEnum refGetEnum(RefObject object, String name)
   {
     if (object instanceof EnumerationType) {
        return refGetEnum(((EnumerationType)object).getName(),name);
     }
     RefObject mo = object.refMetaObject();
     if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum ,name);
     }
     return null;

   }

   public RefEnum refGetEnum(String enumName, String name)
   {

     // The enum's qualified name is this class's qualified name, ".", and enumName. Every call
     // builds and inserts a new RefEnumImpl into M1.
     RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
     if (impl != null)
     {
       // always insert in M1
       List l = new LinkedList();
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
       Collection objects = new ArrayList(1);
       objects.add(rbo);
       // The object is removed from the repository's M1 layer first, then from the local list.
       ___repository.deleteM1( objects );

        ___refInstances.remove(rbo);

    }

   /**
    * Deletes all instances in the extent.
    */
   public void deleteInstances()
   {

     // The read-only view is handed to the repository before the list is cleared. Clearing first
     // would empty the view and delete nothing.
     ___repository.deleteM1( refAllOfClass() );

    ___refInstances.clear();

   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError. When called from the ___location
    * initializer, a missing class therefore fails class initialization.
    */
   static Class loadClass(String className)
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

} // end class TransformationTreeClassImpl

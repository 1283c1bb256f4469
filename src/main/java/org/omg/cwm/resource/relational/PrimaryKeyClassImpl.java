/*
 * Acts as the reflective class proxy for PrimaryKey objects in a metadata repository: it creates
 * instances, records them, and registers each one in the repository's M1 layer. Creation flows
 * from the typed createPrimaryKey methods into refCreateInstance, which trims the arguments,
 * delegates construction to the shared Instantiator, falls back to MMRObject, and stamps the new
 * object with this proxy's qualified names and package. The ___refInstances list is the shared
 * state behind refAllOfClass and refAllOfType, and the delete methods shrink it. Package lookups
 * resolve lazily from a stored qualified name, and the M1 root marker counts as having no package.
 * Identity and hashing rest only on the MOF id.
 */
package org.omg.cwm.resource.relational;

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
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

/**
 * PrimaryKeyClass
 */
public class PrimaryKeyClassImpl extends Object
   implements Serializable, IMMRObject, IRefClass, PrimaryKeyClass
{
   static final long serialVersionUID = 950499099L;

   /**
    * The class object is loaded on first use through loadClass and cached in refBaseObjectClass;
    * that field is declared below without an initializer, so the value assigned here survives
    * static initialization.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(PrimaryKeyClassImpl.refBaseObjectClass == null ? PrimaryKeyClassImpl.refBaseObjectClass = loadClass ("javax.jmi.reflect.RefBaseObject") : PrimaryKeyClassImpl.refBaseObjectClass);


   // Internal repository data
   protected String ___mofId;
   /**
    * Transient with an initializer: serialization does not run field initializers, so after
    * deserialization this field is null until set again.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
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
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Lazily filled cache for refImmediatePackage; null means either not yet resolved or the M1
    * root package.
    */
   protected transient RefPackage ___immediatePackage = null;
   /**
    * Holds every object created through refCreateInstance on this proxy and backs refAllOfClass;
    * as a transient field it is not serialized with the proxy.
    */
   protected transient List ___refInstances = new LinkedList();

   // Constructor
   public PrimaryKeyClassImpl ()
   {
   }

   /**
    * Only this constructor assigns a MOF id; after the no-argument constructor, equals and
    * hashCode throw NullPointerException until set___MofId or ___copy supplies one.
    */
   public PrimaryKeyClassImpl (IRepository newRepository)
   {
      ___repository = newRepository;
      ___mofId = Repository.createMofId();
   }



   public PrimaryKey createPrimaryKey ()
   {
      // A null argument list makes correctConstructorArgs return null, so the instantiator
      // receives null rather than an empty list.
      return (PrimaryKey) this.refCreateInstance (null);
   }

   public PrimaryKey createPrimaryKey (String name, VisibilityKind visibility, DeferrabilityType deferrability)
   {
      // The order name, visibility, deferrability matters, because correctConstructorArgs keeps
      // the first three elements by position.
      ArrayList ___list = new ArrayList (3);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(deferrability);
      return (PrimaryKey) this.refCreateInstance (___list);
   }



   private boolean isSingleton ()
   {
      // Fixed false, so the singleton check in refCreateInstance never throws
      // AlreadyExistsException.
      return false;
   }

   private boolean isAbstract()
   {
      // Fixed false, so refCreateInstance never rejects a call as abstract.
      return false;
   }




   public String toString ()
   {
      // For qualified name "A" and MOF id "X" this yields "A::X (" followed by the class name and
      // identity hash and ") ".
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
   }



   // RefClass implementation
   public RefObject refMetaObject ()
   {
      // The metaobject is looked up by its fixed M2 name on every call; nothing is cached.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.PrimaryKey",false);
   }



   // RefBaseObject implementation
   public RefPackage refImmediatePackage()
   {
      if (___immediatePackage != null)
      {
         // A cached package that is the M1 root marker is reported as no package at all.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      }
      else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      {
         // The resolved package is cached; if refPackage returns null, the cache stays empty and
         // later calls try again.
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }




   /**
    * With no enclosing package the repository's M1 top-level package is outermost.
    */
   public RefPackage refOutermostPackage()
   {
      RefPackage rp = this.refImmediatePackage();
      if (rp == null)
         return ___repository.getTopLevelPackageM1();

      // The root marker is mapped to the repository's top-level package rather than recursing into
      // it.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();

      // equals compares MOF ids, so recursion is skipped when the package has this proxy's own id.
      if ( (rp != null) && (! rp.equals(this)) )
      {
         RefPackage rp_ = rp.refOutermostPackage();
         // If the enclosing package reports no outermost package, the immediate package is
         // returned instead.
         if (rp_ != null)
            rp = rp_;
      }
      return rp;
   }



   public String refMofId ()
   {
      return ___mofId;
   }


   public Collection refVerifyConstraints (boolean deepVerify)
   {
      Verifyer v = Verifyer.createVerifyer();
      // A fresh verifier is created for each call.
      return v.refVerifyConstraints (this, deepVerify);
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
    * Accepts either a RefBaseObject or a raw MOF id string; for example, with ___mofId "X",
    * equals("X") is true. Any other type leaves otherMofId null, which makes the result false.
    */
   public boolean equals (Object other)
   {
      String otherMofId = null;
      if (other instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)other).refMofId();
      else if (other instanceof String)
         otherMofId = (String)other;
      return ___mofId.equals(otherMofId);
   }



   public int hashCode ()
   {
      // Consistent with equals, because both use only ___mofId.
      return ___mofId.hashCode();
   }


   public boolean is___Changed ()
   {
      return ___state  == StateEnum.STATE_CHANGED;
   }


   public boolean is___New ()
   {
      return ___state  == StateEnum.STATE_NEW;
   }


   public StateEnum get___State()
   {
      return ___state;
   }


   public void set___State(StateEnum state)
   {
      // Stores whatever StateEnum.changeState returns for the current and requested states, which
      // need not be the argument itself.
      ___state = StateEnum.changeState(___state,state);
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
      ___composite = feature;
   }


   public void ___copy (IMMRObject o)
   {
      // Copies identity, naming, package and audit fields. The instantiator, state and instance
      // list are not copied.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is reset rather than taken from the source object.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();

      if (o instanceof PrimaryKey)
      {
      }
   }


   // IMMR - specific methods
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
      // The root marker is normalized to null here, matching how refImmediatePackage treats it.
      if ( (immediatePackage != null) && ( ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;

   }


   public List get___ListOfInstantiators()
   {
      // Walks up from the direct instantiator and inserts each further ancestor at index 0, so the
      // outermost comes first. If A created this proxy and B created A, the result is [B, A], and
      // this proxy itself is not included.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = this.get___Instantiator();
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




   // primitive methods
   public boolean throwsConstraintViolations()
   {
      return true;
   }

   public void refSetValue(RefObject feature, Object value)
   {
      // A null feature or a non-ModelElement feature is ignored silently.
      if (feature != null)
         if (feature instanceof ModelElement)
         {
            // Despite the variable name, this holds the element's simple name, which is what the
            // string overload receives.
            String fqn = ((ModelElement)feature).getName();
            this.refSetValue(fqn, value);
         }
   }

   public void refSetValue (String featureName, Object value)
   {
      // No feature is settable: a null name raises InvalidNameException and any other name raises
      // InvalidCallException.
      if (featureName == null)
         throw new InvalidNameException(featureName);
      else
      {
            throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }


   public Object refGetValue(RefObject feature)
   {
      // A non-ModelElement feature yields null, while a ModelElement is routed to the string
      // overload, which throws.
      if (feature instanceof ModelElement)
      {
         String fqn = ((ModelElement)feature).getName();
         return refGetValue(fqn);
      }
      else
         return null;
   }

   public Object refGetValue(String featureName)
   {
      // As with refSetValue, every named lookup ends in InvalidCallException.
      if (featureName == null)
         throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName, null, "refGetValue");
   }



   public Object refInvokeOperation(RefObject requestedOperation, List args)
      throws RefException
   {
      // Returns null without invoking anything.
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args)
      throws RefException
   {
      // Returns null without invoking anything.
      return null;
   }



   /**
    * Copies at most the first three elements in order and drops the rest. For example, [n, v, d,
    * x] becomes [n, v, d], and [n] stays [n]. Null elements are kept.
    */
   private List correctConstructorArgs(List args)
   {
      if (args == null)
         return null;

      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();

      // name
      if (i.hasNext())
      {
         o = i.next();
         if (o == null)
            list.add(null);
         else
            list.add(o);
      }

      // first attribute
      if (i.hasNext())
      {
         list.add(i.next());

      }

      // second attribute
      if (i.hasNext())
      {
         list.add(i.next());
      }


      return list;
   }






   public RefObject refCreateInstance (List args)
   {
      // Runs in order: guards, construction, a failure report, stamping, local recording, then
      // insertion into the repository.
      if (this.isAbstract())
         throw new InvalidCallException(null, null, "Abstract class");

      if (this.isSingleton())
      {
         if (___refInstances.size() > 0)
         {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
         }
      }

      RefObject o = null;

      try
      {
         List list = correctConstructorArgs(args);
         // The instantiator receives the trimmed list, while the MMRObject fallback below receives
         // the caller's untrimmed args.
         o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (o == null)
            o = new MMRObject(___repository, args);
      }
      catch (TypeMismatchException tme)
      {
         // TypeMismatchException passes through unchanged; any other exception is wrapped in
         // CreateException 2601 with the class name and message.
         throw tme;
      }
      catch (Exception e)
      {
         throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
      }

      if (o == null)
      {
         String stra = "";
         if(args != null)
         {
            int i = 0;
            Object arg = null;
            String s = null;
            for(Iterator iter = args.iterator();iter.hasNext(); i++)
            {
               arg = iter.next();
               if( (arg != null) && (arg instanceof String) )
               {
                  int len = ((String)arg).length();
                  // Strings are cut to 30 characters, and " ... " is appended to any non-empty
                  // string. A 40-character name shows its first 30 characters, while "abc" becomes
                  // "abc ... ".
                  len = (len > 30) ? 30 : len;
                  if(len > 0)
                  {
                     s = ((String)arg).substring(0,len);
                     arg = new StringBuffer().append(s).append(" ... ").toString();
                  }
               }
               // Builds entries such as " 0: [java.lang.String] = abc ... ", indexed by position
               // in args.
               stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
            }
         }
         throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
      }

      // The new object inherits this proxy's qualified name, package name and package, and records
      // this proxy as its instantiator.
      if (o instanceof IMMRObject)
      {
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
      }

      // The object is recorded locally before it is inserted into the repository.
      ___refInstances.add(o);

      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);
      return o;
   }


// Find all objects of this class and of all its subtypes
   public Collection refAllOfType()
   {
      LinkedList l = new LinkedList();
      RefPackage root = ___repository.getTopLevelPackageM1();
      // Depends on the metaobject being a MofClassImpl; the cast fails for any other type.
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();

      Collection col = mo.allSubtypes();
      // The metaobject is added to its own subtypes so that instances of the exact class are
      // included.
      col.add(mo);

      Iterator iter = col.iterator();
      while (iter.hasNext())
      {
         ModelElement ge = (ModelElement)iter.next();
         // Each type's proxy is found under the root package by its encoded qualified name, and
         // that proxy's exact-class instances are gathered.
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         if (c != null)
            l.addAll(c);
      }

      // The result is a new list wrapped read-only, so it does not change when instances are added
      // later.
      return Collections.unmodifiableCollection(l);
   }


// Find all objects of exact class type
   public Collection refAllOfClass()
   {
      // A live read-only view: objects created or deleted later show up in it.
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    * create a struct object
    */
   public RefStruct refCreateStruct(RefObject struct, List params)
      throws TypeMismatchException
   {
      // A Classifier is resolved by its simple name; anything else raises InvalidCallException.
      if (struct instanceof Classifier)
         return refCreateStruct(((Classifier)struct).getName(), params);
      throw new InvalidCallException(struct, null, "refCreateStruct()");
   }

   public RefStruct refCreateStruct(String structName, List params)
      throws TypeMismatchException
   {
      String sn = structName;
      // A name with a dot after the first character is used as given. Otherwise it is prefixed
      // with this proxy's qualified name: with qualified name "A.B", "Foo" becomes "A.B.Foo" and
      // ".Foo" becomes "A.B..Foo".
      if ( structName.indexOf('.') > 0 )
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
    * get an enum object
    */
   public RefEnum refGetEnum(RefObject object, String name)
   {
      // Enumeration types resolve by their own name. Other objects use their metaobject's name,
      // and the result is null when that metaobject is not a ModelElement.
      if (object instanceof EnumerationType)
         return refGetEnum(((EnumerationType)object).getName(), name);
      RefObject mo = object.refMetaObject();
      if ( (mo == null) || !(mo instanceof ModelElement) )
         return null;
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
   }

   public RefEnum refGetEnum(String enumName, String name)
   {
      // Unlike refCreateStruct, the enum name is always prefixed with the qualified name, and each
      // call creates and inserts a new enum object.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
      if (impl != null)
      {
         List l = new LinkedList();
         l.add(impl);
         ___repository.insertM1(l);
      }
      return impl;
   }


   public AssociationsContainer get___AssociationsContainer()
   {
      // This proxy has no associations container.
      return null;
   }



   public void deleteInstance(RefBaseObject rbo)
   {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      // The object is deleted from the repository first and only then removed from the local list.
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   public void deleteInstances()
   {
      // deleteM1 receives a view backed by ___refInstances, so the clear on the next line also
      // empties the collection it was given.
      ___repository.deleteM1(this.refAllOfClass());
      ___refInstances.clear();
   }




   /**
    * Used by the static initializer of ___location; a missing class surfaces as
    * NoClassDefFoundError.
    */
   static Class loadClass(String className) {
     try {
       return Class.forName(className);
     } catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }

   /* Class variables */

   /**
    * Cached class object for javax.jmi.reflect.RefBaseObject
    */
   static Class refBaseObjectClass;


}

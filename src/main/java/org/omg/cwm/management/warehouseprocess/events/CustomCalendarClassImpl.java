/*
 * Acts as the class proxy for CustomCalendar objects in a JMI metadata repository: it creates
 * instances, remembers the ones it created, publishes them to the repository and deletes them
 * again. Creation goes through refCreateInstance, which trims the arguments, asks the shared
 * Instantiator for an object, falls back to a generic MMRObject, copies this proxy's names,
 * package and instantiator link onto the result and inserts it into the repository. The proxy also
 * carries its own bookkeeping: MOF id, change state, creator and change stamps, package links and
 * instantiator chain. Identity for equals and hashCode is the MOF id alone. Package lookups
 * resolve lazily from the stored qualified package name, and the M1 root package counts as no
 * package.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Only the non-transient fields take part in serialization: the MOF id, the stamps, the qualified
 * names and the deprecation value. The repository, package, instantiator and instance links are
 * not serialized, so set___Repository must be called again before package lookups work.
 */
public class CustomCalendarClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.management.warehouseprocess.events.CustomCalendarClass
   {
   // common variable
   static final long serialVersionUID = 617917065L;

   // tracing and logging support, Location
   protected final static Location ___location = Utilities.getUtilities().getLocation ( CustomCalendarClassImpl.refBaseObjectClass == null ? 
   CustomCalendarClassImpl.refBaseObjectClass = classForName ( "javax.jmi.reflect.RefBaseObject" ) : CustomCalendarClassImpl.refBaseObjectClass );
   
   //MofId declaration
   protected String ___mofId;
   
   // state of this mmr object
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   
   // nice to have item for version stamping
   protected final String ___generatorVersion = "1.1.1";
   
   // a transient ref to the repository
   protected transient com.sap.ip.mmr.IRepository ___repository;
   
   // a transient ref to the meta object
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   
   // a transient ref to a feature/class that 'holds' this object instance
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;
   
   // holding the instantiator
   protected transient IMMRObject ___instantiator;
   
   // version meta data
   protected String ___createdAt;
   /**
    * These stamps are plain strings set from outside and carried over by ___copy; nothing in this
    * class formats or checks them.
    */
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   
   // life cycle state
   protected int ___deprecated;
   
   // qualified name of 'this'
   protected String ___qualifiedName;
   
   // qualified name of the immediate package
   protected String ___qualifiedNameImmediatePackage;
   
   // reference to the immediate package
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   
   //JMI 1.1 and 1.0 compatibility list
   protected transient List ___refInstances = new LinkedList();
   
   // cached class used for the location lookup
   static java.lang.Class refBaseObjectClass;
   
   /**
    * Leaves the repository and MOF id null, so set them through set___Repository and set___MofId,
    * or through ___copy, before use; equals and hashCode call methods on ___mofId directly.
    */
   public CustomCalendarClassImpl()
      {
      }
   
   public CustomCalendarClassImpl( com.sap.ip.mmr.IRepository repos )
      {
      ___repository = repos;
      // The id comes from the repository, and it is also this proxy's identity for equals and
      // hashCode.
      ___mofId = Repository.createMofId();
      }
   
   public CustomCalendar /*org.omg.cwm.management.warehouseprocess.events.CustomCalendar*/ createCustomCalendar () 
      {
      // With null arguments correctConstructorArgs returns null, so the instantiator receives no
      // argument list at all.
      return  (org.omg.cwm.management.warehouseprocess.events.CustomCalendar) this.refCreateInstance( null );
      }
   
   public CustomCalendar /*org.omg.cwm.management.warehouseprocess.events.CustomCalendar*/ createCustomCalendar ( String name, VisibilityKind visibility  ) 
      {
      java.util.ArrayList list;
      // The order is positional: name first, then visibility. correctConstructorArgs keeps these
      // two entries.
      list = new java.util.ArrayList( 2 );
      list.add( name );
      list.add( visibility );
      return  (org.omg.cwm.management.warehouseprocess.events.CustomCalendar) this.refCreateInstance( list );
      
      }
   
   /**
    * Both flags are fixed at false, so refCreateInstance never rejects a call as abstract and
    * never limits the class to one instance.
    */
   private boolean isSingleton(){
      return false ;
   }
   
   private boolean isAbstract(){
      return false ;
   }
   
   public java.lang.String toString()
      {
      // For example, qualified name p.CustomCalendar and MOF id 42 give "p.CustomCalendar::42 ("
      // followed by Object's default text and ") ".
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
      }
   
   public javax.jmi.reflect.RefObject refMetaObject()
      {
      // The M2 metaobject is looked up by its fixed qualified name on every call; the
      // ___metaObject field is not consulted here.
      return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.CustomCalendar", false);
      }
   
   public RefPackage refImmediatePackage()
      {
      // A cached package is returned as is, unless it is the M1 root, which is reported as null.
      if (___immediatePackage != null)
         {
         // constant values in the contexts of m1 repositories
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
            {
            return null;
            }
         }
      else
         {
         // With nothing cached, the package is resolved from its qualified name through the
         // top-level M1 package. A null name or the root sentinel leaves the result null.
         if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
            // The result is cached here, and set___QualifiedNameImmediatePackage does not clear
            // this cache.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
         }
      return ___immediatePackage;
      }
   
   public RefPackage refOutermostPackage()
      {
      // Having no immediate package, or having the M1 root as it, maps to the repository's
      // top-level M1 package. Otherwise the package is asked for its own outermost package, and
      // that answer is used when it is non-null.
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      if (rp == null)
         {
         // With no enclosing package the repository's top-level M1 package is returned as the
         // outermost package.
         return ___repository.getTopLevelPackageM1();
         }
      else
      // constant values in the contexts of m1 repositories
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            {
               return ___repository.getTopLevelPackageM1();
            }
         else
         if (rp != null && !rp.equals(this))
            {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if ( rp_ != null )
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
   
   public Collection refVerifyConstraints( boolean  deepVerify )
      {
      // A new Verifyer is made on each call and receives this proxy together with the deep flag.
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints( this, deepVerify );
      }
   
   public IRepository get___Repository()
      {
      return ___repository;
      }

   public void set___Repository( IRepository repos )
      {
      ___repository = repos;
      }
   
   public boolean equals( Object other )
      {
      String otherMofId = null;
      // Another JMI object with the same refMofId counts as equal, and so does a String holding
      // that id. Any other object leaves otherMofId null, and the comparison then gives false.
      if (other instanceof javax.jmi.reflect.RefBaseObject)
         {
         otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
         }
      else
      if (other instanceof String)
         {
         otherMofId = (String)other;
         }
      return this.___mofId.equals(otherMofId);
      }
   
   public int hashCode()
      {
      // This matches equals because both read only ___mofId.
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
   
   public void set___State( StateEnum newState )
      {
      // respects the idea of a previous state
      ___state = StateEnum.changeState(___state, newState);
      }
   
   public java.lang.String get___GeneratorVersion()
      {
      return ___generatorVersion;
      }
   
   public void set___CreatedAt( String timeStamp )
      {
      this.___createdAt = timeStamp;
      }
   
   public java.lang.String get___CreatedAt()
      {
      return ___createdAt;
      }
   
   public void set___CreatedBy( String name )
      {
      this.___createdBy = name;
      }
   
   public java.lang.String get___CreatedBy()
      {
      return ___createdBy;
      }
   
   public void set___LastChangedAt( String timeStamp )
      {
      this.___lastChangedAt = timeStamp;
      }
   
   public java.lang.String get___LastChangedAt()
      {
      return ___lastChangedAt;
      }
   
   public void set___LastChangedBy( String name )
      {
      this.___lastChangedBy = name;
      }
   
   public java.lang.String get___LastChangedBy()
      {
      return ___lastChangedBy;
      }
   
   public void set___Release( String value )
      {
      this.___release = value;
      }
   
   public java.lang.String get___Release()
      {
      return ___release;
      }
   
   public void set___Deprecated( int value )
      {
      this.___deprecated = value;
      }
   
   public int get___Deprecated()
      {
      return ___deprecated;
      }
   
   public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured composite )
      {
      ___composite = composite;
      }
   
   public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject object )
      {
      // This copies identity, repository link, names, package and stamps from another repository
      // object. The instantiator, change state and created-instance list stay as they were.
      ___mofId = object.get___MofId();
      ___repository = object.get___Repository();
      ___qualifiedName = object.get___QualifiedName();
      ___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
      ___immediatePackage = object.get___ImmediatePackage();
      ___composite = null;  // to be set only from outside
      ___createdAt = object.get___CreatedAt();
      ___createdBy = object.get___CreatedBy();
      ___lastChangedAt = object.get___LastChangedAt();
      ___lastChangedBy = object.get___LastChangedBy();
      ___release = object.get___Release();
      ___deprecated = object.get___Deprecated();
      
      // Code block copying features
      if (object instanceof org.omg.cwm.management.warehouseprocess.events.CustomCalendar )
         {
         }
      
      }
   
   public java.lang.String get___MofId()
      {
      return ___mofId;
      }
   
   public void set___MofId(java.lang.String mofid)
      {
      ___mofId = mofid;
      }
   
   public java.lang.String get___QualifiedName()
      {
      return ___qualifiedName;
      }
   
   public java.lang.String get___QualifiedNameImmediatePackage()
      {
      return ___qualifiedNameImmediatePackage;
      }
   
   public javax.jmi.reflect.RefPackage get___ImmediatePackage()
      {
      return ___immediatePackage;
      }
   
   public void set___QualifiedName(java.lang.String qualifiedName)
      {
      ___qualifiedName = qualifiedName;
      }
   
   public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedName)
      {
      ___qualifiedNameImmediatePackage = qualifiedName;
      }
   
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
      {
      // A package whose qualified name is the M1 root sentinel is stored as null, matching how
      // refImmediatePackage treats the root. The argument must be an IMMRObject, or the cast
      // fails.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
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
      // The method follows get___Instantiator links upward and puts each later ancestor at the
      // front. For a chain this → A → B: A is added first, then B is inserted at index 0, giving
      // [B, A] with the outermost ancestor first.
      ArrayList list = new ArrayList(1);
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
   
   public boolean throwsConstraintViolations()
      {
      return true;
      }
   
   public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
      {
      // Only ModelElement features are forwarded by name; a null feature or any other feature is
      // ignored without error.
      if (feature != null)
         {
         if (feature instanceof ModelElement)
            {
            refSetValue(((ModelElement)feature).getName(), value);
            }
         }
      }
   
   public void refSetValue(java.lang.String featureName, java.lang.Object value)
      {
      // This proxy exposes no settable features: a null name raises InvalidNameException and every
      // other name raises InvalidCallException.
      if (featureName == null)
         {
         throw new InvalidNameException(featureName);
         }
      else throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   
   public java.lang.Object refGetValue( javax.jmi.reflect.RefObject feature)
      {
      // A null feature or one that is not a ModelElement gives null instead of an exception.
      if (feature instanceof ModelElement)
         {
         return refGetValue(((ModelElement)feature).getName());
         }
      return null;
      }
   
   public java.lang.Object refGetValue(java.lang.String featureName)
      {
      // As in refSetValue, every named lookup throws: InvalidNameException for null,
      // InvalidCallException otherwise.
      if (featureName == null)
         {
         throw new InvalidNameException(featureName);
         }
      else throw new InvalidCallException( featureName, null, "refGetValue");
      }
   
   public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
      throws javax.jmi.reflect.RefException
      {
      return null;
      }
   
   public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
      throws javax.jmi.reflect.RefException
      {
      return null;
      }
   
   // copies at most the first two constructor arguments
   private List correctConstructorArgs(List args)
      {
      // Null input stays null rather than becoming an empty list.
      if (args == null)
         {
         return null;
         }
      // For example, [n, v, x] becomes [n, v], [n] stays [n], and an empty list gives an empty
      // list.
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if (i.hasNext())
         {
         o = i.next();
         if (o == null)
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
   
   public javax.jmi.reflect.RefObject refCreateInstance(List args)
      {
      // The method checks the abstract and singleton flags and builds the object. It then links
      // the object to this proxy, adds it to ___refInstances and inserts it into the repository,
      // in that order.
      RefObject o = null;
      Object instance = null;
      //Check for abstract class
      if (isAbstract())
         {
         throw new InvalidCallException(null, null, "Abstract class");
         }
      //Check for singleton
      if (isSingleton())
         {
         // A singleton allows one remembered instance, and the first one is carried in the
         // exception.
         if ( ___refInstances.size() > 0 )
            {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
            }
         }
      // try analysis call
      try
         {
         
         //correct the constructor arguments
         List list = correctConstructorArgs(args);
         // The trimmed list goes to the instantiator, but the fallback below receives the caller's
         // untrimmed args.
         instance =  (RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         
         // creation failed?
         if (instance == null)
            {
            // use default Automaton
            instance = new com.sap.ip.mmr.m1layer.MMRObject( ___repository, args );
            }
         }
      catch (TypeMismatchException tme)
         {
         // Attention !!
         // throwing a type mismatch exception is ok and a required behaviour
         throw tme;
         }
      catch (Exception e)
         {
         // Every failure except TypeMismatchException is wrapped as CreateException 2601, carrying
         // this class name and the original exception text.
         throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
         }
      
      if (instance == null)
         {
         // Concatenate info for exception
         String stra = "";
         // The message lists each argument as " i: [type] = value" with a zero-based index. Any
         // non-empty string is cut to at most 30 characters and gets " ... " appended, so a
         // 45-character name shows its first 30 characters.
         if (args != null)
            {
            Iterator iter = args.iterator();
            Object arg;
            int i = 0;
            while (iter.hasNext())
               {
               arg = iter.next();
               if (arg != null)
                  {
                  if (arg instanceof String)
                     {
                     int len = ((String)arg).length();
                     if (len > 30)
                        {
                        len = 30;
                        }
                     if (len > 0)
                        {
                        arg = new StringBuffer().append( ((String)arg).substring(0, len) ).append(" ... ").toString();
                        }
                     }
                  }
               stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               i++;
               }
            }
         throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
         }
      
      // initialize M1 object
      if (instance instanceof IMMRObject)
         {
         ((IMMRObject)instance).set___Instantiator( this );
         ((IMMRObject)instance).set___QualifiedName( this.get___QualifiedName() );
         ((IMMRObject)instance).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
         ((IMMRObject)instance).set___ImmediatePackage( this.get___ImmediatePackage() );
         }
      
      //insert this object into the list of instances
      ___refInstances.add( instance );
      
      // publish newly created object to repository
      List l = new LinkedList();
      l.add( instance );
      // The object is handed to the repository as a one-element list only after it has been added
      // to ___refInstances.
      ___repository.insertM1( l );
      return (RefObject )instance;
      }
   
   public java.util.Collection refAllOfType()
      {
      // Return an unmodifiable list
      // * loop for all subtypes
      // *     loop for all instances
      // *        copy into return value
      LinkedList l = new LinkedList();
      
      // Results are gathered from every class proxy reachable from the top-level M1 package, not
      // only from this one.
      RefPackage root = ___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      
      Iterator iter;
      ModelElement ge;
      RefClass rc;
      
      // all subtypes
      Collection col = mo.allSubtypes();
      Collection c;
      // The type itself is added to its subtypes, so its own instances are included.
      col.add( mo );
      iter = col.iterator();
      while( iter.hasNext() )
         {
         ge = (ModelElement)iter.next();
         
         // Each metamodel element is turned into its class proxy through its encoded qualified
         // name.
         rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         c = rc.refAllOfClass();
         // A proxy that reports null adds nothing.
         if (c != null)
            {
            l.addAll(c);
            }
         }
      // Callers get a read-only wrapper around a fresh list, so instances created later do not
      // appear in it.
      return java.util.Collections.unmodifiableCollection(l);
      }
   
   public java.util.Collection refAllOfClass()
      {
      // The result is a read-only live view of the instances created and not yet deleted through
      // this proxy, so later changes show through it.
      return java.util.Collections.unmodifiableCollection(___refInstances);
      }
   
   public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct, List values) throws TypeMismatchException
      {
      // Only Classifier structs are resolved, by their simple name; anything else, null included,
      // raises InvalidCallException.
      if (struct instanceof javax.jmi.model.Classifier)
         {
         return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), values);
         }
      else throw new InvalidCallException(struct, null, "refCreateStruct()");
      }
   
   public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, List values) throws TypeMismatchException
      {
      // A name with a dot somewhere after its first character counts as qualified. Otherwise, for
      // example, "Range" under qualified name p.C becomes p.C.Range, and a leading dot also counts
      // as relative. structName must not be null.
      String sn = structName;

      // is structName really qualified name? - qualifiedName contains a '.' at least
      // otherwise it is taken relative to the qualified name of this class
      if(structName.indexOf('.') > 0)
         {
         sn = structName;
         }
      else
         {
         sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
         }
      
      return ___repository.refCreateStructM1(sn, values);
      }
   
   public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, java.lang.String name)
      {
      // Enumeration types supply their own name; any other object is named through its metaobject.
      if (object instanceof javax.jmi.model.EnumerationType)
         {
         return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
         }
      else
         {
         RefObject mo = object.refMetaObject();
         if (mo != null && mo instanceof ModelElement )
            {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
            }
         }
      // Null comes back when the metaobject is missing or is not a ModelElement.
      return null;
      }
   
   public javax.jmi.reflect.RefEnum refGetEnum( String enumName, java.lang.String name )
      {
      // the enum name is taken relative to the qualified name of this class
      RefEnumImpl impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name );
      // Each call builds a new RefEnumImpl and inserts it into the repository, even for a name
      // that was asked for before.
      if (impl != null)
         {
         List l = new LinkedList();
         l.add(impl);
         ___repository.insertM1(l);
         }
      return (javax.jmi.reflect.RefEnum)impl;
      }
   
   public AssociationsContainer get___AssociationsContainer( )
      {
      return null;
      }
   
   public void deleteInstance( javax.jmi.reflect.RefBaseObject obj )
      {
      // The object is deleted from the repository first and then dropped from ___refInstances. An
      // object that was not created here is still passed to deleteM1.
      java.util.Collection objects = new java.util.ArrayList(1);
      objects.add(obj);
      ___repository.deleteM1(objects);
      ___refInstances.remove(obj);
      }
   
   public void deleteInstances()
      {
      // deleteM1 receives the live view of ___refInstances, so the clear must come after the
      // delete; clearing first would hand the repository an empty collection.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
      }
   
   /** Private helper for loading bootstrap classes */
   static java.lang.Class classForName(java.lang.String className)
      {
      try {
         return java.lang.Class.forName(className);
         }
      catch (ClassNotFoundException e)
         {
         // The failure becomes NoClassDefFoundError, an Error. Thrown while ___location is
         // initialized, it stops this class from loading.
         throw new NoClassDefFoundError(e.getMessage());
         }
      }
    }

/*
 * Acts as the JMI class proxy for TransformationActivity objects held in an MMR repository: it
 * builds new instances, tracks the ones it has created, resolves its package context and answers
 * reflective queries. Creation flows from the typed factory methods into refCreateInstance. That
 * method normalizes the positional arguments and asks the shared Instantiator for an object,
 * falling back to MMRObject. It then stamps the object with this proxy's name, package and
 * instantiator link and inserts it into the repository's M1 layer. Identity rests on the MofId
 * alone. The repository and the instance list are transient, so a repository must be set, by
 * constructor or set___Repository, before creating, finding or deleting instances, also after
 * deserialization.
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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class TransformationActivityClassImpl 
   implements Serializable, IMMRObject, IRefClass, TransformationActivityClass
{
   /**
    * Default constructor.
    */
   public TransformationActivityClassImpl()
   {   
   }

   /**
    * Creates a class object bound to the given repository with a new MofId.
    */
   public TransformationActivityClassImpl(IRepository repository)
   {
      // The repository must be present before any method that inserts, deletes or looks up M1
      // objects; the no-argument constructor leaves both it and the MofId null, and equals and
      // hashCode dereference the MofId.
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   /**
    * Creates an instance without attributes.
    */
   public TransformationActivity createTransformationActivity()
   {
      // A null argument list passes through correctConstructorArgs as null, so neither the
      // instantiator nor the MMRObject fallback receives attribute values.
      return (TransformationActivity)refCreateInstance(null);
   }

   /**
    * Creates an instance with the attributes (in order)
    * = (name, visibility, isAbstract, creationDate).
    */
   public TransformationActivity createTransformationActivity(String name, VisibilityKind visibility, 
      boolean isAbstract, String creationDate)
   {
      // The order is significant: correctConstructorArgs reads the list by position as name,
      // visibility, isAbstract, creationDate, and the boolean is boxed to fit the raw list.
      ArrayList ___list = new ArrayList(4);

      ___list.add(name);
      ___list.add(visibility);
      ___list.add(new Boolean(isAbstract));
      ___list.add(creationDate);

      return (TransformationActivity)refCreateInstance(___list);

   }
   
   /**
    * Tells whether this class object represents a singleton object.
    */
   private boolean isSingleton()
   {
      return false;
   }

   /**
    * Tells whether this class object represents an AbstractClass object.
    */
   private boolean isAbstract()
   {
      return false;
   }

   public String toString()
   {
      // Produces "qualifiedName::mofId (Object.toString()) " with a trailing space; a null
      // qualified name or MofId is printed as the text null by StringBuffer.append.
      return (new StringBuffer().append(this.___qualifiedName))
         .append("::")
         .append(this.___mofId)
         .append(" (")
         .append(super.toString())
         .append(") ")
         .toString();
   }


   public RefObject refMetaObject()
   {
      // Resolved by a fixed qualified name on every call; refAllOfType casts this result to
      // MofClassImpl.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationActivity", false);
   }
   
   public RefPackage refImmediatePackage()
   {
      // A cached package that is the M1 root marker is reported as null, the same convention
      // set___ImmediatePackage enforces when storing.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
            // the parent is the root package
            return null;              
         }
      } else if (___qualifiedNameImmediatePackage != null &&
                 ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
         // With no cached package, the package is found by name under the M1 top-level package and
         // cached for later calls; a null or root name leaves the cache null and null is returned.
         IRepository ir = ___repository;
         RefPackage rp = ir.getTopLevelPackageM1();
         ___immediatePackage = rp.refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }
   
   /**
    * Returns the repository's M1 top-level package when the immediate package is null or is the
    * M1 root. Otherwise it climbs to the parent's outermost package and keeps the parent if that
    * lookup gives null. The cast assumes the package is an IMMRObject.
    */
   public RefPackage refOutermostPackage()
   {
      RefPackage rp = refImmediatePackage();
       
      if(rp == null){
         // it's the root
         return ___repository.getTopLevelPackageM1();
      }
      
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
         // the parent is the root package
         return ___repository.getTopLevelPackageM1();
      }
      
      if(rp != null && !rp.equals(this)){
         // it's not the root 
         RefPackage rp_ = rp.refOutermostPackage(); 
         if(rp_ != null){
            rp = rp_;
         }
      }      
      return rp;     
   }
   
   public String refMofId()
   {
      return this.___mofId;
   }


   public Collection refVerifyConstraints(boolean deepVerify)
   {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }
   
   public IRepository get___Repository()
   {
      return this.___repository;
   }


   public void set___Repository(IRepository repository)
   {
      this.___repository = repository;
   }


   /**
    * Returns true if the referenced instance has the same MofId as this one.
    *
    * @param other - Can either be a JMI MOF Object or a String.
    */
   public boolean equals(Object other)
   {
      // A RefBaseObject is compared by its refMofId and a String is taken as a MofId itself, so
      // equals("abc") is true when this MofId is "abc"; any other type leaves otherMofId null and
      // gives false.
      String otherMofId = null;
      if ( other instanceof RefBaseObject){
         otherMofId = ((RefBaseObject) other).refMofId(); 
      } else if ( other instanceof String){
         otherMofId = (String) other;
      }
       
      return this.___mofId.equals(otherMofId);      
   }

   /**
    * Returns the hashCode of this.
    */
   public int hashCode()
   {
      // Agrees with equals for RefBaseObject arguments, since both use only the MofId.
      return this.___mofId.hashCode();
   }

   // M1-Methods
   public boolean is___Changed()
   {
      // The state starts as STATE_NEW, but the field is transient and not reset in readObject, so
      // after deserialization it is null and both is___New and is___Changed are false.
      return this.___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New()
   {
      return this.___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State()
   {
      return this.___state;
   }

   public void set___State(StateEnum state)
   {
      // The new state is not assigned directly; StateEnum.changeState decides it from the current
      // and the requested state.
      this.___state = StateEnum.changeState(this.___state, state);
   }

   public String get___GeneratorVersion()
   {
      return this.___generatorVersion;
   }


   public void set___CreatedAt(String createdAt)
   {
      this.___createdAt = createdAt;
   }

   public String get___CreatedAt()
   {
      return this.___createdAt;
   }




   public void set___CreatedBy(String createdBy)
   {
      this.___createdBy = createdBy;
   }

   public String get___CreatedBy()
   {
      return this.___createdBy;
   }




   public void set___LastChangedAt(String lastChangedAt)
   {
      this.___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt()
   {
      return this.___lastChangedAt;
   }




   public void set___LastChangedBy(String lastChangedBy)
   {
      this.___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy()
   {
      return this.___lastChangedBy;
   }




   public void set___Release(String release)
   {
      this.___release = release;
   }

   public String get___Release()
   {
      return this.___release;
   }



   public void set___Deprecated(int deprecated)
   {
      this.___deprecated = deprecated;
   }

   public int get___Deprecated()
   {
      return this.___deprecated;
   }



   public void set___ImmediateComposite(RefFeatured feature)
   {
      this.___composite = feature;
   }
   

   public void ___copy(IMMRObject o)
   {
      // Copies identity, location and audit fields from o but clears the composite; the instance
      // list, instantiator and state of this object keep their values.
      this.___mofId = o.get___MofId();

      this.___repository = o.get___Repository();

      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      // The package is copied as is, without the root-marker check that set___ImmediatePackage
      // applies.
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite = null;

      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      if (o instanceof TransformationActivity){
      }
   }


   public String get___MofId()
   {
      return this.___mofId;
   }


   public void set___MofId(String mofId) 
   {
      this.___mofId = mofId;
   }


   public String get___QualifiedName()
   {
      return this.___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage()
   {
      return this.___qualifiedNameImmediatePackage;
   }



   public RefPackage get___ImmediatePackage()
   {
      return this.___immediatePackage;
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
      // A package named with the M1 root marker is stored as null so refImmediatePackage reports
      // the root as null; any non-null package must implement IMMRObject for the cast.
      if ( (immediatePackage != null) &&
      ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
          ___immediatePackage = null;
      } else {
         ___immediatePackage = immediatePackage;
      }
   }


   public List get___ListOfInstantiators() {
      
      // Each ancestor found further up is inserted at the front, giving the chain from outermost
      // to direct instantiator; if this object came from B and B from A, the walk visits B then A
      // and returns [A, B]. With no instantiator the list is empty.
      ArrayList list = new ArrayList(1);

      IMMRObject parent = get___Instantiator(); 
      
      while(parent != null){
         if(list.size() == 0){
            list.add(parent);
         } else {
            list.add(0, parent);
         }
         
         parent = parent.get___Instantiator();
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

   // RefObject interface
   public void refSetValue(RefObject feature, Object value)
   {
      // Features that are not ModelElements, null included, are ignored without an exception.
      if(feature != null && feature instanceof ModelElement){
         refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   public void refSetValue(String featureName, Object value)
   {
      // No attribute of this class object can be set: a null name throws InvalidNameException and
      // any other name InvalidCallException.
      if (null == featureName) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature)
   {
      // Non-ModelElement features, null included, yield null instead of an exception.
      if(feature instanceof ModelElement){
         return refGetValue(((ModelElement)feature).getName());
      }
      return null;
   }

   public Object refGetValue(String featureName)
   {
      if (null == featureName) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }
  
   public Object refInvokeOperation(RefObject requestedOperation, List args)
   throws RefException
    {
      // Operations are not dispatched here; every call returns null whatever the arguments.
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args)
   throws RefException
   {
      return null;
   }

   // RefClass interface
   private List correctConstructorArgs(List args)
   {
      if (args == null) {
         return null;
      }
      // Copies up to four positional values into a new list: name, visibility and creation date
      // pass unchanged and a null isAbstract becomes false. Values past the fourth are dropped and
      // shorter input gives shorter output, so ("x") yields ["x"] and ("x", v, null, d, e) yields
      // ["x", v, false, d].
      List list = new LinkedList();
      Iterator i = args.iterator();
      Object o = null;
      // name
      if (i.hasNext()) {
         o = i.next();
         if (o == null) {
            list.add(null);
         } else {
            list.add(o);
         }
      }
      // VisibilityKind
      if (i.hasNext()) {
         list.add(i.next());
      }
      // boolean
      if (i.hasNext()) {
         o = i.next();
         if (o == null) {
            list.add(new Boolean(false));
         } else {
            list.add(o);
         }
      }
      // String
      if (i.hasNext()) {
         list.add(i.next());
      }

      return list;
   }

   public RefObject refCreateInstance(List args) 
   {
      // isAbstract and isSingleton both return false in this class, so neither exception is thrown
      // here.
      if (isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      }
      if (isSingleton()) {
         if (___refInstances.size() > 0) {
            RefObject ro = (RefObject) ___refInstances.get(0);
            throw new AlreadyExistsException(ro);
         }
      }

      RefObject o = null;
      try {
         // try to create the object by an instanciator
         List list = correctConstructorArgs(args);
         o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (o == null) { // .... if there is no one, create it ourself 
            o = new MMRObject(this.___repository, args);
         }
      } catch (TypeMismatchException tme) {
         // Type mismatches propagate unchanged; any other failure is wrapped in a CreateException
         // carrying this class name and the cause text.
         throw tme;
      } catch (Exception e) {
         throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()} );
      } 
      if (o == null) {
         // The message lists each argument as index, class name and value; strings longer than 30
         // characters are cut to their first 30 followed by " ... ", so a 45-character name shows
         // 30 characters plus the marker, and an empty string is shown as is.
         String stra = "";
         if (args != null)
         {
            int i = 0;
            for (Iterator iter = args.iterator(); iter.hasNext(); ) {
               Object arg = iter.next();
               if ((arg != null) && (arg instanceof String)) {
                  int len = ((String) arg).length();
                  if (len > 30) {
                     len = 30;
                  };
                  if (len > 0) {
                     arg = (((String)arg).substring(0, len) + " ... ");
                  }
               }
               stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
               i++;
            }
         }  
         throw new CreateException("2601", new Object[]{this.getClass().getName(), stra} );
      }
      // The new object records this proxy as its instantiator and takes its qualified name and
      // package, which get___ListOfInstantiators and refImmediatePackage later rely on.
      if (o instanceof IMMRObject) {
         ((IMMRObject) o).set___Instantiator(this);
         ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
      }
      // The object is tracked locally for refAllOfClass and also inserted into the repository's M1
      // layer as a one-element list.
      ___refInstances.add(o);
      
      List l = new LinkedList();
      l.add(o);
      IRepository r = ___repository;
      r.insertM1(l);
      return o;
   }


   public Collection refAllOfType()
   {
      // Collects instances of this type and of each subtype: for every subtype's encoded qualified
      // name the matching class proxy is fetched from the M1 root and its refAllOfClass added.
      // Only instances held in those proxies' transient lists are counted.
      LinkedList l = new LinkedList();
      IRepository r = ___repository;
      RefPackage root = r.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl) this.refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      for (Iterator iter = col.iterator(); iter.hasNext();) {
         ModelElement ge = (ModelElement) iter.next();
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         if (c != null)
         {
            l.addAll(c);
         }
      }
      return Collections.unmodifiableCollection(l);
   }
  
   public Collection refAllOfClass()
   {
      // A read-only view, not a copy, so later creations and deletions show through it.
      return Collections.unmodifiableCollection(___refInstances);
   }


   // Struct stuff
   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
   {
      // Only a Classifier supplies a struct name; any other object, null included, throws
      // InvalidCallException.
      if (struct instanceof Classifier) {
         return this.refCreateStruct( ((Classifier)struct).getName(), params);
      } else {
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      }
   }
   
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
   {
      String sn = structName;
      // A name with a dot after its first character counts as qualified; otherwise it is prefixed,
      // so "S" under qualified name "P.C" becomes "P.C.S", and a name starting with a dot is
      // prefixed as well.
      if (structName.indexOf('.') > 0) {
         sn = structName;
      } else {
         sn = (new StringBuffer().append(___qualifiedName)).append('.').append(structName).toString();
      }
      return ___repository.refCreateStructM1(sn, params);
   }

   public RefEnum refGetEnum(RefObject object, String name)
   {
      // An EnumerationType supplies its own name; otherwise the name comes from the object's meta
      // object, and null is returned when that is not a ModelElement.
      if (object instanceof EnumerationType) {
         return this.refGetEnum(((EnumerationType)object).getName(), name);
      } 
      
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement){
         String nameEnum = ((ModelElement) mo).getName();
         return refGetEnum(nameEnum, name);
      }
      return null;
   }
   
  public RefEnum refGetEnum(String enumName, String name)
   {
      // Each call creates a new enum object named qualifiedName.enumName and inserts it into the
      // M1 layer; no existing one is looked up.
      RefEnumImpl impl = new RefEnumImpl(
         new StringBuffer()
            .append(___qualifiedName)
            .append(".")
            .append(enumName)
            .toString(), name);
      if (impl != null) {
         List l = new LinkedList();
         l.add(impl);
         IRepository r = ___repository;
         r.insertM1(l);
      }
      return impl;
   }


   public AssociationsContainer get___AssociationsContainer()
   {
      return null;
   }


   public void deleteInstance(RefBaseObject rbo)
   {
      // The repository delete runs first, then the object leaves the local list; removal from the
      // list matches by rbo's equals.
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   public void deleteInstances()
   {
      // The repository receives the read-only view of the live list, which is cleared only
      // afterwards, so the view still holds every instance while the delete runs.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      // Transient fields are not restored: the instance list is rebuilt empty here, while
      // repository, state, instantiator, composite and immediate package stay null until set
      // again.
      in.defaultReadObject();
      ___refInstances = new LinkedList();
   }






/**
* The MofId of this object.
**/
   protected String ___mofId;

/**
* The state of this MOF-object
**/
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

/**
* Version of the generator.
**/
   protected final String ___generatorVersion = "1.1.1";

   /**
    * Transient, so it must be supplied again through set___Repository or ___copy after
    * deserialization.
    */
   protected transient IRepository ___repository;

   protected transient RefObject ___metaObject;

   protected transient RefFeatured ___composite = null;

   protected transient IMMRObject ___instantiator;

/**
* Change this value with care, no checks are performed.
**/
   protected String ___createdAt;

/**
* Change this value with care, no checks are performed.
**/
   protected String ___createdBy;

/**
* Change this value with care, no checks are performed.
**/
   protected String ___lastChangedAt;

/**
* Change this value with care, no checks are performed.
**/
   protected String ___lastChangedBy;

/**
* Change this value with care, no checks are performed.
**/
   protected String ___release;

/**
* Change this value with care, no checks are performed.
**/
   protected int ___deprecated;


   /**
    * Used as the prefix in toString, refCreateStruct and refGetEnum, and copied onto every
    * instance created here.
    */
   protected String ___qualifiedName;


   protected String ___qualifiedNameImmediatePackage;

   /**
    * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage, which is
    * serialized while this cache is not.
    */
   protected transient RefPackage ___immediatePackage = null;



/**
* holds all instances created by this RefClass
**/
   protected transient List ___refInstances = new LinkedList(); 

// cached class object used for the logging location
static Class refBaseObjectClass;

static final long serialVersionUID = -915691200L;
/**
 * Set once at class load; classForName is called only when refBaseObjectClass is still null, and
 * the result is cached in that field.
 */
static protected final Location ___location =
   Utilities.getUtilities().getLocation( TransformationActivityClassImpl.refBaseObjectClass != null ? TransformationActivityClassImpl.refBaseObjectClass  : (TransformationActivityClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) );

/**
 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the call can run inside
 * a static field initializer.
 */
static Class classForName(String className) {
   try {
      return Class.forName(className);
   } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
   }
}

}

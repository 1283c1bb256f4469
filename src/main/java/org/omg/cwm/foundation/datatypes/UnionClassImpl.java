package org.omg.cwm.foundation.datatypes;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class UnionClassImpl implements java.io.Serializable, IMMRObject, IRefClass, UnionClass
{

   /** This field specifies the serial version (not Generator Version) */
   static final long serialVersionUID = -1604398647L;

   /** The M1-instances created by this class */
   protected transient List ___refInstances = new LinkedList();

   /**
    * Location used for logging.
    */
   protected final static com.sap.tc.logging.Location ___location = Utilities
         .getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);

   /** The uid-component of the MOF id */
   protected String ___mofId;

   /** State of object */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /** Version of the generator */
   protected final String ___generatorVersion = "1.1.1";

   /** The repository to which this object belongs */
   protected transient IRepository ___repository;

   /** The meta object of this object */
   protected transient RefObject ___metaObject;

   /** The reference to the composite containing this object */
   protected transient RefFeatured ___composite = null;

   /** The reference to the instance that was used to create 'this' */
   protected transient IMMRObject ___instantiator;

   /** The creation date of this object */
   protected String ___createdAt;

   /** The principal which created 'this' */
   protected String ___createdBy;

   /** The date of the last changes done to 'this' */
   protected String ___lastChangedAt;

   /** The principal that last changed 'this' */
   protected String ___lastChangedBy;

   /** The release of 'this' */
   protected String ___release;

   /** Flag indicating if 'this' is deprecated */
   protected int ___deprecated;

   /** The qualified name of 'this'. */
   protected String ___qualifiedName;

   /** The qualifiedName of the immediate package containing 'this'. */
   protected String ___qualifiedNameImmediatePackage;

   /** The immediate package containing 'this'. */
   protected transient RefPackage ___immediatePackage = null;

   /** Create a new Object */
   // C Create new instance of type Union
   public Union createUnion()
   {
      return (Union) refCreateInstance(null);
   }

   /** Create a new object with specified attributes */
   // C Create new instance of type Union with attributes
   public Union createUnion(java.lang.String name1,
         org.omg.cwm.objectmodel.core.VisibilityKind visibility,
         boolean isAbstract)
   {
      // Order matters: refCreateInstance reads name, visibility and isAbstract by position. The
      // boolean is boxed so it can sit in the list.
      ArrayList ___list = new ArrayList(3);
      ___list.add(name1);
      ___list.add(visibility);
      ___list.add(new Boolean(isAbstract));
      return (Union) refCreateInstance(___list);
   }

   /** Check if the class can be instantiated */
   private boolean isSingleton()
   {
      // Always false, so the AlreadyExistsException branch in refCreateInstance never fires for
      // this class.
      return false;
   }

   /** Check if directly creation of instances is allowed */
   private boolean isAbstract()
   {
      // Always false, so refCreateInstance never rejects creation as abstract.
      return false;
   }

   /** Default constructor */
   // C Default constructor
   public UnionClassImpl()
   {
   }

   /** Constructor */
   // C Constructor
   public UnionClassImpl(IRepository currentRepository)
   {
      ___repository = currentRepository;
      ___mofId = Repository.createMofId();
   }

   /**
    * Set a name:value pair. Name is specified in a String.
    * 
    * Implemented by generator RefObjectVisitor
    */
   public void refSetValue(java.lang.String attributeOrAssociationEnd,
         java.lang.Object value)
   {

      {
         // A null name gets InvalidNameException; every other name gets InvalidCallException
         // because this class object holds no settable features.
         if (attributeOrAssociationEnd == null)
         {
            throw new javax.jmi.reflect.InvalidNameException(
                  attributeOrAssociationEnd);
         }

         throw new javax.jmi.reflect.InvalidCallException(
               attributeOrAssociationEnd, null, "refSetValue()");

      }
   }

   /** Set a name:value pair. Name is specified by an Object. */
   // C Set a name:value pair. Name is specified by an Object.
   public void refSetValue(RefObject feature, java.lang.Object value)
   {
      // Features that are null or not ModelElements are ignored silently instead of raising an
      // exception.
      if (feature == null || !(feature instanceof ModelElement))
      {
         return;
      }

      refSetValue(((ModelElement) feature).getName(), value);
   }

   /**
    * Get the value of an association-end given by name (optional).
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public java.lang.Object refGetValue(java.lang.String attributeOrAssociationEnd)
   {

      {
         // Same rule as refSetValue: no feature is readable here, so any non-null name throws
         // InvalidCallException.
         if (attributeOrAssociationEnd == null)
         {
            throw new javax.jmi.reflect.InvalidNameException(
                  attributeOrAssociationEnd);
         }

         throw new javax.jmi.reflect.InvalidCallException(
               attributeOrAssociationEnd, null, "refGetValue");

      }
   }

   /** Get the value of an attribute given by an Object. */
   // C Get the value of an attribute/reference given by an Object.
   public java.lang.Object refGetValue(RefObject feature)
   {
      // Non-ModelElement features return null instead of throwing.
      if (feature instanceof ModelElement)
      {
         return refGetValue(((ModelElement) feature).getName());
      }
      return null;
   }

   /** Constraint violations are always thrown. */
   public boolean throwsConstraintViolations()
   {
      return true;
   }

   /**
    * Invoke the operation given by a String.
    * 
    * Implemented by generator RefObjectFunctions
    */
   public java.lang.Object refInvokeOperation(
         java.lang.String requestedOperation, java.util.List args)
         throws javax.jmi.reflect.RefException
   {

      {

         return null;
      }
   }

   /** Invoke the operation given by an Object. */
   // C Invoke the operation given by an Object.
   public java.lang.Object refInvokeOperation(
         javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
         throws javax.jmi.reflect.RefException
   {

      {

         return null;
      }
   }

   /**
    * String created from this object (its qualified name and mofId).
    */
   public String toString()
   {

      return new StringBuffer().append(___qualifiedName).append("::").append(
            ___mofId).append(" (").append(super.toString()).append(") ")
            .toString();
   }

   /**
    * Copies the first three constructor arguments, replacing a missing
    * third argument by <code>false</code>.
    */
   private List correctConstructorArgs(List args)
   {
      // A null list means "no initial values" and is passed on unchanged rather than turned into
      // an empty list.
      if (args == null)
      {
         return null;
      }
      // At most three values are copied; any further arguments are dropped. A two-element list
      // stays two elements long, since the third slot is filled only when present.
      List list = new LinkedList();

      Object value = null;
      Iterator iter = args.iterator();
      if (iter.hasNext())
      {
         value = iter.next();
         if (value == null)
         {
            list.add(null);
         }
         else
         {
            list.add(value);
         }
      }
      if (iter.hasNext())
      {
         list.add(iter.next());
      }
      if (iter.hasNext())
      {
         // A null third value becomes Boolean false so the boolean flag (isAbstract in
         // createUnion) never reaches the instantiator as null.
         value = iter.next();
         if (value == null)
         {
            list.add(new Boolean(false));
         }
         else
         {
            list.add(value);
         }
      }
      return list;
   }

   /**
    * Create a new instance with the list of arguments.
    * <p>
    * Implemented by generator RefObjectFunctions
    */
   public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
   {

      {
         if (isAbstract())
         {
            throw new javax.jmi.reflect.InvalidCallException(null, null,
                  "Abstract class");
         }

         if (isSingleton() && ___refInstances.size() > 0)
         {
            throw new javax.jmi.reflect.AlreadyExistsException(
                  (RefObject) ___refInstances.get(0));
         }

         RefObject result = null;
         Object instance;

         try
         {
            // With null args the list stays null and the instantiator builds an instance without
            // initial attribute values, as createUnion() relies on.
            List list = correctConstructorArgs(args);
            // The instantiator receives the normalized list, but the fallback MMRObject below gets
            // the caller's original args, so a missing third value stays missing there.
            instance = (RefObject) Instantiator.getInstantiator()
                  .createInstanceByClass(___repository, this, list);
            if (instance == null)
            {
               instance = new MMRObject(___repository, args);
            }
         }
         catch ( javax.jmi.reflect.TypeMismatchException tme )
         {
            throw tme;
         }
         catch ( Exception e )
         {
            throw new CreateException("2601", new Object[]
            {
                  this.getClass().getName(),
                  e.toString()
            });

         }

         // Both branches above leave instance non-null or throw, so this block only runs if that
         // changes; it lists each argument, cutting strings to 30 characters, e.g. a 45-character
         // name prints its first 30 followed by " ... ".
         if (instance == null)
         {
            String argsText = "";
            if (args != null)
            {
               int i = 0;
               Object arg;
               for (Iterator iter = args.iterator(); iter.hasNext(); i++)
               {
                  arg = iter.next();
                  if (arg != null && arg instanceof String)
                  {
                     int len = ((String) arg).length();
                     if (len > 30)
                     {
                        len = 30;
                     }
                     if (len > 0)
                     {
                        arg = new StringBuffer().append(
                              ((String) arg).substring(0, len)).append(" ... ")
                              .toString();
                     }
                  }
                  // A null argument would throw a NullPointerException on getClass() here.
                  argsText = new StringBuffer().append(argsText).append(" ")
                        .append(i).append(": [").append(
                              arg.getClass().getName()).append("] = ").append(
                              arg).toString();
               }
            }

            throw new CreateException("2601", new Object[]
            {
                  this.getClass().getName(),
                  argsText
            });

         }

         // The new instance inherits this class's qualified names and package, and records this
         // object as its instantiator, so get___ListOfInstantiators can walk back to it.
         if (instance instanceof IMMRObject)
         {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
         }
         // The instance is tracked locally before the repository insert; if insertM1 throws,
         // refAllOfClass still reports it.
         ___refInstances.add(instance);

         // transfer the instance to the repository
         List l = new LinkedList();
         l.add(instance);
         ___repository.insertM1(l);
         return (RefObject) instance;
      }
   }

   /**
    * Return all instances of type Union and its subtypes.
    * <p>
    * Implemented by generator RefClassFunction
    */
   public java.util.Collection refAllOfType()
   {

      {
         LinkedList l = new LinkedList();

         RefPackage root = ___repository.getTopLevelPackageM1();
         MofClassImpl mo = (MofClassImpl) refMetaObject();
         // The subtype collection is extended in place with the type itself, so instances of Union
         // are included as well as those of every subtype.
         java.util.Collection col = mo.allSubtypes();
         col.add(mo);
         for (Iterator iter = col.iterator(); iter.hasNext();)
         {
            ModelElement ge = (ModelElement) iter.next();

            // Assumes every subtype has a class proxy under the M1 top-level package; a missing
            // one gives a null rc and a NullPointerException.
            RefClass rc = root.refClass(Utilities
                  .getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
            {
               l.addAll(c);
            }
         }
         return Collections.unmodifiableCollection(l);
      }
   }

   /**
    * Get all instances of this type.
    * <p>
    * Implemented by generator RefClassFunction
    */
   public java.util.Collection refAllOfClass()
   {

      {
         // A read-only view over the live list, so later creations and deletions show through it.
         return Collections.unmodifiableCollection(___refInstances);
      }
   }

   /**
    * Create a new struct with an RefObject and initialize with given parameters.
    * <p>
    * Implemented by generator RefObjectFunctions
    */
   public javax.jmi.reflect.RefStruct refCreateStruct(
         javax.jmi.reflect.RefObject struct, java.util.List params)
         throws javax.jmi.reflect.TypeMismatchException
   {

      {
         if (struct instanceof javax.jmi.model.Classifier)
         {
            return refCreateStruct(((javax.jmi.model.Classifier) struct)
                  .getName(), params);
         }

         throw new javax.jmi.reflect.InvalidCallException(struct, null,
               "refCreateStruct()");

      }
   }

   /**
    * Create a new struct with an String and initialize with given parameters.
    * <p>
    * Implemented by generator RefPackageFunctions
    */
   public javax.jmi.reflect.RefStruct refCreateStruct(
         java.lang.String structName, java.util.List params)
         throws javax.jmi.reflect.TypeMismatchException
   {

      {
         String sn = structName;
         // A dot after the first character is taken as an already qualified name; otherwise the
         // name is prefixed with this class's qualified name, e.g. "S" becomes
         // "<qualifiedName>.S".
         if (structName.indexOf('.') > 0)
         {
            // the structName seems to be qualified.
            sn = structName;
         }
         else
         {
            sn = new StringBuffer().append(___qualifiedName).append('.')
                  .append(structName).toString();
         }
         return ___repository.refCreateStructM1(sn, params);
      }
   }

   /**
    * Create new Enumeration with type given by ModelElement.
    * <p>
    * Implemented by generator RefPackageFunctions
    */
   public javax.jmi.reflect.RefEnum refGetEnum(
         javax.jmi.reflect.RefObject enumeration, java.lang.String literal_name)
   {

      {
         if (enumeration instanceof EnumerationType)
         {
            String enumName = ((EnumerationType) enumeration).getName();
            return refGetEnum(enumName, literal_name);
         }

         // A null enumeration that is not an EnumerationType throws a NullPointerException here.
         final RefObject metaObject = enumeration.refMetaObject();
         if (metaObject != null && metaObject instanceof ModelElement)
         {
            String nameEnum = ((ModelElement) metaObject).getName();
            return refGetEnum(nameEnum, literal_name);
         }

         return null;
      }
   }

   /**
    * Create new Enumeration of type given by String.
    * <p>
    * Implemented by generator RefPackageFunctions
    */
   public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName,
         java.lang.String literal_name)
   {

      {
         // Every call registers a new enum object in the repository; nothing is reused between
         // calls.
         RefEnumImpl impl = new RefEnumImpl(
               new StringBuffer().append(___qualifiedName).append(".").append(
                     enumName).toString(), literal_name);

         if (impl != null)
         {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
         }
         return impl;
      }
   }

   /**
    * Return the associations container of this (none).
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public AssociationsContainer get___AssociationsContainer()
   {

      {
         return null;
      }
   }

   /** Return the outermost package of this */
   // C Get outermost Package.
   public RefPackage refOutermostPackage()
   {
      // With no immediate package (or only the M1 root) the repository's M1 top-level package is
      // returned.
      RefPackage rp = refImmediatePackage();
      if (rp == null)
      {
         return ___repository.getTopLevelPackageM1();
      }

      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp)
            .get___QualifiedName()))
      {
         return ___repository.getTopLevelPackageM1();
      }

      // rp is non-null here; the equals check stops the recursion when the package is this object
      // itself.
      if (rp != null && !rp.equals(this))
      {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
         {
            rp = rp_;
         }
      }
      return rp;
   }

   /**
    * Return the immediate package of this
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public RefPackage refImmediatePackage()
   {

      {
         // The M1 root package is never reported as an immediate package; null is returned
         // instead.
         if (___immediatePackage != null)
         {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
                  .get___QualifiedName()))
            {
               return null;
            }
            else
            {
               // ok is immediate Package - do nothing
            }
         }
         else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage
                  .compareTo("MOF_PACKAGE_M1_ROOT") != 0)
         {
            ___immediatePackage = (___repository
                  .getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
         }
         return ___immediatePackage;
      }
   }

   /**
    * Return the Mof id of this object
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public java.lang.String refMofId()
   {

      {
         return ___mofId;
      }
   }

   /**
    * Return the metaobject of this object
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public RefObject refMetaObject()
   {

      {
         // The metaobject is looked up in the repository on every call rather than cached.
         return (RefObject) ___repository
               .selectM2ByName(
                     "org.omg.cwm.foundation.DataTypes.Union",
                     false);
      }
   }

   /**
    * Verify the constraints of this object
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify)
   {

      {
         Verifyer v = Verifyer.createVerifyer();

         return v.refVerifyConstraints(this, deepVerify);
      }
   }

   /**
    * Returns the repository this element belongs to.
    */
   public IRepository get___Repository()
   {
      return ___repository;
   }

   /** set the repository for this element */
   public void set___Repository(IRepository repository)
   {
      this.___repository = repository;
   }

   /**
    * Implement equals(). The comparison is performed on the object's MofId.
    * Therefore other has to be either of type String or of type RefBaseObject.
    */
   public boolean equals(Object other)
   {
      // Objects are equal when they share a MofId, and a bare MofId string also counts as equal,
      // so equality is not symmetric with String. A null ___mofId (default constructor) throws
      // here and in hashCode.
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

   /**
    * Implement hashcode(). This is implemented as the hashcode of the underlying
    * object's MofId.
    */
   public int hashCode()
   {
      return ___mofId.hashCode();
   }

   /** Is 'this' changed ? */
   public boolean is___Changed()
   {
      return (___state == StateEnum.STATE_CHANGED);
   }

   /** Is 'this' new ? */
   public boolean is___New()
   {
      return (___state == StateEnum.STATE_NEW);
   }

   /** Return the current state */
   public StateEnum get___State()
   {
      return ___state;
   }

   /** Set the current state to <code>state</code> */
   public void set___State(StateEnum state)
   {
      // StateEnum.changeState decides the resulting state from the current and requested ones, so
      // the stored value may differ from the argument.
      ___state = StateEnum.changeState(___state, state);
   }

   /** Get the version of the generator */
   public String get___GeneratorVersion()
   {
      return ___generatorVersion;
   }

   /** Set the date of creation to <code>createdAt</code> */
   public void set___CreatedAt(String createdAt)
   {
      this.___createdAt = createdAt;
   }

   /** Get the date of creation of 'this' */
   public String get___CreatedAt()
   {
      return ___createdAt;
   }

   /** Set the principal which created 'this' */
   public void set___CreatedBy(String createdBy)
   {
      this.___createdBy = createdBy;
   }

   /** Get the principal which created 'this' */
   public String get___CreatedBy()
   {
      return ___createdBy;
   }

   /** set the date when 'this' was last changed */
   public void set___LastChangedAt(String lastChangedAt)
   {
      this.___lastChangedAt = lastChangedAt;
   }

   /** get the date when 'this' was last changed */
   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }

   /** set the principal who last changed 'this' */
   public void set___LastChangedBy(String lastChangedBy)
   {
      this.___lastChangedBy = lastChangedBy;
   }

   /** get the principal who last changed 'this' */
   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }

   /** Set the release of 'this' */
   public void set___Release(String release)
   {
      this.___release = release;
   }

   /** Get the release of 'this' */
   public String get___Release()
   {
      return ___release;
   }

   /** Set the deprecation flag of 'this' */
   public void set___Deprecated(int deprecated)
   {
      this.___deprecated = deprecated;
   }

   /** Was 'this' deprecated ? */
   public int get___Deprecated()
   {
      return ___deprecated;
   }

   /** Set the immediate composite to <code>feature</code> */
   public void set___ImmediateComposite(RefFeatured feature)
   {
      ___composite = feature;
   }

   /**
    * Copy content from o to this
    * 
    * <p>
    * Implemented by generator RefObjectVisitor
    */
   public void ___copy(IMMRObject o)
   {

      {
         // copy the attributes from the implementation object
         this.___mofId = o.get___MofId();
         this.___repository = o.get___Repository();
         this.___qualifiedName = o.get___QualifiedName();
         this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
         this.___immediatePackage = o.get___ImmediatePackage();
         // The composite is reset, not copied, so the copy is not placed in the source's
         // container.
         this.___composite = null;
         this.___createdAt = o.get___CreatedAt();
         this.___createdBy = o.get___CreatedBy();
         this.___lastChangedAt = o.get___LastChangedAt();
         this.___lastChangedBy = o.get___LastChangedBy();
         this.___release = o.get___Release();
         this.___deprecated = o.get___Deprecated();

         if (o instanceof Union)
         {
         }
      }
   }

   /** Return the Mof id of 'this' */
   public String get___MofId()
   {
      return ___mofId;
   }

   /** Set the Mof id of 'this' to <code>mofId</code> */
   public void set___MofId(String mofId)
   {
      this.___mofId = mofId;
   }

   /**
    * Implement the corresponding method from interface <code>IMMRObject</code>
    * for the object class [UnionClassImpl].
    */
   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }

   /**
    * Implement the corresponding method from interface <code>IMMRObject</code>
    * for the object class [UnionClassImpl].
    */
   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * Get the immediate package of 'this'.
    */
   public RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }

   /**
    * Implement the corresponding method from interface <code>IMMRObject</code>
    * for the object class [UnionClassImpl].
    */
   public void set___QualifiedName(String qualifiedName)
   {
      ___qualifiedName = qualifiedName;
   }

   /**
    * Implement the corresponding method from interface <code>IMMRObject</code>
    * for the object class [UnionClassImpl].
    */
   public void set___QualifiedNameImmediatePackage(
         String qualifiedNameImmediatePackage)
   {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * Set the immediate package of 'this' to <code>immediatePackage</code>.
    * The M1 root package is stored as <code>null</code>.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage)
   {
      // The M1 root is stored as null, matching refImmediatePackage, which never returns the root.
      if (immediatePackage != null && ((IMMRObject) immediatePackage)
            .get___QualifiedName().equals(
                  "MOF_PACKAGE_M1_ROOT"))
      {
         ___immediatePackage = null;
      }
      else
      {
         ___immediatePackage = immediatePackage;
      }
   }

   /** Get a list of the instantiators of 'this'. */
   public List get___ListOfInstantiators()
   {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      IMMRObject parent_;

      // The result runs from the outermost creator first to the direct instantiator last. A cycle
      // in the instantiator chain would loop forever.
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
         parent_ = parent.get___Instantiator();
         parent = parent_;
      }

      return list;
   }

   /** Get the instance which was used to create 'this'. */
   public IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }

   /**
    * Set the instance which created 'this' to instantiator.
    */
   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }

   /**
    * Delete the given instance in the repository.
    */
   public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
   {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);
      // The repository delete runs first; if it throws, the local list still holds the instance.
      ___refInstances.remove(rbo);
   }

   /**
    * Deletes the instances from the repository.
    */
   public void deleteInstances()
   {
      // The unmodifiable view is passed before the list is cleared, so deleteM1 has to finish
      // using it before clear() empties it.
      ___repository.deleteM1(refAllOfClass());
      this.___refInstances.clear();
   }
}

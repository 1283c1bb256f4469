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

/**
  * 
  *  use this class to instantiate new M1s of type SqlsimpleType
  * 
  */
@SuppressWarnings("unchecked")
public class SqlsimpleTypeClassImpl
   implements Serializable, IMMRObject, IRefClass, SqlsimpleTypeClass
{
   static final long serialVersionUID = -678284130L;
   static Class refBaseObjectClass;

   /**
    * The logging location is keyed on the RefBaseObject class, which is loaded lazily through
    * classForName. A missing class therefore fails class initialization with NoClassDefFoundError.
    */
   protected static final Location ___location =
      Utilities.getUtilities()
               .getLocation(
                  (refBaseObjectClass == null) ? (refBaseObjectClass =
                                                 classForName(
                                                    "javax.jmi.reflect.RefBaseObject"))
                                               : (refBaseObjectClass));
   protected String ___mofId;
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
   protected transient RefPackage ___immediatePackage = null;
   protected transient List ___refInstances = new LinkedList();

   /**
    * Creates an empty instance without a repository.
    */
   public SqlsimpleTypeClassImpl()
   {
   }

   /**
    * Creates an instance bound to the given repository with a new MOF id.
    */
   public SqlsimpleTypeClassImpl(IRepository repository)
   {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   /**
    * Creates a new SqlsimpleType
    */
   public SqlsimpleType createSqlsimpleType()
   {
      return (SqlsimpleType)refCreateInstance(null);
   }

   /**
    * Creates a new SqlsimpleType that is initialized with the specified attributes.
    */
   public SqlsimpleType createSqlsimpleType(String name, VisibilityKind visibility,
                                            boolean isAbstract, Integer typeNumber,
                                            Integer characterMaximumLength,
                                            Integer characterOctetLength,
                                            Integer numericPrecision,
                                            Integer numericPrecisionRadix,
                                            Integer numericScale,
                                            Integer dateTimePrecision)
   {
      // The order of this list is a contract with correctConstructorArgs, which reads the values
      // by position. Name, visibility and isAbstract come first, and the seven SQL type attributes
      // follow in the order of the parameters.
      ArrayList ___list = new ArrayList(10);

      ___list.add(name);
      ___list.add(visibility);
      // The primitive flag is boxed here so that it can sit in the list. correctConstructorArgs
      // only has to fill in false when a caller of refCreateInstance passes a null in this slot.
      ___list.add(new Boolean(isAbstract));
      ___list.add(typeNumber);
      ___list.add(characterMaximumLength);
      ___list.add(characterOctetLength);
      ___list.add(numericPrecision);
      ___list.add(numericPrecisionRadix);
      ___list.add(numericScale);
      ___list.add(dateTimePrecision);

      return (SqlsimpleType)refCreateInstance(___list);
   }

   /**
    * 
    * @return boolean specifies, if class SqlsimpleTypeClass allows a singleton instances
    */
   @SuppressWarnings("unused")
   private boolean isSingleton()
   {
      return false;
   }

   /**
    * 
    * @return boolean specifies, if class SqlsimpleTypeClass is abstract
    */
   @SuppressWarnings("unused")
   private boolean isAbstract()
   {
      return false;
   }

   public String toString()
   {
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
               .append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * @return a reference to <li><i>SQLSimpleType</i> inherits defined M2 meta
    *         object "org.omg.cwm.resource.Relational.SQLSimpleType", identified by
    *         reference to its meta class.</li>
    */
   public RefObject refMetaObject()
   {
      return ___repository.selectM2ByName(
         "org.omg.cwm.resource.Relational.SQLSimpleType", false);
   }

   /**
    * @return a reference to the package in which SqlSimpleType declared
    */
   public RefPackage refImmediatePackage()
   {
      // A cached package that turns out to be the M1 root is reported as null, so callers never
      // see the root as an enclosing package. An uncached qualified name is resolved once against
      // the top-level M1 package and kept in the cache.
      if (___immediatePackage != null)
      {
         if ("MOF_PACKAGE_M1_ROOT".equals(
            ((IMMRObject)___immediatePackage).get___QualifiedName()))
         {
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null
               && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
         ___immediatePackage =
            ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
   }

   /**
    * @return a reference to the outermost package containing SqlSimpleType
    */
   public RefPackage refOutermostPackage()
   {
      // With no enclosing package the repository's M1 top-level package is outermost.
      RefPackage rp = refImmediatePackage();
      if (rp == null)
      {
         return ___repository.getTopLevelPackageM1();
      }
      else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      {
         return ___repository.getTopLevelPackageM1();
      }
      else if (rp != null && !rp.equals(this))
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
    * @return SqlSimpleType's MOF id
    */
   public String refMofId()
   {
      return ___mofId;
   }

   /**
    * Verifies the constraints of this object.
    *
    * @param deepVerify
    *            passed on to the verifier
    * @return collection of violated constraints
    */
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
      this.___repository = repository;
   }

   /**
    * Equality rests on the MOF id alone. A bare String holding the same id also counts as equal,
    * although String.equals will not return true in the other direction, so the relation is not
    * symmetric.
    */
   public boolean equals(Object other)
   {
      String otherMofId = null;

      if (other instanceof RefBaseObject)
      {
         otherMofId = ((RefBaseObject)other).refMofId();
      }
      else
      {
         if (other instanceof String)
         {
            otherMofId = (String)other;
         }
      }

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

   public void set___State(StateEnum state)
   {
      ___state = StateEnum.changeState(this.___state, state);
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

   public void ___copy(IMMRObject o)
   {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite link is always dropped and never copied. Only the identity, naming and audit
      // fields are taken from the source object.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();

      if (o instanceof SqlsimpleType)
      {
         // no SqlsimpleType properties to copy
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
      // The M1 root is stored as null, the same way refImmediatePackage hides it. A non-null
      // package whose qualified name is null raises NullPointerException here.
      if (immediatePackage != null
          && ((IMMRObject)immediatePackage).get___QualifiedName().equals(
             "MOF_PACKAGE_M1_ROOT"))
      {
         this.___immediatePackage = null;
      }
      else
      {
         this.___immediatePackage = immediatePackage;
      }
   }

   /**
    * Get a list of all instances from which this object got instantiated recursively
    */
   public List get___ListOfInstantiators()
   {
      ArrayList list = new ArrayList(1);

      // The chain is walked from the nearest instantiator outward, and each later one is inserted
      // at index 0. The result therefore runs from the outermost instantiator down to the direct
      // one. For a chain A to B to this object, the list is [A, B]. A cycle in the chain would
      // loop forever.
      for (IMMRObject parent = this.get___Instantiator(); parent != null; parent =
         parent.get___Instantiator())
      {
         if (list.size() == 0)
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
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations()
   {
      return true;
   }

   /**
    * Delegates to the name-based variant when the feature is a ModelElement.
    *
    * @param feature
    *            A ModelElement object of <code>org.omg.cwm.core.ModelElement</code>
    * @param value
    *            A Object
    */
   public void refSetValue(RefObject feature, Object value)
   {
      if (feature != null && (feature instanceof ModelElement))
      {
         refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   /**
    * Not supported on this class; always throws.
    *
    * @param featureName
    *            the feature name
    * @param value
    *            A Object
    */
   public void refSetValue(String featureName, Object value)
   {
      // Either a name is specified or it is an invalid argument
      if (featureName == null)
      {
         throw new InvalidNameException(featureName);
      }

      // Either a feature with the specified name doesn't exist or
      // the value object is of an invalid type.
      throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   /**
    * Delegates to the name-based variant when the feature is a ModelElement.
    *
    * @param feature
    *            A Object of <code>javax.jmi.reflect.RefObject</code>
    * @return A Object, or null if the feature is no ModelElement
    */
   public Object refGetValue(RefObject feature)
   {
      if (feature instanceof ModelElement)
      {
         return refGetValue(((ModelElement)feature).getName());
      }

      return null;
   }

   /**
    * Not supported on this class; always throws.
    *
    * @param featureName
    *            A String
    * @return A Object
    */
   public Object refGetValue(String featureName)
   {

      // Either a name is specified or it is an invalid argument
      if (featureName == null)
      {
         throw new InvalidNameException(featureName);
      }

      // A property is either a feature or a component.
      // If it is none of that, then it is an invalid property.
      throw new InvalidCallException(featureName, null, "refGetValue");
   }

   /**
    * No operations are supported; always returns null.
    *
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args)
      throws RefException
   {

      return null;
   }

   /**
    * No operations are supported; always returns null.
    *
    */
   public Object refInvokeOperation(String requestedOperation, List args)
      throws RefException
   {

      return null;
   }

   /**
    * Copies the constructor arguments, replacing a null isAbstract value with false.
    *
    * @param args
    *            List of constructor values, or null
    * @return A List with possibly corrected values, or null
    */
   private List correctConstructorArgs(List args)
   {
      // Null arguments pass through unchanged, which is the path taken by the no-argument create
      // method. A shorter list yields a shorter copy, and entries past the tenth are dropped.
      if (args == null)
      {
         return null;
      }

      LinkedList list = new LinkedList();

      Object o = null;

      Iterator i = args.iterator();

      if (i.hasNext())
      {
         // Name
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
         // Visibility
         list.add(i.next());
      }

      // Only isAbstract gets a default value. A null in any other position is copied as null.
      if (i.hasNext())
      {
         // IsAbstract
         o = i.next();

         if (o == null)
         {
            list.add(new Boolean(false));
         }
         else
         {
            list.add(o);
         }
      }

      if (i.hasNext())
      {
         // TypeNumber
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // CharacterMaximumLength
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // CharacterOctetLength
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // NumericPrecision
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // NumericPrecisionRadix
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // NumericScale
         list.add(i.next());
      }

      if (i.hasNext())
      {
         // DateTimePrecision
         list.add(i.next());
      }

      return list;
   }

   /**
    * Creates an object of class SqlsimpleType
    *
    * @param args
    *            A List of attribute values, or null
    * @return A RefObject of <code>javax.jmi.reflect.RefObject</code>
    */
   public RefObject refCreateInstance(List args)
   {
      // Neither guard can fire in practice, because isAbstract and isSingleton both return false.
      // They are kept so that a change to either flag takes effect here.
      if (isAbstract())
      {
         throw new InvalidCallException(null, null, "Abstract class");
      }
      if (isSingleton() && this.___refInstances.size() > 0)
      {
         throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }

      RefObject o = null;

      try
      {
         List list = correctConstructorArgs(args);

         o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(
            ___repository, this, list);

         // When the instantiator yields nothing, a generic MMRObject is built from the uncorrected
         // args, so a null isAbstract is not defaulted on this path.
         if (o == null)
         {
            o = new MMRObject(___repository, args);
         }
      }
      catch (TypeMismatchException tme)
      {
         // A type mismatch is rethrown unchanged. Every other failure is wrapped in
         // CreateException with code 2601.
         throw tme;
      }
      catch (Exception e)
      {
         throw new CreateException("2601",
            new Object[] { getClass().getName(), e.toString() });
      }

      // The check only matters if the MMRObject constructor could return null. The dump below
      // truncates each non-empty String argument to 30 characters followed by " ... ". A null
      // argument in the list would throw NullPointerException at arg.getClass().
      if (o == null)
      {
         String stra = "";

         if (args != null)
         {
            int i = 0;
            for (Iterator iter = args.iterator(); iter.hasNext(); i++)
            {
               Object arg = iter.next();
               if (arg != null && arg instanceof String)
               {
                  // truncate output to 30 chars
                  int len = ((String)arg).length();

                  if (len > 30)
                  {
                     len = 30;
                  }
                  if (len > 0)
                  {
                     arg =
                        new StringBuffer().append(((String)arg).substring(0, len))
                                 .append(" ... ").toString();
                  }
               }
               stra =
                  new StringBuffer().append(stra).append(" ").append(i).append(": [")
                           .append(arg.getClass().getName()).append("] = ").append(arg)
                           .toString();

            }
         }

         throw new CreateException("2601",
            new Object[] { getClass().getName(), stra });
      }

      // The new object inherits this class's qualified names, package and instantiator link, which
      // get___ListOfInstantiators relies on.
      if (o instanceof IMMRObject)
      {
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
      }

      // The new instance is tracked locally before the repository insert. If insertM1 throws, the
      // list still holds it.
      ___refInstances.add(o);

      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);

      return o;
   }

   /**
    * all instances of the type need to be returned, including all children
    *
    * @return A Collection
    */
   public Collection refAllOfType()
   {
      LinkedList l = new LinkedList();
      RefPackage root = ___repository.getTopLevelPackageM1();

      // allSubtypes is assumed to return a mutable collection, because this object's own meta
      // class is added to it.
      MofClassImpl mo = (MofClassImpl)refMetaObject();

      Collection col = mo.allSubtypes();

      col.add(mo);

      for (Iterator iter = col.iterator(); iter.hasNext();)
      {
         ModelElement ge = (ModelElement)iter.next();

         RefClass rc =
            root.refClass(Utilities.getUtilities().encodeQualifiedName(
               ge.getQualifiedName()));

         Collection c = rc.refAllOfClass();

         if (c != null)
         {
            l.addAll(c);
         }
      }

      return Collections.unmodifiableCollection(l);
   }

   /**
    * all instances of exactly this type need to be returned, no children
    *
    * @return A Collection of <code>javax.jmi.reflect.RefObject</code>
    */
   public Collection refAllOfClass()
   {
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    * create a struct-type instance
    *
    * @param struct
    *            A RefObject of <code>javax.jmi.reflect.RefObject</code>
    * @param params
    *            A List of Object
    * @return A RefStruct of <code>javax.jmi.reflect.RefStruct</code>
    * @throws TypeMismatchException
    */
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
    * create a struct-type instance
    *
    * @param structName
    *            A String
    * @param params
    *            A List of Object
    * @return A RefStruct of <code>javax.jmi.reflect.RefStruct</code>
    * @throws TypeMismatchException
    */
   public RefStruct refCreateStruct(String structName, List params)
      throws TypeMismatchException
   {
      String sn = structName;

      // A dot anywhere after the first character marks the name as already qualified. For example,
      // "a.B" is used as given, while "B" becomes "<qualifiedName>.B".
      if (structName.indexOf('.') > 0)
      {
         sn = structName;
      }
      else
      {
         // construct a full qualified name
         sn = new StringBuffer().append(this.___qualifiedName).append('.')
                  .append(structName).toString();
      }

      return ___repository.refCreateStructM1(sn, params);
   }

   /**
    * create an enum-type instance
    *
    * @param object
    *            A RefObject of <code>javax.jmi.reflect.RefObject</code>
    * @param name
    *            A String
    * @return A RefEnum of <code>javax.jmi.reflect.RefEnum</code>
    */
   public RefEnum refGetEnum(RefObject object, String name)
   {
      if (object instanceof EnumerationType)
      {
         return refGetEnum(((EnumerationType)object).getName(), name);
      }

      // If the object is neither an EnumerationType nor described by a named meta object, null is
      // returned. A null object throws NullPointerException here.
      RefObject mo = object.refMetaObject();

      if (mo != null && mo instanceof ModelElement)
      {
         String nameEnum = ((ModelElement)mo).getName();

         return refGetEnum(nameEnum, name);
      }

      return null;
   }

   /**
    * create an enum-type instance
    *
    * @param enumName
    *            A String
    * @param name
    *            A String
    * @return A RefEnum of <code>javax.jmi.reflect.RefEnum</code>
    */
   public RefEnum refGetEnum(String enumName, String name)
   {
      // The enum name is always prefixed with this class's qualified name. Every call inserts a
      // new RefEnumImpl into the repository, even for an enum value that was requested before.
      RefEnumImpl impl =
         new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".")
                  .append(enumName).toString(), name);

      // The constructor never returns null, so this check always passes.
      if (impl != null)
      {
         List l = new LinkedList();

         l.add(impl);

         ___repository.insertM1(l);
      }

      return impl;
   }

   /**
    * Package internal method.
    */
   public AssociationsContainer get___AssociationsContainer()
   {
      return null;
   }

   /**
    * Delete this given instance
    */
   public void deleteInstance(RefBaseObject rbo)
   {
      // The repository delete happens first. If it throws, the instance stays in the local list.
      Collection objects = new ArrayList(1);

      objects.add(rbo);
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   /**
    * delete all instances
    */
   public void deleteInstances()
   {
      // The repository receives a live unmodifiable view of the instance list. The list is cleared
      // only after deleteM1 returns.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
   }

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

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

// -----------------------------------------------------
// M1 Implementation
// -----------------------------------------------------
public class ActivityExecutionClassImpl implements java.io.Serializable, IMMRObject, IRefClass, ActivityExecutionClass
  {
  // --------------------
  // MMRObject - members
  // --------------------
  static final long serialVersionUID = -1985390321;

  /*!
   *  Location instance used for tracing and logging services.
   */
  protected static final  Location    ___location = Utilities.getUtilities().getLocation( ActivityExecutionClassImpl.refBaseObjectClass == null ? ( ActivityExecutionClassImpl.refBaseObjectClass = ActivityExecutionClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) : ActivityExecutionClassImpl.refBaseObjectClass );

  /*!
   *  MOF ID of the instance.
   */
  protected  String    ___mofId;

  /*!
   *  State of the instance.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /*!
   *  Version of the MMR Generator.
   */
  protected final String ___generatorVersion = "1.1.1";

  /*!
   *  MDR Repository instance.
   */
  protected transient  IRepository     ___repository;

  /*!
   *  MDR meta object of the instance.
   */
  protected transient  RefObject       ___metaObject;

  /*!
   *  Immediate composite object of the instance.
   */
  protected transient  RefFeatured     ___composite = null;

  /*!
   *  Instantiator of this instance (can be empty).
   */
  protected transient IMMRObject      ___instantiator;

  /*!
   *  Creation date of this instance.
   */
  protected  String    ___createdAt;

  /*!
   *  User who created the instance.
   */
  protected  String    ___createdBy;

  /*!
   *  Last change date of this instance.
   */
  protected  String    ___lastChangedAt;

  /*!
   *  User who changed the instance.
   */
  protected  String    ___lastChangedBy;

  /*!
   *  Vendor release.
   */
  protected  String    ___release;

  /*!
   *  Level of Deprecation.
   */
  protected  int       ___deprecated;

  /*!
   *  qualified name of the instance.
   */
  protected  String    ___qualifiedName;

  /*!
   *  Qualified name of the immediate package.
   */
  protected  String    ___qualifiedNameImmediatePackage;

  /*!
   *  Immediate package.
   */
  protected transient   RefPackage      ___immediatePackage = null;

  /*!
   *  list of the reflective instances
   */
  protected transient List              ___refInstances = new LinkedList();

  /*!
   *  Cached class object of javax.jmi.reflect.RefBaseObject.
   */
  static Class refBaseObjectClass;

  // ------------------------------------------------
  // Constructors
  // ------------------------------------------------

  public ActivityExecutionClassImpl()
  {
  }

  /**
   * Creates a fresh MOF ID. The no-argument constructor leaves the ID and repository null until
   * set___MofId and set___Repository are called.
   */
  public ActivityExecutionClassImpl(IRepository aRepository)
  {
    // Set the Repository
    ___repository = aRepository;
    ___mofId = Repository.createMofId();
  }

  // ------------------------------------------------
  // RefClass:
  // ------------------------------------------------


  // --------------------
  // typed operation call
  // --------------------
    public ActivityExecution createActivityExecution () {
      return (ActivityExecution)this.refCreateInstance(null);
    }

    /**
     * The list order must match the order correctConstructorArgs reads: name, visibility,
     * startDate, endDate, inProgress, successful, status. Reordering these adds would assign
     * values to the wrong attributes.
     */
    public ActivityExecution createActivityExecution (java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String startDate, java.lang.String endDate, boolean inProgress, java.lang.Boolean successful, org.omg.cwm.objectmodel.core.Expression status) {
      ArrayList ___list = new ArrayList(7);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(startDate);
      ___list.add(endDate);
      // inProgress is a primitive, so it is boxed to take a place in the list; successful is
      // already a Boolean and may stay null.
      ___list.add(new Boolean(inProgress));
      ___list.add(successful);
      ___list.add(status);
      return (ActivityExecution)this.refCreateInstance(___list);
    }

  private boolean isSingleton()
  {
      return false;
  }

  private boolean isAbstract()
  {
      return false;
  }

  // ------------------------------------------------
  // Interface MofClass methods
  // ------------------------------------------------

  /*!
   *  Prints a string representation of the object.
   */
  public String toString()
  {
    return ___qualifiedName + "::" + ___mofId + " ("+ super.toString() +") ";
  }

  // ----------------------------------
  // M1Layer-specific methods
  // ----------------------------------

  /*!
   * Get the mof meta object of this instance.
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ActivityExecution", false);
  }

  /*!
   * Get the immediate package of this class (only for
   * reflective instances).
   */
  public RefPackage refImmediatePackage()
  {
    // "MOF_PACKAGE_M1_ROOT" is treated as no package: a cached root yields null, and the package
    // is looked up by its qualified name only when it is not the root. The result is cached for
    // later calls.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /*!
   * Get the outermost package of this class (only for
   * reflective instances).
   */
  public RefPackage refOutermostPackage()
  {
    // Without a package, or directly under the M1 root, the repository's M1 top-level package is
    // returned. Otherwise the search walks up, keeping the immediate package when the parent gives
    // null.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }
    else if ((rp != null) && (!(rp.equals(this))))
    {
      RefPackage outermost = rp.refOutermostPackage();
      if (outermost != null)
      {
        rp = outermost;
      }
    }
    return rp;
  }


  // ************************************
  // RefObject: Identity of MDRObject
  // ************************************

  /*!
   *  Returns the MofId of this MofObject
   */
  public String refMofId()
  {
    return ___mofId;
  }


  // ************************************
  // RefObject: Constraints of MDRObject
  // ************************************

  /*!
   *  Returns a collection of errors. if deepVerify==true the
   *  errors are from own and contained objects
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  // ----------------------------------
  // IRepository methods
  // ----------------------------------

  /*!
   * get the repository related to this object
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * set the repository related to this object
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  // ************************************
  // RefObject: Life cycle of MMRObject
  // ************************************

  /*!
   * mofId based
   */
  public boolean equals(Object other)
  {
    // Equality uses the MOF ID only and also accepts a plain String ID, so the relation is not
    // symmetric with String.equals. It throws NullPointerException if ___mofId was never set, as
    // with the no-argument constructor.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  /*!
   * mofId based
   */
  public int hashCode()
  {
    // Kept consistent with equals by hashing only the MOF ID.
    return ___mofId.hashCode();
  }

  // ************************************
  // MofMetaModel: state
  // ************************************

  /*!
   * is the instance is in state "CHANGED".
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /*!
   * is the instance is in state "NEW".
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  /*!
   * get the state of the instance.
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /*!
   * change state according to the "rules".
   */
  public void set___State(StateEnum state)
  {
    // StateEnum.changeState decides the resulting state from the current and requested states, so
    // the requested state is not always stored as given.
    ___state = StateEnum.changeState(___state, state);
  }

  /*!
   * Get the version of the MMR Generator.
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  // ************************************
  // MofMetaModel: audit data
  // ************************************

  /*!
   * set the datetime of the creation of this instance.
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /*!
   * get the datetime of the creation of this instance.
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /*!
   * set the user of the creation of this instance.
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /*!
   * get the user of the creation of this instance.
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /*!
   * set the datetime of the last modification.
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /*!
   * get the datetime of the last modification.
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /*!
   * set the user of the last modification of this instance.
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /*!
   * get the user of the last modification of this instance.
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /*!
   * set the release of this instance.
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /*!
   * get the release of this instance.
   */
  public String get___Release()
  {
    return ___release;
  }

  /*!
   * set level of Deprecation.
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /*!
   * get level of Deprecation.
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * Set the container for the immediate composite object.
   *
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }




  // ************************************
  // RefObject: Factory for MDRObject
  // ************************************

  /*!
   * copy the complete state of an instance.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset rather than copied, so a copy starts with no containing object.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof ActivityExecution)
    {
    }
  }

  // --------------------------------
  // Direct set
  // --------------------------------

  /*!
   * get the mofId of the instance
   *
   */
  public String get___MofId()
  {
    return ___mofId;
  }

  /*!
   * Set the ___mofId of the instance.
   */
  public void set___MofId(String mofId)
  {
  ___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /*!
   * Get qualified name of immediate package of this class.
   * Only for reflective instances.
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /*!
   * Get immediate package of this class.
   * Only for reflective instances. Better to use
   * refImmediatePackage() , because will always be filled in first call.
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }


  /*!
   * set the qualifiedName of the instance
   *
   */
  public void set___QualifiedName(String qualifiedName)
  {
  ___qualifiedName = qualifiedName;
  }

  /*!
   * set the qualified name of the immediate package of this class.
   * Only for reflective instances.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /*!
   * set the immediate package of this class.
   * Only for reflective instances.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root is stored as null so that refImmediatePackage treats it as no package.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * get the chain of instantiators of this class, outermost first.
   */
  public List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward from the nearest one. Each parent is inserted at the
    // front, so the outermost comes first: with chain C, B, A the result is [A, B, C].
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

  /**
   * get the nearest instantiator of this class.
   */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * set the nearest instantiator of this class.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * Whether methodcalls throw constraint violation exceptions for invalid calls.
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /*!
   * Sets the value of the feature with its typed mof equi.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    if ((feature != null) && (feature instanceof ModelElement))
    {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /*!
   * Sets the value of the feature with its name.
   */
  public void refSetValue(String featureName, Object value)
  {
    // This class has no settable features, so every non-null name is rejected with
    // InvalidCallException.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /*!
   * Gets the value of the feature with its typed mof equi.
   */
  public Object refGetValue(RefObject feature)
  {
    if (feature instanceof ModelElement)
    {
      return this.refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /*!
   * Gets the value of the feature with its name.
   */
  public Object refGetValue(String featureName)
  {
    // As with refSetValue, no feature is readable, so every non-null name throws.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }


  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /*!
   * Invoke operation withstring name.
   */
  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /*!
   * Corrects the construction parameter for this M1 class.
   */
  private List correctConstructorArgs(List args)
  {
    if (args == null)
    {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext())
    {
      // name
      o = i.next();
      if (o == null)
      {
        list.add(null);
      }
      else
      {
        list.add(o);
      }

      // visibility
      if (i.hasNext())
      {
        list.add(i.next());
      }

      // startDate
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

      // endDate
      if (i.hasNext())
      {
        list.add(i.next());
      }

      // inProgress
      if (i.hasNext())
      {
        // attribute needs a value for default assignment, therefore not empty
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

      // successful
      if (i.hasNext())
      {
        list.add(i.next());
      }
      // status
      if (i.hasNext())
      {
        list.add(i.next());
      }
    }
    return list;
  }

  /*!
   * Create an instance of the class
   * @param List list of parameters.
   */
  public RefObject refCreateInstance(List args)
  {
    if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class");
    if (isSingleton() && (___refInstances.size() > 0)) throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    RefObject o = null;
    Object instance = null;
    try
    {
      List list = correctConstructorArgs(args);
      // The instantiator and the MMRObject fallback below both get the corrected list, so a null
      // inProgress gets its default in either case.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (instance == null)
      {
        instance = new MMRObject(___repository, list);
      }
    }
    catch (TypeMismatchException tme)
    {
      // TypeMismatchException is rethrown as is so callers see the typed argument error; any other
      // failure is wrapped as CreateException "2601" with this class name and the exception text.
      throw tme;
    }
    catch (Exception e)
    {

      throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
    }
    // Builds a readable argument listing for the error, such as " 0: [java.lang.String] =
    // ActivityA ... ". Strings are cut to 30 characters and get " ... " appended even when
    // shorter; empty strings are left unchanged.
    if (instance == null)
    {
      String stra = "";
      if (args != null)
      {
        int i = 0;
        for (Iterator iter=args.iterator(); iter.hasNext();)
        {
          Object arg = iter.next();
          if ((arg!=null) && (arg instanceof String))
          {
            int len = ((String)arg).length();
            if (len > 30)
            {
              len = 30;
            }
            if (len >0)
            {
              arg = ((String)arg).substring(0,len) + " ... ";
            }
          }
          // arg.getClass() is called here without a null check, so a null argument would raise
          // NullPointerException while the message is being built.
          stra += " "+i+": ["+arg.getClass().getName()+"] = "+arg;
          i++;
        }
      }
      throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
    }
    // The instance inherits this class's qualified name and package, and this proxy becomes its
    // nearest instantiator, which get___ListOfInstantiators walks.
    if (instance instanceof IMMRObject)
    {
      ((IMMRObject)instance).set___Instantiator(this);
      // factory information
      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage((get___QualifiedNameImmediatePackage()));
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    ___refInstances.add(instance);
    List l = new LinkedList();
    l.add(instance);
    ___repository.insertM1(l);
    return (RefObject)instance;
  }

  /**
   * Returns all instances of this class and of its subtypes.
   */
   public Collection refAllOfType()
   {
     // The metaobject's subtypes plus the metaobject itself are resolved to class proxies through
     // the M1 root package by encoded qualified name, and each proxy's own instances are
     // collected.
     LinkedList l = new LinkedList();
     RefPackage root = ___repository.getTopLevelPackageM1();
     MofClassImpl mo = (MofClassImpl)refMetaObject();
     Collection col = mo.allSubtypes();
     // This adds to the collection returned by allSubtypes; the loop depends on that collection
     // accepting the addition.
     col.add(mo);
     for (Iterator iter=col.iterator(); iter.hasNext();)
     {
       ModelElement ge = (ModelElement)iter.next();
       RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
       Collection c = rc.refAllOfClass();
       if (c != null)
       {
         l.addAll(c);
       }
     }
     return Collections.unmodifiableCollection(l);
   }

    /**
     * Returns all instances created by this class.
     */
    public Collection refAllOfClass()
    {
      // A read-only view, not a copy, so later creations and deletions show through it.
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

    public RefStruct refCreateStruct(String structName, List params)
      throws TypeMismatchException
    {
      // A name containing a dot after its first character is taken as qualified; otherwise it is
      // prefixed with this class's qualified name, for example "Q" + "." + "S" gives "Q.S".
      String sn = structName ;
      if (structName.indexOf('.') > 0)
      {
        sn = structName;
      }
      else
      {
        sn = ___qualifiedName + '.' + structName;
      }
      return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name)
    {
      if (object instanceof EnumerationType)
      {
        return refGetEnum(((EnumerationType)object).getName(), name);
      }

      // Falls back to the object's metaobject name. A null object throws NullPointerException
      // here.
      RefObject mo = object.refMetaObject();
      if ((mo != null) && (mo instanceof ModelElement))
      {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
      return null;
    }

    public RefEnum refGetEnum(String enumName, String name)
    {
      // The enum name is qualified with this class's name, and each call inserts a new enum object
      // into the repository.
      RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
      if (impl != null)
      {
        List l = new LinkedList();
        l.add(impl);
        ___repository.insertM1(l);
      }
      return impl;
    }
// ************************************
  // RefObject: AssociationsContainer
  // ************************************

  /**
   * return the container for the associations.
   * @return AssociationsContainer the container.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  public void deleteInstance(RefBaseObject rbo)
  {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    // Removal relies on equals, which compares MOF IDs, so any object with the same ID matches.
    ___refInstances.remove(rbo);
  }

  /**
   * Remove all instances of this class.
   *
   */
  public void deleteInstances()
  {
    // Deletes from the repository first and only then clears the local list, because refAllOfClass
    // is a view of that same list.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
    // ---------------------------------------------------------
    // loads a class by name, rethrowing a missing class as NoClassDefFoundError
    // ---------------------------------------------------------
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        // A missing class is turned into an Error, so the static ___location initializer fails
        // class loading instead of leaving a checked exception to handle.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}

package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * An instance of this class can create instances of the corresponding mofclassifier.
 * <p>
 * refAllOfClass returns the instances created by this class proxy,
 * refAllOfType returns the instances of this mofclass and its subtypes.
 */
public class ElementClassImpl implements java.io.Serializable, IMMRObject, org.omg.cwm.resource.xml.ElementClass, com.sap.ip.mmr.m1layer.IRefClass
{
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
  static final long serialVersionUID = -1968741316L;
  
  // Standard set ---------------------------------------------------------------
  protected String ___mofId;
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  
  // MMR ----------------------------------------------------------------------
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient java.util.List ___refInstances = new java.util.LinkedList();
  //-----------------------------------------------------------------------------

  /**
   * Creates an empty instance.
   */
  public ElementClassImpl()
  {
  }

  /**
   * Creates an instance bound to the repository with a new mof identifier.
   * @param repository The repository
   */
  public ElementClassImpl(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Returns a new instance of type Element.
   */
  public Element createElement()
    {
    return (Element) refCreateInstance(null);
    }
  /**
   * Returns a new instance of type Element.
   */    public Element createElement( java.lang.String name,
          org.omg.cwm.objectmodel.core.VisibilityKind visibility)
    {
    java.util.ArrayList ___list = new java.util.ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (Element) refCreateInstance(___list);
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
    return new StringBuffer().append(___qualifiedName)
                             .append("::")
                             .append(___mofId)
                             .append(" (")
                             .append(super.toString())
                             .append(") ")
                             .toString();
  }

  /**
   * Retrieve the meta object.
   */
  public javax.jmi.reflect.RefObject refMetaObject() 
  {
    // The meta object is looked up by name on every call; the ___metaObject field is not consulted
    // or filled here.
    return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Element", false);
  }

  /**
   * Retrieve the immediate package.
   * @return The immediate package of the package hierarchy
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // The M1 root package is reported as null: a loaded package is checked by its qualified name,
    // an unloaded one by the stored name before any lookup.
    if (___immediatePackage != null)
    {
      // was loaded - test against this package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      // not loaded yet - test against qualified name
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        // Resolves the package lazily from the top-level M1 package and caches it, so later calls
        // skip the lookup.
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * Retrieve the outermost package.
   * @return Returns the outermost package
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no immediate package, or with the M1 root package as immediate package, the top-level
    // M1 package is returned.
    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    // Recurses upward through the package chain and keeps the immediate package when the outer
    // lookup yields null.
    if (rp != null && !rp.equals(this))
    {
      javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
        rp = outer;
    }
    return rp;
  }

  /**
   * Retrieve the mof identifier.
   * @return The mof identifier of the object
   */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Verify the constraints of the object.
   * @param deepVerify Passed on to the verifier
   * @return The collection of violations. If 'size' is 0, nothing is wrong.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) 
  {
    Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints((RefBaseObject) this, deepVerify);
  }

  //************************************************************************************
  // I M M R O b j e c t  Interface
  //************************************************************************************

  /**
   * Returns the repository.
   * @return com.sap.ip.mmr.IRepository
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Sets the repository.
   * @param repository The new Repository value
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;

  }

  /**
   * Returns true, if the mof identifiers are the same.
   * @param other a RefBaseObject or a mof identifier string
   * @return boolean
   */
  public boolean equals(Object other)
  {
    // Equality is by mof identifier only, and a plain String holding the identifier also compares
    // equal; any other type yields false.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    // Throws NullPointerException when this instance was built with the no-argument constructor
    // and no mof identifier was set yet.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Returns hashCode of mofid.
   * @return int
   */
  public int hashCode()
  {
    // Consistent with equals, which also uses only the mof identifier; a null identifier throws
    // here as well.
    return ___mofId.hashCode();
  }

  /**
   * Returns true, if the state is changed.
   * @return true if changed.
   */
  public boolean is___Changed()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }  

  /**
   * Returns true, if the state is new.
   * @return true if new.
   */
  public boolean is___New()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  /**
   * Returns the current state of this instance
   * @return com.sap.ip.mmr.StateEnum
   */
  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

  /**
   * Sets the current state of this instance, derived from the current and the requested state.
   * @param state The requested state
   */
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    // The new state is derived from the current and requested state, so the requested state may
    // not be what is stored.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Version of the class generator
   * @return java.lang.String
   */
  public String get___GeneratorVersion()
  {
    // Returns the literal rather than the field; both hold the same value and must be kept in
    // step.
    return "1.1.1";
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
  
  /**
   * Sets the immediate composite of this instance.
   */

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

 public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source)
 {
   ___mofId                             = source.get___MofId();
   ___repository                        = source.get___Repository();
   ___qualifiedName                     = source.get___QualifiedName();
   ___qualifiedNameImmediatePackage     = source.get___QualifiedNameImmediatePackage();
   ___immediatePackage                  = source.get___ImmediatePackage();
   // The composite is reset rather than copied, so a copy is never attached to the source's
   // composite.
   ___composite                         = null;
   ___createdAt                         = source.get___CreatedAt();
   ___createdBy                         = source.get___CreatedBy();
   ___lastChangedAt                     = source.get___LastChangedAt();
   ___lastChangedBy                     = source.get___LastChangedBy();
   ___release                           = source.get___Release();
   ___deprecated                        = source.get___Deprecated();
   if (source instanceof org.omg.cwm.resource.xml.Element)
   {
   }

 }

  //************************************************************************************
  // J M I  Interface
  //************************************************************************************


  public String get___MofId()
  {
    return ___mofId;
  }
  
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  /**
   * Get the qualified name. Used to select the mofclass from the mof model. (M2 entity)
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }
  
  /**
   * Get the qualified name of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }
  
  /**
   * Get the immediate package. Used to navigate to the package
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }
  
  /**
   * Set the qualified name. Used to select the mofclass from the mof model. (M2 entity)
   */
  public  void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }
  
  /**
   * Set the qualified name of the immediate package.
   */
  public  void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * Set the immediate package. The M1 root package is stored as null.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null so refImmediatePackage reports it as null; a package
    // whose qualified name is null throws here.
    if (immediatePackage != null 
        && ((IMMRObject) immediatePackage).get___QualifiedName()
                           .equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  
  /**
   * Returns the chain of instantiators, outermost first.
   * Returns an empty list if there is no instantiator.
   */
  public List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward; inserting each parent at the front leaves the outermost
    // one first, e.g. chain A <- B <- C read from C gives [A, B].
    java.util.ArrayList list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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

  /**
   * Get the instantiator object
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * Set the instantiator object
   * @param instantiator The instantiator object
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  // MMR ---------------------------------------------------------------------------

  //---------------------------------------------------------------------------------
  /**
   * Flag high level api errors.
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * Sets the field value.
   * @param feature The attribute
   * @param field   The value for this field
   */
  public void refSetValue(RefObject feature, Object field)
  {
    // Only model elements carry a name to resolve; any other feature object, or null, is ignored
    // without error.
    if (feature != null && feature instanceof ModelElement)
    {
      refSetValue(((ModelElement) feature).getName(), field);
    }
  }

  /**
   * Instance attribute.
   * @param featureName The name of the attribute
   * @param field The value for this field
   * @throws InvalidNameException feature name is null
   */
  public void refSetValue(String featureName, Object field)
  {
    // A null name gets InvalidNameException; every other name gets InvalidCallException, since
    // this proxy has no settable attributes.
    if (featureName == null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Instance attribute.
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature)
  {
    if (feature instanceof ModelElement)
    {
      return refGetValue (((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * Instance attribute.
   * @param featureName The name of the attribute
   */
  public Object refGetValue(String featureName)
  {
    // Same rule as refSetValue: null is an invalid name, every other name an invalid call.
    if (featureName == null)
      throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  


  /**
   * Invoke the operation on this object.
   * @param requestedOperation The operation
   * @param args The argument of the operation
   * @throws RefException Exception by calling the operation
   */
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws RefException
  {
    return null;
  }
  
  /**
   * Invoke the operation on this object.
   * @param requestedOperation The name of the operation
   * @param args The argument of the operation
   * @throws RefException Exception by calling the operation
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
  {
    return null;
  }

  /**
   * Copies the first two constructor arguments into a new list.
   * @param args Input argument ( could be null).
   */
  private List correctConstructorArgs(List args)
  {
    // Null stays null so the instantiator can tell "no arguments" from an empty list; at most the
    // first two arguments are kept, e.g. [name, visibility, x] becomes [name, visibility].
    if(args == null)
      return null;

    List list = new java.util.LinkedList();
    Object first = null;

    java.util.Iterator iterator = args.iterator();

    if (iterator.hasNext())
    {
      first = iterator.next();
      if (first == null)
      {
        list.add(null);
      }
      else
        list.add(first);
    }
    if (iterator.hasNext())
      list.add(iterator.next());

    return list;
  }

  /**
   * Create a new instance of this class and return it. PostCondition, parents are set.
   * @param args The list of arguments
   * @return javax.jmi.reflect.RefObject
   * @throws TypeMismatchException At least one argument does not match the declared type
   */
  public RefObject refCreateInstance(List args)
  {
    // Instantiate ----------------------------------------------------------
    if(isAbstract())
      throw new InvalidCallException(null, null, "Abstract class");

    // Never true here, as isSingleton always returns false; the check only takes effect if that
    // changes.
    if (isSingleton() && ___refInstances.size() > 0)
    {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    Object instance = null;

    try
    {
      List list = correctConstructorArgs(args);
      // Passes the trimmed arguments; the generic fallback below receives the original list
      // instead.
      instance = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (instance == null)
      {
        instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // Rethrown unchanged so a type error is not wrapped as a CreateException by the general
      // handler below.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
    }

    if (instance != null)
    {
      // The instance inherits this proxy's qualified names and package and records this proxy as
      // its instantiator, which refAllOfClass and get___ListOfInstantiators rely on.
      if (instance instanceof IMMRObject)
      {
        ((IMMRObject)instance).set___Instantiator(this);
        ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
      }
      // Tracked locally for refAllOfClass and also registered with the repository, one object per
      // insert call.
      ___refInstances.add(instance);
      java.util.List l = new java.util.LinkedList();
      l.add(instance);
      ___repository.insertM1(l);
    }
    else
    {
      // No instance created, report the constructor arguments.
      String stra = "";
      // Builds a readable argument list for the error; Strings longer than 30 characters are cut,
      // e.g. a 40-character name shows its first 30 followed by " ... ".
      if (args != null)
      {
        int index = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext())
        {
          Object arg = iter.next();
          if (arg != null && arg instanceof String)
          {
            int len = ((String) arg).length();
            if (len > 30)
              len = 30;
            if (len > 0)
              arg = new StringBuffer().append(((String) arg).substring(0, len))
                                  .append(" ... ").toString();
          }
          // A null argument throws NullPointerException at getClass before the CreateException can
          // be raised.
          stra = new StringBuffer().append(stra).append(" ")
                               .append(index).append(": [")
                               .append(arg.getClass().getName())
                               .append("] = ").append(arg).toString();
          ++index;
        }
      }
      throw new CreateException("2601", new Object[] {getClass().getName(), stra});
    }
	return (RefObject) instance;
  }

  /**
   * Returns all instances of this class and its sub classes.
   * @return unmodifiable collection of the instances
   */
public Collection refAllOfType() 
{
  LinkedList l = new LinkedList();
  RefPackage root = ___repository.getTopLevelPackageM1();
  MofClassImpl mo = (MofClassImpl) refMetaObject();
  // The proxy's own meta class is added to its subtypes, so every matching class proxy in the
  // top-level package contributes its instances.
  Collection col = mo.allSubtypes();
  col.add(mo);
  java.util.Iterator iter = col.iterator();
  while (iter.hasNext())
  {
    ModelElement modelElement = (ModelElement) iter.next();
    // Each class proxy is located by the encoded form of its qualified name under the M1 root
    // package.
    RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(modelElement.getQualifiedName()));
    Collection c = rc.refAllOfClass();
    if (c != null) 
      l.addAll(c);
  }
  return java.util.Collections.unmodifiableCollection(l);
}

  /**
   * Get all instances of a class.
   * @return java.util.Collection all instances of this class
   */
  public java.util.Collection refAllOfClass()
  {
    // Read-only view backed by the live list, so later creations and deletions show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  
  /**
    * Create a struct.
    * @param struct
    * @return javax.jmi.reflect.RefStruct
    * @param params java.util.List the parameters
    * @throws TypeMismatchException One or more parameters don't match type
    */    public javax.jmi.reflect.RefStruct refCreateStruct(   javax.jmi.reflect.RefObject struct, java.util.List params)        throws TypeMismatchException
    {
      if (struct instanceof javax.jmi.model.Classifier)
        return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
    * Create a struct.
    * @param structName
    * @return javax.jmi.reflect.RefStruct
    * @param params java.util.List the parameters
    * @throws TypeMismatchException One or more parameters don't match type
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(
      java.lang.String structName, 
      java.util.List params) throws TypeMismatchException
    {
      String sn = structName;
      // A name with a dot after the first character is taken as already qualified; otherwise this
      // class's qualified name is prefixed, e.g. "S" becomes "<qualifiedName>.S".
      if (structName.indexOf('.') > 0)
        sn = structName;
      else
        sn = new StringBuffer().append(___qualifiedName)
                               .append('.')
                               .append(structName).toString();
                               
      return ___repository.refCreateStructM1(sn, params);
    }

  /**
    * Get an enum value.
    * @return javax.jmi.reflect.RefEnum
    * @param param The enumeration type or an object whose meta object names the enumeration
    * @param structName The name of the enum literal
    */
    public javax.jmi.reflect.RefEnum refGetEnum(
      javax.jmi.reflect.RefObject param, 
      java.lang.String structName) 
    {
      if (param instanceof EnumerationType)
        return refGetEnum(((EnumerationType) param).getName(), structName);

      // Throws NullPointerException when param is null; returns null when the meta object is not a
      // model element.
      RefObject mo = param.refMetaObject();
      if (mo != null && mo instanceof ModelElement)
      {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, structName);
      }
      else
        return null;
    }

    /**
    * Get an enum value.
    * @return javax.jmi.reflect.RefEnum
    * @param param The name of the enumeration
    * @param structName The name of the enum literal
    */
    public javax.jmi.reflect.RefEnum refGetEnum(
      java.lang.String param, 
      java.lang.String structName) 
    {
      // The enumeration name is always qualified with this class's qualified name, and every call
      // registers a new enum object with the repository.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
                                                           .append(".")
                                                           .append(param)
                                                           .toString(), structName);
      if (impl != null)
      {        
        java.util.List l = new java.util.LinkedList();
        l.add(impl);
        ___repository.insertM1(l);
      }

      return impl;
        
    }
  /**
   * @return Returns the AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }
  
  //************************************************************************************
  // partial implementation
  //************************************************************************************
  
  public void deleteInstance(RefBaseObject rbo)
  {
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    // Deleted from the repository first, then dropped from the local list that refAllOfClass
    // exposes.
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    // Passes the live read-only view, and clears the list only after the repository delete has
    // returned.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
}

/*
 * Acts as the class proxy for MiningModelResult objects in a MOF/JMI repository. It creates,
 * tracks and deletes their instances. The create methods run through refCreateInstance, which
 * normalises the arguments, asks the Instantiator for an object and falls back to a generic
 * MMRObject. It then gives the object this proxy's naming and package data, keeps it in
 * ___refInstances and registers it through insertM1. Identity rests on the MOF id, so equals and
 * hashCode need ___mofId set first, either by the repository constructor, set___MofId or ___copy.
 * The reflective value and operation calls carry no features here: by-name get/set throw, and the
 * other calls return null.
 */
package org.omg.cwm.analysis.datamining;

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
 * Implements the generic reflective RefClass contract and the typed MiningModelResultClass
 * factory. Its own state is repository bookkeeping plus the list of instances it created.
 */
public class MiningModelResultClassImpl implements Serializable, IMMRObject, IRefClass, MiningModelResultClass
{
  static final long serialVersionUID = -2135223742L;

  /**
   * The RefBaseObject class is loaded once through loadClass and cached in refBaseObjectClass.
   * That static has no initializer, so the value stored here is not reset later in class
   * initialisation.
   */
  protected static final Location       ___location        = Utilities.getUtilities().getLocation(MiningModelResultClassImpl.refBaseObjectClass == null ? (MiningModelResultClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : MiningModelResultClassImpl.refBaseObjectClass);

  protected String                      ___mofId;
  /**
   * After deserialization every transient field is null, including ___state and ___refInstances.
   * Java does not rerun field initializers for a Serializable class, so the repository and these
   * fields need restoring before the object is used.
   */
  protected transient StateEnum         ___state           = StateEnum.STATE_NEW;
  protected final String                ___generatorVersion= "1.1.1";
  protected transient IRepository       ___repository;
  protected transient RefObject         ___metaObject;
  /**
   * Kept only by set___ImmediateComposite; ___copy resets it to null instead of copying it.
   */
  protected transient RefFeatured       ___composite       = null;
  protected transient IMMRObject        ___instantiator;
  protected String                      ___createdAt;
  protected String                      ___createdBy;
  protected String                      ___lastChangedAt;
  protected String                      ___lastChangedBy;
  protected String                      ___release;
  protected int                         ___deprecated;
  protected String                      ___qualifiedName;
  protected String                      ___qualifiedNameImmediatePackage;
  protected transient RefPackage        ___immediatePackage = null;
  /**
   * Holds the instances created here, in creation order. refAllOfClass exposes it read-only, and
   * deleteInstance and deleteInstances shrink it.
   */
  protected transient List              ___refInstances    = new LinkedList();

    
  /**
   * Leaves ___mofId and ___repository null. equals, hashCode and every repository call need them
   * set before use.
   */
  public MiningModelResultClassImpl()
  {
  }
  public MiningModelResultClassImpl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  /**
   * A null argument list reaches the Instantiator as null, because correctConstructorArgs passes
   * null through.
   */
  public MiningModelResult createMiningModelResult()
  {
    return (MiningModelResult)refCreateInstance(null);
  }

  

  /**
   * The position of each argument matters. correctConstructorArgs reads index 0 as the name and
   * index 2 as isAbstract, so the order here must stay name, visibility, isAbstract, type.
   */
  public MiningModelResult createMiningModelResult(String name, VisibilityKind visibility, boolean isAbstract, String type)
  {
  
    ArrayList ___list = new ArrayList(4);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));
    ___list.add(type);
    return (MiningModelResult)refCreateInstance(___list);
  }
 

  /**
   * Always false, so the singleton guard in refCreateInstance never throws AlreadyExistsException.
   */
  private boolean isSingleton()
  {
    return false;
  }
   
  /**
   * Always false, so refCreateInstance never rejects a call as abstract.
   */
  private boolean isAbstract()
  {
    return false;
  }
    
  /**
   * For example, qualified name "p.C" and id "X" give "p.C::X (" followed by Object's default
   * text, then ") ". The result ends in a space.
   */
  public String toString()
  {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
    
  public RefObject refMetaObject()
  {
    // Looks up the metaclass by a fixed M2 name on every call; refAllOfType casts the result to
    // MofClassImpl.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningModelResult", false);
  }
    
  /**
   * Resolves the package lazily. When nothing is cached, it looks the package up by its qualified
   * name unless that name is null or the M1 root. When the cached package is the M1 root, it
   * reports null. A failed lookup is not cached, so later calls try again.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else
    {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
  
  /**
   * With no enclosing package, or with the M1 root as the enclosing package, the repository's
   * top-level M1 package is returned.
   */
  public RefPackage refOutermostPackage(){
   RefPackage pkg = refImmediatePackage();
   if (pkg == null)
	     return ___repository.getTopLevelPackageM1();
   if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) pkg).get___QualifiedName()))
	     return ___repository.getTopLevelPackageM1();
   // Delegates to the package's own outermost lookup and keeps pkg when that returns null.
   if (pkg != null && !pkg.equals(this)){ 
	     RefPackage outermost = pkg.refOutermostPackage();
	     if (outermost != null)
	       pkg = outermost;
	   }
   return pkg;
  }
  
  public String refMofId()
  {
    return ___mofId;
  }
  /**
   * Constraint checking is delegated to a fresh Verifyer, and deepVerify is passed through
   * unchanged.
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
    ___repository = repository;
  }
  /**
   * Compares MOF ids. Another RefBaseObject is compared by its refMofId, and a bare String counts
   * as an id, so equals("X") is true when the id is "X". Any other type yields null and so false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }
  /**
   * Hashes the MOF id so that objects equal by id share a hash code.
   */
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
  /**
   * Stores whatever StateEnum.changeState derives from the current and the requested state, not
   * the argument itself.
   */
  public void set___State(StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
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
  /**
   * Copies identity, repository, naming, package and audit fields from o. The composite is cleared
   * rather than shared, and ___state and ___instantiator are left untouched.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null; 
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof MiningModelResult)
    {
    
    }
  }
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
    // Normalises the M1 root package to null. refImmediatePackage then tries to resolve the
    // package from ___qualifiedNameImmediatePackage instead.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  /**
   * Walks up the instantiator chain and inserts each further ancestor at the front, so the
   * outermost comes first. If this object's instantiator is A and A's is B, the result is [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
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
   * A null feature or one that is not a ModelElement is ignored without error. Any other feature
   * goes to the by-name form, which throws.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    if (feature != null && feature instanceof ModelElement)
    {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }
  /**
   * A null name raises InvalidNameException, and any other name raises InvalidCallException, since
   * no feature of this class proxy is settable.
   */
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
   
    throw new InvalidCallException(featureName, null,"refSetValue()");
  }
  /**
   * Returns null, rather than throwing, for a feature that is not a ModelElement.
   */
  public Object refGetValue(RefObject feature)
  {
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  public Object refGetValue(String featureName)
  {
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    
    throw new InvalidCallException(featureName, null,"refGetValue");
  }
  
  /**
   * Both forms return null for any operation and arguments.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
  {
    return null;
  }
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
  {
    return null;
  }
  /**
   * Copies at most the first four arguments into a new list and drops any extras. A null third
   * entry (isAbstract) becomes Boolean false. For example, [n, v, null, t, x] becomes [n, v,
   * false, t], and a shorter list yields a shorter result.
   */
  private List correctConstructorArgs(List args)
  {
    if (args == null)
      return null;

    List list = new LinkedList();

    // name
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext())
    {
      o = i.next();
      if (o == null)
        list.add(null);
      else
        list.add(o);
    }     

    if (i.hasNext())
      list.add(i.next());
     

    // isabstract
    if (i.hasNext())
    {
      o = i.next();
      if (o == null)
        list.add(new Boolean(false));
      else
        list.add(o);
    }

    if (i.hasNext())
      list.add(i.next());
     

    return list;
  }

  
  public RefObject refCreateInstance(List args)
  {
   if (isAbstract())
     throw new InvalidCallException(null, null, "Abstract class");
    
    if (isSingleton() && ___refInstances.size() > 0) 
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    
    
    RefObject o = null;
    Object instance;
    try
    {
       List list = correctConstructorArgs(args);
       // The Instantiator gets the corrected list. If it returns null, the generic MMRObject
       // fallback receives the original, uncorrected args.
       instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
       if (instance == null)
         instance= new MMRObject(___repository, args);
    } catch (TypeMismatchException tme)
    {
      // Type mismatches are rethrown unchanged so callers see the JMI exception. Any other failure
      // is wrapped in a CreateException that carries this class name and the cause text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
    }
    if (instance == null)
      {
      // Builds a diagnostic listing each argument's index, class and value. Strings are cut to 30
      // characters plus " ... ", so a 40-character name shows only its first 30.
      String stra = "";
      if (args != null)
      {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext(); ++i)
        {
          Object arg = iter.next();
          if (arg != null && arg instanceof String)
          {
            int len = ((String) arg).length();
            if (len > 30)
              len = 30;
            if (len > 0)
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
        }    
      }
      throw new CreateException("2601", new Object[] { this.getClass().getName(), stra});
    }
    
      // The new object takes this proxy's names and package, and this proxy becomes its
      // instantiator. Its get___ListOfInstantiators chain therefore ends here.
      if (instance instanceof IMMRObject)
    {
     ((IMMRObject)instance).set___Instantiator(this);
     ((IMMRObject)instance).set___QualifiedName(get___QualifiedName()); 
     ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
     ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    
    // The instance is tracked locally first and then registered with the repository in a
    // one-element list.
    ___refInstances.add(instance);
    
    List l = new LinkedList();
    l.add(instance);
    ___repository.insertM1(l);
    return (RefObject) instance;
  }
  
  /**
   * Collects the instances of the metaclass and of every subtype. Each subtype's RefClass is found
   * from the top-level M1 package by its encoded qualified name, and that class's refAllOfClass
   * results are appended.
   */
  public Collection refAllOfType()
   {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();

    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection	col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();)
    {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) 
        l.addAll(c);
    }    
    return Collections.unmodifiableCollection(l);
  }
  
/**
 * Returns a read-only but live view, so later creations and deletions show through it.
 */
public Collection refAllOfClass()
   {
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * A Classifier is resolved by its simple name; any other object raises InvalidCallException.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
  {
    if (struct instanceof Classifier)
      return refCreateStruct(((Classifier) struct).getName(), params);
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  /**
   * A name containing '.' after its first character is used as is. Any other name is prefixed with
   * this proxy's qualified name, so "S" under "p.C" becomes "p.C.S".
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
  {
    String sn = structName;
    if (structName.indexOf('.') > 0)
       sn = structName;
    else
       sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    return ___repository.refCreateStructM1(sn, params);
  }
  /**
   * Uses the EnumerationType's own name when given one. Otherwise it uses the name of the object's
   * metaobject, and it returns null when that metaobject is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name)
  {
    if (object instanceof EnumerationType)
    {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement)
    {
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  /**
   * Qualifies the enum name with this proxy's name, as in "p.C.E". Each call builds a new
   * RefEnumImpl and inserts it into the repository.
   */
  public RefEnum refGetEnum(String enumName, String name)
  {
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
    return null;
  }
  
  /**
   * Removes the object from the repository first, then from the local instance list.
   */
  public void deleteInstance(RefBaseObject rbo)
  {
    Collection objects = new ArrayList(1);
    objects.add(rbo);  
    ___repository.deleteM1(objects);
     ___refInstances.remove(rbo);
  }
  
  /**
   * Deletes every tracked instance from the repository and then empties the local list.
   */
  public void deleteInstances()
  {
    ___repository.deleteM1(this.refAllOfClass());
    ___refInstances.clear();
  }
  
  /** Class loading helper for obtaining Class reference.
    * This method mitigates the need to check for ClassNotFoundException.
    * @param    className class name of class to load
    * @return   Class corresponding to className
    * @throws   NoClassDefFoundError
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
 

  /**
   * Cache for the RefBaseObject class, filled while ___location is initialised.
   */
  static Class   refBaseObjectClass;
  
  
}

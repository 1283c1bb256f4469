/*
 * Class proxy for the CWM multidimensional MemberSet metaclass, backed by a repository: it creates
 * instances, keeps a local list of them and registers or removes them through the repository's
 * insertM1 and deleteM1 calls. Creation runs through the shared Instantiator, falls back to a
 * generic MMRObject, and then stamps each new object with this proxy as instantiator and with the
 * proxy's qualified name and package. The proxy also holds repository bookkeeping: MOF id, change
 * state, audit strings and package naming, with the root package name treated as no package.
 * String-named reflective get and set always throw. Struct and enum names are resolved relative to
 * the proxy's qualified name.
 */
package org.omg.cwm.resource.multidimensional;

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

public class MemberSetClassImpl implements Serializable, IMMRObject, IRefClass, MemberSetClass
{

  static final long serialVersionUID = 466401616L;
  /**
   * The logger location is keyed on the RefBaseObject class, which is loaded once through
   * loadClass and cached in refBaseObjectClass.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(MemberSetClassImpl.refBaseObjectClass != null ? MemberSetClassImpl.refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
  protected String ___mofId;
  /**
   * Serialization does not run this class's constructors, so after deserialization the state stays
   * null until set___State is called.
   */
  protected transient StateEnum ___state;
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
  /**
   * Holds every instance this proxy created and has not yet deleted, in creation order;
   * refAllOfClass and deleteInstances read it.
   */
  protected transient List ___refInstances = new LinkedList();
  static Class refBaseObjectClass;

  /**
   * Leaves the MOF id null, and equals and hashCode dereference it, so set___MofId or ___copy must
   * run before this proxy goes into a hash collection.
   */
  public MemberSetClassImpl()
  {
    ___state = StateEnum.STATE_NEW;
  }

  public MemberSetClassImpl(IRepository repository)
  {
    ___state = StateEnum.STATE_NEW;
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public MemberSet createMemberSet()
  {
    // Null arguments pass through correctConstructorArgs as null, so the instantiator receives no
    // constructor values.
    return (MemberSet)refCreateInstance(null);
  }

  public MemberSet createMemberSet(String name, VisibilityKind visibility)
  {
    // Arguments are positional: name first, then visibility, matching the two slots
    // correctConstructorArgs keeps.
    ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (MemberSet)refCreateInstance(___list);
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
    // Produces text such as "Q::id (ClassName@hash) ", where Q is the qualified name and id the
    // MOF id.
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
    // The metaobject is looked up by its fixed M2 name on each call; the ___metaObject field is
    // not read or filled here.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.MemberSet", false);
  }

  public RefPackage refImmediatePackage()
  {
    // A cached package whose qualified name is the root marker is reported as no package.
    if(___immediatePackage != null)
    {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else
    if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  /**
   * Returns the repository's M1 top-level package when there is no package or only the root.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if(rp == null)
      return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    // Delegates to the package's own outermost package, keeping the immediate package when that
    // call returns null.
    if(rp != null && !rp.equals(this))
    {
      RefPackage outer = rp.refOutermostPackage();
      if(outer != null)
        rp = outer;
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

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
   * Identity is the MOF id alone, and a bare String is compared as an id, so equals("x") is true
   * when the MOF id is "x".
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if(other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else
    if(other instanceof String)
      otherMofId = (String)other;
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
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // the stored value may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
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

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies identity, naming and audit data from another repository object; the composite is reset
   * instead of copied, and the instantiator and instance list are left unchanged.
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
    if(o instanceof MemberSet)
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
    // A root package is stored as null, keeping the same convention as refImmediatePackage; a
    // non-null argument must be an IMMRObject with a non-null qualified name.
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
   * comes first: if this proxy's instantiator is A and A's is B, the result is [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
      if(list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);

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

  public void refSetValue(RefObject feature, Object value)
  {
    // A feature that is not a ModelElement is ignored silently; otherwise its name goes to the
    // String overload, which always throws.
    if(feature != null && (feature instanceof ModelElement))
      refSetValue(((ModelElement)feature).getName(), value);
  }

  public void refSetValue(String featureName, Object value)
  {
    // The proxy has no settable features, so both branches throw: InvalidNameException for a null
    // name and InvalidCallException for any other.
    if(featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Non-ModelElement features return null; named features go to the String overload, which always
   * throws.
   */
  public Object refGetValue(RefObject feature)
  {
    if(feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }

  public Object refGetValue(String featureName)
  {
    if(featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Performs no operation and returns null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /**
   * Copies at most the first two arguments into a new list and drops the rest, so [name,
   * visibility, extra] becomes [name, visibility]; a null first entry is kept as null.
   */
  private List correctConstructorArgs(List args)
  {
    if(args == null)
      return null;
    List list = new LinkedList();
    Object first = null;
    Iterator it = args.iterator();
    if(it.hasNext())
    {
      first = it.next();
      if(first == null)
        list.add(null);
      else
        list.add(first);
    }

    if(it.hasNext())
      list.add(it.next());
    return list;
  }

  public RefObject refCreateInstance(List args)
  {
    // isAbstract and isSingleton both return false, so neither check throws here.
    if(isAbstract())
      throw new InvalidCallException(null, null, "Abstract class");
    if(isSingleton() && ___refInstances.size() > 0)
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    RefObject o = null;
    Object created;
    try
    {
      List list = correctConstructorArgs(args);
      // The instantiator receives the trimmed argument list; when it returns null, a generic
      // MMRObject is built from the original, untrimmed arguments.
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if(created == null)
        created = new MMRObject(___repository, args);
    }
    catch(TypeMismatchException tme)
    {
      // Type mismatches reach the caller unchanged, while any other failure is wrapped in a
      // CreateException with code "2601" naming this class and the cause.
      throw tme;
    }
    catch(Exception e)
    {
      throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
    }
    if(created == null)
    {
      String stra = "";
      if(args != null)
      {
        int i = 0;
        Iterator iter = args.iterator();
        while(iter.hasNext())
        {
          Object arg = iter.next();
          if(arg != null && (arg instanceof String))
          {
            int len = ((String)arg).length();
            if(len > 30)
              len = 30;
            if(len > 0)
              arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
          }
          stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }

      }
      throw new CreateException("2601", new Object[] {
        getClass().getName(), stra
      });
    }
    // Setting this proxy as instantiator is what lets get___ListOfInstantiators walk back from the
    // instance; the instance also takes the proxy's qualified name and package.
    if(created instanceof IMMRObject)
    {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is tracked locally before the repository receives it as a one-element insert
    // list.
    ___refInstances.add(created);
    List l = new LinkedList();
    l.add(created);
    ___repository.insertM1(l);
    return (RefObject)created;
  }

  /**
   * Gathers instances of the MemberSet metaclass and all its subtypes: each type's class proxy is
   * found under the root package by its encoded qualified name, and their refAllOfClass results
   * are merged into a read-only collection.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while(iter.hasNext())
    {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c != null)
        l.addAll(c);
    }

    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass()
  {
    // Returns a read-only view over the live list, so later creations and deletions show through
    // it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException
  {
    // Only a Classifier supplies a struct name; any other object throws InvalidCallException.
    if((struct instanceof Classifier))
      return refCreateStruct(((Classifier)struct).getName(), params);
    else
      throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException
  {
    String sn = structName;
    // Names with no dot, or with a dot only at position 0, are prefixed with the proxy's qualified
    // name: with qualified name Q, "Range" becomes "Q.Range" while "p.Range" is passed as given.
    if(structName.indexOf('.') <= 0)
      sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();
    else
      sn = structName;
    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name)
  {
    // An EnumerationType supplies its own name; any other object contributes the name of its
    // metaobject, and null is returned when that metaobject is not a ModelElement.
    if((object instanceof EnumerationType))
      return refGetEnum(((EnumerationType)object).getName(), name);
    RefObject mo = object.refMetaObject();
    if(mo != null && (mo instanceof ModelElement))
    {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    } else
    {
      return null;
    }
  }

  public RefEnum refGetEnum(String enumName, String name)
  {
    // The enum's type name is the proxy's qualified name joined to enumName with a dot, and each
    // call inserts a new enum object into the repository.
    RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumName).toString(), name);
    if(impl != null)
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
   * The repository deletes the object before it leaves the local list.
   */
  public void deleteInstance(RefBaseObject rbo)
  {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    // The repository receives a read-only view of the instance list, and the list is cleared only
    // after deleteM1 returns.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * A missing class becomes NoClassDefFoundError, so a failure in the static logger setup surfaces
   * as an error when the class initializes.
   */
  static Class loadClass(String className)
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

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    // The transient instance list is rebuilt empty, because otherwise it would be null after
    // deserialization; instances created before serialization are not restored into it.
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }


}

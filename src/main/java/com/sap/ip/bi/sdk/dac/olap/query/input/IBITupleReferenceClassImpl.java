/*
 * Class-level proxy in a JMI metadata repository that creates, tracks and deletes tuple reference
 * objects and answers reflective queries about them. Creation goes through refCreateInstance. It
 * trims the arguments to id, label and description and asks the repository's Instantiator for the
 * object. It then stamps the object with this class's names and package, records it in a local
 * instance list and inserts it into the M1 layer. Creation, lookup and deletion share the instance
 * list, the repository handle and the qualified names, so the repository and names must be set
 * before any instance is made. Equality and hashing rest only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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

public class IBITupleReferenceClassImpl implements Serializable, IMMRObject,  IRefClass, IBITupleReferenceClass
{

  static final long serialVersionUID = 824831525L;
  protected static final Location ___location;

  /**
   * Resolves the RefBaseObject class once, caches it in refBaseObjectClass and fetches the logging
   * Location for it; if the class cannot be loaded, class initialization fails with the
   * NoClassDefFoundError raised by classForName.
   */
  static
  {
    ___location = Utilities.getUtilities().getLocation(com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReferenceClassImpl.refBaseObjectClass
        == null
        ? (com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReferenceClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
        : com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReferenceClassImpl.refBaseObjectClass);
  }

  /**
   * Leaves the repository, MOF id and names null, so they must be supplied through the set___
   * methods before the object is used.
   */
  public IBITupleReferenceClassImpl()
  {
  }


  /**
   * Each proxy built here gets a fresh MOF id from the repository, and that id alone drives equals
   * and hashCode.
   */
  public IBITupleReferenceClassImpl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public IBITupleReference createIBITupleReference()
  {
    // A null list skips argument trimming and reaches the Instantiator as null.
    return (IBITupleReference) this.refCreateInstance(null);
  }

  public IBITupleReference createIBITupleReference(String id, String label, String description)
  {
    // Order matters because correctConstructorArgs reads the list by position as id, label,
    // description.
    List ___list = new ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    return (IBITupleReference) this.refCreateInstance(___list);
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
    // Example: qualified name "p.C" and MOF id "42" give "p.C::42 (" followed by Object's default
    // text and ") ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
        .append(" (").append(super.toString()).append(") ").toString();
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  public RefObject refMetaObject()
  {

    return ((IRepositoryM2)(___repository)).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference",false);
  }

  public void refSetValue(RefObject feature, Object value)
  {
    // Features that are null or not ModelElements are ignored silently rather than rejected.
    if ((feature != null) && (feature instanceof ModelElement))
    {
      this.refSetValue((((javax.jmi.model.ModelElement) (feature)).getName()), value);
    }

  }

  public void refSetValue(String featureName, Object value)
  {

    // Null names raise InvalidNameException, and every other name falls through to
    // InvalidCallException, so no value can be set by name.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }


    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature)
  {
    // Anything that is not a ModelElement, including null, yields null instead of an exception.
    if (feature instanceof javax.jmi.model.ModelElement)
    {
      return this.refGetValue(((ModelElement)feature).getName());
    }
    else
    {
      return null;
    }
  }

  /**
   * As with refSetValue, every name is rejected: null with InvalidNameException, any other with
   * InvalidCallException.
   */
  public Object refGetValue(String featureName)
  {
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }

    throw new  InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args)
      throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args)
      throws RefException
  {
    Object result = null;


    return result;
  }

  public RefPackage refImmediatePackage()
  {

    // A cached package that is the M1 root is reported as null, so the root is never returned as
    // an immediate package.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
          .get___QualifiedName()))
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      // Resolves the package lazily by name through the top-level M1 package and caches it; a name
      // equal to the root leaves the cache null.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ((IRepositoryM1) ___repository)
        .getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {

    RefPackage rp = refImmediatePackage();

    // A null immediate package means this object sits directly under the root.
    if (rp == null)
    {
      // the MOF_PACKAGE_M1_ROOT package does not have
      // an immediate package (it is the outermost package)
      // and it implements RefPackage
      return (RefPackage) this;
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return (RefPackage) this;
    }
    else if (rp != null && !rp.equals(this))
    {
      // Walks outward by delegation; if the package reports no outer package, the package itself
      // is taken as the outermost.
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
      {
        rp = outer;
      }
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

  public RefObject refCreateInstance(List args)
  {

    // Both flags are hard-coded false, so neither check fires for this class.
    if (this.isAbstract())
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if (this.isSingleton() && (___refInstances.size() > 0))
    {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    RefObject o = null;
    Object instance = null;

    try
    {
      // Only the first three elements are passed on, and extra ones are dropped.
      List list = correctConstructorArgs(args); // detects elements of the argument list
      instance = (RefObject) Instantiator.getInstantiator()
      .createInstanceByClass(___repository, this, list);
      if (instance == null)
      {
        // The fallback receives the raw argument list, not the trimmed one.
        instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // Type mismatches escape unchanged, while every other failure is wrapped as CreateException
      // code "2601" carrying this class name and the cause text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[]
                                                    {
          this.getClass().getName(), e.toString()
                                                    });
    }

    if (instance == null)
    {
      // Builds a readable dump of the arguments for the error. Each String is cut to at most 30
      // characters and gets " ... " appended when non-empty, so "abc" at position 0 reads " 0:
      // [java.lang.String] = abc ... ".
      String argsText = "";
      if (args != null)
      {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext();)
        {
          Object arg = iter.next();

          if ((arg != null) && (arg instanceof String))
          {
            int len = ((String) arg).length();
            if (len > 30)
            {
              len = 30;
            }

            if (len > 0)
            {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ")
              .toString();
            }
          }

          argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [")
              .append(arg.getClass().getName()).append("] = ").append(arg).toString();

          i++;
        }
      }

      throw new CreateException("2601", new Object[]
                                                    {
          this.getClass().getName(), argsText
                                                    });
    }

    // Copies this class's context onto the new object so it knows its creator, qualified name,
    // package name and package.
    if (instance instanceof IMMRObject)
    {
      ((IMMRObject) instance).set___Instantiator(this);

      ((IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());

      ((IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());

    }

    // The object is tracked locally for refAllOfClass and deleteInstances, then inserted into the
    // M1 layer as a one-element list.
    ___refInstances.add(instance);

    List l = new LinkedList();
    l.add(instance);
    ((IRepositoryM1) ___repository).insertM1(l);

    return (RefObject) instance;
  }

  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();

    // Gathers this class's M2 definition and all its subtypes. For each one it resolves the
    // matching class proxy from the root package by encoded qualified name and concatenates that
    // proxy's instances, skipping null results.
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);

    Iterator iter = col.iterator();

    while (iter.hasNext())
    {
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
    // Returns a live read-only view, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
      throws TypeMismatchException
  {
    if (struct instanceof Classifier)
    {
      return this.refCreateStruct(((Classifier) struct)
          .getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
      throws TypeMismatchException
  {
    String sn = structName;

    // A name with a dot after its first character is taken as already qualified. Otherwise it is
    // prefixed with this class's qualified name, so "S" under "p.C" becomes "p.C.S"; a name
    // starting with a dot counts as unqualified.
    if (structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName)
          .toString();
    }

    return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name)
  {
    if (object instanceof EnumerationType)
    {
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
    }
    else
    {
      // For other objects the enum is named after the object's own metaobject, and a metaobject
      // that is not a ModelElement gives null.
      RefObject mo = object.refMetaObject();

      if ((mo != null) && (mo instanceof ModelElement))
      {
        String nameEnum = ((ModelElement) mo).getName();

        return refGetEnum(nameEnum, name);
      }

    }

    return null;
  }

  public RefEnum refGetEnum(String enumName, String name)
  {
    // The enum's type name is this class's qualified name plus "." plus enumName, and each call
    // inserts a newly built enum object into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
        .append(".").append(enumName).toString(), name);

    if (impl != null)
    {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1) ___repository).insertM1(l);
    }

    return impl;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  public void deleteInstance(RefBaseObject rbo)
  {
    // The object is removed from the repository first and then dropped from the local list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    ((IRepositoryM1) ___repository).deleteM1(this.refAllOfClass());
    ___refInstances.clear();
  }

  public boolean equals(Object other)
  {
    String otherMofId = null;

    // Compares the MOF id against another reflective object's id or against a plain String; any
    // other type, or null, compares as unequal.
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }

    return (___mofId.equals(otherMofId));
  }

  public int hashCode()
  {
    // Hashes the same MOF id that equals compares, keeping the two consistent for reflective
    // objects.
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
    // The stored state is whatever StateEnum.changeState derives from the current and requested
    // states, which need not be the requested one.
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

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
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

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // The M1 root is stored as null, matching refImmediatePackage, which never reports the root.
    if ((immediatePackage != null)
        && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o)
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();

    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();

    // The composite is reset, and state, instantiator and instance list are left as they are, so
    // the copy takes identity and audit data only.
    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if (o instanceof IBITupleReference)
    {
      
    }
  }

  public List get___ListOfInstantiators()
  {
    List list = new ArrayList(1);
    // Walks up the chain of creators, inserting each at the front, so the list runs from the
    // outermost creator down to the direct one. If A created this and B created A, the result is
    // [B, A]; an object with no instantiator gives an empty list.
    IMMRObject parent = this.get___Instantiator();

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
    this.___instantiator = instantiator;
  }

  protected String ___mofId;
  /**
   * Transient fields are not restored on deserialization. The repository is null afterwards, the
   * instance list starts empty, and the state is not reset to STATE_NEW by the field initializer.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * Not transient, but final with a constant initializer, so every object reports the same value.
   */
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
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  /**
   * Objects created through this proxy, in creation order; refCreateInstance appends to it,
   * refAllOfClass exposes it and the delete methods shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  private List correctConstructorArgs(List args)
  {
    // A null argument list stays null rather than becoming empty.
    if (args == null)
    {
      return null;
    }

    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();


      // 1st argument "id"
      if (i.hasNext())
      {
        list.add(i.next());
      }
  

      // 2nd argument "label"
      if (i.hasNext())
      {
        list.add(i.next());
      }
     

      // 3rd argument "description"
      if (i.hasNext())
      {
        list.add(i.next());
      }
     

    return list;
  }


  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // Without this line, refCreateInstance, refAllOfClass and the delete methods would find a null
    // list after deserialization.
    ___refInstances = new LinkedList();
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrows as an Error so the static initializer does not have to handle a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Filled on first use by the static initializer.
   */
  static Class refBaseObjectClass;
}

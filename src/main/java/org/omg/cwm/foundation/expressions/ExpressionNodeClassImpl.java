package org.omg.cwm.foundation.expressions;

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

import org.omg.cwm.objectmodel.core.Expression;

/**
 * This ExpressionNodeClassImpl represents the implementation of a
 * class of a M1 model
 *
 */
public class ExpressionNodeClassImpl implements Serializable, IMMRObject, IRefClass, ExpressionNodeClass
{
  /**
   * public constructor for a default instance of ExpressionNodeClass.
   *
   */
  public ExpressionNodeClassImpl()
  {
  }

  /**
   * public constructor for a default instance of ExpressionNodeClass
   * with a generated mof id.
   *
   * @param repository the <code>IRepository</code> of the instance
   */
  public ExpressionNodeClassImpl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Create an instance of the following class
   * @return Instance of class ExpressionNode
   */
  public ExpressionNode createExpressionNode()
  {
    return (ExpressionNode) refCreateInstance(null);
  }

  /**
   * Create an instance of the following class
   * @param expression Argument for new instance.
   * @return Instance of class ExpressionNode
   */
  public ExpressionNode createExpressionNode(Expression expression)
  {
    // The expression becomes the single constructor argument. A null expression is still passed as
    // one element.
    ArrayList ___list = new ArrayList(1);
    ___list.add(expression);
    return (ExpressionNode) refCreateInstance(___list);
  }

  /**
   * indicates if this class is a singleton
   * @return true indicates this class is a singleton
   */
  private boolean isSingleton()
  {
    return false;
  }

  /**
   * indicates if this class is abstract
   * @return true indicates this class is abstract
   */
  private boolean isAbstract()
  {
    return false;
  }

  /**
   * string representation of this object
   */
  public String toString()
  {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * returns the corresponding metaobject
   * @return RefObject the metaobject
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ExpressionNode", false);
  }

  /**
   * Returns the (immediate) package that this elements
   * directly belongs to.
   */
  public RefPackage refImmediatePackage()
  {
    // A cached package that is the M1 root is reported as null rather than as the root itself.
    // When nothing is cached, the package is looked up lazily from its stored qualified name and
    // cached, unless that name is the root.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return ((RefPackage) null);
    }
    else if ((___qualifiedNameImmediatePackage != null))
    {
      if ((___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return (___immediatePackage);
  }

  /**
   * Returns the outermost package that this object
   * is contained in (directly or indirectly).
   */
  public RefPackage refOutermostPackage()
  {
    // This method returns the next (more outer) package.
    // In case this object is a RefPackage itself the result is
    // ambiguous since the most outer package is not available via the
    // JMI interfaces: self one is always returned.
    RefPackage rp = refImmediatePackage();
    // With no package, or the M1 root as package, the repository's top-level M1 package is
    // returned. Otherwise the lookup moves outward through the package's own refOutermostPackage,
    // keeping rp if that returns null.
    if ((rp == null))
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    if ((rp != null) && (!rp.equals(this)))
    {
      RefPackage r1 = rp.refOutermostPackage();
      if (r1 != null)
      {
        rp = r1;
      }
    }
    return rp;
  }

  /**
   * get the mof id
   * @return String mof id id
   */
  public String refMofId()
  {
    return (___mofId);
  }

  /**
   * verify constraints of object
   * @param deepVerify if true values of embedded objects are verified
   * @return collection of string error messages
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * implementation of IMMRObject
   * @return the repository
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * implementation of IMMRObject
   * @param repository the repository
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }
  /**
   * implements equality
   * @param other the other object
   * @return true if equal
   */
  public boolean equals(Object other)
  {
    // Equality rests on the mof id alone, and a plain String mof id also compares equal. The
    // reverse comparison, String.equals(this), is false, so the relation is not symmetric with
    // strings. A null ___mofId (default constructor, no copy) throws NullPointerException here and
    // in hashCode.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      RefBaseObject refBaseObject = (RefBaseObject) other;
      otherMofId = refBaseObject.refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * implements equality also towards the hash code
   * @return the hashcode
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  /**
   * implementation of IMMRObject method to check if the state is changed.
   * @return boolean true if the state is changed
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * implementation of IMMRObject method for new objects which are not yet in repository.
   *
   * @return boolean true if the state is new.
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * implementation of IMMRObject method to get state enumeration.
   *
   * @return StateEnum the state enumerator.
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * implementation of IMMRObject method to set state enumeration (adaption in the right direction).
   * @param state enum
   */
  public void set___State(StateEnum state)
  {
    // The new state is derived by StateEnum.changeState from the current and requested states, so
    // the requested value may not be stored as given.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * implementation of IMMRObject method to get generator version
   * @return String generator version
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /**
   * implementation of IMMRObject method to set createdAt
   * @param createdAt  of metaobject in ISO timestamp format.
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /**
   * implementation of IMMRObject method to get createdAt
   * @return String createdat in ISO timestamp format.
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /**
   * implementation of IMMRObject method to set createdBy
   * @param createdBy  of metaobject.
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
   * implementation of IMMRObject method to get createdBy
   * @return String createdBy of metaobject.
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /**
   * implementation of IMMRObject method to set lastChangedAt
   * @param lastChangedAt  of metaobject in ISO timestamp format.
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * implementation of IMMRObject method to get lastChangedAt
   * @return String lastchangedat in ISO timestamp format.
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /**
   * implementation of IMMRObject method to set lastChangedBy
   * @param lastChangedBy  of metaobject.
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * implementation of IMMRObject method to get lastChangedBy
   * @return String lastChangedBy of metaobject.
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /**
   * implementation of IMMRObject method to set release
   * @param release  of metaobject.
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /**
   * implementation of IMMRObject method to get release
   * @return String release of metaobject.
   */
  public String get___Release()
  {
    return ___release;
  }

  /**
   * implementation of IMMRObject method to set deprecated status
   * @param deprecated  of metaobject.
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /**
   * implementation of IMMRObject method to get deprecated status
   * @return int deprecated status of metaobject.
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * set the immediate composite object (if any)
   * implementation of IMMRObject method to set embedded
   * @param feature the feature which has to be set
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * copies the data from one object to another
   * @param o the other RefObject
   */
  public void ___copy(IMMRObject o)
  {
    // Copies identity and audit data from o. The composite is always cleared rather than copied.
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
    if (o instanceof ExpressionNode)
    {
    }
  }

  /**
   * implementation of IMMRObject method.
   *
   * @return String the mofid.
   */
  public String get___MofId()
  {
    return (___mofId);
  }

  /**
   * implementation of set___MofId needed for cloning
   * @param mofId  of metaobject.
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  /**
   * implementation of IMMRObject method.
   *
   * @return String the qualifiedName.
   */
  public String get___QualifiedName()
  {
    return (___qualifiedName);
  }

  /**
   * implementation of IMMRObject method.
   *
   * @return String the qualified name of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return (___qualifiedNameImmediatePackage);
  }

  /**
   * implementation of IMMRObject method.
   *
   * @return RefPackage the immediate package.
   */
  public RefPackage get___ImmediatePackage()
  {
    return (___immediatePackage);
  }

  /**
   * implementation of IMMRObject method.
   *
   * @param qualifiedName set the name of the qualified name.
   */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = (qualifiedName);
  }

  /**
   * implementation of IMMRObject method.
   *
   * @param qualifiedName set the name of the qualified name of the immediate package
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedName)
  {
    ___qualifiedNameImmediatePackage = (qualifiedName);
  }

  /**
   * implementation of IMMRObject method.
   *
   * @param immediatePackage RefObject set the name of the immediate package
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is never stored. It is mapped to null, which keeps this in line with
    // refImmediatePackage reporting the root as null.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * return the List of RefObjects (=Instantiators) above (the parent, the grandparents and so on).
   * @return List the Objects which are the instantiators of the current Object, an empty list if the currentObject is the parent element
   */
  public List get___ListOfInstantiators()
  {
    List listOfParents = new ArrayList(1);

    // Walks up the instantiator chain and puts each ancestor at the front. The result is ordered
    // from the outermost instantiator down to the direct parent, and is empty when there is no
    // instantiator.
    IMMRObject parent = get___Instantiator();
    // add the element at the beginning of the list (!)
    while (parent != null)
    {
      if (listOfParents.size() == 0)
        listOfParents.add(parent);
      else
        listOfParents.add(0, parent);
      parent = parent.get___Instantiator();
    }

    return listOfParents;
  }

  /**
   * return the Object one level above (the parent of the current Object)
   * @return IMMRObject the Object which is the instantiator of the current object, null if the currentObject is the parent
   */
  public IMMRObject get___Instantiator()
  {
    return (___instantiator);
  }

  /**
   * set the Object one level above (the parent object).
   *
   * @param instantiator the instantiator of an object implementation.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * implementation of IMMRObject method.
   *
   * @return boolean true true if object throws constraint violations
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * User implementation of refSetValue.
   * @param feature RefObject feature returned by reflection.
   * @param value  Object value to be set.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    // RefObj feature is an attribute inherited from ModelElement.
    // For ModelElement refSetValue(String, Object) is used
    if (feature != null)
    {
      if (feature instanceof ModelElement)
      {
        refSetValue(((ModelElement) feature).getName(), value);
        return;
      }
    }
  }

  /**
   * User implementation of refSetValue.
   *
   * @param featureName  String name of the "feature" .
   * @param value    Object holding value to be set.
   */
  public void refSetValue(String featureName, Object value)
  {
    // This class proxy exposes no settable features. Any non-null name gets InvalidCallException,
    // and a null name gets InvalidNameException.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * User implementation of refGetValue.
   *
   * @param feature   RefObject feature to be get's value .
   */
  public Object refGetValue(RefObject feature)
  {
    // RefObj feature is an attribute inherited from ModelElement.
    // For ModelElement refGetValue(String) is used
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * User implementation of refGetValue.
   *
   * @param featureName  String name of the "feature" .
   */
  public Object refGetValue(String featureName)
  {
    // No readable features are exposed. Any non-null name gets InvalidCallException, and a null
    // name gets InvalidNameException.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * User implementation of a refInvokeOperation.
   *
   * @param requestedOperation  RefObject the request operation .
   * @param args                Variable list of parameters to be passed to the operation.
   *
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
  {
    Object result = null;

    return result;
  }

  /**
   * User implementation of a refInvokeOperation.
   *
   * @param requestedOperation  RefObject the request operation .
   * @param args                Variable list of parameters to be passed to the operation.
   *
   */
  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException
  {
    Object result = null;

    return result;
  }

  /**
   * Helper function correct constructor args
   * Builds a list which contains only the first of the passed arguments.
   * @param args
   * @return corrected list or null
   */
  private List correctConstructorArgs(List args)
  {
    // A null args list stays null, so "no arguments" is kept apart from "empty list". A non-empty
    // list is cut down to its first element, and an empty list gives an empty list.
    if (args == null) return null;
    List list = new LinkedList();
    Object placeholder = null;
    Iterator i = args.iterator();
    if (i.hasNext())
    {
      list.add(i.next());
    }
    return list;
  }

  /**
   * User implementation of refCreateInstance.
   *
   * @param args Collection, optional, contains additional parameters/arguments when creating an instance.
   */
  public RefObject refCreateInstance(List args)
  {
    if (isAbstract())
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0)
    {
      throw new AlreadyExistsException((RefObject) (___refInstances.get(0)));
    }
    RefObject instance = null;
    try
    {
      List argsNative = correctConstructorArgs(args);
      // Only the trimmed list goes to the instantiator, so at most the first argument reaches a
      // generated constructor. If the instantiator returns null, MMRObject is built from the
      // original untrimmed args as a fallback.
      instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, argsNative);
      if (instance == null)
      {
        instance = new MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // this exception has to be passed (cannot be wrapped into a CreateException
      // if somebody for example tries to create with ambiguous signatures (many constructors in the
      // dtd with the wrong type, what can happen when choice types are used. This will not happen
      // when the right data is in the repository, where types are guaranteed.
      // so all in all: this check for right arguments could happen a bit earlier...)
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
    }
    // Reached only if both the instantiator and the MMRObject fallback produced nothing. The error
    // text lists each argument by position, class name and value, to make the failed creation
    // traceable.
    if (instance == null)
    {
      String argsText = "";
      if (args != null)
      {
        int index = 0;
        Iterator iter = args.iterator();
        while (iter.hasNext())
        {
          Object arg = iter.next();
          // String arguments are shortened to their first 30 characters plus " ... ". For example,
          // a 50-character string is shown as its first 30 characters followed by " ... ". An
          // empty string is left as is.
          if (arg != null && arg instanceof String)
          {
            int len = ((String) arg).length();
            if (len > 30)
            {
              len = 30;
            }
            if (len > 0)
            {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }

          // A null element in args would throw NullPointerException on getClass() here.
          argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

          index++;
        }
      }
      throw new CreateException("2601", new Object[] { getClass().getName(), argsText });
    }
    // The new instance takes over this class proxy's qualified name and package, and records this
    // proxy as its instantiator. Only objects implementing IMMRObject get these values.
    if (instance instanceof IMMRObject)
    {
      ((IMMRObject) instance).set___Instantiator(this);
      ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is tracked locally before it is inserted into the repository. refAllOfClass and
    // deleteInstances rely on this local list, which is transient and so empty after
    // deserialization.
    ___refInstances.add(instance);
    List l = new LinkedList();
    l.add(instance);
    ___repository.insertM1(l);
    return instance;
  }

  /**
   * User implementation of refAllOfType.
   *
   * @return Collection of all objects of this type or of any derived class.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    // The meta object itself is added to its subtypes, so instances of this exact class are
    // included too. Every element must resolve to a RefClass under the M1 top-level package,
    // otherwise rc is null and refAllOfClass throws.
    Collection col = mo.allSubtypes();

    // according to MOF specification refAllofType must only return instances of 
    // refMetaObject and its subtypes. 
    // all types which do not have a counterpart in M1 return no elements anyway ...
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
    // Callers get a read-only snapshot gathered from all the matching class proxies.
    return (Collections.unmodifiableCollection(l));
  }

  /**
   * User implementation of refAllOfClass.
   *
   * @return a Collections of all objects of this type.
   */
  public Collection refAllOfClass()
  {
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * User implementation of refCreateStruct.
   *
   * @param struct     RefObject, the structure to be created.
   * @param params     List, a collection of parameters required for creation of the struct.
   */
  public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException
  {
    if (struct instanceof Classifier)
    {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * User implementation of refCreateStruct.
   *
   * @param structName String name of the struct to be created.
   * @param params     List a collection of parameters required for creation of struct.
   */
  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException
  {
    // Qualification is decided only by a '.' after the first character. A name like "Foo" becomes
    // "<___qualifiedName>.Foo", and "a.B" is passed on unchanged. A name starting with '.' is
    // still prefixed, and a null structName throws NullPointerException here.
    String qualifiedStructName = structName;

    if (structName.indexOf('.') > 0)
    {
      qualifiedStructName = structName;
    }
    else
    {
      qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    return ___repository.refCreateStructM1(qualifiedStructName, params);
  }

  /**
   * User implementation of refGetEnum.
   *
   * @param object     RefObject the enumeration
   * @param name       String the name of the desired enumeration value.
   */
  public RefEnum refGetEnum(RefObject object, String name)
  {
    RefEnum result = null;
    // For a value that is not an EnumerationType, its meta object's name is used as the enum name.
    // Result stays null when that meta object is not a ModelElement, and a null object throws
    // NullPointerException.
    if (object instanceof EnumerationType)
    {
      result = refGetEnum(((EnumerationType) object).getName(), name);
    }
    else
    {
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement)
      {
        String nameEnum = ((ModelElement) mo).getName();
        result = refGetEnum(nameEnum, name);
      }
    }
    return result;
  }

  /**
   * User implementation of refGetEnum.
   *
   * @param enumName   String name of the enumeration.
   * @param name       String the name of the desired enumeration value.
   */
  public RefEnum refGetEnum(String enumName, String name)
  {
    // The enum is qualified under this class's qualified name. Each call creates a new RefEnumImpl
    // and inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null)
    {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * get the AssociationsContainer of this class
   * @return AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * User implementation of deleting a instance of the class.
   */
  public void deleteInstance(RefBaseObject rbo)
  {
    // The instance is removed from the repository first, and then from the local instance list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * User implementation of deleting all instances of the class.
   */
  public void deleteInstances()
  {
    // refAllOfClass returns a view of ___refInstances, so it must be handed to the repository
    // before the list is cleared. Clearing first would pass an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  protected String ___mofId;
  transient protected StateEnum ___state = StateEnum.STATE_NEW;
  final protected String ___generatorVersion = "1.1.1";
  transient protected IRepository ___repository;
  transient protected javax.jmi.reflect.RefObject ___metaObject;
  transient protected RefFeatured ___composite = null;
  transient protected IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  transient protected RefPackage ___immediatePackage = null;
  transient protected java.util.List ___refInstances = new java.util.LinkedList();

  static Class refBaseObjectClass;

  /**
   * Resolves the RefBaseObject class once, cached in refBaseObjectClass, and uses it to get the
   * logging location.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null) ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  static final long serialVersionUID = -260471810l;

  /**
   * helper, loads classes
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is turned into NoClassDefFoundError, which fails class initialization
      // instead of throwing a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

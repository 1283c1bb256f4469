package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

/**
* Instancefactory, implementation of the metaclass
*/
public class TaggedValueClassImpl
    implements Serializable, IMMRObject, IRefClass, TaggedValueClass
{
    /**
     * Fixed so the serialized form stays readable across builds. Transient fields are not restored
     * on deserialization and come back as null or the default state.
     */
    static final long              serialVersionUID = -177789453L;
   /**
    * Location for tracing
    */
    protected final static Location ___location    = Utilities.getUtilities().
      getLocation(TaggedValueClassImpl.refBaseObjectClass == null ? TaggedValueClassImpl.refBaseObjectClass =
                  TaggedValueClassImpl.
                  classForName("javax.jmi.reflect.RefBaseObject") :
                  TaggedValueClassImpl.refBaseObjectClass);
  protected String                  ___mofId;
  /**
   * Fresh proxies start as new. Being transient, the state is not carried through serialization.
   */
  protected transient StateEnum     ___state = StateEnum.STATE_NEW;
  protected final String            ___generatorVersion = "1.1.1";
  protected transient IRepository   ___repository;
  protected transient RefObject     ___metaObject;
  protected transient RefFeatured   ___composite = null;
  protected transient IMMRObject    ___instantiator;
  protected String                  ___createdAt;
  protected String                  ___createdBy;
  protected String                  ___lastChangedAt;
  protected String                  ___lastChangedBy;
  protected String                  ___release;
  protected int                     ___deprecated;
  protected String                  ___qualifiedName;
  protected String                  ___qualifiedNameImmediatePackage;
  protected transient RefPackage    ___immediatePackage = null;
  /**
   * Proxies created by refCreateInstance are recorded here; refAllOfClass, deleteInstance and
   * deleteInstances work on this list. It is transient, so a deserialized proxy does not get this
   * initializer run.
   */
  protected transient List          ___refInstances = new LinkedList();
  static Class refBaseObjectClass;
  public TaggedValueClassImpl()
  {
    super();
  }

  /**
   * Every proxy built this way gets a fresh MOF id. equals and hashCode depend on ___mofId being
   * non-null, which the no-arg constructor does not ensure.
   */
  public TaggedValueClassImpl(IRepository repository)
  {
    ___repository           = repository;
    ___mofId                = Repository.createMofId();
  }

  /**
  * Returns a new instance a refBaseObject as a <code>TaggedValue</code>.
  *
  * @return instance
  */
  public TaggedValue createTaggedValue()
  {
    return (TaggedValue) refCreateInstance((List) null);
  }

  /**
  * Returns a new instance a refBaseObject as a <code>TaggedValue</code>.
  *
  * @param tag the tag of the new instance
  * @param value the value of the new instance
  * @return refBaseObject Object
  */
  public TaggedValue createTaggedValue(String tag, String value)
  {
    // The order matters: the tag goes first and the value second, matching the constructor
    // argument order handed to the instantiator.
    ArrayList ___list = new ArrayList(2);
    ___list.add(tag);
    ___list.add(value);
    return (TaggedValue) refCreateInstance(___list);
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
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).
      append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Returns a RefObject that represents the meta-data about the instance on which refClass was invoked.
   *
   * @return  RefObject that represents the meta-data about the instance on which refClass was invoked.
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.TaggedValue", false);
  }

  /**
   * Returns the RefPackage immediately containing this object. If no package is set yet,
   * it is looked up by its qualified name.
   *
   * @return the immediate package, or null if there is none or the package is MOF_PACKAGE_M1_ROOT
   */
  public RefPackage refImmediatePackage()
  {
    RefPackage       rp = null;

    // A cached package takes precedence over the stored qualified name. The M1 root package is
    // reported as null rather than returned.
    if (___immediatePackage != null)
    {
      // get ___QuailifiedName from ImmediatePackage only if not null
      String  qn = ((IMMRObject) ___immediatePackage).get___QualifiedName();

      if ("MOF_PACKAGE_M1_ROOT".equals(qn))
      {
        rp = null;
      }
      else
      {
        rp = ___immediatePackage;
      }
    }
    else
    {
      // no ___immediatePackage set, use ___qualifiedNameImmediatePackage
      if (___qualifiedNameImmediatePackage != null &&
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=
          0)
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        rp            = ___immediatePackage;
      }
    }

    return rp;
  }

  /**
   * Returns the outermost RefPackage containing this object.
   *
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
   * @return the top-level M1 package if there is no immediate package or it is the
   * MOF_PACKAGE_M1_ROOT package, otherwise the outermost package of the immediate package
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();

    if (rp == null) return ___repository.getTopLevelPackageM1();

    String  qn = ((IMMRObject) rp).get___QualifiedName();

    if ("MOF_PACKAGE_M1_ROOT".equals(qn)) return ___repository.getTopLevelPackageM1();

    if (rp != null && !rp.equals(this))
    {
      // Recurses up the package chain; when the parent reports nothing, the immediate package is
      // kept as the outermost one.
      RefPackage parent = rp.refOutermostPackage();

      if (parent != null) rp = parent;
    }

    return rp;
  }

  /**
  * Returns the MOFID of the RefObject
  *
  * @return MOFID
  */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Returns the collection of constraints of this type that failed to verify.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    Collection c = v.refVerifyConstraints(this, deepVerify);

    return c;
  }

  /*--------------------- getter and setter ------------------------------------*/
  /**
   * Return the Repository where this instance is stored
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Set the Repository where this instance is stored
   *
   * @param ___rep Repository for this instance
   */
  public void set___Repository(IRepository ___rep)
  {
    this.___repository = ___rep;
  }

  /**
   * equals()-Implementation, same MOFIDs has same object
   *
   * @param other Object which has to be compared to current Object
   * @return true, if both objects be equal (concerning MOFID)
   */
  public boolean equals(Object other)
  {
    String thisMofId = ___mofId;
    String otherMofId = null;

    // Equality is by MOF id only. A plain String holding the id also compares equal, so equals is
    // not symmetric with String.equals. Any other type compares against null and yields false.
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof java.lang.String)
    {
      otherMofId = (String) other;
    }

    return thisMofId.equals(otherMofId);
  }

  /**
   * hashCode
   */
  public int hashCode()
  {
    // Consistent with equals because both use only ___mofId.
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // The new state is derived through StateEnum.changeState from the current one, so a requested
    // state is not stored verbatim.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * Copy the common value of the IObjectGeneralAccess interface (only)
   * used internal
   *
   * @param o Object to copy the values from
   */
  public void ___copy(IMMRObject o)
  {
    this.___mofId    = o.get___MofId();
    ___repository       = o.get___Repository();
    this.___qualifiedName                = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage =
        o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage             = o.get___ImmediatePackage();
    // The composite is never copied; the copy starts detached. Neither the instantiator nor the
    // state is taken from o.
    this.___composite                    = null;
    this.___createdAt       = o.get___CreatedAt();
    this.___createdBy       = o.get___CreatedBy();
    this.___lastChangedAt   = o.get___LastChangedAt();
    this.___lastChangedBy   = o.get___LastChangedBy();
    this.___release         = o.get___Release();
    this.___deprecated      = o.get___Deprecated();

    if (o instanceof TaggedValue)
    {
      ;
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
    // The M1 root package is never stored; it becomes null, so refImmediatePackage treats it like
    // "no package".
    if (immediatePackage != null &&
        ((IMMRObject) immediatePackage).get___QualifiedName().
        equals("MOF_PACKAGE_M1_ROOT"))
    {
      this.___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
  * Returns a list of the inheritance path of classes which
  * instantiated this mmrObject list(x-1) is child of listobject(x) is, e.g. class
  * is of (Person)
  *
  * @return list with path of classes which instantiated this mmrObject, empty if not existing
  */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();

    // Walks the instantiator chain upward and inserts each one at the front, so the outermost
    // instantiator comes first. A chain of this, then A, then B gives [B, A]. The result is empty
    // when there is no instantiator.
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

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  /*--------------------------------------------------------------------------------*/

  /**
   * Always returns true.
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * set the attribute- or relationship value, if such a feature with this name exists.
   *
   * @param feature is the RefObject of the attribute or the relationship
   * @param value is the new value of this feature
   */
  public void refSetValue(RefObject feature, Object value)
  {
    // A feature that is not a ModelElement is ignored silently instead of raising.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement)
    {
      this.refSetValue( ( (javax.jmi.model.ModelElement) feature).getName(),
                       value);
    }
  }


  /**
   * Not supported on the class proxy: always throws.
   *
   * @param featureName is the name of the attribute or relationship
   * @param value is the new value
   */
  public void refSetValue(String featureName, Object value)
  {
    // A null name gets InvalidNameException; any other name gets InvalidCallException, because
    // values cannot be set on this proxy.
    if (featureName == null) throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Get the attribute- or relationship value, if such a feature with this name exists.
   *
   * @param feature is the RefObject of the attribute or relationship
   * @return null, if there is no appropriate feature
   */
  public Object refGetValue(RefObject feature)
  {
    if (feature instanceof javax.jmi.model.ModelElement)
    {
      return this.refGetValue( ( (javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }


  /**
   * Not supported on the class proxy: always throws.
   *
   * @param featureName is the name of the attribute or relationship
   */
  public Object refGetValue(String featureName)
  {
    if (featureName == null) throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Operations are not supported on the class proxy.
   *
   * @return always null
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws
      RefException
  {
    return null;
  }


  /**
   * Operations are not supported on the class proxy.
   *
   * @return always null
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws
      RefException
  {
    return null;
  }


  private List correctConstructorArgs(List args)
  {
    // A null argument list stays null. Otherwise at most the first two elements are kept, so [a,
    // b, c] becomes [a, b], and an empty list stays empty.
    if (args == null) return null;

    List list = new LinkedList();
    Iterator i = args.iterator();
    Object o = null;

    if (i.hasNext())
    {
      o = i.next();
      if (o == null)
      {
        list.add(o);
      }
      else
      {
        list.add(o);
      }
    }

    if (i.hasNext())
    {
      o = i.next();
      list.add(o);
    }

    return list;
  }


  /**
   * Create a new instance from this RefClass, constructed with the given args. If the args-
   * parameter is a List, then each element is used as argument to call the constructor
   * of this RefBaseObject.
   */
  public RefObject refCreateInstance(List args)
  {
    RefObject       o;

    if (isAbstract())
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    // isSingleton is false here, so this never throws. For a singleton, the first created instance
    // would be reported.
    if (isSingleton() && ___refInstances.size() > 0)
    {
      throw new AlreadyExistsException( (RefObject) ___refInstances.get(0));
    }

    o = null;

    try
    {
      // only the first two arguments are passed on
      List list = this.correctConstructorArgs(args);

      // When the instantiator yields nothing, a generic MMRObject is built from the full,
      // untrimmed argument list.
      o = (RefObject) Instantiator.getInstantiator(). //$JL-EXC$
          createInstanceByClass(___repository, this, list);

      if (o == null)
      {
          o = new MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // Type mismatches propagate unchanged. Every other failure is wrapped as CreateException
      // "2601", with the class name and the cause text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[] {this.getClass().getName(),e.toString()});
    }

    if (o == null)
    {
      // Builds a readable argument dump for the error. Strings longer than 30 characters are cut
      // to 30 and marked " ... ", so a 45-character tag shows as its first 30 characters. A line
      // reads like " 0: [java.lang.String] = x".
      String  argText = "";
      if (args != null)
      {
        int  i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext(); )
        {
          Object  arg = iter.next();
         
          if ( arg != null && arg instanceof String )
          {
              int len = ((String)arg).length();
              if ( len > 30 ) len = 30;
              if ( len > 0 )
                  arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
          }
          argText = new StringBuffer().append(argText).append(" ").append(i).
            append(": [").append(arg.getClass().getName()).append("] = ").
            append(arg).toString();
          ++i;
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(),argText});
    }
    else
    {
      // The new instance inherits its naming and package context from this proxy, and the proxy
      // becomes its instantiator. This happens before the instance is recorded and inserted into
      // the repository.
      if (o instanceof IMMRObject)
      {
        ((IMMRObject) o).set___Instantiator(this);

        ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
        ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
      }

      ___refInstances.add(o);

      List l = new LinkedList();
      l.add(o);
      // Insertion goes into the repository as a single-element list.
      ___repository.insertM1(l);
    }

    return o;
  }


  /**
   * Returns a Collection of instances assignable to this RefClass from its extent and all sub extents,
   * as for example constructed because of concrete sub classes.
   *
   * @return the collection of instances assignable, Collection is empty if no proxy instance
   * is assignable
   */
  public Collection refAllOfType()
  {
    LinkedList                l = new LinkedList();
    RefPackage                root = ___repository.getTopLevelPackageM1();
    // The metaclass itself is added to its subtypes, so instances of this exact class are included
    // as well as those of subclasses.
    MofClassImpl              mo = (MofClassImpl) this.refMetaObject();
    Collection                col = mo.allSubtypes();

    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext())
    {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.
        next();
      // Each class proxy is found through the top-level M1 package by its encoded qualified name.
      // A proxy returning a null collection contributes nothing.
      RefClass rc = root.refClass(Utilities.getUtilities().
        encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null)
      {
        l.addAll(c);
      }
    }

    // Callers get a read-only snapshot assembled at call time.
    return Collections.unmodifiableCollection(l);
  }

  /**
   * Returns all instances of the class denoted by this RefClass
   * present in the repository.
   *
   * Note: Actually, this method does NOT return instances of
   * subtypes as implied by the spec.
   *
   * @return the collection of instances assignable, Collection is empty if no instance exists
   */
  public Collection refAllOfClass()
  {
    // A read-only view, not a copy: later creations and deletions show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Creates a structure instance from the name of the given classifier.
   *
   * @param struct metaobject describing the type of the structure
   * @param params the content of the <code>RefStruct</code>s fields or <code>null</code>
   * @return The newly created instance.
   * @throws javax.jmi.reflect.TypeMismatchException If any of the parameters
   * does not have the appropriate type.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws
      TypeMismatchException
  {
    RefStruct rs = null;

    // Only Classifier metaobjects are accepted; anything else raises InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier)
    {
      rs = refCreateStruct( ( (javax.jmi.model.Classifier) struct).getName(),
                           params);
    }
    else
    {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    return rs;
  }

  /**
   * Creates a structure instance by name. A name without a dot is qualified
   * with the qualified name of this class.
   *
   * @param structName name describing the type of the structure
   * @param params the content of the <code>RefStruct</code>s fields or <code>null</code>
   * @return The newly created instance.
   * @throws javax.jmi.reflect.TypeMismatchException If any of the parameters
   * does not have the appropriate type.
   */
  public RefStruct refCreateStruct(String structName, List params) throws
      TypeMismatchException
  {
    String sn = structName;

    // A name whose first dot is past position 0 is treated as qualified. Any other name is
    // prefixed with this class's qualified name, so "S" under "P.C" becomes "P.C.S". A name
    // starting with a dot is prefixed too.
    if (structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append(___qualifiedName).append('.').
        append(structName).toString();
    }

    return ___repository.refCreateStructM1(sn, params);
  }


  /**
   * Returns an instance of the RefEnum which corresponds to this
   * enumeration constant by object.
   */
  public RefEnum refGetEnum(RefObject object, String name)
  {
    // An EnumerationType is named directly. For other objects the name comes from their
    // metaobject; if that is not a ModelElement, the result is null.
    if (object instanceof javax.jmi.model.EnumerationType)
    {
      return refGetEnum( ( (javax.jmi.model.EnumerationType) object).getName(),
                        name);
    }
    else
    {
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof javax.jmi.model.ModelElement)
      {
        String nameEnum = ( (javax.jmi.model.ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }

    return null;
  }

  /**
   * Returns an instance of the RefEnum which corresponds to this
   * enumeration constant by name.
   */
  public RefEnum refGetEnum(String enumName, String name)
  {
    // The enum name is qualified with this class's qualified name. Every call creates and inserts
    // a new RefEnumImpl into the repository.
    RefEnumImpl ref = new RefEnumImpl(new StringBuffer().append(___qualifiedName).
                                      append(".").append(enumName).toString(),
                                      name);

    if (ref != null)
    {
      // insert into table
      List l = new LinkedList();
      l.add(ref);
      ___repository.insertM1(l);
    }

    return ref;
  }

  public AssociationsContainer
  	get___AssociationsContainer()
  {
  	return null;
  }

  public void deleteInstance(RefBaseObject rbo)
 	{
		// The instance is deleted from the repository first, and then dropped from the local list.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
 	}
 	
  public void deleteInstances()
 	{
		// Deletes everything in the repository through the live view before clearing the local
		// list. Reversing the two calls would delete nothing.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
 	}
 	
	/** Loads a class by name, turning a missing class into a NoClassDefFoundError. */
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

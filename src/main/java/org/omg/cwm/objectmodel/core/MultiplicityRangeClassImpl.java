/*
 * Acts as the class proxy for MultiplicityRange objects in a repository: it creates instances,
 * remembers the ones it made, and answers the reflective JMI queries for the class. Creation first
 * asks the Instantiator for a more specialised class and otherwise builds a generic MMRObject. The
 * new instance gets this proxy as its instantiator and the proxy's qualified names and package, is
 * added to the local instance list, and is inserted into the repository. Package lookups resolve
 * lazily from the stored package name, and the M1 root package is reported as no package. Audit
 * fields such as creation, change, release and deprecation are plain values that ___copy carries
 * over from another object.
 */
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

public class MultiplicityRangeClassImpl
  implements Serializable, IMMRObject, IRefClass, MultiplicityRangeClass
{

  static final long serialVersionUID = 977302138L;

    /**
     * The logging location is keyed to the RefBaseObject class, loaded through classForName and
     * cached in refBaseObjectClass. Static fields initialise in textual order, and
     * refBaseObjectClass has no initialiser of its own, so the cached value is not reset
     * afterwards.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
    MultiplicityRangeClassImpl.refBaseObjectClass == null
        ? (MultiplicityRangeClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
        : MultiplicityRangeClassImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Starts as STATE_NEW, and later changes go through set___State. Being transient, it is not
   * serialised.
   */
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

  protected transient List ___refInstances = new LinkedList();  // Does not get saved in the repository for this class.

  /**
   * Leaves the repository and mofId null. equals and hashCode dereference ___mofId, so the mofId
   * has to be set through set___MofId or ___copy before the object is compared or hashed.
   */
  public MultiplicityRangeClassImpl()
  {
  }

  public MultiplicityRangeClassImpl(IRepository repository)
  {

    ___repository = repository;
    // Each proxy built this way gets a fresh mofId from the repository, and equals and hashCode
    // are based on that id.
    ___mofId = Repository.createMofId();

  }

  public MultiplicityRange createMultiplicityRange()
  {
    // A null argument list reaches the Instantiator as null because correctConstructorArgs passes
    // null through.
    return (MultiplicityRange) refCreateInstance(null);
  }


  public MultiplicityRange createMultiplicityRange(int lower, int upper)
  {
    // Boxes the bounds as the two-element list [lower, upper]; for example, (0, 1) becomes [0, 1],
    // and correctConstructorArgs keeps both.
    ArrayList __list = new ArrayList(2);
    __list.add(new Integer(lower));
    __list.add(new Integer(upper));

    return (MultiplicityRange) refCreateInstance(__list);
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
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").
           append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
    String name = "org.omg.cwm.objectmodel.Core.MultiplicityRange";
    // The M2 metaobject is looked up by its fixed qualified name on every call, with no caching.
    return ___repository.selectM2ByName(name, false);
  }

  public RefPackage refImmediatePackage()
  {
    // If a package is cached but it is the M1 root, null is returned and the cache is left
    // unchanged. With no cached package, the package is resolved from its qualified name through
    // the top-level M1 package, and only a name that is neither null nor the root is looked up.
    // Otherwise null is returned.
    if ( ___immediatePackage != null )
    {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) )
      {
        return null;
      }
    }
    else if ( ___qualifiedNameImmediatePackage != null
              && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
    {
      ___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no package, or when the package is the M1 root, the M1 top-level package is returned.
   * Otherwise the search climbs to the outermost package and falls back to the immediate one when
   * the climb yields null.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();

    if ( rp == null )
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) )
    {
      return ___repository.getTopLevelPackageM1();
    }
    else if ( rp != null && !rp.equals(this) )
    {
      RefPackage outer = rp.refOutermostPackage();

      if ( outer != null )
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

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  public boolean equals(Object other)
  {
    String otherMofId = null;

    // Accepts either a repository object or a bare mofId string. For example, equals("x") is true
    // when ___mofId is "x". Any other type is compared with null and gives false.
    if ( other instanceof RefBaseObject )
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if ( other instanceof String )
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

   public int hashCode()
  {
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New()
  {
    boolean bc = (___state == StateEnum.STATE_NEW);

    return bc;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // StateEnum.changeState decides the resulting state from the current state and the requested
    // one, so the requested value is not necessarily stored as given.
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
   * Copies identity (the mofId), repository, qualified names, package and audit fields. The
   * composite is reset to null, and the state and instantiator are not taken from the source.
   */
  public void ___copy(IMMRObject source)
  {
    // inherited attributes
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();

    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    // Assigns the field directly, bypassing the root-to-null rule in set___ImmediatePackage.
    this.___immediatePackage = source.get___ImmediatePackage();

    this.___composite = null;

    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();

    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();

    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();

    
    if ( source instanceof MultiplicityRange )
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
    // The M1 root package is stored as null, so refImmediatePackage treats it as having no
    // package.
    if ( immediatePackage != null
         && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, giving the outermost
   * first. For example, with instantiator A whose instantiator is B, the list is A and then
   * becomes [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while ( parent != null )
    {
      if ( list.size() == 0 )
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
    ___instantiator = instantiator;
  }


  public boolean throwsConstraintViolations()
  {
    return true;
  }

  public void refSetValue(RefObject feature, Object value)
  {
    // A feature that is not a ModelElement is ignored and nothing is thrown.
    if ( feature != null && feature instanceof javax.jmi.model.ModelElement )
    {
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value)
  {
    // The class proxy has no settable features, so every call throws. A null name raises
    // InvalidNameException and any other name raises InvalidCallException.
    if ( featureName == null )
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature)
  {
    if ( feature instanceof javax.jmi.model.ModelElement )
    {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    // A feature that is not a ModelElement gives null. Otherwise the lookup by name below always
    // throws.
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if ( featureName == null )
    {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }


  // operations
  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
    throws RefException
  {
    // Every operation request returns null, whatever the operation or arguments.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args)
    throws RefException
  {
    return null;
  }

  /**
   * Only the first two arguments are considered, a null one becomes Integer 0, and the rest are
   * dropped. For example, [null, 5] becomes [0, 5], [3] stays [3], and an empty list stays empty.
   */
  private List correctConstructorArgs(List args)
  {
    if ( args == null )
    {
      return null;
    }

    List o_ = new LinkedList();
    Object o = null;
    Iterator it = args.iterator();

    if ( it.hasNext() )
    {
      o = it.next();
      if ( o == null )
      {
        o_.add(new Integer(0));
      }
      else
      {
        o_.add(o);
      }
    }
    if ( it.hasNext() )
    {
      o = it.next();
      if ( o == null )
      {
        o_.add(new Integer(0));
      }
      else
      {
        o_.add(o);
      }
    }
    return o_;
  }

  public RefObject refCreateInstance(List args)
  {
    // isAbstract and isSingleton both return false in this class, so these guards do not stop
    // creation.
    if ( isAbstract() )
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if ( isSingleton() && ___refInstances.size() > 0 )
    {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    Object instance;

    try
    {
      // args could contain null elements
      List o_ = correctConstructorArgs(args);

      //query the repository for a more specialized class
      instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, o_);
      // The fallback MMRObject receives the original args, not the corrected list given to the
      // Instantiator.
      if ( instance == null )
      {
        instance = new MMRObject(___repository, args);
      }
    }
    catch ( TypeMismatchException tme )
    {
      // A type mismatch propagates unchanged. Any other failure is wrapped in CreateException code
      // 2601 with the class name and the exception text.
      throw tme;
    }
    catch ( Exception e )
    {
      throw new CreateException("2601",
                                new Object [] {getClass().getName(), e.toString()});
    }

    if ( instance == null )
    {
      String argsText = "";

      if ( args != null )
      {
        int index = 0;
        Iterator iter = args.iterator();

        while ( iter.hasNext() )
        {
          Object arg = iter.next();

          if ( arg != null && arg instanceof String )
          {
            int len = ((String) arg).length();
            if ( len > 30 )
            {
              len = 30;
            }
            if ( len > 0 )
            {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }
          argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().
            getName()).append("] = ").append(arg).toString();
          index++;
        }
      }

      throw new CreateException("2601", new Object [] {getClass().getName(), argsText});
    }

       // set instantiator and qualified name
    if ( instance instanceof IMMRObject )
    {
      ((IMMRObject) instance).set___Instantiator(this);
      ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
    }

    // apending instance
    ___refInstances.add(instance);

    // apending instance to repository
    List l = new LinkedList();
    l.add(instance);

    // The instance is recorded locally before it is handed to the repository as a one-element
    // list. refAllOfClass therefore returns it even if the insert fails afterwards.
    ___repository.insertM1(l);

    return (RefObject) instance;
  }

  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();

    RefPackage root = ___repository.getTopLevelPackageM1();

    // The metaobject is cast to MofClassImpl to reach allSubtypes. The type's own class is added
    // so that direct instances are included along with subtype instances.
    MofClassImpl mo = (MofClassImpl) this.refMetaObject();
    Collection col = mo.allSubtypes();

    col.add(mo); // ! own type also!!

    Iterator iter = col.iterator();

    while ( iter.hasNext() )
    {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
      // Each type's class proxy is found under the M1 root by its encoded qualified name, and its
      // instances are added to the combined result.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      Collection c = rc.refAllOfClass();

      if ( c != null )
      {
        l.addAll(c);
      }
    }
    // Callers get a read-only view, so instances cannot be added or removed through it.
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass()
  {
    // Only instances created or tracked through this proxy are returned. It is a live read-only
    // view of the list, not a copy.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException
  {
    if ( struct instanceof javax.jmi.model.Classifier )
    {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException
  {
    String sn = structName;

    // Only a dot after the first character marks an absolute name. For example, "Range" with
    // qualified name "a.b" becomes "a.b.Range", while ".X" becomes "a.b..X".
    if ( structName.indexOf('.') > 0 )
    { // absolute qualified name
      sn = structName;
    }
    else
    { // relative qualified name
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name)
  {
    if ( object instanceof EnumerationType )
    {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    else
    {
      // For an object that is not an enumeration type, the enum name is taken from the object's
      // metaobject. If the metaobject is not a ModelElement, the method returns null.
      RefObject mo = object.refMetaObject();

      if ( mo != null && mo instanceof javax.jmi.model.ModelElement )
      {
        String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();

        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name)
  {
    // Builds the enum under the name qualifiedName.enumName with the given literal, and inserts a
    // new enum object into the repository on every call.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

    if ( impl != null )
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

  public void deleteInstance(RefBaseObject rbo)
  {
    Collection objects = new ArrayList(1);
    objects.add(rbo);

    // Deletes the object from the repository before dropping it from the local list.
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    // Deletes every tracked instance through the read-only view and then empties the list, so the
    // repository delete runs before the clear.
    ___repository.deleteM1(this.refAllOfClass());
    ___refInstances.clear();
  }


	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into NoClassDefFoundError, so it surfaces during static
			// initialisation of ___location instead of as a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


  static Class refBaseObjectClass;
}

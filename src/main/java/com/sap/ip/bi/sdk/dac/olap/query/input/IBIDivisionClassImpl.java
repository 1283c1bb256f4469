/*
 * Acts as the class-level proxy for IBIDivision objects in an MMR metadata repository. It creates
 * instances through the repository's Instantiator, records them in a local list and registers each
 * with the repository through insertM1. It removes them again through deleteM1. It also carries
 * the identity (mofId), change state and audit metadata that the repository reads and writes
 * through the triple-underscore accessors. Package links are resolved lazily from stored qualified
 * names, with the M1 root package reported as null. Every reflective feature get or set is
 * rejected, because this proxy exposes no attributes of its own.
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

public class IBIDivisionClassImpl
    implements Serializable, IMMRObject, IRefClass, IBIDivisionClass
{
  static final long serialVersionUID = 1812231451L;

  /**
   * Static initializers run in textual order, so this line runs before any other static field is
   * set. Because refBaseObjectClass has no initializer of its own, the value cached here is kept.
   * classForName turns a missing class into NoClassDefFoundError.
   */
  final static protected Location ___location = 
    Utilities.getUtilities().getLocation((IBIDivisionClassImpl.refBaseObjectClass == null) ? IBIDivisionClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject") : IBIDivisionClassImpl.refBaseObjectClass);
  
  /**
   * This is the identity key behind equals and hashCode. Both dereference it, so it must be set
   * (by the repository constructor, ___copy or set___MofId) before either is called.
   */
  protected String            ___mofId;
  /**
   * Being transient, this field is not written by serialization; state changes go through
   * StateEnum.changeState in set___State.
   */
  protected transient StateEnum       ___state = StateEnum.STATE_NEW;
  protected final String      ___generatorVersion = "1.1.1";
  protected transient IRepository     ___repository;
  protected transient RefObject       ___metaObject;
  protected transient RefFeatured     ___composite = null;
  protected transient IMMRObject      ___instantiator;

  protected String            ___createdAt;
  protected String            ___createdBy;
  protected String            ___lastChangedAt;
  protected String            ___lastChangedBy;
  protected String            ___release;
  protected int               ___deprecated;

  /**
   * Created instances receive this qualified name, and refCreateStruct and refGetEnum use it as
   * the prefix for short names.
   */
  protected String            ___qualifiedName;
  protected String            ___qualifiedNameImmediatePackage;
  /**
   * This is a lazy cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage; it
   * holds null whenever the package is the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Holds the instances created by this proxy, in creation order. refAllOfClass exposes it and the
   * delete methods prune it.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the repository and mofId unset; a caller must supply them through the setters before
   * the object is used.
   */
  public IBIDivisionClassImpl()
  {
    super();
  }

  /**
   * Each proxy built this way gets a freshly created mofId from the repository.
   */
  public IBIDivisionClassImpl(IRepository repository)
  {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Passing null means correctConstructorArgs also yields null, so the Instantiator receives no
   * constructor arguments.
   */
  public IBIDivision createIBIDivision()
  {
    return (IBIDivision) refCreateInstance( null);
  }
  /**
   * Arguments are passed by position in the order id, label, description, and
   * correctConstructorArgs keeps exactly these three.
   */
  public IBIDivision createIBIDivision( String id, String label, String description)
  {
    ArrayList ___list = new ArrayList( 3);
    ___list.add( id);
    ___list.add( label);
    ___list.add( description);
    return (IBIDivision)refCreateInstance( ___list);
  }

  private boolean isSingleton() {return false;}

  private boolean isAbstract() {return false;}


  /**
   * With qualified name Q and mofId M, this yields "Q::M (" followed by Object's class@hash text
   * and ") ".
   */
  public String toString()
  {
    return new StringBuffer().append( ___qualifiedName).append( "::").append( ___mofId).append( " (").append(super.toString()).append(") ").toString();
  }

  /**
   * Looks the meta class up by its fixed name on every call, without caching; it relies on the
   * repository also implementing IRepositoryM2.
   */
  public RefObject refMetaObject()
  {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision", false);
  }

  /**
   * A cached package is returned unless it is the M1 root, which maps to null. With no cache, a
   * non-null, non-root package name is resolved through the top-level M1 package and cached. A
   * null or root name returns null.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    } else if ( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) )
    {
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    // When there is no enclosing package, or it is the M1 root, there is no outermost package and
    // null is returned.
    if (rp == null) return null;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return null;
    }
    // The equals test compares mofIds, which keeps the walk from recursing into this object; a
    // null outer result falls back to the immediate package.
    if ( (rp != null) && !((RefBaseObject)rp).equals(this) )
    {
      RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
      if (outer != null) rp = outer;
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Constraint checking is delegated to a fresh Verifyer, and its result collection is returned as
   * is.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }
  public void set___Repository( IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Matches either another RefBaseObject with the same mofId or a String equal to the mofId. Any
   * other argument, including null, leaves otherMofId null and gives false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    return ___mofId.equals(otherMofId);
  }

  /**
   * Uses the same key as equals, so proxies with equal mofIds hash alike.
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
   * The new state is filtered through StateEnum.changeState, so the transition rules decide the
   * stored value rather than a plain overwrite.
   */
  public void set___State( StateEnum state)
  {
    ___state = StateEnum.changeState( ___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt( String createdAt)
  {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  public void set___CreatedBy( String createdBy)
  {
    ___createdBy = createdBy;
  }
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  public void set___LastChangedAt( String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy( String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }
  public void set___Release( String release)
  {
    ___release = release;
  }
  public String get___Release()
  {
    return ___release;
  }
  public void set___Deprecated( int deprecated)
  {
    ___deprecated = deprecated;
  }
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite( RefFeatured feature)
  {
    ___composite = feature;
  }


  /**
   * Copies identity, names, package and audit data so that the copy equals the source by mofId.
   * The composite is reset to null, while state, instantiator and the created-instance list are
   * left untouched.
   */
  public void ___copy( IMMRObject o)
  {
    ___mofId                            = o.get___MofId();
    ___repository                       = o.get___Repository();
    ___qualifiedName                    = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage    = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage                 = o.get___ImmediatePackage();
    ___composite                        = null;
    ___createdAt                        = o.get___CreatedAt();
    ___createdBy                        = o.get___CreatedBy();
    ___lastChangedAt                    = o.get___LastChangedAt();
    ___lastChangedBy                    = o.get___LastChangedBy();
    ___release                          = o.get___Release();
    ___deprecated                       = o.get___Deprecated();
    if (o instanceof IBIDivision)
    {
    }

  }

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId( String mofId)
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

  public void set___QualifiedName( String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * Stores null for the M1 root package, so a later refImmediatePackage call re-resolves from the
   * stored package name.
   */
  public void set___ImmediatePackage( RefPackage immediatePackage)
  {
    if (immediatePackage != null && (( ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) )
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each ancestor at the front. If this was
   * created by A and A by B, the result is [B, A], with the outermost first. An object without an
   * instantiator gives an empty list.
   */
  public List get___ListOfInstantiators()
  {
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

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * This proxy reports that it does not throw constraint violations.
   */
  public boolean throwsConstraintViolations()
  {
    return false;
  }


  /**
   * A feature that is not a ModelElement, including null, is silently ignored; otherwise the call
   * is forwarded by name.
   */
  public void refSetValue( RefObject feature, Object value)
  {
    if ( (feature != null) && (feature instanceof ModelElement) )
    {
      refSetValue( ((ModelElement)feature).getName(), value);
    }
  }

  /**
   * This class has no settable features: a null name raises InvalidNameException and any other
   * name raises InvalidCallException.
   */
  public void refSetValue( String featureName, Object value)
  {
    if (featureName == null)
    {
      throw new InvalidNameException( featureName);
    }
    throw new InvalidCallException( featureName, null, "refSetValue()");
  }

  /**
   * A non-ModelElement or null feature yields null instead of an exception.
   */
  public Object refGetValue( RefObject feature)
  {
    if (feature instanceof ModelElement)
    {
      return refGetValue( ((ModelElement)feature).getName());
    }
    return null;
  }

  public Object refGetValue( String featureName)
  {
    if (featureName == null)
    {
      throw new InvalidNameException( featureName);
    }
    throw new InvalidCallException( featureName, null, "refGetValue");
  }

  /**
   * No operations are defined, so both overloads return null for any input.
   */
  public Object refInvokeOperation( RefObject requestedOperation, List args) throws RefException
  {
    return null;
  }
  public Object refInvokeOperation( String requestedOperation, List args) throws RefException
  {
    return null;
  }

  /**
   * Copies at most the first three arguments into a new list, in order. Four inputs give the first
   * three, one input gives a one-element list, and null stays null.
   */
  private List correctConstructorArgs( List  args)
  {
    if (args == null) return null;
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext())
    {
      o = i.next();
      
      
      list.add( o);
    }
    if (i.hasNext())
    {
      o = i.next();
      
      
      list.add( o);
    }
    if (i.hasNext())
    {
      o = i.next();
      
      
      list.add( o);
    }
    return list;
  }

  /**
   * Both guards are inert here because isAbstract and isSingleton return false. Creation goes
   * through the Instantiator with the trimmed arguments and falls back to a plain MMRObject built
   * from the raw arguments.
   */
  public RefObject refCreateInstance( List args)
  {
    if (isAbstract())
    {
      throw new InvalidCallException( null, null, "Abstract class");
    }
    if ( isSingleton() && (___refInstances.size() > 0) )
    {
      throw new AlreadyExistsException( (RefObject)___refInstances.get( 0));
    }

    RefObject o = null;
    
    
    Object instance = null;
    try
    {
      List list = correctConstructorArgs( args);
      instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list);
      if (instance == null)
      {
        instance = new MMRObject( ___repository, args);
      }
    }
    catch( TypeMismatchException tme)
    {
      // Type mismatches propagate unchanged; every other failure is wrapped in a CreateException
      // with code 2601 and the exception text.
      throw tme;
    }
    catch( Exception e)
    {
      throw new CreateException( "2601", new Object[]{this.getClass().getName(), e.toString()});
    }

    if (instance == null)
    {
      String argString = "";
      if (args != null)
      {
        int i = 0;
        Iterator iter = args.iterator();
        while (iter.hasNext())
        {
          Object arg = iter.next();
          if (arg != null && arg instanceof String)
          {
            int len = ((String)arg).length();
            // String arguments are shortened to 30 characters plus " ... ". A 40-character id
            // shows its first 30 characters, while an empty string is left as is.
            if (len > 30)
            {
              len = 30;
            }
            if (len > 0)
            {
              arg = new StringBuffer().append( ((String)arg).substring( 0, len)).append( " ... ").toString();
            }
          }
          argString = new StringBuffer().append( argString).append( " ").append( i).append( ": [").append( arg.getClass().getName()).append( "] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException( "2601", new Object[]{this.getClass().getName(), argString});
    }
    
    
    // Links the new object back to this proxy and gives it the proxy's qualified names and
    // package, so it reports the same location.
    if (instance instanceof IMMRObject)
    {
      ((IMMRObject)instance).set___Instantiator( this);
      ((IMMRObject)instance).set___QualifiedName( this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage( this.get___ImmediatePackage());
    }

    
    // Records the instance locally before the repository insert, so it is listed by refAllOfClass.
    ___refInstances.add( instance);

    
    // insertM1 takes a list, so the single instance is wrapped in one.
    List l = new LinkedList();
    l.add( instance);
    ((IRepositoryM1)___repository).insertM1( l);
    
    return (RefObject)instance;
  }

  /**
   * Gathers instances of the meta class and of all its subtypes. Each type is mapped to its class
   * proxy by its encoded qualified name under the top-level package, and that proxy's
   * refAllOfClass results are appended. The result is a read-only snapshot.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)
      refMetaObject();
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add( mo);
    Iterator iter = col.iterator();
    while (iter.hasNext())
    {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = (RefClass)
        root.refClass(Utilities.getUtilities().encodeQualifiedName( ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null)
      {
        l.addAll( c);
      }
    }
    return Collections.unmodifiableCollection( l);
  }

  /**
   * Returns a read-only live view, so later creates and deletes show through it, but callers
   * cannot change it.
   */
  public Collection refAllOfClass()
  {
    return Collections.unmodifiableCollection( ___refInstances);
  }

  public RefStruct refCreateStruct( RefObject struct, List params)
      throws TypeMismatchException
  {
    if (struct instanceof Classifier)
    {
      return refCreateStruct( ((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException( struct, null, "refCreateStruct()");
  }

  /**
   * A name with a dot after its first character is used as is; otherwise it is prefixed with this
   * qualified name. With qualified name "a.B", "S" becomes "a.B.S" and ".S" becomes "a.B..S".
   */
  public RefStruct refCreateStruct( String structName, List params)
      throws TypeMismatchException
  {
    String sn = structName;
    if (structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append( ___qualifiedName).append( '.').append( structName).toString();
    }
    return ((IRepositoryM1)___repository).refCreateStructM1( sn, params);
  }

  /**
   * An EnumerationType supplies its own name. Any other object falls back to the name of its meta
   * object, and null is returned when that meta object is not a ModelElement.
   */
  public RefEnum refGetEnum( RefObject object, String name)
  {
    if (object instanceof EnumerationType)
    {
      return refGetEnum( ((EnumerationType)object).getName(), name);
    }
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if (mo != null && mo instanceof ModelElement)
    {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum( nameEnum, name);
    }
    return null;
  }

  /**
   * Each call builds a new enum value under "<qualifiedName>.<enumName>" and inserts it into the
   * repository.
   */
  public RefEnum refGetEnum( String enumName, String name)
  {
    RefEnumImpl impl =
      new RefEnumImpl(
        new StringBuffer().append( ___qualifiedName).append( ".").append( enumName).toString(),
        name);

    if (impl != null)
    {
      List l = new LinkedList();
      l.add( impl);
      ((IRepositoryM1)___repository).insertM1( l);
    }
    return impl;
  }

  /**
   * This class keeps no associations container and returns null.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * The object is removed from the repository first and then from the local list.
   */
  public void deleteInstance( RefBaseObject rbo)
  {
    Collection objects = new ArrayList( 1);
    objects.add( rbo);
    ((IRepositoryM1)___repository).deleteM1( objects);
    ___refInstances.remove( rbo);
  }

  /**
   * deleteM1 receives the live view of ___refInstances, so clearing must come after it; clearing
   * first would hand the repository an empty collection.
   */
  public void deleteInstances()
  {
    ((IRepositoryM1)___repository).deleteM1( refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * This field is filled on first use by the ___location initializer.
   */
  static Class refBaseObjectClass;
  
  /**
   * Converts the checked ClassNotFoundException into an Error so that static field initializers
   * can call this method.
   */
  static Class classForName( String className)
  {
    try
    {
      return Class.forName( className);
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }


}

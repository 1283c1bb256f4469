/*
 * Acts as the reflective class object that creates, tracks and deletes IBIStandardDeviation
 * instances in an MMR repository. refCreateInstance keeps at most three constructor arguments and
 * asks the Instantiator for an implementation, falling back to a generic MMRObject. It stamps the
 * new object with this class as instantiator and with this class's qualified names and package,
 * then records it in ___refInstances and inserts it into the repository's M1 layer. Identity rests
 * on ___mofId alone: equals and hashCode compare only that id. Package lookups resolve lazily from
 * the stored qualified package name and report the root package "MOF_PACKAGE_M1_ROOT" as no
 * package.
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

/**
 * IBIStandardDeviationClass implementation class.
 *
 */
public class IBIStandardDeviationClassImpl
  implements
    Serializable,
    IMMRObject,
    IRefClass,
    IBIStandardDeviationClass
{
  static final long serialVersionUID = -1917769660L;

  // Location for logging
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBIStandardDeviationClassImpl.refBaseObjectClass == null ? (IBIStandardDeviationClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIStandardDeviationClassImpl.refBaseObjectClass);

  // MofId of the instance
  protected String ___mofId;

  // State of the class
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  // Generator version
  protected final String ___generatorVersion = "1.1.1";

  // Repository
  protected transient IRepository ___repository;

  // Meta object
  protected transient RefObject ___metaObject;

  // Immediate composite
  protected transient RefFeatured ___composite = null;

  // MMR data members
  protected transient IMMRObject ___instantiator;
  /**
   * Audit values kept as plain strings (deprecation as an int); they are written only through the
   * set___ accessors or ___copy and are not interpreted here.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Used as the display prefix in toString and as the prefix for struct and enum names, and handed
   * on to every instance this class creates.
   */
  protected String ___qualifiedName;
  /**
   * Qualified name from which refImmediatePackage resolves ___immediatePackage on demand; null or
   * the root name means no package.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for the resolved package; transient, so after serialization it is rebuilt from
   * ___qualifiedNameImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  // Instances created by this class
  protected transient List ___refInstances = new LinkedList();

  /**
   * Constructor.
   */
  public IBIStandardDeviationClassImpl()
  {
  }

  /**
   * Constructor.
   */
  public IBIStandardDeviationClassImpl(final IRepository repository)
  {
    this.___repository = repository;

    // equals and hashCode dereference ___mofId, so an object made with the no-argument constructor
    // needs set___MofId or ___copy before it is compared or hashed.
    this.___mofId = Repository.createMofId();
  }

  // CRUD
  /**
   * Creates an instance of "IBIStandardDeviation" with no init values.
   *
   */
  public IBIStandardDeviation createIBIStandardDeviation()
  {
    // A null list passes through correctConstructorArgs unchanged, so the instance is created
    // without init values.
    return (IBIStandardDeviation)refCreateInstance(null);
  }

  /**
   * Creates an instance of "IBIStandardDeviation" with the given init values for its attributes.
   */
  public IBIStandardDeviation createIBIStandardDeviation(final String id,
    final String label,
    final String description)
  {
    // Order matters: correctConstructorArgs keeps elements by position, so id, label and
    // description must stay first, second and third.
    ArrayList ___list = new ArrayList(3);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);

    return (IBIStandardDeviation)refCreateInstance(___list);
  }

  // Check for Singleton settings
  private boolean isSingleton()
  {
    // Fixed to false, so the singleton check in refCreateInstance never rejects a second instance.
    return false;
  }

  // Check for abstract settings
  private boolean isAbstract()
  {
    // Fixed to false, so refCreateInstance never throws the abstract-class error.
    return false;
  }

  // -----------------
  // RefFeatured Rest
  // -----------------
  public String toString()
  {
    // For example, qualified name "A.B" and id "x1" give "A.B::x1 (<Object.toString()>) "; an
    // unset qualified name prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  // -----------------
  // RefObject
  // -----------------
  public RefObject refMetaObject()
  {
    // Looks the metamodel element up by its fixed qualified name on every call; the ___metaObject
    // field is not used as a cache here.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation", false);
  }

  // -----------------
  // RefBaseObject
  // -----------------
  public RefPackage refImmediatePackage()
  {
    // A cached package is returned as is, unless it is the root package, which is reported as
    // null.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      // With nothing cached, resolve through the repository's top-level M1 package; the result is
      // cached, so a null lookup is simply retried on the next call.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    // The top-level package (MOF_PACKAGE_M1_ROOT) will be set to null on purpose, so
    // check if the actual object belongs to the root (toplevel) package.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      // When there is no enclosing package, null is returned, matching the "root means no
      // package" rule of refImmediatePackage.
      return null;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return null;
    }

    // Climbs one level by asking the immediate package for its own outermost package; a
    // self-referencing package is not recursed into.
    if (rp != null && !((RefBaseObject)rp).equals(this))
    {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      // A null from the parent means it sits directly under the root, so the immediate package is
      // itself the outermost one.
      if (rp_ != null)
      {
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  // Uses the verifyer for the JMI/MOF constraints
  public Collection refVerifyConstraints(final boolean deepVerify)
  {
    // A new verifyer is created per call; deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(final IRepository repository)
  {
    this.___repository = repository;
  }

  public boolean equals(final Object other)
  {
    String otherMofId = null;

    // Any RefBaseObject is matched by its MOF id, and a bare String is taken as an id, so
    // equals("x1") is true when this object's id is "x1"; any other type yields null and so false.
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

    return this.___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // Hashes the same id that equals compares, so equal objects share a hash code.
    return ___mofId.hashCode();
  }

  // -----------------
  // State
  // -----------------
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

  public void set___State(final StateEnum state)
  {
    // The new state comes from StateEnum.changeState applied to the current state and the request,
    // so it may differ from the argument.
    this.___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  // -----------------
  // MMR values set/get
  // -----------------
  public void set___CreatedAt(final String createdAt)
  {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(final String createdBy)
  {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(final String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(final String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(final String release)
  {
    ___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(final int deprecated)
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(final RefFeatured feature)
  {
    // Only stored here; within this class it is read nowhere else, and ___copy resets it to null.
    ___composite = feature;
  }

  public void ___copy(final IMMRObject o)
  {
    // Copies identity, repository, naming, package and audit values from the source; the
    // instantiator, state and created-instance list are left untouched.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not taken from the source but cleared.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    if (o instanceof IBIStandardDeviation)
    {
    }
  }

  // -----------------
  // IMMRObject impl
  // -----------------
  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(final String mofId)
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

  public void set___QualifiedName(final String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(final RefPackage immediatePackage)
  {
    // The root package is stored as null, matching refImmediatePackage; any other non-null package
    // must implement IMMRObject or the cast fails.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  // All instantiators in the chain, outermost first
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);

    // Walks the instantiator links upward. If this object was created by A and A by B, A is added
    // first and B is then inserted in front, giving [B, A].
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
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

  // the "Instantiator" that created this instance
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(final IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  // -----------------
  // Reflective values
  // -----------------

  // This class has no features, so setting a value always fails
  public void refSetValue(final RefObject feature,
    final Object value)
  {
    // A null feature or one that is not a ModelElement is silently ignored; a ModelElement is
    // delegated by name, which always throws.
    if (feature != null)
    {
      if (feature instanceof ModelElement)
      {
        refSetValue(((ModelElement)feature).getName(), value);
      }
    }
  }

  public void refSetValue(final String featureName,
    final Object value)
  {
    // A null name raises InvalidNameException; any other name raises InvalidCallException, because
    // no feature can be set on this class object.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(final RefObject feature)
  {
    // A feature that is not a ModelElement yields null; a ModelElement is delegated by name, which
    // always throws.
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement)feature).getName());
    }

    return null;
  }

  public Object refGetValue(final String featureName)
  {
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Always returns null whatever operation or arguments are given.
   */
  public Object refInvokeOperation(final RefObject requestedOperation,
    final List args)
    throws RefException
  {
    // No operations are defined
    return null;
  }

  /**
   * Always returns null whatever name or arguments are given.
   */
  public Object refInvokeOperation(final String requestedOperation,
    final List args)
    throws RefException
  {
    // No operations are defined
    return null;
  }

  /**
   * Keeps at most the first three elements in order: [a, b, c, d] becomes [a, b, c], [a] stays
   * [a], and null stays null.
   */
  private List correctConstructorArgs(final List args)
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
      list.add(i.next());
    }

    if (i.hasNext())
    {
      list.add(i.next());
    }

    if (i.hasNext())
    {
      list.add(i.next());
    }

    return list;
  }

  public RefObject refCreateInstance(final List args)
  {
    // First: check for abstract and singleton
    if (isAbstract())
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    // isSingleton is fixed to false, so this never throws.
    if (isSingleton() && ___refInstances.size() > 0)
    {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    Object o = null;

    try
    {
      // create instance
      List list = correctConstructorArgs(args);

      // A null result means no implementation class was found; the fallback below receives the
      // original args, not the trimmed list.
      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (o == null)
      {
        // No implementation class found, so use a generic MMRObject instance
        o = new MMRObject(___repository, args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // Type mismatches propagate unchanged; any other failure is wrapped in CreateException
      // "2601" with this class name and the cause's text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[]{
        this.getClass().getName(), e.toString()
      });
    }

    if (o == null)
    {
      String stra = "";
      if (args != null)
      {
        int i = 0;

        for (Iterator iter = args.iterator(); iter.hasNext();)
        {
          Object arg = iter.next();
          if (arg != null)
          {
            // => String
            if (arg instanceof String)
            {
              int len = ((String)arg).length();
              if (len > 30)
              {
                len = 30;
              }
              if (len > 0)
              {
                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
              }
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }

      throw new CreateException("2601", new Object[]{
        this.getClass().getName(), stra
      });
    }

    // Set "Instantiator" - read from class-data
    if (o instanceof IMMRObject)
    {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // add to the M1 Layer
    ___refInstances.add(o);
    // The new object is registered locally first and then passed to the repository as a
    // one-element list.
    List l = new LinkedList();
    l.add(o);
    ((IRepositoryM1)___repository).insertM1(l);

    // return
    return (RefObject)o;
  }

  public Collection refAllOfType()
  {
    // Collect from all concrete the instances of this type
    LinkedList l = new LinkedList();
    // Collects instances of the type and of all its subtypes by resolving each one's class object
    // from the top-level M1 package.
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    // Adds the type itself, so instances created directly by this class object are included too.
    col.add(mo);

    for (Iterator iter = col.iterator();iter.hasNext();)
    {
      // select by Qualified Name
      ModelElement ge = (ModelElement)iter.next();
      // The metamodel qualified name is encoded before it is used as a class name lookup in the
      // package.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();

      // A class object that returns no collection contributes nothing.
      if (c != null)
      {
        l.addAll(c);
      }
    }

    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass()
  {
    // A read-only view over the live list, so it reflects later creations and deletions.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(final RefObject struct,
    final List params)
    throws TypeMismatchException
  {
    // Select MM of struct, for the name
    if (struct instanceof Classifier)
    {
      // Only a Classifier supplies a name; any other object raises InvalidCallException.
      return refCreateStruct(((Classifier)struct).getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(final String structName,
    final List params)
    throws TypeMismatchException
  {
    // qualify the name, if needed
    String sn = structName;
    // A dot after the first character marks the name as already qualified; otherwise this class's
    // qualified name is prefixed, so "Range" under "X.Y" becomes "X.Y.Range". structName must be
    // non-null.
    if (structName.indexOf('.') > 0)
    {
      // name is already fully qualified
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    // invoke to repository
    return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(final RefObject object,
    final String name)
  {
    // Select by name from the MM_Element
    if (object instanceof EnumerationType)
    {
      // An EnumerationType gives the enum name directly; any other object must be a non-null
      // RefBaseObject, whose meta object's name is used instead.
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    else
    {
      // otherwise use the name of the object's meta object
      RefObject mo = ((RefBaseObject)object).refMetaObject();

      if (mo != null && mo instanceof ModelElement)
      {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }

    // Reached when the meta object is null or not a ModelElement.
    return null;
  }

  public RefEnum refGetEnum(final String enumName,
    final String name)
  {
    // Always prefixes this class's qualified name, even for an already qualified enumName; each
    // call builds a new RefEnumImpl and inserts it into the M1 layer.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

    if (impl != null)
    {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1)___repository).insertM1(l);
    }

    return impl;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    // No associations are held by this class object.
    return null;
  }

  public void deleteInstance(final RefBaseObject rbo)
  {
    // Removed from the repository first, then from the local list; an object not created here is
    // still passed to deleteM1.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    // Delete all instances of this class
    ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
    // Cleared only after deleteM1 has received the view above, which is backed by this list.
    ___refInstances.clear();
  }

  /**
   * Filled on first use by the ___location initializer so that the RefBaseObject class is loaded
   * only once.
   */
  static Class refBaseObjectClass;

  static Class classForName(final String className)
  {
    try
    {
      // Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
      // called from a static field initializer.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

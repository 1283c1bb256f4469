/*
 * Serves as the class proxy for Content objects in a metadata repository. refCreateInstance passes
 * up to four constructor arguments to a shared instantiator and copies this proxy's qualified
 * names and immediate package onto each new object. It then records the object in an in-memory
 * instance list and inserts it into the repository. Most reflective calls depend on the repository
 * reference: metaobject lookup, package navigation, insertion and deletion. Identity rests only on
 * the MOF id, and reflective feature reads and writes by name always throw, because the proxy
 * exposes no features.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class ContentClassImpl
    implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass,  org.omg.cwm.resource.xml.ContentClass
{
  static final long serialVersionUID = 1266101087L;
  /**
   * Resolved once at class initialisation through class$, so a missing class surfaces as
   * NoClassDefFoundError while the class loads.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(class$("javax.jmi.reflect.RefBaseObject"));
  
  /**
   * equals and hashCode both dereference this, so it must be set before either is called, by the
   * repository constructor, ___copy or set___MofId.
   */
  protected String ___mofId;
  
  /**
   * Starts as NEW; set___State merges requested states through StateEnum.changeState instead of
   * assigning them directly.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
  protected final String ___generatorVersion = "1.1.1";
  
  /**
   * Transient, so after deserialization this is null until set___Repository or ___copy restores
   * it, and every repository-backed call needs it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  
  /**
   * The object that created this one; get___ListOfInstantiators follows this link upward.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  
  protected String ___createdAt;
  
  protected String ___createdBy;
  
  protected String ___lastChangedAt;
  
  protected String ___lastChangedBy;
  
  protected String ___release;
  
  protected int ___deprecated;
  
  // ---------- modelclass/modelpackage
  
  /**
   * M1ContentClassAsModelClass (constructor)
   */
  public ContentClassImpl()
  {
  }
  
  /**
   * M1ContentClassAsModelClass (constructor)
   */
  public ContentClassImpl(com.sap.ip.mmr.IRepository repository)
  {
    // Each proxy built this way gets a fresh MOF id, which then fixes its equality and hash code.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  /**
   * Used as the prefix for struct and enum names, shown by toString, and copied onto every
   * instance this proxy creates.
   */
  protected String ___qualifiedName;
  
  protected String ___qualifiedNameImmediatePackage;
  
  /**
   * Lazily resolved from the qualified package name by refImmediatePackage and cached here.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  
  // ---------- element
  
  protected transient List ___refInstances = new LinkedList();
  
  // ---------- factory methods
  
  /**
   * M1ContentClassAsModelClass (createContent)
   */
  public org.omg.cwm.resource.xml.Content createContent()
  {
    // A null argument list stays null after correctConstructorArgs, so the instantiator gets no
    // arguments.
    return (org.omg.cwm.resource.xml.Content) refCreateInstance(null);
  }
  
  /**
   * M1ContentClassAsModelClass (createContent)
   */
  public org.omg.cwm.resource.xml.Content createContent(String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,org.omg.cwm.resource.xml.ContentType type,org.omg.cwm.resource.xml.OccurrenceType occurrence)
  {
    // Order is positional: name, visibility, type, occurrence; correctConstructorArgs keeps only
    // the first four entries.
    java.util.ArrayList ___list = new java.util.ArrayList(4);
    
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(type);
    ___list.add(occurrence);
    return (org.omg.cwm.resource.xml.Content) refCreateInstance(___list);
  }
  
  // ---------------------
  // Behavioural features
  // ---------------------
  
  /**
   * check if model element is singleton
   */
  private boolean isSingleton() { return false; }
  
  /**
   * With both this and isSingleton returning false, the guards in refCreateInstance never throw
   * for this class.
   */
  private boolean isAbstract() { return false; }
  
  public String toString()
  {
    // For qualified name Q and MOF id 42 this yields "Q::42 (" plus Object's default text plus ")
    // ".
    return  new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  // -----------------
  // from RefBaseObject
  // -----------------
  
  /**
   * Get the meta-object instance, the RefClass, as defined by the MOF metamodel, for the referenced object.
   * @return The meta-object for the referenced object.
   */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
     // Looked up in the repository by name on every call rather than cached.
     return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Content", false);
  }
  
  /**
   * Get a reference to the package that the object immediately belongs to, or null if the package is the root package
   * of the tree.
   * @return The reference to the package that the object immediately belongs to.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null)
    {
      // A cached package that is the M1 root marker is reported as null, matching the rule that
      // the root has no parent.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      // With no cached package, it is resolved from the qualified package name unless that name is
      // null or the root marker, and is then cached.
      if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }
  
  /**
   * Get a reference to the package that the object belongs to that is not contained in any package, or self-reference if
   * the package is the root package of the tree.
   * @return The reference to the root package that the object immediately belongs to.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    // With no immediate package, or the root marker, the repository's M1 top-level package is
    // outermost.
    RefPackage rp = this.refImmediatePackage();
    if (rp == null)
    {
      return this.___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return this.___repository.getTopLevelPackageM1();
    }
    // Otherwise the climb delegates to the package's own refOutermostPackage, and a null answer
    // keeps the immediate package as the result.
    if (rp != null && !rp.equals(this))
    {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }
  
  /**
   * Return the MOF identifier of the RefObject (metadata or instance) object.
   * @return The string containing the MOF identifier of the meta-object or instance.
   */
  public String refMofId()
  {
    return this.___mofId;
  }
  
  /**
   * The method checks for constraint violations on the object and, if deepVerify is true, on all its composites.
   * @param deepVerify
   *          Boolean to trigger deep verification of composites.
   * @return A collection containing the constraint violations of the object.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    // A new Verifyer is created per call and does the actual checking, including composites when
    // deepVerify is true.
    Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return this.___repository;
  }
  
  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    this.___repository = repository;
  }
  
  public boolean equals(Object other)
  {
    String otherMofId = null;
    
    // Accepts either another repository object or a bare MOF id string, so obj.equals("42") is
    // true when obj's MOF id is "42"; anything else compares against null.
    if (other instanceof javax.jmi.reflect.RefBaseObject)
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else if(other instanceof String)
    {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  
  public int hashCode()
  {
    // Agrees with equals because both depend only on the MOF id.
    return this.___mofId.hashCode();
  }
  
  public boolean is___Changed()
  {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  
  public boolean is___New()
  {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  
  public com.sap.ip.mmr.StateEnum get___State()
  {
    return this.___state;
  }
  
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
  }
  
  public String get___GeneratorVersion()
  {
    return this.___generatorVersion;
  }
  
  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }
  
  public String get___CreatedAt()
  {
    return this.___createdAt;
  }
  
  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }
  
  public String get___CreatedBy()
  {
    return this.___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }
  
  public void set___Release(String release)
  {
    this.___release = release;
  }
  
  public String get___Release()
  {
    return this.___release;
  }
  
  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }
  
  public int get___Deprecated()
  {
    return this.___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }
  
  /**
   * Takes identity, names, package and audit fields from another object, but resets the composite
   * to null and leaves state and instantiator untouched.
   */
  public void ___copy(IMMRObject o)
  {
    this.___mofId = o.get___MofId();
    this.___repository =  o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    
    if (o instanceof org.omg.cwm.resource.xml.Content)
    {
    }
  }
  
  public String get___MofId()
  {
    return this.___mofId;
  }
  
  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }
  
  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }
  
  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }
  
  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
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
    // The root marker package is stored as null, the same way refImmediatePackage reports the
    // root.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      this.___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  public List get___ListOfInstantiators()
  {
    // Builds the creator chain outermost-first, excluding this object: if B created this and C
    // created B, the loop adds B and then inserts C at index 0, giving [C, B]. The chain must end
    // in null for the loop to stop.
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
  
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }
  
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations()
  {
    return true;
  }
  
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
  {
    // A feature that is null or not a ModelElement is ignored without an exception.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement)
    {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }
  
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    // A null name raises InvalidNameException; any other name raises InvalidCallException, because
    // no settable feature exists.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }
  
  public Object refGetValue(javax.jmi.reflect.RefObject feature)
  {
    // A feature that is not a ModelElement yields null instead of an exception.
    if (feature instanceof javax.jmi.model.ModelElement == true)
    {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }
  
  public Object refGetValue(String featureName)
  {
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }
  
  // no general methods defined, so nothing to propagate
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
    throws javax.jmi.reflect.RefException
  {
    // Always null, whatever operation is named.
    return null;
  }
  
  // no general methods defined, so nothing to propagate
  public Object refInvokeOperation(String requestedOperation, List args)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }
  
  // copies at most the first four constructor arguments
  private List correctConstructorArgs(List args)
  {
    // Copies at most four entries into a new list: six arguments become the first four, two stay
    // two, and an empty list stays empty.
    if (args == null)
    {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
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
  
  public javax.jmi.reflect.RefObject refCreateInstance(List args)
  {
    if (isAbstract())
    {
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && this.___refInstances.size() > 0)
    {
      throw new javax.jmi.reflect.AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }
    
    RefObject o = null;
    Object instance;
    try
    {
      // Only the trimmed list reaches the class-based instantiator; the fallback MMRObject below
      // is built from the untrimmed args.
      List list = correctConstructorArgs(args);
      
      instance = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
      if (instance == null)
      {
        instance = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
      }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme)
    {
      // Type mismatches pass through unchanged, while any other failure is wrapped in
      // CreateException 2601 with the class name and exception text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
    }
    
    if (instance == null)
    {
      String argsText = "";
      if (args != null)
      {
        // Builds a readable argument summary in which strings over 30 characters are cut to their
        // first 30 followed by " ... "; a 45-character string is shortened this way, and an empty
        // string is left as is.
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext(); i++)
        {
          Object arg = iter.next();
          if (arg != null && arg instanceof String)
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
          argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), argsText});
    }
    
    // The new object inherits this proxy's names and package and records the proxy as its
    // instantiator, which get___ListOfInstantiators later follows.
    if (instance instanceof IMMRObject)
    {
      ((IMMRObject)instance).set___Instantiator(this);
      
      ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    
    // Registered in the local list first, then handed to the repository as a one-element batch.
    this.___refInstances.add(instance);
    
    List l = new LinkedList();
    l.add(instance);
    
    this.___repository.insertM1(l);
    
    return (javax.jmi.reflect.RefObject)instance;
  }
  
  public java.util.Collection refAllOfType()
  {
    // Gathers the meta-object's subtypes plus the meta-object itself, resolves each one's class
    // proxy from the M1 root by encoded qualified name, and concatenates their instances.
    LinkedList l = new LinkedList();
    
    RefPackage root = this.___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    
    col.add(mo);
    
    Iterator iter = col.iterator();
    while (iter.hasNext())
    {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null)
      {
        l.addAll(c);
      }
    }
    
    return Collections.unmodifiableCollection(l);
  }
  
  public java.util.Collection refAllOfClass()
  {
    // A read-only view of the live list, so instances created or deleted later show up through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params)
    throws javax.jmi.reflect.TypeMismatchException
  {
    if (struct instanceof Classifier)
    {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    // A struct descriptor that is not a Classifier cannot be named, so the call is rejected.
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)
    throws javax.jmi.reflect.TypeMismatchException
  {
    String sn = structName;
    // A name with a dot after its first character is treated as fully qualified; otherwise it
    // becomes qualifiedName + "." + structName, so "S" under "Q" becomes "Q.S".
    if (structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }
    return this.___repository.refCreateStructM1(sn, params);
  }
  
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
  {
    if (object instanceof javax.jmi.model.EnumerationType)
    {
      return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    }
    // For a non-enumeration object, the enum type name is taken from its metaobject, and null is
    // returned when that metaobject is not a ModelElement.
    RefObject mo = object.refMetaObject();
    if (mo != null)
    {
      if (mo instanceof ModelElement)
      {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }
  
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
  {
    // The enum's full name is this proxy's qualified name, a dot and enumName, and each call
    // inserts the new enum value into the repository.
    RefEnum impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
    
    if (impl != null)
    {
      List l = new LinkedList();
      l.add(impl);
      this.___repository.insertM1(l);
    }
    return impl;
  }
  
  public AssociationsContainer get___AssociationsContainer()
  {
    // No associations container is kept for this proxy.
    return null;
  }
  
  // ---------- modelclass/modelpackage
  
  /**
   * M1ContentClassAsModelClass (deleteInstance)
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
  {
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    
    // The repository deletes first, then the local list drops the entry, matched by MOF id through
    // equals.
    this.___repository.deleteM1(objects);
    
    this.___refInstances.remove(rbo);
  }
  
  /**
   * M1ContentClassAsModelClass (deleteInstances)
   */
  public void deleteInstances()
  {
    // Must run before clear, since refAllOfClass is a live view and clearing first would hand the
    // repository an empty collection.
    this.___repository.deleteM1(this.refAllOfClass());
    
    this.___refInstances.clear();
  }
  
  static Class class$(String className)
  {
    
    try
    {
      // Wraps the checked lookup failure in an Error so the static logger initialiser can call
      // this without a throws clause.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}

/*
 * Acts as the class-level proxy for Schema objects in an in-memory metadata repository: the create
 * methods pass positional arguments through refCreateInstance, which builds the object with the
 * repository's instantiator, links it back to this proxy, records it locally and inserts it into
 * the repository. Identity rests entirely on the MofId, which equals and hashCode read. Package
 * lookups resolve lazily from a stored qualified package name against the repository's M1
 * top-level package. Reflective feature access and operations are not supported here: named gets
 * and sets throw and operations return null.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;

/**
 * Besides its own bookkeeping, each instance keeps the list of objects it created, which
 * refAllOfClass exposes and the delete methods prune.
 */
public class SchemaClassImpl implements Serializable, IMMRObject, IRefClass, org.omg.cwm.resource.xml.SchemaClass
{
  static final long serialVersionUID = -716805385L;
  /**
   * Evaluated once at class initialization; the conditional assigns refBaseObjectClass on first
   * use, so the class is resolved only if no earlier code has set it.
   */
  protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((SchemaClassImpl.refBaseObjectClass == null ? SchemaClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : SchemaClassImpl.refBaseObjectClass));
  protected java.lang.String ___mofId;
  /**
   * Transient, so it is not written during serialization; set___State changes it only through
   * StateEnum.changeState.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  /**
   * Transient with an initializer, but deserialization does not run field initializers, which is
   * why readObject recreates it.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList();

  /**
   * Leaves repository and MofId null; callers must set both before equals, hashCode, creation or
   * lookups, all of which dereference them.
   */
  public SchemaClassImpl()
  {
    super();
  }
  
  public SchemaClassImpl(com.sap.ip.mmr.IRepository newRepository)
  {
    super();
    ___repository = newRepository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
  {
    in.defaultReadObject();
    // Without this the list would be null after deserialization and refCreateInstance,
    // refAllOfClass and the delete methods would throw; instances created before serialization are
    // not restored.
    ___refInstances = new java.util.LinkedList();
  }

  public org.omg.cwm.resource.xml.Schema createSchema()
  {
    // A null argument list passes through correctConstructorArgs unchanged, so the instantiator
    // receives null rather than an empty list.
    return (Schema)refCreateInstance(null);
  }

  public org.omg.cwm.resource.xml.Schema createSchema(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String version, java.lang.String xmlNamespace)
  {
    // The order is positional and matches what correctConstructorArgs forwards: name, visibility,
    // version, then namespace.
    java.util.List ___list = new java.util.ArrayList(4);

    ___list.add(name);
    ___list.add(visibility);
    ___list.add(version);
    ___list.add(xmlNamespace);

    return (Schema)refCreateInstance(___list);
  }

  private boolean isSingleton()
  {
    return false;
  }

  private boolean isAbstract()
  {
    return false;
  }

  public java.lang.String toString()
  {
    // For qualified name "a.b" and MofId "X1" this yields "a.b::X1 (" plus Object.toString() plus
    // ") ", with "null" printed for an unset name.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // Looked up by fixed name on every call, not cached; refAllOfType depends on the result being
    // a MofClassImpl.
    return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Schema", false);
  }

  /**
   * A cached root package is reported as null; otherwise the package is resolved once from its
   * qualified name and cached, and stays null when that name is null or is the root marker.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    if(___immediatePackage != null)
    {
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      ___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no enclosing package, or with the root package, the repository's M1 top-level package is
   * outermost. Otherwise the search delegates upward and keeps the nearer package when the parent
   * reports null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
          javax.jmi.reflect.RefPackage rp = refImmediatePackage();

          if(rp == null)
          {
            return ___repository.getTopLevelPackageM1();
          }

          if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
          {
            return ___repository.getTopLevelPackageM1();
          }

          // rp is non-null here; comparing with this uses MofId equality and keeps a package that
          // is this same object from delegating to itself.
          if(!(rp == null) && !rp.equals(this))
          {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
            {
              rp = rp_;
            }
          }

          return rp;
  }

  public java.lang.String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
  }

  public boolean equals(Object other)
  {
    // A RefBaseObject compares by its MofId, and a String is taken as a MofId itself, so an object
    // equals the string "X1" when its MofId is "X1"; any other type leaves otherMofId null and
    // yields false.
    java.lang.String otherMofId = null;

    if(other instanceof javax.jmi.reflect.RefBaseObject)
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else if(other instanceof java.lang.String)
    {
      otherMofId = (java.lang.String)other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
   * Consistent with equals because both use only the MofId; changing the MofId through set___MofId
   * while the object sits in a hash-based collection would strand it.
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED ?
                        true :
                        false;
  }

  public boolean is___New()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW ?
                        true :
                        false;
  }

  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

  /**
   * The resulting state is whatever StateEnum.changeState returns from the current and requested
   * states, which need not be the requested state.
   */
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  public java.lang.String get___GeneratorVersion()
  {
    // Returns the literal rather than the field, so both always agree.
    return "1.1.1";
  }

  public void set___CreatedAt(java.lang.String createdAt)
  {
    ___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy)
  {
    ___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release)
  {
    ___release = release;
  }

  public java.lang.String get___Release()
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies identity, package and audit data from o; the composite is reset to null, while state,
   * instantiator and the created-instance list are left as they were.
   */
  public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject o)
  {
    ___mofId                    = o.get___MofId();
    ___repository               = o.get___Repository();
    ___qualifiedName            = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
    ___immediatePackage         = o.get___ImmediatePackage();
    ___composite                = null;
    ___createdAt                = o.get___CreatedAt();
    ___createdBy                = o.get___CreatedBy();
    ___lastChangedAt            = o.get___LastChangedAt();
    ___lastChangedBy            = o.get___LastChangedBy();
    ___release                  = o.get___Release();
    ___deprecated               = o.get___Deprecated();
  if(o instanceof org.omg.cwm.resource.xml.Schema)
  {
    org.omg.cwm.resource.xml.Schema origin = (org.omg.cwm.resource.xml.Schema)o;
  }
  }

  public java.lang.String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(java.lang.String mofId)
  {
    ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // The root package is stored as null so that refImmediatePackage and refOutermostPackage treat
    // it as having no enclosing package; a non-null argument must implement IMMRObject or the cast
    // throws.
    if(!(immediatePackage == null) && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and inserts each step at the front, so the outermost comes
   * first: if this was made by P1 and P1 by P2, the result is [P2, P1], without this object
   * itself.
   */
  public java.util.List get___ListOfInstantiators()
  {
    java.util.ArrayList list = new java.util.ArrayList(1);

    for(com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if(list.size() == 0)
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

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * A feature that is not a ModelElement, including null, is silently ignored; otherwise the call
   * goes by name and so always throws.
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
  {
    if((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
    {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }

  /**
   * Schema class proxies expose no settable features, so every non-null name is rejected with
   * InvalidCallException and null with InvalidNameException.
   */
  public void refSetValue(java.lang.String featureName, Object value)
  {
    if(featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }

    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Only ModelElement features are looked up by name, which always throws; anything else returns
   * null.
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature)
  {
    if(feature instanceof javax.jmi.model.ModelElement)
    {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }

    return null;
  }

  public Object refGetValue(java.lang.String featureName)
  {
    if(featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }

    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    return null;
  }

  /**
   * Copies at most the first four arguments into a new list, matching the four constructor
   * parameters; with five arguments the fifth is dropped, and with two only two are copied.
   */
  private java.util.List correctConstructorArgs(java.util.List args)
  {
    if(args == null)
    {
      return null;
    }

    java.util.List list = new java.util.LinkedList();

    Object o = null;
    java.util.Iterator i = args.iterator();
    if(i.hasNext())
    {
      o = i.next();
      if(o == null)
      {
        list.add(null);
      }
      else
      {
        list.add(o);
      }
    }

    if(i.hasNext())
      list.add(i.next());

    if(i.hasNext())
      list.add(i.next());

    if(i.hasNext())
      list.add(i.next());

    return list;
  }

  /**
   * Order matters: abstract and singleton checks, construction, linking the new object to this
   * proxy, local recording, then repository insertion.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
  {
    if(isAbstract())
    {
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
    }

    if(isSingleton())
    {
      if(___refInstances.size() > 0)
      {
        throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
      }
    }

    javax.jmi.reflect.RefObject o = null;
    try
    {
      java.util.List list = correctConstructorArgs(args);
      o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

      // The fallback receives the original args, not the trimmed list built above.
      if(o == null)
        o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
    }
    catch (javax.jmi.reflect.TypeMismatchException tme)
    {
      // Rethrown unchanged so a type mismatch in the arguments reaches the caller as such, while
      // any other failure is wrapped in CreateException "2601" with the class name and the
      // exception text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{getClass().getName(), e.toString()});
    }

    if(o == null)
    {
       // Each argument is rendered as " index: [class] = value"; a non-empty string is cut to at
       // most 30 characters and always followed by " ... ", so "abc" appears as "abc ... ".
       java.lang.String stra = "";

       if(args != null)
       {
         int i = 0;
         for (java.util.Iterator iter = args.iterator(); iter.hasNext(); i++)
         {
           Object arg = iter.next();

           if(arg != null && arg instanceof String)
           {
             int len = ((String)arg).length();
             if(len > 30)
               len = 30;

             if(len > 0)
               arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
           }

           stra  = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
         }
       }

       throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{getClass().getName(), stra});
    }
    else
    {
      // The new object inherits this proxy's qualified names and package, and records this proxy
      // as its instantiator so get___ListOfInstantiators can climb back through it.
      if(o instanceof com.sap.ip.mmr.m1layer.IMMRObject)
      {
        ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
        ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(get___QualifiedName());
        ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }
    }

    // Recorded here so refAllOfClass sees it; only objects created through this proxy instance are
    // listed.
    ___refInstances.add(o);

    java.util.List l = new java.util.LinkedList();
    l.add(o);
    ___repository.insertM1(l);

    return o;
  }

  /**
   * Collects instances of the metaclass and all its subtypes by finding each one's class proxy in
   * the M1 root package through its encoded qualified name and merging their refAllOfClass results
   * into a read-only list.
   */
  public java.util.Collection refAllOfType()
  {
    java.util.LinkedList l = new java.util.LinkedList();
    java.util.Collection col;

    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
    col = mo.allSubtypes();
    col.add(mo);
    for (java.util.Iterator iter = col.iterator(); iter.hasNext();)
    {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
      javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if(c != null)
        l.addAll(c);
    }
    return java.util.Collections.unmodifiableCollection(l);
  }

  public java.util.Collection refAllOfClass()
  {
    // A read-only view, not a copy, so later creations and deletions show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException
  {
    if(struct instanceof javax.jmi.model.Classifier)
    {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * A name containing '.' after its first character is used as given; otherwise it is qualified
   * with this proxy's name, so "Addr" becomes qualifiedName + ".Addr", and ".Addr" is prefixed as
   * well.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException
  {
    java.lang.String sn = structName;

    if(structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * An EnumerationType supplies its own name; any other object is resolved through its
   * metaobject's name, and null is returned when that metaobject is not a ModelElement.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name)
  {
    if(object instanceof EnumerationType)
    {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }

    RefObject mo = object.refMetaObject();

    if(!(mo == null) && mo instanceof ModelElement)
    {
      java.lang.String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }

    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name)
  {
   // The enum type is qualified as qualifiedName + "." + enumName, and each call builds a new
   // RefEnumImpl and inserts it into the repository.
   RefEnum impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

   if(impl != null)
   {
     java.util.List l = new java.util.LinkedList();
     l.add(impl);
     ___repository.insertM1(l);
   }

   return impl;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * Deletes from the repository first, then drops the object from the local list that
   * refAllOfClass reports.
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
  {
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances()
  {
    // The live view must be passed before clearing, because clearing first would leave deleteM1 an
    // empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  // Lazily resolved class used for the logging location
  static java.lang.Class refBaseObjectClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
   * the static field initializer above.
   */
  static java.lang.Class classForName(java.lang.String className)
  {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}

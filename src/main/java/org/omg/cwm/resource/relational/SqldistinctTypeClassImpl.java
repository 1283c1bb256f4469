/*
 * Acts as the JMI class proxy for SQLDistinctType objects in the repository: it creates instances,
 * registers them with the repository and keeps its own list of what it created. A call to
 * createSqldistinctType builds a positional argument list and passes it to refCreateInstance. That
 * method normalises the list with correctConstructorArgs, asks the Instantiator for a concrete
 * object and falls back to a generic MMRObject when it gets none. It then stamps the new object
 * with this proxy's qualified name and package, records it in ___refInstances and inserts it into
 * the repository. The immediate package is persisted as a qualified name and resolved lazily to a
 * live reference, so repository access needs ___repository to be set first.
 */
package org.omg.cwm.resource.relational;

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

/** classImpl: SQLDistinctType */

public  class SqldistinctTypeClassImpl implements java.io.Serializable, IMMRObject, IRefClass, SqldistinctTypeClass 
{
  static final long serialVersionUID = -1809906924;

  /**
   * The logging Location is keyed on the RefBaseObject class, which class$ resolves by name and
   * caches in refBaseObjectClass.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((SqldistinctTypeClassImpl.refBaseObjectClass == null ? (SqldistinctTypeClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : SqldistinctTypeClassImpl.refBaseObjectClass));

  protected String ___qualifiedName;
  protected String ___mofId;
  /**
   * New proxies start in STATE_NEW; later transitions go through set___State rather than direct
   * assignment.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are not serialized, so after deserialization the repository must be supplied
   * again through set___Repository before any repository-backed call.
   */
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
  /**
   * The package is kept here as a serializable name, while the live reference below is transient
   * and rebuilt on demand by refImmediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Holds every instance created through this proxy, in creation order; refAllOfClass exposes it
   * and the delete methods shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the repository and MOF id unset; they have to come from set___Repository and
   * set___MofId, or from ___copy, before equals, hashCode or creation are used.
   */
  public SqldistinctTypeClassImpl() { }

  public SqldistinctTypeClassImpl(IRepository repository) 
  {
    ___repository = repository;
    // The freshly generated MOF id is the identity used by equals and hashCode.
    ___mofId = Repository.createMofId();
  }

public  SqldistinctType createSqldistinctType() 
  {

    // A null argument list survives correctConstructorArgs as null, so the Instantiator receives
    // no constructor values at all.
    return (SqldistinctType)refCreateInstance(null);
  }

public SqldistinctType createSqldistinctType(
    String name,
    VisibilityKind visibility,
    boolean isAbstract,
    Integer typeNumber,
    Integer length,
    Integer precision,
    Integer scale
)
  {

  	// Element order must match the positional slots that correctConstructorArgs reads: name,
  	// visibility, isAbstract, typeNumber, length, precision, scale. The primitive flag is boxed so
  	// that it fits in the list.
  	ArrayList ___list = new ArrayList(7);

  	___list.add(name);

  	___list.add(visibility);

  	___list.add(new Boolean(isAbstract));

  	___list.add(typeNumber);

  	___list.add(length);

  	___list.add(precision);

  	___list.add(scale);

    return (SqldistinctType)refCreateInstance(___list);
  }
  
  /**
   * Both constants return false, so the singleton and abstract guards in refCreateInstance never
   * reject a call.
   */
  private boolean isSingleton() { return false;}
  private boolean isAbstract() { return false;}
  
  public String toString() {
    // With qualified name Q and MOF id M this yields "Q::M (" followed by Object's class@hash text
    // and then ") ".
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  } 

  public RefObject refMetaObject() 
  {
    // Looks up the M2 metaobject by its fixed qualified name on every call; nothing is cached.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLDistinctType",false);
  }

  public RefPackage refImmediatePackage() 
  {
    // A cached reference wins, but the M1 root package is reported as null. With no cached
    // reference, a non-root name is resolved through the top-level M1 package and cached, while
    // the root name leaves the result null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }      
    } else if (___qualifiedNameImmediatePackage != null) {
      if (!(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0)) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * Returns the repository's M1 top-level package when there is no package or the package is the
   * M1 root. Otherwise it climbs through the package's own refOutermostPackage and keeps the
   * immediate package if that call returns null.
   */
  public RefPackage refOutermostPackage() 
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    } else if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  // jmi.reflect.RefBaseObject
  public String refMofId() 
  {
    return ___mofId;
  }

  // jmi.reflect.RefBaseObject
  public Collection refVerifyConstraints(boolean deepVerify) 
  {
    // Constraint checking is delegated entirely to a new Verifyer, with deepVerify passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  // IMMRObject
  public IRepository get___Repository() 
  {
    return ___repository;
  }

  // IMMRObject
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }
    
  // java.lang.Object
  public boolean equals(Object other) 
  {
    // Equality compares only MOF ids, and a raw String counts as an id, so equals("M") is true
    // when this proxy's id is "M". Any other type leaves otherMofId null and yields false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) { 
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) { 
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }
  
  // java.lang.Object
  public int hashCode() 
  {
    return ___mofId.hashCode();
  }
 
  // IMMRObject
  public boolean is___Changed() 
  {
    return ___state == StateEnum.STATE_CHANGED;
  }
  // IMMRObject
  public boolean is___New() 
  {
    return ___state == StateEnum.STATE_NEW;
  }

  // IMMRObject
  public StateEnum get___State() 
  {
    return ___state;
  }

  // IMMRObject
  public void set___State(StateEnum state) 
  {
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // the stored value may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() 
  {
    return ___generatorVersion;
  }

  // IMMRObject
  public void set___CreatedAt(String createdAt) 
  {
    ___createdAt = createdAt;
  }

  // IMMRObject
  public String get___CreatedAt() 
  {
    return ___createdAt;
  }

  // IMMRObject
  public void set___CreatedBy(String createdBy) 
  {
    ___createdBy = createdBy;
  }

  // IMMRObject
  public String get___CreatedBy() 
  {
    return ___createdBy;
  }

  // IMMRObject
  public void set___LastChangedAt(String lastChangedAt) 
  {
    ___lastChangedAt = lastChangedAt;
  }

  // IMMRObject
  public String get___LastChangedAt() 
  {
    return ___lastChangedAt;
  }

  // IMMRObject
  public void set___LastChangedBy(String lastChangedBy) 
  {
    ___lastChangedBy = lastChangedBy;
  }

  // IMMRObject
  public String get___LastChangedBy() 
  {
    return ___lastChangedBy;
  }
  
  // IMMRObject
  public void set___Release(String release) 
  {
    ___release = release;
  }

  // IMMRObject
  public String get___Release() 
  {
    return ___release;
  }
  
  // IMMRObject
  public void set___Deprecated(int deprecated) 
  {
    ___deprecated = deprecated;
  }

  // IMMRObject
  public int get___Deprecated() 
  {
    return ___deprecated;
  }

  // IMMRObject
  public void set___ImmediateComposite(RefFeatured feature) 
  {
    ___composite = feature;
  }

  // IMMRObject
  public void ___copy(IMMRObject o) 
  {
    // Copies identity, package and audit fields only. The composite is reset to null, while state,
    // instantiator and the created-instance list keep this object's own values.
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
    if (o instanceof SqldistinctType) {
    }
  }

  // IMMRObject
  public String get___MofId() 
  {
    return ___mofId;
  }
  
  // IMMRObject
  public void set___MofId(String mofId) 
  {
    ___mofId = mofId;
  }

  // IMMRObject
  public String get___QualifiedName() 
  {
    return ___qualifiedName;
  }

  // IMMRObject
  public String get___QualifiedNameImmediatePackage() 
  {
return ___qualifiedNameImmediatePackage;
  }

  // IMMRObject
  public RefPackage get___ImmediatePackage() 
  {
return ___immediatePackage;
  }

  // IMMRObject
  public void set___QualifiedName(String qualifiedName) 
  {
    ___qualifiedName = qualifiedName;
  }

  // IMMRObject
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) 
  {
___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  // IMMRObject
  public void set___ImmediatePackage(RefPackage immediatePackage) 
  {
    // Storing the M1 root as null keeps it consistent with refImmediatePackage, which never
    // reports the root as a package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  // IMMRObject
  // returns a list of all instantiators up to the root of the package starting with the top most
  public List get___ListOfInstantiators() 
  {
    // Walks up the instantiator chain and inserts each parent at the front. For a chain this→A→B
    // the result is [B, A]; with no instantiator the list is empty.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }        
      parent = parent.get___Instantiator();
    }
    return list;
  }

  // IMMRObject
  public IMMRObject get___Instantiator() 
  {
    return ___instantiator;
  }

  // IMMRObject
  public void set___Instantiator(IMMRObject instantiator) 
  {
    ___instantiator = instantiator;
  }

  // IMMRObject
  public boolean throwsConstraintViolations() 
  {
    return true;
  }

  // RefFeatured
  public void refSetValue(RefObject feature, Object value)
  {
    // Resolves the metaobject to its name and delegates; a null or non-ModelElement feature is
    // silently ignored.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  // RefFeatured
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    // The proxy has no settable features, so every non-null name ends in InvalidCallException, and
    // a null name raises InvalidNameException instead.
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  // RefFeatured
  public Object refGetValue(RefObject feature)
  {
    // Unlike the String overload, a feature that is not a ModelElement returns null instead of
    // throwing.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  // RefFeatured
  public Object refGetValue(String featureName)
  {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  // RefFeatured
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
				// Invocation by metaobject returns null for any operation and arguments.
				return null;
			}

  // RefFeatured
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
				// Invocation by name likewise returns null for any operation.
				return null;
			}

  /**
   * Copies at most the first seven arguments in order, and any extras are dropped. Only a null in
   * the third (isAbstract) slot is replaced, by Boolean false; other nulls are kept. Example: [n,
   * v, null, 5] becomes [n, v, false, 5]. A shorter list produces a shorter result, and null input
   * returns null.
   */
  private List correctConstructorArgs(List args) 
  {
    if (args == null) {
      return null;
    } else {
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if (i.hasNext()) {
        o = i.next();
        if (o == null) {
          list.add(null);
        } else {
          list.add(o);
        }
      }
      if (i.hasNext()) {
        list.add(i.next());
      }
      if (i.hasNext()) {
        o = i.next();
        if (o == null) {
          list.add(new Boolean(false));
        } else {
          list.add(o);
        }
      }
      if (i.hasNext()) {
        list.add(i.next());
      }
      if (i.hasNext()) {
        list.add(i.next());
      }
      if (i.hasNext()) {
        list.add(i.next());
      }
      if (i.hasNext()) {
        list.add(i.next());
      }

      return list;
    }
  }

  // jmi.reflect.RefClass
  public RefObject refCreateInstance(java.util.List args) 
  {
    // abstract class/interface  
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    
    // only one instance allowed, if singleton
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }
    Object o = null;
    try {
      List list =  correctConstructorArgs(args);
      // When the Instantiator yields null, the generic MMRObject is built from the original args,
      // not from the corrected list.
      o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (o == null) {
        o = new MMRObject(___repository, args);
      }
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }
    // Builds a diagnostic of the arguments, shortening each non-empty String to at most 30
    // characters followed by " ... ". A 40-character name therefore shows its first 30 characters
    // and the ellipsis.
    if (o == null) {
      String stra = "";	
      if (args != null) {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext(); ) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) len = 30;
            if (len > 0) arg = ((String)arg).substring(0, len) + " ... ";
          }
          stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
          i++;
        }
      }
 	    throw new CreateException( "2601",  new Object[] {this.getClass().getName(), stra} );
    }
    // The new object inherits this proxy's qualified name and packages, and it records this proxy
    // as its instantiator, which is the link that get___ListOfInstantiators follows.
    if (o instanceof IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The object is tracked locally before it goes to the repository, so refAllOfClass includes it
    // straight away.
    ___refInstances.add(o);
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);

    return (RefObject)o;
  }

  // jmi.reflect.RefClass
  public java.util.Collection refAllOfType()
  {
    // Collects the metaobject's subtypes plus the metaobject itself and resolves each one to its
    // class proxy in the root M1 package through its encoded qualified name. The result is the
    // union of each proxy's refAllOfClass, returned read-only.
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext(); ) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  // jmi.reflect.RefClass
  public java.util.Collection refAllOfClass() 
  {
    // Returns a read-only view, not a copy, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  // jmi.reflect.RefClass
  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException 
  {
    // Only Classifier metaobjects can name a struct; anything else raises InvalidCallException.
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  // jmi.reflect.RefClass
  public RefStruct refCreateStruct(String structName, List parms) throws TypeMismatchException
  {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified. Otherwise this
    // proxy's qualified name is prefixed, so "Foo" becomes qualifiedName + ".Foo", and ".Foo" is
    // also prefixed.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = ___qualifiedName + '.' + structName;
    }
    return ___repository.refCreateStructM1(sn, parms);
  }

  // jmi.reflect.RefClass
  public RefEnum refGetEnum(RefObject object, String name)
  {
    // the object should be an instance of EnumClass
    if (object instanceof EnumerationType) {
      // An EnumerationType supplies the enum name directly; for any other object the name of its
      // metaobject is used, and null comes back when that is not a ModelElement.
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    // if not try to get the metaObject of that object
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  // jmi.reflect.RefClass
  public RefEnum refGetEnum(String enumName, String name) 
  {
    // Each call builds a new literal under qualifiedName.enumName and inserts it into the
    // repository, even when the same literal was requested earlier.
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName  + "." + enumName, name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
                return null;
              }
 
  public void deleteInstance(RefBaseObject rbo) 
  {
    // The instance is deleted from the repository first and only then dropped from the local list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() 
  {
    // The live view of every tracked instance is handed to the repository before the local list is
    // cleared.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  } 

  static Class refBaseObjectClass;
  /**
   * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError so the
   * static Location initialiser fails as a linkage error.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Acts as the JMI class proxy for ProcedureExpression objects held in a repository.
 * refCreateInstance builds an instance through the repository's instantiator, stamps it with this
 * proxy's qualified name and package, records it in ___refInstances and inserts it into the
 * repository; the delete methods remove objects from both places. The proxy also carries its own
 * identity and audit data (mofId, state, created and changed stamps), which ___copy takes over
 * from another object. Equality and hashing rest on the mofId alone. Reflective get and set calls
 * are rejected and reflective operation calls return null, since the type has no attributes or
 * operations.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class ProcedureExpressionClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, IRefClass, org.omg.cwm.objectmodel.core.ProcedureExpressionClass
{
  static final long serialVersionUID = 444057165L;
  static Class refBaseObjectClass;
  /**
   * The RefBaseObject class is loaded once through classForName and cached in refBaseObjectClass;
   * if it cannot be found, a NoClassDefFoundError is raised while this class initialises.
   */
  protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass==null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);

  protected String ___mofId;
  /**
   * Transient fields are not written when the object is serialized; the mofId, names and audit
   * stamps are.
   */
  protected transient StateEnum ___state    = StateEnum.STATE_NEW;
  final protected String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int    ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Holds the instances created through this proxy, in creation order; refAllOfClass returns a
   * read-only view of it, and deleteInstance and deleteInstances remove entries.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the repository and mofId unset; equals and hashCode dereference ___mofId, so
   * set___MofId or ___copy must run before this object is compared or hashed.
   */
  public ProcedureExpressionClassImpl()
  {
  }

  /**
   * Each proxy built this way gets a new mofId from the repository.
   */
  public ProcedureExpressionClassImpl(com.sap.ip.mmr.IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Null arguments pass through correctConstructorArgs as null, so the instantiator receives no
   * constructor values.
   */
  public org.omg.cwm.objectmodel.core.ProcedureExpression createProcedureExpression()
  {
    return ((org.omg.cwm.objectmodel.core.ProcedureExpression)this.refCreateInstance(null));
  }

  /**
   * Arguments are positional: body first, then language, which are the two values
   * correctConstructorArgs keeps.
   */
  public org.omg.cwm.objectmodel.core.ProcedureExpression createProcedureExpression(String body,String language)
  {
    ArrayList ___list =new ArrayList(2);
    ___list.add(body);
    ___list.add(language);
    return ((org.omg.cwm.objectmodel.core.ProcedureExpression)this.refCreateInstance(___list));
  }

  /**
   * Both flags are false, so neither the abstract check nor the singleton check in
   * refCreateInstance ever throws for this type.
   */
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
    return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
  }

  /**
   * The metaobject is looked up by name on every call; ___metaObject is not used as a cache here.
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ProcedureExpression",false);
  }

  /**
   * Resolves the package lazily: if none is held and a qualified name other than the root is
   * known, it is looked up under the M1 top-level package and cached. A held package named
   * MOF_PACKAGE_M1_ROOT yields null, and so does a null or root name.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage!=null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) return null;
    } else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  } 

  /**
   * With no enclosing package, or when the enclosing package is the root, the M1 top-level
   * package is returned.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp==null) return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Otherwise the walk continues upward through the package's own refOutermostPackage, and rp
    // itself is kept when that call returns null.
    if (rp!=null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_!=null) rp = rp_;
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * A new Verifyer is created for each call and does all of the checking.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * Equality depends only on the mofId: a RefBaseObject is compared through its refMofId, and a
   * String is treated as a mofId, so equals("x") is true when ___mofId is "x". Any other argument
   * yields null, which never matches.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if  (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state==StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return this.___state==StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  /**
   * The requested state is not assigned directly; the result is whatever StateEnum.changeState
   * returns for the current state and the requested one.
   */
  public void set___State(StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state,state);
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
   * Takes over identity, repository, names, package and audit stamps from o. The composite is
   * reset to null instead of copied, and the instantiator, state and instance list keep their
   * current values.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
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
    if (o instanceof org.omg.cwm.objectmodel.core.ProcedureExpression) {
      // noop - no attributes, references or compositions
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

  public RefPackage get___ImmediatePackage()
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

  /**
   * A package named MOF_PACKAGE_M1_ROOT is stored as null, which matches refImmediatePackage
   * treating the root as no package; a non-null argument must be an IMMRObject, or the cast throws
   * ClassCastException.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward, putting each ancestor at the front, so the list runs from
   * the outermost instantiator to the direct one. For example, with this → A → B the result is [B,
   * A]. This object is not included, and with no instantiator the list is empty.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list   = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent!=null) {
      if (list.size()==0) list.add(parent); else list.add(0,parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * Only ModelElement features are resolved to a name; null and any other feature objects are
   * ignored without an error.
   */
  public void refSetValue(RefObject feature,Object value)
  {
    if (feature!=null && feature instanceof javax.jmi.model.ModelElement) {
      this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
    }
  }

  /**
   * The type has no settable features, so every non-null name raises InvalidCallException and a
   * null name raises InvalidNameException.
   */
  public void refSetValue(String featureName,Object value)
  {
    if (featureName==null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
  }

  /**
   * A feature that is not a ModelElement returns null instead of throwing.
   */
  public Object refGetValue(RefObject feature)
  {
    if (feature instanceof javax.jmi.model.ModelElement) return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if (featureName==null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
  }

  /**
   * The type defines no operations, so both overloads return null.
   */
  public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation,List args) throws RefException
  {
    return null;
  }

  /**
   * Keeps at most the first two arguments, in order. For example, [b, l, x] becomes [b, l] and [b]
   * stays [b]; a null list stays null.
   */
  private List correctConstructorArgs(List args)
  {
    if (args==null) return null;
    List list = new LinkedList();
    Object o= null;

    Iterator i = args.iterator();
    if (i.hasNext()) list.add(i.next());
    if (i.hasNext()) list.add(i.next());
    return list;
  }

  /**
   * Creates an instance, stamps it with this proxy's naming data, records it locally and inserts
   * it into the repository. Failures surface as CreateException with code 2601, except
   * TypeMismatchException, which passes through unchanged.
   */
  public RefObject refCreateInstance(List args)
  {
    RefObject o = null;

    if (this.isAbstract()) 
      throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");

    if (this.isSingleton() && ___refInstances.size()>0) 
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));

    try {
      // The instantiator receives the trimmed list, but the MMRObject fallback below receives the
      // original args.
      List list = this.correctConstructorArgs(args);
      o = (RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository,this,list);
      if (o==null) o = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository,args);
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[] { this.getClass().getName(),e.toString()});
    }

    if (o==null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext();) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30)
              len = 30;
            if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }

      }
      throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[] { this.getClass().getName(),stra});
    }

    // A result that is not an IMMRObject gets no instantiator or naming stamps, but it is still
    // recorded and inserted.
    if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
      ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The object is recorded locally before it is inserted; insertM1 takes a collection, so the
    // single object is wrapped in a one-element list.
    this.___refInstances.add(o);
    List l = new LinkedList();

    l.add(o);
    this.___repository.insertM1(l);

    return o;
  }

  /**
   * Gathers the metaclass together with all its subtypes, looks up each one's class proxy under
   * the M1 root by its encoded qualified name, and returns the union of their refAllOfClass
   * results as a read-only collection. The metaobject must be a MofClassImpl, or the cast fails.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();    
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
      RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c!=null) l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * The view is backed by the live list, so later creations and deletions show through it.
   */
  public Collection refAllOfClass()
  {
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct,List params) throws TypeMismatchException
  {
    if (struct instanceof javax.jmi.model.Classifier) return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
    throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");  
  }

  /**
   * A name with a dot after its first character is taken as already qualified; any other name is
   * prefixed. For example, with qualified name "P.C", "S" becomes "P.C.S" while "X.S" stays, and
   * ".S" becomes "P.C..S".
   */
  public RefStruct refCreateStruct(String structName,List params) throws TypeMismatchException
  {
    String sn = structName;
    if (structName.indexOf('.')>0) {
      sn = structName;
    } else {
      sn = ___qualifiedName+'.'+structName;
    }
    return ___repository.refCreateStructM1(sn,params);
  }

  /**
   * An EnumerationType supplies its own name; for any other object, the name of its metaobject is
   * used, and null is returned if that metaobject is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object,String name)
  {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return this.refGetEnum(((javax.jmi.model.EnumerationType)object).getName(),name);
    } else {
      RefObject mo = object.refMetaObject();
      if (mo!=null && mo instanceof javax.jmi.model.ModelElement) {
        String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
        return this.refGetEnum(nameEnum,name);
      }
    }
    return null;
  }

  /**
   * The enum name is qualified with this proxy's qualified name and ".", and each call inserts a
   * new RefEnumImpl into the repository.
   */
  public RefEnum refGetEnum(String enumName,String name)
  {
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName+"."+enumName,name);
    if (impl!=null) {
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
   * The object is deleted in the repository first and then removed from the local list.
   */
  public void deleteInstance(RefBaseObject rbo) 
  {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    this.___repository.deleteM1(objects); 
    this.___refInstances.remove(rbo);
  }

  /**
   * deleteM1 receives the read-only view of the live list, which is cleared only after that call
   * returns.
   */
  public void deleteInstances() 
  {
    this.___repository.deleteM1(this.refAllOfClass()); 
    this.___refInstances.clear();
  }

  /**
   * A missing class becomes an Error, so the method can be called from the static field
   * initialiser without a checked exception.
   */
  static Class classForName(String className)
  {
     try { return Class.forName(className); }
     catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}

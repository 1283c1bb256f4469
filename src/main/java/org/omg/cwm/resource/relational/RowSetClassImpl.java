/*
 * Acts as the class proxy that makes RowSet objects in a metadata repository. It creates each
 * instance through the repository's instantiator, gives it this proxy's qualified names and
 * package, records it in an in-memory list and registers it with the repository. That list backs
 * refAllOfClass and the delete methods, while refAllOfType walks the metaclass and its subtypes
 * and collects each one's class-proxy results. Identity and equality rest on the MOF id alone. The
 * enclosing package is resolved lazily from a stored qualified name, and the M1 root package is
 * treated as no package.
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
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class RowSetClassImpl
    implements Serializable, IMMRObject, IRefClass, RowSetClass {

  static final long serialVersionUID = -78773168L;

  /**
   * The RefBaseObject class is looked up once through classForName and cached in the static
   * refBaseObjectClass; the logging location is then taken for that class.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((RowSetClassImpl.refBaseObjectClass==null ? (RowSetClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : RowSetClassImpl.refBaseObjectClass));

  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Parent in the composition; ___copy resets it to null instead of copying it.
   */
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
  /**
   * Cache filled on demand by refImmediatePackage from ___qualifiedNameImmediatePackage.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  // List of instances of this RefClass object
  // to support .refAllOfClass() and .deleteInstances()
  protected transient List ___refInstances = new LinkedList();


  /**
   * The instance list is transient and so is not restored on deserialization; it is rebuilt empty,
   * so refAllOfClass reports nothing until new instances are created.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  /**
   * Leaves ___mofId null; equals and hashCode dereference it, so a MOF id must be supplied through
   * set___MofId or ___copy before either is used.
   */
  public RowSetClassImpl() {
  }

  /**
   * Each proxy built this way gets a freshly generated MOF id, which becomes its identity for
   * equals and hashCode.
   */
  public RowSetClassImpl(IRepository repository) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Passing null makes correctConstructorArgs return null, so the instantiator receives no
   * constructor arguments.
   */
  public org.omg.cwm.resource.relational.RowSet createRowSet() {
    return (org.omg.cwm.resource.relational.RowSet) refCreateInstance(null);
  }
  /**
   * The order matters: name first, then visibility, because correctConstructorArgs keeps only the
   * first two elements by position.
   */
  public org.omg.cwm.resource.relational.RowSet createRowSet(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
    ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (org.omg.cwm.resource.relational.RowSet) refCreateInstance(___list);
  }

  /**
   * Fixed to false, so refCreateInstance never limits the class to one instance.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Fixed to false, so refCreateInstance never rejects creation as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * Produces "qualifiedName::mofId (Object.toString()) "; an unset qualified name prints as
   * "null".
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  // javax.jmi.reflect.RefBaseObject methods>
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looked up by fixed qualified name on every call; the result is not cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.RowSet",false);
  }

  /**
   * When a package is cached, it is returned unless it is the M1 root, which reads as null. With
   * no cache, a stored name other than the root is resolved through the top-level M1 package and
   * cached. Otherwise the null cache is returned.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }             
    }
    else if ((___qualifiedNameImmediatePackage!= null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no enclosing package the repository's M1 top-level package is outermost.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    // Reached only with a non-null package; the M1 root also maps to the repository's top-level
    // package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Delegates to the enclosing package and keeps its answer unless that answer is null, so a
    // chain of nested packages resolves to its top.
    if (rp!=null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * A fresh Verifyer is created per call and does all the checking.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Accepts either another RefBaseObject or a bare MOF id string; any other argument compares
   * against null and yields false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // this is not a plain assignment.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
 
  public String get___CreatedBy() {
    return ___createdBy;
  }
 
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
 
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
 
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
 
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
 
  public void set___Release(String release) {
    ___release = release;
  }
 
  public String get___Release() {
    return ___release;
  }
 
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, names, package and audit fields from another object. The
   * composite is cleared, and the state and instance list are left unchanged.
   */
  public void ___copy(IMMRObject o) {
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

    if (o instanceof org.omg.cwm.resource.relational.RowSet) {
    }
  }

  // <<IMMRObject methods.
  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root is stored as null, which keeps it consistent with refImmediatePackage reporting
    // no package for the root.
    if (
      (immediatePackage != null) &&
      (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    ) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  } 

  /**
   * Builds the instantiator chain outermost first by inserting each ancestor at index 0. For this
   * -> A -> B the result is [B, A]; it is empty when there is no instantiator.
   */
  public List get___ListOfInstantiators() {
    ArrayList list =  new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size()==0) {
        list.add(parent);
      }
      else {
        list.add(0,parent); 
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  // >>IMMRObject methods.
  public boolean throwsConstraintViolations() {
    return true;
  }

  // javax.jmi.reflect.RefObject methods>
  public void refSetValue(RefObject feature, Object value) {
    // A null feature or one that is not a ModelElement is ignored silently; otherwise the call
    // forwards by feature name.
    if (feature!=null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(),value);
    }
  }
  
  /**
   * The class proxy has no settable features: a null name raises InvalidNameException and any
   * other name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Returns null for features that are not ModelElements; otherwise the named lookup decides, and
   * it always throws.
   */
  public Object refGetValue(RefObject feature) {
    Object retval = null;
    if (feature instanceof ModelElement) {
      retval = refGetValue(((ModelElement) feature).getName());
    }
    return retval;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * No operations are defined, so null is returned whatever is requested.
   */
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws RefException {
    Object retval = null;

    return retval;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException {
    Object retval = null;

    return retval;
  }




  // >>javax.jmi.reflect.RefObject methods

  // javax.jmi.reflect.RefClass methods
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }
    List l = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext() == true) {
      o = i.next();
      if (o == null) {
        l.add(null);
      }
      else {
        l.add(o);
      }
    }
    if (i.hasNext() == true) {
      l.add(i.next());
    }

    return l;
  }

  /**
   * Creates an instance through the repository instantiator, falling back to a generic MMRObject.
   * It then links the instance to this proxy, records it locally and inserts it into the
   * repository.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(List args) {
    if (isAbstract() == true) {
      throw new InvalidCallException(null, null, "Abstract class");
    } else if (isSingleton() == true) {
      if (___refInstances.size() > 0) { // only one allowed
        throw new AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
      }
    }

    javax.jmi.reflect.RefObject o = null;
    RefObject created = null;
    try {
      List l = correctConstructorArgs(args);
      // The instantiator receives the trimmed argument list and this proxy as the class to build.
      created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,l);
      if (created == null) {
        // The fallback object is built from the caller's original argument list, not the trimmed
        // one.
        created = new MMRObject(___repository,args);
      }
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
    }

    if (created == null) {
      // describe the given arguments for the error message
      String stra = "";
      if (args != null) {
        int i = 0;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String) arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0 ) {
              arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        } 
      }
      throw new CreateException("2601", new Object[]{getClass().getName(),stra});
    }
    // The new instance takes its instantiator, qualified names and immediate package from this
    // proxy, so it reports the same package as its class.
    if (created instanceof IMMRObject) {
      ((IMMRObject) created).set___Instantiator(this);
      ((IMMRObject) created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) created).set___ImmediatePackage(get___ImmediatePackage());
    }

    // The local record is made before the repository insert, so refAllOfClass includes the
    // instance once this line runs.
    ___refInstances.add(created);

    List l = new LinkedList();
    l.add(created);
    ___repository.insertM1(l);

    return created;
  }

  /**
   * Gathers the instances of the metaclass and of every subtype. Each qualified name is encoded
   * and resolved to its class proxy under the top-level M1 package, and the results of
   * refAllOfClass are concatenated. Null results are skipped, and a read-only copy is returned.
   */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    // Adds the metaclass itself to the subtype collection so its own direct instances are
    // included.
    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  public java.util.Collection refAllOfClass() {
    // A read-only view of the live list, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws TypeMismatchException {
    // Classifiers are resolved by simple name; anything else raises InvalidCallException.
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(),params);
    }
    throw new InvalidCallException(struct, (javax.jmi.reflect.RefObject)null, "refCreateStruct()");
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    
    // A name with a dot after its first character is taken as already qualified. Any other name,
    // including one that starts with a dot, is prefixed. For example, "S" on a proxy named
    // "P.RowSet" becomes "P.RowSet.S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }

    return ___repository.refCreateStructM1(sn, params);

  }

  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,String name) {
    // An EnumerationType supplies its own name; otherwise the name of the object's metaobject is
    // used, and null is returned if no named metaobject exists.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    } 

    javax.jmi.reflect.RefObject mo = object.refMetaObject();
    if ((mo != null) && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
    // The enum name is qualified with this class's name plus a dot, and each call inserts a new
    // enum object into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * No associations container exists for this class proxy.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes from the repository first and then drops the object from the local list.
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // The read-only view over the local list is handed to the repository before the list is
    // cleared.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  // >>javax.jmi.reflect.RefClass methods

  static java.lang.Class refBaseObjectClass;
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lookup can
   * run inside the static initializer of ___location.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

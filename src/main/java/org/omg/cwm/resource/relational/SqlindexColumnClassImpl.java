/*
 * Class-level proxy for SQL index column objects in a metadata repository: the create methods pack
 * their arguments into a list, and refCreateInstance builds an instance through the Instantiator,
 * falling back to a plain MMRObject. Each new instance is stamped with this proxy as its
 * instantiator and with the proxy's qualified name and package. It is then kept in an in-memory
 * list and inserted into the repository. Identity rests on the MOF id, which equals and hashCode
 * both use. The parent package is resolved lazily from its qualified name, and the M1 root package
 * is mapped to null.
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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class SqlindexColumnClassImpl implements Serializable, IMMRObject, IRefClass, SqlindexColumnClass {

  static final long serialVersionUID = -479075202L;

   static Class refBaseObjectClass;

  /**
   * refBaseObjectClass is declared above this line, so it is still null when this initializer runs
   * and is loaded through classForName and cached here.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass==null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);

  protected String ___mofId;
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

  /**
   * Instances created through this proxy; refAllOfClass exposes this list and both delete methods
   * shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  public SqlindexColumnClassImpl() {
  }

  /**
   * The instance list is transient and not restored by default serialization, so a deserialized
   * proxy starts with an empty list rather than null.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  /**
   * Only this constructor assigns a MOF id; after the no-arg constructor it must be set through
   * set___MofId or ___copy before equals or hashCode are used.
   */
  public SqlindexColumnClassImpl(IRepository repository) {
    this.___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public SqlindexColumn createSqlindexColumn() {
    return (SqlindexColumn) refCreateInstance(null);
  }

  /**
   * The order name, visibility, isAscending is the order in which correctConstructorArgs passes
   * the values on to the Instantiator.
   */
  public SqlindexColumn createSqlindexColumn(String name, VisibilityKind visibility, Boolean isAscending) {
    ArrayList ___list = new ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(isAscending);
    return (SqlindexColumn) refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  /**
   * For qualified name "A.B" and MOF id "x1" this gives "A.B::x1 (" followed by Object's own text
   * and ") "; a null qualified name prints as "null".
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looked up by a fixed M2 name on every call; ___metaObject is not used as a cache here.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLIndexColumn", false);
  }

  /**
   * A cached package that is the M1 root is reported as null; an uncached one is looked up from
   * the root by its qualified name unless that name is null or the root's, and the result is
   * cached.
   */
  public RefPackage refImmediatePackage() {
    if(___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * With no parent, or with the root as parent, the repository's M1 top-level package is returned as the
   * outermost package.
   */
  public RefPackage refOutermostPackage() {
    // Without a parent, or with the root as parent, the repository's M1 top-level package is
    // returned as the outermost package.
    RefPackage rp = refImmediatePackage();

    if(rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Otherwise the parent's own outermost package is used, and the parent itself is kept if that
    // call yields null.
    if(rp != null && !rp.equals(this)) {
      RefPackage outermost = rp.refOutermostPackage();
      if(outermost != null) {
        rp = outermost;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Accepts either a repository object or a bare MOF id string, so the proxy equals its own id
   * string; any other type compares against null and gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // the argument is not stored directly.
    ___state = StateEnum.changeState(___state,state);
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
   * Copies identity, package and audit fields, but clears the composite and leaves the
   * instantiator, state and instance list of this object as they were.
   */
  public void ___copy(IMMRObject o) {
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

    if(o instanceof SqlindexColumn) {
    }
  }

  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The root package is stored as null, so refImmediatePackage falls back to resolving by the
   * stored qualified name.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain and inserts each one at the front, so the farthest ancestor comes
   * first; if this object's instantiator is A and A's is B, the result is [B, A], and it is empty
   * when there is no instantiator.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while(parent != null) {
      if(list.size() == 0) {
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
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * A feature that is not a ModelElement is ignored without error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if(feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * The class proxy has no settable features, so a null name gives InvalidNameException and any
   * other name gives InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refSetValue()");
  }

  /**
   * A feature that is not a ModelElement yields null instead of an exception.
   */
  public Object refGetValue(RefObject feature) {
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refGetValue");
  }

  /**
   * No class-level operations exist, so both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * Copies at most the first three elements: [n, v, a, x] becomes [n, v, a], a shorter list stays
   * shorter, a null first element is kept, and a null list stays null.
   */
  private List correctConstructorArgs(List args) {
    if(args == null) {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if(i.hasNext()) {
      o = i.next();
      if(o == null) {
        list.add(null);
      }
      else {
        list.add(o);
      }
    }
    if(i.hasNext()) {
      list.add(i.next());
    }
    if(i.hasNext()) {
      list.add(i.next());
    }
    return list;
  }

  public RefObject refCreateInstance(List args) {
    // Both isAbstract and isSingleton return false here, so neither guard fires for this class.
    if(isAbstract()) {
      throw new InvalidCallException(null,null,"Abstract class");
    }
    if(isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    RefObject o = null;
    Object created = null;

    try {
      List list = correctConstructorArgs(args);
      // If the Instantiator returns null, an MMRObject is built from the original, uncorrected
      // argument list.
      created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if(created == null) {
        created = new MMRObject(___repository, args);
      }
    }
    catch(TypeMismatchException tme) {
      throw tme;
    }
    catch(Exception e) {
      throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
    }
    if(created == null) {
      String stra = "";
      if(args != null) {
        int i = 0;
        for(Iterator iter = args.iterator();iter.hasNext();) {
          Object arg = iter.next();
          if(arg != null && arg instanceof String) {
            int len = ((String) arg).length();
            if(len > 30) {
              len = 30;
            }
            if(len > 0) {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601",new Object[] {this.getClass().getName(),stra});
    }
    // The new object takes this proxy's qualified name and package, so it reports the same package
    // as the class that made it.
    if(created instanceof IMMRObject) {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Recorded locally first, then handed to the repository in a one-element list because insertM1
    // takes a list.
    ___refInstances.add(created);

    List l = new LinkedList();
    l.add(created);
    ___repository.insertM1(l);
    return (RefObject) created;
  }

  /**
   * Collects the metaclass and all its subtypes, looks up each one's class proxy in the M1 root by
   * encoded qualified name, and concatenates their refAllOfClass results into a fresh list
   * returned read-only.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * A read-only live view, not a copy: later creates and deletes show through it.
   */
  public Collection refAllOfClass() {
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if(struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    else {
      throw new InvalidCallException(struct,null,"refCreateStruct()");
    }
  }

  /**
   * A name with a dot after its first character is used as given; otherwise it is prefixed, so
   * "Key" under qualified name "A.B" becomes "A.B.Key" and ".Key" becomes "A.B..Key".
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;

    if(structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * An enumeration type supplies its own name; otherwise the name of the object's meta object is
   * used, and null is returned when that is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if(object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    RefObject mo = object.refMetaObject();

    if(mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // A new enum value is built and inserted into the repository on every call, named by this
    // proxy's qualified name, a dot and enumName.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
    if(impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Removed from the repository first, then from the local list, so it also disappears from
   * refAllOfClass.
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // refAllOfClass is a live view of the list, so the repository delete must run before clear; in
    // the other order deleteM1 would receive an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

   /**
    * Converts the checked exception into an Error so the method can be called from a static field
    * initializer.
    */
   static Class classForName(String className) {
     try {
       return Class.forName(className);
     }
     catch(ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }
}

/*
 * Acts as the class proxy for IBIVariance objects in a metadata repository. It creates instances
 * through the repository's Instantiator, records each one in its own in-memory list and inserts it
 * into the repository's M1 layer, and deletes them the same way in both places. New instances take
 * this proxy as their instantiator and copy its qualified name and package. Identity rests on the
 * MOF id, which equals and hashCode both use; the constructor that takes a repository supplies the
 * repository and MOF id that most methods need. Reading or setting features on the proxy itself
 * always throws.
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

public class IBIVarianceClassImpl
    implements Serializable, IMMRObject, IRefClass, IBIVarianceClass {

//- constants
  static final long serialVersionUID = 1944970199L;
  /**
   * Computed during static initialization: refBaseObjectClass starts null, so the conditional
   * loads RefBaseObject through classForName and caches it in that static field.
   */
  protected final static Location ___location =
    Utilities.getUtilities().getLocation(IBIVarianceClassImpl.refBaseObjectClass == null ? (IBIVarianceClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIVarianceClassImpl.refBaseObjectClass);
  protected final String ___generatorVersion = "1.1.1";

//- attributes
  protected String ___mofId;
  /**
   * Every proxy starts as new; later changes go through StateEnum.changeState in set___State
   * rather than plain assignment.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * The transient fields are skipped by Java serialization, so after deserialization repository,
   * metaobject, composite and instantiator are null until set again.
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
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

//- constructors
  public IBIVarianceClassImpl() { }

  public IBIVarianceClassImpl(IRepository repository) {
    this.___repository = repository;
    // Each proxy built with a repository gets a freshly generated MOF id, which is what equals and
    // hashCode compare.
    this.___mofId = Repository.createMofId();
  }

//- generated methods
  public IBIVariance createIBIVariance() {
     // Passing null skips argument trimming: correctConstructorArgs returns null and the
     // Instantiator receives no argument list.
     return (IBIVariance) refCreateInstance(null);
  }

  public IBIVariance createIBIVariance(String ___ivVariancePas, String ___ivValuePas, String ___ivDisplayNamePas) {
    // The argument order is variance, value, then display name; refCreateInstance passes them to
    // the Instantiator in this order.
    ArrayList ___list = new ArrayList(3);
      ___list.add(___ivVariancePas);
      ___list.add(___ivValuePas);
      ___list.add(___ivDisplayNamePas);
    return (IBIVariance) refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // For qualified name "p.C" and MOF id "M" the result is "p.C::M (" plus Object's
    // class-and-hash text plus ") ", where the hash is the MOF id's hash.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

//- RefPackage, RefAssociation, RefClass, RefObject, RefEnum methods
  public RefObject refMetaObject() {
    // Looks up the metaclass by its fixed qualified name in the M2 layer; the cast requires the
    // repository to implement IRepositoryM2.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that turns out to be the M1 root is reported as null instead of being
    // returned.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else {
      // With no cached package, the package is resolved once from its stored qualified name and
      // cached, unless that name is null or names the M1 root.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
         ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
   return ___immediatePackage;
  }

  /**
   * With no immediate package, or with the M1 root as the immediate package, null is returned.
   * Otherwise the lookup recurses upward
   * and keeps the deepest non-null outermost package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return null;
    }
    if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    }
    // Skipping the recursive call when the package is this object prevents endless self-recursion.
    if (rp != null && !(((RefBaseObject) rp).equals(this))) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // Constraint checking is handed entirely to a fresh Verifyer, which receives this proxy and
    // the deep flag.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() { return this.___repository; }
  public void set___Repository(IRepository repository) { this.___repository = repository; }

  public boolean equals(Object other) {
    String otherMofId = null;

    // Besides any RefBaseObject, a bare String is accepted and compared as a MOF id; any other
    // argument, null included, leaves otherMofId null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else
      if (other instanceof String)
        otherMofId = (String) other;

    return ___mofId.equals(otherMofId);
  }

  public int hashCode() { return ___mofId.hashCode(); }

  // not part of the JMI specs
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  // not part of the JMI specs
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  // not part of the JMI specs
  public StateEnum get___State() {
    return ___state;
  }

  // not part of the JMI specs
  public void set___State(StateEnum state) {
    // The stored state is whatever changeState derives from the current and requested states, so
    // it need not equal the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  // not part of the JMI specs
  public String get___GeneratorVersion() { return ___generatorVersion; }

  public void set___CreatedAt(String createdAt) { this.___createdAt = createdAt; }
  public String get___CreatedAt() { return this.___createdAt; }
  public void set___CreatedBy(String createdBy) { this.___createdBy = createdBy; }
  public String get___CreatedBy() { return this.___createdBy; }
  public void set___LastChangedAt(String lastChangedAt) { this.___lastChangedAt = lastChangedAt; }
  public String get___LastChangedAt() { return this.___lastChangedAt; }
  public void set___LastChangedBy(String lastChangedBy) { this.___lastChangedBy = lastChangedBy; }
  public String get___LastChangedBy() { return this.___lastChangedBy; }
  public void set___Release(String release) { this.___release = release; }
  public String get___Release() { return this.___release; }
  public void set___Deprecated(int deprecated) { this.___deprecated = deprecated; }
  public int get___Deprecated() { return this.___deprecated; }
  public void set___ImmediateComposite(RefFeatured feature) { ___composite = feature; }

  /**
   * Copies identity, naming, package and audit fields from another object; the composite is reset
   * to null, while state, instantiator and the instance list keep their current values.
   */
  public void ___copy(IMMRObject ___object) {
    this.___mofId = ___object.get___MofId();
    this.___repository = ___object.get___Repository();
    this.___qualifiedName = ___object.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = ___object.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = ___object.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = ___object.get___CreatedAt();
    this.___createdBy = ___object.get___CreatedBy();
    this.___lastChangedAt = ___object.get___LastChangedAt();
    this.___lastChangedBy = ___object.get___LastChangedBy();
    this.___release = ___object.get___Release();
    this.___deprecated = ___object.get___Deprecated();
    if (___object instanceof IBIVariance) {
    }

  }

// - M1 attributes methods
  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

//- M1 features methods
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  // not part of the JMI specs
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  // not part of the JMI specs
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  // not part of the JMI specs
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage treats "no package" and "root
    // package" the same way.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator chain, inserting each ancestor at the front, so the outermost comes
   * first: if this proxy's instantiator is A and A's is B, the result is [B, A]. With no
   * instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while(parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  // not part of the JMI specs
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  // not part of the JMI specs
  public void set___Instantiator(IMMRObject ___instantiator) {
    this.___instantiator = ___instantiator;
  }

//- org.omg.jmi.ConstraintsAccess
  public boolean throwsConstraintViolations() {
    return false;
  }

//- RefFeatured specific methods
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement, null included, is ignored and nothing is thrown.
    if (feature != null && feature instanceof ModelElement)
      refSetValue(((ModelElement) feature).getName(), value);
  }

  public void refSetValue(String featureName, Object value) {
    // Both branches throw, because this proxy has no settable features: a null name gives
    // InvalidNameException and any other name gives InvalidCallException.
    if (featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    // A non-ModelElement feature returns null; a ModelElement feature goes on to
    // refGetValue(String), which always throws.
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement) feature).getName());
    else
      return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // No operation is looked up or invoked; both overloads return null.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

//- RefClass specific methods
  static Class refBaseObjectClass;

  /**
   * Keeps at most the first three arguments, matching the three-argument factory: [a, b, c, d]
   * becomes [a, b, c], a shorter list is copied as is, and null stays null.
   */
  private List correctConstructorArgs(List args) {
    if (args == null)
      return null;
    List list = new LinkedList();
    Object placeholder = null;
    Iterator i = args.iterator();
    if (i.hasNext())
      list.add(i.next());
    if (i.hasNext())
      list.add(i.next());
    if (i.hasNext())
      list.add(i.next());
    return list;
  }

  /**
   * Creation runs in a fixed order: check for an abstract or singleton class, build the instance,
   * wire it to this proxy, record it locally, then insert it into the repository.
   */
  public RefObject refCreateInstance(List args) {
    if (isAbstract())
      throw new InvalidCallException(null, null, "Abstract class");
    else
      if (isSingleton() && ___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
      }
    Object is__ = null;
    try {
      List list = correctConstructorArgs(args);
      // The Instantiator gets the trimmed list; if it returns null, a generic MMRObject is built
      // from the untrimmed args instead.
      is__ = ((RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list));
      if (is__ == null) {
        is__ = new MMRObject(this.___repository, args);
      }
    } catch (javax.jmi.reflect.TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
    }
    if (is__ == null) {
      String argDump = "";
      if (args != null) {
         Iterator iter = args.iterator();
         int i = 0;
         while (iter.hasNext()) {
            Object arg = iter.next();
            if (arg != null && arg instanceof String) {
               int len = ((String)arg).length();
               // String arguments are cut to 30 characters for the error text: a 45-character
               // string becomes its first 30 characters followed by " ... ", while an empty string
               // is left as it is.
               if ( len > 30 ) {
                  len = 30;
               }
               if ( len > 0) {
                  arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
               }
            }
            argDump = new StringBuffer().append(argDump).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
            i++;
         }
      }
      throw new CreateException("2601", new Object[] { this.getClass().getName(), argDump });
    }
    // Objects outside the MMR layer skip this wiring and keep no link back to this proxy.
    if (is__ instanceof IMMRObject) {
      ((IMMRObject) is__).set___Instantiator(this);
      ((IMMRObject) is__).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) is__).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) is__).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance goes into the local list before the repository insert, so refAllOfClass already
    // shows it even if insertM1 fails.
    ___refInstances.add(is__);
    List l = new LinkedList();
    l.add(is__);
    ((IRepositoryM1) ___repository).insertM1(l);
    return (RefObject) is__;
  }

  /**
   * Gathers instances of this metaclass and all of its subtypes by resolving each type's class
   * proxy from the M1 top-level package, and returns an unmodifiable result.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    // all Subtypes
    Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      // Each qualified name is encoded before the package lookup, so the proxy is found under its
      // encoded name.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null)
        l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    // The result is a read-only view of the live list, so later creates and deletes show through
    // it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof Classifier)
      return refCreateStruct(((Classifier) struct).getName(), params);
    else
      throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name with a '.' anywhere but the first position counts as already qualified; otherwise
    // this proxy's qualified name is put in front, so "S" under "p.C" becomes "p.C.S" and ".S"
    // becomes "p.C..S".
    if (structName.indexOf('.') > 0)
      sn = structName;
    else
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType)
      return refGetEnum(((EnumerationType) object).getName(), name);
    else {
      // For objects that are not enumeration types, the name comes from the object's metaobject;
      // the object must be a RefBaseObject, and a metaobject that is not a ModelElement yields
      // null.
      RefObject mo = ((RefBaseObject) object).refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
      else
        return null;
    }
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enum name is qualified with this proxy's name, and each call inserts a new RefEnumImpl
    // into the repository.
    RefEnumImpl impl =
      new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1) ___repository).insertM1(l);
    }
    return impl;
  }

//- com.sap.ip.mmr.m1layer.IRef* methods
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

//- additional methods
  public void deleteInstance(RefBaseObject rbo) {
    // Removes the object from the repository first and then from the local list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

//- attributes
  protected transient List ___refInstances = new LinkedList();

  static Class classForName(String className) {
    try {
      // A missing class is rethrown as NoClassDefFoundError, so the static field initializer fails
      // with an Error rather than a checked exception.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

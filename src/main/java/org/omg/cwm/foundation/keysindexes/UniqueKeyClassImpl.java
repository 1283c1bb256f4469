/*
 * Serves as the class proxy for UniqueKey objects in a metadata repository: it creates instances,
 * tracks the ones it made and answers reflective queries about them. Both createUniqueKey variants
 * go through refCreateInstance. That method trims the arguments and asks the shared Instantiator
 * for an object. It then stamps the object with this proxy's qualified name, its package and
 * itself as instantiator, records it in the local instance list and inserts it into the
 * repository. refAllOfType walks the metamodel's subtypes and gathers each matching proxy's
 * refAllOfClass. Identity rests on the MOF id, so equals and hashCode need it set before use.
 */
package org.omg.cwm.foundation.keysindexes;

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

public class UniqueKeyClassImpl
  implements Serializable, IMMRObject, IRefClass, UniqueKeyClass
{
  static final long serialVersionUID = 1560259242L;

  /**
   * Logging location keyed on the RefBaseObject class, which is resolved through classForName and
   * cached in refBaseObjectClass while the class initializes.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((UniqueKeyClassImpl.refBaseObjectClass == null) ? (UniqueKeyClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : UniqueKeyClassImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Transient fields are skipped by Java serialization, so a deserialized object gets these back
   * as null, not as the values shown here.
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
  /**
   * Qualified name of the owning package; refImmediatePackage uses it to look the package up
   * lazily when no package object is cached.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Every instance made through refCreateInstance; refAllOfClass exposes it read-only, and
   * deleteInstance and deleteInstances shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the MOF id null, so equals and hashCode throw NullPointerException until ___copy or
   * set___MofId supplies one.
   */
  public UniqueKeyClassImpl() {
  }

  public UniqueKeyClassImpl(IRepository ___Repository) {
    this.___repository = ___Repository;
    this.___mofId = Repository.createMofId();
  }

  public UniqueKey createUniqueKey() {
    // With null arguments, correctConstructorArgs also returns null, so the Instantiator receives
    // null.
    return (UniqueKey)refCreateInstance(null);
  }

  public UniqueKey createUniqueKey(String name,  VisibilityKind visibility ) {
    // Positional arguments: name first, then visibility. correctConstructorArgs keeps only the
    // first two, so the order matters.
    java.util.ArrayList ___list = new java.util.ArrayList(2);
    ___list.add(name);    ___list.add(visibility);
    return (UniqueKey)refCreateInstance(___list);
  }

  /**
   * Fixed false, so the singleton guard in refCreateInstance never fires.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Fixed false, so refCreateInstance never rejects a call as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // Prints as qualifiedName::mofId followed by the Object identity text in parentheses.
    return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
  }

  public RefObject refMetaObject() {
    // Looks the metaobject up in the repository by its fixed M2 qualified name on every call.
    return this.___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.UniqueKey", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package whose name is the M1 root marker is reported as null, so callers never see
    // the root as an owner.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      // With no cached package, resolves it from its qualified name through the M1 top-level
      // package and caches it. A null name or the root marker leaves the result null.
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * Returns the repository's M1 top-level package when there is no immediate package or it is
   * the M1 root; otherwise climbs to the outermost package, keeping the immediate one if the
   * climb yields null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return this.___repository.getTopLevelPackageM1();
    }

    // The root marker is answered directly with the top-level package, without asking the root for
    // its own outermost package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    if ((rp != null) && (!rp.equals(this))) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean verifyRecursive) {
    // Delegates to a fresh Verifyer and passes the recursion flag through unchanged.
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, verifyRecursive);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository ___Repository) {
    this.___repository = ___Repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // A RefBaseObject with the same MOF id counts as equal, and so does a String that equals the
    // id. Any other type compares against null and yields false.
    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the same MOF id that equals compares.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  public void set___State(StateEnum ___State) {
    // Stores whatever StateEnum.changeState returns for the current and requested states, not
    // necessarily the requested value.
    this.___state = StateEnum.changeState(this.___state, ___State);
  }

  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String ___Release) {
    this.___release = ___Release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int ___Deprecated) {
    this.___deprecated = ___Deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, package and audit fields from another object. The composite is reset to null,
   * and state, instantiator and instance list keep their own values.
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
    if ((o instanceof UniqueKey))
    {
    }
  }

  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String ___MofId)
  {
    this.___mofId = ___MofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  public void set___QualifiedName(String ___QualifiedName) {
    this.___qualifiedName = ___QualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String ___QualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = ___QualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(RefPackage ___ImmediatePackage) {
    // The M1 root marker is stored as null, so refImmediatePackage later falls back to the name
    // lookup.
    if ((___ImmediatePackage != null) && (((IMMRObject)___ImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      this.___immediatePackage = null;
    } else
      this.___immediatePackage = ___ImmediatePackage;
  }

  /**
   * Climbs the instantiator chain and puts each parent at the front, so the list runs from
   * outermost to nearest. If A made this object and B made A, the result is [B, A]; with no
   * instantiator it is empty.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject ___Instantiator) {
    this.___instantiator = ___Instantiator;
  }
  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value)
  {
    // A null or non-ModelElement feature is ignored silently; anything else is forwarded by its
    // name.
    if ((feature == null) || (!(feature instanceof ModelElement)))
      return;
    refSetValue(((ModelElement)feature).getName(), value);
  }

  public void refSetValue(String featureName, Object value)
  {
    // A null name raises InvalidNameException. Every other name raises InvalidCallException,
    // because this proxy has no settable features.
    if (featureName == null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    // Only ModelElement features are resolved by name; any other feature yields null without an
    // exception.
    if ((feature instanceof ModelElement))
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    // Same rule as refSetValue: no readable feature exists, so every non-null name throws.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List params)
    throws RefException
  {
    // Both operation variants return null for any request, without raising an error.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List params) throws RefException
  {
    return null;
  }

  /**
   * Keeps at most the first two arguments. For example, [name, vis, extra] becomes [name, vis], an
   * empty list stays empty and null stays null. A null first element is kept as null.
   */
  private List correctConstructorArgs(List args)
  {
    if (args == null) {
      return null;
    }
    List list = new LinkedList();
    Object first = null;
    Iterator iterator = args.iterator();
    if (iterator.hasNext()) {
      first = iterator.next();
      if (first == null)
        list.add(null);
      else
        list.add(first);
    }
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }

  public RefObject refCreateInstance(List args)
  {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if ((isSingleton()) && (this.___refInstances.size() > 0)) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }

    RefObject instance = null;
    try
    {
      List list = correctConstructorArgs(args);
      // The Instantiator gets the trimmed list. If it returns null, a generic MMRObject is built
      // from the untrimmed args instead.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
      if (instance == null) {
        instance = new MMRObject(this.___repository, args);
      }
    }
    catch (TypeMismatchException tme)
    {
      // Type mismatches propagate unchanged. Any other failure is wrapped in CreateException code
      // 2601 with the class name and the exception text.
      throw tme;
    }
    catch (Exception e)
    {
      throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
    }
    if (instance == null) {
      String stra = "";
      if (args != null) {
        int index = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if ((arg != null) && ((arg instanceof String))) {
            int len = ((String)arg).length();
            if (len > 30)
              len = 30;
            if (len > 0)
              arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
          }
          stra = new StringBuffer().append(stra).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          index++;
        }
      }

      throw new CreateException("2601", new Object[] { getClass().getName(), stra });
    }
    // Each IMMRObject inherits this proxy's qualified name and package and points back to it as
    // instantiator, which get___ListOfInstantiators later follows.
    if ((instance instanceof IMMRObject))
    {
      ((IMMRObject)instance).set___Instantiator(this);

      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }

    // The instance is recorded locally first, then handed to the repository as a one-element list.
    this.___refInstances.add(instance);
    List l = new LinkedList();
    l.add(instance);
    this.___repository.insertM1(l);
    return instance;
  }

  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = this.___repository.getTopLevelPackageM1();
    // The cast assumes the repository's metaobject is a MofClassImpl. The class itself is added to
    // its subtypes so its own instances are included.
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      // Each type's proxy is looked up under its encoded qualified name, and its direct instances
      // are concatenated; the result is read-only.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass()
  {
    // A read-only view of the live list, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params)
    throws TypeMismatchException
  {
    if ((struct instanceof Classifier)) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException
  {
    String sn = structName;
    // A name with a dot after its first character is used as it is. Otherwise it is prefixed, so
    // Foo becomes qualifiedName.Foo; a name starting with a dot is also prefixed.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }
    return this.___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // Enumeration types are resolved by their own name and other objects by their metaobject's
    // name. The object must not be null, and a metaobject that is not a ModelElement yields null.
    if ((object instanceof EnumerationType)) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    if ((mo != null) && ((mo instanceof ModelElement))) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  } 
  public RefEnum refGetEnum(String enumName, String name) {
    // Builds the value under qualifiedName.enumName and registers a new enum object in the
    // repository on every call.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name); 
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      this.___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    // No associations container exists for this proxy, so callers always get null.
    return null;
  }

  public void deleteInstance(RefBaseObject object) {
    // The repository delete runs before the local list is updated, for a single object.
    Collection objects = new ArrayList(1);
    objects.add(object);
    this.___repository.deleteM1(objects);
    this.___refInstances.remove(object);
  }

  public void deleteInstances() {
    // The live view is passed to the repository before clearing; clearing first would hand
    // deleteM1 an empty collection.
    this.___repository.deleteM1(refAllOfClass());
    this.___refInstances.clear();
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so it can be
   * called from a static field initializer.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the RefBaseObject Class object, filled on first use by the ___location initializer.
   */
  static Class refBaseObjectClass;
}

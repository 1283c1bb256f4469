/*
 * Implements the JMI class proxy for the CWM core ModelElement metaclass inside a metadata
 * repository. It holds its own identity (MOF id), lifecycle state, audit fields and qualified
 * names, and resolves its package lazily through the repository's M1 top-level package. Instance
 * creation trims the arguments, asks the shared Instantiator for an object, stamps it with this
 * proxy's names and registers it both in ___refInstances and with the repository via insertM1.
 * Deletion goes to the repository first and then drops the local entries. Equality and hashing
 * rest on the MOF id alone.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

public class ModelElementClassImpl implements Serializable, IMMRObject, IRefClass, ModelElementClass {

  static final long serialVersionUID = -1348780731L;

  // lazily resolved class used for the logging location
  static Class refBaseObjectClass;

  /**
   * Runs once at class initialisation, when refBaseObjectClass is still null, so classForName
   * resolves RefBaseObject and caches it in that field.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

  /**
   * Identity used by equals, hashCode and toString. It is set by the repository constructor,
   * set___MofId or ___copy, and must be set before equals or hashCode is called because both
   * dereference it.
   */
  protected String ___mofId;

  /**
   * Changes go through StateEnum.changeState. Being transient, and with no default Java
   * deserialization running field initialisers, it reads back as null after deserialization.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Set by set___ImmediateComposite and reset to null by ___copy.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Parent link that get___ListOfInstantiators follows upward. refCreateInstance sets it to this
   * proxy on each new object.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * This and the four audit fields below are plain values that the setters store and ___copy takes
   * from another object.
   */
  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /**
   * Used in toString, as the prefix for struct and enum names, and copied onto each created
   * instance.
   */
  protected String ___qualifiedName;

  /**
   * Package name that refImmediatePackage resolves lazily. The value "MOF_PACKAGE_M1_ROOT" marks
   * the root and is never looked up.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Cache filled by refImmediatePackage or set___ImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  protected transient List ___refInstances = new LinkedList(); //container for all generated M1 instances

  /**
   * Leaves the MOF id and repository null, so callers fill them through the setters or ___copy.
   */
  public ModelElementClassImpl() {
  }

  public ModelElementClassImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();

  }

  /**
   * Transient fields are not restored, so the instance list is recreated empty; without this,
   * refAllOfClass and refCreateInstance would work on a null list.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  private boolean isSingleton() {
    return false;
  }

  /**
   * Returning true makes refCreateInstance throw InvalidCallException on every call.
   */
  private boolean isAbstract() {
    return true;
  }

  /**
   * Example: with name "a.B" and id "X1" the result is "a.B::X1 (" followed by Object's
   * class-and-hash text and ") ".
   */
  public java.lang.String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  public RefObject refMetaObject() {
    // Looked up from the repository by its fixed M2 name on each call, with no caching.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ModelElement", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package named as the root yields null; any other cached package is returned as is.
    // With no cache, the package is fetched by name from the M1 top-level package and cached,
    // unless the name is null or the root, in which case null is returned.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }

    return this.___immediatePackage;

  }

  /**
   * With no immediate package, or the root as immediate package, the repository's M1 top-level
   * package is returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return this.___repository.getTopLevelPackageM1();
    }

    // A package that itself carries the root name also maps to the top-level package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    // Climbs to the outermost package through the immediate package's own refOutermostPackage, and
    // keeps the immediate package when that returns null.
    if (rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();

      if (outer != null) {
        rp = outer;
      }
    }

    return rp;

  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created per call; deepVerify is passed straight through.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;

    // Another repository object is compared by its refMofId and a raw String by its value. Any
    // other type leaves otherMofId null, which makes the result false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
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
    // The new state comes from StateEnum.changeState applied to the current state and the
    // requested state, not from the argument alone.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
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

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {
    // Copies identity, repository, names, package and audit fields. The composite is reset to
    // null, and the instantiator, state and instance list keep their own values.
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

    if (o instanceof ModelElement) {
    }

  }

  public java.lang.String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null so that refImmediatePackage treats it as "no package". A
    // non-null argument must be an IMMRObject with a non-null qualified name.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the list runs
    // from the outermost parent to the direct one and excludes this object. Example: this → A → B
    // gives [B, A].
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }

    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // A null feature or one that is not a ModelElement is ignored without error.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value) {
    // A null name gives InvalidNameException. Every other name gives InvalidCallException, since
    // no features can be set here.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refSetValue()");

  }

  public Object refGetValue(RefObject feature) {
    // Features that are not a ModelElement give null instead of an exception.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }

    return null;

  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");

  }

  /**
   * Both overloads return null without invoking anything.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  // copies at most the first two constructor arguments
  private List correctConstructorArgs(List args) {
    // A null list stays null. Example: ["a", "b", "c"] becomes ["a", "b"], and an empty list
    // becomes an empty list.
    if (args == null) {
      return null;
    }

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

    return list;
  }

  public RefObject refCreateInstance(List args) {
    // Both guards run before any object is built. isSingleton returns false, so the
    // AlreadyExistsException branch is not taken.
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    Object o = null;
    //call generic instantiator
    try {
      // Only the trimmed list goes to the instantiator, while the MMRObject fallback receives the
      // caller's full argument list.
      List list = correctConstructorArgs(args);
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

      if (o == null) {
        o = new MMRObject(___repository, args);
      }
    } catch (TypeMismatchException tme) {
      // Type mismatches propagate unchanged. Any other failure is wrapped in a CreateException
      // carrying this class name and the cause's text.
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
    }

    if (o == null) {
      // Builds a readable argument list for the error. Example: a 40-character string shows as its
      // first 30 characters plus " ... ", in an entry such as " 0: [java.lang.String] = ...".
      String argsDescription = "";
      if (args != null) {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext(); ) {
          Object arg = iter.next();

          if (arg != null && arg instanceof String) {

            int len = ((String) arg).length();

            if (len > 30) {
              len = 30;
            }

            if (len > 0) {
              arg = ((String) arg).substring(0, len) + " ... ";
            }
          }

          argsDescription = argsDescription + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
          i++;
        }
      }

      throw new CreateException("2601", new Object[] {getClass().getName(), argsDescription});
    }

    // The new object takes this proxy as its instantiator and inherits its qualified name, package
    // name and package.
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);

      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // Recorded locally first, so refAllOfClass sees it, and then handed to the repository as a
    // one-element list.
    ___refInstances.add(o);

    List l = new LinkedList();

    l.add(o);

    ___repository.insertM1(l);

    return (RefObject) o;

  }

  public Collection refAllOfType() {
    LinkedList l = new LinkedList();

    // Gathers every subtype of the meta object plus the meta object itself. It resolves each class
    // proxy from the M1 top-level package by encoded qualified name and concatenates their
    // instances.
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();

    Collection col = mo.allSubtypes();

    //the selected M2 class is not in the list, so add it
    col.add(mo);

    for (Iterator iter = col.iterator(); iter.hasNext(); ) {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();

      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      Collection c = rc.refAllOfClass();

      if (c != null) {
        l.addAll(c);
      }
    }

    // The result is a read-only copy, so later creations or deletions do not show up in it.
    return Collections.unmodifiableCollection(l);

  }

  public Collection refAllOfClass() {
    // Read-only view backed by the live list, so later creations and deletions show through.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    // Classifiers resolve by name. Any other object gives InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    }

    throw new InvalidCallException(struct, null, "refCreateStruct()");

  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;

    // A name with a dot after its first character is used as given. Otherwise it is prefixed with
    // this proxy's qualified name: "a.B" and "S" give "a.B.S", and ".S" becomes "a.B..S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = (___qualifiedName + '.' + structName);
    }

    return ___repository.refCreateStructM1(sn, params);

  }

  public RefEnum refGetEnum(RefObject object, String name) {

    // Enumeration types are looked up by their own name, and other objects by their meta object's
    // name. The object must be non-null, and a meta object that is not a ModelElement yields null.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }

    RefObject mo = object.refMetaObject();

    if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();

      return refGetEnum(nameEnum, name);
    }

    return null;

  }

  public RefEnum refGetEnum(String enumName, String name) {
    // Each call builds a fresh enum value named "<qualifiedName>.<enumName>" with the literal, and
    // registers it with the repository.
    RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);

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

  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);

    objects.add(rbo);

    // The repository deletes first, then the local list drops the entry.
    ___repository.deleteM1(objects);

    //clean it in the container
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // The repository receives the live view before the clear; clearing first would hand it an
    // empty collection and nothing would be deleted.
    ___repository.deleteM1(refAllOfClass());

    //clean it in the container
    ___refInstances.clear();

  }

  /**
   * Turns the checked exception into an Error so the method can be used in the static field
   * initialiser.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

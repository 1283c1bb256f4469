/*
 * Acts as the class-level object for next-member model elements: it creates instances, keeps a
 * list of them and registers each one in a repository. Both create methods pass a list to
 * refCreateInstance. That method trims the list, asks the shared Instantiator for an object and
 * falls back to a plain MMRObject. It then stamps this class's names, package and itself as
 * instantiator onto the object, records it locally and inserts it into the repository's M1 layer.
 * Identity rests entirely on the mof id, which drives equals, hashCode and removal from the
 * instance list. The immediate package is resolved lazily from its qualified name, and the root
 * package is always reported as null.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBINextMemberClassImpl implements Serializable, IMMRObject, IRefClass, IBINextMemberClass {
  // ********** serial version UID **********

  static final long serialVersionUID = -2030380453L;

  // ********** location **********

  // lazily loaded RefBaseObject class used for the logging location
  static Class refBaseObjectClass;

  /**
   * Computed once at class initialization; the RefBaseObject class is loaded by name through
   * loadClass and cached in refBaseObjectClass, so a missing class surfaces as
   * NoClassDefFoundError while this class initializes.
   */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation(
          (refBaseObjectClass != null ? refBaseObjectClass
              : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))));

  // ********** fields **********

  protected String ___mofId;

  /**
   * Starts as NEW; later changes go through set___State, which lets StateEnum.changeState pick the
   * resulting state instead of assigning directly.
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
   * The object that created this one; get___ListOfInstantiators follows these links upward.
   */
  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /**
   * Used as the prefix in toString, in struct names and in enum names, and copied onto every
   * created instance.
   */
  protected String ___qualifiedName;

  /**
   * Name of the package, resolved on demand by refImmediatePackage when ___immediatePackage is
   * still null.
   */
  protected String ___qualifiedNameImmediatePackage;

  protected transient RefPackage ___immediatePackage = null;

  /**
   * Every instance created through refCreateInstance, in creation order; deleteInstance and
   * deleteInstances remove entries.
   */
  protected transient List ___refInstances = new LinkedList(); // instances

  // ********** constructors **********

  public IBINextMemberClassImpl() {}

  /**
   * equals and hashCode dereference ___mofId, so an object built with the no-arg constructor needs
   * set___MofId or ___copy before it is compared or hashed.
   */
  public IBINextMemberClassImpl(final IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  // ********** factory methods **********

  public IBINextMember createIBINextMember() {
    // A null list passes unchanged through correctConstructorArgs, so the Instantiator receives
    // null arguments.
    return (IBINextMember) refCreateInstance(null);
  }

  public IBINextMember createIBINextMember(

  final String id, final String label, final String description, final String name,
      final VisibilityKind visibility) {
    // The order id, label, description, name, visibility is positional and must match the five
    // slots that correctConstructorArgs copies.
    ArrayList ___list = new ArrayList(5);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    ___list.add(name);
    ___list.add(visibility);
    return (IBINextMember) refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  // ********** toString **********

  public String toString() {
    // With qualified name "a.B" and mof id "X" this yields "a.B::X (…) ", where the middle part is
    // Object's class@hex form built from the overridden, mof-id-based hashCode.
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId)
        .append(" (").append(super.toString()).append(") ").toString();
  }

  // ********** RefBaseObject **********

  public RefObject refMetaObject() {
    // Looks up the metaclass by its fixed qualified name on every call; the repository must also
    // implement IRepositoryM2 or the cast fails.
    return ((IRepositoryM2) this.___repository).selectM2ByName(
        "com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      // A cached root package is hidden as null, the same way set___ImmediatePackage treats it.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (this.___qualifiedNameImmediatePackage != null
        && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolves the package by name through the top-level M1 package and caches it; when the name
      // is null or names the root, the field stays null and null is returned.
      this.___immediatePackage =
          ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(
              this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
    // With no immediate package, or with the root as immediate package, null is returned, matching
    // how refImmediatePackage hides the root.
    if (rp == null) return null;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return null;
    // rp.equals(this) compares mof ids and stops a package from recursing into itself; if the
    // outer lookup gives null, the immediate package itself is the outermost.
    if (rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    // A new Verifyer is created for each call and does all the checking.
    return v.refVerifyConstraints(this, deepVerify);
  }

  // ********** IMMRObject **********

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Accepts another RefBaseObject or a raw mof id string; any other type, or null, leaves
   * otherMofId null and yields false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  /**
   * Hashes the same mof id that equals compares, so equal objects share a hash.
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, naming, package and audit fields only; state, instantiator and the instance
   * list are left unchanged, and the transient composite is cleared.
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();

    this.___composite = null; // this is transient

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if (o instanceof IBINextMember) {}
  }

  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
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

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null so it never appears as a real immediate package.
    if (immediatePackage != null
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) this.___immediatePackage =
        null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Each ancestor is inserted at the front, so the list runs from the outermost creator to the
   * direct instantiator: if A created B and B created this, the result is [A, B].
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  // ********** RefFeatured **********

  public boolean throwsConstraintViolations() {
    return false;
  }

  public void refSetValue(RefObject feature, Object value) {
    // Resolves the feature to its name; a null or non-ModelElement feature is ignored without any
    // error.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * A null name is reported as InvalidNameException, while any other name fails with
   * InvalidCallException because this class has no settable features.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    // no features
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    // Unlike the setter, a non-ModelElement feature yields null instead of an exception.
    if (feature instanceof javax.jmi.model.ModelElement) return refGetValue(((ModelElement) feature).getName());
    return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  // ********** RefClass **********

  private List correctConstructorArgs(List args) {
    // Null passes through; otherwise at most the first five arguments are copied in order, so a
    // seven-element list keeps only elements 0–4, and a null fourth element is still added as
    // null.
    if (args == null) return null;
    List list = new LinkedList();
    java.util.Iterator i = args.iterator();
    Object o = null;
    if (i.hasNext()) list.add(i.next());
    if (i.hasNext()) list.add(i.next());
    if (i.hasNext()) list.add(i.next());
    if (i.hasNext()) {
      o = i.next();
      if (o == null) list.add((String[]) null);
      else
        list.add(o);
    }
    if (i.hasNext()) list.add(i.next());
    return list;
  }

  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    // Both isAbstract and isSingleton return false, so neither of these checks ever throws here.
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if (isSingleton()) {
      if (this.___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject) this.___refInstances.get(0));
      }
    }
    Object o = null;
    try {
      List list = correctConstructorArgs(args);
      // The Instantiator receives the trimmed list, but the MMRObject fallback below is given the
      // original, untrimmed args.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);

      if (o == null) {
        o = new MMRObject(this.___repository, args);
      }
    } catch (javax.jmi.reflect.TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }

    if (o == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();

          if (arg != null && arg instanceof java.lang.String) {
            int len = ((String) arg).length();

            // String arguments are shortened for the message: a 45-character string becomes its
            // first 30 characters followed by " ... ".
            if (len > 30) len = 30;

            if (len > 0) {
              arg = ((String) arg).substring(0, len) + " ... ";
            }
          }
          stra += " " + i++ + ": " + "[" + arg.getClass().getName() + "]" + " = " + arg;
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
    }

    // The instance takes on this class's qualified name and package, and the instantiator link
    // lets get___ListOfInstantiators reach this class.
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
    }

    // The object is recorded locally before the repository insert, so it appears in refAllOfClass
    // even if insertM1 throws.
    this.___refInstances.add(o);

    List l = new LinkedList();
    l.add(o);
    ((IRepositoryM1) this.___repository).insertM1(l);

    return (javax.jmi.reflect.RefObject) o;
  }

  /**
   * Gathers instances of this metaclass and all its subtypes: each type's RefClass is found in the
   * top-level package by its encoded qualified name, and its refAllOfClass results are merged.
   */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();
    javax.jmi.reflect.RefPackage root = ((IRepositoryM1) this.___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    java.util.Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
    col.add(mo);
    java.util.Iterator iter = col.iterator();

    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      javax.jmi.reflect.RefClass rc =
          root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return java.util.Collections.unmodifiableCollection(l);
  }

  public java.util.Collection refAllOfClass() {
    // A read-only view of the live list, so later creations and deletions show through it.
    return java.util.Collections.unmodifiableCollection(this.___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
      throws javax.jmi.reflect.TypeMismatchException {
    // Only a Classifier can name a struct; anything else fails with InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name containing a dot after its first character is used as given; otherwise it is
    // prefixed, so with qualified name "a.B" the name "Range" becomes "a.B.Range", and ".Range"
    // becomes "a.B..Range".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = this.___qualifiedName + '.' + structName;
    }
    return ((IRepositoryM1) this.___repository).refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    } else {
      RefObject mo = ((RefBaseObject) object).refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // Each call builds a new RefEnumImpl named this class's qualified name plus "." plus enumName,
    // such as "a.B.Kind", and inserts it into the repository.
    RefEnumImpl impl =
        new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);

    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1) this.___repository).insertM1(l);
    }

    return impl;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  public void deleteInstance( RefBaseObject rbo )
  {
    // The object is deleted from the repository first and then removed from the local list; that
    // removal matches entries through equals, that is, by mof id.
    java.util.Collection objects = new ArrayList( 1 );
    objects.add( rbo );
    ((IRepositoryM1)___repository).deleteM1( objects ); 
    ___refInstances.remove( rbo );
  }
  
  public void deleteInstances()
  {
    ((IRepositoryM1)___repository).deleteM1( refAllOfClass() ); 
    ___refInstances.clear();
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError so that this method can be called from the
   * static initializer without a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

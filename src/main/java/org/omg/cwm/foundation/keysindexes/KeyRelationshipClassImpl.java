/*
 * Serves as the class extent for KeyRelationship objects in a model repository. It creates
 * instances through the shared Instantiator, records each one in a local list and inserts it into
 * the repository. It answers reflective queries about instances, packages, structs and enums, and
 * deletes instances from both the repository and the list. Identity is the MOF id: equals and
 * hashCode use it, and ___copy carries it over together with names, package and audit fields. The
 * transient repository must be set before most methods work, because every lookup goes through it.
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

/**
 * javax.jmi.extent implementation of KeyRelationshipClass.
 */
public class KeyRelationshipClassImpl implements Serializable, IMMRObject, IRefClass, KeyRelationshipClass {
  static final long serialVersionUID = 491193185L;

  /**
   * Caches the RefBaseObject class so that ___location is resolved once, when the class is
   * initialised; classForName turns a missing class into a NoClassDefFoundError at that point.
   */
  static Class refBaseObjectClass;

  protected static final Location ___location = Utilities.getUtilities().getLocation(
    ((refBaseObjectClass == null)
      ? (refBaseObjectClass = KeyRelationshipClassImpl.classForName("javax.jmi.reflect.RefBaseObject"))
      : refBaseObjectClass));

  /**
   * Sole basis of equals and hashCode, so it must be set before either is called. The repository
   * constructor, ___copy or set___MofId sets it; the no-arg constructor leaves it null.
   */
  protected String ___mofId;

  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Transient, so after deserialization it stays null until set___Repository is called, and every
   * repository-backed method depends on it.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  protected transient RefFeatured ___composite = null;

  /**
   * Parent in the creation chain; get___ListOfInstantiators walks it upward.
   */
  protected transient IMMRObject ___instantiator;
  protected String               ___createdAt;
  protected String               ___createdBy;
  protected String               ___lastChangedAt;
  protected String               ___lastChangedBy;
  protected String               ___release;
  protected int                  ___deprecated;
  /**
   * Used as the prefix for struct and enum names and copied onto every instance this extent
   * creates.
   */
  protected String               ___qualifiedName;
  /**
   * Name of the owning package; refImmediatePackage resolves it lazily unless it is the M1 root.
   */
  protected String               ___qualifiedNameImmediatePackage;

  /**
   * Null means either not yet resolved or the M1 root, which set___ImmediatePackage stores as
   * null.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Instances created through this extent; it backs refAllOfClass, deleteInstances and the
   * singleton check.
   */
  protected transient List ___refInstances = new LinkedList();

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Transient fields do not get their initialisers when an object is deserialized, so without
    // this line the list would be null and refCreateInstance and refAllOfClass would fail.
    ___refInstances = new LinkedList();
  }

  /**
   * Constructor for KeyRelationshipClassImpl
   */
  public KeyRelationshipClassImpl() {
  }

  /**
   * Constructor for KeyRelationshipClassImpl
   * 
   * @param repository
   */
  public KeyRelationshipClassImpl(IRepository repository) {
    ___repository = repository;
    // Each extent built with a repository gets a fresh MOF id, which gives it its own identity.
    ___mofId = Repository.createMofId();
  }

  /**
   * @return org.omg.cwm.foundation.keysindexes.KeyRelationship
   */
  public KeyRelationship createKeyRelationship() {
    // A null argument list stays null through correctConstructorArgs, so the instantiator receives
    // no constructor arguments.
    return (KeyRelationship) refCreateInstance(null);
  }

  /**
   * @return org.omg.cwm.foundation.keysindexes.KeyRelationship
   */
  public KeyRelationship createKeyRelationship(java.lang.String name, VisibilityKind visibility) {
    // The list is positional, name first and visibility second; correctConstructorArgs keeps
    // exactly these two.
    java.util.ArrayList ___list = new ArrayList(2);
    ___list.add(name);
    ___list.add(visibility);
    return (KeyRelationship) refCreateInstance(___list);
  }

  /**
   * Being a constant false, it means refCreateInstance never raises AlreadyExistsException.
   */
  private boolean isSingleton() {
    return false;
  }

  /**
   * Being a constant false, it means refCreateInstance never rejects creation as abstract.
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Produces a string such as "A.B::id7 (KeyRelationshipClassImpl@...) ", where the hex suffix
    // comes from the overridden, MOF-id-based hashCode.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
      super.toString()).append(") ").toString();
  }

  /**
   * @see javax.jmi.reflect.RefObject#refMetaObject()
   */
  public RefObject refMetaObject() {
    // Looked up in the repository on every call by the fixed qualified M2 name.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.KeyRelationship", false);
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // A cached package that is the M1 root is reported as no package at all.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      // Resolves the package from its stored qualified name once and caches it; a root name leaves
      // the cache null.
      if (___qualifiedNameImmediatePackage != null) {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
          ___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }
    return ___immediatePackage;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    // With no immediate package, or with the root as the immediate package, the repository's M1
    // top-level package is returned.
    if (rp == null) {
      // Without an immediate package, the outermost package is the repository's M1 top-level
      // package.
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    if (rp != null) {
      // Delegates upward only when the package is not equal to this object; if the package returns
      // null, its own immediate package is kept as the answer.
      if (!(rp.equals(this))) {
        RefPackage rp_ = rp.refOutermostPackage();

        if (rp_ != null) {
          rp = rp_;
        }
      }
    }

    return rp;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refMofId()
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new verifyer is created for each call, so no verification state carries over between
    // calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    // Accepts either a reflective object or a bare MOF id string: equals("id7") is true when
    // ___mofId is "id7". Any other type leaves otherMofId null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Agrees with equals because both depend only on ___mofId.
    return ___mofId.hashCode();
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
    // StateEnum.changeState decides the resulting state from the current and the requested one, so
    // the stored state may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy) {
    ___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    ___release = release;
  }

  public java.lang.String get___Release() {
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
   * Takes over identity, repository, names, package and audit data from o, so the copy equals o.
   * The composite link is reset rather than shared.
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

    if (o instanceof KeyRelationship) {}
  }

  /**
   * @return String
   */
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

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, so refImmediatePackage later falls back to the stored
    // qualified name.
    if ((immediatePackage != null)
      && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Orders ancestors outermost first and leaves out this object. If the instantiator is A and A's
   * instantiator is B, A is added first and B is then inserted at index 0, giving [B, A].
   */
  public List get___ListOfInstantiators() {
    final java.util.ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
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

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // A feature that is not a ModelElement is ignored without error.
    if ((feature != null) && (feature instanceof ModelElement)) {
      String featureName = ((ModelElement) feature).getName();
      refSetValue(featureName, value);
    }
  }

  public void refSetValue(String featureName, Object value) {
    // A null name raises InvalidNameException; every other name raises InvalidCallException, since
    // no value can be set through this extent.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(
      featureName,
      null,
      "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    // A non-ModelElement feature yields null instead of an exception.
    if (feature instanceof ModelElement) {
      String featureName = ((ModelElement) feature).getName();
      return refGetValue(featureName);
    }

    return null;
  }

  /**
   * Mirrors refSetValue: null raises InvalidNameException and any name raises
   * InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(
      featureName,
      null,
      "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException {
    // Every operation, whatever its name or arguments, returns null.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException {
    // Same as the overload above: null for every operation name and argument list.
    return null;
  }

  /** Passes at most the first two constructor arguments on. */
  private List correctConstructorArgs(List args)
  {
      if( null == args )
          return null;

      // Copies at most two leading arguments, keeping a null first entry. For example [n, v, x]
      // becomes [n, v], and an empty list stays empty.
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if( i.hasNext() )
      {
          o = i.next();
          if( null == o )
          {
              list.add((Object)null);
          }
          else
          {
            list.add( o );
          }
      }
      if( i.hasNext() )
          list.add( i.next() );

      return list;
  }


  public RefObject refCreateInstance(List args) {
    if ((isAbstract()))
    {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if ((isSingleton()) && (___refInstances.size() > 0)) {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    RefObject o = null;

      try {
        List list = correctConstructorArgs(args);
        // The instantiator receives the trimmed list.
        o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
        
        if (o == null) {
            // The generic fallback object receives the original, untrimmed arguments.
            o = new MMRObject(this.___repository, args);
          }
      }
      catch(TypeMismatchException tme)
      {
          // Type mismatches are passed through unchanged; every other failure is wrapped in a
          // CreateException naming this class and the cause.
          throw tme;
      }
      catch (Exception e) {
        throw new CreateException(
                "2601", new Object[] {((Object) this).getClass().getName(), e.toString()});
      }

    if (o == null) {
      // Builds a readable description of the arguments for the error. Strings longer than 30
      // characters are cut to their first 30 characters followed by " ... ", and entries read like
      // " 0: [java.lang.String] = abc".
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
            if (len > 0) {
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(
                " ... ").toString();
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(
            arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object[] {((
                                                          Object) this).getClass().getName(), stra });
    }
    // The new instance inherits this extent as its instantiator, along with the extent's qualified
    // names and package, so its package lookups resolve the same way.
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // The instance is recorded locally first and then inserted into the repository as a
    // one-element batch.
    ___refInstances.add(o);
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);

    return o;
  }

  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    // Gathers instances of KeyRelationship and of all its subtypes. Each metaclass is looked up in
    // the M1 root by its encoded qualified name, and that extent's instances are appended.
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement me = (ModelElement) iter.next();
      RefClass ge = root.refClass(Utilities.getUtilities()
        .encodeQualifiedName(me.getQualifiedName()));
      Collection gc = ge.refAllOfClass();
      if (gc != null) {
        l.addAll(gc);
      }
    }

    // The caller gets a read-only snapshot of the collected list.
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    // Read-only view of the live list, so instances created or deleted later show up in it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    // Only Classifier metaobjects can name a struct; anything else raises InvalidCallException.
    if (struct instanceof Classifier) {
      String str = ((Classifier) struct).getName();

      return refCreateStruct(str, params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
    throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character counts as qualified. Otherwise it is prefixed:
    // "Foo" with qualified name "A.B" becomes "A.B.Foo".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // An enumeration type supplies its own name; for any other object, the name of its metaobject
    // is used.
    if (object instanceof EnumerationType) {
      String nameEnum = ((EnumerationType) object).getName();
      return refGetEnum(nameEnum, name);
    }
    object = object.refMetaObject();
    if (object != null) {
      if (object instanceof ModelElement) {
        String nameEnum = ((ModelElement) object).getName();
        return refGetEnum(nameEnum, name);
      }
      return null;
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // Qualifies the enum by this extent's name. Every call creates a new enum object and inserts
    // it into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(
      ".").append(enumName).toString(), name);
    if (impl != null) {
      final java.util.LinkedList l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return (RefEnum) impl;
  }

  /** @return AssociationsContainer */
  public AssociationsContainer get___AssociationsContainer() {
    // Callers receive no associations container from this extent.
    return null;
  }

  /**
   * Removes the given instance from the repository and from this class's instances.
   * 
   * @param rbo -
   *            RefBaseObject
   */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    // The instance is deleted in the repository first and then dropped from the local list; the
    // removal relies on rbo's equals.
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /** delete all instances of class */
  public void deleteInstances() {
    // The view over the live list goes to the repository before the list is cleared, so the
    // repository sees every instance.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  /**
   * Used during static initialisation; turning the checked exception into an error lets it be used
   * in a field initialiser.
   */
  static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

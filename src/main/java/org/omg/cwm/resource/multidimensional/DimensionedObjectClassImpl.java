/*
 * Acts as the class proxy for DimensionedObject instances in a metadata repository: it creates
 * instances, tracks them and removes them again. A create call builds an argument list, and
 * refCreateInstance trims it and asks the shared Instantiator for an object, falling back to a
 * generic MMRObject. It then stamps the object with this proxy's qualified names and package,
 * records it in ___refInstances and inserts it into the repository. Identity (equals, hashCode)
 * rests entirely on ___mofId, and package lookups resolve lazily, treating the root package name
 * as "no package". Reflective get and set of features throw for every name, since the proxy
 * exposes no features.
 */
package org.omg.cwm.resource.multidimensional;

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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class DimensionedObjectClassImpl implements Serializable, IMMRObject, IRefClass, DimensionedObjectClass {
  static final long serialVersionUID = 208050196;
  static Class classRefBaseObject;
  /**
   * The logging location is keyed by the RefBaseObject class, resolved through classForName and
   * cached in classRefBaseObject.
   */
  protected final static Location ___location=Utilities.getUtilities().getLocation(classRefBaseObject==null?
                                              (classRefBaseObject=classForName("javax.jmi.reflect.RefBaseObject")):
                                              classRefBaseObject);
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
   * Holds every instance created through this proxy, in creation order; refAllOfClass exposes it
   * and the delete methods shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  public DimensionedObjectClassImpl() {
    super();
  }

  /**
   * Gives the proxy a fresh MOF id; the no-arg form leaves ___mofId null until set___MofId or
   * ___copy supplies one, and equals and hashCode depend on it.
   */
  public DimensionedObjectClassImpl(IRepository repository) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Field initializers do not run on deserialization, and the transient list would otherwise be
    // null, so it is rebuilt here (empty).
    ___refInstances = new LinkedList();
  }

  public DimensionedObject createDimensionedObject() {
    // A null argument list passes through correctConstructorArgs unchanged, so the Instantiator
    // sees no constructor arguments.
    return (DimensionedObject)refCreateInstance((List)null);
  }

  public DimensionedObject createDimensionedObject(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue) {
    // The eight values are positional: refCreateInstance and the Instantiator read them by index,
    // so this order must match the constructor they feed.
    ArrayList ___list = new ArrayList(8);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(ownerScope);
    ___list.add(changeability);
    ___list.add(multiplicity);
    ___list.add(ordering);
    ___list.add(targetScope);
    ___list.add(initialValue);
    return (DimensionedObject)refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // Produces "qualifiedName::mofId (" + Object's default string + ") ", so two proxies with the
    // same id can still be told apart by the identity part.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looked up by name in the repository on each call rather than cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.DimensionedObject", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package is returned as is unless it is the root, which reads as null; with no
    // cache, the package is resolved from the top-level M1 package by qualified name and cached,
    // and a null or root name leaves the result null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no immediate package, or only the root, the repository's M1 top-level package is
   * outermost.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp==null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    // Delegates to the package's own outermost lookup, keeping rp when that yields null.
    if (rp!=null && ! rp.equals( this ) ) {
      RefPackage outer = rp.refOutermostPackage();
      if ( outer != null ) {
        rp = outer;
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
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares ids: another repository object matches by its refMofId, a plain String matches when
   * it equals the id, and any other type compares against null and so is false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof java.lang.String) {
      otherMofId = ((String)other);
    }

    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the same id that equals compares, keeping the two consistent.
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
    // The resulting state is decided by StateEnum.changeState from the current and requested
    // state, so the requested one may not be stored verbatim.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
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
   * Copies identity, package and audit data from the source, but resets the composite to null and
   * leaves the instantiator and instance list untouched.
   */
  public void ___copy(IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();
    if (source instanceof DimensionedObject) {
    }
  }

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
    // The root package is stored as null, so refImmediatePackage falls back to resolving by
    // ___qualifiedNameImmediatePackage.
    if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward, inserting each parent at the front, so the outermost
    // comes first: if A instantiated this and B instantiated A, the result is [B, A].
    ArrayList list = new ArrayList(1);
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
    // Resolves the feature to its name; a null or non-ModelElement feature is silently ignored.
    if (feature!=null && (feature instanceof ModelElement))
      refSetValue(((ModelElement)feature).getName(),value);
  }

  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    // The proxy has no settable features: a null name raises InvalidNameException and every other
    // name raises InvalidCallException.
    if (featureName==null)
      throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature) {
    // Non-ModelElement features, including null, yield null instead of an exception.
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }

  public Object refGetValue(java.lang.String featureName) {
    // Same rule as refSetValue: no readable features exist, so every call throws.
    if (featureName==null)
      throw new InvalidNameException(featureName);

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // Operations are not supported; both overloads return null without checking the operation or
    // the arguments.
    return null;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws RefException {
    return null;
  }

  private List correctConstructorArgs(List args) {
    // Copies at most the first eight arguments into a new list, matching the eight constructor
    // parameters; a ten-element list loses its last two, and a null list stays null.
    if (args==null) return null;

    List list = new LinkedList();

    Object first=null;

    Iterator it = args.iterator();
    if (it.hasNext()) {
      first=it.next();
      // Either branch adds the first element, null or not, so position 0 is always kept.
      if (first==null)
        list.add(null);
      else
        list.add(first);
    }

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    if (it.hasNext())
      list.add(it.next());

    return list;
  }

  public RefObject refCreateInstance(List args) {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    // Only one instance allowed
    if (isSingleton() && ___refInstances.size() > 0)
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));

    Object instance;
    try {
      List list=correctConstructorArgs(args);

      // The Instantiator picks the concrete class; only when it returns null is a generic
      // MMRObject built, and that receives the original untrimmed args.
      instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

      if (instance == null)
        // generic creation for M1 instances
        instance = new MMRObject(___repository, args);
    }
    catch (TypeMismatchException tme) {
      // Type mismatches propagate unchanged, while any other failure is wrapped in a
      // CreateException carrying the class name and the cause text.
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] {getClass().getName(),e.toString()});
    }

    if (instance == null) {
      // Builds a diagnostic listing each argument as index, runtime type and value, cutting
      // strings to 30 characters: a 40-character string shows its first 30 followed by " ... ".
      String text = "";
      if (args!=null) {
        int index = 0;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();

          if ( arg!=null && arg instanceof String ) {
            int len = ((String)arg).length();
            if (len>30)
              len=30;
            if (len>0)
              arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
          }

          text = new StringBuffer().append(text).append(" ")
                                   .append(index).append(": [")
                                   .append(arg.getClass().getName()).append("] = ")
                                   .append(arg)
                                   .toString();

          ++index;
        }
      }

      throw new CreateException("2601", new Object[] {this.getClass().getName(), text});
    }

    // The new object inherits this proxy as its instantiator, together with its qualified name and
    // package, which get___ListOfInstantiators and refImmediatePackage later rely on.
    if (instance instanceof IMMRObject) {
      ((IMMRObject)instance).set___Instantiator(this);

      ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
    }

    // Recorded locally first, then handed to the repository as a one-element batch.
    ___refInstances.add(instance);

    List l = new LinkedList();
    l.add(instance);
    ___repository.insertM1(l);

    return (RefObject)instance;
  }

  /**
   * Gathers instances of this type and all subtypes by looking up each type's class proxy under
   * the M1 root (by encoded qualified name) and concatenating their refAllOfClass results; the
   * result is read-only.
   */
  public Collection refAllOfType() {
    LinkedList l=new LinkedList();

    RefPackage root=___repository.getTopLevelPackageM1();

    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);

    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc=root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c=rc.refAllOfClass();

      if (c!=null)
        l.addAll(c);
    }

   return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    // A read-only view backed by ___refInstances, so later creates and deletes show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier)
      return refCreateStruct(((Classifier)struct).getName(), params);
    else
      throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(java.lang.String structName, List params) throws TypeMismatchException {
    String sn = structName;

    // A name with a dot after its first character is taken as already qualified; otherwise it is
    // prefixed, so "Point" under "a.B" becomes "a.B.Point", while a leading dot still gets
    // prefixed.
    if (structName.indexOf('.') > 0)
      sn = structName;
    else
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, java.lang.String name) {
    // An enumeration type supplies its own name; any other object supplies its metaobject's name,
    // and the result is null if that metaobject is not a ModelElement.
    if (object instanceof EnumerationType)
      return refGetEnum(((EnumerationType)object).getName(), name);
    else {
      RefObject mo = object.refMetaObject();
      if (mo!=null && (mo instanceof ModelElement)) {
        String nameEnum = ((ModelElement)mo).getName();

        return refGetEnum(nameEnum, name);
      }
      else
        return null;
    }
  }

  public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // Creates a new enum literal under qualifiedName + "." + enumName and inserts it into the
    // repository on every call.
    RefEnumImpl impl=new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);

    if (impl!=null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }

    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    // This proxy keeps no associations container.
    return null;
  }

  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);

    // Removes the object from the repository before dropping it from the local list.
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // Passes the live read-only view of all instances to the repository, then empties the local
    // list.
    ___repository.deleteM1(refAllOfClass());

    ___refInstances.clear();
  }

  /**
   * Rethrows a missing class as NoClassDefFoundError, an unchecked error, so the lookup can run in
   * the static field initializer above.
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

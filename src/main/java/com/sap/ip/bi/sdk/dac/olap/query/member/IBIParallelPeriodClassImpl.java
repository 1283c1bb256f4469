package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIParallelPeriodClassImpl implements Serializable, IMMRObject, IRefClass, IBIParallelPeriodClass {
  static final long serialVersionUID = -1334930048;

  /**
   * The RefBaseObject class is loaded lazily and cached in refBaseObjectClass, so the logging
   * location is keyed by that interface rather than by this class.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
    (IBIParallelPeriodClassImpl.refBaseObjectClass != null ? IBIParallelPeriodClassImpl.refBaseObjectClass
      : (IBIParallelPeriodClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))));
  protected String ___mofId;
  /**
   * Transient fields are not serialized; after deserialization the state, repository, package and
   * instance list are null and must be restored before use.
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
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient List ___refInstances = new LinkedList();

  public IBIParallelPeriodClassImpl() {
    super();
  }

  /**
   * A repository-bound proxy receives a fresh MOF id; the no-argument constructor leaves the id
   * null until set___MofId or ___copy supplies one.
   */
  public IBIParallelPeriodClassImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
  * Create an instance of the MofClass.
  * @return The created instance.
  * throws CreateException thrown, if the instantiation was not successful
  */
  public IBIParallelPeriod createIBIParallelPeriod() {
    return (IBIParallelPeriod) refCreateInstance(null);
  }

  /**
   * Create an instance of the MofClass.
   * @return The created instance.
   * @throws CreateException thrown, if the instantiation was not successful
   */
  public IBIParallelPeriod createIBIParallelPeriod(String id, String label, String description, String name, VisibilityKind visibility) {
    // The order must match the constructor parameters of the instance class: id, label,
    // description, name, visibility.
    ArrayList ___list = new ArrayList(5);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    ___list.add(name);
    ___list.add(visibility);
    return (IBIParallelPeriod) refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  /**
   * Return the String representation of this object.
   * @return The String representation of this object.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  //
  // Public interface RefBaseObject (CWM Interface)
  //

  /**
   * Get the meta-object for this object.
   * @return The meta -object for this object.
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod", false);
  }

  /**
   * Get the <code>RefPackage</code> that represents the immediate package enclosing the element used to create this <code>RefBaseObject</code>.
   * @return The <code>RefPackage</code> that represents the immediate package enclosing the element used to create this <code>RefBaseObject</code>.
   */
    public RefPackage refImmediatePackage() {
      // The M1 root package is never reported as an enclosing package; a cached root yields null.
      if (___immediatePackage != null) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
          return null;
        }
      }
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        // The package is resolved by qualified name on first access and cached; if the name is
        // null or the root, the result stays null.
        ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
    }

  /**
   * Get the <code>RefPackage</code> that represents the outermost package enclosing the element used to create this <code>RefBaseObject</code>.
   * @return The <code>RefPackage</code> that represents the outermost package enclosing the element used to create this <code>RefBaseObject</code>.
   */
  public RefPackage refOutermostPackage() {
    // With no enclosing package (or the root) there is no outermost package and null is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return null;
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return null;
    }
    else 
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Get the (immutable) MOF identifier for this <code>RefBaseObject</code>.
   * @return The String representation of the MOF id of this object.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   *  This method is used to verify the constraints that have been applied to this
   * <code>RefBaseObject</code>. Those constraints will be derived from the OCL Expressions (or referenced elements if an expression is provided)
   * attached to the constraints that belong to this element or its type (or inherited from a type or supertype).
   * @param deep In the case that this is a <code>RefPackage</code>, typically used to say whether to verify the contents of the package as well.
   * @return If the parameter deep is false then return the Exceptions resulting from the direct verification, Otherwise all exceptions are returned
   * (ConstraintViolationExceptions or other runtime exceptions).
   */
  public Collection refVerifyConstraints(boolean deep) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deep);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Return if this object <b>is</b> the target object.
   * @param other The <b>other</b> object to compare with.
   * @return true if this object <b>is</b> <code>other</code>.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else
      if (other instanceof String) {
        otherMofId = (String) other;
      }
    // Equality is by MOF id only, so an instance equals any RefBaseObject or plain String carrying
    // the same id; equal objects therefore share a hash code through the id. Throws
    // NullPointerException if this object has no MOF id yet.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Return the hash code for this object.
   * @return The hash code for this object.
   */
  public int hashCode() {
    // Consistent with equals: derived from the MOF id alone, so the id must not change while the
    // object sits in a hashed collection.
    return ___mofId.hashCode();
  }

  //
  // M2 Lifecycle-Methodes
  //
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
    // The new state is whatever StateEnum.changeState yields from the current and requested
    // states, not necessarily the requested one.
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

  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied, so a copy starts detached from any owner.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof IBIParallelPeriod){
      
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
    //Don't set root package as RefPackage
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  
  /**
   * If you have for example a complex struct, it would be created like that:
   * <b>Driver</b> -> <b>Car</b> -> <b>Engine</b>. If you are in the Engine object, you can get the other
   * objects with this call. Therefore it will return a list of all <b>Instantiator</b> objects. In this
   * example it return a list with two entries (<b>Driver, Car</b>).
   *
   * @return The list of object instantiator should be not null.
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain from the nearest parent upward and inserts each at the front,
    // so the result runs outermost first: for Driver -> Car -> Engine, Engine gets [Driver, Car].
    // An object with no instantiator gets an empty list.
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
    return false;
  }

  public void refSetValue(RefObject feature, Object value) {
    if (feature != null) {
      if (feature instanceof javax.jmi.model.ModelElement) {
        refSetValue(((ModelElement) feature).getName(), value);
      }
    }
  }

  /**
   * No feature is settable on this class proxy: a null name gives InvalidNameException, any other
   * name InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * A feature that is not a ModelElement, including null, gives null rather than an exception.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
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

  //------------------------------------------------------

  /**
   * Corrects the arguments for the Constructor. This is necessary because the Reflection
   * must find the correct Constructor. This is not a problem if there is only one Constructor,
   * else the correct Constructor must find with more effort.
   * @param args The List of the constructor args for all attributes and references.
   * @return The List which create also with null references.
   */
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }
    // Copies at most the first five arguments in order; any further arguments are dropped, and a
    // shorter list gives a shorter result.
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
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
      o = i.next();
      if (o == null) {
        list.add(null);
      }
      else {
        list.add(o);
      }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    return list;
  }

  /**
   * Provides a generic "factory method" for creating instances of the class represented by this proxy object.
   *
   * An abstract class throws a javax.jmi.reflect.InvalidCallException; a singleton class that already has an
   * instance throws a javax.jmi.reflect.AlreadyExistsException. Otherwise a new instance is created from the
   * given constructor arguments, registered with this class and inserted into the repository.
   *
   * @param args An ordered list of Java primitives or Java Objects (or nulls)
   * to be used when creating the instance.
   * @return The created instance.
   */
  public RefObject refCreateInstance(List args) {
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    // A singleton class admits one live instance; the first registered instance is reported back
    // in the exception.
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    RefObject o = null;
    try {
      List list = correctConstructorArgs(args);
      // If the instantiator returns null, a generic MMRObject is built from the uncorrected
      // arguments instead.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (o == null) {
        o = new MMRObject(___repository, args);
      }
    }
    catch(TypeMismatchException tme) {
     throw tme;
    }
    catch(Exception e) {
      throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
    }
    if (o == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        Iterator iter = args.iterator();
        Object arg = null;
        int len = 0;
        while (iter.hasNext()) {
          arg = iter.next();
          // Each String argument is cut to at most 30 characters plus " ... " for the message;
          // e.g. a 45-character id shows its first 30 characters followed by " ... ". A null
          // argument makes getClass() throw NullPointerException here.
          if (arg != null && arg instanceof String) {
            len = ((String)arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0) {
              arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString(); 
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
    }
    // The new instance inherits this proxy's qualified names and package and records this proxy as
    // its instantiator, so get___ListOfInstantiators can walk back to it.
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Registered locally before insertion, so refAllOfClass already lists the instance if the
    // repository insert throws.
    ___refInstances.add(o);

    List l = new LinkedList();
    l.add(o);
    ((IRepositoryM1) ___repository).insertM1(l);

    return o;
  }

  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    // Adds the meta-class itself to the returned subtypes collection, so that collection must be
    // modifiable. Each type's class proxy is looked up by encoded qualified name; a missing proxy
    // makes refAllOfClass throw NullPointerException.
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    ModelElement ge = null;
    RefClass rc = null;
    Collection c = null;
    while (iter.hasNext()) {
      ge = (ModelElement)iter.next();
      rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())); 
      c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    // The result is a snapshot wrapped read-only; refAllOfClass instead returns a read-only live
    // view of the instance list.
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    return Collections.unmodifiableCollection(___refInstances);
  }

  //------------------------------------------------------------------------------------------------

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character counts as already qualified; otherwise it is
    // prefixed with this class's qualified name, e.g. "S" becomes "<qualifiedName>.S". A null name
    // throws NullPointerException.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    // For a non-enumeration the enum name comes from the object's meta-object; a non-RefBaseObject
    // argument throws ClassCastException.
    RefObject mo = ((RefBaseObject) object).refMetaObject();
    if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((ModelElement) mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // Every call creates a new enum literal and inserts it into the repository, even for a name
    // requested before.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1) ___repository).insertM1(l);
    }
    return impl;
  }
  //------------------------------------------------------------------------------------------------
  
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  //
  // terminate lifecycle
  //
  public void deleteInstance(RefBaseObject rbo) {
    // Removed from the repository first, then from this proxy's instance list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1) ___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      // A missing class surfaces as an Error during static initialization, making this class
      // unusable.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class refBaseObjectClass;

}

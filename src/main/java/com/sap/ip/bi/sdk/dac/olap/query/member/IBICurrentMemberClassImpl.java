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

/**
 * CWM Model Class IBICurrentMember.
 */
public class IBICurrentMemberClassImpl implements Serializable, IMMRObject, IRefClass, IBICurrentMemberClass {

  static final long serialVersionUID = -1830729227L;

  /**
   * Cached class object of javax.jmi.reflect.RefBaseObject.
   */
  static Class refBaseObjectClass;

  /**
   * The location used for logging etc.
   */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  /**
   * The mof Id 
   */
  protected String ___mofId;

  /**
   * The object state
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * The generator version
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The repository
   */
  protected transient IRepository ___repository;

  /**
   * The meta-object
   */
  protected transient RefObject ___metaObject;

  /**
   * The immediate composite
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The instantiator
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The creation date
   */
  protected String ___createdAt;

  /**
   * The creator name
   */
  protected String ___createdBy;

  /**
   * The last changed date
   */
  protected String ___lastChangedAt;

  /**
   * The last changer name
   */
  protected String ___lastChangedBy;

  /**
   * The release 
   */
  protected String ___release;

  /**
   * Deprecation counter
   */
  protected int ___deprecated;

  /**
   * The qualified name
   */
  protected String ___qualifiedName;

  /**
   * The qualified name of the package
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * The package
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * The reflective instances
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * A constructor without arguments.
   * The RefAPI does not support arguments for constructors
   */
  public IBICurrentMemberClassImpl() {

  }

  /**
   * A constructor with an arguments for the repository.
   * @param   repository
   */
  public IBICurrentMemberClassImpl(IRepository repository) {
    // The mof id is generated here; the no-argument constructor leaves it null until set___MofId
    // or ___copy runs.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  /**
   * The method to creates a reflective instance.
   * @return IBICurrentMember
   * The new reflective instance of object type IBICurrentMember.
   */
  public IBICurrentMember createIBICurrentMember() {
    return (IBICurrentMember) refCreateInstance(null);
  }

  /**
   * The business method to creates an instance.
   * @return IBICurrentMember
   */
  public IBICurrentMember createIBICurrentMember(String id, String label, String description, String name, VisibilityKind visibility) {
    // convert into arguments
    ArrayList ___list = new ArrayList(5);
    // The order id, label, description, name, visibility is positional; correctConstructorArgs and
    // the instantiator read the list by position, so reordering these adds would shift every
    // value.
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    ___list.add(name);
    ___list.add(visibility);
    return (IBICurrentMember) refCreateInstance(___list);
  }

  /**
   * Returns if of not the class is singleton.
   * @return true or false
   */
  private boolean isSingleton() {
    return false;
  }
  /**
   * Returns if of not the class is abstract.
   * @return true or false
   */
  private boolean isAbstract() {
    return false;
  }

  /**
   * Returns the class to string information.
   * @return The String of this class.
   */
  public String toString() {
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  // Methods from interface RefObject

  /**
   * The method gets the meta object.
   * @return RefObject
   * The class of the metaobject called IBICurrentMember.
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember",false);
  }

  /**
   * The method gets the immediate package of the class.
   * @return RefPackage
   * The immediate package of type Refpackage non public.
   */
  public RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      // A cached package equal to the M1 root stands for "no package", so null is returned instead
      // of the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())){
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * The method returns the outermost package if the outermost package 
   * is known by the RefPackage within any model. If the RefBaseObject
   * has no outermost package then refOutermostPackage returns reference
   * to the RefPackage itself.
   * Container RefObject instances are derived from RefPackage allowing
   * to manage nested packages.
   * For other objects the outermost package is used to get the extent 
   * of RefBaseObject instances instanciated within the package.
   * The execution of refOutermostPackage implies one or more number
   * of calls to refImmediatePackage - maximum is the number of
   * nesting levels.
   * @return RefPackage
   *   The outermost RefPackage
   * @see #refImmediatePackage
   */
  
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no immediate package, or only the root, there is no outermost package and null is
      // returned.
      return null;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    }
    // Recursion stops when a package reports itself as its own package; an outer result of null
    // keeps the immediate package as the answer.
    if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
      RefPackage outer = ((RefBaseObject) rp).refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  /**
   * The method returns the unique mof identifier of the object.
   * @return String
   * The mof Id as String.
   */
  public String refMofId() {
    return this.___mofId;
  }

  /**
   * The method verfies constraints of the object.
   * @return Collection
   * The constraint messages and results as collection.
   */
  public Collection refVerifyConstraints(boolean deep) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deep);
  }

  /**
   * The method gets the reference of the repository.
   * @return IRepository
   * The interface pointer of the repository.
   */
  public IRepository get___Repository() {
    return this.___repository;
  }

  /**
   * The method sets the repository.
   * Floats the object in this repository.
   * @param  IRepository
   * The repository.
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * An information if this object is the same as another object.
   * @param  other
   * The other object to be compared.
   * @return boolean
   * An info if the two objects are equal or not.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Identity rests only on the mof id: another RefBaseObject with the same id, or a String
    // holding that id, counts as equal. A null ___mofId (no-argument constructor before
    // set___MofId or ___copy) makes this and hashCode throw NullPointerException.
    return (this.___mofId.equals(otherMofId));
  }

  /**
   * The hashcode of this objects.
   * @return int
   * The hashcode.
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  // Methods from interface MMRObject

  /**
   * An information if this object is changed.
   * @return true if this object is changed, false otherwise.
   */
  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  /**
   * An information if this object is new.
   * @return true if this object is new, false otherwise.
   */
  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  /**
   * The state of this object.
   * @return StateEnum
   * The state enum new, persistent, changed or deleted.
   */
  public StateEnum get___State() {
    return this.___state;
  }

  /**
   * Sets the state of this object.
   * @param  StateEnum
   * The state enum new, persistent, changed or deleted.
   */
  public void set___State(StateEnum state) {
    // The new state passes through StateEnum.changeState with the current state, so the stored
    // value need not be the one passed in.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * The version of the M1Layer of the generator.
   * @return String
   * The version of the M1Layer of the generator.
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * Sets the creation date.
   * @param  String
   * The String containing the date.
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Gets the creation date.
   * @return String
   * The String containing the date.
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * Sets the creators name
   * @param  String
   * The name of the creator.
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * Gets the creators name
   * @return String
   * The name of the creator.
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * Sets the last changed date.
   * @param  String
   * The date as String when last changed.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the last changed date.
   * @return String
   * The date as String when last changed.
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * Sets the last changers name
   * @param  String
   * The name of the last changer.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * Gets the last changers name
   * @return String
   * The name of the last changer.
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * Sets the release info
   * @param  String
   * The release.
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * Gets the release info
   * @return String
   * The release
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * Sets the deprecation counter of the object.
   * @param  int
   * The deprecation counter.
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * Gets the deprecation counter of the object.
   * @return int
   * The deprecation counter.
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * The method to set the immediate composite.
   * @param  RefFeatured
   * The owner of the object.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * The method to copy attributes for this object.
   * @param  IMMRObject
   * The other object.
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied; the copy starts with no owner even when the source had one.
    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if (o instanceof IBICurrentMember) {

    }
  }

  /**
   * The method gets the mofID.
   * @return String
   * The mofId.
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * The method sets the mofID.
   * @param  String
   * The mofId.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * To get the qualified import name of the object
   * @return String
   *   The qualified import name.
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * To get the qualified import name of the immediate package of the object
   * @return String
   *   The qualified import name of the package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * To get the immediate package of the object reflectively
   * @return RefPackage
   *   The package of the object.
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * To set the qualified import name of the object
   * @param  String
   *   The qualified import name.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * To set the qualified import name of the package of the object
   * @param  String
   *   The qualified import name of the package.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * To set the immediate package of the object reflectively
   * @param  RefPackage
   *   The package of the object.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Passing the M1 root package stores null, matching how refImmediatePackage treats the root as
    // no package.
    if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    }else {
      this.___immediatePackage = immediatePackage;
    }
  }
   
  /**
   * A list of instantiators for the object, outermost first.
   * @return List
   * A list of all instantiators.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      // Each further instantiator is inserted at the front, so the result runs from outermost to
      // the direct instantiator; an object without an instantiator gives an empty list.
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }

    return list;
  }

  /**
   * The instantiator of the object.
   * @return IMMRObject
   * The instantiator of the object.
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  /**
   * Sets the instantiator of the object.
   * @param  IMMRObject
   * The instantiator of the object.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /** 
   * The information if the repository throws exceptions 
   * for constraint violation. 
   * @return boolean
   * true if the repository throws ConstraintViolationException, false otherwise.
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * To set the value of an attribute.
   * @param  RefObject
   * The reference to the attribute.
   * @param  Object
   * The attribute value.
   */
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is null or not a ModelElement is ignored without error.
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * To set the value of an attribute.
   * @param  String
   * The name of the attribute.
   * @param  Object
   * The attribute value.
   */
  public void refSetValue(String featureName, Object value) {
    // This class has no settable attributes: a null name raises InvalidNameException, any other
    // name InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * To get the value of an attribute.
   * @param  RefObject
   * The reference to the attribute.
   * @return Object
   * The attribute value.
   */
  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement, including null, yields null instead of an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * To get the value of an attribute.
   * @param  String
   * The name of the attribute.
   * @return Object
   * The attribute value.
   */
  public Object refGetValue(String featureName) {
    // As with refSetValue, every attribute read fails: a null name raises InvalidNameException,
    // any other name InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * To invoke an operation on this object by knowing the respective metaobject.
   * @param  RefObject
   * The reference to the operation.
   * @param  args
   * The list of arguments containing instanceof RefObject's which fulfill the parameters as required.
   * @return Object
   * The container for the result.
   * @exception RefException
   * Exception type.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {

    return null;
  }

  /**
   * To invoke an operation on this object by knowing the name of the operation.
   * @param  String
   * The name of the operation.
   * @param  args
   * The list of arguments containing instanceof RefObject's which fulfill the parameters as required.
   * @return Object
   * The container for the result.
   * @exception RefException
   * Exception type.
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {

    return null;
  }

  /**
   * This is the helper method to put the constructor arguments in linear form into the container.
   * @param  args
   * The constructor arguments.
   * @return List
   * The container for the arguments.
   */
  private List correctConstructorArgs(List args) {
    // A null argument list stays null so that creation without arguments
    // (createIBICurrentMember()) reaches the instantiator unchanged.
    if (args == null) {
      return null;
    }
    List list = new LinkedList();
    Object value = null;

    Iterator iterator = args.iterator();
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    // The fourth argument is added whether it is null or not, so both branches behave the same;
    // the list keeps positions 0 to 4 in call order.
    if (iterator.hasNext()) {
      value = iterator.next();
      if (value == null) {
        list.add(null);
      }
      else {
        list.add(value);
      }
    }
    // Only the first five arguments are copied; any further entries are dropped, and a shorter
    // list yields a shorter result.
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }

  /**
   * To create a RefObject instance.
   * @param  args
   * The constructor arguments.
   * @return RefObject
   *   The metaobject.
   */
  public RefObject refCreateInstance(List args) {
    // check for abstract
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    // check for Singleton
    if (isSingleton() && this.___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }

    // now create
    RefObject created = null;
    try{
      List list = correctConstructorArgs(args);
      Instantiator inst = Instantiator.getInstantiator();
      created = (RefObject) inst.createInstanceByClass(this.___repository, this, list);
      if (created == null) {
        // The fallback receives the raw args rather than the list from correctConstructorArgs, so
        // the two creation paths can see different argument lists.
        created = new MMRObject(this.___repository, args); // default creation
      }
    } catch (TypeMismatchException tme) {
      // TypeMismatchException is rethrown unchanged so callers still see the argument type error;
      // every other failure is wrapped in CreateException "2601" with the class name and the cause
      // text.
      throw tme;
    } catch (Exception e) {
      throw new CreateException("2601",new Object [] {this.getClass().getName(), e.toString()});
    }

    // Since the try block falls back to a new MMRObject whenever the instantiator yields null,
    // this branch can only run if that fallback itself returns null.
    if (created == null){
      // convert the arguments to string
      StringBuffer ab = new StringBuffer();
      if (args != null) {
        Object arg;
        int index = 0;
        for (Iterator iter = (args.iterator()); iter.hasNext(); ) {
          arg = iter.next();
          if (arg != null) {
            if (arg instanceof String) {
              // Strings longer than 30 characters are cut to their first 30 and tagged " ... "; a
              // 45-character id shows as its first 30 characters followed by " ... ". An empty
              // string is left as is.
              int len = ((String)arg).length();
              if (len > 30) {
                len = 30;
              }
              if (len > 0) {
                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
              }
            }
          }
          // A null argument reaches arg.getClass() here, so describing a null in the argument list
          // raises NullPointerException instead of the CreateException below.
          ab.append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg);
          index++;
        }
      }
      throw new CreateException("2601",new Object [] {this.getClass().getName(), ab.toString()});
    }

    // The new object inherits this class proxy's qualified names and package and records this
    // proxy as its instantiator, which is what get___ListOfInstantiators walks.
    if (created instanceof IMMRObject) {
      ((IMMRObject) created).set___Instantiator(this);
      ((IMMRObject) created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) created).set___ImmediatePackage(get___ImmediatePackage());
    }

    // The instance is recorded here before insertM1 runs, so if insertM1 throws, refAllOfClass
    // still lists an object the repository never received.
    this.___refInstances.add(created);

    List list = new LinkedList();
    list.add(created);
    ((IRepositoryM1) this.___repository).insertM1(list);
    return created;
  }

  /**
   * To get all RefObjects of this type and of all subtypes.
   * @return Collection
   *   The collection of metaobjects.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1) this.___repository).getTopLevelPackageM1();
    MofClassImpl mo = ((MofClassImpl) refMetaObject());
    Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
    // The meta-object is added to its own subtype collection so that direct instances of this
    // class are counted along with subtype instances.
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement) iter.next();
      // Each type's class proxy is found through the encoded qualified name under the top-level M1
      // package.
      RefClass rc = root.refClass((Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * To get all RefObjects of this type.
   * @return Collection
   *   The collection of metaobjects.
   */
  public Collection refAllOfClass() {
    // This read-only view is live and lists only instances created through this proxy in this
    // session, since ___refInstances is transient.
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  /**
   * To create an instance of a struct.
   * @param  struct
   * The name of the struct as Classifier.
   * @param  params
   * The constructor arguments.
   * @return RefStruct
   *   The struct metaobject.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException{
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  /**
   * To create an instance of a struct.
   * @param  structName
   * The name of the struct as String.
   * @param  params
   * The constructor arguments.
   * @return RefStruct
   *   The struct metaobject.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException{
    String sn = structName;
    // A name containing a dot after its first character is taken as already qualified; "Foo"
    // becomes the class qualified name plus ".Foo", while ".Foo" is also prefixed because its dot
    // sits at index 0.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }

    return ((IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
  }

  /**
   * To create an enum literal.
   * This can be used to set the value of an enum-object.
   * @param  object
   * The enum name as RefObject.
   * @param  name
   * The String data.
   * @return RefEnum
   *   The RefEnum.
   */
  public RefEnum refGetEnum(RefObject object, String name){
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }
    else {
      // For a non-enumeration object, the enum name is taken from its meta-object; if that
      // meta-object is not a ModelElement, the result is null.
      RefObject mo = ((RefBaseObject) object).refMetaObject();
      if ((mo != null) && (mo instanceof ModelElement)) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  /**
   * To create an enum literal.
   * This can be used to set the value of an enum-object.
   * @param  enumName
   * The enum namet.
   * @param  name
   * The String data.
   * @return RefEnum
   *   The RefEnum.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // The enum name is always prefixed with this class qualified name, and every call inserts a
    // new literal into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List list = new LinkedList();
      list.add(impl);
      ((IRepositoryM1) this.___repository).insertM1(list);
    }
    return (RefEnum) impl;
  }

  /**
   * The association container.
   * @return AssociationsContainer
   * Gets the associations container of an object.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * The method deletes all references of this object in the repository.
   * @param  RefBaseObject rbo
   * The object which shall be deleted.
   */
  public void deleteInstance(RefBaseObject rbo){
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1) this.___repository).deleteM1(objects);
    // The repository delete runs first; if it throws, the instance stays in the local list.
    this.___refInstances.remove(rbo);
  }

  /**
   * Deletes all instances of that type.
   */
  public void deleteInstances(){
    ((IRepositoryM1) this.___repository).deleteM1(refAllOfClass());
    this.___refInstances.clear();
  }
  /*
   * A static helper method to load a class from a string representation.
   */
  static Class loadClass (String className) {
         try {
             return Class.forName(className);
         } catch (ClassNotFoundException e) {
             // A missing class becomes NoClassDefFoundError, an Error, so that the static
             // ___location initializer can fail without declaring a checked exception.
             throw new NoClassDefFoundError(e.getMessage());
         }
     }


}

/*
 * Acts as the class proxy for InternalEvent objects in a repository: it creates instances through
 * a shared instantiator, records the ones it made in its own list and registers each with the
 * repository's M1 layer. Each proxy carries a MOF-ID that alone decides equality and hashing, a
 * lifecycle state, audit strings and an enclosing package that is resolved lazily from a qualified
 * name, with the M1 root package treated as no package. Reflective get and set of attributes
 * reject every name, so objects are made through createInternalEvent or refCreateInstance. Create,
 * lookup, enum and delete methods all call the repository, so it must be set first, by the
 * one-argument constructor or by set___Repository.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class InternalEventClassImpl implements java.io.Serializable,com.sap.ip.mmr.m1layer.IMMRObject,com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.management.warehouseprocess.events.InternalEventClass {
  static final long serialVersionUID = 1859858043L;
  /* uid is 1859858043 */
  protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(InternalEventClassImpl.refBaseObjectClass == null ? (InternalEventClassImpl.refBaseObjectClass = lookupClass("javax.jmi.reflect.RefBaseObject")) : InternalEventClassImpl.refBaseObjectClass);
  protected java.lang.String ___mofId;
  /**
   * Every proxy starts in the new state; set___State does not assign directly but goes through
   * StateEnum.changeState.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  /**
   * Holds only the instances this proxy created in refCreateInstance and has not removed through
   * deleteInstance or deleteInstances; marked transient, so it is not written when the proxy is
   * serialized.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList();
  /**
   * Leaves the MOF-ID null, so equals and hashCode fail until set___MofId or ___copy supplies one.
   */
  public InternalEventClassImpl() {
    super();
  }
  /**
   * Each proxy made this way gets a fresh MOF-ID from the repository.
   */
  public InternalEventClassImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  public org.omg.cwm.management.warehouseprocess.events.InternalEvent createInternalEvent() {
    return (org.omg.cwm.management.warehouseprocess.events.InternalEvent) refCreateInstance(null);
  }
  /**
   * The three values go into the list in the order name, visibility, condition, and
   * correctConstructorArgs keeps that order for the instantiator.
   */
  public org.omg.cwm.management.warehouseprocess.events.InternalEvent createInternalEvent(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.BooleanExpression condition) {
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(condition);
    return (org.omg.cwm.management.warehouseprocess.events.InternalEvent) refCreateInstance(___list);
  }
  /**
   * This returns false and isAbstract also returns false, so neither the abstract check nor the
   * singleton check in refCreateInstance ever throws.
   */
  private boolean isSingleton() {
    return false;
  }
  private boolean isAbstract() {
    return false;
  }
  public String toString() {
    // Produces qualifiedName::mofId followed by Object's own text in parentheses, for example
    // "P.C::id1 (InternalEventClassImpl@1f) ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  /**
  * @return the Java-proxy instance representing the M2-metaobject associated with this object
  */
  public RefObject refMetaObject() {
    // The metaobject is looked up by a fixed qualified name on every call; the ___metaObject field
    // is not used for caching.
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.InternalEvent", false);
  }
  /**
  * @return the package enclosing this instance or null if it is the M1 root package
  */
  public RefPackage refImmediatePackage() {
    // A cached package whose qualified name is the root marker is reported as null. With no cached
    // package, a non-root package name is resolved from the M1 top-level package and cached for
    // later calls. A null name, or the root marker as name, leaves the result null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      if (___qualifiedNameImmediatePackage != null) {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
          RefPackage package1 = ___repository.getTopLevelPackageM1();
          ___immediatePackage = package1.refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }
    return ___immediatePackage;
  }
  /**
  * @return outermost package enclosing this instance
  */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package the M1 top-level package is the outermost package.
      return ___repository.getTopLevelPackageM1();
    }
    // A root package that still comes back here, for example one taken over by ___copy, is also
    // replaced with the top-level package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Climbs to the package's own outermost package; when that returns null the immediate package
    // itself is the answer.
    if (rp != null) {
      if (!rp.equals(this)) {
        RefPackage outermost = rp.refOutermostPackage();
        if (outermost != null) {
          rp = outermost;
        }
      }
    }
    return rp;
  }
  /**
  * @return the MOF-ID of this instance
  */
  public String refMofId() {
    return ___mofId;
  }
  /**
  * Verifies the constraints defined by the metamodel for this instance.
  */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // The check is done by a new Verifyer, and deepVerify is passed on unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }
  /**
  * This method returns true if the other object is equal to this object; false
  * otherwise.
  */
  public boolean equals(Object other) {
    // Accepts either a RefBaseObject, whose MOF-ID is taken, or a String holding a MOF-ID, so
    // equals("id1") is true when this MOF-ID is "id1". Any other type, and null, leaves otherMofId
    // null and gives false.
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else {
      if (other instanceof java.lang.String) {
        otherMofId = (java.lang.String) other;
      }
    }
    return ___mofId.equals(otherMofId);
  }
  /**
  * This methods returns the hashCode of this instance.
  */
  public int hashCode() {
    // Uses the same MOF-ID as equals; calling set___MofId changes the hash, so the ID must not
    // change while the object sits in a hashed collection.
    return ___mofId.hashCode();
  }
  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
  }
  /**
  * Return the generatorversion which has been used for generation.
  */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  /**
  * Set the creation timestamp.
  */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  /**
  * Return the creation timestamp.
  */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  /**
  * Set the user who has created this instance.
  */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  /**
  * Return the user who has created this instance.
  */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  /**
  * Set the timestamp of the last change.
  */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  /**
  * Return the timestamp of the last change.
  */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  /**
  * Set the user who has changed this instance last.
  */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  /**
  * Return the user who has changed this instance last.
  */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  /**
  * Set the release this instance belongs to.
  */
  public void set___Release(String release) {
    ___release = release;
  }
  /**
  * Return the release this instance belongs to.
  */
  public String get___Release() {
    return ___release;
  }
  /**
  * Set the marker if this object is deprecated.
  */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  /**
  * Return the marker if this object is deprecated.
  */
  public int get___Deprecated() {
    return ___deprecated;
  }
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  /**
  * Copies the content of source to this instance.
  */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source) {
    // Takes the identity, repository, names, package and audit data from source, while the
    // composite is reset to null. State, instantiator and the list of created instances are not
    // taken from source.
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
    if (source instanceof org.omg.cwm.management.warehouseprocess.events.InternalEvent) {
    }
  }
  /**
  * Returns the MOF-ID of this instance.
  */
  public java.lang.String get___MofId() {
    return ___mofId;
  }
  /**
  * Sets the MOF-ID of this instance.
  */
  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }
  /**
  * Returns the qualified name of this instance.
  */
  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }
  /**
  * Returns the qualified name of the immediate package of this instance.
  */
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  /**
  * Returns the package enclosing this object.
  */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  /**
  * Sets the qualified name of this instance.
  */
  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  /**
  * Sets the qualified name of the immediate package of this instance.
  */
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Storing the root package as null lets refImmediatePackage later resolve the package from its
    // qualified name instead.
    if (immediatePackage != null) {
      if (((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
        return;
      }
    }
    ___immediatePackage = immediatePackage;
  }
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // Walks the chain of instantiators and inserts each one at the front, so the list runs
    // outermost first: if this proxy was made by A and A by B, the result is [B, A].
    for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add((Object) parent);
      }
      else {
        list.add(0,(Object) parent);
      }
    }
    return list;
  }
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  /**
  * @return true
  */
  public boolean throwsConstraintViolations() {
    return true;
  }
  public void refSetValue(RefObject feature,Object value) {
    // A null feature, or one that is not a ModelElement, is ignored without any error.
    if (feature != null) {
      if (feature instanceof javax.jmi.model.ModelElement) {
        refSetValue(((javax.jmi.model.ModelElement) feature).getName(),value);
      }
    }
  }
  public void refSetValue(String featureName,Object value) {
    // No name is settable: null raises InvalidNameException and every other name raises
    // InvalidCallException.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refSetValue()");
  }
  /**
  * The refGetValue method returns the value of an attribute
  * of an object by specifying the RefObject instance
  * of the metamodel element of this attribute.
  * @param feature  - the ModelElement specifying the attribute
  */
  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement gives null; a ModelElement goes on by name to the
    // String overload, which rejects it.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }
  /**
  * The refGetValue method returns the value of an attribute
  * of an object by specifying the name of the attribute.
  * @param featureName  - A String specifying the name of the attribute
  */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refGetValue");
  }
  public Object refInvokeOperation(RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  public Object refInvokeOperation(String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  /**
  * Copies up to the first three constructor arguments into a new list.
  */
  private java.util.List correctConstructorArgs(java.util.List args) {
    // A null list stays null, so the instantiator gets no arguments. Otherwise at most the first
    // three elements are copied in order and the rest are dropped: [n, v, c, x] becomes [n, v, c],
    // [n] stays [n] and an empty list gives an empty list. A null first element is kept as null.
    if (args == null) {
      return null;
    }
    java.util.List list = new java.util.LinkedList();
    Object first = null;
    java.util.Iterator iterator = args.iterator();
    if (iterator.hasNext()) {
      if ((first = iterator.next()) == null) {
        list.add(null);
      }
      else {
        list.add(first);
      }
    }
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    if (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }
  /**
   * Runs the checks, builds the object, stamps it with this proxy's data, records it locally and
   * then inserts it into the repository, in that order.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    if (isAbstract()) {
      throw new InvalidCallException(null,null,"Abstract class");
    }
    if (isSingleton()) {
      if (___refInstances.size() > 0) {
        throw new AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
      }
    }
    RefObject result = null;
    Object instance;
    try {
      java.util.List list = correctConstructorArgs(args);
      // When the instantiator returns null, a generic MMRObject is built on the repository
      // instead.
      if ((instance = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list)) == null) {
        instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
      }
    }
    catch (TypeMismatchException tme) {
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
    }
    if (instance == null) {
      // Builds a description of each argument as index, class name and value. Strings longer than
      // 30 characters are cut to 30 and followed by " ... ", so a 40-character name shows as its
      // first 30 characters plus the marker.
      String text = "";
      if (args != null) {
        int index = 0;
        java.util.Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null) {
            if (arg instanceof String) {
              int len = ((String) arg).length();
              if (len > 30) {
                len = 30;
              }
              if (len > 0) {
                arg = new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
              }
            }
          }
          text = new StringBuffer().append(text).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          ++index;
        }
      }
      throw new CreateException("2601",new Object[] {this.getClass().getName(),text});
    }
    // The new object records this proxy as its instantiator and inherits its qualified name,
    // package name and package, which is what get___ListOfInstantiators later walks.
    if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
    }
    // Recording the object before the repository insert makes it visible through refAllOfClass.
    ___refInstances.add(instance);
    java.util.List l = new java.util.LinkedList();
    l.add(instance);
    ___repository.insertM1(l);
    return (RefObject) instance;
  }
  /**
   * Gathers instances of the metaclass and of all its subtypes. Each class proxy is looked up from
   * the M1 top-level package by its encoded qualified name, and a null refAllOfClass result is
   * skipped.
   */
  public java.util.Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    while(iter.hasNext()){
      javax.jmi.model.ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null)
        l.addAll(c);
    }
    return java.util.Collections.unmodifiableCollection(l);
  }
  public java.util.Collection refAllOfClass() {
    // The view is read-only but live, so later creates and deletes show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  public RefStruct refCreateStruct(RefObject struct,java.util.List params) throws TypeMismatchException {
    // A Classifier is handed on by its simple name; anything else raises InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(),params);
    }
    throw new InvalidCallException(struct,null,"refCreateStruct()");
  }
  public RefStruct refCreateStruct(String structName,java.util.List params) throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is used as it stands. Any other name is prefixed
    // with this qualified name and a dot, so "S" under "P.C" becomes "P.C.S".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn,params);
  }
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,String name) {
    // The enum name comes from the EnumerationType itself or else from the name of the object's
    // metaobject; when neither gives a ModelElement, the result is null.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(),name);
    }
    javax.jmi.reflect.RefObject mo = object.refMetaObject();
    if (mo != null) {
      if (mo instanceof javax.jmi.model.ModelElement) {
        String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
        return refGetEnum(nameEnum,name);
      }
    }
    return null;
  }
  public RefEnum refGetEnum(String enumName,String name) {
    // The enum's qualified name is built as this qualified name, a dot and enumName, and every
    // call inserts a new enum object into the repository.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
    if (impl != null) {
      java.util.List l = new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  /**
  * Required by IMMRObject; there is no associations container for this class.
  */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  public void deleteInstance(RefBaseObject rbo) {
    // The object is deleted in the repository first and only then removed from the local list.
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  public void deleteInstances() {
    // Deletes every instance in the read-only view in the repository and then clears the local
    // list behind it.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  /**
   * Turns a missing class into NoClassDefFoundError, because it is called while the static
   * location field is being set up.
   */
  final static Class lookupClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class refBaseObjectClass;
}

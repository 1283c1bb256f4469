/*
 * Acts as the class proxy for MiningAttribute objects in a repository. It creates instances, keeps
 * a list of the ones it made, and answers JMI reflective queries about its package, metaobject and
 * instances. Creation runs through refCreateInstance: it normalizes the argument list and asks the
 * repository's Instantiator for an object, falling back to a generic MMRObject. It then stamps the
 * object with this proxy as instantiator plus its qualified names and package, records it in
 * ___refInstances and inserts it into the repository. Identity rests on ___mofId alone, and the
 * repository, state, package and instance list are transient, so after deserialization the
 * repository must be set again before use.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.m1layer.IMMRObject;

public  class MiningAttributeClassImpl
  implements  java.io.Serializable,
             com.sap.ip.mmr.m1layer.IMMRObject,
             com.sap.ip.mmr.m1layer.IRefClass,
             org.omg.cwm.analysis.datamining.MiningAttributeClass {

  static final long serialVersionUID = -273707764L;

  /**
   * The RefBaseObject class is loaded once through classForName and cached in refBaseObjectClass.
   * That static field has no initializer, so it is still null when this initializer runs and the
   * conditional loads it.
   */
  protected static final com.sap.tc.logging.Location
    ___location
       = com.sap.ip.mmr.foundation.Utilities.getUtilities().
           getLocation(
           MiningAttributeClassImpl.refBaseObjectClass == null ?
           (MiningAttributeClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) :
           MiningAttributeClassImpl.refBaseObjectClass);


  /**
   * Sole basis of equals and hashCode. It is null after the no-arg constructor until set___MofId
   * or ___copy sets it, and both methods need it non-null.
   */
  protected java.lang.String ___mofId;

  /**
   * Starts as NEW on construction. Being transient, it comes back null after deserialization,
   * because field initializers do not run then, so is___New and is___Changed both answer false.
   */
  protected transient com.sap.ip.mmr.StateEnum
    ___state
    = com.sap.ip.mmr.StateEnum.STATE_NEW;

  protected final String
    ___generatorVersion
    = "1.1.1";

  protected transient com.sap.ip.mmr.IRepository
    ___repository;

  protected transient javax.jmi.reflect.RefObject
    ___metaObject;

  /**
   * Always cleared by ___copy and otherwise only written by set___ImmediateComposite.
   */
  protected transient javax.jmi.reflect.RefFeatured
    ___composite = null;

  /**
   * Points to the proxy that created this object; get___ListOfInstantiators follows this link
   * upward.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject
    ___instantiator;

  protected java.lang.String ___createdAt;

  protected java.lang.String ___createdBy;

  protected java.lang.String ___lastChangedAt;

  protected java.lang.String ___lastChangedBy;

  protected java.lang.String ___release;

  protected int ___deprecated;

  /**
   * Used as the prefix for struct and enum names and handed to every created instance.
   */
  protected java.lang.String ___qualifiedName;

  /**
   * Name from which refImmediatePackage resolves the package lazily when ___immediatePackage is
   * still null.
   */
  protected java.lang.String
    ___qualifiedNameImmediatePackage;

  /**
   * Cached package; null means not resolved yet, or the M1 root, which set___ImmediatePackage
   * stores as null.
   */
  protected transient javax.jmi.reflect.RefPackage
    ___immediatePackage
    = null;

  /**
   * Instances created through this proxy. refAllOfClass exposes it read-only, and the delete
   * methods keep it in step with the repository. readObject recreates it empty.
   */
  protected transient java.util.List
    ___refInstances
    = new java.util.LinkedList();
  static Class refBaseObjectClass;

  /**
   * Leaves the repository and MOF id null; callers must supply them through set___Repository and
   * set___MofId or through ___copy.
   */
  public  MiningAttributeClassImpl() {
  }

  public  MiningAttributeClassImpl(
    com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    // Each proxy built with a repository gets a fresh MOF id from Repository.createMofId.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public org.omg.cwm.analysis.datamining.MiningAttribute createMiningAttribute(
    ) {
    // A null list makes correctConstructorArgs return null, so the instantiator receives no
    // constructor arguments.
    return (org.omg.cwm.analysis.datamining.MiningAttribute)
      refCreateInstance(
      null
    );
  }

  public org.omg.cwm.analysis.datamining.MiningAttribute createMiningAttribute(
    java.lang.String name,
    org.omg.cwm.objectmodel.core.VisibilityKind visibility,
    org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
    org.omg.cwm.objectmodel.core.ChangeableKind changeability,
    org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
    org.omg.cwm.objectmodel.core.OrderingKind ordering,
    org.omg.cwm.objectmodel.core.ScopeKind targetScope,
    org.omg.cwm.objectmodel.core.Expression initialValue
    ) {
    // The order of these eight entries must match the slots read in correctConstructorArgs.
    java.util.ArrayList list = new java.util.ArrayList(8);
    list.add(name);
    list.add(visibility);
    list.add(ownerScope);
    list.add(changeability);
    list.add(multiplicity);
    list.add(ordering);
    list.add(targetScope);
    list.add(initialValue);
    return (org.omg.cwm.analysis.datamining.MiningAttribute)
      refCreateInstance(
      list
    );
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public java.lang.String toString() {
    // Produces qualifiedName::mofId followed by Object.toString in parentheses and a trailing
    // space, for example "a.B::id1 (MiningAttributeClassImpl@1f) ".
    return new StringBuffer()
      .append(___qualifiedName)
      .append("::").append(___mofId).append(" (")
      .append(super.toString())
      .append(") ")
      .toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by its fixed M2 name on every call, not cached; refAllOfType
    // depends on it being a MofClassImpl.
    return
      ___repository.selectM2ByName(
      "org.omg.cwm.analysis.DataMining.MiningAttribute",
      false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package whose qualified name is the M1 root is reported as null, not returned.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(
        ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      // Resolves only when a package name exists and is not the root; the result is cached for
      // later calls. Otherwise the method returns null and the cache stays empty.
      if ((___qualifiedNameImmediatePackage != null) &&
          (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        ___immediatePackage =
          ___repository.getTopLevelPackageM1().
            refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no immediate package, the proxy itself is returned as the outermost package, cast to
    // RefPackage.
    if (rp == null) {
      return ((javax.jmi.reflect.RefPackage) this);
    }
    else {
      if ("MOF_PACKAGE_M1_ROOT".equals(
        ((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
        return ((javax.jmi.reflect.RefPackage) this);
      }
      // Recursion goes upward only through a package other than this object; a null outer result
      // keeps the immediate package as the answer.
      if ((rp != null) && !(rp.equals(this))) {
        javax.jmi.reflect.RefPackage outer =
          rp.refOutermostPackage();
        if (outer != null) {
          rp = outer;
        }
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Each check builds a new Verifyer and delegates to it with this object and the deep flag.
    com.sap.ip.mmr.m1layer.Verifyer
      v
      = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(
    com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares MOF ids only, so a proxy with id "x" equals any RefBaseObject whose refMofId is "x"
   * and also the String "x". Any other type yields a null id, and the comparison gives false.
   */
  public boolean equals(java.lang.Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if (other instanceof java.lang.String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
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
    // The new state is not assigned directly; StateEnum.changeState decides the result from the
    // current state and the requested one.
    ___state =
      com.sap.ip.mmr.StateEnum.changeState(
      ___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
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

  public void set___ImmediateComposite(
    javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  /**
   * Copies identity and metadata from source. The composite is reset to null, and the
   * instantiator, state and instance list of this object are left unchanged.
   */
  public void ___copy(
    com.sap.ip.mmr.m1layer.IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage =
      source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();
    if (source instanceof org.omg.cwm.analysis.datamining.MiningAttribute) {
    }
  }

  public java.lang.String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // A null package or the M1 root is stored as null, which lets refImmediatePackage resolve from
    // the name later. Any other package must be an IMMRObject with a non-null qualified name.
    if ((immediatePackage == null) ||
                 ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
    // Returns ancestors outermost first. If this object was made by A and A by B, the loop adds A
    // and then inserts B at index 0, giving [B, A]. A null instantiator gives an empty list.
    java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent;
    for (parent = get___Instantiator();
         (parent != null);
         parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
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

  public void refSetValue(
    javax.jmi.reflect.RefObject feature,
    java.lang.Object value
    ) {
    // A feature that is null or not a ModelElement is ignored without error; otherwise the call
    // goes to the name-based overload.
    if ((feature != null && (feature instanceof javax.jmi.model.ModelElement))) {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }

  public void refSetValue(
    java.lang.String featureName,
    java.lang.Object value
    ) {
    // No feature can be set by name: a null name raises InvalidNameException and every other name
    // raises InvalidCallException.
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(
          featureName
      );

    throw new javax.jmi.reflect.InvalidCallException(
      featureName, null, "refSetValue()");
  }

  public java.lang.Object refGetValue(
    javax.jmi.reflect.RefObject feature
    ) {
    // A non-ModelElement feature returns null; a ModelElement goes to the name-based overload,
    // which always throws.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }

  public java.lang.Object refGetValue(
    java.lang.String featureName
    ) {
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(
          featureName
      );
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Both overloads return null without looking at the operation or arguments.
   */
  public java.lang.Object refInvokeOperation(
    javax.jmi.reflect.RefObject requestedOperation,
    java.util.List args
    ) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(
    java.lang.String requestedOperation,
    java.util.List args
    ) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Copies at most the first eight elements, in order, into a new LinkedList. A list of 10 yields
   * 8 entries, a list of 3 yields 3, and a null list yields null.
   */
  private java.util.List correctConstructorArgs(
    java.util.List args
  ) {
    if (args == null) {
      return null;
    }
    java.util.List list = new java.util.LinkedList();
    java.lang.Object first = null;
    java.util.Iterator iter = args.iterator();
    // name of type java.lang.String
    if (iter.hasNext()) {
      first = iter.next();
      if (first == null) {
        list.add(null);
      }
      else {
        list.add(first);
      }
    }
    // visibility of type org.omg.cwm.objectmodel.core.VisibilityKind
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // ownerScope of type org.omg.cwm.objectmodel.core.ScopeKind
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // changeability of type org.omg.cwm.objectmodel.core.ChangeableKind
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // multiplicity of type org.omg.cwm.objectmodel.core.Multiplicity
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // ordering of type org.omg.cwm.objectmodel.core.OrderingKind
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // targetScope of type org.omg.cwm.objectmodel.core.ScopeKind
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }
    // initialValue of type org.omg.cwm.objectmodel.core.Expression
    if (iter.hasNext()) {
      first = iter.next();
      list.add(first);
    }

    return list;
  }

  public javax.jmi.reflect.RefObject refCreateInstance(
    java.util.List args
    ) {
    // Both guards read private flags, abstract and singleton, that this class answers with false.
    if (isAbstract()) {
      throw new javax.jmi.reflect.InvalidCallException(
        null, null, "Abstract class");
    }
    if (isSingleton() && (___refInstances.size() > 0)) {
      throw new javax.jmi.reflect.AlreadyExistsException(
        (javax.jmi.reflect.RefObject) ___refInstances.get(0));
    }
    javax.jmi.reflect.RefObject object = null;
    java.lang.Object created; //WHERE THE INSTANCE GETS CREATED Returns null if instance could not be created
    try {
      // The instantiator receives the normalized list, but the MMRObject fallback on a null result
      // receives the caller's raw args.
      java.util.List list = correctConstructorArgs(args);
      created =  (javax.jmi.reflect.RefObject)
         com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().
          createInstanceByClass(___repository, this, list);
      if (created == null) {
        created = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme) {
      throw tme;
    }
    catch (Exception e) {
      throw new
        com.sap.ip.mmr.foundation.CreateException(
          "2601",
          new Object[]{
            this.getClass().getName(), e.toString()});
    }
    // Builds a readable argument list for the error. Strings are cut to 30 characters plus " ...
    // ", so a 40-character name shows its first 30 characters. Each entry reads like " 0:
    // [java.lang.String] = value".
    if (created == null) {
      java.lang.String argsText = "";
      if (args != null) {
        int index = 0;
        for (java.util.Iterator iter = args.iterator(); iter.hasNext();) {
          java.lang.Object arg = iter.next();
          if (arg != null && arg instanceof java.lang.String) {
            int len = ((java.lang.String) arg).length();
            if (len > 30) {
              len = 30;
            }
            if (len > 0) {
              arg = new StringBuffer()
                  .append(((java.lang.String)arg).substring(0, len))
                  .append(" ")
                  .append("...")
                  .append(" ")
                  .toString();
            }
          }
          argsText = new StringBuffer()
            .append(argsText)
            .append(" ")
            .append(index)
            .append(": [")
            .append(arg.getClass().getName())
            .append("] = ")
            .append(arg)
            .toString();
          index++;
        }
      }

      throw new
        com.sap.ip.mmr.foundation.CreateException(
          "2601",
          new Object[]{
            this.getClass().getName(), argsText});
    }
    // Only repository objects receive this proxy as instantiator and inherit its qualified names
    // and package.
    if (created instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
      ((com.sap.ip.mmr.m1layer.IMMRObject) created).set___Instantiator(this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) created).set___QualifiedName(get___QualifiedName());
      ((com.sap.ip.mmr.m1layer.IMMRObject) created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((com.sap.ip.mmr.m1layer.IMMRObject) created).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The new object is recorded locally before it is inserted into the repository, so
    // refAllOfClass lists it from here on.
    ___refInstances.add(created); //INJECT THE INSTANCE - INTO ___refInstances a collection of all instances
    java.util.List list = new java.util.LinkedList();
    list.add(created);
    ___repository.insertM1(list);
    return (javax.jmi.reflect.RefObject) created;
  }

  public java.util.Collection refAllOfType() {
    // Collects instances from the class proxy of every subtype of the metaobject plus the
    // metaobject itself, each looked up under its encoded qualified name.
    java.util.LinkedList list = new java.util.LinkedList();
    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl
      metaObject = ((com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject());
    java.util.Collection subtypes = metaObject.allSubtypes();
    // Adds the metaobject into the collection that allSubtypes returned, so its own class proxy is
    // queried too.
    subtypes.add(metaObject);
    for (java.util.Iterator iter = subtypes.iterator(); iter.hasNext();) {
      javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement)iter.next();
      javax.jmi.reflect.RefClass
        rc = root.refClass(
        com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(
        element.getQualifiedName()));
      java.util.Collection
        instances = rc.refAllOfClass();
      // A class proxy that returns null contributes nothing; the result is an unmodifiable copy
      // made at call time.
      if (instances != null) {
        list.addAll(instances);
      }
    }
    return java.util.Collections.unmodifiableCollection(list);
  }

  public java.util.Collection refAllOfClass() {
    // A read-only live view of ___refInstances that reflects later creations and deletions.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(
    javax.jmi.reflect.RefObject struct,
    java.util.List params
    ) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    else {
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public javax.jmi.reflect.RefStruct refCreateStruct(
    java.lang.String structName,
    java.util.List params
    ) throws javax.jmi.reflect.TypeMismatchException {
    String qualifiedStructName = structName;
    // A name with a dot after its first character is taken as already qualified. For "Foo" with
    // qualified name "a.B", the struct name becomes "a.B.Foo"; a name starting with a dot is also
    // prefixed.
    if (structName.indexOf('.') > 0) {
      qualifiedStructName = structName;
    }
    else {
      qualifiedStructName = new StringBuffer().
        append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(qualifiedStructName, params);
  }

  public javax.jmi.reflect.RefEnum refGetEnum(
    javax.jmi.reflect.RefObject object,
    java.lang.String name
    ) {
    // An EnumerationType supplies its own name; any other object must be non-null and is resolved
    // through the name of its metaobject. A metaobject that is null or not a ModelElement gives
    // null.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    }
    javax.jmi.reflect.RefObject metaObject = object.refMetaObject();
    if ((metaObject != null) && (metaObject instanceof javax.jmi.model.ModelElement)) {
      java.lang.String
        nameEnum = ((javax.jmi.model.ModelElement) metaObject).getName();
      return refGetEnum(nameEnum, name);
    }
    else {
      return null;
    }
  }

  public javax.jmi.reflect.RefEnum refGetEnum(
    java.lang.String enumName,
    java.lang.String name
    ) {
    // The enum is named qualifiedName.enumName and inserted into the repository on every call,
    // even for a name and value already requested.
    javax.jmi.reflect.RefEnum impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(
        new StringBuffer().append(___qualifiedName).append(".")
        .append(enumName).toString(), name);
    if (impl != null) {
      java.util.List list = new java.util.LinkedList();
      list.add(impl);
      ___repository.insertM1(list);
    }
    return impl;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    // Always returns null.
    return null;
  }

  public void deleteInstance(
    javax.jmi.reflect.RefBaseObject instance) {
    // The repository deletes the instance first, then it is dropped from the local list; an
    // instance not in the list is still sent to the repository.
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(instance);
    ___repository.deleteM1(objects);
    ___refInstances.remove(instance);
  }

  public void deleteInstances() {
    // The repository receives the live view before the list is cleared; clearing first would hand
    // it an empty collection.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  private void readObject(java.io.ObjectInputStream in)
    throws java.io.IOException, ClassNotFoundException {
    // Restores the non-transient fields and replaces the instance list with an empty one, because
    // transient initializers do not run during deserialization.
    in.defaultReadObject();
    ___refInstances = new java.util.LinkedList();
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so that the static initializer above
   * can call this method.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

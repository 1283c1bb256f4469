/*
 * Holds one deployment group in a metadata repository behind the JMI reflective interfaces. Its
 * two plain attributes, name and visibility, live in fields, while every relationship (namespace,
 * schema, owned and imported elements, cube and dimension deployments) is read and written through
 * association container 1 of the attached repository. The typed accessors and the string-keyed
 * refGetValue/refSetValue pair reach the same storage, and toString reads through refGetValue.
 * Attribute writes pass through set___State so the new/changed status tracks edits. Identity is
 * the MOF id alone, and refDelete removes owned elements, then links, then the instance through
 * its RefClass.
 */
package org.omg.cwm.analysis.olap;

/**
 * JMI class DeploymentGroupImpl (org.omg.cwm.analysis.Olap.DeploymentGroup)
 */
public class DeploymentGroupImpl
    implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.analysis.olap.DeploymentGroup {

  static final long serialVersionUID = -1139347494L;

  /**
   * Location for MMR tracing
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((DeploymentGroupImpl.refBaseObjectClass == null)
                  ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
                    :  DeploymentGroupImpl.refBaseObjectClass));

  /**
   * Sole basis of equals and hashCode, so it must be set before either is called and must not
   * change while the object sits in a hash-based collection.
   */
  protected String ___mofId;

  /**
   * Transient, so a deserialized instance holds null here rather than STATE_NEW, because field
   * initializers of a Serializable class do not run on deserialization.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Not serialized, so after deserialization set___Repository must be called before any
   * association accessor, refMetaObject or refDelete, all of which dereference it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;

  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  protected String ___qualifiedName;

  protected String ___qualifiedNameImmediatePackage;

  /**
   * Cache for refImmediatePackage; null means either not yet resolved or the root package, which
   * set___ImmediatePackage stores as null.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  private String __name;

  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

/**
 * Leaves ___repository and ___mofId null, so set___Repository and set___MofId, or ___copy, must
 * run before association accessors, equals or hashCode are used.
 */
public  DeploymentGroupImpl() {
  super();
}

public  DeploymentGroupImpl(com.sap.ip.mmr.IRepository repository) {
  super();
  ___repository = repository;
  // Equality between separately constructed objects depends only on these generated ids, not on
  // name or visibility.
  ___mofId = com.sap.ip.mmr.Repository.createMofId();
}

public String getName() {

  return __name;
}

public void setName(String newValue) {

  
  __name = newValue;
  // Attribute setters mark the object changed; the association setters below do not touch the
  // state.
  set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {

  return __visibility;
}

public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {

  
  __visibility = newValue;
  set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public java.util.Collection getClientDependency() {

  
  // The collection comes straight from the repository query, so refSetValue's addAll on it writes
  // into whatever collection that query returns.
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
}

public java.util.Collection getConstraint() {

  
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
}

public java.util.Collection getImporter() {

  
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
}

public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

  
  // Takes the first element of the ElementOwnership query, or null when the list is null or empty;
  // any further elements are ignored.
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  Object o = null;
  if (list != null && list.size() > 0) o = list.iterator().next();
  return (org.omg.cwm.objectmodel.core.Namespace)o;
}

public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {

  
  // Only adds an ElementOwnership link through the repository; this object's state is not marked
  // changed here.
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
}

public java.util.Collection getOwnedElement() {

  
  return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
}

public java.util.Collection getImportedElement() {

  
  return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
}

public org.omg.cwm.analysis.olap.Schema getSchema() {

  
  // Same first-or-null pattern as getNamespace, applied to SchemaOwnsDeploymentGroups.
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.SchemaOwnsDeploymentGroups", this);
  Object o = null;
  if (list != null && list.size() > 0) o = list.iterator().next();
  return (org.omg.cwm.analysis.olap.Schema)o;
}

public void setSchema(org.omg.cwm.analysis.olap.Schema newValue) {

  
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.SchemaOwnsDeploymentGroups", this, newValue);
}

public java.util.Collection getCubeDeployment() {

  
  return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesCubeDeployments", this);
}

public java.util.Collection getDimensionDeployment() {

  
  return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesDimensionDeployments", this);
}

/**
 * Assigns the fields directly instead of calling setName and setVisibility, so the object keeps
 * its initial STATE_NEW.
 */
public  DeploymentGroupImpl(com.sap.ip.mmr.IRepository repository,String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
  super();
  ___repository = repository;
  ___mofId = com.sap.ip.mmr.Repository.createMofId();
  __name = name;
  __visibility = visibility;
}

public String toString() {
  // Longer values are cut: a 25-character name shows its first 20 characters plus "...". With name
  // Sales and null visibility the result reads Q::ID(name='Sales',visibility='null',), where Q and
  // ID are the qualified name and MOF id, trailing comma included.
  int maxValueLen = 20;
  String str = ___qualifiedName + "::" + ___mofId + "(";
  Object atrV = null;
  String atrValue;
  atrV = refGetValue("name");
  if (atrV == null) atrValue = null;
  else atrValue = atrV.toString();

  if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
    atrValue = atrValue.substring(0, maxValueLen) + "...";
  }
  str += "name='" + atrValue + "'";
  str += ",";
  atrV = refGetValue("visibility");
  if (atrV == null) atrValue = null;
  else atrValue = atrV.toString();

  if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
    atrValue = atrValue.substring(0, maxValueLen) + "...";
  }
  str += "visibility='" + atrValue + "'";
  str += ",";
  str += ")";
  return str;
}

public javax.jmi.reflect.RefObject refMetaObject() {

  // Looks the metaclass up by its fixed qualified name on every call.
  return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DeploymentGroup", false);
}

public javax.jmi.reflect.RefPackage refImmediatePackage() {

  // check is immediate package is package root
  if ( ___immediatePackage != null ) {
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()) ) {
      return null;
    }
  }
  else {
    // if immediate package is not set, find package in MMR cache
    if (___qualifiedNameImmediatePackage != null &&
      ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolves by qualified name and caches the result, so later calls skip the lookup; a null
      // or root name leaves the field, and the return value, null.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
  }
  return ___immediatePackage;
}

public javax.jmi.reflect.RefPackage refOutermostPackage() {

  // Climbs through the immediate package and then that package's own refOutermostPackage; when the
  // latter returns null, the immediate package is kept.
  javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
  if ( rp == null ) {
    return (javax.jmi.reflect.RefPackage)this;
  }
  else if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()) ) {
    return (javax.jmi.reflect.RefPackage)this;
  }
  else if ( (rp == null) || (rp.equals(this)) ) {
    return rp;
  }
  else {
    javax.jmi.reflect.RefPackage outerPackage = rp.refOutermostPackage();
    if ( outerPackage != null ) {
      rp = outerPackage;
    }
    return rp;
  }
}

public String refMofId() {

  return ___mofId;
}

public java.util.Collection refVerifyConstraints(boolean deepVerify) {

  // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
  com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
  return v.refVerifyConstraints(this, deepVerify);
}

public com.sap.ip.mmr.IRepository get___Repository() {

  return ___repository;
}

public void set___Repository(com.sap.ip.mmr.IRepository repository) {

  ___repository = repository;
}

public boolean equals(Object other) {

  String otherMofId = null;
  // Accepts another reflective object, compared by refMofId, or a bare String taken as a MOF id;
  // anything else, null included, leaves otherMofId null and so yields false.
  if ( other instanceof javax.jmi.reflect.RefBaseObject ) {
    otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
  } else if (other instanceof String) {
    otherMofId = (String)other;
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

  // The stored state is what StateEnum.changeState derives from the current and requested states,
  // rather than the argument assigned directly.
  ___state = com.sap.ip.mmr.StateEnum.changeState(___state ,state);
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

public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {

  ___composite = feature;
}

public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {

  // Copies identity, repository, package and audit data from o; ___state and ___instantiator keep
  // their current values.
  ___mofId = o.get___MofId();
  ___repository = o.get___Repository();
  ___qualifiedName = o.get___QualifiedName();
  ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
  ___immediatePackage = o.get___ImmediatePackage();
  // The composite link is cleared rather than copied.
  ___composite = null;
  ___createdAt = o.get___CreatedAt();
  ___createdBy = o.get___CreatedBy();
  ___lastChangedAt = o.get___LastChangedAt();
  ___lastChangedBy = o.get___LastChangedBy();
  ___release = o.get___Release();
  ___deprecated = o.get___Deprecated();
  // Attribute values are taken only when o is a DeploymentGroup; otherwise name and visibility
  // stay as they were.
  if ( o instanceof org.omg.cwm.analysis.olap.DeploymentGroup ) {
    __name = ((org.omg.cwm.analysis.olap.DeploymentGroup)o).getName();
    __visibility = ((org.omg.cwm.analysis.olap.DeploymentGroup)o).getVisibility();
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

public javax.jmi.reflect.RefPackage get___ImmediatePackage() {

  return ___immediatePackage;
}

public void set___QualifiedName(String qualifiedName) {

  ___qualifiedName = qualifiedName;
}

public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {

  ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {

  // The root package is stored as null, matching refImmediatePackage, which also reports the root
  // as null.
  if ( (immediatePackage != null) && 
    ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
    ___immediatePackage = null;
  } else {
    ___immediatePackage = immediatePackage;
  }
}

public java.util.List get___ListOfInstantiators() {

  // Walks the instantiator chain upward and puts each ancestor at the front, so the outermost
  // comes first: if this was instantiated by A and A by B, the list is [B, A]. With no
  // instantiator it is empty.
  java.util.List list = new java.util.ArrayList(1);
  com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
  while (parent != null) {
    if (list.size() == 0) {
      list.add(parent);
    } else {
      list.add(0, parent);
    }
    parent = parent.get___Instantiator();
  }
  return list;
}

public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {

  return ___instantiator;
}

public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {

  ___instantiator = instantiator;
}

public boolean throwsConstraintViolations() {

  return true;
}

public void refSetValue(javax.jmi.reflect.RefObject feature,Object value) {

  // A null or non-ModelElement feature is ignored silently rather than rejected.
  if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
    refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
  }
}

public void refSetValue(String featureName,Object value) {

  // Only name and visibility assign fields and mark the object changed. Multi-valued features add
  // every element of value to the live association collection, keeping existing links, and
  // namespace and schema go through their setters.
  if (featureName == null)  {
    throw new javax.jmi.reflect.InvalidNameException(featureName);
  }
  else if (featureName.compareTo("name") == 0)  {
    __name = (String)value;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  else if (featureName.compareTo("visibility") == 0)  {
    __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  else if (featureName.compareTo("clientDependency") == 0)  {
    getClientDependency().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("constraint") == 0)  {
    getConstraint().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("importer") == 0)  {
    getImporter().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("namespace") == 0)  {
    setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
  }
  else if (featureName.compareTo("ownedElement") == 0)  {
    getOwnedElement().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("importedElement") == 0)  {
    getImportedElement().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("schema") == 0)  {
    setSchema((org.omg.cwm.analysis.olap.Schema)value);
  }
  else if (featureName.compareTo("cubeDeployment") == 0)  {
    getCubeDeployment().addAll((java.util.Collection)value);
  }
  else if (featureName.compareTo("dimensionDeployment") == 0)  {
    getDimensionDeployment().addAll((java.util.Collection)value);
  }
  else  {
    // Any other feature name is rejected with InvalidCallException.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }
}

public Object refGetValue(javax.jmi.reflect.RefObject feature) {

  // Unlike refSetValue, a non-ModelElement feature yields null here instead of being ignored.
  if (feature instanceof javax.jmi.model.ModelElement) {
    return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
  } else {
    return null;
  }
}

/**
 * Dispatches on the exact, case-sensitive feature name; null throws InvalidNameException and an
 * unknown name throws InvalidCallException.
 */
public Object refGetValue(String featureName) {

  if (featureName == null)  {
    throw new javax.jmi.reflect.InvalidNameException(featureName);
  }
  else if (featureName.compareTo("name") == 0)  {
    return __name;
  }
  else if (featureName.compareTo("visibility") == 0)  {
    return __visibility;
  }
  else if (featureName.compareTo("clientDependency") == 0)  {
    return getClientDependency();
  }
  else if (featureName.compareTo("constraint") == 0)  {
    return getConstraint();
  }
  else if (featureName.compareTo("importer") == 0)  {
    return getImporter();
  }
  else if (featureName.compareTo("namespace") == 0)  {
    return getNamespace();
  }
  else if (featureName.compareTo("ownedElement") == 0)  {
    return getOwnedElement();
  }
  else if (featureName.compareTo("importedElement") == 0)  {
    return getImportedElement();
  }
  else if (featureName.compareTo("schema") == 0)  {
    return getSchema();
  }
  else if (featureName.compareTo("cubeDeployment") == 0)  {
    return getCubeDeployment();
  }
  else if (featureName.compareTo("dimensionDeployment") == 0)  {
    return getDimensionDeployment();
  }
  else  {
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }
}

public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,java.util.List args)
	throws javax.jmi.reflect.RefException {

  // Operations are not dispatched; every call returns null.
  return null;
}

public Object refInvokeOperation(String requestedOperation,java.util.List args)
	throws javax.jmi.reflect.RefException {

  return null;
}

public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType,boolean considerSubtypes) {

  // objType must be a MofClass. This object's qualified name is first compared with objType's
  // encoded qualified name. When considerSubtypes is set, objType is then checked against each
  // supertype of this metaclass using their unencoded qualified names.
  boolean flag = false;
  javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
  flag =  (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
  if (!flag && considerSubtypes) {
    javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
    java.util.Iterator i = mo.allSupertypes().iterator();
    while (i.hasNext() && !flag) {
      javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
      flag = flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
    }
  }
  return flag;
}

public javax.jmi.reflect.RefClass refClass() {

  javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
  // The class name is the part after the last dot: a.b.DeploymentGroup gives DeploymentGroup, and
  // a name without a dot is used whole because lastIndexOf returns -1. Requires a non-null
  // immediate package.
  int n = ___qualifiedName.lastIndexOf('.');
  String name = ___qualifiedName.substring(n +1);
  return p.refClass(name);
}

public javax.jmi.reflect.RefFeatured refImmediateComposite() {

  return ___composite;
}

public javax.jmi.reflect.RefFeatured refOutermostComposite() {

  // Returns this object itself, regardless of ___composite.
  return this;
}

public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {

  // Returns null; association data is reached through ___repository instead.
  return null;
}

public void refDelete() {
  // delete object

  // remove reference to composite
  ___composite = null;

  // Owned elements are gathered into a separate list first, so the deletions below do not run
  // while the ownedElement collection is being iterated.
  java.util.List list = new java.util.LinkedList();
  java.util.Collection c = null;
  java.util.Iterator i = null;
  javax.jmi.reflect.RefObject ro = null;

  // add elements of composite association end to delete
  c = (java.util.Collection)refGetValue("ownedElement");
  i = c.iterator();
  while( i.hasNext() ) {
    ro = (javax.jmi.reflect.RefObject)i.next();
    if ( ro != null ) {
      list.add(ro);
    }
  }

  // add this object to list of objects that must be deleted
  list.add(this);

  // delete objects linked to this one (delete them before deleting this one)
  i = list.iterator();
  while( i.hasNext() ) {
    ro = (javax.jmi.reflect.RefObject)i.next();
    if ( ro != null ) {
      // Owned elements delete themselves recursively. This object is skipped here because it is
      // removed after the loop, but its own links are still cleared by removeAllLinksM1 in the
      // same pass.
      if ( !ro.equals(this) ) {
        ro.refDelete();
      }
      ___repository.removeAllLinksM1(ro);
    }
  }

  // delete this object
  javax.jmi.reflect.RefClass rcl = refClass();
  ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
}

  /**
   * Declared after ___location but, as a static field, still null when that initializer runs, so
   * the initializer loads RefBaseObject through loadClass and stores it here.
   */
  static  Class refBaseObjectClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be called
   * from a static field initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

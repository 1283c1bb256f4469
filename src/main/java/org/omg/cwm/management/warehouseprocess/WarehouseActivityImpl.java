/*
 * Represents a warehouse activity as an object in a repository, for generic JMI-style access. Four
 * attributes (name, visibility, staticDefinition, isSequential) live in fields. Every association
 * end is read and written through the repository's associations container 1, keyed by the
 * association's qualified name. Typed setters and refSetValue change attributes and record that
 * through set___State. refGetValue dispatches by feature name to the typed getters, and toString
 * and refDelete build on it. Equality rests only on the MOF id, and a repository must be set
 * before any association query, metaobject lookup or delete.
 */
package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class WarehouseActivityImpl implements Serializable, IMMRObject, WarehouseActivity {
   
static final long serialVersionUID = -814515182;

/**
 * refBaseObjectClass has no initializer of its own, so the class cached here during static
 * initialization is kept; classForName turns a missing class into a NoClassDefFoundError.
 */
protected static final Location ___location = Utilities.getUtilities().getLocation((WarehouseActivityImpl.refBaseObjectClass == null ? (WarehouseActivityImpl.refBaseObjectClass =  WarehouseActivityImpl.classForName("javax.jmi.reflect.RefBaseObject") ) : WarehouseActivityImpl.refBaseObjectClass));

protected String     ___mofId;

/**
 * Java does not run field initializers on deserialization, so a deserialized object has no state
 * here until set___State or similar is called.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;

protected final String ___generatorVersion = "1.1.1";

//transient repository
protected transient IRepository ___repository;
protected transient RefObject ___metaObject;

//transient composite
protected transient RefFeatured  ___composite = null;

//transient instantiators
protected transient IMMRObject ___instantiator;

/**
 * These audit values and ___deprecated are only written by their setters and by ___copy; nothing
 * in this class reads them itself.
 */
protected String ___createdAt;
protected String ___createdBy;
protected String ___lastChangedAt;
protected String ___lastChangedBy;
protected String ___release;
protected int ___deprecated;

/**
 * ___qualifiedName feeds toString, refIsInstanceOf and refClass. The package name below is
 * resolved to ___immediatePackage lazily by refImmediatePackage.
 */
protected String ___qualifiedName;
protected String ___qualifiedNameImmediatePackage;
protected transient RefPackage ___immediatePackage = null;

private String __name;
private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
private boolean __staticDefinition = false;
private boolean __isSequential = false;

/**
 * Leaves repository and MOF id null. equals, hashCode and every association accessor need them, so
 * they must be set through set___Repository and set___MofId or ___copy.
 */
public WarehouseActivityImpl() {
}

public WarehouseActivityImpl(IRepository repository){
  super();
  ___repository = repository;
  // Each constructed instance gets a fresh MOF id, which is its whole identity for equals and
  // hashCode.
  ___mofId = Repository.createMofId();
}

public String getName(){
  return __name;
}

public void setName(String newValue){
  __name = newValue;
  // changeState merges the current state with CHANGED instead of overwriting it, so the result
  // depends on the state already held.
  set___State(StateEnum.STATE_CHANGED);
}

public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility(){
  return __visibility;
}

public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue){
  __visibility = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public boolean isStaticDefinition(){
  return __staticDefinition;
}

public void setStaticDefinition(boolean newValue){
  __staticDefinition = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public boolean isSequential(){
  return __isSequential;
}

public void setSequential(boolean newValue){
  __isSequential = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

/**
 * The container's list is returned unchanged; refSetValue adds new members straight into this same
 * list through addLinks.
 */
public java.util.Collection getClientDependency(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
  return (java.util.Collection) list;
}

public java.util.Collection getConstraint(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
  return (java.util.Collection) list;
}

public java.util.Collection getImporter(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
  return (java.util.Collection) list;
}

public org.omg.cwm.objectmodel.core.Namespace getNamespace(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
  Object o = null;
  // A single-valued end: the first element of the query result, or null when the result is null or
  // empty.
  if (list != null && list.size()>0){
    o =  list.iterator().next();
  }
  return (org.omg.cwm.objectmodel.core.Namespace) o;
}

public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue){
  // Adds a link with this object and newValue as its ends; getNamespace then reads the first
  // element of the matching query.
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
}

public java.util.Collection getWarehouseEvent(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.management.WarehouseProcess.Event",this);
  return (java.util.Collection) list;
}

public java.util.Collection getInternalEvent(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.management.WarehouseProcess.TriggeringProcess",this);
  return (java.util.Collection) list;
}

public org.omg.cwm.analysis.transformation.TransformationActivity getTransformationActivity(){
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.management.WarehouseProcess.WarehouseActivityRunsTransformationActivity",this);
  Object o = null;
  if (list != null && list.size()>0){
    o =  list.iterator().next();
  }
  return (org.omg.cwm.analysis.transformation.TransformationActivity) o;
}

public void setTransformationActivity(org.omg.cwm.analysis.transformation.TransformationActivity newValue){
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.WarehouseActivityRunsTransformationActivity", this, newValue);
}

public java.util.List getWarehouseStep(){
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.management.WarehouseProcess.WarehouseActivityStep",this);
}

/**
 * Unlike the setters, this constructor does not touch the state, so the object stays STATE_NEW.
 */
public WarehouseActivityImpl(IRepository repository, String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean staticDefinition, boolean isSequential){
  this.___repository = repository;
  this.___mofId = Repository.createMofId();
  this.__name=name;
  this.__visibility=visibility;
  this.__staticDefinition=staticDefinition;
  this.__isSequential=isSequential;
}

/**
 * Each attribute is read through refGetValue and cut to 20 characters plus "..."; a 25-character
 * name shows as its first 20 characters followed by "...". The result keeps a trailing comma, e.g.
 * "q::id(name='x',visibility='null',staticDefinition='false',isSequential='false',)".
 */
public String toString() {
final int maxValueLen = 20;
String str = new String();
String atrValue;
Object atrV;

  str = ___qualifiedName + "::" + ___mofId + "(";
    atrV = this.refGetValue("name");
    atrValue = (atrV == null) ? null : atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "name='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue("visibility");
    atrValue = (atrV == null) ? null : atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "visibility='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue("staticDefinition");
    atrValue = (atrV == null) ? null : atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "staticDefinition='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue("isSequential");
    atrValue = (atrV == null) ? null : atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen ) atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "isSequential='" + atrValue + "'";
    str += ',';
  str+= ")";
  return str;
}

public RefObject refMetaObject() {
// The metaobject is looked up by its fixed M2 name on every call.
return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseActivity",false);
}

public RefPackage refImmediatePackage () {
	// A cached package that is the M1 root is reported as null. Otherwise the package is resolved
	// once from its qualified name through the top-level M1 package and cached. A null name, or
	// the root name, leaves the result null.
	if (___immediatePackage != null){
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())){
			return null;
		}
	}else{
		if((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
	}
	return ___immediatePackage;
}

/**
 * If there is no immediate package, or it is the root, the M1 top-level package of the repository
 * is returned.
 */
public RefPackage refOutermostPackage () {

	// A null immediate package, or one named as the M1 root, falls back to the repository's M1
	// top-level package.
	RefPackage rp = refImmediatePackage();
	if (rp == null) return ___repository.getTopLevelPackageM1();

	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())){
		return ___repository.getTopLevelPackageM1();
	}

	// Delegates the climb to the package's own refOutermostPackage, keeping the immediate package
	// when that returns null.
	if (rp != null && ! rp.equals(this)){
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) rp = rp_;
	}

	return rp;
}

public String refMofId() {
return ___mofId;
}

public Collection refVerifyConstraints(boolean deepVerify) {
// A fresh Verifyer is created per call; verification, deep or not, is done entirely by it.
Verifyer v = Verifyer.createVerifyer();

return v.refVerifyConstraints(this,deepVerify);
}

public IRepository get___Repository () {
return ___repository;
}
public void set___Repository (IRepository repository) {
  ___repository = repository;
}

public boolean equals(Object other) {
String otherMofId = null;

// Any RefBaseObject with the same MOF id is equal, and so is a String holding that id. Anything
// else compares the id against null and yields false. A String argument makes this
// one-directional, since String.equals never matches this object.
if(other instanceof RefBaseObject){
  otherMofId = ((RefBaseObject)other).refMofId();
}
else if(other instanceof String){
  otherMofId = (String)other;
}
return ___mofId.equals(otherMofId);
}

public int hashCode () {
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
  // changeState decides the resulting state from the old and requested states, so requesting a
  // state does not guarantee it is stored.
  ___state = StateEnum.changeState(___state,state );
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

public void set___ImmediateComposite(RefFeatured feature){
  ___composite = feature;
}

public void ___copy(IMMRObject o) {
  // Copies identity, repository, package names and audit data, then attribute values when o is a
  // WarehouseActivity. The composite is reset to null, and state and instantiator are not taken
  // from o.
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

if (o instanceof WarehouseActivity){
  __name = ((WarehouseActivity)o).getName();
  __visibility = ((WarehouseActivity)o).getVisibility();
  __staticDefinition = ((WarehouseActivity)o).isStaticDefinition();
  __isSequential = ((WarehouseActivity)o).isSequential();
}

}

public String get___MofId() {
  return ___mofId;
}

public void set___MofId(String mofId) {
	___mofId = mofId;
}

public  String get___QualifiedName() {
  return ___qualifiedName;
}
public  String get___QualifiedNameImmediatePackage() {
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

	// A package named as the M1 root is stored as null, matching how refImmediatePackage reports
	// it; a null argument is stored as given.
	if (immediatePackage != null){
		if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
			return;
		}
	}

	___immediatePackage = immediatePackage;
}

public List get___ListOfInstantiators() {
ArrayList list = new ArrayList(1);
// Walks the instantiator chain upward and inserts each ancestor at the front, so the farthest
// ancestor comes first. If this object was made by A, and A by B, the result is [B, A].
for (IMMRObject parent = get___Instantiator();parent != null; parent = parent.get___Instantiator() ){
   if (list.size()==0){
     list.add(parent);
   } else {
     list.add(0,parent);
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

public boolean throwsConstraintViolations () {
  return true;
}

public void refSetValue(RefObject feature,Object value) {

  // Features that are not ModelElements are ignored silently rather than rejected.
  if (feature != null && feature instanceof ModelElement){
    this.refSetValue(((ModelElement) feature).getName(),value);
  }
}

/**
 * Null names raise InvalidNameException, and unknown names raise InvalidCallException. Boolean
 * features need a non-null Boolean, since unboxing null throws. Multi-valued features add each
 * member of a given collection, or a single given object, to their links.
 */
public void refSetValue(String featureName,Object value) {

if (featureName == null) throw new InvalidNameException(featureName);

if ( featureName.compareTo("name") == 0 ){
// A value of the wrong type throws ClassCastException. Only the four attribute branches mark the
// state changed; link branches leave it alone.
__name  = (java.lang.String) value;
set___State(StateEnum.STATE_CHANGED);
} else
if ( featureName.compareTo("visibility") == 0 ){
__visibility  = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
set___State(StateEnum.STATE_CHANGED);
} else
if ( featureName.compareTo("staticDefinition") == 0 ){
__staticDefinition  = (java.lang.Boolean) value;
set___State(StateEnum.STATE_CHANGED);
} else
if ( featureName.compareTo("isSequential") == 0 ){
__isSequential  = (java.lang.Boolean) value;
set___State(StateEnum.STATE_CHANGED);
} else
if ( featureName.compareTo("clientDependency") == 0 ){
 addLinks(getClientDependency(), value);
} else
if ( featureName.compareTo("constraint") == 0 ){
 addLinks(getConstraint(), value);
} else
if ( featureName.compareTo("importer") == 0 ){
 addLinks(getImporter(), value);
} else
if ( featureName.compareTo("namespace") == 0 ){
 // Single-valued ends go through their setters, which add a repository link, instead of through
 // addLinks.
 setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
} else
if ( featureName.compareTo("warehouseEvent") == 0 ){
 addLinks(getWarehouseEvent(), value);
} else
if ( featureName.compareTo("internalEvent") == 0 ){
 addLinks(getInternalEvent(), value);
} else
if ( featureName.compareTo("transformationActivity") == 0 ){
 setTransformationActivity((org.omg.cwm.analysis.transformation.TransformationActivity) value);
} else
if ( featureName.compareTo("warehouseStep") == 0 ){
 addLinks(getWarehouseStep(), value);
} else {
   throw new InvalidCallException(featureName,null,"refSetValue()");
}
}


private static void addLinks(java.util.Collection target, Object value) {
  // A Collection value is added element by element; any other value, null included, is added as
  // one element.
  if (value instanceof java.util.Collection) target.addAll((java.util.Collection) value); else target.add(value);
}

public Object refGetValue (RefObject feature)  {

// Unlike the String overload, features that are not ModelElements give null instead of an
// exception.
if (feature instanceof ModelElement){
   return refGetValue(((ModelElement) feature).getName());
}
   
return null;
}


public Object refGetValue (String featureName) {

if (featureName == null) throw new InvalidNameException(featureName);

if ( featureName.compareTo("name") == 0 ){
    return (Object) this.__name;
} else
if ( featureName.compareTo("visibility") == 0 ){
    return (Object) this.__visibility;
} else
if ( featureName.compareTo("staticDefinition") == 0 ){
    // Boolean attributes are boxed into new objects on each call, so the result is never null.
    return new Boolean(this.__staticDefinition);
} else
if ( featureName.compareTo("isSequential") == 0 ){
    return new Boolean(this.__isSequential);
} else
if ( featureName.compareTo("clientDependency") == 0 ){
    return (Object) this.getClientDependency();
} else
if ( featureName.compareTo("constraint") == 0 ){
    return (Object) this.getConstraint();
} else
if ( featureName.compareTo("importer") == 0 ){
    return (Object) this.getImporter();
} else
if ( featureName.compareTo("namespace") == 0 ){
    return (Object) this.getNamespace();
} else
if ( featureName.compareTo("warehouseEvent") == 0 ){
    return (Object) this.getWarehouseEvent();
} else
if ( featureName.compareTo("internalEvent") == 0 ){
    return (Object) this.getInternalEvent();
} else
if ( featureName.compareTo("transformationActivity") == 0 ){
    return (Object) this.getTransformationActivity();
} else
if ( featureName.compareTo("warehouseStep") == 0 ){
    return (Object) this.getWarehouseStep();
} else {
   // Names not listed above throw InvalidCallException, as refSetValue does.
   throw new InvalidCallException(featureName,null,"refGetValue");
}
}

public Object refInvokeOperation (RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException  {

// No operations are dispatched; both overloads return null for any request.
return null;
}

public Object refInvokeOperation (String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException  {

return null;
}

public boolean refIsInstanceOf (RefObject objType,boolean considerSubtypes) {
boolean flag = false;
MofClass mc = (MofClass) objType;
// The exact check compares this object's qualified name with the encoded qualified name of
// objType; objType must be a MofClass or the cast throws.
flag = ((___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))) == 0);

if(!flag && considerSubtypes){
MofClass mo = (MofClass) refMetaObject();
MofClass mcs = null;
// With subtypes allowed, this checks whether objType is among the supertypes of this object's own
// metaclass, stopping at the first match.
for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && (! flag); ){
mcs = (MofClass) i.next();
flag =  flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
}
}

return flag;
}

public RefClass refClass(){
RefPackage p = refImmediatePackage();
// The class name is the segment after the last '.', so "a.b.WarehouseActivity" gives
// "WarehouseActivity"; with no dot, lastIndexOf is -1 and the whole name is used. The immediate
// package must be non-null.
int n = ___qualifiedName.lastIndexOf('.');
String name = ___qualifiedName.substring(n + 1);

return p.refClass(name);
}

public javax.jmi.reflect.RefFeatured refImmediateComposite() {
if ( ___composite!= null){
    return ___composite;
}
return null;
}

public javax.jmi.reflect.RefFeatured refOutermostComposite() {
RefFeatured comp = (RefFeatured) this;
// Climbs composites until one has no composite or is not a RefObject; with no composite at all,
// this object itself is returned.
while (comp instanceof RefObject && ((RefObject) comp).refImmediateComposite() != null) {
  comp = ((RefObject) comp).refImmediateComposite();
}
return comp;
}

public AssociationsContainer get___AssociationsContainer(){
  return null;
}

public void refDelete(){

  // Owned warehouse events and steps are collected before any links are removed, because the loop
  // below removes links as it goes.
  ___composite = null;
  java.util.List list = new java.util.LinkedList();
  java.util.Collection c = null;
  java.util.Iterator i = null;
  javax.jmi.reflect.RefObject ro = null;

  c = (java.util.Collection) refGetValue("warehouseEvent");
  for (i = c.iterator(); i.hasNext(); ){
    ro = (RefObject) i.next();
    if ( ro!= null){
      list.add(ro);
    }
  }
  c = (java.util.Collection) refGetValue("warehouseStep");
  for (i = c.iterator(); i.hasNext(); ){
    ro = (RefObject) i.next();
    if ( ro!= null){
      list.add(ro);
    }
  }

// This object goes last, so its own links are removed after its owned objects are deleted.
// Skipping refDelete for it avoids re-entering this method.
list.add(this);

for (i = list.iterator(); i.hasNext(); ){
  ro = (RefObject) i.next();
  if(ro!=null){
    if (!ro.equals(this)) ro.refDelete();
    ___repository.removeAllLinksM1(ro);
  }
}

// Finally drops the instance from its class, which needs refClass, and so the immediate package,
// to resolve.
RefClass rcl = this.refClass();
((IRefClass) rcl).deleteInstance(this);
}

static Class refBaseObjectClass;

static Class classForName(String className) {
try {
  return Class.forName(className);
}
catch (ClassNotFoundException ex) {
  throw new NoClassDefFoundError(ex.getMessage());
}
}
};

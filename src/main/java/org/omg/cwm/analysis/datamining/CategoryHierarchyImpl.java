/*
 * CategoryHierarchyImpl is a repository-backed model element. It keeps three plain attributes
 * (name, visibility, isAbstract) in fields and reads its association features (client
 * dependencies, constraints, importers, namespace, owned elements, features) by querying the
 * repository's association container 1 on every call. Setters and refSetValue record edits by
 * merging STATE_CHANGED into the lifecycle state, and refGetValue/refSetValue route feature names
 * to the typed accessors. Identity rests solely on the mof id, which drives equals and hashCode.
 * The immediate package is resolved lazily from a stored qualified name, and refDelete removes
 * owned parts and links before the class proxy drops this instance.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CategoryHierarchyImpl
  implements java.io.Serializable, IMMRObject, CategoryHierarchy {
  /**
   * Version number for java serialization. Do not change.
   */
  static final long serialVersionUID = 946115959L;

  static Class refBaseObjectClass;

  /**
   * Evaluated during static initialisation, when refBaseObjectClass is still null, so loadClass
   * runs once and its result is cached in that field; a missing class fails class loading with
   * NoClassDefFoundError.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  protected String ___mofId;
  /**
   * Transient with an initializer, so a deserialized instance gets null here: field initializers
   * of a Serializable class are not rerun on deserialization, and both is___New and is___Changed
   * then return false.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";

  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Cleared by ___copy and refDelete; only set___ImmediateComposite assigns a value.
   */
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
  /**
   * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage; the root package is
   * never stored here.
   */
  protected transient RefPackage ___immediatePackage = null;
  
  private java.lang.String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;

  /**
   * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
   * ___copy supplies an id.
   */
  public CategoryHierarchyImpl(){
}

  public CategoryHierarchyImpl(IRepository aRepository){
    this.___repository = aRepository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    
}

public java.lang.String getName(){
return this.__name;
}

public void setName(java.lang.String aName){
this.__name = aName;
// The new state is merged with the current one through StateEnum.changeState rather than assigned
// directly.
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public VisibilityKind getVisibility(){
return this.__visibility;
}

public void setVisibility(VisibilityKind aVisibility){
this.__visibility = aVisibility;
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public boolean isAbstract(){
return this.__isAbstract;
}

public void setAbstract(boolean anIsAbstract){
this.__isAbstract = anIsAbstract;
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public java.util.Collection getClientDependency(){
// Nothing is cached: each call runs a fresh query on association container 1 with this object at
// the first end.
return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
}

public java.util.Collection getConstraint(){
return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
}

public java.util.Collection getImporter(){
return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
}

public Namespace getNamespace(){
// Namespace is single-valued, so only the first element of the query result is used; an empty or
// null result yields null.
java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
Object foundObject = null;
        if (list != null && list.size() > 0) {
            java.util.Iterator it = list.iterator();
            foundObject = it.next();
        }
 return (Namespace) foundObject;
}

 public void setNamespace(Namespace namespace){
// Adds an ElementOwnership link with this at the first end; getNamespace reports whichever link
// the query returns first.
this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,namespace);
}

public java.util.Collection getOwnedElement(){
// Same ElementOwnership association as getNamespace but read from the second end, so namespace and
// ownedElement are two views of one association.
return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
}

public java.util.List getFeature(){
return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
}

/**
 * Attributes are assigned directly without set___State, so the object stays STATE_NEW.
 */
public CategoryHierarchyImpl(IRepository aRepository,String name,VisibilityKind visibility,boolean isAbstract){
this.___repository = aRepository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
this.__name = name;
this.__visibility = visibility;
this.__isAbstract = isAbstract;
}

 /**
  * Produces qualifiedName::mofId(name='..',visibility='..',isAbstract='..',), trailing comma
  * included; values come from refGetValue, so isAbstract prints true or false.
  */
 public java.lang.String toString(){
  final int maxValueLen = 20;
  java.lang.String retValue = ___qualifiedName+"::"+___mofId + "(";
java.lang.String attrValue = null;
Object atrV = null;
atrV = this.refGetValue("name");
if (atrV == null) attrValue = null;
else attrValue = atrV.toString();
// A value over 20 characters keeps its first 20 plus "...": a 25-character name shows 20
// characters then "...".
if (attrValue != null && attrValue.length() > maxValueLen) {
attrValue = attrValue.substring(0,maxValueLen) + "...";
}
retValue += "name='" + attrValue + "'";
retValue += ',';

atrV = this.refGetValue("visibility");
if (atrV == null) attrValue = null;
else attrValue = atrV.toString();
if (attrValue != null && attrValue.length() > maxValueLen) {
attrValue = attrValue.substring(0,maxValueLen) + "...";
}
retValue += "visibility='" + attrValue + "'";
retValue += ',';

atrV = this.refGetValue("isAbstract");
if (atrV == null) attrValue = null;
else attrValue = atrV.toString();
if (attrValue != null && attrValue.length() > maxValueLen) {
attrValue = attrValue.substring(0,maxValueLen) + "...";
}
retValue += "isAbstract='" + attrValue + "'";
retValue += ',';

retValue += ")";
return retValue;
}

 public RefObject refMetaObject(){
    // Looked up by M2 name on every call; refIsInstanceOf relies on this result being a MofClass.
    return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.CategoryHierarchy",false);
  }

/**
 * Returns null when the cached package is the M1 root; with no cache it resolves the package by
 * qualified name from the M1 top-level package unless that name is null or the root.
 */
public RefPackage refImmediatePackage(){
if (this.___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) return null;
		} else {
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				javax.jmi.reflect.RefPackage topPkg = this.___repository.getTopLevelPackageM1();
				this.___immediatePackage = topPkg.refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
}

/**
 * With no immediate package, or the root as immediate package, the repository's M1 top-level
 * package is returned.
 */
public RefPackage refOutermostPackage(){
RefPackage rp = this.refImmediatePackage();
        if (rp == null) return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        // Otherwise climbs by asking the immediate package for its own outermost package, keeping
        // the immediate package if that call returns null.
        if (rp != null && !rp.equals(this))  {
            RefPackage rp2 = rp.refOutermostPackage();
            if (rp2 != null) {
                rp = rp2;
            }
        }
        return rp;
}

public java.lang.String refMofId(){
    
    return this.___mofId;
}

public java.util.Collection refVerifyConstraints(boolean recursive){
// A fresh Verifyer is created per call; recursive is passed through unchanged.
Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, recursive);
}

public IRepository get___Repository(){
	return this.___repository;
}

public void set___Repository(IRepository repository){
	this.___repository = repository;
}

/**
 * Accepts any RefBaseObject (compared by refMofId) or a String taken as a mof id, so an instance
 * equals the String holding its own id; any other argument yields false.
 */
public boolean equals(Object object){
   java.lang.String mofId = null;
      if(object instanceof RefBaseObject) {
         mofId = ((RefBaseObject) object).refMofId();
      } else if (object instanceof String) {
         mofId = (String) object;
      } else {
         mofId = null;
      }
      return ___mofId.equals(mofId);
	
}

public int hashCode(){
   // Same value as the hashCode of the mof id String, matching the String case in equals.
   return this.___mofId.hashCode();
   
}

public boolean is___Changed(){
return ( ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}

public boolean is___New(){
return ( ___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
}

public com.sap.ip.mmr.StateEnum get___State(){
return this.___state;
}

public void set___State(com.sap.ip.mmr.StateEnum state){
// changeState picks the resulting state from the current and requested ones, so a call need not
// overwrite the state.
this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state,state);
}

public String get___GeneratorVersion(){
      return this.___generatorVersion;
   }

public void set___CreatedAt(String createdAt){
this.___createdAt = createdAt;
}

public String get___CreatedAt(){
return this.___createdAt;
}

public void set___CreatedBy(String createdBy){
this.___createdBy = createdBy;
}

public String get___CreatedBy(){
return this.___createdBy;
}

public void set___LastChangedAt(String lastChangedAt){
this.___lastChangedAt = lastChangedAt;
}

public String get___LastChangedAt(){
return this.___lastChangedAt;
}

public void set___LastChangedBy(String lastChangedBy){
this.___lastChangedBy = lastChangedBy;
}

public String get___LastChangedBy(){
return this.___lastChangedBy;
}

public void set___Release(String release){
this.___release = release;
}

public String get___Release(){
return this.___release;
}

public void set___Deprecated(int deprecated){
this.___deprecated = deprecated;
}

public int get___Deprecated(){
return this.___deprecated;
}

public void set___ImmediateComposite(RefFeatured composite){
   this.___composite = composite;
}

public void ___copy(IMMRObject anInstance){
// Copies identity, repository, naming and audit metadata but not the state or the instantiator;
// the composite is reset to null.
this.___mofId = anInstance.get___MofId();
this.___repository = anInstance.get___Repository();
this.___qualifiedName = anInstance.get___QualifiedName();
this.___qualifiedNameImmediatePackage = anInstance.get___QualifiedNameImmediatePackage();
this.___immediatePackage = anInstance.get___ImmediatePackage();
this.___composite = null;
this.___createdAt = anInstance.get___CreatedAt();
this.___createdBy = anInstance.get___CreatedBy();
this.___lastChangedAt = anInstance.get___LastChangedAt();
this.___lastChangedBy = anInstance.get___LastChangedBy();
this.___release = anInstance.get___Release();
this.___deprecated = anInstance.get___Deprecated();
// Attribute values are copied only when the source is itself a CategoryHierarchy; otherwise the
// current fields stay as they are.
if(anInstance instanceof CategoryHierarchy){
this.__name = ((CategoryHierarchy)anInstance).getName();
this.__visibility = ((CategoryHierarchy)anInstance).getVisibility();
this.__isAbstract = ((CategoryHierarchy)anInstance).isAbstract();
}
}

public String get___MofId(){
	return this.___mofId;
}

 public void set___MofId(String mofId){
this.___mofId = mofId;
}

public String get___QualifiedName(){
return this.___qualifiedName;
}

public String get___QualifiedNameImmediatePackage(){
return this.___qualifiedNameImmediatePackage;
}

public RefPackage get___ImmediatePackage(){
return this.___immediatePackage;
}

public void set___QualifiedName(String aQualifiedName){
this.___qualifiedName = aQualifiedName;
}

public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

public void set___ImmediatePackage(RefPackage anImmediatePackage){
// The M1 root is stored as null, so refImmediatePackage then falls back to resolving
// ___qualifiedNameImmediatePackage.
if((anImmediatePackage != null) && ((IMMRObject)anImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = anImmediatePackage;
		}
}

/**
 * Walks the instantiator chain and inserts each link at the front, so the list runs from the
 * furthest ancestor to the direct instantiator: this→A→B gives [B, A]; no instantiator gives an
 * empty list.
 */
public List get___ListOfInstantiators(){
List result = new ArrayList(1) ;
  IMMRObject instantiator = this.get___Instantiator();

  while(instantiator != null){
   if (result.size() == 0) result.add(instantiator);
     else result.add(0,instantiator);
   instantiator = instantiator.get___Instantiator();
  }
  return result;
}

public IMMRObject get___Instantiator(){
return this.___instantiator;
}

public void set___Instantiator(IMMRObject instantiator){
this.___instantiator = instantiator;
}

public boolean throwsConstraintViolations(){
return true;
}

public void refSetValue(RefObject feature,Object newVal){
// Only ModelElement features are handled, by delegating with the element's name; null or other
// RefObjects are ignored without error.
if(feature != null){
        if(feature instanceof ModelElement) {
            this.refSetValue(((ModelElement)feature).getName(),newVal);
        } 
    }
}

public void refSetValue(String featureName,Object newVal){
 // A null name raises InvalidNameException and an unknown name raises InvalidCallException; a
 // value of the wrong type for a single-valued attribute fails its cast.
 if(featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
else if(featureName.compareTo("name") == 0){
this.__name = (java.lang.String) newVal;
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}
 else if(featureName.compareTo("visibility") == 0){
this.__visibility = (VisibilityKind) newVal;
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}
 else if(featureName.compareTo("isAbstract") == 0){
// Unboxing requires a Boolean; null throws NullPointerException.
this.__isAbstract = ((java.lang.Boolean)newVal).booleanValue();
this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
}
 else if(featureName.compareTo("clientDependency") == 0){
java.util.Collection coll = this.getClientDependency();
    // Multi-valued features are appended to, never replaced: a Collection adds all its members and
    // any other value adds as one element.
    addToLinks(coll, newVal);
}
 else if(featureName.compareTo("constraint") == 0){
java.util.Collection coll = this.getConstraint();
    addToLinks(coll, newVal);
}
 else if(featureName.compareTo("importer") == 0){
java.util.Collection coll = this.getImporter();
    addToLinks(coll, newVal);
}
 else if(featureName.compareTo("namespace") == 0){
  // Namespace goes through setNamespace, which adds an ownership link.
  this.setNamespace((Namespace) newVal);
}
 else if(featureName.compareTo("ownedElement") == 0){
java.util.Collection coll = this.getOwnedElement();
    addToLinks(coll, newVal);
}
 else if(featureName.compareTo("feature") == 0){
java.util.List coll = this.getFeature();
    addToLinks(coll, newVal);
}
else {
throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
}
}

/**
 * Shared by every multi-valued branch of refSetValue.
 */
private static void addToLinks(java.util.Collection links, Object value) {
 if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
 else links.add(value);
}

public Object refGetValue(RefObject feature){
// Non-ModelElement features, null included, return null instead of throwing as the String overload
// does.
if(feature instanceof ModelElement)
            return this.refGetValue(((ModelElement) feature).getName());
        else
            return null;
	
}

public Object refGetValue(String featureName){
 if(featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
else if(featureName.compareTo("name") == 0){
return this.__name;
}
 else if(featureName.compareTo("visibility") == 0){
return this.__visibility;
}
 else if(featureName.compareTo("isAbstract") == 0){
// Boxed so the primitive attribute fits the Object return type.
return new java.lang.Boolean (this.__isAbstract);
}
 else if(featureName.compareTo("clientDependency") == 0){
  return this.getClientDependency();
}
 else if(featureName.compareTo("constraint") == 0){
  return this.getConstraint();
}
 else if(featureName.compareTo("importer") == 0){
  return this.getImporter();
}
 else if(featureName.compareTo("namespace") == 0){
return this.getNamespace();
}
 else if(featureName.compareTo("ownedElement") == 0){
  return this.getOwnedElement();
}
 else if(featureName.compareTo("feature") == 0){
  return this.getFeature();
}
else {
throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
}
}

/**
 * Both overloads return null whatever the operation or parameters.
 */
public Object refInvokeOperation(RefObject requestedOperation,java.util.List paramList) throws javax.jmi.reflect.RefException{
 return null;
}

public Object refInvokeOperation(String requestedOperation,java.util.List paramList) throws javax.jmi.reflect.RefException{
 return null;
}

public boolean refIsInstanceOf(RefObject objType,boolean considerSubtypes){
boolean result = false;
// Throws ClassCastException when objType is not a MofClass.
MofClass mc = (javax.jmi.model.MofClass) objType;
// The type's qualified name is encoded before comparing with ___qualifiedName; the supertype loop
// below compares raw qualified names and stops at the first match.
result = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0; 
if (!result && considerSubtypes) {
	MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
	for(Iterator i = mo.allSupertypes().iterator(); i.hasNext()&&!result; ){
		MofClass mcs = (javax.jmi.model.MofClass) i.next();
		result = result || mc.getQualifiedName().equals(mcs.getQualifiedName());
	}
}
return result;
}

public RefClass refClass(){
RefPackage p = this.refImmediatePackage();

		// The class name is the text after the last '.', or the whole name when there is none:
		// "a.b.CategoryHierarchy" gives "CategoryHierarchy"; requires refImmediatePackage to be
		// non-null.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
}

public RefFeatured refImmediateComposite(){
return this.___composite;
}

public RefFeatured refOutermostComposite(){
// Always this object itself.
return this;
}

public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
// Always null here.
return null;
}

public void refDelete(){
//
//      1. collect the dependent elements owned by this object (composition)
//
		this.___composite = null;
    
		// Owned elements and features are gathered into a separate list first, so later deletions
		// and link removal do not change the collections being iterated.
		List del_list = new LinkedList();
		Collection c = null;
		Iterator outerloop = null;
		RefObject ref = null;
      c = (java.util.Collection) this.refGetValue("ownedElement");	
		for(outerloop = c.iterator(); outerloop.hasNext(); ) {
			ref = (RefObject) outerloop.next();
			if(ref != null) del_list.add(ref);
	   }
      c = (java.util.Collection) this.refGetValue("feature");	
		for(outerloop = c.iterator(); outerloop.hasNext(); ) {
			ref = (RefObject) outerloop.next();
			if(ref != null) del_list.add(ref);
	   }
    
		// This object is added last so its own links are removed after those of its dependents.
		del_list.add(this);
  
//
//      2. remove references to owned elements to enable delete
//
			
		for(outerloop = del_list.iterator(); outerloop.hasNext(); ) {
			ref = (RefObject) outerloop.next();
			if(ref != null) {
				// delete only if not this object
				if(! ref.equals(this) ) ref.refDelete();
			   // Runs for every entry, this one included, after any recursive delete.
			   this.___repository.removeAllLinksM1(ref);
			}
		}
        
		// Resolving the class proxy needs the immediate package and qualified name, which the
		// steps above leave untouched.
		javax.jmi.reflect.RefClass rcl = this.refClass();
		((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
}

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be thrown from a
 * static initializer.
 */
static Class loadClass(String className){
try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
}

}

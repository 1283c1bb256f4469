/*
 * Implements a repository-backed CWM data type: the attributes name, visibility and isAbstract
 * live in fields, while associations such as namespace, owned elements and features are read and
 * written through the repository's associations container with this object as one link end.
 * Reflective access by feature name (refGetValue, refSetValue) dispatches to the same fields,
 * getters and link calls, and toString reads attributes that way. Attribute setters record a
 * change through set___State. Identity is the MOF id, and package and class navigation resolve
 * lazily from stored qualified names, so the repository, MOF id and qualified names must be set
 * before those paths are used.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DataTypeImpl implements Serializable, IMMRObject , DataType {

		static final long serialVersionUID = 814913124L;
 /**
  * Static initializers run in textual order, and refBaseObjectClass has no initializer of its own,
  * so it is still null here and is filled by classForName; nothing later resets it.
  */
 protected static final Location ___location = Utilities.getUtilities().getLocation(DataTypeImpl.refBaseObjectClass != null ? DataTypeImpl.refBaseObjectClass : (DataTypeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
		/**
		 * Sole identity of the object for equals and hashCode; the no-argument constructor leaves
		 * it null, so it must be set before either is called.
		 */
		protected String ___mofId; 
 	/**
 	 * Transient fields are not restored by Java deserialization and their initializers do not run
 	 * then, so after deserialization the state, repository and cached package are null until set
 	 * again.
 	 */
 	protected transient StateEnum ___state = StateEnum.STATE_NEW; 
	protected final String ___generatorVersion = "1.1.1" ;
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
 	/**
 	 * Cache for refImmediatePackage, filled on demand from ___qualifiedNameImmediatePackage.
 	 */
 	protected transient RefPackage ___immediatePackage = null;


 private String __name;
 private VisibilityKind __visibility;
 private boolean __isAbstract = false ;

/**
 * Leaves repository and MOF id null; ___copy or the setters must supply them before association or
 * identity methods are used.
 */
public DataTypeImpl()  {
 	super();
}

/**
 * Gives the object a fresh MOF id but no qualified names, which refClass and refIsInstanceOf need
 * later.
 */
public DataTypeImpl(IRepository repository)  {
 	super();
 	___repository = repository; 	___mofId = com.sap.ip.mmr.Repository.createMofId();
}

public String getName() {
	return __name;
}
/**
 * Each attribute setter marks the object changed; the final state is decided by
 * StateEnum.changeState from the current and requested states.
 */
public void setName(String newValue) {
	__name = newValue;

 	set___State(StateEnum.STATE_CHANGED); 
}
public VisibilityKind getVisibility() {
	return __visibility;
}
public void setVisibility(VisibilityKind newValue) {
	__visibility = newValue;

 	set___State(StateEnum.STATE_CHANGED); 
}
public boolean isAbstract() {
	return __isAbstract;
}
public void setAbstract(boolean newValue) {
	__isAbstract = newValue;

 	set___State(StateEnum.STATE_CHANGED); 
}
/**
 * Queries association container 1 with this object as the first end; the result is whatever list
 * the container returns.
 */
public Collection getClientDependency() {
 java.util.List list = ___repository.getAssociationsContainer(1). queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this );
return list;}
public Collection getConstraint() {
 java.util.List list = ___repository.getAssociationsContainer(1). queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this );
return list;}
public Collection getImporter() {
 java.util.List list = ___repository.getAssociationsContainer(1). queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this );
return list;}
/**
 * Takes the first element of the ElementOwnership query, or null when the list is null or empty.
 */
public Namespace getNamespace() {
 java.util.List list = ___repository.getAssociationsContainer(1). queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this );
Object o = null;
if(list != null && list.size() > 0) {
o = list.iterator().next(); }
return (Namespace)o;
}

/**
 * Only adds a link; no earlier ElementOwnership link is removed here.
 */
public void setNamespace(Namespace newValue) {
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
}

/**
 * Uses the same ElementOwnership association as getNamespace but queries the second end, so it
 * yields the elements that name this object as their namespace.
 */
public Collection getOwnedElement() {
 java.util.List list = ___repository.getAssociationsContainer(1). querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this );
return list;}
public List getFeature() {
 java.util.List list = ___repository.getAssociationsContainer(1). queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this );
return list;}
/**
 * Fields are assigned directly rather than through the setters, so the state stays NEW.
 */
public DataTypeImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract)  {
 	super();
	this.___repository = repository;
	this.___mofId = com.sap.ip.mmr.Repository.createMofId();


	this.__name = name;
	this.__visibility = visibility;
	this.__isAbstract = isAbstract;
}

/**
 * Produces qualifiedName::mofId(name='..',visibility='..',isAbstract='..',) with a trailing comma
 * before the closing parenthesis; null values print as 'null' and values over 20 characters are
 * cut, so a 26-letter name prints its first 20 letters followed by "...".
 */
public String toString() {
 int maxValueLen = 20;
 String str = ___qualifiedName + "::" + ___mofId + "(";
 Object atrV;
 String atrValue;
 String attrName  = null;

 attrName  = "name";
atrV = refGetValue("name");
if(atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
if(atrValue != null && atrValue.length() > maxValueLen)  {atrValue = atrValue.substring(0,maxValueLen) + "...";}
str = str + attrName + "='" + atrValue + "'";
str = str + ',';
attrName  = "visibility";
atrV = refGetValue("visibility");
if(atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
if(atrValue != null && atrValue.length() > maxValueLen)  {atrValue = atrValue.substring(0,maxValueLen) + "...";}
str = str + attrName + "='" + atrValue + "'";
str = str + ',';
attrName  = "isAbstract";
atrV = refGetValue("isAbstract");
if(atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
if(atrValue != null && atrValue.length() > maxValueLen)  {atrValue = atrValue.substring(0,maxValueLen) + "...";}
str = str + attrName + "='" + atrValue + "'";
str = str + ',';
str = str + ")";
 return str;
}

/**
 * Looks the M2 metaobject up by name on every call; nothing is cached.
 */
public RefObject refMetaObject() {
return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.DataType" , false );
}
/**
 * A cached package that is the M1 root yields null without clearing the cache; with no cache, the
 * package is resolved from its qualified name unless that name is null or the root, in which case
 * the result stays null.
 */
public RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {

        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){

            return null;
        }
	}
		else {
            if( ___qualifiedNameImmediatePackage != null &&

            ___qualifiedNameImmediatePackage. compareTo("MOF_PACKAGE_M1_ROOT")   != 0 )
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
}
/**
 * Returns the M1 top-level package when there is no package above this object or the package is
 * the M1 root.
 */
public RefPackage refOutermostPackage() {
// Climbs by asking the immediate package for its own outermost package; the equality guard keeps
// an object from recursing into itself.
RefPackage rp = refImmediatePackage();
if(rp == null) return ___repository.getTopLevelPackageM1();
if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
return ___repository.getTopLevelPackageM1();
if(rp != null && !rp.equals(this)) {
RefPackage rp_ = rp.refOutermostPackage();
if(rp_ != null) {
rp = rp_;}}
return rp;
}
public String refMofId() {
return ___mofId;
}
/**
 * Delegates to a newly created Verifyer on each call.
 */
public Collection refVerifyConstraints(boolean deepVerify) {
Verifyer v = Verifyer.createVerifyer();
return v.refVerifyConstraints(this, deepVerify);
}
public IRepository get___Repository() {
	return ___repository;
}
public void set___Repository(IRepository repository) {
	this.___repository = repository;
}
/**
 * A RefBaseObject is compared by its refMofId and a String is taken as a MOF id directly, so a
 * plain id string compares equal to this object; any other type yields false.
 */
public boolean equals(Object other) {
String otherMofId = null;
if(other instanceof RefBaseObject) {
otherMofId = ((RefBaseObject)other).refMofId(); }
else if(other instanceof String) {
otherMofId = (String)other; }
return ___mofId.equals(otherMofId);
}
public int hashCode() {
	return ___mofId.hashCode();
}
/**
 * Compares exactly with CHANGED; any other state reported by StateEnum gives false.
 */
public boolean is___Changed() {
	return ___state == StateEnum.STATE_CHANGED;
}
public boolean is___New() {
	return ___state == StateEnum.STATE_NEW;
}
public StateEnum get___State() {
	return ___state; 
}
/**
 * The new state is merged with the current one by changeState rather than assigned as given.
 */
public void set___State(StateEnum state) {
	___state = StateEnum.changeState(___state, state); 
}
public String get___GeneratorVersion() {
	return ___generatorVersion; 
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
 ___composite = feature;
}
/**
 * Copies identity, repository, package and audit data, plus the three attributes when the source
 * is a DataType; the composite is reset to null, and state and instantiator are not copied.
 */
public void ___copy(IMMRObject o) {
    
	this.___mofId = o.get___MofId();
	this.___repository = o.get___Repository();
    	this.___qualifiedName = o.get___QualifiedName();
    	this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    	this.___immediatePackage = o.get___ImmediatePackage();
    	this.___composite = null; 
     	this.___createdAt = o.get___CreatedAt();
    	this.___createdBy = o.get___CreatedBy();
    	this.___lastChangedAt = o.get___LastChangedAt();
    	this.___lastChangedBy = o.get___LastChangedBy();
    	this.___release = o.get___Release();
    	this.___deprecated = o.get___Deprecated();
    if(o instanceof DataType) {

 		__name = ((DataType)o).getName();
		__visibility = ((DataType)o).getVisibility();
		__isAbstract = ((DataType)o).isAbstract();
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
 ___qualifiedName=qualifiedName;
 }

public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
 ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
 }

/**
 * The M1 root is stored as null, so refImmediatePackage will later try to re-resolve from the
 * qualified name instead of returning the root.
 */
public void set___ImmediatePackage(RefPackage immediatePackage) {
if(immediatePackage != null && 
    ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    ___immediatePackage = null;
else
___immediatePackage = immediatePackage;
 }


/**
 * Walks the instantiator chain from the nearest outward, inserting each at the front, so the list
 * ends up outermost first: a chain this to A to B gives [B, A].
 */
public java.util.List get___ListOfInstantiators() {
		java.util.ArrayList list = new java.util.ArrayList(1);
		for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
		if(list.size() == 0 ) {
		list.add(parent);
		}
			else {
		list.add(0,parent); }}
		return list;
 } 
public IMMRObject get___Instantiator() {
return ___instantiator; }
public void set___Instantiator(IMMRObject instantiator) {
___instantiator = instantiator; }
public boolean throwsConstraintViolations() {
return true;
}
/**
 * Features that are not ModelElements, including null, are silently ignored.
 */
public void refSetValue(RefObject feature, Object value) {
if(feature != null && feature instanceof javax.jmi.model.ModelElement) {
refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value); }
}
/**
 * A Collection value contributes its elements; any other value, including null, is added as one
 * element.
 */
private void addLinks(Collection list, Object value) {
if(value instanceof Collection) list.addAll((Collection)value);
else list.add(value);
}
/**
 * A null name throws InvalidNameException and an unknown name throws InvalidCallException; only
 * the three attribute branches change the state.
 */
public void refSetValue(String featureName, Object value) {
if(featureName == null ) {
 throw new InvalidNameException(featureName );
}
if(featureName. compareTo("name")  == 0) {
	// A value of the wrong type fails with ClassCastException before the field changes.
	__name = ((String)value);

    set___State(StateEnum.STATE_CHANGED);

	return;

 } else if(featureName. compareTo("visibility")  == 0) {
	__visibility = ((VisibilityKind)value);

    set___State(StateEnum.STATE_CHANGED);

	return;

 } else if(featureName. compareTo("isAbstract")  == 0) {
	// A null value fails with NullPointerException on unboxing.
	__isAbstract = ((Boolean)value).booleanValue();

    set___State(StateEnum.STATE_CHANGED);

	return;

 } else if(featureName. compareTo("clientDependency")  == 0) {
	// The elements of a collection value, or a single value itself, are linked; existing links
	// stay.
	addLinks(getClientDependency(), value);

	return;

 } else if(featureName. compareTo("constraint")  == 0) {
	addLinks(getConstraint(), value);

	return;

 } else if(featureName. compareTo("importer")  == 0) {
	addLinks(getImporter(), value);

	return;

 } else if(featureName. compareTo("namespace")  == 0) {
	// Goes through setNamespace, which adds a link rather than appending to a queried list.
	setNamespace((Namespace)value);

	return;

 } else if(featureName. compareTo("ownedElement")  == 0) {
	addLinks(getOwnedElement(), value);

	return;

 } else if(featureName. compareTo("feature")  == 0) {
	addLinks(getFeature(), value);

	return;

}
throw new InvalidCallException(featureName , null , "refSetValue()" );
}
/**
 * Unlike the String overload, an unrecognized feature yields null rather than an exception.
 */
public Object refGetValue(RefObject feature) {
if(feature instanceof javax.jmi.model.ModelElement) {
return refGetValue(((javax.jmi.model.ModelElement)feature).getName()); }
return null;
}
/**
 * The feature names and their order mirror refSetValue; isAbstract is returned boxed as a Boolean.
 */
public Object refGetValue(String featureName) {
if(featureName == null ) {
 throw new InvalidNameException(featureName );
}

if(featureName. compareTo("name")  == 0) { return __name; }

 else if(featureName. compareTo("visibility")  == 0) { return __visibility; }

 else if(featureName. compareTo("isAbstract")  == 0) { return new Boolean(__isAbstract); }

 else if(featureName. compareTo("clientDependency")  == 0) { return getClientDependency(); }

 else if(featureName. compareTo("constraint")  == 0) { return getConstraint(); }

 else if(featureName. compareTo("importer")  == 0) { return getImporter(); }

 else if(featureName. compareTo("namespace")  == 0) { return getNamespace(); }

 else if(featureName. compareTo("ownedElement")  == 0) { return getOwnedElement(); }

 else if(featureName. compareTo("feature")  == 0) { return getFeature(); }
throw new InvalidCallException(featureName , null , "refGetValue" );
}

/**
 * No operations are dispatched; both overloads return null for any request.
 */
public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
  return null;
 }

public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
  return null;
 }

/**
 * First compares its own qualified name with the encoded qualified name of the type; when
 * considerSubtypes is set, it also compares raw qualified names against every supertype of its
 * metaobject until one matches. A type that is not a MofClass fails with ClassCastException.
 */
public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
boolean flag = false;
MofClass mc = (MofClass)objType;
flag = ___qualifiedName. compareTo(Utilities.getUtilities().encodeQualifiedName

(mc. getQualifiedName() ))   == 0;
 if(!flag) {
if( considerSubtypes ) {
MofClass mo = (MofClass)refMetaObject();
java.util.Iterator i = mo. allSupertypes(). iterator();
while(i.hasNext() && !flag) {
MofClass mcs = (MofClass)i.next();

 flag = flag = mc. getQualifiedName(). equals(mcs. getQualifiedName());
 } } }
return flag;
 }
/**
 * The class name is the text after the last dot of the qualified name, so "a.b.DataType" gives
 * "DataType", and a name without a dot is used whole; a null immediate package makes this fail.
 */
public RefClass refClass() {
RefPackage p = refImmediatePackage();
int n = ___qualifiedName.lastIndexOf('.'); 
String name = ___qualifiedName.substring(n + 1);
return p.refClass(name);
}
public RefFeatured refImmediateComposite() {
 return ___composite; }
/**
 * Always returns this, whatever ___composite holds.
 */
public RefFeatured refOutermostComposite() {
 return this; }
public AssociationsContainer get___AssociationsContainer() {
return null;
}
/**
 * Owned elements and features are gathered into a separate list before anything is deleted, so no
 * deletion runs while those query results are being iterated. Each gathered object is deleted
 * recursively and all its M1 links are removed, then this object's links, and finally it is
 * removed from its class, which is resolved from qualified names rather than links.
 */
public void refDelete() {
___composite  = null;
java.util.Iterator i;
java.util.List list = new java.util.LinkedList();
java.util.Collection c = null;
RefObject ro = null;
c = (java.util.Collection) refGetValue("ownedElement");
i = c.iterator();
while(i.hasNext()) {
ro = (RefObject) i.next();
if(ro != null ) {

list.add(ro);
}
}
c = (java.util.Collection) refGetValue("feature");
i = c.iterator();
while(i.hasNext()) {
ro = (RefObject) i.next();
if(ro != null ) {

list.add(ro);
}
}
list.add(this);
i = list.iterator();
while(i.hasNext()) {
ro = (RefObject) i.next();
if(ro != null ) {
// This object is skipped for deletion to avoid recursing into itself, but its links are still
// removed.
if(!ro.equals( this )) {
ro.refDelete();
}
___repository.removeAllLinksM1(ro);
}
}
RefClass rcl = refClass();
((IRefClass)rcl).deleteInstance(this);
}
/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so a failure during static
 * initialization surfaces as an Error.
 */
static Class classForName(String className) {
  try {
    return Class.forName(className);
  }
  catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}

 /**
  * Holds the class loaded for ___location, assigned during static initialization.
  */
 static java.lang.Class refBaseObjectClass;}

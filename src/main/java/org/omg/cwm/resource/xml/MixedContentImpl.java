/*
 * Represents one XML mixed-content element in a metadata repository. Its name, visibility, type
 * and occurrence live in fields on the object, while namespace, text, dependencies, constraints,
 * importers and element types are links held in the repository's association container and
 * re-queried by association name on every call. Typed setters and the reflective refSetValue both
 * pass attribute writes through set___State. refGetValue and refSetValue dispatch by feature name
 * to the same fields and association calls as the typed accessors. equals and hashCode use only
 * the MOF id, and the repository and package references are transient, so they must be supplied
 * again after deserialization.
 */
package org.omg.cwm.resource.xml;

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
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MixedContentImpl implements Serializable,IMMRObject,MixedContent {
 static final long serialVersionUID = -81933474L;

 static Class class$javax$jmi$reflect$RefBaseObject;

 /**
  * Logging location shared by all instances, keyed on the RefBaseObject class, which class$ loads
  * the first time it is needed.
  */
 protected static final Location ___location = Utilities.getUtilities().getLocation(class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : class$javax$jmi$reflect$RefBaseObject);

 protected String ___mofId;

 /**
  * Transient, so a deserialized instance starts with a null state rather than STATE_NEW.
  */
 protected transient StateEnum ___state;

 protected final String ___generatorVersion;

 /**
  * Transient; after deserialization every association accessor fails until set___Repository
  * supplies a repository again.
  */
 protected transient IRepository ___repository;

 protected transient RefObject ___metaObject;

 protected transient RefFeatured ___composite;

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
  * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage; the qualified name
  * is what survives serialization.
  */
 protected transient RefPackage ___immediatePackage;

 private String __name;

 private VisibilityKind __visibility;

 private ContentType __type;

 private OccurrenceType __occurrence;

 /**
  * Leaves the MOF id and repository null, so set___MofId, set___Repository or ___copy must run
  * before equals, hashCode or any association accessor is used.
  */
 public MixedContentImpl() {
  this.___state = StateEnum.STATE_NEW;
  this.___generatorVersion = "1.1.1";
  this.___composite = null;
  this.___immediatePackage = null;
 }

 public MixedContentImpl(IRepository repository) {
  this.___state = StateEnum.STATE_NEW;
  this.___generatorVersion = "1.1.1";
  this.___composite = null;
  this.___immediatePackage = null;
  this.___repository = repository;
  // The repository issues the id that equals and hashCode depend on.
  this.___mofId = Repository.createMofId();
 }

 public String getName() {
  return this.__name;
 }

 public void setName(String newValue) {
  this.__name = newValue;
  // The state is merged through StateEnum.changeState rather than assigned, so the result depends
  // on the current state, not only on STATE_CHANGED.
  this.set___State(StateEnum.STATE_CHANGED);
 }

 public VisibilityKind getVisibility() {
  return this.__visibility;
 }

 public void setVisibility(VisibilityKind newValue) {
  this.__visibility = newValue;
  this.set___State(StateEnum.STATE_CHANGED);
 }

 public ContentType getType() {
  return this.__type;
 }

 public void setType(ContentType newValue) {
  this.__type = newValue;
  this.set___State(StateEnum.STATE_CHANGED);
 }

 public OccurrenceType getOccurrence() {
  return this.__occurrence;
 }

 public void setOccurrence(OccurrenceType newValue) {
  this.__occurrence = newValue;
  this.set___State(StateEnum.STATE_CHANGED);
 }

 public Collection getClientDependency() {
  // This object is the first end of the DependencyClient association, so a query on that end
  // returns the linked dependencies as a live collection from the repository.
  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
 }

 public Collection getConstraint() {
  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
 }

 public Collection getImporter() {
  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
 }

 public Namespace getNamespace() {
  // Ownership is single-valued: only the first entry is used, and a null or empty result yields
  // null.
  List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
  Object o = null;
  if(list != null && list.size() > 0) {
   o = list.iterator().next();
  }
  return (Namespace)o;
 }

 public void setNamespace(Namespace newValue) {
  // Setting links this object as the first end; this class does not remove an existing ownership
  // link first.
  this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
 }

 public Collection getElementType() {
  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.XML.ElementTypeContent",this);
 }

 public Collection getOwnedElementType() {
  // Unlike the element-type query above, this object is the second end of
  // ContentElementTypeReference.
  return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.XML.ContentElementTypeReference",this);
 }

 public Text getText() {
  // This object sits on the second end of MixedContentText, so the text is looked up from that
  // side, and null is returned when no link exists.
  List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.XML.MixedContentText",this);
  Object o = null;
  if(list != null && list.size() > 0) {
   o = list.iterator().next();
  }
  return (Text)o;
 }

 public void setText(Text newValue) {
  // The argument order is reversed against setNamespace: the text is the first end and this object
  // the second.
  this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.XML.MixedContentText",newValue,this);
 }

 /**
  * Sets the four attributes directly, so the new object stays STATE_NEW instead of being marked
  * changed.
  */
 public MixedContentImpl(IRepository repository,String name,VisibilityKind visibility,ContentType type,OccurrenceType occurrence) {
  this.___state = StateEnum.STATE_NEW;
  this.___generatorVersion = "1.1.1";
  this.___composite = null;
  this.___immediatePackage = null;
  this.___repository = repository;
  this.___mofId = Repository.createMofId();
  this.__name = name;
  this.__visibility = visibility;
  this.__type = type;
  this.__occurrence = occurrence;
 }

 /**
  * Reads each attribute through refGetValue, cuts any value longer than 20 characters to its first
  * 20 plus "...", and prints null as 'null'; a 25-character name, for example, shows as its first
  * 20 characters followed by "...".
  */
 public String toString() {
  int maxValueLen = 20;
  String str = this.___qualifiedName+"::"+this.___mofId+"(";
  Object atrV = this.refGetValue("name");
  String atrValue;
  if(atrV == null) {
   atrValue = null;
  }
  else {
   atrValue = atrV.toString();
  }
  if(atrValue != null && atrValue.length() > 20) {
   atrValue = atrValue.substring(0,20)+"...";
  }
  str = str+"name='"+atrValue+"'";
  str = str+',';
  atrV = this.refGetValue("visibility");
  if(atrV == null) {
   atrValue = null;
  }
  else {
   atrValue = atrV.toString();
  }
  if(atrValue != null && atrValue.length() > 20) {
   atrValue = atrValue.substring(0,20)+"...";
  }
  str = str+"visibility='"+atrValue+"'";
  str = str+',';
  atrV = this.refGetValue("type");
  if(atrV == null) {
   atrValue = null;
  }
  else {
   atrValue = atrV.toString();
  }
  if(atrValue != null && atrValue.length() > 20) {
   atrValue = atrValue.substring(0,20)+"...";
  }
  str = str+"type='"+atrValue+"'";
  str = str+',';
  atrV = this.refGetValue("occurrence");
  if(atrV == null) {
   atrValue = null;
  }
  else {
   atrValue = atrV.toString();
  }
  if(atrValue != null && atrValue.length() > 20) {
   atrValue = atrValue.substring(0,20)+"...";
  }
  str = str+"occurrence='"+atrValue+"'";
  str = str+',';
  str = str+")";
  return str;
 }

 public RefObject refMetaObject() {
  return this.___repository.selectM2ByName("org.omg.cwm.resource.XML.MixedContent",false);
 }

 public RefPackage refImmediatePackage() {
  if(this.___immediatePackage != null) {
   // A cached root package counts as no enclosing package; the cache is left as it is and null is
   // returned.
   if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)
 this.___immediatePackage).get___QualifiedName())) {
    return null;
   }
  }
  else
  if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
   // Resolves the package by qualified name under the M1 top-level package and caches it, so later
   // calls skip the lookup.
   this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
  }
  return this.___immediatePackage;
 }

 public RefPackage refOutermostPackage() {
  RefPackage rp = this.refImmediatePackage();
  // With no enclosing package, or only the root, the repository's M1 top-level package is
  // outermost.
  if (rp == null) {
   return this.___repository.getTopLevelPackageM1();
  }
  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)
 rp).get___QualifiedName())) {
   return this.___repository.getTopLevelPackageM1();
  }
  // Climbs through the package's own outermost package; when that returns null, the immediate
  // package is kept as the answer.
  if (rp != null && !rp.equals(this)) {
   RefPackage rp_ = rp.refOutermostPackage();
   if (rp_ != null) {
    rp = rp_;
   }
  }
  return rp;
 }

 public String refMofId() {
  return this.___mofId;
 }

 public Collection refVerifyConstraints(boolean deepVerify) {
  // Constraint checks are delegated to a fresh Verifyer; deepVerify is passed on unchanged.
  Verifyer v = Verifyer.createVerifyer();
  return v.refVerifyConstraints(this,deepVerify);
 }

 public IRepository get___Repository() {
  return this.___repository;
 }

 public void set___Repository(IRepository repository) {
  this.___repository = repository;
 }

 /**
  * Matches any RefBaseObject with the same MOF id, or a String equal to that id; any other
  * argument compares against null and gives false.
  */
 public boolean equals(Object other) {
  String otherMofId = null;
  if(other instanceof RefBaseObject) {
   otherMofId = ((RefBaseObject)other).refMofId();
  }
  else
  if(other instanceof String) {
   otherMofId = (String)other;
  }
  return this.___mofId.equals(otherMofId);
 }

 public int hashCode() {
  return this.___mofId.hashCode();
 }

 public boolean is___Changed() {
  return this.___state == StateEnum.STATE_CHANGED;
 }

 public boolean is___New() {
  return this.___state == StateEnum.STATE_NEW;
 }

 public StateEnum get___State() {
  return this.___state;
 }

 public void set___State(StateEnum state) {
  this.___state = StateEnum.changeState(this.___state,state);
 }

 public String get___GeneratorVersion() {
  // Returns the literal, not the ___generatorVersion field, although both hold the same value.
  return "1.1.1";
 }

 public void set___CreatedAt(String createdAt) {
  this.___createdAt = createdAt;
 }

 public String get___CreatedAt() {
  return this.___createdAt;
 }

 public void set___CreatedBy(String createdBy) {
  this.___createdBy = createdBy;
 }

 public String get___CreatedBy() {
  return this.___createdBy;
 }

 public void set___LastChangedAt(String lastChangedAt) {
  this.___lastChangedAt = lastChangedAt;
 }

 public String get___LastChangedAt() {
  return this.___lastChangedAt;
 }

 public void set___LastChangedBy(String lastChangedBy) {
  this.___lastChangedBy = lastChangedBy;
 }

 public String get___LastChangedBy() {
  return this.___lastChangedBy;
 }

 public void set___Release(String release) {
  this.___release = release;
 }

 public String get___Release() {
  return this.___release;
 }

 public void set___Deprecated(int deprecated) {
  this.___deprecated = deprecated;
 }

 public int get___Deprecated() {
  return this.___deprecated;
 }

 public void set___ImmediateComposite(RefFeatured feature) {
  this.___composite = feature;
 }

 /**
  * Takes the identity, repository, package data and audit fields from o, clears the composite, and
  * copies the four attributes only when o is a MixedContent. The state and instantiator of this
  * object are not touched.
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
  if(o instanceof MixedContent) {
   this.__name = ((MixedContent)o).getName();
   this.__visibility = ((MixedContent)o).getVisibility();
   this.__type = ((MixedContent)o).getType();
   this.__occurrence = ((MixedContent)o).getOccurrence();
  }
 }

 public String get___MofId() {
  return this.___mofId;
 }

 public void set___MofId(String mofId) {
  this.___mofId = mofId;
 }

 public String get___QualifiedName() {
  return this.___qualifiedName;
 }

 public String get___QualifiedNameImmediatePackage() {
  return this.___qualifiedNameImmediatePackage;
 }

 public RefPackage get___ImmediatePackage() {
  return this.___immediatePackage;
 }

 public void set___QualifiedName(String qualifiedName) {
  this.___qualifiedName = qualifiedName;
 }

 public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
  this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
 }

 public void set___ImmediatePackage(RefPackage immediatePackage) {
  // The M1 root package is stored as null, the same way refImmediatePackage reports it.
  if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
   this.___immediatePackage = null;
  }
  else {
   this.___immediatePackage = immediatePackage;
  }
 }

 /**
  * Walks the instantiator chain upward and inserts each parent at the front, so the topmost comes
  * first. With this → A → B, A is added and then B goes in at index 0, giving [B, A].
  */
 public List get___ListOfInstantiators() {
  ArrayList list = new ArrayList(1);
  for(IMMRObject parent = this.get___Instantiator();parent != null;parent = parent.get___Instantiator()) {
   if(list.size() == 0) {
    list.add(parent);
   }
   else {
    list.add(0,parent);
   }
  }
  return list;
 }

 public IMMRObject get___Instantiator() {
  return this.___instantiator;
 }

 public void set___Instantiator(IMMRObject instantiator) {
  this.___instantiator = instantiator;
 }

 public boolean throwsConstraintViolations() {
  return true;
 }

 public void refSetValue(RefObject feature,Object value) {
  // Features that are not ModelElements are ignored silently instead of raising an error.
  if(feature != null && feature instanceof ModelElement) {
   this.refSetValue(((ModelElement)feature).getName(),value);
  }
 }

 /**
  * Dispatches on the exact feature name. A value of the wrong type throws ClassCastException, a
  * null name throws InvalidNameException, and an unknown name throws InvalidCallException.
  */
 public void refSetValue(String featureName,Object value) {
  if(featureName == null) {
   throw new InvalidNameException(featureName);
  }
  if(featureName.compareTo("name") == 0) {
   this.__name = (String)value;
   this.set___State(StateEnum.STATE_CHANGED);
  }
  else
  if(featureName.compareTo("visibility") == 0) {
   this.__visibility = (VisibilityKind)value;
   this.set___State(StateEnum.STATE_CHANGED);
  }
  else
  if(featureName.compareTo("type") == 0) {
   this.__type = (ContentType)value;
   this.set___State(StateEnum.STATE_CHANGED);
  }
  else
  if(featureName.compareTo("occurrence") == 0) {
   this.__occurrence = (OccurrenceType)value;
   this.set___State(StateEnum.STATE_CHANGED);
  }
  else
  if(featureName.compareTo("clientDependency") == 0) {
   // For multi-valued features a collection adds its members to the live association list, a
   // single object is added itself. These branches do not mark the object changed.
   addToLinks(this.getClientDependency(),value);
  }
  else
  if(featureName.compareTo("constraint") == 0) {
   addToLinks(this.getConstraint(),value);
  }
  else
  if(featureName.compareTo("importer") == 0) {
   addToLinks(this.getImporter(),value);
  }
  else
  if(featureName.compareTo("namespace") == 0) {
   // Single-valued associations go through their typed setters instead of the collection merge.
   this.setNamespace((Namespace)value);
  }
  else
  if(featureName.compareTo("elementType") == 0) {
   addToLinks(this.getElementType(),value);
  }
  else
  if(featureName.compareTo("ownedElementType") == 0) {
   addToLinks(this.getOwnedElementType(),value);
  }
  else
  if(featureName.compareTo("text") == 0) {
   this.setText((Text)value);
  }
  else {
   throw new InvalidCallException(featureName,null,"refSetValue()");
  }
 }

 /**
  * A Collection value is merged into links one level deep; any other value, including null, is
  * added as a single element.
  */
 private static void addToLinks(Collection links,Object value) {
  if(value instanceof Collection) links.addAll((Collection)value);
  else links.add(value);
 }

 public Object refGetValue(RefObject feature) {
  // A feature that is not a ModelElement yields null, while refGetValue(String) throws for unknown
  // names.
  if(feature instanceof ModelElement) {
   return this.refGetValue(((ModelElement)feature).getName());
  }
  return null;
 }

 public Object refGetValue(String featureName) {
  if(featureName == null) {
   throw new InvalidNameException(featureName);
  }
  if(featureName.compareTo("name") == 0) {
   return this.__name;
  }
  if(featureName.compareTo("visibility") == 0) {
   return this.__visibility;
  }
  if(featureName.compareTo("type") == 0) {
   return this.__type;
  }
  if(featureName.compareTo("occurrence") == 0) {
   return this.__occurrence;
  }
  if(featureName.compareTo("clientDependency") == 0) {
   return this.getClientDependency();
  }
  if(featureName.compareTo("constraint") == 0) {
   return this.getConstraint();
  }
  if(featureName.compareTo("importer") == 0) {
   return this.getImporter();
  }
  if(featureName.compareTo("namespace") == 0) {
   return this.getNamespace();
  }
  if(featureName.compareTo("elementType") == 0) {
   return this.getElementType();
  }
  if(featureName.compareTo("ownedElementType") == 0) {
   return this.getOwnedElementType();
  }
  if(featureName.compareTo("text") == 0) {
   return this.getText();
  }
  throw new InvalidCallException(featureName,null,"refGetValue");
 }

 public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
  return null;
 }

 public Object refInvokeOperation(String requestedOperation,List args) throws RefException {
  return null;
 }

 /**
  * First compares this object's stored qualified name with the encoded form of objType's name.
  * Only when that fails and considerSubtypes is set does it check the metaobject's supertypes by
  * their plain qualified names, stopping at the first match. An objType that is not a MofClass
  * throws ClassCastException.
  */
 public boolean refIsInstanceOf(RefObject objType,boolean considerSubtypes) {
  boolean flag = false;
  MofClass mc = (MofClass)objType;
  flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
  if((flag == false) && (considerSubtypes == true)) {
   MofClass mo = (MofClass)this.refMetaObject();
   Iterator i = mo.allSupertypes().iterator();
   MofClass mcs;
   // The update clause runs after the body has assigned mcs, so each supertype is tested right
   // after it is read.
   for(;i.hasNext() == true && flag == false;flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName()) == true) {
    mcs = (MofClass)i.next();
   }
  }
  return flag;
 }

 public RefClass refClass() {
  RefPackage p = this.refImmediatePackage();
  // The simple class name is whatever follows the last '.'; for "a.b.MixedContent" that is
  // "MixedContent", and a name with no dot is used whole because lastIndexOf returns -1.
  int n = this.___qualifiedName.lastIndexOf('.');
  String name = this.___qualifiedName.substring(n + 1);
  return p.refClass(name);
 }

 public RefFeatured refImmediateComposite() {
  return this.___composite;
 }

 public RefFeatured refOutermostComposite() {
  return this;
 }

 public AssociationsContainer get___AssociationsContainer() {
  return null;
 }

 /**
  * Clears the composite, drops every repository link that involves this object, and only then
  * removes the instance from its class proxy.
  */
 public void refDelete() {
  this.___composite = null;
  List list = new LinkedList();
  Collection c = null;
  Iterator i = null;
  RefObject ro = null;
  list.add(this);
  i = list.iterator();
  while(i.hasNext()) {
   ro = (RefObject)i.next();
   if(ro != null) {
    if(!ro.equals(this)) {
     ro.refDelete();
    }
    // Removing links before deleteInstance keeps the association queries from returning an object
    // whose class no longer holds it.
    this.___repository.removeAllLinksM1(ro);
   }
  }
  RefClass rcl = this.refClass();
  ((IRefClass)rcl).deleteInstance(this);
 }

 /**
  * Converts a missing class into NoClassDefFoundError so that the static ___location initializer
  * can call this without handling a checked exception.
  */
 static Class class$(String className) {
  try {
   return Class.forName(className);
  }
  catch(ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}

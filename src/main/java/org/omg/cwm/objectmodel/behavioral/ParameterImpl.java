/*
 * Implements a CWM behavioral Parameter as a repository object that keeps four attributes (name,
 * visibility, defaultValue, kind) in its own fields. Its links to namespace, behavioral feature,
 * event, type, dependencies, constraints and importers live in the repository's associations
 * container and are found by association name. Typed setters and the reflective
 * refSetValue/refGetValue both dispatch by feature name to the same fields and link operations,
 * and each attribute write moves the lifecycle state toward CHANGED. Identity is the MOF id, which
 * drives equals and hashCode. The enclosing package is resolved lazily from a stored qualified
 * name, and refDelete removes the owned default value, all links and finally the instance from its
 * class.
 */
package org.omg.cwm.objectmodel.behavioral;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ParameterImpl implements Serializable, IMMRObject, Parameter {
	
	/**
	 * Fixed serialization id; the transient fields (state, repository, meta object, composite,
	 * instantiator, immediate package) come back null after deserialization and must be restored,
	 * for example through set___Repository.
	 */
	static final long serialVersionUID = 419216713L;
	/**
	 * The logging location is keyed on the RefBaseObject class, which is loaded once through
	 * loadClass and cached in refBaseObjectClass; a missing class surfaces as NoClassDefFoundError
	 * during class initialization.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(
			ParameterImpl.refBaseObjectClass == null
				? (ParameterImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
				: ParameterImpl.refBaseObjectClass);
	/**
	 * Identity of the object: equals and hashCode dereference it, so an instance built with the
	 * no-argument constructor needs set___MofId or ___copy before being compared or hashed.
	 */
	protected String ___mofId;
	protected transient StateEnum ___state;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Owning composite; setDefaultValue sets it on the expression it adopts, and ___copy and
	 * refDelete clear it.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Dot-separated qualified name; refClass takes the part after the last dot as the class name,
	 * and refIsInstanceOf compares it with the encoded metaclass name.
	 */
	protected String ___qualifiedName;
	/**
	 * Qualified name of the enclosing package, which refImmediatePackage uses to resolve
	 * ___immediatePackage on first use.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
  private String __name;
  private VisibilityKind __visibility;
  private Expression __defaultValue = null;
  private ParameterDirectionKind __kind;

  /**
   * Leaves repository and MOF id unset; set___Repository/set___MofId or ___copy must supply them
   * before association or identity methods are used.
   */
  public ParameterImpl() {
    ___state = StateEnum.STATE_NEW;
  }

  public ParameterImpl(IRepository repository) {
    ___state = StateEnum.STATE_NEW;
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public java.lang.String getName() { 
    return __name; 
  }

  public void setName(java.lang.String  newValue) { 
    __name = newValue; 
    // set___State combines the requested state with the current one through StateEnum.changeState
    // rather than overwriting it.
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() { 
    return __visibility; 
  }

  public void setVisibility(VisibilityKind  newValue) { 
    __visibility = newValue; 
    set___State(StateEnum.STATE_CHANGED);
  }

  public Expression getDefaultValue() { 
    return __defaultValue; 
  }

  public void setDefaultValue(Expression  newValue) { 
    // Composition rule: an expression already owned by another composite is rejected with
    // CompositionViolationException; otherwise this parameter becomes its owner. A null value
    // skips both checks and just clears the attribute.
    if(newValue != null)
      if(((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this)
        throw new CompositionViolationException(newValue, null);
      else
        ((IMMRObject)newValue).set___ImmediateComposite(this);
    __defaultValue = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ParameterDirectionKind getKind() { 
    return __kind; 
  }

  public void setKind(ParameterDirectionKind  newValue) { 
    __kind = newValue; 
    set___State(StateEnum.STATE_CHANGED);
  }


  public Collection getClientDependency() {
    // Multi-valued ends are read from associations container 1 with this object on the first end;
    // refSetValue adds to the collection returned here.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }


  /** get the namespace between the parameters and the namespaces in the ElementOwnership
    *association (Core)
    */
  public Namespace getNamespace() {
    // Single-valued end: the first element of the query result is returned, or null when the list
    // is null or empty.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0) 
      o = list.iterator().next();
    return (Namespace)o;
  }

  /** set the namespace between the parameters and the namespaces in the ElementOwnership
    *association (Core)
    */
  public void setNamespace(Namespace newValue) {
    // The link is added with the parameter as first end, the same order getNamespace queries with
    // queryFirstEnd.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",  this, newValue);
  }


  /** get the behavioralFeature between the parameters and the behavioralFeatures in the
    *BehavioralFeatureParameter association (Behavioral)
    */
  public BehavioralFeature getBehavioralFeature() {
    // Here the parameter sits on the second end of the association, so the lookup is
    // querySecondEnd.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", this);
    Object o = null;
    if (list != null && list.size() > 0) 
      o = list.iterator().next();
    return (BehavioralFeature)o;
  }

  /** set the behavioralFeature between the parameters and the behavioralFeatures in the
    *BehavioralFeatureParameter association (Behavioral)
    */
  public void setBehavioralFeature(BehavioralFeature newValue) {
    // End order is reversed from setNamespace: the feature is the first end and the parameter the
    // second, matching querySecondEnd in getBehavioralFeature.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter",  newValue, this);
  }


  /** get the event between the parameters and the events in the EventParameter
    *association (Behavioral)
    */
  public Event getEvent() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
    Object o = null;
    if (list != null && list.size() > 0) 
      o = list.iterator().next();
    return (Event)o;
  }

  /** set the event between the parameters and the events in the EventParameter
    *association (Behavioral)
    */
  public void setEvent(Event newValue) {
    // Same end order as the BehavioralFeatureParameter link: event first, parameter second,
    // matching getEvent.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Behavioral.EventParameter",  newValue, this);
  }


  /** get the type between the parameters and the classifiers in the ParameterType
    *association (Behavioral)
    */
  public Classifier getType() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.ParameterType", this);
    Object o = null;
    if (list != null && list.size() > 0) 
      o = list.iterator().next();
    return (Classifier)o;
  }

  /** set the type between the parameters and the classifiers in the ParameterType
    *association (Behavioral)
    */
  public void setType(Classifier newValue) {
    // Parameter first, classifier second, the order getType queries with queryFirstEnd.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Behavioral.ParameterType",  this, newValue);
  }


  /**
   * Assigns the four attributes directly: the default value is not checked or adopted as a
   * composite the way setDefaultValue does it, and the state stays NEW.
   */
  public ParameterImpl(IRepository repository, java.lang.String name, VisibilityKind visibility, Expression defaultValue, ParameterDirectionKind kind) {
    ___state = StateEnum.STATE_NEW;
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __defaultValue = defaultValue;
    __kind = kind;
  }

  public String toString() {
    // Builds "qualifiedName::mofId(name='…',visibility='…',defaultValue='…',kind='…',)" from
    // refGetValue; any value longer than 20 characters is cut, so a 25-character name prints as
    // its first 20 characters plus "...", and a null value prints as null.
    final int maxValueLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV;
		String atrValue;
    atrV = refGetValue("name");
    if(atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if(atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "name='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("visibility");
    if(atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if(atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "visibility='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("defaultValue");
    if(atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if(atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "defaultValue='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("kind");
    if(atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if(atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "kind='" + atrValue + "'";
    str += ',';
    // The separator after kind is kept, so the text always ends with ",)".
    str += ")";
    return str;
  }

  public RefObject refMetaObject(){
    // The metaclass is looked up in the repository by its fixed qualified name on every call.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Parameter", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package named MOF_PACKAGE_M1_ROOT counts as no enclosing package and yields null;
    // when nothing is cached yet, the package is resolved from its stored name through the M1
    // top-level package and kept for later calls.
    if (___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
    } else if(___qualifiedNameImmediatePackage != null) {
      if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage(){
    RefPackage rp = refImmediatePackage();
    // With no enclosing package, or with the M1 root, the repository's M1 top-level package is
    // returned.
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    // Otherwise climbs through the package's own refOutermostPackage, keeping rp when that returns
    // null.
    if(rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();
      if(outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  public String refMofId(){
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify){
    // Constraint checking is handed to a new Verifyer for this object, with deepVerify passed
    // through.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    // Accepts either another repository object or a bare MOF id string; any other type, or null,
    // yields false because the id is then compared with null.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }
  public int hashCode(){
    // Based on the MOF id, like equals, so equal repository objects hash alike.
    return ___mofId.hashCode();
  }
  public boolean is___Changed(){
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New(){
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State(){
    return ___state;
  }

  public void set___State(StateEnum state){
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion(){
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
  }

  public String get___CreatedAt(){
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
  }

  public String get___CreatedBy(){
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }

  public void set___Release(String release){
    ___release = release;
  }

  public String get___Release(){
    return ___release;
  }

  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }

  public int get___Deprecated(){
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature){
    ___composite = feature;
  }

  /**
   * Takes over identity, repository, package and audit data from another object; the composite
   * link is reset to null rather than copied, and the four attributes are taken only when the
   * source is a Parameter, otherwise they keep their current values.
   */
  public void ___copy(IMMRObject o){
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
    if(o instanceof Parameter) {
      __name = ((Parameter)o).getName();
      __visibility = ((Parameter)o).getVisibility();
      __defaultValue = ((Parameter)o).getDefaultValue();
      __kind = ((Parameter)o).getKind();
    }
  }

  public String get___MofId(){
    return ___mofId;
  }

  public void set___MofId(String mofId){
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

  public void set___QualifiedName(String qualifiedName){
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage){
    // The M1 root package is stored as null, which refImmediatePackage also reports as no
    // enclosing package.
    if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  public java.util.List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
    // from the outermost instantiator down to the direct one: with direct instantiator A whose
    // instantiator is B, the result is [B, A]. An object with no instantiator gives an empty list.
    java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent = get___Instantiator();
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

  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations(){
    return true;
  }

  public void refSetValue(RefObject feature, Object value){
    // A feature that is not a ModelElement is ignored; otherwise dispatch is by the feature's
    // name.
    if(feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value) {
    // Null names are rejected and unknown names raise InvalidCallException. Attribute names write
    // the field and mark the state changed; setting defaultValue here does not apply the composite
    // check that setDefaultValue performs.
    if ( featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if(featureName.compareTo("name") == 0) {
      __name = (java.lang.String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("defaultValue") == 0) {
      __defaultValue = (Expression)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("kind") == 0) {
      __kind = (ParameterDirectionKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("clientDependency") == 0) {
      // Multi-valued features add to the collection returned by the getter instead of replacing
      // it, while single-valued link features go through the typed setters.
      ___addValues(getClientDependency(), value);
    } else if(featureName.compareTo("constraint") == 0) {
      ___addValues(getConstraint(), value);
    } else if(featureName.compareTo("importer") == 0) {
      ___addValues(getImporter(), value);
    } else if(featureName.compareTo("namespace") == 0) {
      setNamespace((Namespace)value);
    } else if(featureName.compareTo("behavioralFeature") == 0) {
      setBehavioralFeature((BehavioralFeature)value);
    } else if(featureName.compareTo("event") == 0) {
      setEvent((Event)value);
    } else if(featureName.compareTo("type") == 0) {
      setType((Classifier)value);
    } else {
      throw new InvalidCallException(featureName,null,"refSetValue()");
    }
  }

  /**
   * Adds the elements of a collection one by one, or a single object as is.
   */
  private static void ___addValues(Collection target, Object value) {
    // A Collection value is merged element by element, so passing a list of dependencies adds each
    // dependency rather than the list itself.
    if(value instanceof Collection) {
      target.addAll((Collection)value);
    } else {
      target.add(value);
    }
  }

  public Object refGetValue(RefObject feature) {
    // Features that are not ModelElements, including null, yield null instead of an exception.
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName) {
    // Accepts the same names as refSetValue: attributes come from fields, link features from the
    // association queries.
    if ( featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if(featureName.compareTo("name") == 0) {
      return __name;
    } else if(featureName.compareTo("visibility") == 0) {
      return __visibility;
    } else if(featureName.compareTo("defaultValue") == 0) {
      return __defaultValue;
    } else if(featureName.compareTo("kind") == 0) {
      return __kind;
    } else if(featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    } else if(featureName.compareTo("constraint") == 0) {
      return getConstraint();
    } else if(featureName.compareTo("importer") == 0) {
      return getImporter();
    } else if(featureName.compareTo("namespace") == 0) {
      return getNamespace();
    } else if(featureName.compareTo("behavioralFeature") == 0) {
      return getBehavioralFeature();
    } else if(featureName.compareTo("event") == 0) {
      return getEvent();
    } else if(featureName.compareTo("type") == 0) {
      return getType();
    } else {
      throw new InvalidCallException(featureName,null,"refGetValue");
    }
  }

  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
	return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
	return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // First compares this object's qualified name with the encoded name of the requested
    // metaclass; only when that fails and subtypes are considered does it scan the supertypes of
    // this object's metaclass, comparing unencoded qualified names and stopping at the first
    // match.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass) refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      while(i.hasNext() && !flag) {
        MofClass mcs = (MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The class name is the text after the last dot, e.g. "a.b.Parameter" gives "Parameter"; a
    // name without a dot is used whole since lastIndexOf returns -1. The package from
    // refImmediatePackage must be non-null here.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public RefFeatured refOutermostComposite() {
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    // Deletion order: drop the composite, detach the owned default-value expression, delete that
    // expression and remove its links, then remove this object's own links and finally the
    // instance from its class.
    ___composite = null;
    List list = new java.util.LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    ro = (RefObject) refGetValue("defaultValue");
    if(ro != null) {
      list.add(ro);
      }
    // Clearing the attribute through refSetValue also marks this object changed before the owned
    // expression is deleted.
    refSetValue("defaultValue", null);
    list.add(this);
    for (i = list.iterator(); i.hasNext(); ) {
      ro = (RefObject)i.next();
      if( ro != null) {
        // The parameter itself is in the list only so that its links get removed; calling
        // refDelete on it again would recurse.
        if(!ro.equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // The instance is removed from its class last, through refClass, which needs the qualified
    // name and immediate package still in place.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  static Class refBaseObjectClass;
  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
   * static initializer of ___location needs no checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

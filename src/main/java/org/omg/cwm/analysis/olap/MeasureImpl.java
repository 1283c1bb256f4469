/*
 * Holds one measure as a repository object: eight attribute values live in fields, and its other
 * relationships live in association container 1 of the repository and are queried by association
 * name. Typed setters and the name-keyed refSetValue both write the fields and mark the lifecycle
 * state as changed; refGetValue and toString read the same values back by feature name.
 * Multiplicity and initial value are owned parts: their typed setters refuse a part that another
 * object already owns and record this object as its owner. Identity is the MOF id, which drives
 * equals and hashCode. Package, class and meta object are looked up from the repository by
 * qualified name, so a repository must be set before those calls.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.m1layer.IMMRObject;

/**
 * Each instance is identified by its MOF id rather than by object identity, and it carries audit
 * fields (created and changed by and at, release) that only ___copy and the matching setters
 * touch.
 */
public class MeasureImpl implements  java.io.Serializable,IMMRObject,Measure{

  static final long serialVersionUID = -145996674L;
  /**
   * Resolves the RefBaseObject class on first use and stores it in refBaseObjectClass. That field
   * has no initializer, so its later declaration does not overwrite the value stored here during
   * static initialization.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((MeasureImpl.refBaseObjectClass == null) ? (MeasureImpl.refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject")) : MeasureImpl.refBaseObjectClass));
  protected java.lang.String ___mofId = null;
  /**
   * Starts as STATE_NEW and moves only through set___State. Because it is transient and the class
   * is Serializable, a deserialized instance has null here, since field initializers do not run on
   * deserialization.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * Transient, so it is null after deserialization until set___Repository is called. Every
   * association query, lookup and delete dereferences it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository = null;
  protected transient javax.jmi.reflect.RefObject ___metaObject = null;
  /**
   * Set by the owner when this object is stored as a composite part. refImmediateComposite returns
   * it, while refDelete and ___copy reset it to null.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  /**
   * The next link in the chain that get___ListOfInstantiators walks upward.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator = null;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;

  protected java.lang.String ___qualifiedName;
  /**
   * This name survives serialization, unlike the transient package handle below.
   * refImmediatePackage uses it to resolve the package again on demand.
   */
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Leaves the MOF id and repository null until set___MofId and set___Repository, or ___copy, fill
   * them; equals and hashCode read the MOF id.
   */
  public MeasureImpl (){
  }

  /**
   * Mints a fresh MOF id, so two objects built this way never compare equal.
   */
  public MeasureImpl (com.sap.ip.mmr.IRepository repository){
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  private java.lang.String __name;

  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

  private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;

  private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;

  private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;

  private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;

  private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;

  private org.omg.cwm.objectmodel.core.Expression __initialValue;

  public java.lang.String getName (){
    
    return  __name;
  }

  /**
   * Each typed attribute setter follows this pattern: assign the field, then ask set___State for
   * STATE_CHANGED.
   */
  public void setName (java.lang.String newValue){
    
    __name = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility (){
    
    return  __visibility;
  }

  public void setVisibility (org.omg.cwm.objectmodel.core.VisibilityKind newValue){
    
    __visibility = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope (){
    
    return  __ownerScope;
  }

  public void setOwnerScope (org.omg.cwm.objectmodel.core.ScopeKind newValue){
    
    __ownerScope = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability (){
    
    return  __changeability;
  }

  public void setChangeability (org.omg.cwm.objectmodel.core.ChangeableKind newValue){
    
    __changeability = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity (){
    
    return  __multiplicity;
  }

  /**
   * Multiplicity is an owned part. Setting a value owned by measure A on measure B throws
   * CompositionViolationException; setting it again on A passes, because its composite is this
   * object. A null value skips the ownership step and only clears the field.
   */
  public void setMultiplicity (org.omg.cwm.objectmodel.core.Multiplicity newValue){
    if (newValue != null) {
      if ((((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null) && (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != (javax.jmi.reflect.RefObject)this))  {
        throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
      }
      ((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
    }

    __multiplicity = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.OrderingKind getOrdering (){
    
    return  __ordering;
  }

  public void setOrdering (org.omg.cwm.objectmodel.core.OrderingKind newValue){
    
    __ordering = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope (){
    
    return  __targetScope;
  }

  public void setTargetScope (org.omg.cwm.objectmodel.core.ScopeKind newValue){
    
    __targetScope = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  public org.omg.cwm.objectmodel.core.Expression getInitialValue (){
    
    return  __initialValue;
  }

  /**
   * Same ownership rule as setMultiplicity, applied to the initial-value expression.
   */
  public void setInitialValue (org.omg.cwm.objectmodel.core.Expression newValue){
    if (newValue != null) {
      if ((((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null) && (((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != (javax.jmi.reflect.RefObject)this))  {
        throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
      }
      ((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
    }

    __initialValue = newValue;

    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

  }

  /**
   * Returns whatever the association container yields for this object at the first end; each call
   * runs a fresh query.
   */
  public java.util.Collection getClientDependency (){
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
  }

  public java.util.Collection getConstraint (){
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
  }

  public java.util.Collection getImporter (){
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
  }

  /**
   * The association query returns a list, and only its first element is used. An empty or null
   * list gives null.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace (){
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
    java.lang.Object o = null;
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return  (org.omg.cwm.objectmodel.core.Namespace)o;
  }

  /**
   * Only adds a link in the association container. The object's own state is not marked changed,
   * and an existing namespace link is not removed here.
   */
  public void setNamespace (org.omg.cwm.objectmodel.core.Namespace newValue){
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
  }

  /**
   * In this association the measure is the second end, so it is queried with querySecondEnd.
   */
  public org.omg.cwm.objectmodel.core.Classifier getOwner (){
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
    java.lang.Object o = null;
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return  (org.omg.cwm.objectmodel.core.Classifier)o;
  }

  /**
   * The classifier goes first and this object second, matching the ends used by getOwner.
   */
  public void setOwner (org.omg.cwm.objectmodel.core.Classifier newValue){
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature",newValue,this);
  }

  public org.omg.cwm.objectmodel.core.Classifier getType (){
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this);
    java.lang.Object o = null;
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return  (org.omg.cwm.objectmodel.core.Classifier)o;
  }

  public void setType (org.omg.cwm.objectmodel.core.Classifier newValue){
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this,newValue);
  }

  /**
   * Fields are assigned directly. The state stays STATE_NEW, and the multiplicity and initial
   * value are not registered as owned parts the way the typed setters register them.
   */
  public MeasureImpl (com.sap.ip.mmr.IRepository repository,java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,org.omg.cwm.objectmodel.core.ScopeKind ownerScope,org.omg.cwm.objectmodel.core.ChangeableKind changeability,org.omg.cwm.objectmodel.core.Multiplicity multiplicity,org.omg.cwm.objectmodel.core.OrderingKind ordering,org.omg.cwm.objectmodel.core.ScopeKind targetScope,org.omg.cwm.objectmodel.core.Expression initialValue){
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __ownerScope = ownerScope;
    __changeability = changeability;
    __multiplicity = multiplicity;
    __ordering = ordering;
    __targetScope = targetScope;
    __initialValue = initialValue;
  }

  /**
   * Reads each attribute through refGetValue and clips long values. A 25-character name prints as
   * its first 20 characters plus "...", and a null value prints as 'null'. The prefix uses the
   * qualified name and MOF id, either of which may be null.
   */
  public java.lang.String toString (){
    int maxValueLen = 20;
    java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV = null;
    java.lang.String atrValue = null;
    atrV = refGetValue("name");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "name='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("visibility");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "visibility='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("ownerScope");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "ownerScope='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("changeability");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "changeability='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("multiplicity");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "multiplicity='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("ordering");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "ordering='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("targetScope");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "targetScope='" + atrValue + "'";
    str = (str + ',');
    atrV = refGetValue("initialValue");
    if (atrV == null)  {
      atrValue = null;
    }
    else  {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen))  {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "initialValue='" + atrValue + "'";
    str = (str + ")");
    return  str;
  }

  /**
   * Looks the meta object up in the repository by its fixed qualified name on every call; nothing
   * is cached.
   */
  public javax.jmi.reflect.RefObject refMetaObject (){
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Measure",false);
  }

  /**
   * The package is resolved lazily. A cached root package reports as null. With no cached package,
   * a non-root stored name is resolved through the M1 top-level package and cached. With no name,
   * or the root name, the result is null.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage (){
    if (___immediatePackage != null) {
      // Compares the cached package's qualified name with the root marker.
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return  null;
      }
    } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return  ___immediatePackage;
  }

  /**
   * With no enclosing package, or when the package is the M1 root, the repository's M1 top-level
   * package is returned. Otherwise the answer is the outermost package of the immediate
   * package, falling back to the immediate package when that returns null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage (){
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    javax.jmi.reflect.RefPackage rp_ = null;
    if ((rp != null) && (! rp.equals((java.lang.Object)this)))  {
      rp_ = rp.refOutermostPackage();
      if (rp_ != null)  {
        rp = rp_;
      }
    }
    return  rp;
  }

  public java.lang.String refMofId (){
    return  ___mofId;
  }

  /**
   * Builds a new verifier per call and passes this object and the deep flag to it.
   */
  public java.util.Collection refVerifyConstraints (boolean deepVerify){
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return  v.refVerifyConstraints (this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository (){
    
    return  ___repository;
  }

  public void set___Repository (com.sap.ip.mmr.IRepository repository){
    
    ___repository = repository;

  }

  /**
   * Accepts either another repository object or a bare MOF id string. For example,
   * equals(m.refMofId()) is true for m itself. Anything else gives a null id, which never matches.
   */
  public boolean equals (java.lang.Object other){
    java.lang.String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject)  {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }  else if (other instanceof java.lang.String)  {
      otherMofId = (java.lang.String)other;
    }
    return  ___mofId.equals(otherMofId);
  }

  /**
   * Uses the same MOF id as equals, so equal objects share a hash.
   */
  public int hashCode (){
    return  ___mofId.hashCode();
  }

  public boolean is___Changed (){
    return  ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New (){
    return  ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State (){
    
    return  ___state;
  }

  /**
   * The stored state comes from changeState applied to the current and requested states, rather
   * than from the requested state alone.
   */
  public void set___State (com.sap.ip.mmr.StateEnum state){
    
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);

  }

  public java.lang.String get___GeneratorVersion (){
    
    return  ___generatorVersion;
  }

  public void set___CreatedAt (java.lang.String createdAt){
    
    ___createdAt = createdAt;

  }

  public java.lang.String get___CreatedAt (){
    
    return  ___createdAt;
  }

  public void set___CreatedBy (java.lang.String createdBy){
    
    ___createdBy = createdBy;

  }

  public java.lang.String get___CreatedBy (){
    
    return  ___createdBy;
  }

  public void set___LastChangedAt (java.lang.String lastChangedAt){
    
    ___lastChangedAt = lastChangedAt;

  }

  public java.lang.String get___LastChangedAt (){
    
    return  ___lastChangedAt;
  }

  public void set___LastChangedBy (java.lang.String lastChangedBy){
    
    ___lastChangedBy = lastChangedBy;

  }

  public java.lang.String get___LastChangedBy (){
    
    return  ___lastChangedBy;
  }

  public void set___Release (java.lang.String release){
    
    ___release = release;

  }

  public java.lang.String get___Release (){
    
    return  ___release;
  }

  public void set___Deprecated (int deprecated){
    
    ___deprecated = deprecated;

  }

  public int get___Deprecated (){
    
    return  ___deprecated;
  }

  /**
   * Records the owner; this is called on a part by the owner's typed setters.
   */
  public void set___ImmediateComposite (javax.jmi.reflect.RefFeatured feature){
    ___composite = feature;
  }

  /**
   * Copies identity, repository, package information and audit fields from o. Lifecycle state and
   * instantiator are left untouched.
   */
  public void ___copy (com.sap.ip.mmr.m1layer.IMMRObject o){
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The copy starts out owned by nothing, even if o had an owner.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    // Attribute values are copied only from another measure; any other object type leaves this
    // object's attribute fields unchanged. Owned parts are shared by reference, not duplicated.
    if (o instanceof org.omg.cwm.analysis.olap.Measure) {
      __name = ((org.omg.cwm.analysis.olap.Measure) o).getName();
      __visibility = ((org.omg.cwm.analysis.olap.Measure) o).getVisibility();
      __ownerScope = ((org.omg.cwm.analysis.olap.Measure) o).getOwnerScope();
      __changeability = ((org.omg.cwm.analysis.olap.Measure) o).getChangeability();
      __multiplicity = ((org.omg.cwm.analysis.olap.Measure) o).getMultiplicity();
      __ordering = ((org.omg.cwm.analysis.olap.Measure) o).getOrdering();
      __targetScope = ((org.omg.cwm.analysis.olap.Measure) o).getTargetScope();
      __initialValue = ((org.omg.cwm.analysis.olap.Measure) o).getInitialValue();
    }
  }

  public java.lang.String get___MofId (){
    
    return  ___mofId;
  }

  public void set___MofId (java.lang.String mofId){
    
    ___mofId = mofId;

  }

  public java.lang.String get___QualifiedName (){
    
    return  ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage (){
    
    return  ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage (){
    
    return  ___immediatePackage;
  }

  public void set___QualifiedName (java.lang.String qualifiedName){
    
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage (java.lang.String qualifiedNameImmediatePackage){
    
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Storing null for the root package keeps refImmediatePackage reporting no enclosing package.
   */
  public void set___ImmediatePackage (javax.jmi.reflect.RefPackage immediatePackage){
    if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks instantiators upward and prepends each one, so the list runs outermost first. If B
   * instantiated this object and A instantiated B, the loop adds B to get [B], then A at index 0
   * to get [A, B], then stops at null.
   */
  public java.util.List get___ListOfInstantiators (){
    com.sap.ip.mmr.m1layer.IMMRObject parent = null;
    java.util.List list = new java.util.ArrayList(1);
    parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return  list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator (){
    
    return  ___instantiator;
  }

  public void set___Instantiator (com.sap.ip.mmr.m1layer.IMMRObject instantiator){
    
    ___instantiator = instantiator;

  }

  /**
   * Always reports true.
   */
  public boolean throwsConstraintViolations (){
    return  true;
  }

  /**
   * A feature that is not a ModelElement is ignored. Otherwise the call is routed by the feature's
   * name.
   */
  public void refSetValue (javax.jmi.reflect.RefObject feature,java.lang.Object value){
    if (feature != null && feature instanceof javax.jmi.model.ModelElement){
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
    } 
  }

  /**
   * Dispatches on the exact feature name. A null name throws InvalidNameException, an unknown name
   * throws InvalidCallException, and a value of the wrong type fails at its cast with
   * ClassCastException.
   */
  public void refSetValue (java.lang.String featureName,java.lang.Object value){
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      __name = (java.lang.String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("ownerScope") == 0) {
      __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("changeability") == 0) {
      __changeability = (org.omg.cwm.objectmodel.core.ChangeableKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("multiplicity") == 0) {
      // Assigns the field directly rather than calling setMultiplicity, so no ownership check or
      // registration happens on this path. The same holds for initialValue below.
      __multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("ordering") == 0) {
      __ordering = (org.omg.cwm.objectmodel.core.OrderingKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("targetScope") == 0) {
      __targetScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("initialValue") == 0) {
      __initialValue = (org.omg.cwm.objectmodel.core.Expression)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      // A collection adds its members, a single object is added itself.
      addToLinks(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      // Association features are delegated to the typed setters, which add links and do not change
      // the object's state.
      setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
    }
    else if (featureName.compareTo("owner") == 0) {
      setOwner((org.omg.cwm.objectmodel.core.Classifier)value);
    }
    else if (featureName.compareTo("type") == 0) {
      setType((org.omg.cwm.objectmodel.core.Classifier)value);
    }
    else  {
      throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()"); 
    }

  }

  /**
   * Adds into the collection that the association getter just returned.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * Returns null for a feature that is not a ModelElement, instead of throwing.
   */
  public java.lang.Object refGetValue (javax.jmi.reflect.RefObject feature){
    if (feature instanceof javax.jmi.model.ModelElement){
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    } 
     return  null;
  }

  /**
   * Mirrors refSetValue: attribute names return fields, and association names run a fresh
   * repository query. Null and unknown names throw the same two exception types.
   */
  public java.lang.Object refGetValue (java.lang.String featureName){
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      return (java.lang.Object) __name;
    }
    else if (featureName.compareTo("visibility") == 0) {
      return (java.lang.Object) __visibility;
    }
    else if (featureName.compareTo("ownerScope") == 0) {
      return (java.lang.Object) __ownerScope;
    }
    else if (featureName.compareTo("changeability") == 0) {
      return (java.lang.Object) __changeability;
    }
    else if (featureName.compareTo("multiplicity") == 0) {
      return (java.lang.Object) __multiplicity;
    }
    else if (featureName.compareTo("ordering") == 0) {
      return (java.lang.Object) __ordering;
    }
    else if (featureName.compareTo("targetScope") == 0) {
      return (java.lang.Object) __targetScope;
    }
    else if (featureName.compareTo("initialValue") == 0) {
      return (java.lang.Object) __initialValue;
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      return (java.lang.Object) getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0) {
      return (java.lang.Object) getConstraint();
    }
    else if (featureName.compareTo("importer") == 0) {
      return (java.lang.Object) getImporter();
    }
    else if (featureName.compareTo("namespace") == 0) {
      return (java.lang.Object) getNamespace();
    }
    else if (featureName.compareTo("owner") == 0) {
      return (java.lang.Object) getOwner();
    }
    else if (featureName.compareTo("type") == 0) {
      return (java.lang.Object) getType();
    }
    else  {
      throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue"); 
    }

  }

  public java.lang.Object refInvokeOperation (javax.jmi.reflect.RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException{
    return  null;
  }

  public java.lang.Object refInvokeOperation (java.lang.String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException{
    return  null;
  }

  /**
   * First compares this object's own qualified name with the encoded qualified name of objType.
   * With considerSubtypes set and no match, it walks every supertype of the meta object and
   * compares their plain qualified names. objType must be a MofClass, or the cast throws
   * ClassCastException.
   */
  public boolean refIsInstanceOf (javax.jmi.reflect.RefObject objType,boolean considerSubtypes){
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if ((! flag) && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      javax.jmi.model.MofClass mcs = null;
      while (i.hasNext() && ((! flag))) {
        mcs = (javax.jmi.model.MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return  flag;
  }

  /**
   * Takes the last dot-separated segment of the qualified name and asks the immediate package for
   * that class. For "a.b.Measure", lastIndexOf gives 3 and the segment is "Measure"; with no dot,
   * n is -1 and the whole name is used.
   */
  public javax.jmi.reflect.RefClass refClass (){
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    int n = -1;
    String name = null;
    n = ___qualifiedName.lastIndexOf('.');
    name = ___qualifiedName.substring(n + 1);
    return  p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite (){
    
    return  ___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite (){
    
    return  this;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer (){
     return  null;
  }

  /**
   * The order matters: first detach from the owner, then collect and clear the owned multiplicity,
   * then delete that part and drop its links, then drop this object's links, and finally remove
   * the instance from its class.
   */
  public void refDelete (){
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    // Read before clearing, because the refSetValue call on the next step nulls the field and also
    // marks this object changed.
    ro = (javax.jmi.reflect.RefObject)refGetValue("multiplicity");
    if (ro != null)  {
      list.add(ro);
    }
    refSetValue("multiplicity",null);
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) {
        // Parts are deleted recursively, but this object is not, which avoids re-entering this
        // method. Links are removed for both.
        if (! ro.equals((java.lang.Object)this)) ro.refDelete();
        ___repository.removeAllLinksM1(ro);
      }
    }
    // refClass needs the qualified name and immediate package, so those must still be resolvable
    // at this point.
    com.sap.ip.mmr.m1layer.IRefClass rcl = (com.sap.ip.mmr.m1layer.IRefClass) refClass();
    rcl.deleteInstance(this);
  }

  // Lazily resolved class handed to the logging location
  static java.lang.Class refBaseObjectClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
   * static initialization of this type instead of needing a throws clause.
   */
  static java.lang.Class classForName (java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}

/*
 * Implements a repository-held Measurement object: seven attributes live in fields, while the
 * client dependency, constraint, importer, namespace and model element references are not stored
 * here but are queried from, or added to, association container 1 of the repository by association
 * name. Attribute setters and refSetValue route state changes through set___State, which merges
 * states with StateEnum.changeState. toString reads attributes back through refGetValue. equals
 * and hashCode both depend on ___mofId, so an identifier must be assigned before either is used.
 * Package, class and delete operations need ___qualifiedName and the package fields filled in
 * first.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;

/**
 * 	MeasurementImplType.
 */

public class MeasurementImpl implements java.io.Serializable
, IMMRObject 
, Measurement
{
  static final long serialVersionUID = 672934876;

    /**
     * Static fields initialize in text order, and refBaseObjectClass has no initializer of its
     * own, so the value assigned here during class initialization is not reset later; a missing
     * class surfaces as NoClassDefFoundError from loadClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(MeasurementImpl.refBaseObjectClass == null ? MeasurementImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : MeasurementImpl.refBaseObjectClass);

    /**
     * The mofId
     */  
    protected String ___mofId;

    /**
     * Starts as STATE_NEW and is afterwards only changed through set___State, so is___New stays
     * true until a merge moves it on.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The generator version
     */  
    protected final String ___generatorVersion = 
    "1.1.1" ;
    
    /**
     * The repository
     */  
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and returned by refImmediateComposite; ___copy and refDelete
     * both reset it to null.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Head of the chain that get___ListOfInstantiators walks through each parent's
     * get___Instantiator.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * The creation time
     */  
    protected java.lang.String ___createdAt;

    /**
     * The creation user
     */  
    protected java.lang.String ___createdBy;

    /**
     * The last modification time
     */  
    protected java.lang.String ___lastChangedAt;

    /**
     * The last modification user
     */  
    protected java.lang.String ___lastChangedBy;

    /**
     * The release
     */  
    protected java.lang.String ___release;

    /**
     * The deprecated
     */  
    protected int ___deprecated;

    /**
     * The qualified name
     */
    protected java.lang.String ___qualifiedName;

    /**
     * The qualified name of the immediate package
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    /**
     * The immediate package
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  
  //constructors
  public MeasurementImpl()
  {
    // Leaves ___repository and ___mofId null, so set___Repository and set___MofId (or ___copy)
    // must run before any reference accessor, equals or hashCode, all of which dereference them.
    super();

  }

  public MeasurementImpl(IRepository repository)
  {
    super();
    ___repository = repository;
    // Each repository-bound instance receives a new identifier here, and equals and hashCode are
    // based on it.
    this.___mofId = Repository.createMofId();
  }


   
  //attributes
  private java.lang.String __name;

  public java.lang.String getName() {
    return __name;
  }

  public void setName(java.lang.String newValue) {
    __name = newValue;
    // Every setter merges STATE_CHANGED through set___State instead of assigning ___state
    // directly, so the resulting state is whatever StateEnum.changeState returns for the current
    // state.
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private float __value = 0.0F;

  /**
   * Defaults to 0.0F, so refGetValue("value") yields a Float of 0.0 before any set.
   */
  public float getValue() {
    return __value;
  }

  public void setValue(float newValue) {
    __value = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private java.lang.String __unit;

  public java.lang.String getUnit() {
    return __unit;
  }

  public void setUnit(java.lang.String newValue) {
    __unit = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private java.lang.String __type;

  public java.lang.String getType() {
    return __type;
  }

  public void setType(java.lang.String newValue) {
    __type = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private java.lang.String __creationDate;

  public java.lang.String getCreationDate() {
    return __creationDate;
  }

  public void setCreationDate(java.lang.String newValue) {
    __creationDate = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }

   
  //attributes
  private java.lang.String __effectiveDate;

  public java.lang.String getEffectiveDate() {
    return __effectiveDate;
  }

  public void setEffectiveDate(java.lang.String newValue) {
    __effectiveDate = newValue;
    this.set___State(StateEnum.STATE_CHANGED);

  }



  //references
  public java.util.Collection getClientDependency() {
	  // Queried from the repository's association container on every call with this object as the
	  // first end; the returned collection is also the one refSetValue adds to for
	  // "clientDependency".
	  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  //references
  public java.util.Collection getConstraint() {
	  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  //references
  public java.util.Collection getImporter() {
	  return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  //references
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // The association is navigated from this object's end; only the first element of the result is
    // used, and a null or empty result gives null.
    java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0)
    {
        o = list.iterator().next();
    } 
    return (org.omg.cwm.objectmodel.core.Namespace)o;
    }
   
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Adds an ElementOwnership link with this object at the first end, the same end that
    // getNamespace queries, so the link is visible through getNamespace.
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }
  //references
  public org.omg.cwm.objectmodel.core.ModelElement getModelElement() {
    // In ModelElementMeasurement this object sits at the second end, which is why querySecondEnd
    // is used here and setModelElement passes this as the second argument.
    java.util.List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseOperation.ModelElementMeasurement", this);
    Object o = null;
    if (list != null && list.size() > 0)
    {
        o = list.iterator().next();
    } 
    return (org.omg.cwm.objectmodel.core.ModelElement)o;
    }
   
  public void setModelElement(org.omg.cwm.objectmodel.core.ModelElement newValue) {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseOperation.ModelElementMeasurement", newValue, this);
  }
        
  /**
   * Assigns the fields directly instead of calling the setters, so no set___State call happens and
   * the new object stays in STATE_NEW.
   */
  public MeasurementImpl(
  IRepository repository,
    java.lang.String _name,
    org.omg.cwm.objectmodel.core.VisibilityKind _visibility,
    float _value,
    java.lang.String _unit,
    java.lang.String _type,
    java.lang.String _creationDate,
    java.lang.String _effectiveDate)
  {
    super();
    ___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = _name;
    this.__visibility = _visibility;
    this.__value = _value;
    this.__unit = _unit;
    this.__type = _type;
    this.__creationDate = _creationDate;
    this.__effectiveDate = _effectiveDate;
  }
 
  /**
   * Used to verbose the object
   * 
   * @semantics Verbose the object in a human readable format
   */
  public String toString() 
  {
      // Each rendered value is cut at 20 characters with "..." appended, so a 25-character name
      // shows its first 20 characters followed by "...".
      int maxValueLen = 20;
      // Output has the form qualifiedName::mofId(name='n',visibility='v',...,effectiveDate='e',)
      // with a comma before the closing parenthesis; a null value prints as 'null'.
      String str = this.___qualifiedName + "::" + this.___mofId + "(";
      String trimmedStr;
    
      //attributes
      Object atrV = this.refGetValue("name");
      String atrValue;
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "name='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("visibility");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "visibility='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("value");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "value='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("unit");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "unit='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("type");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "type='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("creationDate");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "creationDate='" + trimmedStr + "'";

    
      str += ',';
      atrV = this.refGetValue("effectiveDate");
      if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    
      trimmedStr = atrValue;
      str += "effectiveDate='" + trimmedStr + "'";

    
    str += ',';

    str += ")";
    return str;
  }

  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // The metaobject is looked up by its fixed qualified name on every call instead of using a
    // cached value.
    return this.___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.Measurement", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached package that is the M1 root is reported as null. With no cached package, the
    // package is resolved by name from the repository's top-level M1 package and cached. A null or
    // root name leaves the result null.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    // A null immediate package and a package directly under the M1 root both yield the
    // repository's top-level M1 package.
    RefPackage rp = refImmediatePackage();
    // With no package, or directly under the M1 root, the M1 top-level package is returned.
    if (rp == null)
    {
      return this.___repository.getTopLevelPackageM1();
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    if ((rp != null) && (!rp.equals(this))) {
      // Delegates to the package's own refOutermostPackage to climb further; if that returns null,
      // the immediate package itself is returned.
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() { return this.___repository; }
  public void set___Repository(IRepository repository) { this.___repository = repository; }
  /**
   * Identity is the mofId alone. The other object may be any RefBaseObject or a bare String
   * holding a mofId. Any other type leaves otherMofId null, and String.equals(null) returns false.
   */
  public boolean equals(Object other)
  {
     String otherMofId = null;
     if (other instanceof RefBaseObject)
     {
        otherMofId = ((RefBaseObject)other).refMofId();
     }
     else if (other instanceof java.lang.String)
     {
        otherMofId = (String)other;
     }
     return this.___mofId.equals(otherMofId);
  }
  public int hashCode()
  {
     // Kept consistent with equals by hashing the same mofId string.
     return this.___mofId.hashCode();
  }
  
  public boolean is___Changed()
  {
    return (this.___state == StateEnum.STATE_CHANGED);
  }
  
  public boolean is___New()
  {
    return (this.___state == StateEnum.STATE_NEW);
  }
  
  public StateEnum get___State()
  {
    return this.___state;
  }
  public void set___State(StateEnum state)
  {
    // The new state is not assigned directly; StateEnum.changeState computes it from both the
    // current state and the requested one.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  public String get___GeneratorVersion() 
  { 
    return this.___generatorVersion; 
  }
    
  public void set___CreatedAt(String createdAt) { this.___createdAt = createdAt; }
  public String get___CreatedAt() { return this.___createdAt; }
  public void set___CreatedBy(String createdBy) { this.___createdBy = createdBy; }
  public String get___CreatedBy() { return this.___createdBy; }
  public void set___LastChangedAt(String lastChangedAt) { this.___lastChangedAt = lastChangedAt; }
  public String get___LastChangedAt() { return this.___lastChangedAt; }
  public void set___LastChangedBy(String lastChangedBy) { this.___lastChangedBy = lastChangedBy; }
  public String get___LastChangedBy() { return this.___lastChangedBy; }
  public void set___Release(String release) { this.___release = release; }
  public String get___Release() { return this.___release; }
  public void set___Deprecated(int deprecated) { this.___deprecated = deprecated; }
  public int get___Deprecated() { return this.___deprecated; }
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, package and audit fields from any IMMRObject, but copies the
   * seven attributes only when the source is also a Measurement. The composite is cleared, not
   * copied, and ___state and ___instantiator keep their current values.
   */
  public void ___copy(IMMRObject source) {

    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();

    Measurement s = null;
    if (source instanceof Measurement)
    {
      s = (Measurement) source;
      this.__name = s.getName();
      this.__visibility = s.getVisibility();
      this.__value = s.getValue();
      this.__unit = s.getUnit();
      this.__type = s.getType();
      this.__creationDate = s.getCreationDate();
      this.__effectiveDate = s.getEffectiveDate();
    }
  }

  public java.lang.String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(java.lang.String mofId)
  {
    this.___mofId = mofId;  }

  public java.lang.String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * A non-null argument is cast to IMMRObject to read its qualified name, so it must implement
   * that interface.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // In case of the root package the immediate package has to be null

    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators()
  {
    // Each ancestor is inserted at index 0, so the outermost instantiator ends up first. Example:
    // if A instantiated this and B instantiated A, the list becomes [A] and then [B, A]. With no
    // instantiator the list is empty.
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) 
        list.add(parent);
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
      // A feature that is null or not a javax.jmi.model.ModelElement is ignored without any
      // exception; otherwise its name selects the feature.
      if ((feature != null) && ((feature instanceof javax.jmi.model.ModelElement))) {
        this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
      }
    }

    public void refSetValue(java.lang.String featureName, Object value)
    {
      // Names are matched exactly against the feature names below; a name that matches none
      // reaches the final else and throws InvalidCallException.
      if (featureName == null) throw new InvalidNameException(featureName);
      
      if (featureName.compareTo("name") == 0)
      {
        this.__name = (java.lang.String)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("visibility") == 0)
      {
        this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("value") == 0)
      {
        // The value must be a Float: it is unboxed into the float field, so null throws
        // NullPointerException and any other type throws ClassCastException.
        this.__value = (java.lang.Float)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("unit") == 0)
      {
        this.__unit = (java.lang.String)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("type") == 0)
      {
        this.__type = (java.lang.String)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("creationDate") == 0)
      {
        this.__creationDate = (java.lang.String)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

      else if (featureName.compareTo("effectiveDate") == 0)
      {
        this.__effectiveDate = (java.lang.String)value;
        this.set___State(StateEnum.STATE_CHANGED);
        return;
      }

			else if (featureName.compareTo("clientDependency") == 0)
			{
				// Multi-valued references are extended through addValues, never replaced. Unlike
				// attribute writes, the reference branches do not call set___State.
				addValues(this.getClientDependency(), value);
				return;
			}

			else if (featureName.compareTo("constraint") == 0)
			{
				addValues(this.getConstraint(), value);
				return;
			}

			else if (featureName.compareTo("importer") == 0)
			{
				addValues(this.getImporter(), value);
				return;
			}

			else if (featureName.compareTo("namespace") == 0)
			{
				this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
				return;
			}

			else if (featureName.compareTo("modelElement") == 0) {
				this.setModelElement((org.omg.cwm.objectmodel.core.ModelElement) value);
			}
      else  throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    // A Collection value adds each of its elements; any other value is added as one element.
    private static void addValues(Collection target, Object value)
    {
      if (value instanceof Collection)
        target.addAll((Collection) value);
      else
        target.add(value);
    }

    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
      // A feature that is not a javax.jmi.model.ModelElement yields null here, whereas an unknown
      // name passed to the String overload throws.
      if ((feature instanceof javax.jmi.model.ModelElement)) return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      return null;
    }

    public Object refGetValue(java.lang.String featureName)
    {
      if (featureName == null) throw new InvalidNameException(featureName);
    
      if (featureName.compareTo("name") == 0)
      {
        return this.__name;
      }
      else if (featureName.compareTo("visibility") == 0)
      {
        return this.__visibility;
      }
      else if (featureName.compareTo("value") == 0)
      {
        // The primitive field is boxed into a new Float on each read.
        return new Float(this.__value);
      }
      else if (featureName.compareTo("unit") == 0)
      {
        return this.__unit;
      }
      else if (featureName.compareTo("type") == 0)
      {
        return this.__type;
      }
      else if (featureName.compareTo("creationDate") == 0)
      {
        return this.__creationDate;
      }
      else if (featureName.compareTo("effectiveDate") == 0)
      {
        return this.__effectiveDate;
      }
			else if (featureName.compareTo("clientDependency") == 0)
			{
				return this.getClientDependency();
			}
			else if (featureName.compareTo("constraint") == 0)
			{
				return this.getConstraint();
			}
			else if (featureName.compareTo("importer") == 0)
			{
				return this.getImporter();
			}
			else if (featureName.compareTo("namespace") == 0)
			{
				return this.getNamespace();
			}
			else if (featureName.compareTo("modelElement") == 0)
			{
				return this.getModelElement();
			}
    
      // Reached only when no known feature name matched.
      throw new InvalidCallException(featureName, null, "refGetValue");
    }

 /**
   * Used to invoke an operation by passing in an OPERATION element.
   *
   * @param requestedOperation The OPERATION element (from some MOF model) for which the method shall be invoked.
   * @param args The parameter values. If no parameters are needed, the value list my be null.
   *
   * @return Always null, as this class has no operations.
   *
   * @exception javax.jmi.reflect.RefException Refer to exception type for further details.
   */
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation, List args) throws javax.jmi.reflect.RefException {
    // Like the RefObject overload, no operation is dispatched by name, so null comes back for
    // every name and argument list.
    return null;
  }

  /**
   * Determine whether the instance qualifies for a CLASS BaseObject type to be a model instance.
   *
   * @param objType The object of CLASS type whose extent is to be cheked for the model instance.
   * @param considerSubtypes Controlling whether subtype of the reference are considered.
   *        True: The result might be true if model instance qualifies at least for one concrete subtype of reference.
   *        False: The result is true if model instance qualifies for the reference itself.
   *
   * @return Whether the model instance is part of the extent of the passed object type.
   */
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    // objType must be a MofClass, otherwise the cast throws ClassCastException.
    MofClass mc = (MofClass)objType;
    // Compares against the encoded form of objType's qualified name because ___qualifiedName is
    // compared to it directly. The supertype scan below compares unencoded MOF qualified names
    // instead.
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)this.refMetaObject();
      // Only runs when the direct match failed and subtypes are wanted; the loop stops at the
      // first supertype whose qualified name equals that of objType.
      Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
         MofClass mcs = (MofClass)i.next();
         flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Get the class object representing the enclosing class of this instance.
   *
   * @return The RefClass proxy object of the type represented by the metaobject.
   *
   * @semantics Return the RefClass proxy object of the type represented by the metaobject.
   */
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage pkg = this.refImmediatePackage();
    // The class name is the text after the last dot, for example "a.b.Measurement" gives
    // "Measurement"; with no dot, lastIndexOf returns -1 and the whole name is used.
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // Requires refImmediatePackage to return a package, since the class proxy is looked up on it
    // by simple name.
    return pkg.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    // Returns this object itself, independent of the ___composite field.
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    // Returns null; the reference methods reach links through
    // ___repository.getAssociationsContainer(1) instead.
    return null;
  }

  /**
   * Delete the object: removes all links of the object from the repository and removes the object from the
   * extent of its class.
   */
  public void refDelete() {
    this.___composite = null;

    java.util.List list = new java.util.LinkedList();
    Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;

    // Only this object is queued, so the loop makes a single pass that removes this object's M1
    // links via removeAllLinksM1; the recursive refDelete branch applies only to entries other
    // than this.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) 
   {
       ro = (javax.jmi.reflect.RefObject) i.next();
       if (ro != null) {
         if (!ro.equals(this))
         {
           ro.refDelete();
         }
         this.___repository.removeAllLinksM1(ro);
       }
   }

    // Runs after the links are removed; the class proxy from refClass then drops this instance
    // from its extent, which needs the qualified name and immediate package to be set.
    javax.jmi.reflect.RefClass rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  static Class loadClass(java.lang.String className) {
    try {
      // Used only to fill refBaseObjectClass during static initialization; failure is turned into
      // an Error instead of a checked exception.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  
  /**
   * Holds the RefBaseObject class object loaded for the static ___location initializer.
   */
  static Class refBaseObjectClass;

}

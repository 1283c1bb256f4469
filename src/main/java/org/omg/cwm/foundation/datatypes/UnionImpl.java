package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-backed implementation of the CWM Union type. It holds the plain attributes name,
 * visibility and isAbstract directly, and it reads and writes every association through the
 * repository's associations container 1.
 */
public class UnionImpl implements Serializable, IMMRObject, Union {
  static final long serialVersionUID = 1401113967L;
  /**
   * location object for IMMRObject
   */
  protected final static Location ___location = 
    Utilities.getUtilities().getLocation(
	  (UnionImpl.refBaseObjectClass == null)
	  ? (UnionImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
	  : UnionImpl.refBaseObjectClass);
	  
  /**
    * MOFID of this object.
    */
  protected String ___mofId;

  /**
    * Internal state of this object
    * @see com.sap.ip.mmr.StateEnum
    */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
    * Creation time of this object
    */
  protected String ___createdAt;

  /**
    * Creator of this object
    */
  protected String ___createdBy;

  /**
    * Last change time of this object
    */
  protected String ___lastChangedAt;

  /**
    * Last changer of this object
    */
  protected String ___lastChangedBy;

  /**
    * Release ID
    */
  protected String ___release;

  /**
    * Depricated ID
    */
  protected int ___deprecated;

  /**
    * Version of generator
    */
  protected final String ___generatorVersion = "1.1.1";
  
  /**
    * Interface for the MMR
    */
  protected transient IRepository ___repository;

  /**
    * Reference to meta object
    * @link aggregation 
    */
  protected transient RefObject ___metaObject;
  
  /**
    * Qualified name (globally unique) of this object.
    */
  protected String ___qualifiedName;
  
  /**
    * Qualified name (globally unique) of the immediate package if this object.
    */
  protected String ___qualifiedNameImmediatePackage;

  /**
    * Reference to the package of the directly including package.
    */
  protected transient RefPackage ___immediatePackage = null;

  /**
    * Composite of this object.
    */
  protected transient RefFeatured ___composite = null;
  
  /**
    * Object which instantiated this object
    */
  protected transient IMMRObject ___instantiator;
  
  /**
    * Name
    * @element-type String
    * @supplierCardinality 0..1
    */
   private String __name;

  /**
    * Visibility
    * @element-type VisibilityKind
    * @supplierCardinality 0..1
    */
   private VisibilityKind __visibility;

  /**
    * Is this Element abstract?
    * @element-type boolean
    */
   private boolean __isAbstract = false;

  /**
   * The no-argument constructor leaves the repository and MOF id unset. Before equals, hashCode or
   * any association accessor is used, the caller must supply them, for example through ___copy or
   * set___MofId and set___Repository.
   */
  public UnionImpl() {
  }
  
  /**
   * Each construction gets a fresh MOF id, and equals and hashCode depend only on that id.
   */
  public UnionImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  public String getName() {
    return this.__name; 
  }

  /**
   * Set name.
   * <br><i>Type: </i> String
   * @param newValue String value
   */
  public void setName(String newValue) {
    // The field is assigned before the state is marked changed. StateEnum.changeState decides the
    // resulting state, so a new object can stay new instead of becoming changed.
    this.__name = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return this.__visibility; 
  }

  /**
   * Set visibility.
   * <br><i>Type: </i> VisibilityKind
   * @param newValue VisibilityKind value
   */
  public void setVisibility(VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public boolean isAbstract() {
    return this.__isAbstract; 
  }

  /**
   * Set abstract.
   * <br><i>Type: </i> boolean
   * @param newValue boolean value
   */
  public void setAbstract(boolean newValue) {
    this.__isAbstract = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public java.util.Collection getClientDependency() {
	List list = this.___repository.getAssociationsContainer(1).
      queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    // The returned list comes straight from the association query, so it may be null when the
    // repository has no links.
    return (java.util.Collection)list;
  }

  public java.util.Collection getConstraint() {
	List list = this.___repository.getAssociationsContainer(1).
      queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return (java.util.Collection)list;
  }

  public java.util.Collection getImporter() {
	List list = this.___repository.getAssociationsContainer(1).
      queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return (java.util.Collection)list;
  }

  /**
   * Returns the first end of ElementOwnership. It returns null when the query result is null or
   * empty, and it ignores any further entries.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
	List list = this.___repository.getAssociationsContainer(1).
      queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if(list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }

  /**
   * This adds a link and does not replace one. Calling it again does not remove an earlier
   * ElementOwnership link in this code.
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
	this.___repository.getAssociationsContainer(1).
      refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public java.util.Collection getOwnedElement() {
	List list = this.___repository.getAssociationsContainer(1).
      querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return (java.util.Collection)list;
  }

  public List getFeature() {
	return this.___repository.getAssociationsContainer(1).
      queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
  }

  /**
   * The discriminator is read from the second end, while the other queries here read the first
   * end. This matches setDiscriminator, which passes the feature first and this object second.
   */
  public org.omg.cwm.objectmodel.core.StructuralFeature getDiscriminator() {
	List list = this.___repository.getAssociationsContainer(1).
      querySecondEnd("org.omg.cwm.foundation.DataTypes.UnionDiscriminator", this);
    Object o = null;
    if(list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.StructuralFeature)o;
  }

  /**
   * The argument order is the feature first and this union second. It must stay the reverse of the
   * order used in setNamespace to match getDiscriminator.
   */
  public void setDiscriminator(org.omg.cwm.objectmodel.core.StructuralFeature newValue) {
	this.___repository.getAssociationsContainer(1).
      refAddLink("org.omg.cwm.foundation.DataTypes.UnionDiscriminator", newValue, this);
  }

  /**
   * The constructor assigns fields directly and does not go through the setters, so the object
   * stays STATE_NEW instead of being marked changed.
   */
  public UnionImpl(IRepository repository, String name,  
                     VisibilityKind visibility,  
                     boolean isAbstract) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
     this.__visibility = visibility;
     this.__isAbstract = isAbstract;
  }

  /**
    * toString() of the instance object.
    */
  public String toString() {
    // Values longer than 20 characters are cut to 20 and followed by "...". For example, a
    // 25-character name shows its first 20 characters plus "...".
    final int maxValueLen = 20;
    String str = this.___qualifiedName + "::" + ___mofId + "(";  

    // start: attributes
    Object atrV;
    String atrValue;
  
  // This reads through refGetValue, the same path the reflective API uses. A null value is printed
  // as the text null.
  atrV = refGetValue("name");
    if (atrV == null) {atrValue = null;} 
    else {atrValue = atrV.toString();}
    if (atrValue != null && atrValue.length() > maxValueLen) {atrValue = atrValue.substring(0, maxValueLen) + "...";}

    str = str + "name='" + atrValue + "'";
    str = str + ',';
  
  atrV = refGetValue("visibility");
    if (atrV == null) {atrValue = null;} 
    else {atrValue = atrV.toString();}
    if (atrValue != null && atrValue.length() > maxValueLen) {atrValue = atrValue.substring(0, maxValueLen) + "...";}

    str = str + "visibility='" + atrValue + "'";
    str = str + ',';
  
  atrV = refGetValue("isAbstract");
    if (atrV == null) {atrValue = null;} 
    else {atrValue = atrV.toString();}
    if (atrValue != null && atrValue.length() > maxValueLen) {atrValue = atrValue.substring(0, maxValueLen) + "...";}

    str = str + "isAbstract='" + atrValue + "'";
    // A trailing comma stays after the last attribute, so the output ends with ",)".
    str = str + ',';

    str = str + ")";
    return str;
  }

  /**
   * Returns the meta object that represents a class that may contain this object.
   * @return    The meta object that represents a class that may contain this object.
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by qualified name on every call and is not cached in
    // ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.Union",false );
  }

  /**
   * The M1 root package is reported as null. When only the package's qualified name is known, the
   * package is resolved lazily and cached in the field.
   */
  public RefPackage refImmediatePackage() {
    if(this.___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // The first resolution needs ___repository. Once the package is cached, later calls do not
      // query the repository.
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().
        refPackage(___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * With no immediate package, or with the root package, this returns the repository's top-level
   * M1 package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if(rp == null) {
        return this.___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return this.___repository.getTopLevelPackageM1();
    }
    else if(rp != null && !rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if(rp_ != null) {
            rp = rp_;
        }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
    * Verify all constraints regarding this object.
    * It delegates it to the Verifyer class.
    * @return list of exceptions containing all constraint violations.
    */
  public Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = 
      com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }
  
  /**
    * Check this object with another for equality
    * @param other the other object to compare to
    * @return equality
    */
  public boolean equals(Object other) {
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String)other;
    }
    // This throws NullPointerException if ___mofId was never set.
    return this.___mofId.equals(otherMofId);
  }
  
  /**
    * Create hash code for this object.
    */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * Has object changed compared with the database.
   * @return changed state
   */
  public boolean is___Changed() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  /**
   * Is this object new (only in memory), compared with the database.
   * @return new state
   */
  public boolean is___New() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  /**
  * Get the internal state of this object
  * @return internal state
  * @see com.sap.ip.mmr.StateEnum
  */
  public StateEnum get___State() {
    return this.___state;
  }
  
  /**
  * Set the internal state of this object
  * @param state the new state
  * @see com.sap.ip.mmr.StateEnum
  */
  public void set___State(StateEnum state) {
    // The transition goes through StateEnum.changeState, so the stored state can differ from the
    // requested one.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
    * getGeneratorVersion
    * returns version of Generator
    * @return generator version
    */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
    * setCreatedAt
    * Sets the time stamp when this object was created
    * @param createdAt
    */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
    * getCreatedAt
    * Returns the time this object was created
    * @return time stamp
    */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
    * setCreatedBy
    * Sets the user who created this object
    * @param createdBy
    */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
    * getCreatedBy
    * @return user id of creator;
    */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
    * setLastChangedAt
    * Sets the time stamp when this object was last changed
    * @param lastChangedAt
    */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
    * getLastChangedAt
    * @return time stamp
    */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
    * setLastChangedBy
    * Sets the user who last changed this object
    * @param lastChangedBy
    */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
    * getLastChangedBy
    * @return user id of last change
    */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }


  /**
    * setRelease
    * Sets the Release ID
    * @param release
    */
  public void set___Release(String release) {
    this.___release = release;
  }

    /**
    * getRelease
    * returns the Release ID
    * @return release
    */
  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated){
    this.___deprecated=deprecated;	  
  }

  public int get___Deprecated(){
    return this.___deprecated;	  
  }

  
  /**
   * Set the composite of this object
   * @param feature the new composite
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
    * Initialize this object with a copy of the other  object.
    * @param o   the object to copy
    */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // This assigns the field directly, so unlike set___ImmediatePackage it does not turn the root
    // package into null.
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    
    if(o instanceof Union) {
      this.__name = ((org.omg.cwm.foundation.datatypes.Union)o).getName();
      this.__visibility = ((org.omg.cwm.foundation.datatypes.Union)o).getVisibility();
      this.__isAbstract = ((org.omg.cwm.foundation.datatypes.Union)o).isAbstract();
    }
  }

  /**
    * get___MofId
    * returns the MofId of this object
    * @return String Mof Id
    */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
    * set___MofId
    * assigns a MofId
    * @param mofId
    */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
    * get___QualifiedName
    * returns the Qualified name of this object
    * @return String Qualified name
    */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
    * get___QualifiedNameImmediatePackage
    * returns the Qualified name of the immediate package of this object
    * @return String Qualified name
    */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
    * get___ImmediatePackage
    * returns the immediate package of this object
    * @return immediate package
    */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
    * set___QualifiedName
    * assigns a qualified unique name
    * @param qualifiedName
    */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
    * set___QualifiedNameImmediatePackage
    * assigns the qualified unique name of the immediate package of this object
    * @param qualifiedNameImmediatePackage
    */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
    * set___ImmediatePackage
    * assigns the immediate package of this object; the M1 root package is stored as null
    * @param immediatePackage
    */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Storing the root package as null keeps refImmediatePackage consistent, since it also reports
    // the root as null.
    if(immediatePackage != null && 
       ((IMMRObject)immediatePackage).
         get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Returns the list of outhermost instantiators.
   * @return The list of outhermost instantiators.
   */
  public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      for(IMMRObject parent = get___Instantiator(); parent != null;
        parent = parent.get___Instantiator()) {
          if(list.size() == 0) {
              list.add(parent);
          }
          else {
              list.add(0,parent);
          }
      }
      return list;
  }

  /**
   * Returns the instantiator instance.
   * @return The instantiator instance.
   */
  public IMMRObject get___Instantiator() {
      return this.___instantiator;
  }
  
  /**
   * Sets the instantiator instance.
   * @param instantiator    The instantiator instance.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
    * Does this object support constraint violation tests?
    */
  public boolean throwsConstraintViolations() {
    return true;
  }
  
  /**
    * Sets the value of a feature defined by the object's class.
    */
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is null or not a ModelElement is ignored silently, not rejected.
    if(feature == null || !(feature instanceof ModelElement)) return;
    refSetValue(((ModelElement)feature).getName(), value);
  }
  
  /**
    * Sets the value of a feature defined by the object's class.
    */
  public void refSetValue(String featureName, Object value) {
    // Attribute writes mark the object changed. Association writes do not change ___state.
    if(featureName == null) throw new InvalidNameException(featureName);
    
    // Attributes
    else if(featureName.compareTo("name") == 0) {
	    this.__name = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	  }
    else if(featureName.compareTo("visibility") == 0) {
	    this.__visibility = (VisibilityKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	  }
    else if(featureName.compareTo("isAbstract") == 0) {
	    // A null value throws NullPointerException during unboxing, and a value of another type
	    // throws ClassCastException.
	    this.__isAbstract = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	  }
	  
    // Associations
    else if(featureName.compareTo("clientDependency") == 0) {
      // A Collection value is merged into the association list; a single object is added.
      // This throws NullPointerException if the query returned null.
      addValues(getClientDependency(), value);
    }
    else if(featureName.compareTo("constraint") == 0) {
      addValues(getConstraint(), value);
    }
    else if(featureName.compareTo("importer") == 0) {
      addValues(getImporter(), value);
    }
    else if(featureName.compareTo("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
    }
    else if(featureName.compareTo("ownedElement") == 0) {
      addValues(getOwnedElement(), value);
    }
    else if(featureName.compareTo("feature") == 0) {
      addValues(getFeature(), value);
    }
    else if(featureName.compareTo("discriminator") == 0) {
      setDiscriminator((org.omg.cwm.objectmodel.core.StructuralFeature)value);
    }
      else {
        // Unknown feature names are rejected, in contrast to the RefObject overload, which ignores
        // unsuitable features.
        throw new InvalidCallException(featureName, null, "refSetValue()");
      }
  }

  private static void addValues(Collection target, Object value) {
    if(value instanceof Collection) target.addAll((Collection)value);
    else target.add(value);
  }
  
  /**
    * Gets the value of an attribute defined by the object's class.
    */
  public Object refGetValue(RefObject  feature) {
    // A non-ModelElement or null feature gives null, not an exception.
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    else {
      return null;
    }
  }
  
  /**
    * Gets the value of an attribute defined by the object's class.
    */
  public Object refGetValue(String featureName) {
    if(featureName == null) throw new InvalidNameException(featureName);
    
    // Attributes
    else if(featureName.compareTo("name") == 0) {
	    return this.__name;
	  }
    else if(featureName.compareTo("visibility") == 0) {
	    return this.__visibility;
	  }
    else if(featureName.compareTo("isAbstract") == 0) {
	    // The boolean is wrapped so the attribute can be returned as an Object.
	    return new Boolean(this.__isAbstract);
	  }
	  
    // Associations
    else if(featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    else if(featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    else if(featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    else if(featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    else if(featureName.compareTo("ownedElement") == 0) {
      return getOwnedElement();
    }
    else if(featureName.compareTo("feature") == 0) {
      return getFeature();
    }
    else if(featureName.compareTo("discriminator") == 0) {
      return getDiscriminator();
    }
    
    else {
        throw new InvalidCallException(featureName, null, "refGetValue");
      }
  }
  
  /**
    * Invokes an operation defined by the object's class.
    */
  public Object refInvokeOperation(RefObject  requestedOperation, List  args) throws RefException {
    // No operations are defined for this class, so both overloads always return null.
    return null;
  }
  
  /**
    * Invokes an operation defined by the object's class.
    */
  public Object refInvokeOperation(String  requestedOperation, List  args) throws RefException {
    return null;
  }
  
  /**
    * @return boolean
    */
  public boolean refIsInstanceOf( RefObject  objType, boolean  considerSubtypes) {
    // First the encoded qualified name of this object is compared with objType. Subtypes are
    // checked only when that comparison fails. objType must be a MofClass, or a ClassCastException
    // is thrown.
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
    flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().
      encodeQualifiedName(mc.getQualifiedName())) == 0;
    if(!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      while(i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
	// Supertypes are compared by raw qualified name, while the first check uses the encoded name.
	flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }
  
  /**
    * Get the RefClass that represents the class of the object
    * @return The RefClass
    */
  public RefClass refClass() {
    // The simple class name is the text after the last dot, or the whole name if there is none.
    // For example, a.b.Union gives Union. This fails with NullPointerException when the immediate
    // package is null.
    RefPackage p = this.refImmediatePackage();
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }
  
  /**
    * @return RefFeatured
    */
  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }
  
  /**
    * @return RefFeatured
    */
  public RefFeatured refOutermostComposite() {
    // Nesting is not followed, so the outermost composite is always this object itself.
    return (RefFeatured)this;
  }
  
  /**
    * @return The AssociationsContainer containing this object.
    */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  /**
   * Deletes this object together with its owned elements and features.
   */
  public void refDelete() {
    this.___composite = null;
    List list = new LinkedList();
    Collection c = null;;
    Iterator i = null;
    RefObject ro = null;
    
    // ownedElement, composite
    c = (Collection)refGetValue("ownedElement");
    i = c.iterator();
    while(i.hasNext()) {
      ro = (RefObject)i.next();
      if(ro != null) list.add(ro);
    }
    
    // feature, composite
    c = (Collection)refGetValue("feature");
    i = c.iterator();
    while(i.hasNext()) {
      ro = (RefObject)i.next();
      if(ro != null) list.add(ro);
    }
    
    
    // Don't forget myself
    list.add(this);

    // Delete all objects in composite
    i = list.iterator();
    while(i.hasNext()) {
      ro = (RefObject)i.next();
      if(ro != null) {
        if(!ro.equals(this)) ro.refDelete();
        
        // remove all links where ro is connected
        this.___repository.removeAllLinksM1(ro);
      }
    }
    
    // remove object itself from data store and memory
    RefClass rcl = this.refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
  }
  
  /**
   * This is a lazily filled cache for the class used by ___location. It is initialized during
   * static setup, before ___location is built.
   */
  static Class refBaseObjectClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is turned into an Error, because static initialization cannot throw a
      // checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
